/*
 * Holds a login response of three optional fields: a nested AccountInfo, a byte string and an
 * unsigned 64-bit number. The class is its own protostuff schema. Field numbers 10, 20 and 30 tie
 * each field's null-means-unset state to the wire: writeTo emits only non-null fields, and
 * mergeFrom fills only those that arrive. The nested account is read and written through
 * AccountInfo's own schema. readExternal and writeExternal send Java serialization through the
 * same mergeFrom and writeTo.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class MsgLoginRsp implements Externalizable, Message<MsgLoginRsp>, Schema<MsgLoginRsp>
{

    public static Schema<MsgLoginRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgLoginRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgLoginRsp DEFAULT_INSTANCE = new MsgLoginRsp();
    

    private AccountInfo info;
    private ByteString aesKey;
    private Long sessionid;

    public MsgLoginRsp()
    {
        
    }

    // info

    public boolean hasInfo()
    {
        return info != null;
    }

    public AccountInfo getInfo()
    {
        // When unset, each call returns a fresh AccountInfo that is not stored, so changes made to
        // it are lost unless it is passed to setInfo.
        return info == null ? new AccountInfo() : info;
    }

    public MsgLoginRsp setInfo(AccountInfo info)
    {
        this.info = info;
        return this;
    }

    // aesKey

    public boolean hasAesKey()
    {
        return aesKey != null;
    }

    public ByteString getAesKey()
    {
        // An unset key reads as a default ByteString, and only hasAesKey tells it apart from a key
        // that was sent empty.
        return aesKey == null ? ByteString.bytesDefaultValue("") : aesKey;
    }

    public MsgLoginRsp setAesKey(ByteString aesKey)
    {
        this.aesKey = aesKey;
        return this;
    }

    // sessionid

    public boolean hasSessionid()
    {
        return sessionid != null;
    }

    public Long getSessionid()
    {
        // The conditional yields a long, which is boxed to a Long of 0 when the field is unset.
        return sessionid == null ? 0 : sessionid.longValue();
    }

    public MsgLoginRsp setSessionid(Long sessionid)
    {
        this.sessionid = sessionid;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object, so fields not present in the stream keep their values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgLoginRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgLoginRsp newMessage()
    {
        return new MsgLoginRsp();
    }

    public Class<MsgLoginRsp> typeClass()
    {
        return MsgLoginRsp.class;
    }

    public String messageName()
    {
        return MsgLoginRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgLoginRsp.class.getName();
    }

    public boolean isInitialized(MsgLoginRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgLoginRsp message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // mergeObject merges into the existing info when one is set and builds a new
                    // one when it is null, so two field 10 entries combine rather than replace
                    // each other.
                    message.info = input.mergeObject(message.info, AccountInfo.getSchema());
                    break;
                case 20:
                    message.aesKey = input.readBytes();
                    break;
                case 30:
                    // The value is unsigned on the wire but stored in a signed Long, so values
                    // above Long.MAX_VALUE come back negative.
                    message.sessionid = input.readUInt64();
                    break;
                default:
                    // Unknown field numbers are handed back to the input to be skipped instead of
                    // failing the parse.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgLoginRsp message) throws IOException
    {
        // The false flag marks a non-repeated field, and the schema passed must match the one
        // mergeFrom uses for field 10.
        if(message.info != null)
             output.writeObject(10, message.info, AccountInfo.getSchema(), false);


        if(message.aesKey != null)
            output.writeBytes(20, message.aesKey, false);

        if(message.sessionid != null)
            output.writeUInt64(30, message.sessionid, false);
    }

    public String getFieldName(int number)
    {
        // Names are the decimal field numbers, for example 30 becomes "30"; getFieldNumber parses
        // them back.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
