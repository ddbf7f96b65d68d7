package com.branelia.fruit.uc.ui;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;

/**
 * Base of the parts of the screen: bindField() runs once, from the constructor, before the
 * subclass's own field initializers.
 */
public abstract class BaseUI {
	protected GameController controller = Config.getController();

	public BaseUI() {
		bindField();
	}

	protected abstract void bindField();

	protected Button bindButton(int id, View.OnClickListener l) {
		Button b = (Button) controller.findViewById(id);
		b.setOnClickListener(l);
		return b;
	}

	protected Button bindButton(View parent, int id, View.OnClickListener l) {
		Button b = (Button) parent.findViewById(id);
		b.setOnClickListener(l);
		return b;
	}
}
