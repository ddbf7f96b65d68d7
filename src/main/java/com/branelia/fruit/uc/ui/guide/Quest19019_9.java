/*
 * Shows a confirm alert asking the player to use one unit of the item tied to the stored skill,
 * then points the arrow at its OK button. setUI reads the user and the skill from curtPopupUI,
 * adds the alert, and fills the message through setValue. It then delays the button lookup with
 * handler.post.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19019_9 extends BaseQuest {

    ViewGroup msgConfirm;
    Skill skill;
    ResultInfo ri;
    User user;

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        user = (User) BaseStep.curtPopupUI.get("user");
        skill = (Skill) BaseStep.curtPopupUI.get("skill");
        msgConfirm = (ViewGroup) ctr.inflate(R.layout.alert_confirm);
        addUI(msgConfirm);
        setValue();
        // Delayed so that the OK button is copied only after the inflated alert has been added.
        handler.post(new Runnable() {
            @Override
            public void run() {
                selView = msgConfirm.findViewById(R.id.okBt);
                selView = cpGameUI(selView);
                selView.setOnClickListener(sel_L);
                addArrow(selView, 3, 0, 0,
                        getResString(R.string.Quest19019_9_arrow));
            }
        });

    }

    @Override
    protected View getListerView() {
        return selView;
    }

    /**
     * Looks the item up by the skill's item id and builds the message from the item's image and
     * name, with the quantity fixed at X1. skill must be set before this runs.
     */
    protected void setValue() {
        Item item = CacheMgr.getItemByID(skill.getItemId());
        ViewUtil.setRichText(msgConfirm.findViewById((R.id.msg)),
                "<br>需要使用道具<br/>#" + item.getImage() + "#<br/>" + item.getName()
                        + "X1<br/>请确认");
    }
}
