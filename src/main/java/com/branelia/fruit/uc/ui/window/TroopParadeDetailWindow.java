/*
 * Full-screen detail window for a group of TroopData entries. The header shows the name, icon and
 * description of the first entry's troop type and the summed count of all entries, while the list
 * shows every entry on a single page. open stores the list, opens the window, queues a repeating
 * refresh task on the window's message queue and loads the first page. The task redraws the list
 * every 5 seconds while the window is shown, and destory cancels it.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.TroopData;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TroopParadeDetailAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class TroopParadeDetailWindow extends BaseListView implements CallBack {

	private ViewGroup window;
	private List<TroopData> list;
	private TextView troopName;
	private TextView troopDesc;
	private TextView armCnt;
	private ImageView troopIcon;
	BriefFiefInfoClient briefFiefInfoClient;
	/**
	 * A single Runnable instance, so Worker can repost this same object and destory can cancel it
	 * with removeCallbacks.
	 */
	private Runnable worker = new Worker();
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.troop_parade_detail);
		troopName = (TextView) window.findViewById(R.id.troopName);
		troopIcon = (ImageView) window.findViewById(R.id.troopIcon);
		troopDesc = (TextView) window.findViewById(R.id.troopDesc);
		armCnt = (TextView) window.findViewById(R.id.armCnt);
		controller.addContentFullScreen(window);
		super.init();
		// The divider height is set only if the base class has created listView.
		if(listView != null){
			listView.setDividerHeight(5);
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(List<TroopData> list, BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
		this.list = list;
		doOpen();
		// The worker is queued before the first page loads; because it reschedules itself, this
		// one post starts the whole refresh cycle.
		window.post(worker);
		firstPage();
	}
	
	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}
	
	private void setValue(){
		TroopProp troopProp = null;
		try {
			// The list must be non-empty, since get(0) throws on an empty list and only
			// GameException is caught here. A failed lookup leaves troopProp null, which skips the
			// name, icon and description.
			troopProp = (TroopProp)CacheMgr.troopPropCache.get(list.get(0).getId());
		} catch (GameException e) {
			e.printStackTrace();
		}
		
		if (troopProp != null) {
			ViewUtil.setText(troopName, troopProp.getName());
			new ViewImgCallBack(troopProp.getIcon(),troopIcon);
			ViewUtil.setText(troopDesc, troopProp.getDesc());
		}
		
		// The header count is the sum of every entry's count; for example, counts 3 and 5 show 8.
		int totalCount = 0;
		for (TroopData troopData : list) {
			totalCount += troopData.getCnt();
		}
		ViewUtil.setText(armCnt, String.valueOf(totalCount));
	}
	

	@Override
	protected void bindField() {
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new TroopParadeDetailAdapter();
	}

	@Override
	public void handleItem(Object obj) {

	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// All entries are returned as one page, whatever index is requested.
		resultPage.setResult(list);
		resultPage.setTotal(list.size());
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter adapter2) {
		if(adapter2.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window,  R.id.empty_desc);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window,  R.id.empty_desc);
		}
	}

	@Override
	public void onCall() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void destory() {
		super.destory();
		// Cancels any pending refresh so it cannot run after teardown.
		window.removeCallbacks(worker);
		controller.removeContentFullScreen(window);
	}

	// 窗口显示期间每5秒刷新一次列表
	private class Worker implements Runnable {
		@Override
		public void run() {
			// Rescheduling stops once the window is no longer shown, so the cycle ends on its own.
			if(isShow()){
				adapter.notifyDataSetChanged();
				window.postDelayed(worker, 5000l);
			}
		}
	}
}
