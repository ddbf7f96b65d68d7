/*
 * Carries an optional DataCtrl under field 10 and a repeated list of ExMoveTroopInfo under field
 * 20, and acts as its own protostuff schema. mergeFrom merges ctrl in place and appends a new
 * element for each field-20 entry. writeTo emits ctrl, then each non-null element. Both are
 * reached for Java serialization through GraphIOUtil in readExternal and writeExternal.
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

public final class MoveTroopInfos implements Externalizable, Message<MoveTroopInfos>,
		Schema<MoveTroopInfos> {

	public static Schema<MoveTroopInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MoveTroopInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema and default object; a setter called on it changes it for all callers.
	 */
	static final MoveTroopInfos DEFAULT_INSTANCE = new MoveTroopInfos();

	private DataCtrl ctrl;
	private List<ExMoveTroopInfo> infos;

	public MoveTroopInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// With ctrl unset, each call returns a new DataCtrl that is never stored.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public MoveTroopInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExMoveTroopInfo> getInfosList() {
		// With infos unset, this returns a new empty list that is not stored, so adding to it has
		// no effect on the message.
		return infos == null ? new ArrayList<ExMoveTroopInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExMoveTroopInfo getInfos(int index) {
		// Returns null whatever the index when the list is unset; otherwise an index outside 0 to
		// size minus 1 throws IndexOutOfBoundsException.
		return infos == null ? null : infos.get(index);
	}

	public MoveTroopInfos setInfosList(List<ExMoveTroopInfo> infos) {
		// Keeps a reference to the caller's list, so later changes to that list show up here.
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MoveTroopInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MoveTroopInfos newMessage() {
		return new MoveTroopInfos();
	}

	public Class<MoveTroopInfos> typeClass() {
		return MoveTroopInfos.class;
	}

	public String messageName() {
		return MoveTroopInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return MoveTroopInfos.class.getName();
	}

	public boolean isInitialized(MoveTroopInfos message) {
		return true;
	}

	public void mergeFrom(Input input, MoveTroopInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				// The list is created only for the first field-20 entry, so a message without any
				// keeps hasInfos false.
				if (message.infos == null)
					message.infos = new ArrayList<ExMoveTroopInfo>();
				// A null target makes mergeObject create a new ExMoveTroopInfo per entry, appended
				// in the order the stream gives.
				message.infos.add(input.mergeObject(null,
						ExMoveTroopInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MoveTroopInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExMoveTroopInfo infos : message.infos) {
				// Null elements are dropped on write, so the count read back can be smaller than
				// the count written.
				if (infos != null)
					output.writeObject(20, infos, ExMoveTroopInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Expects the field number as text: "10" gives 10, and a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
