/*
 * Defines the protocol's command codes as short constants, usually in pairs where a response code
 * is its request code plus one, e.g. MSG_REQ_LOGIN 152 and MSG_RSP_LOGIN 153. It also holds a set
 * of request codes that are listed for RSA, and byte bit flags that can be ORed together to
 * describe how a payload is encoded. The class has no methods. Other code reads these static
 * fields directly, and the static initializer fills the rsa set once, when the class is first
 * initialized.
 */
package com.branelia.fruit.uc.message;

import java.util.HashSet;

/**
 * Every member is static, so code refers to values as CMD.MSG_... without an instance. The short
 * fields are compile-time constants, so javac copies their values into each class that uses them.
 * If a number here changes, those classes must be recompiled too, or they keep the old value. The
 * rsa set, by contrast, is read at run time.
 */
public class CMD {
	
	/**
	 * Codes 2 to 10 here, together with MSG_RSP_REQUEST = 1 further down, make up the lowest
	 * range. Every other code in the class is 100 or higher, so new feature codes should stay out
	 * of 1 to 10.
	 */
	public static final short MSG_ROUTE = 2;
	
	public static final short MSG_CLIENT_RESET = 3;
	public static final short MSG_SERVER_RESET = 4;
	public static final short MSG_SERVER_ROLE = 5;
	public static final short MSG_COMPRESSED = 6;
	/**
	 * The ping codes follow the plus-one rule: the request is 7 and the reply is 8. The
	 * server-where pair below works the same way, with 9 and 10.
	 */
	public static final short MSG_PING_REQ = 7;
	public static final short MSG_PING_RSP = 8;
	public static final short MSG_REQ_SERVER_WHERE = 9;	
	public static final short MSG_RSP_SERVER_WHERE = 10;
	
	//request cmd collection
	public static final short MSG_REQ_REGISTER = (short)150;	
	/**
	 * The (short) cast on these literals changes nothing while a value is at most 32767. Above
	 * that it silently wraps: (short)40000 becomes -25536. Without the cast, a literal that large
	 * would be rejected at compile time instead.
	 */
	public static final short MSG_REQ_LOGIN = (short)152;
	public static final short MSG_REQ_LOGOUT = (short)154;
	public static final short MSG_REQ_ACCOUNT_QUERY = (short)156;
	public static final short MSG_REQ_ACCOUNT_BINDING = (short)158;
	public static final short MSG_REQ_ACCOUNT_RESTORE = (short)160;
	/**
	 * Whether a code is listed in rsa is decided one code at a time. A numbered variant with its
	 * own value, such as MSG_REQ_ACCOUNT_RESTORE2 at 162, is covered only because it has its own
	 * rsa.add line, not because its sibling is listed.
	 */
	public static final short MSG_REQ_ACCOUNT_RESTORE2 = (short)162;
	
	public static final short MSG_REQ_CHANNEL_ACTIVATE = (short)164;
	public static final short MSG_REQ_ACCOUNT_QUERY_PARTNER = (short)166;
	public static final short MSG_REQ_USER_QUERY_PARTNER = (short)168;
	public static final short MSG_REQ_PARTNER_INFO_QUERY_BY_USERID = 
		(short)170;
	public static final short MSG_REQ_PARTNER_INFO_BIND = (short)172;
	
	/**
	 * Declaration order in this class has no effect. Only the number is the code, so
	 * MSG_REQ_LOGIN2 at 178 pairs with MSG_RSP_LOGIN2 at 179, even though it is declared before
	 * 176 and 174.
	 */
	public static final short MSG_REQ_LOGIN2 = (short)178;
	public static final short MSG_REQ_IOS_DEVICE_TOKEN_UPDATE = (short)176;
	public static final short MSG_REQ_GAME_ENTER = (short)180;
	public static final short MSG_REQ_ACCOUNT_BIND2 = (short)174;
	public static final short MSG_REQ_ACCOUNT_QUERY2 = (short)182;
	/**
	 * At 1931 this is the highest code in the class. It lies outside the 150 to 183 block that
	 * holds the other account codes.
	 */
	public static final short MSG_REQ_REGISTER2 = (short)1931;
	
	//heartbeat
	public static final short MSG_REQ_HEARTBEAT = (short)100;
	//data sync
	public static final short MSG_REQ_USER_DATA_SYN = (short)102;
	/**
	 * The sync requests step by two (102, 104, 106), which leaves each odd value in between for
	 * its reply: 103, 105 and 107.
	 */
	public static final short MSG_REQ_TRAY_DATA_SYN = (short)104;
	public static final short MSG_REQ_USER_DATA_SYN2 = (short)106;
	public static final short MSG_REQ_PLAYER_UPDATE = (short)200;
	public static final short MSG_REQ_POS_UPDATE = (short)206;
	//研究所
	public static final short MSG_REQ_PIT_SHOW_SET = (short)204;
	public static final short MSG_REQ_GUARD_STAT_QUERY = (short)208;
	/**
	 * The 200 block holds requests at every even value from 200 to 214, each answered on the odd
	 * value above it. For example, MSG_REQ_TRAINING_COMPLETE is 202 and its reply is 203, even
	 * though it is declared after 208.
	 */
	public static final short MSG_REQ_TRAINING_COMPLETE = (short)202;
	public static final short MSG_REQ_TRAINING_COMPLETE2 = (short)214;
	public static final short MSG_REQ_MEET_TYPE_SET = (short)212;

	//牧场
	public static final short MSG_REQ_FARM_SHOW_SET2 = (short)210;
	
	//search
	public static final short MSG_REQ_USER_SEARCH = (short)500;
	/**
	 * Every even value from 500 to 530 is a request somewhere in this class, and each odd value
	 * from 501 to 531 is its reply. This holds across several feature headings; for example, the
	 * medal query is 504 and its reply is 505.
	 */
	public static final short MSG_REQ_USER_INFO_QUERY = (short)502;
	public static final short MSG_REQ_HARVEST_QUERY = (short)506;
	public static final short MSG_REQ_PLAYER_PIT_QUERY = (short)510;
	public static final short MSG_REQ_FOOT_QUERY = (short)508;
	
	//friend
	public static final short MSG_REQ_FRIEND_ADD2 = (short)266;
	/**
	 * Friend and meeting codes share the range 250 to 267. MSG_REQ_FRIEND_ADD2 is 266 and is
	 * answered on 267.
	 */
	public static final short MSG_REQ_FRIEND_DEL = (short)252;
	public static final short MSG_REQ_FRIEND_INVITE = (short)258;
	public static final short MSG_REQ_FRIEND_QUERY = (short)254;
	public static final short MSG_REQ_FRIEND_MOBILE_LIST_SUBMIT = (short)260;
	public static final short MSG_REQ_FRIEND_ADD = (short)250;
	
