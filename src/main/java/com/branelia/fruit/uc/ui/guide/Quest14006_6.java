/*
 * Shows the guide's success notice after the item is used: it fills the shared alertMsg view with
 * a success face and message, points an arrow at it, and plays a tips sound. The whole alert is
 * the listener view, so a tap anywhere on it is what this step listens for.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 道具引导
 */
public class Quest14006_6 extends BaseQuest {

    private TextView msg;

    public Quest14006_6() {
    }

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
    }
    
    @Override
    protected void setUI() {
        setUnforceGuide();
        msg = (TextView) alertMsg.findViewById(R.id.msg);
        
        ViewUtil.setImage(alertMsg, R.id.face, R.drawable.msg_face_succeed);
        ViewUtil.setRichText(msg, "使用道具（新手精灵水）成功");
        addUI(alertMsg);
        addArrow(alertMsg,3,0,60,getResString(R.string.quest14006_6_arrow_msg));
    }
    
    @Override
    protected View getListerView() {
        return alertMsg;
    }

    @Override
    protected void playSound() {
        SoundMgr.play(R.raw.sfx_tips2);
    }
}
