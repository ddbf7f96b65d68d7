/*
 * Builds the recharge hub for one user: a header with the user's icon, nickname, sex and home
 * region, and a balance shown only when the user is the logged-in account, plus one button per
 * payment channel. open stores the target user, then init inflates the layout, wires each button
 * to this listener and fills the header. onClick maps each button to its follow-up window, passing
 * the same user on where that window takes one. The transfer button instead opens a site address
 * read from the dictionary cache. destory removes the layout from the controller and clears the
 * reference.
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
import com.branelia.fruit.uc.cmcc.CMCCRechargeInputWindow;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.tel189.Tel189RechargeInputWindow;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.alert.RechargeOtherInputTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class RechargeWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Recharge target; it may be the logged-in account or someone else, which switches the title
     * and which views are shown.
     */
    private User user;
    private ViewGroup window;
    private TextView title;
    private ImageView icon;
    private TextView nickName;
    private ImageView sexIcon;
    private TextView sex;
    private TextView hometown;
    private TextView overage;
    private Button rechargeLog;
    private Button alipay;
    private Button cm;
    private Button cu;
    private Button ct;
    private Button cmcc;
    private Button tel189;
    private Button transfer;
    private Button unionpay;
    private Button changeUser;
    private View overageFrame;
    
    
    @Override
    protected void bindField() {
    }
    
    public void open(User user) {
        this.user = user;
        doOpen();
    }

    @Override
    protected void init() {
        this.window = (ViewGroup) controller.inflate(R.layout.recharge);
        controller.addContent(window);
        title = (TextView) findViewById(R.id.title);
        icon = (ImageView) findViewById(R.id.icon);
        nickName = (TextView) findViewById(R.id.nickName);
        sexIcon = (ImageView) findViewById(R.id.sexIcon);
        sex = (TextView) findViewById(R.id.sex);
        hometown = (TextView) findViewById(R.id.hometown);
        overage = (TextView) findViewById(R.id.overage);
        alipay = (Button) findViewById(R.id.alipay);
        cm = (Button) findViewById(R.id.cm);
        cu = (Button) findViewById(R.id.cu);
        ct = (Button) findViewById(R.id.ct);
        cmcc = (Button) findViewById(R.id.cmcc);
        tel189 = (Button) findViewById(R.id.tel189);
        transfer = (Button) findViewById(R.id.transfer);
        unionpay = (Button) findViewById(R.id.unionpay);
        
        alipay.setOnClickListener(this);
        cm.setOnClickListener(this);
        cu.setOnClickListener(this);
        ct.setOnClickListener(this);
        cmcc.setOnClickListener(this);
        tel189.setOnClickListener(this);
        transfer.setOnClickListener(this);
        unionpay.setOnClickListener(this);
        changeUser=(Button) findViewById(R.id.change_user);
        changeUser.setOnClickListener(this);
        overageFrame = findViewById(R.id.overage_frm);
        rechargeLog=(Button) findViewById(R.id.charge_log);
        rechargeLog.setOnClickListener(this);
        
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Recharging oneself shows the balance
        // frame and hides the change-user button, and recharging someone else does the reverse.
        if (Account.user.getId() == user.getId()) {
            title.setText("给自己充值（1元=100元宝）");
            overageFrame.setVisibility(0);
            changeUser.setVisibility(8);
        }else {
            title.setText("帮别人充值（1元=100元宝）");
            overageFrame.setVisibility(8);
            changeUser.setVisibility(0);
        }
        
        // Icon loading is handed to UserIconCallBack along with the target ImageView; the instance
        // is not kept by this window.
        new UserIconCallBack(user, icon);
        nickName.setText(user.getNickName() + "(" + user.getId() + ")");
        // A sex value of 2 picks the boy icon; every other value falls back to the girl icon.
        sexIcon.setImageResource(user.getSex() == 2 ? R.drawable.sex_boy : R.drawable.sex_girl);
        sex.setText(user.getSexName());
        // Home region reads "province - city": the province name is looked up in Config.province,
        // and the city is resolved against the province code.
        hometown.setText(Config.arrayValue(user.getProvince(), Config.province)+" - "+Config.cityValue(user.getCity(), user.getProvince()));
        // The balance text is set only when the target equals Account.user; otherwise the overage
        // view itself is also hidden, in addition to the frame handled above.
        if(Account.user.equals(user)){
            overage.setText(user.getFunds()+"");
        } else {
            ViewUtil.setGone(overage);
        }
    }

    @Override
    protected void destory() {
        controller.removeContent(window);
        window = null;
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    @Override
    public void onClick(View v) {
        if (v == alipay) {
            new AlipayWindow().open(user);
        }else if (v == changeUser) {
            new RechargeOtherInputTip().show();
        }else if (v == rechargeLog) {
            new RechargeLogWindow().open();
        }else if (v == cm) {
            // The byte passed to RechargeInputWindow picks the channel: 1 for cm, 2 for cu, 3 for
            // ct.
            new RechargeInputWindow().open((byte) 1, user);
        }else if (v == cu) {
            new RechargeInputWindow().open((byte) 2, user);
        }else if (v == ct) {
            new RechargeInputWindow().open((byte) 3, user);
        }else if (v == cmcc) {
            new CMCCRechargeInputWindow().open(user);
        }else if(v==tel189) {
            // Unlike the other channels, the tel189 window is opened without the target user.
            new Tel189RechargeInputWindow().open();
        }else if(v==transfer){
            // Transfer has no in-app window; its address comes from dictionary entry (1001, 14)
            // and is opened by the controller.
            controller.openSite(CacheMgr.dictCache.getDict(1001, 14));
        }else if (v==unionpay) {
            new UnionpayWindow().open(user);
        }
    }
}
