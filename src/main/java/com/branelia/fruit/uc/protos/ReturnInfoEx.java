/*
 * Carries an unsigned userid under tag 10 and two repeated nested lists: ReturnThingInfo under tag
 * 20 and ReturnAttrInfo under tag 30. It acts as its own protostuff schema. Each list is created
 * only when its first element arrives and stays null otherwise, and hasRtis and hasRais rely on
 * that. Nested elements are encoded by their own classes' schemas. Java serialization goes through
 * the same mergeFrom and writeTo via GraphIOUtil.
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
import java.util.ArrayList;
import java.util.List;

public final class ReturnInfoEx implements Externalizable, Message<ReturnInfoEx>,
		Schema<ReturnInfoEx> {

	public static Schema<ReturnInfoEx> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ReturnInfoEx getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ReturnInfoEx DEFAULT_INSTANCE = new ReturnInfoEx();

	private Integer userid;
	private List<ReturnThingInfo> rtis;
	private List<ReturnAttrInfo> rais;

	public ReturnInfoEx() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// Returns 0 for an unset userid. Use hasUserid to tell that apart from 0.
		return userid == null ? 0 : userid;
	}

	public ReturnInfoEx setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	// rtis

	public boolean hasRtis() {
		return rtis != null;
	}

	public List<ReturnThingInfo> getRtisList() {
		// A fresh, unstored list when rtis is null, so adding to it has no effect on the message.
		return rtis == null ? new ArrayList<ReturnThingInfo>() : rtis;
	}

	public int getRtisCount() {
		return rtis == null ? 0 : rtis.size();
	}

	public ReturnThingInfo getRtis(int index) {
		// Returns null when no list exists. Otherwise List.get throws for an index out of range.
		return rtis == null ? null : rtis.get(index);
	}

	public ReturnInfoEx setRtisList(List<ReturnThingInfo> rtis) {
		// Stored by reference, not copied.
		this.rtis = rtis;
		return this;
	}

	// rais

	public boolean hasRais() {
		return rais != null;
	}

	public List<ReturnAttrInfo> getRaisList() {
		// Like getRtisList, the empty list returned here when rais is unset is not attached to the
		// message.
		return rais == null ? new ArrayList<ReturnAttrInfo>() : rais;
	}

	public int getRaisCount() {
		return rais == null ? 0 : rais.size();
	}

	public ReturnAttrInfo getRais(int index) {
		return rais == null ? null : rais.get(index);
	}

	public ReturnInfoEx setRaisList(List<ReturnAttrInfo> rais) {
		// Stored by reference, not copied.
		this.rais = rais;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ReturnInfoEx> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ReturnInfoEx newMessage() {
		return new ReturnInfoEx();
	}

	public Class<ReturnInfoEx> typeClass() {
		return ReturnInfoEx.class;
	}

	public String messageName() {
		return ReturnInfoEx.class.getSimpleName();
	}

	public String messageFullName() {
		return ReturnInfoEx.class.getName();
	}

	public boolean isInitialized(ReturnInfoEx message) {
		return true;
	}

	public void mergeFrom(Input input, ReturnInfoEx message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.userid = input.readUInt32();
				break;
			case 20:
				// Each tag 20 appends a newly built ReturnThingInfo. Tags 20 and 30 may arrive
				// interleaved, because each appends only to its own list.
				if (message.rtis == null)
					message.rtis = new ArrayList<ReturnThingInfo>();
				message.rtis.add(input.mergeObject(null,
						ReturnThingInfo.getSchema()));
				break;
			case 30:
				// The same lazy creation as rtis, applied to tag 30 entries.
				if (message.rais == null)
					message.rais = new ArrayList<ReturnAttrInfo>();
				message.rais.add(input.mergeObject(null,
						ReturnAttrInfo.getSchema()));
				break;
			default:
				// Unknown tags are skipped.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ReturnInfoEx message) throws IOException {
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
		// All rtis entries are written before any rais entries, and null entries in either list
		// are dropped. The true flag marks each field as repeated.
		if (message.rtis != null) {
			for (ReturnThingInfo rtis : message.rtis) {
				if (rtis != null)
					output.writeObject(20, rtis, ReturnThingInfo.getSchema(), true);
			}
		}
		if (message.rais != null) {
			for (ReturnAttrInfo rais : message.rais) {
				if (rais != null)
					output.writeObject(30, rais, ReturnAttrInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
