/*
 * Carries a list of integer item ids, written as repeated unsigned 32-bit values under field 10,
 * and is its own protostuff schema. Reading appends one Integer per occurrence of field 10 in wire
 * order; writing skips null elements. A null list means unset, and the list getters fall back to
 * empty results for it.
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

public final class MsgBuildingQueryByItemIdReq implements Externalizable, Message<MsgBuildingQueryByItemIdReq>, Schema<MsgBuildingQueryByItemIdReq>
{

    public static Schema<MsgBuildingQueryByItemIdReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgBuildingQueryByItemIdReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgBuildingQueryByItemIdReq DEFAULT_INSTANCE = new MsgBuildingQueryByItemIdReq();

    
    /**
     * Null until set or until the first field 10 is read; setItemidsList stores the caller's list
     * itself.
     */
    private List<Integer> itemids;

    public MsgBuildingQueryByItemIdReq()
    {
        
    }

    // getters
    
    public boolean hasItemids()
    {
        return itemids != null;
    }

    public List<Integer> getItemidsList()
    {
        // When unset this returns a new empty list the message does not keep, so items added to it
        // are not sent.
        return itemids == null ? new ArrayList<Integer>() : itemids;
    }

    public int getItemidsCount()
    {
        return itemids == null ? 0 : itemids.size();
    }

    public Integer getItemids(int index)
    {
        // Null for any index while unset; once set, an out-of-range index throws from List.get.
        return itemids == null ? null : itemids.get(index);
    }

    public MsgBuildingQueryByItemIdReq setItemidsList(List<Integer> itemids)
    {
        this.itemids = itemids;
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

    public Schema<MsgBuildingQueryByItemIdReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgBuildingQueryByItemIdReq newMessage()
    {
        return new MsgBuildingQueryByItemIdReq();
    }

    public Class<MsgBuildingQueryByItemIdReq> typeClass()
    {
        return MsgBuildingQueryByItemIdReq.class;
    }

    public String messageName()
    {
        return MsgBuildingQueryByItemIdReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgBuildingQueryByItemIdReq.class.getName();
    }

    public boolean isInitialized(MsgBuildingQueryByItemIdReq message)
    {
        // No field is required, so every message, even an empty one, counts as complete.
        return true;
    }

    public void mergeFrom(Input input, MsgBuildingQueryByItemIdReq message) throws IOException
    {
        // Loops until readFieldNumber returns 0 at the end of the message; that is the only normal
        // exit.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.itemids == null)
                        message.itemids = new ArrayList<Integer>();
                    // Each occurrence becomes its own element and duplicates are kept, so input
                    // 10=7, 10=7 gives [7, 7].
                    message.itemids.add(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgBuildingQueryByItemIdReq message) throws IOException
    {
        if(message.itemids != null)
        {
            for(Integer itemids : message.itemids)
            {
                // Null elements are dropped, so [7, null, 9] is sent as two values and reads back
                // as [7, 9]; true marks the field as repeated.
                if(itemids != null)
                    output.writeUInt32(10, itemids, true);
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