	//shop
	public static final short MSG_REQ_SHOP_QUERY = (short)600;

	//medal
	public static final short MSG_REQ_MEDAL_QUERY = 504;	

	//golden pick
	public static final short MSG_REQ_SITE_EXPLORE2 = 468;	
	/**
	 * Its value 512 falls in the 500 block, so its reply is 513 (MSG_RSP_USER_BRIEFINFO_QUERY),
	 * whatever heading it sits under.
	 */
	public static final short MSG_REQ_USER_BRIEFINFO_QUERY = 512;	
	//眼熟
	public static final short MSG_REQ_POKE = 404;		
	public static final short MSG_REQ_POKE2 = 408;		
	//技能
	public static final short MSG_REQ_SKILL_QUERY = 402;		
	/**
	 * Skill codes use the range 400 to 415. The even values from 400 to 414 are requests and the
	 * odd values from 401 to 415 are their replies.
	 */
	public static final short MSG_REQ_SKILL_STUDY = 400;		
	public static final short MSG_REQ_SITE_EXPLORE = 450;		//探险
	public static final short MSG_REQ_SKILL_CAST_FARM = 406;		
	/**
	 * The value 414 is answered by MSG_RSP_SKILL_CAST_FARM2 at 415. That is the top of the 400
	 * block, so a new skill code needs 416 or a value outside the block.
	 */
	public static final short MSG_REQ_SKILL_CAST_FARM2 = 414;		
	
	//用户ID查询（通过名字）
	public static final short MSG_REQ_USER_SEARCH2 = 520;	
	//偶遇
	public static final short MSG_REQ_MEET_REWAEDS = 262;	
	public static final short MSG_REQ_MEET_REWAEDS2 = 264;	
	//收集材料
	public static final short MSG_REQ_QUEST_FINISH = 750;	
	/**
	 * The plus-one rule gives 753 as the reply to 752, so the quest codes take up 750 to 753.
	 */
	public static final short MSG_REQ_QUEST_FINISH2 = 752;	
	//进入牧场		
	public static final short MSG_REQ_FARM_COLLECT = 452;	
	//偷菜
	public static final short MSG_REQ_FARM_STEAL = 454;	
	public static final short MSG_REQ_FARM_STEAL_ALL = 464;	
	public static final short MSG_REQ_FARM_RECEIVE = 456;	
	public static final short MSG_REQ_FARM_RECEIVE_ALL = 466;	
	/**
	 * Farm codes 450 to 469 pair each even request with the odd value above it. For example,
	 * MSG_REQ_FARM_ITEM_PICK is 462 and is answered on 463.
	 */
	public static final short MSG_REQ_FARM_ITEM_PICK = 462;	
	
	//删除号田
	public static final short MSG_REQ_FARM_DESTROY = 458;
	
	//排行
	public static final short MSG_REQ_USER_RANK_DATA = 700;	
	/**
	 * The ranking and statistics codes 700 to 711 follow the same pattern. For example, 702 is
	 * answered on 703.
	 */
	public static final short MSG_REQ_USER_STAT_DATA = 702;	
	//豪杰排行
	public static final short MSG_REQ_USER_STAT_DATA2 = 704;	
	public static final short MSG_REQ_MACHINE_PLAY_STAT_DATA = 706;
	//机器人挂
	public static final short MSG_REQ_ROBOT_START = 872;
	public static final short MSG_REQ_ROBOT_STOP = 874;
	public static final short MSG_REQ_ROBOT_SET_OPTION = 876;
	/**
	 * Robot codes take the range 870 to 877. MSG_REQ_MACHINE_PLAY is the lowest at 870, and its
	 * reply is 871.
	 */
	public static final short MSG_REQ_MACHINE_PLAY = 870;
	
	//技能习得
	public static final short MSG_REQ_SKILL_STUDY2 = 410;	
	public static final short MSG_REQ_SKILL_PRESENT_CONFIRM = 412;	
	//建筑相关
	public static final short MSG_REQ_ITEM_USE_FARM = 310;	
	public static final short MSG_REQ_ITEM_USE2 = 312;	
	public static final short MSG_REQ_BUILDING_IN_BAG_QUERY = 374;	
	public static final short MSG_REQ_BUILDING_PLACE = 366;	
	/**
	 * The reply to 362 is MSG_RSP_BUILDING_BUY at 363. It is declared further down in the
	 * responses section, separately from the other building responses.
	 */
	public static final short MSG_REQ_BUILDING_BUY = 362;	
	public static final short MSG_REQ_BUILDING_SELL = 364;	
	public static final short MSG_REQ_BUILDING_IN_MANOR_QUERY = 360;	
	public static final short MSG_REQ_BUILDING_MARKET = 370;	
	public static final short MSG_REQ_BUILDING_PRODUCE = 368;	
	public static final short MSG_REQ_BUILDING_ACTION = 372;	
	public static final short MSG_REQ_BUILDING_SPEED_PRODUCE = 378;	
	public static final short MSG_REQ_BUILDING_BANK_TRANSFER = 376;	
	public static final short MSG_REQ_BUILDING_CONVERT = 384;	
	public static final short MSG_REQ_BUILDING_QUERY_BY_ITEMID = 380;	
	/**
	 * Building codes fill 360 to 385, with even requests and odd replies. The highest request is
	 * 384, so its reply is 385.
	 */
	public static final short MSG_REQ_BUILDING_QUERY_BY_FETCH = 382;	
	//邻居
	public static final short MSG_REQ_NEARBY_PLAYER_QUERY = 652;	
	//扩建
	public static final short MSG_REQ_MANOR_ENLARGE = 344;	
	
	//领地查询
	public static final short MSG_REQ_PLAYER_MANOR_QUERY = 346;	

	//领地更新
	public static final short MSG_REQ_PLAYER_MANOR_UPDATE = 348;	

	//征兵操作
	public static final short MSG_REQ_MANOR_DRAFT = 350;	
	public static final short MSG_REQ_MANOR_RISE_TROOP = 352;	
	public static final short MSG_REQ_MANOR_POP_RECOVER = 354;	
	public static final short MSG_REQ_MANOR_DEAL_WITH_ACCIDENT = 356;	
	/**
	 * The manor codes run from 340 to 359, each even request followed by its reply. The highest
	 * request is 358, which is answered on 359.
	 */
	public static final short MSG_REQ_MANOR_RECOMMEND_EMPTY_SPACE = 358;	
	//通用道具购买
	public static final short MSG_REQ_ITEM_BUY = 300;	
	public static final short MSG_REQ_ITEM_SELL = 302;	
	public static final short MSG_REQ_ITEM_ALL_SELL = 304;	
	public static final short MSG_REQ_ITEM_LOCK = 306;	
	/**
	 * The value 308 is the last even code in this group, so its reply is 309.
	 */
	public static final short MSG_REQ_ITEM_USE = 308;

