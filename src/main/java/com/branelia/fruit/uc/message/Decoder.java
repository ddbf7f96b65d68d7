/*
 * Turns server data into client model objects in two ways: fixed-layout byte buffers and
 * protobuf-style messages. The byte readers take a buffer and a start offset, fill a
 * caller-supplied model, and return the offset just past what they read, so a caller can chain one
 * record after another. The message readers copy fields one by one, often narrowing wide numbers
 * to short or byte. decodeRichUserInfo is the sync entry point: it fills a SyncDataSet, wrapping
 * each section it finds in SyncData with a SyncCtrl built by decodeCtrl. The brief-user readers
 * also pass each decoded user to CacheMgr.userCache; apart from that shared cache, all methods are
 * static and keep no state.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.BlackListInfoClient;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.LordInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.RobotInfoClient;
import com.branelia.fruit.uc.model.StatInfo;
import com.branelia.fruit.uc.model.SyncCtrl;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.protos.AccountInfo;
import com.branelia.fruit.uc.protos.AccountInfoPart3;
import com.branelia.fruit.uc.protos.BagItemInfos;
import com.branelia.fruit.uc.protos.BaseBagItemInfo;
import com.branelia.fruit.uc.protos.BaseFarmInfo;
import com.branelia.fruit.uc.protos.BaseMedalInfo;
import com.branelia.fruit.uc.protos.BaseMeetInfo;
import com.branelia.fruit.uc.protos.BaseQuestInfo;
import com.branelia.fruit.uc.protos.BaseSiteInfo;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.protos.BattleIdInfos;
import com.branelia.fruit.uc.protos.BlacklistInfos;
import com.branelia.fruit.uc.protos.BriefUserInfo;
import com.branelia.fruit.uc.protos.BuildingInfos;
import com.branelia.fruit.uc.protos.ClientSiteInfo;
import com.branelia.fruit.uc.protos.DataCtrl;
import com.branelia.fruit.uc.protos.ExAccountInfo;
import com.branelia.fruit.uc.protos.ExBagItemInfo;
import com.branelia.fruit.uc.protos.ExBattleIdInfo;
import com.branelia.fruit.uc.protos.ExBlacklistInfo;
import com.branelia.fruit.uc.protos.ExBuildingInfo;
import com.branelia.fruit.uc.protos.ExFarmInfo;
import com.branelia.fruit.uc.protos.ExFriendInfo;
import com.branelia.fruit.uc.protos.ExHeroInfo;
import com.branelia.fruit.uc.protos.ExLordFiefInfo;
import com.branelia.fruit.uc.protos.ExLordInfo;
import com.branelia.fruit.uc.protos.ExManorInfo;
import com.branelia.fruit.uc.protos.ExMedalInfo;
import com.branelia.fruit.uc.protos.ExMeetInfo;
import com.branelia.fruit.uc.protos.ExQuestInfo;
import com.branelia.fruit.uc.protos.ExRobotInfo;
import com.branelia.fruit.uc.protos.ExRoleInfo;
import com.branelia.fruit.uc.protos.ExSiteInfo;
import com.branelia.fruit.uc.protos.ExSkillInfo;
import com.branelia.fruit.uc.protos.ExUserGuildInfo;
import com.branelia.fruit.uc.protos.ExWishInfo;
import com.branelia.fruit.uc.protos.FarmInfos;
import com.branelia.fruit.uc.protos.FarmShowInfo;
import com.branelia.fruit.uc.protos.FriendInfos;
import com.branelia.fruit.uc.protos.HeroInfos;
import com.branelia.fruit.uc.protos.LordFiefInfo;
import com.branelia.fruit.uc.protos.LordFiefInfos;
import com.branelia.fruit.uc.protos.LordInfo;
import com.branelia.fruit.uc.protos.ManorInfos;
import com.branelia.fruit.uc.protos.MedalInfos;
import com.branelia.fruit.uc.protos.MeetInfos;
import com.branelia.fruit.uc.protos.OtherUserInfo;
import com.branelia.fruit.uc.protos.QuestConditionInfo;
import com.branelia.fruit.uc.protos.QuestInfos;
import com.branelia.fruit.uc.protos.RichUserInfo;
import com.branelia.fruit.uc.protos.RobotInfo;
import com.branelia.fruit.uc.protos.RoleInfo;
import com.branelia.fruit.uc.protos.RoleInfoPart3;
import com.branelia.fruit.uc.protos.SiteInfo;
import com.branelia.fruit.uc.protos.SkillInfos;
import com.branelia.fruit.uc.protos.WishInfos;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stateless set of static decoders; each byte reader's result offset must be fed to the next
 * reader, because no method re-syncs on bad or short input.
 */
public class Decoder {

	/**
	 * Reads one two-byte value for each slot already present in the FarmShow ids array, then a
	 * fixed 34-byte title, so the bytes consumed are 2 times the array length plus 34. For an
	 * 8-slot array that is 16 + 34 = 50 bytes.
	 */
	private static int decodeFarmShow(byte[] buf, int offset, FarmShow user) {
		// The loop takes its count from the model array, not from the buffer, so the buffer layout
		// has to match however many slots FarmShow allocates.
		for (int i = 0; i < user.getIds().length; i++) {
			user.getIds()[i] = BytesUtil.getShort(buf, offset);
			offset += 2;
		}
		// The title is a fixed-width field: the offset moves the full 34 bytes whatever the
		// decoded text length.
		user.setTitle(BytesUtil.getString(buf, offset, 34));
		offset += 34;
		return offset;
	}

	/**
	 * Message counterpart of the byte reader above; it fills slots 0 to 7 in a fixed order, so the
	 * ids array must have at least eight slots, and slot order has to match the byte layout for
	 * both paths to agree.
	 */
	private static FarmShow decodeFarmShow(FarmShowInfo info) {
		FarmShow fs = new FarmShow();
		// Each value is narrowed with shortValue, so a message value outside the short range wraps
		// instead of failing.
		fs.getIds()[0] = info.getGuard().shortValue();
		fs.getIds()[1] = info.getKennel().shortValue();
		fs.getIds()[2] = info.getFarmer().shortValue();
		fs.getIds()[3] = info.getBucket().shortValue();
		fs.getIds()[4] = info.getFence().shortValue();
		fs.getIds()[5] = info.getBillboard().shortValue();
		fs.getIds()[6] = info.getBackground().shortValue();
		fs.setTitle(info.getTitle());
		// The manor id goes into slot 7 even though it is set after the title; the position in the
		// array, not the order of these calls, is what matters.
		fs.getIds()[7] = info.getManor().shortValue();
		return fs;
	}

