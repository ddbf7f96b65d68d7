/*
 * Shows a message alert topped by the big image of skill 692, saying the player happily received
 * the gift from Princess Jenny. The gift name is shown in red. The arrow then points at selView,
 * which is also returned as the listener view.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.utils.StringUtil;

public class Quest19018_9 extends BaseQuest {

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        Skill skill = CacheMgr.getSkillByID((short) 692);
        setMsgAlert(
                "#!"
                        + skill.getImageBig()
                        + "#<br>你非常开心的收下了<br/><font color='blue'><b>珍妮公主</b></font>的"
                        + StringUtil.color("92年拉菲礼盒", "red"), "");
        addArrow(selView, 7, 0, 0,
                getResString(R.string.Quest19018_9_arrow));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
