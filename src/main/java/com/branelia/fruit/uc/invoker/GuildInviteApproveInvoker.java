/*
 * Sends the player's answer to a guild invitation, then points Account.guildCache at that guild
 * and refreshes it. onOK shows the approval tip for ACCEPT and an alert naming the guild for any
 * other answer.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.ui.alert.InvitApproveTip;
import com.branelia.fruit.uc.utils.StringUtil;

public class GuildInviteApproveInvoker extends BaseInvoker {
	public static final int ACCEPT = 1;
	public static final int REFUSE = 2;
	private BriefGuildInfoClient bgic;
	/**
	 * Meant to hold ACCEPT or REFUSE; any value other than ACCEPT takes the alert branch in onOK.
	 */
	private int answer;

	public GuildInviteApproveInvoker(BriefGuildInfoClient bgic, int _answer) {
		this.bgic = bgic;
		this.answer = _answer;
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.loading);
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.load_failed);
	}

	@Override
	protected void fire() throws GameException {
		// The cache is switched to this guild and refreshed after the call whatever the answer,
		// REFUSE included.
		GameBiz.getInstance().guildInviteApprove(bgic.getId(), answer);
		Account.guildCache.setGuildid(bgic.getId());//根据id联盟信息
		Account.guildCache.updata(true);//拉下联盟信息
	}

	@Override
	protected void onOK() {
		if(answer == ACCEPT) new InvitApproveTip().show(bgic);
		else{
			ctr.alert(StringUtil.repParams(ctr.getString(R.string.GuildInviteApproveInvoker_onOK),bgic.getName()),true);
		}
	}

}
