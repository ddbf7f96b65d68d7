/*
 * Lets the player choose between recharging their own account, which opens the recharge window for
 * Account.user, and recharging someone else, which opens RechargeOtherInputTip.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;

public class RechargeTypeSelTip extends Alert implements View.OnClickListener{

	private View content;
	private Button chargeMe,chargeOther;
	
	public RechargeTypeSelTip(){
		content = controller.inflate(R.layout.recharge_sel);
		chargeMe = (Button) content.findViewById(R.id.charge_me);
		chargeOther = (Button) content.findViewById(R.id.charge_other);
		
		chargeMe.setOnClickListener(this);
		chargeOther.setOnClickListener(this);
	}
	
	public void show() {
		show(content);
	}
	
	@Override
	public void onClick(View v) {
		// Each branch dismisses this dialog before opening the next one.
		if(v == chargeMe){
			dismiss();
			controller.openRechargeWindow(Account.user);
		} else if(v == chargeOther){
			dismiss();
			new RechargeOtherInputTip().show();
		}
	}
	@Override
	protected void doOnDismiss() {
		super.doOnDismiss();
	}
}
