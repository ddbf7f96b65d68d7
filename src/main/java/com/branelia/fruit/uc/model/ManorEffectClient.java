/*
 * ManorEffectClient pairs an id with an int value and is created from the ManorEffect protocol
 * message by convert or converList. The constants fall into two code ranges, 1 to 54 for effects
 * and 100 to 103 for manor status. Both ranges share the same id field, so the code range alone
 * tells an effect entry from a status entry.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.ManorEffect;

import java.util.ArrayList;
import java.util.List;

public class ManorEffectClient {
	public static final int MANOR_EFFECT_FARM_EXP = 1; // 增加 农场经验获得
	public static final int MANOR_EFFECT_FARMER_ADD = 2;// 增加 农夫数
	public static final int MANOR_EFFECT_SHOP_DISCOUNT = 3;// 购物折扣
	public static final int MANOR_EFFECT_FARM_TIME_REDUCE = 4;// 收获时间缩短
	public static final int MANOR_EFFECT_GUARD_LEVEL = 5;// 防卫等级提升（好像无用）
	public static final int MANOR_EFFECT_TOTAL_POP_ADD = 6;// 增加 总人口  不使用
	public static final int MANOR_EFFECT_POWER_RECOVER_SPEED = 7;// 增加 体力回复速度
	public static final int MANOR_EFFECT_STORE_SELL_PRICE = 8;// 出售道具收益提升
	public static final int MANOR_EFFECT_ARMY_TOTAL_ADD = 9;// 增加 野兽幼崽和雏鸟的逃跑兵力
	public static final int MANOR_EFFECT_TOTAL_CLEAN = 10;// 增加 杂草，传单，水塘 清理时间缩短
	public static final int MANOR_EFFECT_SELL_FRUIT = 11;// 庄园果实产量翻倍 奶牛场间作加成 不使用
	public static final int MANOR_EFFECT_MAX_BUILDING_CNT= 12;// 增加 最大房产值上限 不使用
	public static final int MANOR_EFFECT_BANK_MONEY = 13;// 增加 最大存款值上限
	public static final int MANOR_EFFECT_FARM_EXP_SP = 51;// 增加 特殊 农场经验获得
	public static final int MANOR_EFFECT_SHOP_DISCOUNT_SP = 53;// 购物折扣 特殊
	public static final int MANOR_EFFECT_FARM_TIME_REDUCE_SP = 54;// 收获时间缩短 特殊
	public static final int MANOR_EFFECT_ARM_PROPID = 30;

	private int id;
	private int value;

	/** 庄园状态部分 */
	public static final int MANOR_STATUS_BAG_CUR_SIZE = 100; // 当前使用背包空间
	public static final int MANOR_STATUS_BAG_TOTAL_SIZE = 101;  //最大背包空间
	public static final int MANOR_STATUS_DARTY_RATE = 102; // 当前庄园脏乱度
	public static final int MANOR_STATUS_TOTAL_ADD_CLEAN = 103; //总共还多少 可清理的


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public static ManorEffectClient convert(ManorEffect pojo) {
		ManorEffectClient client = new ManorEffectClient();
		client.setId(pojo.getId());
		client.setValue(pojo.getValue());

		return client;
	}

	/**
	 * Always returns a new list, empty when pojos is null, with elements in the same order as the
	 * input.
	 */
	public static List<ManorEffectClient> converList(List<ManorEffect> pojos) {
		List<ManorEffectClient> clients = new ArrayList<ManorEffectClient>();

		if (pojos != null) {
			for (ManorEffect pojo : pojos) {
				clients.add(convert(pojo));
			}
		}

		return clients;
	}
}
