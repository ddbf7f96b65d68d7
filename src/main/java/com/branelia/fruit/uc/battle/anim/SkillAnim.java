/*
 * Shows a skill icon in a view, makes the view visible, tags it with the skill id and sets the
 * icon as its background. One constructor fixes the view. The other takes a skill column, and
 * prepare picks the child slot from it.
 */
package com.branelia.fruit.uc.battle.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.branelia.fruit.uc.ui.window.BattleWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SkillAnim extends BaseAnim {

	private ViewGroup vg = null;
	private Drawable d;
	private int skillId;
	private boolean isLeft;
	
	public SkillAnim(View view, Animation animation, Drawable d, int skill) {
		super(view, animation, false);
		this.d = d;
		skillId = skill;
	}
	
	/**
	 * 
	 * @param vg 窗口
	 * @param animation 
	 * @param d 技能图标
	 * @param skill 技能id
	 * @param isLeft 己方释放是，技能图标显示在左边，对方反之
	 */
	public SkillAnim(ViewGroup vg, Animation animation, Drawable d, int skill, boolean isLeft) {
		super(null, animation, false);
		this.vg = vg;
		this.d = d;
		skillId = skill;
		this.isLeft = isLeft;
	}

	@Override
	protected void prepare() {
		// First reuses a child already tagged with this skillId. Untagged children are skipped by
		// the null check.
		if (vg != null) {
			int i = 0;
			for (; i < vg.getChildCount(); ++i) {
				if (vg.getChildAt(i).getTag() != null
						&& skillId == (Integer) vg.getChildAt(i).getTag()) {
					setView(vg.getChildAt(i));
					break;
				}
			}
			// The loop ran to the end without a match, so the next slot is taken from
			// BattleWindow's static per-side index, which wraps to 0. With 3 children and
			// leftSkillIdx 2, child 2 is used and the index goes 3 → 0.
			if (i == vg.getChildCount()) {
					if (isLeft) {
						setView(vg.getChildAt(BattleWindow.leftSkillIdx++));
						if (BattleWindow.leftSkillIdx >= vg.getChildCount()) {
							BattleWindow.leftSkillIdx = 0;
						}
					} else {
						setView(vg.getChildAt(BattleWindow.rightSkillIdx++));
						if (BattleWindow.rightSkillIdx >= vg.getChildCount()) {
							BattleWindow.rightSkillIdx = 0;
						}
					}
			}
		}

		if(ViewUtil.isHidden(view)){
			ViewUtil.setVisible(view);
		}
		// A skillId of -1 leaves the tag unchanged, so that slot is not found by id later.
		if(-1 != skillId){
			view.setTag(skillId);
		}
		
		view.setBackgroundDrawable(d);
	}
}
