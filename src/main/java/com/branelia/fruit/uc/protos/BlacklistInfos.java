/*
 * Holds an optional DataCtrl under tag 10 and a repeated list of ExBlacklistInfo under tag 20,
 * acting as its own protostuff schema. writeTo emits ctrl first, then one tag-20 entry for each
 * non-null list element. mergeFrom reads tags until 0, merging tag 10 into any existing ctrl and
 * appending a fresh element for each tag 20. readExternal and writeExternal wrap the same pair in
 * a length-prefixed GraphIOUtil stream.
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

public final class BlacklistInfos implements Externalizable, Message<BlacklistInfos>,
		Schema<BlacklistInfos> {

	public static Schema<BlacklistInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BlacklistInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BlacklistInfos DEFAULT_INSTANCE = new BlacklistInfos();

	private DataCtrl ctrl;
	private List<ExBlacklistInfo> infos;

	public BlacklistInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// An unset ctrl yields a new DataCtrl that is not kept, so edits to it are lost; use
		// setCtrl to attach one.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public BlacklistInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExBlacklistInfo> getInfosList() {
		// When unset, this returns a detached empty list, and adding to it has no effect on the
		// message.
		return infos == null ? new ArrayList<ExBlacklistInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExBlacklistInfo getInfos(int index) {
		// Returns null for any index while the list is unset; otherwise List.get bounds rules
		// apply.
		return infos == null ? null : infos.get(index);
	}

	public BlacklistInfos setInfosList(List<ExBlacklistInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BlacklistInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BlacklistInfos newMessage() {
		return new BlacklistInfos();
	}

	public Class<BlacklistInfos> typeClass() {
		return BlacklistInfos.class;
	}

	public String messageName() {
		return BlacklistInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return BlacklistInfos.class.getName();
	}

	public boolean isInitialized(BlacklistInfos message) {
		return true;
	}

	public void mergeFrom(Input input, BlacklistInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into the current ctrl, so several tag-10 occurrences combine into one
				// object.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				// The list is created on the first tag-20 entry. A message with no entries on the
				// wire keeps infos null, so hasInfos stays false even though getInfosCount returns
				// 0.
				if (message.infos == null)
					message.infos = new ArrayList<ExBlacklistInfo>();
				message.infos.add(input.mergeObject(null,
						ExBlacklistInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BlacklistInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExBlacklistInfo infos : message.infos) {
				// Null elements are dropped on write, so three elements with one null read back as
				// two.
				if (infos != null)
					output.writeObject(20, infos, ExBlacklistInfo.getSchema(), true);
			}
		}
	}

	/**
	 * Field names are the tag numbers in decimal, e.g. 20 maps to "20" and back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
