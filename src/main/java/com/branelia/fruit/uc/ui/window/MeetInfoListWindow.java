/*
 * Lists the player's meet records under three tabs: today, this week and all. The first page load
 * after opening fetches the records from the server once and stores them in the account cache.
 * Each tab's list is then read from that cache on first use and kept until the window is
 * destroyed. Each page is sliced from the chosen list, and its users are filled in before display.
 * After each list update, an empty result shows a placeholder text, and a pending reward flag
 * starts a background rewards request whose result is shown as a tip.
 */
package com.branelia.fruit.uc.ui.window;

import android.util.Log;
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
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.MeetRewardsResp;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.ReturnBuildingInfoClient;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.adapter.MeetInfoAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.MeetRewardsTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetInfoListWindow extends BaseListView implements View.OnClickListener,
		CallBack {
	/**
	 * Single adapter instance handed to the base list through getAdapter.
	 */
	private ObjectAdapter meetInfoAdapter = new MeetInfoAdapter();;
	private ViewGroup window;
	private ImageButton[] tabs;
	/**
	 * Selected tab: 0 is today, 1 is week, 2 is all; getServerData picks the list from it.
	 */
	private int index = 0;
	/**
	 * Normal and pressed button backgrounds used when marking the selected tab.
	 */
	private int[] tabBg = new int[] { R.drawable.button_bg,
			R.drawable.button_bg_press };
	/**
	 * Label images, in the same order as the tabs array.
	 */
	private int[] tabChars = new int[] { R.drawable.jinri,
			R.drawable.benzhou, R.drawable.quanbu };
	/**
	 * Server result of the last refresh; null means the next page load fetches again.
	 */
	private SyncDataSet data;
	/**
	 * Per-tab caches, filled on first use and cleared in destory.
	 */
	private List<MeetInfo> dayList = null;
	private List<MeetInfo> weekList = null;
	private List<MeetInfo> allList = null;
	private Button meetPupBt;

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.meet_info_list);
		
		meetPupBt = (Button) window.findViewById(R.id.meetPupBt);
		meetPupBt.setOnClickListener(new MeetPupListener());
		
		controller.addContent(window);

		tabs = new ImageButton[3];
		tabs[0] = (ImageButton) window.findViewById(R.id.day);
		tabs[1] = (ImageButton) window.findViewById(R.id.week);
		tabs[2] = (ImageButton) window.findViewById(R.id.all);
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);
		tabs[2].setOnClickListener(this);

		// The notice tells the user that at most 200 records are kept.
		ViewUtil.setText(window, R.id.notice, "最多保存200条记录");

		super.init();
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		dayList = null;
		weekList = null;
		allList = null;
		super.destory();
		// Cleared so the next open fetches fresh data from the server.
		data = null;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open() {
		controller.getPokeUI().clearMeet();
		index = 0;
		this.doOpen();
		// Every open starts on the today tab at its first page.
		select(0);
	}

	private void select(int index) {
		ViewUtil.selectTab(tabs, tabChars, tabBg, index,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		this.index = index;
		// Restarts paging from the first page for the newly chosen tab.
		this.firstPage();
	}

	@Override
	public void onClick(View v) {
		int index = ViewUtil.indexOf(tabs, v);
		// The click sound plays on every tab press, including a press on the tab already selected.
		SoundMgr.play(R.raw.sfx_window_open);
		select(index);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return meetInfoAdapter;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if (data == null) {
			data = GameBiz.getInstance().refreshMeetInfo();
			Account.updateMeetInfo(data);
		}
		List<MeetInfo> list = new ArrayList<MeetInfo>();
		if (index == 0) {
			if (dayList == null) {
				dayList = Account.getMeetInfoByType(0);
			}
			list = dayList;
		}
		if (index == 1) {
			if (weekList == null) {
				weekList = Account.getMeetInfoByType(1);
			}
			list = weekList;
		}
		if (index == 2) {
			if (allList == null) {
				allList = Account.getMeetInfoByType(2);
			}
			list = allList;
		}
		// Page bounds example: 23 records, page size 10 and current index 20 give end 30, which is
		// capped to 23, so three records are returned.
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();
		int total = list.size();
		if (end > total) {
			end = total;
		}
		// subList returns a view backed by the cached list, not a copy.
		List<MeetInfo> result = list.subList(start, end);
		// User details are filled only for the records on this page.
		CacheMgr.fillMeetInfoUsers(result);
		resultPage.setResult(result);
		// Total is the full list size, not the size of this page.
		resultPage.setTotal(total);
	}

	private void dealwithEmptyAdpter(ObjectAdapter o) {
		if (o.isEmpty()) {
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyDesc);
			ViewUtil.setRichText(window.findViewById(R.id.emptyDesc),
					"你还没有“擦”到任何人<br>好遗憾哦~~~");
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyDesc);
		}
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
		// Rewards are requested after a list update only while the flag is set. onOK clears it,
		// while a failure leaves it set for the next update.
		if (Setting.meetRewards) {
			new MeetRewardsInvoker().start();
		}
	}

	@Override
	public void onCall() {
	}

	@Override
	public void handleItem(Object o) {
	}
	
	 private class MeetPupListener implements View.OnClickListener{
	    	public void onClick(View v){
	    		controller.openMeetPupChoiceWindow();
	    	}
	    }

	/**
	 * Background call that claims meet rewards: fire runs the request and preloads reward images,
	 * then onOK shows the outcome.
	 */
	private class MeetRewardsInvoker extends BaseInvoker {
		private MeetRewardsResp mrs;
		private ResultInfo ri;

		@Override
		protected void afterFire() {
		}

		@Override
		protected void beforeFire() {
		}

		@Override
		protected void onFail(GameException exception) {
			Log.e("Invoker fail", Log.getStackTraceString(exception));
			// Only result code 50 is reported to the user; any other failure is only logged.
			if (exception.getResult() == 50) {
				Config.getController().alert(
						failMsg() + ":" + exception.getErrorMsg(),
						Boolean.valueOf(false));
			}
		}

		@Override
		protected String failMsg() {
			return null;
		}

		@Override
		protected void fire() throws GameException {
			mrs = GameBiz.getInstance().meetRewards();
			ri = mrs.getRi();
			if (ri != null) {
				// Item and building images are fetched inside fire, before onOK shows the tip.
				if (!ri.getItemPack().isEmpty()) {
					for (ItemBag it : ri.getItemPack()) {
						ImageLoader.getInstance().downloadInCase(
								it.getItem().getImage(), Config.imgUrl);
					}
				}
				if (!ri.getRbis().isEmpty()) {
					for (ReturnBuildingInfoClient info : ri.getRbis()) {
						ImageLoader.getInstance().downloadInCase(
								info.getBuilding().getImage(), Config.imgUrl);
					}
				}
			}
		}

		@Override
		protected String loadingMsg() {
			return null;
		}

		@Override
		protected void onOK() {
			// Cleared first, so a reward with nothing to show is still not requested again on
			// later updates.
			Setting.meetRewards = false;
			// No tip when there were no meets, no result, or every reward field is empty or zero.
			if (mrs.getMeetCount() == 0 || ri == null
					|| (ri.getItemPack().isEmpty() && ri.getExp() == 0
							&& ri.getLevel() == 0 && ri.getRegard() == 0
							&& ri.getMoney() == 0 && ri.getRbis().isEmpty())) {
				return;
			}
			// The account bar is refreshed from the reward before the tip appears.
			ctr.getAccountBar().updateUI(ri, true);
			(new MeetRewardsTip(mrs.getMeetCount(), ri)).show();
		}
	}
}
