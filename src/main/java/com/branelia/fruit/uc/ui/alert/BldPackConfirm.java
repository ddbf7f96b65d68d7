/*
 * Confirmation dialog whose content and buttons are inflated when the object is created; show()
 * wires the handlers and displays it. OK dismisses and then runs okHandler, while cancel only
 * dismisses.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;

public class BldPackConfirm extends Alert {

	private static final int layout = R.layout.alert_pack_bld;

	private View content = controller.inflate(layout);
	
	private Button ok = (Button)content.findViewById(R.id.okBt);
	private Button cancel = (Button)content.findViewById(R.id.canceBt);
	
	/**
	 * Listeners are rebound on every call, so each show uses its own pair of handlers.
	 */
	public void show(final CallBack okHandler, final CallBack dismissHandler) {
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
		
		// dismissHandler is bound to the dialog's cancel event rather than to either button, and a
		// null handler is ignored.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(dismissHandler != null)
					dismissHandler.onCall();
			}
		});
		super.show(content);
	}
}
