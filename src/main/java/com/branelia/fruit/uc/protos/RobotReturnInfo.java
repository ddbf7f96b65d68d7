/*
 * Holds a repeated list of RobotReturnItemInfo entries and acts as its own protostuff schema, so
 * one class both carries the data and encodes it. Decoding walks field numbers through mergeFrom
 * and appends one item for each field 10. Encoding goes through writeTo and emits every non-null
 * item under field 10. Java serialization routes through the same two methods via GraphIOUtil.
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
import java.util.ArrayList;
import java.util.List;

public final class RobotReturnInfo implements Externalizable, Message<RobotReturnInfo>, Schema<RobotReturnInfo>{

	
	public static Schema<RobotReturnInfo> getSchema()
	{
        return DEFAULT_INSTANCE;
    }

    public static RobotReturnInfo getDefaultInstance()
	{
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance returned by getSchema, getDefaultInstance and cachedSchema; setting a list
     * on it changes the object seen by every caller of those methods.
     */
    static final RobotReturnInfo DEFAULT_INSTANCE = new RobotReturnInfo();

    	/**
    	 * Stays null until it is set or until mergeFrom reads a first field 10; hasInfos tells
    	 * that state apart from an empty list.
    	 */
    	private List<RobotReturnItemInfo> infos;
	
	    
    public RobotReturnInfo()
	{
        
    }
    
	public boolean hasInfos(){
         return infos != null;
    }
    
	
	public List<RobotReturnItemInfo> getInfosList(){
		        // When unset, returns a fresh empty list that is not stored, so adding to it
		        // leaves the message unchanged.
		        return infos == null ? new ArrayList<RobotReturnItemInfo>() : infos;
    }
	
		public int getInfosCount(){
	    	return infos == null ? 0 : infos.size();
    }
	
	public RobotReturnItemInfo getInfos(int index){
	    	// Returns null whenever no list is set, whatever the index; otherwise List.get applies
	    	// its usual bounds check.
	    	return infos == null ? null : infos.get(index);
   	}
	
	
	public RobotReturnInfo setInfosList(List<RobotReturnItemInfo> infos){
		    this.infos = infos;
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

	public Schema<RobotReturnInfo> cachedSchema()
	{
	    return DEFAULT_INSTANCE;
	}

	// schema methods

	public RobotReturnInfo newMessage()
	{
	    return new RobotReturnInfo();
	}

	public Class<RobotReturnInfo> typeClass()
	{
	    return RobotReturnInfo.class;
	}

	public String messageName()
	{
	    return RobotReturnInfo.class.getSimpleName();
	}

	public String messageFullName()
	{
	    return RobotReturnInfo.class.getName();
	}

	public boolean isInitialized(RobotReturnInfo message)
	{
	    return true;
	}

	public void mergeFrom(Input input, RobotReturnInfo message) throws IOException
	{
	    // readFieldNumber yields 0 at the end of the message, and that is the normal way out of
	    // this loop.
	    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
	    {
	        switch(number)
	        {
	            case 0:
	                return;
	            case 10:
	        		if(message.infos == null)
	            	message.infos = new ArrayList<RobotReturnItemInfo>();
	        	// Passing null makes each occurrence of field 10 decode into a new item, appended
	        	// in stream order.
	        	message.infos.add(input.mergeObject(null, RobotReturnItemInfo.getSchema()));
		                break;
	            default:
	                input.handleUnknownField(number, this);
	        }
	    }
	} 

	
	public void writeTo(Output output, RobotReturnInfo message) throws IOException
	{
		
		if(message.infos != null)
	    	for(RobotReturnItemInfo infos : message.infos)
	    {
		  // Null entries in the list are skipped, so they do not come back after a round trip.
		  if(infos != null)
	             output.writeObject(10, infos,  RobotReturnItemInfo.getSchema(), true);
	    }
		
			
		}

	public String getFieldName(int number)
	{
	    return Integer.toString(number);
	}

	public int getFieldNumber(String name)
	{
	    return Integer.parseInt(name);
	}
	
}
