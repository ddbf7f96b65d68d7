/*
 * Shows a four-tab shop popup whose grid switches between one adapter per tab. Each adapter is
 * refilled from the shop cache by a type code (1, 2, 4, 8) whenever its tab is selected. bindField
 * inflates the layout and creates the tab buttons and adapters, so it must run before open,
 * showShop or guide, which all use those fields. Selecting a tab, by click or by index, restyles
 * the tabs, rebuilds that tab's list and attaches it to the grid. The money and funds labels are
 * filled on open and re-read through onCall.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.model.ShopData;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.DecorationAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.PropsAdapter;
import com.branelia.fruit.uc.ui.adapter.ShopItemAdapter;
import com.branelia.fruit.uc.ui.alert.RechargeTypeSelTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShopWindow extends PopupWindow implements View.OnClickListener,
		CallBack {

	private ViewGroup window;
	/**
	 * Indices 0 to 3 match tabBg and the initData branches, which load shop types 1, 2, 4 and 8 in
	 * that order.
	 */
	private ImageButton[] tabs;
	private ShopItemAdapter seedAdpter;
	private PropsAdapter propsAdapter;
	private DecorationAdapter decorationAdapter;
	private PropsAdapter freshAdapter;
	private View decoTab;

	private GridView content;
	private View money;
	private View rmb;
	private View charge;

	private Button rechargeBtn;

	/**
	 * One background per tab in the same index order as tabs; passed with bgIds to
	 * ViewUtil.selectTab.
	 */
	private int[] tabBg = new int[] { R.drawable.zhongzi_btn,
			R.drawable.daoju, R.drawable.peishi, R.drawable.xinshou_btn, };

	private int[] bgIds = new int[] { R.drawable.button_bg,
			R.drawable.button_bg_press, };

	@Override
	protected void bindField() {
		// The layout is inflated and added to the controller's content only here, so destory
		// empties the adapters but keeps the view.
		window = (ViewGroup) controller.inflate(R.layout.shop);
		controller.addContent(window);
		tabs = new ImageButton[4];
		tabs[0] = (ImageButton) window.findViewById(R.id.tab1);
		tabs[0].setOnClickListener(this);

		tabs[1] = (ImageButton) window.findViewById(R.id.tab2);
		tabs[1].setOnClickListener(this);

		tabs[2] = (ImageButton) window.findViewById(R.id.tab3);
		tabs[2].setOnClickListener(this);

		tabs[3] = (ImageButton) window.findViewById(R.id.tab4);
		tabs[3].setOnClickListener(this);

		content = (GridView) window.findViewById(R.id.tabContent);
		// The props tab and the type-8 tab use the same PropsAdapter class but separate instances,
		// so each keeps its own list.
		seedAdpter = new ShopItemAdapter(this);
		propsAdapter = new PropsAdapter(this);
		decorationAdapter = new DecorationAdapter(this);
		freshAdapter = new PropsAdapter(this);

		charge = window.findViewById(R.id.charge);
		money = window.findViewById(R.id.userMoney);
		rmb = window.findViewById(R.id.userRmb);

		// Looked up through the popup's own findViewById rather than on the inflated layout.
		rechargeBtn = (Button) findViewById(R.id.logBt);
		rechargeBtn.setOnClickListener(this);
	}

	private void setDataSource(ObjectAdapter adapter) {
		// Reattaching only when the adapter differs avoids resetting the grid when the same tab is
		// picked again. notifyDataSetChanged still runs because initData has just cleared and
		// refilled the adapter.
		if (content.getAdapter() != adapter) {
			content.setAdapter(adapter);
			content.setPadding(0, 0, 0, 0);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void destory() {
		// Empties all four lists and detaches the grid; the next select refills only the chosen
		// tab.
		seedAdpter.clear();
		seedAdpter.notifyDataSetChanged();
		propsAdapter.clear();
		propsAdapter.notifyDataSetChanged();
		decorationAdapter.clear();
		decorationAdapter.notifyDataSetChanged();
		freshAdapter.clear();
		freshAdapter.notifyDataSetChanged();
		content.setAdapter(null);
	}

	@Override
	protected void init() {
	}

	/**
	 * Each index from 0 to 3 hides the charge view, shows the grid and reloads that tab. Any other
	 * index only restyles the tabs and hides decoTab, leaving the grid unchanged.
	 */
	private void select(int index) {
		ViewUtil.selectTab(tabs, tabBg, bgIds, index,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		ViewUtil.setGone(decoTab);
		switch (index) {
		case 0:
			ViewUtil.setGone(charge);
			ViewUtil.setVisible(content);
			initData(index);
			break;
		case 1:
			ViewUtil.setGone(charge);
			ViewUtil.setVisible(content);
			initData(index);
			break;
		case 2:
			ViewUtil.setGone(charge);
			ViewUtil.setVisible(content);
			initData(index);
			break;
		case 3:
			ViewUtil.setGone(charge);
			ViewUtil.setVisible(content);
			initData(index);
			break;
		}
	}

	private void initData(int index) {
		// Seeds keep only type-1 entries whose item has getFunds() <= 0, sorted by sortSeed before
		// fillEmpty and attachment.
		if (index == 0) {
			seedAdpter.clear();
			List<ShopData> list = CacheMgr.shop.getByType(1);
			List<ShopData> fundList = new ArrayList<ShopData>();
			
			for (ShopData sd : list) {
				if (sd.getItem().getFunds() <= 0)
					fundList.add(sd);
			}
			seedAdpter.addItem(sortSeed(fundList));
			seedAdpter.fillEmpty();

			setDataSource(seedAdpter);
		} else if (index == 1) {
			propsAdapter.clear();
			propsAdapter.addItem(CacheMgr.shop.getByType(2));
			propsAdapter.fillEmpty();
			setDataSource(propsAdapter);
		} else if (index == 2) {
			decorationAdapter.clear();
			decorationAdapter.addItem(CacheMgr.shop
					.getByType(4));
			decorationAdapter.fillEmpty();
			setDataSource(decorationAdapter);
		} else if (index == 3) {
			freshAdapter.clear();
			freshAdapter.addItem(CacheMgr.shop.getByType(8));
			freshAdapter.fillEmpty();
			setDataSource(freshAdapter);
		}

	}

	public void open() {
		showShop(0);
	}

	public void open(int index) {
		showShop(index);
	}

	/**
	 * doOpen runs before select, and both labels read Account.user afresh on every open.
	 */
	public void showShop(int index) {
		doOpen();
		select(index);
		ViewUtil.setText(money, Account.user.getMoney());
		ViewUtil.setText(rmb, Account.user.getFunds());

	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// indexOf gives -1 when v is not a tab; the recharge check is separate, so a click is
		// tested against both.
		int index = ViewUtil.indexOf(tabs, v);
		if (index != -1) {
			SoundMgr.play(R.raw.sfx_window_open);
			select(index);
		}
		if (v == rechargeBtn) {
			new RechargeTypeSelTip().show();
		}
	}

	private void refreshMoneyAndRMB() {
		ViewUtil.setText(money, Account.user.getMoney());
		ViewUtil.setText(rmb, Account.user.getFunds());
	}

	/**
	 * Re-reads both balances from Account.user; every adapter is built with this window, which
	 * implements CallBack.
	 */
	@Override
	public void onCall() {
		refreshMoneyAndRMB();
	}
	
	// seeds the user can already plant come first, then ordered by shop position
	private List<ShopData> sortSeed(List<ShopData> list){
		// Ranks each seed against the user's level L; the list is sorted in place and returned.
		// For unlocked pairs, the lower position goes first; at equal positions an entry with
		// funds > 0 goes first, otherwise the higher level. For locked pairs, the lower position
		// goes first, then the lower level, then funds > 0. Example: with L = 5, levels 3 and 8
		// return -1, so the level-3 seed sorts first.
		Collections.sort(list, new Comparator<ShopData>() {

			@Override
			public int compare(ShopData object1, ShopData object2) {
				int callback = 0;
				SeedProp sp1 = CacheMgr.getSeedProp(object1.getItem());
				SeedProp sp2 = CacheMgr.getSeedProp(object2.getItem());
				int fund1 = object1.getItem().getFunds();
				int fund2 = object2.getItem().getFunds();
				if(sp1.getLevel() <= Account.user.getLevel() && sp2.getLevel() > Account.user.getLevel() )
					callback = -1;
				else if(sp1.getLevel() <= Account.user.getLevel() && sp2.getLevel() <= Account.user.getLevel()){
					if(object1.getPosition() == object2.getPosition()){
						if(fund1 > 0 && fund2 == 0){
							callback = -1;
						}else if(fund1 == 0 && fund2 > 0){
							callback = 1;
						}else{
							// Unlocked, same position, same fund class: levels 4 and 2 give 2 - 4
							// = -2, so the level-4 seed comes first.
							callback = sp2.getLevel() - sp1.getLevel();
						}
					} else {
						callback = object1.getPosition() - object2.getPosition();
					}
				} else if(sp1.getLevel() > Account.user.getLevel() && sp2.getLevel() > Account.user.getLevel()){
					if(object1.getPosition() == object2.getPosition()){
						if(sp1.getLevel() == sp2.getLevel()){
							if(fund1 > 0 && fund2 == 0){
								callback = -1;
							}else if(fund1 == 0 && fund2 > 0){
								callback = 1;
							}else{
								callback = 0;
							}
						} else{
							// Locked, same position: levels 7 and 9 give 7 - 9 = -2, so the nearer
							// unlock comes first.
							callback = sp1.getLevel() - sp2.getLevel();
						}
					} else {
						callback = object1.getPosition() - object2.getPosition();
					}
				} else if(sp1.getLevel() > Account.user.getLevel() && sp2.getLevel() <= Account.user.getLevel()){
					callback = 1;
				} else {
					callback = object1.getId() - object2.getId();
				}
				return callback;
			}});
		return list;
	}
	
	/**
	 * Fills the seed grid with a built entry for itemId at the front, followed by the unsorted
	 * type-1 entries with funds <= 0, and skips select. tabIndex only restyles the tabs, so the
	 * grid always shows seeds. If the item lookup throws, the entry carries a null item.
	 */
	public void guide(int tabIndex, short itemId) {
		// Opened as a window, so closeAllPopup closes it at the guide's end.
		doOpen();
		ViewUtil.selectTab(tabs, tabBg, bgIds, tabIndex,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		ViewUtil.setGone(decoTab);
		seedAdpter.clear();
		Item item = null;
		List<ShopData> list = CacheMgr.shop.getByType(1);
		try {
			item = (Item) CacheMgr.itemCache.get(itemId);
		} catch (GameException e) {
			e.printStackTrace();
		}
		ShopData shopData = new ShopData();
		shopData.setId(itemId);
		shopData.setType(1);
		shopData.setItem(item);
		List<ShopData> shopList = new ArrayList<ShopData>();
		shopList.add(shopData);
		for (ShopData sd : list) {
			if (sd.getItem().getFunds() <= 0)
				shopList.add(sd);
		}
		seedAdpter.addItem(shopList);
		seedAdpter.fillEmpty();
		setDataSource(seedAdpter);
		ViewUtil.setGone(charge);
		ViewUtil.setVisible(content);
		ViewUtil.setText(money, Account.user.getMoney());
		ViewUtil.setText(rmb, Account.user.getFunds());

		super.showUI();
	}
}
