/*
 * Shows the bound mail and phone, putting a red not-bound note in place of any empty value; its
 * single button closes the dialog and navigates back.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BindSuccessTip extends Alert implements View.OnClickListener{
	private static final int layout = R.layout.alert_success;

	private View content;
	
	private Button bindsuccess;
	
	public BindSuccessTip(String mail,String phone){
		content = controller.inflate(layout);
		// Each field falls back on its own, so one value can be shown while the other gets the red
		// placeholder.
		if(!StringUtil.isNull(mail))
			ViewUtil.setText(content, R.id.mail, mail);
		else
			ViewUtil.setRichText(content.findViewById(R.id.mail), StringUtil.color("未绑定邮箱", "#F91707"));
		if(!StringUtil.isNull(phone))
			ViewUtil.setText(content, R.id.phone, phone);
		else
			ViewUtil.setRichText(content.findViewById(R.id.phone), StringUtil.color("未绑定手机", "#F91707"));
		bindsuccess = bindButton(content, R.id.bindsuccess, this);
	}
	
	public void show(){
		super.show(content);
	}

	@Override
	public void onClick(View v) {
		if(v == bindsuccess){
			dismiss();
			controller.goBack();
		}
	}
	
}
