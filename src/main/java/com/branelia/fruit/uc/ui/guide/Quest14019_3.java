/*
 * Arrows the info frame of the stored PreviewMain. A tap opens a UserInfoWindow, scrolls it to the
 * bottom and completes the step through CheckScrollViewStop. getListerView returns null because
 * the frame's own listener drives this flow. On exit the window goes under "userInfoWindow" for
 * Quest14019_5, and it is null if the frame was never tapped.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.UserInfoWindow;

public class Quest14019_3 extends BaseQuest {

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("userInfoWindow", userInfoWindow);
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View infoFrame = ((PreviewMain) BaseStep.curtPopupUI.get("preMain"))
				.findViewById(R.id.infoFrame);
		selView = cpGameUI(infoFrame);
		selView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// openWindow must run first because it creates sRunnable and checkStop, which are
				// posted next.
				openWindow();
				handler.post(sRunnable);
				handler.post(checkStop);
			}
		});
		addArrow(selView, 0, 0, 0, getResString(R.string.Q14019_3));
	}

	@Override
	protected View getListerView() {
		return null;
	}

	UserInfoWindow userInfoWindow;
	Runnable sRunnable ;
	protected void openWindow(){
		userInfoWindow = new UserInfoWindow();
		userInfoWindow.show(Account.user);
		final ScrollView svResult = (ScrollView)userInfoWindow.findViewById(R.id.scrollView);
		 sRunnable = new Runnable() {
			@Override
			public void run() {
				// The bottom offset is content height minus viewport height, clamped at 0: 1200
				// and 800 give 400, while 500 and 800 give 0.
				int off = svResult.getChildAt(0).getMeasuredHeight()
						- svResult.getHeight();
				if (off < 0) {
					off = 0;
				}
				svResult.scrollTo(0, off);
			}
		};

		checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult,
				new CallBack() {
					public void onCall() {
						doClick();
						handler.removeCallbacks(sRunnable);
						handler.removeCallbacks(checkStop);
					}
				});
	}
}
