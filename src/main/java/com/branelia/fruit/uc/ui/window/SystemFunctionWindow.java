/*
 * Popup of system entries: notices, account, game settings, website, update, customer service and
 * help. init inflates the layout, adds it to the content, binds a click listener to each entry,
 * and fills the site text, the version text and an up-to-date marker from CheckVersion. onClick
 * hands each entry to the controller or to a new window or invoker. The service entry runs
 * GMInvoker, which loads user 10000 from the user cache and opens a chat with that user on
 * success.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.CheckVersion;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.alert.SystemNotifyTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SystemFunctionWindow extends PopupWindow implements
		OnClickListener {
	private ViewGroup window;

	private View systemNotify;
	private View accountManage;
	private View gameSetting;
	private View webSite;
	private View updateVersion;
	private View service;
	private View help;

	private TextView desc;
	private TextView version;

	protected void bindField() {

	}

	public void open() {
		doOpen();
	}

	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.system_function);

		controller.addContent(window);

		this.systemNotify = findViewById(R.id.systemNotify);
		this.accountManage = window.findViewById(R.id.accountManage);
		this.gameSetting = window.findViewById(R.id.gameSetting);
		this.webSite = window.findViewById(R.id.webSite);
		this.updateVersion = window.findViewById(R.id.updateVersion);
		this.service = window.findViewById(R.id.service);
		this.help = window.findViewById(R.id.help);

		this.desc = (TextView) window.findViewById(R.id.desc);
		this.version = (TextView) window.findViewById(R.id.version);

		systemNotify.setOnClickListener(this);
		accountManage.setOnClickListener(this);
		gameSetting.setOnClickListener(this);
		webSite.setOnClickListener(this);
		updateVersion.setOnClickListener(this);
		service.setOnClickListener(this);
		help.setOnClickListener(this);

		// Called from init, so the version marker reflects CheckVersion only as of when the window
		// was first built.
		setValue();
	}

	private void setValue() {
		ViewUtil.setText(window.findViewById(R.id.siteUrl), "游戏官网 http://www.game.example");
		ViewUtil.setText(version, "版本 "+controller.getResources().getString(R.string.app_versionName));
		// A current version at or above the last known version shows the up-to-date text; anything
		// lower shows the update-available text in red.
		if (CheckVersion.curVer >= CheckVersion.lastVer) {
			ViewUtil.setRichText(desc,
					StringUtil.color("已是最新版", "#084037"));
		} else {
			ViewUtil.setRichText(desc,
					StringUtil.color("有新版本可更新", "red"));
		}

	}

	protected View getPopupView() {
		return window;
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
	}

	@Override
	public void onClick(View v) {
		if (v == systemNotify) {
			// The notice text comes from the dictionary cache rather than from the layout.
			new SystemNotifyTip(CacheMgr.dictCache.getDict(1001, 26))
					.show();
		} else if (v == accountManage) {
			controller.showAccountMangt(Account.user);
		} else if (v == gameSetting) {
			controller.openGameSetting();
		} else if (v == webSite) {
			controller.openSite(CacheMgr.dictCache.getDict(1001, 1));
		} else if (v == updateVersion) {
			// With curVer 5, minVer 4 and lastVer 7, UpdateVersionWindow opens with false; with
			// curVer 3 (below minVer) it opens with true; with curVer 7 only an alert is shown.
			if (CheckVersion.curVer >= CheckVersion.lastVer) {
				controller.alert("您当前已是最新版本，无需更新", true);
			} else if (CheckVersion.curVer >= CheckVersion.minVer) {
				new UpdateVersionWindow(null, false).open();
			} else {
				new UpdateVersionWindow(null, true).open();
			}
		} else if (v == service) {
			new GMInvoker().start();
		} else if (v == help) {
			controller.openHelp();
		}
	}

	/**
	 * Invoker whose fire step loads the service user from the cache; onOK opens the chat only if
	 * that lookup produced a user, and failMsg reads its text from the dictionary.
	 */
	private class GMInvoker extends BaseInvoker {
		private User u;

		protected String failMsg() {
			return CacheMgr.dictCache.getDict(1201, 1);
		}

		protected void fire() throws GameException {
			u = CacheMgr.userCache.get(10000);
		}

		protected String loadingMsg() {
			return "加载中...";
		}

		protected void onOK() {
			if (u != null)
				Config.getController().openChatWindow(u);
		}
	}
}
