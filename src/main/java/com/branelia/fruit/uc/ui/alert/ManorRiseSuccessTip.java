/*
 * Shows the fixed success layout in a TouchCloseDialog. The dialog is given a Dismiss callback
 * whose onCall closes this alert.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;

public class ManorRiseSuccessTip extends Alert {
	private static final int layout = R.layout.alert_manor_rise_success;
	private View content;
	
	public ManorRiseSuccessTip(){
		dialog = new TouchCloseDialog(controller.getUIContext(), new Dismiss());	
		content = controller.inflate(layout);		
	}
	
	public void show() {
		super.show(content);
	}
	
	/**
	 * Lets the dialog close the alert through the CallBack interface without holding a direct
	 * reference to it.
	 */
	class Dismiss implements CallBack{
		@Override
		public void onCall() {
			dismiss();			
		}		
	}

}
