/*
 * Holds a single optional HeroInfo, stored in info and tagged 10, in a protostuff message that
 * also implements its own schema. mergeFrom reads tags until the 0 terminator, merges tag 10 into
 * any existing info and passes the rest to handleUnknownField. writeTo writes info only when it is
 * set. Java serialization runs through GraphIOUtil, with this instance as both message and schema.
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

public final class MsgRspHeroEnhanceFinish implements Externalizable, Message<MsgRspHeroEnhanceFinish>,
		Schema<MsgRspHeroEnhanceFinish> {

	public static Schema<MsgRspHeroEnhanceFinish> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspHeroEnhanceFinish getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspHeroEnhanceFinish DEFAULT_INSTANCE = new MsgRspHeroEnhanceFinish();

	private HeroInfo info;

	public MsgRspHeroEnhanceFinish() {
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public HeroInfo getInfo() {
		// When info is unset, a new empty HeroInfo is returned each time and is not stored; use
		// hasInfo to detect that the field is absent.
		return info == null ? new HeroInfo() : info;
	}

	public MsgRspHeroEnhanceFinish setInfo(HeroInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspHeroEnhanceFinish> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspHeroEnhanceFinish newMessage() {
		return new MsgRspHeroEnhanceFinish();
	}

	public Class<MsgRspHeroEnhanceFinish> typeClass() {
		return MsgRspHeroEnhanceFinish.class;
	}

	public String messageName() {
		return MsgRspHeroEnhanceFinish.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspHeroEnhanceFinish.class.getName();
	}

	public boolean isInitialized(MsgRspHeroEnhanceFinish message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspHeroEnhanceFinish message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// mergeObject reuses message.info when it is present, so decoding into a message
				// that already has info combines the two rather than starting fresh.
				message.info = input.mergeObject(message.info,
						HeroInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspHeroEnhanceFinish message) throws IOException {
		// Skipping null keeps an unset info off the wire, which is what lets hasInfo report false
		// after a round trip.
		if (message.info != null)
			output.writeObject(10, message.info, HeroInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
