/*
 * Carries a list of unsigned 32-bit user ids under repeated tag 10, and the class doubles as its
 * own protostuff schema through a shared default instance. The list is absent, that is null, until
 * setUseridsList or mergeFrom supplies one, and the count, list and index accessors treat absent
 * as empty. mergeFrom appends each tag-10 value in the order read, and writeTo sends every
 * non-null element in list order.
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

public final class MsgQueryOtherUserInfoReq implements Externalizable, Message<MsgQueryOtherUserInfoReq>, Schema<MsgQueryOtherUserInfoReq>
{


    public static Schema<MsgQueryOtherUserInfoReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgQueryOtherUserInfoReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgQueryOtherUserInfoReq DEFAULT_INSTANCE = new MsgQueryOtherUserInfoReq();

    
    /**
     * setUseridsList keeps the caller's list itself without copying it, so edits made after the
     * call are seen by writeTo.
     */
    private List<Integer> userids;

    public MsgQueryOtherUserInfoReq()
    {
        
    }

    // userids

    public boolean hasUserids()
    {
        return userids != null;
    }

    public List<Integer> getUseridsList()
    {
        // A new empty list is returned on each call while none is held; adding to it does not
        // reach the message.
        return userids == null ? new ArrayList<Integer>() : userids;
    }


    public int getUseridsCount()
    {
        return userids == null ? 0 : userids.size();
    }


    public Integer getUserids(int index)
    {
        // null comes back only for a missing list; for a list of 2 ids, index 2 throws from
        // List.get.
        return userids == null ? null : userids.get(index);
    }


    public MsgQueryOtherUserInfoReq setUseridsList(List<Integer> userids)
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

    public Schema<MsgQueryOtherUserInfoReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgQueryOtherUserInfoReq newMessage()
    {
        return new MsgQueryOtherUserInfoReq();
    }

    public Class<MsgQueryOtherUserInfoReq> typeClass()
    {
        return MsgQueryOtherUserInfoReq.class;
    }

    public String messageName()
    {
        return MsgQueryOtherUserInfoReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgQueryOtherUserInfoReq.class.getName();
    }

    public boolean isInitialized(MsgQueryOtherUserInfoReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgQueryOtherUserInfoReq message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Built on the first tag 10 only, so a stream without ids leaves hasUserids
                    // false; an existing list is extended, not replaced.
                    if(message.userids == null)
                        message.userids = new ArrayList<Integer>();
                    message.userids.add(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgQueryOtherUserInfoReq message) throws IOException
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
        // Names are tag numbers in text form; a non-numeric name throws NumberFormatException.
        return Integer.parseInt(name);
    }


}
