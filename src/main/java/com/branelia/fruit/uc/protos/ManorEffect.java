/*
 * Holds an optional id and value pair and is its own protostuff schema through the shared
 * DEFAULT_INSTANCE. The schema writes set fields under tags 10 and 20 and reads them back in
 * mergeFrom until tag 0. Unset fields stay null; their getters return 0, and the has* methods tell
 * the two cases apart.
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

public final class ManorEffect
implements Externalizable, Message<ManorEffect>, Schema<ManorEffect> {
	
	public static Schema<ManorEffect> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
	public static ManorEffect getDefaultInstance(){
		return DEFAULT_INSTANCE;
	}
	
	static final ManorEffect DEFAULT_INSTANCE = new ManorEffect();
	
    private Integer id;
    private Integer value;
    
    
    public ManorEffect(){
    	
    }
    
    // id
    
    public boolean hasId() {
    	return this.id != null;
    }
    
    public Integer getId(){
    	// Returns 0 when unset, so getId alone cannot separate an unset id from one set to 0.
    	return this.id == null ? 0 : this.id;
    }
    
    public ManorEffect setId(Integer id) {
        this.id = id;
        return this;
    }
    
    // value
    
    public boolean hasValue() {
    	return this.value != null;
    }
    
    public Integer getValue(){
    	return this.value == null ? 0 : this.value;
    }
    
    public ManorEffect setValue(Integer value) {
        this.value = value;
        return this;
    }
    
    
    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException{
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException{
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    
    // message method
    
    public Schema<ManorEffect> cachedSchema(){
    	return DEFAULT_INSTANCE;
    }
    
    // schema methods
    
    public ManorEffect newMessage(){
    	return new ManorEffect();
    }
    
    public Class<ManorEffect> typeClass(){
    	return ManorEffect.class;
    }
    
    public String messageName(){
    	return ManorEffect.class.getSimpleName();
    }
    
    public String messageFullName(){
    	return ManorEffect.class.getName();
    }
    
    public boolean isInitialized(ManorEffect message){
    	return true;
    }
    
    public void mergeFrom(Input input, ManorEffect message) throws IOException{
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
            switch(number){
                case 0:
                    return;
                case 10:
                    message.id = input.readUInt32();
                    break;
                case 20:
                    // value is read as a signed int32, unlike id, and writeTo uses the matching
                    // writeInt32; the reader and writer must change together or the field is
                    // misread.
                    message.value = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }

    
    /**
     * Fields left null are not written, so they come back null after mergeFrom; a value set to 0
     * is still written, because the check is for null, not zero.
     */
    public void writeTo(Output output, ManorEffect message) throws IOException{
        if(message.id != null)
            output.writeUInt32(10, message.id, false);

        if(message.value != null)
            output.writeInt32(20, message.value, false);
    }
    
    /**
     * Returns the tag number as text, so 20 becomes "20"; getFieldNumber does the reverse.
     */
    public String getFieldName(int number){
        return Integer.toString(number);
    }
    public int getFieldNumber(String name){
        return Integer.parseInt(name);
    }
}
