/*
 * Shows a full-screen window that lists wishes under four tabs: the user's own wishes (with two
 * sub-pages), nearby, friends and hot. open() first runs FillWishUserInvoker on the user's own
 * wish, and only its callback calls guide(), which opens the window and calls select(). select()
 * updates the title and tab highlight, swaps in the adapter for the current tab and calls
 * firstPage(); getServerData() then fills a ResultPage according to index and subsetIndex.
 * showUI() and updateUI() rebuild the header from Account.getMyWish() and toggle the empty hint.
 * The fields index, subsetIndex, myCurWish and the cached nearInfos are shared by all of these
 * steps.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.FillWishUserInvoker;
import com.branelia.fruit.uc.model.GuildWishData;
import com.branelia.fruit.uc.model.NearbyUserInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.network.WishConnector;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.WishAdapter;
import com.branelia.fruit.uc.ui.adapter.WishHistoryAdapter;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 许愿列表显示
 */
public class WishListWindow extends BaseListView implements View.OnClickListener {

	private ViewGroup window;

	/**
	 * Slot i is tab i: 0 my wishes, 1 nearby, 2 friends, 3 hot, the same order used by the switch
	 * in selectTab and by getServerData.
	 */
	private ImageButton[] tabs = new ImageButton[4];
	/**
	 * Filled only when getHeaderView builds the tab 0 header. Slot 0 is the "wished" sub-page and
	 * slot 1 the "related to me" sub-page.
	 */
	private ImageButton[] subsets = new ImageButton[2];

	private int[] bgIds = { R.drawable.button_bg, R.drawable.button_bg_press };
	private int[] tabBg = { R.drawable.my, R.drawable.fujin, R.drawable.haoyou,R.drawable.hot};
	private int[] subsetBg = { R.drawable.wish_tab, R.drawable.wish_tab_press};
	private int[] subset = {R.drawable.historywish,R.drawable.participation_wish};


	private int index = 0; // 对应tab
	private ViewGroup wishListItemView,wishMakeItemView;
	/**
	 * getHeaderView overwrites this from Account.getMyWish() on every call, so a value passed to
	 * setMyCurWish lasts only until the next header rebuild.
	 */
	private WishInfo myCurWish = null; // 已许愿 且 未结束
	private int subsetIndex = 0;// 我的愿望下的子页: 0 许过的愿望 1 和我有关的愿望

	private WishAdapter wishAdapter;
	private WishHistoryAdapter wishHistoryAdapter;

	public void open() {
		index = 0;
		// guide() runs only in the invoker's callback, so the window opens after the user's own
		// wish has been filled.
		new FillWishUserInvoker(Account.getMyWish(), new CallBack() {
			public void onCall() {
				guide();
			}
		}).start();
	}

	public void guide() {
		// 引导调用 设置 index = 0
		index = 0;
		// Unlike open(), this keeps the current subsetIndex instead of resetting it.
		doOpen();
		select(index, subsetIndex);
	}

	public void showUI() {
		// Validation runs before the header and empty checks, so dealwithEmpty sees the list after
		// rows are added or removed.
		doDataValidate();
		setHeaderView(getHeaderView());
		dealwithEmpty();
		super.showUI();
	}

