/*
 * Shows the player's quests in a full-screen list with three tabs, where tab position i holds
 * quests of type i+1 read from Account. The opening paths (open, openInQuest, addGuideData) set
 * index and the selected tab. getServerData then builds a sorted list into ls for the page, and
 * updateUI switches between the list and an empty-state text and scrolls to the quest held in qi.
 * onCall rebuilds the adapter straight from Account for the current tab without paging. The init
 * flag makes the first data load ask GameBiz to refresh quests once, until destory resets it.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.QuestAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuestListWindow extends BaseListView implements OnClickListener ,CallBack{
	/**
	 * Tab buttons in the order main, daily, other; ViewUtil.indexOf maps a clicked view back to
	 * its position here.
	 */
	private ImageButton[] tabs;
	private final byte LEVEL = 10;//日常任务开放等级
	private ObjectAdapter questAdapter = new QuestAdapter(this);
	private ViewGroup window;
	/**
	 * Selected tab position; the quest type is index + 1, so type 2 gives 1, the daily tab.
	 */
	private int index = 0;
	private int[] tabBg = new int[] { R.drawable.button_bg,
			R.drawable.button_bg_press };
	private int[] tabChars = new int[] { R.drawable.zhuxian, R.drawable.richang,R.drawable.qita };
	public boolean init = false;
	/**
	 * Quest to scroll to after the next updateUI; it is matched in ls by indexOf, so by equals.
	 */
	public QuestInfo qi = new QuestInfo();
	/**
	 * Last sorted quest list for the current tab, shared by getServerData, onCall and updateUI.
	 */
	private List<QuestInfo> ls;

	@Override
	protected void init() {
		window = (ViewGroup) controller
				.inflate(R.layout.quest_list);
		controller.addContentFullScreen(window);
		tabs = new ImageButton[3];
		tabs[0] = (ImageButton) window.findViewById(R.id.main);
		tabs[1] = (ImageButton) window.findViewById(R.id.daily);
		tabs[2] = (ImageButton) window.findViewById(R.id.other);
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);
		tabs[2].setOnClickListener(this);
		super.init();
	}

	@Override
	protected void destory() {
		// Cleared so the next opening refreshes quests through GameBiz again.
		init = false;
		ls = null;
		controller.removeContentFullScreen(window);
		super.destory();
	}

	@Override
	protected void bindField() {
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(byte questType) {
		controller.getQuestUI().closeNotic();
		openView(questType);
		// openView sets index before this, so the page load reads the chosen tab's type.
		firstPage();
	}

	public void openInQuest(byte questType, QuestInfo info) {
		// Shows only the given quest instead of the tab's full list; a null info leaves the list
		// empty, yet the empty text is still hidden.
		openView(questType);
		questAdapter.clear();
		if (info != null) {
			questAdapter.addItem(info);
			questAdapter.notifyDataSetChanged();
		}
		ViewUtil.setGone(window, R.id.emptyDesc);
	}

	public void addGuideData(byte questType, QuestInfo info) {
		// Type 1 opens the window and loads every main quest sorted; other types only switch the
		// tab, without doOpen, and show the single given quest.
		if (questType == 1) {
			openView(questType);
			questAdapter.clear();
			ls = Account.getQuestInfoByType((byte) 1);
			sort(ls);
			questAdapter.addItem(ls);
		} else {
			index = questType - 1;
			select(index);
			questAdapter.clear();
			if (info != null) {
				questAdapter.addItem(info);
			}
		}
		questAdapter.notifyDataSetChanged();
		ViewUtil.setGone(window, R.id.emptyDesc);
	}

	private void openView(byte questType) {
		index = questType - 1;
		doOpen();
		select(index);
	}
	
	/*打开对应任务的位置*/
	public void open(QuestInfo qi) {
		this.qi = qi;
		// The quest's own type decides the tab, e.g. a type 3 quest opens tab 2.
		open(qi.getQuest().getType());
	}
	
	private void select(int index) {
		ViewUtil.selectTab(tabs, tabChars, tabBg, index, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		this.index = index;
	}

	/**
	 * The built page is not kept; the call is made for its effects, setting ls and running the
	 * one-time refresh.
	 */
	public void openGuide() throws GameException {
		ResultPage rp = new ResultPage();
		getServerData(rp);
	}

	@Override
	public void onClick(View v) {
		// This local index shadows the field; select stores it.
		int index = ViewUtil.indexOf(tabs, v);
		SoundMgr.play(R.raw.sfx_window_open);
		select(index);
		firstPage();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return questAdapter;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if (!init) {
			GameBiz.getInstance().refreshQuest();
			init = true;
		}
		// Positions outside 0..2 get an empty list, so the page gets a total of 0.
		if (index == 0) {
			ls = Account.getQuestInfoByType((byte) 1);
		} else if (index == 1) {
			ls = Account.getQuestInfoByType((byte) 2);
		} else if (index == 2) {
			ls = Account.getQuestInfoByType((byte) 3);
		} else {
			ls = new ArrayList<QuestInfo>();
		}
		sort(ls);
		resultPage.setTotal(ls.size());
		resultPage.setResult(ls);
	}

	private void sort(List<QuestInfo> list) {
		// Order: completed quests first; then quests not yet in readLog before known ones; within
		// the same group, higher minimum level first, then higher quest id. E.g. two unknown
		// quests with levels 5 and 3 give 3 - 5 = -2, so the level 5 one comes first. Two
		// completed quests compare equal, and since Collections.sort is stable they keep their
		// Account order.
		Collections.sort(list, new Comparator<QuestInfo>() {
			@Override
			public int compare(QuestInfo o1, QuestInfo o2) {
				if (o1.isComplete() && !o2.isComplete())
					return -1;
				if (!o1.isComplete() && o2.isComplete())
					return 1;
				if (o1.isComplete() && o2.isComplete())
					return 0;
				if (!Account.readLog.isKnownQuest(o1.getQuestId())
						&& Account.readLog.isKnownQuest(o2.getQuestId()))
					return -1;
				if (!Account.readLog.isKnownQuest(o1.getQuestId())
						&& !Account.readLog.isKnownQuest(o2.getQuestId())) {// 都未知
					return o2.getQuest().getMinLevel() == o1.getQuest()
							.getMinLevel() ? (o2.getQuestId() - o1.getQuestId())
							: (o2.getQuest().getMinLevel() - o1.getQuest()
									.getMinLevel());
				}
				if (Account.readLog.isKnownQuest(o1.getQuestId())
						&& !Account.readLog.isKnownQuest(o2.getQuestId()))
					return 1;
				if (Account.readLog.isKnownQuest(o1.getQuestId())
						&& Account.readLog.isKnownQuest(o2.getQuestId())) {// 都已知
					return o2.getQuest().getMinLevel() == o1.getQuest()
							.getMinLevel() ? (o2.getQuestId() - o1.getQuestId())
							: (o2.getQuest().getMinLevel() - o1.getQuest()
									.getMinLevel());
				}
				return 0;
			}
		});
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyDesc);
			if (index == 0) {
				ViewUtil.setText(window, R.id.emptyDesc,"当前没有主线任务");
			} else if (index == 1) {
				// Below level 10 the empty daily tab explains the level gate rather than saying
				// there are none.
				if(Account.user.getLevel() < LEVEL){
					ViewUtil.setText(window, R.id.emptyDesc,"日常任务10级开启");
				}else{
					ViewUtil.setText(window, R.id.emptyDesc,"当前没有日常任务");
				}
			} else if (index == 2) {
				ViewUtil.setText(window, R.id.emptyDesc,"当前没有活动任务");
			}
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyDesc);
		}
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
		// qi is cleared only past this check, so a target set before an empty load waits for a
		// later one.
		if (qi == null || ls == null || ls.isEmpty())// 任务定位
			return;
		int pos = ls.indexOf(qi);
		if (pos != -1) {
			listView.requestFocusFromTouch();
			listView.setSelection(pos);
		}
		qi = null;
	}

	@Override
	public void handleItem(Object o) {
	}

	@Override
	public void onCall() {
		// ls is replaced here, so a later updateUI searches the new order.
		questAdapter.clear();
		ls = null;
		if (index == 0) {
			ls = Account.getQuestInfoByType((byte) 1);
		} else if (index == 1) {
			ls = Account.getQuestInfoByType((byte) 2);
		} else if (index == 2) {
			ls = Account.getQuestInfoByType((byte) 3);
		}
		sort(ls);
		questAdapter.addItem(ls);
		questAdapter.notifyDataSetChanged();
	}
}
