/*
 * Lists the player's seeds held under store key 17 for one garden, under a header showing that
 * garden's details. open first loads the garden's users through FillGardenUserInvoker and only in
 * its callback opens the window and loads the first page. getServerData reorders the stored list
 * on every request, seeds plantable in this garden first, and hands back one page slice. Pressing
 * the buy button sets flag, and the next showUI clears the list and reloads from the first page.
 * guide shows only bags of one seed id without paging.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.FillGardenUserInvoker;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.SeedAdapter;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeedListWindow extends BaseListView {
	private ViewGroup window;
	private TextView gardenName;
	private ImageView gardenIcon;
	private TextView gardenDesc;
	private TextView finder;
	private TextView curUserCount;
	private TextView gardenCapacity;
	private Button buySeed;
	private ObjectAdapter adapter;
	private GardenMarker gardenMarker;
	private Garden garden;
	// set when the shop was opened, so the list is reloaded on return
	private boolean flag = false;

	@Override
	protected void bindField() {
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(GardenMarker gardenMarker) {
		this.gardenMarker = gardenMarker;
		this.garden = gardenMarker.getGarden();
		// garden and gardenMarker are set before this call because init reads garden for the
		// header and getAdapter builds the adapter from gardenMarker.
		new FillGardenUserInvoker(garden, new CallBack() {

			@Override
			public void onCall() {
				doOpen();
				firstPage();
			}
		}).start();
	}

	@Override
	public void showUI() {
		super.showUI();
		// Coming back from the shop the store may hold new seeds, so the list is rebuilt from the
		// first page; otherwise rows are only redrawn.
		if (this.flag == true) {
			adapter.clear();
			firstPage();
			adapter.notifyDataSetChanged();
			flag = false;
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.seed_list);
		controller.addContent(window);
		gardenName = (TextView) window.findViewById(R.id.gardenName);
		gardenIcon = (ImageView) window.findViewById(R.id.gardenIcon);
		gardenDesc = (TextView) window.findViewById(R.id.gardenDesc);
		finder = (TextView) window.findViewById(R.id.finder);
		curUserCount = (TextView) window.findViewById(R.id.curUserCount);
		gardenCapacity = (TextView) window.findViewById(R.id.gardenCapacity);
		buySeed = (Button) window.findViewById(R.id.buySeed);
		buySeed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before the shop opens so the next showUI knows to reload.
				flag = true;
				Config.getController().openShop();
			}
		});
		super.init();

		// The header is filled once, when init runs, from the garden's GardenProp; the finder name
		// is only shown when the garden has a finder.
		GardenProp gp = garden.getProp();
		ViewUtil.setText(gardenName, gp.getName());
		new ViewImgCallBack(gp.getImage(), gardenIcon);
		ViewUtil.setText(gardenDesc, gp.getDesc());
		if (garden.getFinder() != null)
			ViewUtil.setText(finder, garden.getFinder().getNickName());
		ViewUtil.setText(curUserCount, garden.getUserNum());
		ViewUtil.setText(gardenCapacity, gp.getCapacity());

	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		super.destory();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		adapter = new SeedAdapter(gardenMarker);
		return adapter;
	}

	@Override
	public void handleItem(Object obj) {

	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		List<ItemBag> seedList = Account.store.get(17);
		Account.store.arrange(seedList);
		seedList = sortSeedList(seedList);
		// Slice is [curIndex, curIndex + pageSize) clipped to the list size: with 25 seeds, page
		// size 10 and curIndex 20, end 30 becomes 25, giving 5 items and a total of 25.
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();
		if (end > seedList.size())
			end = seedList.size();

		resultPage.setResult(seedList.subList(start, end));
		resultPage.setTotal(seedList.size());
	}

	/**
	 * Hides the list and shows the empty notice when the adapter has no items, and the reverse
	 * otherwise.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter o) {
		if (o.isEmpty()) {
			ViewUtil.setGone(listView);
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

	// seeds that can be planted here go first, the rest after
	private List<ItemBag> sortSeedList(List<ItemBag> seedList) {
		if (seedList == null || seedList.isEmpty())
			return seedList;
		List<ItemBag> validList = new ArrayList<ItemBag>();
		List<ItemBag> unvalidList = new ArrayList<ItemBag>();
		for (ItemBag itemBag : seedList) {
			Item item = itemBag.getItem();
			SeedProp sp = CacheMgr.getSeedProp(item);
			// Plantable means the seed's level is at most the player's and the garden's effect for
			// the seed's suit type is at least 100: with the player at level 5, a level-6 seed is
			// never plantable, while a level-3 seed with effect 100 is.
			if (sp.getLevel() <= Account.user.getLevel()
					&& CacheMgr.gardenEffectCache.getEffect(
							garden.getPropId(), sp.getSuitType()) >= 100) {

				validList.add(itemBag);
			} else {
				unvalidList.add(itemBag);
			}
		}
		// The passed list object is emptied and refilled in place, plantable group first, so the
		// caller sees the new order in it as well as in the return value.
		seedList.clear();
		if (!validList.isEmpty()) {
			sort(validList);
			seedList.addAll(validList);
		}
		if (!unvalidList.isEmpty()) {
			sort(unvalidList);
			seedList.addAll(unvalidList);
		}
		return seedList;
	}

	// type 8 seeds first, then by garden effect, level and quality
	private void sort(List<ItemBag> itemBagList) {
		Collections.sort(itemBagList, new Comparator<ItemBag>() {

			@Override
			public int compare(ItemBag it1, ItemBag it2) {
				// Type 8 seeds go before all others; among the rest a higher garden effect goes
				// first, then a higher level. At equal level, seeds with the same name put higher
				// quality first. Two type 8 seeds, or equal-level seeds with different names,
				// compare as 0 and keep their order. With both effects at 120 and levels 4 and 2,
				// the level-4 seed comes first.
				int i = 0;
				Item item1 = it1.getItem();
				SeedProp sp1 = CacheMgr.getSeedProp(item1);

				Item item2 = it2.getItem();
				SeedProp sp2 = CacheMgr.getSeedProp(item2);

				if (sp1.getType() == 8
						&& sp2.getType() == 8) {
					i = 0;
				} else if (sp1.getType() == 8
						&& sp2.getType() != 8) {
					i = -1;
				} else if (sp1.getType() != 8
						&& sp2.getType() == 8) {
					i = 1;
				} else if (CacheMgr.gardenEffectCache.getEffect(
						garden.getPropId(), sp1.getSuitType()) > CacheMgr.gardenEffectCache
						.getEffect(garden.getPropId(), sp2.getSuitType())) {
					i = -1;
				} else if (CacheMgr.gardenEffectCache.getEffect(
						garden.getPropId(), sp1.getSuitType()) == CacheMgr.gardenEffectCache
						.getEffect(garden.getPropId(), sp2.getSuitType())) {
					if (CacheMgr.getSeedProp(item1).getLevel() > CacheMgr
							.getSeedProp(item2).getLevel()) {
						i = -1;
					} else if (CacheMgr.getSeedProp(item1).getLevel() == CacheMgr
							.getSeedProp(item2).getLevel()) {
						if (sp1.getName().equals(sp2.getName())) {
							if (sp1.getQuality() > sp2.getQuality()) {
								i = -1;
							} else if (sp1.getQuality() < sp2.getQuality()) {
								i = 1;
							}
						}
					} else {
						i = 1;
					}
				} else {
					i = 1;
				}

				return i;
			}
		});
	}

	public void guide(GardenMarker gardenMarker, short seedId) {
		this.gardenMarker = gardenMarker;
		garden = gardenMarker.getGarden();
		doOpen();
		// A fresh ResultPage is set and only bags whose item id equals seedId are added, with no
		// server page loaded; the title then shows how many rows the adapter holds.
		resultPage = new ResultPage();
		List<ItemBag> seedList = Account.store.get(17);
		for (ItemBag ib : seedList) {
			if (ib.getItemId() == seedId) {
				adapter.addItem(ib);
			}
		}
		setTitle(adapter.getCount());
		adapter.notifyDataSetChanged();
		dealwithEmptyAdpter(adapter);
	}
}
