/*
 * Carries a ReturnInfo (tag 10), a list of BuildingInfo (tag 20), a ManorInfo (tag 30) and a list
 * of HeroInfo (tag 40) in a protostuff message that serves as its own schema. On decode, single
 * fields are merged into any existing object, while each occurrence of a list tag appends one
 * freshly decoded element, so list order follows stream order. writeTo emits the non-null single
 * fields and every non-null list element, writing each element as its own repeated entry. Java
 * serialization routes through GraphIOUtil.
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

public final class MsgRspItemUse implements Externalizable, Message<MsgRspItemUse>,
		Schema<MsgRspItemUse> {

	public static Schema<MsgRspItemUse> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspItemUse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspItemUse DEFAULT_INSTANCE = new MsgRspItemUse();

	private ReturnInfo ri;
	/**
	 * Null means the list is absent. Calling setBisList with an empty list makes hasBis return
	 * true, although nothing is written for tag 20.
	 */
	private List<BuildingInfo> bis;
	private ManorInfo mi;
	private List<HeroInfo> his;

	public MsgRspItemUse() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspItemUse setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// bis

	public boolean hasBis() {
		return bis != null;
	}

	public List<BuildingInfo> getBisList() {
		// An unset list yields a new empty ArrayList that is not stored, so adding to it does not
		// add to the message.
		return bis == null ? new ArrayList<BuildingInfo>() : bis;
	}

	public int getBisCount() {
		return bis == null ? 0 : bis.size();
	}

	public BuildingInfo getBis(int index) {
		// Returns null when the list is unset, whatever the index. Otherwise, an index outside 0
		// to count-1 throws IndexOutOfBoundsException from List.get.
		return bis == null ? null : bis.get(index);
	}

	public MsgRspItemUse setBisList(List<BuildingInfo> bis) {
		// Keeps the caller's list reference, so later changes to that list show up when the
		// message is written.
		this.bis = bis;
		return this;
	}

	// mi

	public boolean hasMi() {
		return mi != null;
	}

	public ManorInfo getMi() {
		return mi == null ? new ManorInfo() : mi;
	}

	public MsgRspItemUse setMi(ManorInfo mi) {
		this.mi = mi;
		return this;
	}

	// his

	public boolean hasHis() {
		return his != null;
	}

	public List<HeroInfo> getHisList() {
		return his == null ? new ArrayList<HeroInfo>() : his;
	}

	public int getHisCount() {
		return his == null ? 0 : his.size();
	}

	public HeroInfo getHis(int index) {
		return his == null ? null : his.get(index);
	}

	public MsgRspItemUse setHisList(List<HeroInfo> his) {
		this.his = his;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspItemUse> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspItemUse newMessage() {
		return new MsgRspItemUse();
	}

	public Class<MsgRspItemUse> typeClass() {
		return MsgRspItemUse.class;
	}

	public String messageName() {
		return MsgRspItemUse.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspItemUse.class.getName();
	}

	public boolean isInitialized(MsgRspItemUse message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspItemUse message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				// The list is created on the first tag 20. Each element is decoded into a new
				// BuildingInfo because null is passed to mergeObject.
				if (message.bis == null)
					message.bis = new ArrayList<BuildingInfo>();
				message.bis.add(input.mergeObject(null,
						BuildingInfo.getSchema()));
				break;
			case 30:
				message.mi = input.mergeObject(message.mi,
						ManorInfo.getSchema());
				break;
			case 40:
				if (message.his == null)
					message.his = new ArrayList<HeroInfo>();
				message.his.add(input.mergeObject(null,
						HeroInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspItemUse message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.bis != null) {
			for (BuildingInfo bis : message.bis) {
				// Null elements are skipped, so a list of three with one null encodes as two
				// tag-20 entries and decodes back as a list of two.
				if (bis != null)
					output.writeObject(20, bis, BuildingInfo.getSchema(), true);
			}
		}
		if (message.mi != null)
			output.writeObject(30, message.mi, ManorInfo.getSchema(), false);
		if (message.his != null) {
			for (HeroInfo his : message.his) {
				if (his != null)
					output.writeObject(40, his, HeroInfo.getSchema(), true);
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
