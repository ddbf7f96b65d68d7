/*
 * Holds a repeated list of unsigned 32-bit user ids and is its own protostuff schema. mergeFrom
 * appends each tag-10 entry it reads to the list, creating the list on the first entry. writeTo
 * emits one tag-10 entry per non-null element, in list order. A null list writes the same empty
 * output as an empty one, though hasUserids tells them apart. Java serialization passes through
 * GraphIOUtil using this same schema.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class MsgFiefManorUseridQueryRsp implements  java.io.Externalizable, Message<MsgFiefManorUseridQueryRsp>, Schema<MsgFiefManorUseridQueryRsp>
{

    public static Schema<MsgFiefManorUseridQueryRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgFiefManorUseridQueryRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgFiefManorUseridQueryRsp DEFAULT_INSTANCE = new MsgFiefManorUseridQueryRsp();
    

    /**
     * The list is stored by reference: setUseridsList keeps the caller's list and mergeFrom
     * appends to it, so later reads also change that list.
     */
    private List<Integer> userids;
    
    public MsgFiefManorUseridQueryRsp()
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
        // When unset, a new empty list is returned each time and not kept, so adding to it leaves
        // the message unchanged.
        return userids == null ? new ArrayList<Integer>() : userids;
    }
    
    public int getUseridsCount()
    {
        return userids == null ? 0 : userids.size();
    }
    
    public Integer getUserids(int index)
    {
        // With no list this gives null for any index. With a list, an index outside 0..size-1
        // throws from List.get.
        return userids == null ? null : userids.get(index);
    }
    
    public MsgFiefManorUseridQueryRsp setUseridsList(List<Integer> userids)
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

    public Schema<MsgFiefManorUseridQueryRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgFiefManorUseridQueryRsp newMessage()
    {
        return new MsgFiefManorUseridQueryRsp();
    }

    public Class<MsgFiefManorUseridQueryRsp> typeClass()
    {
        return MsgFiefManorUseridQueryRsp.class;
    }

    public String messageName()
    {
        return MsgFiefManorUseridQueryRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgFiefManorUseridQueryRsp.class.getName();
    }

    public boolean isInitialized(MsgFiefManorUseridQueryRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgFiefManorUseridQueryRsp message) throws IOException
    {
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 10:
                    // The list is created on the first entry, so a message with no ids keeps
                    // userids null and hasUserids false.
                    if( message.userids == null) {
                        message.userids = new ArrayList<Integer>();
                    }
                    message.userids.add(input.readUInt32());
                    break;

                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgFiefManorUseridQueryRsp message) throws IOException
    {
        if(message.userids != null){
            for(Integer useridsl : message.userids) {
                // Null elements are skipped, so [4, null, 6] writes two entries and reads back as
                // [4, 6].
                if(useridsl != null)
                    output.writeUInt32(10, useridsl, true);
            }
        }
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
