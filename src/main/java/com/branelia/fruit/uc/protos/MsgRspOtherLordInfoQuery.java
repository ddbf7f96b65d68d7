/*
 * Holds one optional nested OtherLordInfo record and acts as its own protostuff schema, so the
 * class both keeps that record and encodes and decodes it. The record is carried under tag 10 by
 * mergeFrom and writeTo, and Java serialization reuses those two methods through the delimited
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

public final class MsgRspOtherLordInfoQuery implements Externalizable, Message<MsgRspOtherLordInfoQuery>, Schema<MsgRspOtherLordInfoQuery>
{

    public static Schema<MsgRspOtherLordInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspOtherLordInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One instance serves as both schema and default message, so any setter called on it alters
     * what every later getDefaultInstance caller receives.
     */
    static final MsgRspOtherLordInfoQuery DEFAULT_INSTANCE = new MsgRspOtherLordInfoQuery();

    private OtherLordInfo info;

    public MsgRspOtherLordInfoQuery()
    {

    }

    /**
     * <pre>
     * 他人用户信息
     * </pre>
     */
    public boolean hasInfo()
    {
        return info != null;
    }

    /**
     * <pre>
     * 他人用户信息
     * </pre>
     */
    public OtherLordInfo getInfo()
    {
        // An unset info yields a brand-new empty record on each call that is not stored, so
        // changes to it vanish; hasInfo separates this case.
        return info == null ? new OtherLordInfo() : info;
    }

    /**
     * <pre>
     * 他人用户信息
     * </pre>
     */
    public MsgRspOtherLordInfoQuery setInfo(OtherLordInfo info)
    {
        this.info = info;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads one length-prefixed message and merges it into this object, so a previously held
        // info is merged into rather than dropped.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspOtherLordInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspOtherLordInfoQuery newMessage()
    {
        return new MsgRspOtherLordInfoQuery();
    }

    public Class<MsgRspOtherLordInfoQuery> typeClass()
    {
        return MsgRspOtherLordInfoQuery.class;
    }

    public String messageName()
    {
        return MsgRspOtherLordInfoQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspOtherLordInfoQuery.class.getName();
    }

    public boolean isInitialized(MsgRspOtherLordInfoQuery message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspOtherLordInfoQuery message) throws IOException
    {
        // The loop exits normally only when readFieldNumber returns 0 at the end of the message.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    message.info = input.mergeObject(message.info, OtherLordInfo.getSchema());
                    break;
                default:
                    // Any tag other than 10 goes to handleUnknownField instead of ending the read.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, MsgRspOtherLordInfoQuery message) throws IOException
    {
        // Nothing is written for a null info, so decoding that output leaves info null.
        if (message.info != null)
            output.writeObject(10, message.info, OtherLordInfo.getSchema(), false);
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
