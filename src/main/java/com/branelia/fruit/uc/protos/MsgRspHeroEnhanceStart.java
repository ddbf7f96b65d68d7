/*
 * Combines an optional ReturnInfo (tag 10) with an optional HeroInfo stored in info (tag 20) in a
 * protostuff message that is its own schema. Reading goes through mergeFrom, which consumes tags
 * until 0 and merges each nested message into any value already held. Writing goes through
 * writeTo, which emits the set fields in tag order. Java serialization wraps the same schema
 * through GraphIOUtil's delimited graph methods.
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

public final class MsgRspHeroEnhanceStart implements Externalizable, Message<MsgRspHeroEnhanceStart>,
		Schema<MsgRspHeroEnhanceStart> {

	public static Schema<MsgRspHeroEnhanceStart> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspHeroEnhanceStart getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspHeroEnhanceStart DEFAULT_INSTANCE = new MsgRspHeroEnhanceStart();

	private ReturnInfo ri;
	private HeroInfo info;

	public MsgRspHeroEnhanceStart() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// Never returns null: an unset ri gives a new empty ReturnInfo that is discarded after
		// use.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspHeroEnhanceStart setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public HeroInfo getInfo() {
		// The same holds for info, where hasInfo is the only way to tell an empty default from a
		// decoded empty HeroInfo.
		return info == null ? new HeroInfo() : info;
	}

	public MsgRspHeroEnhanceStart setInfo(HeroInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspHeroEnhanceStart> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspHeroEnhanceStart newMessage() {
		// Creates the decode target. It returns a new instance each time, so decoding never fills
		// the shared DEFAULT_INSTANCE.
		return new MsgRspHeroEnhanceStart();
	}

	public Class<MsgRspHeroEnhanceStart> typeClass() {
		return MsgRspHeroEnhanceStart.class;
	}

	public String messageName() {
		return MsgRspHeroEnhanceStart.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspHeroEnhanceStart.class.getName();
	}

	public boolean isInitialized(MsgRspHeroEnhanceStart message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspHeroEnhanceStart message) throws IOException {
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
				message.info = input.mergeObject(message.info,
						HeroInfo.getSchema());
				break;
			default:
				// Any tag other than 10 or 20 goes to the input's unknown-field handling, with
				// this object as the schema.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspHeroEnhanceStart message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, HeroInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
