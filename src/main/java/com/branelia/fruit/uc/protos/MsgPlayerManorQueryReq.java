/*
 * Carries a list of unsigned 32-bit user ids as repeated tag 10, and serves as its own protostuff
 * schema through one shared instance. The list is null until it is set or until mergeFrom meets
 * the first tag 10, and the accessors treat null as empty. writeTo sends one tag-10 value per
 * non-null element, and mergeFrom appends each value in stream order. A round trip therefore keeps
 * the order but drops null elements.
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

public final class MsgPlayerManorQueryReq implements Externalizable, Message<MsgPlayerManorQueryReq>, Schema<MsgPlayerManorQueryReq>
{


    public static Schema<MsgPlayerManorQueryReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgPlayerManorQueryReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgPlayerManorQueryReq DEFAULT_INSTANCE = new MsgPlayerManorQueryReq();

    
    /**
     * Held by reference: setUseridsList stores the caller's own list, so later edits to that list
     * change what writeTo sends.
     */
    private List<Integer> userids;

    public MsgPlayerManorQueryReq()
    {
        
    }

    // userids

    public boolean hasUserids()
    {
        return userids != null;
    }

    public List<Integer> getUseridsList()
    {
        // With no list held, each call returns a new empty list that is never stored, so adding to
        // it leaves the message unchanged.
        return userids == null ? new ArrayList<Integer>() : userids;
    }


    public int getUseridsCount()
    {
        return userids == null ? 0 : userids.size();
    }


    public Integer getUserids(int index)
    {
        // Returns null only when no list exists; with three ids held, index 3 still throws from
        // List.get.
        return userids == null ? null : userids.get(index);
    }


    public MsgPlayerManorQueryReq setUseridsList(List<Integer> userids)
    {
        this.userids = userids;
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

    public Schema<MsgPlayerManorQueryReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgPlayerManorQueryReq newMessage()
    {
        return new MsgPlayerManorQueryReq();
    }

    public Class<MsgPlayerManorQueryReq> typeClass()
    {
        return MsgPlayerManorQueryReq.class;
    }

    public String messageName()
    {
        return MsgPlayerManorQueryReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgPlayerManorQueryReq.class.getName();
    }

    public boolean isInitialized(MsgPlayerManorQueryReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgPlayerManorQueryReq message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Created lazily so that hasUserids stays false for a stream without tag 10; a
                    // list left from an earlier merge is appended to, not replaced.
                    if(message.userids == null)
                        message.userids = new ArrayList<Integer>();
                    message.userids.add(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgPlayerManorQueryReq message) throws IOException
    {
        if(message.userids != null)
        {
            for(Integer userids : message.userids)
            {
                if(userids != null)
                    output.writeUInt32(10, userids, true);
            }
        }
    }


    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Field names are just tag numbers as text, so "10" parses to 10 and any other text throws
        // NumberFormatException.
        return Integer.parseInt(name);
    }


}
