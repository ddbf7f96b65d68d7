package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * After a check code was sent for account recovery: explains what to do and opens the code entry
 * (ObtainTip); closing it instead runs the callback, if given.
 */
public class AutoRetrieve extends Alert implements View.OnClickListener {
	private View content;
	private Button ok;
	private CallBack callBack;
	private boolean reboot;

	public AutoRetrieve(String title, String msg, CallBack callBack, boolean reboot) {
		this.callBack = callBack;
		this.reboot = reboot;
		content = controller.inflate(R.layout.alert_confirm);
		ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_normal);
		ViewUtil.setRichText(content.findViewById(R.id.msg), title);
		ViewUtil.setRichText(content.findViewById(R.id.msgTip), msg);
		ok = bindButton(content, R.id.okBt, this);
		ok.setText("填写验证码");
		bindButton(content, R.id.canceBt, this);
	}

	public void show() {
		show(content);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v == ok)
			new ObtainTip(2, reboot).show();
		else if (callBack != null)
			callBack.onCall();
	}
}
