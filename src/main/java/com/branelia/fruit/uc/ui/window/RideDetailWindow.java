/*
 * Builds the screen for sending an attack from the player's fief to another fief: a header for the
 * chosen hero, a list of the player's arrived troops held by RideDetailAdapter, and the checks run
 * when the ride button is pressed. open stores both fiefs and the callback, then calls doOpen and
 * firstPage. getServerData loads the target fief and its hero, counts the available heroes and
 * fills armInfoLit with the nonzero troops. updateUI then reveals the header and chooses between
 * the list and the empty text, and showUI calls setValue to fill the labels. The adapter reports
 * the chosen troop count through onChange, which sets totalCnt for the ride check. onCall rebuilds
 * the adapter and opens the war info window for the battleId set through setBattleId.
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
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.RecoverStaminaInvoker;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ArmInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefHeroInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroIdInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.OtherFiefInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ArmInfoChangeCallBack;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.RideDetailAdapter;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.ui.alert.TroopHelpTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RideDetailWindow extends BaseListView implements View.OnClickListener,
		ArmInfoChangeCallBack, CallBack {
	private ViewGroup window;
	private TextView fromFiefName;
	private TextView fromArmCnt;

	private TextView toFiefName;
	private TextView action;
	private TextView toArmCnt;
	private TextView toLordName;
	private TextView fromName;
	private TextView armTotCnt;
	private ImageView fromIcon;
	private ImageView toFiefIcon;
	private TextView title;
	private Button ride;
	private Button chooseHeroBt;
	private FiefScale lordFs;
	private BriefFiefInfoClient myBfc;
	private BriefFiefInfoClient otherBfc;
	private RichFiefInfoClient myRFInfo;
	private OtherFiefInfoClient ofic;
	/**
	 * getServerData appends the loaded troops to this list; onCall adds the same list to a fresh
	 * adapter, and getSrcArmInfoClients exposes it.
	 */
	private List<ArmInfoClient> armInfoLit = new ArrayList<ArmInfoClient>();
	/**
	 * Supplied through setBattleId and passed to the war info window in onCall.
	 */
	private Long battleId;
	private CallBack cb;
	/**
	 * setValue and onChange read a hero id of 0 as no hero chosen; SetHeroInfoClient replaces this
	 * object.
	 */
	private HeroInfoClient heroInfoClient = new HeroInfoClient();
	/**
	 * Troop count last reported through onChange; the ride button refuses to proceed while it is
	 * 0, and onCall resets it to 0.
	 */
	private int totalCnt;


	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.ride_detail);
		controller.addContentFullScreen(window);
		fromFiefName = (TextView) window.findViewById(R.id.fromFiefName);
		fromArmCnt = (TextView) window.findViewById(R.id.fromArmCnt);
		toFiefName = (TextView) window.findViewById(R.id.toFiefName);
		action = (TextView) window.findViewById(R.id.action);
		toArmCnt = (TextView) window.findViewById(R.id.toArmCnt);
		toLordName = (TextView) window.findViewById(R.id.toLordName);
		fromName = (TextView) window.findViewById(R.id.fromName);
		armTotCnt = (TextView) window.findViewById(R.id.armTotCnt);
		fromIcon = (ImageView) window.findViewById(R.id.fromIcon);
		toFiefIcon = (ImageView) window.findViewById(R.id.toFiefIcon);
		title = (TextView) window.findViewById(R.id.title);
		ride = (Button) window.findViewById(R.id.ride);
		ride.setOnClickListener(this);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BriefFiefInfoClient myBfc, BriefFiefInfoClient otherBfc,
			CallBack cb) {
		this.myBfc = myBfc;
		this.otherBfc = otherBfc;
		this.cb = cb;
		doOpen();
		firstPage();
	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	private void setValue() {
		ViewUtil.setText(title, "部署出征");
		ViewUtil.setText(ride, "出征");
		ViewUtil.setText(fromName, myBfc.getLord().getNickName());
		ViewUtil.setText(toLordName, otherBfc.getLord().getNickName());
		// The fief name is filled in by AddrLoader from the tile id derived from the fief id.
		new AddrLoader(fromFiefName,
				TileUtil.fiefId2TileId(myBfc.getId()),
				(byte) 2);
		FiefScale myFs = CacheMgr.fiefScaleCache.getFiefScaleByPop(
				myBfc.getPop(), myBfc.getId());
		// Kept in a field because onClick uses the target's scale for the minimum-attack check and
		// for its message.
		lordFs = CacheMgr.fiefScaleCache.getFiefScaleByPop(otherBfc.getPop(),
				otherBfc.getId());
		new ViewImgCallBack(myFs.getIcon(), fromIcon);
		new AddrLoader(toFiefName,
				TileUtil.fiefId2TileId(otherBfc.getId()),
				(byte) 2);
		new ViewImgCallBack(lordFs.getIcon(), toFiefIcon);
		ViewUtil.setText(fromArmCnt, "兵力:" + myBfc.getUnitCount());
		ViewUtil.setText(toArmCnt, "兵力:" + otherBfc.getUnitCount());
		ViewUtil.setText(action, "出征");
		// An id of 0 shows the no-hero header; otherwise the hero details are filled in and the
		// header and list are redrawn.
		if (heroInfoClient.getId() == 0) {
			initNoHeroView(headerView);
		} else {
			initHasHeroView(headerView);
			headerView.invalidate();
			adapter.notifyDataSetChanged();
		}
		// The total label is recomputed from the adapter's current count, so a change of hero also
		// changes the displayed total.
		onChange(((RideDetailAdapter) adapter).getArmCount());
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new RideDetailAdapter(this);
	}

	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}

	@Override
	public void handleItem(Object o) {

	}

	@Override
	protected void initAdapterHeader() {

		// The header is built only once and starts hidden until updateUI shows it; the
		// header-count check keeps it from being added to the list twice.
		if (headerView == null) {
			headerView = controller.inflate(R.layout.hero_detail_list_header);
			ViewUtil.setGone(headerView);
			initNoHeroView(headerView);
			chooseHeroBt = (Button) headerView
					.findViewById(R.id.chooseHeroBt);
			chooseHeroBt.setOnClickListener(this);
			if (listView.getHeaderViewsCount() == 0)
				listView.addHeaderView(headerView, null, false);
		}
	}

	public void initNoHeroView(View view) {
		ViewUtil.setGone(view.findViewById(R.id.heroInfo));
		ViewUtil.setVisible(view.findViewById(R.id.tips2));
		view.findViewById(R.id.outer).setBackgroundDrawable(null);
		view.findViewById(R.id.heroIcon).setBackgroundDrawable(null);
		ViewUtil.setVisible(view.findViewById(R.id.tips1));
		ViewUtil.setRichText(view.findViewById(R.id.tips1), "暂无<br>出征将领");
	}

	/**
	 * getServerData adds 1 when the fief has a first hero, plus the size of the second-hero list;
	 * for example 1 + 2 gives "该领地有3名将领".
	 */
	private int heroCnt = 0;
	/**
	 * Stays null unless the target owner is not an NPC, has a hero id above 0 and the query
	 * returns a result; it is passed to TroopHelpTip.
	 */
	private OtherHeroInfoClient otherHeroInfoClient = null;
	public void initHasHeroView(View view) {
		ViewUtil.setGone(view.findViewById(R.id.tips1));
		ViewUtil.setGone(view.findViewById(R.id.tips2));
		ViewUtil.setVisible(view.findViewById(R.id.heroInfo));
		if (heroInfoClient != null) {
			ViewUtil.setText(view.findViewById(R.id.heroName),
					heroInfoClient.getHeroProp().getName());
			ViewUtil.setText(view.findViewById(R.id.heroLevel), "LV:"
					+ heroInfoClient.getLevel());
			// The bar shows current stamina against the hero's maximum stamina.
			ViewUtil.setProgress(view, heroInfoClient.getStamina(),
					heroInfoClient.getHeroProp().getMaxStamina(),
					R.id.progress_front);
			ViewUtil.setText(view, R.id.staminaTextDesc, heroInfoClient
					.getStamina()
					+ "/"
					+ heroInfoClient.getHeroProp().getMaxStamina());
			ViewUtil.setText(view.findViewById(R.id.heroDesc), "熟练兵种:"+getFamiliarString(heroInfoClient));
			new ViewImgCallBack(heroInfoClient.getHeroProp()
					.getIcon(), view.findViewById(R.id.heroIcon));
			view.findViewById(R.id.outer).setBackgroundDrawable(
					heroInfoClient.getHeroProp().getQualityBg());
		}
	}
	
	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if (otherBfc != null) {
			ofic = GameBiz.getInstance().otherFiefInfoQuery(
					otherBfc.getId());
			// The hero lookup runs only for non-NPC owners whose fief hero id is above 0; the
			// query takes a list of ids, but only the first result is used.
			if(!User.isNPC(ofic.getUserId()) && 
					ofic.getHeroInfo() != null && ofic.getHeroInfo().getId() > 0){
				List<Long> heroIds = new ArrayList<Long>();
				heroIds.add(ofic.getHeroInfo().getId());
				List<OtherHeroInfoClient> otherHeroInfoClientList = GameBiz.getInstance().otherUserHeroInfoQuery(ofic.getUserId(),heroIds);
				if(!otherHeroInfoClientList.isEmpty()){
					otherHeroInfoClient = otherHeroInfoClientList.get(0);
				}
				
			}
			
		}

		List<ArmInfo> list = new ArrayList<ArmInfo>();
		myRFInfo = Account.richFiefCache.getInfo(myBfc
				.getId());
		// Only the troops that have arrived at the player's fief are offered for the attack.
		list.addAll(myRFInfo.getArriveTroop());
		
		FiefHeroInfoClient fiefHeroInfoClient = myRFInfo.getFiefInfo().getFhic();
		if(fiefHeroInfoClient.getFirstHeroInfo() != null){
			heroCnt++;
		}
		List<HeroIdInfoClient> heroIdInfoClients = myRFInfo.getSecondHeroInfos();
		if(heroIdInfoClients != null){
			heroCnt = heroCnt + heroIdInfoClients.size();
		}
		
		// Entries with a count of 0 are skipped; for example, counts 10, 0, 4 give two list
		// entries and a total of 2.
		for (ArmInfo armInfo : list) {
			if (armInfo.getCount() != 0) {
				ArmInfoClient aic = new ArmInfoClient();
				aic.init(armInfo.getId(), armInfo.getCount());
				armInfoLit.add(aic);
			}
		}
		resultPage.setResult(armInfoLit);
		resultPage.setTotal(armInfoLit.size());
	}
	
	@Override
	protected void updateUI() {
		if(headerView != null){
			ViewUtil.setVisible(headerView);
			// The header is made visible only here, after the data has loaded, together with the
			// hero count computed in getServerData.
			ViewUtil.setText(headerView.findViewById(R.id.tips2), "该领地有"+heroCnt+"名将领,可供选择");
		}
		// setDividerHeight takes pixels, so the list items are spaced 6 pixels apart.
		listView.setDividerHeight(6);
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.empty_desc);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.empty_desc);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == ride) {
			// Checks run in this order: no troops, hero stamina, fief scale, the PVP minimum, then
			// for NPC targets the PVE recommendation. Each failed check after the first shows a
			// message and returns before the callback.
			if (totalCnt == 0) {
				controller.alert("出征士兵数目为0,请先部署出征士兵");
			} else {
				RideDetailAdapter rAdapter = (RideDetailAdapter) adapter;
				// Only a chosen hero (id above 0) whose stamina is below the configured cost
				// blocks the attack; the confirm offers recovery, and setValue refreshes the view
				// once recovery finishes.
				if(getHeroInfoClient() != null 
						&& getHeroInfoClient().getId()>0 
						&& getHeroInfoClient().getStamina() < CacheMgr.heroCommonConfigCache.getCostStamina()){
					MsgConfirm msgConfirm  = new MsgConfirm();
					ViewUtil.setText(msgConfirm.getOkButton(), "恢复体力");
					msgConfirm.show(CacheMgr.errorCodeCache.getMsg((short)1085),new CallBack(){

						@Override
						public void onCall() {
							new RecoverStaminaInvoker(getHeroInfoClient(),getHeroInfoClient().getRecoverStaminaCost(),new CallBack(){

								@Override
								public void onCall() {
									setValue();
								}
								
							}).start();
						}
						
					}, null);
					return;
				}
				
				if (!TroopUtil.enoughAttackByScale(lordFs,
						rAdapter.requestMoveTroopInfo())) {
					String msg = CacheMgr.errorCodeCache
							.getMsg((short) 1071);
					// Message 1071 contains placeholders, which are replaced with the target
					// scale's name and its minimum blood.
					msg = msg.replace("<fiefscale>", this.lordFs.getName());
					msg = msg.replace("<number>", this.lordFs.getMinBlood()
							+ "");
					controller.alert(msg, false);
					return;
				}
				
				// The minimum comes from the target's total hp; it is compared with the total hp
				// of the troops being sent, not with their head count.
				long cnt =  TroopUtil.minArmCntPVP(getBloodTotal(ofic));
				if(getBloodTotal(rAdapter.requestMoveTroopInfo()) < cnt){					
					String msg = "你的士兵太少了，注定会失败的<br><br><font color='#DC540A'>本次出征至少需要"+cnt+"名士兵</font>";
					controller.alert(msg, false);
					return;
				}
				
				// NPC targets get a second threshold; below it a confirm recommends more troops,
				// and its continue button still opens TroopHelpTip.
				if(User.isNPC(ofic.getUserId())){
					cnt =  TroopUtil.minArmCntPVE(getBloodTotal(ofic));
					if(getBloodTotal(rAdapter.requestMoveTroopInfo()) < cnt){	
						
						PVEConfirm confirm = new PVEConfirm();
						String s = StringUtil.color("敌人太强大，建议最少派"+cnt+"名士兵征讨!", "#5D2B16")+"<br/><br>"+
								"你也可以发起进攻后，请求家族的同伴前来增援";
						CallBack o = new CallBack(){

							@Override
							public void onCall() {
								new TroopHelpTip(3, myBfc, otherBfc, otherHeroInfoClient, (RideDetailAdapter)adapter, RideDetailWindow.this,0).show();
							}
							
						};
						confirm.show("确认出征吗？", s, false, o,null);
					}else{
						new TroopHelpTip(3, myBfc, otherBfc,otherHeroInfoClient, rAdapter, RideDetailWindow.this,0).show();
					}
				}else{
					new TroopHelpTip(3, myBfc, otherBfc,otherHeroInfoClient, rAdapter, RideDetailWindow.this,0).show();
				}
			}
			// Reached after the zero-troop alert, or after TroopHelpTip or the PVE confirm has
			// been shown; every early return above skips it.
			if (cb != null) {
				cb.onCall();
			}
		}else if(v == chooseHeroBt){
			new ChooseHeroListWindow().open(myBfc, heroInfoClient);
		}
	}
	
	/**
	 * Same confirm dialog with its two buttons relabelled for the PVE warning.
	 */
	private class PVEConfirm extends MsgConfirm{
		
		public PVEConfirm(){
			ViewUtil.setText(ok, "继续出征");
			ViewUtil.setText(cancel, "放弃出征");
		}
		
	}
	
	/**
	 * Sums hp times count over the target fief's troops, using the troop property cache; troops
	 * whose lookup throws are skipped, and a null fief gives 0. For example, hp 50 and count 20
	 * add 1000.
	 */
	private long getBloodTotal(OtherFiefInfoClient otherFiefInfoClient){
		long bloodTotal = 0;
		if(otherFiefInfoClient == null){
			return bloodTotal;
		}
		List<ArmInfo> list = otherFiefInfoClient.getInfo();
		for(ArmInfo armInfo : list){
			try{
				TroopProp prop = (TroopProp) CacheMgr.troopPropCache.get(armInfo.getId());
				bloodTotal += (long)(prop.getHp()*armInfo.getCount());
			}catch (GameException e) {
			}
			
		}
		return bloodTotal;
	}
	
	/**
	 * Same hp-times-count sum for the troops chosen for the attack; a null or empty list gives 0.
	 */
	private long getBloodTotal(List<ArmInfo> armInfos){
		long bloodTotal = 0;
		if(armInfos == null || armInfos.isEmpty()){
			return bloodTotal;
		}
		for(ArmInfo armInfo : armInfos){
			
			try{
				TroopProp prop = (TroopProp) CacheMgr.troopPropCache.get(armInfo.getId());
				bloodTotal += (long)(prop.getHp()*armInfo.getCount());
			}catch (GameException e) {
			}
		}
		return bloodTotal;
	}

	@Override
	public void onChange(int armCount) {
		totalCnt = armCount;
		// With a hero chosen, the label shows one more than the troop count (30 troops display as
		// 31), while totalCnt stays 30.
		if (heroInfoClient.getId() == 0) {
			armTotCnt.setText(String.valueOf(armCount));
		} else {
			armTotCnt.setText(String.valueOf(armCount + 1));
		}
	}

	@Override
	public void onCall() {
		// After a dispatch the count is reset and a new adapter is filled with armInfoLit before
		// setValue runs, because setValue reads the troop count from the current adapter. The
		// window then goes back and opens the war info for battleId.
		totalCnt = 0;
		armTotCnt.setText(String.valueOf(0));
		if (adapter != null) {
			adapter = null;
		}
		adapter = getAdapter();
		listView.setAdapter(adapter);
		adapter.addItem(armInfoLit);
		adapter.notifyDataSetChanged();
		setValue();
		controller.goBack();
		controller.openWarInfoWindow(battleId, null);
	}

	public RichFiefInfoClient getSrcRichFiefInfo() {
		return myRFInfo;
	}

	public List<ArmInfoClient> getSrcArmInfoClients() {
		return armInfoLit;
	}

	public void setBattleId(Long battleId) {
		this.battleId = battleId;
	}

	@Override
	protected void bindField() {
	}
	
	/**
	 * Joins the slugs of the hero's familiar troop types with commas, skipping types whose cache
	 * lookup fails; two known types give "a,b".
	 */
	private String getFamiliarString(HeroInfoClient heroInfoClient){
		List<HeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
		StringBuffer sBuffer = new StringBuffer();
		for(int i=0;i<list.size();i++){
			HeroArmPropInfoClient client = list.get(i);
			HeroTroopName htn = null;
			try {
				htn = (HeroTroopName)CacheMgr.heroTroopNameCache
						.get(client.getType());
			} catch (GameException e) {
				e.printStackTrace();
			}
			if(htn == null){
				continue;
			}
			if(sBuffer.length() > 0){
				sBuffer.append(",");
			}
			sBuffer.append(htn.getSlug());
		}
		return sBuffer.toString();
	}

	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}

	/**
	 * The new hero is picked up the next time setValue runs.
	 */
	public void SetHeroInfoClient(HeroInfoClient cache) {
		this.heroInfoClient = cache;
	}

}
