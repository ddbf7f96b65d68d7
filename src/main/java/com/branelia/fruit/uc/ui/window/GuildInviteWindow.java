/*
 * Lets the player invite a given user into their guild by means of a given skill, showing the
 * skill's name, big icon and effects plus an optional message. A click checks the message and asks
 * for confirmation, showing a cost taken from the dictionary cache. InviteInvoker then refreshes
 * the guild cache, records the invite limit for error text and sends the invite request. On
 * success the returned data updates the UI, the window goes back and a tip names the invited user.
 */
package com.branelia.fruit.uc.ui.window;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.branelia.fruit.uc.model.GuildProp;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.GuildInviteSucessTip;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildInviteWindow extends PopupWindow implements View.OnClickListener {

	private ViewGroup window;
	private User user;
	private Skill skill;
	private TextView skillName;
	private ImageView skillBigIcon;
	private TextView skillDesc;
	private EditText msg;
	private Button inviteBt;
	/**
	 * Invite message, reset to empty by open and read again from the input on each click.
	 */
	private String msgStr = "";
	
	/**
	 * Invite limit for the current member count, written in InviteInvoker.fire and put into the
	 * result 281 error text; it keeps its previous value, 0 at first, when no guild data or
	 * GuildProp is found.
	 */
	private int maxCnt;


	public GuildInviteWindow(User user, Skill skill) {
		this.user = user;
		this.skill = skill;
	}


	@Override
	protected void bindField() {
	}

	public void open() {
		this.msgStr = "";
		doOpen();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.guild_invite);
		controller.addContentFullScreen(window);
		skillName = (TextView) window.findViewById(R.id.skillName);
		skillBigIcon = (ImageView) window.findViewById(R.id.skillBigIcon);
		skillDesc = (TextView) window.findViewById(R.id.skillDesc);
		msg = (EditText) window.findViewById(R.id.msg);
		msg.setHint("最多输入70个字");
		inviteBt = (Button) window.findViewById(R.id.inviteBt);
		inviteBt.setOnClickListener(this);

		ViewUtil.setText(skillName, skill.getName());
		new ViewImgCallBack(skill.getImageBig(), skillBigIcon);
		// The two effect texts are joined with <br/> so the rich text shows them on separate
		// lines.
		String desc = new StringBuilder(String.valueOf(skill.getMyEffectTwo()))
				.append("<br/>").append(skill.getMyEffectSingle()).toString();
		ViewUtil.setRichText(skillDesc, desc);
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until both the target user and the skill are set.
		if (user == null || skill == null)
			return;
		
		msgStr = msg.getText().toString().trim();
		// 邀请语长度限制
		if (!StringUtil.isNull(msgStr) && msgStr.length() > 70) {
			controller.alert("最多输入70个字", false);
			return;
		}	

		// Only a positive cost adds the cost text to the confirmation; otherwise an empty string
		// is passed.
		int cost = CacheMgr.dictCache.getDictInt(1409, 7);
		new GuildInviteConfirmTip().show("确定邀请<br/>"
				+ StringUtil.nickNameColor(user) + "<br/>加入你的家族吗？", cost > 0 ? ("需要花费#rmb#" + cost + "元宝")
				: "", false, new com.branelia.fruit.uc.thread.CallBack() {
			@Override
			public void onCall() {
				new InviteInvoker(msgStr).start();
			}
		}, null);
	}

	private class GuildInviteConfirmTip extends MsgConfirm {

		public GuildInviteConfirmTip() {
			// msgView may be null, so the centering is guarded.
			if (msgView != null) {
				msgView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		}
	}

	private class InviteInvoker extends BaseInvoker {
		private String msgStr;
		private GuildInviteAskResp resp;

		public InviteInvoker(String msg) {
			msgStr = msg;
		}

		@Override
		protected String failMsg() {
			return "使用技能(" + skill.getName() + ") 失败";
		}

		@Override
		protected void onFail(GameException e) {
			Log.e("Invoker fail", Log.getStackTraceString(e));
			// For result 281 the server text's <number> placeholder is replaced by maxCnt, e.g.
			// "limit <number>" with maxCnt 5 becomes "limit 5". Both branches append the server
			// text to the skill failure text after a comma, or show it alone if that text is
			// empty.
			if (e.getResult() == 281) {
				String str = e.getErrorMsg();
				str = str.replace("<number>", maxCnt + "");
				String failMsg = failMsg();
				failMsg = !StringUtil.isNull(failMsg) ? (failMsg += ","+str) : str;
				Config.getController().alert(failMsg, false);
			} else {
				String failMsg = failMsg();
				failMsg = !StringUtil.isNull(failMsg) ? (failMsg += ","+e.getErrorMsg()) : e.getErrorMsg();
				Config.getController().alert(failMsg, false);
			}
		}

		@Override
		protected void onOK() {
			// The response data reaches the UI before going back, and the success tip is shown
			// after leaving the window.
			controller.updateUI(resp.getRi(), true);
			controller.goBack();
			new GuildInviteSucessTip(user).show();
		}

		@Override
		protected String loadingMsg() {
			return skill.getName() + "…";
		}

		@Override
		protected void fire() throws GameException {
			try {
				// The guild cache is refreshed first so the member count, and with it the limit,
				// is current; e.g. with 12 members the GuildProp for 12 supplies its max invite
				// count.
				Account.guildCache.updata(true);
				RichGuildInfoClient rgid = Account.guildCache.getRichGuildInfoClient();
				if(rgid!=null){
					GuildProp gp = CacheMgr.guildPropCache.getGuildProp(rgid.getMembers().size());
					if(gp!=null)maxCnt = gp.getMaxInviteCnt();
				}
				resp = GameBiz.getInstance().guildInviteAsk(
						Account.guildCache.getGuildid(), user.getId(), msgStr);	
			} catch (GameException e) {
				// On result 265 the invitee's cached user is fetched again, and the exception is
				// then rethrown to the normal failure handling.
				if (e.getResult() == 265) {
					CacheMgr.userCache.getNew(user.getId());
				}
				throw e;
			}
		
		}
	}
}
