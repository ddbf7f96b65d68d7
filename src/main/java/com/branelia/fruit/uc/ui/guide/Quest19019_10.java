/*
 * Shows the success alert for handing Princess Jenny a rose, with a +10 regards line. The alert is
 * topped by the image of the skill that Quest19019_7 stored under "skill".
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19019_10 extends BaseQuest {
    Skill skill;

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        // The skill must already be in curtPopupUI; Quest19019_7 puts it there when its step ends.
        skill = (Skill) curtPopupUI.get("skill");
        TextView text = (TextView) alertMsg.findViewById(R.id.msg);
        ImageView img = (ImageView) alertMsg.findViewById(R.id.face);
        img.setBackgroundResource(R.drawable.msg_face_succeed);
        ViewUtil.setRichText(
                text,
                "#!"
                        + skill.getImageBig()
                        + "#<br>你从身后拿出一朵玫瑰，深情地<br>献给珍妮公主<br>#regards#+10");
        addUI(alertMsg);
        // The whole alert, not a button inside it, carries the arrow and is returned as the
        // listener view.
        addArrow(alertMsg, 7, 0, 0,
                getResString(R.string.Quest19019_10_arrow));
    }

    @Override
    protected View getListerView() {
        return alertMsg;
    }
}
