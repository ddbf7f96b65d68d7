/*
 * Shows the planting message that Quest14003_7 stored under "msg" in the shared alert view, with a
 * success face. The same alert view is also the view that getListerView returns.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14003_8 extends BaseQuest {

	@Override
	protected View getListerView() {
		return alertMsg;
	}

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		TextView text = (TextView) alertMsg.findViewById(R.id.msg);
		ImageView face = (ImageView) alertMsg.findViewById(R.id.face);
		face.setBackgroundResource(R.drawable.msg_face_succeed);
		ViewUtil.setRichText(text, (String)curtPopupUI.get("msg"));
		addUI(alertMsg);
		addArrow(alertMsg, 7, 0, 0,
				getResString(R.string.quest14003_8_arrow_msg));
	}
}
