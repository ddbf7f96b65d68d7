/*
 * Carries an optional 64-bit id and 32-bit skillid and encodes them with protostuff, the class
 * acting as its own schema. A null field counts as absent: writeTo emits only non-null fields
 * under numbers 10 and 20, mergeFrom reads numbers until it meets 0, and Java serialization routes
 * through the same two methods.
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
public final class BaseSkillInfo implements Externalizable, Message<BaseSkillInfo>, Schema<BaseSkillInfo>
{

    public static Schema<BaseSkillInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseSkillInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One instance serves as the default value and as the schema returned by getSchema and
     * cachedSchema; it is mutable, so a setter called on it is seen by every caller.
     */
    static final BaseSkillInfo DEFAULT_INSTANCE = new BaseSkillInfo();
    

    private Long id;
    private Integer skillid;
    
    public BaseSkillInfo()
    {
        
    }

    // getters and setters

    // id

    public boolean hasId()
    {
        return id != null;
    }

    public Long getId()
    {
        // Yields 0 for an unset or null id, so only hasId tells an absent id from a stored 0.
        return id == null ? 0l : id;
    }

    public BaseSkillInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    // skillid

    public boolean hasSkillid()
    {
        return skillid != null;
    }

    public Integer getSkillid()
    {
        return skillid == null ? 0 : skillid;
    }

    public BaseSkillInfo setSkillid(Integer skillid)
    {
        this.skillid = skillid;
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

    public Schema<BaseSkillInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BaseSkillInfo newMessage()
    {
        return new BaseSkillInfo();
    }
    
    public Class<BaseSkillInfo> typeClass()
    {
        return BaseSkillInfo.class;
    }

    public String messageName()
    {
        return BaseSkillInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseSkillInfo.class.getName();
    }

    public boolean isInitialized(BaseSkillInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, BaseSkillInfo message) throws IOException
    {
        // Reads one field number per pass: for input holding field 20 with value 7, the first pass
        // sets skillid to 7 and the next gets 0 and returns, leaving id as it was.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.skillid = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseSkillInfo message) throws IOException
    {
        // The false argument marks the field as not repeated; skipping nulls means an empty
        // message writes no bytes.
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.skillid != null)
            output.writeUInt32(20, message.skillid, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Names are decimal field numbers, so this reverses getFieldName and throws
     * NumberFormatException for any other text.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
