/*
 * Holds a next-update time and a list of HeroShopItemInfo entries, and acts as its own protostuff
 * schema. Encoding writes the time as field 10 and each non-null entry as repeated field 20.
 * Decoding reads fields until the end marker, overwriting the time and appending entries.
 * DEFAULT_INSTANCE is the schema handed to callers and to GraphIOUtil for Java serialization.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HeroShopInfo implements java.io.Externalizable, Message<HeroShopInfo>, Schema<HeroShopInfo>
{

    public static Schema<HeroShopInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static HeroShopInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by every caller of getSchema and getDefaultInstance, so fields set on it are seen by
     * all of them.
     */
    static final HeroShopInfo DEFAULT_INSTANCE = new HeroShopInfo();

    private Integer nextUpdateTime;
    private List<HeroShopItemInfo> infos;

    public HeroShopInfo()
    {
        
    }

    // getters and setters

    public boolean hasNextUpdateTime()
    {
        return nextUpdateTime != null;
    }

    public Integer getNextUpdateTime()
    {
        // Reports 0 when unset; hasNextUpdateTime separates that case from a stored 0.
        return nextUpdateTime == null ? 0 : nextUpdateTime;
    }

    public HeroShopInfo setNextUpdateTime(Integer nextUpdateTime)
    {
        this.nextUpdateTime = nextUpdateTime;
        return this;
    }

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<HeroShopItemInfo> getInfosList()
    {
        // An unset list yields a new empty list on each call, and that list is not stored in the
        // message.
        return infos == null ? new ArrayList<HeroShopItemInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public HeroShopItemInfo getInfos(int index)
    {
        // Returns null without a list; with a list, an out-of-range index throws.
        return infos == null ? null : infos.get(index);
    }

    public HeroShopInfo setInfosList(List<HeroShopItemInfo> infos)
    {
        this.infos = infos;
        return this;
    }

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges rather than resets, so existing list entries remain and decoded entries are added
        // after them.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<HeroShopInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public HeroShopInfo newMessage()
    {
        return new HeroShopInfo();
    }

    public Class<HeroShopInfo> typeClass()
    {
        return HeroShopInfo.class;
    }

    public String messageName()
    {
        return HeroShopInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HeroShopInfo.class.getName();
    }

    public boolean isInitialized(HeroShopInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, HeroShopInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The uint32 value comes back as a Java int, so a wire value above
                    // Integer.MAX_VALUE appears negative here.
                    message.nextUpdateTime = input.readUInt32();
                    break;
                case 20:
                    if(message.infos == null)
                        message.infos = new ArrayList<HeroShopItemInfo>();
                    // Passing null to mergeObject builds a fresh item from its schema for every
                    // occurrence. That item is appended after any entries the list already holds.
                    message.infos.add(input.mergeObject(null, HeroShopItemInfo.getSchema()));
                    break;
                default:
                    // Unknown field numbers are skipped by the input rather than failing the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, HeroShopInfo message) throws IOException
    {
        if(message.nextUpdateTime != null)
             output.writeUInt32(10, message.nextUpdateTime, false);


        if(message.infos != null)
        {
            for(HeroShopItemInfo infos : message.infos)
            {
                // Null entries are not written, so the decoded list can be shorter than the one
                // encoded.
                if(infos != null)
                    output.writeObject(20, infos, HeroShopItemInfo.getSchema(), true);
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
