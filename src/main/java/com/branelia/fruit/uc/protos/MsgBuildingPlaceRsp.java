/*
 * Pairs one optional ManorInfo with a list of BuildingInfo entries and is its own protostuff
 * schema. The ManorInfo travels as a single nested message under field 10, each BuildingInfo as a
 * repeated nested message under field 20. On reading, a second field 10 is read into the existing
 * ManorInfo, while each field 20 adds a new list element.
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

public final class MsgBuildingPlaceRsp implements Externalizable, Message<MsgBuildingPlaceRsp>, Schema<MsgBuildingPlaceRsp>
{

    public static Schema<MsgBuildingPlaceRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgBuildingPlaceRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgBuildingPlaceRsp DEFAULT_INSTANCE = new MsgBuildingPlaceRsp();

    
    /**
     * Null means unset, and writeTo then leaves field 10 out.
     */
    private ManorInfo mi;
    private List<BuildingInfo> bis;

    public MsgBuildingPlaceRsp()
    {
        
    }

    // getters
    
    public boolean hasMi()
    {
        return mi != null;
    }

    public ManorInfo getMi()
    {
        // While unset, each call builds a new ManorInfo that is not stored, so changes made to it
        // are lost; use setMi to attach one.
        return mi == null ? new ManorInfo() : mi;
    }

    public MsgBuildingPlaceRsp setMi(ManorInfo mi)
    {
        this.mi = mi;
        return this;
    }

    public boolean hasBis()
    {
        return bis != null;
    }

    public List<BuildingInfo> getBisList()
    {
        // An unset list comes back as a new empty list not kept by the message.
        return bis == null ? new ArrayList<BuildingInfo>() : bis;
    }

    public int getBisCount()
    {
        return bis == null ? 0 : bis.size();
    }

    public BuildingInfo getBis(int index)
    {
        // Null for any index while unset; otherwise List.get throws for an index out of range.
        return bis == null ? null : bis.get(index);
    }

    public MsgBuildingPlaceRsp setBisList(List<BuildingInfo> bis)
    {
        this.bis = bis;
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

    public Schema<MsgBuildingPlaceRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgBuildingPlaceRsp newMessage()
    {
        return new MsgBuildingPlaceRsp();
    }

    public Class<MsgBuildingPlaceRsp> typeClass()
    {
        return MsgBuildingPlaceRsp.class;
    }

    public String messageName()
    {
        return MsgBuildingPlaceRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgBuildingPlaceRsp.class.getName();
    }

    public boolean isInitialized(MsgBuildingPlaceRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgBuildingPlaceRsp message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Passing the current mi means a repeated field 10 is read into the same
                    // ManorInfo instead of a new one replacing it.
                    message.mi = input.mergeObject(message.mi, ManorInfo.getSchema());
                    break;

                case 20:
                    // Created on the first field 20, so a message with no entries keeps bis null
                    // and hasBis false.
                    if(message.bis == null)
                        message.bis = new ArrayList<BuildingInfo>();
                    message.bis.add(input.mergeObject(null, BuildingInfo.getSchema()));
                    break;

                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgBuildingPlaceRsp message) throws IOException
    {
        // The false flag marks field 10 as a single value.
        if(message.mi != null)
             output.writeObject(10, message.mi, ManorInfo.getSchema(), false);


        if(message.bis != null)
        {
            for(BuildingInfo bis : message.bis)
            {
                // Null list elements are skipped, so the count read back can be smaller than
                // getBisCount before writing.
                if(bis != null)
                    output.writeObject(20, bis, BuildingInfo.getSchema(), true);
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
