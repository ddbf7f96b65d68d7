/*
 * Shows one ranking list, chosen by type, with three range tabs: friends (0), local (1) and all
 * (2). Friends rankings are built on the client: the player's own RankInfo is added to
 * Account.myFrinedsRank, and the list is sorted with a comparator picked by type and served page
 * by page. The other two ranges are queried through GameBiz. After each load, updateUI fills the
 * rank text; for friends it scans the sorted list on a background thread and posts the result
 * through handler. open(int) starts on the local range.
 */
package com.branelia.fruit.uc.ui.window;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.AlbumInfo;
import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.RankAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankListWindow extends BaseListView implements OnClickListener {
	private ViewGroup window;
	private View rankDesc;
	private View rankUpdateText;
	/**
	 * Ranking type code; the same codes pick the title in setValue and the comparator in
	 * sortFriendsRank.
	 */
	private int type = 0;
	private TextView title;
	private ImageButton[] rangeTabs;
	private int range = 0;
	/**
	 * Player's zero-based position in the friends list, written by GetMyRankFromFriends and read
	 * in the Runnable it posts.
	 */
	private int rank;
	private RankAdapter adapter = new RankAdapter();
	/**
	 * Bound to the Looper of the thread that creates the window; the friends rank result from the
	 * background thread is posted through it.
	 */
	private Handler handler = new Handler();
	private int[] bgIds = new int[] { R.drawable.button_bg,
			R.drawable.button_bg_press };
	private int[] rangeTabBg = new int[] { R.drawable.haoyou,
			R.drawable.tongcheng, R.drawable.quanbu };

	@Override
	protected void bindField() {
	}

	public void open(int type) {
		// Ignored while the window is already shown or when controller.checkCurLocation() fails.
		if (!isShow() && controller.checkCurLocation()) {
			doOpen();
			open(type, 1);
		}
	}

	private void open(int type, int range) {
		this.type = type;
		this.range = range;
		// Adapter and tab state are updated before firstPage, so the load and the rows use the new
		// range and type.
		adapter.setRangeAndType(range, type);
		ViewUtil.selectTab(rangeTabs, rangeTabBg, bgIds, this.range,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		setValue();
		firstPage();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.rank_list);
		controller.addContent(window);

		rangeTabs = new ImageButton[3];
		rangeTabs[0] = (ImageButton) window.findViewById(R.id.friendsBt);
		rangeTabs[0].setOnClickListener(this);
		rangeTabs[1] = (ImageButton) window.findViewById(R.id.localBt);
		rangeTabs[1].setOnClickListener(this);
		rangeTabs[2] = (ImageButton) window.findViewById(R.id.allBt);
		rangeTabs[2].setOnClickListener(this);

		rankDesc = window.findViewById(R.id.rankDesc);
		rankUpdateText = window.findViewById(R.id.rankUpdateText);
		title = (TextView) window.findViewById(R.id.title);
		ViewUtil.setText(rankUpdateText, CacheMgr.dictCache.getDict(1201, 2));
		// The friends rank views start hidden; only the friends range shows them.
		ViewUtil.setGone(window.findViewById(R.id.textfd));
		ViewUtil.setGone(window.findViewById(R.id.numberstrs));
		super.init();
	}

	private void setValue() {
		if (type == 0)
			ViewUtil.setText(title, "等级榜");
		else if (type == 5)
			ViewUtil.setText(title, "庄园居民榜");
		else if (type == 2)
			ViewUtil.setText(title, "成就榜");
		else if (type == 3)
			ViewUtil.setText(title, "魅力榜");
		else if (type == 4)
			ViewUtil.setText(title, "还愿榜");
		else if (type == 6)
			ViewUtil.setText(title, "相册赞榜");
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		super.destory();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Self is added only when contains, which uses equals, finds no match; the whole list is
		// then re-sorted before paging.
		if (range == 0) {
			RankInfo ri = creatSelfRank();
			if (!Account.myFrinedsRank.contains(ri)) {
				Account.myFrinedsRank.add(ri);
			}
			sortFriendsRank(type);
			getFriendsRank(resultPage);
		} else if (range == 1 || range == 2) {
			// The server scope byte is range - 1, so local sends 0 and all sends 1, together with
			// the player's province and city.
			GameBiz.getInstance().queryUserRank((byte) type,
					(byte) (range - 1), Account.user.getProvince(),
					Account.user.getCity(), resultPage);
		}
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		setRankDesc();
	}

	private void setRankDesc(){
		ViewUtil.setGone(window.findViewById(R.id.textfd));
		ViewUtil.setGone(window.findViewById(R.id.numberstrs));
		if ((range == 1 || range==2)) {
			// The rank is zero-based: a stored 0 is shown as 1, and stored values under 100 get
			// the congratulation text.
			if(Account.user.getRank() < 100){
				ViewUtil.setRichText(rankDesc, "恭喜你，你的排名是第");
			}else{
				ViewUtil.setRichText(rankDesc, "你的排名是第");
			}
			ViewUtil.setRichText(window.findViewById(R.id.numberstr),
					StringUtil.numImgStr(Account.user.getRank() + 1));
		} else {
			// For friends, the position is found off the calling thread.
			new GetMyRankFromFriends().start();
		}
	}

	private class GetMyRankFromFriends extends Thread {
		{
			ViewUtil.setVisible(window.findViewById(R.id.textfd));
			ViewUtil.setVisible(window
					.findViewById(R.id.numberstrs));
		}

		@Override
		public void run() {
			// Linear scan by user id over the list sorted in getServerData; if the player is not
			// in the list, nothing is posted and the text stays unchanged.
			for (int i = 0; i < Account.myFrinedsRank.size(); i++) {
				if (Account.user.getId() == Account.myFrinedsRank.get(i)
						.getUserId()) {
					rank = i;
					handler.post(new Runnable() {
						@Override
						public void run() {
							ViewUtil.setRichText(rankDesc, "共有");
							ViewUtil.setRichText(window
									.findViewById(R.id.numberstrs),
									StringUtil.numImgStr(rank + 1));
							ViewUtil.setRichText(window
									.findViewById(R.id.numberstr),
									StringUtil.numImgStr(Account.friends.size() + 1));
						}
					});
					break;
				}
			}
		}
	}

	private RankInfo creatSelfRank() throws GameException {
		RankInfo ri = new RankInfo();
		// Fetches the player's album info over the network on each friends load; it supplies the
		// album praise value.
		AlbumInfo albumInfo = AlbumConnector.getAlbumInfo((Config.snsUrl
				+ "/userAlbum"), Account.user.getId(), Account.user.getId());
		ri.setLevel(Account.user.getLevel());
		ri.setExp(Account.user.getExp());
		ri.setGameMoney(Account.user.getMoney());
		ri.setRegard(Account.user.getRegard());
		ri.setImgId(Account.user.getIconId());
		ri.setUserId(Account.user.getId());
		ri.setScore(Account.user.getScore());
		ri.setCredit(Account.user.getCredit());
		ri.setAlbumPraise(albumInfo.getFlower());
		// Without a manor, the population counts as 0.
		if (Account.manorCache.getMannor() != null)
			ri.setPopulation(Account.manorCache.getMannor().getCurPop());
		else
			ri.setPopulation(0);
		return ri;
	}

	private void sortFriendsRank(int type) {

		if (!Account.myFrinedsRank.isEmpty()) {
			Comparator<RankInfo> comp;
			if (type == 0)
				comp = new LevelComparetor();
			else if (type == 2)
				comp = new ScoreComparetor();
			else if (type == 3)
				comp = new RegardsComparetor();
			else if (type == 4)
				comp = new CreditComparetor();
			else if (type == 5)
				comp = new PopulationComparator();
			else
				comp = new AlbumPraiseComparator();
			Collections.sort(Account.myFrinedsRank, comp);
		}
	}

	private void getFriendsRank(ResultPage resultPage) throws GameException {
		// Page bounds: e.g. with 25 entries, curIndex 20 and pageSize 10, end is 30, clamped to
		// 25, giving entries 20..24; a curIndex of 30 gives start > end and an empty page.
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();

		if (end > Account.myFrinedsRank.size())
			end = Account.myFrinedsRank.size();

		if (start > end) {
			resultPage.setResult(new ArrayList<RankInfo>());
			resultPage.setTotal(Account.myFrinedsRank.size());
		} else {
			// subList is a view of myFrinedsRank, not a copy; the page holds the same RankInfo
			// objects as the shared list.
			List<RankInfo> list = Account.myFrinedsRank
					.subList(start, end);
			CacheMgr.fillRankInfos(list);
			resultPage.setResult(list);
			resultPage.setTotal(Account.myFrinedsRank.size());
		}
	}

	/**
	 * Higher level first; equal levels fall back to higher experience, e.g. level 8 with 300 exp
	 * precedes level 8 with 120.
	 */
	private class LevelComparetor implements Comparator<RankInfo> {
		@Override
		public int compare(RankInfo object1, RankInfo object2) {
			return (object1.getLevel() == object2.getLevel()) ? (object2
					.getExp() - object1.getExp()) : (object2.getLevel() - object1
					.getLevel());
		}
	}

	/**
	 * Like the comparators below, orders entries by a single field from highest to lowest.
	 */
	private class PopulationComparator implements Comparator<RankInfo> {
		@Override
		public int compare(RankInfo o1, RankInfo o2) {
			return o2.getPopulation() - o1.getPopulation();
		}
	}

	private class ScoreComparetor implements Comparator<RankInfo> {
		@Override
		public int compare(RankInfo object1, RankInfo object2) {
			return object2.getScore() - object1.getScore();
		}
	}

	private class RegardsComparetor implements Comparator<RankInfo> {
		@Override
		public int compare(RankInfo object1, RankInfo object2) {
			return object2.getRegard() - object1.getRegard();
		}
	}

	private class CreditComparetor implements Comparator<RankInfo> {
		@Override
		public int compare(RankInfo o1, RankInfo o2) {
			return o2.getCredit() - o1.getCredit();
		}
	}


	private class AlbumPraiseComparator implements Comparator<RankInfo> {
		@Override
		public int compare(RankInfo o1, RankInfo o2) {
			return o2.getAlbumPraise() - o1.getAlbumPraise();
		}
	}

	@Override
	public void handleItem(Object o) {
		// Only the user id is copied into the User passed to showUserInfoMain.
		RankInfo ri = (RankInfo) o;
		User u = new User();
		u.setId(ri.getUserId());
		controller.showUserInfoMain(u);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// Clicking the current range only plays the sound; a new range re-runs open, which
		// re-selects the tab and reloads from the first page.
		for (int i = 0; i < rangeTabs.length; i++) {
			if (v == rangeTabs[i]) {
				SoundMgr.play(R.raw.sfx_window_open);
				if (range == i)
					return;
				range = i;
			}
		}
		open(type, range);
	}
}
