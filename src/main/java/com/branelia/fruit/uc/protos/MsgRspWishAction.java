/*
 * Wraps one optional nested ReturnInfo, tagged 10, in a message that is also its own protostuff
 * schema. The shared DEFAULT_INSTANCE is handed out as the schema. mergeFrom fills a message from
 * a tagged stream, and writeTo emits only what is set. readExternal and writeExternal route Java
 * serialization through those same two methods.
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

public final class MsgRspWishAction implements Externalizable, Message<MsgRspWishAction>,
		Schema<MsgRspWishAction> {

	public static Schema<MsgRspWishAction> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspWishAction getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspWishAction DEFAULT_INSTANCE = new MsgRspWishAction();

	private ReturnInfo ri;

	public MsgRspWishAction() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// When ri is unset, a fresh ReturnInfo is returned but not kept, so edits to it are lost
		// unless it is passed to setRi.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspWishAction setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspWishAction> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspWishAction newMessage() {
		return new MsgRspWishAction();
	}

	public Class<MsgRspWishAction> typeClass() {
		return MsgRspWishAction.class;
	}

	public String messageName() {
		return MsgRspWishAction.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspWishAction.class.getName();
	}

	public boolean isInitialized(MsgRspWishAction message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspWishAction message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Passing the current ri lets a repeated tag 10 merge into the same object instead
				// of replacing it.
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspWishAction message) throws IOException {
		// The false flag marks the field as singular; an unset ri is left off the wire, so hasRi
		// stays false after a round trip.
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
