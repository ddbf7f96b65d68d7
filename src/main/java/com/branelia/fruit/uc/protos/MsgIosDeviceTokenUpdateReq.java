/*
 * Carries one optional string, the token, and serializes it with protostuff, with the class acting
 * as its own message and schema. One shared instance serves as both the default value and the
 * schema. mergeFrom reads field numbers until it gets 0, and writeTo emits field 10 only when the
 * token is set, so an unset token stays unset after a round trip. readExternal and writeExternal
 * route Java serialization through the same two methods in a delimited graph format.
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

public final class MsgIosDeviceTokenUpdateReq implements
        Externalizable, Message<MsgIosDeviceTokenUpdateReq>, Schema<MsgIosDeviceTokenUpdateReq>
{

    public static Schema<MsgIosDeviceTokenUpdateReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgIosDeviceTokenUpdateReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * The one object returned by getSchema, getDefaultInstance and cachedSchema, so every caller
     * shares it.
     */
    static final MsgIosDeviceTokenUpdateReq DEFAULT_INSTANCE = new MsgIosDeviceTokenUpdateReq();
    

    private String token;

    public MsgIosDeviceTokenUpdateReq()
    {
        
    }

    // token

    public boolean hasToken()
    {
        return token != null;
    }

    public String getToken()
    {
        // An unset token reads as an empty string, so only hasToken tells an absent token from an
        // empty one.
        return token == null ? "" : token;
    }

    public MsgIosDeviceTokenUpdateReq setToken(String token)
    {
        this.token = token;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object rather than replacing it, so fields missing from the stream keep
        // their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgIosDeviceTokenUpdateReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgIosDeviceTokenUpdateReq newMessage()
    {
        return new MsgIosDeviceTokenUpdateReq();
    }

    public Class<MsgIosDeviceTokenUpdateReq> typeClass()
    {
        return MsgIosDeviceTokenUpdateReq.class;
    }

    public String messageName()
    {
        return MsgIosDeviceTokenUpdateReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgIosDeviceTokenUpdateReq.class.getName();
    }

    public boolean isInitialized(MsgIosDeviceTokenUpdateReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgIosDeviceTokenUpdateReq message) throws IOException
    {
        // readFieldNumber gives 0 at the end of the message, which ends the loop; if field 10
        // appears twice, the later value overwrites the earlier one.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.token = input.readString();
                    break;
                default:
                    // Unrecognized field numbers go back to the input to be skipped, so messages
                    // carrying extra fields still parse.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgIosDeviceTokenUpdateReq message) throws IOException
    {
        if(message.token != null)
            output.writeString(10, message.token, false);
    }

    public String getFieldName(int number)
    {
        // Field names are the decimal field numbers, so 10 maps to "10"; getFieldNumber reverses
        // this and throws NumberFormatException on a non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
