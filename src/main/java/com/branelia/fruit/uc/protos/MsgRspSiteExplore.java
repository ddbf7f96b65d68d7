/*
 * Holds a response made of a list of SiteInfo entries in repeated field 10, and the class is its
 * own protostuff schema through the shared DEFAULT_INSTANCE. mergeFrom appends one SiteInfo per
 * field occurrence. writeTo emits one field 10 per non-null entry. readExternal and writeExternal
 * reuse that encoding through GraphIOUtil.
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

public final class MsgRspSiteExplore implements Externalizable, Message<MsgRspSiteExplore>, Schema<MsgRspSiteExplore>
{

    public static Schema<MsgRspSiteExplore> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspSiteExplore getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Serves as the schema. mergeFrom and writeTo act on the message argument, not on this
     * instance's list.
     */
    static final MsgRspSiteExplore DEFAULT_INSTANCE = new MsgRspSiteExplore();

    
    /**
     * Null means never set or read. An empty list writes nothing and reads back as null.
     */
    private List<SiteInfo> sis;
    

    public MsgRspSiteExplore()
    {
        
    }

    // getters and setters

    // sis

    public boolean hasSis()
    {
        return sis != null;
    }

    public List<SiteInfo> getSisList()
    {
        // When unset, a new empty list is returned and not stored, so adding to it does not change
        // the message.
        return sis == null ? new ArrayList<SiteInfo>() : sis;
    }

    public int getSisCount()
    {
        return sis == null ? 0 : sis.size();
    }

    public SiteInfo getSis(int index)
    {
        // Gives null for any index when unset. Otherwise an out-of-range index throws from
        // List.get.
        return sis == null ? null : sis.get(index);
    }

    public MsgRspSiteExplore setSisList(List<SiteInfo> sis)
    {
        // Stores the caller's list itself, so later changes to it show in this message.
        this.sis = sis;
        return this;
    }
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
      // Reads into this object, so new entries are appended to any list already present.
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspSiteExplore> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspSiteExplore newMessage()
    {
        return new MsgRspSiteExplore();
    }

    public Class<MsgRspSiteExplore> typeClass()
    {
        return MsgRspSiteExplore.class;
    }

    public String messageName()
    {
        return MsgRspSiteExplore.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspSiteExplore.class.getName();
    }

    public boolean isInitialized(MsgRspSiteExplore message)
    {
        // No field is required.
        return true;
    }

    public void mergeFrom(Input input, MsgRspSiteExplore message) throws IOException
    {
        // Reads field numbers until the input returns 0, which ends the message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.sis == null)
                        message.sis = new ArrayList<SiteInfo>();
                    // Builds each SiteInfo fresh and appends it, so entries keep wire order. Two
                    // occurrences give a list of two.
                    message.sis.add(input.mergeObject(null, SiteInfo.getSchema()));
                    break;
                default:
                    // The input handles unknown field numbers, and reading continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspSiteExplore message) throws IOException
    {
        if(message.sis != null)
         {
            for(SiteInfo sis : message.sis)
            {
                // Skips null entries, so [a, null] writes one field 10 and reads back as [a]. The
                // true flag marks the field as repeated.
                if(sis != null)
                    output.writeObject(10, sis, SiteInfo.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        // Names are the decimal numbers. getFieldNumber parses them back and throws
        // NumberFormatException on non-numeric names.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
