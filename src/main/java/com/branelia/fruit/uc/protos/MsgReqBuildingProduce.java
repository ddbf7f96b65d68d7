/*
 * Carries six optional values, a 64-bit id and five 32-bit integers, and is its own protostuff
 * schema. Each field has a has, get and set method. Getters return 0 when the field is null, and
 * setters return this so calls can be chained. writeTo emits only non-null fields, in tag order 10
 * through 60, and mergeFrom assigns each tag it meets to the matching field until it reads field
 * number 0. Fields missing from the input keep whatever the target message already held, since
 * mergeFrom never clears anything.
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

public final class MsgReqBuildingProduce implements Externalizable, Message<MsgReqBuildingProduce>,
		Schema<MsgReqBuildingProduce> {

	public static Schema<MsgReqBuildingProduce> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqBuildingProduce getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema and default object. The schema methods read only their message argument, so
	 * this instance's fields should stay null.
	 */
	static final MsgReqBuildingProduce DEFAULT_INSTANCE = new MsgReqBuildingProduce();

	private Long id;
	private Integer op;
	private Integer itemid;
	private Integer buildingItemid;
	private Integer scheme;
	private Integer amount;

	public MsgReqBuildingProduce() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		return id == null ? 0l : id;
	}

	/**
	 * Returns this, so a request can be built as new
	 * MsgReqBuildingProduce().setId(5L).setAmount(3).
	 */
	public MsgReqBuildingProduce setId(Long id) {
		this.id = id;
		return this;
	}

	// op

	public boolean hasOp() {
		return op != null;
	}

	public Integer getOp() {
		return op == null ? 0 : op;
	}

	public MsgReqBuildingProduce setOp(Integer op) {
		this.op = op;
		return this;
	}

	// itemid

	public boolean hasItemid() {
		return itemid != null;
	}

	public Integer getItemid() {
		return itemid == null ? 0 : itemid;
	}

	public MsgReqBuildingProduce setItemid(Integer itemid) {
		this.itemid = itemid;
		return this;
	}

	// buildingItemid

	public boolean hasBuildingItemid() {
		return buildingItemid != null;
	}

	public Integer getBuildingItemid() {
		return buildingItemid == null ? 0 : buildingItemid;
	}

	public MsgReqBuildingProduce setBuildingItemid(Integer buildingItemid) {
		this.buildingItemid = buildingItemid;
		return this;
	}

	// scheme

	public boolean hasScheme() {
		return scheme != null;
	}

	public Integer getScheme() {
		return scheme == null ? 0 : scheme;
	}

	public MsgReqBuildingProduce setScheme(Integer scheme) {
		this.scheme = scheme;
		return this;
	}

	// amount

	public boolean hasAmount() {
		return amount != null;
	}

	public Integer getAmount() {
		return amount == null ? 0 : amount;
	}

	public MsgReqBuildingProduce setAmount(Integer amount) {
		this.amount = amount;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqBuildingProduce> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqBuildingProduce newMessage() {
		return new MsgReqBuildingProduce();
	}

	public Class<MsgReqBuildingProduce> typeClass() {
		return MsgReqBuildingProduce.class;
	}

	public String messageName() {
		return MsgReqBuildingProduce.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqBuildingProduce.class.getName();
	}

	public boolean isInitialized(MsgReqBuildingProduce message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqBuildingProduce message) throws IOException {
		// Example: an input holding tag 10 = 5 and tag 60 = 3 sets id to 5 and amount to 3. It
		// leaves op, itemid, buildingItemid and scheme untouched, so on a fresh message their
		// getters return 0 and their has methods return false.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// If a tag appears twice, the later value wins, since each case simply overwrites
				// its field.
				message.id = input.readUInt64();
				break;
			case 20:
				// readUInt32 fills a signed int, so values above Integer.MAX_VALUE show up
				// negative here and in getOp.
				message.op = input.readUInt32();
				break;
			case 30:
				message.itemid = input.readUInt32();
				break;
			case 40:
				message.buildingItemid = input.readUInt32();
				break;
			case 50:
				message.scheme = input.readUInt32();
				break;
			case 60:
				message.amount = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqBuildingProduce message) throws IOException {
		// The null checks decide what goes on the wire. A field set to 0 is still written, so the
		// reader's has method reports it as present.
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.op != null)
			output.writeUInt32(20, message.op, false);
		if (message.itemid != null)
			output.writeUInt32(30, message.itemid, false);
		if (message.buildingItemid != null)
			output.writeUInt32(40, message.buildingItemid, false);
		if (message.scheme != null)
			output.writeUInt32(50, message.scheme, false);
		if (message.amount != null)
			output.writeUInt32(60, message.amount, false);
	}

	/**
	 * Field names are the tag numbers as text. getFieldNumber parses them back and throws
	 * NumberFormatException on any non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
