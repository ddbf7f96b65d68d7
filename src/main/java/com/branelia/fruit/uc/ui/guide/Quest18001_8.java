/*
 * Shows a message alert built from the stored skill's big image and the stored user's nickname,
 * with fixed reward markers, then points the arrow at selView.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;

public class Quest18001_8 extends BaseQuest{

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setUI() {
		User user = (User)BaseStep.curtPopupUI.get("user");
		Skill skill = (Skill)BaseStep.curtPopupUI.get("skill");
		// Needs both the "user" and "skill" entries put by Quest18001_6 before this step runs.
		setMsgAlert("#!" + skill.getImageBig() + "#<br>你向" + user.getNickName() + "打了一个招呼,<br>HI~你好啊！<br>#exp#+500#money#-100#regards#+2" ,"");
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest18001_8_arrow));
	}

}
