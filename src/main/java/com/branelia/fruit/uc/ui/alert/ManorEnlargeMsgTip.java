/*
 * Shows a short message dialog with an optional second line and an optional button that opens the
 * shop. The constructor builds the dialog, inflates the layout and binds the views. show() fills
 * those views from the strings and flag given to the constructor, then hands the content to the
 * base Alert. Any button click, or a touch released on the dialog, dismisses it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ManorEnlargeMsgTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_marnor_enlarge_msg;
	private TextView msgTextView;
	private TextView msgExtTextView;
	private String msg;
	private String msgExt;
	private View content;
	private Button goShopBt;
	private boolean goShop;
	
	public ManorEnlargeMsgTip(String msg, String msgExt, boolean goShop){
		this.msg = msg;
		this.msgExt = msgExt;
		this.goShop = goShop;
		// The dialog is built before the content is inflated, and it dismisses this alert when a
		// touch is released on it.
		this.dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
		goShopBt = (Button) content.findViewById(R.id.goShop);
		goShopBt.setOnClickListener(this);
		msgTextView = (TextView) content.findViewById(R.id.msg);
		msgExtTextView = (TextView) content.findViewById(R.id.msgExt);		
	}
	
	@Override
	public void onClick(View v) {
		// The alert is dismissed before any branch, so the shop opens only after the dialog has
		// already closed.
		dismiss();
		if(v == goShopBt){
			controller.openShop();
		}		
	}

	class TouchCloseDialog extends AlertDialog{
		protected TouchCloseDialog(Context context) {
			super(context);	
		}
		public boolean onTouchEvent(android.view.MotionEvent event) {
			// Only ACTION_UP closes the dialog, so a tap closes it once and not on both press and
			// release. The event is still passed to the superclass either way.
			if(event.getAction()==MotionEvent.ACTION_UP){
				ManorEnlargeMsgTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}
	}

	public void show() {
		// setValue runs on every show, so the button and extra-line visibility always match the
		// constructor's flags.
		setValue();
		super.show(content);	
	}
	
	private void setValue(){
		ViewUtil.setRichText(msgTextView, msg);
		if(goShop){
			ViewUtil.setVisible(goShopBt);
		}else{
			ViewUtil.setGone(goShopBt);
		}
		// When StringUtil.isNull reports msgExt as absent, the extra line is set gone so it takes
		// no space, instead of being left as an empty row.
		if(StringUtil.isNull(msgExt)){
			ViewUtil.setGone(msgExtTextView);
		}else{
			msgExtTextView.setText(msgExt);
			ViewUtil.setVisible(msgExtTextView);
		}
	}
}
