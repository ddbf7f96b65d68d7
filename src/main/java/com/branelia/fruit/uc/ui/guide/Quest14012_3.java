/*
 * Shows a "new discovery" alert with a success face. It adds a plot image and a dark brown label
 * to the alert's line container, and points an arrow at the alert, which is the view listened on.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14012_3 extends BaseQuest{
	private TextView msg;
	private LinearLayout line_container;
	@Override
	protected void onDestory() {
		 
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
		msg = (TextView) alertMsg.findViewById(R.id.msg);
		line_container = (LinearLayout) alertMsg.findViewById(R.id.line_container);
		// The image and the label are built in code from ctr's UI context and appended in order,
		// image first.
		ImageView img = new ImageView(ctr.getUIContext());
		img.setBackgroundDrawable(ctr.getDrawable("caidi"));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		TextView tv = new TextView(ctr.getUIContext());
		tv.setTextColor(ctr.getUIContext().getResources().getColor(R.color.darkbrown));
		tv.setTextSize(15f);
		tv.setText("菜地");
		
		line_container.addView(img, params);
		line_container.addView(tv, params);
		
		// After the image is added, its layout size is set to 90x78 scaled by
		// Config.SCALE_FROM_HIGH and truncated. For example, a scale of 0.75 gives 67x58 (67.5 and
		// 58.5 cut down).
		ViewGroup.LayoutParams layoutParams=img.getLayoutParams();
		layoutParams.width=(int)(90*Config.SCALE_FROM_HIGH);
		layoutParams.height=(int)(78*Config.SCALE_FROM_HIGH);
		img.setLayoutParams(layoutParams);
		
		ViewUtil.setImage(alertMsg, R.id.face,
				R.drawable.msg_face_succeed);
		
		ViewUtil.setRichText(msg, "新发现");
		addUI(alertMsg);
		addArrow(alertMsg, 7, 0, 0, getResString(R.string.quest14012_3_arrow_msg));
	}
}
