/*
 * Lets the player pick troops and an optional hero to send from a source (their manor, when mic is
 * set, or one of their fiefs, myBfc) to a target fief (otherBfc), either as a rise (type 1) or as
 * a troop dispatch. Each open overload stores source, target and callbacks, then runs doOpen,
 * setValue and firstPage. The list load calls getServerData, which builds armInfoLit and heroCnt,
 * and updateUI then shows the header. The adapter reports the selected count through onChange into
 * totalCnt. The move button checks totalCnt and the chosen hero before showing a confirm tip, and
 * onCall rebuilds the list afterwards.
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
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.RecoverStaminaInvoker;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ArmInfoClient;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.FiefHeroInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroIdInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ArmInfoChangeCallBack;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TroopMoveDetailAdapter;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.ui.alert.RiseHelpTip;
import com.branelia.fruit.uc.ui.alert.TroopHelpTip;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TroopMoveDetailWindow extends BaseListView implements View.OnClickListener,ArmInfoChangeCallBack,CallBack {

	private ViewGroup window;
	private TextView fromFiefName, title, troopDesc, fromName, fromArmCnt,
			toFiefName, action, toArmCnt, toLordName, armTotCnt;
	private ImageView fromIcon, toFiefIcon;
	/**
	 * Source fief; used only when mic is null.
	 */
	private BaseBriefFiefInfoClient myBfc;
	private BaseBriefFiefInfoClient otherBfc;
	/**
	 * Filled by getServerData in the fief branch; it is not assigned anywhere else in this class.
	 */
	private RichFiefInfoClient myRFInfo;
	private UpdateUICallBack callBack;

	private Button move;
	private int type;// 1 崛起, 其他 调遣军队
	private ManorInfoClient mic;
	/**
	 * Number of heroes the source can offer, shown in the header tip.
	 */
	private int heroCnt = 0;
	/**
	 * Non-empty troops of the source; kept so onCall can refill a fresh adapter.
	 */
	private List<ArmInfoClient> armInfoLit = new ArrayList<ArmInfoClient> ();
	/**
	 * Troop count last reported by the adapter, excluding the hero.
	 */
	private int totalCnt;
	/**
	 * An id of 0 means no hero has been chosen; setValue and onChange branch on this.
	 */
	private HeroInfoClient heroInfoClient= new HeroInfoClient();
	private Button chooseHeroBt;
	private OtherHeroInfoClient otherHeroInfoClient=null;
	private BriefBattleInfoClient battleInfo;
	/**
	 * Optional extra callback, run after the move button is pressed in dispatch mode.
	 */
	private CallBack cb;

	@Override
	protected void init() {
		window = (ViewGroup) controller
				.inflate(R.layout.troop_move_detail);
		controller.addContentFullScreen(window);
		fromFiefName = (TextView) window.findViewById(R.id.fromFiefName);
		title = (TextView) window.findViewById(R.id.title);
		troopDesc = (TextView) window.findViewById(R.id.troopDesc);
		fromName = (TextView) window.findViewById(R.id.fromName);
		fromArmCnt = (TextView) window.findViewById(R.id.fromArmCnt);
		toFiefName = (TextView) window.findViewById(R.id.toFiefName);
		action = (TextView) window.findViewById(R.id.action);
		toArmCnt = (TextView) window.findViewById(R.id.toArmCnt);
		toLordName = (TextView) window.findViewById(R.id.toLordName);
		armTotCnt = (TextView) window.findViewById(R.id.armTotCnt);
		fromIcon = (ImageView) window.findViewById(R.id.fromIcon);
		toFiefIcon = (ImageView) window.findViewById(R.id.toFiefIcon);
		move = (Button) window.findViewById(R.id.ride);
		move.setOnClickListener(this);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BaseBriefFiefInfoClient _myBfc, BaseBriefFiefInfoClient _otherBfc,UpdateUICallBack callBack) {
		this.callBack = callBack;
		myBfc = _myBfc;
		otherBfc = _otherBfc;
		doOpen();
		setValue();
		firstPage();
	}

	/**
	 * cb is stored only after the three-argument open has already shown the window.
	 */
	public void open(BaseBriefFiefInfoClient _myBfc, BaseBriefFiefInfoClient _otherBfc,UpdateUICallBack callBack,CallBack cb) {
		open(_myBfc, _otherBfc, callBack);
		this.cb = cb;
	}
	

	public void open(ManorInfoClient mic, BaseBriefFiefInfoClient _otherBfc,UpdateUICallBack callBack) {
		this.mic = mic;
		otherBfc = _otherBfc;
		this.callBack=callBack;
		doOpen();
		setValue();
		firstPage();
	}

	public void open(ManorInfoClient mic, BaseBriefFiefInfoClient otherBfc,BriefBattleInfoClient battleInfo,int type) {
		this.mic = mic;
		this.otherBfc = otherBfc;
		this.battleInfo = battleInfo;
		this.type = type;
		doOpen();
		setValue();
		firstPage();
	}
	

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	/**
	 * Fills the source side from the manor (own nickname, building image sized to 81 scaled
	 * pixels) or from the fief (lord name, address loaded from its tile, icon chosen by
	 * population). It then fills the target side the same way, switches the header between the
	 * no-hero and hero layouts, refreshes the total from the adapter, and sets the labels for rise
	 * or dispatch. The method is called on open, on showUI, after a stamina recovery and from
	 * onCall.
	 */
	private void setValue() {
		if (mic != null) {
			ViewUtil.setText(fromName, Account.user.getNickName());
			ViewUtil.setText(fromFiefName, "我的庄园");
			new ViewImgCallBack(mic.getBuilding().getImage(), fromIcon);
			ViewUtil.adjustLayout(fromIcon, (int)(81 * Config.SCALE_FROM_HIGH), (int)(81 * Config.SCALE_FROM_HIGH));
			ViewUtil.setText(fromArmCnt, "兵力:" + mic.getCurArmCount());
		} else {
			ViewUtil.setText(fromName, myBfc.getLord().getNickName());
			// AddrLoader fills the fief name from its tile id.
			new AddrLoader(fromFiefName, TileUtil.fiefId2TileId(myBfc.getId()),
					(byte) 2);
			FiefScale myFs = CacheMgr.fiefScaleCache.getFiefScaleByPop(myBfc
					.getPop(), myBfc.getId());
			new ViewImgCallBack(myFs.getIcon(), fromIcon);
			ViewUtil.setText(fromArmCnt, "兵力:" + myBfc.getUnitCount());
		}
		ViewUtil.setText(toLordName, otherBfc.getLord().getNickName());
		FiefScale lordFs = CacheMgr.fiefScaleCache.getFiefScaleByPop(otherBfc
				.getPop(), otherBfc.getId());
		new AddrLoader(toFiefName, TileUtil.fiefId2TileId(otherBfc.getId()),
				(byte) 2);
		new ViewImgCallBack(lordFs.getIcon(), toFiefIcon);
		ViewUtil.setText(toArmCnt, "兵力:" + otherBfc.getUnitCount());
		if(heroInfoClient.getId()==0){
			initNoHeroView(headerView);
		}else{
			initHasHeroView(headerView);
			headerView.invalidate();
			adapter.notifyDataSetChanged();
		}
		// Recomputes the displayed total so that it includes the hero if one is now chosen.
		onChange(((TroopMoveDetailAdapter)adapter).getArmCount());
		//这里根据上一个界面的不同会有不同的数据
		if (type == 1) {
			ViewUtil.setText(title, "崛起");
			ViewUtil.setText(action, "崛起");
			ViewUtil.setText(move, "崛起");
			ViewUtil.setText(troopDesc, "请选择崛起的军队(共");
		} else {  
			ViewUtil.setText(title, "调遣军队");
			ViewUtil.setText(action, "调遣军队");
			ViewUtil.setText(move, "调遣军队");
			ViewUtil.setText(troopDesc, "请选择调遣的军队(共");
		}
	}

	@Override
	protected ObjectAdapter getAdapter() {
		// The adapter gets the mode, so it must be created after type is set.
		return new TroopMoveDetailAdapter(this,type);
	}

	@Override
	public void showUI() {
		super.showUI();
		setValue();
	}

	@Override
	public void handleItem(Object o) {
	}

	@Override
	protected void initAdapterHeader() {
		// The header is inflated only once. It stays hidden until updateUI and starts in the
		// no-hero state. The header-count check prevents adding it twice, and the false argument
		// makes it non-selectable.
		if (headerView == null) {
			headerView = controller.inflate(R.layout.hero_detail_list_header);
			ViewUtil.setGone(headerView);
			initNoHeroView(headerView);
			chooseHeroBt= (Button) headerView.findViewById(R.id.chooseHeroBt);
			chooseHeroBt.setOnClickListener(this);
			if (listView.getHeaderViewsCount() == 0)
				listView.addHeaderView(headerView, null, false);
	    }
	}
	
	/**
	 * The empty state hides the hero details, shows both tips and clears the quality frame and
	 * icon.
	 */
	public void initNoHeroView(View view){
		ViewUtil.setGone(view.findViewById(R.id.heroInfo));
		ViewUtil.setVisible(view.findViewById(R.id.tips2));
		view.findViewById(R.id.iconLayout).setBackgroundResource(R.drawable.building_bg);
		view.findViewById(R.id.outer).setBackgroundDrawable(null);
		view.findViewById(R.id.heroIcon).setBackgroundDrawable(null);
		ViewUtil.setVisible(view.findViewById(R.id.tips1));
		ViewUtil.setRichText(view.findViewById(R.id.tips1), "暂无<br>出征将领");
	}
	
	
	 /**
	  * Shows the chosen hero's name, level, stamina bar and text, familiar troop types, a scaled
	  * icon and a quality background.
	  */
	 public void initHasHeroView(View view) {
	    	    ViewUtil.setGone(view.findViewById(R.id.tips1));
	    	    ViewUtil.setGone(view.findViewById(R.id.tips2));
	    	    view.findViewById(R.id.iconLayout).setBackgroundDrawable(null);
	    	    ViewUtil.setVisible(view.findViewById(R.id.heroInfo));
	    	    if(heroInfoClient!=null){
	    	    	ViewUtil.setText(view.findViewById(R.id.heroName),heroInfoClient.getHeroProp().getName());
	    	    	ViewUtil.setText(view.findViewById(R.id.heroLevel),"LV:"+heroInfoClient.getLevel());
	    	    	ViewUtil.setProgress(view, heroInfoClient.getStamina(), heroInfoClient.getHeroProp().getMaxStamina(), R.id.progress_front);
	    	    	ViewUtil.setText(view, R.id.staminaTextDesc, heroInfoClient.getStamina()+"/"+ heroInfoClient.getHeroProp().getMaxStamina());
	    	    	ViewUtil.setText(view.findViewById(R.id.heroDesc), "熟练兵种:"+getFamiliarString(heroInfoClient));
	    	    	new ViewScaleImgCallBack(heroInfoClient.getHeroProp().getIcon(), view.findViewById(R.id.heroIcon),86F*Config.SCALE_FROM_HIGH,86F*Config.SCALE_FROM_HIGH);
	    	    	view.findViewById(R.id.outer).setBackgroundDrawable(heroInfoClient.getHeroProp().getQualityBg());
	    	    }
	 }
	

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// For a manor, troops are taken only when its current army count is above 0. Selectable
		// heroes are those whose fief id is 0, meaning heroes not placed in a fief. For a fief,
		// troops come from the cached arriving troops, and heroCnt counts the first hero plus any
		// second heroes.
		List<ArmInfo> list = new ArrayList<ArmInfo>();
		if (mic != null) {
			if (mic.getCurArmCount() > 0) {
				list.addAll(mic.getTroopInfo());
			}
			ArrayList<HeroInfoClient> heroInfoClients= new ArrayList<HeroInfoClient>();	
			List<HeroInfoClient> tempList=Account.heroInfoCache.getLatest();
			//从将领中剔除有移入领地的将
			for(HeroInfoClient heroInfoClient:tempList){
				if(heroInfoClient.getFiefid()==0){
					heroInfoClients.add(heroInfoClient);
				}
			}
			//庄园只可以选择自己的英雄
			heroCnt=heroInfoClients.size();
		} else {
			myRFInfo = Account.richFiefCache.getInfo(myBfc.getId());
			list.addAll(myRFInfo.getArriveTroop());
			FiefHeroInfoClient fiefHeroInfoClient= myRFInfo.getFiefInfo().getFhic();
			if(fiefHeroInfoClient.getFirstHeroInfo()!=null){
				heroCnt++;
			}
			List<HeroIdInfoClient> heroIdInfoClients=myRFInfo.getSecondHeroInfos();
			if(heroIdInfoClients!=null){
				heroCnt+=heroIdInfoClients.size();
			}
		}
		// The target's hero is queried from the server only when one exists with a positive id and
		// the owner is not an NPC. The first result is kept for the rise tip.
		if(otherBfc!=null&&otherBfc.getHeroIdInfo()!=null&&otherBfc.getHeroIdInfo().getId()>0&&!User.isNPC(otherBfc.getUserId())){
			List<Long> heroIds= new ArrayList<Long>();
			heroIds.add(otherBfc.getHeroIdInfo().getId());
			List<OtherHeroInfoClient> otherHeroInfoClientList=GameBiz.getInstance().otherUserHeroInfoQuery(otherBfc.getUserId(), heroIds);	
		    if(!otherHeroInfoClientList.isEmpty()){
			    otherHeroInfoClient=otherHeroInfoClientList.get(0);
		    }	
		}
		
		// Entries with count 0 are skipped. For example, troops of 50, 0 and 30 give two list
		// rows, and the page total is 2.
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
		// Reveals the header hidden in initAdapterHeader and sets its tip with heroCnt.
		if(headerView!=null){
			ViewUtil.setVisible(headerView);
			ViewUtil.setText(headerView.findViewById(R.id.tips2),"该领地有"+heroCnt+"名将领，可供选择");
		}
		listView.setDividerHeight(6);
		super.updateUI();
	}

	@Override
	public void onClick(View v) {
		if (v == move) {
			// In rise mode, a chosen hero whose stamina is below the configured cost triggers a
			// confirm dialog. Its OK button runs a stamina recovery and then refreshes the view.
			// Otherwise the rise tip is shown with the target, battle info, target hero, the
			// adapter's requested troops and the chosen hero.
			if (type == 1) {
				//崛起声明一个确认消耗框
				TroopMoveDetailAdapter rAdapter = (TroopMoveDetailAdapter) adapter;
	
                if(getHeroInfoClient()!=null&&getHeroInfoClient().getId()>0&&getHeroInfoClient().getStamina()<CacheMgr.heroCommonConfigCache.getCostStamina()){
                	MsgConfirm msgConfirm= new MsgConfirm();
                	ViewUtil.setText(msgConfirm.getOkButton(),"恢复体力");
                	msgConfirm.show(CacheMgr.errorCodeCache.getMsg((short)1085),new CallBack() {						
						@Override
						public void onCall() {
							new RecoverStaminaInvoker(getHeroInfoClient(), getHeroInfoClient().getRecoverStaminaCost(), new CallBack() {
								
								@Override
								public void onCall() {
									setValue();	
								}
							}).start();
							
						}
					}, null);
                }else{
					new RiseHelpTip(otherBfc, battleInfo,otherHeroInfoClient,rAdapter.requestMoveTroopInfo(),getHeroInfoClient()).show();
				}
			} else {
				
				//空负载的判断
				if(totalCnt ==0 && getHeroInfoClient().getId()<=0){
					controller.alert("调动军队数目为0,请先部署调动军队");
				}else{
					TroopMoveDetailAdapter rAdapter = (TroopMoveDetailAdapter) adapter;
					if (mic != null) {
						new TroopHelpTip(5, mic, null, otherBfc, rAdapter,this,callBack)
								.show();
					} else {
						new TroopHelpTip(4, null, myBfc, otherBfc, rAdapter,this,callBack)
								.show();
					}
				}
				// cb runs whether or not the zero-troop alert was shown.
				if (cb != null) {
					cb.onCall();
				}
			}
		}else if(v == chooseHeroBt){
			// The hero chooser receives whichever source is active and the current hero.
			if (mic != null) {
				new ChooseHeroListWindow().open(mic, getHeroInfoClient());
			} else {
				new ChooseHeroListWindow().open(myBfc,getHeroInfoClient());
			}
		}
	}

	@Override
	public void onChange(int armCount) {
		totalCnt = armCount;
		if(heroInfoClient.getId()==0){
			armTotCnt.setText(String.valueOf(armCount));
		}else{
			armTotCnt.setText(String.valueOf(armCount+1));
		}
	}

	@Override
	public void onCall() {
		totalCnt = 0;
		armTotCnt.setText(String.valueOf(0));
		//重新创建适配器并填充已有数据
		if (adapter != null) {
			adapter = null;
		}
		adapter = getAdapter();
		listView.setAdapter(adapter);
		adapter.addItem(armInfoLit);
		adapter.notifyDataSetChanged();
		setValue();
		controller.goBack();
	}

	public RichFiefInfoClient getSrcRichFiefInfo() {
		return myRFInfo;
	}

	public List<ArmInfoClient> getSrcArmInfoClients() {
		return armInfoLit;
	}

	@Override
	protected void bindField() {

	}
	
	
	
	/**
	 * Joins the slugs of the hero's familiar troop types with commas. For example, two known types
	 * give "a,b". Types whose cache lookup throws or returns null are left out.
	 */
	private String  getFamiliarString(HeroInfoClient heroInfoClient){
	  List<HeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
	  StringBuffer sBuffer = new StringBuffer();
	  for(int i = 0,len = list.size();i<len;i++){
		  HeroArmPropInfoClient client=list.get(i);
		  HeroTroopName htn=null;
			try {	htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(client.getType());} catch (GameException e) {e.printStackTrace();}	
			if(htn!=null){
				  if(sBuffer.length()==0){
					  sBuffer.append(htn.getSlug());
				  }else{
					  sBuffer.append(",")
					  .append(htn.getSlug());
				  }
			}
	  }    
	  return sBuffer.toString();  
	}
	
	/**
	 * Returns the chosen hero, which is set through SetHeroInfoClient.
	 */
	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}

	public void SetHeroInfoClient(HeroInfoClient heroInfoClient) {
		this.heroInfoClient = heroInfoClient;
	}
	
}
