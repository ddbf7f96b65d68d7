/*
 * Shows players near the device's current location as a paged list, filtered by the search
 * preferences saved in SharedPreferences. open() runs only when a location is available;
 * getServerData turns that location into a tile id, fetches the nearby positions once, and turns
 * one page of them into user records. updateUI removes repeats, applies the sex and photo filter,
 * appends the users to the adapter and advances the page index. The sift button and the add-friend
 * buttons are handled in onClick; after a sift change, the list reloads from the first page.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AddFriend;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.UserPositionInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.SearchResultAdapter;
import com.branelia.fruit.uc.ui.alert.SearchSiftTip;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserListWindow extends BaseListView implements
		View.OnClickListener {

	/**
	 * Cached result of the nearby query, kept across pages and cleared in destory, so each opening
	 * queries the server once.
	 */
	private List<UserPositionInfo> positionInfos;
	private List<User> filterUserList;
	/**
	 * Same preferences file name that OptionsSearchWindow reads, so both screens share the
	 * SEARCH_SEX and SEARCH_PHOTO choices.
	 */
	private static final String tag = "com.branelia.fruit.uc.sharedPreferences";
	private ObjectAdapter adapter = new SearchResultAdapter(this);
	private ViewGroup window;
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
		positionInfos = null;
		controller.removeContent(window);
		super.destory();
	}

	public void open() {
		if ((!isShow()) && controller.checkCurLocation()) {
			doOpen();
			firstPage();
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {

		Location location = controller.getCurLocation();

		// Coordinates are scaled to integer microdegrees before tiling; for example, a longitude
		// of 116.4 becomes 116400000.
		long tileId = TileUtil.toTileId(
				(int) (location.getLongitude() * 1E6),
				(int) (location.getLatitude() * 1E6));

		if (positionInfos == null)
			positionInfos = GameBiz.getInstance().nearbyPlayerQuery(tileId);

		resultPage.setTotal(positionInfos.size());

		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();

		// Clamps the page to the cached list. With a total of 0, start becomes -1 and then 0, and
		// end is clamped to 0, so the empty branch below runs. With a total of 25, an index of 20
		// and a page size of 10, the range is 20 to 25.
		if (start >= resultPage.getTotal())
			start = resultPage.getTotal() - 1;
		if (start < 0)
			start = 0;

		if (end > resultPage.getTotal())
			end = resultPage.getTotal();

		if (start != end) {

			// Only user ids are taken from the positions; the full user records come from a second
			// query made with those ids.
			List<UserPositionInfo> list = positionInfos.subList(start, end);
			List<Integer> ids = new ArrayList<Integer>();
			for (int i = 0; i < list.size(); i++) {
				ids.add(list.get(i).getUserid());
			}
			resultPage.setResult(GameBiz.getInstance().userBriefInfoQuery(ids));
		} else {
			resultPage.setResult(new ArrayList<User>());
		}

	}

	@Override
	public void handleItem(Object o) {

	}

	@Override
	protected void updateUI() {

		List ls = resultPage.getResult();

		// size is the raw page count, taken before the repeat removal and the filter, so paging
		// follows what the server returned rather than what is shown.
		int size = 0;
		if (ls != null && ls.size() != 0) {
			size = ls.size();
			ListUtil.deleteRepeat(ls, adapter.getContent());

			filterUserList = setQueryByPreference(ls);
			adapter.addItem(filterUserList);

			adapter.notifyDataSetChanged();
		}

		// The index always moves by a full page. A short page marks the end by setting the total
		// to the index; a full page sets the total to Integer.MAX_VALUE, meaning more may follow.
		resultPage.addIndex(resultPage.getPageSize());
		resultPage.clearResult();
		if (size < resultPage.getPageSize())
			resultPage.setTotal(resultPage.getCurIndex());
		else
			resultPage.setTotal(Integer.MAX_VALUE);
		dealwithEmptyAdpter();
		// While more pages may follow, the title gets Integer.MAX_VALUE instead of the adapter
		// count.
		setTitle(resultPage.getTotal() == Integer.MAX_VALUE ? Integer.MAX_VALUE : adapter.getCount());

	}

	private void dealwithEmptyAdpter() {
		if (adapter.getContent().size() == 0) {
			ViewUtil.setGone(window, R.id.listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		} else {
			ViewUtil.setVisible(window, R.id.listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

	@Override
	public void onClick(View v) {

		// A Button whose id is add_friend starts a friend request for the user in its tag. Any
		// other Button here is the sift button. A view that is not a Button is a list row, whose
		// user is read from its add_friend child's tag.
		if (v instanceof Button) {
			if (v.getId() == R.id.add_friend)
				new AddInvoker((User) v.getTag()).start();
			else {
				SearchSiftTip tip = new SearchSiftTip();
				tip.show(new CallBack() {
					public void onCall() {
						firstPage();
					}
				});
			}
		} else {
			controller.showUserInfoMain((User) v.findViewById(R.id.add_friend)
					.getTag());
		}

	}

	private class AddInvoker extends AddFriend {
		public AddInvoker(User user) {
			super(user);
		}

		protected void onOK() {
			super.onOK();
			// Redraws the rows after the request succeeds so they show the new state.
			adapter.notifyDataSetChanged();
		}

	}

	private List<User> setQueryByPreference(List<User> list) {

		List<User> filterList = new ArrayList<User>();
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);

		int sex = share.getInt("SEARCH_SEX", 0);
		int photo = share.getInt("SEARCH_PHOTO", 0);
		int finalSex = 0;
		int finalImg = 0;

		// The stored choice is swapped: 1 matches users whose sex is 2, and 2 matches sex 1. Any
		// other stored value leaves 0, which matches all users.
		if (sex == 1) {
			finalSex = 2;
		} else if (sex == 2) {
			finalSex = 1;
		} else if (sex == 0) {
			finalSex = 0;// 全部
		}

		if (photo == 0) {
			finalImg = 0;// 全部
		} else if (photo == 1) {
			finalImg = 2;// 有
		}

		for (User user : list) {
			if (isSexEquals(user, finalSex) && isImgEquals(user, finalImg)) {
				filterList.add(user);
			}
		}

		return filterList;
	}

	private boolean isSexEquals(User user, int finalSex) {
		return (finalSex == 0 || user.getSex() == finalSex) ? true : false;
	}

	private boolean isImgEquals(User user, int finalImg) {
		// 判断条件：是否为系统默认图片
		return (user.getIconId() > 10000
				&& finalImg == 2 || finalImg == 0) ? true
				: false;
	}
}
