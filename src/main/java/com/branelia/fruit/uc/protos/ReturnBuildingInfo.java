/*
 * Pairs an unsigned itemid (tag 10) with a signed count (tag 20) and acts as its own protostuff
 * schema. count uses int32 coding, so a negative count such as -2 reads back unchanged. itemid
 * uses unsigned coding. Unset fields are null: they are omitted from output and read as 0 through
 * the getters. Java serialization goes through mergeFrom and writeTo by way of GraphIOUtil.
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

public final class ReturnBuildingInfo implements Externalizable, Message<ReturnBuildingInfo>,
		Schema<ReturnBuildingInfo> {

	public static Schema<ReturnBuildingInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ReturnBuildingInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ReturnBuildingInfo DEFAULT_INSTANCE = new ReturnBuildingInfo();

	private Integer itemid;
	private Integer count;

	public ReturnBuildingInfo() {
	}

	// itemid

	public boolean hasItemid() {
		return itemid != null;
	}

	public Integer getItemid() {
		// Returns 0 when itemid is unset. hasItemid separates that case from an explicit 0.
		return itemid == null ? 0 : itemid;
	}

	public ReturnBuildingInfo setItemid(Integer itemid) {
		this.itemid = itemid;
		return this;
	}

	// count

	public boolean hasCount() {
		return count != null;
	}

	public Integer getCount() {
		return count == null ? 0 : count;
	}

	public ReturnBuildingInfo setCount(Integer count) {
		this.count = count;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ReturnBuildingInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ReturnBuildingInfo newMessage() {
		return new ReturnBuildingInfo();
	}

	public Class<ReturnBuildingInfo> typeClass() {
		return ReturnBuildingInfo.class;
	}

	public String messageName() {
		return ReturnBuildingInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ReturnBuildingInfo.class.getName();
	}

	public boolean isInitialized(ReturnBuildingInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ReturnBuildingInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// If tag 10 appears twice, the later value wins.
				message.itemid = input.readUInt32();
				break;
			case 20:
				// Signed int32 read, matching the writeInt32 in writeTo.
				message.count = input.readInt32();
				break;
			default:
				// Unknown tags are skipped so that extra fields can pass through.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ReturnBuildingInfo message) throws IOException {
		// Fields that are null produce no output. A message with only count set writes just tag
		// 20.
		if (message.itemid != null)
			output.writeUInt32(10, message.itemid, false);
		if (message.count != null)
			output.writeInt32(20, message.count, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
