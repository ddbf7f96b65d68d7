/*
 * Holds four optional numbers, an id sent as an unsigned 64-bit value and op, itemid and amount as
 * unsigned 32-bit values, and is its own protostuff schema. Null means unset: the getters hide it
 * behind 0 while the has-methods reveal it. writeTo emits only set fields under numbers 10, 20, 30
 * and 40, and mergeFrom reads them back in any order until field 0 ends the message. Java
 * serialization reuses this pair by handing this object to GraphIOUtil as both message and schema.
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

public final class MsgBuildingMarketReq implements Externalizable, Message<MsgBuildingMarketReq>, Schema<MsgBuildingMarketReq>
{

    /**
     * Returns the shared instance as the schema; the schema methods work on the message passed to
     * them and never on the schema object's own fields, so one object serves every conversion.
     */
    public static Schema<MsgBuildingMarketReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgBuildingMarketReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One instance shared by getSchema, getDefaultInstance and cachedSchema; setting fields on it
     * changes what every caller of getDefaultInstance sees.
     */
    static final MsgBuildingMarketReq DEFAULT_INSTANCE = new MsgBuildingMarketReq();

    
    private Long id;
    private Integer op;
    private Integer itemid;
    private Integer amount;

    public MsgBuildingMarketReq()
    {
        
    }

    // getters
    
    public boolean hasId()
    {
        return id != null;
    }

    public Long getId()
    {
        // Unset reads as 0; hasId tells an unset id from one set to 0, and only the set one is
        // written as field 10.
        return id == null ? Long.valueOf(0) : id;
    }

    public MsgBuildingMarketReq setId(Long id)
    {
        // Passing null unsets the field; returning this lets calls chain, as in new
        // MsgBuildingMarketReq().setOp(1).setAmount(5).
        this.id = id;
        return this;
    }

    public boolean hasOp()
    {
        return op != null;
    }

    public Integer getOp()
    {
        return op == null ? Integer.valueOf(0) : op;
    }

    public MsgBuildingMarketReq setOp(Integer op)
    {
        this.op = op;
        return this;
    }

    public boolean hasItemid()
    {
        return itemid != null;
    }

    public Integer getItemid()
    {
        return itemid == null ? Integer.valueOf(0) : itemid;
    }

    public MsgBuildingMarketReq setItemid(Integer itemid)
    {
        this.itemid = itemid;
        return this;
    }

    public boolean hasAmount()
    {
        return amount != null;
    }

    public Integer getAmount()
    {
        return amount == null ? Integer.valueOf(0) : amount;
    }

    public MsgBuildingMarketReq setAmount(Integer amount)
    {
        this.amount = amount;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited protostuff graph into this object; fields absent from the
        // input keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgBuildingMarketReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgBuildingMarketReq newMessage()
    {
        return new MsgBuildingMarketReq();
    }

    public Class<MsgBuildingMarketReq> typeClass()
    {
        return MsgBuildingMarketReq.class;
    }

    public String messageName()
    {
        return MsgBuildingMarketReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgBuildingMarketReq.class.getName();
    }

    public boolean isInitialized(MsgBuildingMarketReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgBuildingMarketReq message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.id = input.readUInt64();
                    break;
                case 20:
                    // A field number seen twice overwrites, so input 20=1 then 20=3 leaves op at
                    // 3.
                    message.op = input.readUInt32();
                    break;
                case 30:
                    message.itemid = input.readUInt32();
                    break;
                case 40:
                    message.amount = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgBuildingMarketReq message) throws IOException
    {
        // Null fields are left out entirely; the false flag marks each as a single, non-repeated
        // value.
        if(message.id != null)
             output.writeUInt64(10, message.id, false);

        if(message.op != null)
             output.writeUInt32(20, message.op, false);

        if(message.itemid != null)
             output.writeUInt32(30, message.itemid, false);

        if(message.amount != null)
             output.writeUInt32(40, message.amount, false);
    }

    public String getFieldName(int number)
    {
        // Field names are just the numbers as text, e.g. 30 gives "30"; getFieldNumber reverses
        // this and throws NumberFormatException for a non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
