package com.branelia.fruit.uc.ui.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;

/**
 * A dialog that a tap anywhere closes: the touch's release cancels it, as the back key does, so
 * its cancel listener runs, and then the callback.
 */
public class TouchCloseDialog extends Dialog {
	private CallBack onTouchUp;

	public TouchCloseDialog(Context context, CallBack onTouchUp) {
		super(context, R.style.dialog);
		this.onTouchUp = onTouchUp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			cancel();
			onTouchUp.onCall();
		}
		return super.onTouchEvent(event);
	}
}
