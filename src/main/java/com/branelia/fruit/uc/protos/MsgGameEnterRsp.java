/*
 * Carries seven optional unsigned 32-bit values and is its own protostuff schema. Each field owns
 * a fixed tag, from 10 for time up to 70 for clientRegChannel in steps of ten. mergeFrom routes
 * each tag to its field until field number 0 ends the input, and writeTo writes only the fields
 * that are set, in tag order. Getters substitute 0 for unset values while the has methods report
 * presence, and every setter returns this so calls can be chained. Java serialization goes through
 * GraphIOUtil with the same schema.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class MsgGameEnterRsp implements  java.io.Externalizable, Message<MsgGameEnterRsp>, Schema<MsgGameEnterRsp>
{

    public static Schema<MsgGameEnterRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgGameEnterRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * This single shared instance is both the default message and the schema handed out by
     * getSchema and cachedSchema, so any value set on it would show up for every caller.
     */
    static final MsgGameEnterRsp DEFAULT_INSTANCE = new MsgGameEnterRsp();
    

    /**
     * Each of these fields stays null until it is set or read. Null is what the has methods check
     * and what makes writeTo omit the tag.
     */
    private Integer time;
    private Integer wishCount;
    private Integer mpFreeCount;
    private Integer mpResetTime;
    private Integer charged;
    private Integer chargeRewardTime;
    private Integer clientRegChannel;
    
    public MsgGameEnterRsp()
    {
        
    }
    
    // getters and setters

    // time

    public boolean hasTime()
    {
        return time != null;
    }

    public Integer getTime()
    {
        // Unset reads as 0, the same as an explicit 0, so presence can only be told through
        // hasTime. The other six getters follow the same pattern.
        return time == null ? Integer.valueOf(0) : time;
    }

    public MsgGameEnterRsp setTime(Integer time)
    {
        this.time = time;
        // Returning this allows chained setup, as in new
        // MsgGameEnterRsp().setTime(100).setWishCount(3).
        return this;
    }

    // wishCount

    public boolean hasWishCount()
    {
        return wishCount != null;
    }

    public Integer getWishCount()
    {
        return wishCount == null ? Integer.valueOf(0) : wishCount;
    }

    public MsgGameEnterRsp setWishCount(Integer wishCount)
    {
        this.wishCount = wishCount;
        return this;
    }

    // mpFreeCount

    public boolean hasMpFreeCount()
    {
        return mpFreeCount != null;
    }

    public Integer getMpFreeCount()
    {
        return mpFreeCount == null ? Integer.valueOf(0) : mpFreeCount;
    }

    public MsgGameEnterRsp setMpFreeCount(Integer mpFreeCount)
    {
        this.mpFreeCount = mpFreeCount;
        return this;
    }

    // mpResetTime

    public boolean hasMpResetTime()
    {
        return mpResetTime != null;
    }

    public Integer getMpResetTime()
    {
        return mpResetTime == null ? Integer.valueOf(0) : mpResetTime;
    }

    public MsgGameEnterRsp setMpResetTime(Integer mpResetTime)
    {
        this.mpResetTime = mpResetTime;
        return this;
    }

    // charged

    public boolean hasCharged()
    {
        return charged != null;
    }

    public Integer getCharged()
    {
        return charged == null ? Integer.valueOf(0) : charged;
    }

    public MsgGameEnterRsp setCharged(Integer charged)
    {
        this.charged = charged;
        return this;
    }

    // chargeRewardTime

    public boolean hasChargeRewardTime()
    {
        return chargeRewardTime != null;
    }

    public Integer getChargeRewardTime()
    {
        return chargeRewardTime == null ? Integer.valueOf(0) : chargeRewardTime;
    }

    public MsgGameEnterRsp setChargeRewardTime(Integer chargeRewardTime)
    {
        this.chargeRewardTime = chargeRewardTime;
        return this;
    }

    // clientRegChannel

    public boolean hasClientRegChannel()
    {
        return clientRegChannel != null;
    }

    public Integer getClientRegChannel()
    {
        return clientRegChannel == null ? Integer.valueOf(0) : clientRegChannel;
    }

    public MsgGameEnterRsp setClientRegChannel(Integer clientRegChannel)
    {
        this.clientRegChannel = clientRegChannel;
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

    public Schema<MsgGameEnterRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgGameEnterRsp newMessage()
    {
        return new MsgGameEnterRsp();
    }

    public Class<MsgGameEnterRsp> typeClass()
    {
        return MsgGameEnterRsp.class;
    }

    public String messageName()
    {
        return MsgGameEnterRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgGameEnterRsp.class.getName();
    }

    public boolean isInitialized(MsgGameEnterRsp message)
    {
        // No field is required, so even a message with nothing set passes this check and writes as
        // an empty body.
        return true;
    }

    public void mergeFrom(Input input, MsgGameEnterRsp message) throws IOException
    {
        // Tags are matched exactly, so a tag such as 15 between two known ones falls to
        // handleUnknownField and is skipped. A repeated known tag keeps the last value read.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                 case 10: message.time = input.readUInt32();
                     break;
                 case 20: message.wishCount = input.readUInt32();
                     break;
                 case 30: message.mpFreeCount = input.readUInt32();
                     break;
                 case 40: message.mpResetTime = input.readUInt32();
                     break;
                 case 50: message.charged = input.readUInt32();
                     break;
                 case 60: message.chargeRewardTime = input.readUInt32();
                     break;
                 case 70: message.clientRegChannel = input.readUInt32();
                     break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Writes in ascending tag order. A message with only wishCount=3 and charged=1 set writes tag
     * 20, then tag 50, and nothing else.
     */
    public void writeTo(Output output, MsgGameEnterRsp message) throws IOException
    {
        if(message.time != null)
            output.writeUInt32(10, message.time, false);
        if(message.wishCount != null)
            output.writeUInt32(20, message.wishCount, false);
        if(message.mpFreeCount != null)
            output.writeUInt32(30, message.mpFreeCount, false);
        if(message.mpResetTime != null)
            output.writeUInt32(40, message.mpResetTime, false);
        if(message.charged != null)
            output.writeUInt32(50, message.charged, false);
        if(message.chargeRewardTime != null)
            output.writeUInt32(60, message.chargeRewardTime, false);
        if(message.clientRegChannel != null)
            output.writeUInt32(70, message.clientRegChannel, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Parsing the name as a number mirrors getFieldName, so names round-trip only as decimal
        // tags like "40". Any other string throws NumberFormatException.
        return Integer.parseInt(name);
    }

}
