/*
 * Shows a confirmation alert for sending troops from the player's fief at myBfc to the fief at
 * lordBfc. The type field picks the flow: 2 reinforces a battle, 3 launches a campaign, 4 moves
 * troops between fiefs, and 5 moves troops out of a manor. The constructor sums the requested
 * troops, works out whether the target is remote, inflates the layout and wires both buttons.
 * show() runs FetchInvoker, which loads the target lord for types 2 and 3; setValue then fills the
 * texts and the alert appears. A button click dismisses the alert and starts the matching invoker.
 * Each invoker calls GameBiz, then pushes the returned fief data, troop lists and unit counts into
 * the detail window held in refreshUiCallBack, the account caches and the battle map overlay.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.BattleStatus;
import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.BattleReinforResp;
import com.branelia.fruit.uc.message.FiefMoveTroopResp;
import com.branelia.fruit.uc.message.FiefRiseTroopResp;
import com.branelia.fruit.uc.message.RichBattleInfoQueryResp;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ArmInfoClient;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.TroopInfoCallBack;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.RideDetailWindow;
import com.branelia.fruit.uc.ui.window.TroopHelpDetailWindow;
import com.branelia.fruit.uc.ui.window.TroopMoveDetailWindow;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TroopHelpTip extends Alert implements View.OnClickListener{
    /**
     * onClick starts the invokers with 1 from normalBt and 2 from rmbBt, which are the values of
     * these two constants.
     */
    public static final int NORMAL_BATTLE = 1;
    public static final int RMB_BATTLE = 2;
    private static final int layout = R.layout.alert_troop_help;
    /**
     * Set only by the manor constructor. An ingot move hands it the updated lordBfc, and the manor
     * flow passes it to ManorTroopMoveInvoker.
     */
    private UpdateUICallBack updateUICallBack;
    /**
     * Supplies armInfoList in the constructor, and is also passed on to ManorTroopMoveInvoker for
     * type 5.
     */
    private TroopInfoCallBack troopInfocallBack;
    /**
     * Besides being called after success, this is cast to a concrete window to read the chosen
     * hero: TroopHelpDetailWindow for type 2, RideDetailWindow for type 3, TroopMoveDetailWindow
     * for types 4 and 5. A window of another class makes those casts throw.
     */
    private com.branelia.fruit.uc.thread.CallBack refreshUiCallBack;
    /**
     * 2 = reinforce, 3 = campaign, 4 = fief troop move, 5 = manor troop move. Any other value
     * leaves setValue's texts unset, and neither button starts anything.
     */
    private int type;
    /**
     * Source fief of the march; its unit count is lowered locally after a successful send.
     */
    private BaseBriefFiefInfoClient myBfc;
    /**
     * Target fief. It decides the remote check, the fief scale, the addresses and the enemy
     * counts.
     */
    private BaseBriefFiefInfoClient lordBfc;
    /**
     * 是否远征
     */
    private boolean isRemoteRide = false;
    /**
     * Filled only by FetchInvoker.fire for types 2 and 3. setValue reads it only in that branch.
     */
    private OtherLordInfoClient olic;
    private OtherHeroInfoClient otherHeroInfoClient = null;
    private String remoteCost;//远征需要的元宝数
    /**
     * Non-null only through the manor constructor. show() uses it to block the flow when the manor
     * has been forcibly moved, and type 5 takes the march origin from its position.
     */
    private ManorInfoClient mic;
    /**
     * Computed in setValue from the target's population. It is reused afterwards by onClick for
     * type 3 costs and by FiefRiseInvoker.onOK for the lock time.
     */
    private FiefScale fs;

    private ViewGroup content;
    private TextView title;
    private TextView fiefTitle;
    private TextView addrDesc;
    private TextView stateDesc;
    private TextView desc;
    private View fiefScaleIcon;
    private TextView costDesc;
    private Button rmbBt;
    private Button normalBt;
    private TextView troopTitle;
    private TextView myName;
    private TextView otherName;
    private TextView myArmCnt;
    private TextView otherArmCnt;
    private TextView myHero;
    private TextView otherHero;
    private TextView otherFiefCnt;
    private TextView myFiefCnt;
    private ViewGroup troopInfo;
    /**增援的战役id*/
    private long battleid;
    /**
     * Troops chosen in the detail window, passed unchanged to every cost, time and server call.
     */
    private List<ArmInfo> armInfoList;
    /**
     * Total of the counts in armInfoList. It is shown as the sent strength and subtracted from
     * myBfc after success.
     */
    private int myArmCount;
    
    /**
     * Reads the requested troops, decides remoteness and builds every view now, so setValue can
     * fill them later without further lookups.
     */
    public TroopHelpTip(int type, BaseBriefFiefInfoClient _myBfc, BaseBriefFiefInfoClient _lordBfc, 
            OtherHeroInfoClient otherHeroInfoClient, TroopInfoCallBack troopInfoCallBack, 
            com.branelia.fruit.uc.thread.CallBack refreshUiCallBack, long _battleid) {
        this.type = type;
        this.myBfc = _myBfc;
        this.lordBfc = _lordBfc;
        this.otherHeroInfoClient = otherHeroInfoClient;
        this.troopInfocallBack = troopInfoCallBack;
        this.refreshUiCallBack = refreshUiCallBack;
        this.battleid = _battleid;
        // With no troop callback, armInfoList stays null and myArmCount stays 0. Example: two
        // ArmInfo entries with counts 100 and 50 give myArmCount 150.
        if(troopInfoCallBack != null){
            armInfoList = troopInfoCallBack.requestMoveTroopInfo();
            for(ArmInfo ai : armInfoList){
                myArmCount += ai.getCount();
            }
        }
        //远征
        if(isRemote(lordBfc.getId())){
            isRemoteRide = true;
            // Kept as text; setValue compares it with "0" to decide whether to add the extra ingot
            // line.
            remoteCost = CacheMgr.dictCache.getDict(1409, 1);
        }else{
            isRemoteRide = false;
        }
        // controller comes from Alert. The alert is not shown here; FetchInvoker.onOK does that.
        content = (ViewGroup) controller.inflate(layout);
        troopInfo = (ViewGroup) content.findViewById(R.id.troopInfo);
        fiefScaleIcon = content.findViewById(R.id.fiefScaleIcon);
        fiefTitle = (TextView) content.findViewById(R.id.fiefTitle);
        addrDesc = (TextView) content.findViewById(R.id.addrDesc);
        stateDesc = (TextView) content.findViewById(R.id.stateDesc);
        desc = (TextView) content.findViewById(R.id.desc);
        troopTitle = (TextView) content.findViewById(R.id.troopTitle);
        myName = (TextView) content.findViewById(R.id.myName);
        otherName = (TextView) content.findViewById(R.id.otherName);
        myArmCnt = (TextView) content.findViewById(R.id.myArmCnt);
        otherArmCnt = (TextView) content.findViewById(R.id.otherArmCnt);
        myHero = (TextView) content.findViewById(R.id.myHero);
        otherHero = (TextView) content.findViewById(R.id.otherHero);
        myFiefCnt = (TextView) content.findViewById(R.id.myFiefCnt);
        otherFiefCnt = (TextView) content.findViewById(R.id.otherFiefCnt);
        costDesc = (TextView) content.findViewById(R.id.costDesc);
        title = (TextView) content.findViewById(R.id.title);
        rmbBt = (Button) content.findViewById(R.id.rmbBt);
        normalBt = (Button) content.findViewById(R.id.normalBt);
        // Both buttons share onClick, which tells them apart by reference.
        rmbBt.setOnClickListener(this);
        normalBt.setOnClickListener(this);
    }
    
    /**
     * Manor variant: there is no defending hero and no battle id (0). It stores the manor and the
     * UI callback after delegating to the main constructor.
     */
    public TroopHelpTip(int type, ManorInfoClient mic, BaseBriefFiefInfoClient _myBfc, BaseBriefFiefInfoClient _lordBfc,
            TroopInfoCallBack troopInfoCallBack, com.branelia.fruit.uc.thread.CallBack refreshUiCallBack,
            UpdateUICallBack updateUICallBack) {
        this(type, _myBfc, _lordBfc, null, troopInfoCallBack, refreshUiCallBack, 0L);
        this.mic = mic;
        this.updateUICallBack = updateUICallBack;
    }
    
    /**
     * 判断远征
     * @param fiefId
     * @return 是否远征
     */
    private boolean isRemote(long fiefId) {
        long[] fiefIds = TileUtil.getNeighbourFiefId(fiefId);
        boolean nearby = false;
        for (long lid : fiefIds) {
        	if(Account.richFiefCache.getFiefids().contains(lid)){
        		nearby = true;
        	}
        }
        return !nearby;
    }
    
    /**
     * Only the manor flow is checked for a forced move. In that case an alert replaces the tip and
     * nothing is fetched.
     */
    public void show() {
        if(mic != null && Account.manorCache.isForcedMoved()){
            controller.alert(controller.getResources().getString(R.string.forced_moved));
            return;
        }
        
        // Data is loaded first; the alert becomes visible only in FetchInvoker.onOK.
        new FetchInvoker().start();
    }
    
    
    /**
     * Fills every view for the current type. For types 2 and 3 it must run after
     * FetchInvoker.fire, because it reads olic.
     */
    private void setValue(){
    	fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(lordBfc.getPop(),lordBfc.getId());
        new ViewImgCallBack(fs.getIcon(),fiefScaleIcon);
        // Forces the scale icon to 81 by 81 units scaled by Config.SCALE_FROM_HIGH, whatever its
        // image size.
        ViewUtil.adjustLayout(fiefScaleIcon, (int)(81 * Config.SCALE_FROM_HIGH), (int)(81 * Config.SCALE_FROM_HIGH));
    	// Reinforce and campaign share the lord comparison block after the type-specific cost
    	// text.
    	if (type == 2 || type == 3) {
    	    // Null when refreshUiCallBack is missing or of an unknown class. The move time, food
    	    // cost and hero line then use no hero.
    	    BaseHeroInfoClient hi = getHeroInfo();
    		if (type == 2) {
    			ViewUtil.setText(title, "请确定是否援助？");
    			ViewUtil.setText(fiefTitle, "援助目的地");
    			
                // Stages 1 and 2 show the time until the next stage: for stage 1 the text names
                // the status of stage 2. Stage 3 shows the current status. Any other stage says
                // reinforcement is no longer possible, but the buttons stay active.
                int stage = TroopUtil.getCurBattleState(lordBfc.getBattleState(), lordBfc.getBattleTime(), fs);
                if (stage == 1 || stage == 2) {
                	int nextStageTime = TroopUtil.get2NextBattleStateTime(lordBfc.getBattleState(), lordBfc.getBattleTime(), fs);
                	ViewUtil.setText(stateDesc, DateUtil.formatMinute(nextStageTime)+"后处于"+BattleStatus.getStatusName(stage+1)+"状态");
                } else if(stage == 3) {
                	ViewUtil.setText(stateDesc, "当前处于"+BattleStatus.getStatusName(stage)+"状态");
                } else {
                	ViewUtil.setText(stateDesc, "当前已经是"+BattleStatus.getStatusName(stage)+",不能援助");
                }
    			
    			ViewUtil.setText(desc, "派遣增援人数:"+myArmCount);
    			// The text carries #time# and #fief_food# markers for AddrLoader. timeDesc
    			// switches the travel part to "立即到达" when the move time is 0.
    			new AddrLoader(
    					costDesc, TileUtil.fiefId2TileId(lordBfc.getId()),
    					"指挥官,援助前往", 
    					timeDesc("需要行军#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(
    							TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, hi))), "red"),
    					         "立即到达",
    							 TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, hi)) +
    					",需要消耗粮草#fief_food#"+
    					TroopUtil.costFoodMove(myBfc.getId(), lordBfc.getId(), armInfoList, hi)+
    					"份,元宝行军可直接到达且无需粮草", (byte) 2); 
                
    		} else {
    			ViewUtil.setText(title, "请确定是否出征？");
    			ViewUtil.setText(fiefTitle, "交战区域");
    			ViewUtil.setGone(stateDesc);
    			ViewUtil.setText(desc, "规模:"+fs.getName());
    			// Nearby target: travel time, siege time from fs.getLockTime() and the food cost
    			// including the fief scale.
    			if (!isRemoteRide) {
	    			new AddrLoader(
	    					costDesc, TileUtil.fiefId2TileId(lordBfc.getId()),
	    					"指挥官,出征前往", 
	    					"需要行军#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo()))), "red") +
	    					timeDesc(",抵达后需要围城#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(fs.getLockTime())), "red"), ",不需要围城", fs.getLockTime()) +
	    					",需要消耗#fief_food#"+
	    					StringUtil.color(TroopUtil.costFood(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo(), fs)+"份", "red") + 
	    					"粮草,元宝行军可直接到达且无需粮草", (byte) 2);
    			} else {
    			    // A remote cost of "0" gives exactly the nearby text. Otherwise an extra line
    			    // states remoteCost ingots.
    			    if (remoteCost.equals("0")) {
    			        new AddrLoader(
		    					costDesc, TileUtil.fiefId2TileId(lordBfc.getId()),
		    					"指挥官,出征前往", 
		    					"需要行军#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo()))), "red") +
		    					timeDesc(",抵达后需要围城#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(fs.getLockTime())), "red"), ",不需要围城", fs.getLockTime()) +
		    					",需要消耗#fief_food#"+
		    					StringUtil.color(TroopUtil.costFood(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo(), fs)+"份", "red") +
		    					"粮草,元宝行军可直接到达且无需粮草", (byte) 2);
    			    } else {
		    			new AddrLoader(
		    					costDesc, TileUtil.fiefId2TileId(lordBfc.getId()),
		    					"指挥官,出征前往", 
		    					"需要行军#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo()))), "red") +
		    					timeDesc(",抵达后需要围城#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(fs.getLockTime())), "red"), ",不需要围城", fs.getLockTime()) +
		    					",需要消耗#fief_food#"+
		    					StringUtil.color(TroopUtil.costFood(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo(), fs)+"份", "red") + 
		    					"粮草,元宝行军可直接到达且无需粮草<br>远征需要消耗#rmb#"+remoteCost+"元宝", (byte) 2);
    			    }
    			}
    		}
    		// Fills the address line for both types 2 and 3.
    		new AddrLoader(addrDesc, TileUtil.fiefId2TileId(lordBfc.getId()), (byte) 2);
    		ViewUtil.setText(troopTitle, "当前兵力对比");
    		ViewUtil.setText(myName, myBfc.getLord().getNickName());
    		ViewUtil.setText(otherName, lordBfc.getLord().getNickName());
    		ViewUtil.setText(myArmCnt, "兵力:"+myArmCount);
    		ViewUtil.setText(otherArmCnt, "兵力:"+lordBfc.getUnitCount());
    		// A hero counts only with id > 0. A hero without HeroProp still gets the label with an
    		// empty name.
    		if(hi != null && hi.getId()>0){
    		    if(hi.getHeroProp()!=null){
    		        ViewUtil.setRichText(myHero,"将领:"+hi.getHeroProp().getName());
    		    }else{
    		        ViewUtil.setRichText(myHero,"将领:");
    		    }
    		}else{
    		    ViewUtil.setText(myHero, "将领:无将领");
    		}
    		
    		// Only the first constructor sets a defending hero; the manor constructor passes null,
    		// which shows "无将领".
    		if(otherHeroInfoClient!=null){
    		    if(otherHeroInfoClient.getHeroProp()!=null){
    		        ViewUtil.setRichText(otherHero,"守将:"+otherHeroInfoClient.getHeroProp().getName());
    		    }else{
    		        ViewUtil.setRichText(otherHero,"守将:");
    		    }
            }else{
                ViewUtil.setText(otherHero, "守将:无将领");
            }
    		// The player's side counts the fiefs in the local rich fief cache; the other side uses
    		// olic.
    		ViewUtil.setText(myFiefCnt, "领地:"+Account.richFiefCache.getFiefids().size());
    		// For NPC lords, FetchInvoker puts the NPC user from npcCache into olic. A lord id of
    		// 0 or below shows "--" instead of a count.
    		if(olic.getLord().getId() <=0){
    		    ViewUtil.setText(otherFiefCnt, "领地:--");
    		}else{
    		    ViewUtil.setText(otherFiefCnt, "领地:"+olic.getInfo().getFiefCount());
    		}
    		
    	} else if(type == 4 || type == 5){
    		ViewUtil.setText(title, "请确定是否调兵？");
    		ViewUtil.setText(fiefTitle, "调兵目的地");
    		new AddrLoader(addrDesc, TileUtil.fiefId2TileId(lordBfc.getId()), (byte) 2);
    		ViewUtil.setText(desc, "调兵人数:"+myArmCount);
    		// 庄园调兵的出发地是庄园所在采邑
    		long scrFiefId;
    		if (type == 4) {
    			scrFiefId = myBfc.getId();
    		} else {
    			scrFiefId = TileUtil.tileId2FiefId(mic.getPos());
    		}
    		// Requires refreshUiCallBack to be a TroopMoveDetailWindow in both move flows.
    		HeroInfoClient heroInfoClient = ((TroopMoveDetailWindow) refreshUiCallBack).getHeroInfoClient();
    		new AddrLoader(
    				costDesc, TileUtil.fiefId2TileId(lordBfc.getId()),
    				"指挥官,调兵前往", 
    				"需要行军#time#"+StringUtil.color(adjustTimeString(DateUtil.formatMinute(
    						TroopUtil.moveTime(scrFiefId, lordBfc.getId(), armInfoList, heroInfoClient))), "red") +
    				",需要消耗#fief_food#"+
    				StringUtil.color(TroopUtil.costFoodMove(scrFiefId, lordBfc.getId(), armInfoList, heroInfoClient)+"份", "red") + 
    				"粮草,元宝行军可直接到达且无需粮草", (byte) 2);
    		ViewUtil.setGone(troopTitle);
    		ViewUtil.setGone(troopInfo);
    		// The move flows treat any non-zero hero id as a hero; the reinforce and campaign
    		// flows require id > 0.
    		if(heroInfoClient != null && heroInfoClient.getId() != 0){
    			ViewUtil.setVisible(content.findViewById(R.id.heroInfo));
    			HeroProp hp = null;
    			// A GameException is only printed, so hp stays null after a failed lookup.
    			try {
    				hp = (HeroProp) CacheMgr.heroPropCache.get(heroInfoClient.getHeroId());
    			} catch (GameException e) {
    				e.printStackTrace();
    			}
    			ViewUtil.setImage(content.findViewById(R.id.generalIconBg), hp.getQualityBg());
    			new ViewImgCallBack(hp.getIcon(), content.findViewById(R.id.generalIcon));
    			ViewUtil.setRichText(content, R.id.generalName, hp.getColorName());
    			// The stamina bar uses the hero's current stamina against the maximum from
    			// HeroProp, and the same pair is printed as "cur/max".
    			ViewUtil.setProgress(content.findViewById(R.id.strBg), heroInfoClient.getStamina(), hp.getMaxStamina(), R.id.strBar);
    			ViewUtil.setText(content, R.id.strength, heroInfoClient.getStamina()+"/"+hp.getMaxStamina());
    			ViewUtil.setText(content, R.id.lv, "LV:"+heroInfoClient.getLevel());
    			ViewUtil.setText(content, R.id.prof, heroInfoClient.getTroopsName());
    		}
    	}
    }
    
    /**
     * Picks needStr for any non-zero ss. Example: a lock time of 0 yields ",不需要围城".
     */
    private String timeDesc(String needStr, String notNeedStr, int ss){
        return ss!=0?needStr:notNeedStr;
    }
    
    /**
     * Adds 钟 to a minute suffix: "5分" becomes "5分钟"; other strings pass through unchanged.
     */
    private String adjustTimeString(String str){
    	return str.endsWith("分")?str+"钟":str;
    }
    
    /**
     * Loads the target lord before the alert is filled and shown.
     */
    private class FetchInvoker extends BaseInvoker{

        @Override
        protected String failMsg() {
            return "获取数据失败";
        }

        @Override
        protected void fire() throws GameException {
            // Move flows need no lord data; onOK still runs setValue and shows the alert.
            if(type == 4 || type == 5){
                return;
            }
            
            // NPC owners have no lord record to query, so a placeholder OtherLordInfoClient
            // holding the NPC user from npcCache is built locally.
            if(!User.isNPC(lordBfc.getUserId())){
                olic = GameBiz.getInstance().otherLordInfoQuery(lordBfc.getUserId());    
            }else{
                olic = new OtherLordInfoClient();
                olic.setLord(CacheMgr.npcCache.getNpcUser(0));
            }
        }

        @Override
        protected String loadingMsg() {
            return "正在加载数据";
        }

        @Override
        protected void onOK() {
            // setValue comes first so the alert is never shown with empty views.
            setValue();
            TroopHelpTip.this.show(content);
        }
        
    }
    
    /**
     * Sends a reinforcement into battle battleid. The invoker's own type (1 normal, 2 ingot) hides
     * the outer type inside this class.
     */
    private class FiefHelpInvoker extends BaseInvoker{
        private RichBattleInfoQueryResp rbicResp;
        private RichBattleInfoClient rbic;
        private FiefInfoClient srcFiefInfo;
        private BattleReinforResp resp;
        private HeroInfoClient heroInfoClient = null;
        private int type;

        public FiefHelpInvoker(int _type){
        	this.type = _type;
        }
        
        @Override
        protected String loadingMsg() {
            return "正在增援";
        }

        @Override
        protected String failMsg() {
            return "支援失败";
        }

        @Override
        protected void fire() throws GameException {
            // The hero is read at send time from the reinforce detail window.
            heroInfoClient = ((TroopHelpDetailWindow) refreshUiCallBack).getHeroInfoClient();
            // Sends 0 as the hero id when no hero with id > 0 is selected.
            long heroId = 0;
            if(heroInfoClient != null && heroInfoClient.getId()>0){
                heroId = heroInfoClient.getId();
            }
            
            resp = GameBiz.getInstance().battleReinfor(myBfc.getId(), lordBfc.getId(),
            		battleid, type, 0, armInfoList, heroId);
            srcFiefInfo = resp.getFiefInfo();

            // The battle is queried again after reinforcing to find this player's new troop and
            // its arrival time.
            rbicResp = GameBiz.getInstance().richBattleInfoQuery(battleid, true);
            rbic = rbicResp.getInfo();
            User luser = null;
            // The arrival cache entry uses the user on the player's side of the battle: the
            // attacker when rbic.isAttacker(), otherwise the defender.
            if(rbic.isAttacker()){
                luser = rbic.getBattleInfo().getBbic().getAttackerUser();
            }else{
                luser = rbic.getBattleInfo().getBbic().getDefenderUser();
            }
            MoveTroopInfoClient info = getMyAssistTroop();
            Account.rfArrivalTimeCache.add(battleid, luser, info.getTime());
            
            // The selected hero and the hero cache are updated only when the response returns the
            // same hero id.
            if(heroInfoClient != null && heroInfoClient.getId()>0 && resp.getHeroInfoClient() != null
                    && heroInfoClient.getId() == resp.getHeroInfoClient().getId()){
                heroInfoClient.update(resp.getHeroInfoClient());
                Account.heroInfoCache.update(resp.getHeroInfoClient());
            }
        }
        
        /**
         * Looks through the reinforcement troops on both sides for the player's own, keeping the
         * one with the largest time; returns null when none match. Example: own troops with times
         * 120 and 300 yield the 300 one; on a tie the first found stays.
         */
        public MoveTroopInfoClient  getMyAssistTroop(){
            MoveTroopInfoClient mic = null;
            for(MoveTroopInfoClient info : rbic.getReinforces(rbic.getAttackTroopInfos())){
                if(info.isReinforce() && info.getUserid() == Account.user.getId()){
                    if(mic ==null){
                        mic = info;
                    }else{
                        if(info.getTime()>mic.getTime()){
                            mic = info;
                        }
                    }
                }
            }
            
            for(MoveTroopInfoClient info : rbic.getReinforces(rbic.getDefendTroopInfos())){
                if(info.isReinforce() && info.getUserid() == Account.user.getId()){
                    if(mic ==null){
                        mic = info;
                    }else{
                        if(info.getTime()>mic.getTime()){
                            mic = info;
                        }
                    }
                }
            }
            return mic;
        }

        /**
         * Replaces the window's fief info and troop list with the server's copy, then lowers
         * myBfc's count by the troops sent.
         */
        @Override
        protected void onOK() {
            if (srcFiefInfo != null) {
            	RichFiefInfoClient richFiefInfo = ((TroopHelpDetailWindow) refreshUiCallBack).getRichFiefInfo();
                if (richFiefInfo != null) {
                    richFiefInfo.setFiefInfo(srcFiefInfo);
                    List<ArmInfoClient> armInfoClients = ((TroopHelpDetailWindow) refreshUiCallBack).getArmInfoClients();
                    if (armInfoClients != null) {
                    	if (srcFiefInfo != null) {
	                        armInfoClients.clear();
	                        List<ArmInfo> list = srcFiefInfo.getTroopInfo();
	                        for (ArmInfo armInfo : list) {
	                            ArmInfoClient aic = new ArmInfoClient();
	                            aic.init(armInfo.getId(), armInfo.getCount());
	                            armInfoClients.add(aic);
	                        }
                    	}
                    	// Example: a unit count of 500 after sending 150 becomes 350. The
                    	// subtraction happens only when the window has both the fief info and the
                    	// troop list.
                    	myBfc.setUnitCount(myBfc.getUnitCount()-myArmCount);
                    }
                }
            }
            // The stamina cost from the hero config is shown only when a hero went along.
            int costAp = 0;
            if(heroInfoClient != null && heroInfoClient.getId()>0){
                costAp = CacheMgr.heroCommonConfigCache.getCostStamina();
            }
            // Ingot reinforcement (2) passes 0 as travel time; a normal one (1) passes the
            // computed move time. Both show the food taken from the result items.
            if (type == 2) {
                new FiefSucTip().show(2, myArmCount, getCostFoodFromRi(resp.getRi()), 0, 0, resp.getRi().getCurrency(), costAp, null,
                TileUtil.fiefId2TileId(lordBfc.getId()));
            } else if (type == 1) {
                new FiefSucTip().show(2, myArmCount, getCostFoodFromRi(resp.getRi()), 0,
                TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo()), resp.getRi().getCurrency(), costAp, null,
                TileUtil.fiefId2TileId(lordBfc.getId()));
            }

            // Applies the server result (currency, items) to the shared UI before refreshing
            // caches and the map.
            ctr.updateUI(resp.getRi(), true);
            if (srcFiefInfo != null) {
                Account.richFiefCache.updateFief(srcFiefInfo.getId());
            }
            // Both the source and the target fief are redrawn on the battle map overlay.
            Config.getController().getGmap().getBattleMapOverlay().updateFiefAndRefresh(myBfc);
            Config.getController().getGmap().getBattleMapOverlay().updateFiefAndRefresh(lordBfc);
            if(refreshUiCallBack != null){
            	refreshUiCallBack.onCall();
            }
        }

    }
    
    /**
     * Launches a campaign against lordBfc; its own type means 1 for a normal march and 2 for an
     * ingot march.
     */
    private class FiefRiseInvoker extends BaseInvoker{
        private FiefRiseTroopResp fiefRiseTroopResp;
        private FiefInfoClient srcFiefInfo;
        private ResultInfo ri;
        private HeroInfoClient heroInfoClient = null;
        private int type;
        private Long battleId;
        
        public FiefRiseInvoker(int type){
              this.type = type;
        }
        
        @Override
        protected String loadingMsg() {
            return "正在出征";
        }

        @Override
        protected String failMsg() {
            return "出征失败";
        }

        @Override
        protected void fire() throws GameException {
            // The campaign flow requires refreshUiCallBack to be a RideDetailWindow.
            heroInfoClient = ((RideDetailWindow) refreshUiCallBack).getHeroInfoClient();
            long heroId = 0;
            if(heroInfoClient != null && heroInfoClient.getId()>0){
                heroId = heroInfoClient.getId();
            }
                        
            fiefRiseTroopResp = GameBiz.getInstance().fiefRiseTroop(myBfc.getId(), lordBfc.getId(), 
            						type, lordBfc.getUserId(), armInfoList, heroId);
            srcFiefInfo = fiefRiseTroopResp.getFiefInfo();
            ri = fiefRiseTroopResp.getRi();
            battleId = fiefRiseTroopResp.getBattleId();
            
            //更新战役
            Account.briefBattleInfoCache.syncBattleIdFromSer();
            List<Long> battleIds = new ArrayList<Long>();
            battleIds.add(battleId);
            Account.briefBattleInfoCache.getBriefBattleInfos(battleIds);
            
            //更新被攻击的采邑信息
            List<Long> fiefids = new ArrayList<Long>();
            fiefids.add(lordBfc.getId());
            // Reloads the attacked fief so lordBfc reflects its new battle state. The query sends
            // one id and reads the first result.
            BriefFiefInfoClient bfic = (BriefFiefInfoClient) GameBiz.getInstance().briefFiefInfoQuery(fiefids).get(0);
            lordBfc.update(bfic);            
            if(heroInfoClient != null && heroInfoClient.getId()>0 && fiefRiseTroopResp.getHeroInfoClient() != null
                    && heroInfoClient.getId() == fiefRiseTroopResp.getHeroInfoClient().getId()){
                heroInfoClient.update(fiefRiseTroopResp.getHeroInfoClient());
                Account.heroInfoCache.update(fiefRiseTroopResp.getHeroInfoClient());
            }
        }

        @Override
        protected void onOK() {
            // The new battle id is added only if missing, so a sync that already brought it in
            // does not create a duplicate.
            if(!Account.briefBattleInfoCache.getBattleIds().contains(fiefRiseTroopResp.getBattleId())){
                Account.briefBattleInfoCache.getBattleIds().add(fiefRiseTroopResp.getBattleId());
            }
        	
            if (srcFiefInfo != null) {
            	((RideDetailWindow)refreshUiCallBack).setBattleId(battleId);
                RichFiefInfoClient  richFiefInfo = ((RideDetailWindow) refreshUiCallBack).getSrcRichFiefInfo();
                if (richFiefInfo != null) {
                    richFiefInfo.setFiefInfo(srcFiefInfo);
                    List<ArmInfoClient> armInfoClients = ((RideDetailWindow) refreshUiCallBack).getSrcArmInfoClients();
                    if (armInfoClients != null) {
                    	if (srcFiefInfo != null) {
	                        armInfoClients.clear();
	                        List<ArmInfo> list  = srcFiefInfo.getTroopInfo();
	                        for (ArmInfo armInfo : list) {
	                            ArmInfoClient aic = new ArmInfoClient();
	                            aic.init(armInfo.getId(), armInfo.getCount());
	                            armInfoClients.add(aic);
	                        }
                    	}
                        myBfc.setUnitCount(myBfc.getUnitCount()-myArmCount);
                    }
                }
            }

            // The stamina cost is shown only when a hero id > 0 went along, read from the hero
            // config cache.
            int costAp = 0;
            if(heroInfoClient != null && heroInfoClient.getId()>0){
                costAp = CacheMgr.heroCommonConfigCache.getCostStamina();
            }
            
            // Ingot campaigns (2) pass 0 as travel time, normal ones (1) the computed move time;
            // both pass the siege lock time from fs.
            if (type == 2) {
                if (isRemoteRide) {
                    new FiefSucTip().show(3, myArmCount, getCostFoodFromRi(ri), fs.getLockTime(), 0, ri.getCurrency(),
                            costAp,null,TileUtil.fiefId2TileId(lordBfc.getId()));
                } else {
                    new FiefSucTip().show(3, myArmCount, getCostFoodFromRi(ri), fs.getLockTime(), 0, ri.getCurrency(),costAp,
                    null,TileUtil.fiefId2TileId(lordBfc.getId()));
                }
            } else if (type == 1) {
                if (isRemoteRide) {
                    new FiefSucTip().show(3, myArmCount, getCostFoodFromRi(ri), fs.getLockTime(),
                        TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo()),
                        ri.getCurrency(),costAp,null,TileUtil.fiefId2TileId(lordBfc.getId()));
                } else {
                    new FiefSucTip().show(3, myArmCount, getCostFoodFromRi(ri), fs.getLockTime(),
                        TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo()),
                        ri.getCurrency(),costAp,null,TileUtil.fiefId2TileId(lordBfc.getId()));
                }
            }

            // The result info updates the UI first; then the source fief cache, both map fiefs and
            // the calling window are refreshed.
            ctr.updateUI(ri, true);
            Account.richFiefCache.updateFief(srcFiefInfo.getId());
            Config.getController().getGmap().getBattleMapOverlay().updateFiefAndRefresh(myBfc);
            Config.getController().getGmap().getBattleMapOverlay().updateFiefAndRefresh(lordBfc);
            if(refreshUiCallBack != null){
                refreshUiCallBack.onCall();
            }
        }

    }
    
    /**
     * Moves troops between two fiefs (type 4); its own type means 1 for normal and 2 for ingot.
     */
    private class FiefMoveInvoker extends BaseInvoker{
        private FiefMoveTroopResp fiefMoveTroopResp;
        private FiefInfoClient srcFiefInfo;
        private FiefInfoClient dstFiefInfo;
        private ResultInfo ri;
        private int type;
        
        public FiefMoveInvoker(int type){
              this.type = type;
        }
        
        @Override
        protected String loadingMsg() {
            return "正在调动军队";
        }

        @Override
        protected String failMsg() {
            return "调动军队失败";
        }

        @Override
        protected void fire() throws GameException {
            HeroInfoClient heroInfoClient = ((TroopMoveDetailWindow) refreshUiCallBack).getHeroInfoClient();
            long heroId = 0;
            // Any non-zero hero id is sent; otherwise 0 means no hero.
            if(heroInfoClient != null && heroInfoClient.getId() != 0){
                heroId = heroInfoClient.getId();
            }
            // The response returns both source and target fief info, and onOK refreshes both in
            // the cache.
            fiefMoveTroopResp = GameBiz.getInstance().fiefMoveTroop(myBfc.getId(), lordBfc.getId(), type, armInfoList, heroId);
            ri = fiefMoveTroopResp.getRi();
            srcFiefInfo = fiefMoveTroopResp.getSrcFiefInfo();
            dstFiefInfo = fiefMoveTroopResp.getDstFiefInfo();
        }

        @Override
        protected void onOK() {
            // Unlike the other invokers, the source count drops here whenever the window has fief
            // info, even if its troop list is null.
            if (srcFiefInfo != null) {
                RichFiefInfoClient richFiefInfo = ((TroopMoveDetailWindow) refreshUiCallBack).getSrcRichFiefInfo();
                if (richFiefInfo != null) {
                    richFiefInfo.setFiefInfo(srcFiefInfo);
                    List<ArmInfoClient> armInfoClients = ((TroopMoveDetailWindow) refreshUiCallBack).getSrcArmInfoClients();
                    if (armInfoClients != null) {
                    	if (srcFiefInfo != null) {
	                        armInfoClients.clear();
	                        List<ArmInfo> list = srcFiefInfo.getTroopInfo();
	                        for (ArmInfo armInfo : list) {
	                            ArmInfoClient aic = new ArmInfoClient();
	                            aic.init(armInfo.getId(), armInfo.getCount());
	                            armInfoClients.add(aic);
	                        }
                    	}
                    }
                    myBfc.setUnitCount(myBfc.getUnitCount()-myArmCount);
                }
            }
            // An ingot move arrives at once, so the target's local unit count rises by the troops
            // sent and updateUICallBack gets the updated fief. A normal move changes only the
            // source, and its success tip gets the travel time.
            if (type == 2) {
            	lordBfc.setUnitCount(lordBfc.getUnitCount()+myArmCount);
            	if(updateUICallBack != null){
            		updateUICallBack.onCall(lordBfc);
            	}
                // Moves never cost stamina here, so 0 is passed where the other flows pass costAp.
                new FiefSucTip().show(4, myArmCount, getCostFoodFromRi(ri), 0, 0, ri.getCurrency(),0,
                	null,TileUtil.fiefId2TileId(lordBfc.getId()));
            } else if (type == 1) {
                new FiefSucTip().show(4, myArmCount, getCostFoodFromRi(ri), 0,
                TroopUtil.moveTime(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo()),
                ri.getCurrency(),0,null,TileUtil.fiefId2TileId(lordBfc.getId()));
            }

            // The result info goes to the UI before the cache refreshes of both fiefs and the map
            // redraw.
            controller.updateUI(ri, true);
            Account.richFiefCache.updateFief(srcFiefInfo.getId());
            Account.richFiefCache.updateFief(dstFiefInfo.getId());
            Config.getController().getGmap().getBattleMapOverlay().updateFiefAndRefresh(myBfc);
            Config.getController().getGmap().getBattleMapOverlay().updateFiefAndRefresh(lordBfc);
            if(refreshUiCallBack != null){
                refreshUiCallBack.onCall();
            }
        }

    }

    /**
     * The tip always closes first. The ingot button asks for confirmation and checks funds; the
     * normal button starts the invoker at once.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        
        if (v == rmbBt) {
			if (this.type == 2) {
				// The hero is captured once so the shown cost and the rechecked cost use the same
				// inputs.
				final HeroInfoClient heroInfoClient = ((TroopHelpDetailWindow) refreshUiCallBack).getHeroInfoClient();
				// The ingot price is derived from the food cost of the march via costRmbMove, and
				// the callback recomputes it before comparing with the player's funds.
				new MsgConfirm().show(
						("是否花费#rmb#" + TroopUtil.costRmbMove(TroopUtil.costFoodMove(myBfc.getId(), lordBfc.getId(),
								armInfoList, heroInfoClient)) + "元宝进行元宝行军"),
						"元宝行军后,军队将瞬间到达目的地,且不消耗粮草", false,
						new com.branelia.fruit.uc.thread.CallBack() {
							@Override
							public void onCall() {
								int rmbCost = TroopUtil.costRmbMove(TroopUtil.costFoodMove(myBfc.getId(),
										lordBfc.getId(), armInfoList, heroInfoClient));
								if (Account.user.getFunds() >= rmbCost) {
									new FiefHelpInvoker(2).start();
								} else {
									// With too few funds, ToActionTip opens with the missing cost
									// instead of marching.
									new ToActionTip(1, rmbCost).show();
									TroopHelpTip.this.dismiss();
								}
							}
						}, null);
			} else if (this.type == 3) {
				// A campaign prices its ingots from costFood, which includes the fief scale fs,
				// rather than from costFoodMove.
				new MsgConfirm().show(("是否花费#rmb#"+TroopUtil.costRmbMove(TroopUtil.costFood(myBfc.getId(), lordBfc.getId(), armInfoList, getHeroInfo(), fs))+"元宝进行元宝行军"),
				        "元宝行军后,军队将瞬间到达目的地,且不消耗粮草",false,new com.branelia.fruit.uc.thread.CallBack() {
					@Override
					public void onCall() {
						int rmbCost = TroopUtil.costRmbMove(TroopUtil.costFood(myBfc.getId(), lordBfc.getId(), 
								armInfoList, getHeroInfo(), fs));
						if(Account.user.getFunds() >= rmbCost){
							new FiefRiseInvoker(2).start();
						}else{
							new ToActionTip(1,rmbCost).show();
							TroopHelpTip.this.dismiss();
						}
					}
				}, null);
			} else if(this.type == 4) {
				final HeroInfoClient heroInfoClient = ((TroopMoveDetailWindow) refreshUiCallBack).getHeroInfoClient();
				new MsgConfirm().show(("是否花费#rmb#"+TroopUtil.costRmbMove(TroopUtil.costFoodMove(myBfc.getId(), lordBfc.getId(), 
						armInfoList, heroInfoClient))+"元宝进行元宝行军"),
				        "元宝行军后,军队将瞬间到达目的地,且不消耗粮草",false,new com.branelia.fruit.uc.thread.CallBack() {
					@Override
					public void onCall() {

						int rmbCost = TroopUtil.costRmbMove(TroopUtil.costFoodMove(myBfc.getId(), lordBfc.getId(), 
								armInfoList, heroInfoClient));
						if(Account.user.getFunds() >= rmbCost){
							new FiefMoveInvoker(2).start();
						}else{
							new ToActionTip(1,rmbCost).show();
							TroopHelpTip.this.dismiss();
						}
					}
				}, null);
			} else if(this.type == 5) {
				final HeroInfoClient heroInfoClient = ((TroopMoveDetailWindow) refreshUiCallBack).getHeroInfoClient();
				// The manor flow prices the march from the manor's fief, matching the origin used
				// in setValue.
				new MsgConfirm().show(("是否花费#rmb#"+TroopUtil.costRmbMove(TroopUtil.costFoodMove(TileUtil.tileId2FiefId(mic.getPos()), lordBfc.getId(), 
						armInfoList, heroInfoClient))+"元宝进行元宝行军"),
				        "元宝行军后,军队将瞬间到达目的地,且不消耗粮草",false,new com.branelia.fruit.uc.thread.CallBack() {
					@Override
					public void onCall() {
						int rmbCost = TroopUtil.costRmbMove(TroopUtil.costFoodMove(TileUtil.tileId2FiefId(mic.getPos()), lordBfc.getId(), 
								armInfoList, heroInfoClient));
						if(Account.user.getFunds() >= rmbCost){
							// The hero is read again from the window when the player confirms,
							// hiding the one captured for the cost text.
							final HeroInfoClient heroInfoClient = ((TroopMoveDetailWindow) refreshUiCallBack).getHeroInfoClient();
							long heroId = 0;
							if(heroInfoClient != null && heroInfoClient.getId() != 0){
								heroId = heroInfoClient.getId();
							}
							// Manor moves go through ManorTroopMoveInvoker with the ingot flag 2
							// and the hero id, not through FiefMoveInvoker.
							new ManorTroopMoveInvoker(2, lordBfc, mic, updateUICallBack, troopInfocallBack, heroId).start();
						}else{
							new ToActionTip(1,rmbCost).show();
							TroopHelpTip.this.dismiss();
						}
					}
				}, null);
			}
		} else if (v == normalBt) {
			if (this.type == 2) {
				new FiefHelpInvoker(1).start();
			} else if(this.type == 3){
				new FiefRiseInvoker(1).start();
			} else if(this.type == 4) {
				new FiefMoveInvoker(1).start();
			} else if(this.type == 5){
				final HeroInfoClient heroInfoClient = ((TroopMoveDetailWindow) refreshUiCallBack).getHeroInfoClient();
				long heroId = 0;
				if(heroInfoClient != null && heroInfoClient.getId() != 0){
					heroId = heroInfoClient.getId();
				}
				// With a hero, the hero object itself is passed; without one, the id 0 is passed.
				// This picks between the two constructor forms of ManorTroopMoveInvoker.
				if(heroId != 0){
					new ManorTroopMoveInvoker(1, lordBfc, mic, updateUICallBack, troopInfocallBack, heroInfoClient).start();
				}else{
					new ManorTroopMoveInvoker(1, lordBfc, mic, updateUICallBack, troopInfocallBack, heroId).start();
				}
			}
		}
    }
    
    /**
     * Returns the count of the first item whose id is Constants.FOOD_ID, or 0 for a null result, a
     * missing or empty pack, or no food item. Example: items [other x5, food x30] give 30.
     */
    private int getCostFoodFromRi(ResultInfo ri){
        int amount = 0;
        if(ri !=null){
            List<ItemBag> itemPack = ri.getItemPack();
            if(itemPack != null && !itemPack.isEmpty()){
                for(ItemBag ib : itemPack){
                    if(ib.getItemId() == Constants.FOOD_ID){//粮草
                        amount = ib.getCount();
                        break;
                    }
                }
            }
        }
        return amount;
    }
    
    /**
     * 获取武将信息
     */
    private BaseHeroInfoClient getHeroInfo(){
        HeroInfoClient heroInfoClient = null;
        if(refreshUiCallBack != null){
            if(refreshUiCallBack instanceof TroopHelpDetailWindow){
                heroInfoClient = ((TroopHelpDetailWindow) refreshUiCallBack).getHeroInfoClient();
            }else if(refreshUiCallBack instanceof TroopMoveDetailWindow){
                heroInfoClient = ((TroopMoveDetailWindow) refreshUiCallBack).getHeroInfoClient();
            }else if(refreshUiCallBack instanceof RideDetailWindow){
                heroInfoClient = ((RideDetailWindow) refreshUiCallBack).getHeroInfoClient();
            }
        }
        return heroInfoClient;
    }
}
