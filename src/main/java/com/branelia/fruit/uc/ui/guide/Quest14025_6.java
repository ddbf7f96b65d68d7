/*
 * Walks the player through learning the first skill in the grid. setUI reads the Skill from that
 * cell's icon tag, shows a skill alert for it and arrows the alert's learn button. questFire buys
 * the skill and keeps the result. doOk records the skill, refreshes the UI and lets the window and
 * base class finish. The fields must be filled in order: setUI before questFire, and questFire
 * before doOk.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.ui.alert.SkillTip;
import com.branelia.fruit.uc.ui.window.UserSkillWindow;

public class Quest14025_6 extends BaseQuest{
		
	
	public Quest14025_6(){ 
		
		this.initQuestInvoker(); 
	}
	 
	
	private ResultInfo ri;
	
	private Skill skill;
	
	private UserSkillWindow skillWindow;
		
  
	@Override
	protected View getListerView() {
		return selView;
	}
	  
	@Override
	protected void onDestory() { 
	
	}

	@Override
	protected void setTip() { 
		this.setTipGone();
	}

	@Override
	protected void setUI() { 
		 
		final View v = ctr.inflate(R.layout.alert_skill);
		
		skillWindow = (UserSkillWindow)curtPopupUI.get("skillWindow");
		
		// Takes the same first grid cell that Quest14025_5 pointed at, so the skill learned is the
		// one the player just saw.
		View sel = ((GridView)skillWindow.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.skillIcon);
		
		skill = (Skill)sel.getTag(); 
		
		SkillTip.setValue(v,skill, Account.getSkillStatus(skill)); 
		
		this.addUI(v);
		 
		
		// Deferred through handler.post rather than run inline, so the learn button is looked up
		// only after addUI(v) has returned.
		handler.post(new Runnable() {

			@Override
			public void run() {
				selView = cpGameUIWithoutBG(v.findViewById(R.id.learn)); 

				// Wiring sel_L onto the copied button routes the player's tap back into the guide,
				// rather than into the alert's own handler.
				selView.setOnClickListener(sel_L);

				addArrow(selView, 7, 0, 0, getResString(R.string.Q14025_6)); 
			}
			
		});
	}
	
	@Override
	protected void questFire() throws GameException { 
		
		// The id comes from the skill that setUI stored. ri is kept for doOk, which passes it to
		// updateUI.
		ri = GameBiz.getInstance().buySkillNew(skill.getId(),0);
		
	}
 
	@Override
	protected void doOk() { 
  
		Account.mySkill.add(skill);
		// Stored under the key skill so that the next step can show this skill's name and price.
		curtPopupUI.put("skill", skill);
		
		ctr.updateUI(ri, true);
		
		skillWindow.doOk();
		
		super.doOk();  
		
	}

}
