/*
 * Holds one meeting record as a protostuff message that doubles as its own schema:
 * DEFAULT_INSTANCE is returned by getSchema and cachedSchema, and the schema methods touch only
 * the message passed to them. Nine nullable fields each have has/get/set accessors; get returns 0
 * when a field is absent, and set returns this for chaining. writeTo emits the non-null fields by
 * number, including 75 between 70 and 80, and mergeFrom reads them back until field number 0, so
 * both tables must use the same numbers and types. readExternal and writeExternal reuse that pair
 * through GraphIOUtil.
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

public final class BaseMeetInfo implements Externalizable, Message<BaseMeetInfo>, Schema<BaseMeetInfo>
{

    public static Schema<BaseMeetInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseMeetInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared schema instance; mergeFrom and writeTo change or read it only when it is passed as
     * the message.
     */
    static final BaseMeetInfo DEFAULT_INSTANCE = new BaseMeetInfo();
    
    /**
     * Integer fields are uint32 on the wire; values above Integer.MAX_VALUE come back negative in
     * Java.
     */
    private Integer time;
    private Integer active;
    private Integer passive;
    
    /**
     * Long fields (id, activePos, passivePos) are uint64 on the wire, so values of 2^63 and up
     * read as negative.
     */
    private Long id;
    
    
    private Integer passiveSex;
    private Long activePos;
    private Long passivePos;
    private Integer passiveMeetType;
    private Integer count;
    
    
    public BaseMeetInfo()
    {
        
    }

    // getters and setters

    // id
    public boolean hasId()
    {
        // Lets callers tell an absent id from a stored 0, which getId returns alike.
        return id != null;
    }

    public Long getId()
    {
        return id == null ? ((long) 0) : id;
    }

    public BaseMeetInfo setId(Long id)
    {
        this.id = id;
        return this;
    }// end id
    
    
    
    public boolean hasTime()
    {
        return time != null;
    }
    
    public Integer getTime()
    {
        return time == null ? 0 : time;
    }

    public BaseMeetInfo setTime(Integer time)
    {
        // Setting null clears the field, so writeTo omits it.
        this.time = time;
        return this;
    }
    
    
    
    public boolean hasActive()
    {
        return active != null;
    }
    
    public Integer getActive()
    {
        return active == null ? 0 : active;
    }

    public BaseMeetInfo setActive(Integer active)
    {
        this.active = active;
        return this;
    }
    
    
    public boolean hasPassive()
    {
        return passive != null;
    }
    
    public Integer getPassive()
    {
        return passive == null ? 0 : passive;
    }

    public BaseMeetInfo setPassive(Integer passive)
    {
        this.passive = passive;
        return this;
    }// end passive
    
    
    
   
    
    
    
    
    public boolean hasPassiveSex() {
    	return passiveSex != null;
    }
    
    public Integer getPassiveSex() {
    	return passiveSex == null ? 0 : passiveSex;
    }
    
    public BaseMeetInfo setPassiveSex(Integer passiveSex) {
    	this.passiveSex = passiveSex;
		return this;
    }//end passiveSex
    
    
    
    public boolean hasActivePos() {
    	return activePos != null;
    }
    
    public Long getActivePos() {
    	return activePos == null ? ((long)0) : activePos;
    }
    
    public BaseMeetInfo setActivePos(Long activePos) {
    	this.activePos = activePos;
		return this;
    }//end activePos
    
    
    
    public boolean hasPassivePos() {
    	return passivePos != null;
    }
    
    public Long getPassivePos() {
    	return passivePos == null ? ((long)0) : passivePos;
    }
    
    public BaseMeetInfo setPassivePos(Long passivePos) {
    	this.passivePos = passivePos;
		return this;
    }//end passivePos

    
    
    public boolean hasPassiveMeetType() {
    	return passiveMeetType != null;
    }
    
    public Integer getPassiveMeetType() {
    	return passiveMeetType == null ? 0 : passiveMeetType;
    }
    
    public BaseMeetInfo setPassiveMeetType(Integer passiveMeetType) {
    	this.passiveMeetType = passiveMeetType;
		return this;
    }//end passiveMeetType 
    
    
    
   
    
    
    
    
    public boolean hasCount() {
    	return count != null;
    }
    
    public Integer getCount() {
    	return count == null ? 0 : count;
    }
    
    public BaseMeetInfo setCount(Integer count) {
    	this.count = count;
		return this;
    }//end count 
    
    
    

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited message into this instance, with this object as schema; fields
        // present in the stream overwrite current values, and fields absent from it are kept.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes this instance length-prefixed via writeTo, the format readExternal expects.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseMeetInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public BaseMeetInfo newMessage()
    {
        return new BaseMeetInfo();
    }

    public Class<BaseMeetInfo> typeClass()
    {
        return BaseMeetInfo.class;
    }

    public String messageName()
    {
        return BaseMeetInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseMeetInfo.class.getName();
    }

    public boolean isInitialized(BaseMeetInfo message)
    {
        // No required fields are enforced; an empty message is accepted.
        return true;
    }

    public void mergeFrom(Input input, BaseMeetInfo message) throws IOException
    {
        // readFieldNumber gives 0 at the end of this message, which returns through case 0; each
        // other number sets one field or is handed to handleUnknownField.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // A number that repeats keeps its last value.
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.time = input.readUInt32();
                    break;
                case 30:
                    message.active = input.readUInt32();
                    break;
                case 40:
                    message.passive = input.readUInt32();
                    break;
                case 50:
                    message.passiveSex = input.readUInt32();
                    break;
                case 60:
                    message.activePos = input.readUInt64();
                    break;
                case 70:
                    message.passivePos = input.readUInt64();
                    break;
                case 75:
                    // Field 75 sits between 70 and 80 in number order; writeTo uses the same
                    // number, and changing one side alone would send the value to
                    // handleUnknownField on read.
                    message.passiveMeetType = input.readUInt32();
                    break;
                case 80:
                    message.count = input.readUInt32();
                    break;
                default:
                    // Numbers not listed, such as 90, are passed to the input's unknown-field
                    // handler rather than stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseMeetInfo message) throws IOException
    {
        // Null fields produce no bytes, so a reader sees them as absent and get* yields 0.
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.time != null)
            output.writeUInt32(20, message.time, false);
        
        if(message.active != null)
        	output.writeUInt32(30, message.active, false);
        
        if(message.passive != null)
        	output.writeUInt32(40, message.passive, false);
        
        if(message.passiveSex != null) {
        	output.writeUInt32(50, message.passiveSex, false);
        }
        
        if(message.activePos != null) {
        	output.writeUInt64(60, message.activePos, false);
        }
        
        if(message.passivePos != null) {
        	output.writeUInt64(70, message.passivePos, false);
        }
        
        if (message.passiveMeetType != null) {
        	output.writeUInt32(75, message.passiveMeetType, false);
        }
        
        if (message.count != null) {
        	output.writeUInt32(80, message.count, false);
        }
    }


    public String getFieldName(int number)
    {
        // Names are the decimal field numbers, e.g. 75 maps to "75"; getFieldNumber parses them
        // back and throws NumberFormatException for other text.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
