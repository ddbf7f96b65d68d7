/*
 * Carries a list of Long ids, sent as repeated unsigned 64-bit values under field 10, and is its
 * own protostuff schema. mergeFrom appends one Long per occurrence of field 10 in wire order and
 * writeTo sends every non-null element in list order. A null list means unset, and the getters
 * return empty or null results for it.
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

public final class MsgBuildingSellReq implements Externalizable, Message<MsgBuildingSellReq>, Schema<MsgBuildingSellReq>
{

    public static Schema<MsgBuildingSellReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgBuildingSellReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgBuildingSellReq DEFAULT_INSTANCE = new MsgBuildingSellReq();

    
    /**
     * Null until setIdsList or the first field 10 read; setIdsList stores the caller's list
     * itself.
     */
    private List<Long> ids;

    public MsgBuildingSellReq()
    {
        
    }

    // getters
    
    public boolean hasIds()
    {
        return ids != null;
    }

    public List<Long> getIdsList()
    {
        // An unset list comes back as a new empty list that is not kept, so ids added to it are
        // never sent.
        return ids == null ? new ArrayList<Long>() : ids;
    }

    public int getIdsCount()
    {
        return ids == null ? 0 : ids.size();
    }

    public Long getIds(int index)
    {
        // Null for any index while unset; once set, an out-of-range index throws from List.get.
        return ids == null ? null : ids.get(index);
    }

    public MsgBuildingSellReq setIdsList(List<Long> ids)
    {
        this.ids = ids;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Ids read here are appended to any already held, so reading twice into one object
        // concatenates the lists.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgBuildingSellReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgBuildingSellReq newMessage()
    {
        return new MsgBuildingSellReq();
    }

    public Class<MsgBuildingSellReq> typeClass()
    {
        return MsgBuildingSellReq.class;
    }

    public String messageName()
    {
        return MsgBuildingSellReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgBuildingSellReq.class.getName();
    }

    public boolean isInitialized(MsgBuildingSellReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgBuildingSellReq message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Created on the first id, so a message without field 10 keeps ids null and
                    // hasIds false.
                    if(message.ids == null)
                        message.ids = new ArrayList<Long>();
                    message.ids.add(input.readUInt64());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgBuildingSellReq message) throws IOException
    {
        if(message.ids != null)
        {
            for(Long ids : message.ids)
            {
                // Null elements are skipped, so [5, null, 8] is sent as two ids and reads back as
                // [5, 8].
                if(ids != null)
                    output.writeUInt64(10, ids, true);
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
