package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Tells that a battle has ended, worded for the attacker (sally: the defenders came out), the
 * defender (attack) or anyone else. A tap closes it.
 */
public class WarEndInfromTip extends Alert {

	public enum EndType {
		sally, attack, ohter
	}

	private View content;

	public WarEndInfromTip() {
		dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack() {
			public void onCall() {
				dismiss();
			}
		});
		content = controller.inflate(R.layout.alert_msg);
	}

	public void show(EndType type, long id) {
		String msg;
		if (type == EndType.sally)
			msg = "守军已出城应战，本次战斗已经结束";
		else if (type == EndType.attack)
			msg = "敌军已发起进攻，本次战斗已经结束";
		else
			msg = "本次战斗已经结束";
		ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_normal);
		ViewUtil.setRichText(content.findViewById(R.id.msg), msg);
		ViewUtil.setGone(content, R.id.msgExtend);
		show(content);
	}
}
