/*
 * Shows the war rank list from the local cache, sorted by ascending rank, under a header with the
 * player's exploit and funds. open() shows the window and then asks for the first page.
 * getServerData fills that page with every cached entry, so there is never a second page. onCall
 * rereads the header values and redraws the rows.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.UpgradeWarRankAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpgradeWarRankListWindow extends BaseListView implements CallBack {

	private ViewGroup window;
	/**
	 * The adapter is given this window as its CallBack, so a call to onCall refreshes both the
	 * header and the rows.
	 */
	private UpgradeWarRankAdapter adapter = new UpgradeWarRankAdapter(this);
	private TextView exploit;
	private TextView rmb;
	
	@Override
	protected void bindField() {

	}

	@Override
	protected void init() {
		window = (ViewGroup) controller
				.inflate(R.layout.upgrade_war_rank_list);
		controller.addContentFullScreen(window);
		exploit = (TextView) window.findViewById(R.id.exploit);
		rmb = (TextView) window.findViewById(R.id.rmb);
		super.init();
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

	public void open() {
		doOpen();
		// The window is opened before the first page is requested.
		firstPage();
	}

	private void setValue(){
		// Without lord info the exploit field shows "0" rather than leaving older text in place.
		if (Account.myLordInfo != null) {
			ViewUtil.setText(exploit, Account.myLordInfo.getExploit());
		}else{
			ViewUtil.setText(exploit, "0");
		}
		// Funds are always read from Account.user, so Account.user must be set before the header
		// is filled.
		ViewUtil.setText(rmb, Account.user.getFunds());
	}
	
	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void handleItem(Object item) {

	}

	@Override
	public void getServerData(ResultPage page) {
		List<WarRankProp> list = CacheMgr.warRankCache.getAll();
		Collections.sort(list, new Comparator<WarRankProp>() {
			@Override
			public int compare(WarRankProp object1, WarRankProp object2) {
				// Subtracting ranks sorts them in ascending order: ranks 3 and 7 give -4, so rank
				// 3 comes first.
				return object1.getRank() - object2.getRank();
			}
		});
		page.setResult(list);
		// The total equals the list size, so the one page holds every entry.
		page.setTotal(list.size());
	}

	@Override
	public void onCall() {
		setValue();
		adapter.notifyDataSetChanged();
	}

}
