/*
 * A BaseAnim that also holds a text, a sound name and a ModifyBattleWindow; its constructor only
 * passes the view, animation and needGone flag to BaseAnim.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.View;
import android.view.animation.Animation;

public class AnimWithLog extends BaseAnim {
	
	// 动画内容
	protected String animLog;
	// 播放的音效
	protected String soundName;
	// 动画执行期间修改战报
	private ModifyBattleWindow modifyBattleWindow;
	
	public AnimWithLog(View view, Animation animation, boolean needGone) {
		super(view, animation, needGone);
	}
}
