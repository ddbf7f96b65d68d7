/*
 * Prompt that holds a User; its bind button dismisses the dialog and opens account management for
 * that user.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;

public class BindingTips extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_bindtip;

	private View content;
	private Button bind;
	private User user;

	public BindingTips(User user) {
		this.user = user;
		content = controller.inflate(layout);
		bind = (Button) content.findViewById(R.id.bind);
		bind.setOnClickListener(this);
	}

	public void show() {
		super.show(content);
	}

	@Override
	public void onClick(View v) {
		if (v == bind) {
			// The prompt is dismissed before account management opens.
			dismiss();
			controller.showAccountMangt(user);
		}
	}
}
