/*
 * Builds the telecom recharge popup. It inflates a shared recharge layout, hides the card,
 * password and phone rows, and adds one image button with a price label for each entry in
 * Tel189Constants.amount. The buttons form a single-choice group, and the pressed button writes
 * its tagged amount into selAmount. Confirm passes selAmount and the current user id to
 * Tel198Pay.pay, and a description web view is appended below the options.
 */
package com.branelia.fruit.uc.tel189;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.ui.window.PopupWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;

public class Tel189RechargeInputWindow extends PopupWindow implements
		View.OnClickListener {

	/**
	 * Root view returned by getPopupView; destory sets it to null.
	 */
	private ViewGroup window;
	private ViewGroup firstLine;
	private ViewGroup secondLine;
	private Button confirm;
	/**
	 * Amount of the pressed button, in the same units as Tel189Constants.amount; 0 means no button
	 * has been pressed yet.
	 */
	private int selAmount=0;
	private CustomRadioButtonSet radioBtnSet;

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.recharge_input_cmcc);

		ViewUtil.setText(window, R.id.title, "电信充值");
		ViewUtil.setText(window, R.id.amt_title, "请选择充值金额");

		firstLine = (ViewGroup) findViewById(R.id.line1);
		secondLine = (ViewGroup) findViewById(R.id.line2);
		ViewUtil.setGone(window, R.id.cardLine);
		ViewUtil.setGone(window, R.id.pswdLine);
		ViewUtil.setGone(window, R.id.phoneLine);

		confirm = (Button) findViewById(R.id.confirm);
		radioBtnSet = new CustomRadioButtonSet();

		// Even indexes go to line1 and odd indexes to line2, so with {100, 500, 1500} line1 shows
		// 100 and 1500 and line2 shows 500. Index 0 is created pressed, which sets selAmount to
		// 100 right away.
		for (int i = 0; i < Tel189Constants.amount.length; i++) {
			if (i % 2 == 0) {
				if (i == 0) {
					setRechargeAmount(firstLine, Tel189Constants.amount[i], true);
				} else {
					setRechargeAmount(firstLine, Tel189Constants.amount[i], false);
				}
			} else {
				setRechargeAmount(secondLine, Tel189Constants.amount[i], false);
			}
		}

		confirm.setOnClickListener(this);
		controller.addContent(window);
		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		// The description page URL is read from the dictionary cache under keys 1001 and 30.
		webView.loadUrl(CacheMgr.dictCache.getDict(1001, 30));
		((ViewGroup) findViewById(R.id.recharge_desc)).addView(webView);
	}

	public void open() {
		super.doOpen();
	}

	@Override
	public void onClick(View v) {
		if (v == confirm) {
			// selAmount stays 0 only while no button has ever been pressed.
			if (this.selAmount == 0) {
				controller.alert("请选择充值金额", false);
			} else {

				Tel198Pay.pay(Account.user.getId(), this.selAmount);

			}
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		window = null;

	}

	/**
	 * Adds one horizontal row to vg holding a radio image and its price label; tapping either the
	 * image or the label selects this amount.
	 */
	private void setRechargeAmount(ViewGroup vg, final int amount,
			boolean isPressed) {
		LinearLayout ll = new LinearLayout(controller.getUIContext());
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.topMargin = 5;
		ll.setLayoutParams(param);

		final CustomRadioButton btn = new CustomRadioButton();
		// The tag must be set before setPressed, because setPressed unboxes the tag into selAmount
		// and an unset tag would fail there.
		btn.setTag(amount);
		radioBtnSet.add(btn);
		if (isPressed)
			btn.setPressed();
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 5;
		param.gravity = Gravity.CENTER_VERTICAL;
		btn.getView().setLayoutParams(param);

		TextView tv = new TextView(controller.getUIContext());
		tv.setTag(amount);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radioBtnSet.press(btn);

			}
		});
		tv.setTextColor(controller.getResources().getColor(R.color.dark_brown));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setGravity(Gravity.CENTER);
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(5, 5, 5, 5);
		param.gravity = Gravity.CENTER_VERTICAL;
		tv.setLayoutParams(param);

		// The label divides by 100, so 1500 reads as 15元.
		tv.setText(amount / 100 + "元   ");

		ll.addView(btn.getView());
		ll.addView(tv);
		vg.addView(ll);
	}

	/**
	 * Holds every radio button of this popup; after press, only the button passed in stays
	 * pressed.
	 */
	private class CustomRadioButtonSet {
		private ArrayList<CustomRadioButton> list;

		public CustomRadioButtonSet() {
			list = new ArrayList<CustomRadioButton>(1);
		}

		public void add(final CustomRadioButton btn) {
			btn.getView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					press(btn);

				}
			});
			list.add(btn);
		}

		/**
		 * Walks the whole list so the previously pressed button is cleared; equals is not
		 * overridden, so this is an identity check.
		 */
		public void press(CustomRadioButton btn) {
			for (CustomRadioButton it : list) {
				if (it.equals(btn)) {
					it.setPressed();
				} else {
					it.setUnPressed();
				}
			}
		}
	}

	/**
	 * Wraps an ImageView that swaps between two wood backgrounds to show whether it is selected.
	 */
	private class CustomRadioButton {
		private int unPressedResid = R.drawable.wood_select;
		private int pressedResId = R.drawable.wood_select_checked;
		private ImageView view;

		public CustomRadioButton() {
			view = new ImageView(controller.getUIContext());
			view.setBackgroundResource(unPressedResid);
			view.setClickable(true);
			view.setPressed(false);
		}

		public ImageView getView() {
			return view;
		}

		/**
		 * Besides the visual change, this is the only place in the shown code that writes
		 * selAmount after its initializer.
		 */
		public void setPressed() {
			view.setBackgroundResource(pressedResId);
			view.setPressed(true);
			selAmount = (Integer) view.getTag();
		}

		public void setUnPressed() {
			view.setBackgroundResource(unPressedResid);
			view.setPressed(false);
		}

		public void setTag(Object obj) {
			view.setTag(obj);
		}

		/**
		 * Only stores the new drawable ids; the current background keeps the old one until the
		 * next press or unpress.
		 */
		public void setBackground(int unPressedResId, int pressedResId) {
			this.unPressedResid = unPressedResId;
			this.pressedResId = pressedResId;
		}
	}
}
