/*
 * Holds a response made of an optional StaticGuildDataType (field 10) and a repeated list of
 * GuildLogInfo (field 20), and the class is its own protostuff schema through the shared
 * DEFAULT_INSTANCE. mergeFrom turns the enum number back into a constant and appends each log
 * entry it reads. writeTo writes the type, if set, and then each non-null entry. getDataType
 * reports an unset type as STATIC_GUILD_DATA_TYPE_GUILD_LOG, so hasDataType is the only way to see
 * that it is absent. Java serialization goes through GraphIOUtil with this same encoding.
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

public final class MsgRspStaticGuildDataQuery implements Externalizable, Message<MsgRspStaticGuildDataQuery>, Schema<MsgRspStaticGuildDataQuery>
{

    public static Schema<MsgRspStaticGuildDataQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspStaticGuildDataQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned as the schema, and used only for its methods, never for its fields.
     */
    static final MsgRspStaticGuildDataQuery DEFAULT_INSTANCE = new MsgRspStaticGuildDataQuery();

    
    /**
     * Null means unset. Nothing is written for it, and getDataType then reports the GUILD_LOG
     * constant.
     */
    private StaticGuildDataType dataType;
    /**
     * Null means never set or read. An empty list writes nothing and reads back as null.
     */
    private List<GuildLogInfo> guildLogInfos;
    

    public MsgRspStaticGuildDataQuery()
    {
        
    }

    // getters and setters

    // dataType

    public boolean hasDataType()
    {
        return dataType != null;
    }

    public StaticGuildDataType getDataType()
    {
        // An unset type and a stored GUILD_LOG look the same here, so use hasDataType to tell them
        // apart.
        return dataType == null ? StaticGuildDataType.STATIC_GUILD_DATA_TYPE_GUILD_LOG : dataType;
    }

    public MsgRspStaticGuildDataQuery setDataType(StaticGuildDataType dataType)
    {
        // The type and the list are set separately, and neither setter checks the other.
        this.dataType = dataType;
        return this;
    }

    // guildLogInfos

    public boolean hasGuildLogInfos()
    {
        return guildLogInfos != null;
    }

    public List<GuildLogInfo> getGuildLogInfosList()
    {
        // When unset, a new empty list is returned and not stored, so adding to it leaves the
        // message unchanged.
        return guildLogInfos == null ? new ArrayList<GuildLogInfo>() : guildLogInfos;
    }

    public int getGuildLogInfosCount()
    {
        return guildLogInfos == null ? 0 : guildLogInfos.size();
    }

    public GuildLogInfo getGuildLogInfos(int index)
    {
        // Gives null for any index when unset. Otherwise an out-of-range index throws from
        // List.get.
        return guildLogInfos == null ? null : guildLogInfos.get(index);
    }

    public MsgRspStaticGuildDataQuery setGuildLogInfosList(List<GuildLogInfo> guildLogInfos)
    {
        // Stores the caller's list itself, not a copy.
        this.guildLogInfos = guildLogInfos;
        return this;
    }
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
      // Reads into this object, so log entries are appended to any list already present.
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspStaticGuildDataQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspStaticGuildDataQuery newMessage()
    {
        return new MsgRspStaticGuildDataQuery();
    }

    public Class<MsgRspStaticGuildDataQuery> typeClass()
    {
        return MsgRspStaticGuildDataQuery.class;
    }

    public String messageName()
    {
        return MsgRspStaticGuildDataQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspStaticGuildDataQuery.class.getName();
    }

    public boolean isInitialized(MsgRspStaticGuildDataQuery message)
    {
        // No field is required.
        return true;
    }

    public void mergeFrom(Input input, MsgRspStaticGuildDataQuery message) throws IOException
    {
        // Reads field numbers until the input returns 0, which ends the message. Fields may arrive
        // in any order.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Field 10 carries the enum's number, which valueOf maps back to a constant. A
                    // later field 10 replaces an earlier one.
                    message.dataType = StaticGuildDataType.valueOf(input.readEnum());
                    break;
                case 20:
                    if(message.guildLogInfos == null)
                        message.guildLogInfos = new ArrayList<GuildLogInfo>();
                    // Creates the list on the first field 20 and appends a freshly built
                    // GuildLogInfo for each occurrence, in wire order.
                    message.guildLogInfos.add(input.mergeObject(null, GuildLogInfo.getSchema()));
                    break;
                default:
                    // The input handles any field number other than 10 and 20, and the loop goes
                    // on.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspStaticGuildDataQuery message) throws IOException
    {
        // Writes the constant's number, the value valueOf turns back into the constant. The false
        // flag marks the field as single.
        if(message.dataType != null)
             output.writeEnum(10, message.dataType.number, false);
        if(message.guildLogInfos != null)
         {
            for(GuildLogInfo guildLogInfos : message.guildLogInfos)
            {
                // Skips null entries, so [a, null, b] writes two field 20 entries after field 10
                // and reads back as [a, b]. The true flag marks the field as repeated.
                if(guildLogInfos != null)
                    output.writeObject(20, guildLogInfos, GuildLogInfo.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        // Names are the decimal numbers, so field 20 is "20". getFieldNumber throws
        // NumberFormatException on other text.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
