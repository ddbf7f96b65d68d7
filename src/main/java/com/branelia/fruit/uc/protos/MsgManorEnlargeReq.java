/*
 * Carries one optional unsigned 64-bit number, area, under field number 10, and the class is its
 * own protostuff schema. writeTo emits the field only when it is set and mergeFrom reads it back,
 * so an unset area survives a round trip as null. The getter maps unset to 0. readExternal and
 * writeExternal route Java serialization through the same two methods.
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

public final class MsgManorEnlargeReq implements Externalizable, Message<MsgManorEnlargeReq>, Schema<MsgManorEnlargeReq>
{

    public static Schema<MsgManorEnlargeReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgManorEnlargeReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgManorEnlargeReq DEFAULT_INSTANCE = new MsgManorEnlargeReq();
    

    private Long area;

    public MsgManorEnlargeReq()
    {
        
    }

    // area

    public boolean hasArea()
    {
        return area != null;
    }

    public Long getArea()
    {
        // Gives 0 for an unset area; hasArea separates that from an area of 0 that was sent.
        return area == null ? 0 : area.longValue();
    }

    public MsgManorEnlargeReq setArea(Long area)
    {
        this.area = area;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into the current object, so an area already set stays when the stream lacks field
        // 10.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgManorEnlargeReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgManorEnlargeReq newMessage()
    {
        return new MsgManorEnlargeReq();
    }

    public Class<MsgManorEnlargeReq> typeClass()
    {
        return MsgManorEnlargeReq.class;
    }

    public String messageName()
    {
        return MsgManorEnlargeReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgManorEnlargeReq.class.getName();
    }

    public boolean isInitialized(MsgManorEnlargeReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgManorEnlargeReq message) throws IOException
    {
        // Reads until field number 0 marks the end; a repeated field 10 leaves its last value.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The unsigned 64-bit value lands in a signed Long, so values above
                    // Long.MAX_VALUE read as negative.
                    message.area = input.readUInt64();
                    break;
                default:
                    // Field numbers other than 10 are skipped by the input.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgManorEnlargeReq message) throws IOException
    {
        if(message.area != null)
            output.writeUInt64(10, message.area, false);
    }

    public String getFieldName(int number)
    {
        // Maps a field number to its decimal string and back, for example 10 and "10".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
