/*
 * Describes one troop type: its art paths and description text, base combat stats, production
 * cost, three core attribute codes, an attack range, an arm type, and a second parallel set of
 * combat stats prefixed new. fromString fills every field from a single delimited row by reading
 * columns off one shared StringBuilder in a fixed order. The rest of the class is plain getters
 * and setters. isGodSoldier is the only derived query, and it reads armType alone.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class TroopProp {

    private int id;

    private String name;

    // 图标
    private String icon;

    // 大图
    private String image;

    // 特殊图
    private String specialImg;

    // 小图
    private String smallIcon;

    // 描述
    private String desc;

    // 类型
    private byte type;

    // 血量
    private int hp;

    // 移速
    private int speed;

    // 攻击范围
    private int range;

    // 命中
    private int hitRate;

    private int damage;

    private int defense;

    private int dexterous;

    // 格挡
    private int block;

    // 生产消耗
    private int food;

    // 最低士气
    private int minMor;

    /**
     * The three core attributes are shorts, so fromString accepts only column values from -32768
     * to 32767 for them; anything wider makes Short.valueOf throw.
     */
    private short coreAttr1;
    private short coreAttr2;
    private short coreAttr3;

    /**
     * atkRange is a byte kept apart from the int range field; fromString parses it with
     * Byte.valueOf, so its column must hold a value from -128 to 127.
     */
    private byte atkRange;

    // 新的攻防速射格
    private int newSpeed;

    /**
     * Each new field sits beside its base counterpart rather than replacing it, and the getters
     * return the stored value with no fallback, so a row that gives these 0 yields 0, not the base
     * stat.
     */
    private int newRange;

    private int newHitRate;

    private int newDamage;

    private int newDefense;

    private int newDexterous;

    private int newBlock;

    // 兵种类型:1神兵
    private byte armType;

    public byte getArmType() {
        return armType;
    }

    public void setArmType(byte armType) {
        this.armType = armType;
    }

    /**
     * Only armType 1 counts; the default 0 of a prop never given an arm type, and every other
     * value, return false.
     */
    public boolean isGodSoldier() {
        return armType == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAtkRange(byte atkRange) {
        this.atkRange = atkRange;
    }

    public String getSpecialImg() {
        return specialImg;
    }

    public void setSpecialImg(String specialImg) {
        this.specialImg = specialImg;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getHitRate() {
        return hitRate;
    }

    public void setHitRate(int hitRate) {
        this.hitRate = hitRate;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public int getDefense() {
        return defense;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public int getDexterous() {
        return dexterous;
    }

    public void setDexterous(int dexterous) {
        this.dexterous = dexterous;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public int getFood() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public int getMinMor() {
        return minMor;
    }

    public void setMinMor(int minMor) {
        this.minMor = minMor;
    }

    public short getCoreAttr1() {
        return coreAttr1;
    }

    public void setCoreAttr1(short coreAttr1) {
        this.coreAttr1 = coreAttr1;
    }

    public short getCoreAttr2() {
        return coreAttr2;
    }

    public void setCoreAttr2(short coreAttr2) {
        this.coreAttr2 = coreAttr2;
    }

    public short getCoreAttr3() {
        return coreAttr3;
    }

    public void setCoreAttr3(short coreAttr3) {
        this.coreAttr3 = coreAttr3;
    }

    public byte getAtkRange() {
        return atkRange;
    }

    public void setNewBlock(int newBlock) {
        this.newBlock = newBlock;
    }

    public void setNewDamage(int newDamage) {
        this.newDamage = newDamage;
    }

    public void setNewDefense(int newDefense) {
        this.newDefense = newDefense;
    }

    public void setNewDexterous(int newDexterous) {
        this.newDexterous = newDexterous;
    }

    public void setNewHitRate(int newHitRate) {
        this.newHitRate = newHitRate;
    }

    public void setNewRange(int newRange) {
        this.newRange = newRange;
    }

    public void setNewSpeed(int newSpeed) {
        this.newSpeed = newSpeed;
    }

    public int getNewBlock() {
        return newBlock;
    }

    public int getNewDamage() {
        return newDamage;
    }

    public int getNewDefense() {
        return newDefense;
    }

    public int getNewDexterous() {
        return newDexterous;
    }

    public int getNewHitRate() {
        return newHitRate;
    }

    public int getNewRange() {
        return newRange;
    }

    public int getNewSpeed() {
        return newSpeed;
    }

    /**
     * Reads 30 columns in this order: id, name, four art paths, desc, type, the eight base combat
     * stats from hp to block, food, minMor, the three core attributes, atkRange, armType, and the
     * seven new stats. Columns are matched by position only, so adding or moving a column in the
     * data means moving the matching line here.
     */
    public static TroopProp fromString(String csv) {
        TroopProp prop = new TroopProp();
        // All reads go through this one buffer, so swapping two lines below shifts every later
        // column into the wrong field.
        StringBuilder buf = new StringBuilder(csv);
        // Integer.valueOf throws NumberFormatException on text that is not a plain integer, so one
        // bad numeric column ends the parse with an exception and no TroopProp is returned.
        prop.setId(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setName(StringUtil.removeCsv(buf));
        prop.setIcon(StringUtil.removeCsv(buf));
        prop.setImage(StringUtil.removeCsv(buf));
        prop.setSpecialImg(StringUtil.removeCsv(buf));
        prop.setSmallIcon(StringUtil.removeCsv(buf));
        prop.setDesc(StringUtil.removeCsv(buf));
        // type must fit a byte; for example, a column holding 200 fails here because Byte.valueOf
        // stops at 127.
        prop.setType(Byte.valueOf(StringUtil.removeCsv(buf)));
        prop.setHp(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setSpeed(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setRange(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setHitRate(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setDamage(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setDefense(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setDexterous(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setBlock(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setFood(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setMinMor(Integer.valueOf(StringUtil.removeCsv(buf)));
        prop.setCoreAttr1(Short.valueOf(StringUtil.removeCsv(buf)));
        prop.setCoreAttr2(Short.valueOf(StringUtil.removeCsv(buf)));
        prop.setCoreAttr3(Short.valueOf(StringUtil.removeCsv(buf)));
        prop.setAtkRange(Byte.valueOf(StringUtil.removeCsv(buf)));

        prop.setArmType(Byte.valueOf(StringUtil.removeCsv(buf)));

        // 新属性值
        prop.setNewSpeed(StringUtil.removeCsvInt(buf));
        // Like newSpeed, the remaining new values go through removeCsvInt instead of
        // Integer.valueOf around removeCsv, so their text is converted by that helper rather than
        // by the parsing used above.
        prop.setNewRange(StringUtil.removeCsvInt(buf));
        prop.setNewHitRate(StringUtil.removeCsvInt(buf));
        prop.setNewDamage(StringUtil.removeCsvInt(buf));
        prop.setNewDefense(StringUtil.removeCsvInt(buf));
        prop.setNewDexterous(StringUtil.removeCsvInt(buf));
        // newBlock is the last column read; any text still left in buf after it is never looked
        // at.
        prop.setNewBlock(StringUtil.removeCsvInt(buf));

        return prop;
    }
}
