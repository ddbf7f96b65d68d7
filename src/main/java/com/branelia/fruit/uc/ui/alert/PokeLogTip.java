/*
 * Shows one interaction log entry. show fills the icon, sender details, detail text and message
 * from a LogInfoClient, then picks which buttons appear from the log type, the sender's friend
 * status and the account level. The log is kept in a field so that onClick can act on its sender
 * after closing the popup: it can add the sender as a friend, open the poke list, or open the
 * sender's info.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.AddFriend;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class PokeLogTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_poke_log;

	private View content;
	private LogInfoClient log;
	private ImageView icon;
	private ImageView userIcon;
	private TextView targetInfo;
	private TextView desc;
	private TextView msg;
	private TextView huifu;
	private Button poke;
	private Button add;
	private TextView itemName;
	private Button info;

	public PokeLogTip() {
		content = controller.inflate(layout);
		icon = (ImageView) content.findViewById(R.id.icon);
		userIcon = (ImageView) content.findViewById(R.id.targetIcon);
		targetInfo = (TextView) content.findViewById(R.id.targetInfo);
		desc = (TextView) content.findViewById(R.id.desc);
		msg = (TextView) content.findViewById(R.id.msg);
		huifu = (TextView) content.findViewById(R.id.huifu);
		poke = (Button) content.findViewById(R.id.poke);
		poke.setOnClickListener(this);
		add = (Button) content.findViewById(R.id.add);
		add.setOnClickListener(this);
		itemName = (TextView) content.findViewById(R.id.itemName);
		info = (Button) content.findViewById(R.id.info);
		info.setOnClickListener(this);
	}

	public void show(LogInfoClient log) {
		this.log = log;

		ViewUtil.setVisible(icon);
		// An item image takes priority over a skill image, and with neither the icon is hidden.
		// Both image cases scale the icon to the same 100 by 110 size.
		if (log.getItem() != null) {
			new ViewImgCallBack(log.getItem().getImage(), icon);
			ViewUtil.adjustLayout(icon, (int) (100 * Config.SCALE_FROM_HIGH),
					(int) (110 * Config.SCALE_FROM_HIGH));
		} else if (log.getSkill() != null) {
			new ViewImgCallBack(log.getSkill().getImageBig(), icon);
			ViewUtil.adjustLayout(icon, (int) (100 * Config.SCALE_FROM_HIGH),
					(int) (110 * Config.SCALE_FROM_HIGH));
		} else {
			ViewUtil.setGone(icon);
		}
		// itemName shows only a skill's name, so an item-only log leaves it empty.
		if (log.getSkill() != null) {
			itemName.setText(log.getSkill().getName());
		} else {
			itemName.setText("");
		}
		ViewUtil.setRichText(
				targetInfo,
				StringUtil.nickNameColor(this.log.getFromUser()) + "<br>"
						+ LocationUtil.descLongDistance(this.log.getFromUser().getLastTileId(), Account.user.getLastTileId()));
		LocationUtil.descLongDistance(this.log.getFromUser().getLastTileId(),
				Account.user.getLastTileId());
		new UserIconCallBack(log.getFromUser(), userIcon);
		ViewUtil.setRichText(desc, log.toDetail());
		int type = log.getLogInfo().getType();
		ViewUtil.setVisible(info);
		// Type 8 shows add unless the sender is already a friend. Type 14 hides poke and add, and
		// type 10 also hides info. Any other type shows only poke.
		if (type == 8) {
			if (Account.isFriend(log.getFromUser())) {
				ViewUtil.setGone(add);
			} else {
				ViewUtil.setVisible(add);
			}
			ViewUtil.setGone(poke);
		} else if (type == 14) {
			ViewUtil.setGone(poke);
			ViewUtil.setGone(add);
		} else if (type == 10) {
			ViewUtil.setGone(poke);
			ViewUtil.setGone(add);
			ViewUtil.setGone(info);
		} else {
			ViewUtil.setVisible(poke);
			ViewUtil.setGone(add);
		}
		// This runs after the type checks, so an account below level 1 never sees poke, whatever
		// the type.
		if(Account.user.getLevel() < 1) {
			ViewUtil.setGone(poke);
		}
		// By precedence this reads "type is not 4, 5 or 8, or there is no skill". The reply hint
		// therefore shows only for types 4, 5 and 8 that carry a skill, which keeps the getSkill()
		// call in the else branch non-null.
		if (type != 4
				&& type != 5
				&& type != 8
				|| !(log.getSkill() != null)) {
			ViewUtil.setGone(huifu);
		} else {
			ViewUtil.setVisible(huifu);
			ViewUtil.setText(huifu, "你也可以用["+log.getSkill().getName()+"]回动TA哦");
		}
		// A null or empty context gets placeholder text. That branch sets no visibility, so msg
		// keeps whatever visibility it already had.
		if(log.getLogInfo().getContext() != null && !"".equals(log.getLogInfo().getContext())){
			msg.setText(log.getLogInfo().getContext());
			ViewUtil.setVisible(msg);
		}else{
			msg.setText("一切尽在不言中……");
		}
		show(content);
	}

	@Override
	public void onClick(View v) {
		// The popup closes before any action, so every button also dismisses it.
		dismiss();
		if (v == add) {
			new AddFriend(log.getFromUser()).start();
		} else if (v == poke) {
			Config.getController().openPokeListWindow(log.getFromUser(), 0);
		} else if (v == info) {
			Config.getController().showUserInfoMain(log.getFromUser());
		}
	}
}
