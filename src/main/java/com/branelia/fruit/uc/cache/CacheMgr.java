/*
 * Holds the client's lookup tables as static fields and turns id-only records from the server into
 * linked objects by resolving item, building, skill, hero, troop and user ids through those
 * tables. preInit builds a small set of text tables and logs any failure; init builds the full set
 * and must run before the get and fill methods, since they all read the static fields. Most batch
 * fill methods work in two passes: they first gather distinct user ids and fetch them with one
 * getUser call, then match each record back by id. getUserById throws GameException for an id
 * missing from the result, and NPC ids are resolved through npcCache instead of the fetch.
 */
package com.branelia.fruit.uc.cache;

import android.util.Log;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BaseBattleInfoClient;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.BattleHotInfoClient;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingType;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.FarmSkillUi;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.model.HarvestryInfoClient;
import com.branelia.fruit.uc.model.HeroIdInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroQuality;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.LordInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.Medal;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.OtherFiefInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.OtherUserBattleIdInfoClient;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.model.QuestEffect;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ReturnBuildingInfoClient;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.model.SeedActionProp;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.model.Shop;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.StatInfo;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.UserPosition;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.protos.BuildingStatusInfo;
import com.branelia.fruit.uc.protos.HarvestInfo;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.thread.SoundLoader;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the tables are shared across the process, and each field stays null
 * until preInit or init assigns it.
 */
public class CacheMgr {
	/**
	 * preInit builds only these five text tables. init rebuilds dictCache, tipsCache and
	 * errorCodeCache, while gameHelpCache and helpCache keep whatever preInit assigned.
	 */
	public static DictCache dictCache;
	public static TipsCache tipsCache;
	public static ErrorCodeCache errorCodeCache;
	public static GameHelpCache gameHelpCache;
	public static HelpCache helpCache;

	/**
	 * init constructs all three, but of these it calls init only on wishCache; userCache and
	 * bgicCache are used here only through get with a list of ids.
	 */
	public static WishCache wishCache;
	public static UserCache userCache;
	public static BriefGuildInfoClientCache bgicCache;
	
	public static LevelCache levelCache;
	public static ItemCache itemCache;
	public static SeedPropCache seedPropCache;
	public static GardenEffectCache gardenEffectCache;
	public static GardenPropCache gardenPropCache;
	public static LevelupDescCache levelUpDescCache;
	public static SeedActionPropCache seedActionPropCache;
	
	public static SkillCache skillCache;
	public static BuildingCache bldCache;
	public static BuildingUpgradeCache bldReqItemsCache;
	public static BuildingEffectCache bldEffectCache;
	public static BuildingTypeCache buildingTypeCache;
	public static ManorAreaEnlargeCache manorAreaUpdateCache;
	public static ManorAreaLayoutCache manorAreaNumberCache;
	public static BuildingMarketCache buildingMarketCache;
	public static MedalCache medalCache;
	public static TalkCache talkCache;
	public static FarmUiCache farmUiCache;
	public static FarmSkillUiCache farmSkillUiCache;
	public static QuestConditionCache questConditonCache;
	public static QuestEffectCache questEffectCache;
	public static TutorialConditionCache tcc;
	public static QuestCache questCache;
	public static FarmShowUiCache farmShowUiCache;
	public static EventSeedCache eventSeedCache;
	public static AnimationFrameCache itemAnimCache;
	public static GambleCache gambleCache;
	public static SkillDescCache skillDescCache;
	public static FarmShowBgCache farmShowBgCache;
	public static PetSayCache petSayCache;
	public static PetPropCache petCache;
	public static StepCache stepCache;
	public static DiviningConfigCache diviningConfigCache;
	
	public static NpcClientPropCache npcCache;
	
	public static TroopPropCache troopPropCache;	//军队
	public static PokerPriceCache pokerPriceCache; //扑克
	public static PokerConfigCache pokerConfigCache; //扑克配置
	public static ManorDraftCache manorDraftCache; //矿产配置
	public static OfficerRankCache officerRankCache; //武将配置
	public static WarRankCache warRankCache; //军衔等级配置
	public static FiefDraftCache fiefDraftCache; //领地配置
	public static FiefScaleCache fiefScaleCache; //领地关卡配置
	public static ManorEventCache manorEventCache; //建筑事件配置
	public static BuildingProductSchemeCache schemeCache;
	public static BuildingProductMaterialCache materialCache;
	public static BattleEffectCache battleEffectCache;
	public static CityGeoInfoCache cityGeoInfoCache; //town
	
	public static GuildPropCache guildPropCache; //工会
	public static GuildLevelUpMaterialCache guildLevelUpMaterialCache; //工会等级信息
	public static GuildCommonConfigCache guildCommonConfigCache; //工会common配置
	
	public static HolyPropCache holyPropCache; //决斗场
	public static HolyTroopCache holyTroopCache; //决斗场部队
	
	public static PropTroopNameCache propTroopNameCache;
	public static HeroAbandonItemCache heroAbandonItemCache;
	public static HeroLevelUpExpCache heroLevelUpExpCache;
	public static HeroQualityCache heroQualityCache;
	public static HeroRefreshCache heroRefreshCache;
	public static HeroPropCache heroPropCache;
	public static ProvinceHeroCache provinceHeroCache;
	public static HeroPropUpgradeCache heroPropUpgradeCache;
	public static HeroTroopNameCache heroTroopNameCache;
	public static BattleSkillCache battleSkillCache;
	public static HeroSkillUpgradeCache heroSkillUpgradeCache;
	public static BattleSkillMainTypeCache battleSkillMainTypeCache;
	public static SoldierSkillCache soldierSkillCache;
	public static BuildingConvertCache buildingConvertCache;
	public static HeroCommonConfigCache heroCommonConfigCache;
	public static CMCCBonusCache cmccBonusCache;
	
	/**
	 * Not constructed by init; init takes the shared instance from AddrCache.getInstance part way
	 * through its loading sequence.
	 */
	public static AddrCache addrCache;
	/**
	 * A Shop model object rather than a cache class, but init creates and initialises it alongside
	 * the tables.
	 */
	public static Shop shop;

	/**
	 * Builds the five text tables in sequence, each constructed and then loaded before the next. A
	 * GameException is logged and swallowed. The table that failed is left assigned but unloaded,
	 * and the tables after it keep their previous value, null on first use.
	 */
	public static void preInit() {
		try {
			dictCache = new DictCache();
			dictCache.init();

			tipsCache = new TipsCache();
			tipsCache.init();

			errorCodeCache = new ErrorCodeCache();
			errorCodeCache.init();

			gameHelpCache = new GameHelpCache();
			gameHelpCache.init();
			
			helpCache = new HelpCache();
			helpCache.init();
		} catch (GameException e) {
			Log.e("CacheMgr", e.getMessage(), e);
		}
	}