	/* 购买庄园 */
	public static final short MSG_REQ_MANOR_BUY = 340;
	/* 建筑移动 */
	public static final short MSG_REQ_MANOR_MOVE = 342;
	/* 随机区域选排行榜 */
	public static final short MSG_REQ_REGION_USER_QUERY = 656;
	/* 随机区域选房产 */
	public static final short MSG_REQ_REGION_MANOR_QUERY = 658;
	/* 购买装饰物 */
	public static final short MSG_REQ_DECORATION_BUY = 1911;
	/**
	 * In the 19xx range the parity is reversed: requests are odd and replies are even. For
	 * example, 1909 is answered on 1910. MSG_CHAT at 1900 is the one even value here that is not a
	 * reply to 1899.
	 */
	public static final short MSG_REQ_PLAYER_BUILDING_DECORATION_QUERY = 1909;
	/* 查询其他玩家的领地 */
	public static final short MSG_REQ_BRIEF_USER_INFO_REAL_QUERY = 526;
	/* 查询奖池信息 */
	public static final short MSG_REQ_SELF_CHARGE_INFO_QUERY = 528;
	/* 领取奖励 */
	public static final short MSG_REQ_CHARGE_REWARD = 530;

	/* 查询自己牧场 */
	public static final short MSG_REQ_SELF_FARM_QUERY = 1921;

	/* 查询详细信息，含经纬度 */
	public static final short MSG_REQ_SITE_PLAYER_QUERY = 654;
	/* 更新地图 */
	public static final short MSG_REQ_MAP_REFRESH = 650;
	/* 查询详细地图信息 */
	public static final short MSG_REQ_MAP_LOCATE = 662;
	/* 捡起地图物品 */
	public static final short MSG_REQ_MAP_ITEM_PICK = 660;
	/* 查询心愿 */
	public static final short MSG_REQ_NEARBY_WISH_QUERY = 768;
	/* 制作心愿 */
	public static final short MSG_REQ_WISH_MAKE = 760;
	/**
	 * The wish codes sit between 760 and 775. This second make-wish request at 770 is answered on
	 * 771.
	 */
	public static final short MSG_REQ_WISH_MAKE2 = 770;
	/* 更新心愿 */
	public static final short MSG_REQ_WISH_UPDATE = 762;
	/* 删除心愿 */
	public static final short MSG_REQ_WISH_DEL = 764;
	/* 完成心愿 */
	public static final short MSG_REQ_WISH_FILL = 766;

	/* 推荐好友 */
	public static final short MSG_REQ_RECOMMEND_USER = 522;
	/* 查询好友信息（简略） */
	public static final short MSG_REQ_BRIEF_USER_INFO_QUERY = 524;
	public static final short MSG_REQ_RICH_OTHER_USER_INFO_QUERY = 514;
	/**
	 * The value 518 sits in the 500 block, and its reply is 519.
	 */
	public static final short MSG_REQ_USER_INFO_QUERY2 = 518;

	/* 提示是否能在充值 */
	public static final short MSG_REQ_CAN_RECHARGE = 516;
	/** 黑名单 */
	public static final short MSG_REQ_BLACKLIST_ADD = 800;
	public static final short MSG_REQ_BLACKLIST_DEL = 802;
	/**
	 * The blacklist codes 800 to 805 pair 800, 802 and 804 with 801, 803 and 805.
	 */
	public static final short MSG_REQ_BLACKLIST_CHECK = 804;
	
	/**消息处理*/
	/* 拉取消息 */
	public static final short MSG_REQ_MESSAGE_FETCH = 1913;
	/* 投递消息  */
	public static final short MSG_REQ_MESSAGE_POST = 560;
	
	/** 密语*/
	public static final short MSG_CHAT = 1900;
	/* 拉取密语 */
	public static final short MSG_REQ_CHAT_FETCH = 1907;
	/* 投递密语 */
	public static final short MSG_REQ_CHAT_POST = 1905;
	
	/* 背包查询 */
	public static final short MSG_REQ_BAG_QUERY = 1901;
	/* 玩家移动 */
	public static final short MSG_REQ_PLAYER_MOVE = 1903;
	
	/**科技*/
	public static final short MSG_REQ_WISH_ACTION = 774;
	/* 特殊心愿处理 */
	public static final short MSG_REQ_WISH_FILL2 = 772;
	/** 领主行为 */
	/* 徽章购买 */
	public static final short MSG_REQ_MILITARY_RANK_BUY = 1057;
	/* 领主头衔  */
	public static final short MSG_REQ_LORD_TITLE = 1055;
	
	
	/** 领地 */
	/* hero招募 */
	public static final short MSG_REQ_FIEF_DRAFT = 1007;
	/* 征收税收  */
	public static final short MSG_REQ_FIEF_TAX = 1009;
	/* 迁移君主 */
	public static final short MSG_REQ_FIEF_MOVE_MONAR = 1011;
	/* 迁移军队  */
	public static final short MSG_REQ_FIEF_MOVE_TROOP = 1013;
	/* 领地部队  */
	public static final short MSG_REQ_FIEF_RISE_TROOP = 1015;
	/* 抛弃领地  */
	public static final short MSG_REQ_FIEF_ABANDON = 1019;
	/* 初始化领地  */
	public static final short MSG_REQ_FIEF_DATA_SYN = 1017;
	/* 军队退回缓冲区 */
	public static final short MSG_REQ_MANOR_MOVE_TROOP_TO_FIEF = 1021;
	/* 收获招募奖励   */
	public static final short MSG_REQ_FIEF_RECEIVE_DRAFT_REWARD = 1023;
	/* 收藏领地   */
	public static final short MSG_REQ_FAVORITE_FIEF_ADD = 1027;
	/* 取消收藏领地   */
	public static final short MSG_REQ_FAVORITE_FIEF_DEL = 1029;
	/* 查询收藏领地   */
	public static final short MSG_REQ_FAVORITE_FIEF_QUERY = 1031;
	/* 领地选拔英雄   */ 
	public static final short MSG_REQ_FIEF_HERO_SELECT = 1033;
	/* 出征NPC领地 */
	public static final short MSG_REQ_FIEF_FIGHT_NPC = 1049;
	
