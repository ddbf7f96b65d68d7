/*
 * Shows a full-screen list for sending reinforcements from the player's fief (myBfc) to another
 * fief (otherBfc) in a battle. The caller runs open(), which stores both fiefs and the battle,
 * fills the two fief panels in setValue and loads the first page. getServerData fills armInfoLit
 * with the nonzero troops that have arrived in the player's fief and counts that fief's heroes,
 * and updateUI turns that count into the header tip. The adapter reports the deployed count back
 * through onChange, which the dispatch button checks before it shows a TroopHelpTip. A hero picked
 * in ChooseHeroListWindow is stored through SetHeroInfoClient and changes the header and the total
 * count.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.RecoverStaminaInvoker;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ArmInfoClient;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefHeroInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroIdInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ArmInfoChangeCallBack;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TroopHelpDetailAdapter;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.ui.alert.TroopHelpTip;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TroopHelpDetailWindow extends BaseListView implements
		OnClickListener, ArmInfoChangeCallBack, CallBack {

	private ViewGroup window;
	private Button chooseHeroBt;
	private TextView fromFiefName, fromName, fromArmCnt, toFiefName,
			toArmCnt, armTotCnt, toLordName, action;
	private ImageView fromIcon, toFiefIcon;
	private BriefFiefInfoClient myBfc, otherBfc;
	private BriefBattleInfoClient currentWarInfo;
	private CallBack cb;
	private Button ride, move;
	private RichFiefInfoClient myRFInfo;
	/**
	 * Army count last reported by the adapter through onChange; onCall resets it to 0, and the
	 * dispatch button reads it to catch a send with nothing in it.
	 */
	private int totalCnt;
	/**
	 * Holds the arrived troops built by getServerData; onCall hands the same list to a fresh
	 * adapter and getArmInfoClients exposes it.
	 */
	private List<ArmInfoClient> armInfoLit = new ArrayList<ArmInfoClient>();

	/**
	 * Starts as an empty instance, so the id == 0 checks in setValue and onChange treat the window
	 * as having no hero until SetHeroInfoClient replaces it.
	 */
	private HeroInfoClient heroInfoClient = new HeroInfoClient();
	/**
	 * Stays null unless the target fief has a hero and an owner who is not an NPC; it is passed to
	 * TroopHelpTip either way.
	 */
	private OtherHeroInfoClient otherHeroInfoClient = null;
	/**
	 * Count of the first hero plus the second heroes in the player's fief, shown in the header tip
	 * and used in the empty-state check.
	 */
	private int heroCnt = 0;

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.troop_help_detail);
		controller.addContentFullScreen(window);
		fromFiefName = (TextView) window.findViewById(R.id.fromFiefName);
		fromName = (TextView) window.findViewById(R.id.fromName);
		fromArmCnt = (TextView) window.findViewById(R.id.fromArmCnt);
		toFiefName = (TextView) window.findViewById(R.id.toFiefName);
		action = (TextView) window.findViewById(R.id.action);
		toArmCnt = (TextView) window.findViewById(R.id.toArmCnt);
		toLordName = (TextView) window.findViewById(R.id.toLordName);
		armTotCnt = (TextView) window.findViewById(R.id.armTotCnt);
		fromIcon = (ImageView) window.findViewById(R.id.fromIcon);
		toFiefIcon = (ImageView) window.findViewById(R.id.toFiefIcon);
		// The dispatch button is looked up by the ride view id but kept in move, which is the
		// field onClick compares against.
		move = (Button) window.findViewById(R.id.ride);
		move.setOnClickListener(this);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BriefFiefInfoClient _myBfc, BriefFiefInfoClient _otherBfc,
			BriefBattleInfoClient currentWarInfo) {
		myBfc = _myBfc;
		otherBfc = _otherBfc;
		this.currentWarInfo = currentWarInfo;
		// Both fiefs must be assigned before setValue, which dereferences myBfc and otherBfc right
		// away.
		doOpen();
		setValue();
		firstPage();
	}

	public void open(BriefFiefInfoClient _myBfc, BriefFiefInfoClient _otherBfc,
			BriefBattleInfoClient currentWarInfo, CallBack cb) {
		this.open(_myBfc, _otherBfc, currentWarInfo);
		// cb is stored only after the three-argument open has run, and onClick invokes it only
		// after a TroopHelpTip has been shown.
		this.cb = cb;

	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	private void setValue() {
		// 处理我方领地
		fromName.setText(myBfc.getLord().getNickName());
		// Address text is filled in by AddrLoader from the tile id derived from the fief id, with
		// mode byte 2; the same mode is used for the target fief below.
		new AddrLoader(fromFiefName, TileUtil.fiefId2TileId(myBfc.getId()),
				(byte) 2);

		// 处理对方的领地
		toLordName.setText(otherBfc.getLord().getNickName());
		// Each fief's icon comes from the fief-scale cache, looked up by the fief's population and
		// id.
		FiefScale myFs = CacheMgr.fiefScaleCache.getFiefScaleByPop(
				myBfc.getPop(), myBfc.getId());
		FiefScale lordFs = CacheMgr.fiefScaleCache.getFiefScaleByPop(
				otherBfc.getPop(), otherBfc.getId());
		new ViewImgCallBack(myFs.getIcon(), fromIcon);
		new AddrLoader(toFiefName, TileUtil.fiefId2TileId(otherBfc.getId()),
				(byte) 2);
		new ViewImgCallBack(lordFs.getIcon(), toFiefIcon);
		ViewUtil.setText(fromArmCnt, "兵力:" + myBfc.getUnitCount());
		ViewUtil.setText(toArmCnt, "兵力:" + otherBfc.getUnitCount());
		ViewUtil.setText(action, "调遣援军");
		// An id of 0 means no hero is chosen, so the header shows the placeholder; otherwise the
		// header is rebuilt and the list redrawn for the chosen hero.
		if (heroInfoClient.getId() == 0) {
			initNoHeroView(headerView);
		} else {
			initHasHeroView(headerView);
			headerView.invalidate();
			adapter.notifyDataSetChanged();
		}

		// Recomputes totalCnt and the total label from the adapter, so the hero's extra unit is
		// added or dropped after a hero change.
		onChange(((TroopHelpDetailAdapter) adapter).getArmCount());
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new TroopHelpDetailAdapter(this);
	}

	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}

	@Override
	protected void initAdapterHeader() {
		// The header is inflated once and kept hidden until updateUI shows it. It is added without
		// being selectable, so taps on it do not go to list item handling.
		if (headerView == null) {
			headerView = controller.inflate(R.layout.hero_detail_list_header);
			ViewUtil.setGone(headerView);
			initNoHeroView(headerView);
			chooseHeroBt = (Button) headerView.findViewById(R.id.chooseHeroBt);
			chooseHeroBt.setOnClickListener(this);
			// Guards against adding a second header when the list already has one.
			if (listView.getHeaderViewsCount() == 0) {
				listView.addHeaderView(headerView, null, false);
			}
		}
	}

	public void initNoHeroView(View view) {
		ViewUtil.setGone(view.findViewById(R.id.heroInfo));
		ViewUtil.setVisible(view.findViewById(R.id.tips2));

		// Clears the quality background and icon a previously chosen hero may have left behind.
		view.findViewById(R.id.outer).setBackgroundDrawable(null);
		view.findViewById(R.id.heroIcon).setBackgroundDrawable(null);
		ViewUtil.setVisible(view.findViewById(R.id.tips1));
		ViewUtil.setRichText(view.findViewById(R.id.tips1), "暂无<br>出征将领");
	}

	public void initHasHeroView(View view) {
		ViewUtil.setGone(view.findViewById(R.id.tips1));
		ViewUtil.setGone(view.findViewById(R.id.tips2));
		ViewUtil.setVisible(view.findViewById(R.id.heroInfo));
		if (heroInfoClient != null) {
			ViewUtil.setText(view.findViewById(R.id.heroName), heroInfoClient
					.getHeroProp().getName());
			ViewUtil.setText(view.findViewById(R.id.heroLevel), "LV:"
					+ heroInfoClient.getLevel());
			// The stamina bar and the "current/max" text both use the hero's stamina against the
			// maximum from its hero properties.
			ViewUtil.setProgress(view, heroInfoClient.getStamina(),
					heroInfoClient.getHeroProp().getMaxStamina(),
					R.id.progress_front);

			ViewUtil.setText(view, R.id.staminaTextDesc,
					new StringBuilder(String.valueOf(heroInfoClient.getStamina())).append("/")
							.append(heroInfoClient.getHeroProp().getMaxStamina())
							.toString());
			ViewUtil.setText(view.findViewById(R.id.heroDesc), "熟练兵种:"
					+ getFamiliarString(heroInfoClient));
			new ViewImgCallBack(heroInfoClient.getHeroProp().getIcon(),
					view.findViewById(R.id.heroIcon));
			view.findViewById(R.id.outer).setBackgroundDrawable(
					heroInfoClient.getHeroProp().getQualityBg());
		}
	}

	@Override
	public void handleItem(Object arg0) {
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// The other player's hero is queried only when the target fief has a hero id above 0 and
		// belongs to a real user. Only the first returned entry is kept.
		if (otherBfc!=null&&otherBfc.getHeroIdInfo() != null&&otherBfc.getHeroIdInfo().getId()> 0 && !User.isNPC(otherBfc.getUserId())) {
			List<Long> heroIds = new ArrayList<Long>();
			heroIds.add(otherBfc.getHeroIdInfo().getId());
			List<OtherHeroInfoClient> otherHeroInfoClientList = GameBiz
					.getInstance().otherUserHeroInfoQuery(
							otherBfc.getUserId(), heroIds);
			if (!otherHeroInfoClientList.isEmpty()) {
				otherHeroInfoClient = otherHeroInfoClientList.get(0);
			}

		}

		List<ArmInfo> list = new ArrayList<ArmInfo>();
		// The player's fief must already be in richFiefCache, because its arrived troops and hero
		// info are read directly.
		myRFInfo = Account.richFiefCache.getInfo(myBfc.getId());
		list.addAll(myRFInfo.getArriveTroop());
		FiefHeroInfoClient fiefHeroInfoClient = myRFInfo.getFiefInfo()
				.getFhic();
		if (fiefHeroInfoClient.getFirstHeroInfo() != null) {
			heroCnt++;
		}
		List<HeroIdInfoClient> heroIdInfoClients = myRFInfo
				.getSecondHeroInfos();
		if (heroIdInfoClients != null) {
			heroCnt += heroIdInfoClients.size();
		}

		for (ArmInfo armInfo : list) {
			// Troop types with a count of 0 are skipped, so the adapter lists only troops that are
			// present.
			if (armInfo.getCount() == 0) {
				continue;
			}

			ArmInfoClient aic = new ArmInfoClient();
			aic.init(armInfo.getId(), armInfo.getCount());
			armInfoLit.add(aic);
		}
		resultPage.setResult(armInfoLit);
		resultPage.setTotal(armInfoLit.size());
	}

	@Override
	protected void updateUI() {
		if (headerView != null) {
			ViewUtil.setVisible(headerView);
			// The header becomes visible only once data has loaded, and its tip reports heroCnt.
			ViewUtil.setText(headerView.findViewById(R.id.tips2), "该领地有"
					+ heroCnt + "名将领，可供选择");
		}
		listView.setDividerHeight(6);
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter o) {
		// The empty message replaces the list only when there are no troops and no heroes; a fief
		// with heroes but no troops still shows the header so a hero can be picked.
		if (o.isEmpty() && heroCnt <= 0) {
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyDesc);
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyDesc);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == move) {

			TroopHelpDetailAdapter rAdapter = (TroopHelpDetailAdapter) adapter;
			// Three outcomes: nothing to send (no troops and no hero), a chosen hero without
			// enough stamina, or the dispatch tip.
			if (totalCnt == 0
					&& (heroInfoClient == null || heroInfoClient.getId() <= 0)) {
				controller.alert("援军士兵数目为0,请先部署援助军队");
			}else if (getHeroInfoClient() != null && getHeroInfoClient().getId() > 0
					&& getHeroInfoClient().getStamina() < CacheMgr.heroCommonConfigCache
							.getCostStamina()) {
				MsgConfirm msgConfirm = new MsgConfirm();
				ViewUtil.setText(msgConfirm.getOkButton(), "恢复体力");
				msgConfirm.show(
						CacheMgr.errorCodeCache.getMsg((short) 1085),
						new CallBack() {

							@Override
							public void onCall() {
								// Recovery spends the hero's recover cost, and its callback runs
								// setValue so the header shows the new stamina.
								new RecoverStaminaInvoker(
										getHeroInfoClient(),  getHeroInfoClient()
												.getRecoverStaminaCost(), new CallBack() {
											@Override
											public void onCall() {
												setValue();
											}
										}).start();
							}
						}, null);
				
			} else  {
				// TroopHelpTip receives the adapter and this window as its callback, which routes
				// back into onCall; the caller's cb is notified right after the tip is shown.
				new TroopHelpTip(2,
						myBfc, otherBfc, otherHeroInfoClient, rAdapter, this,
						currentWarInfo.getBattleid()).show();
				if (cb != null)
					cb.onCall();
			}
		} else if (v == chooseHeroBt) {
			new ChooseHeroListWindow().open(myBfc,heroInfoClient);
		}
	}

	@Override
	public void onChange(int armCount) {
		// A chosen hero counts as one extra unit in the label, so 300 deployed troops with a hero
		// show 301, while totalCnt stays 300.
		totalCnt = armCount;
		if (heroInfoClient.getId() == 0) {
			armTotCnt.setText(String.valueOf(armCount));
		} else {
			armTotCnt.setText(String.valueOf(armCount + 1));
		}
	}

	public RichFiefInfoClient getRichFiefInfo() {
		return myRFInfo;
	}

	public List<ArmInfoClient> getArmInfoClients() {
		return armInfoLit;
	}

	@Override
	public void onCall() {
		totalCnt = 0;
		armTotCnt.setText(String.valueOf(0));
		if (adapter != null) {
			// A fresh adapter refilled from armInfoLit resets the deployment counts, and then
			// setValue redraws both panels before the window goes back.
			adapter = null;
		}
		adapter = getAdapter();
		listView.setAdapter(adapter);
		adapter.addItem(armInfoLit);
		adapter.notifyDataSetChanged();
		setValue();
		controller.goBack();

	}

	@Override
	protected void bindField() {
	}

	private String getFamiliarString(HeroInfoClient heroInfoClient) {
		// Joins the slug of each arm type the hero is familiar with, separated by commas. Types
		// whose lookup throws or returns null are left out, so two resolved types give "a,b".
		List<HeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			HeroArmPropInfoClient client = list.get(i);
			HeroTroopName htn = null;
			try {
				htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(client
						.getType());
			} catch (GameException e) {
				e.printStackTrace();
			}
			if (htn != null) {
				if (sBuffer.length() > 0) {
					sBuffer.append(",");
				}
				sBuffer.append(htn.getSlug());
			}
		}
		return sBuffer.toString();
	}

	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}

	public void SetHeroInfoClient(HeroInfoClient heroInfoClient) {
		this.heroInfoClient = heroInfoClient;
	}
}
