/*
 * Guide step that shows alertMsg with a success face and a rich-text message built from the skill
 * a previous step stored under "skill". It then points the arrow at the whole alert and plays the
 * tips2 sound.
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

public class Quest19024_10 extends BaseQuest{
	
	private Skill skill;

	@Override
	protected View getListerView() {
		return alertMsg;
	}
	
	protected void onDestory(){
		
	}
	
	protected void setTip() {
		setTipGone();
	}
	
	@Override
	protected void setUI(){
		skill = (Skill)curtPopupUI.get("skill");
		TextView text= (TextView) alertMsg.findViewById(R.id.msg);
		ImageView face = (ImageView) alertMsg.findViewById(R.id.face);
		face.setBackgroundResource(R.drawable.msg_face_succeed);
		// #! wraps the skill's big image, StringUtil.color marks one name red, and #money# comes
		// before the amount shown.
		String content = "#!" + skill.getImageBig() + "#"
				+ "你冲到" + StringUtil.color("黑胡子", "red") + "的前面,拿起充气大棒对着TA大喊:"
				+ "站住！IP,IC,IQ卡统统交出来！TA颤抖着交出了10000零用钱....<br>#money#+10000";
		ViewUtil.setRichText(text, content);
		addUI(alertMsg);
		addArrow(alertMsg, 7, 0, 0, getResString(R.string.quest19024_10_arrow_msg));
	}
	
	protected void playSound(){
		SoundMgr.play(R.raw.sfx_tips2);
	}
}
