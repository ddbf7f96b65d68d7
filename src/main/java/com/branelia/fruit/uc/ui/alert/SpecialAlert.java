/*
 * Reusable two-button message dialog. show fills a plain message line and a rich-text extension,
 * keeps the OK and cancel callbacks, and displays the layout inflated in the constructor. Any
 * button click first dismisses the dialog and then runs the matching callback if one was given.
 * Passing true to the constructor swaps in a TouchCloseDialog built with a callback that dismisses
 * this alert.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SpecialAlert extends Alert implements OnClickListener {
	private View content;
	private TextView msg, msgExtend,gap;
	private Button okBt, cancelBt;
	private CallBack okCallBck, cancelCallBack;
	private static final int layout =R.layout.alert_special_msg;
	
	public SpecialAlert(boolean touchDismiss) {
		if(touchDismiss){
			dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack(){
				@Override
				public void onCall() {
					SpecialAlert.this.dismiss();
				}
		});
		}
		content = (ViewGroup) controller.inflate(layout);
		msg = (TextView) content.findViewById(R.id.msg);
		msgExtend = (TextView) content.findViewById(R.id.msgExtend);
		gap = (TextView) content.findViewById(R.id.gap);
		okBt = (Button) content.findViewById(R.id.okBt);
		okBt.setOnClickListener(this);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
	}
	
	/**
	 * Button labels and visibility are left untouched here, so on an instance where the
	 * six-argument form hid a button, that button stays hidden.
	 */
	public void show(String msgStr, String msgExtStr, CallBack okCallBck, CallBack cancelCallBack){
		this.okCallBck = okCallBck;
		this.cancelCallBack = cancelCallBack;
		ViewUtil.setText(msg, msgStr);
		ViewUtil.setRichText(msgExtend, msgExtStr);
		super.show(content);
	}
	
	/**
	 * Same as the four-argument form but also sets the button labels. A label that
	 * StringUtil.isNull accepts hides that button together with the gap view, so a single
	 * remaining button shows without the gap.
	 */
	public void show(String msgStr, String msgExtStr, String okStr, String cancelStr, CallBack okCallBck, CallBack cancelCallBack){
		this.okCallBck = okCallBck;
		this.cancelCallBack = cancelCallBack;
		ViewUtil.setText(msg, msgStr);
		ViewUtil.setRichText(msgExtend, msgExtStr);
		if(!StringUtil.isNull(okStr)){
			okBt.setText(okStr);
			ViewUtil.setVisible(okBt);
		}else{
			ViewUtil.setGone(gap);
			ViewUtil.setGone(okBt);
		}
		if(!StringUtil.isNull(cancelStr)){
			cancelBt.setText(cancelStr);
			ViewUtil.setVisible(cancelBt);
		}else{
			ViewUtil.setGone(gap);
			ViewUtil.setGone(cancelBt);
		}
		super.show(content);
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the callback for either button, and a null callback means the
		// click only closes the dialog.
		dismiss();
		if (v == okBt) {
			if (okCallBck != null)
				okCallBck.onCall();
		} else if (v == cancelBt) {
			if (cancelCallBack != null)
				cancelCallBack.onCall();
		}
	}
}
