/*
 * Wraps one optional nested FarmShowInfo and serves as its own protostuff schema. Reading descends
 * into the nested message under tag 10 using FarmShowInfo's schema. Writing does the same only
 * when info is set, so the nested type's schema decides the inner layout. Java serialization uses
 * GraphIOUtil with this instance as schema.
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

public final class MsgFarmShowSetReq implements  java.io.Externalizable, Message<MsgFarmShowSetReq>, Schema<MsgFarmShowSetReq>
{

    public static Schema<MsgFarmShowSetReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgFarmShowSetReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgFarmShowSetReq DEFAULT_INSTANCE = new MsgFarmShowSetReq();
    

    /**
     * Null means absent, and writeTo then emits nothing, giving an empty message.
     */
    private FarmShowInfo info;
    
    public MsgFarmShowSetReq()
    {
        
    }
    
    // getters and setters

    // info

    public boolean hasInfo()
    {
        return info != null;
    }

    public FarmShowInfo getInfo()
    {
        // When info is unset, a fresh FarmShowInfo is built on every call and never stored, so
        // changes to the returned object are lost. Use setInfo to attach one.
        return info == null ? new FarmShowInfo() : info;
    }

    public MsgFarmShowSetReq setInfo(FarmShowInfo info)
    {
        this.info = info;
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

    public Schema<MsgFarmShowSetReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgFarmShowSetReq newMessage()
    {
        return new MsgFarmShowSetReq();
    }

    public Class<MsgFarmShowSetReq> typeClass()
    {
        return MsgFarmShowSetReq.class;
    }

    public String messageName()
    {
        return MsgFarmShowSetReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgFarmShowSetReq.class.getName();
    }

    public boolean isInitialized(MsgFarmShowSetReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgFarmShowSetReq message) throws IOException
    {
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    // mergeObject merges into the existing info when there is one rather than
                    // replacing it, so fields already set on info survive unless the input carries
                    // them again.
                    message.info = input.mergeObject(message.info, FarmShowInfo.getSchema());
                    break;

                default:
                    // Unknown tags are skipped, so inputs that carry other tags are still read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgFarmShowSetReq message) throws IOException
    {
        if(message.info != null)
             output.writeObject(10, message.info, FarmShowInfo.getSchema(), false);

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
