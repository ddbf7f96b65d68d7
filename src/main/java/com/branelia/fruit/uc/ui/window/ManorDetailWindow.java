/*
 * Shows one manor as a full-screen popup: a ManorMap view plus a header with name, money,
 * environment grade, sales grade, popularity, arms and an arrow grade, and a bottom bar that is
 * either the menu or the planning confirm bar. The open methods assign mic before calling doOpen,
 * and init, showUI, setValue and destory all read mic. onCall is a periodic tick: while shown, it
 * posts setValue at most every five seconds, and once per period it posts a Worker that lowers the
 * environment over time and marks random buildings dirty. The counters curEnv, curPop, totPop and
 * totClean are shared by setValue and the Worker, and env, sell and hasShop are read when the
 * building detail window is opened.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BuildingEffect;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ControllerCackBack;
import com.branelia.fruit.uc.ui.ManorMap;
import com.branelia.fruit.uc.ui.alert.ManorAccidentTip;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ManorDetailWindow extends PopupWindow implements View.OnClickListener,
		com.branelia.fruit.uc.thread.CallBack {

	private static final int ENV_CHANGE_PERIOD_SLOW = 60 * 60 * 1000;
	/**
	 * One hour in milliseconds; it is both the initial and the only value ever assigned to period,
	 * which spaces Worker runs in onCall.
	 */
	private static final int ENV_CHANGE_PERIOD = 60 * 60 * 1000;
	/**
	 * Minimum gap in local milliseconds between two header refreshes posted by onCall.
	 */
	private static final int HEAD_REFRESH_PERIOD = 5 * 1000;
	/**
	 * Cap on the number of dirty buildings, counting those already dirty, when the Worker runs on
	 * someone else's manor.
	 */
	private static final int MAX_DIRTY_BUILDING_COUNT = 5;

	private View accountBar;
	private ViewGroup window;
	private Button product;
	private Button planning;
	private Button log;
	private Button store;
	private TextView shopDesc;
	private TextView manorName;
	private ImageView sellDesc;
	private TextView money;
	private TextView pop;
	private TextView curArm;
	private TextView topLimitArm;
	private ImageView envDesc;
	private TextView arrow;
	private Button ok;
	private Button cancel;
	private ViewGroup confirm;
	private ViewGroup menu;
	private ManorMap manorMap;
	private TextView msg;
	private RefreshCallBack refreshCallBack = new RefreshCallBack();
	/**
	 * Stays null unless the manor is the current user's own, and ManorMap then receives null.
	 */
	private CtrCallBack ctrCallBack = null;
	private ManorInfoClient mic;
	private boolean hasShop = true;
	private int curEnv = 0;
	private int curPop = 0;
	private int totPop = 0;
	private int totClean = 0;
	/**
	 * Environment from sources other than effect 103, derived in setValue as totClean minus
	 * upEnvTotal.
	 */
	private int facEnv = 0;
	private int upEnvTotal = 0;
	/**
	 * Last computed environment ratio and sales rate; both are passed to the building detail
	 * window from onClick.
	 */
	private double env = 0;
	private double sell = 0;

	private Button zomeBtn;

	private Button pos;

	private long lastUpdateHeadTime = 0;
	/**
	 * Server update stamp of mic in milliseconds; 0 forces the Worker to re-read the effect list.
	 */
	private long serLastUpdateTime = 0;

	/**
	 * 0 makes the first onCall post a Worker at once.
	 */
	private long lastUpdateTime = 0;

	private int period = ENV_CHANGE_PERIOD;
	/**
	 * Set only by open; when the manor is not the user's own, its arm count takes priority over
	 * the manor's own count.
	 */
	private OtherLordInfoClient olic = null;

	/**
	 * Drops the map's cache and, for the user's own manor, clears the controller's reference
	 * registered in init, then removes the window from the screen; mic must still be set.
	 */
	@Override
	protected void destory() {
		if (null != manorMap) {
			manorMap.clearCache();
			manorMap = null;
		}
		if(mic.getUser().equals(Account.user)){
			Config.getController().setMyManorMap(null);
		}
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void showManorMap() {
		ViewUtil.setVisible(manorMap);
	}

	public void hideManorMap() {
		ViewUtil.setGone(manorMap);
	}

	/**
	 * The map handles back first; if it does not, move mode is cancelled and the press consumed,
	 * otherwise false leaves the press to the caller.
	 */
	@Override
	public boolean goBack(){
		if(!manorMap.goBack()){
			if(manorMap.isMoveMode()){
				cancle();
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	/**
	 * Inflates the layout, wires click listeners and builds the map for mic, so mic must be
	 * assigned before this runs.
	 */
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.manor_details);

		accountBar = window.findViewById(R.id.accountBar);
		accountBar.setOnClickListener(this);

		product = (Button) window.findViewById(R.id.product);
		product.setOnClickListener(this);

		planning = (Button) window.findViewById(R.id.planning);
		planning.setOnClickListener(this);

		log = (Button) window.findViewById(R.id.log);
		log.setOnClickListener(this);

		store = (Button) window.findViewById(R.id.store);
		store.setOnClickListener(this);

		shopDesc = (TextView) window.findViewById(R.id.shopDesc);
		manorName = (TextView) window.findViewById(R.id.manorName);
		sellDesc = (ImageView) window.findViewById(R.id.sellDesc);
		money = (TextView) window.findViewById(R.id.money);
		pop = (TextView) window.findViewById(R.id.pop);
		curArm = (TextView) window.findViewById(R.id.curArm);
		topLimitArm = (TextView) window.findViewById(R.id.topLimitArm);
		envDesc = (ImageView) window.findViewById(R.id.envDesc);
		menu = (ViewGroup) window.findViewById(R.id.menu);
		confirm = (ViewGroup) window.findViewById(R.id.confirm);
		msg = (TextView) window.findViewById(R.id.msg);
		arrow = (TextView) window.findViewById(R.id.arrow);
		ok = (Button) window.findViewById(R.id.ok);
		ok.setOnClickListener(this);
		cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		if (mic.getUserid() == Account.user.getId())
			ctrCallBack = new CtrCallBack();

		manorMap = new ManorMap(controller.getUIContext(), mic,
				Config.MANOR_GRID_SIZE, refreshCallBack, ctrCallBack,
				new Worker());
		// Index 0 puts the map first among the window's children, under the header and bars added
		// by the layout.
		window.addView(manorMap, 0);
		if(mic.getUser().equals(Account.user)){
			Config.getController().setMyManorMap(manorMap);
		}
		
		zomeBtn = (Button) window.findViewById(R.id.zoomOreBt);
		zomeBtn.setOnClickListener(this);

		pos = (Button) window.findViewById(R.id.pos);
		pos.setOnClickListener(this);

		manorMap.setLogicChecker(this);
		controller.addContentFullScreen(window);
	}

	/**
	 * setValue runs before setMenu so the header is filled before the bars are chosen; drawing
	 * starts here and stops in hideUI.
	 */
	@Override
	public void showUI() {
		super.showUI();
		setValue();
		setMenu();

		showManorMap();
		manorMap.startDraw();
	}

	/**
	 * 根据是否是自己的庄园来设置菜单的显示样式
	 * */
	private void setMenu() {
		// A null user leaves both bars as they were.
		User user = mic.getUser();
		if (null != user) {
			if (Account.user.getId() == user.getId()) {// 圈自己的庄园
				ViewUtil.setVisible(menu);
				ViewUtil.setGone(confirm);
			} else {// 圈别人的庄园
				ViewUtil.setGone(menu);
				ViewUtil.setGone(confirm);
			}
		}
	}

	@Override
	public void hideUI() {
		super.hideUI();
		manorMap.stopDraw();
	}

	/**
	 * Used for the guide: no money fetch, no accident tip and no olic; switchMode(false) leaves
	 * the map out of planning mode.
	 */
	public void guideOpen(ManorInfoClient mic) {
		this.mic = mic;
		doOpen();
		if (null != manorMap) {
			manorMap.switchMode(false);
		}
	}
	/**
	 * For the user's own manor the award flag is cleared first, and the background query may set
	 * it back to true; the accident tip needs level 20 or higher, a pending event, a non-lord
	 * account and at least one arm.
	 */
	public void open(ManorInfoClient mic,OtherLordInfoClient olic) {
		this.mic = mic;
		this.olic = olic;
		if (mic.getUserid() == Account.user.getId()) {
			if (mic.getAwardMoney()) {
				mic.setAwardMoney(false);
			}
			new FetchMoneyInvoker().start();
			if(Account.user.getLevel() >= 20 && mic.hasEvent() && !Account.isLord() && mic.getCurArmCount() > 0){
				new ManorAccidentTip(mic.getNPCId()).show();
			}
		}
		doOpen();
		if (null != manorMap) {
			manorMap.switchMode(false);
		}
	}

	public void guide(ManorInfoClient mic,
			List<BuildingInfoClient> bicList) {
		this.mic = mic;
		// Opened on the window stack, so the guide's end closes it; the building list is set before
		// the map's surface is created.
		doOpen();
		manorMap.setBicList(bicList);
		if (null != manorMap) {
			manorMap.switchMode(false);
		}
	}

	/**
	 * 刷新庄园名称、金钱、环境、销售、人气和兵力等显示
	 */
	public void setValue() {
		// Re-reads counters from mic on each call, so values the Worker wrote to curEnv and curPop
		// are replaced by the server ones.
		User user = mic.getUser();
		this.curEnv = mic.getCurClean();
		this.curPop = mic.getCurPop();
		this.totPop = mic.getTotPop();
		this.totClean = mic.getTotClean();

		if (null != user) {
			if (StringUtil.isNull(mic.getName())) {
				ViewUtil.setText(manorName, new StringBuilder().append(user.getNickName()).append("的庄园").toString());
			} else {
				ViewUtil.setText(manorName, mic.getName());
			}
			List<ManorEffectClient> efectList = mic.getManorEffects();
			if (null != efectList) {
				for (ManorEffectClient manorEffectClient : efectList) {
					// Last entry with id 103 wins; with no such entry upEnvTotal keeps its earlier
					// value.
					if (manorEffectClient.getId() == 103) {
						this.upEnvTotal = manorEffectClient.getValue();
					}
				}
			}
			// Example: totClean 500 and upEnvTotal 200 give facEnv 300; the sum handed to
			// computeEnv is therefore always totClean.
			this.facEnv = this.totClean - this.upEnvTotal;

			ViewUtil.setText(money, user.getMoney());
			computeEnv(this.upEnvTotal, this.facEnv, this.curPop);
			computeSell(this.curPop, getShopCount());

			ViewUtil.setText(pop, curPop);
			// Arm count source: for one's own manor the cached lord info, else mic; for another's
			// manor olic if given, else mic.
			if (mic.getUserid() == Account.user.getId()) {
				if (null != Account.myLordInfo){
					ViewUtil.setText(curArm, Account.myLordInfo.getArmCount());
				} else {
					ViewUtil.setText(curArm, mic.getCurArmCount());
				}
			} else if(null != olic){
				ViewUtil.setText(curArm, olic.getArmCount());
			} else {
				ViewUtil.setText(curArm, mic.getCurArmCount());
			}
			ViewUtil.setText(topLimitArm, mic.getToplimitArmCount());

			setArrow();
		}
	}

	@Override
	protected void bindField() {
	}

	/**
	 * resetAll undoes the placements made in planning mode before the menu comes back.
	 */
	private void cancle() {
		manorMap.resetAll();
		ViewUtil.setGone(confirm);
		ViewUtil.setVisible(menu);
		ViewUtil.setGone(msg);
		manorMap.switchMode(false);
	}

	@Override
	public void onClick(View v) {
		if (v == product) {
			SoundMgr.play(R.raw.sfx_window_open);
			controller.openBuildingTypeListWindow();
		} else if (v == planning) {
			plan();
		} else if (v == log) {
			SoundMgr.play(R.raw.sfx_window_open);
			controller.showUserLog(3);
		} else if (v == store) {
			SoundMgr.play(R.raw.sfx_window_open);
			controller.openStore(3);
		} else if (v == ok) {
			SoundMgr.play(R.raw.sfx_button_default);
			if (manorMap.switchMode(false)) {
				ViewUtil.setGone(confirm);
				ViewUtil.setVisible(menu);
				ViewUtil.setGone(msg);
				manorMap.placeAll();
			}
		} else if (v == cancel) {
			SoundMgr.play(R.raw.sfx_button_default);
			cancle();
		} else if (v == accountBar) {
			SoundMgr.play(R.raw.sfx_window_open);
			controller.openBuildingDetailManorWindow(mic, olic,env, hasShop, sell,
					mic.getUser());
		} else if (v == zomeBtn) {
			SoundMgr.play(R.raw.sfx_button_default);
			float level = manorMap.getZoomLevel();
			// Toggles between zoom levels 1 and 2 with exact float checks; any other level leaves
			// the map and button unchanged.
			if (level == 2.0f) {
				manorMap.adjustZoomLevel(1 / level);
				zomeBtn.setBackgroundResource(R.drawable.zoom_out);
			} else if (level == 1f) {
				manorMap.adjustZoomLevel(2.0f);
				zomeBtn.setBackgroundResource(R.drawable.zoom_in);
			}
		} else if (v == pos) {
			SoundMgr.play(R.raw.sfx_window_open);
			controller.getMapZoomWindow().open(mic);
		}
	}

	/**
	 * The confirm bar and hint only appear if the map accepts the switch into planning mode.
	 */
	public void plan() {
		SoundMgr.play(R.raw.sfx_button_default);
		if (manorMap.switchMode(true)) {
			ViewUtil.setVisible(confirm);
			ViewUtil.setGone(menu);
			ViewUtil.setVisible(msg);
		}
	}

	/**
	 * 根据总环境与总人气之比设置升级箭头
	 */
	public void setArrow() {
		// Example: totClean 300 and totPop 200 give 1.5, which falls in [1, 2) and picks four
		// arrows; totPop 0 yields ratio 0 and one arrow.
		float totEnvPerPop;
		if (totPop == 0) {
			totEnvPerPop = 0;
		} else {
			totEnvPerPop = totClean * 1.0f / totPop;
		}
		String img = "";
		if (totEnvPerPop >= 2) {
			img = getArrowStr(5, true);
		} else if (totEnvPerPop >= 1 && totEnvPerPop < 2) {
			img = getArrowStr(4, true);
		} else if (totEnvPerPop >= 0.67 && totEnvPerPop < 1) {
			img = getArrowStr(3, true);
		} else if (totEnvPerPop >= 0.5 && totEnvPerPop < 0.67) {
			img = getArrowStr(2, true);
		} else if (totEnvPerPop >= 0 && totEnvPerPop < 0.5) {
			img = getArrowStr(1, true);
		} else if (totEnvPerPop < 0) {
			img = getArrowStr(1, false);
		}

		// The image name is wrapped in '#' markers in the string passed to setRichText.
		ViewUtil.setRichText(arrow, "#" + img + "#");
	}

	/**
	 * Handed to ManorMap so the map can trigger a header refresh.
	 */
	private class RefreshCallBack implements com.branelia.fruit.uc.thread.CallBack {

		@Override
		public void onCall() {
			setValue();
		}
	}

	/**
	 * mode is inherited: 1 shows the menu and hides the confirm bar and hint, 2 shows the confirm
	 * bar, 3 hides both bars; other values change nothing.
	 */
	private class CtrCallBack extends ControllerCackBack {

		@Override
		public void onCall() {
			switch (mode) {
			case 1:
				ViewUtil.setVisible(menu);
				ViewUtil.setGone(confirm);
				if (null != msg) {
					ViewUtil.setGone(msg);
				}
				break;
			case 2:
				ViewUtil.setGone(menu);
				ViewUtil.setVisible(confirm);
				break;
			case 3:
				ViewUtil.setGone(menu);
				ViewUtil.setGone(confirm);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * rate holds the value of effect 102, the environment lost per hour; while it is 0 the effect
	 * list is re-read on every run.
	 */
	private class Worker implements Runnable {
		private int rate = 0;

		@Override
		public void run() {
			if (null != mic) {
				// Effect data is re-read when the server update stamp changes, on the first run,
				// or while rate is 0. The stamp is in seconds, and multiplying by the long literal 1000l
				// gives milliseconds in long arithmetic.
				if (serLastUpdateTime == 0 || rate == 0 || serLastUpdateTime != (mic.getUpdate() * 1000l)) {// 服务器的数据有变化（脏标志）
					curEnv = mic.getCurClean();
					serLastUpdateTime = mic.getUpdate() * 1000l;
					List<ManorEffectClient> efectList = mic.getManorEffects();
					if (null != efectList) {
						for (ManorEffectClient manorEffectClient : efectList) {
							if (manorEffectClient.getId() == 102) {
								this.rate = manorEffectClient.getValue();
								break;
							}
						}
					}
				}
				// Example: curClean 400, rate 30 and 7200 seconds since the stamp give 400 -
				// 30*7200/3600 = 340; the multiplication happens before the integer division.
				curEnv = mic.getCurClean()
						- rate
						* (int) ((Config.serverTime() - serLastUpdateTime) / 1000)
						/ 3600;
				// Adds the rise since the stamp on every run, so curPop grows with each Worker
				// until setValue resets it.
				curPop = curPop + mic.getRisePop(serLastUpdateTime);
				if (null != manorMap) {
					int dirtyTot = 0;
					int buildingCount = 0;
					ArrayList<House> builidings = manorMap.getDecoHouseList();
					// A random permutation of indexes, so the houses are visited in a different
					// order on each run.
					int[] seqs = CalcUtil.randomSerial(builidings.size());
					for (int i = 0; i < seqs.length; i++) {
						House house = builidings.get(seqs[i]);
						if (house.isDirty()) {
							dirtyTot += getEnvEffect(house);
							buildingCount++;
						}
					}
					// New dirt is added only while the environment plus the dirt already counted
					// stays below the total.
					if (curEnv + dirtyTot < mic.getTotClean()) {// 环境还没有到上限
						int addEnv = 0;
						boolean self = (mic.getUser().getId() == Account.user
								.getId());
						for (int i = 0; i < seqs.length; i++) {
							// 别人的庄园最多只弄脏有限数量的建筑
							if(!self){
								if(buildingCount >= MAX_DIRTY_BUILDING_COUNT){
									break;
								}
							}
							House house = builidings.get(seqs[i]);
							if (house.isDirty()) {
								continue;
							}
							int effect = getEnvEffect(house);
							// Only buildings with a positive environment effect whose building
							// type allows dirt are marked.
							if(effect > 0 && house.getBi().getBuilding().canDirty()){
								house.setDirty(true);
								addEnv += effect;
								buildingCount++;
							}
							// Stops once the added dirt reaches the total, so the sum never goes
							// far past it.
							if (curEnv + dirtyTot + addEnv >= mic.getTotClean()) {
								period = ENV_CHANGE_PERIOD;
								break;
							}
							period = ENV_CHANGE_PERIOD;
						}
					}
				}
			}
		}
	}

	/**
	 * Posting to window puts both updates on the view's UI thread queue; the header refresh needs
	 * the window shown, the Worker does not.
	 */
	@Override
	public void onCall() {
		long time = System.currentTimeMillis();
		if (isShow() && time - lastUpdateHeadTime > HEAD_REFRESH_PERIOD) {
			lastUpdateHeadTime = time;
			window.post(new Runnable() {
				@Override
				public void run() {
					setValue();
				}
			});
		}

		if (lastUpdateTime == 0 || time - lastUpdateTime > period) {
			lastUpdateTime = time;
			window.post(new Worker());
		}
	}

	/*
	 * 建筑增加环境
	 */
	private int getEnvEffect(House house) {
		for (BuildingEffect be : house.getBi().getBuilding().getEffects()) {
			if (be.getEffectId() == 10 && be.getValue() > 0) {
				return be.getValue();
			}
		}
		return 0;
	}

	/**
	 * Last positive entry with id 11 wins; 0 means the manor has no shop.
	 */
	private int getShopCount() {
		int shopCount = 0;
		if (null != mic) {
			List<ManorEffectClient> efectList = mic.getManorEffects();
			if (null != efectList) {
				for (ManorEffectClient manorEffectClient : efectList) {
					if (manorEffectClient.getId() == 11
							&& manorEffectClient.getValue() > 0) {
						shopCount = manorEffectClient.getValue();
					}
				}
			}
		}
		return shopCount;
	}

	/**
	 * 
	 * @param upEnvTotal
	 *            升级父建筑提供的环境
	 * @param facEnv
	 *            生成子建筑提供的环境
	 * @param curPop
	 *            当前人气
	 */
	private void computeEnv(double upEnvTotal, double facEnv, double curPop) {
		// Zero popularity is treated as 1 to avoid division by zero; example: total 450 and
		// popularity 300 give 0.5, which shows the good environment image.
		env = (upEnvTotal + facEnv) / (curPop == 0 ? 1 : curPop) - 1;
		if (env >= 1.7) {
			envDesc.setBackgroundResource(R.drawable.perfect);
		} else if (env >= 0.9 && env < 1.7) {
			envDesc.setBackgroundResource(R.drawable.elegant);
		} else if (env >= 0.3 && env < 0.9) {
			envDesc.setBackgroundResource(R.drawable.good_env);
		} else if (env >= -0.18 && env < 0.3) {
			envDesc.setBackgroundResource(R.drawable.ordinary);
		} else if (env >= -0.4 && env < -0.18) {
			envDesc.setBackgroundResource(R.drawable.pollution);
		} else if (env < -0.4) {
			envDesc.setBackgroundResource(R.drawable.severe_pollution);
		}
	}

	/**
	 * 商店的数量为0的时候，文字提示没有商店；
	 * 否则销售能力（每个商店承受100人气的购买能力）为（人气/(商店数量*100)）^0.5
	 */
	private void computeSell(int curPop, int shopCount) {
		// With no shop, sell keeps its previous value and hasShop becomes false; example:
		// popularity 400 and one shop give sqrt(400/100) = 2, which is not above 2 and shows
		// sell_well.
		if (shopCount == 0) {
			ViewUtil.setGone(sellDesc);
			ViewUtil.setVisible(shopDesc);
			ViewUtil.setText(shopDesc, "没有商店");
			hasShop = false;
		} else {
			ViewUtil.setVisible(sellDesc);
			ViewUtil.setGone(shopDesc);
			hasShop = true;
			sell = Math.pow((double) curPop
					/ (double) (shopCount * 100), 0.5);
			if (sell > 2) {
				sellDesc.setBackgroundResource(R.drawable.sell_very_fast);
			} else if (sell > 1.3 && sell <= 2) {
				sellDesc.setBackgroundResource(R.drawable.sell_well);
			} else if (sell > 0.8 && sell <= 1.3) {
				sellDesc.setBackgroundResource(R.drawable.sell_steady);
			} else if (sell > 0.4 && sell <= 0.8) {
				sellDesc.setBackgroundResource(R.drawable.sell_slow);
			} else if (sell <= 0.4) {
				sellDesc.setBackgroundResource(R.drawable.sell_stay);
			}
		}
	}

	/**
	 * Counts of 5 or more map to 5, counts of 4, 3 and 2 to their own image, and anything below 2
	 * to a single arrow.
	 */
	private String getArrowStr(int count, boolean up) {
		String buff = "";
		if (count >= 5) {
			buff = "up_arrow_5";
		} else if (count == 4) {
			buff = "up_arrow_4";
		} else if (count == 3) {
			buff = "up_arrow_3";
		} else if (count == 2) {
			buff = "up_arrow_2";
		} else if (count >= 0 && count < 2) {
			buff = "up_arrow_1";
		} else if (count < 0) {
			buff = "up_arrow_1";
		}
		return buff;
	}

	/**
	 * Runs in the background with empty hooks and null messages, so a failure changes nothing and
	 * shows nothing.
	 */
	private class FetchMoneyInvoker extends BaseInvoker {

		@Override
		protected void beforeFire() {

		}

		@Override
		protected void afterFire() {

		}

		@Override
		protected void onFail(GameException exception) {

		}

		@Override
		protected String loadingMsg() {
			return null;
		}

		@Override
		protected String failMsg() {
			return null;
		}

		@Override
		protected void fire() throws GameException {
			List<Long> fiefids = new ArrayList<Long>();
			// The manor's tile position is turned into a fief id; the reply is searched for that
			// id rather than taken by position.
			long fiefid = TileUtil.tileId2FiefId(mic.getPos());
			fiefids.add(fiefid);
			List<BriefFiefInfoClient> list = GameBiz.getInstance()
					.briefFiefInfoQuery(fiefids);
			if (!list.isEmpty()) {
				BriefFiefInfoClient bfic = null;
				for (BriefFiefInfoClient briefFiefInfoClient : list) {
					if (briefFiefInfoClient.getId() == fiefid) {
						bfic = briefFiefInfoClient;
						break;
					}
				}
				// The award flag is set only when the fief's draft reward time is later than the
				// last time the manor accepted one.
				if (null != bfic
						&& bfic.getDraftRewardTime() > mic
								.getLastDraftRewardAcceptTime()) {
					mic.setAwardMoney(true);
				}
			}

		}

		@Override
		protected void onOK() {

		}

	}
}
