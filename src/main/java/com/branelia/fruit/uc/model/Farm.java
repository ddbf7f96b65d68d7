/*
 * Models one planted plot: stored fields (ids, seed and fruit, start time, state, a 64-bit flag
 * word, time advance, period, action rewards) plus runtime context such as the seed's properties
 * and its per-stage action settings. getCurState derives the growth stage from elapsed time
 * against the period and stage percentages, and resets the sub- and main-skill bits of bufState
 * when the stored state differs from that stage. The other is/has methods read single bits of
 * bufState. getCurState, getSeedActionProp, isDig and isFertilize read seedProp or
 * seedActionPropList, so those must be set before calling them.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.List;

public class Farm {
	/**
	 * Stage codes: getCurState itself returns STATE_GROWN or STATE_FADE, and any other stage comes
	 * from a SeedActionProp's getState.
	 */
	public static final byte STATE_INIT = 0;
	public static final byte STATE_SEED = 1;
	public static final byte STATE_SEED_WAIT = 2;
	public static final byte STATE_PLANT = 3;
	public static final byte STATE_PLANT_WAIT = 4;
	public static final byte STATE_GROWN = 5;
	public static final byte STATE_FADE = 6;
	public static final byte STATE_DESTROY = 7;

	private long id;
	private long tileId;
	private int userId;
	private long gardenId;
	private short seedId;
	private short fruitId;
	/**
	 * Compared with Config.serverTime() divided by 1000 to get elapsed time.
	 */
	private int start;
	private byte state = 0;
	/**
	 * Bit flags read through StringUtil: bit 0 mouse, 2 bug, 3 sub skill, 4 main skill, 13 big
	 * ghost, 14 small ghost, 63 steal.
	 */
	private long bufState;
	/**
	 * Added to the elapsed time, so a positive value makes the plant count as further along.
	 */
	private int advance;
	private int period; // 成熟期（秒）
	private int actionMoney;
	private int actionExp;

	// runtime，尽量每次从上下文传入，不要依赖上次的设置
	private SeedProp seedProp;
	/**
	 * getCurState scans this list in order and takes the first entry whose threshold is still
	 * ahead, so the order decides which stage is reported.
	 */
	private List<SeedActionProp> seedActionPropList;
	private int outcome;
	private int left;
	private User user;
	private Item fruit;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTileId() {
		return tileId;
	}

	public void setTileId(long tileId) {
		this.tileId = tileId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getGardenId() {
		return gardenId;
	}

	public void setGardenId(long gardenId) {
		this.gardenId = gardenId;
	}

	public short getSeedId() {
		return seedId;
	}

	public void setSeedId(short seedId) {
		this.seedId = seedId;
	}

	public void setFruitId(short fruitId) {
		this.fruitId = fruitId;
	}

	public short getFruitId() {
		return fruitId;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public long getBufState() {
		return bufState;
	}

	public void setBufState(long bufState) {
		this.bufState = bufState;
	}

	public int getAdvance() {
		return advance;
	}

	public void setAdvance(int advance) {
		this.advance = advance;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getOutcome() {
		return outcome;
	}

	public void setOutcome(int outcome) {
		this.outcome = outcome;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getActionMoney() {
		return actionMoney;
	}

	public void setActionMoney(int actionMoney) {
		this.actionMoney = actionMoney;
	}

	public int getActionExp() {
		return actionExp;
	}

	public void setActionExp(int actionExp) {
		this.actionExp = actionExp;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public byte getCurState() {
		byte curState = STATE_GROWN;
		// 刻度
		int workTime = (int) (Config.serverTime() / 1000 - start)
				+ advance;

		// Beyond period plus the seed's fade period the plant has faded; between period and that
		// limit the result stays STATE_GROWN.
		if (period + seedProp.getFadePeriod() < workTime) {
			curState = STATE_FADE;
		} else if (period > workTime) {
			// 找到第一个尚未到达的阶段
			for (SeedActionProp sap : this.seedActionPropList) {
				// Multiplying instead of dividing keeps integer math exact: with period 1000 and
				// workTime 300, a stage at 25 fails (30000 < 25000 is false) and one at 50 matches
				// (30000 < 50000). If no entry matches, STATE_GROWN is returned.
				if (workTime * 100 < sap.getPercent() * period) {
					// 状态更新
					if (state != sap.getState()) {
						// 重新设置子技能和主技能flag
						setSubSkillFlag(sap.getSubSkill().getCount() == 0 ? false
								: true);
						// Each flag is set when the stage's skill count is nonzero and cleared
						// when it is zero; state is never written here, so this repeats on every
						// call while state differs from the stage found.
						setMainSkillFlag(sap.getMainSkill().getCount() == 0 ? false
								: true);
					}

					// curState takes the stage of the first unreached entry; the break keeps later
					// entries from overriding it.
					curState = sap.getState();
					break;
				}
			}
		}
		return curState;
	}

	/**
	 * 取得当前状态的行为配置
	 */
	public SeedActionProp getSeedActionProp(byte state) {

		// Returns the first entry with a matching stage, or null when none matches.
		for (SeedActionProp sap : this.seedActionPropList) {
			if (state == sap.getState()) {
				return sap;
			}
		}

		return null;
	}

	/**
	 * 植物工作时间（耕种+生长）
	 */
	public int getWorkTime() {
		// Same elapsed-time formula that getCurState computes inline.
		return (int) (Config.serverTime() / 1000 - start) + advance;
	}

	// 子技能标记位 3
	public boolean getSubSkillFlag() {
		return StringUtil.isFlagOn(bufState, 3);
	}

	/**
	 * 设置是否需要子技能
	 * 
	 * @param needDo
	 */
	public void setSubSkillFlag(Boolean needDo) {

		boolean oldNeedDo = StringUtil.isFlagOn(bufState, 3);

		// XOR of the wanted and current values is true only when they differ, so the bit toggles
		// only then; needDo is a Boolean, so a null argument throws NullPointerException on
		// unboxing.
		if (needDo ^ oldNeedDo) {
			bufState = this.bufState ^ StringUtil.setFlagOn(0L, 3);
		}
	}

	// 主技能标记位 4
	public boolean getMainSkillFlag() {
		return StringUtil.isFlagOn(bufState, 4);
	}

	/**
	 * 设置是否需要主技能
	 * 
	 * @param needDo
	 */
	public void setMainSkillFlag(Boolean needDo) {

		boolean oldNeedDo = StringUtil.isFlagOn(bufState, 4);

		if (needDo ^ oldNeedDo) {
			bufState = this.bufState ^ StringUtil.setFlagOn(0L, 4);
		}
	}

	/**
	 * 偷取过
	 */
	public boolean isSteal() {
		return StringUtil.isFlagOn(bufState, 63);
	}

	/**
	 * 偷取后设置标记位
	 */
	public void setSteal() {
		if (StringUtil.isFlagOn(bufState, 63)) {
			bufState = StringUtil.setFlagOff(bufState, 63);
		}
	}

	/**
	 * 是否存在老鼠（相关技能）
	 */
	public boolean isMouse() {
		return StringUtil.isFlagOn(bufState, 0);
	}

	/**
	 * 是否存在小鬼（相关技能）
	 */
	public boolean hasSmallGhost() {
		return StringUtil.isFlagOn(bufState, 14);
	}

	/**
	 * 是否存在大鬼(驱鬼符等相关技能）
	 */
	public boolean hasBigGhost() {
		return StringUtil.isFlagOn(bufState, 13);
	}

	/**
	 * 是否需要浇水
	 */
	public boolean isWater() {
		// Watering need is read directly from the sub-skill bit 3.
		return getSubSkillFlag();
	}

	/**
	 * 是否需要除草
	 */
	public boolean isDig() {
		boolean isDig = false;
		
		// Uses the stored state, not getCurState; the result is false when the main-skill bit is
		// off, no stage matches or the stage's main skill has another id.
		if (getMainSkillFlag()) {
			SeedActionProp sap = getSeedActionProp(getState());
			// 2013: 除草技能
			if (sap != null
					&& sap.getMainSkill().getSkillId() == 2013) {
				isDig = true;
			}
		}

		return isDig;
	}

	/**
	 * 是否需要施肥
	 */
	public boolean isFertilize() {
		boolean isFerti = false;

		// Same test as isDig, but for skill id 2014.
		if (getMainSkillFlag()) {
			SeedActionProp sap = getSeedActionProp(getState());
			// 2014: 施肥技能
			if (sap != null
					&& sap.getMainSkill().getSkillId() == 2014) {
				isFerti = true;
			}
		}

		return isFerti;
	}

	/**
	 * 是否有害虫状态
	 */
	public boolean isBug() {
		return StringUtil.isFlagOn(bufState, 2);
	}

	public SeedProp getSeedProp() {
		return seedProp;
	}

	public void setSeedProp(SeedProp seedProp) {
		this.seedProp = seedProp;
	}

	public List<SeedActionProp> getSeedActionPropList() {
		return seedActionPropList;
	}

	public void setSeedActionPropList(List<SeedActionProp> seedActionPropList) {
		this.seedActionPropList = seedActionPropList;
	}

	public Item getFruit() {
		return fruit;
	}

	public void setFruit(Item fruit) {
		this.fruit = fruit;
	}

}
