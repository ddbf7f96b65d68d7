/*
 * Carries a reply holding a list of integer user ids and acts as its own protostuff schema,
 * reading in mergeFrom and writing in writeTo. Each id is its own field-10 entry, encoded as
 * unsigned 32-bit. The list stays null until it is set or the first id is read. readExternal and
 * writeExternal send Java serialization through the same methods with a length prefix.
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

public final class MsgRspRecommendUser implements Externalizable, Message<MsgRspRecommendUser>, Schema<MsgRspRecommendUser>
{

    public static Schema<MsgRspRecommendUser> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspRecommendUser getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgRspRecommendUser DEFAULT_INSTANCE = new MsgRspRecommendUser();
    private List<Integer> userids;

    public MsgRspRecommendUser()
    {
        
    }

    // getters and setters

    // userids

    public boolean hasUserids()
    {
        return userids != null;
    }

    public List<Integer> getUseridsList()
    {
        // An absent list yields a new empty list that is not stored, so ids added to it are lost.
        return userids == null ? new ArrayList<Integer>() : userids;
    }

    public int getUseridsCount()
    {
        return userids == null ? 0 : userids.size();
    }

    public Integer getUserids(int index)
    {
        // Returns a boxed Integer, which is null when there is no list; unboxing that result to
        // int then throws NullPointerException.
        return userids == null ? null : userids.get(index);
    }

    public MsgRspRecommendUser setUseridsList(List<Integer> userids)
    {
        this.userids = userids;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so ids read from the stream are appended to any ids already
        // held.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspRecommendUser> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspRecommendUser newMessage()
    {
        return new MsgRspRecommendUser();
    }

    public Class<MsgRspRecommendUser> typeClass()
    {
        return MsgRspRecommendUser.class;
    }

    public String messageName()
    {
        return MsgRspRecommendUser.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspRecommendUser.class.getName();
    }

    public boolean isInitialized(MsgRspRecommendUser message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspRecommendUser message) throws IOException
    {
        // Reads field by field until readFieldNumber returns the end marker 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.userids == null)
                        message.userids = new ArrayList<Integer>();
                    // The list is created on the first id. Each value is read as unsigned into a
                    // Java int, so a wire value of 4294967295 is stored as -1.
                    message.userids.add(input.readUInt32());
                    break;
                default:
                    // Any other field number goes to the input's unknown-field handling.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspRecommendUser message) throws IOException
    {
        if(message.userids != null)
        {
            for(Integer userids : message.userids)
            {
                // Null ids are skipped, so [7, null, 9] is written as two entries and reads back
                // as [7, 9].
                if(userids != null)
                    output.writeUInt32(10, userids, true);
            }
        }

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
