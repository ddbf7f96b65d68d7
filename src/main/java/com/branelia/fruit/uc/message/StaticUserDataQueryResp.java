/*
 * Decodes a static user data reply. fromBytes merges the body into the single
 * MsgRspStaticUserDataQuery held in rsp and wraps each log entry in a LogInfoClient. The other
 * getters read rsp directly, so they show whatever was last merged. Robot logs are converted again
 * on each call rather than kept.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.RobotLogInfoClient;
import com.branelia.fruit.uc.protos.BriefBattleLogInfo;
import com.branelia.fruit.uc.protos.FarmLogStatInfo;
import com.branelia.fruit.uc.protos.FootInfo;
import com.branelia.fruit.uc.protos.HarvestInfo;
import com.branelia.fruit.uc.protos.LogInfo;
import com.branelia.fruit.uc.protos.MessageInfo;
import com.branelia.fruit.uc.protos.MsgRspStaticUserDataQuery;
import com.branelia.fruit.uc.protos.TrayNotifyInfo;
import com.branelia.fruit.uc.protos.TroopLogInfo;
import com.branelia.fruit.uc.protos.UserNotifyInfo;
import com.dyuproject.protostuff.ProtobufIOUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's own records of the type asked for; the lists of other types come back empty.
 */
public class StaticUserDataQueryResp extends BaseResp {
	/**
	 * Filled in place by fromBytes, so merging a second body would add to the lists already read.
	 */
	private MsgRspStaticUserDataQuery rsp = new MsgRspStaticUserDataQuery();
	/**
	 * Stays empty until fromBytes runs, and is built only from rsp's log entries.
	 */
	private List<LogInfoClient> logInfos = new ArrayList<LogInfoClient>();

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		// Each LogInfo gets its own wrapper, in the message's order.
		for (LogInfo li : rsp.getLogInfosList()) {
			LogInfoClient lic = new LogInfoClient();
			lic.setLogInfo(li);
			logInfos.add(lic);
		}
	}

	public int getTotal() {
		return rsp.getTotal();
	}

	public List<LogInfoClient> getLogInfos() {
		return logInfos;
	}

	public List<FootInfo> getFootInfos() {
		return rsp.getFootInfosList();
	}

	public List<HarvestInfo> getHarvestInfos() {
		return rsp.getHarvestInfosList();
	}

	public List<MessageInfo> getMessageInfos() {
		return rsp.getMessageInfosList();
	}

	public List<UserNotifyInfo> getUserNotifyInfos() {
		return rsp.getUserNotifyInfosList();
	}

	public List<TrayNotifyInfo> getTrayInfos() {
		return rsp.getTrayInfosList();
	}

	public FarmLogStatInfo getFarmLogStatInfo() {
		return rsp.getFarmLogStatInfo();
	}

	public List<BriefBattleLogInfo> getBriefBattleLogs() {
		return rsp.getBriefBattleLogInfosList();
	}

	public List<TroopLogInfo> getTroopLogInfos() {
		return rsp.getTroopLogInfosList();
	}

	/**
	 * Builds the list from rsp on every call, so edits to a returned list are not kept.
	 */
	public List<RobotLogInfoClient> getRobotLogInfos() {
		return RobotLogInfoClient.convert2List(rsp.getRobotLogInfosList());
	}
}
