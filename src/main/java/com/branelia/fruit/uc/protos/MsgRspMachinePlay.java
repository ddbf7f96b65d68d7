/*
 * Holds eight optional fields, a list of integers, a nested ReturnInfo, a list of BuildingInfo, a
 * nested ManorInfo and four unsigned counters, and serves as its own protostuff schema. writeTo
 * emits non-null fields in number order from 10 to 80 and writes each list as one record per
 * non-null element. mergeFrom reads numbers until it gets 0: it appends list elements, merges
 * nested messages into any that are already present and overwrites scalars. The getters turn
 * absent values into empty lists, new objects or 0. readExternal and writeExternal route Java
 * serialization through these same schema methods.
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

public final class MsgRspMachinePlay implements Externalizable, Message<MsgRspMachinePlay>, Schema<MsgRspMachinePlay>{

	
	public static Schema<MsgRspMachinePlay> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
	public static MsgRspMachinePlay getDefaultInstance(){
		return DEFAULT_INSTANCE;
	}
	
	/**
	 * This shared instance is returned by both getSchema and getDefaultInstance; the schema
	 * methods act on the message passed to them.
	 */
	static final MsgRspMachinePlay DEFAULT_INSTANCE = new MsgRspMachinePlay();
	
	    private List<Integer> wheels;
	    private ReturnInfo ri;
	    private List<BuildingInfo> bis;
	    private ManorInfo mi;
	    private Integer isOnList;
	    private Integer freeResetTime;
	    private Integer freeTimes;
	    private Integer remainTimes;
	    
		/**
		 * The public no-argument constructor is needed by Externalizable before readExternal runs,
		 * and by newMessage.
		 */
		public MsgRspMachinePlay(){
			
		}
		
		// wheels
		public boolean hasWheels(){
	        return wheels != null;
	    }	
	    public List<Integer> getWheelsList(){
	        // An unset list is returned as a new empty list that is not stored, so adding to it
	        // does not change the message; the same applies to getBisList.
	        return wheels == null ? new ArrayList<Integer>() : wheels;
	    }  
	    public int getWheelsCount(){
	        return wheels == null ? 0 : wheels.size();
	    }
	    public Integer getWheels(int index){
	        // Returns null for any index while the list is unset; once a list is set, an
	        // out-of-range index throws from List.get.
	        return wheels == null ? null : wheels.get(index);
	    }
	      
	    public MsgRspMachinePlay setWheelsList(List<Integer> wheels){
	        this.wheels = wheels;
	        return this;
	    }
		
		
		// ri
		public boolean hasRi(){
	        return ri != null;
	    }	
	    public ReturnInfo getRi(){
	        // When ri is unset, a new empty ReturnInfo is returned but not kept, so changes to it
	        // never reach the message and hasRi stays false; call setRi to attach one.
	        return ri == null ? new ReturnInfo() : ri;
	    }  	  	      
	    public MsgRspMachinePlay setRi(ReturnInfo ri){
	        this.ri = ri;
	        return this;
	    }
		
		
		// bis
		public boolean hasBis(){
	        return bis != null;
	    }	
	    public List<BuildingInfo> getBisList(){
	        return bis == null ? new ArrayList<BuildingInfo>() : bis;
	    }  
	    public int getBisCount(){
	        return bis == null ? 0 : bis.size();
	    }
	    public BuildingInfo getBis(int index){
	        return bis == null ? null : bis.get(index);
	    }
	      
	    public MsgRspMachinePlay setBisList(List<BuildingInfo> bis){
	        this.bis = bis;
	        return this;
	    }
		
		
		// mi
		public boolean hasMi(){
	        return mi != null;
	    }	
	    public ManorInfo getMi(){
	        // As with getRi, an unset mi yields a throwaway ManorInfo; setMi is the way to attach
	        // one.
	        return mi == null ? new ManorInfo() : mi;
	    }  	  	      
	    public MsgRspMachinePlay setMi(ManorInfo mi){
	        this.mi = mi;
	        return this;
	    }
		
		
		// isOnList
		public boolean hasIsOnList(){
	        return isOnList != null;
	    }	
	    public Integer getIsOnList(){
	        // Unset reads as 0, so only hasIsOnList separates an unset value from a 0 that was
	        // sent.
	        return isOnList == null ? 0 : isOnList;
	    }  	  	      
	    public MsgRspMachinePlay setIsOnList(Integer isOnList){
	        this.isOnList = isOnList;
	        return this;
	    }
		
		
		// freeResetTime
		public boolean hasFreeResetTime(){
	        return freeResetTime != null;
	    }	
	    public Integer getFreeResetTime(){
	        return freeResetTime == null ? 0 : freeResetTime;
	    }  	  	      
	    public MsgRspMachinePlay setFreeResetTime(Integer freeResetTime){
	        this.freeResetTime = freeResetTime;
	        return this;
	    }
		
		
		// freeTimes
		public boolean hasFreeTimes(){
	        return freeTimes != null;
	    }	
	    public Integer getFreeTimes(){
	        return freeTimes == null ? 0 : freeTimes;
	    }  	  	      
	    public MsgRspMachinePlay setFreeTimes(Integer freeTimes){
	        this.freeTimes = freeTimes;
	        return this;
	    }
		
		
		// remainTimes
		public boolean hasRemainTimes(){
	        return remainTimes != null;
	    }	
	    public Integer getRemainTimes(){
	        return remainTimes == null ? 0 : remainTimes;
	    }  	  	      
	    public MsgRspMachinePlay setRemainTimes(Integer remainTimes){
	        this.remainTimes = remainTimes;
	        return this;
	    }
		
		
	

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspMachinePlay> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspMachinePlay newMessage() {
		return new MsgRspMachinePlay();
	}

	public Class<MsgRspMachinePlay> typeClass() {
		return MsgRspMachinePlay.class;
	}

	public String messageName() {
		return MsgRspMachinePlay.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspMachinePlay.class.getName();
	}

	public boolean isInitialized(MsgRspMachinePlay message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspMachinePlay message)
			throws IOException {
		// readFieldNumber returns 0 at the end of the message, which leaves the loop through case
		// 0.
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
            switch(number){
                case 0:
                    return;
                case 10:
    	        	if(message.wheels == null){
    	        		message.wheels = new ArrayList<Integer>();
    	        	}           	
                	// Each field-10 record holds one integer and is appended, so the list keeps
                	// the written order: records 3, 7, 3 give a list of three values.
                	message.wheels.add(input.readUInt32());
                	break;
                case 20:
                    // Passing the current ri merges a later field-20 record into the existing
                    // object, and fields the new bytes leave out keep their earlier values; when
                    // ri is null, mergeObject makes a new ReturnInfo.
                    message.ri = input.mergeObject(message.ri, ReturnInfo.getSchema());
                    break;
                case 30:
    	        	if(message.bis == null){
    	        		message.bis = new ArrayList<BuildingInfo>();
    	        	}           	
                	// Passing null makes a new BuildingInfo for every record, unlike ri and mi, so
                	// each record becomes its own list element.
                	message.bis.add(input.mergeObject(null, BuildingInfo.getSchema()));
                	break;
                case 40:
                    // As with ri, an existing ManorInfo is updated in place and not replaced.
                    message.mi = input.mergeObject(message.mi, ManorInfo.getSchema());
                    break;
                case 50:
                    message.isOnList = input.readUInt32();
                    break;
                case 60:
                    message.freeResetTime = input.readUInt32();
                    break;
                case 70:
                    message.freeTimes = input.readUInt32();
                    break;
                case 80:
                    // Scalar fields are overwritten, so if a number appears twice, the last record
                    // wins.
                    message.remainTimes = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
	}

	public void writeTo(Output output, MsgRspMachinePlay message)
			throws IOException {
		if(message.wheels != null){
            for(Integer wheels : message.wheels){
                // Null elements are skipped: wheels [4, null, 9] is written as two records and
                // reads back as [4, 9].
                if(wheels != null){
                    output.writeUInt32(10, wheels, true);
                }
            }
        }
        
        if(message.ri != null){
            // false marks ri as a single field, while the list elements use true to mark repeated
            // records.
            output.writeObject(20, message.ri, ReturnInfo.getSchema(), false);
        }
        
        if(message.bis != null){
            for(BuildingInfo bis : message.bis){
                if(bis != null){
                    output.writeObject(30, bis, BuildingInfo.getSchema(), true);
                }
            }
        }
        
        if(message.mi != null){
            output.writeObject(40, message.mi, ManorInfo.getSchema(), false);
        }
        
        // The four counters are written only when set, so an unset counter stays unset after a
        // round trip and its getter returns 0.
        if(message.isOnList != null){
            output.writeUInt32(50, message.isOnList, false);
        }
        
        if(message.freeResetTime != null){
            output.writeUInt32(60, message.freeResetTime, false);
        }
        
        if(message.freeTimes != null){
            output.writeUInt32(70, message.freeTimes, false);
        }
        
        if(message.remainTimes != null){
            output.writeUInt32(80, message.remainTimes, false);
        }
        
	}

	public String getFieldName(int number) {
		// A field's name is its number in decimal, for example "80"; getFieldNumber parses it back
		// and throws NumberFormatException on any other text.
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
	
}
