/*
 * Replays a recorded battle as an animated full-screen popup. open stores the battle driver and
 * log and registers this window with the driver, so it must run before init, which reads both
 * fields. init fills the header with battle type, both sides' icons, names, troop totals and
 * attack/defend badges, caches every animated view, and then starts the BattleAnimList. The driver
 * then calls back through the ModifyBattleWindow methods to build troop and skill grids, update
 * counts, morale and the log, and get BaseAnim objects bound to the left, right or middle view of
 * each kind. Two pieces of state link those calls: isMeAtk, set when a side moves to the attack
 * position, and the tag on each troop grid, which holds an arm id or AMY_END for empty, dead or
 * escaped slots.
 */
package com.branelia.fruit.uc.ui.window;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.battle.anim.BaseAnim;
import com.branelia.fruit.uc.battle.anim.BattleAnimList;
import com.branelia.fruit.uc.battle.anim.BattleDriver;
import com.branelia.fruit.uc.battle.anim.EscapeAnim;
import com.branelia.fruit.uc.battle.anim.GetBeaten;
import com.branelia.fruit.uc.battle.anim.GetHit;
import com.branelia.fruit.uc.battle.anim.LongRangeAtk;
import com.branelia.fruit.uc.battle.anim.ModifyBattleWindow;
import com.branelia.fruit.uc.battle.anim.ReachAtkPos;
import com.branelia.fruit.uc.battle.anim.SetAmyIcon;
import com.branelia.fruit.uc.battle.anim.SetSkillDisappear;
import com.branelia.fruit.uc.battle.anim.SetSkillImg;
import com.branelia.fruit.uc.battle.anim.SkillAnim;
import com.branelia.fruit.uc.battle.anim.TopEffectAnim;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BattleArrayInfoClient;
import com.branelia.fruit.uc.model.BattleLogHeroInfoClient;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.OtherHeroArmPropInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.BattleEventArmInfo;
import com.branelia.fruit.uc.protos.BattleEventInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.BattleResultTip;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Most view fields are declared near the end of the class; all of them are assigned in init,
 * before any animation plays.
 */
