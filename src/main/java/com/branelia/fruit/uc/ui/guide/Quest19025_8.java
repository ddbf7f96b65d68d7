/*
 * Reads the `PokeDetailWindow` that Quest19025_7 published under "pokeDetailWindow" and points an
 * arrow at its `pokeBt` button, wired to `sel_L`.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;

public class Quest19025_8 extends BaseQuest {
	PokeDetailWindow pokeDetailWindow;
	Button pokeBt;
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		pokeDetailWindow = ((PokeDetailWindow) BaseStep.curtPopupUI.get("pokeDetailWindow"));
		selView = (Button) pokeDetailWindow.findViewById(R.id.pokeBt);
		// The listener and arrow attach to the view returned by `cpGameUI`.
		selView = cpGameUI(selView);
		selView.setOnClickListener(sel_L);
		addArrow(selView, 3, 0, 0, getResString(R.string.quest19025_8_arrow_msg));
	}
}
