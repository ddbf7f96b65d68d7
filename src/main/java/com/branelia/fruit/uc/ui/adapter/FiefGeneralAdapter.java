/*
 * Lists the heroes of HeroProvinces entries. For each row it looks up the hero's properties and
 * quality in the caches to fill the icon, coloured name, provinces, profession and skill. A failed
 * lookup clears the matching fields, so no values linger from a recycled row. Tapping a row opens
 * a HeroDetailTip for that hero id.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroProvinces;
import com.branelia.fruit.uc.model.HeroQuality;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.HeroDetailTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FiefGeneralAdapter extends ObjectAdapter{

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.generalIconBg = (ImageView)convertView.findViewById(R.id.generalIconBg);
			holder.generalIcon = convertView.findViewById(R.id.generalIcon);
			holder.name = (TextView)convertView.findViewById(R.id.generalName);
			holder.province = (TextView)convertView.findViewById(R.id.province);
			holder.prof = (TextView)convertView.findViewById(R.id.prof);
			holder.skill = (TextView)convertView.findViewById(R.id.skill);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		HeroProvinces heroProvince = (HeroProvinces)getItem(position);
		int heroId = heroProvince.getHeroId();
		HeroProp heroProp = null;
		HeroQuality heroQuality = null;
		// A GameException from either lookup leaves heroProp or heroQuality null. The matching
		// fields are then cleared for this bind.
		try {
			heroProp = (HeroProp)CacheMgr.heroPropCache.get(heroId);
			heroQuality = (HeroQuality)CacheMgr.heroQualityCache.get(
					heroProp.getQuality());
		} catch (GameException e) {}
		// Without hero properties the icon views are made invisible rather than gone, so the row
		// keeps its layout.
		if(heroProp != null){
			holder.generalIconBg.setVisibility(View.VISIBLE);
			holder.generalIcon.setVisibility(View.VISIBLE);
			ViewUtil.setImage(holder.generalIconBg, heroProp.getQualityBg());
			new ViewImgCallBack(heroProp.getIcon(),holder.generalIcon);
			ViewUtil.setRichText(holder.name, heroProp.getColorName());
		}else{
			holder.generalIconBg.setVisibility(View.INVISIBLE);
			holder.generalIcon.setVisibility(View.INVISIBLE);
			holder.name.setText("");
		}
		// The province list comes from its own cache, keyed by hero id, and is set whatever the
		// other lookups returned.
		ViewUtil.setText(holder.province, CacheMgr.provinceHeroCache.getProvinceListName(heroId));
		if(heroQuality != null){
			// The first element fills the profession field and the second fills the skill field,
			// each trimmed.
			String[] attr = heroQuality.getProfAndSkill();
			ViewUtil.setText(holder.prof, attr[0].trim());
			ViewUtil.setText(holder.skill, attr[1].trim());
		}else{
			holder.prof.setText("");
			holder.skill.setText("");
		}
		// A new listener is set on every bind so a recycled row opens the hero it now shows.
		convertView.setOnClickListener(new ClickListener(heroId));
		return convertView;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fief_general_item;
	}
	
	
	/**
	 * Holds the hero id captured at bind time, so the tap opens that hero whatever the row shows
	 * later.
	 */
	private class ClickListener implements View.OnClickListener{
		private int heroId;
		public ClickListener(int heroId){this.heroId = heroId;}
		public void onClick(View v) {
			HeroDetailTip tip = new HeroDetailTip(heroId);
			tip.show();
		}
	}
	
	class ViewHolder{
		ImageView generalIconBg;
		View generalIcon;
		TextView name;
		TextView province;
		TextView prof;
		TextView skill;
	}

}
