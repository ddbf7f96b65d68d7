/*
 * Shows a forecast string as rich text in a dialog that closes on a tap. The constructor swaps in
 * a TouchCloseDialog whose callback calls dismiss(), so the base class's shown state is reset.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * The outcome of a battle divination. A tap closes it.
 */
public class ForecastTip extends Alert {
	private View content;

	public ForecastTip() {
		dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack() {
			public void onCall() {
				dismiss();
			}
		});
		content = controller.inflate(R.layout.alert_forecast);
	}

	public void show(String forecast) {
		ViewUtil.setRichText(content.findViewById(R.id.forecast), forecast);
		show(content);
	}
}
