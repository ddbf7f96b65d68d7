/*
 * Defines a message of seven optional numbers, five unsigned 32-bit and two unsigned 64-bit,
 * encoded with protostuff, the class itself acting as Schema through the shared DEFAULT_INSTANCE.
 * Each field is a nullable wrapper: the has methods report whether it is set, the getters return 0
 * when it is not, and writeTo emits only the set ones under tags 10 to 70. mergeFrom reads tags
 * until field number 0 and overwrites the matching field. The Externalizable methods reuse both
 * through GraphIOUtil for Java serialization.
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

public final  class BattleHotInfo implements Externalizable, Message<BattleHotInfo>, Schema<BattleHotInfo>
{


    public static Schema<BattleHotInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BattleHotInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Serves as the schema for getSchema and cachedSchema and as the default message; schema calls
     * receive the message to work on, so they do not touch this instance's own fields.
     */
    static final BattleHotInfo DEFAULT_INSTANCE = new BattleHotInfo();

    	
    /**
     * A field set to 0 is non-null, so it is written and reads back as present, while a null field
     * is skipped and stays absent after a round trip.
     */
    private Integer attacker;
    private Integer totalTroop;
    private Long fiefid;
    private Long battleLogId;
    private Integer time;
    private Integer scale;
    private Integer result;

    public BattleHotInfo()
    {
        
    }

    // attacker

    public boolean hasAttacker()
    {
        return attacker != null;
    }

    public Integer getAttacker()
    {
        return attacker == null ? 0 : attacker;
    }

    public BattleHotInfo setAttacker(Integer attacker)
    {
        this.attacker = attacker;
        return this;
    }
    // totalTroop

    public boolean hasTotalTroop()
    {
        return totalTroop != null;
    }

    public Integer getTotalTroop()
    {
        return totalTroop == null ? 0 : totalTroop;
    }

    public BattleHotInfo setTotalTroop(Integer totalTroop)
    {
        this.totalTroop = totalTroop;
        return this;
    }
    // fiefid

    public boolean hasFiefid()
    {
        return fiefid != null;
    }

    public Long getFiefid()
    {
        // Returns 0L when absent; the int 0 and the Long unbox to long in the conditional before
        // being boxed back.
        return fiefid == null ? 0 : fiefid;
    }

    public BattleHotInfo setFiefid(Long fiefid)
    {
        this.fiefid = fiefid;
        return this;
    }
    // battleLogId

    public boolean hasBattleLogId()
    {
        return battleLogId != null;
    }

    public Long getBattleLogId()
    {
        return battleLogId == null ? 0 : battleLogId;
    }

    public BattleHotInfo setBattleLogId(Long battleLogId)
    {
        this.battleLogId = battleLogId;
        return this;
    }
    // time

    public boolean hasTime()
    {
        return time != null;
    }

    public Integer getTime()
    {
        return time == null ? 0 : time;
    }

    public BattleHotInfo setTime(Integer time)
    {
        this.time = time;
        return this;
    }
    // scale

    public boolean hasScale()
    {
        return scale != null;
    }

    public Integer getScale()
    {
        return scale == null ? 0 : scale;
    }

    public BattleHotInfo setScale(Integer scale)
    {
        this.scale = scale;
        return this;
    }
    // result

    public boolean hasResult()
    {
        return result != null;
    }

    public Integer getResult()
    {
        return result == null ? 0 : result;
    }

    public BattleHotInfo setResult(Integer result)
    {
        this.result = result;
        return this;
    }
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message from the stream into this instance; fields the stream
        // does not carry keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BattleHotInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BattleHotInfo newMessage()
    {
        return new BattleHotInfo();
    }

    public Class<BattleHotInfo> typeClass()
    {
        return BattleHotInfo.class;
    }

    public String messageName()
    {
        return BattleHotInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BattleHotInfo.class.getName();
    }

    public boolean isInitialized(BattleHotInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, BattleHotInfo message) throws IOException
    {
        int number;
        // The loop ends when readFieldNumber returns 0 at the end of the message; if a tag appears
        // twice, the last value read wins.
        while ((number = input.readFieldNumber(this)) != 0)
        {
            switch(number)
            {
            	case 10:
            		// readUInt32 gives a Java int, so an unsigned value above 2147483647 comes
            		// back negative, e.g. 4294967295 reads as -1.
            		message.attacker = input.readUInt32();
                	break;
            	case 20:
            		message.totalTroop = input.readUInt32();
                	break;
            	case 30:
            		// readUInt64 gives a signed long; values of 2^63 or more read as negative, and
            		// writeUInt64 writes the same bits back.
            		message.fiefid = input.readUInt64();
                	break;
            	case 40:
            		message.battleLogId = input.readUInt64();
                	break;
            	case 50:
            		message.time = input.readUInt32();
                	break;
            	case 60:
            		message.scale = input.readUInt32();
                	break;
            	case 70:
            		message.result = input.readUInt32();
                	break;

                default:
                    // Other field numbers go to the input's unknown-field handling, so extra
                    // fields do not end the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BattleHotInfo message) throws IOException
    {
    	
        // Fields go out in tag order from 10 to 70, and only the non-null ones are written.
        if(message.attacker != null)
            output.writeUInt32(10, message.attacker, false);

        if(message.totalTroop != null)
            output.writeUInt32(20, message.totalTroop, false);

        if(message.fiefid != null)
            output.writeUInt64(30, message.fiefid, false);

        if(message.battleLogId != null)
            output.writeUInt64(40, message.battleLogId, false);

        if(message.time != null)
            output.writeUInt32(50, message.time, false);

        if(message.scale != null)
            output.writeUInt32(60, message.scale, false);

        if(message.result != null)
            output.writeUInt32(70, message.result, false);

    }

    public String getFieldName(int number)
    {
        // Field names are the tag numbers as decimal strings, so getFieldName(70) is "70";
        // getFieldNumber throws NumberFormatException for any non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
