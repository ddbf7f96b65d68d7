/*
 * Shows a one-button battle notice alert for three cases: a reinforcement arriving, a
 * reinforcement ending, and a battle brief whose wording depends on whether the current user is
 * the attacker or the defender and on the battle state. Each show overload clears the battle
 * display, fills the title, description, extra line and button text, then shows the shared
 * inflated content. The overloads also set flags that onClick checks in a fixed order to choose
 * which window the button opens.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.ReinforceArrival;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BattleNoticeTip extends Alert implements View.OnClickListener{
	private static final int layout = R.layout.alert_battle_notice;
	private View content;

	private TextView title;
	private TextView desc;
	private TextView exDesc;
	private Button dealBt;
	
	/**
	 * Set only by the ReinforceArrival overload; it is checked first in onClick.
	 */
	private boolean isArrivalTime = false;
	/**
	 * Set by the reinforcement-over overload, which also sets isArrival.
	 */
	private boolean isReinforceOver = false;
	/**
	 * Picks the battle log tab: true opens tab 0 and false opens tab 1.
	 */
	private boolean isArrival;
	/**
	 * Set when the attacker's siege has been broken (state 4), so the button opens battle log tab
	 * 0.
	 */
	private boolean isToLogo = false;

	public BattleNoticeTip() {
		// The views are inflated once here, and every overload rewrites the same widgets before
		// showing them.
		content = controller.inflate(layout);

		title = (TextView) content.findViewById(R.id.title);
		desc= (TextView) content.findViewById(R.id.desc);
		exDesc = (TextView) content.findViewById(R.id.exDesc);
		dealBt = (Button) content.findViewById(R.id.dealBt);
		
		dealBt.setOnClickListener(this);
	}

	public void show(ReinforceArrival ra) {
		controller.getPokeUI().clearBattle();
		this.isArrivalTime = true;
		ViewUtil.setText(title, "部队已经到达");
		// The nickname gets red color markup, so the text goes through setRichText rather than
		// setText.
		String s=StringUtil.color(ra.lord.getNickName(),"red");
		ViewUtil.setRichText(desc, "您的部队已经到达"+s+"的领地,正在等待其他部队进行战争.");
		ViewUtil.setText(exDesc, "您可以去领主大厅查询相关信息");
		ViewUtil.setText(dealBt, "查看详情");
		show(content);
	}
	
	public void show(BriefBattleInfoClient bbic,boolean isArrival){
		controller.getPokeUI().clearBattle();
		// The battle display has already been cleared, but no flag is set and nothing is shown
		// when the brief has no battle field info.
		if(bbic == null||bbic.getBfic()==null)
			return;
		this.isArrival=isArrival;
		this.isReinforceOver = true;
		
		ViewUtil.setText(title, "部队增援已结束");
		if(bbic.getBfic()!=null)
			new AddrLoader(desc, bbic.getBfic().getId(), "您增援", "的战争已结束.");
		ViewUtil.setText(exDesc, "您可以去领主大厅查询相关信息");
		ViewUtil.setText(dealBt, "查看详情");
		show(content);
	}

	public void show(BriefBattleInfoClient bbic) {
		controller.getPokeUI().clearBattle();
		// If the user is neither attacker nor defender, only exDesc changes and the content is
		// shown with its earlier title and description.
		if (Account.user.getId() == bbic.getAttacker()) {
			if (bbic.getState() == 3) {
				ViewUtil.setText(title, "围城即将完成");
				if (null != bbic.getDefendUser()) {
					ViewUtil.setRichText(desc,
							"您的军队即将完成对"
									+ StringUtil.color(bbic.getDefendUser()
											.getNickName(), "red")
									+ "的领地的围城，先下手为强，准备进攻吧！");
				} else {
					ViewUtil.setText(desc, "您的军队即将完成对对手的围城，先下手为强，准备进攻吧！");
				}

			} else if (bbic.getState() == 4) {
				ViewUtil.setText(title, "已被突围");
				new AddrLoader(desc, bbic.getBfic().getId(), "您进攻", "的领地已被突围,战斗结束了.");
				ViewUtil.setText(exDesc, "您可以去战斗日志界面查看详情");
				ViewUtil.setText(dealBt, "查看详情");
				isToLogo=true;
			}
		} else if (Account.user.getId() == bbic.getDefender()) {
			// State 1 means the attack is still marching; every other state is treated as a siege.
			if (bbic.getState() == 1) {
				ViewUtil.setText(title, "有人开始进攻你");
				if (null != bbic.getAttackerUser()) {
					ViewUtil.setRichText(desc, StringUtil.color(bbic.getAttackerUser()
							.getNickName(), "red"
									)
							+ "的"
							+ StringUtil.color(String.valueOf(bbic
									.getAttackUnit()), "red")
							+ "人军队正在向您的领地进军，请准备防守！");
				} else {
					ViewUtil.setRichText(desc, "有人的"
							+ StringUtil.color(String.valueOf(bbic
									.getAttackUnit()), "red") + "人军队正在向您的领地进军，请准备防守！");
				}
			} else {
				// A zero attack fief id selects the "rising in your territory" wording; any other
				// value selects the "army has arrived" wording.
				if(bbic.getAttackFiefid()==0){
					ViewUtil.setText(title, "围城即将完成");
					if (null != bbic.getAttackerUser()) {
						ViewUtil.setRichText(desc, StringUtil.color(bbic.getAttackerUser().getNickName(),"red" )
								+ "率领" + StringUtil.color(String.valueOf(bbic.getAttackUnit()), "red")
								+ "人的军队打算在你的领地崛起，现在正在围城，请您尽早做出决断！"
								+ "（注，突围能获得主动权，但将失去城池优势）");
					} else {
						ViewUtil.setRichText(desc, "有人率领" + StringUtil.color(String.valueOf(bbic.getAttackUnit()), "red")
								+ "人的军队打算在你的领地崛起，现在正在围城，请您尽早做出决断！"
								+ "（注，突围能获得主动权，但将失去城池优势）");
					}
				}else{
					ViewUtil.setText(title, "围城即将完成");
					if (null != bbic.getAttackerUser()) {
						ViewUtil.setRichText(desc, StringUtil.color(bbic.getAttackerUser().getNickName(),"red" )
								+ "的" + StringUtil.color(String.valueOf(bbic.getAttackUnit()), "red")
								+ "人军队已经到达你的领地，正在围城，请您尽早做出决断！"
								+ "（注，突围能获得主动权，但将失去城池优势）");
					} else {
						ViewUtil.setRichText(desc, "对手的"
								+ StringUtil.color(String.valueOf(bbic.getAttackUnit()), "red")
								+ "人军队已经到达你的领地，正在围城，请您尽早做出决断！"
								+ "（注，突围能获得主动权，但将失去城池优势）");
					}
				}
			}
		}
		// Runs for every branch, so it also replaces the extra line set for state 4.
		ViewUtil.setText(exDesc, "你也可以去领主大厅查询相关信息");
		show(content);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only the first flag that is true decides the target. Without any flag, lords see the
		// current battle and other users see the fief details.
		if(v==dealBt){
			if(isArrivalTime)//部队到达回调
				controller.openCurrentBattleWindow();
			else if(isReinforceOver){
				if(isArrival){
					controller.openBattleLogWindow(0);
				}else{
					controller.openBattleLogWindow(1);
				}
			}else if(isToLogo){
				controller.openBattleLogWindow(0);
			}else if(Account.isLord())
				controller.openCurrentBattleWindow();
			else{
				controller.openFiefDetailWindow();
			}
		}
	}
}
