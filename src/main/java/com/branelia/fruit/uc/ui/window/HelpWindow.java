/*
 * Shows the general game help text inside the main container, with a button that leads to the help
 * question list. init inflates the layout, wires the cancel and question buttons, and fills the
 * text from the game help cache. destory removes the view, and onClick either goes back or opens
 * the help list.
 */
package com.branelia.fruit.uc.ui.window;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.cache.GameHelpCache;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.utils.ViewUtil;

public class HelpWindow extends PopupWindow implements View.OnClickListener {
	private static final String TAG = "HelpWindow";
	private ViewGroup window;
	private TextView gamehelp;
	private Button cancel, gamedoubt;

	@Override
	protected void bindField() {

	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.help);
		((ViewGroup) controller.findViewById(R.id.main)).addView(window);
		cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		gamedoubt = (Button) window.findViewById(R.id.gamedoubt);
		gamedoubt.setOnClickListener(this);
		gamehelp = (TextView) window.findViewById(R.id.gamehelp);
		// A failed cache lookup is only logged, which leaves the text view unset while the window
		// still opens.
		try {
			ViewUtil.setText(gamehelp, (String) CacheMgr.gameHelpCache
					.get(Integer.valueOf(GameHelpCache.GAME_HELP_CONTENT)));
		} catch (GameException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	protected void destory() {
		((ViewGroup) controller.findViewById(R.id.main)).removeView(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		if (v == cancel)
			controller.goBack();
		else if (v == gamedoubt)
			controller.openHelpList();
	}
}
