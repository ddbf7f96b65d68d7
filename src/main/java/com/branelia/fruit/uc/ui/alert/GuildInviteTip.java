/*
 * Shows a pending guild invitation with how long ago it was sent, letting the player open a chat
 * with the invited user or withdraw the invite. show stores the model and guild, then init and
 * setValue build and fill the view. The cancel button starts GuildInviteRemoveInvoker, which sends
 * the removal, confirms it in an alert and passes the model to the callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.GuildInvitedUserData;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildInviteTip extends Alert implements View.OnClickListener {
	private GuildInvitedUserData model;
	private BriefGuildInfoClient briefGuildInfoClient;
	private UpdateUICallBack callBack;
	private View content;
	private TextView mainDesc;
	private Button contactBt;
	private Button cancelBt;

	private static final int layout = R.layout.alert_guild_invite_tip;

	public GuildInviteTip(UpdateUICallBack callBack) {
		this.callBack = callBack;
	}

	public void show(GuildInvitedUserData model,
			BriefGuildInfoClient briefGuildInfoClient) {
		this.model = model;
		this.briefGuildInfoClient = briefGuildInfoClient;
		SoundMgr.play(R.raw.sfx_tips);
		init();
		setValue();
		show(content);
	}

	private void setValue() {
		// Elapsed seconds are the current server seconds minus the stored invite time; with now at
		// 1,000 and a stored 400, DateUtil.formatTime receives 600.
		int time = (int) (Config.serverTime() / 1000)
				- model.getGuildInviteInfoClient().getTime();
		String timeStr = DateUtil.formatTime(time);

		ViewUtil.setRichText(
				mainDesc,
				timeStr + "前,你邀请"
						+ StringUtil.color(model.getUser().getNickName(), "blue")
						+ "加入"
						+ StringUtil.color(briefGuildInfoClient.getName(), "#DC540A")
						+ "家族,TA还没有回应你,请耐心等候.");
	}

	private void init() {
		content = controller.inflate(layout);

		mainDesc = (TextView) content.findViewById(R.id.mainDesc);
		contactBt = (Button) content.findViewById(R.id.contactBt);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);

		contactBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses first; contact only opens the chat, while cancel starts the
		// removal request.
		dismiss();
		if (v == contactBt) {
			controller.openChatWindow(model.getUser());
		} else if (v == cancelBt) {
			new GuildInviteRemoveInvoker(model).start();
		}
	}

	class GuildInviteRemoveInvoker extends BaseInvoker {
		private GuildInvitedUserData model;

		public GuildInviteRemoveInvoker(GuildInvitedUserData model) {
			this.model = model;
		}

		@Override
		protected String loadingMsg() {
			return "取消邀请...";
		}

		@Override
		protected String failMsg() {
			return "取消邀请失败";
		}

		@Override
		protected void fire() throws GameException {
			// The guild id comes from the outer alert's briefGuildInfoClient, so show must have
			// been given a non-null guild; the user id comes from the model handed to this
			// invoker.
			GameBiz.getInstance().guildInviteRemove(
					briefGuildInfoClient.getId(), model.getUser().getId());
		}

		@Override
		protected void onOK() {
			GuildInviteTip.this.controller.alert("取消邀请成功!<br><br>你已取消邀请"
					+ StringUtil.color(model.getUser().getNickName(), "blue")
					+ "加入"
					+ StringUtil.color(briefGuildInfoClient.getName(), "#DC540A")
					+ "家族", true);
			// Hands back the same model that was cancelled, so the caller learns which invite was
			// withdrawn.
			if (callBack != null)
				callBack.onCall(this.model);
		}
	}
}
