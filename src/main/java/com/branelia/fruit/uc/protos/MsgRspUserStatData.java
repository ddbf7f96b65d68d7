/*
 * Holds a list of UserStatData records and encodes it with protostuff, the class serving as its
 * own schema. Field 1 carries the list: writeTo emits one field-1 entry per non-null element, and
 * mergeFrom appends one newly decoded element per entry. Java serialization runs through the same
 * schema in GraphIOUtil's length-delimited graph form.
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
public final class MsgRspUserStatData implements Externalizable, Message<MsgRspUserStatData>, Schema<MsgRspUserStatData>
{

    public static Schema<MsgRspUserStatData> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspUserStatData getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema; its schema methods work only on
     * the message argument, so one instance serves every caller.
     */
    static final MsgRspUserStatData DEFAULT_INSTANCE = new MsgRspUserStatData();

    private List<UserStatData> datas;

    public MsgRspUserStatData()
    {
        
    }

    // getters and setters

    // datas

    public boolean hasDatas()
    {
        return datas != null;
    }

    public List<UserStatData> getDatasList()
    {
        // When unset, returns a new empty list that is not stored, so adding to it leaves the
        // message unchanged.
        return datas == null ? new ArrayList<UserStatData>() : datas;
    }

    public int getDatasCount()
    {
        return datas == null ? 0 : datas.size();
    }

    public UserStatData getDatas(int index)
    {
        // Returns null when unset; otherwise an out-of-range index throws
        // IndexOutOfBoundsException from the list.
        return datas == null ? null : datas.get(index);
    }

    public MsgRspUserStatData setDatasList(List<UserStatData> datas)
    {
        // Keeps the caller's list by reference, so later changes to it appear in the next writeTo.
        this.datas = datas;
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

    public Schema<MsgRspUserStatData> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspUserStatData newMessage()
    {
        return new MsgRspUserStatData();
    }

    public Class<MsgRspUserStatData> typeClass()
    {
        return MsgRspUserStatData.class;
    }

    public String messageName()
    {
        return MsgRspUserStatData.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspUserStatData.class.getName();
    }

    public boolean isInitialized(MsgRspUserStatData message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspUserStatData message) throws IOException
    {
        // readFieldNumber yields 0 at the end of the message, which case 0 uses to stop the loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.datas == null)
                        message.datas = new ArrayList<UserStatData>();
                    // Each entry becomes a new UserStatData, so merging into a message that
                    // already has data appends to its list.
                    message.datas.add(input.<UserStatData>mergeObject(null, UserStatData.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspUserStatData message) throws IOException
    {
        if(message.datas != null)
        {
             for(UserStatData datas : message.datas)
             {
                 // Nulls are skipped, so [a, null, b] is written as two entries and reads back as
                 // [a, b].
                 if(datas != null)
                     output.writeObject(1, datas, UserStatData.getSchema(), true);
             }
        }
    }

    public String getFieldName(int number)
    {
        // Names are the decimal field number, so 1 maps to "1"; getFieldNumber parses it back and
        // throws NumberFormatException on a non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
