/*
 * Final step of this beginner guide. It closes popups, fills the shared alertMsg view with a
 * success face and rich description text, and shows it with an arrow. The same view is returned as
 * the one to listen on.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

/*
 * 完成新手引导
 */
public class Quest14012_8 extends BaseQuest {

	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_tips2);
	}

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
		// Windows opened by earlier steps are closed first so they do not remain behind the
		// completion message.
		ctr.closeAllPopup();
		TextView text = (TextView) alertMsg.findViewById(R.id.msg);
		ImageView iv = (ImageView) alertMsg.findViewById(R.id.face);
		iv.setBackgroundResource(R.drawable.msg_face_succeed);
		ViewUtil.setRichText(text, ctr.getResources().getString(R.string.DESC14012_8));
		addUI(alertMsg);
		addArrow(alertMsg, 7, 0, 0,
				getResString(R.string.quest14012_8_arrow_msg));
	}
}
