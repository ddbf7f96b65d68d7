/*
 * Shows a troop training popup for a building: the player can train its troop with gold or with
 * rmb, or refill missing manor residents with rmb. open stores the building, opens the window and
 * starts Worker, which re-posts itself every second while the window is shown and redraws only the
 * dynamic counts when needRefresh allows it. setValue reloads the draft, troop and manor from the
 * caches, then fills the static and dynamic text. It runs on show, when a training tip calls back
 * through onCall, and after a refill succeeds. The gold button's tag carries the trainable count
 * from setDynValue to onClick.
 */
package com.branelia.fruit.uc.ui.window;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.PlayerManorPopRecoverResp;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorDraft;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.alert.MoneyTrainingTip;
import com.branelia.fruit.uc.ui.alert.RmbTrainingTip;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.text.DecimalFormat;

public class ArmTrainingWindow extends PopupWindow implements View.OnClickListener,
        CallBack {
    private View window;
    private View recoverInfo;
    private TextView title;
    private TextView name;
    private TextView count;
    private TextView desc;
    private TextView money;
    private TextView rmb;
    private TextView curArm;
    private TextView limitArm;
    private TextView moneyTrainingCount;
    private TextView beforMoneyTraningCount;

    private TextView afterMoneyTraningCount;

    private TextView rmbTrainingCount;
    private TextView beforRmbTraningCount;
    private TextView afterRmbTraningCount;
    private TextView recoverDesc;
    private TextView recoverCount;
    private TextView errMsg1;
    private TextView errMsg2;
    private TextView cdDesc;
    private ImageView pic;
    private Button trainingByMoneyBt;
    private Button trainingByRmbBt;
    private Button recoverPopBt;
    /**
     * Share of current population that one gold training may draft. For example, 100 residents at
     * 0.3 give at most 30, before setDynValue applies the free-capacity cap.
     */
    private float TRAINING_BY_MONEY_RATE = 0.3f;
    /**
     * Prices are divided by Constants.PER_HUNDRED and then shown with at most one decimal digit.
     */
    private DecimalFormat format = new DecimalFormat("#.#");
    /**
     * The same instance is posted in open and removed in destory, so the removal finds every
     * pending post.
     */
    private Worker worker = new Worker();

    private BuildingInfoClient bic;
    /**
     * Set by initValue. A null manorDraft makes setDynValue skip all its work, and a null prop
     * skips the picture, name and description.
     */
    private ManorDraft manorDraft;
    private TroopProp prop;

    private ManorInfoClient mic;

    @Override
    protected void destory() {
        // Stops the one-second refresh loop before the view is removed.
        window.removeCallbacks(worker);
        controller.removeContentFullScreen(window);
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    @Override
    protected void init() {
        // Every findViewById below depends on this inflated view.
        window = controller.inflate(R.layout.arm_training);
        controller.addContentFullScreen(window);
        recoverInfo = window.findViewById(R.id.recoverInfo);
        title = (TextView) window.findViewById(R.id.title);
        name = (TextView) window.findViewById(R.id.name);
        count = (TextView) window.findViewById(R.id.count);
        desc = (TextView) window.findViewById(R.id.desc);
        money = (TextView) window.findViewById(R.id.money);
        rmb = (TextView) window.findViewById(R.id.rmb);
        curArm = (TextView) window.findViewById(R.id.curArm);
        limitArm = (TextView) window.findViewById(R.id.limitArm);
        moneyTrainingCount = (TextView) window
                .findViewById(R.id.moneyTrainingCount);
        beforMoneyTraningCount = (TextView) window
                .findViewById(R.id.beforMoneyTraningCount);
        afterMoneyTraningCount = (TextView) window
                .findViewById(R.id.afterMoneyTraningCount);
        rmbTrainingCount = (TextView) window.findViewById(R.id.rmbTrainingCount);
        beforRmbTraningCount = (TextView) window
                .findViewById(R.id.beforRmbTraningCount);
        afterRmbTraningCount = (TextView) window
                .findViewById(R.id.afterRmbTraningCount);
        recoverDesc = (TextView) window.findViewById(R.id.recoverDesc);
        recoverCount = (TextView) window.findViewById(R.id.recoverCount);
        errMsg1 = (TextView) window.findViewById(R.id.errMsg1);
        errMsg2 = (TextView) window.findViewById(R.id.errMsg2);
        cdDesc = (TextView) window.findViewById(R.id.cdDesc);

        pic = (ImageView) window.findViewById(R.id.pic);
        trainingByMoneyBt = (Button) window.findViewById(R.id.trainingByMoneyBt);
        // All three buttons share onClick, which tells them apart by identity.
        trainingByMoneyBt.setOnClickListener(this);
        trainingByRmbBt = (Button) window.findViewById(R.id.trainingByRmbBt);
        trainingByRmbBt.setOnClickListener(this);
        recoverPopBt = (Button) window.findViewById(R.id.recoverPopBt);
        recoverPopBt.setOnClickListener(this);
    }

    @Override
    protected void bindField() {

    }

    public void open(BuildingInfoClient bic) {
        // Stored first because setValue and needRefresh both read the building.
        this.bic = bic;
        doOpen();
        window.postDelayed(worker, 1000);
    }

    @Override
    public void showUI() {
        // Fills the views before the base class shows them.
        setValue();
        super.showUI();
    }

    private void setValue() {
        // initValue must run first because the other two read the fields it sets.
        initValue();
        setStaticValue();
        setDynValue();
    }

    private void initValue() {
        try {
            // The draft is keyed by the building id and the troop by the draft's army id. A
            // GameException is only logged, and the fields keep their earlier values.
            manorDraft = (ManorDraft) CacheMgr.manorDraftCache.get(bic
                    .getBuilding().getId());
            prop = (TroopProp) CacheMgr.troopPropCache.get(manorDraft
                    .getArmId());
        } catch (GameException e) {
            Log.e("ArmTrainingWindow", e.getMessage(), e);
        }
        // Read outside the try, so the manor is refreshed even when the cache lookups fail.
        mic = Account.manorCache.getMannor();
    }

    private void setStaticValue() {
        ViewUtil.setText(title, bic.getBuilding().getBuildingName());
        if (prop != null) {
            // Loads the troop image into pic at 103 by 138, each multiplied by
            // Config.SCALE_FROM_HIGH.
            new ViewScaleImgCallBack(prop.getImage(), pic,
                    103.0f * Config.SCALE_FROM_HIGH,
                    138.0f * Config.SCALE_FROM_HIGH);
            ViewUtil.setText(name, prop.getName());
            ViewUtil.setRichText(desc, prop.getDesc());
        }
        if (manorDraft != null && prop != null) {
            ViewUtil.setText(money, "金币单价:"
                    + format.format(manorDraft.getGoldCost() / Constants.PER_HUNDRED));
            ViewUtil.setText(rmb, "元宝单价:"
                    + format.format(manorDraft.getRmbCost() / Constants.PER_HUNDRED));
            ViewUtil.setText(beforMoneyTraningCount, "可训练");
            ViewUtil.setText(beforRmbTraningCount, "可训练");
            ViewUtil.setText(afterMoneyTraningCount, "名士兵");
            ViewUtil.setText(afterRmbTraningCount, "名士兵");
        }
    }

    private void setDynValue() {
        if (manorDraft != null) {
            // Counts come from the manor first and are replaced by Account.myLordInfo when it is
            // present.
            int cnt = mic.getArmCountByType(manorDraft.getArmId());
            int curArmCount = mic.getCurArmCount();
            if (Account.myLordInfo != null) {
                cnt = Account.myLordInfo.getArmCountByType(manorDraft
                        .getArmId());
                curArmCount = Account.myLordInfo.getArmCount();
            }
            ViewUtil.setText(count, "兵力：" + cnt);
            ViewUtil.setText(curArm, "总兵力:" + curArmCount);
            int topLimitArmCount = mic.getToplimitArmCount();
            ViewUtil.setText(limitArm, "兵力上限:" + topLimitArmCount);

            int nextDraftTime = bic.getNextDraftTime();
            // Server milliseconds are divided by 1000 so they can be compared with nextDraftTime.
            int curTime = (int) (Config.serverTime() / 1000);
            // The gold cap is the floor of current population times the rate, limited to free army
            // capacity and clamped at zero. For example, 100 residents, a limit of 50 and 40
            // troops give min(30, 10) = 10; with 55 troops the result is -5, which becomes 0.
            int popLimit = (int) Math.floor(mic.getCurPop()
                    * TRAINING_BY_MONEY_RATE);
            popLimit = Math.min(topLimitArmCount - curArmCount, popLimit);
            if (popLimit < 0) {
                popLimit = 0;
            }
            // During cooldown the gold button is greyed, disabled and its tag cleared. onClick and
            // needRefresh both read the null tag as not trainable.
            if (nextDraftTime > curTime) {
                trainingByMoneyBt.getBackground().setColorFilter(
                        ImageUtil.garyFilter);
                trainingByMoneyBt.setEnabled(false);
                trainingByMoneyBt.setTag(null);
                ViewUtil.setRichText(
                        cdDesc,
                       ( DateUtil.formatSecond(nextDraftTime - curTime))
                                + "  后才可继续训练");
                ViewUtil.setText(moneyTrainingCount, 0);
            } else {
                // After cooldown the tag holds popLimit, even when it is 0, and onClick passes
                // that count to the tip.
                ViewUtil.setText(moneyTrainingCount, popLimit);
                trainingByMoneyBt.getBackground().setColorFilter(null);
                trainingByMoneyBt.setBackgroundResource(R.drawable.glass_button_selector);
                trainingByMoneyBt.setEnabled(true);
                trainingByMoneyBt.setTag(popLimit);
                ViewUtil.setText(cdDesc,
                        "当前可以训练，每"
                                + DateUtil.formatMinute(manorDraft.getCdTime())
                                + "可以训练一次");
            }

            // Rmb training is capped only by free army capacity and the whole current population,
            // not by the rate. Funds are checked on click.
            int countByRmb = Math.min(topLimitArmCount - curArmCount,
                    mic.getCurPop());
            if (countByRmb < 0) {
                countByRmb = 0;
            }
            ViewUtil.setText(rmbTrainingCount, countByRmb);

            ViewUtil.setText(recoverDesc, "");

            // 以下为剩余人口，恢复部分.
            int recoverPop = getCanRecoverPop();
            if (recoverPop > 0) {
                ViewUtil.setGone(errMsg1);
                ViewUtil.setVisible(recoverInfo);
                // Time to full is missing residents divided by the hourly speed, times 3600. For
                // example, totClean 40 gives 5 per hour, so 12 missing gives 12 / 5 * 3600 = 8640
                // before CalcUtil.upNum.
                ViewUtil.setText(
                        errMsg2,
                        "还需"
                                + DateUtil.formatMinute(CalcUtil
                                        .upNum((float) recoverPop
                                                / getRecoverSpeed()
                                                * 3600)) + "恢复至居民上限");
                ViewUtil.setRichText(recoverDesc,
                        "花费#rmb#" + getRecoverRmb(recoverPop) + "立刻补至上限");
                ViewUtil.setText(recoverCount, recoverPop);
                recoverPopBt.setBackgroundResource(R.drawable.glass_button_selector);
                recoverPopBt.getBackground().setColorFilter(null);
                recoverPopBt.setEnabled(true);
            } else {
                // When no residents are missing, errMsg1 replaces the recovery block and the
                // refill button is greyed and disabled.
                ViewUtil.setVisible(errMsg1);
                ViewUtil.setText(errMsg2, "居民数量已满");
                ViewUtil.setGone(recoverInfo);
                recoverPopBt.getBackground().setColorFilter(ImageUtil.garyFilter);
                recoverPopBt.setEnabled(false);
            }
        }
    }

    /**
     * Worker calls setDynValue only when this returns true. That is always during cooldown, so the
     * countdown ticks. Afterwards it is only while residents are missing or the gold button still
     * has a null tag, so one refresh after cooldown re-enables the button.
     */
    private boolean needRefresh() {
        int nextDraftTime = bic.getNextDraftTime();
        int curTime = (int) (Config.serverTime() / 1000);
        if (nextDraftTime <= curTime) {
            // 训练冷却已结束，只有居民未满或按钮仍处于冷却状态时才需要刷新。
            return getCanRecoverPop() > 0 || trainingByMoneyBt.getTag() == null;
        }
        return true;
    }

    protected int getCanTrainingCountByRmb() {
        // Funds scaled by Constants.PER_HUNDRED, divided by the per-unit rmb cost and floored. A
        // result below 1 sends the player to ToActionTip on click.
        return (int) Math.floor(Account.user.getFunds() * Constants.PER_HUNDRED
                / manorDraft.getRmbCost());
    }

    protected int getCanRecoverPop() {
        return mic.getTotPop() - mic.getCurPop();
    }

    private float getRecoverSpeed() {
        // The hourly recovery rate is the manor's totClean divided by 8.
        return mic.getTotClean() / 8.0f;
    }

    private int getRecoverRmb(int recoverPop) {
        // Cost is the hours needed to refill, passed through CalcUtil.upNum, times 30. For
        // example, 12 missing at 5 per hour is 2.4 hours before upNum.
        return CalcUtil.upNum((float) recoverPop / getRecoverSpeed())
                * 30;
    }

    private int getRecoverPopHalfHour() {
        // Residents recovered in half an hour: half the hourly speed, passed through
        // CalcUtil.upNum.
        return CalcUtil.upNum(getRecoverSpeed() / 2);
    }

    @Override
    public void onClick(View v) {
        if (v == trainingByMoneyBt) {
            // A null tag means cooldown, so the click does nothing.
            if (trainingByMoneyBt.getTag() != null) {// 如果可以训练。
                if (mic.getToplimitArmCount() == 0) {
                    controller.alert("兵力上限为0，请先修建驻兵所，增加兵力上限", false);
                    return;
                } else if (Account.manorCache.getMannor().getCurPop() <= 0) {
                    controller.alert(CacheMgr.errorCodeCache.getMsg((short) 236),
                            false);
                    return;
                }
                int count = (Integer) trainingByMoneyBt.getTag();
                // Passing this lets the tip call onCall, which reloads everything through
                // setValue.
                new MoneyTrainingTip(bic, prop, manorDraft, count, this).show();
            }
        } else if (v == trainingByRmbBt && manorDraft != null) {
            // Checks run in order: funds for at least one unit, a nonzero limit, free capacity,
            // then population.
            if (getCanTrainingCountByRmb() < 1) {
                new ToActionTip(1, 0).show();
            } else if (mic.getToplimitArmCount() == 0) {
                controller.alert("兵力上限为0，请先修建驻兵所，增加兵力上限", false);
                return;
            } else if (mic.getCurArmCount() >= mic.getToplimitArmCount()) {
                controller.alert("已经达到上限，请建造更多的驻军所", false);
                return;
            } else if (Account.manorCache.getMannor().getCurPop() <= 0) {
                controller.alert(CacheMgr.errorCodeCache.getMsg((short) 236),
                        false);
                return;
            } else {
                new RmbTrainingTip(bic, prop, manorDraft, this).show();
            }
        } else if (v == recoverPopBt) {

            int recoverPop = getCanRecoverPop();
            int recoverRmb = getRecoverRmb(recoverPop);
            // Three outcomes: nothing is missing; funds are short, and ToActionTip gets the cost;
            // or a confirm dialog starts RecoverPopInvoker.
            if (recoverPop == 0) {
                controller.alert("可供训练的居民数量已经达到上限，不需要恢复了");
            } else if (Account.user.getFunds() < recoverRmb) {
                new ToActionTip(1, recoverRmb).show();
            } else {

                // If half an hour of natural recovery would cover more than what is missing, the
                // dialog suggests waiting half an hour instead of paying.
                if (getRecoverPopHalfHour() > recoverPop) {
                    controller.confirm("确定要恢复吗？", new StringBuilder()
                            .append(StringUtil.color("您本次花费", "#5D2B16"))
                            .append("#rmb#")
                            .append(StringUtil.color(String.valueOf(recoverRmb),
                                    "#F6A230"))
                            .append(StringUtil.color("元宝，仅能恢复", "#5D2B16"))
                            .append("#elf_jumin#")
                            .append(StringUtil.color(String.valueOf(recoverPop),
                                    "#F6A230"))
                            .append(StringUtil
                                    .color("居民，建议您半小时后恢复", "#5D2B16")).toString(),
                            new CallBack() {
                                @Override
                                public void onCall() {
                                    new RecoverPopInvoker().start();
                                }
                            }, null);
                } else {
                    controller.confirm(
                            "是否花费#rmb#"
                                    + StringUtil.color(String.valueOf(recoverRmb),
                                            "#F6A230") + "元宝，为你的庄园补充#elf_jumin#"
                                    + StringUtil.color(String.valueOf(recoverPop),
                                            "#F6A230") + "居民。", new CallBack() {
                                @Override
                                public void onCall() {
                                    new RecoverPopInvoker().start();
                                }
                            }, null);
                }
            }
        }
    }

    @Override
    public void onCall() {
        // Callback from the training tips; it reloads the caches and redraws.
        setValue();
    }

    /**
     * Sends the refill request and reports how many residents were added.
     */
    private class RecoverPopInvoker extends BaseInvoker {
        private PlayerManorPopRecoverResp resp;
        private int pop = 0;

        @Override
        protected String loadingMsg() {
            return "恢复中…";
        }

        @Override
        protected String failMsg() {
            return "恢复失败";
        }

        @Override
        protected void fire() throws GameException {
            // Saves the population before the request so onOK can report the difference against
            // the returned manor.
            pop = mic.getCurPop();
            resp = GameBiz.getInstance().playerManorPopRecover();
        }

        @Override
        protected void onOK() {
            // The gain is the returned manor's current population minus the value saved in fire.
            resp.getRi().setMsg(
                    "恢复成功<br/><br/>你的庄园恢复了"
                            + StringUtil.color(
                                    String.valueOf(resp.getMic().getCurPop()
                                            - pop), "#F6A230") + "居民");
            ctr.updateUI(resp.getRi(), true);
            // The cache is updated before setValue so initValue reads the new manor.
            Account.manorCache.updateManor(resp.getMic());
            setValue();
        }
    }

    private class Worker implements Runnable {
        @Override
        public void run() {
            // Once the window is no longer shown, the loop ends by not re-posting itself.
            if (isShow()) {
                if (needRefresh()) {
                    setDynValue();
                }
                window.postDelayed(worker, 1000);
            }
        }
    }
}
