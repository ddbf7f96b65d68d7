/*
 * Shows a paged list of the users tied to one fief, under a header with the fief's address, place,
 * lord and unit count. open stores the fief, opens the window and asks for the first page. The
 * base list class then calls getServerData, which fetches the fief's user ids once, drops the
 * lord, and serves each page by resolving a slice of ids through the user cache. updateUI shows
 * the total and switches between the list and the empty view. Clicks on the lord label open the
 * lord's profile, and add-friend buttons send a friend request unless the target user is
 * blacklisted.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AddFriend;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.SearchResultAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SubPeopleListWindow extends BaseListView implements CallBack,
		OnClickListener {
	private ViewGroup window;
	private TextView addr;
	private TextView place;
	private TextView lord;
	private TextView armCnt;
	private TextView count;

	/**
	 * Set by open before doOpen and firstPage run; setValue, getServerData and onClick all
	 * dereference it, so it must be set first.
	 */
	private BriefFiefInfoClient briefFiefInfoClient;
	/**
	 * Stays null until the first page load, then holds the fief's user ids without the lord. It is
	 * only assigned while null, so every later page slices this same list.
	 */
	private List<Integer> userList = null;

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.sub_people_list);
		addr = (TextView) window.findViewById(R.id.addr);
		place = (TextView) window.findViewById(R.id.place);
		lord = (TextView) window.findViewById(R.id.lord);
		armCnt = (TextView) window.findViewById(R.id.armCnt);
		count = (TextView) window.findViewById(R.id.count);
		lord.setOnClickListener(this);
		controller.addContentFullScreen(window);
		super.init();
	}

	public void showUI() {
		setValue();
		super.showUI();
	}

	protected View getPopupView() {
		return window;
	}

	public void open(BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
		doOpen();
		firstPage();
	}

	private void setValue() {
		// Both loaders get the same tile id, derived from the fief id; the trailing byte picks
		// which text each view receives (2 for addr, 1 for place).
		new AddrLoader(addr,
				Long.valueOf(TileUtil.fiefId2TileId(briefFiefInfoClient
						.getId())), (byte) 2);
		new AddrLoader(place,
				Long.valueOf(TileUtil.fiefId2TileId(briefFiefInfoClient
						.getId())), (byte) 1);

		// Only a lord with a positive id is shown as a player; otherwise the label falls back to
		// the nickname of NPC user 0.
		if (briefFiefInfoClient.getLord() != null
				&& briefFiefInfoClient.getLord().getId() > 0) {
			// When the fief belongs to the logged-in account, a green own-fief message replaces
			// the lord's name.
			if (briefFiefInfoClient.getUserId() == Account.user.getId())
				ViewUtil.setRichText(
						lord,
						StringUtil.color("这是你的领地",
								"green"));
			else {
				// Sex value 2 picks one underline colour and any other value picks the second.
				if (briefFiefInfoClient.getLord().getSex() == 2) {
					ViewUtil.setRichText(
							lord,
							"<u>"
									+ StringUtil.color(briefFiefInfoClient
											.getLord().getNickName(),
											"#08507D") + "</u>");
				} else {
					ViewUtil.setRichText(
							lord,
							"<u>"
									+ StringUtil.color(briefFiefInfoClient
											.getLord().getNickName(),
											"#E13C70") + "</u>");
				}
			}
		} else {

			// A GameException from the NPC lookup is swallowed, and the lord label keeps whatever
			// text it already had.
			try {
				User npc = CacheMgr.npcCache.getNpcUser(0);
				ViewUtil.setRichText(lord, npc.getNickName());
			} catch (GameException e) {

			}
		}
		ViewUtil.setText(this.armCnt, briefFiefInfoClient.getUnitCount());
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new SearchResultAdapter(this);
	}

	@Override
	public void handleItem(Object obj) {
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if (userList == null) {
			userList = GameBiz.getInstance().fiefManorUseridQuery(
					briefFiefInfoClient.getId());
			// 移除领主
			int index = userList.indexOf(briefFiefInfoClient.getUserId());
			// The lord's id is removed by position, which sidesteps the remove(Object) versus
			// remove(int) overload on a List<Integer>. Only the first occurrence is dropped.
			if (index != -1)
				userList.remove(index);
		}

		// With curIndex 20, pageSize 10 and 25 ids, end is clamped to 25 and the page holds 5
		// users. With curIndex 30, end (25) is less than start, so the result is an empty list and
		// the total stays 25.
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();

		if (end > userList.size())
			end = userList.size();

		if (start > end) {
			resultPage.setResult(new ArrayList());
			resultPage.setTotal(userList.size());
		} else {
			resultPage.setResult(CacheMgr.getUser(userList.subList(start, end)));
			resultPage.setTotal(userList.size());
		}
	}

	@Override
	protected void updateUI() {
		// The total is written before the adapter refresh, and the empty-state toggle runs after
		// it so that it sees the new content.
		ViewUtil.setText(count, resultPage.getTotal());
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter adapter2) {
		if (adapter2.isEmpty()) {
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

	@Override
	public void onCall() {
		// CallBack hook; the adapter calls it to redraw the rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void bindField() {
	}

	protected void destory() {
		// super.destory runs only once an adapter exists, but the window is always taken off the
		// full-screen content.
		if (adapter != null)
			super.destory();
		controller.removeContentFullScreen(window);
	}

	/**
	 * A friend request that refreshes the list once it succeeds, so each row can reflect the new
	 * friend state.
	 */
	private class AddInvoker extends AddFriend {
		public AddInvoker(User friend) {
			super(friend);
		}

		protected void onOK() {
			super.onOK();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Button must be tested before TextView because Button is a TextView subclass. Only the
		// lord label is registered here as a plain TextView, and any other view is treated as a
		// row whose add_friend child carries the User in its tag.
		if (v instanceof Button) {
			if (v.getId() == R.id.add_friend) {
				if (!Account.isBlackList((User) v.getTag())) {
					new AddInvoker((User) v.getTag()).start();
				} else {
					Config.getController().alert("TA在你的黑名单里，不能进行此项操作", false);
				}
			}
		} else if (v instanceof TextView) {
			if (briefFiefInfoClient.getLord() != null
					&& briefFiefInfoClient.getLord().getId() > 0) {
				controller.showUserInfoMain(briefFiefInfoClient
						.getLord());
			}
		} else {
			controller.showUserInfoMain((User)v.findViewById(R.id.add_friend).getTag());
		}
	}
}
