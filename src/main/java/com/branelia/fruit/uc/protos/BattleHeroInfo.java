/*
 * Defines a message of one unsigned 64-bit and two unsigned 32-bit fields, encoded with
 * protostuff, the class serving as its own Schema through the shared DEFAULT_INSTANCE. Null fields
 * mean absent: the has methods test for null, the getters return 0, writeTo skips them, and
 * mergeFrom fills them from tags 10, 20 and 30 until field number 0. readExternal and
 * writeExternal carry the same encoding through Java serialization via GraphIOUtil.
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

public final  class BattleHeroInfo implements Externalizable, Message<BattleHeroInfo>, Schema<BattleHeroInfo>
{


    public static Schema<BattleHeroInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BattleHeroInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final BattleHeroInfo DEFAULT_INSTANCE = new BattleHeroInfo();

    	
    /**
     * Nullable, so an unset value can be told from 0; writeTo writes nothing for null.
     */
    private Long hero;
    private Integer heroid;
    private Integer userid;

    public BattleHeroInfo()
    {
        
    }

    // hero

    public boolean hasHero()
    {
        return hero != null;
    }

    public Long getHero()
    {
        // The int literal 0 and the Long unbox to long in the conditional, so an absent hero gives
        // 0L rather than null.
        return hero == null ? 0 : hero;
    }

    public BattleHeroInfo setHero(Long hero)
    {
        this.hero = hero;
        return this;
    }
    // heroid

    public boolean hasHeroid()
    {
        return heroid != null;
    }

    public Integer getHeroid()
    {
        return heroid == null ? 0 : heroid;
    }

    public BattleHeroInfo setHeroid(Integer heroid)
    {
        this.heroid = heroid;
        return this;
    }
    // userid

    public boolean hasUserid()
    {
        return userid != null;
    }

    public Integer getUserid()
    {
        return userid == null ? 0 : userid;
    }

    public BattleHeroInfo setUserid(Integer userid)
    {
        this.userid = userid;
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

    public Schema<BattleHeroInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BattleHeroInfo newMessage()
    {
        return new BattleHeroInfo();
    }

    public Class<BattleHeroInfo> typeClass()
    {
        return BattleHeroInfo.class;
    }

    public String messageName()
    {
        return BattleHeroInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BattleHeroInfo.class.getName();
    }

    public boolean isInitialized(BattleHeroInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, BattleHeroInfo message) throws IOException
    {
        int number;
        while ((number = input.readFieldNumber(this)) != 0)
        {
            switch(number)
            {
            	case 10:
            		// readUInt64 returns a signed Java long, so values of 2^63 or more arrive
            		// negative; writeUInt64 in writeTo sends the same bits back.
            		message.hero = input.readUInt64();
                	break;
            	case 20:
            		message.heroid = input.readUInt32();
                	break;
            	case 30:
            		message.userid = input.readUInt32();
                	break;

                default:
                    // Unknown field numbers are handed to the input rather than stopping the loop.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BattleHeroInfo message) throws IOException
    {
    	
        if(message.hero != null)
            output.writeUInt64(10, message.hero, false);

        if(message.heroid != null)
            output.writeUInt32(20, message.heroid, false);

        if(message.userid != null)
            output.writeUInt32(30, message.userid, false);

    }

    public String getFieldName(int number)
    {
        // Names are the decimal field numbers, so "20" stands for heroid's tag; a non-numeric name
        // makes getFieldNumber throw NumberFormatException.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
