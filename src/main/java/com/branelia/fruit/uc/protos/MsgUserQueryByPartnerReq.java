/*
 * Holds a request made of one unsigned 32-bit channel and a list of string ids, encoded with
 * protostuff as field 10 and repeated field 20. The class is its own schema: writeTo emits the
 * channel when set and one field-20 entry per non-null id, and mergeFrom reads the channel and
 * appends each id in stream order. Java serialization passes through GraphIOUtil with this schema
 * in length-delimited graph form.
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
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class MsgUserQueryByPartnerReq implements Externalizable, Message<MsgUserQueryByPartnerReq>, Schema<MsgUserQueryByPartnerReq>
{

    public static Schema<MsgUserQueryByPartnerReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgUserQueryByPartnerReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared as schema by both static accessors and cachedSchema; schema methods work on the
     * message argument.
     */
    static final MsgUserQueryByPartnerReq DEFAULT_INSTANCE = new MsgUserQueryByPartnerReq();

    private Integer channel;
    private List<String> id;

    public MsgUserQueryByPartnerReq()
    {
        
    }

    // getters and setters

    // channel

    public boolean hasChannel()
    {
        return channel != null;
    }

    public Integer getChannel()
    {
        // Returns 0 when unset; hasChannel tells that apart from a channel of 0.
        return channel == null ? 0 : channel;
    }

    public MsgUserQueryByPartnerReq setChannel(Integer channel)
    {
        this.channel = channel;
        return this;
    }

    // id

    public boolean hasId()
    {
        return id != null;
    }

    public List<String> getIdList()
    {
        // An unset list gives a new empty list that is not stored, so ids added to it are not
        // sent.
        return id == null ? new ArrayList<String>() : id;
    }

    public int getIdCount()
    {
        return id == null ? 0 : id.size();
    }

    public String getId(int index)
    {
        // Null when unset; an out-of-range index throws IndexOutOfBoundsException from the list.
        return id == null ? null : id.get(index);
    }

    public MsgUserQueryByPartnerReq setIdList(List<String> id)
    {
        // Stores the caller's list by reference, so later edits to it affect what writeTo emits.
        this.id = id;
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

    public Schema<MsgUserQueryByPartnerReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgUserQueryByPartnerReq newMessage()
    {
        return new MsgUserQueryByPartnerReq();
    }

    public Class<MsgUserQueryByPartnerReq> typeClass()
    {
        return MsgUserQueryByPartnerReq.class;
    }

    public String messageName()
    {
        return MsgUserQueryByPartnerReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgUserQueryByPartnerReq.class.getName();
    }

    public boolean isInitialized(MsgUserQueryByPartnerReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgUserQueryByPartnerReq message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // A later field-10 entry replaces an earlier one; a value above
                    // Integer.MAX_VALUE arrives as a negative int.
                    message.channel = input.readUInt32();
                    break;

                case 20:
                    if(message.id == null)
                        message.id = new ArrayList<String>();
                    // Each field-20 entry adds one id, so ids already in the list are kept and
                    // duplicates are kept too.
                    message.id.add(input.readString());
                    break;
                default:
                    // Other field numbers are handed back to the input to skip.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgUserQueryByPartnerReq message) throws IOException
    {
        if(message.channel != null)
             output.writeUInt32(10, message.channel, false);


        if(message.id != null)
        {
            for(String id : message.id)
            {
                // Null ids are skipped, so ["a", null, "b"] is sent as two entries and reads back
                // as ["a", "b"]; true marks the field as repeated.
                if(id != null)
                    output.writeString(20, id, true);
            }
        }
    }

    public String getFieldName(int number)
    {
        // Names are the decimal field number, such as "10"; getFieldNumber throws
        // NumberFormatException on other text.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
