/*
 * Holds a list of BuildingPlaceInfo entries and is its own protostuff schema. Each entry goes on
 * the wire as a nested message under field 10, and reading appends one entry per occurrence, so
 * list order is kept. A null list means unset, and the getters answer it with empty or null
 * results instead of throwing.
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

public final class MsgBuildingPlaceReq implements Externalizable, Message<MsgBuildingPlaceReq>, Schema<MsgBuildingPlaceReq>
{

    public static Schema<MsgBuildingPlaceReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgBuildingPlaceReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgBuildingPlaceReq DEFAULT_INSTANCE = new MsgBuildingPlaceReq();

    
    /**
     * Null until setInfosList or the first field 10 in mergeFrom; setInfosList stores the caller's
     * list itself.
     */
    private List<BuildingPlaceInfo> infos;

    public MsgBuildingPlaceReq()
    {
        
    }

    // getters
    
    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<BuildingPlaceInfo> getInfosList()
    {
        // While unset this returns a new empty list the message does not keep, so adding to it
        // leaves infos null; attach a list with setInfosList.
        return infos == null ? new ArrayList<BuildingPlaceInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public BuildingPlaceInfo getInfos(int index)
    {
        // Gives null for any index while unset; once set, an index outside the list throws from
        // List.get.
        return infos == null ? null : infos.get(index);
    }

    public MsgBuildingPlaceReq setInfosList(List<BuildingPlaceInfo> infos)
    {
        this.infos = infos;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Entries read here are appended to any list the object already holds.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgBuildingPlaceReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgBuildingPlaceReq newMessage()
    {
        return new MsgBuildingPlaceReq();
    }

    public Class<MsgBuildingPlaceReq> typeClass()
    {
        return MsgBuildingPlaceReq.class;
    }

    public String messageName()
    {
        return MsgBuildingPlaceReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgBuildingPlaceReq.class.getName();
    }

    public boolean isInitialized(MsgBuildingPlaceReq message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgBuildingPlaceReq message) throws IOException
    {
        // Reads field by field until readFieldNumber returns 0 at the end of the message; numbers
        // other than 0 and 10 go to handleUnknownField and the loop moves on.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.infos == null)
                        message.infos = new ArrayList<BuildingPlaceInfo>();
                    // A null first argument makes mergeObject build a fresh BuildingPlaceInfo for
                    // every entry rather than merging into one.
                    message.infos.add(input.mergeObject(null, BuildingPlaceInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgBuildingPlaceReq message) throws IOException
    {
        if(message.infos != null)
        {
            for(BuildingPlaceInfo infos : message.infos)
            {
                // Null elements are skipped, so [a, null, b] is written as two entries and reads
                // back as [a, b]; the true flag marks the field as repeated.
                if(infos != null)
                    output.writeObject(10, infos, BuildingPlaceInfo.getSchema(), true);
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
