/*
 * Lists the fruits in the store as restock candidates for a market building. Fruits the building
 * can sell are listed first. `open` records the building and bag and reads the current population
 * and a shop count from the cached manor. It then opens the popup and loads the first page.
 * `getAdapter` builds a fresh adapter from those values. After each refresh, `updateUI` swaps the
 * list for an empty-state panel when there are no rows.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingMarket;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.AddGoodsAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddGoodsListWindow extends BaseListView implements View.OnClickListener {
	private BuildingInfoClient bic;
	private ViewGroup window;
	private View plant;
	private AddGoodsAdapter adapter;
	private int curPop = 1;
	private ItemBag itemBag;
	private TextView emptyDesc;
	/**
	 * Stays 1 unless the manor has an effect with id 11 and a positive value.
	 */
	private int shopCount = 1;

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.add_goods_list);
		controller.addContentFullScreen(window);
		emptyDesc = (TextView) window.findViewById(R.id.emptyDesc);
		plant = window.findViewById(R.id.plant);
		plant.setOnClickListener(this);

		super.init();
	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BuildingInfoClient bic, ItemBag itemBag) {
		this.bic = bic;
		this.itemBag = itemBag;
		ManorInfoClient mic = Account.manorCache.getMannor();
		if (mic != null) {
			curPop = mic.getCurPop();
			List<ManorEffectClient> effects = mic.getManorEffects();
			if (effects != null) {
				for (ManorEffectClient me : effects) {
					// If several matching effects are present, the last positive one in the list
					// wins.
					if (me.getId() == 11 && me.getValue() > 0) {
						shopCount = me.getValue();
					}
				}
			}
		}
		doOpen();
		firstPage();
	}

	@Override
	protected void initAdapterHeader() {
		if (headerView == null) {
			headerView = controller.inflate(R.layout.add_goods_list_header);
			// Checking the header count avoids adding the header twice if `listView` already has
			// one.
			if (listView.getHeaderViewsCount() == 0) {
				listView.addHeaderView(headerView, null, false);
			}
		}
	}
	
	/**
	 * With no rows, the list is hidden and a prompt to go plant is shown. The `plant` button under
	 * that prompt jumps to the garden list.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter o) {
		if (o.isEmpty()) {
			ViewUtil.setGone(listView);
			ViewUtil.setRichText(emptyDesc, "需要有果实才能补货<br><br>先去种植吧");
			ViewUtil.setVisible(window, R.id.emptyShow);
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	@Override
	protected void setTitle(int total) {
	}

	@Override
	protected ObjectAdapter getAdapter() {
		adapter = new AddGoodsAdapter(itemBag, curPop, shopCount);
		return adapter;
	}

	@Override
	public void handleItem(Object o) {
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Produces exactly one row per fruit in the store. A fruit found among the building's
		// market entries reuses that cached entry, marked sellable. Any other fruit gets a new
		// entry marked not sellable. Market entries for fruits not in the store are left out.
		List<BuildingMarket> ls = CacheMgr.buildingMarketCache.search(bic.getBi().getBi().getItemid());
		List<ItemBag> fruitList = Account.store.getFruit();
		List<BuildingMarket> list = new ArrayList<BuildingMarket>();
		for (ItemBag bag : fruitList) {
			boolean isExist = false;
			for (BuildingMarket bm : ls) {
				if (bm.getFruitId() == bag.getItemId()) {
					bm.setSell(true);
					isExist = true;
					list.add(bm);
					break;
				}
			}
			if (!isExist) {
				// 添加为没有的水果
				BuildingMarket bm = new BuildingMarket();
				bm.setFruitId(bag.getItemId());
				bm.setSell(false);
				list.add(bm);
			}
		}

		// 排序，将可以出售的水果在上面
		sort(list);

		resultPage.setTotal(list.size());
		resultPage.setResult(list);
	}

	/**
	 * `Collections.sort` is stable, so sellable rows move to the top while both groups keep store
	 * order. For example, store order A(no), B(yes), C(no) becomes B, A, C.
	 */
	private void sort(List<BuildingMarket> list) {
		Collections.sort(list, new Comparator<BuildingMarket>() {
			public int compare(BuildingMarket o1, BuildingMarket o2) {
				if (o1.isSell() && !o2.isSell())
					return -1;
				if (!o1.isSell() && o2.isSell())
					return 1;
				return 0;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == plant) {
			controller.switch2Fruit();
			controller.showGardenList();
		}
	}
}
