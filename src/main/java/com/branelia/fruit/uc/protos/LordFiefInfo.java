/*
 * Wraps two optional nested messages, a BaseLordFiefInfo under tag 10 and a ServerLordFiefInfo
 * under tag 20, and acts as its own protostuff schema through the shared DEFAULT_INSTANCE. writeTo
 * writes only the parts that are set, each with its own schema. mergeFrom reads them back until
 * tag 0, merging into any part already present.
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

public final class LordFiefInfo
implements Externalizable, Message<LordFiefInfo>, Schema<LordFiefInfo>{

	static final LordFiefInfo DEFAULT_INSTANCE = new LordFiefInfo();
	
	public static Schema<LordFiefInfo> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
	public static LordFiefInfo getDefaultInstance(){
		return DEFAULT_INSTANCE;
	}
	
	private BaseLordFiefInfo bi;
	private ServerLordFiefInfo si;
	
	public LordFiefInfo() {
		
	}
	
	// bi
	
	public boolean hasBi(){
		return this.bi != null;
	}
	
	public BaseLordFiefInfo getBi(){
		// When bi is unset this returns a new empty BaseLordFiefInfo that is not stored, so
		// setting values on it does not change this message; setBi is needed for that.
		return this.bi == null ? new BaseLordFiefInfo() : this.bi;
	}
	
	public LordFiefInfo setBi(BaseLordFiefInfo bi) {
		this.bi = bi;
		return this;
	}
	
	// si
	
	public boolean hasSi(){
		return this.si != null;
	}
	
	public ServerLordFiefInfo getSi(){
		return this.si == null ? new ServerLordFiefInfo() : this.si;
	}
	
	public LordFiefInfo setSi(ServerLordFiefInfo si) {
		this.si = si;
		return this;
	}
	
	// java serialization
	
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method
	
	public Schema<LordFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}
	
	// schema method
	
	public LordFiefInfo newMessage() {
		return new LordFiefInfo();
	}
	
	public Class<LordFiefInfo> typeClass() {
		return LordFiefInfo.class;
	}
	
	public String messageName() {
		return LordFiefInfo.class.getSimpleName();
	}
	
	public String messageFullName() {
		return LordFiefInfo.class.getName();
	}
	
	public boolean isInitialized(LordFiefInfo message) {
		return true;
	}

	public void mergeFrom(Input input, LordFiefInfo message) throws IOException {
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
			switch (number)
      {
          case 0:
              return;
          case 10:
              // Passing the current value makes mergeObject merge into the existing object when
              // there is one, so fields already set on bi and absent from the input are kept; with
              // bi null a new one is created.
              message.bi = input.mergeObject(message.bi, BaseLordFiefInfo.getSchema());
              break;
          case 20:
              message.si = input.mergeObject(message.si, ServerLordFiefInfo.getSchema());
              break;
          default:
              input.handleUnknownField(number, this);
      }
		}
	}

	/**
	 * Each part is written as a single-valued nested message with its own schema; an unset part is
	 * skipped and reads back as null.
	 */
	public void writeTo(Output output, LordFiefInfo message) throws IOException {
		if(message.bi!=null)
        output.writeObject(10, message.bi, BaseLordFiefInfo.getSchema(), false);

    if(message.si!=null)
        output.writeObject(20, message.si, ServerLordFiefInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
