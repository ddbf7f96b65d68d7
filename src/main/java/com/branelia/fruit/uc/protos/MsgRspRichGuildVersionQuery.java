/*
 * Carries a reply with one optional version number under field 10 and acts as its own protostuff
 * schema, reading in mergeFrom and writing in writeTo. The field stays null until it is set or
 * read, so hasVersion separates absence from a stored value. readExternal and writeExternal send
 * Java serialization through the same two methods with a length prefix.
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

public final class MsgRspRichGuildVersionQuery implements Externalizable, Message<MsgRspRichGuildVersionQuery>, Schema<MsgRspRichGuildVersionQuery>
{

    public static Schema<MsgRspRichGuildVersionQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspRichGuildVersionQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgRspRichGuildVersionQuery DEFAULT_INSTANCE = new MsgRspRichGuildVersionQuery();
    private Integer version;

    public MsgRspRichGuildVersionQuery()
    {
        
    }

    // getters and setters

    public boolean hasVersion()
    {
        return version != null;
    }

    public Integer getVersion()
    {
        // An absent version reads as 0, so only hasVersion tells it apart from a stored 0.
        return version == null ? 0 : version;
    }

    public MsgRspRichGuildVersionQuery setVersion(Integer version)
    {
        this.version = version;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so a version already set stays unless the stream carries
        // field 10.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspRichGuildVersionQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspRichGuildVersionQuery newMessage()
    {
        return new MsgRspRichGuildVersionQuery();
    }

    public Class<MsgRspRichGuildVersionQuery> typeClass()
    {
        return MsgRspRichGuildVersionQuery.class;
    }

    public String messageName()
    {
        return MsgRspRichGuildVersionQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspRichGuildVersionQuery.class.getName();
    }

    public boolean isInitialized(MsgRspRichGuildVersionQuery message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspRichGuildVersionQuery message) throws IOException
    {
        // Reads field by field until readFieldNumber returns the end marker 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // A plain assignment, so if field 10 appears twice the last value wins. Read
                    // as unsigned into a Java int, so 4294967295 on the wire becomes -1.
                    message.version = input.readUInt32();
                    break;
                default:
                    // Any other field number goes to the input's unknown-field handling and is not
                    // stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspRichGuildVersionQuery message) throws IOException
    {
        // An unset version is omitted, so the reader sees hasVersion() as false rather than 0.
        if(message.version != null)
            output.writeUInt32(10, message.version, false);
    }

    /**
     * Field names are the numbers as text; a non-numeric name makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
