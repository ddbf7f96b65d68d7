/*
 * Holds a list of GeographyInfo records and acts as its own protostuff schema, encoding each
 * non-null record as repeated field 10. mergeFrom reads field numbers until it gets 0, appends
 * each field-10 record and passes any other number to handleUnknownField. readExternal and
 * writeExternal route Java serialization through this same pair of methods in length-delimited
 * graph form.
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

public final class MsgRspGeographyInfoQuery implements Externalizable, Message<MsgRspGeographyInfoQuery>, Schema<MsgRspGeographyInfoQuery>{

	
	public static Schema<MsgRspGeographyInfoQuery> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
	public static MsgRspGeographyInfoQuery getDefaultInstance(){
		return DEFAULT_INSTANCE;
	}
	
	/**
	 * getSchema and getDefaultInstance both return this shared instance, and the schema methods
	 * read and write their message argument, not this instance's list.
	 */
	static final MsgRspGeographyInfoQuery DEFAULT_INSTANCE = new MsgRspGeographyInfoQuery();
	
	    private List<GeographyInfo> infos;
	    
		public MsgRspGeographyInfoQuery(){
			
		}
		
		// infos
		public boolean hasInfos(){
	        return infos != null;
	    }	
	    public List<GeographyInfo> getInfosList(){
	        // An unset list comes back as a new empty list that is not stored, so additions to it
	        // are lost; attach a list with setInfosList.
	        return infos == null ? new ArrayList<GeographyInfo>() : infos;
	    }  
	    public int getInfosCount(){
	        return infos == null ? 0 : infos.size();
	    }
	    public GeographyInfo getInfos(int index){
	        // With the list unset this gives null for any index; otherwise a bad index throws from
	        // List.get.
	        return infos == null ? null : infos.get(index);
	    }
	      
	    public MsgRspGeographyInfoQuery setInfosList(List<GeographyInfo> infos){
	        this.infos = infos;
	        return this;
	    }
		
		
	

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspGeographyInfoQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspGeographyInfoQuery newMessage() {
		return new MsgRspGeographyInfoQuery();
	}

	public Class<MsgRspGeographyInfoQuery> typeClass() {
		return MsgRspGeographyInfoQuery.class;
	}

	public String messageName() {
		return MsgRspGeographyInfoQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspGeographyInfoQuery.class.getName();
	}

	public boolean isInitialized(MsgRspGeographyInfoQuery message) {
		// No field is required, so a message with no list passes this check and writeTo emits
		// nothing for it.
		return true;
	}

	public void mergeFrom(Input input, MsgRspGeographyInfoQuery message)
			throws IOException {
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
            switch(number){
                case 0:
                    return;
                case 10:
    	        	if(message.infos == null){
    	        		message.infos = new ArrayList<GeographyInfo>();
    	        	}           	
                	// Each record becomes a new GeographyInfo appended at the end, so merging into
                	// a message that already holds records adds to them rather than replacing
                	// them.
                	message.infos.add(input.mergeObject(null, GeographyInfo.getSchema()));
                	break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
	}

	public void writeTo(Output output, MsgRspGeographyInfoQuery message)
			throws IOException {
		if(message.infos != null){
            for(GeographyInfo infos : message.infos){
                // Null entries are dropped on write: [a, null, b] goes out as two records and
                // reads back with getInfosCount() of 2.
                if(infos != null){
                    output.writeObject(10, infos, GeographyInfo.getSchema(), true);
                }
            }
        }
        
	}

	public String getFieldName(int number) {
		// The name of a field is its number as text, for example "10", and getFieldNumber parses
		// it back; a name that is not a number throws NumberFormatException.
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
	
}
