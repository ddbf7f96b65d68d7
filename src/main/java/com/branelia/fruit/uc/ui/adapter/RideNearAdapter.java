/*
 * Lists fiefs as candidate targets, each row showing coordinates, an address loaded
 * asynchronously, the unit count, the lord's icon and name, a guild name when one exists, a scale
 * icon and a status line. The status comes from TroopUtil.getCurBattleState: state 0 allows a ride
 * unless isHinterLand holds, while 4 and every other value block it. A click repeats these checks
 * after first rejecting fiefs owned by the current account. When all checks pass, it opens
 * RideDetailWindow from myBfc to the clicked fief.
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
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefGuildData;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.RideDetailWindow;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class RideNearAdapter extends ObjectAdapter {

	private BriefFiefInfoClient myBfc;
	/**
	 * When true, isHinterLand always returns false, so no fief is blocked as hinterland.
	 */
	private boolean isNear;
	/**
	 * Stays null until setNearFields is called, and while it is null no fief counts as hinterland.
	 */
	private List<Long> nearFiefids;

	public RideNearAdapter(BriefFiefInfoClient _myBfc, boolean isNear) {
		myBfc = _myBfc;
		this.isNear = isNear;
	}

	public void setNearFields(List<Long> idsList) {
		this.nearFiefids = idsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Inflates and caches the holder only for a new row; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			vh = new ViewHolder();
			vh.idx = (TextView) convertView.findViewById(R.id.idx);
			vh.addr = (TextView) convertView.findViewById(R.id.addr);
			vh.armCnt = (TextView) convertView.findViewById(R.id.armCnt);
			vh.lordIcon = (ImageView) convertView.findViewById(R.id.lordIcon);
			vh.troopIcon = (ImageView) convertView
					.findViewById(R.id.troopIcon);
			vh.lordName = (TextView) convertView.findViewById(R.id.lordName);
			vh.state = (TextView) convertView.findViewById(R.id.state);
			vh.guildName = (TextView) convertView.findViewById(R.id.guildName);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ViewUtil.setImage(convertView, R.drawable.list2_selector);

		FiefGuildData data = (FiefGuildData) getItem(position);
		final BriefFiefInfoClient bfc = data.getBriefFiefInfoClient();
		BriefGuildInfoClient bgc = data.getBriefGuildInfoClient();
		ViewUtil.setRichText(vh.idx, "坐标位置:" + TileUtil.uniqueMarking(bfc.getId()));
		new AddrLoader(vh.addr, TileUtil.fiefId2TileId(bfc.getId()),
				(byte) 2);
		vh.armCnt.setText("兵力:" + bfc.getUnitCount());
		new UserIconCallBack(bfc.getLord(), vh.lordIcon);
		// The guild line is shown only when the fief has guild data, and hidden with gone
		// otherwise so it takes no space.
		if (bgc != null) {
			ViewUtil.setVisible(vh.guildName);
			ViewUtil.setText(vh.guildName, R.id.guildName, "家族:"
					+ bgc.getName());
		} else
			ViewUtil.setGone(vh.guildName);
		vh.lordName.setText(bfc.getLord().getNickName());
		FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfc.getPop(),
				bfc.getId());
		new ViewImgCallBack(fs.getIcon(), vh.troopIcon);

		ViewUtil.setRichText(vh.state, getStateString(bfc));

		// A new listener is attached on each bind, so a recycled row always targets its current
		// fief.
		convertView.setOnClickListener(new ClickListener(bfc));
		return convertView;
	}

	// A fief with at least four neighbours in the near list counts as hinterland
	private boolean isHinterLand(BriefFiefInfoClient briefFiefInfoClient) {
		if (isNear || this.nearFiefids == null)
			return false;
		else {
			// Counts how many neighbour ids appear in the near list; four or more returns true and
			// three or fewer returns false.
			long[] nebiersList = TileUtil.getNeighbourFiefId(briefFiefInfoClient
					.getId());
			int flag = 0;
			for (long nerId : nebiersList) {
				if (nearFiefids.contains(nerId))
					flag++;
			}
			if (flag >= 4)
				return true;
			else
				return false;
		}
	}

	/**
	 * Returns an HTML font snippet for setRichText: blue when state is 0 and the fief is not
	 * hinterland, red for the other cases.
	 */
	public String getStateString(BriefFiefInfoClient briefFiefInfoClient) {
		FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient
				.getPop(), briefFiefInfoClient.getId());
		int state = TroopUtil.getCurBattleState(briefFiefInfoClient
				.getBattleState(), briefFiefInfoClient.getBattleTime(), fs);
		if (state == 0) {
			if (isHinterLand(briefFiefInfoClient))
				return "<font size='11' color='red'>对方腹地,不可出征</font>";
			else
				return "<font size='11' color='blue'>可以出征该领地</font>";
		} else if (state == 4) {
			return "<font size='11' color='red'>清理战场中,不可出征</font>";
		} else {
			return "<font size='11' color='red'>正在战斗,不可出征</font>";
		}
	}

	public int getLayoutId() {
		return R.layout.ride_list_item;
	}

	static class ViewHolder {
		TextView addr;
		TextView idx;
		TextView armCnt;
		ImageView lordIcon;
		ImageView troopIcon;
		TextView lordName;
		TextView state;
		TextView guildName;
	}

	public void setViewDisplay(View v, Object obj, int index) {

	}

	class ClickListener implements View.OnClickListener {

		private BriefFiefInfoClient bfi;

		public ClickListener(BriefFiefInfoClient bfi) {
			this.bfi = bfi;
		}

		@Override
		public void onClick(View v) {
			FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfi
					.getPop(), bfi.getId());
			int state = TroopUtil.getCurBattleState(bfi.getBattleState(), bfi
					.getBattleTime(), fiefScale);
			// The own-fief check runs first, so a player's own fief never reaches the battle-state
			// or hinterland checks.
			if (bfi.getUserId() == Account.user.getId()) {
				Config.getController().alert("不能攻打自己的领地", false);
			} else if (state != 0) {
				if (state == 4)
					Config.getController().alert("清理战场中,不可出征", false);
				else
					Config.getController().alert("正在战斗,不可出征", false);
			} else {
				if (isHinterLand(bfi)) {
					// The blocking message is looked up in the error code cache instead of being
					// written inline.
					Config.getController().alert(
							CacheMgr.errorCodeCache.getMsg((short) 1048), false);
					return;
				} else
					new RideDetailWindow().open(myBfc, bfi, null);
			}
		}

	}

}
