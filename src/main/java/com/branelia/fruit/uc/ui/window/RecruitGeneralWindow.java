/*
 * Shows the tavern's hero-recruiting screen: a list of heroes for sale, the player's merit and
 * gold, and buttons for free, gold and famous-hero refreshes of that list. The tavern building id
 * is kept in a static field. open() without arguments first finds the tavern through
 * GetBarInvoker, and open(bar) uses the given building. Refresh and recruit requests run through
 * BaseInvoker subclasses, whose onOK callbacks update the cached shop info, the player labels and
 * the list. A self-reposting RefreshWorker counts down to the next free refresh until the window
 * is hidden or destroyed.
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
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.HeroBuyResp;
import com.branelia.fruit.uc.message.HeroRefreshResp;
import com.branelia.fruit.uc.model.BriefBuildingInfo;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroRefresh;
import com.branelia.fruit.uc.model.HeroShopInfoClient;
import com.branelia.fruit.uc.model.HeroShopItemInfoClient;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.ui.alert.HeroDetailTip;
import com.branelia.fruit.uc.ui.alert.RecruitGeneralSucTip;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecruitGeneralWindow extends PopupWindow implements OnClickListener {
	private ViewGroup window,generalList;
	private TextView exploit, rmb, refreshDesc;
	private Button rmbRefresh, famousRefresh;
	/**
	 * Static, so the tavern id found once is reused by later instances of this window; -1 means
	 * not yet known and makes GetBarInvoker search for it.
	 */
	private static long barId = -1;

	public static final int NORMAL_REFRESH = 1;
	public static final int RMB_REFRESH = 2;
	public static final int FAMOUS_REFRESH = 3;

	/**
	 * postDelayed takes milliseconds, so RefreshWorker re-runs every 1000 ms.
	 */
	private static final int ONE_MINUTE = 1000;

	/**
	 * One shared Runnable instance, so the removeCallbacks call in destory cancels every pending
	 * post of it.
	 */
	private Runnable worker;
	
	public void open(BuildingInfoClient bar) {
		// Caches the id in the static barId before opening, so later refresh requests send this
		// building's id.
		barId = bar.getBi().getBi().getId();
		doOpen();
	}

	public void open() {
		new GetBarInvoker().start();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.recruit_general);
		controller.addContentFullScreen(window);

		exploit = (TextView) findViewById(R.id.exploit);
		rmb = (TextView) findViewById(R.id.rmb);
		refreshDesc = (TextView) findViewById(R.id.refreshDesc);
		generalList = (ViewGroup) findViewById(R.id.generalList);
		rmbRefresh = (Button)findViewById(R.id.rmbRefresh);
		rmbRefresh.setOnClickListener(this);
		famousRefresh = (Button)findViewById(R.id.famousRefresh);
		famousRefresh.setOnClickListener(this);
		setPlayerInfo();
		// Fills the list from the shop items already cached on the account, with no server call.
		setAvailableHeros(Account.myLordInfo.getShopInfo().getItemInfos());
	}

	@Override
	public void showUI() {
		super.showUI();
		setSwitch();
	}
	
	public void setSwitch() {
		// A remaining time of zero or less means the free refresh is available now; otherwise a
		// countdown starts on the window's message queue.
		if (Account.myLordInfo.getNextFreeRefreshHeroTime() <= 0) {
			setFreeRefresh();
		} else {
			// 倒计时开始
			worker = new RefreshWorker();
			window.post(worker);
		}
	}
	
	public void setFreeRefresh() {
		ViewUtil.setText(rmbRefresh, " 免费刷新 ");
		ViewUtil.setText(window, R.id.freeDesc, "您现在可以使用1次免费刷新");
	}
	
	private void setRmbRefresh() {
		ViewUtil.setText(rmbRefresh, " 元宝刷新 ");
		// Seconds until the next free refresh; a value of zero or less is shown as the literal
		// zero-seconds text instead of going through DateUtil.
		int second = Account.myLordInfo.getNextFreeRefreshHeroTime();
		String time = "0秒";
		if (second > 0) {
			time = DateUtil.formatSecond(second);
		}
		ViewUtil.setText(window, R.id.freeDesc, time + "后可免费刷新一次");
	}
	
	private void setPlayerInfo() {
		exploit.setText("功勋: " + Account.myLordInfo.getExploit());
		rmb.setText("元宝: " + Account.user.getFunds());
	}
	
	@Override
	protected void destory() {
		if (worker != null) {
			// Stops the countdown so it cannot keep touching views after the window is removed.
			window.removeCallbacks(worker);
			worker = null;
		}
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		if (v == rmbRefresh) {
			// 刷新
			if(Account.myLordInfo.getNextFreeRefreshHeroTime() <= 0) {
				new RefreshHeroInvoker(NORMAL_REFRESH).start();
			}else {
				new RefreshConfirmTip(RMB_REFRESH).show();
			}
		} else if (v == famousRefresh) {
			new RefreshConfirmTip(FAMOUS_REFRESH).show();
		}
	}

	private int getCost(int type) {
		// Takes the first HeroRefresh cache entry found for the refresh type; its needed funds are
		// the gold cost.
		HeroRefresh hr = (HeroRefresh) CacheMgr.heroRefreshCache.search(type).get(0);
		return hr.getNeedFunds();
	}

	public void setAvailableHeros(List<HeroShopItemInfoClient> heroList) {
		// A null or empty list returns early, so refreshDesc stays visible and the previous rows
		// are left untouched.
		if(ListUtil.isNull(heroList)) {
			return;
		}
		ViewUtil.setGone(refreshDesc);
		ViewUtil.setVisible(generalList);
		generalList.removeAllViews();
		for (HeroShopItemInfoClient it : heroList) {
			try {
				HeroProp hp = CacheMgr.heroPropCache.get(it.getHeroId());
				ViewGroup vg = (ViewGroup) controller
						.inflate(R.layout.general_query_item);
				vg.findViewById(R.id.iconBg).setBackgroundDrawable(
						hp.getQualityBg());
				new ViewImgCallBack(hp.getIcon(), vg
						.findViewById(R.id.generalIcon));
				ViewUtil.setRichText(vg, R.id.generalName, hp.getColorName());
				ViewUtil.setRichText(vg, R.id.price, hp.getPrice());
				ViewUtil.setText(vg, R.id.province, CacheMgr.provinceHeroCache.getProvinceListName(hp.getId()));
				View recruit = vg.findViewById(R.id.recruit);
				// Bought heroes get a grey filter and a disabled button, so they cannot be
				// recruited again.
				if(it.isBought()) {
					recruit.getBackground().setColorFilter(ImageUtil.garyFilter);
					recruit.setEnabled(false);
				}else {
					recruit.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The hero cap comes from the dictionary cache; once the player owns
							// that many heroes, a limit prompt opens instead of a buy request.
							int maxHeroCnt = CacheMgr.dictCache.getDictInt(1409, 17);
							if(Account.heroInfoCache.size()>=maxHeroCnt) {
								new RecruitLimitTip().show();
							}else {
								new RecruitHeroInvoker(v).start();
							}
						}
					});
				}
				// The recruit button carries the whole shop item, which RecruitHeroInvoker reads
				// back, while the row carries only the hero id for HeroDetailTip.
				recruit.setTag(it);
				vg.setTag(it.getHeroId());
				vg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new HeroDetailTip((Integer)v.getTag()).show();
					}
				});
				generalList.addView(vg);
			} catch (GameException e) {
				// A lookup failure skips only this hero's row, and the rest of the list is still
				// built.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Confirmation dialog for the paid refresh types; the cost is wrapped in a red font tag and
	 * passed to setRichText.
	 */
	class RefreshConfirmTip extends Alert implements OnClickListener {
		private ViewGroup content = (ViewGroup) controller
				.inflate(R.layout.alert_refresh_conf);
		private Button confirm, exit;
		private int type;

		public RefreshConfirmTip(int type) {
			this.type = type;
			TextView title = (TextView) content.findViewById(R.id.msg);
			title.getPaint().setFakeBoldText(true);
			StringBuilder str = new StringBuilder("花费元宝#rmb#"
					+ "<font color='red'>" + getCost(type) + "</font>");
			if (RMB_REFRESH == type) {
				ViewUtil.setText(title, "元宝刷新");
				str.append("可以立即刷新将领名单");
			} else if (FAMOUS_REFRESH == type) {
				ViewUtil.setText(title, "名将刷新");
				str.append("可以立即刷新将领名单,大几率出现中将,可能刷出无双将领");
			}
			confirm = (Button) content.findViewById(R.id.okBt);
			confirm.setOnClickListener(this);
			exit = (Button) content.findViewById(R.id.canceBt);
			exit.setOnClickListener(this);
			ViewUtil.setRichText(content, R.id.msgTip, str.toString());
		}

		public void show() {
			super.show(content);
		}

		@Override
		public void onClick(View v) {
			if (v == confirm) {
				dismiss();
				// Funds are checked again on confirm; when the cost is more than the player's
				// gold, ToActionTip opens with the cost instead of sending the request.
				if(getCost(type)>Account.user.getFunds()) {
					new ToActionTip(1, getCost(type)).show();
				}else {
					new RefreshHeroInvoker(type).start();
				}
			} else if (v == exit) {
				dismiss();
			}
		}
	}

	class RefreshHeroInvoker extends BaseInvoker {
		private int type;
		private HeroRefreshResp resp;
		private HeroShopInfoClient hsic;

		public RefreshHeroInvoker(int type) {
			this.type = type;
		}

		@Override
		protected String loadingMsg() {
			return "请稍候…";
		}

		@Override
		protected String failMsg() {
			return "刷新失败了";
		}

		@Override
		protected void fire() throws GameException {
			// Sends the cached tavern id, so barId must already be set by open before any refresh.
			resp = GameBiz.getInstance().heroRefresh(barId, type);
			hsic = resp.getShopInfo();
		}

		@Override
		protected void onOK() {
			// notify
			ctr.updateUI(resp.getRi(), true);
			setPlayerInfo();
			// update generalList
			if(NORMAL_REFRESH==type) {
				Account.myLordInfo.getShopInfo().setNextUpdateTime(hsic.getNextUpdateTime());
				if(worker==null) {
					worker = new RefreshWorker();
				}
				window.post(worker);
			}
			List<HeroShopItemInfoClient> heroList = hsic.getItemInfos();
			// The new items are written to the cached shop info first, so a later init shows the
			// refreshed list.
			Account.myLordInfo.getShopInfo().setItemInfos(heroList);
			setAvailableHeros(heroList);
		}
	}

	class RecruitHeroInvoker extends BaseInvoker {
		private View recruit;
		private HeroInfoClient hic;
		private HeroBuyResp resp;
		
		public RecruitHeroInvoker(View recruit) {
			this.recruit = recruit;
		}

		@Override
		protected String loadingMsg() {
			return "请稍候…";
		}

		@Override
		protected String failMsg() {
			return "招募失败了";
		}

		@Override
		protected void fire() throws GameException {
			// The shop item comes from the tag that setAvailableHeros put on the clicked button.
			HeroShopItemInfoClient hsiic = (HeroShopItemInfoClient) recruit.getTag();
			resp = GameBiz.getInstance().heroBuy(hsiic.getId(), hsiic.getHeroId());
			hic = resp.getInfo();
			//更新缓存
			Account.heroInfoCache.update(hic);
			HeroShopItemInfoClient tag = (HeroShopItemInfoClient) recruit.getTag();
			// Marks the item bought in the cached shop info, so a rebuilt list shows it greyed
			// out.
			Account.myLordInfo.getShopInfo().setHeroBought(tag.getId());
		}

		@Override
		protected void onOK() {
			//通知界面
			ctr.updateUI(resp.getRi(), true);
			setPlayerInfo();
			// Greys and disables only the clicked button rather than rebuilding the whole list.
			recruit.getBackground().setColorFilter(ImageUtil.garyFilter);
			recruit.setEnabled(false);
			//提示招募成功
			new RecruitGeneralSucTip(hic, (HeroShopItemInfoClient)recruit.getTag()).show();
		}
	}
	
	class GetBarInvoker extends BaseInvoker {
		private List<BuildingInfoClient> ls;

		@Override
		protected String loadingMsg() {
			return "数据查找中…";
		}

		@Override
		protected String failMsg() {
			return "查找出错了";
		}

		@Override
		protected void fire() throws GameException {
			// When the tavern id is already known, no request is made, and onOK opens the window
			// directly.
			if (-1 != barId) {
				return;
			}
			List<Integer> buildingIds = new ArrayList<Integer>();
			// Scans the manor's buildings for the first one with main type 9 and the bar UI
			// scheme; the break keeps at most one id in the query.
			for (BriefBuildingInfo it : Account.manorCache.getMannor().getBriefBuildingInfos()) {
				Building building = CacheMgr.getBuildingByID(it.getId());
				if (building != null && building.getMainType() == 9
						&& building.getUiScheme() == Building.UI_SCHEME_BAR) {
					buildingIds.add(it.getId());
					break;
				}
			}
			if (!ListUtil.isNull(buildingIds)) {
				ls = GameBiz.getInstance().buildingQueryByItemId(buildingIds);
			}
		}

		@Override
		protected void onOK() {
			if (-1 != barId) {
				doOpen();
			} else {
				// An empty result means no such building was found, so the player is prompted to
				// build a tavern.
				if (ListUtil.isNull(ls)) {
					controller.alert("请先修建酒馆!");
				} else {
					// Opening with the found building stores its id in barId, so the next open()
					// skips the search.
					open(ls.get(0));
				}
			}
		}
	}

	class RefreshWorker implements Runnable {
		@Override
		public void run() {
			// The countdown stops by itself once the window is no longer shown, because it is not
			// posted again.
			if (isShow()) {
				// Writes the countdown text first; when the time has reached zero, setFreeRefresh
				// then overwrites both the button and the description.
				setRmbRefresh();
				if (Account.myLordInfo.getNextFreeRefreshHeroTime() <= 0) {
					setFreeRefresh();
				} else {
					window.postDelayed(this, ONE_MINUTE);
				}
			}
		}
	}
	
	class RecruitLimitTip extends Alert implements OnClickListener {
		private ViewGroup content = (ViewGroup) controller
				.inflate(R.layout.alert_refresh_conf);
		private Button confirm, exit;
		
		public RecruitLimitTip() {
			ViewUtil.setText(content, R.id.msg, "招募失败了!您的将领数量已达上限!");
			ViewUtil.setText(content, R.id.msgTip, "是否进入【将领列表】整理将领");
			// Reuses the refresh-confirm layout, with its refresh element hidden, for the
			// hero-limit message.
			ViewUtil.setGone(content, R.id.refresh);
			confirm = (Button) content.findViewById(R.id.okBt);
			confirm.setOnClickListener(this);
			exit = (Button) content.findViewById(R.id.canceBt);
			exit.setOnClickListener(this);
		}
		
		public void show() {
			super.show(content);
		}

		@Override
		public void onClick(View v) {
			//进入将领列表
			if(v==confirm) {
				dismiss();
				// Confirming opens the hero list window so the player can free up hero slots.
				new HeroListWindow().open();
			}else if(v==exit) {
				dismiss();
			}
		}
	}
}
