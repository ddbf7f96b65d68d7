/*
 * Holds one optional nested fief record and acts as its own protostuff schema, so a single class
 * stores the data and also reads and writes it. The record travels under field tag 10, and Java
 * serialization is routed through the same mergeFrom and writeTo via the delimited graph helpers.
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
 * 响应查询他人领地信息请求
 */
public final class MsgRspOtherFiefInfoQuery implements Externalizable, Message<MsgRspOtherFiefInfoQuery>, Schema<MsgRspOtherFiefInfoQuery>
{

    public static Schema<MsgRspOtherFiefInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspOtherFiefInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * This single instance is handed out both as the schema and as the default message, so setters
     * called on it would change what every later caller sees.
     */
    static final MsgRspOtherFiefInfoQuery DEFAULT_INSTANCE = new MsgRspOtherFiefInfoQuery();

    private OtherFiefInfo info;

    public MsgRspOtherFiefInfoQuery()
    {

    }

    /**
     * <pre>
     * 他人领地信息
     * </pre>
     */
    public boolean hasInfo()
    {
        return info != null;
    }

    /**
     * <pre>
     * 他人领地信息
     * </pre>
     */
    public OtherFiefInfo getInfo()
    {
        // With nothing set, each call builds a new empty record that is not stored here, so edits
        // to it are lost; hasInfo tells the two cases apart.
        return info == null ? new OtherFiefInfo() : info;
    }

    /**
     * <pre>
     * 他人领地信息
     * </pre>
     */
    public MsgRspOtherFiefInfoQuery setInfo(OtherFiefInfo info)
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

    public Schema<MsgRspOtherFiefInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspOtherFiefInfoQuery newMessage()
    {
        return new MsgRspOtherFiefInfoQuery();
    }

    public Class<MsgRspOtherFiefInfoQuery> typeClass()
    {
        return MsgRspOtherFiefInfoQuery.class;
    }

    public String messageName()
    {
        return MsgRspOtherFiefInfoQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspOtherFiefInfoQuery.class.getName();
    }

    public boolean isInitialized(MsgRspOtherFiefInfoQuery message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspOtherFiefInfoQuery message) throws IOException
    {
        // readFieldNumber yields 0 at the end of the message, which is the only normal way out of
        // this loop.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    // Passing the current value means a repeated tag 10 is merged into the record
                    // already held rather than replacing it.
                    message.info = input.mergeObject(message.info, OtherFiefInfo.getSchema());
                    break;
                default:
                    // Any tag other than 10 goes to handleUnknownField instead of ending the read.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, MsgRspOtherFiefInfoQuery message) throws IOException
    {
        // A null info writes nothing, so a round trip leaves info null and hasInfo false.
        if (message.info != null)
            output.writeObject(10, message.info, OtherFiefInfo.getSchema(), false);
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
