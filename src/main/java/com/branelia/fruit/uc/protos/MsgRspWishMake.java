/*
 * Holds one response of a WishInfo, a ReturnInfo and an unsigned 32-bit count, each optional, and
 * encodes them with protostuff as fields 10, 20 and 30. The class acts as its own schema: writeTo
 * emits only non-null fields and mergeFrom restores them by number, leaving absent ones null. Java
 * serialization goes through GraphIOUtil with this same schema in length-delimited graph form.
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

@SuppressWarnings("unused")
public final class MsgRspWishMake implements Externalizable, Message<MsgRspWishMake>, Schema<MsgRspWishMake>
{

    public static Schema<MsgRspWishMake> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspWishMake getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema; the schema methods read only their
     * message argument.
     */
    static final MsgRspWishMake DEFAULT_INSTANCE = new MsgRspWishMake();

    private WishInfo wi;
    private ReturnInfo ri;
    private Integer remainCount;

    public MsgRspWishMake()
    {
        
    }

    // getters and setters

    // wi

    public boolean hasWi()
    {
        return wi != null;
    }

    public WishInfo getWi()
    {
        // An unset wi yields a new, unstored WishInfo, so changes to the returned object do not
        // reach the message.
        return wi == null ? new WishInfo() : wi;
    }

    public MsgRspWishMake setWi(WishInfo wi)
    {
        this.wi = wi;
        return this;
    }

    // ri

    public boolean hasRi()
    {
        return ri != null;
    }

    public ReturnInfo getRi()
    {
        // Same as getWi: an unset ri gives a fresh ReturnInfo that is not kept.
        return ri == null ? new ReturnInfo() : ri;
    }

    public MsgRspWishMake setRi(ReturnInfo ri)
    {
        this.ri = ri;
        return this;
    }

    // remainCount

    public boolean hasRemainCount()
    {
        return remainCount != null;
    }

    public Integer getRemainCount()
    {
        // Unset reads as 0; hasRemainCount separates that from a sent 0.
        return remainCount == null ? 0 : remainCount;
    }

    public MsgRspWishMake setRemainCount(Integer remainCount)
    {
        this.remainCount = remainCount;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads into this instance, merging with any values it already holds.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspWishMake> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspWishMake newMessage()
    {
        return new MsgRspWishMake();
    }

    public Class<MsgRspWishMake> typeClass()
    {
        return MsgRspWishMake.class;
    }

    public String messageName()
    {
        return MsgRspWishMake.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspWishMake.class.getName();
    }

    public boolean isInitialized(MsgRspWishMake message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspWishMake message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // wi is field 10 here, so its number differs from the same WishInfo type in
                    // other messages; mergeObject merges into an existing wi or creates one when
                    // null.
                    message.wi = input.mergeObject(message.wi, WishInfo.getSchema());
                    break;

                case 20:
                    message.ri = input.mergeObject(message.ri, ReturnInfo.getSchema());
                    break;

                case 30:
                    // A later field-30 entry overwrites an earlier one; values above
                    // Integer.MAX_VALUE come back as negative ints.
                    message.remainCount = input.readUInt32();
                    break;
                default:
                    // Unrecognised numbers are passed to the input to skip, so decoding continues
                    // past them.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspWishMake message) throws IOException
    {
        // Null fields are left out of the output; false marks each as non-repeated.
        if(message.wi != null)
             output.writeObject(10, message.wi, WishInfo.getSchema(), false);


        if(message.ri != null)
             output.writeObject(20, message.ri, ReturnInfo.getSchema(), false);


        if(message.remainCount != null)
             output.writeUInt32(30, message.remainCount, false);
    }

    public String getFieldName(int number)
    {
        // Field names are the number as text, so 20 gives "20"; getFieldNumber throws
        // NumberFormatException on a non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
