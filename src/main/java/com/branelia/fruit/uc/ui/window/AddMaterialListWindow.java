/*
 * Lists the store fruits that can be used as material for producing food in a building. Fruits
 * with enough stock are listed first. `open` records the building and bag, opens the popup and
 * loads the first page. `getServerData` builds the rows from the scheme and material caches and
 * the player's store. `updateUI` then switches to an empty-state panel when nothing matched.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductMaterial;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.AddMaterialAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddMaterialListWindow extends BaseListView implements View.OnClickListener {
	private BuildingInfoClient bic;
	private ViewGroup window;
	private ViewGroup emptyShow;
	private View plant;
	private AddMaterialAdapter adapter;
	private ItemBag itemBag;
	private TextView emptyDesc;

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.add_material_list);
		controller.addContentFullScreen(window);
		emptyShow = (ViewGroup) window.findViewById(R.id.emptyShow);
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
		doOpen();
		firstPage();
	}

	@Override
	protected void initAdapterHeader() {
		if (headerView == null) {
			headerView = controller.inflate(R.layout.add_material_list_header);
			// The header text embeds a value looked up from `dictCache` with keys 1408 and 1, so
			// the displayed maximum follows that cache entry.
			ViewUtil.setText(headerView, R.id.desc, "每次只能放入一组果实，最多能生产" + CacheMgr.dictCache.getDict(1408, 1) + "个军粮，多余的果实会自动返回仓库");
			if (listView.getHeaderViewsCount() == 0) {
				listView.addHeaderView(headerView, null, false);
			}
		}
	}

	@Override
	protected void setTitle(int total) {
		// 空实现
	}

	@Override
	protected ObjectAdapter getAdapter() {
		adapter = new AddMaterialAdapter(itemBag, bic);
		return adapter;
	}

	@Override
	public void handleItem(Object o) {
		// 空实现
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Collects materials from every scheme of this building whose product is
		// `Constants.FOOD_ID`. A fruit used by several such schemes can therefore yield several
		// rows.
		List<BuildingProductMaterial> materials = new ArrayList<BuildingProductMaterial>();
		List<BuildingProductScheme> schemes = new ArrayList<BuildingProductScheme>();
		List<BuildingProductScheme> bpsList = CacheMgr.schemeCache.search(bic.getBi().getBi().getItemid());
		for (BuildingProductScheme scheme : bpsList) {
			if (scheme.getProductId() == Constants.FOOD_ID) {
				schemes.addAll(CacheMgr.materialCache.search(scheme.getSchemeNo()));
				materials.addAll(CacheMgr.materialCache.search(scheme.getSchemeNo()));
			}
		}

		List<ItemBag> fruitList = Account.store.getFruit();

		List<BuildingProductMaterial> list = new ArrayList<BuildingProductMaterial>();
		// Keeps only materials whose fruit is in the store and checks each against the first
		// matching bag. A material counts as enough when its count is at most 100 times the bag
		// count. For example, a bag of 3 covers a count of 300, so 250 is enough and 301 is not.
		// Materials for fruits absent from the store are dropped.
		for (BuildingProductMaterial bpm : materials) {
			for (ItemBag bag : fruitList) {
				if (bpm.getFruitId() == bag.getItemId()) {
					list.add(bpm);
					if (bpm.getCount() <= bag.getCount() * 100) {
						bpm.setEnough(true);
					} else {
						bpm.setEnough(false);
					}
					break;
				}
			}
		}

		// 排序，将数量足够的果实放在上面
		sort(list);

		resultPage.setTotal(list.size());
		resultPage.setResult(list);
	}

	/**
	 * The sort is stable, so materials marked enough come first while each group keeps the order
	 * in which it was collected.
	 */
	private void sort(List<BuildingProductMaterial> list) {
		Collections.sort(list, new Comparator<BuildingProductMaterial>() {
			public int compare(BuildingProductMaterial o1, BuildingProductMaterial o2) {
				if (o1.isEnough() && !o2.isEnough())
					return -1;
				if (!o1.isEnough() && o2.isEnough())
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
	
	/**
	 * `updateUI` calls this after each refresh, so the list and the planting prompt swap as the
	 * results change.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter o) {
		if (o.isEmpty()) {
			ViewUtil.setGone(listView);
			ViewUtil.setRichText(emptyDesc, "需要有果实才能生产<br><br>先去种植吧");
			ViewUtil.setVisible(emptyShow);
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(emptyShow);
		}
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}
}
