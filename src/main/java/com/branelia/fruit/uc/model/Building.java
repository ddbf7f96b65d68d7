/*
 * Holds one building definition: identity, type and level, build requirements, prices and display
 * data, all read from a single comma-separated line by fromString. Definitions sort by type and
 * then level, and two definitions are equal when their ids match. getNextLevel and
 * getConvertBuilding find related definitions through CacheMgr and return null when the lookup
 * finds nothing or throws. buildProbuf wraps a definition in a BuildingInfoClient placed at the
 * origin.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.List;

/**
 * equals and hashCode use only the id, while compareTo uses type and level, so two definitions
 * that sort as equal can still be unequal.
 */
public class Building implements Comparable<Building> {
	/**
	 * 庄园等级最小值
	 */
	public static final byte MIN_LEVEL = 1;
	/**
	 * The mainType value for the 庄园 main type, as listed in the mainType field comment.
	 */
	public static final byte TYPE_MANOR = 1;

	public static int UI_SCHEME_BARRACKS = 1;
	public static int UI_SCHEME_FOOD = 2;
	public static int UI_SCHEME_TRAINING = 3;
	public static int UI_SCHEME_BAR = 4;
	/**
	 * 建筑id
	 */
	private int id;
	/**
	 * 建筑主类型  1:庄园; 2:王宫; 3:生产; 4:保护; 5:农作物; 6:装饰
	 */
	private byte mainType;
	/**
	 * 建筑类名
	 */
	private String clazz;
	/**
	 * 建筑名称
	 */
	private String buildingName;
	/**
	 * 建筑描述
	 */
	private String desc;
	/**
	 * 建筑激情描述
	 */
	private String funDesc;
	/**
	 * 建筑等级
	 */
	private byte level;
	/**
	 * 建筑类型
	 */
	private int type;
	/**
	 * 建造所需庄园最低等级
	 */
	private byte userMinLevel;
	/**
	 * 建造所需王室服侍度
	 */
	private int userMinRegards;
	/**
	 * 建造所需上级建筑
	 */
	private byte reqBldType;
	/**
	 * 建造所需上级建筑等级
	 */
	private byte reqBldLevel;
	/**
	 * 战役排名
	 */
	private int reqWarRank;
	/**
	 * 图标
	 */
	private String image;
	/**
	 * 建筑大小X
	 */
	private int sizeX;
	/**
	 * 建筑大小Y
	 */
	private int sizeY;
	/**
	 * 出售价格
	 */
	private int priceSell;
	/**
	 * 建造所需元宝价格
	 */
	private int priceYb;
	/**
	 * 建造所需宫币价格
	 */
	private int priceGb;
	
	/**
	 * Read from the last column of the definition line, which fromString labels 宫币打折值.
	 */
	private int discount;
	/**
	 * Read from the second-to-last column, which fromString labels 元宝生产宫币价格.
	 */
	private int costFunds;
	/**
	 * 农作物世界等级收益加成
	 */
	private int tips;
	/**
	 * 背包容量
	 */
	private int bag;
	/**
	 * 收购价格
	 */
	private int sell;
	/**
	 * 重复次数
	 */
	private int duplicate;
	/**
	 * 保护多地块的情况
	 */
	private BuildingType buildingType;
	/**
	 * 建筑影响
	 */
	private List<BuildingEffect> effects;
	/**
	 * 1代表人，2代表地
	 */
	private int env;

	/**
	 * Parsed from the column right after dirtyParam.
	 */
	private int hasLog;
	/**
	 * 升级描述
	 */
	private String upgradeDesc;

	/**
	 * 1:可变脏; 2:显示赠送者头像
	 */
	private int dirtyParam;

	/**
	 * Parsed from the unlabelled column between env and upgradeDesc.
	 */
	private int sequence;

	private int envParam;

	/**
	 * Parsed from the first column after the three columns that fromString discards.
	 */
	private int uiScheme;

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getCostFunds() {
		return costFunds;
	}

