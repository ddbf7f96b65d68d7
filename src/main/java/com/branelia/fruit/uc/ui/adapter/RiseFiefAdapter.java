/*
 * Lists fiefs for a battle, each row showing a scale icon sized by Config.SCALE_FROM_HIGH, the
 * scale name, an address loaded asynchronously, the garrison count and the lord's name. The name
 * of a lord that is not an NPC is underlined and opens that user's info on tap. Tapping the row
 * opens TroopMoveDetailWindow from the account's manor to that fief, carrying the battleInfo given
 * at construction. If the fief's battle state is nonzero, an error message is shown instead.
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
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.window.TroopMoveDetailWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class RiseFiefAdapter extends ObjectAdapter {

	/**
	 * Passed unchanged to TroopMoveDetailWindow for every row that is clicked.
	 */
	private BriefBattleInfoClient battleInfo;

	public RiseFiefAdapter(BriefBattleInfoClient battleInfo) {
		this.battleInfo = battleInfo;
	}

	@Override
	public int getLayoutId() {
		return R.layout.rise_fief_list_item;
	}

	@Override
	public void setViewDisplay(View v, Object obj, int index) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		BriefFiefInfoClient bic;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());

			vh = new ViewHolder();
			vh.fiefIcon = (ImageView) convertView.findViewById(R.id.fiefIcon);
			vh.addrSub = (TextView) convertView.findViewById(R.id.addrSub);
			vh.lordName = (TextView) convertView.findViewById(R.id.lordName);
			vh.armCount = (TextView) convertView.findViewById(R.id.armCount);
			vh.fiefScaleDesc = (TextView) convertView
					.findViewById(R.id.fiefScaleDesc);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		bic = (BriefFiefInfoClient) getItem(position);

		// Even and odd rows get different selector backgrounds.
		if (position % 2 == 0)
			convertView
					.setBackgroundResource(R.drawable.list_bg1_selector);
		else
			convertView
					.setBackgroundResource(R.drawable.bright_bg_selector);

		if (!User.isNPC(bic.getLord().getId())) {
			ViewUtil.setRichText(vh.lordName, "<u>"
					+ StringUtil.nickNameColor(bic.getLord()) + "</u>");
			vh.lordName.setOnClickListener(new NameClick(bic.getLord()));
		} else {
			ViewUtil.setRichText(vh.lordName, StringUtil.nickNameColor(bic
					.getLord()));
			// A recycled row may still hold a NameClick from an earlier lord who was not an NPC,
			// so the listener and clickability are cleared to keep an NPC name from opening that
			// earlier user.
			vh.lordName.setOnClickListener(null);
			vh.lordName.setClickable(false);
		}
		FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(bic
				.getPop(), bic.getId());
		// The icon is drawn as an 81 by 81 square multiplied by Config.SCALE_FROM_HIGH.
		new ViewScaleImgCallBack(fiefScale.getIcon(), vh.fiefIcon,
				81f * Config.SCALE_FROM_HIGH, 81f * Config.SCALE_FROM_HIGH);
		ViewUtil.setText(vh.fiefScaleDesc, "领地规模:" + fiefScale.getName());
		new AddrLoader(vh.addrSub, TileUtil.fiefId2TileId(bic.getId()),
				(byte) 2);
		ViewUtil.setRichText(vh.armCount, "驻防兵力:" + "#fight_power#"
				+ bic.getUnitCount());
		convertView.setOnClickListener(new ClickListener(bic));
		return convertView;
	}

	private class ClickListener implements View.OnClickListener {

		private BriefFiefInfoClient bfic;

		public ClickListener(BriefFiefInfoClient bfic) {
			this.bfic = bfic;
		}

		@Override
		public void onClick(View v) {
			// Any nonzero battle state blocks the move and shows a message from the error code
			// cache.
			if (bfic.getBattleState() != 0) {
				Config.getController().alert(
						CacheMgr.errorCodeCache.getMsg((short) 245), false);
			} else {
				new TroopMoveDetailWindow().open(
						Account.manorCache.getMannor(), bfic,
						battleInfo, 1);
			}
		}

	}

	private class NameClick implements View.OnClickListener {

		private User user;

		public NameClick(User user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain(user);
		}
	}

	static class ViewHolder {
		ImageView fiefIcon;
		TextView addrSub;
		TextView lordName;
		TextView armCount;
		TextView fiefScaleDesc;
	}

}
