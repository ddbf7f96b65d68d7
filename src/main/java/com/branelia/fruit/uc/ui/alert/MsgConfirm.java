/*
 * Shows a two-button confirmation dialog with a message, an optional tip line and a background
 * that can be made transparent. Each show overload rebinds the OK and cancel button listeners and
 * the dialog's cancel listener before showing, so handlers from an earlier call are replaced. OK
 * closes the dialog and then runs okHandler, the cancel button only closes it, and the remaining
 * handler is tied to the dialog's cancel event.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class MsgConfirm extends Alert {
	private static final int layout = R.layout.alert_confirm;
	
	private View content;
	protected Button ok;
	protected Button cancel;
	protected TextView msgView;

	public MsgConfirm() {
		content = controller.inflate(layout);

		ok = (Button) content.findViewById(R.id.okBt);
		cancel = (Button) content.findViewById(R.id.canceBt);
		msgView = (TextView) content.findViewById(R.id.msg);
	}

	/**
	 * The tip is shown only when it is non-null and non-empty; otherwise it is set to gone so a
	 * tip from earlier use does not remain. isHyaline true gives a transparent background, false
	 * gives list_bg2.
	 */
	private void setContent(String msg, String msgTip, boolean isHyaline){
		ViewUtil.setRichText(msgView, msg);
		if(null != msgTip && !"".equals(msgTip)){
			ViewUtil.setRichText(content.findViewById(R.id.msgTip), msgTip);
			ViewUtil.setVisible(content.findViewById(R.id.msgTip));
		} else {
			ViewUtil.setGone(content.findViewById(R.id.msgTip));
		}
		((ViewGroup)content.findViewById(R.id.alertBG)).setBackgroundResource(isHyaline ? android.R.color.transparent : R.drawable.list_bg2);
	}
	public void show(String msg, String msgTip, boolean isHyaline, final CallBack okHandler, final CallBack dismissHandler) {
		setContent(msg, msgTip, isHyaline);
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (okHandler != null)
					okHandler.onCall();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// dismissHandler is bound to the dialog's cancel event, not to either button.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (dismissHandler != null)
					dismissHandler.onCall();
			}
		});

		show(content);
	}

	/**
	 * Same flow as the five-argument show, but with no tip and always the opaque background.
	 */
	public void show(String msg, final CallBack okHandler, final CallBack cancelHandler) {
		setContent(msg, null, false);
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other overload, OK here closes through the inherited okDismiss()
				// instead of dismiss().
				okDismiss();
				if (okHandler != null)
					okHandler.onCall();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MsgConfirm.this.dismiss();
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (cancelHandler != null)
					cancelHandler.onCall();
			}
		});

		show(content);
	}

	public View getContent() {
		return content;
	}
	
	public View getOkButton(){
		return this.ok;
	}
	
	public View getCancelButton(){
		return this.cancel;
	}
}
