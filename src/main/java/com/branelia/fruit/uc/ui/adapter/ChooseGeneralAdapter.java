/*
 * Lists heroes and lets the player mark exactly one as selected. getView fills recycled rows from
 * the hero cache, giving the selected row a check background and a green divider, and the others a
 * plain background and a yellow divider. Tapping a row stores its hero in selHic and redraws the
 * list. Callers can preset the selection and read it back through the setter and getter.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ChooseGeneralAdapter extends ObjectAdapter implements
		View.OnClickListener {
	/**
	 * The selected hero, compared by reference in getView; null means no row is highlighted.
	 */
	private HeroInfoClient selHic = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.generalIconBg = convertView.findViewById(R.id.generalIconBg);
			holder.generalIcon = (FrameLayout) convertView
					.findViewById(R.id.generalIcon);
			holder.strBg = convertView.findViewById(R.id.strBg);
			holder.name = (TextView) convertView.findViewById(R.id.generalName);
			holder.lv = (TextView) convertView.findViewById(R.id.lv);
			holder.strength = (TextView) convertView.findViewById(R.id.strength);
			holder.line = (TextView) convertView.findViewById(R.id.line);
			holder.prof = (TextView) convertView.findViewById(R.id.prof);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HeroInfoClient hic = (HeroInfoClient) getItem(position);
		holder.hic = hic;

		// The null check keeps empty rows from matching when selHic is also null.
		if (holder.hic != null && holder.hic == selHic) {
			ViewUtil.setImage(convertView, R.drawable.list_bg2_check);
			holder.line.setBackgroundResource(R.color.line_green);
		} else {
			holder.line.setBackgroundResource(R.color.line_yellow);
			ViewUtil.setImage(convertView, R.drawable.bright_bg);
		}

		// If the prop lookup throws, the error is logged and the prop-based fields are cleared
		// so the recycled row does not show another hero's data.
		try {
			// Static hero data such as quality, icon, name colour and max stamina comes from the
			// prop cache by hero id; level, stamina and troop name come from the hero itself.
			HeroProp hp = (HeroProp) CacheMgr.heroPropCache
					.get(hic.getHeroId());
			// Views hidden by a failed lookup on an earlier use of this row are shown again here.
			holder.generalIconBg.setVisibility(View.VISIBLE);
			holder.generalIcon.setVisibility(View.VISIBLE);
			holder.strBg.setVisibility(View.VISIBLE);
			ViewUtil.setImage(holder.generalIconBg, hp.getQualityBg());
			new ViewImgCallBack(hp.getIcon(), holder.generalIcon);
			ViewUtil.setRichText(holder.name, hp.getColorName());
			// For stamina 30 with max 60 the bar is drawn half full and the text reads "30/60".
			ViewUtil.setProgress(holder.strBg, hic.getStamina(),
					hp.getMaxStamina(), R.id.strBar);
			ViewUtil.setText(holder.strength, new StringBuilder().append(
					hic.getStamina()).append("/").append(hp.getMaxStamina())
					.toString());
			ViewUtil.setText(holder.lv, "LV:" + hic.getLevel());
			ViewUtil.setText(holder.prof, hic.getTroopsName());
		} catch (GameException e) {
			e.printStackTrace();
			holder.generalIconBg.setVisibility(View.INVISIBLE);
			holder.generalIcon.setVisibility(View.INVISIBLE);
			holder.strBg.setVisibility(View.INVISIBLE);
			ViewUtil.setText(holder.name, "");
			ViewUtil.setText(holder.strength, "");
			// Level and troop name do not depend on the prop, so they are still shown.
			ViewUtil.setText(holder.lv, "LV:" + hic.getLevel());
			ViewUtil.setText(holder.prof, hic.getTroopsName());
		}

		convertView.setOnClickListener(this);
		return convertView;
	}

	static class ViewHolder {
		View generalIconBg;
		FrameLayout generalIcon;
		TextView line;
		View strBg;
		TextView name;
		TextView lv;
		TextView strength;
		TextView prof;
		HeroInfoClient hic;
	}

	@Override
	public void setViewDisplay(View v, Object data, int type) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.choose_general_item;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof ViewGroup) {
			ViewHolder vh = (ViewHolder) v.getTag();
			// Taking the hero from the row's holder avoids mapping the clicked view back to a
			// position.
			selHic = vh.hic;
			// Redrawing all rows moves the highlight from the previously selected hero to this
			// one.
			notifyDataSetChanged();
		}
	}

	public void setSelHeroInfoClient(HeroInfoClient hic) {
		// No redraw is triggered here, so a caller changing the selection on a list that is
		// already shown must refresh it.
		selHic = hic;
	}
	
	public HeroInfoClient getSelHeroInfoClient() {
		return selHic;
	}
}