	/**
	 * Works in two phases: it constructs every table first, then calls init on each. A
	 * GameException from any init propagates to the caller and leaves the later tables constructed
	 * but not loaded. dictCache and tipsCache differ from the rest because each is loaded right
	 * after construction.
	 */
	public static void init() throws GameException {

		dictCache = new DictCache();
		dictCache.init();

		tipsCache = new TipsCache();
		tipsCache.init();
		
		// These two get no init call in this method. The fill methods below query them only with
		// id lists, through getUser and getBriefGuildInfoClient.
		userCache = new UserCache();
		bgicCache = new BriefGuildInfoClientCache();

		itemCache = new ItemCache();

		seedPropCache = new SeedPropCache();

		gardenPropCache = new GardenPropCache();

		gardenEffectCache = new GardenEffectCache();

		levelUpDescCache = new LevelupDescCache();

		skillCache = new SkillCache();

		bldCache = new BuildingCache();

		bldEffectCache = new BuildingEffectCache();

		bldReqItemsCache = new BuildingUpgradeCache();

		buildingTypeCache = new BuildingTypeCache();

		manorAreaUpdateCache = new ManorAreaEnlargeCache();

		manorAreaNumberCache = new ManorAreaLayoutCache();

		buildingMarketCache = new BuildingMarketCache();

		medalCache = new MedalCache();

		talkCache = new TalkCache();

		levelCache = new LevelCache();

		petCache = new PetPropCache();

		// Replaces any instance preInit built. The new table is loaded only later in the init
		// phase, so until then errorCodeCache holds an unloaded table.
		errorCodeCache = new ErrorCodeCache();

		farmUiCache = new FarmUiCache();

		seedActionPropCache = new SeedActionPropCache();

		farmSkillUiCache = new FarmSkillUiCache();
		
		questConditonCache = new QuestConditionCache();
		
		questEffectCache = new QuestEffectCache();

		tcc = new TutorialConditionCache();
		
		questCache = new QuestCache();
		
		farmShowUiCache = new FarmShowUiCache();

		eventSeedCache = new EventSeedCache();

		itemAnimCache = new AnimationFrameCache();

		wishCache = new WishCache();

		gambleCache = new GambleCache();

		skillDescCache = new SkillDescCache();
		
		shop = new Shop();
		
		farmShowBgCache = new FarmShowBgCache();

		petSayCache = new PetSayCache();

		stepCache = new StepCache();
		diviningConfigCache = new DiviningConfigCache();
		
		npcCache = new NpcClientPropCache();
		
		troopPropCache = new TroopPropCache();
		pokerPriceCache = new PokerPriceCache();
		pokerConfigCache = new PokerConfigCache();
		manorDraftCache = new ManorDraftCache();
		officerRankCache = new OfficerRankCache();
		warRankCache = new WarRankCache();
		fiefDraftCache = new FiefDraftCache();
		fiefScaleCache = new FiefScaleCache();
		manorEventCache = new ManorEventCache();
		schemeCache = new BuildingProductSchemeCache();
		materialCache = new BuildingProductMaterialCache();
		battleEffectCache = new BattleEffectCache();
		cityGeoInfoCache = new CityGeoInfoCache();
		
		guildPropCache = new GuildPropCache();
		guildLevelUpMaterialCache = new GuildLevelUpMaterialCache();
		guildCommonConfigCache = new GuildCommonConfigCache();
		
		holyPropCache = new HolyPropCache();
		holyTroopCache = new HolyTroopCache();
		
		propTroopNameCache = new PropTroopNameCache();
		heroAbandonItemCache = new HeroAbandonItemCache();
		heroLevelUpExpCache = new HeroLevelUpExpCache();
		heroQualityCache = new HeroQualityCache();
		heroRefreshCache = new HeroRefreshCache();
		heroPropCache = new HeroPropCache();
		provinceHeroCache = new ProvinceHeroCache();
		heroPropUpgradeCache = new HeroPropUpgradeCache();
		heroTroopNameCache = new HeroTroopNameCache();
		battleSkillCache = new BattleSkillCache();
		heroSkillUpgradeCache = new HeroSkillUpgradeCache();
		battleSkillMainTypeCache = new BattleSkillMainTypeCache();
		soldierSkillCache = new SoldierSkillCache();
		buildingConvertCache = new BuildingConvertCache();
		heroCommonConfigCache = new HeroCommonConfigCache();
		cmccBonusCache = new CMCCBonusCache();
		
		// The load order here is not the construction order; levelUpDescCache and
		// diviningConfigCache, for example, load much later than they are built. If one table's
		// init reads another table, the reader must stay after it in this sequence.
		levelCache.init();
		itemCache.init();
		seedPropCache.init();
		gardenPropCache.init();
		gardenEffectCache.init();
		skillCache.init();
		bldCache.init();
		bldEffectCache.init();
		bldReqItemsCache.init();
		buildingTypeCache.init();
		manorAreaUpdateCache.init();
		manorAreaNumberCache.init();
		buildingMarketCache.init();
		medalCache.init();
		talkCache.init();
		petCache.init();
		errorCodeCache.init();
		farmUiCache.init();
		seedActionPropCache.init();
		farmSkillUiCache.init();
		questConditonCache.init();
		questEffectCache.init();
		tcc.init();
		questCache.init();
		farmShowUiCache.init();
		eventSeedCache.init();
		itemAnimCache.init();
		wishCache.init();
		gambleCache.init();
		skillDescCache.init();
		// Takes the shared AddrCache instance at this point in the sequence, after skillDescCache
		// has loaded and before shop.
		addrCache = AddrCache.getInstance();
		shop.init();
		farmShowBgCache.init();
		petSayCache.init();
		levelUpDescCache.init();
		stepCache.init();
		npcCache.init();
		
		troopPropCache.init();
		pokerPriceCache.init();
		pokerConfigCache.init();
		manorDraftCache.init();
		officerRankCache.init();
		warRankCache.init();
		fiefDraftCache.init();
		fiefScaleCache.init();
		manorEventCache.init();
		schemeCache.init();
		materialCache.init();
		diviningConfigCache.init();
		battleEffectCache.init();
		cityGeoInfoCache.init();
		
		propTroopNameCache.init();
		heroAbandonItemCache.init();
		guildPropCache.init();
		guildLevelUpMaterialCache.init();
		guildCommonConfigCache.init();
		
		holyPropCache.init();
		holyTroopCache.init();
		
		heroLevelUpExpCache.init();
		heroQualityCache.init();
		heroRefreshCache.init();
		heroPropCache.init();
		provinceHeroCache.init();
		heroPropUpgradeCache.init();
		heroTroopNameCache.init();
		battleSkillCache.init();
		heroSkillUpgradeCache.init();
		battleSkillMainTypeCache.init();
		soldierSkillCache.init();
		buildingConvertCache.init();
		heroCommonConfigCache.init();
		
		cmccBonusCache.init();
	}

	/**
	 * Collects the distinct positive values of building status entries whose id is 7 or 12,
	 * fetches those users in one call, and then attaches helper and contributor users by each
	 * record's own helper and contributor ids. Every positive helper or contributor id must appear
	 * among those status values, because getUserById throws GameException on a miss. Null or empty
	 * input returns without doing anything.
	 */
	public static void setUserWithBic(List<BuildingInfoClient> rs)throws GameException {
		if(rs==null || rs.isEmpty()){
			return;
		}
		List<Integer> ids=new ArrayList<Integer>();
		for(BuildingInfoClient bic:rs){
			List<BuildingStatusInfo> bsilist=bic.getBi().getBi().getSisList();
			for(BuildingStatusInfo bsi:bsilist){
				// getValue is an Integer, so ids.contains compares by value and keeps the list
				// free of duplicates. Example: statuses (7,500), (12,500) and (12,0) give ids
				// [500], because zero values are skipped.
				if(bsi.getId().intValue()==7 && bsi.getValue()>0 && !ids.contains(bsi.getValue())){
					ids.add(bsi.getValue());
				}
				if(bsi.getId().intValue()==12 && bsi.getValue()>0 && !ids.contains(bsi.getValue())){
					ids.add(bsi.getValue());
				}
			}
		}
		
		// With no user-bearing status the fetch is skipped, and the records keep whatever helper
		// and contributor they already had.
		if(!ids.isEmpty()){
			List<User> users=getUser(ids);
			for(BuildingInfoClient bic:rs){
				if(bic.getHelpUserID()>0){
					bic.setHelper(getUserById(bic.getHelpUserID(), users));
				}
				if(bic.getContributorID()>0){
					bic.setContributor(getUserById(bic.getContributorID(), users));
				}
			}
		}
	}
	
	/**
	 * Queues image downloads for everything a building list displays: the item images named by
	 * status entries with id 1 or 3, the helper and contributor icons, and each building's own
	 * image. Run it after filling, since getBuilding must already be set on every record, and
	 * helpers and contributors are used only when present.
	 */
	public static void loadImgWithBic(List<BuildingInfoClient> rs)throws GameException {
		if(rs==null || rs.isEmpty()){
			return;
		}
		for(BuildingInfoClient bic:rs){
			List<BuildingStatusInfo> bsilist=bic.getBi().getBi().getSisList();
			for(BuildingStatusInfo bsi:bsilist){
				if((bsi.getId().intValue()==3 || bsi.getId().intValue()==1) && bsi.getValue()>0){
					// The status value is narrowed to short to match the item key type. It must be
					// a known item id, because getItemByID returns null when the lookup fails.
					short itemid=(short)bsi.getValue().intValue();
					Item item = getItemByID(itemid);
					ImageLoader.getInstance().downloadInCase(item.getImage(), Config.imgUrl);
				}
			}
			if(bic.getHelper()!=null){
				try {
					// The icon file name is the long that BytesUtil.getLong builds from the user
					// id and icon id, plus ".png", fetched from Config.iconUrl. Any exception is
					// swallowed, so one bad icon does not stop the remaining downloads.
					ImageLoader.getInstance().downloadInCase(BytesUtil.getLong(bic.getHelper().getId(), bic.getHelper().getIconId())+".png", Config.iconUrl);
				} catch (Exception e) {}
			}
			if(bic.getContributor()!=null){
				try {
					ImageLoader.getInstance().downloadInCase(BytesUtil.getLong(bic.getContributor().getId(), bic.getContributor().getIconId())+".png", Config.iconUrl);
				} catch (Exception e) {}
			}
			// Runs for every record, with or without a helper or contributor.
			ImageLoader.getInstance().downloadInCase(bic.getBuilding().getImage(), Config.imgUrl);
		}
	}
	
	/**
	 * Walks the type-1 buildings in the order bldCache returns them and picks the first one at
	 * level 1. Returns null when none is at level 1.
	 */
	public static Building getInitialBuilding(){
		Building building=null;
		List<Building> list = bldCache.getBuildingsByType(1);
		for (Iterator<Building> iterator = list.iterator(); iterator.hasNext();) {
			Building bld = iterator.next();
			if(bld.getLevel()==1){
				building=bld;
				break;
			}
		}
		return building;
	}
	
	/**
	 * Sets the building type, looked up by main type, and the effect list, searched by building
	 * id, on the given Building in place. A failed type lookup propagates as GameException.
	 */
	public static void fillBuilding(Building building) throws GameException {
		building.setBuildingType((BuildingType) buildingTypeCache.get(building.getMainType()));
		building.setEffects(bldEffectCache.search(building.getId()));
	}
	
