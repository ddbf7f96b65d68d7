/*
 * Keeps one optional nested OtherRichGuildInfo record and doubles as its own protostuff schema, so
 * encoding and decoding live in the same class as the data. Field tag 10 carries the record in
 * both mergeFrom and writeTo, and Java serialization runs through those methods via the delimited
 * graph helpers.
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

/**
 * 响应查询他人联盟信息请求
 */
public final class MsgRspOtherRichGuildInfoQuery implements Externalizable, Message<MsgRspOtherRichGuildInfoQuery>, Schema<MsgRspOtherRichGuildInfoQuery>
{

    public static Schema<MsgRspOtherRichGuildInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspOtherRichGuildInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned both as the schema and as the default message, so setting info on it changes what
     * every later caller of getDefaultInstance sees.
     */
    static final MsgRspOtherRichGuildInfoQuery DEFAULT_INSTANCE = new MsgRspOtherRichGuildInfoQuery();

    private OtherRichGuildInfo info;

    public MsgRspOtherRichGuildInfoQuery()
    {

    }

    /**
     * <pre>
     * 他人联盟信息
     * </pre>
     */
    public boolean hasInfo()
    {
        return info != null;
    }

    /**
     * <pre>
     * 他人联盟信息
     * </pre>
     */
    public OtherRichGuildInfo getInfo()
    {
        // Without a stored info each call creates a separate empty record that is never kept, so
        // edits made to it are lost; check hasInfo first.
        return info == null ? new OtherRichGuildInfo() : info;
    }

    /**
     * <pre>
     * 他人联盟信息
     * </pre>
     */
    public MsgRspOtherRichGuildInfoQuery setInfo(OtherRichGuildInfo info)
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
        // Writes this message length-prefixed through writeTo, the counterpart of readExternal
        // above.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspOtherRichGuildInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspOtherRichGuildInfoQuery newMessage()
    {
        return new MsgRspOtherRichGuildInfoQuery();
    }

    public Class<MsgRspOtherRichGuildInfoQuery> typeClass()
    {
        return MsgRspOtherRichGuildInfoQuery.class;
    }

    public String messageName()
    {
        return MsgRspOtherRichGuildInfoQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspOtherRichGuildInfoQuery.class.getName();
    }

    public boolean isInitialized(MsgRspOtherRichGuildInfoQuery message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspOtherRichGuildInfoQuery message) throws IOException
    {
        // The loop ends normally only when readFieldNumber returns 0, marking the end of the
        // message.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    // Giving mergeObject the current info lets a second tag 10 merge into the held
                    // record instead of replacing it.
                    message.info = input.mergeObject(message.info, OtherRichGuildInfo.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, MsgRspOtherRichGuildInfoQuery message) throws IOException
    {
        // A null info emits no tag, so after decoding hasInfo is false again.
        if (message.info != null)
            output.writeObject(10, message.info, OtherRichGuildInfo.getSchema(), false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Names are decimal tags, so "10" gives 10; a non-numeric name makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(name);
    }
}
