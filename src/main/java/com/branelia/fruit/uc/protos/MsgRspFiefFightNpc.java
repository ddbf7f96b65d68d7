/*
 * Protostuff message with two optional fields: a nested HeroInfo as field 20 and an unsigned
 * 64-bit value as field 50. The class is also its own schema, reached through one shared default
 * instance. mergeFrom dispatches on each field number until the zero end marker. writeTo emits
 * only the fields that are set. Java serialization goes through GraphIOUtil using the same schema,
 * so it produces the same layout as the protostuff path.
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

/**
 *封地打NPC
 */
public final class MsgRspFiefFightNpc implements Externalizable, Message<MsgRspFiefFightNpc>, Schema<MsgRspFiefFightNpc>
{

    public static Schema<MsgRspFiefFightNpc> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspFiefFightNpc getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgRspFiefFightNpc DEFAULT_INSTANCE = new MsgRspFiefFightNpc();

    /**
     * Null means the nested object was not sent or set.
     */
    private HeroInfo heroInfo;
    /**
     * Null means unset; hasBattleid separates that from a real 0.
     */
    private Long battleid;

    public MsgRspFiefFightNpc()
    {
        
    }

    // getters and setters

    // heroInfo

    public boolean hasHeroInfo()
    {
        return heroInfo != null;
    }

    public HeroInfo getHeroInfo()
    {
        // When absent, returns a new empty HeroInfo that is not kept, so changes to it are not
        // stored in this message.
        return heroInfo == null ? new HeroInfo() : heroInfo;
    }

    public MsgRspFiefFightNpc setHeroInfo(HeroInfo heroInfo)
    {
        this.heroInfo = heroInfo;
        return this;
    }

    // battleid

    public boolean hasBattleid()
    {
        return battleid != null;
    }

    public Long getBattleid()
    {
        // Falls back to 0 when unset.
        return battleid == null ? 0l : battleid;
    }

    public MsgRspFiefFightNpc setBattleid(Long battleid)
    {
        this.battleid = battleid;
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

    public Schema<MsgRspFiefFightNpc> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspFiefFightNpc newMessage()
    {
        return new MsgRspFiefFightNpc();
    }

    public Class<MsgRspFiefFightNpc> typeClass()
    {
        return MsgRspFiefFightNpc.class;
    }

    public String messageName()
    {
        return MsgRspFiefFightNpc.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspFiefFightNpc.class.getName();
    }

    public boolean isInitialized(MsgRspFiefFightNpc message)
    {
        // No required fields exist, so completeness is never checked.
        return true;
    }

    public void mergeFrom(Input input, MsgRspFiefFightNpc message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 20:
                    // Passing the current heroInfo lets a second field-20 record merge into the
                    // existing object rather than replace it; when none exists mergeObject creates
                    // one.
                    message.heroInfo = input.mergeObject(message.heroInfo, HeroInfo.getSchema());
                    break;

                case 50:
                    // readUInt64 gives a signed long, so values above Long.MAX_VALUE arrive
                    // negative; a later field 50 overwrites an earlier one.
                    message.battleid = input.readUInt64();
                    break;
                default:
                    // Unknown numbers go to the input's handling and decoding continues with the
                    // next field.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspFiefFightNpc message) throws IOException
    {
        if(message.heroInfo != null)
            output.writeObject(20, message.heroInfo, HeroInfo.getSchema(), false);


        if(message.battleid != null)
            output.writeUInt64(50, message.battleid, false);
    }

    public String getFieldName(int number)
    {
        // Names are just decimal field numbers, e.g. 50 gives "50".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Parses the decimal name back to a number and throws NumberFormatException for anything
        // non-numeric.
        return Integer.parseInt(name);
    }

}
