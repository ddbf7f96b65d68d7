/*
 * Binds a TextView as a time field. A tap opens a 24-hour TimePickerDialog seeded from the field's
 * H:mm text; the picked time is written back, then the optional callback runs.
 */
package com.branelia.fruit.uc.ui.pick;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.thread.CallBack;

/**
 * A time field: tapping the target picks a time, shown there as H:mm, then the callback runs.
 */
public class TimePick implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
	private TextView target;
	private String title;
	private CallBack onPicked;

	public TimePick(TextView target, String title, CallBack onPicked) {
		this.target = target;
		this.title = title;
		this.onPicked = onPicked;
		target.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int h = 0, m = 0;
		String[] s = target.getText().toString().trim().split(":");
		// Text without exactly one colon, such as an empty field, starts the picker at 0:00. Two
		// parts that are not numbers throw NumberFormatException.
		if (s.length == 2) {
			h = Integer.parseInt(s[0]);
			m = Integer.parseInt(s[1]);
		}
		TimePickerDialog dialog = new TimePickerDialog(Config.getController().getUIContext(), this, h, m, true);
		dialog.setTitle(title);
		dialog.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		target.setText(String.format("%d:%02d", hour, minute));
		if (onPicked != null)
			onPicked.onCall();
	}
}
