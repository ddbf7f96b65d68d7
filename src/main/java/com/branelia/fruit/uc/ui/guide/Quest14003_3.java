/*
 * Leads the player to the crop button and, when it is pressed, loads the garden list. questFire
 * requests the list, then posts two tasks to the handler: drawing the garden overlay, and opening
 * the guide view of the list window. Handler tasks run in the order they were posted, so the
 * overlay is drawn first. The window is created in the constructor and, when the step ends,
 * published as "gardenListWindow" for Quest14003_7 and Quest14003_9.
 */
package com.branelia.fruit.uc.ui.guide;

import android.util.Log;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.ui.window.GardenListWindow;

public class Quest14003_3 extends BaseQuest {

	private GardenListWindow glw;

	public Quest14003_3() {
		this.initQuestInvoker();
		glw = new GardenListWindow();
	}

	@Override
	protected View getListerView() {
		// Returns null because setUI attaches its own click listener to the copied crop button.
		return null;
	}

	@Override
	protected void onDestory() {

		curtPopupUI.put("gardenListWindow", glw);
	}

	@Override
	protected void questFire() throws GameException {
		ctr.getGmap().getGardenMapOverlay().reqGardenList();
		handler.post(new Runnable() {

			@Override
			public void run() {
				ctr.getGmap().getGardenMapOverlay().drawGardenOverlay();
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					glw.openGuide(true);
				} catch (GameException e) {
					Log.e("Quest14003_3", e.getMessage(), e);
				}

			}
		});
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View view = ctr.findViewById(R.id.cropBt);
		selView = cpGameUI(view);
		selView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the step's added views except the tip, then runs the quest through the
				// invoker if one exists, or falls back to doClick.
				clearAddUIExceptTip();
				if (questInvoker == null)
					doClick();
				else
					questInvoker.start();
			}
		});
		addArrow(selView, 1, 0, 0,
				getResString(R.string.quest14003_3_arrow_msg));
	}

}