public class BattleWindow extends PopupWindow implements ModifyBattleWindow,
        View.OnClickListener {
    private ViewGroup window;
    /**
     * Built in init with the driver and the end-of-animation callback; the skip button and destory
     * both stop it through setSkip.
     */
    private BattleAnimList battleAnim;
    private BattleDriver battleDriver;
    private BattleLogInfoClient battleLogInfo;
    /**
     * Passed both to the animation list and to the result tip opened by the skip button, so
     * whichever path ends the battle gets the same continuation.
     */
    private CallBack callBackAfterAnim;

    /**
     * Must be called before init, because init reads battleDriver, battleLogInfo and
     * callBackAfterAnim. Registering this window with the driver is what lets the driver route its
     * updates and animation requests here.
     */
    public void open(BattleDriver battleDriver, CallBack callBackAfterAnim) {
        this.battleDriver = battleDriver;
        battleDriver.setModifyBattleWindow(this);
        this.battleLogInfo = battleDriver.getBlic();
        this.callBackAfterAnim = callBackAfterAnim;

        loadSound();
        doOpen();
    }

    /**
     * Preloads the win and lose sounds before the window is shown, so the result sound does not
     * have to be loaded at the end of the battle.
     */
    private void loadSound() {
        SoundMgr.loadSound("battle_lose.ogg");
        SoundMgr.loadSound("battle_win.ogg");
    }

    /**
     * Left empty; all views are looked up in init instead.
     */
    @Override
    protected void bindField() {
    }

    @Override
    protected void init() {
        // getPopupView returns this same view group, and destory removes it from the full-screen
        // content.
        window = (ViewGroup) controller.inflate(R.layout.combat_field);
        controller.addContentFullScreen(window);

        // The third callback runs inside BattleAnimList and stops the animation on every slot view
        // through clearAnimation.
        battleAnim = new BattleAnimList(battleDriver, callBackAfterAnim, new CallBack(){
            @Override
            public void onCall() {
                clearAnimation();
            }});

        // The address is resolved from the defending side's fief, converted to a tile id; the byte
        // argument is passed as it stands.
        new AddrLoader(findViewById(R.id.addr), TileUtil.fiefId2TileId(
                battleLogInfo.getDefSide().getFiefid()), (byte) 2);


        // Detail types of 3 or higher get the siege label and the wall image; the wall is mirrored
        // when the left side attacks, so it stands in front of the defender. Any lower type gets
        // the field-battle label and the wall stays as laid out.
        if (battleLogInfo.getDetail().getType() >= 3) {
            ViewUtil.setText(window, R.id.battleType, "攻城战");
            ViewUtil.setVisible(window, R.id.wall);

            if (battleLogInfo.isLeftAtk()) {
                ViewUtil.setImage(window, R.id.wall, ImageUtil
                        .getMirrorBitmapDrawable("btl_wall"));
            }
        } else {
            ViewUtil.setText(window, R.id.battleType, "野战");
        }

        // The left header is filled only when a main fighter exists, so its troop total and badge
        // stay at the layout defaults otherwise. The badge shows attack when the left side attacks
        // and defend otherwise.
        User main = battleLogInfo.getLeftSide().getMainFighter();
        if (main != null) {
            ImageView atkIv=(ImageView) findViewById(R.id.atkIcon);
            new UserIconCallBack(main,atkIv);
            ViewUtil.setText(findViewById(R.id.atkName), main.getNickName());
            ViewUtil.setRichText(findViewById(R.id.atkCnt), "总兵力"
                    + battleLogInfo.getLeftSide().getTotalTroopAmount());
            int i = battleLogInfo.isLeftAtk() ? R.drawable.btl_atk
                    : R.drawable.btl_def;
            ViewUtil.setImage(findViewById(R.id.atkAttr), i);
        }

        // Unlike the left side, only the icon and name depend on the main fighter here; the right
        // troop total and badge below are always set. The badge is the opposite of the left one.
        main = battleLogInfo.getRightSide().getMainFighter();
        ImageView defIv=(ImageView) findViewById(R.id.defIcon);
        if (main != null) {
            new UserIconCallBack(main,defIv);
            ViewUtil.setText(findViewById(R.id.defName), main.getNickName());
        }

        ViewUtil.setRichText(findViewById(R.id.defCnt), "总兵力 "
                + battleLogInfo.getRightSide().getTotalTroopAmount());
        int i = battleLogInfo.isLeftAtk() ? R.drawable.btl_def
                : R.drawable.btl_atk;
        ViewUtil.setImage(findViewById(R.id.defAttr), i);

        // The defender's info background is the mirrored copy of the shared image, so the two
        // header panels face each other.
        Drawable d = ImageUtil.getMirrorBitmapDrawable("btl_user_info");
        window.findViewById(R.id.defInfoBg).setBackgroundDrawable(d);

        logBtn = (Button) findViewById(R.id.logBtn);
        logBtn.setOnClickListener(this);
        skip = findViewById(R.id.skip);
        // Skipping shows the result at once and then tells the animation list to stop.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BattleResultTip(battleLogInfo, callBackAfterAnim).show();
                battleAnim.setSkip();
            }
        });

        // A copy of the log button image rotated by 180 degrees; onClick shows it while the full
        // log is open.
        log_180 = ImageUtil.getRotate180BitmapDrawable(controller
                .getBitmap(R.drawable.btl_log), "btl_log_180", 180);

        // Created in init, so posted runnables run on the thread that built the views; addLog uses
        // it to delay scrolling until after layout.
        handler = new Handler();
        allLog = (ViewGroup) window.findViewById(R.id.allLog);
        allLogScroll = (ScrollView) window.findViewById(R.id.allLogScroll);
        atkAmy = (ViewGroup) findViewById(R.id.atkAmy);
        defAmy = (ViewGroup) findViewById(R.id.defAmy);

        lAmyMorale = (TextView) findViewById(R.id.lAmyMorale);
        rAmyMoraleFrame= (ViewGroup) findViewById(R.id.rAmyMoraleFrame);
        rAmyMorale = (TextView) findViewById(R.id.rAmyMorale);
        lAmy = (ImageView) findViewById(R.id.lAmy);
        midAmy = (ImageView) findViewById(R.id.midAmy);
        rAmy = (ImageView) findViewById(R.id.rAmy);
        lAmyCnt = (TextView) findViewById(R.id.lAmyCnt);
        rAmyCnt = (TextView) findViewById(R.id.rAmyCnt);
        lEff = (TextView) findViewById(R.id.lEff);
        midEff = (TextView) findViewById(R.id.midEff);
        rEff = (TextView) findViewById(R.id.rEff);
        lNearAtk = (ImageView) findViewById(R.id.lNearAtk);
        midNearAtk = (ImageView) findViewById(R.id.midNearAtk);
        rNearAtk = (ImageView) findViewById(R.id.rNearAtk);
        lFarAtk = (ImageView) findViewById(R.id.lFarAtk);
        rFarAtk = (ImageView) findViewById(R.id.rFarAtk);
        midFarAtk = (ImageView) findViewById(R.id.midFarAtk);
        lHit = (ImageView) findViewById(R.id.lHit);
        rHit = (ImageView) findViewById(R.id.rHit);
        midHit = (ImageView) findViewById(R.id.midHit);
        atkSkill = (ViewGroup) findViewById(R.id.atkSkill);
        defSkill = (ViewGroup) findViewById(R.id.defSkill);

        // The right near-attack view shows the mirrored beaten image so it faces the left side.
        rNearAtk.setBackgroundDrawable(ImageUtil
                .getMirrorBitmapDrawable("btl_beaten"));

        // Started last, because the driver's callbacks use every view field assigned above.
        battleAnim.play();
    }

    /**
     * Removes the view and stops the animation list, so no queued animation keeps touching the
     * removed views, then asks the VM to collect garbage.
     */
    @Override
    protected void destory() {
        controller.removeContentFullScreen(window);
        battleAnim.setSkip();
        System.gc();
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    /**
     * isAtkSide picks the attacker's or defender's troop column, the same views held in atkAmy and
     * defAmy; hero skills go to a separate per-hero skill row.
     */
    @Override
    public void createTroop(List<BattleArrayInfoClient> baicList,
            BattleLogHeroInfoClient blhic, boolean isAtkSide, int type) {
        setTroopInfo(baicList, blhic, isAtkSide ? (ViewGroup) window
                .findViewById(R.id.atkAmy) : (ViewGroup) window
                .findViewById(R.id.defAmy), isAtkSide);

        setHeroSkill(blhic, isAtkSide, type);
    }

    /**
     * A null or empty list adds nothing at all, not even the hero grid. Otherwise the container
     * gets an optional hero grid, one grid per array entry tagged with its arm id, and then empty
     * placeholders tagged AMY_END. For example, 5 entries add 3 placeholders, and 8 or more add
     * none.
     */
    private void setTroopInfo(List<BattleArrayInfoClient> baicList,
            BattleLogHeroInfoClient blhic, ViewGroup amy, boolean isAtkSide) {
        if (ListUtil.isNull(baicList)) {
            return;
        }

        ViewGroup vg = setHeroGrid(blhic);
        if (vg != null) {
            amy.addView(vg);
        }

        ViewGroup arrayGrid;
        for (BattleArrayInfoClient baic : baicList) {
            arrayGrid = (ViewGroup) controller
                    .inflate(R.layout.combat_amy_grid);
            // A measure spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the grid is measured
            // at its natural size before it is added.
            arrayGrid.measure(0, 0);
            ViewUtil.setRichText(arrayGrid, R.id.seq, String.valueOf(baic
                    .getRow()));
            // If a cache lookup throws, the icon, type and count are left unset, but the grid is
            // still tagged and added, so later lookups by arm id still find it.
            try {
                TroopProp troopProp = (TroopProp) CacheMgr.troopPropCache.get(baic.getId());
                new ViewImgCallBack(troopProp.getIcon(), arrayGrid
                        .findViewById(R.id.icon));
                ViewUtil.setImage(arrayGrid, R.id.armType, troopProp
                        .getSmallIcon());
                // The up marker appears when the hero has an arm property whose type equals this
                // troop's type.
                if (isStrengthen(blhic, troopProp.getType())) {
                    ViewUtil.setVisible(arrayGrid, R.id.up);
                }

                ViewUtil.setRichText(arrayGrid, R.id.cnt, String.valueOf(baic
                        .getNum()));
            } catch (GameException e) {
                e.printStackTrace();
            }
            arrayGrid.setTag(baic.getId());
            amy.addView(arrayGrid);
        }

        // fill the remaining slots up to 8 with empty placeholders
        for (int i = 0; i < 8 - baicList.size(); i++) {
            View emptyGrid = controller.inflate(R.layout.null_amy);
            emptyGrid.measure(0, 0);
            emptyGrid.setTag(AMY_END);
            amy.addView(emptyGrid);
        }

    }

    /**
     * A null hero returns null, and the caller then adds no hero grid. The grid is tagged with the
     * hero id only if every lookup succeeds; after an exception its tag stays null. At most the
     * first three arm properties get an icon, filling the first three children of the skill group
     * in order. Later entries are still looked up in the cache but not shown.
     */
    private ViewGroup setHeroGrid(BattleLogHeroInfoClient blhic) {
        if (blhic == null) {
            return null;
        }

        ViewGroup vg = (ViewGroup) controller.inflate(R.layout.combat_hero_grid);
        try {
            HeroProp heroProp = (HeroProp) CacheMgr.heroPropCache.get(blhic.getHeroId());
            vg.findViewById(R.id.iconBg).setBackgroundDrawable(
                    heroProp.getQualityBg());
            new ViewImgCallBack(heroProp.getIcon(), vg.findViewById(R.id.generalIcon));

            List<OtherHeroArmPropInfoClient> ls = blhic.getArmPropInfos();
            int index = 0;
            OtherHeroArmPropInfoClient ohapic;
            ViewGroup prof = (ViewGroup) vg.findViewById(R.id.skill);
            for (Iterator<OtherHeroArmPropInfoClient> iterator = ls.iterator(); iterator
                    .hasNext();) {
                ohapic = iterator.next();
                HeroTroopName heroTroopName = (HeroTroopName) CacheMgr.heroTroopNameCache
                        .get(ohapic.getType());

                if (index < 3) {
                    ViewUtil.setVisible(prof.getChildAt(index));
                    ViewUtil.setImage(prof.getChildAt(index++), heroTroopName
                            .getSmallIcon());
                }
            }

            vg.setTag(blhic.getHeroId());
        } catch (GameException e) {
            e.printStackTrace();
        }

        return vg;
    }

    /**
     * Only slots with a battle skill are drawn, and each takes the next child, so icons pack to
     * the left: slots [A, none, B] fill children 0 and 1. The defending side then gets one more
     * icon, the defense buff of the fief scale given by type, in the next free child (2 in that
     * example). A null hero or skill list returns before the buff is added.
     */
    private void setHeroSkill(BattleLogHeroInfoClient blhic,
            boolean isAtkSide, int type) {
        if (blhic == null) {
            return;
        }

        List<HeroSkillSlotInfoClient> ls = blhic.getSkillInfos();
        if (ls == null) {
            return;
        }

        ViewGroup vg = (ViewGroup) (isAtkSide ? findViewById(R.id.atkPerSkill)
                : findViewById(R.id.defPerSkill));
        int index = 0;
        ImageView iv;
        for (Iterator<HeroSkillSlotInfoClient> iterator = ls.iterator(); iterator
                .hasNext();) {
            HeroSkillSlotInfoClient hssic = iterator.next();
            if (hssic.getBattleSkill() != null) {
                Drawable d = CacheMgr.battleSkillCache.getSkillDrawable(hssic
                        .getBattleSkill().getId(), true);
                iv = (ImageView) vg.getChildAt(index++);
                ViewUtil.setVisible(iv);
                iv.setImageDrawable(d);
            }
        }
        
        if (!isAtkSide) {
            try {
                iv = (ImageView) vg.getChildAt(index);
                ViewUtil.setVisible(iv);
                FiefScale fiefScale = (FiefScale) CacheMgr.fiefScaleCache.get((short) type);
                int skillId = fiefScale.getDefenseBuff();
                BattleSkill bs = (BattleSkill) CacheMgr.battleSkillCache.get(skillId);
                
                Drawable d = CacheMgr.battleSkillCache.getSkillDrawable(
                        bs.getId(), true);
                ((ImageView) vg.getChildAt(index++)).setImageDrawable(d);
            } catch (GameException e) {
                e.printStackTrace();
            }
        }
        
    }

    /**
     * Returns true as soon as any arm property of the hero has the given type; a null hero returns
     * false.
     */
    private boolean isStrengthen(BattleLogHeroInfoClient blhic,
            int type) {
        if (blhic == null) {
            return false;
        }

        List<OtherHeroArmPropInfoClient> ls = blhic.getArmPropInfos();
        for (Iterator<OtherHeroArmPropInfoClient> iterator = ls.iterator(); iterator
                .hasNext();) {
            OtherHeroArmPropInfoClient ohapic = iterator.next();
            if (type == ohapic.getType()) {
                return true;
            }
        }

        return false;
    }

    /**
     * ImageView children are skipped. The grid whose tag equals armId shows its selection
     * background and state icon, marked as target or active. The other grids are cleared, except
     * those tagged AMY_END, so dead, escaped and placeholder slots keep their state icon. Grids
     * with a null tag are cleared as well.
     */
    @Override
    public void setSelTroop(boolean isLeft, int armId, boolean isTarget) {
        ViewGroup amy;
        if (isLeft) {
            amy = atkAmy;
        } else {
            amy = defAmy;
        }

        for (int i = 0; i < amy.getChildCount(); i++) {
            View child = amy.getChildAt(i);
            if (child instanceof ImageView) {
                continue;
            }

            Object tag=amy.getChildAt(i).getTag();
            
            if (tag != null && armId == ((Integer)tag).intValue()) {
                ViewUtil.setVisible(amy.getChildAt(i).findViewById(R.id.selBg));
                ViewUtil.setVisible(amy.getChildAt(i).findViewById(R.id.state));
                View role = amy.getChildAt(i).findViewById(R.id.role);

                if (isTarget) {
                    role.setBackgroundResource(R.drawable.btl_target);
                } else {
                    role.setBackgroundResource(R.drawable.btl_active);
                }
            } else if (tag == null || AMY_END != ((Integer)tag).intValue()) {
                ViewUtil.setHide(amy.getChildAt(i).findViewById(R.id.selBg));
                ViewUtil.setHide(amy.getChildAt(i).findViewById(R.id.state));
            }
        }
    }

    /**
     * The count is turned into a rich-text number string by CalcUtil.parseInteger and
     * ImageUtil.getNumStr with the btl_ prefix, and goes under the left or right battlefield
     * sprite.
     */
    @Override
    public void modifyTroopAmount(boolean isLeft, int value) {
        String num = ImageUtil.getNumStr(CalcUtil.parseInteger(value), "btl_");
        if (isLeft) {
            ViewUtil.setRichText(lAmyCnt, num);
        } else {
            ViewUtil.setRichText(rAmyCnt, num);
        }
    }

    /**
     * Updates the header totals as plain text, which replaces the totals written in init.
     */
    @Override
    public void modifyTotalTroopAmount(boolean isLeft, int value) {
        if (isLeft) {
            ViewUtil.setRichText(window, R.id.atkCnt, "总兵力" + value);
        } else {
            ViewUtil.setRichText(window, R.id.defCnt, "总兵力" + value);
        }
    }

    /**
     * The same number view shows morale or HP, and the drawable behind it is switched to match.
     * The left side sets the background on the text view itself; the right side sets it on the
     * surrounding frame.
     */
    @Override
    public void modifyMoraleOrHp(boolean isLeft, int value, boolean isMorale) {
        if (isLeft) {
            if (isMorale) {
                lAmyMorale.setBackgroundResource(R.drawable.btl_morale_l);
            }else {
                lAmyMorale.setBackgroundResource(R.drawable.btl_hp_l);
            }
            ViewUtil.setRichText(lAmyMorale, ImageUtil.getNumStr(CalcUtil
                    .parseInteger(value), "btl_b_"));
        } else {
            if (isMorale) {
                rAmyMoraleFrame.setBackgroundResource(R.drawable.btl_morale_r);
            }else {
                rAmyMoraleFrame.setBackgroundResource(R.drawable.btl_hp_r);
            }
            ViewUtil.setRichText(rAmyMorale, ImageUtil.getNumStr(CalcUtil
                    .parseInteger(value), "btl_b_"));
        }
    }

    /**
     * Does nothing when no grid of that side has the arm id; otherwise it shows the grid's skill
     * icon and sets the given drawable as its background.
     */
    @Override
    public void handleBuf(boolean isLeft, int armId, Drawable d) {
        ViewGroup vg = getSelTroopGrid(isLeft, armId);

        if (vg != null) {
            ImageView iv = (ImageView) vg.findViewById(R.id.skill);
            if (ViewUtil.isHidden(iv)) {
                ViewUtil.setVisible(iv);
            }
            iv.setBackgroundDrawable(d);
        }
    }

    /**
     * For each grid whose tag equals an event's arm id, the absolute loss is shown and floated up
     * 50 pixels over 1.5 seconds, then hidden when the animation ends. For example, a value of
     * -120 is shown as 120. Grids with a null tag are never matched, and ImageView children are
     * skipped.
     */
    @Override
    public void groupHurt(boolean isLeft, List<BattleEventArmInfo> bList) {
        ViewGroup amy;
        if (isLeft) {
            amy =atkAmy;
        } else {
            amy = defAmy;
        }

        for (int i = 0; i < amy.getChildCount(); i++) {
            View child = amy.getChildAt(i);
            if (child instanceof ImageView) {
                continue;
            }

            Object tag= amy.getChildAt(i).getTag();
            for (BattleEventArmInfo bEvent : bList) {
                if(tag==null){
                    continue;
                }
                if (bEvent.getArmid().equals((Integer)tag)) {
                    // Declared final so the end-of-animation listener can hide this view.
                    final TextView tv = (TextView) child.findViewById(R.id.loss);
                    ViewUtil.setRichText(tv, ""
                            + ImageUtil.getNumStr(CalcUtil.parseInteger(Math
                                    .abs(bEvent.getValue().intValue())),
                                    "btl_b_"));
                    TranslateAnimation move = new TranslateAnimation(0, 0, 0,
                            -50);
                    move.setDuration(1500);
                    move.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ViewUtil.setHide(tv);
                        }
                    });
                    tv.startAnimation(move);
                }
            }
        }
    }

    /**
     * The event argument is not used; all three battlefield sprites are hidden.
     */
    @Override
    public void clearTroop(BattleEventInfo event) {
        ViewUtil.setHide(lAmy);
        ViewUtil.setHide(midAmy);
        ViewUtil.setHide(rAmy);
    }

    /**
     * A null message is ignored. Otherwise the message replaces the single-line log and is also
     * appended to the full log.
     */
    @Override
    public void modifyLog(String war_loss) {
        if (war_loss != null) {
            ViewUtil.setRichText(window, R.id.log, war_loss);
            addLog(war_loss);
        }
    }

    /**
     * The new line is added to allLog, the same view group held in the field.
     */
    private void addLog(String war_loss) {
        ((ViewGroup) window.findViewById(R.id.allLog))
                .addView(getTextView(war_loss));
        // scroll to the newest entry once the layout has been measured
        handler.post(new Runnable() {
            @Override
            public void run() {
                // offset is the content height minus the viewport height; positive only when the
                // log overflows. For example, with content 900 and viewport 600, it scrolls to 300
                // plus 10 times SCALE_FROM_HIGH.
                int offset = allLog.getMeasuredHeight()
                        - allLogScroll.getMeasuredHeight();
                if (offset > 0) {
                    allLogScroll.scrollTo(0,
                            (int) (offset + 10f * Config.SCALE_FROM_HIGH));
                }
            }
        });
    }

    /**
     * Builds a full-width, wrap-height, white, 13dip, left-aligned entry for the full log.
     */
    private TextView getTextView(String msg) {
        TextView tv = new TextView(Config.getController().getUIContext());
        tv
                .setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv.setGravity(Gravity.LEFT);
        ViewUtil.setRichText(tv, msg);
        return tv;
    }

    /**
     * Toggles between the single latest-line log and the scrollable full log. The rotated button
     * image marks the open full log; the normal image marks the single line.
     */
    @Override
    public void onClick(View v) {
        if (logBtn == v) {
            if (ViewUtil.isVisible(window.findViewById(R.id.log))) {
                logBtn.setBackgroundDrawable(log_180);
                ViewUtil.setGone(window, R.id.log);
                ViewUtil.setVisible(allLogScroll);
            } else {
                logBtn.setBackgroundResource(R.drawable.btl_log);
                ViewUtil.setVisible(window, R.id.log);
                ViewUtil.setGone(allLogScroll);
            }
        }
    }

    /**
     * Resets both static skill indexes and empties both skill columns.
     */
    @Override
    public void clearSkillColumn() {
        leftSkillIdx = 0;
        rightSkillIdx = 0;
        clearSkill(atkSkill);
        clearSkill(defSkill);
    }
    /**
     * A null column is ignored. Each child is hidden and its tag cleared, so setSkillDisappear
     * cannot match a skill id left over from an earlier round.
     */
    private void clearSkill(ViewGroup vg) {
        if (vg == null) {
            return;
        }

        View v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            v = vg.getChildAt(i);
            ViewUtil.setHide(v);
            v.setTag(null);
        }
    }

    /**
     * Writes the round number as a rich-text number with the num prefix, and returns an animation
     * bound to the middle round banner.
     */
    @Override
    public BaseAnim showRound(Animation anim, int round) {
        ViewUtil.setRichText(findViewById(R.id.roundNum), ImageUtil
                .getNumStr(CalcUtil.parseInteger(round), "num"));
        return new BaseAnim(window.findViewById(R.id.midRound), anim, true);
    }

    /**
     * Sets the given picture on the left or right battlefield sprite through SetAmyIcon.
     */
    @Override
    public BaseAnim enterBattleField(boolean isLeft, Animation anim,
            Drawable picture) {
        return isLeft ? new SetAmyIcon(lAmy, anim, picture)
                : new SetAmyIcon(rAmy, anim, picture);
    }

    /**
     * Animates a skill icon into the attacker's or defender's skill column, with the buff sound.
     */
    @Override
    public BaseAnim setSkillAppear(boolean isLeft, Animation anim, int skillId,
            Drawable d) {
        ViewGroup vg;
        if (isLeft) {
            vg = atkSkill;
        } else {
            vg = defSkill;
        }

        SkillAnim anim2 = new SkillAnim(vg, anim, d, skillId, isLeft);
        anim2.setSoundName("buff.ogg");
        return anim2;
    }

    /**
     * Records which side is standing at the middle attack position: true for left, false for
     * right. Most of the factories below choose the middle view for the left side when it is true,
     * and for the right side when it is false.
     */
    private boolean isMeAtk;

    @Override
    public void setMeAtk(boolean isMeAtk) {
        this.isMeAtk = isMeAtk;
    }

    /**
     * Besides building the move from a side sprite to midAmy, this sets isMeAtk for all later
     * calls. The right side's offset is negated: an offset of 40 is passed as 40 for the left and
     * -40 for the right.
     */
    @Override
    public BaseAnim reachAtkPos(boolean isLeft, Animation anim,
            Drawable picture, int offset) {
        ReachAtkPos atk;
        if (isLeft) {
            this.isMeAtk = true;
            atk = new ReachAtkPos(lAmy, anim, midAmy, picture, offset);
        } else {
            this.isMeAtk = false;
            atk = new ReachAtkPos(rAmy, anim, midAmy, picture, -offset);
        }

        return atk;
    }

    /**
     * The returned animation is bound to the skip button view.
     */
    @Override
    public BaseAnim getDelay(Animation anim) {
        return new BaseAnim(window.findViewById(R.id.skip), anim, false);
    }

    /**
     * The side standing in the middle animates midAmy; the other side animates its own sprite. For
     * example, with isMeAtk true, left uses midAmy and right uses rAmy.
     */
    @Override
    public BaseAnim shortRangeAtk(boolean isLeft, Animation anim) {
        BaseAnim ba;
        if (isLeft) {
            ba = new BaseAnim(isMeAtk ? midAmy : lAmy, anim, false);
        } else {
            ba = new BaseAnim(isMeAtk ? rAmy : midAmy, anim, false);
        }

        return ba;
    }

    /**
     * Looks for the child tagged with skillId. If none matches, the loop ends with i equal to the
     * child count and v on the last child, so the first child is used instead. Only an empty
     * column returns null.
     */
    @Override
    public BaseAnim setSkillDisappear(boolean isLeft, Animation anim, int skillId) {
        View v = null;
        int i;
        ViewGroup vg;
        if (isLeft) {
            vg = atkSkill;
        } else {
            vg = defSkill;
        }

        for (i = 0; i < vg.getChildCount(); i++) {
            v = vg.getChildAt(i);
            if (v.getTag() != null && ((Integer) v.getTag()) == skillId) {
                break;
            }
        }

        if (v != null) {
            if (i == vg.getChildCount()) {
                v = vg.getChildAt(0);
            }
            return new SetSkillDisappear(v, anim, vg);
        }

        return null;
    }

    /**
     * Marks the grid with the escape icon and tags it AMY_END, so later selection and lookups by
     * arm id skip it. An offset of -1 always selects the side sprite; any other offset selects
     * midAmy when that side is in the middle.
     */
    @Override
    public BaseAnim getEscape(boolean isLeft, int armId, Animation anim,
            int offset) {
        ViewGroup vg = getSelTroopGrid(isLeft, armId);

        ViewUtil.setHide(vg, R.id.selBg);
        ViewUtil.setVisible(vg, R.id.state);
        View child = vg.findViewById(R.id.role);
        ViewUtil.setImage(child, R.drawable.btl_escape);
        vg.setTag(AMY_END);

        BaseAnim ea;

        if (isLeft) {
            ea = new BaseAnim((isMeAtk && -1 != offset) ? midAmy : lAmy, anim,
                    true);
        } else {
            ea = new BaseAnim(
                    (!isMeAtk && -1 != offset) ? midAmy : rAmy, anim, true);
        }
        return ea;
    }

    /**
     * Uses the same view rule as getEscape. The offset is passed on only when the middle effect
     * view is chosen, and is 0 otherwise.
     */
    @Override
    public BaseAnim getTopEff(boolean isLeft, Animation anim, String soundName,
            int offset) {
        TopEffectAnim anim2;
        if (isLeft) {
            anim2 = new TopEffectAnim((isMeAtk && -1 != offset) ? midEff : lEff,
                    anim, soundName, (isMeAtk && -1 != offset) ? offset
                            : 0);
        } else {
            anim2 = new TopEffectAnim((!isMeAtk && -1 != offset) ? midEff
                    : rEff, anim, soundName, (!isMeAtk && -1 != offset) ? offset
                    : 0);
        }
        return anim2;
    }

    /**
     * Chooses the effect text and the sprite by the same rule as getTopEff, and passes the offset
     * only for the middle views.
     */
    @Override
    public BaseAnim getHelp(boolean isLeft, Animation anim, Drawable d,
            int offset) {
        if (isLeft) {
            return new EscapeAnim((isMeAtk && -1 != offset) ? midEff : lEff,
                    anim, (isMeAtk && -1 != offset) ? midAmy : lAmy, d,
                    (isMeAtk && -1 != offset) ? offset : 0);
        } else {
            return new EscapeAnim(
                    (!isMeAtk && -1 != offset) ? midEff : rEff,
                    anim,
                    (!isMeAtk && -1 != offset) ? midAmy : rAmy,
                    d,
                    (!isMeAtk && -1 != offset) ? offset : 0);
        }
    }

    /**
     * Depends only on isMeAtk, not on an offset of -1. The middle view is used for the left side
     * when it is in the middle, and for the right side when it is not. Its offset is shifted by 50
     * times SCALE_FROM_HIGH: plus for left, minus for right. With scale 1 and offset 100, that
     * gives 150 for left and 50 for right. The right side uses the mirrored image.
     */
    @Override
    public BaseAnim getBeaten(boolean isLeft, Animation anim, int offset) {
        if (isLeft) {
            return new GetBeaten(isMeAtk ? midNearAtk : lNearAtk, anim,
                    Config.getController().getDrawable(R.drawable.btl_beaten),
                    isMeAtk ? (int) (offset + 50 * Config.SCALE_FROM_HIGH) : 0,
                    "knight.ogg");
        } else {
            return new GetBeaten(isMeAtk ? rNearAtk : midNearAtk, anim,
                    ImageUtil.getMirrorBitmapDrawable("btl_beaten"),
                    !isMeAtk ? (int) (offset - 50 * Config.SCALE_FROM_HIGH)
                            : 0, "knight.ogg");
        }
    }

    /**
     * Lists every view that the factories animate; a newly animated view must be added here, or
     * skipping and ending the battle will leave its animation running.
     */
    @Override
    public void clearAnimation() {
        lAmy.clearAnimation();
        rAmy.clearAnimation();
        midAmy.clearAnimation();
        lNearAtk.clearAnimation();
        rNearAtk.clearAnimation();
        midNearAtk.clearAnimation();
        lFarAtk.clearAnimation();
        rFarAtk.clearAnimation();
        midFarAtk.clearAnimation();
        lHit.clearAnimation();
        rHit.clearAnimation();
        midHit.clearAnimation();
        lEff.clearAnimation();
        rEff.clearAnimation();
        midEff.clearAnimation();
        atkSkill.clearAnimation();
        defSkill.clearAnimation();
    }

    /**
     * Always uses the side's own far-attack view, never the middle one, and plays the arrow sound.
     */
    @Override
    public BaseAnim longRangeAtk(boolean isLeft, Animation anim,
            int battleType) {
        LongRangeAtk atk = new LongRangeAtk(isLeft ? lFarAtk : rFarAtk, anim, true, isLeft, battleType);
        atk.setSoundName("g_arrow.ogg");

        return atk;
    }

    /**
     * A far event always shakes the side sprite; a near one shakes midAmy for the side in the
     * middle.
     */
    @Override
    public BaseAnim getShake(boolean isLeft, Animation anim, boolean isFar) {
        if (isLeft) {
            return new BaseAnim((isMeAtk && !isFar) ? midAmy : lAmy, anim,
                    false);
        } else {
            return new BaseAnim((!isMeAtk && !isFar) ? midAmy : rAmy, anim,
                    false);
        }
    }

    /**
     * The offset is used only when the middle hit view is chosen, and is 0 otherwise.
     */
    @Override
    public BaseAnim getHit(boolean isLeft, Animation anim, boolean isFar,
            int offset) {
        if (isLeft) {
            return new GetHit((isMeAtk && !isFar) ? midHit : lHit, anim,
                    (isMeAtk && !isFar) ? offset : 0);
        } else {
            return new GetHit((!isMeAtk && !isFar) ? midHit : rHit, anim,
                    (!isMeAtk && !isFar) ? offset : 0);
        }
    }

    /**
     * Shows the large skill image in the middle skill view, together with a sprite chosen like
     * getShake. The offset is passed only when that sprite is midAmy.
     */
    @Override
    public BaseAnim skillLarge(boolean isLeft, Animation anim, Drawable picture,
            boolean isFar, String soundName, int offset) {
        return new SetSkillImg(window.findViewById(R.id.midSkill),
                isLeft ? (isMeAtk && !isFar) ? midAmy : lAmy : (!isMeAtk && !isFar) ? midAmy
                        : rAmy, anim, picture,
                isLeft ? (isMeAtk && !isFar) ? offset : 0 : (!isMeAtk && !isFar) ? offset
                        : 0, soundName);
    }

    /**
     * Holds the middle skill view with the given animation.
     */
    @Override
    public BaseAnim stay(Animation anim) {
        return new BaseAnim(window.findViewById(R.id.midSkill), anim, true);
    }

    /**
     * Returns the first non-ImageView child of the side's column whose tag equals armId. Null tags
     * are skipped, and it returns null when nothing matches. A grid retagged AMY_END is found only
     * for an arm id of -1.
     */
    private ViewGroup getSelTroopGrid(boolean isLeft, int armId) {
        ViewGroup vg;

        if (isLeft) {
            vg = atkAmy;
        } else {
            vg = defAmy;
        }
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ImageView) {
                continue;
            }

            Object tag=child.getTag();
            if(tag==null){
                continue;
            }
            if (armId == ((Integer)tag).intValue()) {
                return (ViewGroup) child;
            } 
        }
        return null;

    }

    /**
     * Writes the grid's new count. At zero, the grid is shown as dead: selection hidden, state
     * shown with the die icon, tag set to AMY_END, and the death sound played. An unknown arm id
     * does nothing.
     */
    @Override
    public void modifyTroopGridAmount(boolean isleft, BattleArrayInfoClient baic) {
        ViewGroup vg = getSelTroopGrid(isleft, baic.getId());
        if (vg != null) {
            ViewUtil.setRichText(vg, R.id.cnt, String.valueOf(baic.getNum()));
            if (baic.getNum() == 0) {
                ViewUtil.setHide(vg, R.id.selBg);
                View v = vg.findViewById(R.id.state);
                if (ViewUtil.isHidden(v)) {

                }
                ViewUtil.setVisible(v);
                ViewUtil.setImage(vg, R.id.role, R.drawable.btl_die);
                vg.setTag(AMY_END);
                SoundMgr.play("dead.ogg");
            }
        }
    }

    /**
     * Troop columns filled by setTroopInfo: an optional hero grid, troop grids and placeholders,
     * in that order.
     */
    private ViewGroup atkAmy;
    private ViewGroup defAmy;
    /**
     * Tag for placeholder, dead and escaped grids; setSelTroop leaves their state icon as it is.
     */
    private static final int AMY_END = -1;
    /**
     * lAmy, rAmy and midAmy are the battlefield sprites; midAmy belongs to whichever side last
     * reached the attack position.
     */
    private ImageView lAmy;
    private TextView lAmyCnt;
    private TextView lAmyMorale;
    private ViewGroup rAmyMoraleFrame;
    private TextView rAmyMorale;
    private ImageView rAmy;
    private TextView rAmyCnt;
    private ImageView midAmy;
    /**
     * Near-attack, far-attack, hit and effect views come in left, right and middle sets, picked by
     * isLeft and isMeAtk in the factories above.
     */
    private ImageView lNearAtk;
    private ImageView rNearAtk;
    private ImageView midNearAtk;
    private ImageView lFarAtk;
    private ImageView rFarAtk;
    private ImageView midFarAtk;
    private ImageView lHit;
    private ImageView rHit;
    private ImageView midHit;
    private TextView lEff;
    private TextView rEff;
    private TextView midEff;
    private BitmapDrawable log_180;
    private Button logBtn;
    private ScrollView allLogScroll;
    private ViewGroup allLog;
    private Handler handler;
    private View skip;

    private ViewGroup atkSkill;
    private ViewGroup defSkill;
    
    /**
     * Static, so the values are shared by every window; clearSkillColumn sets both to zero.
     */
    public static int leftSkillIdx=0;
    public static int rightSkillIdx=0;
}
