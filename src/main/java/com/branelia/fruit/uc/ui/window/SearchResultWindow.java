/*
 * Shows user search results as a paged list built on BaseListView. open stores a UserQuery and
 * loads the first page, and getServerData picks one of two GameBiz search calls depending on
 * whether the query targets new players. updateUI merges each page into the adapter and puts near
 * users first. It also decides whether more pages may follow and toggles the list against the
 * empty notice. The sift button opens a filter dialog; on confirm its stored choices are written
 * into the query and loading restarts from the first page, while guide and openGuide fill the list
 * without a normal search.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AddFriend;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.UserQuery;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.SearchResultAdapter;
import com.branelia.fruit.uc.ui.alert.NotfoundPhoneTip;
import com.branelia.fruit.uc.ui.alert.SearchSiftTip;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchResultWindow extends BaseListView implements OnClickListener {
	/**
	 * Name of the SharedPreferences file that setQueryByPreference reads the sift choices from.
	 */
	private static final String tag = "com.branelia.fruit.uc.sharedPreferences";
	private ViewGroup window;
	private UserQuery query;
	private ObjectAdapter adapter;
	private Button siftBt;

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.search_list);
		siftBt = (Button) window.findViewById(R.id.siftBt);
		siftBt.setOnClickListener(this);
		controller.addContent(window);
		super.init();
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		super.destory();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(UserQuery query) {
		this.query = query;
		doOpen();
		firstPage();
		// Both the list and the empty notice are hidden here; within this class only
		// dealwithEmptyAdpter, called from updateUI, makes one of them visible again.
		ViewUtil.setGone(window, R.id.listView);
		ViewUtil.setGone(window, R.id.emptyShow);
	}

	/**
	 * Checks the whole adapter, not just the last page, so an empty later page leaves a non-empty
	 * list visible; the phone tip only appears when the query searched by cell phone.
	 */
	private void dealwithEmptyAdpter() {
		if (adapter.getContent().size() == 0) {
			if (query != null && !StringUtil.isNull(query.getCellPhone())) {
				new NotfoundPhoneTip(query.getCellPhone()).show();
			}
			ViewUtil.setGone(window, R.id.listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		} else {
			ViewUtil.setVisible(window, R.id.listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

	@Override
	protected ObjectAdapter getAdapter() {
		// Each call builds a new adapter and keeps it in the field that updateUI, onClick, guide
		// and clearUser all use.
		adapter = new SearchResultAdapter(this);
		return adapter;
	}

	@Override
	public void handleItem(Object obj) {

	}

	@Override
	protected void updateUI() {
		List<User> ls = resultPage.getResult();
		// size is taken from the raw page before duplicates are removed, so the end-of-data test
		// below counts what the server returned, not what was added.
		int size = 0;
		if (ls != null && ls.size() != 0) {
			size = ls.size();
			ListUtil.deleteRepeat(ls, adapter.getContent());
			sort(ls);
			adapter.addItem(ls);
			adapter.notifyDataSetChanged();
		}
		// The index always advances by a full page size, however many users came back.
		resultPage.addIndex(resultPage.getPageSize());
		resultPage.clearResult();
		// a short page means there is nothing more to load
		if (size < resultPage.getPageSize()) {
			resultPage.setTotal(resultPage.getCurIndex());
		} else {
			// With a page size of 20, a page of 20 users sets the total to Integer.MAX_VALUE so
			// another page can be asked for, while 12 users set it to the advanced index and
			// paging stops.
			resultPage.setTotal(Integer.MAX_VALUE);
		}
		dealwithEmptyAdpter();
		// While more pages may follow the title gets Integer.MAX_VALUE, otherwise the number of
		// rows actually in the adapter.
		setTitle(resultPage.getTotal() == Integer.MAX_VALUE ? Integer.MAX_VALUE : adapter.getCount());
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// A missing query is replaced by a default one, so a page can still be fetched when open
		// was not used.
		if (query == null) {
			query = new UserQuery();
		}

		List<User> users;
		// New-player searches send getConditionNewPlay as the number conditions with an empty
		// string list; all other searches send both of the query's condition lists.
		if (query.isNewFish()) {
			users = GameBiz.getInstance().userSerarch(resultPage,
					query.getConditionNewPlay(), new ArrayList<>());
		} else {
			users = GameBiz.getInstance().userSerarch(resultPage,
					query.getConditionNumList(), query.getConditionStrList());
		}
		resultPage.setResult(users);
	}

	/**
	 * Friend request that refreshes the list after it succeeds, so rows redraw with the new state.
	 */
	private class AddInvoker extends AddFriend {

		public AddInvoker(User u) {
			super(u);
		}

		@Override
		protected void onOK() {
			super.onOK();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Three cases: an add_friend button inside a row (its tag holds the User), the sift
		// button, and any non-button view, taken to be a row whose add_friend child carries the
		// User.
		if (v instanceof Button) {
			if (v.getId() == R.id.add_friend) {
				// Blacklisted users get an alert instead of a friend request.
				if (!Account.isBlackList((User) v.getTag()))
					new AddInvoker((User) v.getTag()).start();
				else
					Config.getController().alert("TA在你的黑名单里，不能进行此项操作",
							false);
			}

			if (v == siftBt) {
				new SearchSiftTip().show(new CallBack() {

					@Override
					public void onCall() {
						if (query == null) {
							query = new UserQuery();
						}
						// After the dialog confirms, the stored choices overwrite sex and image on
						// the current query and the list restarts from the first page.
						setQueryByPreference(query);
						firstPage();
					}
				});
			}
		} else {
			controller.showUserInfoMain((User) v.findViewById(R.id.add_friend)
					.getTag());
		}
	}

	public void guide(User u) {
		doOpen();
		ViewUtil.setGone(window, R.id.emptyShow);
		UserQuery query = new UserQuery();
		query.setSex((byte) 0);
		query.setAge((byte) 0);
		// addrs is a new array, so province and city are both set to 0, like sex and age above.
		byte[] addrs = new byte[2];
		query.setProvince(addrs[0]);
		query.setCity(addrs[1]);
		this.query = query;
		firstPage();
		// The given user is inserted straight into the adapter after the first page is requested,
		// not taken from a server result.
		adapter.addItem(u);
		adapter.notifyDataSetChanged();
	}

	// users within 1000km come before those further away
	private List<User> sort(List<User> list) {
		// Boolean.compare orders false before true, so near users come first; Collections.sort is
		// stable, so each group keeps the server order. Account.user must be set.
		Collections.sort(list, new Comparator<User>() {

			@Override
			public int compare(User u1, User u2) {
				boolean far1 = LocationUtil.descLongDistance(u1.getLastTileId(),
						Account.user.getLastTileId()).equals(">1000km");
				boolean far2 = LocationUtil.descLongDistance(u2.getLastTileId(),
						Account.user.getLastTileId()).equals(">1000km");

				return Boolean.compare(far1, far2);
			}
		});
		return list;
	}

	public void clearUser() {
		adapter.clear();
	}

	// maps the sift dialog's stored choices onto query values
	private void setQueryByPreference(UserQuery query) {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		// Stored sex 1 becomes query sex 2, 2 becomes 1 and 0 stays 0; photo 0 gives image 0 and 1
		// gives image 2. Any other stored value leaves that query field unchanged.
		int sex = share.getInt("SEARCH_SEX", 0);
		int photo = share.getInt("SEARCH_PHOTO", 0);
		if (sex == 1) {
			query.setSex((byte) 2);
		} else if (sex == 2) {
			query.setSex((byte) 1);
		} else if (sex == 0) {
			query.setSex((byte) 0);
		}

		if (photo == 0) {
			query.setImage((byte) 0);
		} else if (photo == 1) {
			query.setImage((byte) 2);
		}
	}

	public void openGuide(ResultPage resultPage) {
		// Uses an already filled ResultPage: the adapter is emptied and updateUI consumes the page
		// directly, with no server request and the query left as it was.
		this.resultPage = resultPage;
		doOpen();
		adapter.clear();
		adapter.notifyDataSetChanged();
		updateUI();
	}
}
