/*
 * Lists battles that a fief can send reinforcements to, one row per GuildBattleData showing the
 * target fief's lord, icon, address, troop count, optional guild name and a battle-state label.
 * The fief given to the constructor stays fixed for the whole list, while each row stores its
 * target fief on the lord name's tag and its battle info on the lord icon's tag. A row click reads
 * those tags back, checks the target's current battle state, and either alerts or opens
 * TroopHelpDetailWindow with both fiefs and the battle info.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.GuildBattleData;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.TroopHelpDetailWindow;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class TroopHelpAdapter extends ObjectAdapter implements View.OnClickListener{
	/**
	 * Fief passed to the constructor; onClick hands it to the detail window as the first argument,
	 * beside the clicked row's fief. getView declares a local of the same name for the row's fief,
	 * which shadows this field.
	 */
	BriefFiefInfoClient briefFiefInfoClient; 

	/**
	 * Set only in onClick, from the clicked row's tag; the local of the same name in getView does
	 * not touch it.
	 */
	BriefBattleInfoClient currentWarInfo;
	
	public TroopHelpAdapter(BriefFiefInfoClient briefFiefInfoClient){
		this.briefFiefInfoClient = briefFiefInfoClient;
	}
	
	public int getLayoutId() {
		return R.layout.troop_help_item;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null){
			view = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.lordIcon = view.findViewById(R.id.lordIcon);
			holder.lordName = (TextView) view.findViewById(R.id.lordName);
			holder.addr = (TextView) view.findViewById(R.id.addr);
			holder.fiefIcon = view.findViewById(R.id.troopIcon);
			holder.armCnt = (TextView) view.findViewById(R.id.armCnt);
			holder.fiefState = (TextView) view.findViewById(R.id.fiefState);
			holder.guildName = (TextView) view.findViewById(R.id.guildName);
			view.setTag(holder);
		}else
			holder = (ViewHolder) view.getTag();
		ViewUtil.setImage(view, R.drawable.list2_selector);
		
		GuildBattleData data = (GuildBattleData) getItem(position);
		BriefBattleInfoClient currentWarInfo = data.getBriefBattleInfoClient();
		BriefGuildInfoClient briefGuildInfoClient = data.getBriefGuildInfoClient();
		// The guild line shows only when the battle data carries guild info.
		if (briefGuildInfoClient != null) {
			ViewUtil.setVisible(holder.guildName);
			ViewUtil.setText(holder.guildName, "家族:" + briefGuildInfoClient.getName());
		} else {
			ViewUtil.setGone(holder.guildName);
		}

		// The row describes the fief taken from the battle info, not the constructor's fief.
		BriefFiefInfoClient briefFiefInfoClient = currentWarInfo.getBfic();
		//君主信息
		ViewUtil.setText(holder.lordName, briefFiefInfoClient.getLord().getNickName());
		new UserIconCallBack(briefFiefInfoClient.getLord(),holder.lordIcon);
		//领地图标加载
		FiefScale scale = CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(),briefFiefInfoClient.getId());
		new ViewImgCallBack(scale.getIcon(), holder.fiefIcon);
		new AddrLoader(holder.addr, 
				TileUtil.fiefId2TileId(briefFiefInfoClient.getId()),
				(byte) 2);
		//领地状态加载
		ViewUtil.setRichText(holder.fiefState, getStateString(currentWarInfo));
		ViewUtil.setText(holder.armCnt, "兵力:"+briefFiefInfoClient.getUnitCount());
		
		// These tags carry the row's fief and battle info for onClick, which reads them back
		// through the holder.
		holder.lordName.setTag(briefFiefInfoClient);
		holder.lordIcon.setTag(currentWarInfo);
		view.setOnClickListener(this);
		return view;
	}
	
	
	public void onClick(View view) {
		BriefFiefInfoClient toBriefFiefInfoClient = (BriefFiefInfoClient)((ViewHolder)view.getTag()).lordName.getTag();
		// The state is computed from the row's fief at click time: 0 is refused with message 1042,
		// 4 with a battlefield-clearing alert, and any other value opens the detail window.
		int state = TroopUtil.getCurBattleState(toBriefFiefInfoClient.getBattleState(),toBriefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(toBriefFiefInfoClient.getPop(), toBriefFiefInfoClient.getId()));
		currentWarInfo = (BriefBattleInfoClient)((ViewHolder)view.getTag()).lordIcon.getTag();
		if(state == 0){
			String str = CacheMgr.errorCodeCache.getMsg((short)1042);
			Config.getController().alert(str, false);
		}
		else if(state == 4){
			Config.getController().alert("清理战场中,不能增援", false);
		}
		else{
			new TroopHelpDetailWindow().open(briefFiefInfoClient,toBriefFiefInfoClient,currentWarInfo);
		}
	}

	public void setViewDisplay(View v, Object o, int index) {
	}
	
	static class ViewHolder {
		View lordIcon;
		TextView lordName;
		TextView addr;
		View fiefIcon;
		TextView fiefState;
		TextView armCnt;
		TextView guildName;
	}
	
	/**
	 * Maps states 0 to 4 to a font-tagged label, picking the own-side or other wording by
	 * getRole() == 1 in states 1 to 3; state 2 with role 1 gives the blue "我方围城中,可增援". States 0
	 * and 4 give red labels, and any other state yields an empty string.
	 */
	public String getStateString(BriefBattleInfoClient briefBattleInfoClient){
		int state = TroopUtil.getCurBattleState(briefBattleInfoClient.getBfic().getBattleState(),
				briefBattleInfoClient.getBfic().getBattleTime(), 
				CacheMgr.fiefScaleCache.getFiefScaleByPop(briefBattleInfoClient.getBfic().getPop(),briefBattleInfoClient.getBfic().getId()));
		return state == 0?"<font size='11' color='red'>领地安全,无需增援</font>" :
				state == 1?
						briefBattleInfoClient.getRole() == 1?
								"<font size='11' color='blue'>我方行军中,可增援</font>":
								"<font size='11' color='blue'>敌方行军中,可增援</font>":
							state == 2?
						briefBattleInfoClient.getRole() == 1?
								"<font size='11' color='blue'>我方围城中,可增援</font>":
								"<font size='11' color='blue'>敌方围城中,可增援</font>":
									state == 3?
						briefBattleInfoClient.getRole() == 1?
								"<font size='11' color='blue'>已完成围城,可增援</font>":
								"<font size='11' color='blue'>已被围城,可增援</font>":
									state == 4?
						"<font size='11' color='red'>清理战场中,不能增援</font>":"";
	}
}
