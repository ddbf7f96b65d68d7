/*
 * Shows a full-screen detail popup for one skill aimed at one user, and sends that skill with an
 * optional message when the button is pressed. init fills in the name, big icon and description.
 * It then splits each of the four effect strings on "|" into effectMap and draws own-side effects
 * two per row and target-side effects one per line. onClick starts a PokeSkillInvoker, whose
 * onFail and onOK update the cached remaining count for the skill and show an alert. addView only
 * reads what analysis has stored, so analysis must run first for each type, as init does.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.SkillInvoker;
import com.branelia.fruit.uc.message.PokeResp;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PokeDetailWindow extends PopupWindow implements View.OnClickListener{

	static final String mimeType = "text/html";
	static final String encoding = "utf-8";
	
	/**
	 * Keyed by effect type, each list holds the "|"-separated pieces in source order; the shown
	 * code only adds to it.
	 */
	private HashMap<EffectType, List<String>>effectMap=new HashMap<EffectType, List<String>>();
	
	private User user;
	private Skill skill;
	private ViewGroup window;
	
	private TextView skillName;
	private ImageView skillBigIcon;
	private TextView skillDesc;
	
	private LinearLayout myEffect;
	private LinearLayout targetEffect;
	
	private EditText msg;
	private Button pokeBt;
	
	/**
	 * Both values are kept for init and onClick, and onClick sends nothing when either is null.
	 */
	public PokeDetailWindow(User user, Skill skill) {
		this.user = user;
		this.skill = skill;
	}
	
	public void open(){
		doOpen();
	}

	@Override
	protected void bindField() {}

	@Override
	protected void init() {
		// Added as full-screen content; destory removes this same view.
		window = (ViewGroup)controller.inflate(R.layout.poke_detail);
		controller.addContentFullScreen(window);
		
		skillName = (TextView) window.findViewById(R.id.skillName);
		skillBigIcon = (ImageView) window.findViewById(R.id.skillBigIcon);
		skillDesc = (TextView) window.findViewById(R.id.skillDesc);
		
		myEffect=(LinearLayout) window.findViewById(R.id.my_effect);
		targetEffect=(LinearLayout) window.findViewById(R.id.target_effect);
		
		msg = (EditText) window.findViewById(R.id.msg);
		// Empties the field on focus gain only when it still holds the hint literal.
		msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && msg.getText().toString().trim().equals("\u6700\u591a\u8f93\u516570\u4e2a\u5b57"))
					msg.setText("");
			}
		});
		pokeBt = (Button) window.findViewById(R.id.pokeBt);
		pokeBt.setOnClickListener(this);
		
		ViewUtil.setText(skillName, skill.getName());
		// The instance is not kept; it is built only for its effect on skillBigIcon.
		new ViewImgCallBack(skill.getImageBig(), skillBigIcon);

		ViewUtil.setRichText(skillDesc, skill.getDesc());
		//解析我方单体描述
		analysis(skill.getMyEffectSingle(),PokeDetailWindow.EffectType.mySingle);
		//解析我方双体描述
		analysis(skill.getMyEffectTwo(),PokeDetailWindow.EffectType.myTwo);
		//解析目标单体描述
		analysis(skill.getTargetEFfectSingle(),PokeDetailWindow.EffectType.targetSingle);
		//解析目标双体描述
		analysis(skill.getTargetEffectTwo(),PokeDetailWindow.EffectType.targetTwo);
		
		//设置我方描述
		addView(myEffect,PokeDetailWindow.EffectType.mySingle);
		// Single effects are added before two-target ones, so they come first in each column.
		addView(myEffect,PokeDetailWindow.EffectType.myTwo);
		//设置目标描述
		addView(targetEffect,PokeDetailWindow.EffectType.targetSingle);
		addView(targetEffect,PokeDetailWindow.EffectType.targetTwo);
	}
	
	/**
	 * Types with no entry in effectMap add nothing. Own-side types pack two entries per inflated
	 * poke_effect row, and the inner i++ skips the entry already placed in effect2. Target-side
	 * types add one khaki, size-13 TextView per entry.
	 */
	private void addView(LinearLayout line, EffectType et){
		List<String> list=effectMap.get(et);
		if (list!=null){
			int size=list.size();
			if (et==PokeDetailWindow.EffectType.myTwo||et==PokeDetailWindow.EffectType.mySingle){
				for (int i=0;i<size;i++){
					View v=controller.inflate(R.layout.poke_effect);
					ViewUtil.setRichText(v,R.id.effect1, list.get(i));
					// With three entries, i=0 fills effect1 and effect2 with entries 0 and 1, then
					// i=2 fills only effect1, so two rows are added.
					if(i+1<size){
						ViewUtil.setRichText(v,R.id.effect2, list.get(i+1));
						i++;
					}
					line.addView(v);
				}
			}else if (et==PokeDetailWindow.EffectType.targetTwo||et==PokeDetailWindow.EffectType.targetSingle){
				for (String desc : list){
					TextView tv=new TextView(controller.getUIContext());
					tv.setTextColor(controller.getUIContext().getResources().getColor(R.color.khaki));
					tv.setTextSize(13);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					line.addView(tv, params);
					ViewUtil.setRichText(tv, desc);
				}
			}
		}
	}
	
	private enum EffectType{
		mySingle,//我方单体
		myTwo,//我方双体
		targetSingle,//目标单体
		targetTwo;//目标双体
	}
	
	/**
	 * Empty input, as judged by StringUtil.isNull, adds nothing. Otherwise each "|" ends one piece
	 * and the rest after the last "|" is always added. For example, "a||b" gives "a", "" and "b",
	 * and "a|" gives "a" and "".
	 */
	public void analysis(String desc, EffectType et){
		if (StringUtil.isNull(desc)){
			return;
		}
		StringBuilder sb=new StringBuilder(desc);
		int start=0;
		while((start=sb.indexOf("|"))!=-1){
			addEffectMap(sb.substring(0, start),et);
			// Removes the piece and its separator, so the next indexOf finds the following "|".
			sb.delete(0, start+1);
		}
		addEffectMap(sb.toString(), et);
	}
	
	/**
	 * Creates the list the first time a type is seen and appends to it after that.
	 */
	private void addEffectMap(String desc, EffectType et){
		if(!effectMap.containsKey(et)){
			List<String> list=new ArrayList<String>();
			list.add(desc);
			effectMap.put(et, list);
		}else{
			effectMap.get(et).add(desc);
		}
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		if(user != null && skill != null){
			
			String msgStr = msg.getText().toString().trim();
			
			// A blank field and the untouched hint text are both sent as an empty message.
			if(StringUtil.isNull(msgStr) || msgStr.equals("\u6700\u591a\u8f93\u516570\u4e2a\u5b57")){
				msgStr = "";
			}
			
			new PokeSkillInvoker(skill, user, msgStr).start();
		}
	}

	/**
	 * Passes the skill, the target user and the message to SkillInvoker; onClick runs it with
	 * start().
	 */
	class PokeSkillInvoker extends SkillInvoker{

		public PokeSkillInvoker(Skill skill, User tar, String poke) {
			super(skill, tar, poke);
		}

		@Override
		protected String failMsg() {
			return "使用技能(" + skill.getName() + ") 失败";
		}

		@Override
		protected void onFail(GameException exception) {
			String errorMsg = exception.getErrorMsg();
			// Fills "<time>" with the seconds left until protectTime, using server time converted
			// from milliseconds. For example, protectTime 1000 with serverTime 400000 ms gives
			// 600. The cast requires the exception's response to be a PokeResp.
			errorMsg = errorMsg.replace("<time>", DateUtil.formatMinute(((PokeResp)(exception.getResp())).getProtectTime() - (int)(Config.serverTime()/1000)));
			Config.getController().alert(failMsg() + ":" + errorMsg, false);
			
			// Result code 46 also sets the cached remaining count for this skill to 0, after the
			// alert.
			if(exception.getResult() == 46){
				// 剩余次数更新为0
				Account.skillRemainingCountCache.updateCount(skill.getId(), 0);
			}
		}

		@Override
		protected void onOK() {
			// The base handling runs before the cached count is replaced with resp's remaining
			// count.
			super.onOK();

			//解析剩余次数 并更新
			Account.skillRemainingCountCache.updateCount(skill.getId(), resp.getRemainCount());
			
			// Goes back before the success alert is shown.
			controller.goBack();
			// For skills 8 and 18, "<item>" becomes the red name of the first non-null entry in
			// the item pack, with "种子" replaced by "园". If there is no non-null entry, the
			// placeholder stays.
			if (skill.getId() == (short)8 || skill.getId() == (short)18) {
				// 获取道具的名称
				String str = StringUtil.getSkillMsg(skill.getOkMsgSelf(), user.getNickName(), ri);
				for (ItemBag ib : resp.getTri().getItemPack()) {
					if (ib != null) {
						str = str.replaceAll("<item>", StringUtil.color(ib.getItem().getName().replace("种子", "园"), "red"));
						break;
					}
				}
				controller.alert("#!" + skill.getImageBig() + "#" + str, true);
				
			} else if (skill.getId() == (short)17) {
				// 获取道具的名称
				String str = StringUtil.getSkillMsg(skill.getOkMsgSelf(), user.getNickName(), ri);
				// Skill 17 also fills "<number>" with the absolute count of that same first
				// non-null entry.
				for (ItemBag ib : resp.getTri().getItemPack()) {
					if (ib != null) {
						str = str.replaceAll("<item>", StringUtil.color(ib.getItem().getName(), "red"));
						str = str.replaceAll("<number>", StringUtil.color(StringUtil.abs(ib.getCount()), "red"));
						break;
					}
				}
				controller.alert("#!" + skill.getImageBig() + "#" + str, true);
			} else {
				// Any other skill shows the plain success message with the same image prefix.
				controller.alert("#!" + skill.getImageBig() + "#" + StringUtil.getSkillMsg(skill.getOkMsgSelf(), user.getNickName(), ri), true);
			}
		}
	}
	
}
