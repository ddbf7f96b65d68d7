/*
 * Carries a reply made of up to four optional nested messages and converts it to and from
 * protostuff bytes. The class is its own schema. One shared DEFAULT_INSTANCE serves as the Schema.
 * writeTo emits each non-null field under its tag, and mergeFrom reads tags until the input
 * reports 0. Java serialization goes through the same schema by way of readExternal and
 * writeExternal, so both paths produce one byte layout.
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

public final class MsgRspManorDraft implements Externalizable,
		Message<MsgRspManorDraft>, Schema<MsgRspManorDraft> {

	public static Schema<MsgRspManorDraft> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspManorDraft getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Single shared object returned by getSchema, getDefaultInstance and cachedSchema. The schema
	 * methods act on the message argument, not on this, so its own fields do not affect encoding.
	 * Fields set on it are seen by every caller of getDefaultInstance.
	 */
	static final MsgRspManorDraft DEFAULT_INSTANCE = new MsgRspManorDraft();

	private ReturnInfo ri;
	private ManorInfo mi;
	private BuildingInfo bi;
	private FiefInfo fiefInfo;

	/**
	 * Public and empty because Externalizable needs a no-arg constructor; all fields start null,
	 * meaning unset.
	 */
	public MsgRspManorDraft() {

	}

	// getters and setters

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// When ri is unset this returns a fresh ReturnInfo that is not stored, so changes made to
		// it are lost; use hasRi to tell unset from set.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspManorDraft setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// mi

	public boolean hasMi() {
		return mi != null;
	}

	public ManorInfo getMi() {
		return mi == null ? new ManorInfo() : mi;
	}

	public MsgRspManorDraft setMi(ManorInfo mi) {
		this.mi = mi;
		return this;
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BuildingInfo getBi() {
		return bi == null ? new BuildingInfo() : bi;
	}

	public MsgRspManorDraft setBi(BuildingInfo bi) {
		this.bi = bi;
		return this;
	}

	// fiefInfo

	public boolean hasFiefInfo() {
		return fiefInfo != null;
	}

	public FiefInfo getFiefInfo() {
		return fiefInfo == null ? new FiefInfo() : fiefInfo;
	}

	public MsgRspManorDraft setFiefInfo(FiefInfo fiefInfo) {
		this.fiefInfo = fiefInfo;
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

	public Schema<MsgRspManorDraft> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspManorDraft newMessage() {
		return new MsgRspManorDraft();
	}

	public Class<MsgRspManorDraft> typeClass() {
		return MsgRspManorDraft.class;
	}

	public String messageName() {
		return MsgRspManorDraft.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspManorDraft.class.getName();
	}

	public boolean isInitialized(MsgRspManorDraft message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspManorDraft message)
			throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// mergeObject gets the current ri, so a second field 10 in the stream merges into
				// the first rather than replacing it.
				message.ri = input.mergeObject(message.ri, ReturnInfo.getSchema());
				break;
			case 20:
				message.mi = input.mergeObject(message.mi, ManorInfo.getSchema());
				break;
			case 30:
				message.bi = input.mergeObject(message.bi, BuildingInfo.getSchema());
				break;
			case 40:
				message.fiefInfo = input.mergeObject(message.fiefInfo, FiefInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspManorDraft message)
			throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);

		if (message.mi != null)
			output.writeObject(20, message.mi, ManorInfo.getSchema(), false);

		if (message.bi != null)
			output.writeObject(30, message.bi, BuildingInfo.getSchema(), false);

		if (message.fiefInfo != null)
			output.writeObject(40, message.fiefInfo, FiefInfo.getSchema(), false);

	}

	public String getFieldName(int number) {
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}

}
