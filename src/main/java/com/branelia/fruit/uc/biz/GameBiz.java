/*
 * Turns game actions into server requests and their replies into the client's model objects.
 * GameBiz is a lazily created singleton, and every request goes through one synchronized send.
 * That send finds the game server through the gate on first use, so requests from different
 * threads run one at a time on a single connector. There are four helpers: query fills a
 * protostuff message in place, result applies a reply's result info, the one-argument send ignores
 * the reply, and fill applies a result info only when there is one. Login and register both end in
 * enter. Enter stores the session key and id in Config, sets Account.user and saves the user, and
 * only then calls gameEnter.
 */
package com.branelia.fruit.uc.biz;

import com.branelia.fruit.uc.UCAccount;
import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.*;
import com.branelia.fruit.uc.network.SocketShortConnector;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BattleHotInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ClientBuildingFetchInfo;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GuildLogInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.MsgInfo;
import com.branelia.fruit.uc.model.NearbyUserInfo;
import com.branelia.fruit.uc.model.OtherFiefInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.OtherRichGuildInfoClient;
import com.branelia.fruit.uc.model.OtherUserBattleIdInfoClient;
import com.branelia.fruit.uc.model.PokerInfoclient;
import com.branelia.fruit.uc.model.PetStatInfo;
import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.model.SelfBriefFiefInfoClient;
import com.branelia.fruit.uc.model.StatInfo;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.UserPosition;
import com.branelia.fruit.uc.model.WishMakeInfo;
import com.branelia.fruit.uc.protos.BattleHotInfo;
import com.branelia.fruit.uc.protos.BattleLogInfo;
import com.branelia.fruit.uc.protos.BriefBattleInfo;
import com.branelia.fruit.uc.protos.BriefGuildInfo;
import com.branelia.fruit.uc.protos.BuildingPlaceInfo;
import com.branelia.fruit.uc.protos.ConditionNum;
import com.branelia.fruit.uc.protos.ExHeroInfo;
import com.branelia.fruit.uc.protos.FiefRankType;
import com.branelia.fruit.uc.protos.GeographyInfo;
import com.branelia.fruit.uc.protos.GuildLogInfo;
import com.branelia.fruit.uc.protos.HeroInfos;
import com.branelia.fruit.uc.protos.MachinePlayStatInfo;
import com.branelia.fruit.uc.protos.MachinePlayType;
import com.branelia.fruit.uc.protos.ManorInfo;
import com.branelia.fruit.uc.protos.MsgCheckIfInTargetBlackListReq;
import com.branelia.fruit.uc.protos.MsgCheckIfInTargetBlackListRsp;
import com.branelia.fruit.uc.protos.MsgGameEnterRsp;
import com.branelia.fruit.uc.protos.MsgLoginRsp;
import com.branelia.fruit.uc.protos.MsgQueryRichOtherUserInfoReq;
import com.branelia.fruit.uc.protos.MsgReqOtherUserHeroInfoQuery;
import com.branelia.fruit.uc.protos.MsgReqPlayerStaticUserDataQuery;
import com.branelia.fruit.uc.protos.MsgRspBattleLogInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspBattleHotInfo;
import com.branelia.fruit.uc.protos.MsgRspBriefBattleInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspBriefFiefInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspBriefGuildInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspBriefUserInfo;
import com.branelia.fruit.uc.protos.MsgRspConfirmBuyBattleUnit;
import com.branelia.fruit.uc.protos.MsgRspFiefDataSyn;
import com.branelia.fruit.uc.protos.MsgRspMachinePlayStatData;
import com.branelia.fruit.uc.protos.MsgRspOtherFiefInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspOtherRichGuildInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspRecommendUser;
import com.branelia.fruit.uc.protos.MsgRspRichGuildVersionQuery;
import com.branelia.fruit.uc.protos.MsgRspSelfBriefFiefInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspSelfChargeInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspSiteExplore;
import com.branelia.fruit.uc.protos.MsgRspStaticGuildDataQuery;
import com.branelia.fruit.uc.protos.MsgRspUserBattleInfoQuery;
import com.branelia.fruit.uc.protos.MsgRspUserDataSyn2;
import com.branelia.fruit.uc.protos.OtherUserBattleIdInfo;
import com.branelia.fruit.uc.protos.PokerInfo;
import com.branelia.fruit.uc.protos.RichFiefInfo;
import com.branelia.fruit.uc.protos.RichGuildInfo;
import com.branelia.fruit.uc.protos.SiteInfo;
import com.branelia.fruit.uc.protos.StaticGuildDataType;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.protos.TroopInfo;
import com.branelia.fruit.uc.protos.UserPositionInfo;
import com.branelia.fruit.uc.protos.WishInfo;
import com.dyuproject.protostuff.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

/**
 * The game server's operations. Each builds its request, sends it through SocketShortConnector,
 * and returns what the reply holds, with results, buildings and manors filled from the caches;
 * a result info of the player's own is also applied to the account (CacheMgr.fillResultInfo).
 * Raw request bodies are laid out in the order of the put calls (RawReq).
 */
public class GameBiz {
	// userDataSyn2's arguments as the callers use them: a full sync of the parts the login takes.
	private static final int SYN_FULL = 0;
	/**
	 * Passed as the parts argument of every refresh; the value is used as it stands and is not
	 * built from named flags here.
	 */
	private static final int SYN_LOGIN_PARTS = 201213365;

	/**
	 * Created on the first getInstance call and kept for the life of the process, so conn and
	 * located are shared by every caller.
	 */
	private static GameBiz instance;

	/**
	 * Replaced by a new connector whenever located is false. After the gate lookup it holds the
	 * game server's address.
	 */
	private SocketShortConnector conn;
	/**
	 * False at start and after a send fails with result 0, so the next send runs the gate lookup
	 * again.
	 */
	private boolean located;

	/**
	 * Synchronized so that two threads racing on the first call cannot create two instances, each
	 * with its own connector and located flag.
	 */
	public static synchronized GameBiz getInstance() {
		if (instance == null)
			instance = new GameBiz();
		return instance;
	}

	/**
	 * Asks the gate for the game server on first use and again after a failed connection, then
	 * sends there.
	 */
	private synchronized void send(BaseReq req, BaseResp resp) throws GameException {
		// If the gate query throws, located stays false and the exception reaches the caller, so
		// the next send retries the lookup from scratch.
		if (!located) {
			// The fresh connector sends the gate query before any address is set on it, and
			// setAddr then points it at the game server.
			conn = new SocketShortConnector();
			QueryServerResp addr = new QueryServerResp();
			conn.send(new QueryServerReq(), addr);
			// Requests on this connector go to the address and port the gate returned until a
			// failure resets located.
			conn.setAddr(addr.getAddr(), addr.getPort());
			located = true;
		}
		// The caller always sees the exception, because no retry happens here. A lost connection
		// only makes the next call look up the server again.
		try {
			conn.send(req, resp);
		} catch (GameException e) {
			// Only result 0 drops the server address. Other results keep the connection, so a
			// rejected request does not force a new gate lookup.
			if (e.getResult() == 0)
				located = false;
			throw e;
		}
	}

	/**
	 * ProtoResp fills rsp in place, and the same object comes back, so callers can chain its
	 * getters straight onto the call.
	 */
	private <T extends Message<T>> T query(BaseReq req, T rsp) throws GameException {
		send(req, new ProtoResp<T>(rsp));
		return rsp;
	}

	/**
	 * Used for commands whose reply the caller does not need; EmptyResp reads nothing useful from
	 * it.
	 */
	private void send(BaseReq req) throws GameException {
		send(req, new EmptyResp());
	}

	/**
	 * Returns what CacheMgr.fillResultInfo gives back. The result info is filled from the caches
	 * and, when it is the player's own, applied to the account.
	 */
	private ResultInfo result(BaseReq req) throws GameException {
		ResultInfoResp resp = new ResultInfoResp();
		send(req, resp);
		return CacheMgr.fillResultInfo(resp.getRsinfo());
	}

	/**
	 * Each call makes a fresh request, and later put calls append to its body in the order they
	 * are made.
	 */
	private static RawReq raw(short cmd) {
		return new RawReq(cmd);
	}

	/**
	 * Writes the arm count as a short, then each arm's id and count as ints. For example, arms (7,
	 * 10) and (9, 5) give short 2, int 7, int 10, int 9, int 5.
	 */
	private static RawReq putArms(RawReq req, List<ArmInfo> arms) {
		req.putShort(arms.size());
		for (ArmInfo ai : arms)
			req.putInt(ai.getId()).putInt(ai.getCount());
		return req;
	}

	/**
	 * Replies may carry no result info. Null is skipped here, and the filled value is dropped
	 * because callers read it from the reply object.
	 */
	private static void fill(ResultInfo ri) throws GameException {
		if (ri != null)
			CacheMgr.fillResultInfo(ri);
	}

