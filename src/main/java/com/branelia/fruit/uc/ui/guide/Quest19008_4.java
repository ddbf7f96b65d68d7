/*
 * Leads from the user info window that step 3 stored into the user edit window. Tapping the copied
 * edit button opens a UserEditWindow for Account.user, then posts sRunnable to scroll it to the
 * end and checkStop. When that stop callback fires, doClick runs and both tasks are removed. On
 * destroy the info window's key is dropped and the edit window is stored as "editWindow".
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.UserEditWindow;
import com.branelia.fruit.uc.ui.window.UserInfoWindow;

public class Quest19008_4 extends BaseQuest {

	Runnable sRunnable;
	/**
	 * Null until openWindow runs from a tap on the edit button.
	 */
	UserEditWindow editWindow;

	@Override
	protected void setUI() {
		setUnforceGuide();
		UserInfoWindow userInfoWindow = (UserInfoWindow) BaseStep.curtPopupUI
				.get("userInfoWindow");
		selView = cpGameUI(userInfoWindow.findViewById(R.id.edit));
		selView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openWindow();
				handler.post(sRunnable);
				// sRunnable and checkStop were just created by openWindow; posting them earlier
				// would use null or stale tasks.
				handler.post(checkStop);
			}
		});
		addArrow(selView, 3, 0, 0, getResString(R.string.Q19008_4));
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected View getListerView() {
		// Nothing is returned to listen on; this step goes on through doClick in the scroll-stop
		// callback.
		return null;
	}

	@Override
	protected void onDestory() {
		// The "userInfoWindow" entry is removed before the edit window is stored, so only the
		// newer window stays shared.
		BaseStep.curtPopupUI.remove("userInfoWindow");
		BaseStep.curtPopupUI.put("editWindow", editWindow);
	}

	protected void openWindow() {
		editWindow = new UserEditWindow();
		editWindow.show(Account.user);
		final ScrollView svResult = (ScrollView) editWindow
				.findViewById(R.id.scrollView);
		// scroll to the bottom of the content
		sRunnable = new Runnable() {
			@Override
			public void run() {
				// Example: a 1500 px child in a 900 px view scrolls to 600; a child smaller than
				// the view clamps to 0.
				int off = svResult.getChildAt(0).getMeasuredHeight()
						- svResult.getHeight();
				if (off < 0) {
					off = 0;
				}
				svResult.scrollTo(0, off);
			}
		};
		// A new checkStop is built on each tap for this window's scroll view and its first child.
		checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult,
				new CallBack() {
					@Override
					public void onCall() {
						doClick();
						handler.removeCallbacks(sRunnable);
						// Removing the tasks here stops further scrolling or checks after doClick.
						handler.removeCallbacks(checkStop);
					}
				});
	}
}
