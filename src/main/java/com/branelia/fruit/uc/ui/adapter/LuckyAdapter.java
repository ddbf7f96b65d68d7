/*
 * Renders each lucky-list row from one MachinePlayStatInfoClient, reusing ObjectAdapter's row
 * recycling: the winner's icon and a rich-text description of the win.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.MachinePlayStatInfoClient;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * The fruit machine's lucky list: who won what.
 */
public class LuckyAdapter extends ObjectAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.lucky_item;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		MachinePlayStatInfoClient info = (MachinePlayStatInfoClient) o;
		// The callback object is not kept here; the winner and the row's icon view are handed to
		// its constructor.
		new UserIconCallBack(info.getUser(), v.findViewById(R.id.userIcon));
		ViewUtil.setRichText(v, R.id.desc, info.getLuckyDesc());
	}
}
