/*
 * Decodes a static user-data reply in which dataType selects the single payload that is read: foot
 * records, harvest records with a total, or present-log entries wrapped as LogInfoClient. Only the
 * list for that type is created and the others stay null, so callers should check getDataType
 * before reading a list.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.protos.FootInfo;
import com.branelia.fruit.uc.protos.HarvestInfo;
import com.branelia.fruit.uc.protos.LogInfo;
import com.branelia.fruit.uc.protos.MsgRspPlayerStaticUserDataQuery;
import com.branelia.fruit.uc.protos.StaticUserDataType;

import java.util.ArrayList;
import java.util.List;

public class PlayerStaticUserDataQueryResp extends BaseResp {

	private List<FootInfo> footInfos;
	private List<HarvestInfo> harvestInfos;
	private StaticUserDataType dataType;
	private List<LogInfoClient> logInfos;
	private MsgRspPlayerStaticUserDataQuery resp;
	/**
	 * Set only for harvest replies; otherwise it stays 0, or keeps a value from an earlier decode
	 * of the same instance.
	 */
	private int total;

	@Override
	public void fromBytes(byte[] bs, int idx) throws Exception {

		resp = new MsgRspPlayerStaticUserDataQuery();
		ProtobufIOUtil.mergeFrom(bs, resp, resp);

		dataType = resp.getDataType();
		// Any dataType other than these three, including an unset one, leaves all three lists
		// null.
		if (dataType == StaticUserDataType.STATIC_USER_DATA_TYPE_FOOT) {
			footInfos = new ArrayList<FootInfo>();
			footInfos.addAll(resp.getFootInfosList());
		} else if (dataType == StaticUserDataType.STATIC_USER_DATA_TYPE_HARVEST) {
			harvestInfos = new ArrayList<HarvestInfo>();
			harvestInfos.addAll(resp.getHarvestInfosList());
			total = resp.getTotal();
		} else if (dataType == StaticUserDataType.STATIC_USER_DATA_TYPE_PRESENT_LOG) {
			logInfos = new ArrayList<LogInfoClient>();
			// Each LogInfo is wrapped one-to-one in a LogInfoClient, keeping the order of the
			// reply.
			for (LogInfo li : resp.getLogInfosList()) {
				LogInfoClient lic = new LogInfoClient();
				lic.setLogInfo(li);
				logInfos.add(lic);
			}
		}

	}

	public StaticUserDataType getDataType() {
		return dataType;
	}

	public List<FootInfo> getFootInfos() {
		return footInfos;
	}

	public List<HarvestInfo> getHarvestInfos() {
		return harvestInfos;
	}

	public List<LogInfoClient> getLogInfos() {
		return logInfos;
	}

	public int getTotal() {
		return total;
	}
}
