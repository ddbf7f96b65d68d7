/*
 * Builds a popup where the player picks one of the fixed recharge packages and then goes on to a
 * confirmation tip. init inflates the layout, hides the card, password and phone rows, and lays
 * out the packages from CMCCRechargeModelCache in two rows of radio-style buttons. It then
 * attaches a WebView loaded from a dictionary entry. Pressing a button writes its package into the
 * shared model field, and the confirm click reads that field along with the user stored by open.
 * destory detaches the view and drops the reference.
 */
package com.branelia.fruit.uc.cmcc;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PopupWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class CMCCRechargeInputWindow extends PopupWindow implements View.OnClickListener {
	private ViewGroup window;		
	private CustomRadioButtonSet radioBtnSet;
	/**
	 * Currently selected package, written only by CustomRadioButton.setPressed, so it follows
	 * whichever button was pressed last.
	 */
	private CMCCRechargeModel model;
	private User user;
	private ViewGroup firstLine;
	private ViewGroup secondLine;
	private Button confirm;
	
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.recharge_input_cmcc);
		ViewUtil.setText(window, R.id.title, "短信充值");
		ViewUtil.setText(window, R.id.amt_title, "请选择充值金额");
		firstLine = (ViewGroup) findViewById(R.id.line1);
		secondLine = (ViewGroup) findViewById(R.id.line2);
		
		ViewUtil.setGone(window, R.id.cardLine);
		ViewUtil.setGone(window, R.id.pswdLine);
		ViewUtil.setGone(window, R.id.phoneLine);
		
		confirm = (Button) findViewById(R.id.confirm);
		radioBtnSet = new CustomRadioButtonSet();
		// Even indexes go to the first row and odd ones to the second. With the ten cached
		// packages, the top row gets prices 100, 300, 500, 900 and 2000, and the bottom row gets
		// 200, 400, 600, 1000 and 3000.
		for (int i = 0; i < CMCCRechargeModelCache.getList().size(); i++) {
			if(i%2 == 0){
				// Index 0 starts pressed, which sets model, so confirm works even before the
				// player chooses.
				if(i == 0){
					setRechargeAmount(firstLine, CMCCRechargeModelCache.getList().get(i), true);
				}else {
					setRechargeAmount(firstLine, CMCCRechargeModelCache.getList().get(i), false);
				}
			}else{
				setRechargeAmount(secondLine, CMCCRechargeModelCache.getList().get(i), false);
			}
		}
		confirm.setOnClickListener(this);
		controller.addContent(window);
		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		webView.loadUrl(CacheMgr.dictCache.getDict(1001, 29));
		((ViewGroup) findViewById(R.id.recharge_desc)).addView(webView);

	}
	
	public void open(User user) {
		// Kept for the confirm handler, which hands it to CMCCRechargeConfirmTip.
		this.user = user;
		doOpen();
	}

	public void onClick(View v) {
		if(v == confirm){
			// With no selection or a non-positive price, only an alert is shown; the confirmation
			// tip opens only for a priced package.
			if(model == null || model.getPrice() <= 0){
				controller.alert("请选择充值金额", false);
			}else{
				new CMCCRechargeConfirmTip().show(model, user);
			}
		}
	}

	protected View getPopupView() {
		return window;
	}
	
	protected void destory() {
		controller.removeContentFullScreen(window);
		// After this, getPopupView returns null.
		window = null;
	}
	
	/**
	 * Adds one row holding a radio image and a price label. Clicking the label presses the same
	 * button, so either part selects the package.
	 */
	private void setRechargeAmount(ViewGroup vg, CMCCRechargeModel model, boolean isPressed){
		LinearLayout layout = new LinearLayout(controller.getUIContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = 5;
		layout.setLayoutParams(lp);
		final CustomRadioButton btn = new CustomRadioButton();
		btn.setTag(model);
		radioBtnSet.add(btn);
		if(isPressed){
			btn.setPressed();
		}
		LinearLayout.LayoutParams btnLp= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnLp.leftMargin = 5;
		btnLp.gravity = Gravity.CENTER_VERTICAL;
		btn.getView().setLayoutParams(btnLp);
		
		TextView tv = new TextView(controller.getUIContext());
		tv.setTag(model);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				radioBtnSet.press(btn);
			}
		});
		
		tv.setTextColor(controller.getResources().getColor(R.color.dark_brown));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tvLp= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvLp.setMargins(5, 5, 5, 5);
		tvLp.gravity = Gravity.CENTER_VERTICAL;
		tv.setLayoutParams(tvLp);
		// The price goes through CMCCUtil.getPrice, so 100 shows as "1元" followed by three spaces
		// of padding.
		tv.setText(new StringBuilder(String.valueOf(CMCCUtil.getPrice(model.getPrice()))).append("元").append("   ").toString());
		
		layout.addView(btn.getView());
		layout.addView(tv);
		vg.addView(layout);
	}
	
	
	/**
	 * 自定义RadioButton
	 */
	private class CustomRadioButton{
		private int unPressedResid = R.drawable.wood_select;   //未被选中的背景
		private int pressedResId = R.drawable.wood_select_checked; //被选中后的背景
		private ImageView view;
		
		public CustomRadioButton(){
			this.view = new ImageView(controller.getUIContext());
			view.setBackgroundResource(this.unPressedResid);
			view.setClickable(true);
			view.setPressed(false);
		}
		public ImageView getView(){
			return this.view;
		}
		//按钮被选中后设置
		public void setPressed(){
			view.setBackgroundResource(this.pressedResId);
			view.setPressed(true);
			// Besides changing the look, pressing copies the package from the view's tag into the
			// window's model field; this is how the selection reaches onClick.
			model = (CMCCRechargeModel) view.getTag();
		}
		//按钮取消选中设置
		public void setUnPressed(){
			view.setBackgroundResource(this.unPressedResid);
			view.setPressed(false);
		}
		//设置一附加对象，与view关联
		public void setTag(Object obj){
			view.setTag(obj);
		}
		//设置按钮背景图片
		public void setBackground(int unPressedResId, int pressedResId){
			// Only the ids change; the visible background updates at the next setPressed or
			// setUnPressed call.
			this.unPressedResid = unPressedResId;
			this.pressedResId = pressedResId;
		}
	}
	//自定义RadioButton的对象管理，类似RadioGroup（实现按钮互斥操作）
	private class CustomRadioButtonSet{
		private ArrayList<CustomRadioButton> list = new ArrayList<CustomRadioButton>(1);
		
		public void add(final CustomRadioButton btn){
			//为新加入的按钮设置点击事件，以实现互斥操作
			btn.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					press(btn);
					
				}
			});
			list.add(btn);
		}
		//按钮按下的效果
		public void press(CustomRadioButton btn){
			Iterator<CustomRadioButton> ite = list.iterator();
			while(ite.hasNext()){
				CustomRadioButton it = ite.next();
				// equals is not overridden, so this compares identity: the given button ends up
				// pressed and every other button in the set is released.
				if(it.equals(btn)){
					it.setPressed();
				}else{
					it.setUnPressed();
				}
			}
		}
	}
}
