/*
 * A flat record of six optional numeric fields serialized with protostuff. id and presentLogid are
 * unsigned 64-bit values held as Long; itemid, amount, lock and start are unsigned 32-bit values
 * held as Integer. The class is its own schema through the shared DEFAULT_INSTANCE, and mergeFrom
 * and writeTo share field numbers 10 to 60 in steps of ten. Unset fields are null, read back as 0
 * or 0L, and are left out of the output.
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

public final class BaseBagItemInfo implements Externalizable, Message<BaseBagItemInfo>,
		Schema<BaseBagItemInfo> {

	public static Schema<BaseBagItemInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseBagItemInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BaseBagItemInfo DEFAULT_INSTANCE = new BaseBagItemInfo();

	/**
	 * The two Long fields use the uint64 wire type and the four Integer fields use uint32.
	 * Changing a field's Java type means changing its read and write calls to match.
	 */
	private Long id;
	private Integer itemid;
	private Integer amount;
	private Integer lock;
	private Integer start;
	private Long presentLogid;

	public BaseBagItemInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// Returns 0L for an unset id, so hasId is the only way to tell it from an id explicitly
		// set to 0.
		return id == null ? 0l : id;
	}

	public BaseBagItemInfo setId(Long id) {
		this.id = id;
		return this;
	}

	// itemid

	public boolean hasItemid() {
		return itemid != null;
	}

	public Integer getItemid() {
		return itemid == null ? 0 : itemid;
	}

	public BaseBagItemInfo setItemid(Integer itemid) {
		this.itemid = itemid;
		return this;
	}

	// amount

	public boolean hasAmount() {
		return amount != null;
	}

	public Integer getAmount() {
		return amount == null ? 0 : amount;
	}

	public BaseBagItemInfo setAmount(Integer amount) {
		this.amount = amount;
		return this;
	}

	// lock

	public boolean hasLock() {
		return lock != null;
	}

	public Integer getLock() {
		return lock == null ? 0 : lock;
	}

	public BaseBagItemInfo setLock(Integer lock) {
		this.lock = lock;
		return this;
	}

	// start

	public boolean hasStart() {
		return start != null;
	}

	public Integer getStart() {
		return start == null ? 0 : start;
	}

	public BaseBagItemInfo setStart(Integer start) {
		this.start = start;
		return this;
	}

	// presentLogid

	public boolean hasPresentLogid() {
		return presentLogid != null;
	}

	public Long getPresentLogid() {
		return presentLogid == null ? 0l : presentLogid;
	}

	public BaseBagItemInfo setPresentLogid(Long presentLogid) {
		this.presentLogid = presentLogid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseBagItemInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseBagItemInfo newMessage() {
		return new BaseBagItemInfo();
	}

	public Class<BaseBagItemInfo> typeClass() {
		return BaseBagItemInfo.class;
	}

	public String messageName() {
		return BaseBagItemInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseBagItemInfo.class.getName();
	}

	public boolean isInitialized(BaseBagItemInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BaseBagItemInfo message) throws IOException {
		// Loops until field number 0, the end of the message. Each known number overwrites its
		// field, so the last occurrence wins; any other number is passed to handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt64();
				break;
			case 20:
				message.itemid = input.readUInt32();
				break;
			case 30:
				message.amount = input.readUInt32();
				break;
			case 40:
				message.lock = input.readUInt32();
				break;
			case 50:
				message.start = input.readUInt32();
				break;
			case 60:
				message.presentLogid = input.readUInt64();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Writes only non-null fields, in field-number order and with the non-repeated flag. For
	 * example, id=5 with everything else unset produces a single field 10.
	 */
	public void writeTo(Output output, BaseBagItemInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.itemid != null)
			output.writeUInt32(20, message.itemid, false);
		if (message.amount != null)
			output.writeUInt32(30, message.amount, false);
		if (message.lock != null)
			output.writeUInt32(40, message.lock, false);
		if (message.start != null)
			output.writeUInt32(50, message.start, false);
		if (message.presentLogid != null)
			output.writeUInt64(60, message.presentLogid, false);
	}

	/**
	 * Names are decimal field numbers: getFieldName(60) gives "60", and getFieldNumber fails with
	 * NumberFormatException on non-digits.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
