/*
 * Lists, page by page, brief information on the fiefs next to the player's own fiefs.
 * getServerData builds the neighbour id list locally from TileUtil once, then sends a slice of it
 * to GameBiz for each page. updateUI swaps the list for an empty placeholder when the adapter has
 * no rows, and the query button opens QueryFiefWindow.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.IntellIgenceAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceWindow extends BaseListView implements View.OnClickListener {

	// 搜索
	private Button query;
	private View window;
	/**
	 * Neighbour fief ids in discovery order; it is filled once and slices of it supply each page.
	 */
	public List<Long> nearFiefids = new ArrayList<Long>();
	
	@Override
	protected void init() {
		window = (ViewGroup)controller
				.inflate(R.layout.intelligence_list);
		controller.addContentFullScreen(window);
		query = (Button) window.findViewById(R.id.query);
		query.setOnClickListener(this);
		// listView is touched only after super.init has run.
		super.init();
		listView.setDividerHeight(3);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new IntellIgenceAdapter();
	}
	
	protected void updateUI() {
		super.updateUI();
		// Re-checked after every refresh so the placeholder matches the current adapter contents.
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter o) {
		if (o.isEmpty()) {
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Neighbour ids are collected once, on the first empty fetch, and reused for later pages.
		// A neighbour shared by two owned fiefs is added only once.
		if(nearFiefids.size() <= 0){
			for (Long fiefid : Account.richFiefCache.getFiefids()) {
				setNearFiefid(fiefid.longValue(), nearFiefids);
			}	
		}
		// The slice end is clamped to the list size. For example, with 25 neighbours, index 20 and
		// page size 10, the end of 30 becomes 25 and subList(20, 25) is queried.
		int start = resultPage.getCurIndex(); 
		int end = start + resultPage.getPageSize();
		if(end > nearFiefids.size()){
			end = nearFiefids.size();
		}
		List<BriefFiefInfoClient> allFiefList = GameBiz.getInstance()
		.briefFiefInfoQuery(nearFiefids.subList(start,end));
		resultPage.setResult(allFiefList);
		// The total is the whole neighbour count, not the page size, so paging can tell when the
		// last slice has been reached.
		resultPage.setTotal(nearFiefids.size());
	}

	@Override
	public void handleItem(Object daa) {
		
	}
	
	/**
	 * Adds each neighbour of fiefid that the player does not own and that is not already listed;
	 * both checks are contains calls on the lists.
	 */
	private void setNearFiefid(long fiefid, List<Long> nearFiefids){
		long[] fiefids = TileUtil.getNeighbourFiefId(fiefid);
		for (int i = 0; i < fiefids.length; i++) {
			if(!Account.richFiefCache.getFiefids().contains(fiefids[i])
					&& !nearFiefids.contains(fiefids[i])){
				nearFiefids.add(fiefids[i]);
			}
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open() {
		doOpen();
		// Opens the window, then loads the first page.
		firstPage();
	}

	
	@Override
	protected void bindField() {
		
	}

	@Override
	public void onClick(View v) {
		if (v == query) {
			new QueryFiefWindow().open();
		}
	}

}
