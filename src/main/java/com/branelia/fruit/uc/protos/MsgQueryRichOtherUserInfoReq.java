/*
 * Carries a target number and a 64-bit flag value, and acts as its own protostuff schema through a
 * shared instance. Both fields are boxed so that null can mean absent: the has methods test for
 * null, the getters return 0 in that case, and writeTo leaves out null fields. mergeFrom reads tag
 * 10 as an unsigned 32-bit value into target and tag 20 as an unsigned 64-bit value into flag,
 * stopping at tag 0.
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

public final class MsgQueryRichOtherUserInfoReq implements Externalizable, Message<MsgQueryRichOtherUserInfoReq>, Schema<MsgQueryRichOtherUserInfoReq>
{


    public static Schema<MsgQueryRichOtherUserInfoReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgQueryRichOtherUserInfoReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by both static accessors and by cachedSchema; it is mutable, so setting fields on
     * it changes the default for every caller.
     */
    static final MsgQueryRichOtherUserInfoReq DEFAULT_INSTANCE = new MsgQueryRichOtherUserInfoReq();

    
    private Integer target;
    private Long flag;

    public MsgQueryRichOtherUserInfoReq()
    {
        
    }

    // target

    public boolean hasTarget()
    {
        return target != null;
    }

    public Integer getTarget()
    {
        // A result of 0 cannot tell an explicit 0 from an unset target; hasTarget tells the two
        // apart.
        return target == null ? 0 : target;
    }

    public MsgQueryRichOtherUserInfoReq setTarget(Integer target)
    {
        this.target = target;
        return this;
    }

    // flag

    public boolean hasFlag()
    {
        return flag != null;
    }

    public Long getFlag()
    {
        // Likewise, 0l is returned both for an absent flag and for one set to 0.
        return flag == null ? 0l : flag;
    }

    public MsgQueryRichOtherUserInfoReq setFlag(Long flag)
    {
        this.flag = flag;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgQueryRichOtherUserInfoReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgQueryRichOtherUserInfoReq newMessage()
    {
        return new MsgQueryRichOtherUserInfoReq();
    }

    public Class<MsgQueryRichOtherUserInfoReq> typeClass()
    {
        return MsgQueryRichOtherUserInfoReq.class;
    }

    public String messageName()
    {
        return MsgQueryRichOtherUserInfoReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgQueryRichOtherUserInfoReq.class.getName();
    }

    public boolean isInitialized(MsgQueryRichOtherUserInfoReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgQueryRichOtherUserInfoReq message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Plain assignment means a repeated tag 10 keeps only the last value read.
                    message.target = input.readUInt32();
                    break;
                case 20:
                    message.flag = input.readUInt64();
                    break;
                default:
                    // Tags other than 10 and 20 go to the input along with this schema instead of
                    // ending the loop.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgQueryRichOtherUserInfoReq message) throws IOException
    {
        if(message.target != null)
             output.writeUInt32(10, message.target, false);

        if(message.flag != null)
             output.writeUInt64(20, message.flag, false);
    }


    public String getFieldName(int number)
    {
        // Names are "10" and "20"; getFieldNumber parses them back and throws
        // NumberFormatException for text like "target".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }


}
