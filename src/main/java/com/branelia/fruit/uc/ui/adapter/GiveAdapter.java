/*
 * Lists SkillDesc gift options that can be sent to a user, showing what each costs and what it
 * gives. The cost comes from the first nonzero of the rmb, money, item or building requirements.
 * Rmb prices with a discount strictly between 0 and 100 also show the struck-through original
 * price and the rate. The gift itself is an Item for type 1 or a Building for type 2, both looked
 * up in CacheMgr. Tapping those rows opens a GiftSendTip for the user and skill passed to the
 * constructor.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.SkillDesc;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.GiftSendTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 送礼
 * 
 */
public class GiveAdapter extends ObjectAdapter {

	/**
	 * The target user; it is passed along with skill to each GiftSendTip.
	 */
	private User user;
	private Skill skill;

	public GiveAdapter(User user, Skill skill) {
		this.user = user;
		this.skill = skill;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			vh = new ViewHolder();
			vh.skillIcon = (ImageView) convertView.findViewById(R.id.skillIcon);
			vh.giftName = (TextView) convertView.findViewById(R.id.giftName);
			vh.giftDesc = (TextView) convertView.findViewById(R.id.giftDesc);
			vh.consumeCount = (TextView) convertView
					.findViewById(R.id.consumeCount);
			vh.consumeItemDesc = convertView.findViewById(R.id.consumeItemDesc);
			vh.consumeRmbDesc = convertView.findViewById(R.id.consumeRmbDesc);
			
			vh.seedPrice =(TextView) convertView.findViewById(R.id.seedPrice);
			vh.fare = (TextView) convertView.findViewById(R.id.fare);
			vh.saleName = (TextView) convertView.findViewById(R.id.saleName);
			vh.rateTitle =(TextView) convertView.findViewById(R.id.rateTitle);
			vh.rateName =(TextView) convertView.findViewById(R.id.rateName);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		SkillDesc sd = (SkillDesc) getItem(position);
		// All optional cost views are hidden first, so a recycled row does not keep views shown
		// for an earlier gift; each branch below shows only what it needs.
		ViewUtil.setGone(vh.consumeItemDesc);
		ViewUtil.setGone(vh.consumeRmbDesc);
		ViewUtil.setGone(vh.saleName);
		ViewUtil.setGone(vh.seedPrice);
		ViewUtil.setGone(vh.rateTitle);
		
		if (sd.getNeed_rmb() != 0) {
			ViewUtil.setVisible(vh.consumeRmbDesc);
			// Only discounts strictly between 0 and 100 get the sale layout; 0, 100 or more fall
			// to the plain price branch.
			if(sd.getNeed_rmb_dct()<100&&sd.getNeed_rmb_dct()>0){
				ViewUtil.setVisible(vh.saleName);
				ViewUtil.setVisible(vh.seedPrice);
				ViewUtil.setVisible(vh.rateTitle);
				SpannableString ss = new SpannableString(String.valueOf(sd.getCostPprice()));  
				// Strikes through the whole original price text, from index 0 to its length.
				ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				vh.seedPrice.setText(ss);
				ViewUtil.setRichText(vh.rateName,StringUtil.color("现价","#205248"));
				// Both rmb branches put the price in fare with the #rmb# prefix, which setRichText
				// handles.
				ViewUtil.setRichText(vh.fare,"#rmb#" + sd.getNeed_rmb());
				// The rate is the discount divided by 10 as a double, so 85 shows 8.5 and 30 shows
				// 3.0.
				double rate = sd.getNeed_rmb_dct()/10d;
				vh.rateTitle.setText(String.valueOf(rate));
			}else{
				ViewUtil.setRichText(vh.rateName,StringUtil.color("售价","#5D2B16"));
				ViewUtil.setRichText(vh.fare,"#rmb#" + sd.getNeed_rmb());
			}
		} else if (sd.getNeed_money() != 0) {
			ViewUtil.setVisible(vh.consumeRmbDesc);
			ViewUtil.setRichText(vh.rateName,StringUtil.color("售价","#5D2B16"));
			ViewUtil.setRichText(vh.fare,"#money#" + sd.getNeed_money());
		} else if (sd.getNeed_item() != 0) {
			ViewUtil.setVisible(vh.consumeItemDesc);
			// The item id must be in CacheMgr, because the result is used directly; only its name
			// is shown.
			Item needItem = CacheMgr.getItemByID(sd.getNeed_item());
			ViewUtil.setRichText(vh.consumeCount, needItem.getName());
		} else if (sd.getNeed_building() != 0) {
			ViewUtil.setVisible(vh.consumeItemDesc);
			Building building = CacheMgr.getBuildingByID(sd.getNeed_building());
			ViewUtil.setRichText(vh.consumeCount, building.getBuildingName());
		}

		// Only types 1 and 2 set the icon, texts and click listener.
		if (sd.getType() == 1) {
			// For type 1 the value is an item id cast to short for the lookup; type 2 passes it
			// unchanged to the building lookup.
			Item item = CacheMgr.getItemByID((short) sd.getValue());
			new ViewImgCallBack(item.getImage(), vh.skillIcon);
			ViewUtil.setText(vh.giftName, item.getName());
			ViewUtil.setRichText(vh.giftDesc, item.getDesc());
			// The icon is sized to 75 times Config.SCALE_FROM_HIGH on both sides, truncated to
			// int, so a scale of 0.5 gives 37.
			ViewUtil.adjustLayout(vh.skillIcon,
					(int) (75 * Config.SCALE_FROM_HIGH),
					(int) (75 * Config.SCALE_FROM_HIGH));
			convertView.setOnClickListener(new OpenDetailListener(sd));
		} else if (sd.getType() == 2) {
			Building building = CacheMgr.getBuildingByID(sd.getValue());
			new ViewImgCallBack(building.getImage(), vh.skillIcon);
			ViewUtil.setText(vh.giftName, building.getBuildingName());
			ViewUtil.setRichText(vh.giftDesc, building.getDesc());
			ViewUtil.adjustLayout(vh.skillIcon,
					(int) (75 * Config.SCALE_FROM_HIGH),
					(int) (75 * Config.SCALE_FROM_HIGH));
			convertView.setOnClickListener(new OpenDetailListener(sd));
		}

		return convertView;
	}

	private class OpenDetailListener implements View.OnClickListener {

		private SkillDesc sd;

		public OpenDetailListener(SkillDesc sd) {
			this.sd = sd;
		}

		@Override
		public void onClick(View v) {
			// Opens the send dialog for the constructor's user and skill, with the tapped
			// SkillDesc.
			new GiftSendTip(user, skill, sd).show();
		}

	}

	@Override
	public void setViewDisplay(View v, Object data, int position) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.give_list_item;
	}

	/**
	 * rateTitle holds the discount rate and rateName holds the 现价 or 售价 label.
	 */
	static class ViewHolder {
		ImageView skillIcon;
		TextView giftName; // 礼物名称
		TextView giftDesc; // 礼物描述
		TextView consumeCount; // 消耗数量
		View consumeItemDesc; // 消耗物品
		View consumeRmbDesc; // 消耗钻石

		TextView seedPrice; //种子原价
		TextView fare; // 售价
		TextView saleName; //折扣
		TextView rateTitle;
		TextView rateName;		
	}

}
