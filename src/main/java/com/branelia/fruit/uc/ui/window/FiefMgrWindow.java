/*
 * Shows the account's fiefs as a paged full-screen list. getServerData fills idList from
 * Account.richFiefCache the first time it finds the list empty. It then cuts the requested page
 * out of idList and asks GameBiz for brief info on just those ids. showUI and updateUI write
 * idList's size into the title; updateUI also swaps the list for the empty notice. onCall reloads
 * the ids while the account is still a lord and closes every popup otherwise. The layout is added
 * in init and removed in destory.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.SelfBriefFiefInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.FiefMgrAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FiefMgrWindow extends BaseListView implements CallBack{

	private ViewGroup window;
	private TextView total;
	/**
	 * Snapshot of fief ids; its size is both the page total and the title count, so the two always
	 * agree.
	 */
	private List<Long> idList = new ArrayList<Long>();
	
	@Override
	protected void bindField() {
		
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.fief_list);
		controller.addContentFullScreen(window);
		total = (TextView) window.findViewById(R.id.total);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected int getTitleResId() {
		return R.id.total;
	}
	
	public void open(){
		super.doOpen();
		firstPage();
	}
	
	public void showUI() {
		setValue();
		super.showUI();
	}

	private void setValue() {
		setTitle();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new FiefMgrAdapter(this);
	}
	
	@Override
	public void handleItem(Object item) {
		
	}
	
	public void getServerData(ResultPage resultPage) throws GameException{
		// Lazy fill: the ids are only copied from the cache when the list is empty, so a cache
		// with no ids is read again on every page request.
		if(idList.isEmpty()){
			idList.addAll(Account.richFiefCache.getFiefids());
		}
		// Example: 23 ids, curIndex 20, pageSize 10 gives end 30, clamped to 23, so ids 20 to 22
		// are queried; with curIndex 30 start exceeds end and an empty page is returned.
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();
		if(end > idList.size()){
			end = idList.size();
		}
		if(start > end){
			resultPage.setResult(new ArrayList());
			resultPage.setTotal(idList.size());
		}else{
			// start equal to end yields an empty sublist that is still passed to the query.
			List<Long> list = idList.subList(start, end);
			List<SelfBriefFiefInfoClient> sbfics = GameBiz.getInstance().selfBriefFiefInfoQuery(list);
			resultPage.setResult(sbfics);
			resultPage.setTotal(idList.size());
		} 
	}
	
	@Override
	protected void updateUI() {
		setTitle();
		super.updateUI();
		// Runs after super.updateUI so the adapter already holds the new page when its emptiness
		// is checked.
		dealwithEmptyAdpter(adapter);
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter a){
		if(a.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.empty_desc);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.empty_desc);
		}
	}

	private void setTitle() {
		ViewUtil.setRichText(total, String.valueOf(idList.size()));
	}
	
	public void onCall() {
		// Losing lord status closes all popups instead of refreshing a list the account no longer
		// owns.
		if(Account.isLord()){
			idList.clear();
			idList.addAll(Account.richFiefCache.getFiefids());
			setValue();
			adapter.notifyDataSetChanged();
		}else{
			controller.closeAllPopup();
		}
	}
	
	protected void destory() {
		super.destory();
		// Counterpart of addContentFullScreen in init.
		controller.removeContentFullScreen(window);
	}
}
