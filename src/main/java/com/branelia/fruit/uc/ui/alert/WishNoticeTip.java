/*
 * Pops a notice that a friend or a nearby user made a wish. It shows the wisher's icon, name, sex
 * icon and distance, the wished prop, the remaining time and the message. Its button dismisses the
 * notice and opens the wish detail window.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class WishNoticeTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_wish_notice;
	private WishInfo wi;
	/**
	 * Field initializers run before the constructor body, so content and go2MeetList already exist
	 * when the listener is attached.
	 */
	private View content = controller.inflate(layout);
	private Button go2MeetList=(Button)content.findViewById(R.id.go2MeetList);
	
	public WishNoticeTip(){
		go2MeetList.setOnClickListener(this);
	}
	
	public void show(WishInfo wi) {
		this.wi=wi;
		User user=wi.getWisher();
		// Account.isFriend picks between the friend title and the nearby title.
		if (Account.isFriend(user))
			ViewUtil.setText(content, R.id.tipTitle, "你的好友许了个愿望");
		else
			ViewUtil.setText(content, R.id.tipTitle, "附近有人许了个愿望");

		new UserIconCallBack(user, content
				.findViewById(R.id.userIcon));
		new ViewImgCallBack(wi.getWishProp().getPic(), content.findViewById(R.id.wishIcon));
		ViewUtil.setText(content.findViewById(R.id.userName), user
				.getNickName());
		if (user.getSex() == 2) {
			ViewUtil.setImage(content, R.id.sexIcon, R.drawable.sex_boy);
		} else {
			ViewUtil.setImage(content, R.id.sexIcon, R.drawable.sex_girl);
		}
		// The distance text is derived from the wisher's last tile id and the current account
		// user's last tile id.
		ViewUtil.setText(content, R.id.distance, LocationUtil
				.descLongDistance(user.getLastTileId(),
						Account.user.getLastTileId()));
		ViewUtil.setText(content, R.id.wishName, wi.getWishProp().getName());
		// The remaining time from surplusTime is formatted by DateUtil.formatHour.
		ViewUtil.setText(content, R.id.wishTime,DateUtil.formatHour(wi.surplusTime()));
		ViewUtil.setText(content, R.id.wishMsg, wi.getMessage());
		show(content);
	}

	@Override
	public void onClick(View v) {
		if (v == go2MeetList) {
			dismiss();
			Config.getController().openWishDetailWinodw(wi);
		}
	}
}
