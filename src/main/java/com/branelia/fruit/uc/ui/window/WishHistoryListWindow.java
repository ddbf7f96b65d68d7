/*
 * Shows a user's wish history full-screen: a header for the current active wish, and a list of
 * past wishes below it. open first refuses users in the local blacklist, then runs
 * CheckInBlackList, whose onOK opens the window and loads the first page. getServerData fetches
 * the history, moves the first wish with state 1 into curWish, and turns the rest into
 * GuildWishData rows. updateUI then writes curWish, or the "no wish" text, into the header before
 * the base class redraws the list. guide opens the window directly for a given wish without
 * querying the server.
 */
package com.branelia.fruit.uc.ui.window;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.GuildWishData;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.network.WishConnector;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.WishHistoryAdapter;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Iterator;
import java.util.List;

public class WishHistoryListWindow extends BaseListView{
	private User user;
	private ViewGroup window;
	private ImageView userIcon;
	private ImageView sex;

	private WishHistoryAdapter wishHistoryAdapter = new WishHistoryAdapter();
	
	/**
	 * Set by getServerData and read by updateUI. It is reset on every load, so a wish that is no
	 * longer active does not stay in the header.
	 */
	private WishInfo curWish;

	@Override
	protected void bindField() {
	}
	
	public void open(User user){
		this.user = user;
		// The local blacklist is checked without any network call; only users not in it go on to
		// the server-side check.
		if (Account.blackList.contains(user.getId())) {
			controller.alert("TA在你的黑名单里，不能进行此项操作", false);
		} else {
			new CheckInBlackList().start();
		}
	}

	public void guide(User user, WishInfo wish){
		// The user is stored before doOpen because init reads it for the title, icon, name and
		// distance.
		this.user = user;
		doOpen();
		setHeaderValue(wish);
		// Overrides the remaining-time text that setHeaderValue just wrote with a fixed value.
		ViewUtil.setRichText(headerView.findViewById(R.id.surplusIime), "23小时");
	}
	
	@Override
	protected void initAdapterHeader(){
		// The header is inflated once and then reused. The count check keeps addHeaderView from
		// adding a second header to the list.
		if(headerView == null) {
			headerView = controller.inflate(R.layout.wish_history);
			if(listView.getHeaderViewsCount() == 0)
				listView.addHeaderView(headerView, null, false);
			ViewUtil.setGone(headerView.findViewById(R.id.wishOk));
			ViewUtil.setVisible(headerView.findViewById(R.id.wishNo));
			ViewUtil.setText(headerView, R.id.describe, "数据加载中...");
		} 
	}
	
