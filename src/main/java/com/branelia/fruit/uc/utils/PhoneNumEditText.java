/*
 * Regroups the field after every edit, with a space after the third and seventh character. getText
 * strips the spaces back out.
 */
package com.branelia.fruit.uc.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Shows a mobile number in the field as 3-4-4 digit groups ("138 1234 5678"). */
public class PhoneNumEditText implements TextWatcher {

	private EditText edit;

	private boolean formatting;

	public PhoneNumEditText(EditText edit) {
		this.edit = edit;
		edit.addTextChangedListener(this);
	}

	/** The number without the spaces. */
	public String getText() {
		return edit.getText().toString().replace(" ", "");
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting)
			return;
		String digits = s.toString().replace(" ", "");
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// "13812345678" becomes "138 1234 5678". Every character is grouped, not only digits.
			if (i == 3 || i == 7)
				buf.append(' ');
			buf.append(digits.charAt(i));
		}
		if (!buf.toString().equals(s.toString())) {
			// The replace fires afterTextChanged again, and the flag stops that call from working
			// on its own edit.
			formatting = true;
			s.replace(0, s.length(), buf);
			formatting = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
