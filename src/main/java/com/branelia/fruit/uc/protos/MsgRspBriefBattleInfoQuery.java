/*
 * Carries a list of BriefBattleInfo entries under repeated tag 10 and is its own protostuff
 * Schema. Reading goes through mergeFrom, which decodes each tag 10 as a new BriefBattleInfo
 * through that type's schema and appends it until readFieldNumber returns 0; writing goes through
 * writeTo, which nests each non-null entry under tag 10. readExternal and writeExternal give Java
 * serialization the same path through a length-delimited graph stream.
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

public final class MsgRspBriefBattleInfoQuery implements Externalizable, Message<MsgRspBriefBattleInfoQuery>,
		Schema<MsgRspBriefBattleInfoQuery> {

	public static Schema<MsgRspBriefBattleInfoQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspBriefBattleInfoQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One shared instance serves getSchema, getDefaultInstance and cachedSchema, so the schema
	 * methods work on their message argument, never on this.
	 */
	static final MsgRspBriefBattleInfoQuery DEFAULT_INSTANCE = new MsgRspBriefBattleInfoQuery();

	private List<BriefBattleInfo> infos;

	public MsgRspBriefBattleInfoQuery() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<BriefBattleInfo> getInfosList() {
		return infos == null ? new ArrayList<BriefBattleInfo>() : infos;
	}

	public int getInfosCount() {
		// Counts elements as stored, including any null entries that writeTo would skip.
		return infos == null ? 0 : infos.size();
	}

	public BriefBattleInfo getInfos(int index) {
		// A null list gives null for every index; a present list throws for an index outside 0 to
		// size minus 1.
		return infos == null ? null : infos.get(index);
	}

	public MsgRspBriefBattleInfoQuery setInfosList(List<BriefBattleInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspBriefBattleInfoQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspBriefBattleInfoQuery newMessage() {
		return new MsgRspBriefBattleInfoQuery();
	}

	public Class<MsgRspBriefBattleInfoQuery> typeClass() {
		return MsgRspBriefBattleInfoQuery.class;
	}

	public String messageName() {
		return MsgRspBriefBattleInfoQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspBriefBattleInfoQuery.class.getName();
	}

	public boolean isInitialized(MsgRspBriefBattleInfoQuery message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspBriefBattleInfoQuery message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The list is created on the first tag 10, so a message with no entries keeps
				// infos null.
				if (message.infos == null)
					message.infos = new ArrayList<BriefBattleInfo>();
				message.infos.add(input.mergeObject(null,
						BriefBattleInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspBriefBattleInfoQuery message) throws IOException {
		if (message.infos != null) {
			// Entries are written in list order, each as its own tag 10 object.
			for (BriefBattleInfo infos : message.infos) {
				if (infos != null)
					output.writeObject(10, infos, BriefBattleInfo.getSchema(), true);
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
