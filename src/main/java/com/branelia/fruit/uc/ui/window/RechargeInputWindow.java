/*
 * Lets the player choose an amount and enter card details for one of four recharge channels, then
 * hands off either to card confirmation or to an SMS order. open stores the channel code and
 * target user before doOpen, and init uses that code to pick the title, the amount choices and the
 * help page. The amount buttons form a single-choice group, and whichever button is pressed writes
 * its amount into cardAmount. On confirm, card channels copy that amount into a RechargeCardInfo
 * for RechargeInputConfirmWindow. Channel 4 instead fetches an SMS number and text from the server
 * and opens the messaging app with them.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.RechargeCardInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.HttpConnector;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeInputWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Channel code from open: 1 to 3 are card types and 4 is SMS. init and onClick both switch on
	 * it.
	 */
	private byte cardType;
	private User target;
	private ViewGroup window;
	private EditText serialNo;
	private EditText pswd;
	private EditText phone;

	private Button confirm;
	private CustomRadioButtonSet radioBtnSet;

	/**
	 * Written only through setPressed, so it starts as the amount of the button created with
	 * isPressed true.
	 */
	private int cardAmount;
	private TextView title;
	private ViewGroup firstLine;
	private ViewGroup secondLine;

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.recharge_input);
		title = (TextView) findViewById(R.id.title);
		firstLine = (ViewGroup) findViewById(R.id.line1);
		secondLine = (ViewGroup) findViewById(R.id.line2);
		serialNo = (EditText) findViewById(R.id.serial_no);
		pswd = (EditText) findViewById(R.id.pswd);
		phone = (EditText) findViewById(R.id.phone);
		confirm = (Button) findViewById(R.id.confirm);
		radioBtnSet = new CustomRadioButtonSet();

		// The help page URL comes from a per-channel dictionary entry; for a code outside 1 to 4,
		// the view is added empty and no amount buttons exist.
		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		switch (cardType) {
		case 1:
			title.setText("移动卡充值");
			// Only the first call passes true, so for channel 1 the amount 10 is preselected and
			// cardAmount starts at 10.
			setRechargeAmount(firstLine, 10, true);
			setRechargeAmount(firstLine, 30, false);
			setRechargeAmount(firstLine, 100, false);
			setRechargeAmount(firstLine, 300, false);
			setRechargeAmount(secondLine, 20, false);
			setRechargeAmount(secondLine, 50, false);
			setRechargeAmount(secondLine, 200, false);
			setRechargeAmount(secondLine, 500, false);
			webView.loadUrl(CacheMgr.dictCache.getDict(1001, 20));
			break;
		case 2:
			title.setText("联通卡充值");
			setRechargeAmount(firstLine, 20, true);
			setRechargeAmount(firstLine, 50, false);
			setRechargeAmount(firstLine, 300, false);
			setRechargeAmount(secondLine, 30, false);
			setRechargeAmount(secondLine, 100, false);
			setRechargeAmount(secondLine, 500, false);
			webView.loadUrl(CacheMgr.dictCache.getDict(1001, 21));
			break;
		case 3:
			title.setText("电信卡充值");
			setRechargeAmount(firstLine, 50, true);
			setRechargeAmount(secondLine, 100, false);
			webView.loadUrl(CacheMgr.dictCache.getDict(1001, 22));
			break;
		case 4:
			title.setText("短信充值");
			// The SMS channel hides the card, password and phone rows and offers a single amount.
			ViewUtil.setText(window, R.id.recharge_rate, "1 元 = 80");
			ViewUtil.setText(window, R.id.amt_title, "充值面额");
			ViewUtil.setGone(window, R.id.cardLine);
			ViewUtil.setGone(window, R.id.pswdLine);
			ViewUtil.setGone(window, R.id.phoneLine);
			setRechargeAmount(firstLine, 1, true);
			webView.loadUrl(CacheMgr.dictCache.getDict(1001, 18));
			break;
		}
		((ViewGroup) findViewById(R.id.recharge_desc)).addView(webView);

		confirm.setOnClickListener(this);
		this.controller.addContent(window);
	}

	public void open(byte cardType, User target) {
		this.cardType = cardType;
		this.target = target;
		this.doOpen();
	}

	public void setCardAmount(int cardAmount) {
		this.cardAmount = cardAmount;
	}

	/**
	 * Builds one row holding a radio image and its label, both tagged with the amount, and appends
	 * it to the given line. Tapping either the image or the label presses the same button.
	 */
	private void setRechargeAmount(ViewGroup vg, int amount, boolean isPressed) {
		LinearLayout lineLayout = new LinearLayout(controller.getUIContext());
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = 5;
		lineLayout.setLayoutParams(llp);

		final CustomRadioButton btn = new CustomRadioButton();
		// The tag must be set before setPressed, because setPressed casts the tag to Integer to
		// update cardAmount; a null tag would throw there.
		btn.setTag(amount);
		radioBtnSet.add(btn);
		if (isPressed)
			btn.setPressed();
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLp.leftMargin = 5;
		btnLp.gravity = Gravity.CENTER_VERTICAL;
		btn.getView().setLayoutParams(btnLp);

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
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvLp.setMargins(5, 5, 5, 5);
		tvLp.gravity = Gravity.CENTER_VERTICAL;
		tv.setLayoutParams(tvLp);
		// For example, amount 30 on channel 1 produces the label text 30 followed by the
		// card-recharge suffix.
		tv.setText(new StringBuilder().append(amount).append(this.getAmtContent()).toString());

		lineLayout.addView(btn.getView());
		lineLayout.addView(tv);

		vg.addView(lineLayout);
	}

	/**
	 * Channels 1 to 3 share the card suffix, 4 uses the plain-yuan suffix, and any other code gets
	 * a generic suffix.
	 */
	private String getAmtContent(){
		String str;
		switch (cardType) {
		case 1:
		case 2:
		case 3:
			str = "元卡充值";
			break;
		case 4:
			str = "元充值";
			break;
		default :
			str = "充值";
		}
		return str;
	}
	
	/**
	 * An ImageView that toggles between two backgrounds. setBackground only changes the stored
	 * ids, so it takes effect on the next press or unpress.
	 */
	class CustomRadioButton {

		private int unPressedResid = R.drawable.wood_select;
		private int pressedResId = R.drawable.wood_select_checked;

		/**
		 * Built during field initialisation from the controller's UI context, so the controller
		 * must already be available when a button is created.
		 */
		private ImageView view = new ImageView(controller.getUIContext());

		public CustomRadioButton() {
			view.setBackgroundResource(unPressedResid);
			view.setClickable(true);
			view.setPressed(false);
		}

		public ImageView getView() {
			return view;
		}

		/**
		 * Besides the visual change, pressing a button pushes its tagged amount into the enclosing
		 * window's cardAmount.
		 */
		public void setPressed() {
			view.setBackgroundResource(pressedResId);
			view.setPressed(true);
			setCardAmount(((Integer) view.getTag()).intValue());
		}

		public void setUnPressed() {
			view.setBackgroundResource(unPressedResid);
			view.setPressed(false);
		}

		public void setTag(Object obj) {
			view.setTag(obj);
		}

		public void setBackground(int unPressedResId, int pressedResId) {
			this.unPressedResid = unPressedResId;
			this.pressedResId = pressedResId;
		}
	}

	class CustomRadioButtonSet {

		/**
		 * Keeps insertion order; press walks the whole list, so exactly one listed button is
		 * pressed afterwards.
		 */
		private ArrayList<CustomRadioButton> list = new ArrayList<RechargeInputWindow.CustomRadioButton>(
				1);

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
		 * Uses default equals, which is identity. Pressing the second of three buttons unpresses
		 * the first and third, then sets cardAmount to the second button's amount.
		 */
		public void press(final CustomRadioButton btn) {
			for (CustomRadioButton it : list) {
				if (it.equals(btn))
					it.setPressed();
				else
					it.setUnPressed();
			}
		}
	}

	@Override
	protected void bindField() {
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		window = null;
	}

	@Override
	protected View getPopupView() {
		return window;
	}


	
	@Override
	public void onClick(View v) {
		if (v == confirm) {
			// Inputs are trimmed and then checked only by length for each channel; their
			// characters are not inspected.
			String serial = serialNo.getText().toString().trim();
			String pwd = pswd.getText().toString().trim();
			boolean isValid = false;
			switch (cardType) {
			case 1:
				isValid = this.isMoblieRechargeCardValid(serial, pwd);
				break;
			case 2:
				isValid = this.isUnicomRechargeCardValid(serial, pwd);
				break;
			case 3:
				isValid = this.isTelecomRechargeCardValid(serial, pwd);
				break;
			case 4:
				isValid = true;
				break;
			}

			if (isValid) {
				// The amount comes from whichever radio button was last pressed, not from any text
				// field.
				if (cardType != 4) {
					RechargeCardInfo cardInfo = new RechargeCardInfo();
					cardInfo.setTarget(target);
					cardInfo.setAmount(cardAmount);
					cardInfo.setSerial(serial);
					cardInfo.setPswd(pwd);
					cardInfo.setChannel(cardType);
					new RechargeInputConfirmWindow().open(cardInfo);
				} else {
					new GetShortMsgInfo().start();
				}
			} else {
				if (cardType != 4) {
					this.controller.alert("卡号或密码长度有误，请重试!", false);
				} else {
					this.controller.alert("您输入的号码不是中国电信号段号码，或号码长度有误，请重新输入", false);
				}
			}
		}
	}
	
	/**
	 * 验证移动充值卡的有效性
	 */
	private boolean isMoblieRechargeCardValid(String serial, String pwd) {
		// Only these serial/password length pairs pass; for example, 17 and 18 passes, while 17
		// and 17 fails.
		return (17 == serial.length() && 18 == pwd.length())
				|| (10 == serial.length() && 8 == pwd.length())
				|| (16 == serial.length() && 17 == pwd.length())
				|| (16 == serial.length() && 21 == pwd.length());
	}

	/**
	 * 验证联通充值卡的有效性
	 */
	private boolean isUnicomRechargeCardValid(String serial, String pwd) {
		return (15 == serial.length() && 19 == pwd.length());
	}

	/**
	 * 验证电信充值卡的有效性
	 */
	private boolean isTelecomRechargeCardValid(String serial, String pwd) {
		return (19 == serial.length() && 18 == pwd.length());
	}

	/**
	 * 验证是否是中国电信手机号
	 * <p>
	 * <li>153
	 * <li>133
	 * <li>180
	 * <li>189
	 */
	private boolean isCTShortMsgNumValid(String nr) {
		// One of four prefixes followed by exactly 8 digits, 11 characters in all; matches
		// requires the whole string to fit.
		Pattern pattern = Pattern
				.compile("^(153|133|180|189)[0-9]{8}");
		Matcher matcher = pattern.matcher(nr);
		return matcher.matches();
	}

	/**
	 * fire stores the parsed response in rs and swallows IO and JSON errors, leaving rs null,
	 * which onOK then reports as a failed request.
	 */
	private class GetShortMsgInfo extends BaseInvoker {

		private String msg;
		private String sendTo;
		private JSONObject rs;

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected String failMsg() {
			return "获取信息失败...";
		}

		@Override
		protected void fire() throws GameException {
			String url = new StringBuilder().append(Config.snsUrl)
					.append("/charge/orderHL").toString();
			try {
				JSONObject params = new JSONObject();
				params.put("userId", Account.user.getId());
				// The target id is the current user's own id.
				params.put("targetId", Account.user.getId());
				params.put("game", Config.gameId);
				String json = HttpConnector.getInstance().httpPost(url, params);
				rs = new JSONObject(json);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		protected void onOK() {
			try {
				if (rs == null || rs.getInt("rs") != 0) {
					controller.alert("请求数据失败!");
				} else {
					sendTo = rs.getString("sendTo");
					msg = rs.getString("msg");
					// Opens the messaging app addressed to sendTo with msg prefilled through the
					// sms_body extra; the player still sends the message themselves.
					Uri uri = Uri.parse("smsto:" + sendTo);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", msg);
					controller.getMainActivity().startActivity(it);
				}
			} catch (JSONException e) {e.printStackTrace();}
		}

	}
}
