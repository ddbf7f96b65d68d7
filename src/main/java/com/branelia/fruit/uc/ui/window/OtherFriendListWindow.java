/*
 * Shows another player's friends in pages. The full id list is fetched once, and each page's users
 * are read from CacheMgr. The user must be supplied through open() before the first page loads.
 * After each update, the total line shows the number of friends.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.OtherFriendAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class OtherFriendListWindow extends BaseListView {

	private ViewGroup window;
	private TextView total;
	private View footer;
	private User user;
	/**
	 * Friend ids, fetched on the first page and reused for the later pages.
	 */
	private List<Integer> allFriendList;

	@Override
	protected void bindField() {

	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.friend_list);
		controller.addContent(window);
		ViewUtil.setText(window, R.id.title, "TA的好友");
		total = (TextView) window.findViewById(R.id.total);
		footer = window.findViewById(R.id.footer);
		// The footer and the friend and black views from the shared layout are hidden, so this
		// screen is read-only.
		ViewUtil.setGone(footer);
		ViewUtil.setGone(window, R.id.friend);
		ViewUtil.setGone(window, R.id.black);
		super.init();
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		super.destory();
	}

	@Override
	protected void updateUI() {
		// The base update runs first; the total line is then written from the cached id count.
		super.updateUI();
		setTitle();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new OtherFriendAdapter();
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {

		if (allFriendList == null)
			allFriendList = GameBiz.getInstance().getFriendList(user.getId());

		int start = resultPage.getCurIndex();
		// Only end is clamped. For example, with 23 friends, index 20 and a page size of 10, the
		// page is ids 20 to 23.
		int end = start + resultPage.getPageSize();
		if (end > allFriendList.size())
			end = allFriendList.size();

		resultPage.setResult(CacheMgr.getUser(allFriendList.subList(start, end)));
		resultPage.setTotal(allFriendList.size());
	}

	@Override
	public void handleItem(Object o) {
		
	}

	@Override
	protected int getTitleResId() {
		return R.id.total;
	}

	/**
	 * Left empty so the base class's numeric title is not applied; the private setTitle() writes
	 * the total line instead.
	 */
	protected void setTitle(int n) {
		
	}

	public void open(User user) {
		this.user = user;
		doOpen();
		firstPage();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	private void setTitle() {
		// The text reads as a total of N friends; 0 gives "0".
		ViewUtil.setRichText(total, new StringBuilder("共有")
				.append(allFriendList.size() > 0 ? allFriendList.size() : "0")
				.append("好友").toString());
	}

}