	// 最近一次许愿的 数据有效性 数据同步
	private void doDataValidate() {
		// Nothing is changed when the list is null or empty, so the user's wish is never added to
		// an empty history.
		List<GuildWishData> list = adapter.getContent();
		if (list != null && list.size() > 0) {
			if (index == 0) { // 当前选中我的愿望 可能是 同步数据
				 WishInfo myWishInfo = Account.getMyWish();
				 // 先刷数据 再做其他
				if (myWishInfo != null && subsetIndex == 0) {
					// On the history sub-page, a row with the same id gets the latest copy of the
					// user's wish. If no id matches and the wish state is 2 or 3, a new row is put
					// in front. Example: three rows, none matching, state 3: the add happens at i
					// = 2 and the list grows to four.
					for (int i = 0; i < list.size(); i++) {
						if (myWishInfo.getId() == list.get(i).getWi().getId()) {
							list.get(i).getWi().copyFrom(myWishInfo);
							break;// 找到了退出
						} else {
							// 数据中没找到 对应的数据
							if (i == list.size() - 1
									&& (myWishInfo.getState() == 3 || myWishInfo
											.getState() == 2)) {
								// 如果同步愿望还是 有效数据
								GuildWishData gwd = new GuildWishData();
								// If the bgic lookup throws, the trace is printed and the row is
								// still added without a bgic.
								try {
									gwd.setBgic(CacheMgr.bgicCache
											.get(myWishInfo.getWisher()
													.getGuildid()));
								} catch (GameException e) {
									e.printStackTrace();
								}
								gwd.setWi(myWishInfo);
								list.add(0, gwd);// 添加数据
								// add(0, …) shifts every row, so the loop has to stop here rather
								// than keep indexing a list whose size has changed.
								break;
							}
						}
					}
				}
			} else if (index == 1 || index == 2||index==3) { // 选中附近、好友或最热的心愿
																	// 已结束的愿望
																	// 从数据源中去掉
				Iterator<GuildWishData> it = list.iterator();
				// The iterator's remove is used so that rows can be dropped while the list is
				// being walked. Each row whose wish has state 3 is removed.
				while (it.hasNext()) {
					GuildWishData gwd = it.next();
					if (gwd.getWi().getState() == 3) {
						it.remove();
					}
				}
			}
		}
		// Runs even when nothing changed or the list is null.
		adapter.notifyDataSetChanged();
	}

	// 选择对应的tab页
	public void select(int index, int subsetIndex) {
		selectTab(index, subsetIndex);
		// If selectTab returned early, index and subsetIndex still hold their old values, so the
		// adapter and the first page follow the previous tab.
		adapter = getAdapter();

		listView.setAdapter(adapter);
		firstPage();
	}

	private void selectTab(int index, int subsetIndex) {
		switch (index) {
		case 0:
			ViewUtil.setText(window, R.id.title, "我的愿望");
			break;
		case 1:
			// Without a known location the nearby tab is not entered, and the title, highlight and
			// index all stay as they were.
			if (!controller.checkCurLocation()){
				return;
			}
			ViewUtil.setText(window, R.id.title, "附近愿望");
			break;
		case 2:
			ViewUtil.setText(window, R.id.title, "好友愿望");
			break;
		case 3:
			ViewUtil.setText(window, R.id.title, "最热愿望");
			break;
		}
		ViewUtil.setGone(window.findViewById(R.id.sift));
		ViewUtil.selectTab(tabs, tabBg, bgIds, index, Constants.CHAR_OFFESET,
				Constants.CHAR_OFFESET_PRESS);
		// Stored only after the switch, so the early return above leaves the previous tab in
		// place.
		this.index = index;
		this.subsetIndex = subsetIndex;
		// The "only the latest 20 wishes are kept" note shows only on tab 0's history sub-page. On
		// every other page it is cleared.
		if(footerView != null){
			if(this.index == 0 && this.subsetIndex == 0 ){
				ViewUtil.setRichText(footerView.findViewById(R.id.text), StringUtil.color("只保存最近20条愿望记录", "#515151"));
			}else{
				ViewUtil.setRichText(footerView.findViewById(R.id.text), "");
			}
		}
	}

	/**
	 * Loads the hot list into a fresh ResultPage whatever the current index is, after clearing the
	 * adapter.
	 */
	public void guideStart() throws GameException {
		adapter = getAdapter();
		listView.setAdapter(adapter);
		resultPage = new ResultPage();
		adapter.clear();
		adapter.notifyDataSetChanged();
		getHotList(resultPage);
	}

	public void doOk() {
		updateUI();
	}


