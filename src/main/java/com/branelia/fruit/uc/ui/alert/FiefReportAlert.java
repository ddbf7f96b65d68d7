/*
 * A confirm dialog reporting fief battles. show() builds the message from the two counts, each
 * line added only when its count is not zero, and the OK button opens the current battle window.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Reports, on entering the fief map, the player's fiefs under attack and those lost since the last
 * visit; "查看" opens the current battles.
 */
public class FiefReportAlert extends Alert implements View.OnClickListener {
	private View content;

	public FiefReportAlert() {
		content = controller.inflate(R.layout.alert_confirm);
		ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_normal);
		ViewUtil.setGone(content, R.id.msgTip);
		bindButton(content, R.id.okBt, this).setText("查看");
		bindButton(content, R.id.canceBt, this);
	}

	public void show(int battleCount, int lostFiefCount) {
		// With both counts 0 only the heading shows. Counts 2 and 1 give the heading, then a red 2
		// with the attack line, then a red 1 with the lost line.
		StringBuilder msg = new StringBuilder("领地战报");
		if (battleCount != 0)
			msg.append("<br>").append(StringUtil.color(String.valueOf(battleCount), "red")).append("块领地正在遭受攻击");
		if (lostFiefCount != 0)
			msg.append("<br>").append(StringUtil.color(String.valueOf(lostFiefCount), "red")).append("块领地已经失去");
		ViewUtil.setRichText(content.findViewById(R.id.msg), msg.toString());
		show(content);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.okBt)
			controller.openCurrentBattleWindow();
	}
}
