/*
 * Shows a shortage notice with a recharge button sized to the amount needed. The constructor picks
 * a package from CMCCRechargeModelCache by the funds argument, installs a dialog that closes on
 * any touch release, and sets the message by type and the button label by price. Clicking the
 * button opens the confirmation tip for that package, or the full input window when no package is
 * set, and then the tip closes.
 */
package com.branelia.fruit.uc.cmcc;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 生成cmcc alert
 */
public class CMCCToActionTip extends Alert implements View.OnClickListener {

	private static final int layout = R.layout.alert_toplant_cmcc;
	private View window;
	private Button rechargeBt;
	private TextView txtMsg;
	private int type;
	public static final int TYPE_TOOL = 1;
	public static final int TYPE_FARM = 2;

	private CMCCRechargeModel cmccModel = null;

	public CMCCToActionTip(int type, int funds) {
		this.type = type;
		cmccModel = getCmccRechargeModel(funds);
		// Sets Alert's dialog field to a TouchCloseDialog, so a tap anywhere closes the tip.
		dialog = new TouchCloseDialog(controller.getUIContext());
		window = controller.inflate(layout);
		txtMsg = (TextView) window.findViewById(R.id.msg);
		rechargeBt = (Button) window.findViewById(R.id.rechargeBt);
		rechargeBt.setOnClickListener(this);
		init();
	}

	private void init() {
		if (type == TYPE_TOOL) {
			// Any type other than TYPE_TOOL or TYPE_FARM leaves the message text as inflated.
			ViewUtil.setRichText(txtMsg, "余额不足<br>您的元宝余额不足，请先充值");
		} else if (type == TYPE_FARM) {
			ViewUtil.setRichText(txtMsg, "物品数量不足<br>请先充值购买该物品");
		}

		if (cmccModel != null) {
			// The price is divided by 100 in integers, so the 300 package reads "3元充值".
			ViewUtil.setText(rechargeBt, new StringBuilder(String.valueOf(
					cmccModel.getPrice() / 100)).append("元充值").toString());
		} else {
			ViewUtil.setText(rechargeBt, "充值");
		}
	}

	public void show() {
		super.show(window);
	}

	@Override
	public void onClick(View v) {
		if (v == rechargeBt) {
			if (cmccModel != null) {
				new CMCCRechargeConfirmTip().show(cmccModel, Account.user);
			} else {
				new CMCCRechargeInputWindow().open(Account.user);
			}
		}
		// Runs for any click, so the tip closes after the follow-up window opens.
		dismiss();
	}

	// 查找比count大或等于的支持充值的算法
	private CMCCRechargeModel getCmccRechargeModel(int count) {
		CMCCRechargeModel cmccModel = null;
		// The list is in ascending price order, so the first match is the smallest package that
		// covers count; e.g. 250 picks 300. Above 3000 nothing matches, and the last, largest
		// package is used.
		for (CMCCRechargeModel model : CMCCRechargeModelCache.getList()) {
			if (model.getPrice() >= count) {
				cmccModel = model;
				break;
			}
		}
		if (cmccModel == null) {
			cmccModel = CMCCRechargeModelCache.getList().get(
					CMCCRechargeModelCache.getList().size() - 1);
		}
		return cmccModel;
	}

	/** 自定义Dialog, 点任意地点关闭 */
	class TouchCloseDialog extends Dialog {

		protected TouchCloseDialog(Context context) {
			super(context, R.style.dialog);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Closing on ACTION_UP means a tap released anywhere in the dialog dismisses the tip.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				CMCCToActionTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}
	}

}