	/**
	 * Sets each fief's lord: an NPC from npcCache, a player from the user cache.
	 */
	private static void fillLords(List<? extends BaseBriefFiefInfoClient> fiefs) throws GameException {
		// Collects each player lord once. For fiefs owned by users 5, 5 and an NPC, ids becomes
		// [5], since NPC lords come from npcCache instead of the user query.
		List<Integer> ids = new ArrayList<Integer>();
		for (BaseBriefFiefInfoClient f : fiefs)
			if (!User.isNPC(f.getUserId()) && !ids.contains(f.getUserId()))
				ids.add(f.getUserId());
		// One batched user lookup covers every player fief. Each fief then takes its lord from
		// this list by id.
		List<User> users = CacheMgr.getUser(ids);
		// The NPC test is made again here so that each fief picks the matching source for its
		// lord.
		for (BaseBriefFiefInfoClient f : fiefs)
			f.setLord(User.isNPC(f.getUserId()) ? CacheMgr.npcCache.getNpcUser(f.getUserId())
					: CacheMgr.getUserById(f.getUserId(), users));
	}

	/**
	 * Decodes every site, then passes the whole list through fillGarden in one call and returns
	 * what fillGarden gives back.
	 */
	private static List<Garden> toGardens(List<SiteInfo> sis) throws GameException {
		List<Garden> gardens = new ArrayList<Garden>();
		for (SiteInfo si : sis)
			gardens.add(Decoder.decodeSiteInfo(si));
		return CacheMgr.fillGarden(gardens);
	}

	// ---- account

	/**
	 * Logs in the user saved for the partner id (PrefAccess.getUser: after a recovery, the
	 * recovered one), or else the game account the partner check finds, and enters the game. The
	 * user has id 0 when the partner has no game account yet. Sets the session key and id, and
	 * saves the user.
	 */
	public User login(int channel, String partnerId) throws GameException {
		// The saved user is used only when it has both an id and a password. Otherwise the partner
		// check finds the account.
		User user = PrefAccess.getUser();
		// A missing id or an empty password sends the partner id to the server, and the user in
		// the reply replaces the saved one.
		if (user.getId() == 0 || StringUtil.isNull(user.getPassword())) {
			PartnerCheckResp check = new PartnerCheckResp();
			send(new PartnerCheckReq(channel, partnerId), check);
			user = check.getUser();
		}
		// Id 0 means the partner has no game account. That user comes back without entering, so
		// the caller can go on to register.
		return user.getId() == 0 ? user : enter(user);
	}

	/**
	 * Creates the game user of the partner account, then logs it in as login does.
	 */
	public User register(String nickName, byte sex) throws GameException {
		RegisterResp resp = new RegisterResp();
		// Body: nickname in 20 bytes, sex, Config.bindChannel, the UC account id in 66 bytes, and
		// the client key's encoded bytes. The UC login must have set the id before this runs.
		send(raw(CMD.MSG_REQ_REGISTER).putString(nickName, 20).putByte(sex).putInt(Config.bindChannel)
				.putString(UCAccount.getInstance().getUcId(), 66).putBytes(Config.clientKey.getEncoded()), resp);
		// The new user goes straight into enter; the saved user and the partner check are not
		// consulted.
		return enter(resp.getUser());
	}

	private User enter(User user) throws GameException {
		// Body: user id, password in 26 bytes, and the client key's encoded bytes. The reply
		// carries this session's AES key and session id.
		MsgLoginRsp rsp = query(raw(CMD.MSG_REQ_LOGIN).putInt(user.getId())
				.putString(user.getPassword(), 26).putBytes(Config.clientKey.getEncoded()), new MsgLoginRsp());
		// Config's AES key and session id are overwritten with this login's values.
		Config.aesKey = new SecretKeySpec(rsp.getAesKey().toByteArray(), "AES");
		Config.sessionId = rsp.getSessionid();
		// The account info is decoded into the same user object that becomes Account.user and is
		// saved, so the next login finds a complete id and password.
		Decoder.decodeAccountInfo(user, rsp.getInfo());
		Account.user = user;
		PrefAccess.saveUser(user);
		// Runs after the user is already saved and set. A failure here still ends login with an
		// exception, but Account.user stays set.
		gameEnter(Config.clientCode, Config.getClientVer());
		return user;
	}

	/**
	 * Sets the server time offset, the wish count, the free fruit machine plays and the account's
	 * charge fields.
	 */
	public void gameEnter(int clientCode, int clientVer) throws GameException {
		MsgGameEnterRsp rsp = query(raw(CMD.MSG_REQ_GAME_ENTER).putInt(clientCode).putInt(clientVer),
				new MsgGameEnterRsp());
		// Server seconds times 1000 minus the local milliseconds. For example, a server time of
		// 1000 s (1,000,000 ms) against a local 999,000 ms gives 1000, and local time plus the
		// offset gives server time.
		Config.timeOffset = rsp.getTime() * 1000L - System.currentTimeMillis();
		// These three values are kept in Config's temp fields for the screens to read later.
		Config.tempWishCount = rsp.getWishCount();
		Config.tempFreeTimes = rsp.getMpFreeCount();
		Config.tempFreeResetTime = rsp.getMpResetTime();
		// The charge fields are also refreshed by selfChargeInfoQuery; only this reply sets the
		// registration channel.
		Account.setCharge(rsp.getCharged());
		Account.setChargeRewardTimes(rsp.getChargeRewardTime());
		Account.setRegChannel(rsp.getClientRegChannel());
	}

	public SyncDataSet userDataSyn2(int type, int parts) throws GameException {
		// Body: type then parts, both ints. The rich user info is decoded into a new SyncDataSet.
		MsgRspUserDataSyn2 rsp = query(raw(CMD.MSG_REQ_USER_DATA_SYN2).putInt(type).putInt(parts),
				new MsgRspUserDataSyn2());
		SyncDataSet data = Decoder.decodeRichUserInfo(rsp.getUserInfo(), new SyncDataSet());
		// Site infos are optional in the reply; without them the data set holds no decoded sites.
		if (rsp.hasSiteInfos())
			Decoder.decodeSiteInfos(rsp.getSiteInfosList(), data);
		return CacheMgr.fillSyncDataSet(data);
	}

	/**
	 * Every refresh method below makes this same full sync round trip and differs only in which
	 * part of the result it passes to Account.
	 */
	private SyncDataSet refresh() throws GameException {
		return userDataSyn2(SYN_FULL, SYN_LOGIN_PARTS);
	}

	public void refreshQuest() throws GameException {
		// Only the quest part of the sync goes to Account.
		Account.updateQuest(refresh());
	}

	public void refreshBuilding() throws GameException {
		// Only the building part of the sync goes to Account.
		Account.updateBuilding(refresh());
	}

	public void refreshMyGarden() throws GameException {
		// Only the garden part of the sync goes to Account.
		Account.updateGardens(refresh());
	}

	public SyncDataSet refreshMeetInfo() throws GameException {
		// Hands the whole sync to the caller, which picks out the meet info itself.
		return refresh();
	}

	public void refreshRobotInfo() throws GameException {
		// When the sync carries no robot info, the account's robot info is left as it was.
		SyncDataSet data = refresh();
		if (data.robotInfo != null)
			Account.setRobotInfo(data.robotInfo.getData());
	}

	public HeartBeatResp heartbeat() throws GameException {
		HeartBeatResp resp = new HeartBeatResp();
		// The reply is returned as received; nothing from it is applied here.
		send(new HeartBeatReq(), resp);
		return resp;
	}

	public void ping() throws GameException {
		send(new PingReq());
	}

	public FetchAccountResp fetchAccount(String mobile, String email, String imsi) throws GameException {
		FetchAccountResp resp = new FetchAccountResp();
		// Sends the mobile, email and imsi, and hands the whole reply to the caller.
		send(new FetchAccountReq(mobile, email, imsi), resp);
		return resp;
	}

	/**
	 * Gives the account's id and password when the check code is right.
	 */
	public User restoreAccount(int userId, int checkCode, String imsi) throws GameException {
		IMSIResp resp = new IMSIResp();
		// The recovered user is returned as the reply gives it; nothing is saved here.
		send(new RestoreAccountReq(userId, checkCode, imsi), resp);
		return resp.getUser();
	}

	public void bindAccount(String mobile, String email, int checkCode) throws GameException {
		// Body: mobile and email in 66 bytes each, then the check code.
		send(raw(CMD.MSG_REQ_ACCOUNT_BINDING).putString(mobile, 66).putString(email, 66).putInt(checkCode));
	}

	/**
	 * First step of binding a mobile: the server texts it a check code (bind kind 1).
	 */
	public void sendCheckCode(String mobile) throws GameException {
		send(raw(CMD.MSG_REQ_ACCOUNT_BIND2).putByte(1).putString(mobile, 66));
	}

	/**
	 * Binds an id card number (bind kind 2).
	 */
	public void bindIdCard(String idCard) throws GameException {
		send(raw(CMD.MSG_REQ_ACCOUNT_BIND2).putByte(2).putString(idCard, 66));
	}

