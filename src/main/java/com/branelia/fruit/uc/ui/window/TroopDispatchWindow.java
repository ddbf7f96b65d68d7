/*
 * Lists the player's fiefs for troop dispatch, with the manor pinned as the first row.
 * getServerData copies the fief ids once from richFiefCache, pages through them, fetches brief
 * info for each slice and sorts holy fiefs first. updateUI inserts the manor object at position 0
 * and shows the id count. onCall receives updated fief info from the adapter and copies its unit
 * count into the matching row.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TroopDispatchAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TroopDispatchWindow extends BaseListView implements UpdateUICallBack {
	//没有headView标题位置变为显示总数
	private TextView total;
	private ViewGroup window;
	/**
	 * Filled lazily from richFiefCache; its size is both the page total and the number shown in
	 * the title.
	 */
	private List<Long> idsList = new ArrayList<Long>();
	
	protected void init() {
		window = (ViewGroup) this.controller.inflate(R.layout.dispatch_list);
		controller.addContentFullScreen(window);
		total = (TextView)window.findViewById(R.id.total);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void bindField() {

	}
	
	@Override
	protected int getTitleResId() {
		return R.id.total;
	}
	
	public void open(){
		doOpen();
		firstPage();
	}
	
	 protected ObjectAdapter getAdapter(){
		return new TroopDispatchAdapter(this);
	}
	 
	 public void showUI(){
		 setTitle();
		 super.showUI();
	 }

	@Override
	public void handleItem(Object obj) {
		
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Refilled only while empty, so an account with no fiefs reads the cache again on every
		// page.
		if (idsList.isEmpty())
			idsList.addAll(Account.richFiefCache.getFiefids());

		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();

		// With 12 ids, curIndex 10 and pageSize 10, end is clamped to 12 and ids 10 and 11 are
		// queried. start equal to end still goes through the query branch, with an empty slice.
		if(end > idsList.size()) 
			end = idsList.size();
		
		if (start <= end) {
			List<Long> list = idsList.subList(start, end);
			List<BriefFiefInfoClient> ls = GameBiz.getInstance().briefFiefInfoQuery(list);
			//排序下，圣地靠前
			Collections.sort(ls, new HolyFirst());
			List<BriefFiefInfoClient> tmp = new ArrayList<BriefFiefInfoClient>(ls.size());
			for(BriefFiefInfoClient it : ls){
				if(CacheMgr.holyPropCache.isHoly(it.getId())){
					tmp.add(it);
				}
			}
			// The total counts fief ids only; the manor row added in updateUI is not part of it.
			resultPage.setResult(ls);
			resultPage.setTotal(idsList.size());
		} else {
			resultPage.setResult(new ArrayList<BriefFiefInfoClient>());
			resultPage.setTotal(idsList.size());
		}
	}
	
	protected void updateUI() {
		setTitle();
		// contains keeps repeated updateUI calls from inserting the manor more than once.
		if(adapter != null && ! adapter.getContent().contains(Account.manorCache.getMannor())){
			adapter.getContent().add(0, Account.manorCache.getMannor());
		}
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter adapter2) {
		if(adapter2.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.empty_desc);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.empty_desc);
		}
	}
	
	private void setTitle(){
		ViewUtil.setRichText(total, String.valueOf(idsList.size()));
	}

	@Override
	public void onCall(Object object) {
		if(object!=null){
			BaseBriefFiefInfoClient baseBriefFiefInfo = (BaseBriefFiefInfoClient)object;
			Iterator itr1 = adapter.getContent().iterator();
			Object object2 = null;
			while(itr1.hasNext()){
				object2 = itr1.next();
				// The manor row is skipped before the cast because it is the object inserted by
				// updateUI, not a page row.
				if(object2 == Account.manorCache.getMannor())
					continue;
				BriefFiefInfoClient listObj = (BriefFiefInfoClient)object2;
				// Only the first row with a matching id is updated, and the adapter is notified
				// even when nothing matched.
				if(baseBriefFiefInfo.getId() == listObj.getId()){
					listObj.setUnitCount(baseBriefFiefInfo.getUnitCount());
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void destory(){
		super.destory();
		controller.removeContentFullScreen(window);
	}
	
	/**
	 * Returns -1 when only lhs is holy, 1 when only rhs is holy, and 0 otherwise. Collections.sort
	 * is stable, so fiefs keep their query order within each group.
	 */
	class HolyFirst implements Comparator<BriefFiefInfoClient>{
		public int compare(BriefFiefInfoClient lhs,
				BriefFiefInfoClient rhs) {
			return CacheMgr.holyPropCache.isHoly(lhs.getId())
					&& !CacheMgr.holyPropCache.isHoly(rhs.getId()) ? -1
					: !CacheMgr.holyPropCache.isHoly(lhs.getId())
							&& CacheMgr.holyPropCache.isHoly(rhs.getId()) ? 1
							: 0;
		}
		
	}
}
