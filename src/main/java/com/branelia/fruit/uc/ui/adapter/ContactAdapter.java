package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * The phone's contacts with a mobile number; a checked one (state 99) shows its check mark.
 */
public class ContactAdapter extends ObjectAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.contact_item;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		User u = (User) o;
		ViewUtil.setText(v, R.id.name, u.getNickName());
		ViewUtil.setText(v, R.id.phone, u.getCellPhone());
		if (u.getState() == 99)
			ViewUtil.setVisible(v, R.id.checked);
		else
			ViewUtil.setGone(v, R.id.checked);
	}
}
