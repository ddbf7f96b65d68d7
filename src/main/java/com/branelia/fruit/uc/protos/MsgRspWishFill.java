/*
 * Holds one response of two ReturnInfo objects, a WishInfo and two unsigned 32-bit counts, all
 * optional, and encodes them with protostuff under field numbers 10 to 50 in steps of ten. The
 * class is its own schema: writeTo emits only non-null fields and mergeFrom reads them back by
 * number, so an unset field stays null and its has-method reports false. Java serialization uses
 * the same schema through GraphIOUtil in length-delimited graph form.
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
public final class MsgRspWishFill implements Externalizable, Message<MsgRspWishFill>, Schema<MsgRspWishFill>
{

    public static Schema<MsgRspWishFill> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspWishFill getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by both static accessors and cachedSchema; the schema methods act only on the
     * message argument, so one shared instance serves every caller.
     */
    static final MsgRspWishFill DEFAULT_INSTANCE = new MsgRspWishFill();

    private ReturnInfo selfRi;
    private ReturnInfo targetRi;
    private Integer remainCount;
    private WishInfo wi;
    private Integer param;

    public MsgRspWishFill()
    {
        
    }

    // getters and setters

    // selfRi

    public boolean hasSelfRi()
    {
        return selfRi != null;
    }

    public ReturnInfo getSelfRi()
    {
        // When unset, returns a new ReturnInfo that is not stored, so edits to it are lost;
        // hasSelfRi tells unset from empty.
        return selfRi == null ? new ReturnInfo() : selfRi;
    }

    public MsgRspWishFill setSelfRi(ReturnInfo selfRi)
    {
        this.selfRi = selfRi;
        return this;
    }

    // targetRi

    public boolean hasTargetRi()
    {
        return targetRi != null;
    }

    public ReturnInfo getTargetRi()
    {
        // Same rule as getSelfRi: an unset targetRi gives a fresh, unstored ReturnInfo.
        return targetRi == null ? new ReturnInfo() : targetRi;
    }

    public MsgRspWishFill setTargetRi(ReturnInfo targetRi)
    {
        this.targetRi = targetRi;
        return this;
    }

    // remainCount

    public boolean hasRemainCount()
    {
        return remainCount != null;
    }

    public Integer getRemainCount()
    {
        // Reads 0 when unset, so only hasRemainCount tells a sent 0 from an absent field.
        return remainCount == null ? 0 : remainCount;
    }

    public MsgRspWishFill setRemainCount(Integer remainCount)
    {
        // Passing null clears the field, and writeTo then omits field 30.
        this.remainCount = remainCount;
        return this;
    }

    // wi

    public boolean hasWi()
    {
        return wi != null;
    }

    public WishInfo getWi()
    {
        return wi == null ? new WishInfo() : wi;
    }

    public MsgRspWishFill setWi(WishInfo wi)
    {
        this.wi = wi;
        return this;
    }

    // param

    public boolean hasParam()
    {
        return param != null;
    }

    public Integer getParam()
    {
        return param == null ? 0 : param;
    }

    public MsgRspWishFill setParam(Integer param)
    {
        this.param = param;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so fields already set are kept unless the stream carries
        // them.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspWishFill> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspWishFill newMessage()
    {
        return new MsgRspWishFill();
    }

    public Class<MsgRspWishFill> typeClass()
    {
        return MsgRspWishFill.class;
    }

    public String messageName()
    {
        return MsgRspWishFill.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspWishFill.class.getName();
    }

    public boolean isInitialized(MsgRspWishFill message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspWishFill message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // mergeObject merges into the existing selfRi when set, or builds one when
                    // null, so two field-10 entries combine into one object.
                    message.selfRi = input.mergeObject(message.selfRi, ReturnInfo.getSchema());
                    break;

                case 20:
                    message.targetRi = input.mergeObject(message.targetRi, ReturnInfo.getSchema());
                    break;

                case 30:
                    // Scalars are replaced rather than merged; readUInt32 returns a Java int, so a
                    // value above Integer.MAX_VALUE arrives negative.
                    message.remainCount = input.readUInt32();
                    break;
                case 40:
                    message.wi = input.mergeObject(message.wi, WishInfo.getSchema());
                    break;

                case 50:
                    message.param = input.readUInt32();
                    break;
                default:
                    // Fields other than 10 to 50 are handed back to the input, so data carrying
                    // extra fields still decodes.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspWishFill message) throws IOException
    {
        // Each value is written only when non-null, with false marking a single, non-repeated
        // field.
        if(message.selfRi != null)
             output.writeObject(10, message.selfRi, ReturnInfo.getSchema(), false);


        if(message.targetRi != null)
             output.writeObject(20, message.targetRi, ReturnInfo.getSchema(), false);


        if(message.remainCount != null)
             output.writeUInt32(30, message.remainCount, false);


        if(message.wi != null)
             output.writeObject(40, message.wi, WishInfo.getSchema(), false);


        // param goes last as field 50; a null param writes nothing, and a reader then sees 0 from
        // getParam.
        if(message.param != null)
             output.writeUInt32(50, message.param, false);
    }

    public String getFieldName(int number)
    {
        // Names are the decimal field number, such as 30 to "30"; getFieldNumber throws
        // NumberFormatException on anything non-numeric.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