	private void setHeaderValue(WishInfo wi){
		if(wi != null){
			// A final copy, so the click listener opens the detail window for this exact wish.
			final WishInfo wiDetail = wi;
			ViewUtil.setGone(headerView.findViewById(R.id.wishNo));
			ViewUtil.setVisible(headerView.findViewById(R.id.wishOk));
			ViewUtil.setText(headerView, R.id.wishName, wi.toDesc());
			ViewUtil.setText(headerView, R.id.guestBook, wi.getMessage());
			ViewUtil.setText(headerView, R.id.count, wi.getComm());
			// State 2 shows the "achieved" label in orange; any other state shows the remaining
			// time formatted in hours.
			if(wi.getState() == 2){
				ViewUtil.setRichText(headerView.findViewById(R.id.surplusIime), StringUtil.color("已达成", "#f7920f"));
			}else{
				ViewUtil.setRichText(headerView.findViewById(R.id.surplusIime), DateUtil.formatHour(wi.surplusTime()));
			}
			new ViewImgCallBack(wi.getWishProp().getPic(), headerView.findViewById(R.id.icon));
			headerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Config.getController().openWishDetailWinodw(wiDetail);
				}
			});
		}else{
			ViewUtil.setGone(headerView.findViewById(R.id.wishOk));
			// The listener is cleared so an empty header cannot open the detail window of an
			// earlier wish.
			headerView.setOnClickListener(null);
			ViewUtil.setVisible(headerView.findViewById(R.id.wishNo));
			ViewUtil.setText(headerView, R.id.describe, "TA当前还没有发布愿望");
		}
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.wish_history_list);
		controller.addContentFullScreen(window);
		// 第一行
		if(Account.user.getId() == user.getId()){
			ViewUtil.setText(window, R.id.title, "我的愿望");
		}else{
			ViewUtil.setText(window, R.id.title, "TA的愿望");
		}
		
		userIcon = (ImageView) window.findViewById(R.id.userIcon);
		new UserIconCallBack(user, userIcon);
		userIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.showUserInfoMain(user);
			}
		});
		ViewUtil.setText(window.findViewById(R.id.userName), user.getNickName());
		sex = (ImageView) window.findViewById(R.id.sex);

		// Stays 0 when no current location is available, and that 0 is what gets passed to the
		// distance description.
		long accountTile = 0;
		Location l = controller.getCurLocation();
		if (null != l) {
			accountTile = TileUtil.toTileId(l);
		}

		// Remains 0 when viewing one's own wishes, so the AddrLoader below is given tile 0 in that
		// case.
		long tileId = 0;

		if (user.getId() == Account.user.getId()) {
			ViewUtil.setGone(window, R.id.userDistance);
		} else {
			tileId = user.getLastTileId();
			ViewUtil.setVisible(window, R.id.userDistance);
			ViewUtil.setText(window, R.id.userDistance, LocationUtil
					.descLongDistance(accountTile, tileId));
		}

		// Sex value 1 selects the girl drawable; every other value shows the boy drawable.
		if (user.getSex() == 1) {
			sex.setBackgroundResource(R.drawable.sex_girl);
		} else {
			sex.setBackgroundResource(R.drawable.sex_boy);
		}

		new AddrLoader(window.findViewById(R.id.localtion), tileId);
		
		ViewUtil.setGone(window, R.id.input);
		ViewUtil.setGone(window, R.id.face);
		super.init();
	}
	@Override
	protected String getFooterViewText(){
		return StringUtil.color("只保存最近20条愿望记录", "#515151");
	}
	
	@Override
	protected void destory() {
		// The base class is torn down first, and the full-screen content is removed afterwards.
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return wishHistoryAdapter;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// The full history is fetched in one request using both the account's id and the viewed
		// user's id; resultPage is not used for paging here.
		List<WishInfo> list = WishConnector.queryHistoryWish(Config
				.snsUrl + "/userWish/history", Account.user.getId(), user.getId());
		
		CacheMgr.fillWishInfos(list);
		
		curWish = null;
		// Only the first state-1 wish is taken; it is removed from the list so it does not appear
		// twice, once in the header and once as a row.
		for (Iterator<WishInfo> iter = list.iterator(); iter.hasNext();) {
            WishInfo wi = iter.next();
            if(wi.getState() == 1){
            	curWish = wi;
            	iter.remove();
            	break;
            }
        }

		List<GuildWishData> datas = GuildWishData.getGuildWishData(list);

		// The total equals the number of rows delivered, so the whole history fits in a single
		// page.
		resultPage.setTotal(datas.size());
		resultPage.setResult(datas);
	}
	
	@Override
	protected void updateUI() {
		if(curWish != null){
			setHeaderValue(curWish);
		}else{
			setHeaderValue(null);
		}
		// The header is filled before the base redraw, so both appear together with the new data.
		super.updateUI();
	}

	@Override
	public void handleItem(Object o) {
	}
	
	private class CheckInBlackList extends BaseInvoker {

        @Override
        protected String loadingMsg() {
            return "查询用户信息";
        }

        @Override
        protected String failMsg() {
            return "查询用户信息失败";
        }

        @Override
        protected void fire() throws GameException {
        	// Viewing one's own wishes skips the server check. If the target has blacklisted the
        	// account, a GameException carrying the message is thrown instead of returning
        	// normally.
        	if ((Account.user.getId() != user.getId())
					&& GameBiz.getInstance().blackListCheck(
							user.getId())) {
				throw new GameException("你在TA的黑名单里，不能进行此项操作");
			}
        }

        @Override
        protected void onOK() {
            doOpen();
            WishHistoryListWindow.this.firstPage();
        }
    }

}
