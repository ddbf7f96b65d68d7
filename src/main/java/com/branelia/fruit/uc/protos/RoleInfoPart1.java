/*
 * Carries two optional unsigned 32-bit numbers and an optional string, and doubles as its own
 * protostuff schema. Setters store the boxed value as given, with null meaning unset. writeTo
 * emits only set fields, under numbers 10, 20 and 100, and mergeFrom assigns them back by the same
 * numbers. Getters hide an unset field behind 0 or an empty string, so callers that need the
 * distinction use the has* methods.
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

public final class RoleInfoPart1 implements Externalizable, Message<RoleInfoPart1>, Schema<RoleInfoPart1>{

	
	public static Schema<RoleInfoPart1> getSchema()
	{
        return DEFAULT_INSTANCE;
    }

    public static RoleInfoPart1 getDefaultInstance()
	{
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance returned by getSchema, getDefaultInstance and cachedSchema, so it should not
     * be used to hold data.
     */
    static final RoleInfoPart1 DEFAULT_INSTANCE = new RoleInfoPart1();

    	/**
    	 * All three fields stay null until they are set or read, and writeTo checks for null to
    	 * decide whether to emit each one.
    	 */
    	private Integer scoreTime;
	private Integer lastLoginTime;
	private String extend;
	
	    
    public RoleInfoPart1()
	{
        
    }
    
	public boolean hasScoreTime(){
         return scoreTime != null;
    }
    
	
	public Integer getScoreTime(){
		        return scoreTime == null ? 0 : scoreTime.intValue();
    }

	
	public RoleInfoPart1 setScoreTime(Integer scoreTime){
		    this.scoreTime = scoreTime;
		    return this;
	}
	
	public boolean hasLastLoginTime(){
         return lastLoginTime != null;
    }
    
	
	public Integer getLastLoginTime(){
		        return lastLoginTime == null ? 0 : lastLoginTime.intValue();
    }

	
	public RoleInfoPart1 setLastLoginTime(Integer lastLoginTime){
		    this.lastLoginTime = lastLoginTime;
		    return this;
	}
	
	public boolean hasExtend(){
         return extend != null;
    }
    
	
	public String getExtend(){
		        // Unset reads as an empty string, so hasExtend is the only way to tell unset from
		        // an explicitly empty value, and only the explicit empty string is written.
		        return extend == null ? "" : extend;
    }

	
	public RoleInfoPart1 setExtend(String extend){
		    this.extend = extend;
		    return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException
	{
	    // Reads a length-delimited protostuff message from the stream and merges it into this
	    // object, which also serves as the schema.
	    GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
	    GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<RoleInfoPart1> cachedSchema()
	{
	    return DEFAULT_INSTANCE;
	}

	// schema methods

	public RoleInfoPart1 newMessage()
	{
	    return new RoleInfoPart1();
	}

	public Class<RoleInfoPart1> typeClass()
	{
	    return RoleInfoPart1.class;
	}

	public String messageName()
	{
	    return RoleInfoPart1.class.getSimpleName();
	}

	public String messageFullName()
	{
	    return RoleInfoPart1.class.getName();
	}

	public boolean isInitialized(RoleInfoPart1 message)
	{
	    return true;
	}

	public void mergeFrom(Input input, RoleInfoPart1 message) throws IOException
	{
	    // Fields may arrive in any order and may repeat; each scalar case simply assigns, so the
	    // last occurrence of a number wins.
	    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
	    {
	        switch(number)
	        {
	            case 0:
	                return;
	            case 10:
	        		        		// Unsigned on the wire but held in a signed Integer; writeTo
	        		        		// uses writeUInt32 for the same field, so the value is encoded
	        		        		// and decoded with the same method.
	        		        		message.scoreTime = input.readUInt32();
		                break;
	            case 20:
	        		        		message.lastLoginTime = input.readUInt32();
		                break;
	            case 100:
	        		        		message.extend = input.readString();
		                break;
	            default:
	                input.handleUnknownField(number, this);
	        }
	    }
	} 

	
	public void writeTo(Output output, RoleInfoPart1 message) throws IOException
	{
		
		if(message.scoreTime != null)
	            output.writeUInt32(10, message.scoreTime, false);
		
			
		if(message.lastLoginTime != null)
	            output.writeUInt32(20, message.lastLoginTime, false);
		
			
		if(message.extend != null)
	            output.writeString(100, message.extend, false);
		
			
		}

	public String getFieldName(int number)
	{
	    // Names are the field numbers as text, so getFieldName(20) gives "20" and
	    // getFieldNumber("100") gives 100.
	    return Integer.toString(number);
	}

	public int getFieldNumber(String name)
	{
	    return Integer.parseInt(name);
	}
	
}
