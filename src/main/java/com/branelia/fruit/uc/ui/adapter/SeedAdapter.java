/*
 * Lists the player's seed bags for planting in one garden. Each row shows a seed's level, quality
 * badge, type, expected income, growth time, count and experience. A suitability marker and a grey
 * icon show how well the seed fits the garden's prop. Clicking a row runs the marker's checks, the
 * required-skill check and a confirmation, in that order, before GardenMarker.crop plants the
 * seed.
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
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewImgGrayCallBack;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 植物Adapter
 * 
 */
public class SeedAdapter extends ObjectAdapter {

	/**
	 * Read once from the marker in the constructor and used for every row's effect lookup.
	 */
	private Garden garden;
	private GardenMarker gardenMarker;

	public SeedAdapter(GardenMarker gardenMarker) {
		this.gardenMarker = gardenMarker;
		this.garden = gardenMarker.getGarden();
	}

	@Override
	public int getLayoutId() {
		return R.layout.seed_prop_list_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.seedIcon = (ImageView) convertView
					.findViewById(R.id.seedIcon);
			holder.seedLevel = (TextView) convertView
					.findViewById(R.id.seedLevel);
			holder.seedQuality = (ImageView) convertView
					.findViewById(R.id.seedQuality);
			holder.seedName = (TextView) convertView.findViewById(R.id.seedName);
			holder.seedCate = (TextView) convertView.findViewById(R.id.seedCate);
			holder.cropIncome = (TextView) convertView.findViewById(R.id.cropIncome);
			holder.cropCostTime = (TextView) convertView.findViewById(R.id.cropCostTime);
			holder.seedCount = (TextView) convertView.findViewById(R.id.seedCount);
			holder.exp = (TextView) convertView.findViewById(R.id.exp);
			holder.suit = (ImageView) convertView.findViewById(R.id.suit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each list entry is an ItemBag that pairs the seed Item with how many the player holds.
		// The seed's growing data comes from CacheMgr.
		ItemBag itemBag = (ItemBag) getItem(position);
		Item seed = itemBag.getItem();
		SeedProp sp = CacheMgr.getSeedProp(seed);
		holder.seedIcon.setTag(sp);
		ViewUtil.setText(holder.seedLevel, "lv" + (int) sp.getLevel());
		// Quality 3 and 2 each get their own badge. Any other quality hides the badge, which also
		// clears a badge left on a recycled row.
		if (sp.getQuality() == 3) {
			ViewUtil.setVisible(holder.seedQuality);
			holder.seedQuality.setBackgroundResource(R.drawable.seed_you);
		}else if (sp.getQuality() == 2) {
			ViewUtil.setVisible(holder.seedQuality);
			holder.seedQuality.setBackgroundResource(R.drawable.seed_liang);
		} else {
			ViewUtil.setGone(holder.seedQuality);
		}
		ViewUtil.setText(holder.seedName, seed.getName());
		ViewUtil.setText(holder.seedCate, sp.getSuitTypeName());
		ViewUtil.setText(holder.cropIncome, getInCome(sp));
		ViewUtil.setText(holder.cropCostTime, DateUtil.formatTime(sp.getPeriod()));
		ViewUtil.setText(holder.seedCount, itemBag.getCount() + "个");
		ViewUtil.setText(holder.exp, sp.getExp());
		
		// The effect comes from the garden's prop id and the seed's suit type. Exactly 100 hides
		// the marker, below 100 shows the buyi image and above 100 shows the shiyi image.
		int effect = CacheMgr.gardenEffectCache.getEffect(garden.getPropId(), sp.getSuitType());
		if(effect == 100){
			ViewUtil.setGone(holder.suit);
		}else if(effect < 100){
			ViewUtil.setVisible(holder.suit);
			ViewUtil.setImage(holder.suit, R.drawable.buyi);
		}else if(effect > 100){
			ViewUtil.setVisible(holder.suit);
			ViewUtil.setImage(holder.suit, R.drawable.shiyi);
		}
		// The icon is greyed when the seed's level is above the player's level or the garden's
		// effect is below 100. For example, a level-12 seed for a level-10 player is grey even
		// when the effect is 100.
		if (sp.getLevel() > Account.user.getLevel() || effect < 100){
			new ViewImgGrayCallBack(seed.getImage(),
					holder.seedIcon);
		} else {
			new ViewImgCallBack(seed.getImage(),
					holder.seedIcon);
		}
		// A new listener is created for each bind, so the click always acts on the SeedProp this
		// row is showing now, not on one from an earlier use of the view.
		convertView.setOnClickListener(new CropListener(sp));
		return convertView;
	}
	
	/**
	 * Income is the fruit's sell price times the seed's yield. For example, a sell price of 5 and
	 * a yield of 20 gives 100. If the item lookup throws GameException, the row shows 0.
	 */
	private int getInCome(SeedProp sp){
		int i=0;
		try {
			i = ((Item) CacheMgr.itemCache.get(sp.getFruitId())).getSell() * sp.getYield();
		} catch (GameException e) {
		}
		return i;
	}

	static class ViewHolder {
		ImageView seedIcon;
		TextView seedLevel;
		ImageView seedQuality;
		TextView seedName;
		TextView seedCate;
		TextView cropIncome;
		TextView cropCostTime;
		TextView seedCount;
		TextView exp;
		ImageView suit;
	}
	
	private class CropListener implements View.OnClickListener {
		private SeedProp seedProp;

		public CropListener(SeedProp seedProp) {
			this.seedProp = seedProp;
		}

		/**
		 * validateCrop returns a message when planting is not allowed, and that message is shown
		 * as an alert. A null result lets the flow go on to the skill check.
		 */
		public void onClick(View v) {
			String resultDesc = gardenMarker.validateCrop(seedProp);
			if (resultDesc != null) {
				Config.getController().alert(resultDesc, Boolean.valueOf(false));
			} else {
				Skill skill = this.seedProp.getReqSkill();
				// A missing required skill opens a confirm that leads to the skill screen. Only
				// when no skill is required, or the player already has it, is the player asked to
				// confirm planting.
				if (skill != null && !Account.mySkill.contains(skill))
					Config.getController()
							.confirm("缺少技能，现在去学习？", new CallBack() {
								public void onCall() {
									Config.getController().showUserSkill();
								}
							}, null);
				else {
					Config.getController().confirm("确定要种植吗？",
							new CallBack() {
								public void onCall() {
									gardenMarker.crop(seedProp);
								}
							}, null);
				}
			}
		}
	}

	@Override
	public void setViewDisplay(View convertView, Object obj, int position) {
	}
}
