/*
 * Pages a grid of items from the server into a window: firstPage() starts over with a fresh
 * ResultPage and adapter, and scrolling to the last cell starts the next fetch. Each fetch runs in
 * a FetchInvoker, which calls the subclass's getServerData with the shared resultPage and, on
 * success, has updateUI merge the page into the adapter. The loading flag stops fetches from
 * overlapping, and a null resultPage, set by destory(), makes a fetch still in flight do nothing.
 */
package com.branelia.fruit.uc.ui.window;

import android.widget.AbsListView;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ListUtil;

import java.util.List;

/**
 * A window around a paged grid (getGridview(), R.id.gridView, in the window's layout). The first
 * init() and each firstPage() take the adapter from getAdapte(); a page fetch shows the loading
 * tip with the message set by setLoadingMsg (none when null), and the adapter pads the grid
 * (fillEmpty) after each page.
 */
public abstract class BaseGridView extends PopupWindow implements AbsListView.OnScrollListener {
	protected GridView gridView;
	protected ObjectAdapter adapter;
	protected ResultPage resultPage;
	private String loadingMsg;
	private boolean loading;

	protected abstract ObjectAdapter getAdapte();

	public abstract void getServerData(ResultPage resultPage) throws GameException;

	@Override
	protected void init() {
		gridView = (GridView) getPopupView().findViewById(getGridview());
		gridView.setOnScrollListener(this);
		// The adapter is kept across a re-init, so init() after a close reuses the items it
		// already holds instead of asking getAdapte() again.
		if (adapter == null) {
			adapter = getAdapte();
			gridView.setAdapter(adapter);
		}
	}

	@Override
	protected void destory() {
		resultPage = null;
	}

	protected int getGridview() {
		return R.id.gridView;
	}

	protected void setLoadingMsg(String loadingMsg) {
		this.loadingMsg = loadingMsg;
	}

	protected void firstPage() {
		resultPage = new ResultPage();
		// Every first page takes a new adapter from getAdapte() and clears it, so no items from an
		// earlier listing remain.
		adapter = getAdapte();
		adapter.clear();
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		new FetchInvoker().start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fetches only when the last cell is visible, no fetch is running and the server has not
		// reported the end; a grid with no cells (totalItemCount 0) never triggers it.
		if (resultPage != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& !loading && !resultPage.isReachEnd()) {
			new FetchInvoker().start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	protected void updateUI() {
		List ls = resultPage.getResult();
		if (ls != null && ls.size() != 0) {
			ListUtil.deleteRepeat(ls, adapter.getContent());
			adapter.addItem(ls);
		}
		// Moves the index by at least one page: with a page size of 20, a result of 5 items or of
		// none still advances it by 20.
		resultPage.addIndex(Math.max(ls == null ? 0 : ls.size(), resultPage.getPageSize()));
		resultPage.clearResult();
		adapter.fillEmpty();
		adapter.notifyDataSetChanged();
	}

	private class FetchInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {
			return "获取数据失败";
		}

		@Override
		protected void beforeFire() {
			// Set before the fetch so that onScroll, which checks it, starts no second fetch while
			// this one runs.
			loading = true;
			super.beforeFire();
		}

		@Override
		protected void fire() throws GameException {
			// resultPage is null once the window is torn down, so a fetch started before that
			// skips the server call.
			if (resultPage != null) {
				getServerData(resultPage);
			}
		}

		@Override
		protected String loadingMsg() {
			return loadingMsg;
		}

		@Override
		protected void afterFire() {
			loading = false;
			super.afterFire();
		}

		@Override
		protected void onOK() {
			if (resultPage != null) {
				updateUI();
			}
		}
	}
}
