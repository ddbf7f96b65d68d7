/*
 * Guide step that shows a fixed message alert with an experience line and puts an arrow with this
 * step's text on selView.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19002_6 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setUI() {
		setMsgAlert("#fangshu##exp#+10<br/>农田里地鼠横行!", "");
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19002_6));
	}

}
