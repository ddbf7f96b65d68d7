/*
 * Item holds one row of an item table, built by fromString, which reads the row's columns in a
 * fixed order with StringUtil.removeCsv. Its type, direction and confirmation values are plain int
 * or byte fields, and the boolean helpers compare them against fixed codes. equals and hashCode
 * use only the short id, so two Items with the same id but different names are equal and collide
 * in hash-based collections. overlap classifies by itemType, isItem classifies by id range, and
 * getPriorityTypes fills one static list on its first call and returns it to every caller.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Item {
    public static final int DIRECTION_SELF = 1;
    public static final int DIRECTION_OTHER = 2;
    public static final int DIRECTION_BOTH = 3;

    // 道具类型
    public static final int TYPE_NORMAL = 1; // 普通道具
    public static final int TYPE_FARM = 2; // 农场
    public static final int TYPE_DECO_HOSUE = 3; // 基地
    public static final int TYPE_FRUIT = 4; // 果实
    public static final int TYPE_COLLECT = 5; // 压缩包
    public static final int TYPE_PET = 6; // 宠物
    public static final int TYPE_BUILDING = 7; // 房产道具
    public static final int TYPE_STORE_USE = 8; // 仓库道具
    public static final int TYPE_GIFT = 9; // 礼包
    public static final int TYPE_PET_FOOD = 10; // 宠物喂养道具
    public static final int TYPE_BUILD_ITEM = 14; // 建筑物品
    public static final int TYPE_MAP_BONUS = 15; // 地图宝箱
    public static final int TYPE_WILD_FRUIT = 16; // 野果树
    public static final int TYPE_SEED = 17; // 种子，播种使用
    public static final int TYPE_FARM_BOARD = 21; // 农场 - 路牌101，102
    public static final int TYPE_FARM_KENNEL = 22; // 农场 - 狗屋401
    public static final int TYPE_FARM_FARMER = 23; // 农场 - 农夫301，302
    public static final int TYPE_FARM_FENCE = 24; // 农场 - 栅栏201，202
    public static final int TYPE_FARM_BUCKET = 25; // 农场 - 水桶（农具）501
    public static final int TYPE_FARM_BACKGROUND = 26; // 农场背景
    public static final int TYPE_FARM_MANOR = 27; // 庄园

    /**
     * Defaults to 0 until setId is called, and it is the only field that equals and hashCode look
     * at.
     */
    private short id = 0;
    private String name;
    private String image;
    private int money;
    private int sell;
    private int funds;
    private String desc;
    private String typeName;
    private String useTip;
    private String useDesc;
    private int period;
    private int itemType;
    private int direction;
    /**
     * Read only through canExchange, which treats exactly 1 as true, so any other byte value, not
     * just 0, means the item cannot be exchanged.
     */
    private byte exchange; // 是否可以兑换, 1-可以, 0-不可以
    /**
     * Like useConfirm below, only the exact value 1 makes needSellConfirm or needUseConfirm return
     * true.
     */
    private int sellConfirm; // 出售确认; 1-需要再次确认提示, 0-不需要
    private int useConfirm; // 使用确认; 1-需要再次确认提示, 0-不需要
    private int hasLog; // 是否触发动作日志0没有，1有
    private int nonjoinder;// 申请加入联盟时消耗，申请花费
    private int costFunds;// 作为庄园建筑时使用需要资金
    private int discount;// 猎人商店价格楼层（物品打折率客户端去处理）

    /**
     * 本地维护的特权道具类型降序列表，有该类道具时优先使用。
     */
    private static List<Integer> priorityTypes = new ArrayList<Integer>();

    public int getCostFunds() {
		return costFunds;
	}

	public void setCostFunds(int costFunds) {
		this.costFunds = costFunds;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public short getId() {
        return id;
    }

    public void setId(short id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getSell() {
        return sell;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUseTip() {
        return useTip;
    }

    public void setUseTip(String useTip) {
        this.useTip = useTip;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public int getFunds() {
        return funds;
    }

    public void setFunds(int funds) {
        this.funds = funds;
    }

    public void setExchange(byte exchange) {
        this.exchange = exchange;
    }

    public boolean canExchange() {
        return exchange == 1;
    }

    public int getHasLog() {
        return hasLog;
    }

    public void setHasLog(int hasLog) {
        this.hasLog = hasLog;
    }
    
    

    public int getNonjoinder() {
		return nonjoinder;
	}

	public void setNonjoinder(int nonjoinder) {
		this.nonjoinder = nonjoinder;
	}

	public boolean needSellConfirm() {
        return sellConfirm == 1;
    }

    public int getSellConfirm() {
        return sellConfirm;
    }

    public void setSellConfirm(int sellConfirm) {
        this.sellConfirm = sellConfirm;
    }

    public boolean needUseConfirm() {
        return useConfirm == 1;
    }

    public int getUseConfirm() {
        return useConfirm;
    }

    public void setUseConfirm(int useConfirm) {
        this.useConfirm = useConfirm;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class check means an instance of a subclass is never equal to a plain Item,
        // even when the ids match.
        if (getClass() != obj.getClass())
            return false;
        Item other = (Item) obj;
        if (id != other.id)
            return false;
        return true;
    }

    /**
     * Columns are read strictly in the order of the trailing index comments, with rowBuf passed to
     * every StringUtil call. Adding or moving a column in the data therefore shifts every later
     * field. A non-numeric or out-of-range value in a numeric column makes the matching valueOf
     * throw NumberFormatException, and no Item is returned.
     */
    public static Item fromString(String row) {
        Item ret = new Item();
        StringBuilder rowBuf = new StringBuilder(row);
        ret.setId(Short.valueOf(StringUtil.removeCsv(rowBuf)));// 0
        ret.setName(StringUtil.removeCsv(rowBuf)); // 1
        ret.setMoney(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 2
        ret.setSell(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 3
        ret.setFunds(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 4
        ret.setImage(StringUtil.removeCsv(rowBuf)); // 5
        ret.setDesc(StringUtil.removeCsv(rowBuf)); // 6
        ret.setPeriod(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 7
        ret.setItemType(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 8
        ret.setDirection(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 9
        ret.setTypeName(StringUtil.removeCsv(rowBuf)); // 10
        ret.setUseTip(StringUtil.removeCsv(rowBuf)); // 11
        ret.setUseDesc(StringUtil.removeCsv(rowBuf)); // 12
        ret.setExchange(Byte.valueOf(StringUtil.removeCsv(rowBuf))); // 13
        // Columns 14 to 16 are read and discarded only so that the columns after them line up with
        // their setters.
        StringUtil.removeCsv(rowBuf); // 14
        StringUtil.removeCsv(rowBuf); // 15
        StringUtil.removeCsv(rowBuf); // 16
        ret.setHasLog(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 17
        ret.setNonjoinder(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 18
        ret.setSellConfirm(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 19
        // This column is read through removeCsvLong and then narrowed to int by the cast, so any
        // value outside the int range wraps instead of failing.
        ret.setUseConfirm((int)StringUtil.removeCsvLong(rowBuf)); // 20
        ret.setCostFunds(Integer.valueOf(StringUtil.removeCsv(rowBuf))); // 21
        ret.setDiscount(Integer.valueOf(StringUtil.removeCsv(rowBuf)));//22
        return ret;
    }

    /**
     * 该道具是否可以堆叠
     */
    public boolean overlap() {
        // Returns false for exactly eight type codes and true for every other value, including
        // codes not defined above. For example, TYPE_PET (6) gives false and TYPE_FRUIT (4) gives
        // true.
        return ((itemType != TYPE_DECO_HOSUE) && (itemType != TYPE_PET) && (itemType != TYPE_BUILDING)
                && (itemType != TYPE_FARM_BOARD) && (itemType != TYPE_FARM_KENNEL) && (itemType != TYPE_FARM_FARMER)
                && (itemType != TYPE_FARM_FENCE) && (itemType != TYPE_FARM_BUCKET));
    }

    /**
     * 取物品ID是否是道具
     * 
     * @param itemId
     */
    public static boolean isItem(short itemId) {
        // Integer division keeps only the thousands group of the id. For example, 5012 / 1000 = 5
        // equals TYPE_COLLECT, so it returns false, while 4012 gives 4 and returns true. Every id
        // from 5000 to 5999 counts as not an item.
        return itemId / 1000 != Item.TYPE_COLLECT;
    }

    /**
     * 特权道具类型的优先使用顺序（降序）
     */
    public static List<Integer> getPriorityTypes() {
        // Filling only when the list is empty means the four codes are added once, in the order 9,
        // 8, 2, 6. If a caller ever empties the list, the next call fills it again.
        if (priorityTypes.isEmpty()) {
            priorityTypes.add(TYPE_GIFT);
            priorityTypes.add(TYPE_STORE_USE);
            priorityTypes.add(TYPE_FARM);
            priorityTypes.add(TYPE_PET);
        }
        return priorityTypes;
    }
}