	/**
	 * Profile fields, in Decoder.decodeUserOther's order and widths.
	 */
	public ResultInfo updateUser(User u) throws GameException {
		// Body: icon, sex, birthday, province and city bytes, home province and city, nickname in
		// 20 bytes, marriage, style, blood, signature in 50 bytes. The reply's result info is
		// applied.
		return result(raw(CMD.MSG_REQ_PLAYER_UPDATE).putInt(u.getIconId()).putByte(u.getSex())
				.putInt(u.getBirthday()).putByte(u.getProvince()).putByte(u.getCity())
				.putByte(u.getHomeProvince()).putByte(u.getHomeCity()).putString(u.getNickName(), 20)
				.putByte(u.getMarriage()).putByte(u.getStyle()).putByte(u.getBlood())
				.putString(u.getSignStr(), 50));
	}

	public void posUpdate(long tileId) throws GameException {
		// Sends the player's current tile; the reply is not used.
		send(new PosUpdateReq(tileId));
	}

	public long locByServer(byte province, byte city) throws GameException {
		LocResp resp = new LocResp();
		// Gives the tile id the server picks for the province and city.
		send(new LocReq(province, city), resp);
		return resp.getTileId();
	}

	public ResultInfo trainingComplete(int channel) throws GameException {
		// Sends the channel and applies the reply's result info.
		return result(raw(CMD.MSG_REQ_TRAINING_COMPLETE).putInt(channel));
	}

	public void farmShowSet(FarmShow show) throws GameException {
		// Sends the farm display setting; the reply is not used.
		send(new FarmShowSetReq(show));
	}

	public void meetTypeSet(int type) throws GameException {
		// Sends the meet type; the reply is not used.
		send(new MeetTypeSetReq(type));
	}

	public MeetRewardsResp meetRewards() throws GameException {
		MeetRewardsResp resp = new MeetRewardsResp();
		send(new MeetRewardsReq(), resp);
		// The result info is applied only when the reply carries one; the rest of the reply goes
		// to the caller.
		fill(resp.getRi());
		return resp;
	}

	public ResultInfo questFinish(short questId) throws GameException {
		// Sends the quest id and applies the reply's result info.
		return result(new QuestFinishReq(questId));
	}

	public MilitaryRankBuyResp militaryRankBuy(int rankId, int type) throws GameException {
		MilitaryRankBuyResp resp = new MilitaryRankBuyResp();
		send(new MilitaryRankBuyReq(rankId, type), resp);
		// The rank purchase's result info, when present, is applied before the reply is returned.
		fill(resp.getRi());
		return resp;
	}

	public ResultInfo lordTitle(String title) throws GameException {
		LordTitleResp resp = new LordTitleResp();
		send(new LordTitleReq(title), resp);
		// Unlike fill, this passes the result info to fillResultInfo without a null check and
		// returns what it gives back.
		return CacheMgr.fillResultInfo(resp.getRi());
	}

	public void selfChargeInfoQuery() throws GameException {
		MsgRspSelfChargeInfoQuery rsp = query(raw(CMD.MSG_REQ_SELF_CHARGE_INFO_QUERY),
				new MsgRspSelfChargeInfoQuery());
		// Same charge fields as in gameEnter; the registration channel is not touched.
		Account.setCharge(rsp.getCharged());
		Account.setChargeRewardTimes(rsp.getChargeRewardTime());
	}

	public ResultInfo chargeReward() throws GameException {
		ChargeRewardResp resp = new ChargeRewardResp();
		send(new ChargeRewardReq(), resp);
		// Applies the charge reward's result info and returns what fillResultInfo gives back.
		return CacheMgr.fillResultInfo(resp.getRi());
	}

	public boolean canRecharge(int userId) throws GameException {
		CanRechargeResp resp = new CanRechargeResp();
		send(new CanRechargeReq(userId), resp);
		// Any nonzero flag in the reply counts as allowed.
		return resp.getCanRecharge() != 0;
	}

	// ---- other players

	public List<User> queryOtherUserInfo(List<Integer> ids) throws GameException {
		QueryOtherUserInfoResp resp = new QueryOtherUserInfoResp();
		send(new QueryOtherUserInfoReq(ids), resp);
		// Returns the users after fillFarmShow fills in their farm display.
		return CacheMgr.fillFarmShow(resp.getList());
	}

	public List<User> userBriefInfoQuery(List<Integer> ids) throws GameException {
		// The ids are written with putInts and the reply's brief infos are decoded to users; the
		// cache is not consulted.
		return Decoder.decodeBriefUserInfos(query(raw(CMD.MSG_REQ_BRIEF_USER_INFO_QUERY).putInts(ids),
				new MsgRspBriefUserInfo()).getInfosList());
	}

	/**
	 * Body: start and count of the page, the number conditions (field, value) and the text ones.
	 * The reply sets the page's total and result.
	 */
	@SuppressWarnings("unchecked")
	public List<User> userSerarch(ResultPage rp, List<ConditionNum> nums, List<String> strs)
			throws GameException {
		// For example, a page starting at 40 with size 20, one number condition and no text gives
		// int 40, short 20, short 1, int field, int value, short 0.
		RawReq req = raw(CMD.MSG_REQ_USER_SEARCH2).putInt(rp.getCurIndex()).putShort(rp.getPageSize());
		req.putShort(nums.size());
		for (ConditionNum c : nums)
			req.putInt(c.getField()).putInt(c.getValue());
		req.putShort(strs.size());
		for (String s : strs)
			req.putString(s, 20);
		// GardenUserListResp writes the total and the result into rp, so the list comes back from
		// rp under an unchecked cast.
		send(req, new GardenUserListResp(rp));
		return (List<User>) rp.getResult();
	}

	public QueryRichOtherUserInfoResp queryRichOtherUserInfo(int userId, long parts) throws GameException {
		QueryRichOtherUserInfoResp resp = new QueryRichOtherUserInfoResp();
		// The parts flag goes to the server as a long. The reply's gardens, manor and wish are
		// then each filled from the caches.
		send(new ProtoReq<MsgQueryRichOtherUserInfoReq>(CMD.MSG_REQ_RICH_OTHER_USER_INFO_QUERY,
				new MsgQueryRichOtherUserInfoReq().setTarget(userId).setFlag(parts)), resp);
		CacheMgr.fillGarden(resp.getGardens());
		CacheMgr.fillManorInfoClient(resp.getMic());
		CacheMgr.fillWishInfo(resp.getWi());
		return resp;
	}

	public List<UserPositionInfo> nearbyPlayerQuery(long tileId) throws GameException {
		NearbyPlayerQueryResp resp = new NearbyPlayerQueryResp();
		send(new NearbyPlayerQueryReq(tileId), resp);
		// The positions are returned as the reply gives them, without cache filling.
		return resp.getList();
	}

	public List<UserPosition> queryRegionUser(int left, int bottom, int right, int top, long tileId)
			throws GameException {
		RegionUserResp resp = new RegionUserResp();
		send(new RegionUserReq(left, right, bottom, top, tileId), resp);
		// Returns the positions after fillUserPositions fills them from the caches.
		return CacheMgr.fillUserPositions(resp.getPositions());
	}

	public List<Integer> recommendUser() throws GameException {
		// Only the recommended user ids come back; the caller looks the users up.
		return query(new RecommendUserReq(), new MsgRspRecommendUser()).getUseridsList();
	}

	/**
	 * Gives the ids that could not be added.
	 */
	public List<Integer> addFriends(List<Integer> ids) throws GameException {
		FriendListResp resp = new FriendListResp();
		// FriendListResp is reused here; its ids are the ones that failed.
		send(raw(CMD.MSG_REQ_FRIEND_ADD).putInts(ids), resp);
		return resp.getIds();
	}

	public void addFriend(int userId) throws GameException {
		// Adds one player through a separate command with no reply body.
		send(raw(CMD.MSG_REQ_FRIEND_ADD2).putInt(userId));
	}

	public void deleteFriend(int userId) throws GameException {
		send(new DeleteFriendReq(userId));
	}

	public List<Integer> getFriendList(int userId) throws GameException {
		FriendListResp resp = new FriendListResp();
		send(new FriendListReq(userId), resp);
		// Returns the friend ids of userId as the reply lists them.
		return resp.getIds();
	}

	public List<RankInfo> queryFriendRank(List<Integer> ids) throws GameException {
		UserStatDataResp resp = new UserStatDataResp();
		send(new UserStatDataReq(ids), resp);
		return resp.getInfos();
	}

	public void queryUserRank(byte type, byte range, byte province, byte city, ResultPage rp)
			throws GameException {
		// The page size is narrowed to a short for the request, and UserRankResp fills rp with the
		// page.
		send(new UserRankReq(type, range, province, city, rp.getCurIndex(), (short) rp.getPageSize()),
				new UserRankResp(rp));
	}

	public void inviteContactFriend(List<String> mobiles) throws GameException {
		send(new FriendInviteReq(mobiles));
	}

	public void blackListAdd(int userId) throws GameException {
		send(raw(CMD.MSG_REQ_BLACKLIST_ADD).putInt(userId));
	}

	public void blackListDel(int userId) throws GameException {
		send(raw(CMD.MSG_REQ_BLACKLIST_DEL).putInt(userId));
	}

