/*
 * Shows the player's storehouse as a tabbed grid window with four tabs: fruit and collected items,
 * seeds, tools, and buildings. Picking a tab stores the previous tab, restyles the tab buttons and
 * footer, then asks for the first page. getServerData fills each page from the local Account
 * caches, clears the "new" flags on the tab just left and recomputes the tool and building badges.
 * updateUI and onCall refresh the empty placeholder, capacity text and fruit total. Selling and
 * locking run as background invokers that call GameBiz; on success they update the cached bags and
 * reselect the fruit tab.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.Storehouse;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.StoreBuildingAdapter;
import com.branelia.fruit.uc.ui.adapter.StoreItemAdapter;
import com.branelia.fruit.uc.ui.adapter.StoreLockAdapter;
import com.branelia.fruit.uc.ui.adapter.StoreToolAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class StoreWindow extends BaseGridView implements View.OnClickListener, CallBack {
	
	private ViewGroup window;
	/**
	 * Second grid adapter that goLock swaps in; it holds the per-row lock choices that LockInvoker
	 * reads when it is built, and it is emptied in destory.
	 */
	private StoreLockAdapter lockAdpter;
	/** 底部按钮栏*/
	private ViewGroup btLine;
	
	/** 卖出所有物品，锁定受保护的物品按钮*/
	private Button sellAll,goLock,lock,goShop;
	/** 卖出所有物品总价*/
	private TextView totalWorth;
	/**
	 * Tab order fixes the meaning of index everywhere: 0 fruit, 1 seed, 2 tool, 3 decorate
	 * (buildings); tabBg is parallel to this array.
	 */
	private ImageButton[] tabs;
	/**
	 * -1 means no tab has been chosen yet; showUI turns it into 0.
	 */
	private int index = -1; //当前标签
	/**
	 * Read by clean to clear the new flags of the tab being left.
	 */
	private int lastIndex = -1; //上次标签
	private int[] tabBg = {R.drawable.guoshi, R.drawable.zhongzi_btn,
						R.drawable.daoju,R.drawable.jianzhu};
	private int[] bgIds = {R.drawable.button_bg,R.drawable.button_bg_press};

	/** 仓库容量*/
	private static final int STORE_CAPACITY = 200;

	/** 标签上的新物品标志*/
	private boolean isToolNew, isBuildingNew, isFruitNew, isSeedNew;
	/** 标签上的图片*/
	private ImageView storeIcon, fruitNew, seedNew, buildingNew, toolNew;
	
	/**
	 * Builds the views once; lockAdpter is created here, so destory must not run before this
	 * method.
	 */
	protected void bindField() {
		window = (ViewGroup) controller.inflate(R.layout.store);
		controller.addContent(window);
		
		tabs = new ImageButton[4];
		tabs[0] = (ImageButton) window.findViewById(R.id.fruit);
		tabs[0].setOnClickListener(this);
		tabs[1] = (ImageButton) window.findViewById(R.id.seed);
		tabs[1].setOnClickListener(this);
		tabs[2] = (ImageButton) window.findViewById(R.id.tool);
		tabs[2].setOnClickListener(this);
		tabs[3] = (ImageButton) window.findViewById(R.id.decorate);
		tabs[3].setOnClickListener(this);
		
		btLine = (ViewGroup) window.findViewById(R.id.footer);
		storeIcon = (ImageView) window.findViewById(R.id.storeIcon);
		fruitNew = (ImageView) window.findViewById(R.id.fruit_new);
		seedNew = (ImageView) window.findViewById(R.id.seed_new);
		toolNew = (ImageView) window.findViewById(R.id.tool_new);
		buildingNew = (ImageView) window.findViewById(R.id.building_new);
		totalWorth = (TextView) window.findViewById(R.id.totalWorth);
		sellAll = (Button) window.findViewById(R.id.sellAll);
		sellAll.setOnClickListener(this);
		
		goLock = (Button) window.findViewById(R.id.goLock);
		goLock.setOnClickListener(this);
		
		lock = (Button) window.findViewById(R.id.lockk);
		lock.setOnClickListener(this);
		
		goShop = (Button) window.findViewById(R.id.goShop);
		goShop.setOnClickListener(this);

		lockAdpter = new StoreLockAdapter();
	}
	
	@Override
	protected void destory(){
		super.destory();
		
		lockAdpter.clear();
		lockAdpter.notifyDataSetChanged();
	}

	public void showUI(){
		if(index == -1){
			index = 0;
		}
		select(index);
		super.showUI();
	}
	
	
	/**
	 * selectTab runs first so that index and lastIndex are already updated when the page data is
	 * built.
	 */
	private void select(int index) {
		selectTab(index);
		
		firstPage();
	}
	
	/**
	 * Tab 0 shows the footer with the ore view selected, tabs 1 and 2 select goShop, and tab 3
	 * switches the icon and hides the footer. Any other value only restyles the tab buttons.
	 */
	private void selectTab(int index) {
		lastIndex = this.index;
		this.index = index;
		ViewUtil.selectTab(tabs, tabBg, bgIds, index, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		if(index == 0){
			setValueSize();
			ViewUtil.setImage(storeIcon, R.drawable.store);
			ViewUtil.setVisible(btLine);
			ViewUtil.selectView(btLine, R.id.ore);
		}else if(index == 1 || index==2){
			setValueSize();
			ViewUtil.setImage(storeIcon, R.drawable.store);
			ViewUtil.setVisible(btLine);
			ViewUtil.selectView(btLine, R.id.goShop);
		}else if(index == 3){
			setValueSize();
			ViewUtil.setImage(storeIcon, R.drawable.building_store);
			ViewUtil.setGone(btLine);
		}
	}
	
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
		checkTabState();
		
		// On an empty fruit tab the total and footer are hidden, because there is nothing to sell
		// or lock.
		if(index == 0) {
			if (adapter.isEmpty()){
				ViewUtil.setGone(totalWorth);
				ViewUtil.setHide(btLine);
			}else{
				ViewUtil.setVisible(totalWorth);
				setValueTotal();
				ViewUtil.setVisible(btLine);
			}
			
		}else{
			ViewUtil.setGone(totalWorth);
			if (index == 3) {
				ViewUtil.setGone(btLine);
				setValueSize();
			} else {
				ViewUtil.setVisible(btLine);
			}
		}
	}

	/**
	 * The fruit and seed badges are always hidden; the tool and building badges follow the flags
	 * set in getServerData.
	 */
	private void checkTabState() {
//		判断是不是显示新物品提示
		ViewUtil.setGone(fruitNew);
		ViewUtil.setGone(seedNew);

		if (isToolNew) {
			ViewUtil.setVisible(toolNew);
		} else {
			ViewUtil.setGone(toolNew);
		}
		if (isBuildingNew) {
			ViewUtil.setVisible(buildingNew);
		} else {
			ViewUtil.setGone(buildingNew);
		}
	}

	/**
	 * Each case first clears the flags of the previous tab, then recomputes the badges. The badge
	 * of the tab being opened is forced to false (tool in case 2, building in case 3), so a tab
	 * never flags itself. Only the building tab sets a page total.
	 */
	public void getServerData(ResultPage resultPage) throws GameException {
		switch (index) {
		case 0:
			clean();
			isToolNew = checkBagIsnew(getToolTabContent());
			isBuildingNew = checkBagIsnew(Account.manorCache
					.getBuildingBagList());
			resultPage.setResult(getFruitTabContent());
			break;
		case 1:
			clean();
			isToolNew = checkBagIsnew(getToolTabContent());
			isBuildingNew = checkBagIsnew(Account.manorCache
					.getBuildingBagList());
			resultPage.setResult(getSeedTabContent());
			break;
		case 2:
			clean();
			isToolNew = false;
			resultPage.setResult(getToolTabContent());
			isBuildingNew = checkBagIsnew(Account.manorCache
					.getBuildingBagList());
			break;
		case 3:
			clean();
			isBuildingNew = false;
			isToolNew = checkBagIsnew(getToolTabContent());
			resultPage.setResult(Account.manorCache.getBuidingInBag());
			sort(resultPage.getResult(), 2);
			resultPage.setTotal(Account.manorCache.getBuildingBagTotal());
			break;
		}
	}

	/**
	 * Returns true at the first ItemBag or BuildingInfoClient marked new; other element types are
	 * skipped, and an empty list gives false.
	 */
	private <T> boolean checkBagIsnew(List<T> list) {

		for (T t : list) {
			if (t instanceof ItemBag && ((ItemBag) t).isNew())
				return true;
			if (t instanceof BuildingInfoClient
					&& ((BuildingInfoClient) t).isNew())
				return true;
		}
		return false;
	}

	// 将之前的标签的，以前的背包，已经laideson的isNew清除
	private void clean() {
		switch (lastIndex) {
		case 0:
			cleanBag(getFruitTabContent());
			break;
		case 1:
			cleanBag(getSeedTabContent());
			break;
		case 2:
			cleanBag(getToolTabContent());
			break;
		case 3:
			cleanBag(Account.manorCache.getBuildingBagList());
			break;
		}
	}

	/**
	 * Only entries whose isLaidEesOn is true lose their new flag; all others keep it for a later
	 * visit. The loop accepts lists mixing both types.
	 */
	private <T> void cleanBag(List<T> list) {
		for (T t : list) {
			if (t instanceof ItemBag && ((ItemBag) t).isLaidEesOn())
				((ItemBag) t).setNew(false);
			if (t instanceof BuildingInfoClient
					&& ((BuildingInfoClient) t).isLaidEesOn())
				((BuildingInfoClient) t).setNew(false);
		}
	}

	/**
	 * Each call builds a fresh list after arranging categories 4 and 5, then orders it by item id
	 * descending (sortType 1).
	 */
	public List<ItemBag> getFruitTabContent() {
		List<ItemBag> itemList = new ArrayList<ItemBag>();
		Storehouse st = Account.store;
		st.arrange(4);
		st.arrange(5);
		itemList.addAll(st.getFruit());
		itemList.addAll(st.getCollect());

		sort(itemList, 1);
		return itemList;
	}
	
	/**
	 * Collections.sort is stable, so the natural ordering survives only among bags with equal item
	 * ids once the second sort orders them by id descending.
	 */
	private List<ItemBag> getSeedTabContent(){
		List<ItemBag> itemList = new ArrayList<ItemBag>();
		
		Storehouse st = Account.store;
		st.arrange(17);
		itemList.addAll(st.getSeed());
		if(!itemList.isEmpty()){
			Collections.sort(itemList);
		}
		sort(itemList, 1);
		return itemList;
	}
	
	/**
	 * Gathers fourteen category lists and arranges six of them first. The result is ordered by
	 * priority type, then item type, then id (sortType 2).
	 */
	public List<ItemBag> getToolTabContent(){
		List<ItemBag> itemList = new ArrayList<ItemBag>();
		
		Storehouse st = Account.store;
		st.arrange(1);
		st.arrange(2);
		st.arrange(10);
		st.arrange(8);
		st.arrange(9);
		st.arrange(14);
		
		itemList.addAll(st.get(1));
		itemList.addAll(st.get(2));
		itemList.addAll(st.get(6));
		itemList.addAll(st.get(10));
		itemList.addAll(st.get(8));
		itemList.addAll(st.get(9));
		itemList.addAll(st.get(14));
		itemList.addAll(st.get(21));
		itemList.addAll(st.get(22));
		itemList.addAll(st.get(23));
		itemList.addAll(st.get(24));
		itemList.addAll(st.get(25));
		itemList.addAll(st.get(26));
		itemList.addAll(st.get(27));
		//排序
		sort(itemList, 2);
		return itemList;
	}

	/**
	 * On the building tab, manor effect 100 gives the current count and 101 gives the capacity;
	 * for example 12 and 30 show "12/30". If either is missing it shows "0", and with no manor it
	 * shows the building bag total. Other tabs show the store size over STORE_CAPACITY, e.g.
	 * "57/200".
	 */
	private void setValueSize() {
		if(index == 3){
			ManorInfoClient mic = Account.manorCache.getMannor(); 
			if(mic != null) {
				int totalSize = -1;
				int curSize = -1;
				List<ManorEffectClient> list = mic.getManorEffects();
				if(list != null){
					for (ManorEffectClient me : list) {
						if(me.getId() == 100){
							curSize = me.getValue();
						}else if(me.getId() == 101){
							totalSize = me.getValue();
						}
					} 
				}
				
				if(totalSize != -1 && curSize != -1)
					ViewUtil.setText(window, R.id.storeCap, curSize+"/"+totalSize);
				else
					ViewUtil.setText(window, R.id.storeCap, "0");
			}else {
				ViewUtil.setText(window, R.id.storeCap, Account.manorCache
						.getBuildingBagTotal());
			}
		}else{
			ViewUtil.setText(window, R.id.storeCap, Account.store.getSize()+"/"+STORE_CAPACITY);
		}
	}

	private void setValueTotal() {
		
		ViewUtil.setRichText(totalWorth, StringUtil.color("水果总价值", "yellow")+
				"<br>"+"#money#"+StringUtil.color(getFruitWorth(), "yellow"));
	}
		
	/**
	 * Sums count times sell price over the fruit bags only, locked ones included. For example 5 at
	 * 12 plus 2 at 30 gives "120". Collected items are not counted.
	 */
	private String getFruitWorth(){
		int total = 0;
		for(ItemBag itemBag : Account.store.getFruit()){
			total += itemBag.getCount()*itemBag.getItem().getSell();
		}
		return String.valueOf(total);
	}
	
	/**
	 * Toggles between the grid and the emptyShow placeholder, based only on whether the adapter is
	 * empty.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty()){
			ViewUtil.setGone(gridView); 
			ViewUtil.setVisible(window, R.id.emptyShow);
		}else{
			ViewUtil.setVisible(gridView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}
	
	/**
	 * Stores the tab before opening, so that showUI, which selects index, opens on it.
	 */
	public void open(int tabIndex){
		index = tabIndex;
		doOpen();
	}
	/**
	    * 按物品id获取道具或种子背包，找不到时返回空背包
	    */
	public ItemBag getSelItemBag(short itemId){
		
		// Tools are searched before seeds and the first match wins. When nothing matches, a new
		// empty ItemBag is returned, so callers never get null.
		List<ItemBag> list = new ArrayList<ItemBag>();
		
		list.addAll(getToolTabContent());
		list.addAll(getSeedTabContent());
		
		ItemBag result = new ItemBag();
		for(ItemBag ib : list){
			if(ib.getItemId() == itemId){
				result = ib;
				break;
			}
		}	
		return result;
	}

	/**
	 * Works only on a non-empty fruit tab. It puts lockAdpter into the grid with just the fruit
	 * bags, ordered by id descending, and switches the footer to the lock button.
	 */
	private void goLock() {
		if (index == 0 && !adapter.isEmpty()){ 
			lockAdpter.clear();
			Storehouse st = Account.store;
			sort(st.getFruit(), 1);
			lockAdpter.addItem(st.getFruit());
			gridView.setAdapter(lockAdpter); 
			lockAdpter.notifyDataSetChanged();
			ViewUtil.selectView(btLine, R.id.lockk);
		}
	}
	
	private void lock(){
		new LockInvoker().start();
	}
	
	@Override
	protected View getPopupView() {
		return window;
	}

	/**
	 * The local index shadows the field. A tab click always plays the sound, but reloads only when
	 * it is a different tab.
	 */
	public void onClick(View v) {
		int index = ViewUtil.indexOf(tabs, v);
		if (index != -1) {
			SoundMgr.play(R.raw.sfx_window_open);
			if (this.index != index)
				select(index);
		} else if (goShop == v) {
			controller.openShop();
		} else if (v == sellAll) {
			sellAll();
		} else if (v == goLock) {
			// The locking hint is shown once; clearing the read-log flag stops it from showing
			// again.
			if(Account.readLog.FIRST_LOCK_STORE){
				controller.alert("点击果实左上方的锁图标；<br>选择你要锁定的果实<br><br>上锁仅能防止误售，并不能防止被抢",true);
				Account.readLog.FIRST_LOCK_STORE = false;
			}
			goLock();
		} else if (v == lock) {
			lock();
		}
	}

	private class SellAllInvoker extends BaseInvoker{
		
		private ResultInfo rs; 
		
		public SellAllInvoker(int count) {
		}

		protected String failMsg() {
			return "卖出物品失败";
		}

		protected void fire() throws GameException {
			// Copying first keeps addAll from growing the store's own fruit list.
			List<ItemBag> items = new ArrayList<ItemBag>(Account.store.getFruit());
			items.addAll(Account.store.getCollect());
			rs = GameBiz.getInstance().sellItem(items);
		}

		protected String loadingMsg() {
			return "卖出物品";
		}

		/**
		 * Mirrors the sale locally by dropping every unlocked fruit and collected bag, then
		 * reloads the fruit tab.
		 */
		protected void onOK() {
			rs.setMsg("卖出物品成功");
			ctr.updateUI(rs, true);
			List<List<ItemBag>> lists = new ArrayList<List<ItemBag>>();
			lists.add(Account.store.getFruit());
			lists.add(Account.store.getCollect());
			for (List<ItemBag> bags : lists)
			for (Iterator<ItemBag> it = bags.iterator();it.hasNext();){
				ItemBag bag = it.next();
				if (!bag.isLock()) it.remove();
			} 
			select(0);		
		}
	}
	
	/**
	 * Counts the unlocked bags across fruit and collected items. At zero it only alerts; otherwise
	 * the sale starts only after the user confirms.
	 */
	private void sellAll(){
		if (index == 0 && !adapter.isEmpty()){   
			List<ItemBag> bags = new ArrayList<ItemBag>(Account.store.getFruit());
			bags.addAll(Account.store.getCollect());
			int count = 0;
			for (Iterator<ItemBag> it = bags.iterator();it.hasNext();){
				ItemBag bag = it.next();
				if (!bag.isLock()) count++;
			} 
			if (count == 0){
				controller.alert("没有可卖的物品");
				return;
			}
			// A final copy is needed so the anonymous CallBack can capture the count.
			final int num = count;
			controller.confirm("你确定要全部卖出吗？", "(不会卖出已上锁的物品)", new CallBack() {
				public void onCall() {
					new SellAllInvoker(num).start(); 
				} 
			}, null); 
		}
	}

	/**
	 * Rebuilds the adapter for the current tab from the caches, pads it with empty cells, then
	 * refreshes the placeholder, capacity and total text. The total text is written even on tabs
	 * where totalWorth is hidden.
	 */
	public void onCall() {
		if(adapter != null){
			List<ItemBag> content = new ArrayList<ItemBag>();
			if(index == 0){
				content = getFruitTabContent();
				adapter.clear();
				adapter.addItem(content);
			}else if(index == 1){
				content = getSeedTabContent();
				adapter.clear();
				adapter.addItem(content);
			}else if(index == 2){
				content = getToolTabContent();
				adapter.clear();
				adapter.addItem(content);
			}else if(index == 3){
				adapter.clear();
				adapter.addItem(Account.manorCache.getBuildingBagList());
			}
			if (index == 0 || index == 1)
				sort(content, 1);
			else if (index == 2 || index == 3)
				sort(content, 2);

			adapter.fillEmpty();
			adapter.notifyDataSetChanged();
			dealwithEmptyAdpter(adapter);
			setValueSize();
			setValueTotal();
		}
	}
	
	// sortType 1 为果实和种子排序 2 为道具和建筑排序
	private <T> void sort(List<T> list, final int sortType) {
		java.util.Collections.sort(list, new Comparator<T>() {
			public int compare(T o1, T o2) {
				if (o1 instanceof ItemBag && o2 instanceof ItemBag) {
					if (sortType == 1)
						return ((ItemBag) o2).getItemId()
								- ((ItemBag) o1).getItemId();
					else if (sortType == 2) {
						Item item1 = ((ItemBag) o1).getItem();
						Item item2 = ((ItemBag) o2).getItem();
						if (priorityItmeType(item1.getItemType())
								&& priorityItmeType(item2.getItemType())) {
							int compare = comparePriorityItmeType(item1.getItemType(), item2.getItemType());
							if(compare == 0) return item1.getId()-item2.getId();
							else return compare;
						}else if (priorityItmeType(item1.getItemType())
								&& !priorityItmeType(item2.getItemType())) {
							return -1;
						}else if (!priorityItmeType(item1.getItemType())
								&& priorityItmeType(item2.getItemType())) {
							return 1;
						}
						int compare;
						if((compare = (item1.getItemType() - item2.getItemType()))==0)
							return item1.getId() - item2.getId();
						else 
							return compare;
					}
				} else if (o1 instanceof BuildingInfoClient
						&& o2 instanceof BuildingInfoClient)
					return ((BuildingInfoClient) o1).getBuilding().getType()
							- ((BuildingInfoClient) o2).getBuilding().getType();

				return 0;
			}

		});
	}

	private boolean priorityItmeType(int itemType){
		return Item.getPriorityTypes().contains(itemType);
	}
	
	/**
	 * Relative position of two types in the priority list. The compare method calls this only when
	 * both types are in the list, so neither indexOf returns -1. For example, if the list were [7,
	 * 3], types 3 and 7 give 1, and type 7 sorts first.
	 */
	private int comparePriorityItmeType(int itemType1, int itemType2){
		return Item.getPriorityTypes().indexOf(new Integer(itemType1))-Item.getPriorityTypes().indexOf(new Integer(itemType2));
	}
	
	/**
	 * The buildings tab is hidden below user level 11.
	 */
	protected void checkUI() {
		if(Account.user.getLevel()<11){
			ViewUtil.setGone(tabs[3]);
		}else{
			ViewUtil.setVisible(tabs[3]);
		}
	}
	
	/**
	 * Shows the caller's bags instead of a fetched page. Tabs are restyled through ViewUtil
	 * directly rather than selectTab, so lastIndex stays unchanged and the footer and icon are set
	 * here. An empty list hides the grid and footer and shows the placeholder.
	 */
	public void guide(List<ItemBag> itemBags, int index){
		this.index = index;
		// Opened as a window, as guide(int, short) is; the guide shows its own cells.
		doOpen();
		resultPage = null;
		if(itemBags.isEmpty()){
			ViewUtil.setGone(btLine);
			ViewUtil.setGone(window, getGridview());
			ViewUtil.setVisible(window, R.id.emptyShow);
		}else{
			adapter.clear();
			adapter.addItem(itemBags);
			adapter.fillEmpty();
			dealwithEmptyAdpter(adapter);
			adapter.notifyDataSetChanged();
			ViewUtil.setVisible(window, getGridview());
			ViewUtil.setGone(window, R.id.emptyShow);
			ViewUtil.setVisible(btLine);
			ViewUtil.selectView(btLine, R.id.ore);
		}
		ViewUtil.selectTab(tabs, tabBg, bgIds, index, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		setValueSize();
		ViewUtil.setImage(storeIcon, R.drawable.store);
		super.showUI();
	}
	
	// 引导时显示指定物品，后面补9个空格子
	public void guide(int tabIndex, short itemId){
		// With itemId 0 no item cell is added, so only the nine empty cells appear.
		List<ItemBag> itemBags = new ArrayList<ItemBag>();
		if(itemId != 0){
			ItemBag selected = getSelItemBag(itemId);
			itemBags.add(selected);
		}
		for(int i = 0; i < 9; i++){
			itemBags.add(new ItemBag());
		}
		// index is forced to 0 before opening, because getAdapte picks the adapter type from
		// index. selectTab then moves the styling to tabIndex and sets lastIndex to 0.
		index = 0;
		// Opened as a window (back closes it, and closeAllPopup at the guide's end); the guide
		// shows its own cells, not the page fetched on opening.
		doOpen();
		resultPage = null;
		selectTab(tabIndex);
		adapter.clear();
		adapter.addItem(itemBags);
		dealwithEmptyAdpter(adapter);
		adapter.notifyDataSetChanged();
		ViewUtil.setGone(window, R.id.emptyShow);
		setValueSize();
		super.showUI();
	}
	
	/**
	 * Tabs 0 and 1 share StoreItemAdapter and tab 2 uses StoreToolAdapter. Every other index,
	 * including -1, gets StoreBuildingAdapter with a loading message.
	 */
	protected ObjectAdapter getAdapte() {
		ObjectAdapter adapter; 
		if(index == 0 || index == 1){
			setLoadingMsg(null);
			adapter = new StoreItemAdapter(this);
		}else if(index == 2){
			setLoadingMsg(null);
			adapter = new StoreToolAdapter(this);
		}else{
			setLoadingMsg("正在加载数据");
			adapter = new StoreBuildingAdapter(this);
		}
		return adapter;
	}
	
	/**
	 * Takes the lock matrix and the bag list from lockAdpter when it is built. Row i matches
	 * bags.get(i): column 0 marks a changed row and column 1 holds the new locked state.
	 */
	private class LockInvoker extends BaseInvoker{ 

		private boolean[][] lock;
		
		private List<ItemBag> bags;
		
		public LockInvoker() {
			lock = lockAdpter.getLock();
			bags = lockAdpter.getContent();
		}
		
		protected String failMsg() {
			return "锁定物品失败";
		}

		/**
		 * Sends only the changed rows, as bare ItemBags carrying an id and a lock byte. If no row
		 * changed, no request is made.
		 */
		protected void fire() throws GameException {  
			List<ItemBag> req = new ArrayList<ItemBag>();
			for (int i=0;i<lock.length;i++){
				if (lock[i][0]){
					ItemBag temp = new ItemBag();
					temp.setLock((byte)(lock[i][1]?1:0));
					temp.setId(bags.get(i).getId());
					req.add(temp);
				}
			}
			if (req.size()>0)
				GameBiz.getInstance().lockitem(req);
		}

		protected String loadingMsg() {
			return "锁定仓库物品";
		}

		/**
		 * Applies the same lock states to the cached bags, then reselects the fruit tab.
		 */
		protected void onOK() { 
			for (int i=0;i<lock.length;i++){
				if (lock[i][0]){
					bags.get(i).setLock((byte)(lock[i][1]?1:0)); 
				}
			} 
			select(0);
		}
	}
}
