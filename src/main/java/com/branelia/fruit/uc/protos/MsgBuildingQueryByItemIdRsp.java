/*
 * Carries a list of BuildingInfo entries and is its own protostuff schema. Each entry is written
 * as a nested message under repeated field 10, and mergeFrom rebuilds the list by creating one
 * BuildingInfo per occurrence and appending it. An unset list and an empty list both write
 * nothing, and either reads back as unset.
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

public final class MsgBuildingQueryByItemIdRsp implements Externalizable, Message<MsgBuildingQueryByItemIdRsp>, Schema<MsgBuildingQueryByItemIdRsp>
{

    public static Schema<MsgBuildingQueryByItemIdRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgBuildingQueryByItemIdRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema; the schema methods never read its
     * own fields.
     */
    static final MsgBuildingQueryByItemIdRsp DEFAULT_INSTANCE = new MsgBuildingQueryByItemIdRsp();

    
    /**
     * Null means unset; it becomes a list on setBisList or the first field 10 read.
     */
    private List<BuildingInfo> bis;

    public MsgBuildingQueryByItemIdRsp()
    {
        
    }

    // getters
    
    public boolean hasBis()
    {
        return bis != null;
    }

    public List<BuildingInfo> getBisList()
    {
        // While unset this returns a new empty list that is not stored, so adding to it does not
        // change the message.
        return bis == null ? new ArrayList<BuildingInfo>() : bis;
    }

    public int getBisCount()
    {
        return bis == null ? 0 : bis.size();
    }

    public BuildingInfo getBis(int index)
    {
        // Null for any index while unset; once set, an out-of-range index throws from List.get.
        return bis == null ? null : bis.get(index);
    }

    public MsgBuildingQueryByItemIdRsp setBisList(List<BuildingInfo> bis)
    {
        this.bis = bis;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Entries read here are appended after any the object already holds.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgBuildingQueryByItemIdRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgBuildingQueryByItemIdRsp newMessage()
    {
        return new MsgBuildingQueryByItemIdRsp();
    }

    public Class<MsgBuildingQueryByItemIdRsp> typeClass()
    {
        return MsgBuildingQueryByItemIdRsp.class;
    }

    public String messageName()
    {
        return MsgBuildingQueryByItemIdRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgBuildingQueryByItemIdRsp.class.getName();
    }

    public boolean isInitialized(MsgBuildingQueryByItemIdRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgBuildingQueryByItemIdRsp message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                // Field number 0 signals the end of the message and is the only normal way out of
                // the loop.
                case 0:
                    return;
                case 10:
                    if(message.bis == null)
                        message.bis = new ArrayList<BuildingInfo>();
                    // With null as the first argument mergeObject builds each entry fresh from the
                    // BuildingInfo schema.
                    message.bis.add(input.mergeObject(null, BuildingInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgBuildingQueryByItemIdRsp message) throws IOException
    {
        if(message.bis != null)
        {
            for(BuildingInfo bis : message.bis)
            {
                // Null entries are skipped; the true flag marks field 10 as repeated.
                if(bis != null)
                    output.writeObject(10, bis, BuildingInfo.getSchema(), true);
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
