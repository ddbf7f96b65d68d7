/*
 * Shows a confirmation popup stating how much currency will be credited and to whom, then goes
 * back a set number of windows depending on which button is pressed and on the type. open stores
 * the recipient, amount and type before doOpen, and init reads them to build the text. destory
 * detaches the inflated layout and drops the reference to it.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.ViewUtil;

public class RechargeResultWindow extends PopupWindow implements View.OnClickListener{
    
    private User user;
    private int amount;
    /**
     * Recharge type chosen by the caller; onClick handles only 0 through 3, and any other value
     * makes both buttons do nothing.
     */
    private byte type;
    private ViewGroup window;
    private Button recharge;
    private Button back;
    
    public void open(User user, int amount, byte type){
        this.user=user;
        this.amount=amount;
        this.type=type;
        doOpen();
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.recharge_result);
        controller.addContent(window);
        // Addresses the recipient as "您" when they equal Account.user, otherwise as nickname plus
        // id, so an amount of 500 for another user reads "500元宝将被充值到Tom(123)的账户".
        String str=amount+"元宝将被充值到"+(Account.user.equals(user)?"您":user.getNickName()+"("+user.getId()+")")+"的账户";
        ViewUtil.setText(window, R.id.content, str);
        recharge=(Button) findViewById(R.id.recharge);
        back=(Button) findViewById(R.id.back);
        recharge.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void bindField() {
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
        // the number of windows to close depends on the recharge type
        if(v==recharge) {
            // The recharge button goes back once for type 0 and twice for types 1 to 3.
            switch (type) {
                case 0 :
                    controller.goBack();
                    break;
                case 1 :
                case 2 :
                case 3 :
                    controller.goBack();
                    controller.goBack();
                    break;
            }
        } else if (v == back){
            // The back button unwinds further than recharge: three steps for type 0, four for
            // types 1 to 3.
            switch (type) {
                case 0 :
                    for (int i = 0; i < 3; i++) {
                        controller.goBack();
                    }
                    break;
                case 1 :
                case 2 :
                case 3 :
                    for (int i = 0; i < 4; i++) {
                        controller.goBack();
                    }
                    break;
            }
        }
    }
}