	/**
	 * True when the player is on userId's blacklist.
	 */
	public boolean blackListCheck(int userId) throws GameException {
		// Any nonzero exist value counts as listed.
		return query(new ProtoReq<MsgCheckIfInTargetBlackListReq>(CMD.MSG_REQ_BLACKLIST_CHECK,
				new MsgCheckIfInTargetBlackListReq().setTargetid(userId)),
				new MsgCheckIfInTargetBlackListRsp()).getExist() != 0;
	}

	public List<MedalInfo> getMedals(int userId) throws GameException {
		GetMedalResp resp = new GetMedalResp();
		send(new GetMedalReq(userId), resp);
		// The medal infos are returned as the reply gives them.
		return resp.getMedalInfos();
	}

	public List<StatInfo> getUserStat(int userId) throws GameException {
		GetUserStatResp resp = new GetUserStatResp();
		send(new GetUserStatReq(userId), resp);
		return resp.getStatList();
	}

	public PetStatInfo queryPetStat(int userId, short petId) throws GameException {
		PetStatQueryResp resp = new PetStatQueryResp();
		send(new PetStatQueryReq(userId, petId), resp);
		return resp.getInfo();
	}

	public void sendChatMsg(MsgInfo msg) throws GameException {
		send(new ChatSendReq(msg));
	}

	public StaticUserDataQueryResp staticUserDataQuery(StaticUserDataType type, long id, int count)
			throws GameException {
		StaticUserDataQueryResp resp = new StaticUserDataQueryResp();
		send(new StaticUserDataQueryReq(type, id, count), resp);
		return resp;
	}

	public PlayerStaticUserDataQueryResp playerStaticUserDataQuery(int userId, StaticUserDataType type,
			long id, int count) throws GameException {
		PlayerStaticUserDataQueryResp resp = new PlayerStaticUserDataQueryResp();
		// The query goes out as a protostuff request carrying target, data type, start id and
		// count; the reply object is returned unfilled.
		send(new ProtoReq<MsgReqPlayerStaticUserDataQuery>(CMD.MSG_REQ_PLAYER_STATIC_USER_DATA_QUERY,
				new MsgReqPlayerStaticUserDataQuery().setTargetid(userId).setDataType(type).setId(id)
						.setCount(count)), resp);
		return resp;
	}

	public List<LogInfoClient> presentLogQurey(int userId, List<Long> ids) throws GameException {
		PresentLogQueryResp resp = new PresentLogQueryResp();
		send(new PresentLogQueryReq(userId, ids), resp);
		// Returns the log entries after fillActionLog fills them from the caches.
		return CacheMgr.fillActionLog(resp.getLogs());
	}

	public PokeResp poke(int userId, int skillId, int scheme, String msg) throws GameException {
		PokeResp resp = new PokeResp();
		send(new PokeReq(userId, skillId, scheme, msg), resp);
		// Applies the poke's result info when present.
		fill(resp.getSri());
		return resp;
	}

	public PresentConfirmResp presentConfirm(int userId, int skillId, int scheme, String msg, long bagId,
			int itemId) throws GameException {
		PresentConfirmResp resp = new PresentConfirmResp();
		send(new PresentConfirmReq(userId, skillId, scheme, msg, bagId, itemId), resp);
		// Applies the present's result info when present.
		fill(resp.getSri());
		return resp;
	}

	// ---- farm, items and skills

	public List<Garden> reqMapGarden(int lng, int lat, int left, int bottom, int right, int top, long tileId)
			throws GameException {
		GardenRefreshResp resp = new GardenRefreshResp();
		send(new GardenRefreshReq(left, right, bottom, top, tileId), resp);
		// Map gardens go through Account.fillMapGarden rather than CacheMgr.
		return Account.fillMapGarden(resp.getGardenList());
	}

	public List<Garden> siteExplore(long tileId, int type) throws GameException {
		// Body: tile id as a long, then the explore type; the sites are decoded and filled as
		// gardens.
		return toGardens(query(raw(CMD.MSG_REQ_SITE_EXPLORE).putLong(tileId).putInt(type),
				new MsgRspSiteExplore()).getSisList());
	}

	/**
	 * The player's or another player's gardens with their farms.
	 */
	public List<Garden> getUserGarden(int userId) throws GameException {
		QueryGardenResp resp = new QueryGardenResp();
		send(raw(CMD.MSG_REQ_PLAYER_PIT_QUERY).putInt(userId), resp);
		// Returns the gardens after fillGarden fills in their farms.
		return CacheMgr.fillGarden(resp.getGardenList());
	}

	public void getGardenUserlList(Garden garden, ResultPage rp) throws GameException {
		// The page size is narrowed to a short, and GardenUserListResp fills rp with the page.
		send(new GardenUserListReq(garden, rp.getCurIndex(), (short) rp.getPageSize()),
				new GardenUserListResp(rp));
	}

	/**
	 * The garden gets the new farm.
	 */
	public ResultInfo cropSeed(long tileId, Garden garden, short seedId) throws GameException {
		CropResp resp = new CropResp();
		send(new CropReq(tileId, garden, seedId), resp);
		// The farm is filled and set on the caller's garden before the result info is applied.
		garden.setFarm(CacheMgr.fillFarm(resp.getFarm()));
		return CacheMgr.fillResultInfo(resp.getRsinfo());
	}

	/**
	 * Body: the target user, the farm and the skill. The garden gets the farm's new state.
	 */
	public ResultInfo skillCastFarm(int userId, Garden garden, short skillId) throws GameException {
		SkillCastFarmResp resp = new SkillCastFarmResp();
		// The garden must already hold a farm; its id goes into the body.
		send(raw(CMD.MSG_REQ_SKILL_CAST_FARM).putInt(userId).putLong(garden.getFarm().getId())
				.putShort(skillId), resp);
		// The garden's farm is replaced by the reply's filled farm.
		garden.setFarm(CacheMgr.fillFarm(resp.getFarm()));
		return CacheMgr.fillResultInfo(resp.getRsinfo());
	}

	/**
	 * Body: the target user, the farm and the bag. The garden gets the farm's new state.
	 */
	public ResultInfo useItemFarm(Garden garden, int userId, long bagId) throws GameException {
		CropResp resp = new CropResp();
		// As with skillCastFarm, the garden must already hold a farm.
		send(raw(CMD.MSG_REQ_ITEM_USE_FARM).putInt(userId).putLong(garden.getFarm().getId())
				.putLong(bagId), resp);
		// The garden's farm is replaced by the reply's filled farm before the result is applied.
		garden.setFarm(CacheMgr.fillFarm(resp.getFarm()));
		return CacheMgr.fillResultInfo(resp.getRsinfo());
	}

	public ResultInfo pickMapItem(Garden garden, long userTile) throws GameException {
		// Applies the pickup's result info and returns what fillResultInfo gives back.
		return result(new PickMapItemReq(garden, userTile));
	}

	public void destoryPit(long farmId) throws GameException {
		send(new DestroyPitReq(farmId));
	}

	public RecieveResp receive(long farmId) throws GameException {
		RecieveResp resp = new RecieveResp();
		send(new RecieveReq(farmId), resp);
		// Applies the harvest's result info when present.
		fill(resp.getRsinfo());
		return resp;
	}

	/**
	 * The results are filled but not applied; the caller applies each.
	 */
	public RecvAllResp recvAll() throws GameException {
		RecvAllResp resp = new RecvAllResp();
		send(new RecvAllReq(), resp);
		// The second argument false fills each result without applying it to the account.
		for (ResultInfo ri : resp.getRs())
			CacheMgr.fillResultInfo(ri, false);
		return resp;
	}

	public ResultInfoResp steal(int userId, long farmId) throws GameException {
		ResultInfoResp resp = new ResultInfoResp();
		send(raw(CMD.MSG_REQ_FARM_STEAL).putInt(userId).putLong(farmId), resp);
		// Applies the steal's result info when present.
		fill(resp.getRsinfo());
		return resp;
	}

	/**
	 * The results are filled but not applied; the caller applies each.
	 */
	public StealAllResp stealAll(int userId) throws GameException {
		StealAllResp resp = new StealAllResp();
		send(raw(CMD.MSG_REQ_FARM_STEAL_ALL).putInt(userId), resp);
		// Each result is filled only; the caller applies each one.
		for (ResultInfo ri : resp.getRs())
			CacheMgr.fillResultInfo(ri, false);
		return resp;
	}

	public ResultInfo buyItem(Item item, short amount) throws GameException {
		// Applies the purchase's result info and returns what fillResultInfo gives back.
		return result(new BuyItemReq(item, amount));
	}

	public ResultInfo sellItem(long bagId, int count) throws GameException {
		// Body: bag id as a long, then the count to sell.
		return result(raw(CMD.MSG_REQ_ITEM_SELL).putLong(bagId).putInt(count));
	}

