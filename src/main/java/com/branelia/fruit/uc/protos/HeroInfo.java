/*
 * Wraps one optional nested BaseHeroInfo and acts as its own protostuff schema. When bi is set,
 * writeTo emits it as a nested object under field 10. mergeFrom reads field numbers until 0 and
 * merges each field-10 entry into the existing nested object through BaseHeroInfo's schema.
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

public final class HeroInfo implements Externalizable, Message<HeroInfo>,
		Schema<HeroInfo> {

	public static Schema<HeroInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static HeroInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final HeroInfo DEFAULT_INSTANCE = new HeroInfo();

	private BaseHeroInfo bi;

	public HeroInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseHeroInfo getBi() {
		// When bi is unset this returns a new BaseHeroInfo that is not stored, so changes to it do
		// not reach the message and hasBi still reports false.
		return bi == null ? new BaseHeroInfo() : bi;
	}

	public HeroInfo setBi(BaseHeroInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<HeroInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public HeroInfo newMessage() {
		return new HeroInfo();
	}

	public Class<HeroInfo> typeClass() {
		return HeroInfo.class;
	}

	public String messageName() {
		return HeroInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return HeroInfo.class.getName();
	}

	public boolean isInitialized(HeroInfo message) {
		return true;
	}

	public void mergeFrom(Input input, HeroInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Passing the current bi lets mergeObject fill the existing object, so two
				// field-10 entries merge into one BaseHeroInfo instead of the second replacing the
				// first.
				message.bi = input.mergeObject(message.bi,
						BaseHeroInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, HeroInfo message) throws IOException {
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseHeroInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
