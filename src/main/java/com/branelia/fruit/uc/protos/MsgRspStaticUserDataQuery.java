/*
 * Represents a user-data query response: a StaticUserDataType, an unsigned total, one optional
 * FarmLogStatInfo and nine lists of record types, each list on its own tag from 30 to 120. The
 * class is its own protostuff Schema. mergeFrom appends one element per list record and merges or
 * overwrites the single-valued fields, while writeTo writes set fields in ascending tag order and
 * drops null list elements. Nothing shown links dataType to which lists are filled; every list
 * that is set is written. A list is read as non-null only if at least one of its records arrived.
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

public final class MsgRspStaticUserDataQuery implements Externalizable, Message<MsgRspStaticUserDataQuery>,
		Schema<MsgRspStaticUserDataQuery> {

	public static Schema<MsgRspStaticUserDataQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspStaticUserDataQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema object returned by getSchema and cachedSchema; setting fields on it would
	 * change what getDefaultInstance returns to every caller.
	 */
	static final MsgRspStaticUserDataQuery DEFAULT_INSTANCE = new MsgRspStaticUserDataQuery();

	/**
	 * Every field is null until set or read, and null is what writeTo treats as absent.
	 */
	private StaticUserDataType dataType;
	private Integer total;
	private List<FootInfo> footInfos;
	private List<HarvestInfo> harvestInfos;
	private List<LogInfo> logInfos;
	private List<MessageInfo> messageInfos;
	private List<UserNotifyInfo> userNotifyInfos;
	private List<TrayNotifyInfo> trayInfos;
	private FarmLogStatInfo farmLogStatInfo;
	private List<BriefBattleLogInfo> briefBattleLogInfos;
	private List<TroopLogInfo> troopLogInfos;
	private List<RobotLogInfo> robotLogInfos;

	public MsgRspStaticUserDataQuery() {
	}

	// dataType

	public boolean hasDataType() {
		return dataType != null;
	}

	public StaticUserDataType getDataType() {
		// The STATIC_USER_DATA_TYPE_FOOT fallback exists only in this getter; an unset dataType is
		// not written, so readers also see it as unset.
		return dataType == null ? StaticUserDataType.STATIC_USER_DATA_TYPE_FOOT : dataType;
	}

	public MsgRspStaticUserDataQuery setDataType(StaticUserDataType dataType) {
		this.dataType = dataType;
		return this;
	}

	// total

	public boolean hasTotal() {
		return total != null;
	}

	public Integer getTotal() {
		// An unset total reads as 0, like an explicit 0; hasTotal separates them.
		return total == null ? 0 : total;
	}

	public MsgRspStaticUserDataQuery setTotal(Integer total) {
		this.total = total;
		return this;
	}

	// footInfos

	public boolean hasFootInfos() {
		return footInfos != null;
	}

	public List<FootInfo> getFootInfosList() {
		// The fallback list is new on each call and not stored, so adding to it is lost; a set
		// list is returned live.
		return footInfos == null ? new ArrayList<FootInfo>() : footInfos;
	}

	public int getFootInfosCount() {
		return footInfos == null ? 0 : footInfos.size();
	}

	public FootInfo getFootInfos(int index) {
		// Returns null for any index while the list is unset; otherwise List.get throws
		// IndexOutOfBoundsException outside 0..size-1.
		return footInfos == null ? null : footInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setFootInfosList(List<FootInfo> footInfos) {
		// Stores the reference without copying; an empty list set here writes no records, so after
		// a round trip hasFootInfos is false.
		this.footInfos = footInfos;
		return this;
	}

	// harvestInfos

	public boolean hasHarvestInfos() {
		return harvestInfos != null;
	}

	public List<HarvestInfo> getHarvestInfosList() {
		return harvestInfos == null ? new ArrayList<HarvestInfo>() : harvestInfos;
	}

	public int getHarvestInfosCount() {
		return harvestInfos == null ? 0 : harvestInfos.size();
	}

	public HarvestInfo getHarvestInfos(int index) {
		return harvestInfos == null ? null : harvestInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setHarvestInfosList(List<HarvestInfo> harvestInfos) {
		this.harvestInfos = harvestInfos;
		return this;
	}

	// logInfos

	public boolean hasLogInfos() {
		return logInfos != null;
	}

	public List<LogInfo> getLogInfosList() {
		return logInfos == null ? new ArrayList<LogInfo>() : logInfos;
	}

	public int getLogInfosCount() {
		return logInfos == null ? 0 : logInfos.size();
	}

	public LogInfo getLogInfos(int index) {
		return logInfos == null ? null : logInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setLogInfosList(List<LogInfo> logInfos) {
		this.logInfos = logInfos;
		return this;
	}

	// messageInfos

	public boolean hasMessageInfos() {
		return messageInfos != null;
	}

	public List<MessageInfo> getMessageInfosList() {
		return messageInfos == null ? new ArrayList<MessageInfo>() : messageInfos;
	}

	public int getMessageInfosCount() {
		return messageInfos == null ? 0 : messageInfos.size();
	}

	public MessageInfo getMessageInfos(int index) {
		return messageInfos == null ? null : messageInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setMessageInfosList(List<MessageInfo> messageInfos) {
		this.messageInfos = messageInfos;
		return this;
	}

	// userNotifyInfos

	public boolean hasUserNotifyInfos() {
		return userNotifyInfos != null;
	}

	public List<UserNotifyInfo> getUserNotifyInfosList() {
		return userNotifyInfos == null ? new ArrayList<UserNotifyInfo>() : userNotifyInfos;
	}

	public int getUserNotifyInfosCount() {
		return userNotifyInfos == null ? 0 : userNotifyInfos.size();
	}

	public UserNotifyInfo getUserNotifyInfos(int index) {
		return userNotifyInfos == null ? null : userNotifyInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setUserNotifyInfosList(List<UserNotifyInfo> userNotifyInfos) {
		this.userNotifyInfos = userNotifyInfos;
		return this;
	}

	// trayInfos

	public boolean hasTrayInfos() {
		return trayInfos != null;
	}

	public List<TrayNotifyInfo> getTrayInfosList() {
		return trayInfos == null ? new ArrayList<TrayNotifyInfo>() : trayInfos;
	}

	public int getTrayInfosCount() {
		return trayInfos == null ? 0 : trayInfos.size();
	}

	public TrayNotifyInfo getTrayInfos(int index) {
		return trayInfos == null ? null : trayInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setTrayInfosList(List<TrayNotifyInfo> trayInfos) {
		this.trayInfos = trayInfos;
		return this;
	}

	// farmLogStatInfo

	public boolean hasFarmLogStatInfo() {
		return farmLogStatInfo != null;
	}

	public FarmLogStatInfo getFarmLogStatInfo() {
		// The fallback FarmLogStatInfo is not assigned to the field, so changes to it are not
		// serialized.
		return farmLogStatInfo == null ? new FarmLogStatInfo() : farmLogStatInfo;
	}

	public MsgRspStaticUserDataQuery setFarmLogStatInfo(FarmLogStatInfo farmLogStatInfo) {
		this.farmLogStatInfo = farmLogStatInfo;
		return this;
	}

	// briefBattleLogInfos

	public boolean hasBriefBattleLogInfos() {
		return briefBattleLogInfos != null;
	}

	public List<BriefBattleLogInfo> getBriefBattleLogInfosList() {
		return briefBattleLogInfos == null ? new ArrayList<BriefBattleLogInfo>() : briefBattleLogInfos;
	}

	public int getBriefBattleLogInfosCount() {
		return briefBattleLogInfos == null ? 0 : briefBattleLogInfos.size();
	}

	public BriefBattleLogInfo getBriefBattleLogInfos(int index) {
		return briefBattleLogInfos == null ? null : briefBattleLogInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setBriefBattleLogInfosList(List<BriefBattleLogInfo> briefBattleLogInfos) {
		this.briefBattleLogInfos = briefBattleLogInfos;
		return this;
	}

	// troopLogInfos

	public boolean hasTroopLogInfos() {
		return troopLogInfos != null;
	}

	public List<TroopLogInfo> getTroopLogInfosList() {
		return troopLogInfos == null ? new ArrayList<TroopLogInfo>() : troopLogInfos;
	}

	public int getTroopLogInfosCount() {
		return troopLogInfos == null ? 0 : troopLogInfos.size();
	}

	public TroopLogInfo getTroopLogInfos(int index) {
		return troopLogInfos == null ? null : troopLogInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setTroopLogInfosList(List<TroopLogInfo> troopLogInfos) {
		this.troopLogInfos = troopLogInfos;
		return this;
	}

	// robotLogInfos

	public boolean hasRobotLogInfos() {
		return robotLogInfos != null;
	}

	public List<RobotLogInfo> getRobotLogInfosList() {
		return robotLogInfos == null ? new ArrayList<RobotLogInfo>() : robotLogInfos;
	}

	public int getRobotLogInfosCount() {
		return robotLogInfos == null ? 0 : robotLogInfos.size();
	}

	public RobotLogInfo getRobotLogInfos(int index) {
		return robotLogInfos == null ? null : robotLogInfos.get(index);
	}

	public MsgRspStaticUserDataQuery setRobotLogInfosList(List<RobotLogInfo> robotLogInfos) {
		this.robotLogInfos = robotLogInfos;
		return this;
	}

	/**
	 * Reads a length-prefixed message and merges it into this instance, so lists already held get
	 * the new elements appended.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspStaticUserDataQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Supplies protostuff with a blank instance when it needs a new one to fill.
	 */
	public MsgRspStaticUserDataQuery newMessage() {
		return new MsgRspStaticUserDataQuery();
	}

	public Class<MsgRspStaticUserDataQuery> typeClass() {
		return MsgRspStaticUserDataQuery.class;
	}

	public String messageName() {
		return MsgRspStaticUserDataQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspStaticUserDataQuery.class.getName();
	}

	/**
	 * No field is required, so even a message with nothing set passes and serializes as empty.
	 */
	public boolean isInitialized(MsgRspStaticUserDataQuery message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspStaticUserDataQuery message) throws IOException {
		// The loop ends only when readFieldNumber returns 0 at the end of the message.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readEnum gives the wire number, which StaticUserDataType.valueOf turns into a
				// constant; writeTo sends the constant's number field, so the two mappings must
				// agree for a round trip.
				message.dataType = StaticUserDataType.valueOf(input.readEnum());
				break;
			case 20:
				// A later tag 20 record overwrites total rather than adding to it.
				message.total = input.readUInt32();
				break;
			case 30:
				if (message.footInfos == null)
					message.footInfos = new ArrayList<FootInfo>();
				// Each tag 30 record becomes a new FootInfo appended at the end, so three records
				// give three elements in arrival order; the other list tags below follow the same
				// pattern.
				message.footInfos.add(input.mergeObject(null,
						FootInfo.getSchema()));
				break;
			case 40:
				if (message.harvestInfos == null)
					message.harvestInfos = new ArrayList<HarvestInfo>();
				message.harvestInfos.add(input.mergeObject(null,
						HarvestInfo.getSchema()));
				break;
			case 50:
				if (message.logInfos == null)
					message.logInfos = new ArrayList<LogInfo>();
				message.logInfos.add(input.mergeObject(null,
						LogInfo.getSchema()));
				break;
			case 60:
				if (message.messageInfos == null)
					message.messageInfos = new ArrayList<MessageInfo>();
				message.messageInfos.add(input.mergeObject(null,
						MessageInfo.getSchema()));
				break;
			case 70:
				if (message.userNotifyInfos == null)
					message.userNotifyInfos = new ArrayList<UserNotifyInfo>();
				message.userNotifyInfos.add(input.mergeObject(null,
						UserNotifyInfo.getSchema()));
				break;
			case 80:
				if (message.trayInfos == null)
					message.trayInfos = new ArrayList<TrayNotifyInfo>();
				message.trayInfos.add(input.mergeObject(null,
						TrayNotifyInfo.getSchema()));
				break;
			case 90:
				// The one single-valued nested part: it is merged into any existing
				// FarmLogStatInfo instead of being appended.
				message.farmLogStatInfo = input.mergeObject(message.farmLogStatInfo,
						FarmLogStatInfo.getSchema());
				break;
			case 100:
				if (message.briefBattleLogInfos == null)
					message.briefBattleLogInfos = new ArrayList<BriefBattleLogInfo>();
				message.briefBattleLogInfos.add(input.mergeObject(null,
						BriefBattleLogInfo.getSchema()));
				break;
			case 110:
				if (message.troopLogInfos == null)
					message.troopLogInfos = new ArrayList<TroopLogInfo>();
				message.troopLogInfos.add(input.mergeObject(null,
						TroopLogInfo.getSchema()));
				break;
			case 120:
				if (message.robotLogInfos == null)
					message.robotLogInfos = new ArrayList<RobotLogInfo>();
				message.robotLogInfos.add(input.mergeObject(null,
						RobotLogInfo.getSchema()));
				break;
			default:
				// Tags not listed above go to handleUnknownField rather than into any field.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspStaticUserDataQuery message) throws IOException {
		// Only the enum's number is sent, under tag 10, and only when dataType is set.
		if (message.dataType != null)
			output.writeEnum(10, message.dataType.number, false);
		if (message.total != null)
			output.writeUInt32(20, message.total, false);
		if (message.footInfos != null) {
			// Null elements are skipped, so [x, null, y] writes two tag 30 records and reads back
			// as [x, y], shifting y's index from 2 to 1.
			for (FootInfo footInfos : message.footInfos) {
				if (footInfos != null)
					output.writeObject(30, footInfos, FootInfo.getSchema(), true);
			}
		}
		if (message.harvestInfos != null) {
			for (HarvestInfo harvestInfos : message.harvestInfos) {
				if (harvestInfos != null)
					output.writeObject(40, harvestInfos, HarvestInfo.getSchema(), true);
			}
		}
		if (message.logInfos != null) {
			for (LogInfo logInfos : message.logInfos) {
				if (logInfos != null)
					output.writeObject(50, logInfos, LogInfo.getSchema(), true);
			}
		}
		if (message.messageInfos != null) {
			for (MessageInfo messageInfos : message.messageInfos) {
				if (messageInfos != null)
					output.writeObject(60, messageInfos, MessageInfo.getSchema(), true);
			}
		}
		if (message.userNotifyInfos != null) {
			for (UserNotifyInfo userNotifyInfos : message.userNotifyInfos) {
				if (userNotifyInfos != null)
					output.writeObject(70, userNotifyInfos, UserNotifyInfo.getSchema(), true);
			}
		}
		if (message.trayInfos != null) {
			for (TrayNotifyInfo trayInfos : message.trayInfos) {
				if (trayInfos != null)
					output.writeObject(80, trayInfos, TrayNotifyInfo.getSchema(), true);
			}
		}
		// Written once with the repeated flag false, whereas the list loops pass true for every
		// element.
		if (message.farmLogStatInfo != null)
			output.writeObject(90, message.farmLogStatInfo, FarmLogStatInfo.getSchema(), false);
		if (message.briefBattleLogInfos != null) {
			for (BriefBattleLogInfo briefBattleLogInfos : message.briefBattleLogInfos) {
				if (briefBattleLogInfos != null)
					output.writeObject(100, briefBattleLogInfos, BriefBattleLogInfo.getSchema(), true);
			}
		}
		if (message.troopLogInfos != null) {
			for (TroopLogInfo troopLogInfos : message.troopLogInfos) {
				if (troopLogInfos != null)
					output.writeObject(110, troopLogInfos, TroopLogInfo.getSchema(), true);
			}
		}
		if (message.robotLogInfos != null) {
			// Last tag written, 120; the fixed ascending order comes from the sequence of these
			// checks.
			for (RobotLogInfo robotLogInfos : message.robotLogInfos) {
				if (robotLogInfos != null)
					output.writeObject(120, robotLogInfos, RobotLogInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		// Field names are the decimal tag numbers, e.g. 120 becomes "120", and getFieldNumber
		// parses them back, throwing NumberFormatException on non-numeric text.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
