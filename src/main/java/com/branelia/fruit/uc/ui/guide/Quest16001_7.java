package com.branelia.fruit.uc.ui.guide;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.BuildingListWindow;
import com.branelia.fruit.uc.ui.window.BuildingTypeListWindow;

public class Quest16001_7 extends BaseQuest {

	@Override
	protected void onDestory() {
		final BuildingListWindow builListWindow = new BuildingListWindow();
		// If guide mode fails the window is not stored, and the error is posted to the handler,
		// which shows the alert; next() then ends the guide.
		try {
			builListWindow.guide();
			BaseStep.curtPopupUI.put("quest16001_7_builListWindow", builListWindow);
		} catch (GameException e) {
			handler.post(new CallBack().setException(e));
		}
	}
	
	/**
	 * Without the building list the next steps have nothing to point at, so the guide ends, as a
	 * failed QuestInvoker ends it.
	 */
	@Override
	protected void next() {
		if (BaseStep.curtPopupUI.containsKey("quest16001_7_builListWindow"))
			super.next();
		else
			quit();
	}

	@Override
	protected void setTip() {}
	
	@Override
	protected View getListerView(){
		return selView;
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		BuildingTypeListWindow buildingTypeListWindow = (BuildingTypeListWindow)BaseStep.curtPopupUI.get("quest16001_6_buildingTypeListWindow");
		ListView lv = (ListView)buildingTypeListWindow.findViewById(R.id.listView);
		
		// Selects the first visible row, so the type list must already have a child; the stored
		// key is dropped afterwards.
		selView = cpGameUI(lv.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest16001_7));
		BaseStep.curtPopupUI.remove("quest16001_6_buildingTypeListWindow");
	}
	
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
    };
    
    /**
     * Logs the failure and alerts the user with the exception's error message appended.
     */
    protected void onFail(GameException exception) {
		Log.e("Invoker fail", Log.getStackTraceString(exception));
		Config.getController().alert(
				"\u83b7\u53d6\u6570\u636e\u5931\u8d25:" + exception.getErrorMsg(),
				false);
	}
    
	/**
	 * Carries one exception to onFail on the handler; anything thrown while alerting is logged,
	 * not rethrown.
	 */
	private class CallBack implements Runnable {
		protected GameException exception = null;

		public Runnable setException(GameException exception) {
			this.exception = exception;
			return this;
		}

		@Override
		public void run() {
			try {
				if (exception != null)
					onFail(exception);
			} catch (Exception e) {
				Log.e("Exception", "Exception occur when update UI", e);
			}
		}
	}
    
}
