/*
 * Carries four optional 32-bit values, propid, morale, num and row, and encodes them with
 * protostuff through the class acting as its own schema. Null marks a field as absent: getters
 * return 0 for it, writeTo emits only the non-null ones under numbers 10, 20, 30 and 40, and
 * mergeFrom reads numbers back until it meets 0. Java serialization wraps the same schema in a
 * length-delimited stream.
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

@SuppressWarnings("all")
public final class BattleArrayInfo implements Externalizable, Message<BattleArrayInfo>, Schema<BattleArrayInfo>
{

    public static Schema<BattleArrayInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BattleArrayInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared default that also serves as the schema from getSchema and cachedSchema; setters
     * called on it affect every user.
     */
    static final BattleArrayInfo DEFAULT_INSTANCE = new BattleArrayInfo();
    

    private Integer propid;
    private Integer morale;
    private Integer num;
    private Integer row;
    
    public BattleArrayInfo()
    {
        
    }

    // getters and setters

    // propid

    public boolean hasPropid()
    {
        return propid != null;
    }

    public Integer getPropid()
    {
        // A stored 0 and an unset value both read as 0 here; hasPropid distinguishes them.
        return propid == null ? 0 : propid;
    }

    public BattleArrayInfo setPropid(Integer propid)
    {
        this.propid = propid;
        return this;
    }

    // morale

    public boolean hasMorale()
    {
        return morale != null;
    }

    public Integer getMorale()
    {
        return morale == null ? 0 : morale;
    }

    public BattleArrayInfo setMorale(Integer morale)
    {
        this.morale = morale;
        return this;
    }

    // num

    public boolean hasNum()
    {
        return num != null;
    }

    public Integer getNum()
    {
        return num == null ? 0 : num;
    }

    public BattleArrayInfo setNum(Integer num)
    {
        this.num = num;
        return this;
    }

    // row

    public boolean hasRow()
    {
        return row != null;
    }

    public Integer getRow()
    {
        return row == null ? 0 : row;
    }

    public BattleArrayInfo setRow(Integer row)
    {
        this.row = row;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges the delimited stream into this object; fields the stream lacks keep their current
        // values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BattleArrayInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BattleArrayInfo newMessage()
    {
        // Creates the empty object that protostuff fills when deserializing; all four fields start
        // null.
        return new BattleArrayInfo();
    }
    
    public Class<BattleArrayInfo> typeClass()
    {
        return BattleArrayInfo.class;
    }

    public String messageName()
    {
        return BattleArrayInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BattleArrayInfo.class.getName();
    }

    public boolean isInitialized(BattleArrayInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, BattleArrayInfo message) throws IOException
    {
        // For input holding field 40 with value 3 then field 10 with value 5, the loop sets row to
        // 3, then propid to 5, then reads 0 and returns; morale and num keep their prior values.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.propid = input.readUInt32();
                    break;
                case 20:
                    message.morale = input.readUInt32();
                    break;
                case 30:
                    message.num = input.readUInt32();
                    break;
                case 40:
                    message.row = input.readUInt32();
                    break;
                default:
                    // Any other number is handed to the input's unknown-field handling instead of
                    // being stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BattleArrayInfo message) throws IOException
    {
        // Writes in ascending field order and skips nulls, so a message with only row set produces
        // just field 40; false marks each field as not repeated.
        if(message.propid != null)
            output.writeUInt32(10, message.propid, false);

        if(message.morale != null)
            output.writeUInt32(20, message.morale, false);

        if(message.num != null)
            output.writeUInt32(30, message.num, false);

        if(message.row != null)
            output.writeUInt32(40, message.row, false);
    }

    /**
     * Names are the field numbers as decimal text, e.g. 30 becomes "30", matching what
     * getFieldNumber parses.
     */
    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
