/*
 * Holds a response with two optional integer fields, charged (field 50) and chargeRewardTime
 * (field 60), and serves as its own protostuff schema through the shared DEFAULT_INSTANCE. The
 * getters report an unset value as 0, and the has methods tell unset apart from a stored 0.
 * mergeFrom reads both fields as unsigned 32-bit varints in any order, and writeTo writes only the
 * set ones. readExternal and writeExternal reuse the same encoding through GraphIOUtil.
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

public final class MsgRspSelfChargeInfoQuery implements Externalizable, Message<MsgRspSelfChargeInfoQuery>, Schema<MsgRspSelfChargeInfoQuery>
{

    public static Schema<MsgRspSelfChargeInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspSelfChargeInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned as the schema. Its own fields play no part in encoding, which acts on the message
     * argument.
     */
    static final MsgRspSelfChargeInfoQuery DEFAULT_INSTANCE = new MsgRspSelfChargeInfoQuery();

    
    /**
     * Null means absent. The boxed type is what lets hasCharged tell an absent value from 0.
     */
    private Integer charged;
    private Integer chargeRewardTime;
    

    public MsgRspSelfChargeInfoQuery()
    {
        
    }

    // getters and setters

    // charged

    public boolean hasCharged()
    {
        return charged != null;
    }

    public Integer getCharged()
    {
        // Returns 0 when unset, so a caller that needs to know the difference must check
        // hasCharged first.
        return charged == null ? 0 : charged;
    }

    public MsgRspSelfChargeInfoQuery setCharged(Integer charged)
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
        // Gives the same 0 fallback as getCharged, and the same hasChargeRewardTime check applies.
        return chargeRewardTime == null ? 0 : chargeRewardTime;
    }

    public MsgRspSelfChargeInfoQuery setChargeRewardTime(Integer chargeRewardTime)
    {
        this.chargeRewardTime = chargeRewardTime;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
      // Reads into this object, so fields not present in the stream keep their current values.
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspSelfChargeInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspSelfChargeInfoQuery newMessage()
    {
        return new MsgRspSelfChargeInfoQuery();
    }

    public Class<MsgRspSelfChargeInfoQuery> typeClass()
    {
        return MsgRspSelfChargeInfoQuery.class;
    }

    public String messageName()
    {
        return MsgRspSelfChargeInfoQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspSelfChargeInfoQuery.class.getName();
    }

    public boolean isInitialized(MsgRspSelfChargeInfoQuery message)
    {
        // Neither field is required, so every message passes.
        return true;
    }

    public void mergeFrom(Input input, MsgRspSelfChargeInfoQuery message) throws IOException
    {
        // Reads field numbers until the input returns 0, which ends the message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 50:
                    // If field 50 appears twice, the later value overwrites the earlier one.
                    message.charged = input.readUInt32();
                    break;
                case 60:
                    message.chargeRewardTime = input.readUInt32();
                    break;
                default:
                    // The input handles unknown field numbers, and the loop continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspSelfChargeInfoQuery message) throws IOException
    {
        // Writes only non-null fields, in the order 50 then 60. A stored 0 is still written,
        // because the test is for null, not for zero.
        if(message.charged != null)
            output.writeUInt32(50, message.charged, false);
        if(message.chargeRewardTime != null)
            output.writeUInt32(60, message.chargeRewardTime, false);
    }

    public String getFieldName(int number)
    {
        // Names are the decimal numbers, so 60 becomes "60", and getFieldNumber parses them back.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
