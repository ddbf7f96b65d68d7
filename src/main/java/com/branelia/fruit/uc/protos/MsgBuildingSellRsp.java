/*
 * Response message holding a ReturnInfo under tag 10 and a ManorInfo under tag 20, and acting as
 * its own protostuff schema. getSchema and cachedSchema both return the shared DEFAULT_INSTANCE,
 * whose mergeFrom fills and whose writeTo encodes the message given as argument. Java
 * serialization delegates to GraphIOUtil in readExternal and writeExternal.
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

public final class MsgBuildingSellRsp implements Externalizable, Message<MsgBuildingSellRsp>,
		Schema<MsgBuildingSellRsp> {

	public static Schema<MsgBuildingSellRsp> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgBuildingSellRsp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Default message and schema in one shared object; do not set fields on it unless every user
	 * should see them.
	 */
	static final MsgBuildingSellRsp DEFAULT_INSTANCE = new MsgBuildingSellRsp();

	private ReturnInfo ri;
	private ManorInfo mi;

	/**
	 * Externalizable requires this public no-argument constructor.
	 */
	public MsgBuildingSellRsp() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// Gives a new ReturnInfo when ri is unset, without storing it, so changes need setRi to
		// take effect.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgBuildingSellRsp setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// mi

	public boolean hasMi() {
		return mi != null;
	}

	public ManorInfo getMi() {
		// Likewise a fresh, unstored ManorInfo when mi is unset.
		return mi == null ? new ManorInfo() : mi;
	}

	public MsgBuildingSellRsp setMi(ManorInfo mi) {
		this.mi = mi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgBuildingSellRsp> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgBuildingSellRsp newMessage() {
		return new MsgBuildingSellRsp();
	}

	public Class<MsgBuildingSellRsp> typeClass() {
		return MsgBuildingSellRsp.class;
	}

	public String messageName() {
		return MsgBuildingSellRsp.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgBuildingSellRsp.class.getName();
	}

	public boolean isInitialized(MsgBuildingSellRsp message) {
		return true;
	}

	public void mergeFrom(Input input, MsgBuildingSellRsp message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// mergeObject receives the existing ri, so repeated tag-10 entries are merged into
				// one object.
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				// Tag 20 follows the same merge rule for mi.
				message.mi = input.mergeObject(message.mi,
						ManorInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgBuildingSellRsp message) throws IOException {
		// Null fields are omitted from the output; false means not repeated.
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.mi != null)
			output.writeObject(20, message.mi, ManorInfo.getSchema(), false);
	}

	/**
	 * Field names are the tags as decimal text, and getFieldNumber parses them back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
