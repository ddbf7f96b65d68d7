/*
 * Holds three optional unsigned integers and acts as its own protostuff schema. writeTo emits each
 * non-null value under numbers 10, 20 and 30. mergeFrom reads fields until the end marker and
 * overwrites only those it meets. Getters return 0 for an unset value, so absence is detected only
 * through the has methods. Java serialization delegates to the same schema through GraphIOUtil.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;

public final class HeroSkillSlotInfo implements java.io.Externalizable, Message<HeroSkillSlotInfo>, Schema<HeroSkillSlotInfo>
{

    public static Schema<HeroSkillSlotInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static HeroSkillSlotInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared singleton serving as both default message and schema; setting fields on it affects
     * every caller.
     */
    static final HeroSkillSlotInfo DEFAULT_INSTANCE = new HeroSkillSlotInfo();

    private Integer id;
    private Integer type;
    private Integer skillid;

    public HeroSkillSlotInfo()
    {
        
    }

    // getters and setters

    public boolean hasId()
    {
        return id != null;
    }

    public Integer getId()
    {
        // A missing id reads as 0 here, indistinguishable from a stored 0 without hasId.
        return id == null ? 0 : id;
    }

    public HeroSkillSlotInfo setId(Integer id)
    {
        this.id = id;
        return this;
    }

    public boolean hasType()
    {
        return type != null;
    }

    public Integer getType()
    {
        return type == null ? 0 : type;
    }

    public HeroSkillSlotInfo setType(Integer type)
    {
        this.type = type;
        return this;
    }

    public boolean hasSkillid()
    {
        return skillid != null;
    }

    public Integer getSkillid()
    {
        return skillid == null ? 0 : skillid;
    }

    public HeroSkillSlotInfo setSkillid(Integer skillid)
    {
        this.skillid = skillid;
        return this;
    }

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Fields already set keep their values unless the stream carries the same field number.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<HeroSkillSlotInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public HeroSkillSlotInfo newMessage()
    {
        return new HeroSkillSlotInfo();
    }

    public Class<HeroSkillSlotInfo> typeClass()
    {
        return HeroSkillSlotInfo.class;
    }

    public String messageName()
    {
        return HeroSkillSlotInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HeroSkillSlotInfo.class.getName();
    }

    public boolean isInitialized(HeroSkillSlotInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, HeroSkillSlotInfo message) throws IOException
    {
        // Ends when readFieldNumber yields 0. A field repeated in the stream is simply overwritten
        // by its last occurrence.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The uint32 value arrives as a Java int, so wire values over
                    // Integer.MAX_VALUE show up negative.
                    message.id = input.readUInt32();
                    break;
                case 20:
                    message.type = input.readUInt32();
                    break;
                case 30:
                    message.skillid = input.readUInt32();
                    break;
                default:
                    // Unknown numbers are skipped by the input instead of raising an error.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, HeroSkillSlotInfo message) throws IOException
    {
        // Unset fields are omitted, so an all-null message encodes no fields at all.
        if(message.id != null)
             output.writeUInt32(10, message.id, false);

        if(message.type != null)
             output.writeUInt32(20, message.type, false);

        if(message.skillid != null)
             output.writeUInt32(30, message.skillid, false);
    }

    public String getFieldName(int number)
    {
        // Maps a field number to its decimal text. getFieldNumber parses it back and throws on
        // non-numeric input.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
