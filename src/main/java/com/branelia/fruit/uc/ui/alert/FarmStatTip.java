/*
 * Reports how often the farm was stolen from, how often the player was framed, and how many
 * intruders the pet caught. The report is shown at most once per instance, and only when at least
 * one count is positive. Its button closes the dialog and opens the user log.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FarmStatTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_pit_stat;

    private int caught, stolen, framed;
    private View content;
    private Button goLog;
    /**
     * Set only when the dialog is actually displayed; getShowed lets the caller check this.
     */
    private boolean showed = false;

    public FarmStatTip(int caught, int stolen, int framed) {
        this.caught = caught;
        this.stolen = stolen;
        this.framed = framed;

        content = controller.inflate(layout);

        goLog = (Button) content.findViewById(R.id.goLog);
        goLog.setOnClickListener(this);
    }

    public void show() {
        if(!showed){
            // isShow, inherited from Alert, is set before the count check. It is set even when all
            // three counts are zero and no dialog appears.
            isShow = true;
            if (caught > 0 || stolen > 0 || framed > 0) {
                ViewUtil.setText(content, R.id.steal, "被偷过" + stolen + "次");
                ViewUtil.setText(content, R.id.doBad, "被陷害了" + framed + "次");
                // The pet-catch line appears only when the farm has a guard; otherwise it is
                // hidden.
                if (Account.user.getFarmShow().getGuard() == null)
                    ViewUtil.setGone(content, R.id.dogCatch);
                else {
                    ViewUtil.setVisible(content, R.id.dogCatch);
                    ViewUtil.setText(content, R.id.dogCatch, "你的宠物抓了"
                            + caught + "次人");
                }
                showed = true;
                show(content);
            }
        }
    }

    public void onClick(View v) {
        // Dismisses, then opens user log page 2.
        dismiss();
        controller.showUserLog(2);
    }

    public boolean getShowed() {
        return showed;
    }

}
