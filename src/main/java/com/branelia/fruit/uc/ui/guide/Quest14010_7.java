/*
 * Shows a fixed success message in the shared alert view, with a success face icon and an arrow
 * pointing at the alert. The alert view is the view this step listens on. When the step ends, it
 * reopens the options search window that an earlier step stored in BaseStep.curtPopupUI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.OptionsSearchWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14010_7 extends BaseQuest {

	@Override
	protected void onDestory() {
		// The cast depends on Quest14011_5 having put this window under the key
		// "optionsSearchWindow".
		OptionsSearchWindow optionsSearchWindow = (OptionsSearchWindow)BaseStep.curtPopupUI.get("optionsSearchWindow");
		optionsSearchWindow.open();
	}

	@Override
	protected View getListerView() {
		return alertMsg;
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		TextView msg = (TextView) alertMsg.findViewById(R.id.msg);
		ImageView icon = (ImageView) alertMsg.findViewById(R.id.face);
		icon.setBackgroundResource(R.drawable.msg_face_succeed);

		ViewUtil.setRichText(msg, "添加好友成功");
		addUI(alertMsg);
		addArrow(alertMsg, 7, 0, 0, getResString(R.string.Quest14010_7));
	}
}
