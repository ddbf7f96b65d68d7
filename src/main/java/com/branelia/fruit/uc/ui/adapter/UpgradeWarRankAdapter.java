/*
 * Lists war ranks, greying the icons of ranks above the player's current rank and showing an
 * upgrade button only on the rank that comes next. The player's rank is read from
 * Account.myLordInfo, and the next rank is looked up in CacheMgr.warRankCache. The button opens an
 * UpgradeWarRankTip for that rank, passing it the callback given to the constructor.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewImgGrayCallBack;
import com.branelia.fruit.uc.ui.alert.UpgradeWarRankTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class UpgradeWarRankAdapter extends ObjectAdapter {

	/**
	 * Handed to every UpgradeWarRankTip that the upgrade button opens.
	 */
	private CallBack callBack;

	public UpgradeWarRankAdapter(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getLayoutId() {
		return R.layout.upgrade_war_rank_list_item;
	}

	@Override
	public void setViewDisplay(View v, Object obj, int position) {

	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.icon = (ImageView) v.findViewById(R.id.icon);
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.desc = (TextView) v.findViewById(R.id.desc);
			holder.upgradeBt = (Button) v.findViewById(R.id.upgradeBt);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		WarRankProp prop = (WarRankProp) getItem(position);
		ViewUtil.setText(holder.name, prop.getName());
		WarRankProp myRank = null;
		if (Account.myLordInfo != null) {
			myRank = Account.myLordInfo.getWarRankProp();
		}

		// With no current rank, including when lord info is not loaded, only rank 1 gets the
		// button, and every icon is grey with the unearned description.
		if (myRank == null) {
			if (prop.getRank() == 1) {
				ViewUtil.setVisible(holder.upgradeBt);
				holder.upgradeBt.setOnClickListener(new UpgradeBtListener(prop));
			} else {
				ViewUtil.setHide(holder.upgradeBt);
			}

			ViewUtil.setText(holder.desc, prop.getDesc());
			new ViewImgGrayCallBack(prop.getIcon(), holder.icon);
		} else {
			WarRankProp nextProp = CacheMgr.warRankCache.getNextRank(myRank
					.getRank());
			// Ranks at or below the current one count as earned and get a coloured icon and the
			// gained description; for example, current rank 3 colours ranks 1 to 3 and greys rank
			// 4.
			if (myRank.getRank() >= prop.getRank()) {
				new ViewImgCallBack(prop.getIcon(), holder.icon);
				ViewUtil.setText(holder.desc, prop.getDescGain());
			} else {
				new ViewImgGrayCallBack(prop.getIcon(), holder.icon);
				ViewUtil.setText(holder.desc, prop.getDesc());
			}

			// The button appears only on the rank whose number equals getNextRank of the current
			// rank; when nextProp is null, every row hides its button.
			if (nextProp != null && prop.getRank() == nextProp.getRank()) {
				ViewUtil.setVisible(holder.upgradeBt);
				holder.upgradeBt.setOnClickListener(new UpgradeBtListener(prop));
			} else {
				ViewUtil.setHide(holder.upgradeBt);
			}

		}

		return v;
	}

	/**
	 * Captures the prop at bind time, so a recycled button opens the tip for the rank its row
	 * shows now.
	 */
	private class UpgradeBtListener implements View.OnClickListener {

		private WarRankProp prop;

		public UpgradeBtListener(WarRankProp prop) {
			this.prop = prop;
		}

		@Override
		public void onClick(View v) {
			new UpgradeWarRankTip(callBack).show(prop);
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView desc;
		Button upgradeBt;
	}
}