	/**
	 * Sells the bags whole.
	 */
	public ResultInfo sellItem(List<ItemBag> bags) throws GameException {
		// For two bags, (id 3, 5) and (id 8, 1), the body is short 2, long 3, int 5, long 8, int
		// 1, so each bag's full count is sold.
		RawReq req = raw(CMD.MSG_REQ_ITEM_ALL_SELL).putShort(bags.size());
		for (ItemBag bag : bags)
			req.putLong(bag.getId()).putInt(bag.getCount());
		return result(req);
	}

	public void lockitem(List<ItemBag> bags) throws GameException {
		// Sends the bags to lock; the reply is not used.
		send(new LockReq(bags));
	}

	public ItemUseResp itemUse(int userId, long bagId, int itemId) throws GameException {
		ItemUseResp resp = new ItemUseResp();
		send(new ItemUseReq(userId, bagId, itemId), resp);
		fill(resp.getRi());
		// The result info is applied first, then the changed buildings are filled from the caches.
		CacheMgr.fillBuildingInfoClients(resp.getBics());
		return resp;
	}

	public ResultInfo buySkillNew(short skillId, int type) throws GameException {
		BuySkillNewResp resp = new BuySkillNewResp();
		send(new BuySkillNewReq(skillId, type), resp);
		// Applies the skill purchase's result info and returns what fillResultInfo gives back.
		return CacheMgr.fillResultInfo(resp.getRi());
	}

	// ---- wishes

	public List<NearbyUserInfo> queryNearbyWish(long tileId, int time) throws GameException {
		WishQueryResp resp = new WishQueryResp();
		send(new WishQueryReq(tileId, time), resp);
		// Returns the nearby users with wishes as the reply lists them.
		return resp.getNearbyUserInfos();
	}

	public WishMakeResp wishMake(WishInfo wi, int flag) throws GameException {
		WishMakeResp resp = new WishMakeResp();
		send(new WishMakeReq(wi, flag), resp);
		fill(resp.getResultInfo());
		// The result info is applied, then the new wish is filled from the caches.
		CacheMgr.fillWishInfo(resp.getWi());
		return resp;
	}

	public WishUpdateRsp updateWish(long wishId, WishMakeInfo info) throws GameException {
		WishUpdateRsp resp = new WishUpdateRsp();
		send(new WishUpdateReq(wishId, info), resp);
		// Applies the update's result info when present.
		fill(resp.getRsinfo());
		return resp;
	}

	public WishFillResp fillWish(int userId, long wishId, short propId, byte type, String msg)
			throws GameException {
		WishFillResp resp = new WishFillResp();
		send(new WishFillReq(userId, wishId, propId, type, msg), resp);
		// Applies the filler's own result info, then fills the wish from the caches.
		fill(resp.getSelfInfo());
		CacheMgr.fillWishInfo(resp.getWishInfo());
		return resp;
	}

	public WishActionResp wishAction(long wishId, int userId, int type, int amount) throws GameException {
		WishActionResp resp = new WishActionResp();
		send(new WishActionReq(wishId, userId, type, amount), resp);
		// Applies the action's result info when present.
		fill(resp.getRi());
		return resp;
	}

	// ---- manor and buildings

	public ManorInfoClient playerManorQuery(int userId) throws GameException {
		// The request takes a list, so the single id is wrapped in one.
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(userId);
		PlayerManorQueryResp resp = new PlayerManorQueryResp();
		send(new PlayerManorQueryReq(ids), resp);
		// An empty reply means the player has no manor, and null is returned.
		if (resp.getMicList().isEmpty())
			return null;
		// Only the first manor in the reply is used and filled.
		ManorInfoClient mic = resp.getMicList().get(0);
		CacheMgr.fillManorInfoClient(mic);
		return mic;
	}

	/**
	 * Renames the manor; the reply is the manor's ManorInfo.
	 */
	public ManorInfoClient playerManorUpdate(String name, long buildingId) throws GameException {
		// The protostuff ManorInfo reply is converted to a client manor and then filled.
		ManorInfoClient mic = ManorInfoClient.convert(query(new PlayerManorUpdateReq(name, buildingId),
				new ManorInfo()));
		CacheMgr.fillManorInfoClient(mic);
		return mic;
	}

	public List<ManorInfoClient> regionManorQuery(int left, int bottom, int right, int top, long tileId)
			throws GameException {
		RegionManorQueryResp resp = new RegionManorQueryResp();
		send(new RegionManorQueryReq(left, bottom, right, top, tileId), resp);
		// The list is filled in place, and the same list goes back to the caller.
		CacheMgr.fillManorInfoClients(resp.getMicList());
		return resp.getMicList();
	}

	public ManorBuyResp manorBuy(long tileId, long userTile, int itemId, long buildingId) throws GameException {
		ManorBuyResp resp = new ManorBuyResp();
		send(new ManorBuyReq(tileId, userTile, itemId, buildingId), resp);
		// The result info, the manor and the new building are filled in that order.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		return resp;
	}

	public ManorMoveResp manorMove(long tileId, long userTile) throws GameException {
		ManorMoveResp resp = new ManorMoveResp();
		send(new ManorMoveReq(tileId, userTile), resp);
		// Applies the move's result info when present, then fills the manor.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	public ManorEnlargeResp manorEnlarge(long area) throws GameException {
		ManorEnlargeResp resp = new ManorEnlargeResp();
		send(new ManorEnlargeReq(area), resp);
		// Applies the enlargement's result info when present, then fills the manor.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	public ManorRecommendEmptySpaceResp manorRecommendEmptySpace(long tileId) throws GameException {
		ManorRecommendEmptySpaceResp resp = new ManorRecommendEmptySpaceResp();
		send(new ManorRecommendEmptySpaceReq(tileId), resp);
		// The recommended space is returned as the reply gives it.
		return resp;
	}

