/*
 * Confirms a sent guild invitation: names the invited user, shows the deducted cost when there is
 * one, and offers a chat button; touching the dialog closes it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildInviteSucessTip extends Alert implements View.OnClickListener {
	private User user;
	private View content;
	private TextView msg;
	private TextView cost;
	private Button chatBt;

	private static final int layout = R.layout.alert_guild_invite_sucess;

	public GuildInviteSucessTip(User user) {
		this.user = user;
		// Replaces the inherited dialog in the constructor, before show, so a finger lifted
		// anywhere on the dialog closes it; the content is built here too, leaving show only to
		// fill in the text.
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);

		msg = (TextView) content.findViewById(R.id.msg);
		cost = (TextView) content.findViewById(R.id.cost);
		chatBt = (Button) content.findViewById(R.id.chatBt);

		chatBt.setOnClickListener(this);

	}

	class TouchCloseDialog extends Dialog {
		protected TouchCloseDialog(Context context) {
			super(context, R.style.dialog);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Dismisses on release only, and still passes every event to the base Dialog.
			if (event.getAction() == MotionEvent.ACTION_UP)
				GuildInviteSucessTip.this.dismiss();
			return super.onTouchEvent(event);
		}
	}

	public void show() {
		setValue();
		show(content);
	}

	private void setValue() {
		ViewUtil.setRichText(msg, "你已向 "
				+ StringUtil.color(user.getNickName(), "#337ACD") + " 发送了邀请");

		// Reads the same dictionary value as the confirm prompt in GuildInviteResultTip, so the
		// amount shown as deducted matches the one that was asked; a zero or negative value hides
		// the line.
		int rmb = CacheMgr.dictCache.getDictInt(1409, 7);
		if (rmb > 0) {
			ViewUtil.setVisible(cost);
			ViewUtil.setRichText(cost, "#rmb#" + rmb + "元宝 已扣除");
		} else
			ViewUtil.setGone(cost);
	}

	@Override
	public void onClick(View v) {
		if (v == chatBt) {
			dismiss();
			controller.openChatWindow(user);
		}
	}
}
