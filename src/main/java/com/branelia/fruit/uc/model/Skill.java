/*
 * Holds one skill definition parsed from a comma-separated row, with image fallbacks and a
 * localized type label fetched through Config.getController(). fromString fills the fields in a
 * fixed column order, reading and discarding several columns along the way. compareTo orders
 * skills by level, while equals and hashCode look only at id, so two Skill objects with the same
 * id count as equal in sets and map keys whatever their other fields hold.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.StringUtil;

public class Skill implements Comparable<Skill> {
    /**
     * 挖走，
     * 
     */
    
    public static final byte TYPE_DIG = 1;
    public static final byte TYPE_PIT = 2;
    public static final byte TYPE_HIDE = 3;
    public static final byte TYPE_POKE = 4;
    public static final byte TYPE_GIVE= 5;
    public static final byte TYPE_INVITE = 6;
    public static final byte TYPE_OTHER = 10;

    public static final int STATUS_GAIN = 0;
    public static final int STATUS_LEARN = 1;
    public static final int STATUS_UNAVAILABLE = 2;

    /**
     * 自己使用
     */
    public static final int DIRECTION_SELF = 1;

    /**
     * 对他人使用
     */
    public static final int DIRECTION_OTHER = 2;

    /**
     * 自己使用/对他人使用
     */
    public static final int DIRECTION_BOTH = 3;

    private short id;
    private String name;
    private int price;
    private String image;
    private String imageBig;
    private String desc;
    private String summary;
    private byte level;
    private byte type;
    private short itemId;
    
    private int cash;

    private int effectTime;

    private int direction;

    private int useLimit;

    private String okMsgSelf;

    private String okMsgTarget;

    private String failMsg;
    
    private String myEffectSingle;
    
    private String myEffectTwo;
    private String targetEFfectSingle;
    private String targetEffectTwo;
    private Item costItem;
    
    private byte tab;


    public String getMyEffectSingle() {
        return myEffectSingle;
    }

    public void setMyEffectSingle(String myEffectSingle) {
        this.myEffectSingle = myEffectSingle;
    }

    public String getMyEffectTwo() {
        return myEffectTwo;
    }

    public void setMyEffectTwo(String myEffectTwo) {
        this.myEffectTwo = myEffectTwo;
    }

    public String getTargetEFfectSingle() {
        return targetEFfectSingle;
    }

    public void setTargetEFfectSingle(String targetEFfectSingle) {
        this.targetEFfectSingle = targetEFfectSingle;
    }

    public String getTargetEffectTwo() {
        return targetEffectTwo;
    }

    public void setTargetEffectTwo(String targetEffectTwo) {
        this.targetEffectTwo = targetEffectTwo;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImage() {
        // When StringUtil.isNull reports image as empty, the "skill_cover" resource name is
        // returned instead of the stored value.
        return StringUtil.isNull(image) ? "skill_cover" :image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageBig() {
        // When imageBig is empty this falls back to getImage, so a skill with neither image set
        // ends up with "skill_cover" for both.
        return StringUtil.isNull(imageBig) ? getImage() : imageBig;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public byte getType() {
        return type;
    }
    
    /**
     * Only type values 1 and 2 get their own label. Every other value falls to the third string,
     * so TYPE_HIDE (3) through TYPE_OTHER (10) all share Skill_getTypeName_3.
     */
    public String getTypeName(){
    	String typeName;
    	switch (type) {
		case 1:
			typeName = Config.getController().getString(R.string.Skill_getTypeName_1);
			break;
		case 2:
			typeName = Config.getController().getString(R.string.Skill_getTypeName_2);
			break;
		default:
			typeName = Config.getController().getString(R.string.Skill_getTypeName_3);
			break;
		}
    	return typeName;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public short getItemId() {
        return itemId;
    }

    public void setItemId(short itemId) {
        this.itemId = itemId;
    }

    public Item getCostItem() {
        return costItem;
    }

    public void setCostItem(Item costItem) {
        this.costItem = costItem;
    }

    public int getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(int effectTime) {
        this.effectTime = effectTime;
    }

    public String getOkMsgSelf() {
        return okMsgSelf;
    }

    public void setOkMsgSelf(String okMsgSelf) {
        this.okMsgSelf = okMsgSelf;
    }

    public String getOkMsgTarget() {
        return okMsgTarget;
    }

    public void setOkMsgTarget(String okMsgTarget) {
        this.okMsgTarget = okMsgTarget;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(int useLimit) {
        this.useLimit = useLimit;
    }

    public byte getTab() {
        return tab;
    }

    public void setTab(byte tab) {
        this.tab = tab;
    }

    
    public void setCash(int cash) {
    	this.cash = cash;
    }
    
    public int getCash() {
    	return this.cash;
    }

    /**
     * The column order is fixed: id, name, price, image, imageBig, desc, four effect strings,
     * summary and level. One skipped column follows, then type, direction, itemId and effectTime,
     * another skipped column, then useLimit and the three messages. Two more columns are skipped
     * before tab, and one before cash. Numeric columns throw NumberFormatException on bad text,
     * and Byte.valueOf also throws for values outside -128..127.
     */
    public static Skill fromString(String csv) {
        Skill skill = new Skill();
        StringBuilder buf = new StringBuilder(csv);
        skill.setId(Short.valueOf(StringUtil.removeCsv(buf)));
        skill.setName(StringUtil.removeCsv(buf));
        skill.setPrice(Integer.valueOf(StringUtil.removeCsv(buf)));
        skill.setImage(StringUtil.removeCsv(buf));
        skill.setImageBig(StringUtil.removeCsv(buf));
        skill.setDesc(StringUtil.removeCsv(buf));
        // In the row, each "Two" effect column comes before its "Single" counterpart, for both the
        // self and the target effects.
        skill.setMyEffectTwo(StringUtil.removeCsv(buf));
        skill.setMyEffectSingle(StringUtil.removeCsv(buf));
        skill.setTargetEffectTwo(StringUtil.removeCsv(buf));
        skill.setTargetEFfectSingle(StringUtil.removeCsv(buf));
        skill.setSummary(StringUtil.removeCsv(buf));
        skill.setLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
        StringUtil.removeCsv(buf);  // unused column
        skill.setType(Byte.valueOf(StringUtil.removeCsv(buf)));
        skill.setDirection(Integer.valueOf(StringUtil.removeCsv(buf)));
        skill.setItemId(Short.valueOf(StringUtil.removeCsv(buf)));
        skill.setEffectTime(Integer.valueOf(StringUtil.removeCsv(buf)));
        StringUtil.removeCsv(buf);  // unused column
        skill.setUseLimit(Integer.valueOf(StringUtil.removeCsv(buf)));
        skill.setOkMsgSelf(StringUtil.removeCsv(buf));
        skill.setOkMsgTarget(StringUtil.removeCsv(buf));
        skill.setFailMsg(StringUtil.removeCsv(buf));
        // These two columns sit between failMsg and tab and are read only to advance the buffer.
        StringUtil.removeCsv(buf);
        StringUtil.removeCsv(buf);
        skill.setTab(Byte.valueOf(StringUtil.removeCsv(buf)));
        // This column, between tab and cash, is also read and thrown away.
        StringUtil.removeCsv(buf);
        skill.setCash(Integer.valueOf(StringUtil.removeCsv(buf)));
        return skill;
    }

    @Override
    public int compareTo(Skill o) {
        // A null argument sorts this skill after it. The level subtraction is done in int on two
        // byte values, so it cannot overflow; for example, levels 3 and 5 give -2.
        return o == null ? 1 : level - o.level;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash depends only on id, which keeps it consistent with equals; for example, id 7
        // hashes to 38.
        return this.id + prime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because classes are compared exactly, an instance of a subclass never equals a plain
        // Skill even when the ids match.
        if (getClass() != obj.getClass())
            return false;
        Skill other = (Skill) obj;
        if (id != other.id)
            return false;
        return true;
    }
}
