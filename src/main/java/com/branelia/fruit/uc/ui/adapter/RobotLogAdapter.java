/*
 * Lists RobotLogInfoClient entries, each row showing the entry's time and its rich-text
 * description.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.RobotLogInfoClient;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Date;

/**
 * The robot's log: when, and what it did.
 */
public class RobotLogAdapter extends ObjectAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.robot_log_item;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		RobotLogInfoClient log = (RobotLogInfoClient) o;
		// getTime() is treated as seconds, and times 1000L gives the milliseconds Date takes. The
		// long literal makes the product long even if getTime() returns int.
		ViewUtil.setText(v, R.id.time, DateUtil.getDateDesc(new Date(log.getTime() * 1000L)));
		ViewUtil.setRichText(v, R.id.logDesc, log.toDesc());
	}
}
