/*
 * Holds an id, a bag flag, a nested Point and a direction, serialized by protostuff with the class
 * as its own Schema and shared default instance. Null marks an unset field: getters fall back to
 * 0, false or a new Point, hasX reports presence, and writeTo writes only set fields under tags 10
 * to 40. mergeFrom reads the same tags back, handing tag 30 to Point's schema, and Java
 * serialization runs through this pair via GraphIOUtil.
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

public final class BuildingPlaceInfo implements Externalizable, Message<BuildingPlaceInfo>,
		Schema<BuildingPlaceInfo> {

	public static Schema<BuildingPlaceInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BuildingPlaceInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; setting fields on it changes what
	 * every getDefaultInstance caller sees.
	 */
	static final BuildingPlaceInfo DEFAULT_INSTANCE = new BuildingPlaceInfo();

	private Long id;
	private Boolean bag;
	private Point point;
	private Integer direction;

	public BuildingPlaceInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		return id == null ? 0l : id;
	}

	public BuildingPlaceInfo setId(Long id) {
		this.id = id;
		return this;
	}

	// bag

	public boolean hasBag() {
		return bag != null;
	}

	/**
	 * Returns false when unset; hasBag separates that from an explicit false, which writeTo still
	 * sends.
	 */
	public Boolean getBag() {
		return bag == null ? false : bag;
	}

	public BuildingPlaceInfo setBag(Boolean bag) {
		this.bag = bag;
		return this;
	}

	// point

	public boolean hasPoint() {
		return point != null;
	}

	/**
	 * When unset this builds a fresh Point on every call without storing it, so edits are kept
	 * only after setPoint.
	 */
	public Point getPoint() {
		return point == null ? new Point() : point;
	}

	public BuildingPlaceInfo setPoint(Point point) {
		this.point = point;
		return this;
	}

	// direction

	public boolean hasDirection() {
		return direction != null;
	}

	public Integer getDirection() {
		return direction == null ? 0 : direction;
	}

	public BuildingPlaceInfo setDirection(Integer direction) {
		this.direction = direction;
		return this;
	}

	/**
	 * Merges into this instance without clearing it, so fields not in the stream keep their
	 * values.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BuildingPlaceInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BuildingPlaceInfo newMessage() {
		return new BuildingPlaceInfo();
	}

	public Class<BuildingPlaceInfo> typeClass() {
		return BuildingPlaceInfo.class;
	}

	public String messageName() {
		return BuildingPlaceInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BuildingPlaceInfo.class.getName();
	}

	public boolean isInitialized(BuildingPlaceInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BuildingPlaceInfo message) throws IOException {
		// readFieldNumber returns 0 at the end of the message, the only way this loop exits.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt64();
				break;
			case 20:
				message.bag = input.readBool();
				break;
			case 30:
				// Merges into any existing point rather than replacing it; when point is null,
				// mergeObject creates one through Point's schema.
				message.point = input.mergeObject(message.point,
						Point.getSchema());
				break;
			case 40:
				message.direction = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped so extra fields in the data do not stop parsing.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BuildingPlaceInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.bag != null)
			output.writeBool(20, message.bag, false);
		if (message.point != null)
			output.writeObject(30, message.point, Point.getSchema(), false);
		if (message.direction != null)
			output.writeUInt32(40, message.direction, false);
	}

	/**
	 * A field's name is its tag as text, e.g. 20 gives "20"; getFieldNumber throws
	 * NumberFormatException on a non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
