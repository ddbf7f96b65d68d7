/*
 * Holds four optional integer bounds (left, bottom, right, top) under tags 10 to 40 and acts as
 * its own protostuff schema. Every bound is read and written as an unsigned 32-bit varint, and an
 * unset bound is omitted. Nothing here checks how the bounds relate to each other, so left may
 * exceed right, and an unset side reads as 0. Java serialization uses the same schema through
 * GraphIOUtil's delimited format.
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

public final class Region implements Externalizable, Message<Region>,
		Schema<Region> {

	public static Schema<Region> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static Region getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final Region DEFAULT_INSTANCE = new Region();

	/**
	 * Null means "not set". The getters report such a field as 0, but hasLeft and the others still
	 * tell the two cases apart.
	 */
	private Integer left;
	private Integer bottom;
	private Integer right;
	private Integer top;

	public Region() {
	}

	// left

	public boolean hasLeft() {
		return left != null;
	}

	public Integer getLeft() {
		return left == null ? 0 : left;
	}

	public Region setLeft(Integer left) {
		this.left = left;
		return this;
	}

	// bottom

	public boolean hasBottom() {
		return bottom != null;
	}

	public Integer getBottom() {
		return bottom == null ? 0 : bottom;
	}

	public Region setBottom(Integer bottom) {
		this.bottom = bottom;
		return this;
	}

	// right

	public boolean hasRight() {
		return right != null;
	}

	public Integer getRight() {
		return right == null ? 0 : right;
	}

	public Region setRight(Integer right) {
		this.right = right;
		return this;
	}

	// top

	public boolean hasTop() {
		return top != null;
	}

	public Integer getTop() {
		return top == null ? 0 : top;
	}

	public Region setTop(Integer top) {
		this.top = top;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<Region> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public Region newMessage() {
		return new Region();
	}

	public Class<Region> typeClass() {
		return Region.class;
	}

	public String messageName() {
		return Region.class.getSimpleName();
	}

	public String messageFullName() {
		return Region.class.getName();
	}

	public boolean isInitialized(Region message) {
		return true;
	}

	public void mergeFrom(Input input, Region message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt32 returns a Java int, so an unsigned wire value above Integer.MAX_VALUE
				// shows up here as a negative number.
				message.left = input.readUInt32();
				break;
			case 20:
				message.bottom = input.readUInt32();
				break;
			case 30:
				message.right = input.readUInt32();
				break;
			case 40:
				message.top = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped, so a sender with extra fields does not break parsing.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, Region message) throws IOException {
		// Only set bounds are written, in tag order. A Region with only left and top set produces
		// two fields, 10 and 40.
		if (message.left != null)
			output.writeUInt32(10, message.left, false);
		if (message.bottom != null)
			output.writeUInt32(20, message.bottom, false);
		if (message.right != null)
			output.writeUInt32(30, message.right, false);
		if (message.top != null)
			output.writeUInt32(40, message.top, false);
	}

	public String getFieldName(int number) {
		// Names are tag numbers written as text. getFieldNumber throws NumberFormatException for
		// any other name.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
