/*
 * Holds one building record and serializes it with protostuff, the class acting as both the
 * message and its own schema, so DEFAULT_INSTANCE is the schema handed out by getSchema and
 * cachedSchema. Each field is a nullable box where null means unset: the has methods report that,
 * and the getters substitute a default without storing it. writeTo emits only set fields under
 * numeric tags 10 to 70, nesting Point and BuildingStatusInfo through their own schemas, and
 * mergeFrom reads the same tags back into a message. Java serialization goes through the same
 * schema via GraphIOUtil with a length prefix.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class BaseBuildingInfo implements Externalizable, Message<BaseBuildingInfo>, Schema<BaseBuildingInfo>{


    public static Schema<BaseBuildingInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseBuildingInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema, cachedSchema and getDefaultInstance all share this one object, so a setter called
     * on it changes what all three return.
     */
    static final BaseBuildingInfo DEFAULT_INSTANCE = new BaseBuildingInfo();

    
    /**
     * Every field stays null until it is set or read from input, and null fields are left out of
     * writeTo's output.
     */
    private Long id;
    private Integer itemid;
    private Boolean bag;
    private Point pos;
    private Integer direction;
    private Integer flag;
    private Long presentLogid;
    private List<BuildingStatusInfo> sis;

    public BaseBuildingInfo()
    {
        
    }

    // getters and setters

    // id

    public boolean hasId()
    {
        return id != null;
    }
    
    public Long getId()
    {
        // An unset id reads as 0, the same as an explicit 0, so use hasId to tell them apart.
        return id == null ? 0l : id;
    }
    
    public BaseBuildingInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    // item id

    public boolean hasItemid()
    {
        return itemid != null;
    }
    
    public Integer getItemid()
    {
        return itemid == null ? 0 : itemid;
    }
    
    public BaseBuildingInfo setItemid(Integer itemid)
    {
        this.itemid = itemid;
        return this;
    }

    // bag

    public boolean hasBag()
    {
        return bag != null;
    }
    
    public Boolean getBag()
    {
        return bag == null ? false : bag;
    }
    
    public BaseBuildingInfo setBag(Boolean bag)
    {
        this.bag = bag;
        return this;
    }

    // pos

    public boolean hasPos()
    {
        return pos != null;
    }
    
    public Point getPos()
    {
        // An unset pos yields a new empty Point on each call that is not stored, so changes made
        // to it are lost; assign through setPos instead.
        return pos == null ? new Point() : pos;
    }
    
    public BaseBuildingInfo setPos(Point pos)
    {
        this.pos = pos;
        return this;
    }

    // direction

    public boolean hasDirection()
    {
        return direction != null;
    }
    
    public Integer getDirection()
    {
        return direction == null ? 0 : direction;
    }
    
    public BaseBuildingInfo setDirection(Integer direction)
    {
        this.direction = direction;
        return this;
    }

    // flag

    public boolean hasFlag()
    {
        return flag != null;
    }
    
    public Integer getFlag()
    {
        return flag == null ? 0 : flag;
    }
    
    public BaseBuildingInfo setFlag(Integer flag)
    {
        this.flag = flag;
        return this;
    }

    // present log id

    public boolean hasPresentLogid()
    {
        return presentLogid != null;
    }
    
    public Long getPresentLogid()
    {
        return presentLogid == null ? 0l : presentLogid;
    }
    
    public BaseBuildingInfo setPresentLogid(Long presentLogid)
    {
        this.presentLogid = presentLogid;
        return this;
    }

    // 建筑状态

    public boolean hasSis()
    {
        return sis != null;
    }
    
    public List<BuildingStatusInfo> getSisList()
    {
        // An unset list yields a fresh empty ArrayList that is not kept, so adding to it leaves
        // this message unchanged; once a list is set, that same list is returned and edits go
        // straight into the message.
        return sis == null ? new ArrayList<BuildingStatusInfo>() : sis;
    }
    
    public int getSisCount()
    {
        return sis == null ? 0 : sis.size();
    }
    
    public BuildingStatusInfo getSis(int index)
    {
        // Returns null for any index while the list is unset; once it is set, an out-of-range
        // index throws IndexOutOfBoundsException from List.get.
        return sis == null ? null : sis.get(index);
    }
    
    public BaseBuildingInfo setSisList(List<BuildingStatusInfo> sis)
    {
        this.sis = sis;
        return this;
    }

        


    @Override
    public void readExternal(ObjectInput input) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(input, this, this);
    }
    
    @Override
    public void writeExternal(ObjectOutput output) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(output, this, this);
    }

    @Override
    public Schema<BaseBuildingInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
    public BaseBuildingInfo newMessage()
    {
        return new BaseBuildingInfo();
    }

    @Override
    public Class<BaseBuildingInfo> typeClass()
    {
        return BaseBuildingInfo.class;
    }

    @Override
    public String messageName()
    {
        return BaseBuildingInfo.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return BaseBuildingInfo.class.getName();
    }

    @Override
    public boolean isInitialized(BaseBuildingInfo message)
    {
        // No field is required, so any message, even an empty one, counts as complete.
        return true;
    }

    @Override
    public void mergeFrom(Input input, BaseBuildingInfo message) throws IOException
    {
        // readFieldNumber returns 0 at the end of the message, which ends the loop.
        for(int number = input.readFieldNumber(this); number != 0; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Scalar tags overwrite the field, so if a tag appears twice the last value
                    // wins.
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.itemid = input.readUInt32();
                    break;
                case 30:
                    message.bag = input.readBool();
                    break;
                case 40:
                    // pos merges into any existing Point rather than replacing it, so Point fields
                    // absent from the input keep their earlier values.
                    message.pos = input.mergeObject(message.pos, Point.getSchema());

                    break;
                case 50:
                    message.direction = input.readUInt32();
                    break;
                case 60:
                    message.flag = input.readUInt32();
                    break;
                case 61:
                    message.presentLogid = input.readUInt64();
                    break;
                case 70:
                    // Each tag-70 occurrence appends one new entry, so merging the same bytes
                    // twice into one message doubles the list.
                    if(message.sis == null)
                        message.sis = new ArrayList<BuildingStatusInfo>();
                    message.sis.add(input.mergeObject(null, BuildingStatusInfo.getSchema()));

                    break;
                default:
                    // Tags other than the ones listed go to the input's unknown-field handling
                    // instead of failing.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    @Override
    public void writeTo(Output output, BaseBuildingInfo message) throws IOException
    {
        // Fields are written in ascending tag order, with 61 between 60 and 70.
        if(message.id != null)
             output.writeUInt64(10, message.id, false);

        if(message.itemid != null)
             output.writeUInt32(20, message.itemid, false);

        if(message.bag != null)
             output.writeBool(30, message.bag, false);

        if(message.pos != null)
             output.writeObject(40, message.pos, Point.getSchema(), false);


        if(message.direction != null)
             output.writeUInt32(50, message.direction, false);

        if(message.flag != null)
             output.writeUInt32(60, message.flag, false);

        if(message.presentLogid != null)
             output.writeUInt64(61, message.presentLogid, false);


        if(message.sis != null)
        {
            for(BuildingStatusInfo sis : message.sis)
            {
                // Each element becomes its own tag-70 entry with the repeated flag set, and null
                // elements are skipped, so [a, null, b] reads back as [a, b].
                if(sis != null)
                    output.writeObject(70, sis, BuildingStatusInfo.getSchema(), true);
            }
        }

    }

    @Override
    public String getFieldName(int number)
    {
        // Field names are the decimal tag numbers, so 61 gives "61"; getFieldNumber reverses this,
        // and a non-numeric name makes parseInt throw NumberFormatException.
        return Integer.toString(number);
    }

    @Override
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
