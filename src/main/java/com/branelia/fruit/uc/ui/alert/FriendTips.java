/*
 * Alert reporting how many contact-book friends were found, read from a private SharedPreferences
 * count. show() displays the content, then reads the count, picks which controls appear and wipes
 * the stored count, so each result is reported once.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FriendTips extends Alert implements View.OnClickListener, View.OnTouchListener {

	private View content;

	private static final int layout = R.layout.alert_friendtip;

	private Button btnfriend;

	private SharedPreferences share;

	public FriendTips() {
		super();
		content = controller.inflate(layout);
	}

	public void show() {
		show(content);
		share = Config.getController().getUIContext()
				.getSharedPreferences("com.branelia.fruit.uc.ContactFriendList",
						Context.MODE_PRIVATE);
		int number = share.getInt("CONTACTFRIENDLIST", 0);
		btnfriend = bindButton(content, R.id.gofriends, this);
		// With a non-zero count, the friend-list and close buttons are shown and the content does
		// not intercept touches. With zero, both are hidden and a touch anywhere on the content
		// dismisses, since no button is left to close it.
		if (number != 0) {
			ViewUtil.setVisible(btnfriend);
			ViewUtil.setVisible(close);
			ViewUtil.setRichText(content.findViewById(R.id.text), "为您找到了 "
					+ number + "位通讯录好友 <br/>已加入你的好友列表中");
			content.setOnTouchListener(null);
		} else {
			ViewUtil.setGone(btnfriend);
			ViewUtil.setGone(close);
			ViewUtil.setRichText(content.findViewById(R.id.text), "没有为您找到通讯录中的好友");
			content.setOnTouchListener(this);
		}
		// The whole file is cleared, so a later show() with no new count written falls into the
		// zero branch.
		share.edit().clear().commit();
	}

	public void onClick(View v) {
		if (v == btnfriend) {
			dismiss();
			controller.showFriendList();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch after dismissing.
		dismiss();
		return true;
	}
}
