/*
 * Tells the user that the searched phone number has not joined the game and offers an SMS button.
 * A click wraps the number in a new User, opens SmsWindow with the users list when the SMS button
 * was pressed, and then closes the alert.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.SmsWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/* 通讯录有，服务器没有 */
public class NotfoundPhoneTip extends Alert implements View.OnClickListener{
	private static final int layout = R.layout.alert_notfoundphone;
	
	private List<User> users = new ArrayList<User>();
	private Button smsBtn;
	private View content;
	private String cellPhone;
	
	public NotfoundPhoneTip(String cellPhone){
		content = controller.inflate(R.layout.alert_notfoundphone);
		smsBtn = bindButton(content, R.id.smsbtn, this);
		this.cellPhone = cellPhone;
		
		ViewUtil.setText(content.findViewById(R.id.content), 
				"您查找的手机："+ cellPhone +" 尚未加入游戏。");
	}
	
	public void show(){
		show(content);
	}

	@Override
	public void onClick(View v) {
		// A User holding the number is created and appended on each click, before the button is
		// checked.
		User u = new User();
		u.setCellPhone(cellPhone);
		users.add(u);
				
		if(v == smsBtn){
			SmsWindow smsWindow = new SmsWindow();
			smsWindow.open(users);
		} 
		
		// Runs for any clicked view, whether or not SmsWindow was opened.
		dismiss();
	}
}