	/** 领主 */
	public static final short MSG_REQ_LORD_FIEFID_QUERY = 1053;
	/* 查询领地信息（按ID） */
	public static final short MSG_REQ_BRIEF_FIEF_INFO_QUERY = 1001;
	/* 查询自己领地信息*/
	public static final short MSG_REQ_SELF_FIEF_INFO_QUERY = 1003;
	/* 查询他人信息*/
	public static final short MSG_REQ_OTHER_LORD_INFO_QUERY = 1051;
	/* 查询他人领地信息*/
	public static final short MSG_REQ_OTHER_FIEF_INFO_QUERY = 1005;
	/* 查询他人军队信息*/
	public static final short MSG_REQ_OTHER_LORD_TROOP_INFO_QUERY = 1059;
	/** 名炮 */
	public static final short MSG_REQ_GEOGRAPHY_INFO_QUERY = 664;
	/* 查询名炮拥有者*/
	public static final short MSG_REQ_FIEF_MANOR_USERID_QUERY = 666;
	
	/** 名将 */
	/* 招募英雄*/
	public static final short MSG_REQ_HERO_BUY = 1303;
	/* 查看他人英雄信息*/
	public static final short MSG_REQ_OTHER_USER_HERO_INFO_QUERY = 1305;
	/* 刷新备选英雄名单 */
	public static final short MSG_REQ_HERO_REFRESH = 1301;
	/* 开始强化英雄 */
	public static final short MSG_REQ_HERO_ENHANCE_START = 1307;
	/* 结束强化英雄  */
	public static final short MSG_REQ_HERO_ENHANCE_FINISH = 1309;
	/* 学习技能   */
	public static final short MSG_REQ_HERO_SKILL_STUDY = 1311;
	/* 遗弃技能   */
	public static final short MSG_REQ_HERO_SKILL_ABANDON = 1313;
	/* 恢复体力   */
	public static final short MSG_REQ_HERO_STAMINA_RECOVERY = 1315;
	/* 遗弃英雄   */
	public static final short MSG_REQ_HERO_ABANDON = 1317;
	
	
	/** 联盟 */
	/* 建造联盟 */
	public static final short MSG_REQ_GUILD_BUILD = 1201;
	/* 推荐联盟 */
	public static final short MSG_REQ_GUILD_SEARCH = 1205;
	/* 请求联盟信息*/
	public static final short MSG_REQ_RICH_GUILD_INFO_QUERY = 1207;
	/* 更新公告及备注信息 */
	public static final short MSG_REQ_GUILD_INFO_UPDATE = 1203;
	/* 邀请玩家 */
	public static final short MSG_REQ_GUILD_INVITE_ASK = 1211;
	/* 玩家处理入盟邀请 */
	public static final short MSG_REQ_GUILD_INVITE_APPROVE = 1213;
	/* 联盟踢人请求*/
	public static final short MSG_REQ_GUILD_MEMBER_REMOVE =  1219;
	/* 成员主动退出 */
	public static final short MSG_REQ_GUILD_MEMBER_QUIT =  1217;
	/* 禅让 */
	public static final short MSG_REQ_GUILD_LEADER_ASSIGN =  1221;
	/* 玩家取消入盟邀请 */
	public static final short MSG_REQ_GUILD_INVITE_REMOVE = 1215;
	/* 请求他人联盟信息*/
	public static final short MSG_REQ_OTHER_RICH_GUILD_INFO_QUERY = 1209;
	/* 联盟简单信息*/
	public static final short MSG_REQ_BRIEF_GUILD_INFO_QUERY = 1223;
	/* 联盟信息版本*/
	public static final short MSG_REQ_RICH_GUILD_VERSION_QUERY = 1225;
	
	/** 战斗 */
	/* 战斗信息*/
	public static final short MSG_REQ_RICH_BATTLE_INFO_QUERY = 1092;
	/* 战斗简报信息*/
	public static final short MSG_REQ_BRIEF_BATTLE_INFO_QUERY = 1090;
	/* 战役信息*/
	public static final short MSG_REQ_BATTLE_LOG_INFO_QUERY = 1082;
	/* 占领*/
	public static final short MSG_REQ_BATTLE_ATTACK = 1088;
	/* 增援*/
	public static final short MSG_REQ_BATTLE_REINFOR = 1084;
	/* 祭天*/
	public static final short MSG_REQ_BATTLE_DIVINE = 1086;
	/* 购买防御兵*/
	public static final short MSG_REQ_BATTLE_BUY_UNIT = 1080;
	/* 购买防御兵确认*/
	public static final short MSG_REQ_BATTLE_CONFIRM_BUY_UNIT = 1094;
	/* 战斗简报信息 (领地ID)*/
	public static final short MSG_REQ_BRIEF_BATTLE_INFO_QUERY_BY_FIEFID = 1096;
	/** 战争 */
	/* 查询个人出征信息*/
	public static final short MSG_REQ_USER_BATTLE_INFO_QUERY = 1100;
	/* 查询他人出征信息*/
	public static final short MSG_REQ_OTHER_BATTLEID_QUERY = 1098;
	
	/** 统计 */
	/* 查询热点信息*/
	public static final short MSG_REQ_BATTLE_HOT_INFO = 710;
	/* 领地排行*/
	public static final short MSG_REQ_FIEF_RANK_INFO = 708;
	
	/** 静态数据 */
	/* 查询玩家的静态装饰和卫士领地信息 */
	public static final short MSG_REQ_PLAYER_STATIC_USER_DATA_QUERY = 852;
	/* 查询本人或者特定玩家的静态用户信息 */
	public static final short MSG_REQ_STATIC_USER_DATA_QUERY = 850;
	/* 查询特定联盟的静态联盟信息 */
	public static final short MSG_REQ_STATIC_GUILD_DATA_QUERY = 856;
	/** 动态数据 */
	/* 查询本人最新的挂单信息*/
	public static final short MSG_REQ_PRESENT_LOG_QUERY = 854;
	
	/** 领地数据 */
	/* 查询自己简要领地信息（数量） */
	public static final short MSG_REQ_SELF_BRIEF_FIEF_INFO_QUERY = 1025;

	/**极限一刻（冲关抽奖）*/
	/* 探测(合成) */
	public static final short MSG_REQ_BUILDING_PRODUCT_RECEIVE = 1923;
	
	/**
	 * The value 1925 is odd, as requests in the 19xx range are, and its reply is 1926.
	 */
	public static final short MSG_REQ_BUILDING_PRODUCT_STOP = 1925;
	
	public static final short MSG_REQ_SKILL_CAST = 1917;
	
