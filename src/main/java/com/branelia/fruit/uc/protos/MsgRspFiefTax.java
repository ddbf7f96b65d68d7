/*
 * Carries an optional ReturnInfo under tag 10 and an optional FiefInfo, held in the field fi,
 * under tag 20, inside a protostuff message that serves as its own schema. Decoding in mergeFrom
 * loops until tag 0 and merges each nested message into any instance already held. Encoding in
 * writeTo writes only the non-null fields. Java serialization delegates to GraphIOUtil's delimited
 * methods, with this object as message and schema.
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

public final class MsgRspFiefTax implements Externalizable, Message<MsgRspFiefTax>,
		Schema<MsgRspFiefTax> {

	public static Schema<MsgRspFiefTax> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspFiefTax getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspFiefTax DEFAULT_INSTANCE = new MsgRspFiefTax();

	private ReturnInfo ri;
	private FiefInfo fi;

	public MsgRspFiefTax() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspFiefTax setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// fi

	public boolean hasFi() {
		return fi != null;
	}

	public FiefInfo getFi() {
		// An unset fi yields a fresh FiefInfo on every call, so two calls return different objects
		// and neither is attached to this message.
		return fi == null ? new FiefInfo() : fi;
	}

	public MsgRspFiefTax setFi(FiefInfo fi) {
		this.fi = fi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspFiefTax> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspFiefTax newMessage() {
		return new MsgRspFiefTax();
	}

	public Class<MsgRspFiefTax> typeClass() {
		return MsgRspFiefTax.class;
	}

	public String messageName() {
		return MsgRspFiefTax.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspFiefTax.class.getName();
	}

	public boolean isInitialized(MsgRspFiefTax message) {
		// Always true, because there are no required fields to check.
		return true;
	}

	public void mergeFrom(Input input, MsgRspFiefTax message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				// Reading tag 20 twice merges the second FiefInfo into the first instead of
				// replacing it.
				message.fi = input.mergeObject(message.fi,
						FiefInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspFiefTax message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.fi != null)
			output.writeObject(20, message.fi, FiefInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
