/*
 * Guide step that builds a gamble machine view and fills its price with a fixed text and its
 * remaining count with the user's funds. It then adds the view and points an arrow at its go
 * button. On leaving it clears BaseStep.curtPopupUI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.utils.ViewUtil;

/*
 * 结果颁发
 */

public class Quest14052_7 extends BaseQuest {
	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.clear();
	}
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		final View v = ctr.inflate(R.layout.gamble_machine);
		ViewUtil.setText(v, R.id.price, "69");
		ViewUtil.setText(v, R.id.left, String.valueOf(Account.user.getFunds()));
		addUI(v);
		// Deferred until v has been added and laid out; the copy of the go button then gets the
		// sel_L listener.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUI(v.findViewById(R.id.go));
				selView.setOnClickListener(sel_L);
				addArrow(selView, 0, 0, 0, getResString(R.string.Q14052_7));
			}
		});
	}

}
