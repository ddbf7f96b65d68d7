/*
 * Holds a list of FiefRankInfo entries and an optional total, and acts as its own protostuff
 * schema, so one class both carries and encodes the data. writeTo emits each non-null entry under
 * field 10 and the total under field 20. mergeFrom reads field numbers until it gets 0, appends
 * entries, keeps the last total and passes any other number to handleUnknownField. readExternal
 * and writeExternal send Java serialization through the same two methods in length-delimited graph
 * form.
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

public final class MsgRspFiefRankInfo implements Externalizable, Message<MsgRspFiefRankInfo>, Schema<MsgRspFiefRankInfo>{

	
	public static Schema<MsgRspFiefRankInfo> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
	public static MsgRspFiefRankInfo getDefaultInstance(){
		return DEFAULT_INSTANCE;
	}
	
	/**
	 * getSchema and getDefaultInstance both return this one shared instance, and every schema
	 * method works on its message argument rather than on this object's fields.
	 */
	static final MsgRspFiefRankInfo DEFAULT_INSTANCE = new MsgRspFiefRankInfo();
	
	    private List<FiefRankInfo> infos;
	    private Integer total;
	    
		/**
		 * Externalizable needs this public no-argument constructor to make an empty instance
		 * before it calls readExternal, and newMessage uses it too.
		 */
		public MsgRspFiefRankInfo(){
			
		}
		
		// infos
		public boolean hasInfos(){
	        return infos != null;
	    }	
	    public List<FiefRankInfo> getInfosList(){
	        // When the field is unset, a fresh empty list is returned but not stored, so anything
	        // added to it never reaches the message; setInfosList attaches a list.
	        return infos == null ? new ArrayList<FiefRankInfo>() : infos;
	    }  
	    public int getInfosCount(){
	        return infos == null ? 0 : infos.size();
	    }
	    public FiefRankInfo getInfos(int index){
	        // With no list this returns null for any index; with a list, an index out of range
	        // throws from List.get.
	        return infos == null ? null : infos.get(index);
	    }
	      
	    public MsgRspFiefRankInfo setInfosList(List<FiefRankInfo> infos){
	        this.infos = infos;
	        return this;
	    }
		
		
		// total
		public boolean hasTotal(){
	        return total != null;
	    }	
	    public Integer getTotal(){
	        // An unset total reads as 0 here, so only hasTotal tells an unset total from an
	        // explicit 0.
	        return total == null ? 0 : total;
	    }  	  	      
	    public MsgRspFiefRankInfo setTotal(Integer total){
	        this.total = total;
	        return this;
	    }
		
	

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspFiefRankInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspFiefRankInfo newMessage() {
		return new MsgRspFiefRankInfo();
	}

	public Class<MsgRspFiefRankInfo> typeClass() {
		return MsgRspFiefRankInfo.class;
	}

	public String messageName() {
		return MsgRspFiefRankInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspFiefRankInfo.class.getName();
	}

	public boolean isInitialized(MsgRspFiefRankInfo message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspFiefRankInfo message)
			throws IOException {
		// readFieldNumber returns 0 at the end of the message, and case 0 ends the loop there.
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
            switch(number){
                case 0:
                    return;
                case 10:
    	        	if(message.infos == null){
    	        		message.infos = new ArrayList<FiefRankInfo>();
    	        	}           	
                	// Each field-10 record builds a new FiefRankInfo and appends it, so merging
                	// into a message that already holds two entries and reading three more leaves
                	// five.
                	message.infos.add(input.mergeObject(null, FiefRankInfo.getSchema()));
                	break;
                case 20:
                    message.total = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
	}

	public void writeTo(Output output, MsgRspFiefRankInfo message)
			throws IOException {
		if(message.infos != null){
            for(FiefRankInfo infos : message.infos){
                // Null elements are skipped, so a list [a, null, b] is written as two records and
                // reads back with a count of 2.
                if(infos != null){
                    output.writeObject(10, infos, FiefRankInfo.getSchema(), true);
                }
            }
        }
        
        if(message.total != null){
            output.writeUInt32(20, message.total, false);
        }
        
	}

	public String getFieldName(int number) {
		// Field names are just the decimal field numbers: getFieldName(20) gives "20" and
		// getFieldNumber("20") gives 20, while a non-numeric name makes Integer.parseInt throw
		// NumberFormatException.
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
	
}
