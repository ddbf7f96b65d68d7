/*
 * Protostuff message holding one optional unsigned 32-bit value stored as field 10, and it serves
 * as its own schema. A single default instance backs getSchema, getDefaultInstance and
 * cachedSchema. mergeFrom reads fields until the zero end marker. writeTo emits the value only
 * when it is set. Java serialization is delegated to GraphIOUtil with this class as schema,
 * keeping both encodings identical.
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
 *确认购买兵牌
 */
public final class MsgRspConfirmBuyBattleUnit implements Externalizable, Message<MsgRspConfirmBuyBattleUnit>, Schema<MsgRspConfirmBuyBattleUnit>
{

    public static Schema<MsgRspConfirmBuyBattleUnit> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspConfirmBuyBattleUnit getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgRspConfirmBuyBattleUnit DEFAULT_INSTANCE = new MsgRspConfirmBuyBattleUnit();

    /**
     * Null means unset; hasPokerUnit is the only way to tell unset apart from an explicit 0.
     */
    private Integer pokerUnit;

    public MsgRspConfirmBuyBattleUnit()
    {
        
    }

    // getters and setters

    // pokerUnit

    public boolean hasPokerUnit()
    {
        return pokerUnit != null;
    }

    public Integer getPokerUnit()
    {
        // Reports 0 when unset, so callers reading 0 cannot know whether the field was sent.
        return pokerUnit == null ? 0 : pokerUnit;
    }

    public MsgRspConfirmBuyBattleUnit setPokerUnit(Integer pokerUnit)
    {
        this.pokerUnit = pokerUnit;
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

    public Schema<MsgRspConfirmBuyBattleUnit> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspConfirmBuyBattleUnit newMessage()
    {
        return new MsgRspConfirmBuyBattleUnit();
    }

    public Class<MsgRspConfirmBuyBattleUnit> typeClass()
    {
        return MsgRspConfirmBuyBattleUnit.class;
    }

    public String messageName()
    {
        return MsgRspConfirmBuyBattleUnit.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspConfirmBuyBattleUnit.class.getName();
    }

    public boolean isInitialized(MsgRspConfirmBuyBattleUnit message)
    {
        // No field is required, so every message counts as complete.
        return true;
    }

    public void mergeFrom(Input input, MsgRspConfirmBuyBattleUnit message) throws IOException
    {
        // A return of 0 from readFieldNumber ends the message and the method.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // readUInt32 yields a Java int, so a wire value above Integer.MAX_VALUE lands
                    // here as a negative number; a repeated field 10 overwrites the earlier one.
                    message.pokerUnit = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspConfirmBuyBattleUnit message) throws IOException
    {
        if(message.pokerUnit != null)
            output.writeUInt32(10, message.pokerUnit, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Field names are the number in decimal, so "10" maps to 10 and a non-numeric name throws
        // NumberFormatException.
        return Integer.parseInt(name);
    }

}
