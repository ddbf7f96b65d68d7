/*
 * Confirmation alert for an SMS purchase. The view is inflated and its buttons are wired once, in
 * the constructor. show fills the view with a recharge model's name and price and displays it.
 * Pressing OK starts a CMCCChargeInvoker for that model and user.
 */
package com.branelia.fruit.uc.cmcc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.utils.ViewUtil;

public class CMCCRechargeConfirmTip extends Alert implements View.OnClickListener{

	private CMCCRechargeModel model;
	private User user;
	private View content;
	private TextView itemName;
	private TextView desc;
	private static final int layout = R.layout.alert_cmcc_recharge_confirm;
	
	protected Button ok;
	protected Button cancel;
	
	public CMCCRechargeConfirmTip(){
		content = controller.inflate(layout);
		ok = (Button)content.findViewById(R.id.okBt);
		ok.setOnClickListener(this);
		cancel = (Button)content.findViewById(R.id.canceBt);
		cancel.setOnClickListener(this);
		itemName = (TextView)content.findViewById(R.id.itemName);
		desc = (TextView)content.findViewById(R.id.desc);
	}

	/**
	 * Must be called before any click, because onClick uses the model and user stored here;
	 * calling it again reuses the same view with new values.
	 */
	public void show(CMCCRechargeModel model, User user){
		this.model = model;
		this.user = user;
		setValue();
		show(content);
	}
	
	private void setValue(){
		ViewUtil.setText(itemName, model.getName());
		ViewUtil.setText(desc, new StringBuilder().append(
				model.getPrice()).append("元宝（即消费").append(CMCCUtil.getPrice(model.getPrice())).append("元人民币）").toString());
	}
	@Override
	public void onClick(View v) {
		// Both buttons close the alert first; only OK goes on to start the purchase.
		dismiss();
		if(v == ok){
			CMCCChargeInvoker invoker= new CMCCChargeInvoker(model, user);
			invoker.start();
		}
	}
}