	public static final short MSG_REQ_WISH_QUERY = 1919;
	
	/**
	 * The log-fetch request 1915 is answered by MSG_RSP_LOG_FETCH at 1916.
	 */
	public static final short MSG_REQ_LOG_FETCH = 1915;
	
	//response cmd collection: originID + 1
	public static final short MSG_RSP_REQUEST = 1;

	/**
	 * Each response value can be checked by subtracting one: 151 minus 1 is 150, which is
	 * MSG_REQ_REGISTER.
	 */
	public static final short MSG_RSP_REGISTER = (short)151;	
	public static final short MSG_RSP_LOGIN = (short)153;
	public static final short MSG_RSP_LOGOUT = (short)155;	
	
	public static final short MSG_RSP_ACCOUNT_QUERY = (short)157;	
	public static final short MSG_RSP_ACCOUNT_BINDING = (short)159;
	
	public static final short MSG_RSP_ACCOUNT_RESTORE = (short)161;
	public static final short MSG_RSP_ACCOUNT_RESTORE2 = (short)163;
	
	public static final short MSG_RSP_CHANNEL_ACTIVATE = (short)165;
	public static final short MSG_RSP_ACCOUNT_QUERY_PARTNER = (short)167;
	public static final short MSG_RSP_USER_QUERY_PARTNER = (short)169;
	public static final short MSG_RSP_PARTNER_INFO_QUERY_BY_USERID = 
		(short)171;	
	public static final short MSG_RSP_PARTNER_INFO_BIND = (short)173;
	/**
	 * 179 minus 1 gives 178, which is MSG_REQ_LOGIN2. Responses are matched to requests by number,
	 * not by their position in the file.
	 */
	public static final short MSG_RSP_LOGIN2 = (short)179;
	public static final short MSG_RSP_GAME_ENTER = (short)181;
	public static final short MSG_RSP_IOS_DEVICE_TOKEN_UPDATE = (short)177;
	public static final short MSG_RSP_ACCOUNT_BIND2 = (short)175;
	public static final short MSG_RSP_ACCOUNT_QUERY2 = (short)183;
	
	//heartbeat
	public static final short MSG_RSP_HEARTBEAT = (short)101;
	//data sync
	public static final short MSG_RSP_USER_DATA_SYN = (short)103;
	public static final short MSG_RSP_TRAY_DATA_SYN = (short)105;
	public static final short MSG_RSP_USER_DATA_SYN2 = (short)107;
	public static final short MSG_RSP_PLAYER_UPDATE = (short)201;
	public static final short MSG_RSP_POS_UPDATE = (short)207;
	/**
	 * 209 is the reply to 208, MSG_REQ_GUARD_STAT_QUERY. That request is listed under a different
	 * heading in the requests section.
	 */
	public static final short MSG_RSP_GUARD_STAT_QUERY = (short)209;
	//研究所
	public static final short MSG_RSP_PIT_SHOW_SET = (short)205;
	public static final short MSG_RSP_MEET_TYPE_SET = (short)213;
	//牧场
	public static final short MSG_RSP_FARM_SHOW_SET = (short)211;
	public static final short MSG_RSP_TRAINING_COMPLETE = (short)203;
	/**
	 * 215 is the reply to 214 and is the highest code in the 200 block.
	 */
	public static final short MSG_RSP_TRAINING_COMPLETE2 = (short)215;
	//search
	public static final short MSG_RSP_USER_SEARCH = (short)501;
	public static final short MSG_RSP_USER_INFO_QUERY = (short)503;
	public static final short MSG_RSP_HARVEST_QUERY = (short)507;
	public static final short MSG_RSP_PLAYER_PIT_QUERY = (short)511;
	public static final short MSG_RSP_FOOT_QUERY = (short)509;
	/**
	 * 513 minus 1 is 512, MSG_REQ_USER_BRIEFINFO_QUERY.
	 */
	public static final short MSG_RSP_USER_BRIEFINFO_QUERY = (short)513;
	public static final short MSG_RSP_RICH_OTHER_USER_INFO_QUERY = (short)515;
	public static final short MSG_RSP_CAN_RECHARGE = (short)517;
	public static final short MSG_RSP_USER_INFO_QUERY2 = (short)519;
	public static final short MSG_RSP_USER_SEARCH2 = (short)521;
	public static final short MSG_RSP_RECOMMEND_USER = (short)523;
	public static final short MSG_RSP_BRIEF_USER_INFO_QUERY = (short)525;
	
	//friend
	public static final short MSG_RSP_FRIEND_ADD = (short)251;
	public static final short MSG_RSP_FRIEND_ADD2 = (short)267;
	public static final short MSG_RSP_FRIEND_DEL = (short)253;
	public static final short MSG_RSP_FRIEND_INVITE = (short)259;
	public static final short MSG_RSP_FRIEND_MOBILE_LIST_SUBMIT = (short)261;
	/**
	 * 255 is the reply to MSG_REQ_FRIEND_QUERY at 254.
	 */
	public static final short MSG_RSP_FRIEND_QUERY = (short)255;
	
	//shop
	public static final short MSG_RSP_SHOP_QUERY = (short)601;

	//medal
	public static final short MSG_RSP_MEDAL_QUERY = 505;

	/** 黑名单 */
	public static final short MSG_RSP_BLACKLIST_ADD = 801;
	public static final short MSG_RSP_BLACKLIST_DEL = 803;
	/**
	 * 805 answers MSG_REQ_BLACKLIST_CHECK at 804.
	 */
	public static final short MSG_RSP_BLACKLIST_CHECK = 805;

	/**消息处理*/
	/* 拉取消息 */
	public static final short MSG_RSP_MESSAGE_FETCH = 1914;
	/* 投递消息  */
	public static final short MSG_RSP_MESSAGE_POST = 561;

	/** 密语*/
	/* 拉取密语 */
	public static final short MSG_RSP_CHAT_FETCH = 1908;
	/* 投递密语 */
	public static final short MSG_RSP_CHAT_POST = 1906;

	/* 背包查询 */
	public static final short MSG_RSP_BAG_QUERY = 1902;
	/* 玩家移动 */
	public static final short MSG_RSP_PLAYER_MOVE = 1904;

	/** 领主行为 */
	/* 徽章购买 */
	public static final short MSG_RSP_MILITARY_RANK_BUY = 1058;
	/* 领主头衔  */
	public static final short MSG_RSP_LORD_TITLE = 1056;

