/*
 * Shows a full-screen paged list with two tabs: the account's favorite fiefs and the cached holy
 * capitals. Picking a tab, through open or a click, sets index, restyles the tabs, tells the
 * adapter which tab is shown and restarts paging with firstPage. getServerData cuts the current
 * page out of the tab's id list and queries brief fief info for that slice only. updateUI
 * refreshes the count line and swaps between the list and the empty view.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.FavoriteFiefAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFiefWindow extends BaseListView implements View.OnClickListener{

	//收藏领地列表        圣都
	public static final byte  FAVOR=0, HOLY=1;                                                         
	                         
	private View window;
	                                                                                                  
	private ImageButton[] tabs;                                                                         
	//收藏领地列表                                                                                      
	private List<BriefFiefInfoClient> favor=null;                                                      
	//圣都列表                                                                                          
	private List<BriefFiefInfoClient> holy=null;                      
	
	/**
	 * Taken from Account only while still empty, so later pages reuse the list loaded the first
	 * time.
	 */
	private ArrayList<Long> favorFief = new ArrayList<Long>();
	//圣都的ids
	private List<Long> ids = new ArrayList<Long>();
	private int[] tabBg = new int[]{R.drawable.button_bg, R.drawable.button_bg_press};
	private int[] tabChars = new int[]{R.drawable.favor_fief_btn, R.drawable.holy_capital_btn};
	private int index = 0;
	
	/**
	 * Handed unchanged to the adapter built in getAdapter.
	 */
	private int comSrc = 0;
	
	public FavoriteFiefWindow() {
		super();
	}
	
	public FavoriteFiefWindow(int comSrc) {
		super();
		this.comSrc = comSrc;
	}
	
	public void open(int ttype) {
		doOpen();
		// ttype is a tab index, FAVOR or HOLY, and chooses the first page to load.
		select(ttype);
	}
	
	@Override
	protected void init() {
		window = (ViewGroup)controller.inflate(R.layout.intelligence_list);
		controller.addContentFullScreen(window);
		ViewUtil.setVisible(window, R.id.tabs);
		tabs = new ImageButton[2];
		tabs[0] = (ImageButton)window.findViewById(R.id.favorFief);
		tabs[1] = (ImageButton)window.findViewById(R.id.holyCapital);
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);
		
		setTotalCnt();
		
		ViewUtil.setGone(window, R.id.footer);
		ViewUtil.setText(window, R.id.emptyDesc, "没有收藏领地");
		ViewUtil.setText(window, R.id.titleTxt, "领地收藏夹");
		super.init();
		listView.setDividerHeight(1);
	}
	
	/**
	 * Writes the count for the current tab; any other index leaves the text as it was.
	 */
	public void setTotalCnt() {
		if(index == 0){
			ViewUtil.setRichText(window, R.id.desc, "共收藏<font color='red'>"+Account.getFavoriteFief().size()+"</font>块领地");
		}else if(HOLY == index){
			ViewUtil.setRichText(window, R.id.desc, "共有<font color='red'>"+CacheMgr.holyPropCache.size()+"</font>处圣都");
		}
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		// The adapter calls back after a favorite changes, so the count line and the title follow
		// the new size.
		return new FavoriteFiefAdapter(new CallBack() {
							@Override
							public void onCall() {
								setTotalCnt();
								setTitle(Account.getFavoriteFief().size());
							}}, comSrc);
	}
	
	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if(index == 0){
			//获取收藏领地列表
			if(Account.hasFavorateFief() && favorFief.isEmpty())
				favorFief = Account.getFavoriteFief();
			//取当前页
			int sInd = resultPage.getCurIndex();
			// Example: with curIndex 20, pageSize 10 and 25 ids, endInd is cut to 25 and the page
			// holds ids 20 to 24. With curIndex 30, endInd is cut to 25, so sInd is greater than
			// endInd and the page is empty. The total stays 25 in both cases.
			int endInd = sInd + resultPage.getPageSize();
			//防止endInd数组越界
			if(endInd > favorFief.size())
				endInd = favorFief.size();
			//sInd数组越界情形
			if(sInd > endInd){
				resultPage.setResult(new ArrayList<BriefFiefInfoClient>());
				resultPage.setTotal(favorFief.size());
			}else{
				// When sInd equals endInd the slice is empty, but the query is still made.
				favor = GameBiz.getInstance().briefFiefInfoQuery(favorFief.subList(sInd, endInd));
				resultPage.setResult(favor);
				resultPage.setTotal(favorFief.size());
			}
		}else if(HOLY == index){
			// Holy ids come from the cache once; after that the same list serves every page.
			if(ids.isEmpty())
				ids = CacheMgr.holyPropCache.getHolyFiefIds();
			//取当前页
			int sInd = resultPage.getCurIndex();
			int endInd = sInd + resultPage.getPageSize();
			//防止endInd数组越界
			if(endInd > ids.size())
				endInd = ids.size();
			//sInd数组越界情形
			if(sInd > endInd){
				resultPage.setResult(new ArrayList<BriefFiefInfoClient>());
				resultPage.setTotal(ids.size());
			}else{
				holy = GameBiz.getInstance().briefFiefInfoQuery(ids.subList(sInd, endInd));
				resultPage.setResult(holy);
				resultPage.setTotal(ids.size());
			}
		}
	}	
	
	@Override 
	public void handleItem(Object item) {
		
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		setTotalCnt();
		dealwithEmptyAdpter(adapter);
	}
	
	/**
	 * Shows either the list or the empty hint, never both, based on whether the adapter has rows.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter adapter){
		if(adapter.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}
	
	@Override
	protected void destory() {
		super.destory();
		// Removes the view that init added, so reopening does not stack a second copy.
		controller.removeContentFullScreen(window);
	}

	@Override
	public void onClick(View v) {
		// This local shadows the field; it is -1 when v is not a tab, and clicking the tab already
		// shown does nothing.
		int index = ViewUtil.indexOf(tabs, v);
		if (index != -1 &&
				this.index != index) {
			select(index);
		}
	}

	private void select(int index) {
		ViewUtil.selectTab(tabs, tabChars, tabBg,
				   index, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		// Stored before firstPage so that getServerData and setTotalCnt read the new tab.
		this.index = index;
		((FavoriteFiefAdapter)adapter).handleDelBtn(index);
		firstPage();
	}
	

}
