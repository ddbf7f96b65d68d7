/*
 * Shows recruitment details for one of the player's fiefs. These are its icon, address, how many
 * troops can be drafted now, the current troop count and cap, and a grid of troop types taken from
 * the manor's arm ids. open stores the fief, fills the summary through setValue and loads the
 * grid. setValue runs again on showUI and in onCall, the callback this window hands to
 * ArmTypeAdapter and RecruitArmTip. Pressing the buy button checks that a troop type is chosen and
 * that the fief's next draft time has passed, then opens RecruitArmTip.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.SelfBriefFiefInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ArmTypeAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.RecruitArmTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class RecruitDetailWindow extends BaseGridView implements com.branelia.fruit.uc.thread.CallBack,View.OnClickListener {
    /**
     * Recruit type passed to RecruitArmTip when the buy button is the clicked view; otherwise the
     * type stays 0.
     */
    private static int MONEY_RECRUIT=1;
    
    private ImageView fiefIcon;
    private TextView addr;
    private TextView place;
    private TextView recruitCnt;
    private TextView hasArmCnt;
    private TextView armLimit;
    private Button moneyBuy;
    private ViewGroup window;
    
    private SelfBriefFiefInfoClient selfFiefInfo;
    
    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.recruit_details);
        controller.addContentFullScreen(window);
        fiefIcon=(ImageView) window.findViewById(R.id.fiefIcon);
        addr=(TextView) window.findViewById(R.id.addr);
        place=(TextView) window.findViewById(R.id.place);
        recruitCnt=(TextView) window.findViewById(R.id.recruitCnt);
        hasArmCnt=(TextView) window.findViewById(R.id.hasArmCnt);
        armLimit=(TextView) window.findViewById(R.id.armLimit);
        moneyBuy=(Button) window.findViewById(R.id.moneyBuy);
        
        moneyBuy.setOnClickListener(this);
        
        super.init();
    }

    @Override
    protected void bindField() {
    }

    @Override
    protected View getPopupView() {
        return window;
    }
    
    public void open(SelfBriefFiefInfoClient selfFiefInfo) {
        this.selfFiefInfo =selfFiefInfo;
        this.doOpen();
        setValue();
        firstPage();
    }
    
    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        // The whole list of manor arm types is returned as one result, so the total equals its
        // size.
        List<Integer> armIds=Account.manorCache.getMannor().getArmids();
        List<TroopProp> troops=CacheMgr.troopPropCache.getList(armIds);
        resultPage.setResult(troops);
        resultPage.setTotal(troops.size());
    }

    public void setValue(){
        FiefScale scale=CacheMgr.fiefScaleCache.getFiefScaleByPop(this.selfFiefInfo.getPop(), this.selfFiefInfo.getId());
        new ViewImgCallBack(scale.getIcon(),fiefIcon);
        // limited by both the free army capacity and the fief's draft rate
        int count=Math.min(Account.manorCache.getMannor().getToplimitArmCount()-Account.myLordInfo.getArmCount(), (int)(this.selfFiefInfo.getPop()*(scale.getDraftRate()/1000.0)));
        // Worked example: a cap of 500 with 420 troops held leaves room for 80. A population of
        // 2000 at draft rate 50 gives 2000*0.05 = 100. The minimum, 80, is shown. If held troops
        // exceed the cap, the difference is negative and 0 is shown instead.
        if(count>=0) {
            ViewUtil.setText(recruitCnt, String.valueOf(count));
        } else {
            ViewUtil.setText(recruitCnt, String.valueOf(0));
        }
        // Both labels are filled for the same tile id; only the byte argument differs between
        // them.
        new AddrLoader(addr,TileUtil.fiefId2TileId(this.selfFiefInfo.getId()),(byte) 2);
        new AddrLoader(place,TileUtil.fiefId2TileId(this.selfFiefInfo.getId()),(byte) 1);
        ViewUtil.setText(hasArmCnt, Account.myLordInfo.getArmCount());
        ViewUtil.setText(armLimit, Account.manorCache.getMannor().getToplimitArmCount());
    }
    
    @Override
    public void showUI() {
        setValue();
        super.showUI();
    }
    
    @Override
    protected void updateUI() {
        // initAdapter on the troop adapter runs only after the base update has finished.
        super.updateUI();
        ((ArmTypeAdapter)adapter).initAdapter();
    }

    @Override
    public void onCall() {
        setValue();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new ArmTypeAdapter with this window as its callback; onClick reads the chosen troop
     * type from the adapter field.
     */
    @Override
    protected ObjectAdapter getAdapte() {
        return new ArmTypeAdapter(this);
    }

    @Override
    public void onClick(View v) {
        TroopProp prop=((ArmTypeAdapter)adapter).getTroopProp();
        int type=0;
        if(v==moneyBuy) {
            type=MONEY_RECRUIT;
        }
        if(prop==null) {
            controller.alert("请选择征兵类型");
        } else if (this.selfFiefInfo.getNextDraftTime() > (int) (Config.serverTime() / 1000)) {
            String msg=CacheMgr.errorCodeCache.getMsg((short) 224);
            msg=msg.replace("<time>", DateUtil._formatTime(this.selfFiefInfo.getNextDraftTime() - (int) (Config.serverTime() / 1000)));
            Config.getController().alert(msg, false);
        } else {
            new RecruitArmTip(selfFiefInfo, prop,type ,this).show(this);
        }
    }

    @Override
    protected void destory() {
        // The base teardown runs before the layout is detached from the full-screen content.
        super.destory();
        controller.removeContentFullScreen(window);
    }
}
