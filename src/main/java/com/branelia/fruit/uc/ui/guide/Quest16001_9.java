/*
 * Guide step that points at a copy of the first row of the building list window stored by an
 * earlier step. A tap opens a buy detail window for that window's guide building, scrolls it to
 * the bottom and advances the guide once scrolling stops. setUI reads the shared list window and
 * then removes it. The click listener must call openWindow before posting sRunnable and checkStop,
 * because openWindow builds both. onDestory passes the detail window on under its own key.
 */
package com.branelia.fruit.uc.ui.guide;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.BuildingBuyDetailWindow;
import com.branelia.fruit.uc.ui.window.BuildingListWindow;

public class Quest16001_9 extends BaseQuest {
	
	/**
	 * Rebuilt by openWindow on each tap, so it must be created before the handler posts it.
	 */
	private Runnable sRunnable;
	
	private BuildingBuyDetailWindow bbdw;
	
	private BuildingListWindow buildingListWindow;

	@Override
	protected View getListerView() {
		return null;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("quest16001_9_bbdw", bbdw);
	}

	@Override
	protected void setTip() {
		
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		// Stored earlier under this key; the entry is removed again at the end of setUI once the
		// row has been copied.
		buildingListWindow = (BuildingListWindow)BaseStep.curtPopupUI.get("quest16001_7_builListWindow");
		ListView lv = (ListView)buildingListWindow.findViewById(R.id.listView);
		selView = cpGameUI(lv.getChildAt(0));
		selView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				openWindow();
				handler.post(sRunnable);
				handler.post(checkStop);
			}
			
		});
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest16001_9));
		BaseStep.curtPopupUI.remove("quest16001_7_builListWindow");
	}
	
	@Override
	protected void playSound(){
		SoundMgr.play(R.raw.sfx_window_open);
	}
	

	protected void onFail(GameException exception) {
		Log.e("Invoker fail", Log.getStackTraceString(exception));
		Config.getController().alert("获取数据失败:"
				+ exception.getErrorMsg(), Boolean.FALSE);
	}

	protected void openWindow() {
		bbdw = new BuildingBuyDetailWindow(buildingListWindow.getGuideBuilding());
		bbdw.open();
		final ScrollView svResult = (ScrollView)bbdw.findViewById(R.id.scrollView);
		// scroll the detail window to its bottom
		sRunnable = new Runnable(){
			@Override
			public void run() {
				// Content height minus viewport height: 900 − 600 gives 300, which scrolls to the
				// bottom; content 400 high gives −200, clamped to 0 so the view never scrolls
				// above its top.
				int off = svResult.getChildAt(0).getMeasuredHeight() - svResult.getHeight();
				if(off < 0){
					off = 0;
				}
				svResult.scrollTo(0, off);
			}
		};
		// When scrolling stops, doClick advances the step and both pending runnables are removed
		// so neither runs again.
		checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult, new CallBack(){
			@Override
			public void onCall() {
				doClick();
				handler.removeCallbacks(sRunnable);
				handler.removeCallbacks(checkStop);
			}
		});
	}
}