	public ManorDealWithAccidentResp manorDealWithAccident(int op) throws GameException {
		ManorDealWithAccidentResp resp = new ManorDealWithAccidentResp();
		send(new ManorDealWithAccidentReq(op), resp);
		// Applies the handling's result info when present, then fills the manor.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	/**
	 * Body: the barracks building, the troop prop, how it is paid (1 money, 2 currency), the count.
	 */
	public ManorDraftResp manorDraft(long buildingId, int propId, int type, int count) throws GameException {
		ManorDraftResp resp = new ManorDraftResp();
		send(raw(CMD.MSG_REQ_MANOR_DRAFT).putLong(buildingId).putInt(propId).putInt(type).putInt(count), resp);
		// The result info, the manor and the barracks are filled in that order.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		return resp;
	}

	public PlayerManorPopRecoverResp playerManorPopRecover() throws GameException {
		PlayerManorPopRecoverResp resp = new PlayerManorPopRecoverResp();
		send(new PlayerManorPopRecoverReq(), resp);
		// Applies the recovery's result info when present, then fills the manor.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	public ManorRiseTroopResp manorRiseTroop(long fiefId, int userId, List<ArmInfo> arms, long heroId)
			throws GameException {
		ManorRiseTroopResp resp = new ManorRiseTroopResp();
		send(new ManorRiseTroopReq(fiefId, userId, arms, heroId), resp);
		// Applies the rise's result info when present, then fills the manor.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	public ManorMoveTroopToFiefResp manorMoveTroopToFief(long fiefId, List<ArmInfo> arms, int type,
			long heroId) throws GameException {
		ManorMoveTroopToFiefResp resp = new ManorMoveTroopToFiefResp();
		send(new ManorMoveTroopToFiefReq(fiefId, arms, type, heroId), resp);
		// Applies the move's result info when present, then fills the manor.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	/**
	 * Body: the cell, the building item, its direction, whether it comes from the bag and which.
	 */
	public BuildingBuyResp buildingBuy(int x, int y, int itemId, int direction, boolean fromBag, long bagBuildingId)
			throws GameException {
		BuildingBuyResp resp = new BuildingBuyResp();
		// fromBag goes as byte 1 or 0. The bag building id is sent in either case.
		send(raw(CMD.MSG_REQ_BUILDING_BUY).putInt(x).putInt(y).putInt(itemId).putInt(direction)
				.putByte(fromBag ? 1 : 0).putLong(bagBuildingId), resp);
		fill(resp.getRi());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	public BuildingPlaceResp buildingPlace(List<BuildingPlaceInfo> infos) throws GameException {
		BuildingPlaceResp resp = new BuildingPlaceResp();
		send(new BuildingPlaceReq(infos), resp);
		// The placement reply has no result info; only the manor and the buildings are filled.
		CacheMgr.fillManorInfoClient(resp.getMic());
		CacheMgr.fillBuildingInfoClients(resp.getBicList());
		return resp;
	}

	public BuildingSellResp buildingSell(List<Long> ids) throws GameException {
		BuildingSellResp resp = new BuildingSellResp();
		send(new BuildingSellReq(ids), resp);
		// Applies the sale's result info when present, then fills the manor.
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	/**
	 * Body: the owner, the building and the action.
	 */
	public BuildingActionResp buildingAction(int userId, long buildingId, int op) throws GameException {
		BuildingActionResp resp = new BuildingActionResp();
		// The result info is applied first, then the building and the manor are filled.
		send(raw(CMD.MSG_REQ_BUILDING_ACTION).putInt(userId).putLong(buildingId).putInt(op), resp);
		fill(resp.getRi());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	/**
	 * An action of op 5 (House's are 1 repair, 2 and 4 help, 3 clean).
	 */
	public BuildingActionResp buildingUpgrade(long buildingId) throws GameException {
		// Account.user must be set, so this works only after login; the upgrade is done on the
		// player's own building.
		return buildingAction(Account.user.getId(), buildingId, 5);
	}

	/**
	 * A positive amount is paid in, a negative one drawn.
	 */
	public BuildingBankTransferResp buildingBankTransfer(long buildingId, int money) throws GameException {
		BuildingBankTransferResp resp = new BuildingBankTransferResp();
		// The amount is a signed int. For example, 500 pays in 500 and -500 draws out 500.
		send(raw(CMD.MSG_REQ_BUILDING_BANK_TRANSFER).putLong(buildingId).putInt(money), resp);
		fill(resp.getRi());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		return resp;
	}

	public BuildingProduceResp buildingProduce(long buildingId, int op, int itemId, int amount,
			int buildingItemId, int schemeNo) throws GameException {
		BuildingProduceResp resp = new BuildingProduceResp();
		send(new BuildingProduceReq(buildingId, op, itemId, amount, buildingItemId, schemeNo), resp);
		// Applies the production's result info when present, then fills the building.
		fill(resp.getRi());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		return resp;
	}

	public BuildingSpeedProduceResp buildingSpeedProduce(int userId, long buildingId, int currency)
			throws GameException {
		BuildingSpeedProduceResp resp = new BuildingSpeedProduceResp();
		send(new BuildingSpeedProduceReq(userId, buildingId, currency), resp);
		// Applies the speedup's result info when present, then fills the building.
		fill(resp.getRi());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		return resp;
	}

	public BuildingMarketResp buildingMarket(long buildingId, int op, int itemId, int amount)
			throws GameException {
		BuildingMarketResp resp = new BuildingMarketResp();
		send(new BuildingMarketReq(buildingId, op, itemId, amount), resp);
		// Applies the market's result info when present, then fills the building.
		fill(resp.getRi());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		return resp;
	}

	public BuildingConvertResp buildingConvert(long buildingId, int scheme) throws GameException {
		BuildingConvertResp resp = new BuildingConvertResp();
		send(new BuildingConvertReq(buildingId, scheme), resp);
		// The result info, the building and the manor are filled in that order.
		fill(resp.getRi());
		CacheMgr.fillBuildingInfoClient(resp.getBic());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	public BuildingInBagQueryResp buildingInBagQuery(int start, int count) throws GameException {
		BuildingInBagQueryResp resp = new BuildingInBagQueryResp();
		send(new BuildingInBagQueryReq(start, count), resp);
		// Fills the page of bag buildings in place and returns the whole reply.
		CacheMgr.fillBuildingInfoClients(resp.getBicList());
		return resp;
	}

	public List<BuildingInfoClient> buildingQueryByItemId(List<Integer> itemIds) throws GameException {
		BuildingQueryByItemIdResp resp = new BuildingQueryByItemIdResp();
		send(new BuildingQueryByItemIdReq(itemIds), resp);
		// The buildings are filled in place, and the same list goes back to the caller.
		CacheMgr.fillBuildingInfoClients(resp.getBics());
		return resp.getBics();
	}

	public BuildingInfoQueryByFetchResp buldingInfoQueryByFetch(int userId, List<ClientBuildingFetchInfo> infos)
			throws GameException {
		BuildingInfoQueryByFetchResp resp = new BuildingInfoQueryByFetchResp();
		send(new BuildingInfoQueryByFetchReq(userId, infos), resp);
		// The fetched building infos are returned without cache filling.
		return resp;
	}

	// ---- fiefs, troops and battles

	@SuppressWarnings("unchecked")
	public <T extends BaseBriefFiefInfoClient> List<T> briefFiefInfoQuery(List<Long> fiefIds)
			throws GameException {
		// The brief infos are converted and their lords are filled. The list is then cast to
		// whichever subtype the caller names, but its elements are BriefFiefInfoClient.
		List<BriefFiefInfoClient> ls = BriefFiefInfoClient.convert2List(query(
				raw(CMD.MSG_REQ_BRIEF_FIEF_INFO_QUERY).putLongs(fiefIds), new MsgRspBriefFiefInfoQuery())
				.getInfosList());
		fillLords(ls);
		return (List<T>) ls;
	}

	public List<SelfBriefFiefInfoClient> selfBriefFiefInfoQuery(List<Long> fiefIds) throws GameException {
		// The player's own fiefs get no lord filling.
		return SelfBriefFiefInfoClient.convert2List(query(raw(CMD.MSG_REQ_SELF_BRIEF_FIEF_INFO_QUERY)
				.putLongs(fiefIds), new MsgRspSelfBriefFiefInfoQuery()).getInfosList());
	}

	public OtherFiefInfoClient otherFiefInfoQuery(long fiefId) throws GameException {
		// Sends the fief id and converts the reply's info to a client fief.
		return OtherFiefInfoClient.convert(query(raw(CMD.MSG_REQ_OTHER_FIEF_INFO_QUERY).putLong(fiefId),
				new MsgRspOtherFiefInfoQuery()).getInfo());
	}

	public List<RichFiefInfo> fiefDataSyn(List<Long> whole, List<Long> changed) throws GameException {
		// The whole list is written before the changed list, and the reply's rich infos come back
		// unconverted.
		return query(raw(CMD.MSG_REQ_FIEF_DATA_SYN).putLongs(whole).putLongs(changed), new MsgRspFiefDataSyn())
				.getInfosList();
	}

	public List<Long> lordFiefIdQuery(int userId) throws GameException {
		LongListResp resp = new LongListResp();
		send(raw(CMD.MSG_REQ_LORD_FIEFID_QUERY).putInt(userId), resp);
		// Returns the ids of the fiefs held by userId.
		return resp.getIds();
	}

	public void favoriteFiefAdd(long fiefId) throws GameException {
		send(raw(CMD.MSG_REQ_FAVORITE_FIEF_ADD).putLong(fiefId));
	}

	public void favoriteFiefDel(long fiefId) throws GameException {
		send(raw(CMD.MSG_REQ_FAVORITE_FIEF_DEL).putLong(fiefId));
	}

	public List<Long> favoriteFiefQuery() throws GameException {
		LongListResp resp = new LongListResp();
		send(new FavoriteFiefQueryReq(), resp);
		// Returns the player's favorite fief ids.
		return resp.getIds();
	}

	/**
	 * The lord is filled in.
	 */
	public OtherLordInfoClient otherLordInfoQuery(int userId) throws GameException {
		OtherLordInfoQueryResp resp = new OtherLordInfoQueryResp();
		send(new OtherLordInfoQueryReq(userId), resp);
		// A one-id list makes the batched user lookup work for a single lord.
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(userId);
		resp.getOlic().setLord(CacheMgr.getUserById(userId, CacheMgr.getUser(ids)));
		return resp.getOlic();
	}

	/**
	 * The reply is the manor's TroopInfo.
	 */
	public List<ArmInfo> otherLordTroopInfoQuery(int userId) throws GameException {
		// The protostuff TroopInfo reply becomes arm infos, which are then filled from the caches.
		List<ArmInfo> arms = ArmInfo.convertList(query(raw(CMD.MSG_REQ_OTHER_LORD_TROOP_INFO_QUERY)
				.putInt(userId), new TroopInfo()));
		CacheMgr.fillArmInfos(arms);
		return arms;
	}

	public List<Integer> fiefManorUseridQuery(long fiefId) throws GameException {
		FiefManorUseridQueryResp resp = new FiefManorUseridQueryResp();
		send(new FiefManorUseridQueryReq(fiefId), resp);
		// Returns the ids of the users whose manors lie in the fief.
		return resp.getIds();
	}

	public List<GeographyInfo> geographyInfoQuery(List<Long> tileIds) throws GameException {
		GeographyInfoQueryResp resp = new GeographyInfoQueryResp();
		send(new GeographyInfoQueryReq(tileIds), resp);
		// Returns the geography infos as the reply gives them.
		return resp.getInfos();
	}

	public FiefRankInfoResp fiefRankInfo(FiefRankType type, int offset, int count) throws GameException {
		FiefRankInfoResp resp = new FiefRankInfoResp();
		send(new FiefRankInfoReq(type, offset, count), resp);
		// The rank page is returned as the reply gives it.
		return resp;
	}

	public FiefTaxResp fiefTax(long fiefId) throws GameException {
		FiefTaxResp resp = new FiefTaxResp();
		send(new FiefTaxReq(fiefId), resp);
		// Applies the tax's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public FiefDraftResp fiefDraft(long fiefId, int propId, int type, int count) throws GameException {
		FiefDraftResp resp = new FiefDraftResp();
		send(new FiefDraftReq(fiefId, propId, type, count), resp);
		// Applies the draft's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public FiefReceiveDraftRewardResp fiefReceiveDraftReward() throws GameException {
		FiefReceiveDraftRewardResp resp = new FiefReceiveDraftRewardResp();
		send(new FiefReceiveDraftRewardReq(), resp);
		// Applies the reward's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public FiefMoveManorResp fiefMoveManor(int userId, long fiefId) throws GameException {
		FiefMoveManorResp resp = new FiefMoveManorResp();
		send(new FiefMoveManorReq(userId, fiefId), resp);
		// Applies the move's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public FiefMoveTroopResp fiefMoveTroop(long src, long dst, int type, List<ArmInfo> arms, long heroId)
			throws GameException {
		FiefMoveTroopResp resp = new FiefMoveTroopResp();
		send(new FiefMoveTroopReq(src, dst, type, arms, heroId), resp);
		// Applies the move's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public FiefRiseTroopResp fiefRiseTroop(long src, long dst, int type, int userId, List<ArmInfo> arms,
			long heroId) throws GameException {
		FiefRiseTroopResp resp = new FiefRiseTroopResp();
		send(new FiefRiseTroopReq(src, dst, type, userId, arms, heroId), resp);
		// Applies the rise's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public void fiefAbandon(long fiefId) throws GameException {
		send(raw(CMD.MSG_REQ_FIEF_ABANDON).putLong(fiefId));
	}

	/**
	 * op 1 sets the fief's hero, 2 takes it away.
	 */
	public void fiefHeroSelect(long fiefId, long heroId, int op) throws GameException {
		send(raw(CMD.MSG_REQ_FIEF_HERO_SELECT).putLong(fiefId).putLong(heroId).putInt(op));
	}

	public FiefFightNpcResp fiefFightNpc(long fiefId) throws GameException {
		FiefFightNpcResp resp = new FiefFightNpcResp();
		send(new FiefFightNpcReq(fiefId), resp);
		// The reply is returned without any result info being applied.
		return resp;
	}

	/**
	 * Body as for a fief rise plus the battle: source, destination, battle, type, target, arms, hero.
	 */
	public BattleReinforResp battleReinfor(long src, long dst, long battleId, int type, int userId,
			List<ArmInfo> arms, long heroId) throws GameException {
		BattleReinforResp resp = new BattleReinforResp();
		// The arms block (a short count, then id and count pairs) sits between the target user and
		// the hero id.
		send(putArms(raw(CMD.MSG_REQ_BATTLE_REINFOR).putLong(src).putLong(dst).putLong(battleId).putInt(type)
				.putInt(userId), arms).putLong(heroId), resp);
		fill(resp.getRi());
		return resp;
	}

	/**
	 * Body: the kind of attack, the target user, the fief and the battle joined (0 for a new one).
	 */
	public BattleAttackResp battleAttack(int type, int userId, long fiefId, long battleId) throws GameException {
		BattleAttackResp resp = new BattleAttackResp();
		// Applies the result info when present, then fills the manor from the reply.
		send(raw(CMD.MSG_REQ_BATTLE_ATTACK).putInt(type).putInt(userId).putLong(fiefId).putLong(battleId), resp);
		fill(resp.getRi());
		CacheMgr.fillManorInfoClient(resp.getMic());
		return resp;
	}

	public BattleLogInfo battleLogInfoQuery(long logId) throws GameException {
		// Sends the log id and returns the reply's battle log info.
		return query(raw(CMD.MSG_REQ_BATTLE_LOG_INFO_QUERY).putLong(logId), new MsgRspBattleLogInfoQuery()).getInfo();
	}

	public BattleDivineResp battleDivine(long fiefId, long battleId, int type) throws GameException {
		BattleDivineResp resp = new BattleDivineResp();
		send(raw(CMD.MSG_REQ_BATTLE_DIVINE).putLong(fiefId).putLong(battleId).putInt(type), resp);
		// Sends the fief id, battle id and type; the reply is returned unfilled.
		return resp;
	}

	public int confirmBuyBattleUnit(long battleId) throws GameException {
		// Returns the reply's poker unit value for the battle.
		return query(raw(CMD.MSG_REQ_BATTLE_CONFIRM_BUY_UNIT).putLong(battleId), new MsgRspConfirmBuyBattleUnit())
				.getPokerUnit();
	}

	/**
	 * Turns the card at index of the battle's bought units (body: long battle id, int index); the
	 * reply is the card.
	 */
	public PokerInfoclient pokerOpen(long battleId, int index) throws GameException {
		return PokerInfoclient.convert(query(raw(CMD.MSG_REQ_BATTLE_BUY_UNIT).putLong(battleId).putInt(index),
				new PokerInfo()));
	}

	public List<BriefBattleInfo> briefBattleInfoQuery(List<Long> battleIds) throws GameException {
		// Sends the battle ids and returns the brief infos unconverted.
		return query(raw(CMD.MSG_REQ_BRIEF_BATTLE_INFO_QUERY).putLongs(battleIds), new MsgRspBriefBattleInfoQuery())
				.getInfosList();
	}

	public BriefBattleLogQueryByFiefIdResp briefBattleLogQueryByFiefId(long fiefId, int start, int count)
			throws GameException {
		BriefBattleLogQueryByFiefIdResp resp = new BriefBattleLogQueryByFiefIdResp();
		// Body: fief id, then start and count of the page.
		send(raw(CMD.MSG_REQ_BRIEF_BATTLE_INFO_QUERY_BY_FIEFID).putLong(fiefId).putInt(start).putInt(count), resp);
		return resp;
	}

	/**
	 * With heroes, the heroes of the battle's troops are fetched too, one query per owner.
	 */
	public RichBattleInfoQueryResp richBattleInfoQuery(long battleId, boolean heroes) throws GameException {
		RichBattleInfoQueryResp resp = new RichBattleInfoQueryResp();
		send(new RichBattleInfoQueryReq(battleId), resp);
		if (heroes) {
			// Maps owner id to that owner's hero ids. For example, attackers of user A with heroes
			// 11 and 12 and a defender of user B with no hero give {A: [11, 12]}, so one query is
			// made, for A.
			Map<Integer, List<Long>> ids = new HashMap<Integer, List<Long>>();
			// A copy, so adding the defenders does not change the reply's attack list.
			List<MoveTroopInfoClient> troops = new ArrayList<MoveTroopInfoClient>(resp.getInfo().getAttackTroopInfos());
			troops.addAll(resp.getInfo().getDefendTroopInfos());
			for (MoveTroopInfoClient t : troops) {
				// Troops with no hero, or a hero id of 0 or below, are skipped.
				if (t.getHiic() == null || t.getHiic().getId() <= 0)
					continue;
				if (!ids.containsKey(t.getUserid()))
					ids.put(t.getUserid(), new ArrayList<Long>());
				ids.get(t.getUserid()).add(t.getHiic().getId());
			}
			// Each owner costs one more round trip. The heroes are appended to the reply's hero
			// list in HashMap order, not in troop order.
			for (Map.Entry<Integer, List<Long>> e : ids.entrySet())
				resp.getHeroInfos().addAll(otherUserHeroInfoQuery(e.getKey(), e.getValue()));
		}
		return resp;
	}

	public List<BattleHotInfoClient> battleHotInfo() throws GameException {
		List<BattleHotInfoClient> ls = new ArrayList<BattleHotInfoClient>();
		// Each hot info is converted to a client object in reply order.
		for (BattleHotInfo info : query(raw(CMD.MSG_REQ_BATTLE_HOT_INFO), new MsgRspBattleHotInfo()).getInfosList())
			ls.add(BattleHotInfoClient.convert(info));
		return ls;
	}

	public List<OtherUserBattleIdInfoClient> userBattleInfoQuery(List<Integer> userIds, int type)
			throws GameException {
		List<OtherUserBattleIdInfoClient> ls = new ArrayList<OtherUserBattleIdInfoClient>();
		// The user ids come first, then the type.
		for (OtherUserBattleIdInfo info : query(raw(CMD.MSG_REQ_USER_BATTLE_INFO_QUERY).putInts(userIds)
				.putInt(type), new MsgRspUserBattleInfoQuery()).getInfosList())
			ls.add(OtherUserBattleIdInfoClient.convert(info));
		return ls;
	}

	public MachinePlayResp machinePlay(MachinePlayType type) throws GameException {
		MachinePlayResp resp = new MachinePlayResp();
		// The type's protocol number goes into the body as an int.
		send(raw(CMD.MSG_REQ_MACHINE_PLAY).putInt(type.number), resp);
		fill(resp.getRi());
		return resp;
	}

	public List<MachinePlayStatInfo> machinePlayStatData() throws GameException {
		// Returns the machine play stats as the reply gives them.
		return query(new MachinePlayStatDataReq(), new MsgRspMachinePlayStatData()).getInfosList();
	}

	// ---- heroes

	/**
	 * An empty id list asks for all the player's heroes.
	 */
	public List<OtherHeroInfoClient> otherUserHeroInfoQuery(int userId, List<Long> heroIds) throws GameException {
		HeroInfos rsp = query(new ProtoReq<MsgReqOtherUserHeroInfoQuery>(CMD.MSG_REQ_OTHER_USER_HERO_INFO_QUERY,
				new MsgReqOtherUserHeroInfoQuery().setTarget(userId).setIdsList(heroIds)), new HeroInfos());
		List<OtherHeroInfoClient> ls = new ArrayList<OtherHeroInfoClient>();
		for (ExHeroInfo ex : rsp.getInfosList()) {
			// Each hero is converted with userId as its owner before being filled from the caches.
			OtherHeroInfoClient ohic = OtherHeroInfoClient.convert(ex.getInfo(), userId);
			CacheMgr.fillBaseHeroInfoClient(ohic);
			ls.add(ohic);
		}
		return ls;
	}

	public HeroBuyResp heroBuy(int shopItemId, int heroId) throws GameException {
		HeroBuyResp resp = new HeroBuyResp();
		// Applies the purchase's result info when present.
		send(raw(CMD.MSG_REQ_HERO_BUY).putInt(shopItemId).putInt(heroId), resp);
		fill(resp.getRi());
		return resp;
	}

	public HeroRefreshResp heroRefresh(long barId, int type) throws GameException {
		HeroRefreshResp resp = new HeroRefreshResp();
		send(raw(CMD.MSG_REQ_HERO_REFRESH).putLong(barId).putInt(type), resp);
		// Applies the refresh's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public HeroAbandonResp heroAbandon(long heroId) throws GameException {
		HeroAbandonResp resp = new HeroAbandonResp();
		send(raw(CMD.MSG_REQ_HERO_ABANDON).putLong(heroId), resp);
		// Applies the abandon's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public HeroEnhanceStartResp heroEnhanceStart(long heroId, int type) throws GameException {
		HeroEnhanceStartResp resp = new HeroEnhanceStartResp();
		send(raw(CMD.MSG_REQ_HERO_ENHANCE_START).putLong(heroId).putInt(type), resp);
		// Applies the enhancement's result info when present.
		fill(resp.getRi());
		return resp;
	}

	/**
	 * The reply is as for heroEnhanceStart; the refreshed hero goes into the result's heroes.
	 */
	public ResultInfo heroStaminaRecovery(long heroId, int cost) throws GameException {
		HeroEnhanceStartResp resp = new HeroEnhanceStartResp();
		send(raw(CMD.MSG_REQ_HERO_STAMINA_RECOVERY).putLong(heroId).putInt(cost), resp);
		// The reply's hero is put in as the result info's only hero before filling, so
		// fillResultInfo applies it along with the rest.
		List<HeroInfoClient> heroes = new ArrayList<HeroInfoClient>();
		heroes.add(resp.getInfo());
		resp.getRi().setHeroInfos(heroes);
		// Unlike fill, there is no null check here: the reply must carry a result info.
		return CacheMgr.fillResultInfo(resp.getRi());
	}

	public HeroEnhanceFinishResp heroEnhanceFinish(long heroId, int op) throws GameException {
		HeroEnhanceFinishResp resp = new HeroEnhanceFinishResp();
		// Neither the reply nor a result info is applied here.
		send(raw(CMD.MSG_REQ_HERO_ENHANCE_FINISH).putLong(heroId).putInt(op), resp);
		return resp;
	}

	public HeroSkillStudyResp heroSkillStudy(long heroId, int slotId, int skillId) throws GameException {
		HeroSkillStudyResp resp = new HeroSkillStudyResp();
		send(raw(CMD.MSG_REQ_HERO_SKILL_STUDY).putLong(heroId).putInt(slotId).putInt(skillId), resp);
		// Applies the study's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public HeroSkillAbandonResp heroSkillAbandon(long heroId, int slotId) throws GameException {
		HeroSkillAbandonResp resp = new HeroSkillAbandonResp();
		send(raw(CMD.MSG_REQ_HERO_SKILL_ABANDON).putLong(heroId).putInt(slotId), resp);
		// The reply is returned without a result info being applied.
		return resp;
	}

	// ---- robot and gamble

	public RobotStartResp robotStart() throws GameException {
		RobotStartResp resp = new RobotStartResp();
		send(new RobotStartReq(), resp);
		// The reply is returned as received.
		return resp;
	}

	public RobotStopResp robotStop() throws GameException {
		RobotStopResp resp = new RobotStopResp();
		// The reply is returned as received.
		send(raw(CMD.MSG_REQ_ROBOT_STOP), resp);
		return resp;
	}

	public void robotSetOption(boolean highQualitySeed) throws GameException {
		// Sends the high-quality seed option; the reply is not used.
		send(new RobotSetOptionReq(highQualitySeed));
	}

	// ---- guild

	/**
	 * Body: the name (20 bytes) and the kind of guild.
	 */
	public GuildBuildResp guildBuild(String name, int type) throws GameException {
		GuildBuildResp resp = new GuildBuildResp();
		send(raw(CMD.MSG_REQ_GUILD_BUILD).putString(name, 20).putInt(type), resp);
		// Applies the founding's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public GuildInfoUpdateResp guildInfoUpdate(int guildId, String desc, int image, String announcement)
			throws GameException {
		GuildInfoUpdateResp resp = new GuildInfoUpdateResp();
		// The update reply is returned without a result info being applied.
		send(new GuildInfoUpdateReq(guildId, desc, image, announcement), resp);
		return resp;
	}

	public OtherRichGuildInfoClient otherRichGuildInfoClient(int guildId) throws GameException {
		// Sends the guild id and converts the reply's info.
		return OtherRichGuildInfoClient.convert(query(raw(CMD.MSG_REQ_OTHER_RICH_GUILD_INFO_QUERY).putInt(guildId),
				new MsgRspOtherRichGuildInfoQuery()).getInfo());
	}

	public List<BriefGuildInfoClient> briefGuildInfoQuery(List<Integer> guildIds) throws GameException {
		List<BriefGuildInfoClient> ls = new ArrayList<BriefGuildInfoClient>();
		// Each brief guild info is converted in reply order.
		for (BriefGuildInfo info : query(raw(CMD.MSG_REQ_BRIEF_GUILD_INFO_QUERY).putInts(guildIds),
				new MsgRspBriefGuildInfoQuery()).getInfosList())
			ls.add(BriefGuildInfoClient.convert(info));
		return ls;
	}

	/**
	 * The reply is the guild's RichGuildInfo.
	 */
	public RichGuildInfoClient richGuildInfoQuery(int guildId) throws GameException {
		// The protostuff RichGuildInfo reply is converted to a client object.
		return RichGuildInfoClient.convert(query(raw(CMD.MSG_REQ_RICH_GUILD_INFO_QUERY).putInt(guildId),
				new RichGuildInfo()));
	}

	public int richGuildVersionQuery(int guildId) throws GameException {
		// Returns the guild's version number from the reply.
		return query(raw(CMD.MSG_REQ_RICH_GUILD_VERSION_QUERY).putInt(guildId), new MsgRspRichGuildVersionQuery())
				.getVersion();
	}

	public List<GuildLogInfoClient> guildLogQuery(int guildId) throws GameException {
		List<GuildLogInfoClient> ls = new ArrayList<GuildLogInfoClient>();
		// Asks for the guild-log kind of static guild data, and reads only the guild log list from
		// the reply.
		for (GuildLogInfo info : query(raw(CMD.MSG_REQ_STATIC_GUILD_DATA_QUERY).putInt(guildId)
				.putInt(StaticGuildDataType.STATIC_GUILD_DATA_TYPE_GUILD_LOG.number), new MsgRspStaticGuildDataQuery())
				.getGuildLogInfosList())
			ls.add(GuildLogInfoClient.convert(info));
		return ls;
	}

	/**
	 * Body: the guild, the player invited and the invitation's text (200 bytes).
	 */
	public GuildInviteAskResp guildInviteAsk(int guildId, int userId, String msg) throws GameException {
		GuildInviteAskResp resp = new GuildInviteAskResp();
		send(raw(CMD.MSG_REQ_GUILD_INVITE_ASK).putInt(guildId).putInt(userId).putString(msg, 200), resp);
		// Applies the invitation's result info when present.
		fill(resp.getRi());
		return resp;
	}

	public void guildInviteApprove(int guildId, int answer) throws GameException {
		// Sends the guild and the answer to its invitation; the reply is not used.
		send(raw(CMD.MSG_REQ_GUILD_INVITE_APPROVE).putInt(guildId).putInt(answer));
	}

	public void guildInviteRemove(int guildId, int userId) throws GameException {
		send(raw(CMD.MSG_REQ_GUILD_INVITE_REMOVE).putInt(guildId).putInt(userId));
	}

	public void guildLeaderAssign(int guildId, int userId) throws GameException {
		send(raw(CMD.MSG_REQ_GUILD_LEADER_ASSIGN).putInt(guildId).putInt(userId));
	}

	public void guildMemberRemove(int guildId, int userId) throws GameException {
		send(raw(CMD.MSG_REQ_GUILD_MEMBER_REMOVE).putInt(guildId).putInt(userId));
	}

	public void guildMemberQuit(int guildId) throws GameException {
		send(raw(CMD.MSG_REQ_GUILD_MEMBER_QUIT).putInt(guildId));
	}
}
