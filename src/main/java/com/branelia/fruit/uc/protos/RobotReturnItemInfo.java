/*
 * Carries two optional numbers, an item id and a count, and acts as its own protostuff schema. A
 * field left null is not written and is not reported by its has* method, while the getters turn
 * null into 0. mergeFrom reads field 10 as unsigned and field 20 as signed 32-bit, matching the
 * writers in writeTo, so both sides must change together if a wire type changes.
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

public final class RobotReturnItemInfo implements Externalizable, Message<RobotReturnItemInfo>, Schema<RobotReturnItemInfo>{

	
	public static Schema<RobotReturnItemInfo> getSchema()
	{
        return DEFAULT_INSTANCE;
    }

    public static RobotReturnItemInfo getDefaultInstance()
	{
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared schema instance, also returned by getDefaultInstance, so setters called on it affect
     * every user of it.
     */
    static final RobotReturnItemInfo DEFAULT_INSTANCE = new RobotReturnItemInfo();

    	private Integer itemid;
	private Integer count;
	
	    
    public RobotReturnItemInfo()
	{
        
    }
    
	public boolean hasItemid(){
         return itemid != null;
    }
    
	
	public Integer getItemid(){
		        // Unset reads as 0, so use hasItemid to tell that from an explicit 0: setItemid(0)
		        // gives hasItemid true and getItemid 0.
		        return itemid == null ? 0 : itemid.intValue();
    }

	
	public RobotReturnItemInfo setItemid(Integer itemid){
		    this.itemid = itemid;
		    return this;
	}
	
	public boolean hasCount(){
         return count != null;
    }
    
	
	public Integer getCount(){
		        return count == null ? 0 : count.intValue();
    }

	
	public RobotReturnItemInfo setCount(Integer count){
		    this.count = count;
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

	public Schema<RobotReturnItemInfo> cachedSchema()
	{
	    return DEFAULT_INSTANCE;
	}

	// schema methods

	public RobotReturnItemInfo newMessage()
	{
	    return new RobotReturnItemInfo();
	}

	public Class<RobotReturnItemInfo> typeClass()
	{
	    return RobotReturnItemInfo.class;
	}

	public String messageName()
	{
	    return RobotReturnItemInfo.class.getSimpleName();
	}

	public String messageFullName()
	{
	    return RobotReturnItemInfo.class.getName();
	}

	public boolean isInitialized(RobotReturnItemInfo message)
	{
	    // No field is required, so a message with neither field set still counts as complete.
	    return true;
	}

	public void mergeFrom(Input input, RobotReturnItemInfo message) throws IOException
	{
	    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
	    {
	        switch(number)
	        {
	            case 0:
	                return;
	            case 10:
	        		        		message.itemid = input.readUInt32();
		                break;
	            case 20:
	        		        		message.count = input.readInt32();
		                break;
	            default:
	                // Any other field number, such as 30, is handed to the input's
	                // handleUnknownField and is not stored on the message.
	                input.handleUnknownField(number, this);
	        }
	    }
	} 

	
	public void writeTo(Output output, RobotReturnItemInfo message) throws IOException
	{
		
		// Null fields are skipped entirely, so a round trip keeps the set-versus-unset state that
		// the has* methods report.
		if(message.itemid != null)
	            output.writeUInt32(10, message.itemid, false);
		
			
		if(message.count != null)
	            output.writeInt32(20, message.count, false);
		
			
		}

	public String getFieldName(int number)
	{
	    // Field names are just the numbers as text: 10 maps to "10" and getFieldNumber("20") gives
	    // 20, while a non-numeric name makes parseInt throw NumberFormatException.
	    return Integer.toString(number);
	}

	public int getFieldNumber(String name)
	{
	    return Integer.parseInt(name);
	}
	
}
