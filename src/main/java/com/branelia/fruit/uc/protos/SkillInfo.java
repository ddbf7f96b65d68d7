/*
 * Carries two optional nested messages, bi as field 10 and si as field 20, and is its own
 * protostuff schema for reading and writing them. Java serialization runs through GraphIOUtil into
 * the same mergeFrom and writeTo, and a null field is treated as absent.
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

/*
 * 技能信息
 */
public final class SkillInfo implements Externalizable, Message<SkillInfo>, Schema<SkillInfo>
{

    /**
     * getSchema, getDefaultInstance and cachedSchema all return this shared instance; setting bi
     * or si on it alters the default that every caller sees.
     */
    static final SkillInfo DEFAULT_INSTANCE = new SkillInfo();
    
    public static Schema<SkillInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static SkillInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    
    public SkillInfo(){

    }
    
    private BaseSkillInfo bi;
    private ServerSkillInfo si;

    // getters and setters
    
    // bi

    public boolean hasBi()
    {
        return bi != null;
    }

    public BaseSkillInfo getBi()
    {
        // When bi is unset this returns a new BaseSkillInfo that is not stored, so changes to it
        // are lost unless handed to setBi.
        return bi == null ? new BaseSkillInfo() : bi;
    }
    
    public SkillInfo setBi(BaseSkillInfo bi)
    {
        this.bi = bi;
        return this;
    }

    // si

    public boolean hasSi()
    {
        return si != null;
    }

    public ServerSkillInfo getSi()
    {
        return si == null ? new ServerSkillInfo() : si;
    }
    
    public SkillInfo setSi(ServerSkillInfo si)
    {
        this.si = si;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into the fields already present rather than resetting them, using the delimited
        // graph form that writeExternal writes.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<SkillInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public SkillInfo newMessage()
    {
        return new SkillInfo();
    }

    public Class<SkillInfo> typeClass()
    {
        return SkillInfo.class;
    }

    public String messageName()
    {
        return SkillInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SkillInfo.class.getName();
    }

    public boolean isInitialized(SkillInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, SkillInfo message) throws IOException
    {
        // The loop ends only when readFieldNumber returns 0 at the end of the message. A field 10
        // or 20 seen twice merges into the object already held.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                	message.bi = input.mergeObject(message.bi, BaseSkillInfo.getSchema());
                    break;
                case 20:
                	message.si = input.mergeObject(message.si, ServerSkillInfo.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Unset fields are omitted, so a message with only si set writes just field 20 and reads back
     * with hasBi false.
     */
    public void writeTo(Output output, SkillInfo message) throws IOException
    {
        if(message.bi != null)
             output.writeObject(10, message.bi, BaseSkillInfo.getSchema(), false);

        if(message.si != null)
             output.writeObject(20, message.si, ServerSkillInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * The name must be a decimal field number such as "20"; any other text throws
     * NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
