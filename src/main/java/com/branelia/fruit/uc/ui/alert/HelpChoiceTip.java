/*
 * Shows a small choice menu for a fief: help yourself, or ask guild members for help. The guild
 * button is shown only when the current user has a guild. Every button closes the menu before
 * anything else happens. Touching the dialog also closes it, through the TouchCloseDialog and its
 * Dismiss callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class HelpChoiceTip extends Alert implements View.OnClickListener{
	
	private View content;
	private BriefFiefInfoClient briefFiefInfoClient;
	private static final int layout = R.layout.alert_help_choice;
	private Button helpSelf, helpGuildUser, quitBt;
	
	@Override
	protected boolean playSound() {
		return false;
	}

	public HelpChoiceTip() {
		// The base dialog is replaced so that a touch dismisses the tip through the Dismiss
		// callback.
		dialog = new TouchCloseDialog(controller.getUIContext(), new Dismiss());
		content = Config.getController().inflate(layout);
		helpSelf = (Button)content.findViewById(R.id.helpSelf);
		helpGuildUser = (Button)content.findViewById(R.id.helpGuildUser);
		quitBt = (Button)content.findViewById(R.id.quitBt);
		helpSelf.setOnClickListener(this);
		helpGuildUser.setOnClickListener(this);
		quitBt.setOnClickListener(this);
		
	}

	public void show(final BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
		// Visibility is set before showing, because guild membership may change between calls.
		setValue();
		show(content);
	}

	private void setValue() {
		if(Account.user.hasGuild()){
			ViewUtil.setVisible(helpGuildUser);
		}else{
			ViewUtil.setGone(helpGuildUser);
		}
	}

	public void onClick(View v) {
		// The dialog closes first for every button. The quit button therefore needs no branch of
		// its own.
		dismiss();
		if(v== helpGuildUser){
			// Guild membership is checked again at click time, even though the button is hidden
			// when the user has no guild.
			if(Account.user.hasGuild()){
				controller.openGuildBattleHelpListWindow(briefFiefInfoClient);
			}else{
				controller.alert("请先加入一个家族", false);
			}
		}else if(v == helpSelf){
			controller.openTroopHelpWindow(briefFiefInfoClient);
		}
	}
	
	class Dismiss implements CallBack{

		public void onCall() {
			dismiss();
		}
	}

}
