/*
 * Shows the helper's status screen and a paged log of its actions. The screen's text, buttons and
 * visibility are rebuilt from the cached robot info in Account by setValue. A one-second Worker
 * timer reruns setValue while the window is shown and pulls newer log entries every 30 seconds.
 * Start/stop and seed-option requests go through BaseInvoker subclasses, which write results back
 * into Account, then re-render and reload the log. The timer is set up by setValue, but only when
 * robot info is non-null and the open state is 1 or 2; destory cancels the timer and refreshes
 * robot info on a new thread.
 */
package com.branelia.fruit.uc.ui.window;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BackgroundInvoker;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.RobotStartResp;
import com.branelia.fruit.uc.message.RobotStopResp;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RobotInfoClient;
import com.branelia.fruit.uc.model.RobotLogInfoClient;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.RobotLogAdapter;
import com.branelia.fruit.uc.ui.alert.RechargeTypeSelTip;
import com.branelia.fruit.uc.ui.alert.RobotTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RobotListWindow extends BaseListView implements View.OnClickListener {
	private ViewGroup window;
	private View stateLayout;
	private View descLayout;
	private View stateDescLayout;
	private View logLayout;
	
	private TextView openState;
	private TextView runningLife;
	private TextView desc;
	private TextView stateDesc;
	private TextView runningState;
	
	private ImageView checked;
	private TextView descIcon;
	private View qualityCheckBox;
	private Button robotBt;
	private Button rechargeBt;
	
	/**
	 * Holds the loaded log entries. getServerData reads its last item's id as the cursor for the
	 * next page.
	 */
	private ObjectAdapter adapter = new RobotLogAdapter();

	@Override
	protected void bindField() {

	}

	@Override
	protected void init() {
		// The view must be inflated and added before any findViewById call below. super.init()
		// runs last, so the base list setup sees these fields already set.
		window = (ViewGroup) controller.inflate(R.layout.robot);
		controller.addContentFullScreen(window);
		stateLayout = window.findViewById(R.id.stateLayout);
		descLayout = window.findViewById(R.id.descLayout);
		stateDescLayout = window.findViewById(R.id.stateDescLayout);
		logLayout = window.findViewById(R.id.logLayout);
		qualityCheckBox = window.findViewById(R.id.qualityCheckBox);
		qualityCheckBox.setOnClickListener(this);
		
		openState = (TextView) window.findViewById(R.id.openState);
		descIcon = (TextView) window.findViewById(R.id.descIcon);
		descIcon.setOnClickListener(this);
		runningLife = (TextView) window.findViewById(R.id.runningLife);
		desc = (TextView) window.findViewById(R.id.desc);
		stateDesc = (TextView) window.findViewById(R.id.stateDesc);
		runningState = (TextView) window.findViewById(R.id.runningState);
		checked = (ImageView)window.findViewById(R.id.checked);
		
		robotBt = (Button) window.findViewById(R.id.robotBt);
		robotBt.setOnClickListener(this);
		rechargeBt = (Button) window.findViewById(R.id.rechargeBt);
		rechargeBt.setOnClickListener(this);
		super.init();
	}
	
	/**
	 * The single pending timer Runnable; null means no tick is scheduled. setValue checks it
	 * before posting, so repeated setValue calls do not start a second timer.
	 */
	private Worker worker = null;

	@Override
	protected View getPopupView() {
		return window;
	}
	
	/**
	 * Opens the window first, then loads the first log page. That load sets fetchServerTime, which
	 * turns on the Worker's periodic log refresh.
	 */
	public void open(){
		doOpen();
		firstPage();
	}


	@Override
	public void showUI() {
		super.showUI();
		setValue();
	}

	/**
	 * Chooses one layout from the cached robot info: no info or open state 0 shows the sign-up
	 * view, 1 the time-limited view, 2 the permanent view. Any other state changes nothing and
	 * schedules no timer. Each branch also tags robotBt with the operation that onClick will send.
	 */
	private void setValue() {
		if (Account.getRobotInfo() == null) {
			this.setNotOpenRobot();
		} else if (Account.getRobotInfo().getOpenState() == 0) {
			this.setNotOpenRobot();
		} else if (Account.getRobotInfo().getOpenState() == 1) {
			if (Account.getRobotInfo().getRunningState() == 1) {
				// The deadline is in seconds and serverTime in milliseconds, hence the division.
				// Example: deadline 100000 and server time 99,880,000 ms give 120 seconds, so the
				// countdown stays visible; at 0 or below it is hidden.
				int sencond = Account.getRobotInfo().getDeadLine()
						- (int) (Config.serverTime() / 1000);
				if (sencond > 0) {
					ViewUtil.setVisible(runningLife);
					ViewUtil.setText(runningLife, new StringBuilder(
							DateUtil.formatTime(sencond)).append("后过期")
							.toString());
				} else {
					ViewUtil.setGone(runningLife);
				}

				ViewUtil.setText(openState, "（临时使用期）");
				ViewUtil.setGone(descLayout);
				ViewUtil.setVisible(stateDescLayout);
				ViewUtil.setRichText(
						stateDesc,
						"使用期结束后小助手将停止工作。我们推荐您在游戏内累计充值达200人民币，届时您将获赠小助手永久免费权，您还需充值"
								+ Account.getRobotInfo().getNeedRecharge()
								+ "元宝，为他人充值时，元宝将纳入赠送人小助手的使用时间统计，被赠送人不纳入统计<br/>"
								+ StringUtil.color("注：奖励的元宝不纳入充值累计中",
										"red"));
				ViewUtil.setVisible(runningState);
				ViewUtil.setViewWrapContent(robotBt);
				if (Account.getRobotInfo().getRunningState() == 1) {
					ViewUtil.setText(runningState, "运行状态：良好");
					ViewUtil.setText(robotBt, "暂停小助手");
					robotBt.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					// onClick reads this tag to decide between start and stop, so the tag must
					// always match the button text.
					robotBt.setTag(RobotInvoker.OP_STOP);
				} else {
					ViewUtil.setRichText(runningState,
							StringUtil.color("运行状态：停止工作", "red"));
					ViewUtil.setText(robotBt, "启动小助手");
					robotBt.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					robotBt.setTag(RobotInvoker.OP_START);
				}
				ViewUtil.setVisible(logLayout);
				ViewUtil.setVisible(qualityCheckBox);
				if(Account.getRobotInfo().isHighQualitySeed()){
					ViewUtil.setGone(checked);
				}else{
					ViewUtil.setVisible(checked);
				}
				ViewUtil.setVisible(rechargeBt);
			} else {
				ViewUtil.setGone(descLayout);
				ViewUtil.setVisible(stateDescLayout);
				ViewUtil.setVisible(runningState);
				ViewUtil.setViewWrapContent(robotBt);
				ViewUtil.setRichText(runningState,
						StringUtil.color("运行状态：停止工作", "red"));
				ViewUtil.setText(robotBt, "启动小助手");
				robotBt.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				robotBt.setTag(RobotInvoker.OP_START);
				ViewUtil.setVisible(logLayout);
				ViewUtil.setVisible(qualityCheckBox);
				if(Account.getRobotInfo().isHighQualitySeed()){
					ViewUtil.setGone(checked);
				}else{
					ViewUtil.setVisible(checked);
				}
				ViewUtil.setVisible(rechargeBt);

				// Stop reason 5 is the only case that shows the "expired" text and hides the
				// countdown; any other stop reason keeps the countdown.
				if (Account.getRobotInfo().getStopReason() == 5) {
					ViewUtil.setGone(runningLife);
					ViewUtil.setText(openState, "（已过期）");
					ViewUtil.setRichText(stateDesc, "你目前使用期已停止。我们推荐您在游戏内累计充值达"
							+ CacheMgr.dictCache.getDictInt(1409, 20) / 100
							+ "人民币，届时您将获赠小助手永久免费权，您还需充值"
							+ Account.getRobotInfo().getNeedRecharge()
							+ "元宝，为他人充值时，元宝将纳入赠送人小助手的使用时间统计，被赠送人不纳入统计<br/>"
							+ StringUtil.color("注：奖励的元宝不纳入充值累计中", "red"));
				} else {
					int sencond = Account.getRobotInfo().getDeadLine()
							- (int) (Config.serverTime() / 1000);
					if (sencond > 0) {
						ViewUtil.setVisible(runningLife);
						ViewUtil.setText(runningLife, new StringBuilder(
								DateUtil.formatTime(sencond)).append("后过期")
								.toString());
					} else {
						ViewUtil.setGone(runningLife);
					}

					ViewUtil.setText(openState, "（临时使用期）");
					ViewUtil.setRichText(
							stateDesc,
							"使用期结束后小助手将停止工作。我们推荐您在游戏内累计充值达"
									+ CacheMgr.dictCache.getDictInt(1409, 20) / 100
									+ "人民币，届时您将获赠小助手永久免费权，您还需充值"
									+ Account.getRobotInfo().getNeedRecharge()
									+ "元宝，为他人充值时，元宝将纳入赠送人小助手的使用时间统计，被赠送人不纳入统计<br/>"
									+ StringUtil.color("注：奖励的元宝不纳入充值累计中",
											"red"));
				}
			}
			// The timer starts only once the robot is open in some form. The sign-up view never
			// schedules it.
			if (worker == null) {
				worker = new Worker();
				window.postDelayed(worker, 1000);
			}
		} else if (Account.getRobotInfo().getOpenState() == 2) {
			ViewUtil.setText(openState, "（永久）");
			ViewUtil.setGone(runningLife);
			ViewUtil.setGone(descLayout);
			ViewUtil.setGone(stateDescLayout);
			ViewUtil.setVisible(runningState);
			ViewUtil.setVisible(robotBt);
			if (worker == null) {
				worker = new Worker();
				window.postDelayed(worker, 1000);
			}

			if (Account.getRobotInfo().getRunningState() == 1) {
				ViewUtil.setText(runningState, "运行状态：良好");
				ViewUtil.setText(robotBt, "暂停小助手");
				robotBt.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				robotBt.setTag(RobotInvoker.OP_STOP);
			} else {
				ViewUtil.setRichText(runningState,
						StringUtil.color("运行状态：停止工作", "red"));
				ViewUtil.setText(robotBt, "启动小助手");
				robotBt.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				robotBt.setTag(RobotInvoker.OP_START);
			}
			ViewUtil.setVisible(logLayout);
			ViewUtil.setVisible(qualityCheckBox);
			if(Account.getRobotInfo().isHighQualitySeed()){
				ViewUtil.setGone(checked);
			}else{
				ViewUtil.setVisible(checked);
			}
			// The recharge button is hidden only in the permanent state.
			ViewUtil.setGone(rechargeBt);
		}
	}
	
	/**
	 * Also used when robot info is null, so it must not read Account. The tag is cleared here, so
	 * a click on robotBt does nothing in this state.
	 */
	private void setNotOpenRobot(){
		ViewUtil.setText(openState, "（未开通）");
		ViewUtil.setGone(runningLife);
		ViewUtil.setVisible(descLayout);
		ViewUtil.setRichText(desc,
				"【小助手简介】<br/>" + "种植小助手是每个果农的好帮手！开通服务后，无论你是否在线，小助手都能帮你自动购买，种植和收获水果种子。让你轻松种田，经验和金币滚滚来!");
		
		ViewUtil.setVisible(stateDescLayout);
		// Both dictionary values go into the text unchanged here.
		int rmbSingleTime = CacheMgr.dictCache.getDictInt(1409, 19);
		int rmbTotal = CacheMgr.dictCache.getDictInt(1409, 20);
		ViewUtil.setRichText(stateDesc, "每充值"+rmbSingleTime+"元宝，将获得1天的使用期，累计充值达到"+rmbTotal+"元宝将获赠永久使用权，为他人充值时，元宝将纳入赠送人小助手的使用时间统计，被赠送人不纳入统计<br/>"+StringUtil.color("注：奖励的元宝不纳入充值累计中", "red"));
		
		ViewUtil.setGone(runningState);
		ViewUtil.setGone(logLayout);
		ViewUtil.setGone(qualityCheckBox);
		ViewUtil.setGone(robotBt);
		robotBt.setTag(null);
		ViewUtil.setVisible(rechargeBt);
	}

	@Override
	protected void destory() {
		// The pending timer is removed after the base teardown, so no later tick runs setValue on
		// a closed window.
		controller.removeContentFullScreen(window);
		super.destory();
		if (worker != null) {
			window.removeCallbacks(worker);
			worker = null;
		}

		// Runs off the calling thread, since refreshRobotInfo is a blocking call that throws
		// GameException. A failure is only logged, and the window still closes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GameBiz.getInstance().refreshRobotInfo();
				} catch (GameException e) {
					Log.e("RobotListWindow", "RobotListWindow error", e);
				}
			}
		}).start();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void handleItem(Object o) {
	}

	/**
	 * Pages by cursor: the id of the last loaded entry, or 0 when the list is empty. A short page
	 * marks the end. Example: page size 10, 20 loaded, 4 returned gives a total of 24. A full page
	 * sets the total to Integer.MAX_VALUE so that paging goes on. An empty or null result keeps
	 * the current count.
	 */
	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		long id = 0;
		if (adapter != null && adapter.getCount() > 0) {
			RobotLogInfoClient rlic = (RobotLogInfoClient) adapter
					.getItem(adapter.getCount() - 1);
			id = rlic.getId();
		}

		List<RobotLogInfoClient> tempLogs = this.getServer(id);
		if (tempLogs != null && !tempLogs.isEmpty()) {
			if (tempLogs.size() < resultPage.getPageSize()) {
				resultPage.setTotal(adapter.getCount() + tempLogs.size());
				resultPage.setResult(tempLogs);
			} else {
				resultPage.setTotal(Integer.MAX_VALUE);
				resultPage.setResult(tempLogs);
			}
		} else {
			resultPage.setTotal(adapter.getCount());
			resultPage.setResult(new ArrayList<RobotLogInfoClient>());
		}
	}

	/**
	 * 0 until the first fetch; the Worker skips its periodic refresh while it stays 0.
	 */
	private long fetchServerTime = 0;

	private List<RobotLogInfoClient> getServer(long id) throws GameException {
		// Every fetch, whether paged or a refresh, resets this time, so a refresh happens at most
		// about every 30 seconds.
		fetchServerTime = System.currentTimeMillis();
		StaticUserDataQueryResp resp = GameBiz.getInstance().staticUserDataQuery(StaticUserDataType.STATIC_USER_DATA_TYPE_ROBOT_LOG, id, resultPage.getPageSize());
		return resp.getRobotLogInfos();
	}

	/**
	 * Fetches the newest page (cursor 0) in the background. insertItemNoRepeat merges it, so
	 * entries already loaded are not added twice.
	 */
	private class RefreshInvoker extends BackgroundInvoker {
		private List<RobotLogInfoClient> rs;

		@Override
		protected void fire() throws GameException {
			rs = getServer(0);
		}

		@Override
		protected void onOK() {
			if (rs != null) {
				adapter.insertItemNoRepeat(rs);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * One tick per second while the window is shown. When it is hidden, the reference is dropped
	 * and no new tick is posted, so the next setValue can start a fresh timer. When robot info
	 * disappears, the timer is also cancelled and cleared.
	 */
	private class Worker implements Runnable {

		@Override
		public void run() {
			if (isShow()) {
				setValue();
				
				// Example: with the last fetch at time t, a tick at t + 31000 ms starts a refresh.
				// That fetch resets the time, so the next refresh comes about 30 seconds later.
				if(fetchServerTime != 0 && System.currentTimeMillis() - fetchServerTime > 30*1000){
					new RefreshInvoker().start();
				}

				if (Account.getRobotInfo() != null) {
					window.postDelayed(worker, 1000);
				} else {
					if (worker != null) {
						window.removeCallbacks(worker);
						worker = null;
					}
				}
			} else {
				worker = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is an Integer set by setValue; it is null in the sign-up state, and then the
		// click is ignored.
		if (v == robotBt) {
			if (robotBt.getTag() != null) {
				Integer op = (Integer) robotBt.getTag();
				new RobotInvoker(op).start();
			}
		} else if (v == rechargeBt) {
			new RechargeTypeSelTip().show();
		} else if (v == descIcon) {
			new RobotTip().show();
		} else if (v == qualityCheckBox){
			// Sends the opposite of the current option; with no robot info the click does nothing.
			if (Account.getRobotInfo() != null){
				if(Account.getRobotInfo().isHighQualitySeed()){
					new SetQualitySeedInvoker(false).start();
				}else{
					new SetQualitySeedInvoker(true).start();
				}
			}
		}
	}

	/**
	 * Sends start or stop for the robot. The op value picks both the request and the words used in
	 * the loading, failure and success messages.
	 */
	private class RobotInvoker extends BaseInvoker {
		public static final int OP_START = 1;
		public static final int OP_STOP = 2;

		private int op;
		private String opDesc;

		public RobotInvoker(int op) {
			this.op = op;
			if (op == OP_START)
				opDesc = "启动";
			else
				opDesc = "暂停";
		}

		@Override
		protected String loadingMsg() {
			return new StringBuilder(opDesc).append("中…").toString();
		}

		@Override
		protected String failMsg() {
			return new StringBuilder(opDesc).append("失败").toString();
		}

		@Override
		protected void fire() throws GameException {
			RobotInfoClient ric = null;
			// An op other than the two constants sends no request and leaves ric null.
			if (op == OP_START) {
				RobotStartResp resp = GameBiz.getInstance().robotStart();
				ric = resp.getRic();
			} else if (op == OP_STOP) {
				RobotStopResp resp = GameBiz.getInstance().robotStop();
				ric = resp.getRic();
			}

			// Account is updated only when the response carries robot info; otherwise setValue in
			// onOK redraws from the old cached state.
			if (ric != null) {
				Account.setRobotInfo(ric);
			}
		}

		@Override
		protected void onOK() {
			controller.alert(new StringBuilder(opDesc).append("成功").toString(),
					true);
			// Redraws from the info just stored, updates the controller's robot button, then pulls
			// the newest log entries, which may include this action.
			RobotListWindow.this.setValue();
			controller.refreshRobotBt();
			new RefreshInvoker().start();
		}
	}
	
	private class SetQualitySeedInvoker extends BaseInvoker {
		
		private boolean isQuality;
		
		public SetQualitySeedInvoker(boolean isQuality){
			this.isQuality = isQuality;
		}

		@Override
		protected String loadingMsg() {
			return "设置中…";
		}

		@Override
		protected String failMsg() {
			return "设置失败";
		}

		@Override
		protected void fire() throws GameException {
			// The cached flag is set only after the server call returns without throwing, so a
			// failed request leaves the checkbox state unchanged.
			GameBiz.getInstance().robotSetOption(isQuality);
			if(Account.getRobotInfo() != null){
				Account.getRobotInfo().setHighQualitySeed(isQuality);
			}
		}

		@Override
		protected void onOK() {
			// Reads back the flag just written by fire to choose the confirmation text, then
			// redraws the checkbox and the controller's robot button.
			if(Account.getRobotInfo().isHighQualitySeed()){
				controller.alert("设置成功<br>之后将会优先种植优质种子");
			}else{
				controller.alert("设置成功<br>之后不会种植优质种子");
			}
			setValue();
			controller.refreshRobotBt();
		}

	}

}
