/*
 * Lists hero property upgrades, each row showing its description, its cost per use and a button
 * named after the upgrade. A button click shows an alert when the adapter is marked full
 * (isFullUp). Otherwise, if the upgrade costs funds the user lacks, it opens ToActionTip. If
 * neither applies, it runs EnhanceInvoker, which calls GameBiz.heroEnhanceStart with the hero id
 * fixed at construction and the upgrade's type, and passes the response to the UpdateUICallBack.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.HeroEnhanceStartResp;
import com.branelia.fruit.uc.model.HeroPropUpgrade;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class StrengthenAdapter extends ObjectAdapter {

    private long id;
    private UpdateUICallBack callBack;

    public boolean isFullUp() {
        return isFullUp;
    }

    public void setFullUp(boolean isFullUp) {
        this.isFullUp = isFullUp;
    }

    /**
     * Set from outside and read only when a button is clicked, so a change applies to rows that
     * are already shown without rebinding them.
     */
    private boolean isFullUp;

    public StrengthenAdapter(long id, UpdateUICallBack callBack) {
        this.id = id;
        this.callBack = callBack;
    }

    @Override
    public void setViewDisplay(View v, Object o, int position) {
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.desc = (TextView) view
                    .findViewById(R.id.desc);
            holder.unit = (TextView) view
                    .findViewById(R.id.unit);
            holder.btn = (Button) view
                    .findViewById(R.id.btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HeroPropUpgrade upgrade = (HeroPropUpgrade) this.getItem(position);
        ViewUtil.setText(holder.desc, upgrade.getDesc());
        ViewUtil.setText(holder.btn, upgrade.getName());
        // A nonzero exploit cost is shown with its unit label; otherwise the funds cost is shown,
        // even when that is 0.
        if (upgrade.getCostExploit() != 0) {
            ViewUtil.setText(holder.unit, new StringBuilder().append(upgrade.getCostExploit()).append(" 功勋/次").toString());
        } else {
            ViewUtil.setText(holder.unit, new StringBuilder().append(upgrade.getCostFunds()).append(" 元宝/次").toString());
        }
        // A new listener is made on each bind and holds this row's upgrade, so a recycled button
        // always acts on the upgrade it currently shows.
        holder.btn.setOnClickListener(new ClickListener(upgrade));
        return view;
    }

    static class ViewHolder {
        Button btn;
        TextView desc;
        TextView unit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.strengthen_item;
    }

    private class ClickListener implements View.OnClickListener {

        private HeroPropUpgrade upgrade;

        public ClickListener(HeroPropUpgrade upgrade) {
            this.upgrade = upgrade;
        }

        public void onClick(View v) {
            if (isFullUp) {
                Config.getController().alert("恭喜!本级将领属性全满！<br>提升武将等级可继续强化将领属性哦！", true);
            } else {
                // Only the funds cost is checked on the client: a cost of 50 with 30 funds opens
                // ToActionTip(1, 50), while an exploit cost goes straight to the invoker.
                if (upgrade.getCostFunds() > 0 && Account.user.getFunds() < upgrade.getCostFunds()) {
                    new ToActionTip(1, upgrade.getCostFunds()).show();
                } else {
                    new EnhanceInvoker(upgrade.getType()).start();
                }
            }
        }
    }

    /**
     * fire stores the server response in resp, and onOK hands that same object to callBack, so
     * onOK depends on fire having filled it.
     */
    private class EnhanceInvoker extends BaseInvoker {
        private int type;
        private HeroEnhanceStartResp resp;

        public EnhanceInvoker(int type) {
            this.type = type;
        }

        protected String loadingMsg() {
            return "正在强化";
        }

        protected String failMsg() {
            return "获取数据失败";
        }

        protected void fire() throws GameException {
            resp = GameBiz.getInstance().heroEnhanceStart(id, type);
        }

        protected void onOK() {
            callBack.onCall(resp);
        }
    }

}
