/*
 * Popup menu of ranking categories. Each entry opens a new RankListWindow with a numeric type
 * code, except the tax entry, which starts a GetFavoriteFief thread with argument 1. The codes
 * used are level 0, success 2, regard 3, wish 4, manor residents 5 and album 6. RankListWindow
 * maps the same codes to its titles and sort orders.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.invoker.GetFavoriteFief;

public class RankFunctionWindow extends PopupWindow implements OnClickListener

{
	private ViewGroup window;
	private View rankLevel, rankManorResident, rankRegard, rankSuccess,
			rankWish, rankTax, rankAlbum;

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.rank_function);
		controller.addContent(window);
		rankLevel = window.findViewById(R.id.rank_level);
		rankManorResident = window.findViewById(R.id.rank_manor_resident);
		rankRegard = window.findViewById(R.id.rank_regard);
		rankSuccess = window.findViewById(R.id.rank_success);
		rankWish = window.findViewById(R.id.rank_wish);
		rankAlbum = window.findViewById(R.id.rank_album);
		rankTax = findViewById(R.id.rank_tax);
		rankLevel.setOnClickListener(this);
		rankManorResident.setOnClickListener(this);
		rankRegard.setOnClickListener(this);
		rankSuccess.setOnClickListener(this);
		rankWish.setOnClickListener(this);
		rankTax.setOnClickListener(this);
		rankAlbum.setOnClickListener(this);
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
	}

	@Override
	protected void bindField() {
	}

	@Override
	public void onClick(View v) {
		// Each click creates a fresh RankListWindow rather than reusing one.
		if (v == rankLevel) {
				openRankListWindow(0);
		} else if (v == rankRegard) {
				openRankListWindow(3);
		} else if (v == rankManorResident) {
				openRankListWindow(5);
		} else if (v == rankSuccess) {
				openRankListWindow(2);
		} else if (v == rankWish) {
				openRankListWindow(4);
		} else if (v == rankTax) {
			new GetFavoriteFief(1).start();
		}else if(v == rankAlbum){
			openRankListWindow(6);
		}
	}

	/**
	 * Only shows the popup; the listeners are attached in init.
	 */
	public void open() {
		doOpen();
	}

	private void openRankListWindow(int type) {
		new RankListWindow().open(type);
	}
}
