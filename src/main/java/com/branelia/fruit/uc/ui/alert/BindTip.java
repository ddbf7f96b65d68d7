/*
 * Runs a one- or two-step bind dialog. The constructor labels the steps by type, and onClick
 * checks the entered text and starts a BindInvoker. Its fire() picks the server call, and its
 * onOK() stores the result. The value field carries the step-one text across both steps, so a
 * phone's step two binds the number read when the code was requested.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.VerifyUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Binds the account's security data, by type: 1 bind mail, 2 change mail, 3 bind phone, 4 change
 * phone, 5 real-name (ID card). A phone takes two steps: the number, which gets a check code by
 * SMS, then the code. On success the user is updated, the callback runs and the success tip shows.
 */
public class BindTip extends Alert implements View.OnClickListener {
	/**
	 * Indexed by type - 1, so type must be 1 to 5; e.g. type 3 gives 绑定手机.
	 */
	private static final String[] names = { "绑定邮箱", "修改邮箱", "绑定手机", "修改手机", "实名认证" };
	private int type;
	private User user;
	private CallBack callBack;
	private View content;
	private EditText step1Edit;
	private EditText step2Edit;
	private View step1Btn;
	/**
	 * Set on each step-one tap before validation; read later by fire() and onOK().
	 */
	private String value;

	public BindTip(int type, User user, CallBack callBack) {
		this.type = type;
		this.user = user;
		this.callBack = callBack;
		content = controller.inflate(R.layout.alert_bind);
		step1Edit = (EditText) content.findViewById(R.id.step1Edit);
		step2Edit = (EditText) content.findViewById(R.id.step2Edit);
		step1Btn = bindButton(content, R.id.step1Btn, this);
		bindButton(content, R.id.step2Btn, this);
		ViewUtil.setText(content, R.id.operName, names[type - 1]);
		ViewUtil.setRichText(content, R.id.step1Num, "步骤" + StringUtil.numImgStr(1) + ":");
		ViewUtil.setGone(content, R.id.step3Group);
		if (isPhone()) {
			ViewUtil.setText(content, R.id.step1Text, "输入想绑定的手机号码，点击【获取验证码】");
			ViewUtil.setRichText(content, R.id.step2Num, "步骤" + StringUtil.numImgStr(2) + ":");
			ViewUtil.setText(content, R.id.step2Text, "输入短信收到的验证码，点击【确定并领奖】");
		} else {
			if (type == 5)
				ViewUtil.setText(content, R.id.step1Text, "输入您的身份证号码，点击【确定并领奖】");
			else
				ViewUtil.setText(content, R.id.step1Text, "输入想绑定的电子邮箱地址，点击【确定并领奖】");
			ViewUtil.setGone(content, R.id.step2Group);
		}
	}

	public void show() {
		show(content);
	}

	private boolean isPhone() {
		return type == 3 || type == 4;
	}

	@Override
	public void onClick(View v) {
		if (v == step1Btn) {
			value = step1Edit.getText().toString().trim();
			// The type chooses the check: a mobile number for 3 and 4, any non-empty text for 5, a
			// mail address otherwise.
			if (isPhone() ? !VerifyUtil.isMobileNO(value)
					: type == 5 ? StringUtil.isNull(value) : !VerifyUtil.checkEmail(value))
				controller.alert("输入的内容不正确", false);
			else
				new BindInvoker(false).start();
		} else {
			// Step two only checks that the code is numeric; value keeps whatever step one last
			// read.
			if (VerifyUtil.isNumeric(step2Edit.getText().toString().trim()))
				new BindInvoker(true).start();
			else
				controller.alert("请输入验证码", false);
		}
	}

	private class BindInvoker extends BaseInvoker {
		private boolean withCode;

		public BindInvoker(boolean withCode) {
			this.withCode = withCode;
		}

		@Override
		protected String failMsg() {
			return names[type - 1] + "失败";
		}

		@Override
		protected void fire() throws GameException {
			// With a code, the phone is bound with value and the code. Otherwise phone types only
			// ask for an SMS code, type 5 sends the ID card, and mail types bind at once with code
			// 0.
			if (withCode)
				GameBiz.getInstance().bindAccount(value, null,
						Integer.valueOf(step2Edit.getText().toString().trim()));
			else if (isPhone())
				GameBiz.getInstance().sendCheckCode(value);
			else if (type == 5)
				GameBiz.getInstance().bindIdCard(value);
			else
				GameBiz.getInstance().bindAccount(null, value, 0);
		}

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected void onOK() {
			// Sending the code finishes nothing, so the dialog stays open for step two.
			if (isPhone() && !withCode) {
				controller.alert("验证码已通过短信发送", true);
				return;
			}
			if (isPhone())
				user.setCellPhone(value);
			else if (type == 5)
				user.setIdCard(value);
			else
				user.setEmail(value);
			// User and cache are updated before dismiss(). callBack is called without a null
			// check, so it must be given.
			CacheMgr.userCache.updateCache(user);
			dismiss();
			callBack.onCall();
			new BoundChangeSuccessTip().show(type);
		}
	}
}
