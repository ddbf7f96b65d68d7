/*
 * Runs an account recovery dialog with three modes picked by target: 0 for email, 1 for mobile
 * number, and any other value for entering a numeric verification code. In email and phone modes,
 * VerifyInvoker calls fetchAccount, stores the returned user id under TEMPUSERID in shared
 * preferences, and reports the remaining recovery count. Code mode reads that id back, and
 * RetInvoker restores the account and saves the user. A code can therefore be redeemed only after
 * an earlier email or phone request has stored a non-zero id. On success, reboot decides between
 * restarting the controller or going back and entering Home.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.AESKeyCache;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.VerifiInvoker;
import com.branelia.fruit.uc.message.FetchAccountResp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.Home;
import com.branelia.fruit.uc.utils.MailEditText;
import com.branelia.fruit.uc.utils.PhoneNumEditText;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.VerifyUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ObtainTip extends Alert implements View.OnClickListener{
	private static final int layout = R.layout.alert_obtain;
	private SharedPreferences share;
	
	private Button verifybtn;
	private View content;
	private ListView listView;
	private MailEditText mail;
	private PhoneNumEditText phoneNum;
	private int target;
	private String value;
	private EditText edit ;
	private int userid = 0;
	private int verifyCode;
	private boolean reboot = false;
	
	public ObtainTip(int target,boolean reboot){
		this.reboot = reboot;
		listView = null;
		content = controller.inflate(R.layout.alert_obtain);
		this.target = target;
		edit = (EditText) content.findViewById(R.id.edit);
		// Target 0 uses text input with a suffix suggestion list fed by MailEditText, 1 uses phone
		// input capped by a length filter, and any other value uses a phone keypad for the code.
		if(target == 0){
			edit.setInputType(InputType.TYPE_CLASS_TEXT);
			ViewUtil.setText(content, R.id.itemName, "邮箱找回");
			ViewUtil.setText(content, R.id.curtitle, "请输入您与帐号绑定的邮箱");
			mail = new MailEditText(edit, (ViewGroup) content.findViewById(R.id.suffix_frame));
			listView = (ListView) content.findViewById(R.id.listView);
			listView.setAdapter(mail.getAdapter());
		} else if(target == 1) {
			edit.setInputType(InputType.TYPE_CLASS_PHONE);
			InputFilter.LengthFilter filter = new InputFilter.LengthFilter(13);
			edit.setFilters(new InputFilter[]{filter});
			ViewUtil.setText(content, R.id.itemName, "手机找回");
			ViewUtil.setText(content, R.id.curtitle, "请输入您与帐号绑定的手机号");
			phoneNum = new PhoneNumEditText(edit);
		} else {
			edit.setInputType(InputType.TYPE_CLASS_PHONE);
			ViewUtil.setText(content, R.id.itemName, "填写验证码");
			ViewUtil.setText(content, R.id.curtitle, "请输入您的验证码");
		}
		verifybtn = bindButton(content, R.id.verifybtn, this);
	}
	
	public void show(){
		show(content);
	}

	@Override
	public void onClick(View v) {
		if(v == verifybtn){
			value = ViewUtil.getText(content, R.id.edit);
			if(!StringUtil.isNull(value)){
				if(target == 0){
					if(VerifyUtil.checkEmail(value)){
						new VerifyInvoker().start();
					} else {
						Config.getController().alert("邮箱格式不正确", false);
					}
				} else if(target == 1){
					// In phone mode the value is read again from PhoneNumEditText instead of the
					// raw field before isMobileNO validates it.
					value = phoneNum.getText();
					if(VerifyUtil.isMobileNO(value)){
						new VerifyInvoker().start();
					} else {
						Config.getController().alert("手机号码格式不正确", false);
					}
				} else {
					if(VerifyUtil.isNumeric(value)){
						// A numeric string can still exceed int range. Such input is rejected
						// and no restore is attempted.
						try{
							verifyCode = Integer.valueOf(value);
						} catch(NumberFormatException e){
							e.printStackTrace();
							Config.getController().alert("验证码格式不正确", false);
							return;
						}
						share = Config.getController().getUIContext().getSharedPreferences("com.branelia.fruit.uc.tempUserId", Context.MODE_PRIVATE);
						// 0 is the default when no fetch has stored an id; that case tells the
						// user to request a code first.
						userid = share.getInt("TEMPUSERID", 0);
						if(userid != 0){
							new RetInvoker().start();
						} else {
							Config.getController().alert("请您通过以上两种方式获取验证码", false);
						}
					} else {
						Config.getController().alert("验证码不能为空", false);
					}
				}
			} else {
				Config.getController().alert("不能为空", false);
			}
		}
	}
	
	private class RetInvoker extends VerifiInvoker{
		public RetInvoker(){}

		@Override
		protected void fire() throws GameException {
			// The id is read again from share, which onClick assigns before starting this invoker,
			// so that assignment must happen first.
			User user = GameBiz.getInstance().restoreAccount(share.getInt("TEMPUSERID", 0), verifyCode,Config.getImsi());
			PrefAccess.saveUser(user);
		}

		@Override
		protected void onOK() {
			// Navigation runs in the callback of the success alert, while this dialog is dismissed
			// right away.
			Config.getController().alert("验证成功",true,new CallBack(){

				@Override
				public void onCall() {
					if(reboot){
						ObtainTip.this.controller.reboot();
					} else {
						ObtainTip.this.controller.goBack();
						Home home = (Home) Config.getGameUI("home");
						home.enter();
					}
				}});
			ObtainTip.this.dismiss();
		} 
	}
	
	private class VerifyInvoker extends BaseInvoker{
		private LoadingTip loadingTip = new LoadingTip();
		private int count = 0;
		
		public VerifyInvoker(){}

		@Override
		protected String failMsg() {
			// Only used for targets 0 and 1, the only modes that start VerifyInvoker.
			return target == 0 ? "邮箱找回" : "手机找回";
		}

		@Override
		protected void fire() throws GameException {
			FetchAccountResp resp;
			if(target == 0){
				resp = GameBiz.getInstance().fetchAccount(null, value,Config.getImsi());
			} else {
				resp = GameBiz.getInstance().fetchAccount(value, null,Config.getImsi());
			}
			// userid and count are kept in fields so onOK can report count and the id can be
			// stored.
			userid = resp.getUserId();
			count = resp.getCount();
			
			SharedPreferences share = Config.getController().getUIContext().getSharedPreferences("com.branelia.fruit.uc.tempUserId", Context.MODE_PRIVATE);
			// commit() writes synchronously, and this stored id is what code mode later reads with
			// a default of 0.
			share.edit().putInt("TEMPUSERID", userid).commit();
			// Any cached AES key for the fetched user id is dropped.
			AESKeyCache.clear(userid);
		}

		@Override
		protected String loadingMsg() {
			return "验证中，请稍等...";
		}

		@Override
		protected void beforeFire() {
			// The loading tip opens in beforeFire and closes in afterFire around the fetch.
			loadingTip.show(loadingMsg());
		}

		@Override
		protected void afterFire() {
			loadingTip.dismiss();
		}

		@Override
		protected void onOK(){
			
			String message = "";
			// Email mode only reports the remaining count in red. Phone mode also opens an
			// AutoRetrieve dialog, passing reboot along, from the callback of the confirmation
			// alert.
			if(target == 0){
				message = "您的验证码已经发送到指定邮箱，请注意查收<br/>";
				Config.getController().alert(message+StringUtil.color("今日剩余找回次数：" + count, "red"), true,null);
				
			} else {
				message = "您的验证码已经通过短信发送<br/>";
				Config.getController().alert(message+StringUtil.color("今日剩余找回次数：" + count, "red"), true,new CallBack() {

					@Override
					public void onCall() {
						AutoRetrieve rt = new AutoRetrieve("自动找回", ObtainTip.this.controller.getResources().getString(
								R.string.verifi_error_msg),null,reboot);
						rt.show();
					}
				});
			} 
			ObtainTip.this.dismiss();
		}
	}
}
