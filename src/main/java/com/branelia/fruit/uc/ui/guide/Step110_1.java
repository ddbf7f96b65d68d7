/*
 * Quest step that shows a success message with a success face and waits for a tap anywhere on that
 * message. It plays its own tip sound and hides the quest tip.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step110_1 extends BaseQuest {

	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_tips2);
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		// Popups are closed before alertMsg is added, so the success message is not stacked over
		// the previous confirm alert.
		ctr.closeAllPopup();
		TextView msg = (TextView) alertMsg.findViewById(R.id.msg);
		ImageView face = (ImageView) alertMsg.findViewById(R.id.face);
		face.setBackgroundResource(R.drawable.msg_face_succeed);
		// Rich text is used, so markup inside the step110_desc resource is rendered.
		ViewUtil.setRichText(msg, ctr.getResources().getString(R.string.step110_desc));
		addUI(alertMsg);
		addArrow(alertMsg, 7, 20, 0, getResString(R.string.step110_1_arrow));
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected View getListerView() {
		return alertMsg;
	}

}
