/*
 * Fetches the server's recent hot battle list, puts entries on holy fiefs first, and shows the
 * list full screen. open starts a GetBattleHotInfo invoker. Its fire stores the result in the
 * shared info field, and its onOK calls doOpen. init hands that same info to the adapter, so info
 * must be loaded before the view is built. showUI shows either the list or an empty-state view,
 * depending on whether the adapter holds any rows.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BattleHotInfoClient;
import com.branelia.fruit.uc.ui.adapter.HotBattleLogAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 热点战报
 */
public class HotBattleLogWindow extends PopupWindow {

	private HotBattleLogAdapter adapter;
	private ListView listView;
	private View window;
	private List<BattleHotInfoClient> info;

	public HotBattleLogWindow() {
		adapter = new HotBattleLogAdapter();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.intelligence_list);
		controller.addContentFullScreen(window);
		ViewUtil.setGone(window, R.id.footer);
		ViewUtil.setGone(window, R.id.listFoot);
		ViewUtil.setGone(window, R.id.listTitleRow);
		ViewUtil.setText(window, R.id.emptyDesc, "没有最新战报");
		ViewUtil.setText(window, R.id.titleTxt, "全服战报");
		ViewUtil.setText(window, R.id.desc, "最近20条LV4以上领地的战斗结果");
		listView = (ListView) findViewById(R.id.listView);
		adapter.addItem(info);
		listView.setAdapter(adapter);
		listView.setDividerHeight(3);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Puts an entry first only when its fief is holy and the other's is not; every other pair
	 * compares equal. Collections.sort is stable, so fiefs A (plain), B (holy), C (plain), D
	 * (holy) come out as B, D, A, C, keeping the server's order within each group.
	 */
	class HolyFirst implements Comparator<BattleHotInfoClient> {
		public int compare(BattleHotInfoClient o1, BattleHotInfoClient o2) {
			if (CacheMgr.holyPropCache.isHoly(o1.getFiefid())
					&& !CacheMgr.holyPropCache.isHoly(o2.getFiefid())) {
				return -1;
			} else if (!CacheMgr.holyPropCache.isHoly(o1.getFiefid())
					&& CacheMgr.holyPropCache.isHoly(o2.getFiefid())) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	public void open() {
		new GetBattleHotInfo().start();
	}

	private class GetBattleHotInfo extends BaseInvoker {

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected String failMsg() {
			return "获取数据失败...";
		}

		@Override
		protected void fire() throws GameException {
			info = GameBiz.getInstance().battleHotInfo();
			// A null or empty result skips the sort, but info is still stored as returned.
			if (info != null && info.size() > 0) {
				Collections.sort(info, new HolyFirst());
			}
		}

		@Override
		protected void onOK() {
			doOpen();
		}

	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	public void showUI() {
		super.showUI();
		dealwithEmptyAdpter(adapter);
	}
	
	/**
	 * Keeps exactly one of listView and emptyShow visible.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter adapter) {
		if (adapter.isEmpty()) {
			ViewUtil.setGone(window, R.id.listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		} else {
			ViewUtil.setVisible(window, R.id.listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

}
