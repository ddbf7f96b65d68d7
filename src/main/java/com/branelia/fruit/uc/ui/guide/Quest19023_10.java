/*
 * Shows the success alert for hitting Blackbeard with a stink egg, topped by the big image of the
 * stored skill. The quest tip is hidden and the sfx_tips2 sound plays.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19023_10 extends BaseQuest {

    private Skill skill;

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
        setTipGone();
    }

    @Override
    protected void setUI() {
        // An earlier step must already have stored the skill under "skill", because its image
        // opens the message.
        skill = (Skill) curtPopupUI.get("skill");
        TextView text = (TextView) alertMsg.findViewById(R.id.msg);
        ImageView img = (ImageView) alertMsg.findViewById(R.id.face);
        img.setBackgroundResource(R.drawable.msg_face_succeed);
        ViewUtil.setRichText(
                text,
                "#!"
                        + skill.getImageBig()
                        + "#"
                        + "你一记精准的臭蛋攻击，碰到了"
                        + StringUtil.color("黑胡子", "red")
                        + "的脑袋上,顿时蛋壳飞溅，蛋黄慢慢的流下来");
        addUI(alertMsg);
        // The alert itself is both the arrow target and the listener view.
        addArrow(alertMsg, 7, 0, 0,
                getResString(R.string.quest19023_10_arrow_msg));
    }

    @Override
    protected void playSound() {
        SoundMgr.play(R.raw.sfx_tips2);
    }

    @Override
    protected View getListerView() {
        return alertMsg;
    }
}
