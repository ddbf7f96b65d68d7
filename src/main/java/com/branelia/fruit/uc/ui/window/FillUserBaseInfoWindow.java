/*
 * Registration form that collects a nickname, a sex choice and acceptance of the user agreement.
 * init inflates the layout into the main container, and onClick dispatches on which view was
 * tapped. Save runs check() and, only if that passes, starts a RegisterInvoker whose callback goes
 * back. open hides the back button, and goBack quits the app while the user still has no positive
 * id.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.RegisterInvoker;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.SystemNotifyTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FillUserBaseInfoWindow extends PopupWindow implements
		OnClickListener {

	private ViewGroup window;
	/**
	 * Stays 0 until a choice is made: male sets 2, famale sets 1, and check() rejects any other
	 * value.
	 */
	private byte sex;

	private Button save, cancel;
	private View male, famale, into, agree, agreeIcon, retrievepswd;
	private EditText nickNameET;
	private TextView agreeDesc;

	private static final String PROMPTMSG = "最多六个汉字";

	@Override
	protected void bindField() {

	}

	@Override
	protected void destory() {
		((ViewGroup) controller.findViewById(R.id.main))
				.removeView(window);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.fill_user_base_info);
		((ViewGroup) controller.findViewById(R.id.main))
				.addView(window);

		save = (Button) window.findViewById(R.id.save);
		save.setOnClickListener(this);
		cancel = (Button) window.findViewById(R.id.cancel);

		into = window.findViewById(R.id.importing);
		into.setOnClickListener(this);
		agree = window.findViewById(R.id.agree);
		agree.setOnClickListener(this);
		agreeIcon = window.findViewById(R.id.agreeIcon);

		male = window.findViewById(R.id.male);
		male.setOnClickListener(this);
		famale = window.findViewById(R.id.famale);
		famale.setOnClickListener(this);

		nickNameET = (EditText) window.findViewById(R.id.nickName);
		nickNameET.setHint("昵称最多六个字");
		
		retrievepswd = window.findViewById(R.id.retrievepassword);
		retrievepswd.setOnClickListener(this);

		agreeDesc = (TextView) window.findViewById(R.id.agreeDesc);
		agreeDesc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two check marks act as a radio pair, so each tap shows one mark and hides the other.
		if (v == male) {
			ViewUtil.setVisible(window, R.id.maleCheck);
			ViewUtil.setGone(window, R.id.famaleCheck);
			sex = 2;
		} else if (v == famale) {
			ViewUtil.setGone(window, R.id.maleCheck);
			ViewUtil.setVisible(window, R.id.famaleCheck);
			sex = 1;
		} else if (v == save) {
			// check() validates the raw text, while the nickname sent to RegisterInvoker is
			// trimmed.
			if (check())
				new RegisterInvoker(this.nickNameET.getText().toString()
						.trim(), sex, new CallBack() {

					@Override
					public void onCall() {
						controller.goBack();
					}
				}).start();
		} else if (v == cancel) {

		} else if (v == into) {
			// Config.isImport is a global flag, flipped on each tap; importphone is hidden while
			// the flag is true and shown while it is false.
			if (!Config.isImport) {
				Config.isImport = true;
				ViewUtil.setGone(window, R.id.importphone);
			} else {
				Config.isImport = false;
				ViewUtil.setVisible(window, R.id.importphone);
			}
		}else if (v == agreeDesc) {
			// The agreement text comes from the dictionary cache rather than from the layout.
			new SystemNotifyTip(
					CacheMgr.dictCache
							.getDict(1001, 8),
					"网络服务使用协议").show();
		}else if (v == agree) {
			// Agreement state is held only in agreeIcon's visibility, which check() reads back.
			if (ViewUtil.isGone(agreeIcon)) {
				ViewUtil.setVisible(agreeIcon);
			} else {
				ViewUtil.setGone(agreeIcon);
			}
		}else if(v == retrievepswd){
			controller.openRertievePwdAndReboot();
		}
	}

	private boolean check() {
		// The rules run in order and only the first failing one is alerted. Length counts
		// characters, so a seven-character nickname is rejected.
		boolean flag = false;
		if (StringUtil.isNull(this.nickNameET.getText().toString()))
			controller.alert("请输入昵称", false);
		else if (this.nickNameET.getText().toString().length() > 6) {
			controller.alert("昵称最多六个字", false);
		} else if (sex != 2 && sex != 1) {
			controller.alert("请选择您的性别", false);
		} else if (ViewUtil.isGone(agreeIcon)) {
			controller.alert("请阅读并同意《用户协议》", false);
		} else
			flag = true;
		return flag;
	}

	public void open() {
		doOpen();
		initValue();
		// Hides the back button so the form cannot simply be dismissed.
		controller.setBackBt(false);
	}

	private void initValue() {
		ViewUtil.setText(window, R.id.promptMsg, PROMPTMSG);
		ViewUtil.setRichText(window.findViewById(R.id.agreeDesc), "<u>我已经阅读并同意用户协议</u>");
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
	@Override
	public boolean goBack() {
		// A true return means back was handled by quitting; false leaves it to the default
		// handling once the user has an id.
		if (Account.user.getId() <= 0) {
			controller.quit();
			return true;
		}
		return false;
	}

}
