/*
 * A confirmation dialog for one battle, worded from the current user's side: the attacker, or
 * otherwise the defender. The constructor pulls the defending fief id and the opponent's id
 * (target) from the battle info. setValue writes the description for the current state and role.
 * onClick maps the confirm button to a battle type and passes it to warring, or opens divination.
 * Every click dismisses the dialog. When the battle state falls outside the handled ones,
 * warEndNotice leaves the screen and shows an end notice instead. show displays the content before
 * setValue fills the texts.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.invoker.WarInvoker;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class WarConfirmTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_war_confirm;
    private View content;
    private Button ok, divine, cancel;
    private TextView desc, divineCost;
    private long battleId;
    private long fiefid;
    private int target;
    private CallBack callBack;
    private RichBattleInfoClient rbic;

    public WarConfirmTip(long battleId, CallBack callBack,
            RichBattleInfoClient rbic) {
        this.battleId = battleId;
        this.callBack = callBack;
        this.rbic = rbic;
        content = controller.inflate(layout);
        ok = (Button) content.findViewById(R.id.ok);
        divine = (Button) content.findViewById(R.id.divine);
        cancel = (Button) content.findViewById(R.id.cancel);
        desc = (TextView) content.findViewById(R.id.desc);
        divineCost = (TextView) content.findViewById(R.id.divineCost);
        ok.setOnClickListener(this);
        divine.setOnClickListener(this);
        cancel.setOnClickListener(this);
        fiefid = rbic.getBattleInfo().getBbic().getDefendFiefid();
        // Any user who is not the attacker is treated as the defending side, so target becomes the
        // attacker.
        if (Account.user.getId() == rbic.getBattleInfo().getBbic().getAttacker()) {
            target = rbic.getBattleInfo().getBbic().getDefender();
        } else {
            target = rbic.getBattleInfo().getBbic().getAttacker();
        }
    }

    public void show() {
        super.show(content);
        setValue();
    }

    // battle state: 1 troops marching, 2 siege running, 3 ready to attack, 4 ended
    private void setValue() {
        // When warEndNotice runs, builderDesc stays empty and desc is set to empty text.
        StringBuilder builderDesc = new StringBuilder();
        StringBuilder builderCost = new StringBuilder();
        if (Account.user.getId() == rbic.getBattleInfo().getBbic().getAttacker()) {
            if (rbic.getBattleInfo().getBbic().getCurState() == 2) {
                builderDesc.append("围城还没有结束，你将")
                        .append(StringUtil.color("强攻", "red"))
                        .append("对方城池")
                        .append(StringUtil.color(
                                "（对方城防效果提升3倍）", "red"))
                        .append("，确定要强攻吗？");
            } else if (rbic.getBattleInfo().getBbic().getCurState() == 1) {
                builderDesc
                        .append("你的")
                        .append(StringUtil.color("主战部队尚未抵达", "red"))
                        .append(StringUtil.color(",无法发起进攻", "red"))
                        .append(",你可以先占卜一下。");
            } else if (rbic.getBattleInfo().getBbic().getCurState() == 3) {
                builderDesc.append("你的士兵们已经双眼血红了，赶快发起进攻吧！！");
            } else {
                // The attacker reaches this branch in any state other than 1, 2 or 3, such as 4.
                warEndNotice();
            }
        } else {
            if (rbic.getBattleInfo().getBbic().getCurState() == 2
                    || rbic.getBattleInfo().getBbic().getCurState() == 3) {
                builderDesc.append("出城应战将")
                        .append(StringUtil.color("失去城池优势", "red"))
                        .append("，确定出城应战吗？");
            } else if (rbic.getBattleInfo().getBbic().getCurState() == 1) {
                builderDesc
                        .append("敌军主战部队尚未抵达，")
                        .append(StringUtil.color("无需应战。", "red"))
                        .append("你可以先占卜一下。");
            } else {
                // The defender reaches this branch in any state other than 1, 2 or 3.
                warEndNotice();
            }
        }
        ViewUtil.setRichText(desc, builderDesc.toString());
        // The divination cost shown is a fixed 2 and matches the funds check in onClick.
        builderCost
                .append("花费#rmb#")
                .append(StringUtil.color("2元宝", "#F7883A"))
                .append("进行战前占卜,可预知战果");
        ViewUtil.setRichText(divineCost, builderCost.toString());
    }

    @Override
    public void onClick(View v) {
        if (v == ok) {
            // battle type: 1 attack, 2 sally, 3 storm during siege
            if (Account.user.getId() == rbic.getBattleInfo().getBbic()
                    .getAttacker()) {
                // For the attacker, state 1 is refused, state 2 sends battle type 3, and every
                // other state sends type 1.
                if (rbic.getBattleInfo().getBbic().getCurState() == 1) {
                    controller
                            .alert("部队还在行军中，不能进攻<br>部队抵达并完成围城后才可以发起进攻",
                                    false);
                } else if (rbic.getBattleInfo().getBbic().getCurState() == 2) {
                    warring(3);
                } else {
                    warring(1);
                }

            } else {
                // For the defender, only state 1 is refused; every other state sends a sally, type
                // 2.
                if (rbic.getBattleInfo().getBbic().getCurState() == 1) {
                    controller.alert("对方部队尚未抵达，无需应战<br>对方部队抵达后才可以出城应战 ",
                            false);
                } else {
                    warring(2);
                }
            }
        } else if (v == divine) {
            // With funds below 2, ToActionTip opens with kind 1 and cost 2. The divination dialog
            // only opens while the battle has not ended (state 4).
            if (Account.user.getFunds() < 2) {
                new ToActionTip(1, 2).show();
            } else if (rbic.getBattleInfo().getBbic().getCurState() != 4) {
                new DivineTip().show(rbic);
            } else {
                warEndNotice();
            }
        }
        // The dialog is dismissed after whichever branch ran, including cancel, which has no
        // branch of its own.
        dismiss();
    }

    private void warring(int battleType) {
        // WarInvoker gets the battle type, the opponent, the defending fief and the battle id.
        // When it completes, the caller's optional callback runs first and then the controller
        // goes back a screen. Its last argument is null.
        new WarInvoker(battleType, target, fiefid, battleId, new CallBack() {

            @Override
            public void onCall() {
                if (callBack != null) {
                    callBack.onCall();
                }
                controller.goBack();
            }
        }, null).start();
    }

    /**
     * Goes back a screen before showing the notice. The attacker gets the sally end type and the
     * defender gets the attack type, both with the defending fief id. A user who is neither side
     * only goes back.
     */
    private void warEndNotice() {
        controller.goBack();
        if (Account.user.getId() == rbic.getBattleInfo().getBbic().getAttacker()) {
            new WarEndInfromTip().show(WarEndInfromTip.EndType.sally, rbic
                    .getBattleInfo().getBbic().getDefendFiefid());
        } else if (Account.user.getId() == rbic.getBattleInfo().getBbic()
                .getDefender()) {
            new WarEndInfromTip().show(WarEndInfromTip.EndType.attack, rbic
                    .getBattleInfo().getBbic().getDefendFiefid());
        }
    }
}
