/*
 * Shows a popup with an invitation text carrying the user's id. On invite it texts that message to
 * every user given to open, then passes the numbers it sent to GameBiz.inviteContactFriend. init
 * builds and adds the view, and destory removes it and clears the user list, so open must supply a
 * list before the invite click. Sending runs in a BaseInvoker: fire does the work and onOK reports
 * the result.
 */
package com.branelia.fruit.uc.ui.window;

import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SmsWindow extends PopupWindow implements View.OnClickListener{

	private ViewGroup window;
	/**
	 * Stored by reference, so the clear in destory also empties the caller's list.
	 */
	private List<User> users;
	private TextView sms;
	private Button invite;
	/**
	 * Read from the edit field on each invite click; used by fillUser and the bind invoker.
	 */
	private String editValue;
	private TextView tips;
	

	public void open(List<User> users){
		this.users = users;
		doOpen();
	}
	@Override
	protected void bindField() {
	}
	@Override
	protected void destory() {
		controller.removeContent(window);
		users.clear();
		users = null;
	}
	@Override
	protected void init() {
		// The layout is built here rather than in bindField, and destory removes it again.
		window = (ViewGroup) controller.inflate(R.layout.send_sms);
		controller.addContent(window);
		invite = (Button)window.findViewById(R.id.invite);
		invite.setOnClickListener(this);
		sms = (TextView)window.findViewById(R.id.text);
		tips = (TextView)window.findViewById(R.id.tips);
		String msg = CacheMgr.dictCache.getDict(1101,1);
		// The dictionary text's "<userid>" token is replaced with the user's id, e.g. id 1234
		// yields the text with "1234" in its place.
		sms.setText(msg.replace("<userid>", Account.user.getId() + ""));
		ViewUtil.setRichText(tips, CacheMgr.dictCache.getDict(1101, 2));
		if(!StringUtil.isNull(Account.user.getCellPhone())){
			ViewUtil.setGone(window.findViewById(R.id.bindphone));
		}else{
			ViewUtil.setGone(window.findViewById(R.id.bindphone));
		}
	}
	@Override
	protected View getPopupView() {
		return window;
	}
	@Override
	public void onClick(View v) {
		if(v == invite){
			editValue = ViewUtil.getText(window,R.id.edit);
			// A null list, as after destory, goes back without sending; empty text shows an alert
			// instead.
			if(users == null){
				controller.goBack();
			} else if(!StringUtil.isNull(sms.getText().toString())){
				sendMsg();
			} else{
				controller.alert("发送短信内容不能为空",false);
			}
		}
	}
	
	private void sendMsg(){
		new InviterInvoker().start();
	}
	
	private class InviterInvoker extends BaseInvoker{
		private List<String> mobiles = new ArrayList<String>();
		@Override
		protected String failMsg() {
			return "邀请失败";
		}

		@Override
		protected void fire() throws GameException {
			
           String text = sms.getText().toString();
            if(!StringUtil.isNull(text)){
            	// keep the text within a single SMS
            	if(text.length() > 70) text = text.substring(0,70);
                
                // An exception ends the loop, but numbers already sent stay in mobiles. A partial
                // send is still reported and counts as success. Dashes are stripped, so "12-34" is
                // stored as "1234".
                try{
                	
	                SmsManager smg = SmsManager.getDefault();
	                for(User u: users){
	                   smg.sendTextMessage(u.getCellPhone(), null, text, null, null);	
	                   mobiles.add(u.getCellPhone().replaceAll("-", "").trim());
	                }
                }catch(Exception e){
                	Log.e("SmsWindow","fail to send sms",e);
                }
                if(mobiles.size()>0)
                	GameBiz.getInstance().inviteContactFriend(mobiles);
            }
		}

		@Override
		protected String loadingMsg() {
			return "正在邀请中，请稍等...";
		}

		@Override
		protected void onOK() {
			// Success means at least one sendTextMessage call returned. Null sent and delivery
			// intents are passed, so delivery is never confirmed.
			if(mobiles.size() > 0){
				Config.getController().alert("邀请成功", true);
			}else{
				Config.getController().alert("短信发送失败", false);
			}
			
		}
	}

	private void fillUser(User user){
		user.setId(Account.user.getId());
		user.setCellPhone(editValue);
	}
	private class BindPhonetInvoker extends BaseInvoker{

		@Override
		protected String failMsg() {
			return "绑定失败";
		}

		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().bindAccount(editValue, null, 0);			
		}

		@Override
		protected String loadingMsg() {
			return "正在绑定，请稍等...";
		}

		@Override
		protected void onOK() {
			// After the server bind succeeds, the local user and its cache entry take the typed
			// number.
			fillUser(Account.user);
			CacheMgr.userCache.updateCache(Account.user);
			
			Config.getController().alert("绑定成功", true);
			controller.goBack();
		}
	}
}