	public void setCostFunds(int costFunds) {
		this.costFunds = costFunds;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public byte getMainType() {
		return mainType;
	}

	public void setMainType(byte mainType) {
		this.mainType = mainType;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFunDesc() {
		return funDesc;
	}

	public void setFunDesc(String funDesc) {
		this.funDesc = funDesc;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public byte getUserMinLevel() {
		return userMinLevel;
	}

	public void setUserMinLevel(byte userMinLevel) {
		this.userMinLevel = userMinLevel;
	}

	public int getUserMinRegards() {
		return userMinRegards;
	}

	public void setUserMinRegards(int userMinRegards) {
		this.userMinRegards = userMinRegards;
	}

	public byte getReqBldType() {
		return reqBldType;
	}

	public void setReqBldType(byte reqBldType) {
		this.reqBldType = reqBldType;
	}

	public byte getReqBldLevel() {
		return reqBldLevel;
	}

	public void setReqBldLevel(byte reqBldLevel) {
		this.reqBldLevel = reqBldLevel;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Joins the two sizes as text rather than adding them: sizeX 2 and sizeY 3 give "h23".
	 */
	public String getImageTest(){
		return "h"+sizeX+sizeY;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getSizeX() {
		return sizeX;
	}

	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	public int getPriceSell() {
		return priceSell;
	}

	public void setPriceSell(int priceSell) {
		this.priceSell = priceSell;
	}

	public int getPriceYb() {
		return priceYb;
	}

	public void setPriceYb(int priceYb) {
		this.priceYb = priceYb;
	}

	public int getPriceGb() {
		return priceGb;
	}

	public void setPriceGb(int priceGb) {
		this.priceGb = priceGb;
	}

	public int getTips() {
		return tips;
	}

	public void setTips(int tips) {
		this.tips = tips;
	}

	public int getBag() {
		return bag;
	}

	public void setBag(int bag) {
		this.bag = bag;
	}

	public int getSell() {
		return sell;
	}

	public void setSell(int sell) {
		this.sell = sell;
	}

	public int getDuplicate() {
		return duplicate;
	}

	public void setDuplicate(int duplicate) {
		this.duplicate = duplicate;
	}


	public BuildingType getBuildingType() {
		return buildingType;
	}

	public void setBuildingType(BuildingType buildingType) {
		this.buildingType = buildingType;
	}

	public List<BuildingEffect> getEffects() {
		return effects;
	}

	public void setEffects(List<BuildingEffect> effects) {
		this.effects = effects;
	}

	public int getEnv() {
		return env;
	}

	public void setEnv(int env) {
		this.env = env;
	}

	public String getUpgradeDesc() {
		return upgradeDesc;
	}

	public void setUpgradeDesc(String upgradeDesc) {
		this.upgradeDesc = upgradeDesc;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getEnvParam() {
		return envParam;
	}

	public void setEnvParam(int envParam) {
		this.envParam = envParam;
	}

	public int getDirtyParam() {
		return dirtyParam;
	}

	public void setDirtyParam(int dirtyParam) {
		this.dirtyParam = dirtyParam;
	}

	/**
	 * True only when dirtyParam is 1. This and isShowPresentUserIcon test different values of the
	 * same field, so they can never both be true.
	 */
	public boolean canDirty() {
		return dirtyParam == 1;
	}

	public boolean isShowPresentUserIcon() {
		return dirtyParam == 2;
	}

	public int getHasLog() {
		return hasLog;
	}

	public void setHasLog(int hasLog) {
		this.hasLog = hasLog;
	}

	public int getUiScheme() {
		return uiScheme;
	}

	public void setUiScheme(int uiScheme) {
		this.uiScheme = uiScheme;
	}

	public int getReqWarRank() {
		return reqWarRank;
	}

	public void setReqWarRank(int reqWarRank) {
		this.reqWarRank = reqWarRank;
	}

	/**
	 * Requires the exact same runtime class and then compares ids only, so an instance of a
	 * subclass never equals a Building.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Building other = (Building) obj;
		if (this.getId() != other.getId())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return getId();
	}

	/**
	 * Reads 35 columns in a fixed order and fills the fields one by one. Integer.valueOf and
	 * Byte.valueOf throw NumberFormatException on text that is not a number. Byte.valueOf also
	 * throws for values outside -128..127. buildingType and effects are not set here, so they stay
	 * null.
	 */
	public static Building fromString(String csv) {
        Building building = new Building();
        // A single buffer is shared by every read, and each call takes the next column from it.
        // Adding or removing one read shifts every later field onto the wrong column.
        StringBuilder buf = new StringBuilder(csv);
//		"编号",
		building.setId(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"主类型",
		building.setMainType(Byte.valueOf(StringUtil.removeCsv(buf)));
//		"类型类名",
		building.setClazz(StringUtil.removeCsv(buf));
//		"建筑名称",
		building.setBuildingName(StringUtil.removeCsv(buf));
//		"建筑描述",
        building.setDesc(StringUtil.removeCsv(buf));
//		"激情描述",
        building.setFunDesc(StringUtil.removeCsv(buf));
//		"等级",
		building.setLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
//		"类型",
        building.setType(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"建造所需玩家等级",
		building.setUserMinLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
//		"建造所需友好度",
        building.setUserMinRegards(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"建造所需上级建筑",
		building.setReqBldType(Byte.valueOf(StringUtil.removeCsv(buf)));
//		"建造所需上级建筑等级",
		building.setReqBldLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
//		"图标",
        building.setImage(StringUtil.removeCsv(buf));
//		"建筑大小X",
        building.setSizeX(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"建筑大小Y",
        building.setSizeY(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"出售价格",
        building.setPriceSell(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"建造所需元宝价格",
        building.setPriceYb(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"建造所需奥币价格",
        building.setPriceGb(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"地块排名影响",
        building.setTips(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"扩展包裹数量",
        building.setBag(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"回收价格",
        building.setSell(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"重复次数",
        building.setDuplicate(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"建筑影响",
        building.setEnv(Integer.valueOf(StringUtil.removeCsv(buf)));

		// This unlabelled column, read between env and upgradeDesc, fills sequence.
		building.setSequence(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"升级描述",
		building.setUpgradeDesc(StringUtil.removeCsv(buf));
//		"环境参数",
        building.setEnvParam(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"只需脏状态",
        building.setDirtyParam(Integer.valueOf(StringUtil.removeCsv(buf)));
        building.setHasLog(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"废弃字段",
		StringUtil.removeCsv(buf);
//		"废弃字段",
        StringUtil.removeCsv(buf);
//		"废弃字段",
        StringUtil.removeCsv(buf);
        // uiScheme and reqWarRank come from the two unlabelled columns that follow the dropped
        // ones.
        building.setUiScheme(Integer.valueOf(StringUtil.removeCsv(buf)));
        building.setReqWarRank(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"元宝生产宫币价格",
        building.setCostFunds(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"宫币打折值"
        building.setDiscount(Integer.valueOf(StringUtil.removeCsv(buf)));
        return building;
	}

	/**
	 * Sorts by type first and then by level within the same type. A null argument returns 1, so
	 * null sorts before this object. Example: type 3 level 2 against type 3 level 5 gives 2 - 5 =
	 * -3.
	 */
	public int compareTo(Building o) {
		if (o == null) {
			return 1;
		}
		if (type != o.type) {
			return type - o.type;
		}
		return level - o.level;
	}

	/**
	 * Builds the base info with this definition's id as item id, bag false, direction 0 and
	 * position (0,0), then stores it with this definition in the new BuildingInfoClient.
	 */
	public BuildingInfoClient buildProbuf(){
		BuildingInfoClient bic = new BuildingInfoClient();
		bic.setBuilding(this);
		bic.setBi(new BuildingInfo()
			.setBi(new BaseBuildingInfo()
					.setBag(false)
					.setDirection(0)
					.setItemid(getId())
					.setPos(new com.branelia.fruit.uc.protos.Point()
							.setX(0)
							.setY(0)
							))
								);
		return bic;
	}

	/**
	 * Scans the cached definitions that share this mainType and returns the first one with the
	 * same type and a level exactly one higher. A GameException from the cache is swallowed, and
	 * the method returns null. Example: for type 7 level 2 it returns the type 7 level 3 entry, or
	 * null if there is none.
	 */
	public Building getNextLevel(){
		Building next = null;
		try {
			List<Building> list = CacheMgr.bldCache.getBuildingsByMainType(mainType);
			for (int i = 0; i < list.size(); i++) {
				Building building = list.get(i);
				// level + 1 is computed as an int, so for level 127 the target is 128, which no
				// byte level can equal.
				if(building.getType() == type && building.getLevel() == level+1){
					next = building;
					break;
				}
			}
		} catch (GameException e) {
		}
		return next;
	}

	/**
	 * Uses this id as the key in buildingConvertCache, then looks up the definition for the
	 * entry's dstId. It returns null when there is no entry or when GameException is thrown.
	 */
	public Building getConvertBuilding() {
		Building convert = null;
		try {
			BuildingConvert buildingConvert = (BuildingConvert) CacheMgr.buildingConvertCache.get(id);
			if (buildingConvert != null) {
				convert = CacheMgr.getBuildingByID(buildingConvert.getDstId());
			}
		} catch (GameException e) {
		}
		return convert;
	}

}
