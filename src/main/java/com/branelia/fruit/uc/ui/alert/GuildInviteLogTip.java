/*
 * Shows a guild invitation from a log entry and lets the user accept it, refuse it or view the
 * guild. show(log) must supply the entry, since setValue() and the buttons read it. Users already
 * in a guild see an error message and only the view button, relabeled. Every click dismisses
 * first; accept and refuse start GuildInviteApproveInvoker with the log's guild info, and view
 * opens GuildInfoWindow by that guild's ID.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.invoker.GuildInviteApproveInvoker;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.ui.window.GuildInfoWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildInviteLogTip extends Alert implements View.OnClickListener {

	private View content;
	private TextView desc;
	private TextView errorMsg;
	private Button acceptBt;
	private Button refuseBt;
	private Button infoBt;
	
	private LogInfoClient log;
	
	private static final int layout = R.layout.alert_guild_invite_log;
	
	public GuildInviteLogTip(){
		content = controller.inflate(R.layout.alert_guild_invite_log);
		desc = (TextView)content.findViewById(R.id.desc);
		errorMsg = (TextView)content.findViewById(R.id.errorMsg);
		acceptBt = (Button)content.findViewById(R.id.acceptBt);
		acceptBt.setOnClickListener(this);
		infoBt = (Button)content.findViewById(R.id.infoBt);
		infoBt.setOnClickListener(this);
		refuseBt = (Button)content.findViewById(R.id.refuseBt);
		refuseBt.setOnClickListener(this);
	}
	
	public void show(LogInfoClient log){
		this.log = log;
		setValue();
		super.show(content);
	}
	
	private void setValue(){
		// The two layouts exclude each other, so each branch sets every toggled view explicitly.
		if(Account.user.hasGuild()){
			ViewUtil.setVisible(errorMsg);
			ViewUtil.setGone(acceptBt);
			ViewUtil.setGone(refuseBt);
			ViewUtil.setText(infoBt, "查看家族");
		}else{
			ViewUtil.setVisible(acceptBt);
			ViewUtil.setVisible(refuseBt);
			ViewUtil.setText(infoBt, "查看");
			ViewUtil.setGone(errorMsg);
		}
		ViewUtil.setRichText(desc, log.toDesc());
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if(v == acceptBt){
			new GuildInviteApproveInvoker(log.getGuildInfo(),GuildInviteApproveInvoker.ACCEPT).start();
		}else if(v == refuseBt){
			new GuildInviteApproveInvoker(log.getGuildInfo(),GuildInviteApproveInvoker.REFUSE).start();
		}else if(v == infoBt){
			new GuildInfoWindow().open(log.getGuildInfo().getId());
		}
		
	}
}
