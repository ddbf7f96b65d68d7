/*
 * Lists the fruit items held in Account.store, with a header row above them. The whole list is
 * returned as a single page. After each showUI, a Worker is posted to run 5 seconds later. While
 * the window is showing, the Worker notifies the adapter and schedules itself again, which keeps
 * the list refreshing until the window is hidden.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.SingletonRunnable;
import com.branelia.fruit.uc.ui.adapter.FruitListAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class FruitListWindow extends BaseListView {
	
	private ViewGroup window;
	/**
	 * Window-owned adapter that getAdapter returns, so the Worker refreshes the same instance the
	 * list uses.
	 */
	private ObjectAdapter adapter = new FruitListAdapter();
	/**
	 * One Worker instance is reused for every scheduled refresh.
	 */
	private Worker worker = new Worker();
	
	private class Worker extends SingletonRunnable{
		
		private boolean pre = false;
		@Override
		public void doRun() {
			// Once the window is hidden the chain of reposts stops.
			if (FruitListWindow.this.isShow()) {
				adapter.notifyDataSetChanged();
				refresh();
			}
		}

		@Override
		public String getThreadName() {
			return "refreshFruitList";
		}
	}
	
	@Override
	protected void bindField() {
		
	}
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.fruit_list);
		ViewUtil.setGone(window,R.id.fruitemptyShow);
		controller.addContent(window);
		super.init();
	}
	
	@Override
	protected void initAdapterHeader() {
		// Inflated only once; the header count check keeps a second header from being attached to
		// listView.
		if (headerView == null){
			headerView = controller.inflate(R.layout.fruit_list_head);
			if(listView.getHeaderViewsCount() == 0){
				listView.addHeaderView(headerView,null,false);
			}
		}
	}
	
	protected void destory() {
		super.destory();
		controller.removeContent(window);
	}
	
	@Override
	protected View getPopupView() {
		return window;
	}
	
	public void open(){
		super.doOpen();
		fillData();
	}
	
	@Override
	public void showUI() {
		super.showUI();
		refresh();
	}
	
	private void fillData(){
		firstPage();
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	public void handleItem(Object item) {
		
	}
	
	public void getServerData(ResultPage resultPage){
		List<ItemBag> ls = Account.store.getFruit();
		// Total equals the list size, so every fruit fits on the first page.
		resultPage.setTotal(ls.size());
		resultPage.setResult(ls);
	}
	
	private void refresh(){
		// Posted through the window view's queue to run 5000 ms later.
		window.postDelayed(worker,5000L);
	}
	
}
