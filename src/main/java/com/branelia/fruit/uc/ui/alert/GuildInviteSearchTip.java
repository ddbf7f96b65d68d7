/*
 * Asks for a user id, checks it locally, and for a valid id fetches that user and their guild
 * summary before opening GuildInviteResultTip. onClick does the validation and closes the alert
 * only for a valid id or on cancel; FetchUserInvoker loads the data from the caches and, when a
 * user is found, hands it on together with the stored maxCnt and callBack.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.utils.StringUtil;

public class GuildInviteSearchTip extends Alert implements View.OnClickListener {
	private int maxCnt;
	private View content;
	private Button okBt;
	private Button cancelBt;
	private EditText id;
	private int userId;
	private UpdateUICallBack callBack;

	private static final int layout = R.layout.alert_guild_invite_user_search;

	public GuildInviteSearchTip(UpdateUICallBack callBack) {
		this.callBack = callBack;
	}

	public void show(int maxCnt) {
		this.maxCnt = maxCnt;
		SoundMgr.play(R.raw.sfx_tips);
		init();
		show(content);
	}

	private void init() {
		content = controller.inflate(layout);

		okBt = (Button) content.findViewById(R.id.okBt);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);
		id = (EditText) content.findViewById(R.id.ID);

		okBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == okBt) {
			// Checks run in order: empty input alerts, the player's own id alerts as already a
			// member, and anything under 100000 or not an int (letters, or beyond int range) is
			// rejected, so 99999 fails and 100000 passes. On each of these errors the alert stays
			// open so the id can be corrected.
			String idStr = id.getText().toString().trim();
			if (StringUtil.isNull(idStr))
				controller.alert("请输入用户ID!");
			else {
				try {
					if (idStr.equals(String.valueOf(Account.user.getId())))
						controller.alert("你已经是家族成员了!", false);
					else if (Integer.valueOf(idStr) < 100000) {
						controller.alert("请输入有效用户ID", false);
					} else {
						userId = Integer.valueOf(idStr);
						dismiss();
						new FetchUserInvoker(userId).start();
					}
				} catch (NumberFormatException e) {
					controller.alert("请输入有效用户ID", false);
				}
			}
		} else if (v == cancelBt) {
			dismiss();
		}
	}

	class FetchUserInvoker extends BaseInvoker {
		private int userId;
		private User user;
		private BriefGuildInfoClient briefGuildInfoClient;

		public FetchUserInvoker(int userId) {
			this.userId = userId;
		}

		@Override
		protected String loadingMsg() {
			return "查询用户...";
		}

		@Override
		protected String failMsg() {
			return "查询失败";
		}

		@Override
		protected void fire() throws GameException {
			// If the user belongs to no guild, briefGuildInfoClient stays null, which makes
			// GuildInviteResultTip hide its guild row.
			user = CacheMgr.userCache.get(userId);
			if (user.hasGuild()) {
				briefGuildInfoClient = CacheMgr.bgicCache
						.get(user.getGuildid());
			}
		}

		@Override
		protected void onOK() {
			if (user != null) {
				// maxCnt and callBack pass straight through so the result alert can fill the limit
				// message and report a sent invite.
				new GuildInviteResultTip(callBack).show(user,
						briefGuildInfoClient, maxCnt);
			}
		}

	}
}
