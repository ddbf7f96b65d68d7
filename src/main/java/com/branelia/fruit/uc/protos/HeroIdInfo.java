/*
 * Pairs a long hero value with an integer heroid and acts as its own protostuff schema. Both are
 * boxed, so null means unset. The getters turn null into 0, and hasHero and hasHeroid separate
 * unset from a stored 0. writeTo emits hero as uint64 under field 10 and heroid as uint32 under
 * field 20, skipping nulls. mergeFrom reads those numbers back, and the last entry for a number
 * wins.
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

public final class HeroIdInfo implements Externalizable, Message<HeroIdInfo>,
		Schema<HeroIdInfo> {

	public static Schema<HeroIdInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static HeroIdInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final HeroIdInfo DEFAULT_INSTANCE = new HeroIdInfo();

	private Long hero;
	private Integer heroid;

	public HeroIdInfo() {
	}

	// hero

	public boolean hasHero() {
		return hero != null;
	}

	public Long getHero() {
		// Unset reads as 0L, the same as a stored zero.
		return hero == null ? 0l : hero;
	}

	public HeroIdInfo setHero(Long hero) {
		this.hero = hero;
		return this;
	}

	// heroid

	public boolean hasHeroid() {
		return heroid != null;
	}

	public Integer getHeroid() {
		return heroid == null ? 0 : heroid;
	}

	public HeroIdInfo setHeroid(Integer heroid) {
		this.heroid = heroid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<HeroIdInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public HeroIdInfo newMessage() {
		return new HeroIdInfo();
	}

	public Class<HeroIdInfo> typeClass() {
		return HeroIdInfo.class;
	}

	public String messageName() {
		return HeroIdInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return HeroIdInfo.class.getName();
	}

	public boolean isInitialized(HeroIdInfo message) {
		return true;
	}

	public void mergeFrom(Input input, HeroIdInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Uses the 64-bit unsigned reader to match writeUInt64 in writeTo; both sides must
				// use the same wire type for field 10.
				message.hero = input.readUInt64();
				break;
			case 20:
				message.heroid = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, HeroIdInfo message) throws IOException {
		// Only non-null fields are written, so an unset hero is absent from the output rather than
		// sent as 0.
		if (message.hero != null)
			output.writeUInt64(10, message.hero, false);
		if (message.heroid != null)
			output.writeUInt32(20, message.heroid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
