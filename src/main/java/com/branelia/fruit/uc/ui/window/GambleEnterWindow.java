/*
 * Shows the fruit-machine entry screen and the list of recent lucky plays beneath it. init
 * inflates the layout, fills the free-play and per-day text, and enables each machine tier by its
 * cached price before the base list setup runs. Clicking a tier opens a GambleDialog with two
 * callbacks: UpdateDesc redraws the free-play text and UpdateLuckyList reloads the list.
 * getServerData supplies list rows by pairing each play record with its cached user, and
 * handleItem shows a tip for the tapped row.
 */
package com.branelia.fruit.uc.ui.window;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.MachinePlayStatInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.MachinePlayStatInfo;
import com.branelia.fruit.uc.protos.MachinePlayType;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.LuckyAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.GambleLuckyTip;
import com.branelia.fruit.uc.ui.alert.SystemNotifyTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GambleEnterWindow extends BaseListView implements View.OnClickListener{
	private ViewGroup window;
	private Button regular;//普通抽奖
	private ImageView juniorMachine;//初级机
	private ImageView middleMachine;//中级机
	private ImageView advancedMachine;//高级机
	private TextView freeTimes;//抽奖免费机会描述
	private TextView juniorPrice;//初级机价格
	private TextView middlePrice;//中级机价格
	private TextView advancedPrice;//高级机价格

	/**
	 * Reported to the pager as the total row count, whatever number of records the server returns.
	 */
	private static final int LUCK_LIST_CNT = 10;

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		// The layout must be inflated and added before any findViewById call below, since those
		// look inside it.
		window = (ViewGroup) controller.inflate(R.layout.gamble_enter);
		controller.addContent(window);
		regular = (Button) findViewById(R.id.regular);
		juniorMachine = (ImageView) findViewById(R.id.junior);
		middleMachine = (ImageView) findViewById(R.id.middle);
		advancedMachine = (ImageView) findViewById(R.id.advanced);
		regular.setOnClickListener(this);
		juniorMachine.setOnClickListener(this);
		middleMachine.setOnClickListener(this);
		juniorPrice = (TextView) findViewById(R.id.jPrice);
		middlePrice = (TextView) findViewById(R.id.mPrice);
		advancedPrice = (TextView) findViewById(R.id.aPrice);
		freeTimes = (TextView) findViewById(R.id.times_desc);
		setFreeTimesDesc();
		// Each tier is enabled or greyed out from its cached price, so a price of 0 closes that
		// tier.
		setMachineEnable(CacheMgr.gambleCache.getJuniorPrice(), juniorMachine, juniorPrice, R.id.jRMB);
		setMachineEnable(CacheMgr.gambleCache.getMiddlePrice(), middleMachine, middlePrice, R.id.mRMB);
		setMachineEnable(CacheMgr.gambleCache.getAdvancedPrice(), advancedMachine, advancedPrice, R.id.aRMB);
		TextView leftCnt = (TextView) findViewById(R.id.leftCnt);
		leftCnt.setText(Html
				.fromHtml("<font color='#5D2B16'>每日水果机可使用</font><font color='#F8362C'>"
						+ CacheMgr.dictCache.getDict(1405, 2)
						+"</font><font color='#5D2B16'>次</font>"));
		
		// Base list setup runs after the header views are wired; the footer is hidden afterwards,
		// so it stays gone even if setup showed it.
		super.init();
		ViewUtil.setGone(footerView);
	}

	/**
	 * A price of 0 disables the machine, hides its currency view and shows a not-open label; any
	 * other price enables it and attaches the click listener, which is the only place the advanced
	 * machine gets one.
	 */
	private void setMachineEnable(short price, ImageView machine, TextView priceV, int id) {
		if(price == 0){
			machine.setEnabled(false);
			machine.setBackgroundResource(R.drawable.gamble_gray);
			ViewUtil.setGone(window, id);
			priceV.setText(Html.fromHtml("<font color='#F8362C'>暂未开放</font>"));
		}else {
			machine.setEnabled(true);
			machine.setOnClickListener(this);
			priceV.setText(Html.fromHtml(getPriceString(price)));
		}
	}

	private void setFreeTimesDesc() {
		// A nonzero free count shows how many junior plays remain; at zero the text shows the
		// month and day when free plays reset.
		if(Account.readLog.FREE_TIMES != 0){
			freeTimes.setText(Html.fromHtml("<font color='#5D2B16'>您可免费体验</font>" +
					"<font color='#F8362C'>" + Account.readLog.FREE_TIMES + "</font>" +
					"<font color='#5D2B16'>次初级水果机</font>"));
		}else {
			// FREE_RESET_TIME is multiplied by a long literal, so the product is a long
			// millisecond count for Date.
			String free = "<font color='#5D2B16'>免费次数已用完，</font>" +
					"<font color='#F8362C'>" + DateUtil.getMonthDay(new Date(Account.readLog.FREE_RESET_TIME*1000l)) + "</font>"
					+"<font color='#5D2B16'>可再次免费体验</font>";
			freeTimes.setText(Html.fromHtml(free));
		}
	}

	private String getPriceString(short price) {
		return "<font color='#F8362C'>"+price+"</font>" +
				"<font color='#5D2B16'>/次</font>";
	}

	/**
	 * The help tip shows only while FIRST_ENTER_GAMBLE is false, and the flag is set before
	 * showing it so later opens skip it; the list always loads afterwards.
	 */
	public void open() {
		doOpen();
		if(!Account.readLog.FIRST_ENTER_GAMBLE){
			Account.readLog.FIRST_ENTER_GAMBLE = true;
			new SystemNotifyTip(CacheMgr.dictCache.getDict(1001, 9), "水果机说明").show();
		}
		firstPage();
	}
	public void guide(){
		firstPage();
	}
	/**
	 * Clears window and adapter after removing the content and restores the main menu that showUI
	 * hid.
	 */
	@Override
	protected void destory() {
		controller.removeContent(window);
		controller.setMainMenu(true);
		window = null;
		adapter = null;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void showUI() {
		super.showUI();
		controller.setMainMenu(false);
	}

	@Override
	public void onClick(View v) {
		if(v == juniorMachine){
			new GambleDialog(MachinePlayType.MACHINE_PLAY_TYPE_JUNIOR, 
					new UpdateDesc(), new UpdateLuckyList()).showUI();
		}else if(v == middleMachine){
			new GambleDialog(MachinePlayType.MACHINE_PLAY_TYPE_MIDDLE,
					new UpdateDesc(), new UpdateLuckyList()).showUI();
		}else if(v == advancedMachine){
			new GambleDialog(MachinePlayType.MACHINE_PLAY_TYPE_SENIOR,
					new UpdateDesc(), new UpdateLuckyList()).showUI();
		}else if (v == regular) {
			new GambleDirectWindow().doOpen();
		}
	}
	/**
	 * Passed to each GambleDialog so the free-play text is redrawn after a play.
	 */
	class UpdateDesc implements CallBack{
		@Override
		public void onCall() {
			//刷新免费次数描述
			setFreeTimesDesc();
		}

	}
	/**
	 * Passed to each GambleDialog so the lucky list reloads from its first page after a play.
	 */
	class UpdateLuckyList implements CallBack{
		@Override
		public void onCall() {
			//刷新幸运列表
			firstPage();
		}
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		return new LuckyAdapter();
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// User ids are collected without repeats so CacheMgr.getUser gets one request for all of
		// them; for userids 7, 7, 9 the request list is [7, 9].
		List<MachinePlayStatInfo> list = GameBiz.getInstance().machinePlayStatData();
		resultPage.setTotal(LUCK_LIST_CNT);
		List<Integer> ids = new ArrayList<Integer>();
		for (MachinePlayStatInfo it : list) {
			if(!ids.contains(it.getUserid())){
				ids.add(it.getUserid());
			}
		}
		List<User> user = CacheMgr.getUser(ids);
		List<MachinePlayStatInfoClient> infoClient = new ArrayList<MachinePlayStatInfoClient>();
		// Each record gets the first user whose id matches; a record with no match keeps no user
		// but is still added, so the row count equals the record count.
		for (MachinePlayStatInfo it : list) {
			MachinePlayStatInfoClient mpsic = new MachinePlayStatInfoClient();
			mpsic.setStatInfo(it);
			for (User itu : user) {
				if(itu.getId() == it.getUserid()){
					mpsic.setUser(itu);
					break;
				}
			}
			infoClient.add(mpsic);
		}
		resultPage.setResult(infoClient);
	}

	@Override
	public void handleItem(Object o) {
		MachinePlayStatInfoClient mpsic = (MachinePlayStatInfoClient) o;
		new GambleLuckyTip().show(mpsic);
	}
}
