/*
 * Binds a TextView as a date field. A tap opens a DatePickerDialog seeded from the field's text,
 * or from today while it is empty, and the chosen date is written back to the field, which is its
 * only storage.
 */
package com.branelia.fruit.uc.ui.pick;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.branelia.fruit.uc.config.Config;

import java.util.Calendar;

/**
 * A date field: tapping the target picks a date, shown there as yyyy-MM-dd. getDate() gives it as
 * yyyyMMdd, 0 while empty.
 */
public class DatePick implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	private TextView target;
	private String title;

	public DatePick(TextView target, String title) {
		this.target = target;
		this.title = title;
		target.setOnClickListener(this);
	}

	public int getDate() {
		String s = target.getText().toString().trim();
		if (s.length() == 0)
			return 0;
		// Dropping the dashes turns yyyy-MM-dd into the yyyyMMdd number; text in another form
		// throws NumberFormatException.
		return Integer.parseInt(s.replace("-", ""));
	}

	@Override
	public void onClick(View v) {
		int date = getDate();
		int y, m, d;
		if (date > 0) {
			y = date / 10000;
			// The month is 1-based in the stored number but 0-based in DatePickerDialog, as in
			// Calendar, hence the - 1 here and the + 1 in onDateSet.
			m = date / 100 % 100 - 1;
			d = date % 100;
		} else {
			Calendar c = Calendar.getInstance();
			y = c.get(Calendar.YEAR);
			m = c.get(Calendar.MONTH);
			d = c.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog dialog = new DatePickerDialog(Config.getController().getUIContext(), this, y, m, d);
		dialog.setTitle(title);
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		target.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
	}
}
