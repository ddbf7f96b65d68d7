/*
 * Carries a purchase request of four optional numbers: two 64-bit positions, a 32-bit item id and
 * a 64-bit building id. The class is its own protostuff schema. Each field stays null until set,
 * the getters turn null into 0, writeTo skips nulls, and mergeFrom fills only what arrives under
 * numbers 10, 20, 30 and 40. The shared DEFAULT_INSTANCE is the schema behind getSchema,
 * cachedSchema and Java serialization.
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

public final class MsgManorBuyReq implements Externalizable, Message<MsgManorBuyReq>, Schema<MsgManorBuyReq>
{

    public static Schema<MsgManorBuyReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgManorBuyReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema; this one object is both the
     * default message and the schema.
     */
    static final MsgManorBuyReq DEFAULT_INSTANCE = new MsgManorBuyReq();
    

    private Long pos;
    private Long userPos;
    private Integer itemid;
    private Long buildingid;

    public MsgManorBuyReq()
    {
        
    }

    // pos

    public boolean hasPos()
    {
        return pos != null;
    }

    public Long getPos()
    {
        // Returns 0 when unset, so a position of 0 that was sent looks the same here as one that
        // is absent; hasPos tells them apart.
        return pos == null ? 0 : pos.longValue();
    }

    public MsgManorBuyReq setPos(Long pos)
    {
        this.pos = pos;
        return this;
    }

    // userPos

    public boolean hasUserPos()
    {
        return userPos != null;
    }

    public Long getUserPos()
    {
        return userPos == null ? 0 : userPos.longValue();
    }

    public MsgManorBuyReq setUserPos(Long userPos)
    {
        this.userPos = userPos;
        return this;
    }

    // itemid

    public boolean hasItemid()
    {
        return itemid != null;
    }

    public Integer getItemid()
    {
        // The int result is boxed to an Integer, and 0 stands in for an unset item id.
        return itemid == null ? 0 : itemid.intValue();
    }

    public MsgManorBuyReq setItemid(Integer itemid)
    {
        this.itemid = itemid;
        return this;
    }

    // buildingid

    public boolean hasBuildingid()
    {
        return buildingid != null;
    }

    public Long getBuildingid()
    {
        return buildingid == null ? 0 : buildingid.longValue();
    }

    public MsgManorBuyReq setBuildingid(Long buildingid)
    {
        this.buildingid = buildingid;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges the delimited stream into this object, so fields the stream lacks keep their
        // current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgManorBuyReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgManorBuyReq newMessage()
    {
        return new MsgManorBuyReq();
    }

    public Class<MsgManorBuyReq> typeClass()
    {
        return MsgManorBuyReq.class;
    }

    public String messageName()
    {
        return MsgManorBuyReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgManorBuyReq.class.getName();
    }

    public boolean isInitialized(MsgManorBuyReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgManorBuyReq message) throws IOException
    {
        // The loop stops when readFieldNumber returns 0. Each number feeds exactly one field, and
        // a field sent twice keeps its last value.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.pos = input.readUInt64();
                    break;
                case 20:
                    message.userPos = input.readUInt64();
                    break;
                case 30:
                    // The item id is read as an unsigned 32-bit value into a signed Integer, so
                    // values past Integer.MAX_VALUE appear negative.
                    message.itemid = input.readUInt32();
                    break;
                case 40:
                    message.buildingid = input.readUInt64();
                    break;
                default:
                    // Any other number is skipped by the input, so extra fields do not break
                    // parsing.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgManorBuyReq message) throws IOException
    {
        // Only set fields are written, in field-number order 10, 20, 30, 40, each flagged as
        // non-repeated.
        if(message.pos != null)
            output.writeUInt64(10, message.pos, false);

        if(message.userPos != null)
            output.writeUInt64(20, message.userPos, false);

        if(message.itemid != null)
            output.writeUInt32(30, message.itemid, false);

        if(message.buildingid != null)
            output.writeUInt64(40, message.buildingid, false);
    }

    public String getFieldName(int number)
    {
        // The field name is the number as decimal text, for example 40 becomes "40";
        // getFieldNumber throws NumberFormatException on other text.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
