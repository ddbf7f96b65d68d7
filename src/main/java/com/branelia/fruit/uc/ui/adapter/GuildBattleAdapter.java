/*
 * Builds each row of a list of battles involving other fiefs. Each row shows the other fief's
 * icon, its address, the attacker and defender troop counts, and a colored status line. The status
 * line comes from the battle state worked out by TroopUtil and from whether the player's guild
 * members include the attacker or the defender. Clicking a row checks the same battle state again.
 * Unless the fief is in state 0 or 4, the click opens a reinforcement window that gets both the
 * player's own fief, held from construction, and the clicked battle.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.window.TroopHelpDetailWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildBattleAdapter extends ObjectAdapter {

	/**
	 * The player's own fief, kept only so that row clicks can pass it to TroopHelpDetailWindow as
	 * the sending side.
	 */
	private BriefFiefInfoClient bfic;// 我的领地

	public GuildBattleAdapter(BriefFiefInfoClient bfic) {
		this.bfic = bfic;
	}

	@Override
	public int getLayoutId() {
		return R.layout.guild_battle_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// A new row is inflated only when there is no recycled view; its child views are
			// cached in a ViewHolder stored as the tag, so later binds skip findViewById.
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.fiefIcon = (ImageView) convertView.findViewById(R.id.fiefIcon);
			holder.subAddr = (TextView) convertView.findViewById(R.id.subAddr);
			holder.mainAddr = (TextView) convertView.findViewById(R.id.mainAddr);
			holder.attackerArmCnt = (TextView) convertView.findViewById(R.id.attackerArmCnt);
			holder.defenderArmCnt = (TextView) convertView.findViewById(R.id.defenderArmCnt);
			holder.relation = (TextView) convertView.findViewById(R.id.relation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BriefBattleInfoClient currentWarInfo = (BriefBattleInfoClient) this.getItem(position);// 当前关系信息
		BriefFiefInfoClient briefFiefInfoClient = currentWarInfo.getBfic();// 其他领地信息(亲友出兵点，或者被出兵点)
		// The scale entry is looked up from the other fief's population and id; its icon feeds the
		// image loader below, and the same lookup is repeated for the battle state.
		FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(
						briefFiefInfoClient.getPop(),
						briefFiefInfoClient.getId());
		// The icon is requested at 90 by 90, multiplied by Config.SCALE_FROM_HIGH, so it matches
		// the screen scale.
		new ViewScaleImgCallBack(fiefScale.getIcon(),holder.fiefIcon,Config.SCALE_FROM_HIGH * 90f, Config.SCALE_FROM_HIGH * 90f);
		// Both address lines are filled asynchronously from the same tile id, derived from the
		// fief id, and differ only in the byte argument passed to AddrLoader.
		new AddrLoader(holder.subAddr, TileUtil.fiefId2TileId(briefFiefInfoClient.getId()), (byte) 2);
		new AddrLoader(holder.mainAddr, TileUtil.fiefId2TileId(briefFiefInfoClient.getId()), (byte) 1);
		ViewUtil.setText(holder.attackerArmCnt, "攻方兵力:"+currentWarInfo.getAttackUnit());
		ViewUtil.setText(holder.defenderArmCnt, "守方兵力:"+currentWarInfo.getDefendUnit());
		ViewUtil.setRichText(holder.relation, this.getStateString(currentWarInfo));
		// A new listener is attached on every bind so that a recycled row never keeps the battle
		// of the item it showed before.
		convertView.setOnClickListener(new ItemClickListener(currentWarInfo));
		return convertView;
	}

	/**
	 * Holds the clicked battle and its target fief; the battle state is computed when the click
	 * happens, not when the row is bound, so a stale row still gets a current check.
	 */
	private class ItemClickListener implements View.OnClickListener {
		private BriefFiefInfoClient toBriefFiefInfoClient;
		private BriefBattleInfoClient currentWarInfo;
		
		public ItemClickListener(BriefBattleInfoClient currentWarInfo) {
			this.currentWarInfo = currentWarInfo;
			this.toBriefFiefInfoClient = currentWarInfo.getBfic();
		}

		@Override
		public void onClick(View v) {
			// 战斗状态
			int state = TroopUtil.getCurBattleState(toBriefFiefInfoClient.getBattleState(),
					toBriefFiefInfoClient.getBattleTime(),
					CacheMgr.fiefScaleCache.getFiefScaleByPop(
									toBriefFiefInfoClient.getPop(),
									toBriefFiefInfoClient.getId()));
			// State 0 shows the cached error message for code 1042, and state 4 (clearing the
			// battlefield) refuses reinforcement; every other state opens the detail window.
			if (state == 0) {
				Config.getController().alert(CacheMgr.errorCodeCache.getMsg((short) 1042), false);
			} else if (state == 4) {
				Config.getController().alert("清理战场中,不能增援", false);
			} else {
				new TroopHelpDetailWindow().open(bfic, toBriefFiefInfoClient,currentWarInfo);
			}
		}
	}

	static class ViewHolder {
		ImageView fiefIcon;// 领地图标
		TextView subAddr;// 地址
		TextView mainAddr;
		TextView attackerArmCnt;//攻方兵力
		TextView defenderArmCnt;//守方兵力
		TextView relation;//战斗状态
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {

	}

	/**
	 * Returns an HTML-colored status such as "友军进攻:围城中" (attacking, sieging). If no guild info is
	 * cached, or if neither side is a guild member, the result is an empty string wrapped in blue.
	 */
	private String getStateString(BriefBattleInfoClient briefBattleInfoClient) {
		StringBuffer stringBuffer = new StringBuffer();
		String color = "blue";

		int state = TroopUtil.getCurBattleState(briefBattleInfoClient.getBfic().getBattleState(), briefBattleInfoClient
				.getBfic().getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefBattleInfoClient.getBfic()
				.getPop(), briefBattleInfoClient.getBfic().getId()));

		// The members check needs the rich guild info already in the cache; this method does not
		// load it.
		RichGuildInfoClient rgic = Account.guildCache.getRichInfoInCache();
		if (rgic != null) {

			// The attacker is tested first, so if both sides are guild members the row shows as an
			// attack in blue. A state outside 0 to 4 leaves only the prefix.
			if (rgic.getMembers().contains(briefBattleInfoClient.getAttacker())) {// 友军为攻方
				color = "blue";
				
				stringBuffer.append("友军进攻:");
				if (state == 0) {
					stringBuffer.append("安全状态");
				} else if (state == 1) {
					stringBuffer.append("行军中");
				} else if (state == 2) {
					stringBuffer.append("围城中");
				} else if (state == 3) {
					stringBuffer.append("围城结束");
				} else if (state == 4) {
					stringBuffer.append("清理战场");
				}

			} else if (rgic.getMembers().contains(briefBattleInfoClient.getDefender())) {// 友军为守方
				// Defending rows are red. State 2 reads as "being besieged" instead of
				// "besieging".
				color = "red";
				stringBuffer.append("友军防守:");
				if (state == 0) {
					stringBuffer.append("安全状态");
				} else if (state == 1) {
					stringBuffer.append("行军中");
				} else if (state == 2) {
					stringBuffer.append("被围城中");
				} else if (state == 3) {
					stringBuffer.append("围城结束");
				} else if (state == 4) {
					stringBuffer.append("清理战场");
				}
			}
		}
		
		// StringUtil.color applies the chosen color to the whole text, which is then set as rich
		// text on the relation view.
		return StringUtil.color(stringBuffer.toString(), color);
	}

}
