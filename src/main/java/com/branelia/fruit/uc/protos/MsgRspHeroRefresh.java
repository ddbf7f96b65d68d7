/*
 * Pairs an optional ReturnInfo (tag 10) with an optional HeroShopInfo held in shopInfo (tag 20) in
 * a protostuff message that acts as its own schema. mergeFrom walks the tags until 0, merges each
 * nested message through its type's getSchema into any object already present and sends unknown
 * tags to handleUnknownField. writeTo writes only the non-null fields. readExternal and
 * writeExternal pass this instance as message and schema to GraphIOUtil.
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

public final class MsgRspHeroRefresh implements Externalizable, Message<MsgRspHeroRefresh>,
		Schema<MsgRspHeroRefresh> {

	public static Schema<MsgRspHeroRefresh> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspHeroRefresh getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspHeroRefresh DEFAULT_INSTANCE = new MsgRspHeroRefresh();

	private ReturnInfo ri;
	private HeroShopInfo shopInfo;

	public MsgRspHeroRefresh() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspHeroRefresh setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// shopInfo

	public boolean hasShopInfo() {
		return shopInfo != null;
	}

	public HeroShopInfo getShopInfo() {
		// Returns a fresh, unstored HeroShopInfo when none is set, so changing the result of this
		// getter on an unset field has no effect on this message.
		return shopInfo == null ? new HeroShopInfo() : shopInfo;
	}

	public MsgRspHeroRefresh setShopInfo(HeroShopInfo shopInfo) {
		// Stores the given reference as it is; passing null clears the field, so writeTo omits tag
		// 20.
		this.shopInfo = shopInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspHeroRefresh> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspHeroRefresh newMessage() {
		return new MsgRspHeroRefresh();
	}

	public Class<MsgRspHeroRefresh> typeClass() {
		return MsgRspHeroRefresh.class;
	}

	public String messageName() {
		return MsgRspHeroRefresh.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspHeroRefresh.class.getName();
	}

	public boolean isInitialized(MsgRspHeroRefresh message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspHeroRefresh message) throws IOException {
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
				// Merges into any existing shopInfo, so a second tag 20 in the stream combines
				// with the first.
				message.shopInfo = input.mergeObject(message.shopInfo,
						HeroShopInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspHeroRefresh message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.shopInfo != null)
			output.writeObject(20, message.shopInfo, HeroShopInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Names are the decimal tag numbers; for example, 20 becomes "20".
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
