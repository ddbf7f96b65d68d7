/*
 * Fills one list row per Building offered for purchase. A new or recycled row is bound to the
 * item's name, price, footprint, description and icon. Prices in yb take precedence over gb
 * prices, and only yb prices show a discount. Eligibility checks then run in a fixed order: user
 * level, required building level, war rank and duplicate ownership. Each failing check shows the
 * error area and replaces the row's click listener, so the last failing check decides both the
 * message and the click action. These checks read shared state from Account and CacheMgr.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefBuildingInfo;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.SpecialAlert;
import com.branelia.fruit.uc.ui.window.UpgradeWarRankListWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuildingAdapter extends ObjectAdapter {

	/**
	 * Caches the row's child views and is stored as the row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		ImageView buildingIcon;
		TextView buildingName;
		TextView buildingDesc;
		View error;
		TextView errorMsg;
		TextView area;
		TextView seedPrice;
		TextView fare;
		TextView saleName;
		TextView rateTitle;
		TextView rateName;
	}

	public int getLayoutId() {
		return R.layout.building_line;
	}

	/**
	 * Default click action for a row that passes every eligibility check.
	 */
	private class BuyListener implements OnClickListener {
		private Building b;

		public BuyListener(Building b) {
			this.b = b;
		}

		@Override
		public void onClick(View v) {
			Config.getController().openBuildingBuyDetailWindow(b);
		}
	}

	/**
	 * Click action for a blocked row; it shows an alert with a title and text fixed when the row
	 * was bound.
	 */
	private class ClickErrorListener implements OnClickListener {
		private String title;
		private String desc;

		public ClickErrorListener(String title, String desc) {
			this.title = title;
			this.desc = desc;
		}

		@Override
		public void onClick(View v) {
			Config.getController().alert(title, desc, false, null);
		}
	}

	/**
	 * Rows come only from Config's controller inflate, so a non-null convertView is expected to
	 * carry a ViewHolder tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			viewHolder = new ViewHolder();
			viewHolder.buildingIcon = (ImageView) convertView.findViewById(R.id.buildingIcon);
			viewHolder.buildingName = (TextView) convertView.findViewById(R.id.buildingName);
			viewHolder.buildingDesc = (TextView) convertView.findViewById(R.id.buildingDesc);
			viewHolder.error = convertView.findViewById(R.id.error);
			viewHolder.errorMsg = (TextView) convertView.findViewById(R.id.errorMsg);
			viewHolder.area = (TextView) convertView.findViewById(R.id.area);
			viewHolder.seedPrice = (TextView) convertView.findViewById(R.id.seedPrice);
			viewHolder.fare = (TextView) convertView.findViewById(R.id.fare);
			viewHolder.saleName = (TextView) convertView.findViewById(R.id.saleName);
			viewHolder.rateTitle = (TextView) convertView.findViewById(R.id.rateTitle);
			viewHolder.rateName = (TextView) convertView.findViewById(R.id.rateName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Building b = (Building) getItem(position);

		// Recycled rows may still show the sale views from a previously bound discounted building,
		// so they are reset before the price branch.
		ViewUtil.setGone(viewHolder.saleName);
		ViewUtil.setGone(viewHolder.seedPrice);
		ViewUtil.setGone(viewHolder.rateTitle);

		ViewUtil.setText(viewHolder.buildingName, b.getBuildingName());
		// A positive yb price wins over the gb price; a discount counts only when it lies strictly
		// between 0 and 100.
		if (b.getPriceYb() > 0) {
			if (b.getDiscount() < 100 && b.getDiscount() > 0) {
				ViewUtil.setVisible(viewHolder.saleName);
				ViewUtil.setVisible(viewHolder.seedPrice);
				ViewUtil.setVisible(viewHolder.rateTitle);

				// The undiscounted cost funds value is struck through and shown beside the
				// discounted yb price.
				SpannableString msp = new SpannableString(String.valueOf(b.getCostFunds()));
				msp.setSpan(new StrikethroughSpan(), 0, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.seedPrice.setText(msp);
				ViewUtil.setRichText(viewHolder.rateName, StringUtil.color(Config.getController()
				                .getString(R.string.current_price), "#205248"));
				ViewUtil.setRichText(viewHolder.fare, "#rmb#" + b.getPriceYb());
				// The discount is shown divided by ten, e.g. 85 becomes "8.5".
				double rate = b.getDiscount() / 10.0;
				viewHolder.rateTitle.setText(String.valueOf(rate));
			} else {
				ViewUtil.setRichText(viewHolder.rateName, StringUtil.color(Config.getController()
				                .getString(R.string.current_price), "#5D2B16"));
				ViewUtil.setRichText(viewHolder.fare, "#rmb#" + b.getPriceYb());
			}
		} else {
			ViewUtil.setRichText(viewHolder.rateName, StringUtil.color(Config.getController()
			                .getString(R.string.current_price), "#5D2B16"));

			ViewUtil.setRichText(viewHolder.fare, "#money#" + b.getPriceGb());
		}
		// The footprint is shown as width by height, e.g. sizeX 2 and sizeY 3 give "2x3".
		ViewUtil.setText(viewHolder.area, new StringBuilder().append(b.getSizeX()).append("x").append(b.getSizeY())
		                .toString());
		// The error area and the buy listener are reset for every bind; each check below can then
		// override them.
		ViewUtil.setGone(viewHolder.error);
		convertView.setOnClickListener(new BuyListener(b));

		if (Account.user.getLevel() < b.getUserMinLevel()) {
			ViewUtil.setVisible(viewHolder.error);
			ViewUtil.setText(viewHolder.errorMsg,
			                StringUtil.repParams(Config.getController().getString(R.string.BuildingAdapter_getView_1),
			                                StringUtil.value(b.getUserMinLevel())));
			convertView.setOnClickListener(new ClickErrorListener(Config.getController().getString(
			                R.string.BuildingAdapter_getView_2), StringUtil.repParams(Config.getController().getString(
			                R.string.BuildingAdapter_getView_3), String.valueOf(b.getUserMinLevel()))));
		}
		// The required building level is checked only when reqBldType is 1, against the level of
		// the manor's own building.
		if (b.getReqBldType() == 1
		                && b.getReqBldLevel() > Account.manorCache.getMannor().getBuilding().getLevel()) {
			ViewUtil.setVisible(viewHolder.error);
			ViewUtil.setText(viewHolder.errorMsg,
			                StringUtil.repParams(Config.getController().getString(R.string.BuildingAdapter_getView_4),
			                                String.valueOf(b.getReqBldLevel())));
			convertView.setOnClickListener(new ClickErrorListener(Config.getController().getString(
			                R.string.BuildingAdapter_getView_2), Config.getController().getString(
			                R.string.BuildingAdapter_getView_5)));
		}
		// A missing myLordInfo counts as not holding the required rank.
		if (b.getReqWarRank() > 0 && (Account.myLordInfo == null || Account.myLordInfo.getMilitaryRank() < b.getReqWarRank())) {
			WarRankProp wr = null;
			// A GameException from the cache lookup leaves wr null, and then this check shows no
			// error and keeps the earlier click action.
			try {
				wr = (WarRankProp) CacheMgr.warRankCache.get(b.getReqWarRank());
			} catch (GameException e) {
			}
			if (wr != null) {
				ViewUtil.setVisible(viewHolder.error);
				ViewUtil.setText(viewHolder.errorMsg, StringUtil.repParams(Config.getController().getString(
				                R.string.BuildingAdapter_getView_6), wr.getName()));
				// The row click opens a confirmation alert, and its callback opens the war rank
				// upgrade window.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new SpecialAlert(true).show(Config.getController().getString(R.string.BuildingAdapter_getView_2), Config.getController().getString(
				                R.string.BuildingAdapter_getView_7),Config.getController().getString(
				                R.string.BuildingAdapter_getView_8),"" ,
								new CallBack() {
									public void onCall() {
										new UpgradeWarRankListWindow().open();
									}
								}, null);
					}
				});
			}
		}

		// Buildings with duplicate equal to 1 may be owned several times; for any other value the
		// row is blocked once the manor holds a building of the same type.
		if (b.getDuplicate() != 1 && isDuplicate(Account.manorCache.getMannor().getBriefBuildingInfos(), CacheMgr.bldCache.getBuildingsByType(b.getType()))) {
			ViewUtil.setVisible(viewHolder.error);
			ViewUtil.setText(viewHolder.errorMsg, Config.getController().getString(
			                R.string.BuildingAdapter_getView_9));
			convertView.setOnClickListener(new ClickErrorListener(Config.getController().getString(
			                R.string.BuildingAdapter_getView_10), Config.getController().getString(
			                R.string.BuildingAdapter_getView_11)));
		}

		ViewUtil.setRichText(viewHolder.buildingDesc, b.getFunDesc());

		ViewUtil.setViewWrapContent(viewHolder.buildingIcon);
		new ViewImgCallBack(b.getImage(), viewHolder.buildingIcon);
		// The icon is fixed to a square of 90 times the scale factor, truncated to an int, e.g. a
		// factor of 1.5 gives 135.
		ViewUtil.adjustLayout(viewHolder.buildingIcon, (int) (90 * Config.SCALE_FROM_HIGH), (int) (90 * Config.SCALE_FROM_HIGH));
		return convertView;
	}

	/**
	 * Pairs every building of the type with every owned entry and returns true on the first id
	 * match whose count is above zero. A null owned list returns false.
	 */
	private boolean isDuplicate(List<BriefBuildingInfo> briefInfos, List<Building> bs) {
		if (briefInfos != null) {
			for (Building b : bs) {
				for (BriefBuildingInfo bb : briefInfos) {

					if ((bb.getId() == b.getId()) && (bb.getCount() > 0)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Left empty because getView does all the binding.
	 */
	@Override
	public void setViewDisplay(View v, Object o, int position) {
	}
}
