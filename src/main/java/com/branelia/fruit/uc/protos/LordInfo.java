/*
 * Wraps one optional nested BaseLordInfo message under tag 10 and serves as its own protostuff
 * schema through the shared DEFAULT_INSTANCE, for both protostuff and Java serialization. An unset
 * bi is left out when writing and stays null when read back.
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

public final class LordInfo
implements Externalizable, Message<LordInfo>, Schema<LordInfo>{

	static final LordInfo DEFAULT_INSTANCE = new LordInfo();
	
	public static Schema<LordInfo> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
	public static LordInfo getDefaultInstance(){
		return DEFAULT_INSTANCE;
	}
	
	private BaseLordInfo bi;
	
	public LordInfo() {
		
	}
	
	// bi
	
	public boolean hasBi(){
		return this.bi != null;
	}
	
	public BaseLordInfo getBi(){
		// Returns a new, unstored BaseLordInfo when bi is unset, so changes made to that object
		// are lost unless it is passed to setBi.
		return this.bi == null ? new BaseLordInfo() : this.bi;
	}
	
	public LordInfo setBi(BaseLordInfo bi) {
		this.bi = bi;
		return this;
	}
	
	// java serialization
	
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}
	
	/**
	 * The length prefix lets readExternal stop at the end of this message within a larger stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}
	
	// message method
	
	public Schema<LordInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}
	
	// schema method
	
	public LordInfo newMessage() {
		return new LordInfo();
	}
	
	public Class<LordInfo> typeClass() {
		return LordInfo.class;
	}
	
	public String messageName() {
		return LordInfo.class.getSimpleName();
	}
	
	public String messageFullName() {
		return LordInfo.class.getName();
	}
	
	public boolean isInitialized(LordInfo message) {
		return true;
	}
	
	public void mergeFrom(Input input, LordInfo message) throws IOException {
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
			switch (number)
      {
          case 0:
              return;
          case 10:
              // Merges into the existing bi if one is set, otherwise mergeObject creates one; a
              // second tag-10 entry in the input therefore merges into the first instead of
              // replacing it.
              message.bi = input.mergeObject(message.bi, BaseLordInfo.getSchema());
              break;
          default:
              input.handleUnknownField(number, this);
      }
		}
	}
	
	public void writeTo(Output output, LordInfo message) throws IOException {
		if(message.bi!=null)
        output.writeObject(10, message.bi, BaseLordInfo.getSchema(), false);
	}
	
	public String getFieldName(int number) {
		return Integer.toString(number);
	}
	
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
