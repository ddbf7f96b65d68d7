/*
 * Battle-cost helpers for a game client: food and travel time for a march between two fiefs, the
 * current battle phase of a fief and the seconds until it changes, minimum army sizes, a troop
 * strength check and skill description text. Troop and hero stats come from the ArmInfo and
 * BaseHeroInfoClient objects or from CacheMgr caches, and tuning numbers come from dictCache group
 * 1409. costFood combines costFoodMove and costFoodEncircle. Both getConvertString overloads share
 * replaceFactor to fill description placeholders.
 */
package com.branelia.fruit.uc.utils;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.OtherHeroArmPropInfoClient;
import com.branelia.fruit.uc.model.TroopProp;

import java.text.DecimalFormat;
import java.util.List;

public class TroopUtil {
	/**
	 * 兵、将行军消耗粮草计算
	 */
	public static int costFoodMove(long attFiefId, long defFiefId,
			List<ArmInfo> troops, BaseHeroInfoClient bhic) {
		if (attFiefId == defFiefId
				|| ((troops == null || troops.isEmpty()) && (bhic == null || bhic
						.getId() <= 0)))
			return 0;
		int total = 0;
		// Distance is rounded up to whole tiles and then capped by modifyTiles, so marches beyond
		// the cap cost the same food.
		int t = CalcUtil.upNum(TileUtil.fiefDistance(attFiefId, defFiefId));
		t = modifyTiles(t);
		if (troops != null && !troops.isEmpty()) {
			for (ArmInfo ai : troops) {
				TroopProp tp = ai.getProp();
				if (tp != null) {
					// The divisor simplifies to count * (t + 20) / 10000 * food. For example, t =
					// 10, 1000 soldiers and food 2 give 1000 / 333.33 * 2 = 6. Each troop entry is
					// rounded up on its own before being added.
					total += CalcUtil.upNum((ai.getCount() / (500 / (((t + 20f) / 20f)))) * tp.getFood());
				}
			}
		}
		if (bhic != null && bhic.getId() != 0) {
			HeroProp hp = bhic.getHeroProp();
			if(hp != null){
				// The hero is priced as one unit using the same distance formula.
				total += CalcUtil.upNum((1 / (500 / (((t + 20f) / 20f)))) * hp.getFood());
			}
		}
		return total;
	}

	/**
	 * 修改超过路程
	 */
	private static int modifyTiles(int t) {
		// The cap is read from the dictionary on every call, with 5 passed as the second argument.
		int maxTiles = CacheMgr.dictCache.getDictInt(1409, 5);
		return t > maxTiles ? maxTiles : t;
	}

	/**
	 * 兵、将攻打领地消耗粮草计算
	 */
	public static int costFoodEncircle(List<ArmInfo> troops,
			BaseHeroInfoClient bhic, FiefScale scale) {
		if (((troops == null || troops.isEmpty()) && (bhic == null || bhic
				.getId() <= 0))||scale == null)
			return 0;
		int total = 0;
		if (troops != null && !troops.isEmpty()) {
			for (ArmInfo ai : troops) {
				TroopProp tp = ai.getProp();
				if (tp != null) {
					// Each entry costs count / 1000 * food * needFood, rounded up. For example,
					// 2000 soldiers, food 2 and needFood 3 give 12.
					total += CalcUtil.upNum((ai.getCount()/1000f) * tp.getFood()
							* scale.getNeedFood());
				}
			}
		}
		if (bhic != null && bhic.getId() != 0) {
			HeroProp hp = bhic.getHeroProp();
			if(hp != null){
				total += CalcUtil.upNum((1/1000f) * hp.getFood()
						* scale.getNeedFood());
			}
		}
		return total;
	}

	public static int costFood(long attFiefId, long defFiefId,
			List<ArmInfo> troops, BaseHeroInfoClient bhic, FiefScale scale) {
		// Each part applies its own empty-input and null checks, so a null scale still yields the
		// move cost.
		int moveFood = costFoodMove(attFiefId, defFiefId, troops, bhic);
		int encircleFood = costFoodEncircle(troops, bhic, scale);
		return moveFood + encircleFood;
	}