	/**
	 * Reads the 50-byte game-progress block that closes a self record: exp, level, rank, money,
	 * funds, credit, both farmer counts, last tile, regard, score, state, dog level, dog state and
	 * a trailing long stored through setBuf.
	 */
	private static int decodeUserPart2(byte[] buf, int offset, User user) {
		user.setExp(BytesUtil.getInt(buf, offset));
		offset += 4;
		// Single-byte fields are read straight from the array as signed Java bytes, so a raw 200
		// arrives as -56.
		user.setLevel(buf[offset]);
		offset += 1;
		user.setRank(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setMoney(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setFunds(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setCredit(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setFarmerTotal(buf[offset]);
		offset += 1;
		user.setFarmerLeft(buf[offset]);
		offset += 1;
		// The last tile id is an eight-byte value, unlike most counters here, which take four
		// bytes.
		user.setLastTileId(BytesUtil.getLong(buf, offset));
		offset += 8;
		user.setRegard(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setScore(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setState(buf[offset]);
		offset += 1;
		user.setDogLevel(buf[offset]);
		offset += 1;
		user.setDogState(buf[offset]);
		offset += 1;
		user.setBuf(BytesUtil.getLong(buf, offset));
		offset += 8;
		return offset;
	}

	/**
	 * Decodes the full record for the logged-in user: 220 bytes of profile data including phone,
	 * email and id card, then the FarmShow block, one training byte, and the 50-byte block from
	 * decodeUserPart2. With an 8-slot FarmShow this is 220 + 50 + 1 + 50 = 321 bytes, and the
	 * returned offset is start + 321.
	 */
	public static int decodeUserSelf(byte[] buf, int offset, User user) {
		user.setId(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setIconId(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setSex(buf[offset]);
		offset += 1;
		user.setBirthday(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setProvince(buf[offset]);
		offset += 1;
		user.setCity(buf[offset]);
		offset += 1;
		user.setHomeProvince(buf[offset]);
		offset += 1;
		user.setHomeCity(buf[offset]);
		offset += 1;
		// Text fields have fixed widths (20, 26, 66, 38, 50 bytes here), and each is skipped by
		// its full width.
		user.setNickName(BytesUtil.getString(buf, offset, 20));
		offset += 20;
		user.setCellPhone(BytesUtil.getString(buf, offset, 26));
		offset += 26;
		user.setEmail(BytesUtil.getString(buf, offset, 66));
		offset += 66;
		user.setIdCard(BytesUtil.getString(buf, offset, 38));
		offset += 38;
		user.setMarriage(buf[offset]);
		offset += 1;
		user.setStyle(buf[offset]);
		offset += 1;
		user.setBlood(buf[offset]);
		offset += 1;
		user.setSignStr(BytesUtil.getString(buf, offset, 50));
		offset += 50;
		// A new FarmShow is built for each record, so every user holds its own ids array.
		FarmShow fs = new FarmShow();
		offset = decodeFarmShow(buf, offset, fs);
		user.setFarmShow(fs);
		// Only the exact value 1 counts as training; any other byte, including 2 or -1, gives
		// false.
		user.setTraining(buf[offset] == 1 ? true : false);
		offset += 1;
		// Must come last, because decodeUserPart2 reads from the offset left by the training byte.
		offset = decodeUserPart2(buf, offset, user);
		return offset;
	}

	/**
	 * Decodes another player's record, which is shorter than the self layout: it has no phone,
	 * email or id card fields, no training byte, and its progress block leaves out funds,
	 * farmer-left and the trailing long. That makes 90 profile bytes plus FarmShow plus 37
	 * progress bytes, or 177 bytes with an 8-slot FarmShow.
	 */
	public static int decodeUserOther(byte[] buf, int offset, User user) {
		user.setId(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setIconId(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setSex(buf[offset]);
		offset += 1;
		user.setBirthday(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setProvince(buf[offset]);
		offset += 1;
		user.setCity(buf[offset]);
		offset += 1;
		user.setHomeProvince(buf[offset]);
		offset += 1;
		user.setHomeCity(buf[offset]);
		offset += 1;
		// Unlike the brief layout, the nickname here comes after the location bytes, so the
		// readers can't be swapped for each other.
		user.setNickName(BytesUtil.getString(buf, offset, 20));
		offset += 20;
		user.setMarriage(buf[offset]);
		offset += 1;
		user.setStyle(buf[offset]);
		offset += 1;
		user.setBlood(buf[offset]);
		offset += 1;
		user.setSignStr(BytesUtil.getString(buf, offset, 50));
		offset += 50;
		FarmShow fs = new FarmShow();
		offset = decodeFarmShow(buf, offset, fs);
		user.setFarmShow(fs);
		// These fields follow the self layout's order but skip funds after money and farmer-left
		// after farmer total, so decodeUserPart2 can't be reused here.
		user.setExp(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setLevel(buf[offset]);
		offset += 1;
		user.setRank(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setMoney(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setCredit(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setFarmerTotal(buf[offset]);
		offset += 1;
		user.setLastTileId(BytesUtil.getLong(buf, offset));
		offset += 8;
		user.setRegard(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setScore(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setState(buf[offset]);
		offset += 1;
		user.setDogLevel(buf[offset]);
		offset += 1;
		user.setDogState(buf[offset]);
		offset += 1;
		return offset;
	}

	/**
	 * Message form of another player's profile. It copies the same fields as decodeUserOther and
	 * adds guild id, lord info and last login time, which the byte layout doesn't carry. It
	 * doesn't touch the user cache.
	 */
	public static User decodeOtherUserInfo(OtherUserInfo oui) {
		User user = new User();
		user.setId(oui.getId());
		user.setIconId(oui.getImage());
		user.setSex(oui.getSex().byteValue());
		user.setBirthday(oui.getBirthday());
		user.setProvince(oui.getProvince().byteValue());
		user.setCity(oui.getCity().byteValue());
		user.setHomeProvince(oui.getHomeProvince().byteValue());
		user.setHomeCity(oui.getHomeCity().byteValue());
		user.setNickName(oui.getNick());
		user.setMarriage(oui.getMarital().byteValue());
		user.setStyle(oui.getStyle().byteValue());
		user.setBlood(oui.getBlood().byteValue());
		user.setSignStr(oui.getDesc());
		// Goes through the message FarmShow decoder, so the slot mapping stays the same as for the
		// user's own role data.
		FarmShow fs = Decoder.decodeFarmShow(oui.getFarmShowInfo());
		user.setFarmShow(fs);
		user.setExp(oui.getExpCur());
		user.setLevel(oui.getLevel().byteValue());
		user.setRank(oui.getRank());
		user.setMoney(oui.getMoney());
		user.setCredit(oui.getCredit());
		user.setFarmerTotal(oui.getFarmerTotal().byteValue());
		user.setLastTileId(oui.getPos());
		user.setRegard(oui.getRegard());
		user.setScore(oui.getScore());
		user.setState(oui.getState().byteValue());
		user.setDogLevel(oui.getGuardLevel().byteValue());
		user.setDogState(oui.getGuardState().byteValue());
		// Copies lord info as delivered, without converting it the way decodLordInfo does for the
		// sync path.
		user.setGuildid(oui.getGuildid());
		user.setInfo(oui.getLordInfo());
		user.setLastLoginTime(oui.getLastLoginTime());
		return user;
	}

	/**
	 * Compact 55-byte user record used where only identity, location, level, position, state and a
	 * flag are needed; after decoding, the filled user is handed to the shared user cache.
	 */
	public static int decodeUserBrief(byte[] buf, int offset, User user) {
		user.setId(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setIconId(BytesUtil.getInt(buf, offset));
		offset += 4;
		// In this layout the nickname comes right after the icon id, before sex, which differs
		// from the self and other layouts.
		user.setNickName(BytesUtil.getString(buf, offset, 20));
		offset += 20;
		user.setSex(buf[offset]);
		offset += 1;
		user.setBirthday(BytesUtil.getInt(buf, offset));
		offset += 4;
		user.setProvince(buf[offset]);
		offset += 1;
		user.setCity(buf[offset]);
		offset += 1;
		user.setHomeProvince(buf[offset]);
		offset += 1;
		user.setHomeCity(buf[offset]);
		offset += 1;
		user.setLevel(buf[offset]);
		offset += 1;
		user.setLastTileId(BytesUtil.getLong(buf, offset));
		offset += 8;
		user.setState(buf[offset]);
		offset += 1;
		user.setFlag(BytesUtil.getLong(buf, offset));
		offset += 8;
		// The cache is updated with the object the caller passed in, after every field has been
		// read, so the cache only sees a fully filled user.
		CacheMgr.userCache.updateCache(user);
		return offset;
	}

	/**
	 * Reads a two-byte count followed by that many four-byte user ids; three ids take 2 + 12 = 14
	 * bytes.
	 */
	public static List<Integer> decodeUserList(byte[] buf, int offset) {
		// The count is a signed short, so a raw value above 32767 reads as negative, the loop
		// doesn't run, and the list comes back empty.
		short amount = BytesUtil.getShort(buf, offset);
		offset += 2;
		List<Integer> userList = new ArrayList<Integer>();
		// Only the list is returned, not the advanced offset, so a caller that needs to read past
		// the list has to compute 2 + 4 times the count itself.
		for (int i = 0; i < amount; i++) {
			userList.add(BytesUtil.getInt(buf, offset));
			offset += 4;
		}
		return userList;
	}

	/**
	 * Decodes a 28-byte garden record: id and tile id as longs, prop id, user count, deadline,
	 * state and finder id.
	 */
	public static int decodeGarden(byte[] buf, int offset, Garden garden) {
		garden.setId(BytesUtil.getLong(buf, offset));
		offset += 8;
		garden.setTileId(BytesUtil.getLong(buf, offset));
		offset += 8;
		garden.setPropId(BytesUtil.getShort(buf, offset));
		offset += 2;
		garden.setUserNum(buf[offset]);
		offset += 1;
		garden.setDeadline(BytesUtil.getInt(buf, offset));
		offset += 4;
		garden.setState(buf[offset]);
		offset += 1;
		garden.setFinderId(BytesUtil.getInt(buf, offset));
		offset += 4;
		return offset;
	}

	/**
	 * Decodes a 69-byte farm record: id, tile id, owner id, garden id, seed and fruit ids, start,
	 * state, a long buff-state mask, and six four-byte counters from period to action exp.
	 */
	public static int decodeFarm(byte[] buf, int offset, Farm farm) {
		farm.setId(BytesUtil.getLong(buf, offset));
		offset += 8;
		farm.setTileId(BytesUtil.getLong(buf, offset));
		offset += 8;
		farm.setUserId(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setGardenId(BytesUtil.getLong(buf, offset));
		offset += 8;
		farm.setSeedId(BytesUtil.getShort(buf, offset));
		offset += 2;
		farm.setFruitId(BytesUtil.getShort(buf, offset));
		offset += 2;
		farm.setStart(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setState(buf[offset]);
		offset += 1;
		farm.setBufState(BytesUtil.getLong(buf, offset));
		offset += 8;
		farm.setPeriod(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setAdvance(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setOutcome(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setLeft(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setActionMoney(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setActionExp(BytesUtil.getInt(buf, offset));
		offset += 4;
		return offset;
	}

	/**
	 * Message form of the farm record; the proto names differ from the model: pos to tileId,
	 * siteid to gardenId, flag to bufState, duration to period, yield to outcome, remain to left.
	 */
	public static Farm decodeFarm(BaseFarmInfo bfi) {
		Farm farm = new Farm();
		farm.setId(bfi.getId());
		// Tile and garden ids come from the message's pos and siteid fields.
		farm.setTileId(bfi.getPos());
		farm.setUserId(bfi.getUserid());
		farm.setGardenId(bfi.getSiteid());
		// Seed, fruit and state are narrowed, so values outside short or byte range wrap.
		farm.setSeedId(bfi.getSeedid().shortValue());
		farm.setFruitId(bfi.getFruitid().shortValue());
		farm.setStart(bfi.getStart());
		farm.setState(bfi.getState().byteValue());
		farm.setBufState(bfi.getFlag());
		farm.setPeriod(bfi.getDuration());
		farm.setAdvance(bfi.getAdvance());
		farm.setOutcome(bfi.getYield());
		farm.setLeft(bfi.getRemain());
		farm.setActionMoney(bfi.getActionMoney());
		farm.setActionExp(bfi.getActionExp());
		return farm;
	}

	/**
	 * Reads one 19-byte bag slot as used inside result records: id, item id, count, source byte
	 * and buy time, in that order.
	 */
	private static int decodeRsBag(byte[] buf, int offset, ItemBag bag) {
		bag.setId(BytesUtil.getLong(buf, offset));
		offset += 8;
		bag.setItemId(BytesUtil.getShort(buf, offset));
		offset += 2;
		bag.setCount(BytesUtil.getInt(buf, offset));
		offset += 4;
		bag.setSource(buf[offset]);
		offset += 1;
		bag.setBuyTime(BytesUtil.getInt(buf, offset));
		offset += 4;
		return offset;
	}

	/**
	 * Decodes the outcome of an action: the player's new level, exp, money, currency, farmer
	 * counts, regard and score, then an item list stored in a fixed block of five 19-byte slots.
	 * Bytes read are 27 for the header, 1 for the item count, and 95 for the slot block, whatever
	 * the count.
	 */
	public static int decodeResultInfo(byte[] buf, int offset, ResultInfo rsinfo) {
		rsinfo.setLevel(buf[offset]);
		offset += 1;
		rsinfo.setExp(BytesUtil.getInt(buf, offset));
		offset += 4;
		rsinfo.setMoney(BytesUtil.getInt(buf, offset));
		offset += 4;
		rsinfo.setCurrency(BytesUtil.getInt(buf, offset));
		offset += 4;
		rsinfo.setFarmerTotal(buf[offset]);
		offset += 1;
		rsinfo.setfarmerLeft(buf[offset]);
		offset += 1;
		rsinfo.setRegard(BytesUtil.getInt(buf, offset));
		offset += 4;
		rsinfo.setScore(BytesUtil.getInt(buf, offset));
		offset += 4;
		// The count is a signed byte; it decides how many slots are decoded before the offset
		// jumps past the unused ones.
		int amount = buf[offset];
		offset += 1;
		// The result always gets a list, even when empty, so callers can iterate it without a null
		// check.
		List<ItemBag> itemPack = new ArrayList<ItemBag>();
		for (int i = 0; i < amount; i++) {
			ItemBag bag = new ItemBag();
			offset = decodeRsBag(buf, offset, bag);
			itemPack.add(bag);
		}
		rsinfo.setItemPack(itemPack);
		// Worked case: with 2 items, 38 bytes are read and the offset then moves (5 - 2) * 19 = 57
		// more, landing after the full 95-byte block.
		offset += (5 - rsinfo.getItemPack().size()) * 19;// 19为背包结构体：id 8B，itemId 2B，count 4B，buyTime 4B，buySource 1B。
		return offset;
	}

	/**
	 * Reads a two-byte medal id and a four-byte timestamp in seconds, turning it into a Date.
	 */
	public static int decodeMedalInfo(byte[] buf, int offset, MedalInfo mi) {
		mi.setMedalId(BytesUtil.getShort(buf, offset));
		offset += 2;
		// The int is widened to long before multiplying, because seconds times 1000 overflows int:
		// 1,000,000,000 seconds gives 1e12 milliseconds, far above the int limit of about 2.1e9.
		mi.setTime(new Date(((long) BytesUtil.getInt(buf, offset) * 1000)));
		offset += 4;
		return offset;
	}

	/**
	 * Reads a 10-byte per-item statistic: item id, amount received and amount stolen.
	 */
	public static int decodeStatInfo(byte[] buf, int offset, StatInfo si) {
		si.setItemId(BytesUtil.getShort(buf, offset));
		offset += 2;
		si.setRecv(BytesUtil.getInt(buf, offset));
		offset += 4;
		si.setSteal(BytesUtil.getInt(buf, offset));
		offset += 4;
		return offset;
	}

	/**
	 * Decodes a 41-byte ranking row carrying display data: user id, image id, sex, 20-byte
	 * nickname, position, and the ranked value.
	 */
	public static int decodeRankInfo(byte[] buf, int offset, RankInfo ri) {
		ri.setUserId(BytesUtil.getInt(buf, offset));
		offset += 4;
		ri.setImgId(BytesUtil.getInt(buf, offset));
		offset += 4;
		ri.setSex(buf[offset]);
		offset += 1;
		// The nickname is a fixed 20-byte field, matching the width used in the user layouts.
		ri.setNickName(BytesUtil.getString(buf, offset, 20));
		offset += 20;
		ri.setPosition(BytesUtil.getLong(buf, offset));
		offset += 8;
		ri.setValue(BytesUtil.getInt(buf, offset));
		offset += 4;
		return offset;
	}

	/**
	 * Alternative 21-byte ranking row carrying numeric stats instead of display data; it fills a
	 * different set of RankInfo fields, so a caller must pick the reader that matches the message.
	 */
	public static int decodeRankInfo2(byte[] buf, int offset, RankInfo ri) {
		ri.setUserId(BytesUtil.getInt(buf, offset));
		offset += 4;
		ri.setLevel(buf[offset]);
		offset += 1;
		ri.setGameMoney(BytesUtil.getInt(buf, offset));
		offset += 4;
		ri.setScore(BytesUtil.getInt(buf, offset));
		offset += 4;
		ri.setRegard(BytesUtil.getInt(buf, offset));
		offset += 4;
		ri.setExp(BytesUtil.getInt(buf, offset));
		offset += 4;
		return offset;
	}

	/**
	 * Applies a 17-byte pushed farm update: id, start, state and period. Only those fields of the
	 * given farm are overwritten, so the caller is expected to pass an already-decoded farm so the
	 * rest stays intact.
	 */
	public static int decodePushFarm(byte[] buf, int offset, Farm farm) {
		farm.setId(BytesUtil.getLong(buf, offset));
		offset += 8;
		farm.setStart(BytesUtil.getInt(buf, offset));
		offset += 4;
		farm.setState(buf[offset]);
		offset += 1;
		farm.setPeriod(BytesUtil.getInt(buf, offset));
		offset += 4;
		return offset;
	}

	/**
	 * Decodes a wish with a variable-length message: 34 fixed bytes, a four-byte length, then that
	 * many message bytes. A 10-byte message gives 34 + 4 + 10 = 48 bytes consumed.
	 */
	public static int decodeWishInfo(byte[] buf, int offset, WishInfo wishInfo) {
		wishInfo.setId(BytesUtil.getLong(buf, offset));
		offset += 8;
		wishInfo.setUserid(BytesUtil.getInt(buf, offset));
		offset += 4;
		wishInfo.setFillerid(BytesUtil.getInt(buf, offset));
		offset += 4;
		wishInfo.setPropid(BytesUtil.getShort(buf, offset));
		offset += 2;
		wishInfo.setStartTime(BytesUtil.getInt(buf, offset));
		offset += 4;
		wishInfo.setEndTime(BytesUtil.getInt(buf, offset));
		offset += 4;
		wishInfo.setUpdateTime(BytesUtil.getInt(buf, offset));
		offset += 4;
		wishInfo.setWishAmount(BytesUtil.getInt(buf, offset));
		offset += 4;

		// The stored length is the byte count from the buffer, used both for reading the message
		// and for moving the offset.
		int length = BytesUtil.getInt(buf, offset);
		wishInfo.setMsgLength(length);
		offset += 4;

		// The message length comes from the data itself, so a wrong length shifts every field
		// decoded after this record.
		wishInfo.setMessage(BytesUtil.getString(buf, offset, length));
		offset += length;

		return offset;
	}

	/**
	 * Message form of a wish; field names map filler to fillerid and propid narrowed to short.
	 */
	public static WishInfo decodeWishInfo(BaseWishInfo bwi) {
		WishInfo wishInfo = new WishInfo();
		wishInfo.setId(bwi.getId());
		wishInfo.setUserid(bwi.getUserid());
		wishInfo.setFillerid(bwi.getFiller());
		wishInfo.setPropid(bwi.getPropid().shortValue());
		wishInfo.setStartTime(bwi.getStartTime());
		wishInfo.setEndTime(bwi.getEndTime());
		wishInfo.setUpdateTime(bwi.getUpdateTime());
		wishInfo.setWishAmount(bwi.getWishAmount());
		// Here the stored length is the string's character count, taken after decoding, not a byte
		// count read from the wire.
		wishInfo.setMsgLength(bwi.getMessage().length());
		wishInfo.setMessage(bwi.getMessage());
		return wishInfo;
	}

	/**
	 * Fills the given SyncDataSet from a sync message and returns that same object. The set
	 * version comes from the top-level control; each section after that is decoded only when its
	 * presence flag is set, and a missing section leaves the matching SyncDataSet field as it was,
	 * so a caller reusing a set may see values from an earlier sync.
	 */
	public static SyncDataSet decodeRichUserInfo(RichUserInfo richUserInfo,
			SyncDataSet syncDataSet) {
		// The set version is read unconditionally, so the message's ctrl must be readable even
		// when no section is present.
		syncDataSet.version = richUserInfo.getCtrl().getVer();
		// 解析user
		ExAccountInfo exAccountInfo = null;
		if (richUserInfo.hasAccountInfo()) {
			exAccountInfo = richUserInfo.getAccountInfo();
		}
		ExRoleInfo exRoleInfo = null;
		if (richUserInfo.hasRoleInfo()) {
			exRoleInfo = richUserInfo.getRoleInfo();
		}
		// Called even when both parts are absent; decodeUser then leaves userInfo untouched.
		decodeUser(exAccountInfo, exRoleInfo, syncDataSet);

		if (richUserInfo.hasFriendInfos()) {
			FriendInfos friendInfos = richUserInfo.getFriendInfos();
			decodeFriendInfos(friendInfos, syncDataSet);
		}

		if (richUserInfo.hasBlacklistInfos()) {
			BlacklistInfos blacklistInfos = richUserInfo.getBlacklistInfos();
			decodeBlackListInfos(blacklistInfos, syncDataSet);
		}

		if (richUserInfo.hasBagItemInfos()) {
			BagItemInfos bagItemInfos = richUserInfo.getBagItemInfos();
			decodeBagItemInfos(bagItemInfos, syncDataSet);
		}

		if (richUserInfo.hasSkillInfos()) {
			SkillInfos skillInfos = richUserInfo.getSkillInfos();
			decodeSkillInfos(skillInfos, syncDataSet);
		}

		if (richUserInfo.hasManorInfos()) {
			ManorInfos manorInfos = richUserInfo.getManorInfos();
			decodeManorInfos(manorInfos, syncDataSet);
		}

		if (richUserInfo.hasBuildingInfos()) {
			BuildingInfos buildingInfos = richUserInfo.getBuildingInfos();
			decodeBuildingInfos(buildingInfos, syncDataSet);
		}
		if (richUserInfo.hasFarmInfos()) {
			FarmInfos farmInfos = richUserInfo.getFarmInfos();
			decodeFarmInfos(farmInfos, syncDataSet);
		}

		if (richUserInfo.hasMedalInfos()) {
			MedalInfos medalInfos = richUserInfo.getMedalInfos();
			decodeMedalInfos(medalInfos, syncDataSet);
		}

		if (richUserInfo.hasQuestInfos()) {
			QuestInfos questInfos = richUserInfo.getQuestInfos();
			decodeQuestInfos(questInfos, syncDataSet);
		}

		if (richUserInfo.hasMeetInfos()) {
			MeetInfos meetInfos = richUserInfo.getMeetInfos();
			decodeMeetInfos(meetInfos, syncDataSet);
		}

		if (richUserInfo.hasWishInfos()) {
			WishInfos wishInfos = richUserInfo.getWishInfos();
			decodeWishInfos(wishInfos, syncDataSet);
		}

		// The method name is spelled decodLordInfo; calls have to use that exact spelling.
		if (richUserInfo.hasLordInfo()) {
			decodLordInfo(richUserInfo.getLordInfo(), syncDataSet);
		}

		if (richUserInfo.hasLordFiefInfos()) {
			LordFiefInfos lordFiefInfos = richUserInfo.getLordFiefInfos();
			decodeLordFiefInfos(lordFiefInfos, syncDataSet);
		}
		if (richUserInfo.hasBattleidInfos()) {
			BattleIdInfos battleIdInfos = richUserInfo.getBattleidInfos();
			decodeBattleIdInfos(battleIdInfos, syncDataSet);
		}
		if (richUserInfo.hasGuildInfo()) {
			decodeGuildInfo(richUserInfo.getGuildInfo(), syncDataSet);
		}
		if (richUserInfo.hasHeroInfos()) {
			decodeHeroInfos(richUserInfo.getHeroInfos(), syncDataSet);
		}
		if (richUserInfo.hasRobotInfo()) {
			decodeRobotInfo(richUserInfo.getRobotInfo(), syncDataSet);
		}
		// Each section writes its own SyncDataSet field, so the order of the blocks above has no
		// effect on the result.
		return syncDataSet;
	}

	/**
	 * Wraps the single robot record, converted by RobotInfoClient.convert, together with its
	 * control data.
	 */
	private static void decodeRobotInfo(ExRobotInfo exRobotInfo,
			SyncDataSet syncDataSet) {
		RobotInfo robotInfo = exRobotInfo.getInfo();
		RobotInfoClient robotInfoClient = RobotInfoClient.convert(robotInfo);
		SyncData<RobotInfoClient> syncData = new SyncData<RobotInfoClient>();
		syncData.setCtrl(decodeCtrl(exRobotInfo.getCtrl()));
		syncData.setData(robotInfoClient);
		syncDataSet.robotInfo = syncData;
	}

	/**
	 * Builds one SyncData per hero, with the same index as the message list; an empty list gives a
	 * zero-length array rather than null.
	 */
	private static void decodeHeroInfos(HeroInfos heroInfos,
			SyncDataSet syncDataSet) {
		List<ExHeroInfo> exHeroInfos = heroInfos.getInfosList();
		// A generic array can't be created directly in Java, so a raw SyncData array is used here
		// and in the other list decoders, which gives an unchecked warning.
		SyncData<HeroInfoClient> syncDatas[] = new SyncData[exHeroInfos.size()];
		for (int i = 0; i < exHeroInfos.size(); i++) {
			SyncData<HeroInfoClient> syncData = new SyncData<HeroInfoClient>();
			ExHeroInfo exHeroInfo = exHeroInfos.get(i);
			syncData.setCtrl(decodeCtrl(exHeroInfo.getCtrl()));
			HeroInfoClient heroInfoClient = HeroInfoClient.convert(exHeroInfo
					.getInfo());
			syncData.setData(heroInfoClient);
			syncDatas[i] = syncData;
		}
		syncDataSet.heroInfos = syncDatas;
	}

	/**
	 * Keeps only the guild id from the guild section, along with its control data; the rest of the
	 * guild message is dropped.
	 */
	private static void decodeGuildInfo(ExUserGuildInfo exUserGuildInfo,
			SyncDataSet syncDataSet) {
		SyncData<Integer> syncData = new SyncData<Integer>();
		syncData.setCtrl(decodeCtrl(exUserGuildInfo.getCtrl()));
		// The id sits two levels down, under info and then bi, like the other Base records.
		syncData.setData(exUserGuildInfo.getInfo().getBi().getGuildid());
		syncDataSet.guildId = syncData;
	}

	/**
	 * Same pattern as heroes, but each entry carries just a battle id as a Long.
	 */
	private static void decodeBattleIdInfos(BattleIdInfos battleidInfos,
			SyncDataSet syncDataSet) {
		List<ExBattleIdInfo> exBattleIdInfos = battleidInfos.getInfosList();
		SyncData<Long>[] syncDatas = new SyncData[exBattleIdInfos.size()];
		for (int i = 0; i < exBattleIdInfos.size(); i++) {
			SyncData<Long> syncData = new SyncData<Long>();
			ExBattleIdInfo exBattleIdInfo = exBattleIdInfos.get(i);
			syncData.setCtrl(decodeCtrl(exBattleIdInfo.getCtrl()));
			syncData.setData(exBattleIdInfo.getInfo().getBi().getBattleid());
			syncDatas[i] = syncData;
		}
		syncDataSet.battleIds = syncDatas;
	}

	/**
	 * Converts the lord record through LordInfoClient.convert and stores it with its control data.
	 */
	private static void decodLordInfo(ExLordInfo exLordInfo,
			SyncDataSet syncDataSet) {
		LordInfo lordInfo = exLordInfo.getInfo();
		LordInfoClient lordInfoClient = LordInfoClient.convert(lordInfo);
		SyncData<LordInfoClient> syncData = new SyncData<LordInfoClient>();
		syncData.setCtrl(decodeCtrl(exLordInfo.getCtrl()));
		syncData.setData(lordInfoClient);
		syncDataSet.lordInfoClient = syncData;
	}

	/**
	 * Fief records are stored as the raw message objects, without conversion, so consumers work
	 * directly with the proto type.
	 */
	private static void decodeLordFiefInfos(LordFiefInfos lordFiefInfos,
			SyncDataSet syncDataSet) {
		List<ExLordFiefInfo> exLordFiefInfos = lordFiefInfos.getInfosList();
		SyncData<LordFiefInfo>[] syncDatas = new SyncData[exLordFiefInfos
				.size()];
		for (int i = 0; i < exLordFiefInfos.size(); i++) {
			SyncData<LordFiefInfo> syncData = new SyncData<LordFiefInfo>();
			ExLordFiefInfo exLordFiefInfo = exLordFiefInfos.get(i);
			syncData.setCtrl(decodeCtrl(exLordFiefInfo.getCtrl()));
			syncData.setData(exLordFiefInfo.getInfo());
			syncDatas[i] = syncData;
		}
		syncDataSet.lordFiefInfos = syncDatas;
	}

	/**
	 * Each wish is mapped through the message decodeWishInfo, so message lengths here are
	 * character counts.
	 */
	private static void decodeWishInfos(WishInfos wishInfos,
			SyncDataSet syncDataSet) {
		List<ExWishInfo> exWishInfos = wishInfos.getInfosList();
		SyncData<WishInfo>[] syncDatas = new SyncData[exWishInfos.size()];
		for (int i = 0; i < exWishInfos.size(); i++) {
			SyncData<WishInfo> synData = new SyncData<WishInfo>();
			ExWishInfo exWishInfo = exWishInfos.get(i);
			synData.setCtrl(decodeCtrl(exWishInfo.getCtrl()));
			BaseWishInfo baseWishInfo = exWishInfo.getInfo().getBi();
			synData.setData(decodeWishInfo(baseWishInfo));
			syncDatas[i] = synData;
		}
		syncDataSet.wishInfos = syncDatas;
	}

	/**
	 * Meet records are copied field by field, inline; the active and passive pos fields become
	 * tile ids.
	 */
	private static void decodeMeetInfos(MeetInfos meetInfos,
			SyncDataSet syncDataSet) {
		List<ExMeetInfo> exMeetInfos = meetInfos.getInfosList();
		SyncData<MeetInfo>[] syncDatas = new SyncData[exMeetInfos.size()];
		for (int i = 0; i < exMeetInfos.size(); i++) {
			SyncData<MeetInfo> syncData = new SyncData<MeetInfo>();
			ExMeetInfo exMeetInfo = exMeetInfos.get(i);
			syncData.setCtrl(decodeCtrl(exMeetInfo.getCtrl()));
			BaseMeetInfo baseMeetInfo = exMeetInfo.getInfo().getBi();
			MeetInfo meetInfo = new MeetInfo();
			meetInfo.setId(baseMeetInfo.getId());
			meetInfo.setTime(baseMeetInfo.getTime());
			meetInfo.setActiveUserId(baseMeetInfo.getActive());
			meetInfo.setPassiveUserId(baseMeetInfo.getPassive());
			meetInfo.setActiveTileId(baseMeetInfo.getActivePos());
			meetInfo.setPassiveTileId(baseMeetInfo.getPassivePos());
			meetInfo.setPassiveMeetType(baseMeetInfo.getPassiveMeetType());
			meetInfo.setCount(baseMeetInfo.getCount());
			syncData.setData(meetInfo);
			syncDatas[i] = syncData;
		}
		syncDataSet.meetInfos = syncDatas;
	}

	/**
	 * Each quest is mapped through decodeBaseQuestInfo, which also converts its condition list.
	 */
	private static void decodeQuestInfos(QuestInfos questInfos,
			SyncDataSet syncDataSet) {
		List<ExQuestInfo> exQuestInfos = questInfos.getInfosList();
		SyncData<QuestInfo>[] syncDatas = new SyncData[exQuestInfos.size()];
		for (int i = 0; i < exQuestInfos.size(); i++) {
			SyncData<QuestInfo> syncData = new SyncData<QuestInfo>();
			ExQuestInfo exQuestInfo = exQuestInfos.get(i);
			syncData.setCtrl(decodeCtrl(exQuestInfo.getCtrl()));
			BaseQuestInfo bi = exQuestInfo.getInfo().getBi();
			QuestInfo qi = decodeBaseQuestInfo(bi);
			syncData.setData(qi);
			syncDatas[i] = syncData;
		}
		syncDataSet.questInfos = syncDatas;
	}

	/**
	 * Quest id and state are narrowed to short and byte; start and value are copied unchanged.
	 */
	private static QuestInfo decodeBaseQuestInfo(BaseQuestInfo bi) {
		QuestInfo qi = new QuestInfo();
		qi.setId(bi.getId());
		qi.setUserId(bi.getUserid());
		qi.setQuestId(bi.getQuestid().shortValue());
		qi.setStart(bi.getStart());
		qi.setState(bi.getState().byteValue());
		qi.setValue(bi.getValue());
		qi.setConditions(decodeQuestConditionInfos(bi.getQcisList()));
		return qi;
	}

	/**
	 * Keeps list order; an empty list gives an empty ArrayList. Fully qualified names tell the
	 * model type apart from the proto type of the same simple name.
	 */
	private static List<com.branelia.fruit.uc.model.QuestConditionInfo> decodeQuestConditionInfos(
			List<QuestConditionInfo> list) {
		List<com.branelia.fruit.uc.model.QuestConditionInfo> questConditionInfos = new ArrayList<com.branelia.fruit.uc.model.QuestConditionInfo>();
		for (QuestConditionInfo questConditionInfo : list) {
			questConditionInfos.add(decodeQuestConditionInfo(questConditionInfo));
		}
		return questConditionInfos;
	}

	/**
	 * Copies type, target and value one to one with no narrowing.
	 */
	private static com.branelia.fruit.uc.model.QuestConditionInfo decodeQuestConditionInfo(
			QuestConditionInfo questConditionInfo) {
		com.branelia.fruit.uc.model.QuestConditionInfo qci = new com.branelia.fruit.uc.model.QuestConditionInfo();
		qci.setType(questConditionInfo.getType());
		qci.setTarget(questConditionInfo.getTarget());
		qci.setValue(questConditionInfo.getValue());
		return qci;
	}

	/**
	 * Medal time arrives in seconds and is scaled to milliseconds for Date, in long arithmetic as
	 * in the byte reader.
	 */
	private static void decodeMedalInfos(MedalInfos medalInfos,
			SyncDataSet syncDataSet) {
		List<ExMedalInfo> exMedalInfos = medalInfos.getInfosList();
		SyncData<MedalInfo>[] syncDatas = new SyncData[exMedalInfos.size()];
		for (int i = 0; i < exMedalInfos.size(); i++) {
			SyncData<MedalInfo> syncData = new SyncData<MedalInfo>();
			ExMedalInfo exMedalInfo = exMedalInfos.get(i);
			syncData.setCtrl(decodeCtrl(exMedalInfo.getCtrl()));
			BaseMedalInfo baseMedalInfo = exMedalInfo.getInfo().getBi();
			MedalInfo medalInfo = new MedalInfo();
			medalInfo.setMedalId(baseMedalInfo.getId().shortValue());
			// longValue comes before the multiply, so the product is computed as a long and can't
			// overflow int.
			medalInfo.setTime(new Date(baseMedalInfo.getTime()
					.longValue() * 1000));
			syncData.setData(medalInfo);
			syncDatas[i] = syncData;
		}
		syncDataSet.medalInfos = syncDatas;
	}

	/**
	 * Public garden decoder that writes dataSet.gardens directly; decodeRichUserInfo doesn't call
	 * it, so gardens are only filled when a caller invokes it separately.
	 */
	public static void decodeSiteInfos(List<ExSiteInfo> exSiteInfos,
			SyncDataSet dataSet) {
		SyncData<Garden>[] gardens = new SyncData[exSiteInfos.size()];
		for (int i = 0; i < exSiteInfos.size(); i++) {
			SyncData<Garden> gardenSyncData = new SyncData<Garden>();
			ExSiteInfo exSiteInfo = exSiteInfos.get(i);
			gardenSyncData.setCtrl(decodeCtrl(exSiteInfo.getCtrl()));
			SiteInfo si = exSiteInfo.getInfo();
			gardenSyncData.setData(decodeSiteInfo(si));
			gardens[i] = gardenSyncData;
		}
		dataSet.gardens = gardens;
	}

	/**
	 * Maps the base part of a site to a Garden; the message start value becomes the garden
	 * deadline.
	 */
	public static Garden decodeSiteInfo(SiteInfo si){ 
		BaseSiteInfo bsi = si.getBi();
		ClientSiteInfo csi = si.getCi();
		Garden garden = new Garden();
		garden.setId(bsi.getId());
		garden.setTileId(bsi.getPos());
		garden.setPropId(bsi.getPropid().shortValue());
		// Note the mapping: the model's deadline takes the message start field.
		garden.setDeadline(bsi.getStart());
		garden.setState(bsi.getState().byteValue());
		garden.setFinderId(bsi.getExplorer());
		// The client part is optional; without it userNum keeps the Garden default.
		if (csi != null) {
			garden.setUserNum(csi.getUserNum().byteValue());	
		}
		return garden;
	}
	
	/**
	 * Each farm goes through the message decodeFarm, so the field mapping stays identical to
	 * standalone farm decoding.
	 */
	private static void decodeFarmInfos(FarmInfos farmInfos,
			SyncDataSet syncDataSet) {
		List<ExFarmInfo> exFarmInfos = farmInfos.getInfosList();
		SyncData<Farm>[] syncDatas = new SyncData[exFarmInfos.size()];
		for (int i = 0; i < exFarmInfos.size(); i++) {
			SyncData<Farm> syncData = new SyncData<Farm>();
			ExFarmInfo exFarmInfo = exFarmInfos.get(i);
			syncData.setCtrl(decodeCtrl(exFarmInfo.getCtrl()));
			BaseFarmInfo baseFarmInfo = exFarmInfo.getInfo().getBi();
			syncData.setData(decodeFarm(baseFarmInfo));
			syncDatas[i] = syncData;
		}
		syncDataSet.farms = syncDatas;
	}

	/**
	 * Building records are not converted; the proto info is wrapped as-is in BuildingInfoClient
	 * through setBi.
	 */
	private static void decodeBuildingInfos(BuildingInfos buildingInfos,
			SyncDataSet syncDataSet) {
		List<ExBuildingInfo> exBuildingInfos = buildingInfos.getInfosList();
		SyncData<BuildingInfoClient>[] syncDatas = new SyncData[exBuildingInfos
				.size()];
		for (int i = 0; i < exBuildingInfos.size(); i++) {
			SyncData<BuildingInfoClient> syncData = new SyncData<BuildingInfoClient>();
			ExBuildingInfo exBuildingInfo = exBuildingInfos.get(i);
			syncData.setCtrl(decodeCtrl(exBuildingInfo.getCtrl()));
			BuildingInfoClient buildingInfoClient = new BuildingInfoClient();
			// The whole info object is stored, not just its bi part, unlike most other sections.
			buildingInfoClient.setBi(exBuildingInfo.getInfo());
			syncData.setData(buildingInfoClient);
			syncDatas[i] = syncData;
		}
		syncDataSet.buildingInfoClients = syncDatas;
	}

	/**
	 * Each manor is converted by ManorInfoClient.convert and keeps its list index.
	 */
	private static void decodeManorInfos(ManorInfos manorinfos,
			SyncDataSet syncDataSet) {
		List<ExManorInfo> exMonarInfos = manorinfos.getInfosList();
		SyncData<ManorInfoClient>[] syncDatas = new SyncData[exMonarInfos.size()];
		for (int i = 0; i < exMonarInfos.size(); i++) {
			SyncData<ManorInfoClient> syncData = new SyncData<ManorInfoClient>();
			ExManorInfo exManorInfo = exMonarInfos.get(i);
			syncData.setCtrl(decodeCtrl(exManorInfo.getCtrl()));
			ManorInfoClient manorInfoClient = ManorInfoClient.convert(exManorInfo.getInfo());
			syncData.setData(manorInfoClient);
			syncDatas[i] = syncData;
		}
		syncDataSet.manorInfoClients = syncDatas;
	}

	/**
	 * Keeps only the skill id, narrowed to short, for each skill entry.
	 */
	private static void decodeSkillInfos(SkillInfos skillInfos,
			SyncDataSet syncDataSet) {
		List<ExSkillInfo> exSkillInfos = skillInfos.getInfosList();
		SyncData<Short>[] syncDatas = new SyncData[exSkillInfos.size()];
		for (int i = 0; i < exSkillInfos.size(); i++) {
			SyncData<Short> syncData = new SyncData<Short>();
			ExSkillInfo exSkillInfo = exSkillInfos.get(i);
			syncData.setCtrl(decodeCtrl(exSkillInfo.getCtrl()));
			// Autoboxing turns the narrowed short into a Short for the SyncData payload.
			Short id = exSkillInfo.getInfo().getBi().getSkillid().shortValue();
			syncData.setData(id);
			syncDatas[i] = syncData;
		}
		syncDataSet.skillIds = syncDatas;
	}

	/**
	 * Builds bag items from the sync message, setting flags that the byte bag reader doesn't:
	 * every synced item starts marked new and not laid.
	 */
	private static void decodeBagItemInfos(BagItemInfos bagItemInfos,
			SyncDataSet syncDataSet) {
		List<ExBagItemInfo> exBagItemInfos = bagItemInfos.getInfosList();
		SyncData<ItemBag>[] syncDatas = new SyncData[exBagItemInfos.size()];
		for (int i = 0; i < exBagItemInfos.size(); i++) {
			SyncData<ItemBag> syncData = new SyncData<ItemBag>();
			ExBagItemInfo exBagItemInfo = exBagItemInfos.get(i);
			syncData.setCtrl(decodeCtrl(exBagItemInfo.getCtrl()));
			BaseBagItemInfo baseBagItemInfo = exBagItemInfo.getInfo().getBi();
			ItemBag itemBag = new ItemBag();
			itemBag.setId(baseBagItemInfo.getId());
			// These two flags are set to fixed values here, not read from the message.
			itemBag.setNew(true);
			itemBag.setLaidEesOn(false);
			itemBag.setItemId(baseBagItemInfo.getItemid().shortValue());
			itemBag.setCount(baseBagItemInfo.getAmount());
			// Lock is narrowed to byte; start becomes buy time, and the source byte read by
			// decodeRsBag isn't set here.
			itemBag.setLock(baseBagItemInfo.getLock().byteValue());
			itemBag.setBuyTime(baseBagItemInfo.getStart());
			itemBag.setPresentLogId(baseBagItemInfo.getPresentLogid());
			syncData.setData(itemBag);
			syncDatas[i] = syncData;
		}
		syncDataSet.bagInfos = syncDatas;
	}

	/**
	 * Blacklist entries are wrapped unconverted in BlackListInfoClient through setBli.
	 */
	private static void decodeBlackListInfos(BlacklistInfos blacklistInfos,
			SyncDataSet syncDataSet) {
		List<ExBlacklistInfo> exBlacklistInfos = blacklistInfos.getInfosList();
		SyncData<BlackListInfoClient>[] syncDatas = new SyncData[exBlacklistInfos
				.size()];
		for (int i = 0; i < exBlacklistInfos.size(); i++) {
			SyncData<BlackListInfoClient> syncData = new SyncData<BlackListInfoClient>();
			ExBlacklistInfo exBlacklistInfo = exBlacklistInfos.get(i);
			syncData.setCtrl(decodeCtrl(exBlacklistInfo.getCtrl()));
			BlackListInfoClient blackListInfoClient = new BlackListInfoClient();
			blackListInfoClient.setBli(exBlacklistInfo.getInfo());
			syncData.setData(blackListInfoClient);
			syncDatas[i] = syncData;
		}
		syncDataSet.blackListInfoClients = syncDatas;
	}

	/**
	 * Keeps only the friend's user id from each entry, with its control data.
	 */
	private static void decodeFriendInfos(FriendInfos friendInfos,
			SyncDataSet syncDataSet) {
		List<ExFriendInfo> exFrienddInfos = friendInfos.getInfosList();
		SyncData<Integer>[] syncDatas = new SyncData[exFrienddInfos.size()];
		for (int i = 0; i < exFrienddInfos.size(); i++) {
			SyncData<Integer> syncData = new SyncData<Integer>();
			ExFriendInfo exFriendInfo = exFrienddInfos.get(i);
			syncData.setCtrl(decodeCtrl(exFriendInfo.getCtrl()));
			Integer id = exFriendInfo.getInfo().getBi().getUserid();
			syncData.setData(id);
			syncDatas[i] = syncData;
		}
		syncDataSet.friendInfos = syncDatas;
	}

	/**
	 * Converts the per-record control data; op is narrowed to byte while the version is kept at
	 * full width.
	 */
	private static SyncCtrl decodeCtrl(DataCtrl dataCtrl) {
		SyncCtrl syncCtrl = new SyncCtrl();
		// An op value outside the byte range wraps when narrowed.
		syncCtrl.setOp(dataCtrl.getOp().byteValue());
		syncCtrl.setVer(dataCtrl.getVer());
		return syncCtrl;
	}

	/**
	 * Merges the account part and the role part into one User. The account part fills profile
	 * fields, the role part fills progress fields, and both set the id.
	 */
	private static void decodeUser(ExAccountInfo exAccountInfo, ExRoleInfo exRoleInfo,
			SyncDataSet syncDataSet) {
		// Only when at least one part exists is userInfo replaced; otherwise the set keeps
		// whatever it held before.
		if (exAccountInfo != null || exRoleInfo != null) {
			SyncData<User> syncData = new SyncData<User>();
			User user = new User();
			if (exAccountInfo != null) {
				syncData.setCtrl(decodeCtrl(exAccountInfo.getCtrl()));
				AccountInfo accountInfo = exAccountInfo.getInfo();
				decodeAccountInfo(user, accountInfo);
			}
			// Role is decoded second, so when both parts are present its control data replaces the
			// account's and its id wins.
			if (exRoleInfo != null) {
				syncData.setCtrl(decodeCtrl(exRoleInfo.getCtrl()));
				RoleInfo roleInfo = exRoleInfo.getInfo();
				decodeRoleInfo(user, roleInfo);
			}
			syncData.setData(user);
			syncDataSet.userInfo = syncData;
		}
	}

	/**
	 * Copies progress data from part3 of the role into an existing User, leaving profile fields
	 * untouched so it can be combined with decodeAccountInfo.
	 */
	public static void decodeRoleInfo(User user, RoleInfo roleInfo) {
		user.setId(roleInfo.getId());

		RoleInfoPart3 roleInfoPart3 = roleInfo.getPart3();
		user.setExp(roleInfoPart3.getExp());
		user.setLevel(roleInfoPart3.getLevel().byteValue());
		user.setMoney(roleInfoPart3.getMoney());
		// The message's currency field goes into funds, and curFarmer and totFarmer go into
		// farmer-left and farmer-total.
		user.setFunds(roleInfoPart3.getCurrency());
		user.setFarmerLeft(roleInfoPart3.getCurFarmer().byteValue());
		user.setFarmerTotal(roleInfoPart3.getTotFarmer().byteValue());
		user.setLastTileId(roleInfoPart3.getPos());
		user.setRegard(roleInfoPart3.getRegard());
		user.setScore(roleInfoPart3.getScore());
		user.setCredit(roleInfoPart3.getCredit());
		user.setDogLevel(roleInfoPart3.getGuardLevel().byteValue());
		user.setDogState(roleInfoPart3.getGuardState().byteValue());
		user.setState(roleInfoPart3.getState().byteValue());
		FarmShow fs = Decoder.decodeFarmShow(roleInfoPart3.getFarmShowInfo());
		user.setFarmShow(fs);
		user.setTraining(roleInfoPart3.getTraining());
		user.setMeetType(roleInfoPart3.getMeetType());
	}

	/**
	 * Copies profile data from part3 of the account into an existing User, including partner
	 * fields and id card that the byte layouts don't carry.
	 */
	public static void decodeAccountInfo(User user, AccountInfo accountInfo) {
		user.setId(accountInfo.getId());
		AccountInfoPart3 accountInfoPart3 = accountInfo.getPart3();
		user.setIconId(accountInfoPart3.getImage());
		user.setNickName(accountInfoPart3.getNick());
		user.setSex(accountInfoPart3.getSex().byteValue());
		user.setBirthday(accountInfoPart3.getBirthday());
		user.setProvince(accountInfoPart3.getProvince().byteValue());
		user.setCity(accountInfoPart3.getCity().byteValue());
		user.setHomeProvince(accountInfoPart3.getHomeProvince().byteValue());
		user.setHomeCity(accountInfoPart3.getHomeCity().byteValue());
		user.setCellPhone(accountInfoPart3.getMobile());
		user.setEmail(accountInfoPart3.getEmail());
		user.setMarriage(accountInfoPart3.getMarital().byteValue());
		user.setStyle(accountInfoPart3.getStyle().byteValue());
		user.setBlood(accountInfoPart3.getBlood().byteValue());
		user.setSignStr(accountInfoPart3.getDesc());
		user.setPartnerId(accountInfoPart3.getPartnerId());
		user.setPartnerChannel(accountInfoPart3.getPartnerChannel());
		user.setRenrenSchool(accountInfoPart3.getRenrenSchool());
		user.setIdCard(accountInfoPart3.getIdCardNumber());
	}
	
	/**
	 * Keeps the input order; each element goes through decodeBriefUserInfo and so also updates the
	 * user cache.
	 */
	public static List<User> decodeBriefUserInfos(List<BriefUserInfo> infosList) {
		List<User> users = new ArrayList<User>();
		for (BriefUserInfo briefUserInfo : infosList) {
			users.add(decodeBriefUserInfo(briefUserInfo));
		}
		return users;
	}

	/**
	 * Builds a fresh User from the brief message and caches it before returning.
	 */
	private static User decodeBriefUserInfo(BriefUserInfo info) {
		User user = new User();
		user.setId(info.getId());
		user.setIconId(info.getImage());
		user.setNickName(info.getNick());
		// The int is cast to byte, which keeps only the low 8 bits: 300 becomes 44, and 200
		// becomes -56.
		user.setSex((byte) info.getSex().intValue());
		user.setBirthday(info.getBirthday());
		user.setProvince((byte) info.getProvince().intValue());
		user.setCity((byte) info.getCity().intValue());
		user.setLevel((byte) info.getLevel().intValue());
		user.setLastTileId(info.getPos());
		user.setGuildid(info.getGuildid());
		// The cache receives the same object that is returned, so later changes to it by the
		// caller will show up in the cache as well.
		CacheMgr.userCache.updateCache(user);
		return user;
	}
	
}