	/**
	 * Fills one manor record in order: the building with its type and effects, troop props when
	 * troop info is present, the lord from a brief fief query, and the owning user. Each call
	 * makes one briefFiefInfoQuery and one single-id getUser. A null record is ignored.
	 */
	public static void fillManorInfoClient(ManorInfoClient mic) throws GameException {
		if(mic!=null){
			List<Long> fiefids = new ArrayList<Long>();
			//set building
			Building building = (Building) bldCache.get(mic.getItemid());
			fillBuilding(building);
			mic.setBuilding(building);
			//set user
			int userId = mic.getUserid();
			//set troop info
			if(mic.getTroopInfo()!=null){
				fillArmInfos(mic.getTroopInfo());
			}
			//set lord
			long fiefid = TileUtil.tileId2FiefId(mic.getPos());
			// The tile position is mapped to its fief id. Only a returned fief with exactly that
			// id sets the lord, so with no match the lord is left unchanged.
			fiefids.add(fiefid);
			List<BriefFiefInfoClient> bfics = GameBiz.getInstance().briefFiefInfoQuery(fiefids);
			for (Iterator<BriefFiefInfoClient> iterator = bfics.iterator(); iterator.hasNext();) {
				BriefFiefInfoClient bfic = iterator
				.next();
				if(bfic.getId()==fiefid){
					mic.setLord(bfic.getLord());
				}
			}
			List<Integer> userIds = new ArrayList<Integer>();
			userIds.add(userId);
			// The owner must come back from the fetch, or getUserById throws GameException.
			mic.setUser(getUserById(userId, getUser(userIds)));
		}
	}
	
	/**
	 * Batch form. It sets only the bare Building, without type or effects, and leaves troop info
	 * alone. Distinct user ids and fief ids are gathered in one pass so that briefFiefInfoQuery
	 * and getUser run once for the whole list. Example: three manors in the same fief owned by
	 * users 5, 5 and 9 give one fief id and userIds [5, 9].
	 */
	public static void fillManorInfoClients(List<ManorInfoClient> micList) throws GameException {
		if(micList!=null && !micList.isEmpty()){
			List<Long> fiefids = new ArrayList<Long>();
			List<Integer> userIds = new ArrayList<Integer>();
			for(ManorInfoClient mic:micList){
				//set building
				mic.setBuilding((Building) bldCache.get(mic.getItemid()));
				//set user
				if(!userIds.contains(mic.getUserid())){
					userIds.add(mic.getUserid());
				}
				
				//set lord
				long fiefid = TileUtil.tileId2FiefId(mic.getPos());
				if(!fiefids.contains(fiefid)){
					fiefids.add(fiefid);
				}
			}
			
			List<BriefFiefInfoClient> bfics = GameBiz.getInstance().briefFiefInfoQuery(fiefids);
			List<User> users = getUser(userIds);
			for(ManorInfoClient mic:micList){
				mic.setUser(getUserById(mic.getUserid(), users));
				
				// The fief id is recomputed from the tile rather than kept from the first pass.
				// Every matching fief sets the lord, so the last match wins.
				long fiefid = TileUtil.tileId2FiefId(mic.getPos());
				for (Iterator<BriefFiefInfoClient> iterator = bfics.iterator(); iterator.hasNext();) {
					BriefFiefInfoClient bfic = iterator.next();
					if(bfic.getId()==fiefid){
						mic.setLord(bfic.getLord());
					}
				}
			}
		}
	}
	
	/**
	 * Wraps one record in a list and delegates, so it shares the batch path's single user fetch. A
	 * null record does nothing.
	 */
	public static void fillBuildingInfoClient(BuildingInfoClient bic) throws GameException{
		if(bic!=null){
			List<BuildingInfoClient> list = new ArrayList<BuildingInfoClient>();
			list.add(bic);
			fillBuildingInfoClients(list);
		}
	}
	
	/**
	 * Resolves each record's Building from the item id inside its nested building info, with type
	 * and effects filled. It then gathers distinct positive helper and contributor ids, fetches
	 * them once and attaches the matching users. Each of those ids must come back from the fetch.
	 */
	public static void fillBuildingInfoClients(List<BuildingInfoClient> bicList, int userId) throws GameException {
		if(bicList!=null && !bicList.isEmpty()){
			List<Integer> ids=new ArrayList<Integer>();
			for(BuildingInfoClient bic:bicList){
				Building building=(Building) bldCache.get(bic.getBi().getBi().getItemid());
				fillBuilding(building);
				bic.setBuilding(building);
				
				int helperId = bic.getHelpUserID();
				if(helperId>0 && !ids.contains(helperId)){
					ids.add(helperId);
				}
				int contributorId = bic.getContributorID();
				if(contributorId>0 && !ids.contains(contributorId)){
					ids.add(contributorId);
				}
			}
			
			// Records whose helper or contributor id is zero or negative keep the helper or
			// contributor they already had.
			if(!ids.isEmpty()){
				List<User> users=getUser(ids);
				for(BuildingInfoClient bic:bicList){
					int helperId = bic.getHelpUserID();
					
					if(helperId>0){
						bic.setHelper(getUserById(helperId, users));
					}
					
					int contributorId = bic.getContributorID();
					if(contributorId>0){
						bic.setContributor(getUserById(contributorId, users));
					}
				}
			}
		}
	}
	
	/**
	 * Reads Account.user, so the current user must be set before this is called.
	 */
	public static void fillBuildingInfoClients(List<BuildingInfoClient> bicList) throws GameException {
		fillBuildingInfoClients(bicList, Account.user.getId());
	}
	
