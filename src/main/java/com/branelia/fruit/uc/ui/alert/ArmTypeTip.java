/*
 * Lets the player pick a troop type for training from a grid built from the manor's army ids, then
 * looks up a building that can train it. show() resets the page and adapter and starts
 * FetchInvoker, which reads the ids from Account.manorCache and their TroopProps from CacheMgr.
 * The dialog opens in onOK only when that list is non-empty; otherwise an alert is shown instead.
 * Pressing OK with a selection dismisses and runs QueryBuildingMicInvoker, which opens the
 * training window for the first building returned. isLoading gates scroll-triggered fetches.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorDraft;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.ui.adapter.ArmTypeAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArmTypeTip extends Alert implements
		com.branelia.fruit.uc.thread.CallBack, View.OnClickListener, AbsListView.OnScrollListener {
	private View content;
	private Button okBt;
	private Button cancelBt;
	private static final int layout = R.layout.alert_arm_type;
	private String loadingMsg;
	protected GridView gridView;
	protected ObjectAdapter adapter;
	/**
	 * True when another fetch may start. fetchData clears it, and it is set again on success or
	 * failure.
	 */
	private boolean isLoading = true;
	protected ResultPage resultPage;

	public ArmTypeTip() {
		content = controller.inflate(layout);
		okBt = (Button) content.findViewById(R.id.okBt);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);
		okBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
		// getGridview is protected, so a subclass can supply another grid id.
		gridView = (GridView) content.findViewById(getGridview());
		gridView.setOnScrollListener(this);
		gridView.setPadding(0,0,0,0);
	}

	private ObjectAdapter getAdapter() {
		return new ArmTypeAdapter(this);
	}

	public void show() {
		setValue();
	}

	private void setValue() {
		firstPage();
	}

	protected int getGridview() {
		return R.id.gridView;
	}

	@Override
	public void onClick(View v) {
		TroopProp troopProp = ((ArmTypeAdapter) adapter).getTroopProp();
		if (okBt == v) {
			// With no selection, the dialog stays open and a prompt is shown.
			if (troopProp == null) {
				controller.alert("请选择训练类型");
			} else {
				dismiss();
				new QueryBuildingMicInvoker(troopProp).start();
			}
		} else if (cancelBt == v) {
			dismiss();
		}
	}

	@Override
	public void onCall() {

	}

	public void setLoadingMsg(String loadingMsg) {
		this.loadingMsg = loadingMsg;
	}

	protected void firstPage() {
		resultPage = new ResultPage();
		// A fresh adapter is attached on each first page, so earlier items never carry over.
		adapter = getAdapter();
		gridView.setAdapter(adapter);
		adapter.clear();
		adapter.notifyDataSetChanged();
		fetchData();
	}

	protected void fetchData() {
		isLoading = false;
		new FetchInvoker().start();
	}

	private class FetchInvoker extends BaseInvoker {
		protected void beforeFire() {
			// The loading overlay appears only if setLoadingMsg supplied a message.
			if (loadingMsg != null) {
				Config.getController().showLoading(loadingMsg());
			}
		}

		protected String failMsg() {
			return "获取数据失败";
		}

		protected void onFail(GameException exception) {
			super.onFail(exception);
			isLoading = true;
		}

		protected void fire() throws GameException {
			if (resultPage != null) {
				getServerData(resultPage);
			}
		}

		public void getServerData(ResultPage resultPage) throws GameException {
			List<Integer> armlist = Account.manorCache.getMannor().getArmids();
			List<TroopProp> list = CacheMgr.troopPropCache.getList(armlist);
			// The TroopProps found make up the whole result, and the total is their count.
			resultPage.setResult(list);
			resultPage.setTotal(list.size());
		}

		protected String loadingMsg() {
			return loadingMsg;
		}

		protected void onOK() {
			// An empty result skips show(content), so only the alert appears and the grid dialog
			// never opens.
			if (resultPage == null || resultPage.getResult().isEmpty()) {
				controller.alert("没有[训练营]不能训练士兵！<br><br><font color='#DC540A'>请先在庄园的[战争建筑]中建造一个训练营</font>", false);
			} else {
				updateUI();
				// Reset after updateUI, so scrolling to the end can fetch again until the page
				// reports its end.
				isLoading = true;
				show(content);
			}
		}
	}

	private class QueryBuildingMicInvoker extends BaseInvoker {
		private TroopProp troopProp;
		List<BuildingInfoClient> buildingInfoClients;

		public QueryBuildingMicInvoker(TroopProp troopProp) {
			this.troopProp = troopProp;
		}

		@Override
		protected String loadingMsg() {
			return "查询建筑...";
		}

		@Override
		protected String failMsg() {
			return "查询失败";
		}

		@Override
		protected void fire() throws GameException {
			// Collects the building id of every draft tied to this troop id, then queries those
			// buildings through GameBiz in one call.
			List<ManorDraft> manorDrafts = CacheMgr.manorDraftCache
					.getManorDraftByArmId(troopProp.getId());
			List<Integer> buildingIds = new ArrayList<Integer>();
			for (ManorDraft manorDraft : manorDrafts) {
				buildingIds.add(manorDraft.getBuildingId());
			}
			buildingInfoClients = GameBiz.getInstance().buildingQueryByItemId(
					buildingIds);
		}
		
		@Override
		protected void onOK() {
			// Only the first building returned is opened. An empty list shows the failure text
			// instead.
			if(!buildingInfoClients.isEmpty()){
				controller.openArmTrainingWindow(buildingInfoClients.get(0));
			}else{
				controller.alert("查询失败", false);
			}
		}

		
	}

	protected void updateUI() {
		List ls = resultPage.getResult();
		if (ls != null && ls.size() != 0) {
			adapter.addItem(ls);
			adapter.fillEmpty();
		}
		// The index advances by the larger of the items received and the page size, e.g. 3 items
		// with a page size of 10 advance it by 10.
		resultPage.addIndex(Math.max(ls.size(), resultPage.getPageSize()));
		resultPage.clearResult();
		adapter.notifyDataSetChanged();
		((ArmTypeAdapter)adapter).initAdapter();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (resultPage != null) {
			// True when the last visible row reaches the item count, e.g. first index 4 plus 8
			// visible against 12 items. A fetch starts only when the page is not at its end and no
			// other fetch is running.
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				if (!resultPage.isReachEnd() && isLoading) {
					isLoading = false;
					fetchData();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
