/*
 * Holds five optional values, id, itemid, bag, pos and direction, in object fields so that null
 * can mean unset, and is its own protostuff schema. Each getter turns an unset value into 0, false
 * or a new Point, while the has methods tell unset apart from an explicit zero. mergeFrom and
 * writeTo map the fields to numbers 10 through 50. Java serialization runs through GraphIOUtil to
 * those same methods.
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

public final class StaticBuildingInfo implements Externalizable, Message<StaticBuildingInfo>, Schema<StaticBuildingInfo>
{

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema; as a mutable message, any setter
     * called on it changes the default for all callers.
     */
    static final StaticBuildingInfo DEFAULT_INSTANCE = new StaticBuildingInfo();
    
    public static Schema<StaticBuildingInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static StaticBuildingInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    
    public StaticBuildingInfo(){

    }
    
    private Long id;
    private Integer itemid;
    private Boolean bag;
    private Point pos;
    private Integer direction;

    // getters and setters
    
    // id

    public boolean hasId()
    {
        return id != null;
    }

    public Long getId()
    {
        // getId returns 0L both when id is unset and when it is set to 0. Only hasId tells the two
        // apart, and only the set case is written by writeTo.
        return id == null ? 0L : id;
    }
    
    public StaticBuildingInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    // itemid

    public boolean hasItemid()
    {
        return itemid != null;
    }

    public Integer getItemid()
    {
        return itemid == null ? 0 : itemid;
    }
    
    public StaticBuildingInfo setItemid(Integer itemid)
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
        // Unset reads as false here, but setBag(false) makes hasBag true and puts field 30 on the
        // wire.
        return bag == null ? false : bag;
    }
    
    public StaticBuildingInfo setBag(Boolean bag)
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
        // A missing pos yields a new Point that is not stored, so edits to it vanish unless passed
        // to setPos.
        return pos == null ? new Point() : pos;
    }
    
    public StaticBuildingInfo setPos(Point pos)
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
    
    public StaticBuildingInfo setDirection(Integer direction)
    {
        this.direction = direction;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into existing values without clearing them, reading the delimited graph form that
        // writeExternal writes.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<StaticBuildingInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public StaticBuildingInfo newMessage()
    {
        return new StaticBuildingInfo();
    }

    public Class<StaticBuildingInfo> typeClass()
    {
        return StaticBuildingInfo.class;
    }

    public String messageName()
    {
        return StaticBuildingInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return StaticBuildingInfo.class.getName();
    }

    public boolean isInitialized(StaticBuildingInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, StaticBuildingInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The value is read as an unsigned 64-bit varint into a signed long, so
                    // numbers above Long.MAX_VALUE come back negative.
                    message.id = input.readUInt64();
                    break;
                case 20:
                    // Likewise, an unsigned 32-bit value of 2^31 or more lands in Integer as a
                    // negative number; for example, 4294967295 reads as -1.
                    message.itemid = input.readUInt32();
                    break;
                case 30:
                    message.bag = input.readBool();
                    break;
                case 40:
                	// A field 40 that appears twice merges into the Point already held rather than
                	// replacing it.
                	message.pos = input.mergeObject(message.pos, Point.getSchema());
                    break;
                case 50:
                    message.direction = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, StaticBuildingInfo message) throws IOException
    {
        // Only non-null fields are written, each with the repeated flag false since every field
        // here holds a single value.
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

    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Accepts only decimal field numbers such as "40"; other names throw NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
