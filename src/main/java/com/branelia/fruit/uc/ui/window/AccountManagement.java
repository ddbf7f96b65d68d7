/*
 * Shows which security bindings (email, phone, identity card) a user has and offers buttons to add
 * or change them. `show` stores the user and opens the popup. `init` inflates the layout and wires
 * the buttons, and `showUI` then fills in the values through `setValue`. Each button opens a
 * `BindTip` that is handed this window as its callback. When it calls back, `onCall` re-runs
 * `setValue` so the displayed state reflects the new bindings.
 */
package com.branelia.fruit.uc.ui.window;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.BindTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class AccountManagement extends PopupWindow implements View.OnClickListener, CallBack{
	private View window;
	private Button emailApply;
	private Button emailChange;
	private Button phoneApply;
	private Button phoneChange;
	private Button idCardApply;
	private Button idCardChange;
	private User user;
	private TextView status;
	private TextView email;
	private TextView phone;
	private TextView idCard;
	private ImageView emailState;
	private ImageView phoneState;
	private ImageView idCardState;

	/**
	 * The user must be set before `doOpen`, because `showUI` reads it through `setValue`.
	 */
	public void show(User user){
		this.user = user;
		doOpen();
	}
	
	@Override
	protected void init() {
		window = controller.inflate(R.layout.account_mgt_view);
		controller.addContent(window);
		emailApply = (Button) window.findViewById(R.id.emailApply);
		emailApply.setOnClickListener(this);
		emailChange = (Button) window.findViewById(R.id.emailChange);
		emailChange.setOnClickListener(this);
		phoneApply = (Button) window.findViewById(R.id.phoneApply);
		phoneApply.setOnClickListener(this);
		phoneChange = (Button) window.findViewById(R.id.phoneChange);
		phoneChange.setOnClickListener(this);
		idCardApply = (Button) window.findViewById(R.id.idCardApply);
		idCardApply.setOnClickListener(this);
		idCardChange = (Button) window.findViewById(R.id.idCardChange);
		status = (TextView) window.findViewById(R.id.status);
		email = (TextView) window.findViewById(R.id.email);
		phone = (TextView) window.findViewById(R.id.phone);
		idCard = (TextView) window.findViewById(R.id.idCard);
		
		emailState = (ImageView) window.findViewById(R.id.emailState);
		phoneState = (ImageView) window.findViewById(R.id.phoneState);
		idCardState = (ImageView) window.findViewById(R.id.idCardState);
	}
	
	public void showUI(){
		super.showUI();
		setValue();
	}
	
	/**
	 * Each of the three sections shows either its apply button or its change button, never both.
	 * The overall security label starts as the red "unsafe" text, and each bound item overwrites
	 * it in a fixed order: email, then phone, then identity card. The last bound item therefore
	 * decides the label. For example, a user with only an identity card gets the green "high"
	 * label.
	 */
	private void setValue(){
		int pos = 0;
		String emailStr = user.getEmail();
		String statusStr = "<font color='#FD0A0A'>不安全</font>";
		if(StringUtil.isNull(emailStr)){
			ViewUtil.setVisible(emailApply);
			ViewUtil.setGone(emailChange);
			ViewUtil.setImage(emailState, R.drawable.unbound);
			ViewUtil.setRichText(email, StringUtil.color("未绑定邮箱", "red"));
		}else{
			ViewUtil.setVisible(emailChange);
			ViewUtil.setGone(emailApply);
			ViewUtil.setImage(emailState, R.drawable.bound);
			pos = emailStr.indexOf('@');
			ViewUtil.setRichText(email, "已绑定邮箱"+( pos > 2 ? emailStr.substring(0, 3) : emailStr.substring(0, pos ))+"****"+emailStr.substring(pos, emailStr.length()));
			statusStr = "<font color='#FA7B49'>低</font>";
		}
		String phoneStr = user.getCellPhone();
		if(StringUtil.isNull(phoneStr)){
			ViewUtil.setVisible(phoneApply);
			ViewUtil.setGone(phoneChange);
			ViewUtil.setImage(phoneState, R.drawable.unbound);
			ViewUtil.setRichText(phone, StringUtil.color("未绑定手机", "red"));
		}else{
			ViewUtil.setVisible(phoneChange);
			ViewUtil.setGone(phoneApply);
			ViewUtil.setImage(phoneState, R.drawable.bound);
			// Only the last four characters are shown, so "13800001234" becomes "****1234".
			ViewUtil.setRichText(phone, "已绑定手机 ****"+phoneStr.substring(phoneStr.length()-4, phoneStr.length()));
			statusStr = "<font color='#E0E101'>中</font>";
		}
		String idCardStr = user.getIdCard();
		if(StringUtil.isNull(idCardStr)){
			ViewUtil.setVisible(idCardApply);
			ViewUtil.setGone(idCardChange);
			ViewUtil.setImage(idCardState, R.drawable.unbound);
			ViewUtil.setRichText(idCard, StringUtil.color("未实名认证", "red"));
		}else{
			// Once the identity card is verified, both buttons are hidden, so verification cannot
			// be redone from this window.
			ViewUtil.setGone(idCardChange);
			ViewUtil.setGone(idCardApply);
			ViewUtil.setImage(idCardState, R.drawable.bound);
			ViewUtil.setText(idCard, "已通过实名认证");
			statusStr = "<font color='green'>高</font>";
		}
		
		// `Html.fromHtml` is needed so the font colour tags in `statusStr` are rendered instead of
		// shown as text.
		status.setText(Html.fromHtml(statusStr));
		
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// Each button opens `BindTip` with its own fixed number. Changing the email and applying
		// for identity verification both require a bound phone first; without one, an alert is
		// shown instead.
		if(v == emailApply){
			new BindTip(1, user, this).show();
		}else if(v == emailChange){
			if(StringUtil.isNull(user.getCellPhone()))
				controller.alert("必须先绑定手机，才可以修改邮箱", false);
			else
				new BindTip(2, user, this).show();
		}else if(v == phoneApply){
			new BindTip(3, user, this).show();
		}else if(v == phoneChange){
			new BindTip(4, user, this).show();
		}else if(v == idCardApply){
			if (StringUtil.isNull(user.getCellPhone()))
				controller.alert("必须先绑定手机，才可以申请【实名认证】", false);
			else
				new BindTip(5, user, this).show();
		}
	}

	@Override
	public void onCall() {
		setValue();
	}

	@Override
	protected void bindField() {
		
	}
}
