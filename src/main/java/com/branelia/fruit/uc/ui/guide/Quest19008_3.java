/*
 * Leads from the preview window into the user info window and watches it scroll. Tapping the
 * copied infoFrame calls openWindow, then posts sRunnable, which scrolls to the bottom, and
 * checkStop. When checkStop's callback fires, doClick runs and both tasks are removed. On destroy
 * the window is saved as "userInfoWindow" for step 4.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.UserInfoWindow;

public class Quest19008_3 extends BaseQuest {
	/**
	 * Created in openWindow, so it is null until the info frame has been tapped.
	 */
	Runnable sRunnable;
	UserInfoWindow userInfoWindow;

	@Override
	protected void setUI() {
		setUnforceGuide();
		PreviewMain preMain = (PreviewMain) BaseStep.curtPopupUI.get("preMain");
		selView = cpGameUI(preMain.findViewById(R.id.infoFrame));
		selView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// openWindow must run first; it creates sRunnable and checkStop, which would
				// otherwise be posted as null or stale.
				openWindow();
				handler.post(sRunnable);
				handler.post(checkStop);
			}
		});
		addArrow(selView, 0, 0, 0, getResString(R.string.Q19008_3));
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected View getListerView() {
		// No listened view is returned; doClick in the scroll-stop callback is what this step
		// relies on instead.
		return null;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("userInfoWindow", userInfoWindow);
	}

	protected void openWindow() {
		userInfoWindow = new UserInfoWindow();
		userInfoWindow.show(Account.user);
		final ScrollView svResult = (ScrollView) userInfoWindow
				.findViewById(R.id.scrollView);
		// scroll to the bottom of the content
		sRunnable = new Runnable() {
			@Override
			public void run() {
				// For example, content 1200 px tall in an 800 px view gives an offset of 400, the
				// very bottom; shorter content gives a negative value, which is clamped to 0.
				int off = svResult.getChildAt(0).getMeasuredHeight()
						- svResult.getHeight();
				if (off < 0) {
					off = 0;
				}
				svResult.scrollTo(0, off);
			}
		};
		// checkStop is rebuilt on every tap, watching the scroll view and its first child.
		checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult,
				new CallBack() {
					@Override
					public void onCall() {
						doClick();
						// Both posted tasks are removed, so neither runs again once the stop is
						// seen.
						handler.removeCallbacks(sRunnable);
						handler.removeCallbacks(checkStop);
					}
				});
	}

}
