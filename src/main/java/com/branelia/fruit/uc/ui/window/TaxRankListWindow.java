/*
 * Fief tax ranking list built on the shared rank_list layout, with its tabs and extra text rows
 * hidden. open acts only when the window is not already shown and controller.checkCurLocation
 * passes. For each page, getServerData asks the server for a slice of the tax ranking, then
 * fetches brief info for those fiefs in one batch and attaches it to each rank entry by fief id.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.FiefRankInfoResp;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefRankInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.protos.FiefRankType;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TaxRankAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TaxRankListWindow extends BaseListView {
	private ViewGroup window;
	public void open(){
		if(!isShow() && controller.checkCurLocation()){
			doOpen();
			firstPage();
		}
	}
	@Override
	protected void init() {
		window = (ViewGroup) this.controller.inflate(R.layout.rank_list);
		controller.addContent(window);
		ViewUtil.setText(window, R.id.title, "领地税收榜");
		ViewUtil.setGone(window, R.id.tabs);
		ViewUtil.setGone(window, R.id.bottomStr);
		ViewUtil.setGone(window, R.id.rankUpdateText);
		ViewUtil.setGone(window, R.id.rankDesc);
		ViewUtil.setGone(window, R.id.numberstr);
		super.init();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new TaxRankAdapter();
	}
	
	public void getServerData(ResultPage resultPage) throws GameException {
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();
		// A total of 0 means no page has reported a total yet, so end is clamped only once it is
		// known. With curIndex 0 and pageSize 10 it asks for 10 entries; later, with curIndex 20
		// and total 25, end becomes 25 and it asks for 5.
		if(end > resultPage.getTotal() && resultPage.getTotal() != 0) 
			end = resultPage.getTotal();
		if (start < end) {
			FiefRankInfoResp resp = GameBiz.getInstance().fiefRankInfo(FiefRankType.FIEF_RANK_TYPE_TAX, resultPage.getCurIndex(), end - start);
			List<FiefRankInfoClient> fric = resp.getInfos();
			if (fric.size() > 0) {
				List<Long> fiefIds = new ArrayList<Long>();
				for (FiefRankInfoClient it : fric) {
					fiefIds.add(Long.valueOf(it.getFiefid()));
				}
				List<BriefFiefInfoClient> ls = GameBiz.getInstance().briefFiefInfoQuery(fiefIds);
				// Each rank entry takes the first brief info whose id matches its fief id; an
				// entry with no match keeps no brief info.
				for(FiefRankInfoClient it : fric){
					for(BriefFiefInfoClient bfic : ls){
						if(it.getFiefid() == bfic.getId()){
							it.setBriefFiefInfoClient(bfic);
							break;
						}
					}
				}
				// The result and total are updated only when the server returned at least one
				// entry.
				resultPage.setResult(fric);
				resultPage.setTotal(resp.getTotal());
			}
		}
		
	}

	@Override
	public void handleItem(Object obj) {
		
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
	@Override
	protected void bindField() {
		
	}
	
	protected void destory(){
		// Base list teardown runs before the window is removed from the content.
		super.destory();
		controller.removeContent(window);
	}
	
}
