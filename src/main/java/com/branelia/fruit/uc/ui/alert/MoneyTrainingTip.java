/*
 * Confirmation dialog for training troops with gold. show plays a tip sound, inflates the views,
 * computes the gold cost and picks buttons by whether the user's money covers it. Every click
 * dismisses first. changeRmb then opens RmbTrainingTip and confirm starts MoneyTrainingInvoker.
 * The invoker calls manorDraft and, on success, updates the UI, the fief and manor caches, the
 * lord's army and the building passed in, and then runs the callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ManorDraftResp;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorDraft;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class MoneyTrainingTip extends Alert implements View.OnClickListener {

    private static final int layout = R.layout.alert_money_training;
    private TextView state;
    private TextView name;
    private TextView desc;
    private View content;
    private Button changeRmb;
    private Button confirmBt;
    private Button cancleBt;

    private BuildingInfoClient bic;
    private TroopProp prop;
    private ManorDraft manorDraft;
    private int count;
    private CallBack callBack;

    /**
     * The constructor only stores its arguments; the views are created later by init during show.
     */
    public MoneyTrainingTip(BuildingInfoClient bic, TroopProp prop, ManorDraft manorDraft,
            int count, CallBack callBack) {
        this.bic = bic;
        this.prop = prop;
        this.manorDraft = manorDraft;
        this.count = count;
        this.callBack = callBack;
    }

    public void show() {
        SoundMgr.play(R.raw.sfx_tips);
        // init must run before setValue, because setValue writes into the views it creates.
        init();
        setValue();
        show(content);
    }

    private void setValue() {
        ViewUtil.setText(name, "金币训练");
        // Example: 15 troops at a goldCost of 30 give 15 * 30 / 100.0 = 4.5, which is passed
        // through CalcUtil.upNum to get the displayed cost.
        int cost = CalcUtil.upNum(count
                * manorDraft.getGoldCost() / 100.0f);
        ViewUtil.setRichText(desc, "即将训练"
                + StringUtil.color(count + "名", "#F6A230") + prop.getName()
                + ",需花费#money#" + cost);
        // When money covers the cost, confirm and cancel are shown. Otherwise the state text and
        // the changeRmb button replace them, so training cannot be confirmed.
        if (Account.user.getMoney() >= cost) {
            ViewUtil.setVisible(confirmBt);
            ViewUtil.setVisible(cancleBt);
            ViewUtil.setGone(state);
            ViewUtil.setGone(changeRmb);
        } else {
            ViewUtil.setGone(confirmBt);
            ViewUtil.setGone(cancleBt);
            ViewUtil.setVisible(state);
            ViewUtil.setVisible(changeRmb);
        }
    }

    private void init() {
        content = controller.inflate(R.layout.alert_money_training);
        name = (TextView) content.findViewById(R.id.name);
        desc = (TextView) content.findViewById(R.id.desc);
        state = (TextView) content.findViewById(R.id.state);
        changeRmb = (Button) content.findViewById(R.id.changeRmb);
        changeRmb.setOnClickListener(this);
        confirmBt = (Button) content.findViewById(R.id.confirmBt);
        confirmBt.setOnClickListener(this);
        cancleBt = (Button) content.findViewById(R.id.cancleBt);
        cancleBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses; cancel does nothing further.
        dismiss();
        if (v == changeRmb) {
            // The same callback is handed on, so the alternative training path can notify the
            // caller too.
            new RmbTrainingTip(bic, prop, manorDraft, callBack).show();
        } else if (v == confirmBt) {
            new MoneyTrainingInvoker().start();
        }
    }

    private class MoneyTrainingInvoker extends BaseInvoker {
        private ManorDraftResp resp;

        @Override
        protected String loadingMsg() {
            return "训练中…";
        }

        @Override
        protected String failMsg() {
            return "训练失败";
        }

        @Override
        protected void fire() throws GameException {
            // Uses the outer dialog's building, prop and count; count is the number of troops to
            // train.
            resp = GameBiz.getInstance().manorDraft(bic.getBi().getBi().getId(),
                    prop.getId(), 1, count);
        }

        @Override
        protected void onOK() {
            // The result message is overwritten before updateUI displays it.
            resp.getRi().setMsg(
                    "训练成功<br/><br/>你训练了"
                            + StringUtil.color(count + "名", "#F6A230")
                            + prop.getName());
            ctr.updateUI(resp.getRi(), true);
            // The fief cache is refreshed only when the response includes fief info, and the
            // lord's army only when myLordInfo is loaded.
            if (resp.getFiefInfo() != null) {
                Account.richFiefCache.updateFief(resp.getFiefInfo().getId());
            }
            if (Account.myLordInfo != null) {
                Account.myLordInfo.addArmInfo(prop.getId(), count, prop);
            }
            Account.manorCache.updateManor(resp.getMic());
            // bic is updated in place, so a caller holding the same object sees the new building
            // state before callBack runs.
            bic.setBi(resp.getBic().getBi());
            bic.setBuilding(resp.getBic().getBuilding());
            if (callBack != null) {
                callBack.onCall();
            }
        }
    }
}
