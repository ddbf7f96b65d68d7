/*
 * Serializes one optional HeroIdInfo and a list of HeroIdInfo with protostuff, the class being its
 * own schema. readExternal and writeExternal route through GraphIOUtil with this object as message
 * and schema, which in turn calls mergeFrom and writeTo. The single field is written at most once
 * under tag 10. The list is written as one tag-20 entry per non-null element and rebuilt on read
 * by appending one element per tag-20 entry. Unset fields are null and are not written.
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

public final class FiefHeroInfo implements Externalizable, Message<FiefHeroInfo>,
		Schema<FiefHeroInfo> {

	public static Schema<FiefHeroInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static FiefHeroInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final FiefHeroInfo DEFAULT_INSTANCE = new FiefHeroInfo();

	private HeroIdInfo firstHeroInfo;
	private List<HeroIdInfo> secondHeroInfos;

	public FiefHeroInfo() {
	}

	// firstHeroInfo

	public boolean hasFirstHeroInfo() {
		return firstHeroInfo != null;
	}

	public HeroIdInfo getFirstHeroInfo() {
		return firstHeroInfo == null ? new HeroIdInfo() : firstHeroInfo;
	}

	public FiefHeroInfo setFirstHeroInfo(HeroIdInfo firstHeroInfo) {
		this.firstHeroInfo = firstHeroInfo;
		return this;
	}

	// secondHeroInfos

	public boolean hasSecondHeroInfos() {
		return secondHeroInfos != null;
	}

	public List<HeroIdInfo> getSecondHeroInfosList() {
		// When the list is unset this returns a new empty ArrayList that is not stored, so adding
		// to it has no effect on the message; build a list and pass it to setSecondHeroInfosList
		// instead.
		return secondHeroInfos == null ? new ArrayList<HeroIdInfo>() : secondHeroInfos;
	}

	public int getSecondHeroInfosCount() {
		return secondHeroInfos == null ? 0 : secondHeroInfos.size();
	}

	public HeroIdInfo getSecondHeroInfos(int index) {
		// Returns null when the list is unset, whatever the index. Otherwise it defers to
		// List.get, which throws IndexOutOfBoundsException for an index outside 0 to count minus
		// 1.
		return secondHeroInfos == null ? null : secondHeroInfos.get(index);
	}

	public FiefHeroInfo setSecondHeroInfosList(List<HeroIdInfo> secondHeroInfos) {
		this.secondHeroInfos = secondHeroInfos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<FiefHeroInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public FiefHeroInfo newMessage() {
		return new FiefHeroInfo();
	}

	public Class<FiefHeroInfo> typeClass() {
		return FiefHeroInfo.class;
	}

	public String messageName() {
		return FiefHeroInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return FiefHeroInfo.class.getName();
	}

	public boolean isInitialized(FiefHeroInfo message) {
		return true;
	}

	public void mergeFrom(Input input, FiefHeroInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.firstHeroInfo = input.mergeObject(message.firstHeroInfo,
						HeroIdInfo.getSchema());
				break;
			case 20:
				// The list is created on the first tag-20 entry, and each entry is read into a
				// fresh HeroIdInfo and appended. Merging the same data twice into one instance
				// therefore doubles the list; two entries in the stream give two elements.
				if (message.secondHeroInfos == null)
					message.secondHeroInfos = new ArrayList<HeroIdInfo>();
				message.secondHeroInfos.add(input.mergeObject(null,
						HeroIdInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, FiefHeroInfo message) throws IOException {
		if (message.firstHeroInfo != null)
			output.writeObject(10, message.firstHeroInfo, HeroIdInfo.getSchema(), false);
		// Null elements are skipped, so a list of three with one null is written as two entries
		// and reads back with two elements.
		if (message.secondHeroInfos != null) {
			for (HeroIdInfo secondHeroInfos : message.secondHeroInfos) {
				if (secondHeroInfos != null)
					output.writeObject(20, secondHeroInfos, HeroIdInfo.getSchema(), true);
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
