/*
 * Holds one medal record as a protostuff message that is its own schema, with DEFAULT_INSTANCE
 * returned by getSchema and cachedSchema. Its four fields are nullable: has* reports presence and
 * get* returns 0 for an absent value. writeTo emits only set fields: id as uint64 at 10, and
 * medalid, time and state as uint32 at 20, 30 and 40. mergeFrom reads until field number 0,
 * replacing values and passing other numbers to the input's unknown-field handler.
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

public final class BaseMedalInfo implements Externalizable, Message<BaseMedalInfo>, Schema<BaseMedalInfo>
{

    public static Schema<BaseMedalInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseMedalInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared schema instance; mergeFrom and writeTo use only the fields of the message argument.
     */
    static final BaseMedalInfo DEFAULT_INSTANCE = new BaseMedalInfo();

    
    /**
     * Read as uint32, so values above Integer.MAX_VALUE come back negative in Java.
     */
    private Integer medalid;
    private Integer time;
    private Integer state;
    
    /**
     * uint64 on the wire; null means absent and is not written.
     */
    private Long id;


    public BaseMedalInfo()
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
        return id == null ? ((long) 0) : id;
    }

    public BaseMedalInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    // medalid

    public boolean hasMedalid()
    {
        return medalid != null;
    }

    public Integer getMedalid()
    {
        return medalid == null ? 0 : medalid;
    }

    public BaseMedalInfo setMedalid(Integer medalid)
    {
        this.medalid = medalid;
        return this;
    }
    
    public boolean hasTime()
    {
        return time != null;
    }
    
    public Integer getTime()
    {
        return time == null ? 0 : time;
    }

    public BaseMedalInfo setTime(Integer time)
    {
        this.time = time;
        return this;
    }
    
    public boolean hasState() {
    	return state != null;
    }
    
    public Integer getState() {
    	return state == null ? 0 : state;
    }
    
    public BaseMedalInfo setState(Integer state) {
    	this.state = state;
    	return this;
    }
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-delimited message into this instance, reusing this object as the schema;
        // fields present in the stream overwrite current ones.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseMedalInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public BaseMedalInfo newMessage()
    {
        return new BaseMedalInfo();
    }

    public Class<BaseMedalInfo> typeClass()
    {
        return BaseMedalInfo.class;
    }

    public String messageName()
    {
        return BaseMedalInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseMedalInfo.class.getName();
    }

    public boolean isInitialized(BaseMedalInfo message)
    {
        // No required fields exist, so every message counts as complete.
        return true;
    }

    public void mergeFrom(Input input, BaseMedalInfo message) throws IOException
    {
        // The loop ends only through case 0, which marks the end of this message's fields.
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
                    message.medalid = input.readUInt32();
                    break;
                case 30:
                    message.time = input.readUInt32();
                    break;
                case 40:
                	message.state = input.readUInt32();
                	break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseMedalInfo message) throws IOException
    {
        // Fields are written in ascending number order, and null ones are left out entirely.
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.medalid != null)
            output.writeUInt32(20, message.medalid, false);
        
        if (message.time != null)
        	output.writeUInt32(30, message.time, false);
        
        if (message.state != null)
        	output.writeUInt32(40, message.state, false);
    }


    public String getFieldName(int number)
    {
        // Names are the decimal field numbers; getFieldNumber throws NumberFormatException for
        // non-numeric names.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
