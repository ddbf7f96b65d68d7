/*
 * Shows a one-button tip that either sends the player to plant a crop or offers a recharge when
 * money or an item is short. The constructor builds the dialog and finds its views, but the text
 * and button action are chosen only when show() runs setValue(). The recharge route is picked from
 * the ADMgr carrier flags: a CMCC package sized to needCount, a Tel189 amount, or the general
 * recharge window. Every button action dismisses the tip before starting the next step.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cmcc.ADMgr;
import com.branelia.fruit.uc.cmcc.CMCCChargeInvoker;
import com.branelia.fruit.uc.cmcc.CMCCRechargeConfirmTip;
import com.branelia.fruit.uc.cmcc.CMCCRechargeModel;
import com.branelia.fruit.uc.cmcc.CMCCRechargeModelCache;
import com.branelia.fruit.uc.tel189.Tel189Constants;
import com.branelia.fruit.uc.tel189.Tel198Pay;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ToActionTip extends Alert {
    
    /**
     * Values for the type argument; any other value shows no message and still sets up a recharge
     * button.
     */
    public static final int TYPE_NORMAL_RECHARGE = 1;
    public static final int TYPE_FARM_RECHARGE = 2;
    public static final int TYPE_PLANT = 3;
    
    private static final int layout = R.layout.alert_toplant;
    
    private View window;
    private TextView txtMsg;
    private Button rechargeBt;
    private int type;
    // 需要的钱
    private int needCount;
    /**
     * Only builds the dialog and looks up views; nothing is shown and no text is set until show()
     * is called.
     */
    public ToActionTip(int type, int needCount) {
        this.type = type;
        this.needCount = needCount;
        dialog = new TouchCloseDialog(controller.getUIContext());
        window = controller.inflate(R.layout.alert_toplant);
        txtMsg = (TextView)window.findViewById(R.id.msg);
        rechargeBt = (Button)window.findViewById(R.id.rechargeBt);
    }

    /**
     * Plant types send the player to the garden list; the two recharge types share one button
     * setup, so the message is the only difference between them.
     */
    private void setValue() {
        if (type == TYPE_PLANT) {
            ViewUtil.setText(txtMsg, "你还没有开设农场,先去种个作物吧!");
            ViewUtil.setText(rechargeBt, "去种植");
            rechargeBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    controller.showGardenList();
                }
            });
        } else {
            if (type == TYPE_NORMAL_RECHARGE) {
                ViewUtil.setRichText(txtMsg, "余额不足<br>您的元宝余额不足，请先充值");
            } else if (type == TYPE_FARM_RECHARGE) {
                ViewUtil.setRichText(txtMsg, "物品数量不足<br>请先充值购买该物品");
            }
            // Price is shown divided by 100, so prices are in hundredths of a yuan and integer
            // division drops any remainder (e.g. 1500 shows as 15元).
            if (ADMgr.isCMCC) {
                CMCCRechargeModel rm = getCmccRechargeModel(needCount);
                ViewUtil.setText(rechargeBt, rm.getPrice() / 100 + "元充值");
                rechargeBt.setOnClickListener(new RechargeListener(secondConfirm(), rm));
            } else if (ADMgr.isTel189) {
                // Final so the click listener can capture the amount resolved from needCount.
                final int amount = Tel189Constants.getAmount(needCount);
                ViewUtil.setText(rechargeBt, amount / 100 + "元充值");
                rechargeBt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                        Tel198Pay.pay(Account.user.getId(), amount);
                    }
                });
            } else {
                ViewUtil.setText(rechargeBt, "充值");
                rechargeBt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                        controller.openRechargeWindow(Account.user);
                    }
                });
            }
        }
    }

    /**
     * setValue must run first so the message, label and listener are in place before the window
     * appears.
     */
    public void show() {
        setValue();
        show(window);
    }

    /**
     * Dismisses the tip, then either opens a CMCC confirmation tip or starts the charge directly,
     * depending on the flag captured at creation.
     */
    private class RechargeListener implements View.OnClickListener {
        private boolean confirm;
        private CMCCRechargeModel cmccModel;

        public RechargeListener(boolean confirm, CMCCRechargeModel cmccModel) {
            this.confirm = confirm;
            this.cmccModel = cmccModel;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (confirm) {
                new CMCCRechargeConfirmTip().show(cmccModel, Account.user);
            } else {
                new CMCCChargeInvoker(cmccModel, Account.user).start();
            }
        }
        
    }

    /**
     * Decides whether CMCC recharges go through a confirmation tip; here it always returns false,
     * so the charge starts at once.
     */
    public boolean secondConfirm() {
        return false;
    }

    /**
     * Walks the cached list in order and takes the first package whose price covers the need. With
     * prices 1000, 2000, 5000 and need 1500, it returns 2000. If none is large enough, the last
     * entry is used. An empty list throws on that fallback.
     */
    private CMCCRechargeModel getCmccRechargeModel(int needCount) {
        CMCCRechargeModel rm = null;
        // A zero need is treated as 3000, so the tip still offers a package of at least that
        // price.
        needCount = needCount == 0 ? 3000 : needCount;
        for (CMCCRechargeModel _rm : CMCCRechargeModelCache.getList()) {
            if (_rm.getPrice() >= needCount) {
                rm = _rm;
                break;
            }
        }
        if (rm == null) {
            rm = CMCCRechargeModelCache.getList().get(CMCCRechargeModelCache.getList().size() - 1);
        }
        return rm;
    }
    
    /**
     * Dialog using the dialog style that closes the tip through the outer class's dismiss when a
     * touch reaches it.
     */
    private class TouchCloseDialog extends Dialog {

        protected TouchCloseDialog(Context context) {
            super(context, R.style.dialog);
        }

        @Override
        public boolean onTouchEvent(MotionEvent evant) {
            // Closing on release rather than press lets the whole gesture finish first; the event
            // is still passed to the base dialog.
            if (evant.getAction() == MotionEvent.ACTION_UP) {
                ToActionTip.this.dismiss();
            }
            return super.onTouchEvent(evant);
        }
        
    }
}
