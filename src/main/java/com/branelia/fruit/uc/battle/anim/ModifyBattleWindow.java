/*
 * Declares the operations the battle animation code needs from the battle window. The void members
 * change the display at once: log text, troop counts, morale or HP, troop creation and clearing,
 * buffs and the skill column. The members that return BaseAnim each take an Android Animation and
 * build one animation step, such as an entrance, an attack, a hit, an escape, a skill icon or a
 * round banner.
 */
package com.branelia.fruit.uc.battle.anim;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.branelia.fruit.uc.model.BattleArrayInfoClient;
import com.branelia.fruit.uc.model.BattleLogHeroInfoClient;
import com.branelia.fruit.uc.protos.BattleEventArmInfo;
import com.branelia.fruit.uc.protos.BattleEventInfo;

import java.util.List;

/**
 * Most members take isLeft to choose which side's widgets they act on, so a caller passes the same
 * flag for every step of one side's action.
 */
public interface ModifyBattleWindow {

	public void modifyLog(String log);
	public void modifyTotalTroopAmount(boolean isLeft, int num);
	public void modifyTroopAmount(boolean isLeft, int num);
	public void modifyTroopGridAmount(boolean isLeft, BattleArrayInfoClient bai);
	public void modifyMoraleOrHp(boolean isLeft, int num, boolean isMorale);
	
	public void createTroop(List<BattleArrayInfoClient> arrayList, BattleLogHeroInfoClient hero, boolean isLeft, int num);
	public void clearTroop(BattleEventInfo event);
	public void clearAnimation();
	public void setMeAtk(boolean b);
	public void groupHurt(boolean isLeft, List<BattleEventArmInfo> affectArmList);
	
	public BaseAnim setSkillAppear(boolean isLeft, Animation amy, int skillId, Drawable d);
	public BaseAnim setSkillDisappear(boolean isLeft, Animation amy, int skillId);
	
	public BaseAnim showRound(Animation amy, int round);

	public BaseAnim enterBattleField(boolean isLeft, Animation amy, Drawable d);
	public BaseAnim stay(Animation amy);
	public BaseAnim shortRangeAtk(boolean isLeft, Animation amy);
	public BaseAnim longRangeAtk(boolean isLeft, Animation amy, int layer);
	public BaseAnim getHit(boolean isLeft, Animation amy, boolean isCritical, int num);
	public BaseAnim getBeaten(boolean isLeft, Animation amy, int num);
	public BaseAnim getEscape(boolean isLeft, int type, Animation amy, int layer);
	
	public BaseAnim skillLarge(boolean isLeft, Animation amy, Drawable d, boolean isBuf, String name, int skillId);
	
	public BaseAnim getShake(boolean isLeft, Animation amy, boolean b);
	public BaseAnim getDelay(Animation amy);
	
	public BaseAnim getTopEff(boolean isLeft, Animation amy, String str, int x);
	public BaseAnim reachAtkPos(boolean isLeft, Animation amy, Drawable d, int x);
	public BaseAnim getHelp(boolean isLeft, Animation amy, Drawable d, int x);

	public void handleBuf(boolean isLeft, int bufId, Drawable d);
	public void clearSkillColumn();
	
	public void setSelTroop(boolean isLeft, int layer, boolean b);
}
