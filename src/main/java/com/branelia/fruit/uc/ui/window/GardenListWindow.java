/*
 * Lists the gardens in the controller's current scope. Only markers whose garden type is 0 are
 * kept, and a garden the user owns on the same tile takes the place of the scoped one. open shows
 * the window only after controller.checkCurLocation passes, then fillData pages through
 * getServerData. openGuide loads the whole filtered list straight into the adapter and can drop
 * gardens that already have a farm. refresh rebuilds the list while the window is shown, and
 * tapping a row passes the marker to controller.tapGarden.
 */
package com.branelia.fruit.uc.ui.window;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.GardenAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GardenListWindow extends BaseListView {
	/**
	 * Count of filtered markers stored by the latest getServerData call, shown as the list title.
	 */
	private int size;
	private GardenAdapter adapter;
	private ViewGroup window;
	private Handler handler = new Handler();
	public GardenListWindow() {

	}

	@Override
	protected void bindField() {
		
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.garden_list);
		controller.addContent(window);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open() {
		if(controller.checkCurLocation()){
			doOpen();
			fillData();		
		}
	}

	@Override
	public void showUI() {
		super.showUI();
		ViewUtil.setText(window.findViewById(R.id.farmerLeft), "可种农田("+(int)Account.user.getFarmerLeft()+"/"+(int)Account.user.getFarmerTotal()+")");
	}

	public void refresh() {
		if (isShow()) {
			adapter.clear();
			// Refilters the live scope on each refresh, so the list follows gardens entering or
			// leaving scope without paging.
			adapter.addItem(filterGarden(controller.gardenInScope()));
			adapter.notifyDataSetChanged();
			setTitle(filterGarden(controller.gardenInScope()).size());
			ViewUtil.setText(window.findViewById(R.id.farmerLeft), "可种农田("+(int)Account.user.getFarmerLeft()+"/"+(int)Account.user.getFarmerTotal()+")");
		}

	}

	private void fillData() {
		firstPage();
		// Read after firstPage so the title carries the count stored by the most recent
		// getServerData call.
		ViewUtil.setText(window.findViewById(R.id.listTitle), size);
		ViewUtil.setText(window.findViewById(R.id.farmerLeft), "可种农田("+(int)Account.user.getFarmerLeft()+"/"+(int)Account.user.getFarmerTotal()+")");
	}

	/**
	 * Builds the window with doOpen only the first time; later calls just reshow it and reuse the
	 * existing views.
	 */
	public void openGuide(boolean filterCropedGarden) throws GameException {
		if (!isInit()) {
			doOpen();
		} else {
			showUI();
		}
		ResultPage resultPage = new ResultPage();
		// Fetches the whole filtered list at once instead of paging, so every marker lands in the
		// adapter together.
		getServerData(resultPage);
		if(filterCropedGarden){
			guideFilter(resultPage.getResult());
		}
		List<GardenMarker> list = resultPage.getResult();
		adapter.clear();
		adapter.addItem(list);
		adapter.notifyDataSetChanged();
		// size is stored before guideFilter runs, so the title keeps the unfiltered count: with 5
		// gardens of which 2 have farms, the list shows 3 rows but the title shows 5.
		ViewUtil.setText(window.findViewById(R.id.listTitle), size);
	}
	
	private void guideFilter(List<GardenMarker> list) {
		// Removes through the iterator so the list held by resultPage shrinks in place; markers
		// with a null garden are kept.
		for (Iterator<GardenMarker> iter = list.iterator(); iter.hasNext();) {
			GardenMarker gm = iter.next();
			Garden garden = gm.getGarden();
			if(garden != null && garden.getFarm() != null){
				iter.remove();
			}
		}
	}

	public void openSuccedUpdateUI(){
		if(resultPage != null){
			updateUI();
		}
	}
	
	@Override
	protected void setTitle(int total) {
		ViewUtil.setText(getPopupView().findViewById(getTitleResId()),
				total);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		// Created once and reused, so refresh and openGuide clear and refill the same adapter.
		if (adapter == null) {
			adapter = new GardenAdapter();
		}
		return adapter;
	}

	@Override
	public void handleItem(Object o) {
		if (o != null) {
			GardenMarker m = (GardenMarker) o;
			controller.tapGarden(m);
		}
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		List<GardenMarker> ls = filterGarden(controller.gardenInScope());
		CacheMgr.fillGardenMarkersUser(ls);
		// fillData and openGuide show this field as the title.
		size = ls.size();
		resultPage.setTotal(ls.size());
		resultPage.setResult(ls);
	}

	/**
	 * Example: a scoped marker of type 0 sits on tile 7 with garden id 3, and Account.myGardens
	 * has garden id 9 on tile 7. The marker is replaced by a new one at the same point holding
	 * garden 9. The type test is on the scoped garden only, and markers of any other type are
	 * dropped.
	 */
	private List<GardenMarker> filterGarden(List<GardenMarker> gdList) {
		List<GardenMarker> list = new ArrayList<GardenMarker>();
		for (int i = 0; i < gdList.size(); i++) {
			GardenMarker gm = gdList.get(i);
			if (gm.getGarden().getType() == 0) {
				for (Garden garden : Account.myGardens) {
					if (garden.getTileId() == gm.getGarden().getTileId()&& garden.getId()!=gm.getGarden().getId()) {
						gm = new GardenMarker(gm.getPoint(), garden);
						break;
					}
				}
				list.add(gm);
			}
		}
		return list;

	}

}