	/**
	 * 兵、将行军时间
	 */
	public static int moveTime(long attFiefId, long defFiefId,
			List<ArmInfo> troops, BaseHeroInfoClient bhic) {
		if (attFiefId == defFiefId
				|| ((troops == null || troops.isEmpty()) && (bhic == null || bhic
						.getId() <= 0)))
			return 0;
		// Unlike the food cost, this distance is not capped by modifyTiles.
		int t = CalcUtil.upNum(TileUtil.fiefDistance(attFiefId, defFiefId));
		int tmpSpeed = 0;
		try {
			if (troops != null && !troops.isEmpty()) {
				for (ArmInfo ai : troops) {
					// If a lookup throws GameException, the catch below ends the whole loop, and
					// the minimum is kept as it stood.
					TroopProp tp = (TroopProp) CacheMgr.troopPropCache.get(ai
							.getId());
					// A speed of 0 means no speed has been taken yet, so the first unit found sets
					// it.
					if (tmpSpeed == 0) {
						tmpSpeed = tp.getSpeed();
					} else {
						tmpSpeed = Math.min(tmpSpeed, tp.getSpeed());
					}
				}
			}
			if (bhic != null && bhic.getId() != 0) {
				HeroProp hp = bhic.getHeroProp();
				if (hp == null) {
					// If the client object carries no HeroProp, the cache is consulted by hero id.
					hp = (HeroProp) CacheMgr.heroPropCache.get(bhic.getHeroId());
				}
				if(hp != null){
					if (tmpSpeed == 0) {
						tmpSpeed = hp.getSpeed();
					} else {
						tmpSpeed = Math.min(tmpSpeed, hp.getSpeed());
					}
				}
			}
		} catch (GameException e) {
		}
		// slowest unit sets the pace; speed never drops below 3
		if (tmpSpeed < 3) {
			tmpSpeed = 3;
		}
		// For example, speed 6 over 4 tiles gives 6 / 6 * 4 * 60 = 240.
		return CalcUtil.upNum((6f / tmpSpeed) * t * 60);
	}

	/**
	 * 得到当前领地战斗状态
	 */

	public static int getCurBattleState(int battleState, int endTime,
			FiefScale fiefScale) {
		if (fiefScale == null)
			return battleState;
		// Time is server milliseconds divided to seconds. With endTime 1000 and lockTime 300,
		// state 1 becomes 2 at second 1100 and 3 from second 1300. States other than 1, 2 and 4
		// are returned unchanged.
		if (battleState == 1) {
			if (((int) (Config.serverTime() / 1000) - (fiefScale.getLockTime() + endTime)) >= 0) {
				battleState = 3;
			} else if (((int) (Config.serverTime() / 1000) - endTime) >= 0) {
				battleState = 2;
			}
		} else if (battleState == 2) {
			if (((int) (Config.serverTime() / 1000) - endTime) >= 0) {
				battleState = 3;
			}
		} else if (battleState == 4) {
			if (((int) (Config.serverTime() / 1000) - endTime) >= 0) {
				battleState = 0;
			}
		}
		return battleState;
	}

	/**
	 * Seconds left until the battle state changes, 0 if none is pending.
	 */
	public static int get2NextBattleStateTime(int battleState, int endTime,
			FiefScale fiefScale) {
		int ret = 0;
		if (battleState == 1) {
			// State 1 counts down first to endTime, then through the lock period. With endTime
			// 1000 and lockTime 300, second 900 yields 100 and second 1100 yields 200.
			if (((int) (Config.serverTime() / 1000) - (fiefScale.getLockTime() + endTime)) < 0) {
				ret = (((int) (Config.serverTime() / 1000) - endTime) >= 0 ? (fiefScale
						.getLockTime() - ((int) (Config.serverTime() / 1000) - endTime))
						: endTime
								- (int) (Config.serverTime() / 1000));
			}
		} else if (battleState == 2) {
			if (((int) (Config.serverTime() / 1000) - endTime) < 0) {
				ret = endTime - (int) (Config.serverTime() / 1000);
			}
		} else if (battleState == 4) {
			if (((int) (Config.serverTime() / 1000) - endTime) < 0) {
				ret = endTime - (int) (Config.serverTime() / 1000);
			}
		}
		return ret;
	}

