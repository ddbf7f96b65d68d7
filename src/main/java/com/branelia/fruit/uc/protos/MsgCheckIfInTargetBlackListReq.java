/*
 * Carries a single optional unsigned 32-bit target id and also acts as its own protostuff schema,
 * so one class holds the data and reads and writes it. The shared DEFAULT_INSTANCE answers both
 * getSchema and cachedSchema. mergeFrom fills a message field by field until the input reports
 * field number 0, and writeTo emits the id under tag 10 only when it has been set. Java
 * serialization hands off to the same schema through GraphIOUtil's length-delimited format.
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

public final class MsgCheckIfInTargetBlackListReq implements  java.io.Externalizable, Message<MsgCheckIfInTargetBlackListReq>, Schema<MsgCheckIfInTargetBlackListReq>
{

    public static Schema<MsgCheckIfInTargetBlackListReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgCheckIfInTargetBlackListReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every caller of getSchema, getDefaultInstance and cachedSchema shares this instance, so
     * setting targetid on it changes what all of them see.
     */
    static final MsgCheckIfInTargetBlackListReq DEFAULT_INSTANCE = new MsgCheckIfInTargetBlackListReq();
    

    /**
     * Null means unset: hasTargetid then reports false, getTargetid reports 0 and writeTo leaves
     * tag 10 out.
     */
    private Integer targetid;
    
    public MsgCheckIfInTargetBlackListReq()
    {
        
    }
    
    // getters and setters

    // targetid

    public boolean hasTargetid()
    {
        return targetid != null;
    }

    public Integer getTargetid()
    {
        return targetid == null ? Integer.valueOf(0) : targetid;
    }

    public MsgCheckIfInTargetBlackListReq setTargetid(Integer targetid)
    {
        this.targetid = targetid;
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

    public Schema<MsgCheckIfInTargetBlackListReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgCheckIfInTargetBlackListReq newMessage()
    {
        return new MsgCheckIfInTargetBlackListReq();
    }

    public Class<MsgCheckIfInTargetBlackListReq> typeClass()
    {
        return MsgCheckIfInTargetBlackListReq.class;
    }

    public String messageName()
    {
        return MsgCheckIfInTargetBlackListReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgCheckIfInTargetBlackListReq.class.getName();
    }

    public boolean isInitialized(MsgCheckIfInTargetBlackListReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgCheckIfInTargetBlackListReq message) throws IOException
    {
        // Loops until readFieldNumber returns 0, which marks the end of the message. A repeated
        // tag 10 overwrites, so reading ids 3 then 5 leaves targetid at 5. Any other tag is
        // skipped through handleUnknownField.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                 case 10: message.targetid = input.readUInt32();
                     break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgCheckIfInTargetBlackListReq message) throws IOException
    {
        if(message.targetid != null)
            output.writeUInt32(10, message.targetid, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Field names are just the decimal tag, so "10" maps to 10 and a non-numeric name throws
        // NumberFormatException.
        return Integer.parseInt(name);
    }

}
