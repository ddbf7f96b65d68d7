/*
 * Shows one hero in full: the header with name, quality, level, icon, experience and stamina bars,
 * one row per arm property, and a paged list of the hero's skill slots. open() takes either the
 * player's own hero (HeroInfoClient) or another player's (OtherHeroInfoClient) and stores it in
 * the matching field. The header and the list then read whichever of the two is set, and
 * heroInfoClient wins when both are. The enhance, recover and expel buttons start invokers or
 * other windows, and they are hidden when the viewed user is not the logged-in account. Expelling
 * closes this window through ExpelInvoker, and a stamina recovery redraws the header.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.ExpelHeroInvoker;
import com.branelia.fruit.uc.invoker.RecoverStaminaInvoker;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.HeroAbandonItem;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroLevelUpExp;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroQuality;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.OtherHeroArmPropInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.ReviewHeroAdapter;
import com.branelia.fruit.uc.ui.alert.HeroDetailTip;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ReviewHeroWindow extends BaseListView implements View.OnClickListener,
        CallBack {

    private TextView heroName;

    private TextView heroType;

    private TextView heroLevel;

    private ImageView heroIcon;

    private Button enhanceBt;

    private Button recoverBt;

    private Button expelBt;

    private ViewGroup emptyShow;

    private ViewGroup window;

    private ReviewHeroAdapter adapter;

    /**
     * open() fills this field or otherHeroInfoClient depending on the runtime type of its
     * argument. getServerData() may also fill it later from Account.heroInfoCache.
     */
    private HeroInfoClient heroInfoClient;
    
    private OtherHeroInfoClient otherHeroInfoClient;

    /**
     * Passed on to ExpelHeroInvoker, so the caller hears about a completed expel.
     */
    private CallBack abandonCallBack;
    
    /**
     * The owner of the hero. getAdapter() needs it, and setValue() compares it with Account.user
     * to decide whether the action buttons stay.
     */
    private User user;

    @Override
    protected void bindField() {
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.review_hero);
        controller.addContentFullScreen(window);
        emptyShow = (ViewGroup) window.findViewById(R.id.emptyShow);
        heroType = (TextView) window.findViewById(R.id.generalType);
        heroName = (TextView) window.findViewById(R.id.generalName);
        heroLevel = (TextView) window.findViewById(R.id.genLev);
        heroIcon = (ImageView) window.findViewById(R.id.heroIcon);
        heroIcon.setOnClickListener(this);
        enhanceBt = (Button) window.findViewById(R.id.enhanceBt);
        enhanceBt.setOnClickListener(this);
        recoverBt = (Button) window.findViewById(R.id.recoverBt);
        recoverBt.setOnClickListener(this);
        expelBt = (Button) window.findViewById(R.id.expelBt);
        expelBt.setOnClickListener(this);
        super.init();
    }

    @Override
    protected void destory() {
        super.destory();
        controller.removeContentFullScreen(window);
    }

    @Override
    public void showUI() {
        setValue();
        super.showUI();
    }

    /**
     * Both branches draw the same header from different model types. heroInfoClient is checked
     * first, so it wins when both are set.
     */
    private void setValue() {
        if (heroInfoClient != null) {
            HeroProp hp = heroInfoClient.getHeroProp();
            HeroQuality qt = heroInfoClient.getHeroQuality();
            ViewUtil.setRichText(heroType, qt.getColorQuality());
            window.findViewById(R.id.iconBg).setBackgroundDrawable(
                    hp.getQualityBg());
            ViewUtil.setRichText(heroName, StringUtil.color(hp.getName(),
                    qt.getColor()));
            ViewUtil.setText(heroLevel, "LV:" + heroInfoClient.getLevel());
            new ViewImgCallBack(hp.getIcon(), heroIcon);
            int maxExpTotal = getMaxExpTotal(hp);
            ViewUtil.setProgress(window, heroInfoClient.getExp(), maxExpTotal,
                    R.id.exp_progress_front);
            ViewUtil.setText(window, R.id.expTextDesc,
                    heroInfoClient.getExp() + "/" + maxExpTotal);
            ViewUtil.setProgress(window, heroInfoClient.getStamina(),
                    hp.getMaxStamina(), R.id.stamina_progress_front);
            ViewUtil.setText(window, R.id.staminaTextDesc,
                    heroInfoClient.getStamina() + "/" + hp.getMaxStamina());
            initAttrView();
        } else if (otherHeroInfoClient != null) {
            HeroProp hp = otherHeroInfoClient.getHeroProp();
            HeroQuality qt = otherHeroInfoClient.getHeroQuality();
            ViewUtil.setRichText(heroType, qt.getColorQuality());
            window.findViewById(R.id.iconBg).setBackgroundDrawable(
                    hp.getQualityBg());
            ViewUtil.setRichText(heroName, StringUtil.color(hp.getName(),
                    qt.getColor()));
            ViewUtil.setText(heroLevel, "LV:" + otherHeroInfoClient.getLevel());
            new ViewImgCallBack(hp.getIcon(), heroIcon);
            int maxExpTotal = getMaxExpTotal(hp);
            ViewUtil.setProgress(window, otherHeroInfoClient.getExp(), maxExpTotal,
                    R.id.exp_progress_front);
            ViewUtil.setText(window, R.id.expTextDesc,
                    otherHeroInfoClient.getExp() + "/" + maxExpTotal);
            ViewUtil.setProgress(window, otherHeroInfoClient.getStamina(),
                    hp.getMaxStamina(), R.id.stamina_progress_front);
            ViewUtil.setText(window, R.id.staminaTextDesc,
                    otherHeroInfoClient.getStamina() + "/" + hp.getMaxStamina());
            initAttrView();
        }
        // Viewing someone else's hero removes all three action buttons. user must be non-null
        // here, so open() has to have run first.
        if(user.getId() != Account.user.getId()){
            ViewUtil.setGone(enhanceBt);
            ViewUtil.setGone(recoverBt);
            ViewUtil.setGone(expelBt);
        }
    }

    /**
     * The arm layout is emptied first, so repeated setValue() calls (for example after a stamina
     * recovery) do not stack duplicate rows.
     */
    private void initAttrView() {
        ((LinearLayout) window.findViewById(R.id.armLayout)).removeAllViews();
        if (heroInfoClient != null) {
            List<HeroArmPropInfoClient> list = heroInfoClient
                    .getArmPropInfos();
            if (list != null && !list.isEmpty()) {
                for (HeroArmPropInfoClient apic : list) {
                    View line = controller.inflate(R.layout.hero_arm_line);
                    HeroTroopName htn = null;
                    try {
                        htn = (HeroTroopName) CacheMgr.heroTroopNameCache
                                .get(apic.getType());
                    } catch (GameException e) {
                        e.printStackTrace();
                    }
                    // When the troop-name lookup fails or returns null, the inflated line is still
                    // added, just left unfilled.
                    if (htn != null) {
                        ViewUtil.setText(line, R.id.name, htn.getName() + ":");
                        new ViewImgCallBack(htn.getSmallIcon(),
                                line.findViewById(R.id.icon));
                        ViewUtil.setText(line, R.id.textDesc,
                                apic.getValue() + "/" + apic.getMaxValue());
                        ViewUtil.setProgress(line, apic.getValue(),
                                apic.getMaxValue(), R.id.progress_front);
                    }
                    ((LinearLayout) window.findViewById(R.id.armLayout))
                            .addView(line);
                }
            }
        } else if (otherHeroInfoClient != null) {
            List<OtherHeroArmPropInfoClient> list = otherHeroInfoClient
                    .getArmPropInfos();
            if (list != null && !list.isEmpty()) {
                for (OtherHeroArmPropInfoClient apic : list) {
                    View line = controller.inflate(R.layout.hero_arm_line);
                    HeroTroopName htn = null;
                    try {
                        htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(apic.getType());
                    } catch (GameException e) {
                        e.printStackTrace();
                    }
                    if (htn != null) {
                        ViewUtil.setText(line, R.id.name, htn.getName() + ":");
                        new ViewImgCallBack(htn.getSmallIcon(), line.findViewById(R.id.icon));
                        ViewUtil.setText(line, R.id.textDesc, apic.getValue() + "/" + apic.getMaxValue());
                        ViewUtil.setProgress(line, apic.getValue(), apic.getMaxValue(), R.id.progress_front);
                    }
                    ((LinearLayout) window.findViewById(R.id.armLayout)).addView(line);
                }
            }
        }
    }

    /**
     * Finds the experience needed at the hero's current level in the level-up table for its
     * quality, and returns 0 when no row matches. Example: for a level-3 hero whose quality table
     * has a row {level 3, needExp 500}, the bar shows exp/500.
     */
    private int getMaxExpTotal(HeroProp hp) {
        List<HeroLevelUpExp> list = CacheMgr.heroLevelUpExpCache
                .search(hp.getQuality());
        for (HeroLevelUpExp hlu : list) {
            if (heroInfoClient != null) {
                if (hlu.getLevel() == heroInfoClient.getLevel()) {
                    return hlu.getNeedExp();
                }
            } else if (otherHeroInfoClient != null) {
                if (hlu.getLevel() == otherHeroInfoClient.getLevel()) {
                    return hlu.getNeedExp();
                }
            }
        }
        return 0;
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    /**
     * user must be assigned before doOpen(), because getAdapter() builds the adapter with it.
     * adapter is assigned only in getAdapter(), so it has to exist by the time the lines below
     * run.
     */
    public void open(BaseHeroInfoClient hic, User u, CallBack cb) {
        this.user = u;
        this.abandonCallBack = cb;
        doOpen();
        // Anything that is not a HeroInfoClient is cast to OtherHeroInfoClient. The matching
        // setter tells the adapter which model supplies the skill slots.
        if (hic instanceof HeroInfoClient) {
            this.heroInfoClient = (HeroInfoClient) hic;
            adapter.setHeroInfoClient(heroInfoClient);
        } else {
            this.otherHeroInfoClient = (OtherHeroInfoClient) hic;
            adapter.setOtherHeroInfoClient(otherHeroInfoClient);
        }
        // The header is drawn before firstPage() loads the skill slot list.
        setValue();
        firstPage();
    }

    private void dealwithEmptyAdpter(ObjectAdapter o) {
        if (o.isEmpty()) {
            ViewUtil.setGone(listView);
            ViewUtil.setVisible(emptyShow);
        } else {
            ViewUtil.setVisible(listView);
            ViewUtil.setGone(emptyShow);
        }
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        dealwithEmptyAdpter(adapter);
    }

    @Override
    protected void setTitle(int total) {
    }

    @Override
    protected ObjectAdapter getAdapter() {
        adapter = new ReviewHeroAdapter(this, user);
        return adapter;
    }

    @Override
    public void handleItem(Object o) {
    }

    /**
     * The page is the hero's full skill slot list with its size as the total, taken from whichever
     * hero field is set.
     */
    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        List<HeroSkillSlotInfoClient> list = null;
        if (heroInfoClient != null) {
            list = heroInfoClient.getSkillSlotInfos();
        } else if (otherHeroInfoClient != null) {
            list = otherHeroInfoClient.getSkillSlotInfos();
        }
        resultPage.setResult(list);
        resultPage.setTotal(list.size());
        // For another player's hero the local hero cache is checked by id. If that sets
        // heroInfoClient, it then takes priority in setValue(), initAttrView(), getMaxExpTotal()
        // and onClick().
        if (heroInfoClient == null && otherHeroInfoClient != null) {
            this.heroInfoClient = Account.heroInfoCache
                    .get(otherHeroInfoClient.getId());
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the id from whichever hero field is set, preferring heroInfoClient.
        if (v == enhanceBt) {
            if (heroInfoClient != null) {
                controller.openStrengthenWindow(heroInfoClient.getId());
            } else {
                controller.openStrengthenWindow(otherHeroInfoClient.getId());
            }
        } else if (v == expelBt) {
            // The abandon item is looked up by the hero's heroId. When it is missing or the lookup
            // throws, no dialog is shown and nothing happens.
            MsgConfirm conf = new MsgConfirm();
            HeroAbandonItem haic = null;
            try {
                haic = (HeroAbandonItem) CacheMgr.heroAbandonItemCache
                        .get(heroInfoClient.getHeroId());
            } catch (GameException e) {
                e.printStackTrace();
            }
            // Only confirming the dialog starts the expel request; the description is built from
            // the hero itself.
            if (haic != null) {
                conf.show(haic.getDesc(heroInfoClient), "(分解后该将领永久消失)",
                        false, new CallBack() {
                            @Override
                            public void onCall() {
                                new ExpelInvoker(heroInfoClient,abandonCallBack).start();
                            }
                        }, null);
            }
        } else if (v == recoverBt) {
            // Recovery is only offered for a hero held as a HeroInfoClient.
            if (heroInfoClient != null) {
                MsgConfirm conf = new MsgConfirm();
                final int recoverStaminaCost = heroInfoClient.getRecoverStaminaCost();
                // A zero cost is treated as nothing to recover, and the cached message for error
                // code 1082 is shown instead of a confirmation.
                if (recoverStaminaCost == 0) {
                    controller.alert(
                            CacheMgr.errorCodeCache
                                    .getMsg((short) 1082),
                            false);
                } else {
                    conf.show("花费#rmb#" + recoverStaminaCost
                            + ",可将体力恢复满,是否恢复体力?", new CallBack() {
                        @Override
                        public void onCall() {
                            // The cost read before the dialog is passed to the invoker. Its
                            // callback redraws the header so the stamina bar shows the new value.
                            new RecoverStaminaInvoker(heroInfoClient,recoverStaminaCost, new CallBack() {
                                @Override
                                public void onCall() {
                                    setValue();
                                }
                            }).start();
                        }
                    },
                            null);
                }
            }
        } else if (v == heroIcon) {
            // heroId stays 0 when neither hero field is set, and then no detail tip is opened.
            int heroId = 0;
            if (heroInfoClient != null) {
                heroId = heroInfoClient.getHeroId();
            } else if (otherHeroInfoClient != null) {
                heroId = otherHeroInfoClient.getHeroId();
            }
            if (heroId > 0) {
                new HeroDetailTip(heroId).show();
            }
        }

    }
    
    /**
     * Extends the expel request so that, after the base success handling, this window closes,
     * since the hero it shows is gone.
     */
    class ExpelInvoker extends ExpelHeroInvoker{
        
        public ExpelInvoker(HeroInfoClient hic, CallBack cb) {
            super(hic, cb);
        }

        @Override
        protected void onOK() {
            super.onOK();
            // Calls the outer window's controller; goBack() runs after super.onOK(), so the base
            // handling (which gets abandonCallBack) happens first.
            ReviewHeroWindow.this.controller.goBack();
        }
    }

    /**
     * getAdapter() hands this window to the adapter as its CallBack, so calls from the adapter
     * refresh the skill slot list.
     */
    @Override
    public void onCall() {
        adapter.notifyDataSetChanged();
    }
}