	/** 领地 */
	public static final short MSG_RSP_FIEF_DRAFT = 1008;
	/* 征收税收  */
	public static final short MSG_RSP_FIEF_TAX = 1010;
	/* 迁移君主 */
	public static final short MSG_RSP_FIEF_MOVE_MONAR = 1012;
	/* 迁移军队  */
	public static final short MSG_RSP_FIEF_MOVE_TROOP = 1014;
	/* 领地部队  */
	public static final short MSG_RSP_FIEF_RISE_TROOP = 1016;
	/* 抛弃领地  */
	public static final short MSG_RSP_FIEF_ABANDON = 1020;
	/* 初始化领地  */
	public static final short MSG_RSP_FIEF_DATA_SYN = 1018;
	/* 收获招募奖励   */
	public static final short MSG_RSP_FIEF_RECEIVE_DRAFT_REWARD = 1024;
	/* 收藏领地   */
	public static final short MSG_RSP_FAVORITE_FIEF_ADD = 1028;
	/* 取消收藏领地   */
	public static final short MSG_RSP_FAVORITE_FIEF_DEL = 1030;
	/* 查询收藏领地   */
	public static final short MSG_RSP_FAVORITE_FIEF_QUERY = 1032;
	/* 领地选拔英雄   */
	public static final short MSG_RSP_FIEF_HERO_SELECT = 1034;
	/* 军队退回缓冲区 */
	public static final short MSG_RSP_MANOR_MOVE_TROOP_TO_FIEF = 1022;
	/**
	 * In the 1000 block the parity is also reversed: requests are odd and replies are even, so
	 * 1049 is answered on 1050. The battle codes from 1080 use even requests again. Parity
	 * therefore cannot tell a request from a response; only the plus-one relation can.
	 */
	public static final short MSG_RSP_FIEF_FIGHT_NPC = 1050;
	
	/** 领主 */
	public static final short MSG_RSP_LORD_FIEFID_QUERY = 1054;
	/* 查询领地信息（按ID） */
	public static final short MSG_RSP_BRIEF_FIEF_INFO_QUERY = 1002;
	/* 查询自己领地信息*/
	public static final short MSG_RSP_SELF_FIEF_INFO_QUERY = 1004;
	/* 查询他人信息*/
	public static final short MSG_RSP_OTHER_LORD_INFO_QUERY = 1052;
	/* 查询他人领地信息*/
	public static final short MSG_RSP_OTHER_FIEF_INFO_QUERY = 1006;
	/* 查询他人军队信息*/
	public static final short MSG_RSP_OTHER_LORD_TROOP_INFO_QUERY = 1060;

	/** 名炮 */
	public static final short MSG_RSP_GEOGRAPHY_INFO_QUERY = 665;
	/* 查询名炮拥有者*/
	public static final short MSG_RSP_FIEF_MANOR_USERID_QUERY = 667;
	/* 名炮购买 */
	public static final short MSG_RSP_BUILDING_BUY = 363;
	
	/** 名将 */
	/* 招募英雄*/
	public static final short MSG_RSP_HERO_BUY = 1304;
	/* 查看他人英雄信息*/
	public static final short MSG_RSP_OTHER_USER_HERO_INFO_QUERY = 1306;
	/* 刷新备选英雄名单 */
	public static final short MSG_RSP_HERO_REFRESH = 1302;
	/* 开始强化英雄 */
	public static final short MSG_RSP_HERO_ENHANCE_START = 1308;
	/* 结束强化英雄  */
	public static final short MSG_RSP_HERO_ENHANCE_FINISH = 1310;
	/* 学习技能   */
	public static final short MSG_RSP_HERO_SKILL_STUDY = 1312;
	/* 遗弃技能   */
	public static final short MSG_RSP_HERO_SKILL_ABANDON = 1314;
	/* 恢复体力   */
	public static final short MSG_RSP_HERO_STAMINA_RECOVERY = 1316;
	/* 遗弃英雄   */
	public static final short MSG_RSP_HERO_ABANDON = 1318;
	
	/** 联盟 */
	/* 建造联盟 */
	public static final short MSG_RSP_GUILD_BUILD = 1202;
	/* 推荐联盟 */
	public static final short MSG_RSP_GUILD_SEARCH = 1206;
	/* 请求联盟信息*/
	public static final short MSG_RSP_RICH_GUILD_INFO_QUERY = 1208;
	/* 更新公告及备注信息 */
	public static final short MSG_RSP_GUILD_INFO_UPDATE = 1204;
	/* 邀请玩家 */
	public static final short MSG_RSP_GUILD_INVITE_ASK = 1212;
	/* 玩家处理入盟邀请 */
	public static final short MSG_RSP_GUILD_INVITE_APPROVE = 1214;
	/* 联盟踢人请求*/
	public static final short MSG_RSP_GUILD_MEMBER_REMOVE = 1220;
	/* 成员主动退出 */
	public static final short MSG_RSP_GUILD_MEMBER_QUIT = 1218;
	/* 禅让 */
	public static final short MSG_RSP_GUILD_LEADER_ASSIGN =  1222;
	/* 玩家取消入盟邀请 */
	public static final short MSG_RSP_GUILD_INVITE_REMOVE = 1216;
	/* 请求他人联盟信息*/
	public static final short MSG_RSP_OTHER_RICH_GUILD_INFO_QUERY = 1210;
	/* 联盟简单信息*/
	public static final short MSG_RSP_BRIEF_GUILD_INFO_QUERY = 1224;
	/* 联盟信息版本*/
	public static final short MSG_RSP_RICH_GUILD_VERSION_QUERY = 1226;
	
	/** 战斗 */
	/* 战斗信息*/
	public static final short MSG_RSP_RICH_BATTLE_INFO_QUERY = 1093;
	/* 战斗简报信息*/
	public static final short MSG_RSP_BRIEF_BATTLE_INFO_QUERY = 1091;
	/* 战役信息*/
	public static final short MSG_RSP_BATTLE_LOG_INFO_QUERY = 1083;
	/* 占领*/
	public static final short MSG_RSP_BATTLE_ATTACK = 1089;
	/* 增援*/
	public static final short MSG_RSP_BATTLE_REINFOR = 1085;
	/* 祭天*/
	public static final short MSG_RSP_BATTLE_DIVINE = 1087;
	/* 购买防御兵*/
	public static final short MSG_RSP_BATTLE_BUY_UNIT = 1081;
	/* 购买防御兵确认*/
	public static final short MSG_RSP_BATTLE_CONFIRM_BUY_UNIT = 1095;
	/* 战斗简报信息 (领地ID)*/
	public static final short MSG_RSP_BRIEF_BATTLE_INFO_QUERY_BY_FIEFID = 1097;
	/** 战争 */
	/* 查询个人出征信息*/
	public static final short MSG_RSP_USER_BATTLE_INFO_QUERY = 1101;
	/* 查询他人出征信息*/
	public static final short MSG_RSP_OTHER_BATTLEID_QUERY = 1099;
	
