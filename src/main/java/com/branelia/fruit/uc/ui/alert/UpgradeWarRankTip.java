/*
 * A dialog that lets the player raise their military rank to the one described by a WarRankProp,
 * paying either with exploit points or with rmb funds. The constructor builds the views once;
 * show(prop) must run before any click, because setValue and onClick both read prop. A click
 * dismisses the dialog and checks the rank's validity and the player's balance. If the checks
 * pass, it starts an UpgradeWarRankInvoker with the payment type, whose onOK updates the cached
 * lord info and then fires the optional callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.MilitaryRankBuyResp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.utils.ViewUtil;

public class UpgradeWarRankTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_upgrade_war_rank;

    private View content;

    private TextView desc;
    private TextView exploit;
    private TextView rmb;

    private Button byRmb;
    private Button byExploit;

    private com.branelia.fruit.uc.thread.CallBack callBack;

    private WarRankProp prop;

    private static final int BY_RMB = 1;
    private static final int BY_EXPLOIT = 2;

    /**
     * Runs the purchase through BaseInvoker: fire makes the blocking request and stores its
     * response, and onOK applies that response. The type is BY_RMB or BY_EXPLOIT and is passed to
     * militaryRankBuy as the payment kind.
     */
    private class UpgradeWarRankInvoker extends BaseInvoker {
        private MilitaryRankBuyResp resp;
        private ResultInfo ri;
        private int type;

        public UpgradeWarRankInvoker(int type) {
            this.type = type;
        }

        @Override
        protected String loadingMsg() {
            return "升级军衔中…";
        }

        @Override
        protected String failMsg() {
            return "升级军衔失败";
        }

        @Override
        protected void fire() throws GameException {
            resp = GameBiz.getInstance().militaryRankBuy(prop.getId(), type);
            ri = resp.getRi();
        }

        @Override
        protected void onOK() {
            // Replaces the server's result message with the rank's upgrade description before
            // updateUI shows it.
            ri.setMsg(prop.getUpgradeDesc());
            ctr.updateUI(ri, true);

            // Only an exploit payment copies the new exploit balance from the response; an rmb
            // payment leaves the cached funds untouched here.
            if (type == BY_EXPLOIT) {
                Account.myLordInfo.setExploit(resp.getExploit());
            }

            Account.myLordInfo.setMilitaryRank(prop.getRank());
            Account.myLordInfo.setWarRankProp(prop);

            // The callback is optional, so a tip built with null simply skips it.
            if (callBack != null)
                callBack.onCall();
        }

    }

    public UpgradeWarRankTip(com.branelia.fruit.uc.thread.CallBack callBack) {
        this.callBack = callBack;
        // Views are inflated once here; prop stays null until show is called.
        content = controller.inflate(layout);

        desc = (TextView) content.findViewById(R.id.desc);

        exploit = (TextView) content.findViewById(R.id.exploit);
        rmb = (TextView) content.findViewById(R.id.rmb);

        byRmb = (Button) content.findViewById(R.id.byRmb);

        byRmb.setOnClickListener(this);

        byExploit = (Button) content.findViewById(R.id.byExploit);
        byExploit.setOnClickListener(this);
    }

    public void show(WarRankProp prop) {
        this.prop = prop;
        setValue();
        show(content);
    }

    private void setValue() {
        ViewUtil.setText(desc, "可以通过上缴功勋或元宝提升军衔");

        ViewUtil.setText(exploit, prop.getMilitaryExploit());
        ViewUtil.setText(rmb, prop.getRmb());
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the checks, so a failed check shows a separate alert instead of
        // keeping this one open.
        dismiss();

        if (v == byExploit) {

            if (!prop.isValidate()) {
                controller.alert(
                        CacheMgr.errorCodeCache.getMsg((short) 261), false);
                return;
            }

            // For example, 80 exploit against a cost of 100 shows the error and sends no request.
            if (Account.myLordInfo.getExploit() < prop.getMilitaryExploit()) {
                controller.alert(
                        CacheMgr.errorCodeCache.getMsg((short) 246), false);
                return;
            }

            new UpgradeWarRankInvoker(BY_EXPLOIT).start();
        } else if (v == byRmb) {
            if (!prop.isValidate()) {
                controller.alert(
                        CacheMgr.errorCodeCache.getMsg((short) 261), false);
                return;
            }

            // Too little funds opens ToActionTip with the rmb kind and the cost, instead of an
            // error alert.
            if (Account.user.getFunds() < prop.getRmb()) {
                new ToActionTip(BY_RMB, prop.getRmb()).show();
                return;
            }

            new UpgradeWarRankInvoker(BY_RMB).start();
        }
    }
}
