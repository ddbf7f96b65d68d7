/*
 * Carries five optional numeric fields, three encoded as unsigned 32-bit and two as unsigned
 * 64-bit, and doubles as its own protostuff schema. Each field is a boxed value in which null
 * means absent: writeTo emits only the non-null fields under numbers 10 through 50, and mergeFrom
 * fills them back by number until it reads 0. The getters turn absent into 0, and the has methods
 * report presence. readExternal and writeExternal carry Java serialization through the same
 * methods in length-delimited graph form.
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

public final class MsgRspHeartbeat implements Externalizable, Message<MsgRspHeartbeat>, Schema<MsgRspHeartbeat>{

	
	public static Schema<MsgRspHeartbeat> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
	public static MsgRspHeartbeat getDefaultInstance(){
		return DEFAULT_INSTANCE;
	}
	
	/**
	 * One instance, shared by every caller of getSchema and getDefaultInstance, serves as both the
	 * default message and the schema.
	 */
	static final MsgRspHeartbeat DEFAULT_INSTANCE = new MsgRspHeartbeat();
	
	    private Integer userVer;
	    private Integer notifyVer;
	    private Long maxIdRealLog;
	    private Long maxIdMessage;
	    private Integer currentTime;
	    
		/**
		 * Externalizable requires this public no-argument constructor, and newMessage calls it to
		 * make empty instances.
		 */
		public MsgRspHeartbeat(){
			
		}
		
		// userVer
		public boolean hasUserVer(){
	        return userVer != null;
	    }	
	    public Integer getUserVer(){
	        // An unset field and one set to 0 both read as 0 here, so use hasUserVer to tell them
	        // apart; the same holds for each getter below.
	        return userVer == null ? 0 : userVer;
	    }  	  	      
	    public MsgRspHeartbeat setUserVer(Integer userVer){
	        this.userVer = userVer;
	        return this;
	    }
		
		
		// notifyVer
		public boolean hasNotifyVer(){
	        return notifyVer != null;
	    }	
	    public Integer getNotifyVer(){
	        return notifyVer == null ? 0 : notifyVer;
	    }  	  	      
	    public MsgRspHeartbeat setNotifyVer(Integer notifyVer){
	        this.notifyVer = notifyVer;
	        return this;
	    }
		
		
		// maxIdRealLog
		public boolean hasMaxIdRealLog(){
	        return maxIdRealLog != null;
	    }	
	    public Long getMaxIdRealLog(){
	        // The conditional mixes an int literal with a Long, so the result is widened to long
	        // and boxed, and an unset field returns 0L.
	        return maxIdRealLog == null ? 0 : maxIdRealLog;
	    }  	  	      
	    public MsgRspHeartbeat setMaxIdRealLog(Long maxIdRealLog){
	        this.maxIdRealLog = maxIdRealLog;
	        return this;
	    }
		
		
		// maxIdMessage
		public boolean hasMaxIdMessage(){
	        return maxIdMessage != null;
	    }	
	    public Long getMaxIdMessage(){
	        return maxIdMessage == null ? 0 : maxIdMessage;
	    }  	  	      
	    public MsgRspHeartbeat setMaxIdMessage(Long maxIdMessage){
	        this.maxIdMessage = maxIdMessage;
	        return this;
	    }
		
		
		// currentTime
		public boolean hasCurrentTime(){
	        return currentTime != null;
	    }	
	    public Integer getCurrentTime(){
	        return currentTime == null ? 0 : currentTime;
	    }  	  	      
	    public MsgRspHeartbeat setCurrentTime(Integer currentTime){
	        this.currentTime = currentTime;
	        return this;
	    }
		
		
	

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspHeartbeat> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspHeartbeat newMessage() {
		return new MsgRspHeartbeat();
	}

	public Class<MsgRspHeartbeat> typeClass() {
		return MsgRspHeartbeat.class;
	}

	public String messageName() {
		return MsgRspHeartbeat.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspHeartbeat.class.getName();
	}

	/**
	 * No field is required, so a heartbeat with every field unset is valid and encodes to an empty
	 * body.
	 */
	public boolean isInitialized(MsgRspHeartbeat message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspHeartbeat message)
			throws IOException {
		// readFieldNumber yields 0 once the message ends, and that is the only way out of the
		// loop.
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
            switch(number){
                case 0:
                    return;
                case 10:
                    // A field number that appears twice overwrites the earlier value, so the last
                    // occurrence wins.
                    message.userVer = input.readUInt32();
                    break;
                case 20:
                    message.notifyVer = input.readUInt32();
                    break;
                case 30:
                    // The two 64-bit fields are read with readUInt64 into a long, while fields 10,
                    // 20 and 50 use readUInt32 into an int.
                    message.maxIdRealLog = input.readUInt64();
                    break;
                case 40:
                    message.maxIdMessage = input.readUInt64();
                    break;
                case 50:
                    message.currentTime = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
	}

	public void writeTo(Output output, MsgRspHeartbeat message)
			throws IOException {
		if(message.userVer != null){
            // The false flag marks a single, non-repeated field; a null field is not written, so
            // it reads back as unset and hasUserVer returns false.
            output.writeUInt32(10, message.userVer, false);
        }
        
        if(message.notifyVer != null){
            output.writeUInt32(20, message.notifyVer, false);
        }
        
        if(message.maxIdRealLog != null){
            output.writeUInt64(30, message.maxIdRealLog, false);
        }
        
        if(message.maxIdMessage != null){
            output.writeUInt64(40, message.maxIdMessage, false);
        }
        
        if(message.currentTime != null){
            output.writeUInt32(50, message.currentTime, false);
        }
        
	}

	public String getFieldName(int number) {
		// Field names are the field numbers as text, so getFieldName(30) returns "30";
		// getFieldNumber reverses this and throws NumberFormatException on a non-numeric name.
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
	
}
