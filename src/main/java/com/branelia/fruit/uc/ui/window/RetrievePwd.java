/*
 * Shows the password-retrieval screen inside the controller's main container. Its three buttons
 * each open an ObtainTip for the mail, phone or verify mode, passing along the reboot flag given
 * to the constructor. The back button returns through the controller.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.alert.ObtainTip;

public class RetrievePwd extends PopupWindow implements OnClickListener {
	public static final String tag = "com.branelia.fruit.uc.tempUserId";
	public static final String TEMPUSERID = "TEMPUSERID";
	public static final int mail = 0;
	public static final int phone = 1;
	public static final int verify = 2;

	private ViewGroup window;
	private Button back, backmailverify, backphoneverify, verifyBtn;
	private boolean reboot = false;

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.retrieve_pwd);
		ViewGroup viewById = (ViewGroup) controller.findViewById(R.id.main);
		// The view goes into the main container rather than the full-screen layer, so destory must
		// remove it from that same container.
		viewById.addView(window);
		backmailverify = bindButton(window, R.id.backmailverify, this);
		backphoneverify = bindButton(window, R.id.backphoneverify, this);
		verifyBtn = (Button) window.findViewById(R.id.verify);
		back = (Button) window.findViewById(R.id.back);
		verifyBtn.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void destory() {
		((ViewGroup) controller.findViewById(R.id.main)).removeView(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			controller.goBack();
		} else if (v == backmailverify) {
			// The mail, phone and verify constants choose the ObtainTip mode, and reboot is passed
			// to it unchanged.
			new ObtainTip(mail,reboot).show();
		} else if (v == backphoneverify) {
			new ObtainTip(phone,reboot).show();
		} else if (v == verifyBtn) {
			new ObtainTip(verify,reboot).show();
		}
	}

	@Override
	protected void bindField() {
	}
	
	public RetrievePwd(boolean reboot) {
		this.reboot = reboot;
	}
	
	/**
	 * Without an argument, reboot stays false.
	 */
	public RetrievePwd() {
		this.reboot = false;
	}
}
