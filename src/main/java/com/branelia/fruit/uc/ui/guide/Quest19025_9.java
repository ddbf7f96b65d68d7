/*
 * Shows `alertMsg` with the success face and a rich-text result message that starts with the big
 * image of the skill Quest19025_7 stored. The arrow points at the message, which is also the
 * listened view. `setTip` hides the tip, and `playSound` plays `sfx_tips2`.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19025_9 extends BaseQuest {

	private Skill skill;

	@Override
	protected View getListerView() {
		return alertMsg;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {

		// The skill must have been stored by the earlier step, since its image begins the message.
		skill = (Skill) BaseStep.curtPopupUI.get("skill");

		TextView text = (TextView) alertMsg.findViewById(R.id.msg);
		ImageView imgFace = (ImageView) alertMsg.findViewById(R.id.face);
		imgFace.setBackgroundResource(R.drawable.msg_face_succeed);

		// Only the image comes from the skill. The target name, the count of 1, the money change
		// of -1000 and the item gained are fixed text, with `StringUtil.color` marking some
		// fragments in red.
		ViewUtil.setRichText(
				text,
				"#!" + skill.getImageBig() + "#" + "你光明正大的跑到    "
						+ StringUtil.color("黑胡子", "red")
						+ "仓库，掏出"
						+ StringUtil.color("1", "red") + "个"
						+ StringUtil.color("雷兽的蛋", "red")
						+ ",哈哈大笑:这些"
						+ StringUtil.color("雷兽的蛋", "red")
						+ "我就笑纳了！TA此时用幽怨的眼神看着你，却不能自己！" + "<br>" + "#" + "money"
						+ "#" + "-1000" + "<br>" + "获得物品：" + "<br>" + "#"
						+ "seed_leishoudan" + "#" + "雷兽的蛋" + "x" + "1");

		addUI(alertMsg);
		addArrow(alertMsg, 7, 0, 0, getResString(R.string.quest19025_9_arrow_msg));
	}

	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_tips2);
	}
}