	/**
	 * Fetches the present-log entries for userId in chunks of at most ten log ids, then resolves
	 * the acting user of each entry. The account user is attached directly when it is the actor.
	 * Its id is still included in the fetch, but the result is not searched for it.
	 */
	public static List<LogInfoClient> getPresentLog(List<Long> logIds, int userId) throws GameException{
		List<LogInfoClient> list=new ArrayList<LogInfoClient>();
		
		List<LogInfoClient> more;
		// query in batches of 10 ids
		for(int i=0;i<logIds.size();){
			// Example: 23 ids give calls for [0,10), [10,20) and [20,23); the last chunk sets i to
			// the size, which ends the loop. Exactly 20 ids give two calls. An empty logIds makes
			// no call and returns an empty list.
			if(i+10<=logIds.size()){
				more = GameBiz.getInstance().presentLogQurey(userId, logIds.subList(i, i+10));
				i+=10;
			}else{
				more = GameBiz.getInstance().presentLogQurey(userId, logIds.subList(i, logIds.size()));
				i=logIds.size();
			}
			// A null or empty chunk result is skipped rather than treated as an error.
			if(more!=null && !more.isEmpty()){
				list.addAll(more);
			}
		}
		List<Integer> userIds=new ArrayList<Integer>();
		for (Iterator<LogInfoClient> iterator = list.iterator(); iterator.hasNext();) {
			LogInfoClient lic = iterator.next();
			// Only positive acting-user ids are collected, and each only once.
			int uid = lic.getLogInfo().getActive();
			
			if(uid>0 && !userIds.contains(uid)){
				userIds.add(uid);
			}
			
		}
		
		if(!userIds.isEmpty()){
			List<User> users = getUser(userIds);
			for (Iterator<LogInfoClient> iterator = list.iterator(); iterator.hasNext();) {
				LogInfoClient lic = iterator.next();
				int activeId = lic.getLogInfo().getActive();
				if(activeId>0){
					// Any acting id other than the account user's must appear in the fetched list,
					// or getUserById throws.
					if(activeId==Account.user.getId()){
						lic.setFromUser(Account.user);
					}else{
						lic.setFromUser(getUserById(activeId, users));
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Wraps each harvest record in a new client object, keeping the input order, and attaches the
	 * item for its item id narrowed to short. Empty input gives an empty list.
	 */
	public static List<HarvestryInfoClient> fillHarvestInfo(List<HarvestInfo> harvestList) throws GameException{
		List<HarvestryInfoClient> harList = new ArrayList<HarvestryInfoClient>();
		HarvestryInfoClient hic;
		for(int i = 0; i < harvestList.size(); i++){
			hic = new HarvestryInfoClient();
			hic.setHif(harvestList.get(i));
			hic.setItem((Item) itemCache.get((short)hic.getHif().getItemid().intValue()));
			harList.add(hic);
		}
		return harList;
	}
	
	/**
	 * The single entry point for bulk user fetches. Every fill method matches the returned users
	 * back by id, so a user that is not returned surfaces either as an exception or as an unfilled
	 * field.
	 */
	public static List<User> getUser(List<Integer> ids) throws GameException {
		return userCache.get(ids);
	}
	
	public static List<BriefGuildInfoClient> getBriefGuildInfoClient(List<Integer> ids)throws GameException{
		return bgicCache.get(ids);
	}

	/**
	 * Fills the item array of the user's farm show in place from the id array at the same indexes.
	 * Slots whose id is 0 are skipped and keep their previous item. Example: ids [12, 0, 40] set
	 * items[0] and items[2] only. The same user is returned whether or not a show exists.
	 */
	public static User fillFarmShow(User u) throws GameException {
		FarmShow show = u.getFarmShow();

		if (show != null) {
			for (int i = 0; i < show.getIds().length; i++) {
				if (show.getIds()[i] != (short) 0)
					show.getItems()[i] = (Item) itemCache.get(show.getIds()[i]);
			}
			return u;
		}

		return u;
	}

	/**
	 * Fills each user in place and returns the list that was passed in.
	 */
	public static List<User> fillFarmShow(List<User> users) throws GameException {

		for (User u : users) {
			fillFarmShow(u);
		}

		return users;
	}

	/**
	 * A garden with id 0 is returned untouched, with no prop or farm lookup. Otherwise the prop
	 * comes from gardenPropCache by prop id, and the farm, when present, is filled through
	 * fillFarm.
	 */
	public static Garden fillGarden(Garden garden) throws GameException {
		GardenProp gardenProp;
		if (garden.getId() == 0)
			return garden;

		gardenProp = (GardenProp) gardenPropCache.get(garden.getPropId());
		garden.setProp(gardenProp);

		if (garden.getFarm() != null) {
			fillFarm(garden.getFarm());
		}

		return garden;
	}
	
	/**
	 * Resolves each garden's finder. Non-NPC finder ids are fetched in one call. A garden whose
	 * finder is an NPC and whose type is not 1 gets a placeholder user with id 0. Every other
	 * garden is looked up in the fetched list, so a type-1 garden is expected to have a non-NPC
	 * finder.
	 */
	public static List<Garden> fillGardensUser(List<Garden> list) throws GameException{
		List<Integer> ids=new ArrayList<Integer>();
		for(Garden garden:list){
			if(!User.isNPC(garden.getFinderId()) && !ids.contains(garden.getFinderId())){
				ids.add(garden.getFinderId());
			}
		}
		List<User> users=getUser(ids);
		// One placeholder instance is shared by every NPC-found garden in this call, so a change
		// made to it through one garden shows on all of them.
		User defaultFinder = new User();
		defaultFinder.setNickName("小精灵");
		defaultFinder.setId(0);
		for(Garden garden:list){
			if(garden.getType() != 1&&User.isNPC(garden.getFinderId())){
				garden.setFinder(defaultFinder);
			}else{
				garden.setFinder(getUserById(garden.getFinderId(), users));
			}
		}
		return list;
	}
	
	/**
	 * Collects the Garden objects returned by getGarden, fills their finders through
	 * fillGardensUser, and returns the marker list that was passed in.
	 */
	public static List<GardenMarker> fillGardenMarkersUser(List<GardenMarker> list) throws GameException{
		List<Garden> gardenList = new ArrayList<Garden>();
		for(GardenMarker gardenMarker: list){
			gardenList.add(gardenMarker.getGarden());
		}
		fillGardensUser(gardenList);
		return list;
	}

	/**
	 * Returns null for item id 0, or when the seed prop or one of its item lookups throws; that
	 * GameException is dropped without logging.
	 */
	public static SeedProp getSeedProp(Item item) {
		if (item.getId() == 0)
			return null;

		try {
			SeedProp sp = (SeedProp) seedPropCache.get(item.getId());
			sp = fillSeedProp(sp);
			return sp;
		} catch (GameException e) {
		}
		return null;
	}

	/**
	 * Returns null for id 0, or when the lookup throws; the exception is discarded.
	 */
	public static FarmSkillUi getFarmSkillUi(short id) {
		if (id == 0)
			return null;
		FarmSkillUi ui = null;
		try {
			ui = (FarmSkillUi) farmSkillUiCache.get(id);
		} catch (GameException e) {
		}
		return ui;
	}

	/**
	 * Copies every loaded medal into a new list and sorts it by Medal's natural ordering, so
	 * callers can reorder the result without affecting the cache's map.
	 */
	public static List<Medal> getAllMedal() {
		List<Medal> list = new ArrayList<Medal>(medalCache.content.values());
		Collections.sort(list);
		return list;
	}
	
	/**
	 * Logs the error and returns null when the lookup throws, so callers must handle a null skill.
	 */
	public static Skill getSkillByID(short skillID) {
		Skill skill = null;
		try {
			skill = (Skill) skillCache.get(skillID);
		} catch (GameException e) {
            Log.e("CacheMgr", e.getMessage(), e);
		}
		return skill;
	}

	/**
	 * Scans every loaded skill and keeps those of the given type, in the map's iteration order.
	 * Each kept skill with a nonzero item id gets its cost item set, which changes the Skill
	 * object stored in the cache itself.
	 */
	public static List<Skill> getSkillByType(byte type) {
		List<Skill> list = new ArrayList<Skill>();

		for (Iterator<Map.Entry<Integer, Skill>> iterator = skillCache.content
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<Integer, Skill> entry = iterator.next();
			Skill skill = entry.getValue();
			if (skill.getType() == type) {
				
				if(skill.getItemId() != 0)
					skill.setCostItem(getItemByID(skill.getItemId()));
				
				list.add(skill);
			}
		}
		return list;
	}

	/**
	 * Returns a new list over the loaded skills, in map iteration order and unsorted.
	 */
	public static List<Skill> getAllSkill() {
		return new ArrayList<Skill>(skillCache.content.values());
	}

	/**
	 * Logs the error and returns null on a failed lookup. loadImgWithBic and getSkillByType
	 * receive that null rather than an exception.
	 */
	public static Item getItemByID(short itemId) {
		Item item = null;
		try {
			item = (Item) itemCache.get(itemId);
		} catch (GameException e) {
            Log.e("CacheMgr", e.getMessage(), e);
		}
		return item;
	}

	/**
	 * Returns null without logging on a failed lookup, so fillResultInfo and
	 * fillReturnBuilidngInfo can attach a null building.
	 */
	public static Building getBuildingByID(int id) {
		Building building = null;
		try {
			building = (Building) bldCache.get(id);
		} catch (GameException e) {
		}
		return building;
	}

	/**
	 * Fills each garden in place through fillGarden(Garden) and returns the same list.
	 */
	public static List<Garden> fillGarden(List<Garden> list) throws GameException {
		for (Garden g : list) {
			fillGarden(g);
		}
		return list;
	}

	/**
	 * Attaches the seed prop (filled with its seed item, fruit item and any required skill), the
	 * action props searched by seed id, and the fruit item. The required skill is set twice: first
	 * in fillSeedProp through getSkillByID, which returns null on failure, then here through
	 * skillCache.get, which throws instead.
	 */
	public static Farm fillFarm(Farm farm) throws GameException {
		SeedProp seedProp = (SeedProp) seedPropCache.get(farm.getSeedId());
		seedProp = fillSeedProp(seedProp);
		if(seedProp.getReqSkillId() != 0 )
			seedProp.setReqSkill((Skill)skillCache.get(seedProp.getReqSkillId()));
		farm.setSeedProp(seedProp);
		List<SeedActionProp> list = seedActionPropCache.search(farm.getSeedId());
		farm.setSeedActionPropList(list);

		farm.setFruit((Item) itemCache.get(farm.getFruitId()));
		return farm;
	}

	/**
	 * Resolves the seed and fruit items, and a GameException from either propagates. A failed
	 * required-skill lookup leaves reqSkill null, because getSkillByID swallows the error.
	 */
	public static SeedProp fillSeedProp(SeedProp seedProp) throws GameException {
		seedProp.setSeed((Item) itemCache.get(seedProp.getSeedId()));
		seedProp.setFruit((Item) itemCache.get(seedProp.getFruitId()));
		if(seedProp.getReqSkillId() != 0)
			seedProp.setReqSkill(getSkillByID(seedProp.getReqSkillId()));
		
		return seedProp;
	}

	/**
	 * Resolves the items in the item pack, the buildings of the returned building infos, and the
	 * troop props of the arm infos, each only when its list is non-empty. When updateDate is true,
	 * the controller's updateDate receives the result after all the lookups, so it sees the filled
	 * objects.
	 */
	public static ResultInfo fillResultInfo(ResultInfo ri, boolean updateDate) throws GameException {
		List<ItemBag> itemBags = ri.getItemPack();
		if(itemBags!=null && !itemBags.isEmpty()){
			for(ItemBag bag : itemBags){
				bag.setItem((Item)itemCache.get(bag.getItemId()));
			}
		}
		List<ReturnBuildingInfoClient> buildingInfos  = ri.getRbis();
		if(buildingInfos!=null && !buildingInfos.isEmpty()){
			for(ReturnBuildingInfoClient info : buildingInfos){
				info.setBuilding(getBuildingByID(info.getItemId()));
			}
		}
		
		if(ri.getArmInfos()!=null && !ri.getArmInfos().isEmpty()){
			fillArmInfos(ri.getArmInfos());
		}
		
		if(updateDate){
			Config.getController().updateDate(ri);
		}
		return ri;
	}
	
	/**
	 * Default form; it always forwards the filled result to the controller.
	 */
	public static ResultInfo fillResultInfo(ResultInfo ri) throws GameException {
		return fillResultInfo(ri, true);
	}
	
	/**
	 * Attaches a building by item id to each entry, then calls GameBiz.refreshBuilding. Null or
	 * empty input returns at once without a refresh.
	 */
	public static List<ReturnBuildingInfoClient> fillReturnBuilidngInfo(List<ReturnBuildingInfoClient> infos)throws GameException{
		if(infos==null || infos.isEmpty()){
			return infos;
		}
		for(ReturnBuildingInfoClient info:infos){
			info.setBuilding(getBuildingByID(info.getItemId()));
		}
		GameBiz.getInstance().refreshBuilding();
		return infos;
	}
	
	/**
	 * Skips id 0 and any null lookup result, so the list can be shorter than ids and its indexes
	 * need not line up. Example: [5, 0, 7] gives two items when both exist. A null element in ids
	 * throws NullPointerException when it is unboxed for the comparison.
	 */
	public static List<Item> getItemsByIds(List<Short> ids)throws GameException{
		List<Item> items = new ArrayList<Item>();
		Item item;
		for(Short id : ids){
			if(id != 0){
				item = (Item) itemCache.get(id);
				if(item!=null){
					items.add(item);
				}
			}
		}
		return items;
	}

	/**
	 * Fetches each distinct user id once and attaches the matching user. Unlike the getUserById
	 * path, a position whose user is not returned keeps its old user, and no exception is raised.
	 */
	public static List<UserPosition> fillUserPositions(
			List<UserPosition> list) throws GameException {
		List<Integer> ids = new ArrayList<Integer>();
		for(UserPosition it : list){
			int id = it.getUserId();
			if(!ids.contains(id)){
				ids.add(id);
			}
		}
		
		List<User> users = getUser(ids);
		for(UserPosition it : list){
			for(User u : users){
				if(u.getId() == it.getUserId()){
					it.setUser(u);
					break;
				}
			}
		}
			
		return list;
	}

	/**
	 * Chooses what to attach by log type. Types 3 and 5 take an item from stid; types 2, 4, 16 and
	 * 17 take a skill from stid; type 15 looks at stid to choose between setting a count and
	 * attaching a building and an item. Any other type is left unchanged. Ids are narrowed to
	 * short for the item and skill lookups.
	 */
	private static void fillActionLog(LogInfoClient lic) throws GameException {
		int type = lic.getLogInfo().getType();
		if (type == 3 || type == 5) {
			lic.setItem((Item) itemCache.get((short) lic.getLogInfo()
					.getStid().intValue()));
		} else if (type == 2
				|| type == 4
				|| type == 16
				|| type == 17) {
			lic.setSkill((Skill) skillCache.get((short) lic.getLogInfo()
					.getStid().intValue()));
		} else if (type == 15) {
			// Example: type 15 with stid 2 and params [300, 45] attaches building 300 and item 45,
			// while stid 1 with params [4] only sets times to 4.
			if(lic.getLogInfo().getStid().intValue() == 1 
					|| lic.getLogInfo().getStid().intValue() == 3){
				lic.setTimes(lic.getLogInfo().getParams(0).intValue());
			}else{
				lic.setBuilding((Building) bldCache.get(lic.getLogInfo()
						.getParams(0).intValue()));
				lic.setItem((Item) itemCache.get((short) lic.getLogInfo()
									.getParams(1).intValue()));
			}
		} else if (type == 16
				|| type == 17) {
			lic.setSkill((Skill) skillCache.get((short) lic.getLogInfo()
					.getStid().intValue()));
		}
	}
	
	/**
	 * Fills each entry in place. The first failed lookup throws GameException and leaves the
	 * remaining entries unfilled.
	 */
	public static List<LogInfoClient> fillActionLog(List<LogInfoClient> lics) throws GameException{
		for(LogInfoClient lic : lics){
			fillActionLog(lic);
		}
		return lics;
	}
	
	/**
	 * Fetches the distinct rank user ids once and copies sex, icon id, nickname and last tile from
	 * each user onto its rank entry. Every rank user must be returned, since getUserById throws
	 * otherwise.
	 */
	public static List<RankInfo> fillRankInfos(List<RankInfo> list)throws GameException{
		List<Integer> ids=new ArrayList<Integer>();
		for(RankInfo info:list){
			if(!ids.contains(info.getUserId())){
				ids.add(info.getUserId());
			}
		}
		List<User> users = getUser(ids);
		User user;
		for(RankInfo info:list){
			user = getUserById(info.getUserId(), users);
			info.setUser(user);
			info.setSex(user.getSex());
			info.setImgId(user.getIconId());
			info.setNickName(user.getNickName());
			info.setPosition(user.getLastTileId());
		}
		
		return list;
	}
	
	/**
	 * Attaches the acting user to each log and removes from the caller's list, in place, each
	 * entry that still has no fromUser afterwards. An entry that already had a fromUser and finds
	 * no match keeps the old one and stays in the list.
	 */
	public static List<LogInfoClient> fillLogUser(List<LogInfoClient> lics)throws GameException{
		List<Integer> ids=new ArrayList<Integer>();
		for(LogInfoClient lic:lics){
			int id = lic.getLogInfo().getActive();
			if(!ids.contains(id)){
				ids.add(id);
			}
		}
		List<User> users=getUser(ids);
		for (Iterator<LogInfoClient> iterator = lics.iterator(); iterator
				.hasNext();) {
			LogInfoClient lic = iterator.next();
			for(User u:users){
				if(u.getId()==lic.getLogInfo().getActive()){
					lic.setFromUser(u);
					break;
				}
			}
			if(lic.getFromUser()==null){
				// Removing through the iterator avoids ConcurrentModificationException during the
				// loop. The list passed in must support removal.
				iterator.remove();
			}
		}
		return lics;
	}
	
	/**
	 * Uses the first returned user without checking its id, and throws GameException when the
	 * fetch returns nothing.
	 */
	public static void fillLogUser(LogInfoClient lic)throws GameException{
		List<Integer> ids=new ArrayList<Integer>(1);
		ids.add(lic.getLogInfo().getActive());
		List<User> users=getUser(ids);
		if(users.size()==0){
			throw new GameException("无法查询用户:"+lic.getLogInfo().getActive());
		}
		lic.setFromUser(users.get(0));
	}
	
	/**
	 * Treats one side of the meet as the account user. If the active id is the account user's, the
	 * passive user is fetched. Otherwise the account user becomes the passive side and the active
	 * user is fetched. An empty fetch throws GameException naming the missing id.
	 */
	public static void fillMeetInfoUser(MeetInfo mi)throws GameException{
		if(mi.getActiveUserId() == Account.user.getId()){
			mi.setActiveUser(Account.user);
			List<Integer> ids=new ArrayList<Integer>(1);
			ids.add(mi.getPassiveUserId());
			List<User> users=getUser(ids);
			if(users.size()==0){
				throw new GameException("无法查询用户:"+mi.getPassiveUserId());
			}
			mi.setPassiveUser(users.get(0));
		}else{
			mi.setPassiveUser(Account.user);
			List<Integer> ids=new ArrayList<Integer>(1);
			ids.add(mi.getActiveUserId());
			List<User> users=getUser(ids);
			if(users.size()==0){
				throw new GameException("无法查询用户:"+mi.getActiveUserId());
			}
			mi.setActiveUser(users.get(0));
		}
	}
	
	/**
	 * Batch form. Ids are collected only from meets that have the account user on one side. In the
	 * second pass, any meet whose active id is not the account user's gets the account user as its
	 * passive side and a lookup of the active id. So every meet in the list must involve the
	 * account user, or that lookup throws.
	 */
	public static void fillMeetInfoUsers(List<MeetInfo> list)throws GameException{
		List<Integer> ids=new ArrayList<Integer>();
		for(MeetInfo info:list){
			if(info.getActiveUserId() == Account.user.getId()){
				if(!ids.contains(info.getPassiveUserId())){
					ids.add(info.getPassiveUserId());
				}
			}else{
				if(info.getPassiveUserId() == Account.user.getId() && !ids.contains(info.getActiveUserId())){
					ids.add(info.getActiveUserId());
				}
			}
		}
		List<User> users=getUser(ids);
		for(MeetInfo info:list){
			if(info.getActiveUserId() == Account.user.getId()){
				info.setActiveUser(Account.user);
				info.setPassiveUser(getUserById(info.getPassiveUserId(), users));
			}else{
				info.setActiveUser(getUserById(info.getActiveUserId(), users));
				info.setPassiveUser(Account.user);
			}
		}
	}

	/**
	 * Uses the first fetched user without checking its id, and throws GameException when none
	 * comes back.
	 */
	public static void fillCommentInfo(CommentInfo ci)throws GameException{
		List<Integer> ids=new ArrayList<Integer>(1);
		ids.add(ci.getUserId());
		List<User> users=getUser(ids);
		if(users.size()==0){
			throw new GameException("无法查询用户:"+ci.getUserId());
		}
		ci.setUser(users.get(0));
	}
	
	/**
	 * Makes one fetch for all distinct comment authors. A missing author makes getUserById throw,
	 * and the remaining comments stay unfilled.
	 */
	public static void fillCommentInfos(List<CommentInfo> infos)throws GameException{
		List<Integer> ids=new ArrayList<Integer>();
		for(CommentInfo ci:infos){
			if(!ids.contains(ci.getUserId())){
				ids.add(ci.getUserId());
			}
		}
		List<User> users=getUser(ids);
		for(CommentInfo ci:infos){
			ci.setUser(getUserById(ci.getUserId(), users));
		}
	}
	
	/**
	 * Attaches the item for each stat's item id in place and returns the same list.
	 */
	public static List<StatInfo> fillStatInfo(List<StatInfo> statInfos)throws GameException{
		for(StatInfo si:statInfos){
			si.setItem((Item) itemCache.get(si.getItemId()));
		}
		return statInfos;
	}
	
	/**
	 * Attaches the medal definition for each medal id in place and returns the same list.
	 */
	public static List<MedalInfo> fillMedalInfo(List<MedalInfo> medalInfos)throws GameException{
		for(MedalInfo mi:medalInfos){
			mi.setMedal((Medal) medalCache.get(mi.getMedalId()));
		}
		return medalInfos;
	}
	
	/**
	 * Builds a distinct id list of the wisher, the filler and the max user, adding the last two
	 * only when positive. It fetches them once, attaches each, then attaches the wish prop.
	 * Example: wisher 8, filler 8 and max user 0 give ids [8], and only the wisher and filler are
	 * set.
	 */
	public static void fillWishInfo(WishInfo wi)throws GameException{
		if(wi!=null){
			List<Integer> ids=new ArrayList<Integer>();
			ids.add(wi.getUserid());
			if(wi.getFillerid()>0 && !ids.contains(wi.getFillerid())){
				ids.add(wi.getFillerid());
			}
			if(wi.getMaxUserId()>0 && !ids.contains(wi.getMaxUserId())){
				ids.add(wi.getMaxUserId());
			}
			List<User> users=getUser(ids);
			wi.setWisher(getUserById(wi.getUserid(), users));
			if(wi.getFillerid()>0){
				wi.setFiller(getUserById(wi.getFillerid(), users));
			}
			if(wi.getMaxUserId()>0){
				wi.setMaxUser(getUserById(wi.getMaxUserId(), users));
			}
			wi.setWishProp((WishProp) wishCache.get(wi.getPropid()));
		}
	}
	
	/**
	 * Applies the single-record rules across the whole list, with one fetch covering every
	 * distinct id.
	 */
	public static void fillWishInfos(List<WishInfo> list)throws GameException{
		List<Integer> ids=new ArrayList<Integer>();
		for(WishInfo wi:list){
			if(!ids.contains(wi.getUserid())){
				ids.add(wi.getUserid());
			}
			if(wi.getFillerid()>0 && !ids.contains(wi.getFillerid())){
				ids.add(wi.getFillerid());
			}
			if(wi.getMaxUserId()>0 && !ids.contains(wi.getMaxUserId())){
				ids.add(wi.getMaxUserId());
			}
		}
		List<User> users=getUser(ids);
		for(WishInfo wi:list){
			wi.setWisher(getUserById(wi.getUserid(), users));
			if(wi.getFillerid()>0){
				wi.setFiller(getUserById(wi.getFillerid(), users));
			}
			if(wi.getMaxUserId()>0){
				wi.setMaxUser(getUserById(wi.getMaxUserId(), users));
			}
			wi.setWishProp((WishProp) wishCache.get(wi.getPropid()));
		}
	}
	
	/**
	 * Searches the list linearly by id. A miss throws GameException rather than returning null, so
	 * every caller depends on the id having been fetched. With duplicate ids the first match wins.
	 */
	public static User getUserById(int userId, List<User> list)throws GameException{
		for(User user:list){
			if(user.getId() == userId){
				return user;
			}
		}
		throw new GameException("无法查询用户:"+userId);
	}
	
	/**
	 * Attaches the quest definition, its effects and its conditions. Effects 7 and 8 get an item
	 * for their item id narrowed to short; effects 30 and 31 get a building for the same id. The
	 * effect list from questEffectCache is changed in place before it is set on the quest.
	 */
	private static void fillQuestInfo(QuestInfo qi)throws GameException{
		Quest quest=(Quest) questCache.get(qi.getQuestId());
		List<QuestEffect> list=questEffectCache.search(quest.getId());
		for(QuestEffect qe:list){
			if(qe.getEffectId() == 7 || qe.getEffectId() == 8){
				qe.setItem((Item) itemCache.get((short)qe.getItemId()));
			}
			if(qe.getEffectId() == 30 || qe.getEffectId() == 31){
				qe.setBuilding((Building) bldCache.get(qe.getItemId()));
			}
		}
		quest.setQuestEffect(list);
		quest.setConditions(questConditonCache.search(quest.getId()));
		qi.setQuest(quest);
	}
	
	/**
	 * Fills each populated part of a sync payload in place and skips null arrays. Elements are
	 * SyncData wrappers, and only the wrapped data is filled, except for skills, which get a new
	 * array. Wishes get only their prop, not their users. Buildings and manors get only a bare
	 * Building, without type or effects.
	 */
	public static SyncDataSet fillSyncDataSet(SyncDataSet data)throws GameException{
		if(data.medalInfos!=null){
			for(int i=0;i<data.medalInfos.length;i++){
				MedalInfo mi=data.medalInfos[i].getData();
				mi.setMedal((Medal) medalCache.get(mi.getMedalId()));
			}
		}
		if(data.bagInfos!=null){
			for(int i=0;i<data.bagInfos.length;i++){
				ItemBag bag=data.bagInfos[i].getData();
				bag.setItem((Item) itemCache.get(bag.getItemId()));
			}
		}
		if(data.gardens!=null){
			for(int i=0;i<data.gardens.length;i++){
				fillGarden(data.gardens[i].getData());
			}
		}
		if(data.farms!=null){
			for(SyncData<Farm> farm : data.farms){
				fillFarm(farm.getData());
			}
		}
		if(data.skillIds!=null){
			// Replaces any existing skillInfos with a new array the length of skillIds, pairing
			// index i with skillIds[i]. Each entry copies that ctrl value and looks up the Skill
			// by the id held in the data.
			data.skillInfos=new SyncData[data.skillIds.length];
			for(int i=0;i<data.skillInfos.length;i++){
				data.skillInfos[i]=new SyncData<Skill>();
				data.skillInfos[i].setCtrl(data.skillIds[i].getCtrl());
				data.skillInfos[i].setData((Skill)skillCache.get(data.skillIds[i].getData()));
			}
		}
		if(data.questInfos!=null){
			for(int i=0;i<data.questInfos.length;i++){
				fillQuestInfo(data.questInfos[i].getData());
			}
		}
		if(data.wishInfos!=null){
			for(int i=0;i<data.wishInfos.length;i++){
				WishInfo wi=data.wishInfos[i].getData();
				wi.setWishProp((WishProp) wishCache.get(wi.getPropid()));
			}
		}
		if(data.buildingInfoClients!=null){
			for(int i=0;i<data.buildingInfoClients.length;i++){
				BuildingInfoClient bic=data.buildingInfoClients[i].getData();
				bic.setBuilding((Building) bldCache.get(bic.getBi().getBi().getItemid()));
			}
		}
		if(data.manorInfoClients!=null){
			for(int i=0;i<data.manorInfoClients.length;i++){
				ManorInfoClient mic=data.manorInfoClients[i].getData();
				mic.setBuilding((Building) bldCache.get(mic.getItemid()));
			}
		}
		// A military rank of 0 or less leaves the war-rank prop unset. Troop info is filled only
		// when ListUtil.isNull returns false.
		if(data.lordInfoClient!=null){
			LordInfoClient lic = data.lordInfoClient.getData();
			if(lic.getMilitaryRank() > 0)
				lic.setWarRankProp((WarRankProp)warRankCache.get(lic.getMilitaryRank())); 
			if(!ListUtil.isNull(lic.getTroopInfo())){
				fillArmInfos(lic.getTroopInfo());
			}
		}
		if(data.heroInfos!=null){
			for(int i=0;i<data.heroInfos.length;i++){
				HeroInfoClient hic=data.heroInfos[i].getData();
				fillBaseHeroInfoClient(hic);
			}
		}
		return data;
	}
	
	/**
	 * Sets hero props on each entry's hero id info during the id-gathering pass, then resolves
	 * lords: NPC ids through npcCache, all others from one bulk fetch. users starts empty and is
	 * filled only when a non-NPC id exists, so a list of only NPC lords makes no fetch.
	 */
	public static void fillBriefFiefInfoClients(List<? extends BaseBriefFiefInfoClient> list) throws GameException {
		if(list!=null && !list.isEmpty()){
			List<Integer> ids = new ArrayList<Integer>();
			for(BaseBriefFiefInfoClient bic : list){
				if(!User.isNPC(bic.getUserId()) && !ids.contains(bic.getUserId())){
					ids.add(bic.getUserId());
				}
				fillHeroIdInfoClient(bic.getHeroIdInfo());
			}
			List<User> users = new ArrayList<User>();
			if(!ids.isEmpty()){
				users.addAll(getUser(ids));
			}
			for(BaseBriefFiefInfoClient bic : list){
				if(User.isNPC(bic.getUserId())){
					bic.setLord(npcCache.getNpcUser(bic.getUserId()));
				}else{
					bic.setLord(getUserById(bic.getUserId(), users));
				}
				
			}
		}
	}
	
	/**
	 * Takes the lord from npcCache for an NPC id; otherwise it makes a single-id fetch that must
	 * return that user. A null record does nothing.
	 */
	public static void fillOtherLordInfoClient(OtherLordInfoClient olic) throws GameException {
		if(olic!=null){
			User user;
			if(User.isNPC(olic.getInfo().getId())){
				user = npcCache.getNpcUser(olic.getInfo().getId());
			}else{
				List<Integer> ids = new ArrayList<Integer>();
				ids.add(olic.getInfo().getId());
				List<User> users =  getUser(ids);
				user = getUserById(olic.getInfo().getId(), users);
			}
			olic.setLord(user);
		}
	}
		
	/**
	 * A null record, or a rank of 0 or less, leaves the prop untouched.
	 */
	public static void fillWarRankProp(LordInfoClient lic) throws GameException{
		if(lic != null && lic.getMilitaryRank() > 0) {
			WarRankProp prop = (WarRankProp) warRankCache.get(lic.getMilitaryRank());
			lic.setWarRankProp(prop);
		}
	}

	/**
	 * Calls downloadInCase for every icon the battle log lists, from Config.imgUrl, and then for
	 * the fixed set of battle sound files, on every call.
	 */
	public static void downloadBattleImgAndSound(BattleLogInfoClient bc) throws GameException{
		ArrayList<String> icons = bc.getDownloadIcons();
		for(String it : icons){
			ImageLoader.getInstance().downloadInCase(it, Config.imgUrl);
		}
		SoundLoader.getInstance().downloadInCase("battle_lose.ogg");
		SoundLoader.getInstance().downloadInCase("battle_win.ogg");
		SoundLoader.getInstance().downloadInCase("buff.ogg");
		SoundLoader.getInstance().downloadInCase("dead.ogg");
		SoundLoader.getInstance().downloadInCase("g_arrow.ogg");
		SoundLoader.getInstance().downloadInCase("knight.ogg");
	}

	/**
	 * Only logs flagged as guild, make-over or kick-out take part. Their distinct positive guild
	 * ids are fetched once, and each such log gets the brief guild info with a matching id. A log
	 * whose guild is not returned keeps its previous guild info, and no exception is raised.
	 */
	public static void fillLogGuild(List<LogInfoClient> logInfos) throws GameException {
		if(logInfos!=null && !logInfos.isEmpty()){
			List<Integer> ids = new ArrayList<Integer>();
			for(LogInfoClient logInfo : logInfos){
				if(!logInfo.isGuild() && !logInfo.isMakeOver() && !logInfo.isKickOut()){
					continue;
				}
				int guildid = logInfo.getLogInfo().getGuildid();
				if(guildid>0 && !ids.contains(guildid)){
					ids.add(guildid);
				}
			}
			
			if(!ids.isEmpty()){
				List<BriefGuildInfoClient> list = getBriefGuildInfoClient(ids);
				for(LogInfoClient logInfo : logInfos){
					if(!logInfo.isGuild() && !logInfo.isMakeOver() && !logInfo.isKickOut()){
						continue;
					}
					int guildid = logInfo.getLogInfo().getGuildid();
					for(BriefGuildInfoClient bgic : list){
						if(bgic.getId()==guildid){
							logInfo.setGuildInfo(bgic);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Non-NPC users are fetched once and must all be returned. NPC ids go to npcCache, and a list
	 * with only NPC users makes no fetch.
	 */
	public static void fillOtherUserBattleIdInfoClents(
			List<OtherUserBattleIdInfoClient> battleIdInfos) throws GameException {
		if(battleIdInfos!=null && !battleIdInfos.isEmpty()){
			List<Integer> ids = new ArrayList<Integer>();
			for (OtherUserBattleIdInfoClient battleIdInfoClient : battleIdInfos) {
				if(!User.isNPC(battleIdInfoClient.getUserId()) && !ids.contains(battleIdInfoClient.getUserId())){
					ids.add(battleIdInfoClient.getUserId());
				}
			}
			List<User> users = new ArrayList<User>();
			if(!ids.isEmpty()){
				users = getUser(ids);
			}
			for (OtherUserBattleIdInfoClient battleIdInfoClient : battleIdInfos) {
				if(!User.isNPC(battleIdInfoClient.getUserId())){
					battleIdInfoClient.setUser(getUserById(battleIdInfoClient.getUserId(), users));
				}else{
					battleIdInfoClient.setUser(npcCache.getNpcUser(battleIdInfoClient.getUserId()));
				}
			}
		}
	}

	/**
	 * Fills each hero in place; null or empty input does nothing.
	 */
	public static void fillBaseHeroInfoClients(
			List<? extends BaseHeroInfoClient> list) throws GameException {
		if(list!=null && !list.isEmpty()){
			for(BaseHeroInfoClient bhic : list){
				fillBaseHeroInfoClient(bhic);
			}
		}		
	}

	/**
	 * Order matters: fillHeroIdInfoClient sets the hero prop first, and the quality lookup then
	 * reads its quality. A hero whose id is 0 or less gets no prop from that call, so it must
	 * already carry one before it reaches the quality lookup.
	 */
	public static void fillBaseHeroInfoClient(BaseHeroInfoClient bhic) throws GameException {
		 if(bhic!=null){
			 fillHeroIdInfoClient(bhic);
			 bhic.setHeroQuality((HeroQuality) heroQualityCache.get(bhic.getHeroProp().getQuality()));
			 
			 fillHeroSkillSlotInfoClients(bhic.getSkillSlotInfos());
		 }
	}
	
	/**
	 * The guard checks getId, but the prop is looked up by getHeroId. A null record or an id of 0
	 * or less leaves the prop unset.
	 */
	public static void fillHeroIdInfoClient(HeroIdInfoClient hiic) throws GameException {
		if(hiic!=null && hiic.getId() > 0){
			HeroProp prop = (HeroProp) heroPropCache.get(hiic.getHeroId());
			hiic.setHeroProp(prop);
		}
	}

	/**
	 * Fills each entry in place; null or empty input does nothing.
	 */
	public static void fillHeroIdInfoClients(List<HeroIdInfoClient> hiics) throws GameException {
		if(hiics!=null && !hiics.isEmpty()){
			for(HeroIdInfoClient hiic : hiics){
				fillHeroIdInfoClient(hiic);
			}
		}
	}

	/**
	 * Runs only for a non-null fief whose user id is 0 or more. The lord comes from npcCache for
	 * an NPC id, or from a single-id fetch otherwise. Troops then get their props when the list is
	 * non-empty.
	 */
	public static void fillFiefInfoClient(FiefInfoClient fiefInfoClient) throws GameException {
		if(fiefInfoClient!=null && fiefInfoClient.getUserid()>=0){
			if(User.isNPC(fiefInfoClient.getUserid())){
				fiefInfoClient.setLord(npcCache.getNpcUser(fiefInfoClient.getUserid()));
			}else{
				List<Integer> ids = new ArrayList<Integer>();
				ids.add(fiefInfoClient.getUserid());
				List<User> users = getUser(ids);
				User user = getUserById(fiefInfoClient.getUserid(), users);
				fiefInfoClient.setLord(user);
			}
			
			if(fiefInfoClient.getTroopInfo()!=null && !fiefInfoClient.getTroopInfo().isEmpty()){
				fillArmInfos(fiefInfoClient.getTroopInfo());
			}
		}
		
	}
	
	/**
	 * The batch form sets lords only. It does not fill troop info and does not check the sign of
	 * user ids.
	 */
	public static void fillFiefInfoClients(List<FiefInfoClient> fiefInfoClients) throws GameException {
		if(fiefInfoClients!=null && !fiefInfoClients.isEmpty()){
			List<Integer> ids = new ArrayList<Integer>();
			for(FiefInfoClient fiefInfoClient : fiefInfoClients){
				if(!User.isNPC(fiefInfoClient.getUserid())&& !ids.contains(fiefInfoClient.getUserid())){
					ids.add(fiefInfoClient.getUserid());
				}
			}
			
			List<User> users = new ArrayList<User>();
			if(!ids.isEmpty()){
				users = getUser(ids);
			}
			
			for(FiefInfoClient fiefInfoClient : fiefInfoClients){
				if(!User.isNPC(fiefInfoClient.getUserid())){
					fiefInfoClient.setLord(getUserById(fiefInfoClient.getUserid(), users));
				}else{
					fiefInfoClient.setLord(npcCache.getNpcUser(fiefInfoClient.getUserid()));
				}
			}
		}
	}
	
	/**
	 * Applies the same lord rule as fillFiefInfoClient to one brief fief record, without troops or
	 * hero props.
	 */
	public static void fillBaseBriefFiefInfoClient(BaseBriefFiefInfoClient baseFiefInfo) throws GameException {
		if(baseFiefInfo!=null && baseFiefInfo.getUserId()>=0){
			if(User.isNPC(baseFiefInfo.getUserId())){
				baseFiefInfo.setLord(npcCache.getNpcUser(baseFiefInfo.getUserId()));
			}else{
				List<Integer> ids = new ArrayList<Integer>();
				ids.add(baseFiefInfo.getUserId());
				List<User> users = getUser(ids);
				User user = getUserById(baseFiefInfo.getUserId(), users);
				baseFiefInfo.setLord(user);
			}
		}
	}
	
	/**
	 * Batch lord fill for brief fief records. Unlike fillBriefFiefInfoClients, it leaves hero id
	 * info alone.
	 */
	public static void fillBaseBriefFiefInfoClients(List<? extends BaseBriefFiefInfoClient> baseFiefInfos) throws GameException {
		if(baseFiefInfos!=null && !baseFiefInfos.isEmpty()){
			List<Integer> ids = new ArrayList<Integer>();
			for(BaseBriefFiefInfoClient baseFiefInfo : baseFiefInfos){
				if(!User.isNPC(baseFiefInfo.getUserId())&& !ids.contains(baseFiefInfo.getUserId())){
					ids.add(baseFiefInfo.getUserId());
				}
			}
			
			List<User> users = new ArrayList<User>();
			if(!ids.isEmpty()){
				users = getUser(ids);
			}
			
			for(BaseBriefFiefInfoClient baseFiefInfo : baseFiefInfos){
				if(!User.isNPC(baseFiefInfo.getUserId())){
					baseFiefInfo.setLord(getUserById(baseFiefInfo.getUserId(), users));
				}else{
					baseFiefInfo.setLord(npcCache.getNpcUser(baseFiefInfo.getUserId()));
				}
			}
		}
		
	}

	public static void fillHeroSkillSlotInfoClients(List<HeroSkillSlotInfoClient> skills) throws GameException {
		if(skills!=null && !skills.isEmpty()){
			for(HeroSkillSlotInfoClient skill : skills){
				fillHeroSkillSlotInfoClient(skill);
			}
		}
	}
	
	/**
	 * A null slot, or a skill id of 0 or less, leaves the slot's battle skill unset.
	 */
	public static void fillHeroSkillSlotInfoClient(HeroSkillSlotInfoClient skill) throws GameException {
		if(skill!=null && skill.getSkillId()>0){
			skill.setBattleSkill((BattleSkill) battleSkillCache.get(skill.getSkillId()));						
		}
	}
	
	/**
	 * Fills troop props for every attacking and defending move and gathers distinct non-NPC user
	 * ids from both sides into one list for a single fetch. Each move's user then comes from that
	 * list or from npcCache. Finally the nested base battle info is filled using heroInfos, so
	 * getBattleInfo must be non-null.
	 */
	public static void fillRichBattleInfoClient(RichBattleInfoClient rbic, List<OtherHeroInfoClient> heroInfos) throws GameException {
		if(rbic!=null){
			List<Integer> ids = new ArrayList<Integer>();
			if(rbic.getAttackTroopInfos()!=null){
				for(MoveTroopInfoClient info : rbic.getAttackTroopInfos()){
					fillArmInfos(info.getTroopInfo());
					if(!User.isNPC(info.getUserid()) && !ids.contains(info.getUserid())){
						ids.add(info.getUserid());
					}
				}
			}
			if(rbic.getDefendTroopInfos()!=null){
				for(MoveTroopInfoClient info : rbic.getDefendTroopInfos()){
					fillArmInfos(info.getTroopInfo());
					
					if(!User.isNPC(info.getUserid()) && !ids.contains(info.getUserid())){
						ids.add(info.getUserid());
					}
				}
			}
			// Stays empty when every participant is an NPC, and the fetch is skipped.
			List<User> users = new ArrayList<User>();
			if(!ids.isEmpty()){
				users = getUser(ids);
			}
			
			if(rbic.getAttackTroopInfos()!=null){
				for(MoveTroopInfoClient info : rbic.getAttackTroopInfos()){
					if(!User.isNPC(info.getUserid())){
						info.setUser(getUserById(info.getUserid(), users));
					}else{
						info.setUser(npcCache.getNpcUser(info.getUserid()));
					}
				}			
			}
			if(rbic.getDefendTroopInfos()!=null){
				for(MoveTroopInfoClient info : rbic.getDefendTroopInfos()){
					if(!User.isNPC(info.getUserid())){
						info.setUser(getUserById(info.getUserid(), users));
					}else{
						info.setUser(npcCache.getNpcUser(info.getUserid()));
					}
				}
			}
			
			fillBaseBattleInfoClient(rbic.getBattleInfo().getBbic(), heroInfos);
		}
	}

	/**
	 * Links the attacking and defending hero ids to matching entries of heroInfos, when any are
	 * given, and sets their props. It then resolves the fief scale from the scale and the
	 * defending fief id, and finally the attacker and defender users. Example: an NPC attacker and
	 * non-NPC defender 42 fetch only [42], and the attacker comes from npcCache.
	 */
	private static void fillBaseBattleInfoClient(BaseBattleInfoClient bbic, List<OtherHeroInfoClient> heroInfos) throws GameException {
		if(bbic!=null){
			if(bbic.getAttackHeroInfo()!=null && bbic.getAttackHeroInfo().getId()>0){
				if(heroInfos != null && !heroInfos.isEmpty()){
					// The loop does not stop at the first match, so with duplicate ids the last
					// matching hero info wins.
					for(OtherHeroInfoClient ohic : heroInfos){
						if(ohic.getId()==bbic.getAttackHeroInfo().getId()){
							bbic.getAttackHeroInfo().setHeroInfo(ohic);
						}
					}
				}
				fillHeroIdInfoClient(bbic.getAttackHeroInfo());
			}
			
			if(bbic.getDefendHeroInfo()!=null && bbic.getDefendHeroInfo().getId()>0){
				if(heroInfos != null && !heroInfos.isEmpty()){
					for(OtherHeroInfoClient ohic : heroInfos){
						if(ohic.getId()==bbic.getDefendHeroInfo().getId()){
							bbic.getDefendHeroInfo().setHeroInfo(ohic);
						}
					}
				}
				fillHeroIdInfoClient(bbic.getDefendHeroInfo());
			}
			// The scale is narrowed to short for the lookup, so values outside the short range
			// wrap.
			bbic.setFiefScale(fiefScaleCache.getFiefScaleByScale((short)bbic.getScale(), bbic.getDefendFiefid()));
			
			List<Integer> ids = new ArrayList<Integer>();
			if(!User.isNPC(bbic.getAttacker())){
				ids.add(bbic.getAttacker());
			}
			if(!User.isNPC(bbic.getDefender())){
				ids.add(bbic.getDefender());
			}
			List<User> users = new ArrayList<User>();
			if(!ids.isEmpty()){
				users = getUser(ids);
			}
			
			if(!User.isNPC(bbic.getAttacker())){
				bbic.setAttackerUser(getUserById(bbic.getAttacker(), users));
			}else{
				bbic.setAttackerUser(npcCache.getNpcUser(bbic.getAttacker()));
			}
			
			if(!User.isNPC(bbic.getDefender())){
				bbic.setDefenderUser(getUserById(bbic.getDefender(), users));
			}else{
				bbic.setDefenderUser(npcCache.getNpcUser(bbic.getDefender()));
			}
			
		}
	}

	/**
	 * Looks up the troop prop by the arm's id. A null arm is ignored, and a failed lookup throws
	 * GameException.
	 */
	public static void fillArmInfo(ArmInfo armInfo) throws GameException {
		if(armInfo!=null){
			TroopProp prop = (TroopProp) troopPropCache.get(armInfo.getId());
			armInfo.setProp(prop);
		}
	}

	public static void fillArmInfos(List<ArmInfo> armInfos) throws GameException {
		if(armInfos!=null && !armInfos.isEmpty()){
			for(ArmInfo info : armInfos){
				fillArmInfo(info);
			}
		}
	}

	/**
	 * Sets the hero prop and the troop props of one move. Both fill calls accept null, so either
	 * part may be missing.
	 */
	public static void fillMoveTroopInfoClient(MoveTroopInfoClient mtic) throws GameException {
		if(mtic!=null){
			fillHeroIdInfoClient(mtic.getHiic());
			fillArmInfos(mtic.getTroopInfo());
		}
		
	}

	public static void fillMoveTroopInfoClients(List<MoveTroopInfoClient> mtics) throws GameException {
		if(mtics!=null && !mtics.isEmpty()){
			for(MoveTroopInfoClient mtic : mtics){
				fillMoveTroopInfoClient(mtic);
			}
		}
	}

	/**
	 * Collects distinct non-NPC attacker ids, fetches them straight from userCache in slices of
	 * ten, then sets each entry's attacker. A non-NPC attacker missing from the results keeps its
	 * previous value, and no exception is raised.
	 */
	public static void fillBattleHotInfoClients(List<BattleHotInfoClient> bhics)throws GameException {
		if(bhics==null || bhics.isEmpty()){
			return;
		}
		
		ArrayList<Integer> userIds = new ArrayList<Integer>();
		for (BattleHotInfoClient it : bhics) {
			if(!User.isNPC(it.getAttackerId())){
				if(!userIds.contains(it.getAttackerId()))
					userIds.add(it.getAttackerId());
			}
		}
		ArrayList<User> users = new ArrayList<User>(1);
		List<Integer> ls;
		// query users in batches of 10 ids
		for (int i = 0; i < userIds.size(); i+=10) {
			// Example: 25 ids fetch the slices [0,10), [10,20) and [20,25), and the ternary caps
			// the end of the last slice at the list size. The slices are subList views of userIds,
			// which is not changed while they are in use.
			ls = userIds.subList(i, (i+10)>userIds.size()?userIds.size():i+10);
			users.addAll(userCache.get(ls));
		}
		for(BattleHotInfoClient it : bhics){
			if(User.isNPC(it.getAttackerId())){
				it.setAttacker(npcCache.getNpcUser(it.getAttackerId()));
			}else{
				for (User user : users) {
					if(user.getId()==it.getAttackerId()){
						it.setAttacker(user);
						break;
					}
				}
			}
		}
		
	}

	/**
	 * Fills the troop props, the main hero prop and each secondary hero prop. Each called fill
	 * accepts null, and a null record does nothing.
	 */
	public static void fillOtherFiefInfoClient(OtherFiefInfoClient ofic)throws GameException {
		if(ofic != null){
			fillArmInfos(ofic.getInfo());
			fillHeroIdInfoClient(ofic.getHeroInfo());
			fillHeroIdInfoClients(ofic.getSecondHeroInfos());
		}
	}

}
