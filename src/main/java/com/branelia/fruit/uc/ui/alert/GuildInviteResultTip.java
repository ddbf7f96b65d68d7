/*
 * Shows a searched user's icon, sex, level, name and optional guild, and asks for confirmation
 * before sending that user a guild invitation. show stores the arguments, init inflates the layout
 * and wires both buttons to onClick, and setValue writes the values into the views. Confirming
 * starts InviteInvoker, whose stored response feeds onOK: it refreshes the UI, opens
 * GuildInviteSucessTip, and passes a GuildInvitedUserData stamped with the send time to the
 * callback. A failure is shown as an alert that joins the fail message with the server's error
 * text.
 */
package com.branelia.fruit.uc.ui.alert;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.GuildInviteAskResp;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.GuildInviteInfoClient;
import com.branelia.fruit.uc.model.GuildInvitedUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildInviteResultTip extends Alert implements View.OnClickListener {
	private User user;
	private int maxCnt;
	private UpdateUICallBack callBack;
	private View content;
	private Button inviteBt;
	private Button cancelBt;

	private ImageView userIcon;
	private ImageView userSex;
	private TextView userName;
	private TextView userLevel;
	private BriefGuildInfoClient briefGuildInfoClient;
	private TextView guildName;

	private static final int layout = R.layout.alert_guild_invite_user_result;

	public GuildInviteResultTip(UpdateUICallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Stores the arguments before init and setValue run, because setValue reads user and
	 * briefGuildInfoClient and needs the views that init creates; maxCnt is used only to fill the
	 * limit message in onFail.
	 */
	public void show(User user, BriefGuildInfoClient briefGuildInfoClient,
			int maxCnt) {
		this.user = user;
		this.briefGuildInfoClient = briefGuildInfoClient;
		this.maxCnt = maxCnt;
		SoundMgr.play(R.raw.sfx_tips);
		init();
		setValue();
		show(content);
	}

	private void setValue() {
		new UserIconCallBack(user, userIcon);
		// Sex value 2 picks the boy icon; every other value, including 0 or an unknown code, falls
		// through to the girl icon.
		if (user.getSex() == 2)
			ViewUtil.setImage(userSex, R.drawable.sex_boy);
		else
			ViewUtil.setImage(userSex, R.drawable.sex_girl);

		// A user with no guild hides the whole guild row rather than showing an empty name.
		if (briefGuildInfoClient == null)
			ViewUtil.setGone(content.findViewById(R.id.guildLayout));
		else {
			ViewUtil.setVisible(content.findViewById(R.id.guildLayout));
			ViewUtil.setText(guildName, "家族:"+briefGuildInfoClient.getName());
		}

		ViewUtil.setRichText(userLevel, StringUtil.numImgStr(user.getLevel()));
		ViewUtil.setText(userName, user.getNickName());
	}

	private void init() {
		content = controller.inflate(layout);

		inviteBt = (Button) content.findViewById(R.id.inviteBt);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);

		userIcon = (ImageView) content.findViewById(R.id.userIcon);
		userSex = (ImageView) content.findViewById(R.id.sex);
		userName = (TextView) content.findViewById(R.id.name);
		userLevel = (TextView) content.findViewById(R.id.userLevel);
		guildName = (TextView) content.findViewById(R.id.guildName);

		inviteBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click closes this alert first, so cancel needs no branch of its own and invite
		// carries on in the confirm dialog.
		dismiss();
		if (v == inviteBt) {
			// invite cost from the guild house dictionary
			int cost = CacheMgr.dictCache.getDictInt(1409, 7);
			// A zero or negative cost leaves the second confirm line empty; a cost of 50 reads as
			// the rmb icon, then 50, then the currency word.
			controller.confirm("确定邀请"
					+ StringUtil.nickNameColor(user) + "加入你的家族吗？", cost>0?("需要花费#rmb#" + cost
					+ "元宝"):"", new CallBack() {
				public void onCall() {
					new InviteInvoker("").start();
				}
			}, null);
		}
	}

	private class InviteInvoker extends BaseInvoker {
		private String msgStr;
		private GuildInviteAskResp resp;

		public InviteInvoker(String msgStr) {
			this.msgStr = msgStr;
		}

		@Override
		protected String failMsg() {
			return "邀请失败";
		}

		@Override
		protected void onOK() {
			// Runs after fire has stored resp, then records the invite locally: the time is server
			// milliseconds cut down to whole seconds (5,000 ms gives 5), which GuildInviteTip
			// later subtracts from the current time to show how long the invite has waited.
			GuildInviteResultTip.this.controller.updateUI(resp.getRi(), true);
			new GuildInviteSucessTip(user).show();
			GuildInvitedUserData model = new GuildInvitedUserData();
			model.setUser(user);
			GuildInviteInfoClient gui = new GuildInviteInfoClient();
			gui.setTime((int) (Config.serverTime() / 1000));
			gui.setUserid(user.getId());
			model.setGuildInviteInfoClient(gui);
			
			if (callBack != null)
				callBack.onCall(model);
		}

		@Override
		protected void onFail(GameException e) {
			Log.e("Invoker fail", Log.getStackTraceString(e));
			// 281: invite limit reached, message carries a <number> placeholder
			if (e.getResult() == 281) {
				String errmsg = e.getErrorMsg();
				// With maxCnt 20 the placeholder becomes 20, and the alert reads as the fail
				// message, a comma, then the filled server text; an empty fail message would leave
				// the server text on its own.
				errmsg = errmsg.replace("<number>", maxCnt+"");
				
				String failMsg = failMsg();
				if (!StringUtil.isNull(failMsg))
					failMsg += ("," + errmsg);
				else
					failMsg = errmsg;
				Config.getController().alert(failMsg, false);
			} else {
				String failMsg = failMsg();
				if (!StringUtil.isNull(failMsg))
					failMsg += ("," + e.getErrorMsg());
				else
					failMsg = e.getErrorMsg();
				Config.getController().alert(failMsg, false);
			}
		}

		@Override
		protected String loadingMsg() {
			return "邀请中...";
		}

		@Override
		protected void fire() throws GameException {
			try {
				// The guild id comes from Account's cache, not from briefGuildInfoClient, which
				// describes the invited user's own guild; msgStr is the empty string passed from
				// onClick.
				resp = GameBiz.getInstance().guildInviteAsk(
						Account.guildCache.getGuildid(), user.getId(), msgStr);
			} catch (GameException e) {
				// 265: refresh the cached user before rethrowing
				if (e.getResult() == 265) {
					CacheMgr.userCache.getNew(user.getId());
				}
				throw e;
			}
		}
	}
}
