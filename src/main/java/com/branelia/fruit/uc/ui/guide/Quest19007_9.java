/*
 * Puts a fixed comment-success text into the shared alertMsg, shows it and points an arrow at it;
 * the alert is also the listened view.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19007_9 extends BaseQuest {

	@Override
	protected void setUI() {
		TextView textView = (TextView) alertMsg.findViewById(R.id.msg);
		ViewUtil.setRichText(textView, "评论成功!");
		// alertMsg is shown here by addUI, after its text is set.
		addUI(alertMsg);
		addArrow(alertMsg, 7, 0, 0, getResString(R.string.Quest19007_9_arrow));
	}

	@Override
	protected View getListerView() {
		return alertMsg;
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void onDestory() {
	}

}
