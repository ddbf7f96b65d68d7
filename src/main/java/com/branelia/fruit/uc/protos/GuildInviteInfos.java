/*
 * Holds a list of GuildInviteInfo messages and acts as its own protostuff schema, so one shared
 * DEFAULT_INSTANCE answers every schema call. writeTo walks the list and writes each non-null
 * element as a nested object under field 10. mergeFrom reads field numbers until it gets 0 and
 * appends a new element for each field-10 entry. Java serialization goes through readExternal and
 * writeExternal, which pass this object to GraphIOUtil as both the message and the schema.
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

public final class GuildInviteInfos implements Externalizable, Message<GuildInviteInfos>,
		Schema<GuildInviteInfos> {

	public static Schema<GuildInviteInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GuildInviteInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance returned by getSchema, getDefaultInstance and cachedSchema. As a schema it
	 * reads and writes only its message argument. Calling its setters would still change what
	 * every caller of getDefaultInstance sees.
	 */
	static final GuildInviteInfos DEFAULT_INSTANCE = new GuildInviteInfos();

	private List<GuildInviteInfo> infos;

	public GuildInviteInfos() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<GuildInviteInfo> getInfosList() {
		// An unset list yields a new empty ArrayList that is not stored, so adding to it leaves
		// the message unchanged.
		return infos == null ? new ArrayList<GuildInviteInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public GuildInviteInfo getInfos(int index) {
		return infos == null ? null : infos.get(index);
	}

	public GuildInviteInfos setInfosList(List<GuildInviteInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GuildInviteInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public GuildInviteInfos newMessage() {
		return new GuildInviteInfos();
	}

	public Class<GuildInviteInfos> typeClass() {
		return GuildInviteInfos.class;
	}

	public String messageName() {
		return GuildInviteInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return GuildInviteInfos.class.getName();
	}

	public boolean isInitialized(GuildInviteInfos message) {
		return true;
	}

	public void mergeFrom(Input input, GuildInviteInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				if (message.infos == null)
					message.infos = new ArrayList<GuildInviteInfo>();
				// Passing null to mergeObject builds a new element for each field-10 entry, so
				// three entries read back as three elements. They are appended after any list
				// already present.
				message.infos.add(input.mergeObject(null,
						GuildInviteInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GuildInviteInfos message) throws IOException {
		if (message.infos != null) {
			for (GuildInviteInfo infos : message.infos) {
				// Null elements are skipped, so [a, null, b] reads back as two elements. An empty
				// list writes nothing and reads back as unset.
				if (infos != null)
					output.writeObject(10, infos, GuildInviteInfo.getSchema(), true);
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
