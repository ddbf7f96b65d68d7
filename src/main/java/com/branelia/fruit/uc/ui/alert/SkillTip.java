/*
 * Shows a popup for one skill and lets the player learn it by paying money or by paying cash
 * (getCash against getFunds). The static setValue fills the layout from a Skill and a status,
 * switching the learn buttons and an error line on or off. show stores the skill before calling
 * setValue, so skill is set by the time any click arrives. A click checks the balances in
 * Account.user and starts LearnSkillNewInvoker. On success its onOK records the skill, refreshes
 * the UI, closes the popup and tells the list adapter to redraw.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SkillTip extends Alert implements OnClickListener{
	private Skill skill;
	private View content;
	/**
	 * Adapter of the list the tip belongs to; onOK notifies it after a successful learn so its
	 * rows pick up the new skill.
	 */
	private ObjectAdapter dataSource;
	private int type = -1; // 0:金钱，1：元宝
	private Button rmbLearn, moneyLearn;
	private static final int layout = R.layout.alert_skill;
	
	// status: 0 已学会，1 可学习，2 等级不足
	public static void setValue(View content, Skill skill, int status){
		// These fields are written for every status, while the branches below only change
		// visibility, so a status matching none of the three constants leaves the toggled views as
		// an earlier call set them.
		ViewUtil.setText(content, R.id.skillName, skill.getName());
		new ViewImgCallBack(skill.getImage(), content.findViewById(R.id.skillIcon));
		ViewUtil.setText(content, R.id.skillType, skill.getTypeName());
		ViewUtil.setRichText(content.findViewById(R.id.skillDesc), skill.getDesc());
		ViewUtil.setText(content, R.id.skillPrice, skill.getPrice());
		ViewUtil.setText(content.findViewById(R.id.skillLevel), skill.getLevel());
		ViewUtil.setText(content, R.id.rmb, skill.getCash());
		ViewUtil.setGone(content, R.id.digIcon);
		if(status == Skill.STATUS_UNAVAILABLE){
			ViewUtil.setGone(content, R.id.skillStatus);
			ImageUtil.setBgGray(content.findViewById(R.id.skillIcon));
			ViewUtil.setRichText(content.findViewById(R.id.skillLevel), 
					StringUtil.color(String.valueOf(skill.getLevel()), "red"));
			ViewUtil.setGone(content, R.id.learn);
			ViewUtil.setGone(content, R.id.rmb_learn);
			ViewUtil.setGone(content, R.id.rmbLearnDesc);
			ViewUtil.setVisible(content, R.id.error);
			ViewUtil.setText(content, R.id.error, "等级不足");
		}
		if(status == Skill.STATUS_GAIN){
			ViewUtil.setVisible(content, R.id.skillStatus);
			ViewUtil.setGone(content, R.id.error);
			ViewUtil.setGone(content, R.id.learn);
			ViewUtil.setGone(content, R.id.rmb_learn);
			ViewUtil.setGone(content, R.id.rmbLearnDesc);
		}
		if(status == Skill.STATUS_LEARN){
			ViewUtil.setGone(content,R.id.skillStatus);
			ViewUtil.setVisible(content, R.id.learn);
			ViewUtil.setVisible(content, R.id.rmb_learn);
			ViewUtil.setVisible(content, R.id.rmbLearnDesc);
			// The four balance cases choose one error text. For example, price 100 with money 80
			// and cash 5 with funds 10 fails the first two tests and matches the third, giving the
			// money-short message while both learn buttons stay visible.
			if (skill.getPrice() <= Account.user.getMoney() && skill.getCash() <= Account.user.getFunds()) {
				ViewUtil.setGone(content, R.id.error);
			} else if (skill.getPrice() <= Account.user.getMoney() && skill.getCash() > Account.user.getFunds()) {
				ViewUtil.setVisible(content, R.id.error);
				ViewUtil.setText(content, R.id.error, "元宝不足");
			} else if (skill.getPrice() > Account.user.getMoney() && skill.getCash() <= Account.user.getFunds()) {
				ViewUtil.setVisible(content, R.id.error);
				ViewUtil.setText(content, R.id.error, "金钱不足");
			} else {
				ViewUtil.setVisible(content, R.id.error);
				ViewUtil.setText(content, R.id.error, "金钱和元宝都不足");				
			} 
			
			// A zero cash cost offers no cash route, so the cash button and its description are
			// hidden after the error text has been chosen.
			if(skill.getCash() == 0){
				ViewUtil.setGone(content, R.id.rmb_learn);
				ViewUtil.setGone(content, R.id.rmbLearnDesc);
			}
		}
	}
	
	public SkillTip(ObjectAdapter dataSource){
		this.dataSource = dataSource;
		// The layout is inflated once per tip and reused by every show call, which is why setValue
		// sets the visibility of each view it toggles.
		content = controller.inflate(layout);
		rmbLearn = (Button)content.findViewById(R.id.rmb_learn);
		rmbLearn.setOnClickListener(this);
		moneyLearn =(Button)content.findViewById(R.id.learn);
		moneyLearn.setOnClickListener(this);
	}
	
	public void show(Skill skill, int status){
		this.skill = skill;
		setValue(content, skill, status);
		show(content);
	}
	
	@Override
	public void onClick(View v){
		// The money button compares only the price with the player's money; the cash cost is not
		// checked on this path.
		if(v == moneyLearn){
			type = 0;
			if(skill.getPrice() > Account.user.getMoney()){
				controller.alert("金钱不够拉!", false);
			}else{
				new LearnSkillNewInvoker(type).start();
			}
			
		}else if(v == rmbLearn){
			// When short on cash, the tip closes and a ToActionTip is opened with the skill's cash
			// cost instead of sending a learn request.
			if(skill.getCash() > Account.user.getFunds()){
				dismiss();
				new ToActionTip(1, skill.getCash()).show();
			}else{
				type = 1;
				new LearnSkillNewInvoker(type).start();
			}
		}
	}

	private class LearnSkillNewInvoker extends BaseInvoker{
		private ResultInfo ri;
		/**
		 * Purchase type passed to buySkillNew; it shadows the outer type field and is fixed when
		 * the invoker is built.
		 */
		private int type;
		
		public LearnSkillNewInvoker(int type){
			this.type = type;
		}
		
		@Override
		protected String failMsg() {
			return "学习技能(" + skill.getName() + ")失败";
		}

		@Override
		protected void fire() throws GameException {
			ri = GameBiz.getInstance().buySkillNew(skill.getId(), type);
		}

		@Override
		protected String loadingMsg(){
			return "学习技能   " + skill.getName();
		}

		@Override
		protected void onOK() {
			// Order on success: record the skill locally, replace the message of the buySkillNew
			// result with a success line, push it to the UI, close the tip, then refresh the list.
			Account.mySkill.add(skill);
			ri.setMsg("学习技能(" + skill.getName() + ")成功");
			ctr.updateUI(ri, true);
			SkillTip.this.dismiss();
			dataSource.notifyDataSetChanged();
		}
		
	}
}
