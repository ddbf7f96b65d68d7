/*
 * Fills the shared alertMsg with a fixed help-success message, a reward line and a success face.
 * It shows the alert with an arrow at offsets 0 and 60 and listens on it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19010_12 extends BaseQuest {

	@Override
	protected void setUI() {
		ViewUtil.setRichText(alertMsg, R.id.msg, "帮忙成功");
		ViewUtil.setRichText(alertMsg, R.id.msgExtend,
				"获得物品:<br>#mutoubaoxiang.png#神秘箱子x1");

		// The face is set before addUI, so the alert appears already complete.
		ViewUtil.setImage(alertMsg, R.id.face, Integer.valueOf(R.drawable.msg_face_succeed));
		addUI(alertMsg);
		addArrow(alertMsg, 3, 0, 60,
				getResString(R.string.Q19010_12));
	}

	@Override
	protected View getListerView() {
		return alertMsg;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void playSound() {
		// No super call, so this override plays only sfx_tips2.
		SoundMgr.play(R.raw.sfx_tips2);
	}
}
