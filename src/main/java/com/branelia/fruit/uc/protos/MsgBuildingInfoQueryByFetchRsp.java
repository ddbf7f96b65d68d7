/*
 * Response message carrying a repeated list of ClientAreaBuildingInfo entries under tag 10, and
 * serving as its own protostuff schema. Callers get the schema through getSchema or cachedSchema,
 * both returning the shared DEFAULT_INSTANCE, whose writeTo and mergeFrom act on the message
 * passed in. readExternal and writeExternal route Java serialization through GraphIOUtil with this
 * object as message and schema.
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

public final class MsgBuildingInfoQueryByFetchRsp implements Externalizable, Message<MsgBuildingInfoQueryByFetchRsp>,
		Schema<MsgBuildingInfoQueryByFetchRsp> {

	public static Schema<MsgBuildingInfoQueryByFetchRsp> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgBuildingInfoQueryByFetchRsp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One instance shared as default message and schema; setters called on it affect every holder
	 * of it.
	 */
	static final MsgBuildingInfoQueryByFetchRsp DEFAULT_INSTANCE = new MsgBuildingInfoQueryByFetchRsp();

	private List<ClientAreaBuildingInfo> infos;

	/**
	 * Required public no-argument constructor for Externalizable reconstruction.
	 */
	public MsgBuildingInfoQueryByFetchRsp() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ClientAreaBuildingInfo> getInfosList() {
		// An unset list yields a new empty list that is not kept, so changes to it are lost unless
		// passed to setInfosList.
		return infos == null ? new ArrayList<ClientAreaBuildingInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ClientAreaBuildingInfo getInfos(int index) {
		// Null for an unset list regardless of index; with a list set, List.get bounds apply.
		return infos == null ? null : infos.get(index);
	}

	public MsgBuildingInfoQueryByFetchRsp setInfosList(List<ClientAreaBuildingInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgBuildingInfoQueryByFetchRsp> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgBuildingInfoQueryByFetchRsp newMessage() {
		return new MsgBuildingInfoQueryByFetchRsp();
	}

	public Class<MsgBuildingInfoQueryByFetchRsp> typeClass() {
		return MsgBuildingInfoQueryByFetchRsp.class;
	}

	public String messageName() {
		return MsgBuildingInfoQueryByFetchRsp.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgBuildingInfoQueryByFetchRsp.class.getName();
	}

	public boolean isInitialized(MsgBuildingInfoQueryByFetchRsp message) {
		return true;
	}

	public void mergeFrom(Input input, MsgBuildingInfoQueryByFetchRsp message) throws IOException {
		// Reading stops only at tag 0.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The list is created on the first tag-10 entry, so a stream with no entries
				// leaves infos null and hasInfos false.
				if (message.infos == null)
					message.infos = new ArrayList<ClientAreaBuildingInfo>();
				// Passing null makes mergeObject build a fresh element for each entry instead of
				// merging into an existing one.
				message.infos.add(input.mergeObject(null,
						ClientAreaBuildingInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgBuildingInfoQueryByFetchRsp message) throws IOException {
		if (message.infos != null) {
			// Each non-null element becomes its own tag-10 entry, written with the repeated flag
			// set; null elements are dropped.
			for (ClientAreaBuildingInfo infos : message.infos) {
				if (infos != null)
					output.writeObject(10, infos, ClientAreaBuildingInfo.getSchema(), true);
			}
		}
	}

	/**
	 * Names are just tag numbers as text, for example 10 becomes "10", and parseInt maps them
	 * back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
