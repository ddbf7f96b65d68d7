/*
 * After each change to the field, rebuilds the adapter's list of suggested addresses and shows or
 * hides the frame to match. A tapped suggestion is written back into the field. The constructor
 * registers the watcher and starts with the frame gone. getAdapter hands the adapter out so that a
 * list view can show it.
 */
package com.branelia.fruit.uc.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the common mail domains under a mail field as it is typed; a tapped line fills the
 * field. The frame holding the list shows only while there is something to offer.
 */
public class MailEditText implements TextWatcher {

	private static final String[] DOMAINS = { "qq.com", "163.com", "126.com", "sina.com",
			"sohu.com", "139.com", "gmail.com", "hotmail.com", "yahoo.com.cn" };

	private EditText edit;

	private ViewGroup frame;

	private ArrayAdapter<String> adapter;

	public MailEditText(EditText edit, ViewGroup frame) {
		this.edit = edit;
		this.frame = frame;
		adapter = new ArrayAdapter<String>(edit.getContext(),
				android.R.layout.simple_list_item_1, new ArrayList<String>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A listener is set each time a row is bound, recycled rows included, so a tap
				// always takes the row's current text.
				final TextView v = (TextView) super.getView(position, convertView, parent);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MailEditText.this.edit.setText(v.getText());
						MailEditText.this.edit.setSelection(v.getText().length());
					}
				});
				return v;
			}
		};
		edit.addTextChangedListener(this);
		ViewUtil.setGone(frame);
	}

	public ArrayAdapter<String> getAdapter() {
		return adapter;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		int at = text.indexOf('@');
		List<String> ls = new ArrayList<String>();
		if (text.length() > 0) {
			String name = at == -1 ? text : text.substring(0, at);
			String typed = at == -1 ? "" : text.substring(at + 1);
			for (String d : DOMAINS)
				if (d.startsWith(typed) && !d.equals(typed))
					ls.add(name + "@" + d);
		}
		adapter.clear();
		adapter.addAll(ls);
		if (ls.isEmpty())
			ViewUtil.setGone(frame);
		else
			ViewUtil.setVisible(frame);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