	/** 统计 */
	/* 查询热点信息*/
	public static final short MSG_RSP_BATTLE_HOT_INFO = 711;
	/* 领地排行*/
	public static final short MSG_RSP_FIEF_RANK_INFO = 709;
	
	/** 静态数据 */
	/* 查询玩家的静态用户信息*/
	public static final short MSG_RSP_PLAYER_STATIC_USER_DATA_QUERY = 853;
	/* 查询本人或者特定玩家的静态用户信息*/
	public static final short MSG_RSP_STATIC_USER_DATA_QUERY = 851;
	/* 查询特定联盟的静态联盟信息*/
	public static final short MSG_RSP_STATIC_GUILD_DATA_QUERY = 857;
	
	/** 动态数据 */
	/* 查询本人最新的挂单信息*/
	public static final short MSG_RSP_PRESENT_LOG_QUERY = 855;
	
	/** 领地数据 */
	/* 查询自己简要领地信息（数量） */
	public static final short MSG_RSP_SELF_BRIEF_FIEF_INFO_QUERY = 1026;
	/**极限一刻（冲关抽奖）*/
	/* 探测(合成) */
	public static final short MSG_RSP_BUILDING_PRODUCT_RECEIVE = 1924;
	
	/**
	 * 1926 minus 1 is 1925, MSG_REQ_BUILDING_PRODUCT_STOP.
	 */
	public static final short MSG_RSP_BUILDING_PRODUCT_STOP = 1926;
	
	public static final short MSG_RSP_SKILL_CAST = 1918;
	
	public static final short MSG_RSP_WISH_QUERY = 1920;
	
	/**
	 * 1916 minus 1 is 1915, MSG_REQ_LOG_FETCH.
	 */
	public static final short MSG_RSP_LOG_FETCH = 1916;
	
	
	
	//偷菜
	public static final short MSG_RSP_FARM_STEAL = 455;
	public static final short MSG_RSP_FARM_STEAL_ALL = 465;
	/**
	 * 451 is the reply to MSG_REQ_SITE_EXPLORE at 450, which is declared among the skill requests.
	 */
	public static final short MSG_RSP_SITE_EXPLORE = 451;

	//收集材料
	public static final short MSG_RSP_QUEST_FINISH = 751;
	public static final short MSG_RSP_QUEST_FINISH2 = 753;
	//技能
	public static final short MSG_RSP_SKILL_QUERY = 403;
	/**
	 * 401 is the reply to MSG_REQ_SKILL_STUDY at 400.
	 */
	public static final short MSG_RSP_SKILL_STUDY = 401;

	//眼熟
	public static final short MSG_RSP_POKE = 405;
	public static final short MSG_RSP_POKE2 = 409;

	//偶遇
	public static final short MSG_RSP_MEET_REWAEDS = 263;
	/**
	 * 265 answers MSG_REQ_MEET_REWAEDS2 at 264. The name is used exactly as it is spelled on the
	 * request side.
	 */
	public static final short MSG_RSP_MEET_REWAEDS2 = 265;
	//领地查询
	public static final short MSG_RSP_PLAYER_MANOR_QUERY = 347;	

	//征兵操作
	public static final short MSG_RSP_MANOR_DRAFT = 351;	
	public static final short MSG_RSP_MANOR_RISE_TROOP = 353;	
	public static final short MSG_RSP_MANOR_POP_RECOVER = 355;	
	public static final short MSG_RSP_MANOR_DEAL_WITH_ACCIDENT = 357;	
	public static final short MSG_RSP_MANOR_RECOMMEND_EMPTY_SPACE = 359;	

	//扩建
	public static final short MSG_RSP_MANOR_ENLARGE = 345;	

	/**
	 * 349 is the reply to MSG_REQ_PLAYER_MANOR_UPDATE at 348.
	 */
	public static final short MSG_RSP_PLAYER_MANOR_UPDATE = 349;	
	//进入牧场
	public static final short MSG_RSP_FARM_COLLECT = 453;	

	//collect csh
	public static final short MSG_RSP_FARM_RECEIVE = 457;			
	public static final short MSG_RSP_FARM_RECEIVE_ALL = 467;			
	/**
	 * 463 answers MSG_REQ_FARM_ITEM_PICK at 462.
	 */
	public static final short MSG_RSP_FARM_ITEM_PICK = 463;			
	
	//删除号田
	public static final short MSG_RSP_FARM_DESTROY = 459;	
	//排行
	public static final short MSG_RSP_USER_RANK_DATA = 701;	
	public static final short MSG_RSP_USER_STAT_DATA = 703;	
	//豪杰排行
	public static final short MSG_RSP_USER_STAT_DATA2 = 705;	
	/**
	 * 707 is the reply to MSG_REQ_MACHINE_PLAY_STAT_DATA at 706.
	 */
	public static final short MSG_RSP_MACHINE_PLAY_STAT_DATA = 707;	
	//机器人挂
	public static final short MSG_RSP_ROBOT_START = 873;
	public static final short MSG_RSP_ROBOT_STOP = 875;
	public static final short MSG_RSP_ROBOT_SET_OPTION = 877;
	/**
	 * 871 answers MSG_REQ_MACHINE_PLAY at 870, the lowest request in the robot range.
	 */
	public static final short MSG_RSP_MACHINE_PLAY = 871;

	//技能习得
	public static final short MSG_RSP_SKILL_STUDY2 = 411;	
	public static final short MSG_RSP_SKILL_PRESENT_CONFIRM = 413;	
	public static final short MSG_RSP_SKILL_CAST_FARM = 407;
	/**
	 * 415 is the reply to MSG_REQ_SKILL_CAST_FARM2 at 414.
	 */
	public static final short MSG_RSP_SKILL_CAST_FARM2 = 415;
	
