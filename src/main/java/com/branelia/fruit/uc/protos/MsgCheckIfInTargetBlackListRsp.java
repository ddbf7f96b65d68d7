/*
 * Holds one optional unsigned 32-bit value, exist, and serves as both the message and its own
 * protostuff schema. mergeFrom reads tagged fields until the input signals field number 0, storing
 * tag 10 and skipping anything else. writeTo writes tag 10 only for a non-null value.
 * Externalizable support routes through GraphIOUtil with this same instance as schema, so both
 * serialization paths share one wire layout.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class MsgCheckIfInTargetBlackListRsp implements  java.io.Externalizable, Message<MsgCheckIfInTargetBlackListRsp>, Schema<MsgCheckIfInTargetBlackListRsp>
{

    public static Schema<MsgCheckIfInTargetBlackListRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgCheckIfInTargetBlackListRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One instance is both the default message and the schema returned everywhere, so setting its
     * exist field would show up for every caller.
     */
    static final MsgCheckIfInTargetBlackListRsp DEFAULT_INSTANCE = new MsgCheckIfInTargetBlackListRsp();
    

    private Integer exist;
    
    public MsgCheckIfInTargetBlackListRsp()
    {
        
    }
    
    // getters and setters

    // exist

    public boolean hasExist()
    {
        return exist != null;
    }

    public Integer getExist()
    {
        // An unset value reads as 0, so callers that must tell 0 apart from absent should check
        // hasExist first.
        return exist == null ? Integer.valueOf(0) : exist;
    }

    public MsgCheckIfInTargetBlackListRsp setExist(Integer exist)
    {
        this.exist = exist;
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

    public Schema<MsgCheckIfInTargetBlackListRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgCheckIfInTargetBlackListRsp newMessage()
    {
        return new MsgCheckIfInTargetBlackListRsp();
    }

    public Class<MsgCheckIfInTargetBlackListRsp> typeClass()
    {
        return MsgCheckIfInTargetBlackListRsp.class;
    }

    public String messageName()
    {
        return MsgCheckIfInTargetBlackListRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgCheckIfInTargetBlackListRsp.class.getName();
    }

    public boolean isInitialized(MsgCheckIfInTargetBlackListRsp message)
    {
        // No field is required, so a message with exist unset still counts as complete.
        return true;
    }

    public void mergeFrom(Input input, MsgCheckIfInTargetBlackListRsp message) throws IOException
    {
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                 // readUInt32 yields an int that is autoboxed into the field. A later tag 10 in
                 // the same input replaces an earlier one.
                 case 10: message.exist = input.readUInt32();
                     break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgCheckIfInTargetBlackListRsp message) throws IOException
    {
        if(message.exist != null)
            output.writeUInt32(10, message.exist, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
