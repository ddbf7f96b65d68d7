/*
 * Recharge popup that builds a recharge page URL for a target user and opens it with an amount
 * from a preset button or a typed sum. open stores the target user and a type, NET_BANK or PHONE,
 * then calls doOpen. init inflates the layout and wires the buttons. For PHONE it relabels the
 * five preset buttons and their captions, and for each type it loads a different description page
 * into a WebView. onClick starts from getUrl, appends the amount for the pressed button, and
 * passes the URL to controller.openSite.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.ViewUtil;

//充值窗口
public class CPNRInputWindow extends PopupWindow implements View.OnClickListener,TextView.OnEditorActionListener{
	private ViewGroup window;
	private Button rmb5;
	private Button rmb10;
	private Button rmb20;
	private Button rmb50;	
	private Button rmb100;
	private Button confirm;
	private EditText inputMoney; 
	private User user;
	/**
	 * Either NET_BANK or PHONE; it picks the title, the description page, the recharge page path
	 * and the amounts sent by the three larger preset buttons.
	 */
	private byte type;
	public static final byte NET_BANK = 0;
	public static final byte PHONE = 1;
	
	/**
	 * Inclusive bounds in yuan for a typed amount, shared by the confirm check in onClick and the
	 * clamp in onEditorAction.
	 */
	private static final int MAX_INPUT_MONEY = 100000;
	private static final int MIN_INPUT_MONEY = 1;
		
	
	@Override
	protected void bindField() {
	}

	/**
	 * user is the recharge target whose id goes into targetId. Both fields are set before doOpen
	 * because init, getUrl and onClick read them.
	 */
	public void open(User user , byte type) {
		this.user = user;
		this.type = type;
		doOpen();
	}
	
	@Override
	protected void init() {
		window = (ViewGroup)controller.inflate(R.layout.alipay_input);
		controller.addContent(window);
		rmb5 = (Button)findViewById(R.id.rmb5);
		rmb10 = (Button)findViewById(R.id.rmb10);
		rmb20 = (Button)findViewById(R.id.rmb20);
		rmb50 = (Button)findViewById(R.id.rmb50);
		rmb100 = (Button)findViewById(R.id.rmb100);	
		rmb5.setOnClickListener(this);
		rmb10.setOnClickListener(this);
		rmb20.setOnClickListener(this);
		rmb50.setOnClickListener(this);
		rmb100.setOnClickListener(this);
		
		inputMoney = (EditText)findViewById(R.id.inputMoney);
		inputMoney.setOnEditorActionListener(this);
		confirm = (Button)findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		
		// The description page address comes from the dictionary cache, with a different second
		// key for each type; the WebView is added to recharge_desc for any type.
		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		if (type == NET_BANK) {
			ViewUtil.setText(window, R.id.title, "网银充值");
			
			webView.loadUrl(CacheMgr.dictCache.getDict(1001, 19));
		}
		else if (PHONE == type) {
			ViewUtil.setText(window, R.id.title, "电信电话充值");
			// Phone recharge hides the manual_desc and manual_recharge views and relabels the five
			// preset buttons and their captions.
			ViewUtil.setGone(window, R.id.manual_desc);
			ViewUtil.setGone(window, R.id.manual_recharge);
			
			ViewUtil.setText(window, R.id.content1, "充值250元宝");
			ViewUtil.setText(window, R.id.rmb5, "5V币");
			ViewUtil.setText(window, R.id.content2, "充值500元宝");			
			ViewUtil.setText(window, R.id.rmb10, "10V币");
			ViewUtil.setText(window, R.id.content3, "充值750元宝");						
			ViewUtil.setText(window, R.id.rmb20, "15V币");
			ViewUtil.setText(window, R.id.content4, "充值1000元宝");
			ViewUtil.setText(window, R.id.rmb50, "20V币");
			ViewUtil.setText(window, R.id.content5, "充值1500元宝");									
			ViewUtil.setText(window, R.id.rmb100, "30V币");
			
			webView.loadUrl(CacheMgr.dictCache.getDict(1001, 17));
		}
		((ViewGroup)findViewById(R.id.recharge_desc)).addView(webView);		
		
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		window = null;
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
	/**
	 * The returned URL ends in "amount=" so callers only append a number; userId is the logged-in
	 * account and targetId is the user passed to open.
	 */
	private String getUrl(){
		if(type==NET_BANK){
			return Config.rechargeUrl + "/jsp/huifu.jsp?userId=" + Account.user.getId() + "&targetId="
			+ user.getId() + "&amount=";	
		}
		return Config.rechargeUrl + "/jsp/vpay.jsp?userId=" + Account.user.getId() + "&targetId="+user.getId()+"&amount=";
		
	}

	@Override
	public void onClick(View v) {
		// Each appended amount is 100 times the yuan value, e.g. rmb5 sends 500; for PHONE the
		// last three buttons send 1500, 2000 and 3000, matching their 15, 20 and 30 labels.
		String param = getUrl();
		if(v == rmb5){
			param += 500 ;
			controller.openSite(param);
		}else if(v == rmb10){
			param += 1000;
			controller.openSite(param);
		}else if(v == rmb20){
			if(type==NET_BANK){
				param += 2000 ;
			}else if(PHONE==type){
				param += 1500 ;
			}			
			controller.openSite(param);				
		}else if(v == rmb50){
			if(type==NET_BANK){
				param += 5000 ;
			}else if(PHONE==type){
				param += 2000 ;
			}			
			controller.openSite(param);
		}else if(v == rmb100){
			if(type==NET_BANK){
				param += 10000;
			}else if(PHONE==type){
				param += 3000;
			}					
			controller.openSite(param);
		}else if(v == confirm){
			// Unparseable text yields 0, which fails the range test and shows the alert; a typed
			// 250 sends amount=25000.
			int money = getInputMoney();
			if(money >= MIN_INPUT_MONEY && money <= MAX_INPUT_MONEY){
				param += money*100;
				controller.openSite(param);
			}
			else
				controller.alert("金额无效,输入范围：1到100000元之间的整数",	false);
		}	
	}
	
	/**
	 * Returns 0 when the text is empty or is not an int, including digit strings beyond the int
	 * range.
	 */
	private int getInputMoney(){
		int money = 0;
		try {
			money = Integer.valueOf(inputMoney.getText().toString());
		}catch (Exception e) {
			
		}
		return money;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Integer.valueOf already accepts an optional plus sign, so a digit-only string that still
		// fails must exceed the int range and counts as too large; anything else counts as too
		// small. For example, "99999999999" becomes 100000 and "abc" becomes 1.
		String str = inputMoney.getText().toString().trim();
		if(str.length() == 0){
			inputMoney.setText("1");
		}
		else{
			int cnt;
			try {
				cnt = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				cnt = str.matches("\\+?\\d+") ? MAX_INPUT_MONEY + 1 : MIN_INPUT_MONEY - 1;
			}
			if(cnt > MAX_INPUT_MONEY)
				inputMoney.setText(""+MAX_INPUT_MONEY);
			else if(cnt < MIN_INPUT_MONEY)
				inputMoney.setText(""+MIN_INPUT_MONEY);
			else
				inputMoney.setText(""+cnt);
		}
		// Returning false leaves the editor action to the default handling.
		return false;
	}	
	
	
}