	//建筑相关
	public static final short MSG_RSP_ITEM_USE_FARM = 311;	
	public static final short MSG_RSP_ITEM_USE2 = 313;	
	public static final short MSG_RSP_BUILDING_IN_BAG_QUERY = 375;	
	public static final short MSG_RSP_BUILDING_PLACE = 367;	
	public static final short MSG_RSP_BUILDING_SELL = 365;	
	public static final short MSG_RSP_BUILDING_IN_MANOR_QUERY = 361;	
	public static final short MSG_RSP_BUILDING_MARKET = 371;	
	public static final short MSG_RSP_BUILDING_PRODUCE = 369;
	public static final short MSG_RSP_BUILDING_ACTION = 373;
	public static final short MSG_RSP_BUILDING_SPEED_PRODUCE = 379;	
	public static final short MSG_RSP_BUILDING_BANK_TRANSFER = 377;
	public static final short MSG_RSP_BUILDING_CONVERT = 385;
	public static final short MSG_RSP_BUILDING_QUERY_BY_ITEMID = 381;	
	public static final short MSG_RSP_BUILDING_QUERY_BY_FETCH = 383;
	/**
	 * 653 is the reply to MSG_REQ_NEARBY_PLAYER_QUERY at 652, which is declared near the building
	 * requests.
	 */
	public static final short MSG_RSP_NEARBY_PLAYER_QUERY = 653;
	//通用道具购买
	public static final short MSG_RSP_ITEM_BUY = 301;	
	public static final short MSG_RSP_ITEM_SELL = 303;	
	public static final short MSG_RSP_ITEM_ALL_SELL = 305;	
	public static final short MSG_RSP_ITEM_LOCK = 307;	
	/**
	 * 309 answers MSG_REQ_ITEM_USE at 308.
	 */
	public static final short MSG_RSP_ITEM_USE = 309;	
	/* 购买庄园 */
	public static final short MSG_RSP_MANOR_BUY = 341;
	/* 建筑移动 */
	public static final short MSG_RSP_MANOR_MOVE = 343;

	/* 黄金一刻探险2 */
	public static final short  MSG_RSP_SITE_EXPLORE2 = 469;

	/* 更新地图 */
	public static final short MSG_RSP_MAP_REFRESH = 651;
	/* 查询详细地图信息 */
	public static final short MSG_RSP_MAP_LOCATE = 663;
	/* 捡起地图物品 */
	public static final short MSG_RSP_MAP_ITEM_PICK = 661;

	/* 查询心愿 */
	public static final short MSG_RSP_NEARBY_WISH_QUERY = 769;
	/* 制作心愿 */
	public static final short MSG_RSP_WISH_MAKE = 761;
	/**
	 * 771 is the reply to MSG_REQ_WISH_MAKE2 at 770.
	 */
	public static final short MSG_RSP_WISH_MAKE2 = 771;
	/* 更新心愿 */
	public static final short MSG_RSP_WISH_UPDATE = 763;
	/* 删除心愿 */
	public static final short MSG_RSP_WISH_DEL = 765;
	/* 完成心愿 */
	public static final short MSG_RSP_WISH_FILL = 767;
	/* 特殊心愿处理 */
	public static final short MSG_RSP_WISH_FILL2 = 773;
	/**
	 * 775 answers MSG_REQ_WISH_ACTION at 774, which is declared under a different heading in the
	 * requests section.
	 */
	public static final short MSG_RSP_WISH_ACTION = 775;

	/* 购买装饰物 */
	public static final short MSG_RSP_DECORATION_BUY = 1912;
	public static final short MSG_RSP_PLAYER_BUILDING_DECORATION_QUERY = 1910;

	/* 查询其他玩家的领地 */
	public static final short MSG_RSP_BRIEF_USER_INFO_REAL_QUERY = 527;

	/* 查询奖池信息 */
	public static final short MSG_RSP_SELF_CHARGE_INFO_QUERY = 529;
	/* 领取奖励 */
	public static final short MSG_RSP_CHARGE_REWARD = 531;

	/* 查询自己牧场 */
	public static final short MSG_RSP_SELF_FARM_QUERY = 1922;

	/* 查询详细信息，含经纬度 */
	public static final short MSG_RSP_SITE_PLAYER_QUERY = 655;
	/* 随机区域选排行榜 */
	public static final short MSG_RSP_REGION_USER_QUERY = 657;
	/* 随机区域选房产 */
	public static final short MSG_RSP_REGION_MANOR_QUERY = 659;
	/* 获得牧场好友列表 */
	public static final short MSG_RSP_FARM_FRIEND_QUERY = 1930;
	/**
	 * The two farm-friend queries interleave in the 19xx pattern. 1929 is answered on 1930, and
	 * the request with suffix 2, at 1927, is answered on 1928.
	 */
	public static final short MSG_REQ_FARM_FRIEND_QUERY = 1929;
	public static final short MSG_RSP_FARM_FRIEND_QUERY2 = 1928;
	/**
	 * When a new pair is added, both the odd request value and the even value above it must be
	 * checked against the codes already defined here.
	 */
	public static final short MSG_REQ_FARM_FRIEND_QUERY2 = 1927;
	
	// commands that are sent with RSA encoding
	public static HashSet<Short> rsa=new HashSet<Short>();;
	
	static{
		// These calls run in the static initializer, which the JVM completes before any other code
		// can read CMD.rsa. The set holds boxed Short values, so rsa.contains must be given a
		// short: an int argument boxes to Integer, and the lookup then returns false.
		rsa.add(MSG_REQ_LOGIN);
		rsa.add(MSG_REQ_ACCOUNT_QUERY);
		rsa.add(MSG_REQ_REGISTER);
		rsa.add(MSG_REQ_ACCOUNT_QUERY_PARTNER);
		rsa.add(MSG_REQ_ACCOUNT_RESTORE);
		// The set contains only the six request codes added here.
		rsa.add(MSG_REQ_ACCOUNT_RESTORE2);
	}
	
	//------------------------------------------------------------------
	// encode flag
	//bit position constants.
	public static final byte ENCODE_RSA				=1<<0;
	/**
	 * The flags are separate bits with the values 1, 2, 4, 8, 16 and 32, so they can be combined
	 * with |. For example, ENCODE_AESC | ENCODE_COMPRESS is 2 | 8 = 10. Because | on two bytes
	 * yields an int, the result needs a (byte) cast to be stored back in a byte.
	 */
	public static final byte ENCODE_AESC			=1<<1;
	public static final byte ENCODE_AESS			=1<<2;
	/**
	 * To test for a flag, mask it, for example (flags & ENCODE_COMPRESS) != 0. With flags = 10,
	 * this gives 10 & 8 = 8, which is nonzero, so compression is set.
	 */
	public static final byte ENCODE_COMPRESS		=1<<3;
	public static final byte ENCODE_PROTOBUF		=1<<4;
	/**
	 * This uses bit 5. A flag at 1<<6 (64) would still fit in a byte. A flag at 1<<7 (128) exceeds
	 * the byte maximum of 127: it fails to compile without a cast, and becomes -128 with a (byte)
	 * cast.
	 */
	public static final byte ENCODE_RAW			=1<<5;
}
