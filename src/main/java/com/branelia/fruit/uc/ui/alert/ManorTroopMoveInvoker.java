/*
 * Sends a request that moves troops, and optionally a hero, from a manor to the fief in lordBfc,
 * then refreshes local state and the UI. Each constructor collects the arm list from the troop
 * callback and totals its counts into myArmCount. fire stores the server response and replaces mic
 * with the manor it returns. onOK reads that response, so it depends on fire having run first. It
 * shows a success tip chosen by type and hero presence, updates the manor, fief and hero caches
 * and the battle map overlay, and then steps back twice.
 */
package com.branelia.fruit.uc.ui.alert;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ManorMoveTroopToFiefResp;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.TroopInfoCallBack;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;

import java.util.List;

public class ManorTroopMoveInvoker extends BaseInvoker {
    private ManorInfoClient mic;
    private ManorMoveTroopToFiefResp resp;
    private UpdateUICallBack updateUICallBack;
    /**
     * Selects the branch in onOK: 2 adds the moved units to lordBfc's unit count, 1 computes a
     * travel time, and any other value shows no tip.
     */
    private int type; 
    private BaseBriefFiefInfoClient lordBfc;
    private FiefInfoClient dstFiefInfo;
    private List<ArmInfo> armInfoList;
    /**
     * Sum of ArmInfo counts in armInfoList; stays 0 when no troop callback is passed.
     */
    private int myArmCount;
    private HeroInfoClient heroInfoClient;
    private long heroId;

    /**
     * With this constructor heroInfoClient stays null, so TroopUtil.moveTime always receives a
     * null hero.
     */
    public ManorTroopMoveInvoker(int type, BaseBriefFiefInfoClient lordBfc, ManorInfoClient mic,
            UpdateUICallBack updateUICallBack, TroopInfoCallBack troopInfocallBack, 
            long heroId) {
        this.type = type;
        this.lordBfc = lordBfc;
        this.mic = mic;
        this.updateUICallBack = updateUICallBack;
        // Without a callback, armInfoList stays null and that null is what fire sends to the
        // server.
        if (troopInfocallBack != null) {
            armInfoList = troopInfocallBack.requestMoveTroopInfo();
            for (ArmInfo info : armInfoList) {
                myArmCount += info.getCount();
            }
        }
        this.heroId = heroId;
    }
    
    /**
     * heroInfoClient must be non-null here, because its id is read straight away.
     */
    public ManorTroopMoveInvoker(int type, BaseBriefFiefInfoClient lordBfc, ManorInfoClient mic,
            UpdateUICallBack updateUICallBack, TroopInfoCallBack troopInfocallBack,
            HeroInfoClient heroInfoClient) {
        this.type = type;
        this.lordBfc = lordBfc;
        this.mic = mic;
        this.updateUICallBack = updateUICallBack;
        if (troopInfocallBack != null) {
            armInfoList = troopInfocallBack.requestMoveTroopInfo();
            for (ArmInfo info : armInfoList) {
                myArmCount += info.getCount();
            }
        }
        this.heroInfoClient = heroInfoClient;
        this.heroId = heroInfoClient.getId();
    }

    @Override
    protected String loadingMsg() {
        return "调动中…";
    }

    @Override
    protected String failMsg() {
        return "调动失败";
    }

    @Override
    protected void fire() throws GameException {
        // Besides the response, fire keeps the destination fief (needed by the cache update in
        // onOK) and the server's updated manor.
        resp = GameBiz.getInstance().manorMoveTroopToFief(lordBfc.getId(), armInfoList,
                type, heroId);
        dstFiefInfo = resp.getFiefInfo();
        mic = resp.getMic();
    }

    @Override
    protected void onOK() {
        // The food cost stays 0 when the response carries no result info.
        int cost = 0;
        if (resp.getRi() != null) {
            cost = resp.getRi().getCostFoodFromRi();
        }
        
        // 5: troops only, 6: with a hero
        int tipType;
        // A heroId of 0 means no hero went with the troops, which gives tip type 5; any other id
        // gives 6.
        if(heroId == 0){
            tipType = 5;
        } else {
            tipType = 6;
        }
        // Example: the fief shows 300 units and 50 are moved, so it is set to 350 before the UI
        // callback sees it.
        if(type == 2){
            lordBfc.setUnitCount(lordBfc.getUnitCount() + myArmCount);
            if (updateUICallBack != null) {
                updateUICallBack.onCall(lordBfc);
            }
            new FiefSucTip().show(tipType, myArmCount, cost, 0, 0,
                    resp.getRi() != null ? resp.getRi().getCurrency() : 0, 0, null,
                    TileUtil.fiefId2TileId(lordBfc.getId()));
        } else if(type == 1){
            // The origin fief id is derived from the manor's tile position for the travel-time
            // calculation.
            long fiefid = TileUtil.tileId2FiefId(mic.getPos());
            int moveTime = 0;
            // Without a hero the time is worked out from the arm list; with a hero the arm list is
            // passed as null.
            if(tipType == 5){
                moveTime = TroopUtil.moveTime(fiefid, lordBfc.getId(), armInfoList, heroInfoClient);
            } else if(tipType == 6){
                moveTime = TroopUtil.moveTime(fiefid, lordBfc.getId(), null, heroInfoClient);
            }
            new FiefSucTip().show(tipType, myArmCount, cost, 0, moveTime,
                    resp.getRi() != null ? resp.getRi().getCurrency() : 0, 0, null,
                    TileUtil.fiefId2TileId(lordBfc.getId()));
        }
        
        // These calls need dstFiefInfo to be non-null in the response.
        Account.manorCache.updateManor(resp.getMic());
        Account.richFiefCache.updateFief(dstFiefInfo.getId());
        Config.getController().getGmap().getBattleMapOverlay().updateFiefAndRefresh(lordBfc);
        // If the hero is cached, it is recorded as now stationed at lordBfc's fief.
        HeroInfoClient hic = Account.heroInfoCache.get(heroId);
        if(hic != null){
            hic.setFiefid(lordBfc.getId());
        }
        // Two goBack calls step back two levels in the controller's navigation.
        ctr.goBack();
        ctr.goBack();

    }
}