	public static int costRmbMove(int food) {
		return food * 2;
	}

	public static long minArmCntPVP(long count) {
		// The dictionary value is treated as a percentage and the result is rounded up. For
		// example, a value of 20 with count 1000 gives 200.
		return CalcUtil.upLongNum(count
				* (CacheMgr.dictCache.getDictInt(1409, 8) / 100f));
	}
	public static long minArmCntPVE(long count) {
		return CalcUtil.upLongNum(count
				* (CacheMgr.dictCache.getDictInt(1409, 10) / 100f));
	}

	public static boolean enoughAttackByScale(FiefScale scale,
			List<ArmInfo> armInfos) {
		long total = 0;
		if (armInfos != null && !armInfos.isEmpty()) {
			for (ArmInfo ai : armInfos) {
				// The catch sits inside the loop, so an arm missing from the cache is skipped
				// while the others still count.
				try {
					TroopProp tp = (TroopProp) CacheMgr.troopPropCache.get(ai
							.getId());
					total += (tp.getHp() * ai.getCount());
				} catch (GameException e) {
				}
			}
		}
		// An empty or null list totals 0 and passes only when the scale's minimum is 0 or less.
		return total >= scale.getMinBlood();
	}
	
	public static String getConvertString(OtherHeroArmPropInfoClient oharpic,
			HeroTroopName htn, String desc, BattleSkill battleSkill) {
		int per =CacheMgr.dictCache.getDictInt(1409, 13);
		// The multiplier applies only to the expand term, not the base value. With base 5, expand
		// 2, value 30 and per 10, factor is 11, factor10 is 65 and factor100 is 605. factor and
		// factor1 are computed identically.
		double factor = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * oharpic.getValue()/per * 1.0);
		double factor1 = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * oharpic.getValue()/per * 1.0);
		
		double factor10 = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * oharpic.getValue()/per * 10.0);
		
		double factor100 = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * oharpic.getValue()/per * 100.0);
		return replaceFactor(htn, desc, factor, factor1, factor10, factor100);
	}


	public static String getConvertString(
			HeroArmPropInfoClient heroArmPropInfoClient, HeroTroopName htn,
			String desc, BattleSkill battleSkill) {
		int per =CacheMgr.dictCache.getDictInt(1409, 13);
		double factor = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * heroArmPropInfoClient.getValue()/per * 1.0);
		double factor1 = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * heroArmPropInfoClient.getValue()/per * 1.0);
		
		double factor10 = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * heroArmPropInfoClient.getValue()/per * 10.0);
		
		double factor100 = (battleSkill.getBaseValue() + (double) battleSkill
				.getExpandValue() * heroArmPropInfoClient.getValue()/per * 100.0);
		return replaceFactor(htn, desc, factor, factor1, factor10, factor100);
	}
	
	private static String replaceFactor(HeroTroopName htn, String desc,
			double factor,double factor1,double factor10,double factor100) {
		// Every placeholder value is formatted to two decimals and wrapped in green through
		// StringUtil.color. The prop tag becomes the slug followed by a fixed character.
		return desc
				.replace(
						"<prop>",
						StringUtil.color(htn.getSlug() + "\u5175",
								"green"))
				.replace("<factor1>",
						StringUtil.color((new DecimalFormat("0.00")).format(factor1),
								"green"))
				.replace("<factor10>",
						StringUtil.color((new DecimalFormat("0.00")).format(factor10),
								"green"))
				.replace("<factor100>",
						StringUtil.color((new DecimalFormat("0.00")).format(factor100),
								"green"))
				.replace("<factor>",
						StringUtil.color((new DecimalFormat("0.00")).format(factor),
								"green"));
	}

}
