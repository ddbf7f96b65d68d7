package com.branelia.fruit.uc.ui.window;

import android.view.View;

import com.branelia.fruit.uc.ui.BaseUI;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every window. doOpen() builds it (init) when needed, pushes it on the controller's
 * window stack and shows it; doClose() hides it and tears it down (destory).
 */
public abstract class PopupUI extends BaseUI {
	protected ImageHolder imageHolder = new ImageHolder();
	private boolean isInit;
	private boolean isShow;

	@Override
	protected void bindField() {
	}

	protected abstract View getPopupView();

	protected abstract void init();

	protected abstract void destory();

	public void doOpen() {
		if (!isInit) {
			init();
			isInit = true;
		}
		controller.registerWindow(this);
		showUI();
	}

	public void doClose() {
		if (isInit) {
			hideUI();
			isInit = false;
			destory();
			imageHolder.release();
		}
	}

	/**
	 * Back key on this window; true when the window handled it, false to close it.
	 */
	public boolean goBack() {
		return false;
	}

	public void toggle() {
		if (isShow) {
			doClose();
			doClosePlay();
		} else {
			doOpen();
			doOpenPlay();
		}
	}

	public void doOpenPlay() {
	}

	public void doClosePlay() {
	}

	public void showUI() {
		ViewUtil.setVisible(getPopupView());
		isShow = true;
	}

	public void hideUI() {
		ViewUtil.setGone(getPopupView());
		isShow = false;
	}

	public boolean isInit() {
		return isInit;
	}

	public boolean isShow() {
		return isShow;
	}

	public View findViewById(int id) {
		return getPopupView().findViewById(id);
	}

	/**
	 * Backgrounds set for the window's lifetime; they are let go when the window closes.
	 */
	protected class ImageHolder {
		private List<View> views = new ArrayList<View>();

		public void setBg(View v, int resId) {
			v.setBackgroundResource(resId);
			views.add(v);
		}

		private void release() {
			for (View v : views)
				v.setBackgroundDrawable(null);
			views.clear();
		}
	}
}
