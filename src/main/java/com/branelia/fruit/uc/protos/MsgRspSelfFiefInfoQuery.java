/*
 * Holds a response carrying one optional RichFiefInfo as field 10, and acts as its own protostuff
 * schema through the shared DEFAULT_INSTANCE. mergeFrom builds or extends the nested object from
 * the input. writeTo writes the object only when it is set. Java serialization goes through
 * GraphIOUtil with this object as both message and schema.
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

public final class MsgRspSelfFiefInfoQuery implements Externalizable, Message<MsgRspSelfFiefInfoQuery>, Schema<MsgRspSelfFiefInfoQuery>
{

    public static Schema<MsgRspSelfFiefInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspSelfFiefInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by getSchema and cachedSchema, and used only for its schema methods.
     */
    static final MsgRspSelfFiefInfoQuery DEFAULT_INSTANCE = new MsgRspSelfFiefInfoQuery();

    
    /**
     * Null means unset, and nothing is written for it.
     */
    private RichFiefInfo info;
    

    public MsgRspSelfFiefInfoQuery()
    {
        
    }

    // getters and setters

    // info

    public boolean hasInfo()
    {
        return info != null;
    }

    public RichFiefInfo getInfo()
    {
        // When unset, returns a new RichFiefInfo that is not stored, so changing it leaves this
        // message as it was. Use setInfo to attach one.
        return info == null ? new RichFiefInfo() : info;
    }

    public MsgRspSelfFiefInfoQuery setInfo(RichFiefInfo info)
    {
        // Keeps the given object itself, so later changes to it show in this message.
        this.info = info;
        return this;
    }
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
      // Reads into this object, so an info already present is merged into rather than replaced.
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspSelfFiefInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspSelfFiefInfoQuery newMessage()
    {
        return new MsgRspSelfFiefInfoQuery();
    }

    public Class<MsgRspSelfFiefInfoQuery> typeClass()
    {
        return MsgRspSelfFiefInfoQuery.class;
    }

    public String messageName()
    {
        return MsgRspSelfFiefInfoQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspSelfFiefInfoQuery.class.getName();
    }

    public boolean isInitialized(MsgRspSelfFiefInfoQuery message)
    {
        // No field is required.
        return true;
    }

    public void mergeFrom(Input input, MsgRspSelfFiefInfoQuery message) throws IOException
    {
        // Reads field numbers until the input returns 0, the end of the message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Passes the current info so that a second field 10 merges into the same
                    // object instead of replacing it. When info is null, the result is a newly
                    // built object, and it is stored.
                    message.info = input.mergeObject(message.info, RichFiefInfo.getSchema());
                    break;
                default:
                    // The input skips or keeps field numbers that are not 10, and the loop goes
                    // on.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspSelfFiefInfoQuery message) throws IOException
    {
        // The false flag marks field 10 as single, not repeated.
        if(message.info != null)
             output.writeObject(10, message.info, RichFiefInfo.getSchema(), false);
    }

    public String getFieldName(int number)
    {
        // Names are the decimal numbers. getFieldNumber parses them back and throws
        // NumberFormatException on other text.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
