/*
 * Fills a list of current battles. Each row shows the defending fief's two-level address, its
 * image, unit counts and a coloured status line built from the player's role and the battle phase
 * computed by TroopUtil. Tapping a row opens the war info window for that battle id. Rows are
 * recycled through a ViewHolder, so every field a branch changes is reset on each bind.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class CurrentWarAdapter extends ObjectAdapter{
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.addressIcon = (ImageView)convertView.findViewById(R.id.addressIcon);
			holder.addressMain = (TextView)convertView.findViewById(R.id.addressMain);
			holder.addressChild = (TextView)convertView.findViewById(R.id.addressChild);
			holder.myArmCnt = (TextView)convertView.findViewById(R.id.myInfo);
			holder.enemyArmCnt = (TextView)convertView.findViewById(R.id.enemyInfo);
			holder.stateDesc = (TextView)convertView.findViewById(R.id.stateDesc);
			holder.state = (TextView)convertView.findViewById(R.id.state);
			holder.leftName = (TextView)convertView.findViewById(R.id.leftName);
			holder.rightName = (TextView)convertView.findViewById(R.id.rightName);
			// The layout's original column labels are kept once at inflation so they can be
			// restored on recycled rows after the last role branch overwrote them.
			holder.leftLabel = holder.leftName.getText();
			holder.rightLabel = holder.rightName.getText();
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setBackgroundResource(R.drawable.list2_selector);
		BriefBattleInfoClient cwi = (BriefBattleInfoClient) getItem(position);
		// Both loaders use the same tile id, derived from the defending fief id, with levels 2 and
		// 1 for the child and main address text; they are created only for their constructors'
		// effect.
		new AddrLoader(holder.addressChild, TileUtil.fiefId2TileId(cwi.getDefendFiefid()), (byte) 2);
		new AddrLoader(holder.addressMain, TileUtil.fiefId2TileId(cwi.getDefendFiefid()), (byte) 1);
		new ViewScaleImgCallBack(cwi.getFiefImage(),holder.addressIcon,Config.SCALE_FROM_HIGH * 90 ,Config.SCALE_FROM_HIGH * 110 );
		holder.leftName.setText(holder.leftLabel);
		holder.rightName.setText(holder.rightLabel);
		// Roles 1 and 3 show the player's and the enemy's unit counts under the original labels.
		if (cwi.getRole() == 1){
			ViewUtil.setRichText(holder.stateDesc, StringUtil.color("攻击:"+getState(cwi), "blue"));
			ViewUtil.setRichText(holder.myArmCnt, cwi.getMyUnit()+"");
			ViewUtil.setRichText(holder.enemyArmCnt, cwi.getEnemyUnit()+"");
		} else if (cwi.getRole() == 3){
			ViewUtil.setRichText(holder.stateDesc, StringUtil.color("防守:"+getState(cwi), "red"));
			ViewUtil.setRichText(holder.myArmCnt, cwi.getMyUnit()+"");
			ViewUtil.setRichText(holder.enemyArmCnt, cwi.getEnemyUnit()+"");
		} else{
			// Any other role renames the columns and shows attacker and defender totals instead.
			ViewUtil.setText(holder.leftName, "攻方");
			ViewUtil.setText(holder.rightName, "守方");
			ViewUtil.setRichText(holder.myArmCnt, cwi.getAttackUnit()+"");
			ViewUtil.setRichText(holder.enemyArmCnt, cwi.getDefendUnit()+"");
			ViewUtil.setRichText(holder.stateDesc, StringUtil.color("增援:"+getState(cwi), "#8334AB"));
		}
		
	    convertView.setOnClickListener(new ClickListener(cwi,cwi.getRole()));
		
		return convertView;
	}
	
	/**
	 * The phase and the seconds left until the next phase come from TroopUtil using state, time
	 * and fief scale. Phases 1 and 2 include the formatted time for roles 1 and 3, and phase 3 has
	 * no time. Other roles get the same text in every phase. A phase outside 1 to 3 yields "".
	 */
	private String getState(BriefBattleInfoClient cwi){
		int state = TroopUtil.getCurBattleState(cwi.getState(), cwi.getTime(), cwi.getFiefScale());
		int time = TroopUtil.get2NextBattleStateTime(cwi.getState(), cwi.getTime(), cwi.getFiefScale());
		String desc = "";
		switch (state) {
		case 1:
			if (cwi.getRole() == 1){
				desc = StringUtil.color("我军正在行军，"+DateUtil._formatTime(time)+"后抵达战场", "blue");
			}else if(cwi.getRole() == 3){
		    	desc = StringUtil.color("敌军正在行军，"+DateUtil._formatTime(time)+"后抵达这里", "red");
			}else{
				desc = StringUtil.color("我军已增援，", "#FF00FF");
			}
			break;
		case 2:
			if (cwi.getRole() == 1){
				desc = StringUtil.color("我军将于"+DateUtil._formatTime(time)+"后完成围城", "blue");
			}else if(cwi.getRole() == 3){
		    	desc = StringUtil.color("敌军将于"+DateUtil._formatTime(time)+"后完成围城", "red");
			}else{
				desc = StringUtil.color("我军已增援，", "#FF00FF");
			}
			break;
		case 3:
			if (cwi.getRole() == 1){
				desc = StringUtil.color("我军已围城，等待发起进攻", "blue");
			}else if(cwi.getRole() == 3){
		    	desc = StringUtil.color("敌军已围城，请准备应战或突围", "red");
			}else{
				desc = StringUtil.color("我军已增援，", "#FF00FF");
			}
			break;
		}
		return desc;
	}
	
	/**
	 * Copies the battle id at construction; onClick opens the war info window for that id with
	 * null as the second argument.
	 */
	private class ClickListener implements OnClickListener{

		private long battleId;
		private BriefBattleInfoClient cw;
		private int role;
		
		public ClickListener(BriefBattleInfoClient cw, int role) {
			this.battleId = cw.getBattleid();
			this.cw = cw;
			this.role = role;
		}

		@Override
		public void onClick(View v) {
			 Config.getController().openWarInfoWindow(battleId, null);
		}
	}
	
	static class ViewHolder {
		ImageView addressIcon;
		TextView addressMain;
		TextView addressChild;
		TextView myArmCnt;
		TextView enemyArmCnt;
		TextView stateDesc;
		TextView state;
		TextView leftName;
		TextView rightName;
		CharSequence leftLabel;
		CharSequence rightLabel;
	}

	/**
	 * Left empty; all binding happens in getView.
	 */
	@Override
	public void setViewDisplay(View v, Object o, int index) {
	
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.current_war_item;
	}

}
