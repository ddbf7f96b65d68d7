/*
 * Pages a list from the server into a window, like BaseGridView but with a loading footer in place
 * of a flag, an item count in the title and item clicks. init() finds the list, lets a subclass
 * add a header, adds the footer once, then sets the adapter and listeners. firstPage() clears the
 * adapter and starts a fetch, and scrolling to the end fetches the next page. FetchInvoker starts
 * the footer spinner and calls getServerData with the shared resultPage; on success, updateUI
 * merges the page and sets the title to the total.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

/**
 * A window around a paged list (R.id.listView in the window's layout), as BaseList: fetch by page,
 * fetch the next page on scrolling to the end, a loading footer, item clicks. A subclass calls
 * super.init() once its window is inflated.
 */
public abstract class BaseListView extends PopupWindow implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	protected ListView listView;
	protected ObjectAdapter adapter;
	protected ListLoading loading;
	protected ResultPage resultPage;
	protected View headerView;
	protected View footerView;

	protected abstract ObjectAdapter getAdapter();

	public abstract void handleItem(Object o);

	public abstract void getServerData(ResultPage resultPage) throws GameException;

	@Override
	protected void init() {
		listView = (ListView) getPopupView().findViewById(R.id.listView);
		initAdapterHeader();
		// The footer is added only if the list has none, so a second init() does not stack
		// footers. It goes in before setAdapter, which older Android versions require, and is
		// added as not selectable, with no data.
		if (listView.getFooterViewsCount() == 0) {
			footerView = controller.inflate(R.layout.list_footer);
			ViewUtil.setRichText(footerView.findViewById(R.id.text), getFooterViewText());
			listView.addFooterView(footerView, null, false);
			// loading wraps the footer's spinner and is the only in-flight marker: onScroll reads
			// loading.isStarted().
			loading = new ListLoading(footerView.findViewById(R.id.footLoading));
			loading.stop();
		}
		// Unlike the grid, every init() takes a fresh adapter from getAdapter().
		adapter = getAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void destory() {
		resultPage = null;
	}

	/**
	 * Adds a header view to the list; called by init() before the adapter is set.
	 */
	protected void initAdapterHeader() {
	}

	protected String getFooterViewText() {
		return "";
	}

	/**
	 * The header (headerView, a container) now shows v alone.
	 */
	protected void setHeaderView(View v) {
		if (headerView != null) {
			((ViewGroup) headerView).removeAllViews();
			if (v != null)
				((ViewGroup) headerView).addView(v);
		}
	}

	public View getHeader() {
		return headerView;
	}

	protected int getTotal() {
		return resultPage.getTotal();
	}

	protected int getTitleResId() {
		return R.id.listTitle;
	}

	/**
	 * Integer.MAX_VALUE shows as an empty count; any other total shows as its number.
	 */
	protected void setTitle(int total) {
		ViewUtil.setText(getPopupView().findViewById(getTitleResId()),
				total == Integer.MAX_VALUE ? "" : String.valueOf(total));
	}

	protected void firstPage() {
		resultPage = new ResultPage();
		adapter.clear();
		adapter.notifyDataSetChanged();
		// The title reads 0 until the first page arrives and updateUI sets the real total.
		setTitle(0);
		fetchData();
	}

	protected void fetchData() {
		new FetchInvoker().start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (resultPage != null) {
			// totalItemCount includes the footer, so the footer scrolling into view is what
			// triggers the next fetch, unless a fetch is running or the end is reached.
			if (totalItemCount > 0
					&& firstVisibleItem + visibleItemCount >= totalItemCount
					&& (!loading.isStarted()) && (!resultPage.isReachEnd())) {
				fetchData();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		// The footer was added with null data, so a click that resolves to it gives null and is
		// not passed to handleItem.
		if (o != null) {
			handleItem(o);
		}
	}

	protected void updateUI() {
		List ls = resultPage.getResult();
		if (ls != null && ls.size() != 0) {
			ListUtil.deleteRepeat(ls, adapter.getContent());
			adapter.addItem(ls);
		}
		// Advances by max(result size, page size), as in the grid: 5 items on a page of 20 move
		// the index by 20.
		resultPage.addIndex(Math.max(ls == null ? 0 : ls.size(), resultPage.getPageSize()));
		resultPage.clearResult();
		adapter.notifyDataSetChanged();
		// getTotal reads resultPage, so this works only while resultPage is set, which onOK checks
		// before calling updateUI.
		setTitle(getTotal());
	}

	private class FetchInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {
			return "获取数据失败";
		}

		@Override
		protected void beforeFire() {
			loading.start();
		}

		@Override
		protected void fire() throws GameException {
			if (resultPage != null) {
				getServerData(resultPage);
			}
		}

		@Override
		protected String loadingMsg() {
			// No loading tip is shown; the footer spinner shows progress instead.
			return null;
		}

		@Override
		protected void afterFire() {
			// Stopping the spinner lets onScroll start fetches again.
			loading.stop();
		}

		@Override
		protected void onOK() {
			if (resultPage != null) {
				updateUI();
			}
		}
	}
}
