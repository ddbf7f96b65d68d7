/*
 * Carries an optional area number and two repeated lists of nested static and dynamic building
 * records, encoded with protostuff, with the class as its own Schema. mergeFrom reads tag 10 as a
 * uint32. It decodes each tag 20 or 30 as one nested message through that element type's schema
 * and appends it to a list created on first use. writeTo emits the area if set and one tagged
 * entry per non-null list element, so null elements disappear on a round trip. An absent list
 * stays null, which hasStaticInfos and hasDynamicInfos report, while the other accessors treat it
 * as empty.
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

public final class ClientAreaBuildingInfo implements Externalizable, Message<ClientAreaBuildingInfo>, Schema<ClientAreaBuildingInfo>{

    public static Schema<ClientAreaBuildingInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static ClientAreaBuildingInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * This shared instance is the schema returned by getSchema and cachedSchema. It is also given
     * out by getDefaultInstance, so setting its fields affects every caller of that method.
     */
    static final ClientAreaBuildingInfo DEFAULT_INSTANCE = new ClientAreaBuildingInfo();

        
    private Integer area;
    private List<StaticBuildingInfo> staticInfos;
    private List<DynamicBuildingInfo> dynamicInfos;

    public ClientAreaBuildingInfo()
    {
        
    }

    // area

    public boolean hasArea()
    {
        return area != null;
    }

    public Integer getArea()
    {
        return area == null ? 0 : area;
    }

    public ClientAreaBuildingInfo setArea(Integer area)
    {
        this.area = area;
        return this;
    }

    // staticInfos

    public boolean hasStaticInfos()
    {
        return staticInfos != null;
    }

    /**
     * When the list is unset, a fresh empty list is returned and not stored, so adding to it does
     * not change the message. Once the list is set, the stored list itself comes back and edits to
     * it are encoded.
     */
    public List<StaticBuildingInfo> getStaticInfosList()
    {
        return staticInfos == null ? new ArrayList<StaticBuildingInfo>() : staticInfos;
    }

    public int getStaticInfosCount()
    {
        return staticInfos == null ? 0 : staticInfos.size();
    }

    public StaticBuildingInfo getStaticInfos(int index)
    {
        // Returns null only when the list is unset. With a list present, an index outside
        // 0..size-1 throws from List.get.
        return staticInfos == null ? null : staticInfos.get(index);
    }

    public ClientAreaBuildingInfo setStaticInfosList(List<StaticBuildingInfo> staticInfos)
    {
        // Stores the given list without copying it, so later changes the caller makes to that list
        // show up in writeTo.
        this.staticInfos = staticInfos;
        return this;
    }

    // dynamicInfos

    public boolean hasDynamicInfos()
    {
        return dynamicInfos != null;
    }

    public List<DynamicBuildingInfo> getDynamicInfosList()
    {
        return dynamicInfos == null ? new ArrayList<DynamicBuildingInfo>() : dynamicInfos;
    }

    public int getDynamicInfosCount()
    {
        return dynamicInfos == null ? 0 : dynamicInfos.size();
    }

    public DynamicBuildingInfo getDynamicInfos(int index)
    {
        return dynamicInfos == null ? null : dynamicInfos.get(index);
    }

    public ClientAreaBuildingInfo setDynamicInfosList(List<DynamicBuildingInfo> dynamicInfos)
    {
        this.dynamicInfos = dynamicInfos;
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

    public Schema<ClientAreaBuildingInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public ClientAreaBuildingInfo newMessage()
    {
        return new ClientAreaBuildingInfo();
    }

    public Class<ClientAreaBuildingInfo> typeClass()
    {
        return ClientAreaBuildingInfo.class;
    }

    public String messageName()
    {
        return ClientAreaBuildingInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ClientAreaBuildingInfo.class.getName();
    }

    public boolean isInitialized(ClientAreaBuildingInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, ClientAreaBuildingInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.area = input.readUInt32();
                    break;
                case 20:
                    // Each tag 20 adds one element, so three tag-20 entries give a three-element
                    // list. Merging into a message that already has entries appends after them.
                    if(message.staticInfos == null)
                        message.staticInfos = new ArrayList<StaticBuildingInfo>();
                    // Passing null lets the nested schema create the element, so each entry
                    // becomes a new StaticBuildingInfo instance.
                    message.staticInfos.add(input.mergeObject(null, StaticBuildingInfo.getSchema()));

                    break;
                case 30:
                    if(message.dynamicInfos == null)
                        message.dynamicInfos = new ArrayList<DynamicBuildingInfo>();
                    message.dynamicInfos.add(input.mergeObject(null, DynamicBuildingInfo.getSchema()));

                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ClientAreaBuildingInfo message) throws IOException
    {
        if(message.area != null)
            output.writeUInt32(10, message.area, false);

        if(message.staticInfos != null)
        {
            for(StaticBuildingInfo staticInfos : message.staticInfos)
            {
                // Null elements are skipped. writeObject is called with repeated set to true, so
                // each element goes out as its own tag-20 entry.
                if(staticInfos != null)
                    output.writeObject(20, staticInfos, StaticBuildingInfo.getSchema(), true);
            }
        }

        if(message.dynamicInfos != null)
        {
            for(DynamicBuildingInfo dynamicInfos : message.dynamicInfos)
            {
                if(dynamicInfos != null)
                    output.writeObject(30, dynamicInfos, DynamicBuildingInfo.getSchema(), true);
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
