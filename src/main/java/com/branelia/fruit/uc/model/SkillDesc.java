/*
 * Describes one costed effect scheme of a skill, parsed from a comma-separated row: skill and
 * scheme ids, a type code, an amount, costs in money, rmb, item and building, a cost price, a rmb
 * factor, and message texts for self, target, third party and the default case. The CHANGE_ and
 * ITEM_TYPE_ constants name codes, but nothing in this class compares against them. fromString is
 * the only place here that fills every field in one pass.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class SkillDesc {

    public static final int CHANGE_MY_MONEY = 1;

    public static final int CHANGE_MY_EXP = 2; // 我经验

    public static final int CHANGE_MY_RADIUS = 3; //我半径

    public static final int CHANGE_FRIEND_MONEY = 4;

    public static final int CHANGE_FRIEND_EXP = 5; //好友经验

    public static final int CHANGE_FRIEND_RADIUS = 6; //好友半径

    public static final int CHANGE_MY_ITEM = 7; //我道具

    public static final int CHANGE_FRIEND_ITEM = 8; //好友道具
    
    public static final int CHANGE_MY_FUNDS = 16;  //我元宝

    public static final int ITEM_TYPE_TOOL = 0x01;

    public static final int ITEM_TYPE_BUILDING = 0x02;

    private int value;

    private String desc;

    private String defaultMsg;

    private int type;

    private String okMsgSelf;

    private String okMsgTarget;

    private String thirdPartyMsg;

    /**
     * 技能ID
     */
    private int skillId;

    private int scheme;

    private int need_money;

    private int need_rmb;

    private short need_item;
    
    private int need_building;

    private int costPprice;
    
    /**
     * A SkillDesc built with new keeps 36.5 here. fromString overwrites it from an integer column,
     * so parsed objects always hold a whole number.
     */
    private double need_rmb_dct=36.5;
        
     
	public int getCostPprice() {
		return costPprice;
	}

	public void setCostPprice(int costPprice) {
		this.costPprice = costPprice;
	}

	public double getNeed_rmb_dct() {
		return need_rmb_dct;
	}

	public void setNeed_rmb_dct(double need_rmb_dct) {
		this.need_rmb_dct = need_rmb_dct;
	}

	public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDefaultMsg() {
        return defaultMsg;
    }

    public void setDefaultMsg(String defaultMsg) {
        this.defaultMsg = defaultMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getThirdPartyMsg() {
        return thirdPartyMsg;
    }

    public void setThirdPartyMsg(String thirdPartyMsg) {
        this.thirdPartyMsg = thirdPartyMsg;
    }

    public int getNeed_money() {
        return need_money;
    }

    public void setNeed_money(int need_money) {
        this.need_money = need_money;
    }

    public int getNeed_rmb() {
        return need_rmb;
    }

    public void setNeed_rmb(int need_rmb) {
        this.need_rmb = need_rmb;
    }

    public short getNeed_item() {
        return need_item;
    }

    public void setNeed_item(short need_item) {
        this.need_item = need_item;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public int getScheme() {
        return scheme;
    }

    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    /**
     * The column order is skillId, scheme, type, value, need_rmb, need_money, need_item, desc,
     * okMsgSelf, okMsgTarget, thirdPartyMsg, defaultMsg, need_building, costPprice and
     * need_rmb_dct; note that need_rmb comes before need_money. Any numeric column with bad text
     * throws NumberFormatException out of this method.
     */
    public static SkillDesc fromString(String cvs) {
        SkillDesc se = new SkillDesc();
        StringBuilder builder = new StringBuilder(cvs);
        se.setSkillId(Integer.valueOf(StringUtil.removeCsv(builder)));
        se.setScheme(Integer.valueOf(StringUtil.removeCsv(builder)));
        se.setType(Integer.valueOf(StringUtil.removeCsv(builder)));
        se.setValue(Integer.valueOf(StringUtil.removeCsv(builder)));
        se.setNeed_rmb(Integer.valueOf(StringUtil.removeCsv(builder)));
        se.setNeed_money(Integer.valueOf(StringUtil.removeCsv(builder)));
        se.setNeed_item(Short.valueOf(StringUtil.removeCsv(builder)));
        se.setDesc(StringUtil.removeCsv(builder));
        se.setOkMsgSelf(StringUtil.removeCsv(builder));
        se.setOkMsgTarget(StringUtil.removeCsv(builder));
        se.setThirdPartyMsg(StringUtil.removeCsv(builder));
        se.setDefaultMsg(StringUtil.removeCsv(builder));    
        se.setNeed_building(Integer.valueOf(StringUtil.removeCsv(builder)));
        se.setCostPprice(Integer.valueOf(StringUtil.removeCsv(builder)));
        // The parsed Integer is unboxed and widened to double for the setter; for example, "7"
        // becomes 7.0.
        se.setNeed_rmb_dct(Integer.valueOf(StringUtil.removeCsv(builder)));
        return se;
    }

	public int getNeed_building() {
		return need_building;
	}

	public void setNeed_building(int need_building) {
		this.need_building = need_building;
	}
}
