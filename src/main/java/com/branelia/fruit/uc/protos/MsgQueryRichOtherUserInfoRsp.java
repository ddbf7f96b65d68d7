/*
 * Response message combining three nested single fields (OtherUserInfo under tag 10, ManorInfo
 * under 20, WishInfo under 30) with two repeated lists (FarmInfo under 40, SiteInfo under 50), and
 * acting as its own protostuff schema. getSchema and cachedSchema return the shared
 * DEFAULT_INSTANCE, whose mergeFrom fills and writeTo encodes the message passed in. Singular
 * fields merge repeated occurrences into one object, while list tags append a new element per
 * occurrence. Java serialization goes through GraphIOUtil in readExternal and writeExternal.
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

public final class MsgQueryRichOtherUserInfoRsp implements Externalizable, Message<MsgQueryRichOtherUserInfoRsp>,
		Schema<MsgQueryRichOtherUserInfoRsp> {

	public static Schema<MsgQueryRichOtherUserInfoRsp> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgQueryRichOtherUserInfoRsp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared default and schema, so any setter called on it changes the state seen by every
	 * caller.
	 */
	static final MsgQueryRichOtherUserInfoRsp DEFAULT_INSTANCE = new MsgQueryRichOtherUserInfoRsp();

	private OtherUserInfo ui;
	private ManorInfo mi;
	private WishInfo wi;
	private List<FarmInfo> fis;
	private List<SiteInfo> sis;

	/**
	 * Required public no-argument constructor for Externalizable.
	 */
	public MsgQueryRichOtherUserInfoRsp() {
	}

	// ui

	public boolean hasUi() {
		return ui != null;
	}

	public OtherUserInfo getUi() {
		// Unset ui gives a new OtherUserInfo that is not stored; edits to it are lost unless
		// passed to setUi.
		return ui == null ? new OtherUserInfo() : ui;
	}

	public MsgQueryRichOtherUserInfoRsp setUi(OtherUserInfo ui) {
		this.ui = ui;
		return this;
	}

	// mi

	public boolean hasMi() {
		return mi != null;
	}

	public ManorInfo getMi() {
		// Same fallback for mi: a fresh, unstored ManorInfo.
		return mi == null ? new ManorInfo() : mi;
	}

	public MsgQueryRichOtherUserInfoRsp setMi(ManorInfo mi) {
		this.mi = mi;
		return this;
	}

	// wi

	public boolean hasWi() {
		return wi != null;
	}

	public WishInfo getWi() {
		// Unset wi likewise returns a throwaway WishInfo.
		return wi == null ? new WishInfo() : wi;
	}

	public MsgQueryRichOtherUserInfoRsp setWi(WishInfo wi) {
		this.wi = wi;
		return this;
	}

	// fis

	public boolean hasFis() {
		return fis != null;
	}

	public List<FarmInfo> getFisList() {
		// For an unset fis the returned list is new and detached, so adding to it does nothing to
		// the message.
		return fis == null ? new ArrayList<FarmInfo>() : fis;
	}

	public int getFisCount() {
		return fis == null ? 0 : fis.size();
	}

	public FarmInfo getFis(int index) {
		// Null when fis is unset, for any index; with a list set, an out-of-range index throws
		// from List.get.
		return fis == null ? null : fis.get(index);
	}

	public MsgQueryRichOtherUserInfoRsp setFisList(List<FarmInfo> fis) {
		this.fis = fis;
		return this;
	}

	// sis

	public boolean hasSis() {
		return sis != null;
	}

	public List<SiteInfo> getSisList() {
		// Unset sis yields a new detached list, as with fis.
		return sis == null ? new ArrayList<SiteInfo>() : sis;
	}

	public int getSisCount() {
		return sis == null ? 0 : sis.size();
	}

	public SiteInfo getSis(int index) {
		// Null for an unset sis regardless of index; otherwise List.get bounds apply.
		return sis == null ? null : sis.get(index);
	}

	public MsgQueryRichOtherUserInfoRsp setSisList(List<SiteInfo> sis) {
		this.sis = sis;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgQueryRichOtherUserInfoRsp> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgQueryRichOtherUserInfoRsp newMessage() {
		return new MsgQueryRichOtherUserInfoRsp();
	}

	public Class<MsgQueryRichOtherUserInfoRsp> typeClass() {
		return MsgQueryRichOtherUserInfoRsp.class;
	}

	public String messageName() {
		return MsgQueryRichOtherUserInfoRsp.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgQueryRichOtherUserInfoRsp.class.getName();
	}

	public boolean isInitialized(MsgQueryRichOtherUserInfoRsp message) {
		return true;
	}

	public void mergeFrom(Input input, MsgQueryRichOtherUserInfoRsp message) throws IOException {
		// Loops over tags until 0 signals the end; tags may arrive in any order since each is
		// dispatched by number.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Passing the current ui merges a second tag-10 entry into the first instead of
				// replacing it; tags 20 and 30 behave the same way.
				message.ui = input.mergeObject(message.ui,
						OtherUserInfo.getSchema());
				break;
			case 20:
				message.mi = input.mergeObject(message.mi,
						ManorInfo.getSchema());
				break;
			case 30:
				message.wi = input.mergeObject(message.wi,
						WishInfo.getSchema());
				break;
			case 40:
				// The list is created only on the first tag-40 entry, so a response without farms
				// leaves fis null and hasFis false.
				if (message.fis == null)
					message.fis = new ArrayList<FarmInfo>();
				// Null as the first argument makes each entry a new FarmInfo, appended in stream
				// order.
				message.fis.add(input.mergeObject(null,
						FarmInfo.getSchema()));
				break;
			case 50:
				if (message.sis == null)
					message.sis = new ArrayList<SiteInfo>();
				// Tag 50 fills sis the same way, one new SiteInfo per entry.
				message.sis.add(input.mergeObject(null,
						SiteInfo.getSchema()));
				break;
			default:
				// Tags outside 10 to 50 go to handleUnknownField and reading continues.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgQueryRichOtherUserInfoRsp message) throws IOException {
		// Singular fields are written first and only when set, flagged as non-repeated.
		if (message.ui != null)
			output.writeObject(10, message.ui, OtherUserInfo.getSchema(), false);
		if (message.mi != null)
			output.writeObject(20, message.mi, ManorInfo.getSchema(), false);
		if (message.wi != null)
			output.writeObject(30, message.wi, WishInfo.getSchema(), false);
		if (message.fis != null) {
			// One tag-40 entry per non-null element with the repeated flag; a list of [a, null, b]
			// writes two entries.
			for (FarmInfo fis : message.fis) {
				if (fis != null)
					output.writeObject(40, fis, FarmInfo.getSchema(), true);
			}
		}
		if (message.sis != null) {
			// Tag-50 entries follow the same rule, skipping null elements.
			for (SiteInfo sis : message.sis) {
				if (sis != null)
					output.writeObject(50, sis, SiteInfo.getSchema(), true);
			}
		}
	}

	/**
	 * Field names are tags in decimal text, so 50 maps to "50"; getFieldNumber parses them back
	 * and throws on non-numeric input.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
