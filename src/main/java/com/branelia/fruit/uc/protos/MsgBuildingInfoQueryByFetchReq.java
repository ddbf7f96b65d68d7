/*
 * Request message holding an optional integer target and a repeated list of
 * ClientAreaBuildingFetchInfo entries, and acting as its own protostuff schema. The shared
 * DEFAULT_INSTANCE is what getSchema and cachedSchema return, so writeTo and mergeFrom run on it
 * and take the message to encode or fill as an argument. Target travels under tag 10 and each list
 * entry under tag 20. Java serialization goes through readExternal and writeExternal, which hand
 * this object to GraphIOUtil as both message and schema.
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

public final class MsgBuildingInfoQueryByFetchReq implements Externalizable, Message<MsgBuildingInfoQueryByFetchReq>,
		Schema<MsgBuildingInfoQueryByFetchReq> {

	public static Schema<MsgBuildingInfoQueryByFetchReq> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgBuildingInfoQueryByFetchReq getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by every caller of getDefaultInstance, getSchema and cachedSchema, so calling a
	 * setter on it changes the state they all see.
	 */
	static final MsgBuildingInfoQueryByFetchReq DEFAULT_INSTANCE = new MsgBuildingInfoQueryByFetchReq();

	private Integer target;
	private List<ClientAreaBuildingFetchInfo> infos;

	/**
	 * Externalizable needs this public no-argument constructor to create the object before
	 * readExternal fills it.
	 */
	public MsgBuildingInfoQueryByFetchReq() {
	}

	// target

	public boolean hasTarget() {
		return target != null;
	}

	public Integer getTarget() {
		// An unset target reads as 0, so only hasTarget tells an absent value from an explicit 0.
		return target == null ? 0 : target;
	}

	public MsgBuildingInfoQueryByFetchReq setTarget(Integer target) {
		this.target = target;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ClientAreaBuildingFetchInfo> getInfosList() {
		// When no list is set, the returned list is fresh and not stored, so adding to it leaves
		// the message unchanged; attach a list with setInfosList instead.
		return infos == null ? new ArrayList<ClientAreaBuildingFetchInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ClientAreaBuildingFetchInfo getInfos(int index) {
		// Returns null when no list is set, whatever the index; otherwise an index outside 0 to
		// size minus 1 throws from List.get.
		return infos == null ? null : infos.get(index);
	}

	public MsgBuildingInfoQueryByFetchReq setInfosList(List<ClientAreaBuildingFetchInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgBuildingInfoQueryByFetchReq> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgBuildingInfoQueryByFetchReq newMessage() {
		return new MsgBuildingInfoQueryByFetchReq();
	}

	public Class<MsgBuildingInfoQueryByFetchReq> typeClass() {
		return MsgBuildingInfoQueryByFetchReq.class;
	}

	public String messageName() {
		return MsgBuildingInfoQueryByFetchReq.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgBuildingInfoQueryByFetchReq.class.getName();
	}

	public boolean isInitialized(MsgBuildingInfoQueryByFetchReq message) {
		return true;
	}

	public void mergeFrom(Input input, MsgBuildingInfoQueryByFetchReq message) throws IOException {
		// Keeps reading tags until readFieldNumber yields 0, which ends this message.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.target = input.readUInt32();
				break;
			case 20:
				// Each tag-20 entry is decoded into a new object and appended, so a stream with
				// two such entries adds two elements in stream order after any already present.
				if (message.infos == null)
					message.infos = new ArrayList<ClientAreaBuildingFetchInfo>();
				message.infos.add(input.mergeObject(null,
						ClientAreaBuildingFetchInfo.getSchema()));
				break;
			default:
				// Unknown tags go to the input's handleUnknownField and the loop moves on to the
				// next tag.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgBuildingInfoQueryByFetchReq message) throws IOException {
		if (message.target != null)
			output.writeUInt32(10, message.target, false);
		if (message.infos != null) {
			// Null elements are skipped, so a list of three with one null writes only two tag-20
			// entries; the final true marks the field as repeated.
			for (ClientAreaBuildingFetchInfo infos : message.infos) {
				if (infos != null)
					output.writeObject(20, infos, ClientAreaBuildingFetchInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		// Field names are the decimal tags, so 20 maps to "20"; getFieldNumber reverses this and
		// throws NumberFormatException for a non-numeric name.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