	private void subsetSelect(int subsetIndex) {
		ViewUtil.selectTab(subsets, subset, subsetBg, subsetIndex,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS,
				ImageUtil.wishFilter);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.desire_list);
		controller.addContentFullScreen(window);

		tabs[0] = (ImageButton) window.findViewById(R.id.tab1);
		tabs[0].setOnClickListener(this);
		tabs[1] = (ImageButton) window.findViewById(R.id.tab2);
		tabs[1].setOnClickListener(this);
		tabs[2] = (ImageButton) window.findViewById(R.id.tab3);
		tabs[2].setOnClickListener(this);
		tabs[3] = (ImageButton) window.findViewById(R.id.tab4);
		tabs[3].setOnClickListener(this);
		
		// 在super.init之前创建adapter
		wishAdapter = new WishAdapter();
		wishHistoryAdapter = new WishHistoryAdapter();

		super.init();
		// ListView takes the divider height in pixels.
		listView.setDividerHeight(3);

	}
	
	protected void initAdapterHeader() {
		 // The header is inflated once, and added only when the list has no header yet, as a
		 // non-selectable row.
		 if (headerView == null) {
			 headerView = controller.inflate(R.layout.header_view);
			 if (listView.getHeaderViewsCount() == 0) {
				 listView.addHeaderView(headerView, null, false);
			 }
		 }
	 }

	protected void destory() {
		// The base teardown runs before the window is removed from the full-screen content.
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void handleItem(Object item) {
		// nothing
	}

	protected void bindField() {

	}

	public void setMyCurWish(WishInfo myCurWish) {
		this.myCurWish = myCurWish;
	}

	public View getHeaderView() {
		View convertView = null;
		myCurWish = Account.getMyWish();
		// Returns null for tabs 1 to 3. On tab 0, having no wish or a wish in state 2 or 3 shows
		// the reusable "make a wish" item, and any other state shows a freshly inflated view of
		// the current wish.
		if (index == 0) {
			if (myCurWish == null || myCurWish.getState() == 3
					|| myCurWish.getState() == 2) {
				if(wishMakeItemView == null){
					wishMakeItemView = (ViewGroup) Config.getController().inflate(
							R.layout.wish_make_item);
				}
				convertView = wishMakeItemView;
				Button wishBtn = (Button) convertView.findViewById(R.id.wishBtn);
				// A new listener replaces the old one on every rebuild of the cached view.
				wishBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Config.getController().openSendWishWindow();;
					}
				});
			} else {
				convertView = getCurrentWishView();
			}
			
			// The sub-page buttons are looked up again each time, because the header view can
			// change between the two layouts.
			subsets[0] = (ImageButton) convertView.findViewById(R.id.subsetBg);
			subsets[0].setOnClickListener(this);
			subsets[1] = (ImageButton) convertView.findViewById(R.id.subset);
			subsets[1].setOnClickListener(this);
			
			subsetSelect(subsetIndex);
		}

		return convertView;
	}

	public View getCurrentWishView() {
		// Inflated anew on each call, so nothing from an earlier header view is reused.
		ViewGroup convertView = (ViewGroup) Config.getController().inflate(R.layout.wish_list_item);
		ViewUtil.setText(convertView,R.id.wishName,myCurWish.toDesc());
		ViewUtil.setText(convertView,R.id.guestBook,myCurWish.getMessage());
		ViewUtil.setText(convertView,R.id.flowerCount,myCurWish.getFlower());
		new ViewImgCallBack(myCurWish.getWishProp().getPic(),convertView.findViewById(R.id.wishIcon));
		// 剩余时间和评论信息
		ViewUtil.setRichText(convertView.findViewById(R.id.surplusIime), DateUtil.formatHour(myCurWish.surplusTime()));
		ViewUtil.setText(convertView,R.id.count,myCurWish.getComm());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field when clicked, so it opens whatever myCurWish holds at that
				// moment, not the wish that was shown.
				Config.getController().openWishDetailWinodw(myCurWish);
			}
		});
		return convertView;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {

		if (index == 0) { // 我的愿望
			// The history sub-page ignores paging: the whole list is one page and the total is its
			// size.
			if (subsetIndex == 0) { // 许过的愿望
				List<WishInfo> list = WishConnector.queryHistoryWish(
						Config.snsUrl + "/userWish/history", Account.user
								.getId(), Account.user.getId());
				CacheMgr.fillWishInfos(list);
				
				// Only the first wish with state 1 is taken out of the history, and it is copied
				// into myCurWish first if the two are equal. Example: states [3, 1, 1] leave [3,
				// 1].
				Iterator<WishInfo> iter = list.iterator();
				while(iter.hasNext()){
					WishInfo wi = iter.next();
					if (wi.getState() != 1){
						continue;
					}
					if(myCurWish != null && myCurWish.equals(wi)){
						// 同步数据
						myCurWish.copyFrom(wi);
					}
					iter.remove();
					break;
				}

				List<GuildWishData> guildWishDataList = GuildWishData
						.getGuildWishData(list);
				resultPage.setTotal(guildWishDataList.size());
				resultPage.setResult(guildWishDataList);
			} else {
				Object[] objs = WishConnector.queryWishRelationWithMe(Config
						.snsUrl + "/userWish/my", Account.user.getId(), resultPage
						.getCurIndex(), resultPage.getPageSize());
				// The connector returns the total at slot 0 and the wish list at slot 1. The query
				// is paged by curIndex and pageSize.
				int total = (Integer) objs[0];
				List<WishInfo> infos = (List<WishInfo>) objs[1];
				CacheMgr.fillWishInfos(infos);
				List<GuildWishData> guildWishDataList = GuildWishData
						.getGuildWishData(infos);
				resultPage.setTotal(total);
				resultPage.setResult(guildWishDataList);
			}
			// 同步自己的愿望
			
			WishInfo myWish = Account.getMyWish();
			// Refreshed after either sub-page, so the next getHeaderView call, which reads
			// Account.getMyWish(), shows server data.
			if (myWish != null) {
				myWish.copyFromSns(WishConnector.querySingleWish(Config.snsUrl
						+ "/userWish/get", myWish.getId()));
			}
			
			
		} else if (index == 1) {
			if(controller.checkCurLocation()){
				// 已经获得位置
				if (nearInfos == null) {
					nearInfos = GameBiz.getInstance().queryNearbyWish(
							TileUtil.toTileId(controller.getCurLocation()),
							(int) (Config.serverTime() / 1000));
					Iterator<NearbyUserInfo> iter = nearInfos.iterator();
					while(iter.hasNext()){
						NearbyUserInfo nu = iter.next();
						if(nu.getUserId() == Account.user.getId()){
							iter.remove();
						}
					}
				}
				
	
				resultPage.setTotal(nearInfos.size());
				
				// 取出对应的数据 subList beginIndex 是包括在其中的 而 end 是不包括在其中的
				int begin = resultPage.getCurIndex();
				int end = begin + resultPage.getPageSize();
				if (begin >= resultPage.getTotal())
					begin = resultPage.getTotal() - 1;
				if (begin < 0)
					begin = 0;
				if (end > resultPage.getTotal())
					end = resultPage.getTotal();
	
				// When the location check fails, this branch sets neither the total nor the
				// result.
				if (begin == end) {
					resultPage.setResult(new ArrayList<GuildWishData>());
				} else {
					List<NearbyUserInfo> subList = nearInfos.subList(begin, end);
					if(!subList.isEmpty()){
					
						List<Integer> ids = new ArrayList<Integer>();
						for (NearbyUserInfo nu : subList) {
							ids.add(nu.getUserId());
						}
	
						List<WishInfo> infos = WishConnector.queryWishByIds(Config
								.snsUrl + "/userWish/cur", Account.user.getId(),
								ids);
						
						CacheMgr.fillWishInfos(infos); // 缓存
						List<GuildWishData> guildWishDataList = GuildWishData
								.getGuildWishData(infos);
	
						resultPage.setResult(guildWishDataList);
					}
				}
			}

		} else if (index == 2) {
			// 好友愿望 分页查询
			
			resultPage.setTotal(Account.friends.size());
			// Same clamping as the nearby branch, applied to Account.friends. ids is a subList
			// view of that list.
			int begin = resultPage.getCurIndex();
			int end = begin + resultPage.getPageSize();
			if (begin >= resultPage.getTotal())
				begin = resultPage.getTotal() - 1;
			if (begin < 0)
				begin = 0;
			if (end > resultPage.getTotal())
				end = resultPage.getTotal();

			if (begin == end) {
				resultPage.setResult(new ArrayList<GuildWishData>());
			} else {
				List<Integer> ids = Account.friends.subList(begin, end);

				List<WishInfo> infos = WishConnector.queryWishByIds(Config
						.snsUrl + "/userWish/cur", Account.user.getId(),
						ids);

				CacheMgr.fillWishInfos(infos); // 缓存
				List<GuildWishData> guildWishDataList = GuildWishData
						.getGuildWishData(infos);
				resultPage.setResult(guildWishDataList);
			}
			
		} else if ( index == 3) {//最热愿望
			getHotList(resultPage);
		}

	}
	
	public void getHotList(ResultPage resultPage)throws GameException{
		// The hot list is not paged: the full list is sorted and the total is its size.
		List<WishInfo> infos = WishConnector
				.queryHotWish(Config.snsUrl + "/userWish/hot",
						Account.user.getId());

		CacheMgr.fillWishInfos(infos); // 缓存
		List<GuildWishData> guildWishDataList = GuildWishData
				.getGuildWishData(infos);
		sort(guildWishDataList);
		resultPage.setTotal(guildWishDataList.size());
		resultPage.setResult(guildWishDataList);
	}
	
	// 按鲜花数降序排序 鲜花数相同时按评论数降序
	private void sort(List<GuildWishData> list){
		Collections.sort(list, new Comparator<GuildWishData>() {
			@Override
			public int compare(GuildWishData o1, GuildWishData o2) {
				// Subtracting o1 from o2 gives descending order. Example: flowers 5 against 8
				// gives 3, so the wish with 8 comes first. Equal flowers fall back to comments in
				// the same way.
				int count = o2.getWi().getFlower()-o1.getWi().getFlower();
				if(count == 0){
					count = o2.getWi().getComm()-o1.getWi().getComm();
				}
				return count;
			}
		});
	}

	protected void updateUI() {
		super.updateUI();
		// The header is rebuilt after the base update, so it reflects any change the refresh made
		// to the user's wish.
		setHeaderView(getHeaderView());

		dealwithEmpty();
	}

	private void dealwithEmpty() {
		// The empty hint depends only on the adapter count, so a header alone still counts as
		// empty.
		if (adapter.getCount() == 0) {
			ViewUtil.setVisible(window, R.id.emptyDesc);
		} else {
			ViewUtil.setGone(window, R.id.emptyDesc);
		}
	}

	private List<NearbyUserInfo> nearInfos;

	/**
	 * Clicking the current tab does nothing. Sub-page buttons are checked only when the resulting
	 * tab is 0, and clicking the sub-page already shown returns without reloading.
	 */
	public void onClick(View v) {
		int newIndex = index;
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				if (index == i)
					return;
				newIndex = i;
			}
		}
		
		if(newIndex == 0){
			for (int i = 0; i < subsets.length; i++) {
				if (v == subsets[i]) {
					if (subsetIndex == i)
						return;
					subsetIndex = i;
				}
			}
		}
		select(newIndex, subsetIndex);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		// Only tab 0's history sub-page uses the history adapter. Every other tab and sub-page
		// shares wishAdapter.
		return index == 0 && subsetIndex == 0 ? wishHistoryAdapter : wishAdapter;
	}
}
