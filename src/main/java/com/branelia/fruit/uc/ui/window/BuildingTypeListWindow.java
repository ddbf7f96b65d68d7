/*
 * Lists the building types the player may build, taken from the building type cache, and opens the
 * building list for a tapped type. Types of kind 1 and types whose required manor or player level
 * is above the current one are dropped and set isShowTip; the rest are sorted by seq. Both the
 * paging path (show, firstPage, getServerData) and guide build the list with getBuildingType, and
 * updateUI then shows the footer tip only if some type was dropped.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.BuildingType;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.BuildingTypeAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BuildingTypeListWindow extends BaseListView{

	/**
	 * Set by getBuildingType when at least one type is filtered out; isShowTip() reads it to
	 * decide whether the footer tip is shown.
	 */
	private boolean isShowTip;
	
	private ViewGroup window;	
	private ObjectAdapter adapter = new BuildingTypeAdapter();
	
	
	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = (ViewGroup)controller.inflate(R.layout.building_type_list);
		controller.addContentFullScreen(window);
		super.init();
		// The footer starts hidden after the base init; updateUI reveals it later through
		// isShowTip() when a type was filtered out.
		ViewUtil.setGone(footerView);
	}
	
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		super.destory();
	}
	
	@Override
	protected View getPopupView() {
		return window;
	}
	
	public void show(){
		doOpen();
		firstPage();
	}	
	
	@Override
	public void showUI() {
		super.showUI();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void handleItem(Object obj) {
		if (obj != null) {
			BuildingType bti = (BuildingType) obj;
			controller.openBuildingListWindow(bti);
		}
	}
	
	@Override
	protected String getFooterViewText(){
		return StringUtil.color("提升城堡等级和玩家等级<br>会开放更多的建筑类型", "white");
	}
	
	@Override
	public void getServerData(ResultPage resultPage){
		List<BuildingType> ls = getBuildingType();
		// The total equals the list size, so the whole filtered list is served as one page.
		resultPage.setTotal(ls.size());
		resultPage.setResult(ls);
	}

	private List<BuildingType> getBuildingType() {
		List<BuildingType> ls = CacheMgr.buildingTypeCache.getAll();
		List<BuildingType> list = new ArrayList<BuildingType>();
		for (Iterator<BuildingType> itor = ls.iterator(); itor.hasNext();) {
			BuildingType bt = itor.next();
			// 类型1及等级不足的建筑不显示，并打开底部提示
			if (bt.getType() == 1
					|| bt.getReqManorLevel() > Account.manorCache.getMannor()
							.getBuilding().getLevel()
					|| bt.getReqUserLevel() > Account.user.getLevel()) {
				if (!isShowTip) {
					isShowTip = true;
				}
				continue;
			}
			list.add(bt);
		}
		Collections.sort(list, new Comparator<BuildingType>() {
			@Override
			public int compare(BuildingType object1, BuildingType object2) {
				// Ascending seq: comparing seq 3 with seq 1 gives 2, so the type with seq 1 comes
				// first.
				return (object1.getSeq() - object2.getSeq());
			}
		});
		return list;
	}
	
	public void updateUI() {
		super.updateUI();
		isShowTip();
	}
	
	public void guide() {
		doOpen();
		// Clearing first keeps repeated guide calls from adding the same types twice; this path
		// fills the adapter directly instead of going through firstPage.
		adapter.clear();
		adapter.notifyDataSetChanged();
		List<BuildingType> list = getBuildingType();
		adapter.addItem(list);
		adapter.notifyDataSetChanged();
	}
	
	public void isShowTip() {
		if (isShowTip) {
			ViewUtil.setVisible(footerView);
		} else {
			ViewUtil.setGone(footerView);
		}
	}

}
