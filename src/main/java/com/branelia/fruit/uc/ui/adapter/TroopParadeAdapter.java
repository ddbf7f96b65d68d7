/*
 * Shows the forces listed for one BriefFiefInfoClient, one row per item, where each item is a list
 * of TroopData sorted in place before display. When the first entry has no hero, the row is a
 * troop row: it sums the counts, shows the troop type from CacheMgr and adds one sub-line per
 * entry, and a click opens TroopParadeDetailWindow with the list. When the first entry has a hero,
 * the row shows that hero, and a click opens ReviewHeroWindow with the lord. The sub-lines
 * describe each entry as guarding or as moving, with a countdown to arrival.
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
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.TroopData;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.ReviewHeroWindow;
import com.branelia.fruit.uc.ui.window.TroopParadeDetailWindow;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TroopParadeAdapter extends ObjectAdapter implements View.OnClickListener {

	static class ViewHolder {
		private ImageView troopIcon;
		private ImageView generalIconBg;
		private TextView troopName;
		private TextView totalCnt;
		private TextView desc;
	}

	/**
	 * Supplies the lord for the hero window and is passed on to the detail window.
	 */
	private BriefFiefInfoClient briefFiefInfoClient;

	public TroopParadeAdapter(BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
	}

	@Override
	public int getLayoutId() {
		return R.layout.troop_parade_item;
	}

	/**
	 * Inflates a fresh row on each call and appends sub-lines to it, which is why the row is cast
	 * to ViewGroup.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = Config.getController().inflate(getLayoutId());
		ViewHolder holder = new ViewHolder();
		holder.troopIcon = (ImageView) v.findViewById(R.id.troopIcon);
		holder.generalIconBg = (ImageView) v.findViewById(R.id.generalIconBg);
		holder.troopName = (TextView) v.findViewById(R.id.troopName);
		holder.totalCnt = (TextView) v.findViewById(R.id.totalCnt);
		holder.desc = (TextView) v.findViewById(R.id.troopDesc);
		v.setTag(holder);

		final List<TroopData> objs = (List<TroopData>) getItem(position);
		// Sorting changes the item's own list, so this order is also the order stored on troopName
		// and handed to the detail window.
		sort(objs);

		ViewUtil.setGone(holder.generalIconBg);
		// Only the first entry is checked, so a list is shown either entirely as troops or as a
		// single hero.
		if (objs.get(0).getHeroInfoClient() == null) {
			TroopProp troopProp = null;
			try {
				troopProp = (TroopProp) CacheMgr.troopPropCache.get(objs.get(0).getId());
			} catch (GameException e) {
				e.printStackTrace();
			}

			new ViewImgCallBack(troopProp.getIcon(), holder.troopIcon);
			ViewUtil.setText(holder.troopName, troopProp.getName());
			// Example: entries of 120, 30 and 50 show a total of 200.
			int total = 0;
			for (TroopData troopData : objs)
				total += troopData.getCnt();

			ViewUtil.setText(holder.totalCnt, String.valueOf(total));
			ViewUtil.setRichText(holder.desc, troopProp.getDesc());

			// With four or more entries, only the first four after sorting get lines, followed by
			// a clickable detail line; with exactly four entries the detail line still appears.
			if (objs.size() >= 4) {
				for (int i = 0; i < 4; i++) {
					ViewGroup vg = (ViewGroup) Config.getController().inflate(R.layout.troop_parade_item_line);
					TroopData troopData = objs.get(i);
					// Type 0 is shown with no arrival time, and type 1 shows the move icon and a
					// countdown. Any other type keeps the line layout's defaults.
					if (troopData.getType() == 0) {
						ViewUtil.setGone(vg.findViewById(R.id.arriveTime));
						ViewUtil.setText(vg.findViewById(R.id.count), troopData.getCnt() + "人");
						ViewUtil.setRichText(vg.findViewById(R.id.desc), "正在守卫领地");
					} else if (troopData.getType() == 1) {
						ViewUtil.setVisible(vg.findViewById(R.id.arriveTime));
						vg.findViewById(R.id.icon).setBackgroundResource(R.drawable.add_icon_move);
						ViewUtil.setText(vg.findViewById(R.id.count), troopData.getCnt() + "人");

						// Time is in seconds and server time in milliseconds, hence the division.
						// Example: a time of 1000 at a server time of 995500 ms leaves 5 s to
						// format; at 1000000 ms or later the entry shows as arrived.
						if ((troopData.getTime() - (int) (Config.serverTime() / 1000)) <= 0) {
							ViewUtil.setRichText(vg.findViewById(R.id.desc), "已经抵达该领地");
						} else {
							ViewUtil.setRichText(vg.findViewById(R.id.desc),
									DateUtil.formatTime(troopData.getTime() - (int) (Config.serverTime() / 1000)) + "后抵达");
						}
					}

					((ViewGroup) v).addView(Config.getController().inflate(R.layout.parade_line));
					((ViewGroup) v).addView(vg);
				}

				((ViewGroup) v).addView(Config.getController().inflate(R.layout.parade_line));
				View line = Config.getController().inflate(R.layout.troop_detail_line);
				((ViewGroup) v).addView(line);
				// The holder tag lets onClick reach the list stored on troopName.
				line.setTag(holder);
				line.setOnClickListener(this);
			} else {
				// With fewer than four entries, every entry gets a line and no detail line is
				// added; the whole row is still clickable through the listener set below.
				for (int i = 0; i < objs.size(); i++) {
					TroopData troopData = objs.get(i);
					ViewGroup vg = (ViewGroup) Config.getController().inflate(R.layout.troop_parade_item_line);
					if (troopData.getType() == 0) {
						ViewUtil.setGone(vg.findViewById(R.id.arriveTime));
						ViewUtil.setText(vg.findViewById(R.id.count), troopData.getCnt() + "人");
						ViewUtil.setRichText(vg.findViewById(R.id.desc), "正在守卫领地");
					} else if (troopData.getType() == 1) {
						ViewUtil.setVisible(vg.findViewById(R.id.arriveTime));
						vg.findViewById(R.id.icon).setBackgroundResource(R.drawable.add_icon_move);
						ViewUtil.setText(vg.findViewById(R.id.count), troopData.getCnt() + "人");

						if ((troopData.getTime() - (int) (Config.serverTime() / 1000)) <= 0) {
							ViewUtil.setRichText(vg.findViewById(R.id.desc), "已经抵达该领地");
						} else {
							ViewUtil.setRichText(vg.findViewById(R.id.desc),
									DateUtil.formatTime(troopData.getTime() - (int) (Config.serverTime() / 1000)) + "后抵达");
						}
					}

					((ViewGroup) v).addView(Config.getController().inflate(R.layout.parade_line));
					((ViewGroup) v).addView(vg);
				}
			}

			// onClick reads the list back from here; hero rows never set it.
			holder.troopName.setTag(objs);
			v.setOnClickListener(this);
		} else {
			// Hero row: only the first entry is shown, with the quality background made visible
			// and the arm tip hidden.
			final TroopData data = objs.get(0);
			new ViewImgCallBack(data.getHeroInfoClient().getHeroProp().getIcon(), holder.troopIcon);
			ViewUtil.setVisible(holder.generalIconBg);
			new ViewImgCallBack(data.getHeroInfoClient().getHeroQuality().getBgImage(), holder.generalIconBg);
			ViewUtil.setText(holder.troopName, data.getHeroInfoClient().getHeroProp().getName());
			ViewUtil.setGone(v.findViewById(R.id.armTip));
			ViewUtil.setText(holder.totalCnt, String.valueOf(data.getCnt()) + "名将领");
			ViewUtil.setRichText(holder.desc, data.getHeroInfoClient().getHeroProp().getDesc());

			ViewGroup vg = (ViewGroup) Config.getController().inflate(R.layout.troop_parade_item_line);
			if (data.getType() == 0) {
				ViewUtil.setGone(vg.findViewById(R.id.arriveTime));
				ViewUtil.setText(vg.findViewById(R.id.count), data.getCnt() + "名将领");
				ViewUtil.setRichText(vg.findViewById(R.id.desc), "正在守卫领地");
			} else if (data.getType() == 1) {
				ViewUtil.setVisible(vg.findViewById(R.id.arriveTime));
				vg.findViewById(R.id.icon).setBackgroundResource(R.drawable.add_icon_move);
				ViewUtil.setText(vg.findViewById(R.id.count), data.getCnt() + "人");

				if ((data.getTime() - (int) (Config.serverTime() / 1000)) <= 0) {
					ViewUtil.setRichText(vg.findViewById(R.id.desc), "已经抵达该领地");
				} else {
					ViewUtil.setRichText(vg.findViewById(R.id.desc),
							DateUtil.formatTime(data.getTime() - (int) (Config.serverTime() / 1000)) + "后抵达");
				}
			}

			((ViewGroup) v).addView(Config.getController().inflate(R.layout.parade_line));
			((ViewGroup) v).addView(vg);

			// Replaces the adapter-wide listener with one that opens the hero view for this entry
			// and the lord.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ReviewHeroWindow().open(data.getHeroInfoClient(), briefFiefInfoClient.getLord(), null);
				}

			});
		}

		return v;
	}

	/**
	 * Orders by type ascending, so type 0 comes before type 1, then by time ascending, so earlier
	 * arrivals come first.
	 */
	private void sort(List<TroopData> objs) {
		Collections.sort(objs, new Comparator<TroopData>() {
			@Override
			public int compare(TroopData object1, TroopData object2) {
				if (object1.getType() != object2.getType())
					return object1.getType() - object2.getType();
				else
					return object1.getTime() - object2.getTime();
			}
		});
	}

	@Override
	public void setViewDisplay(View v, Object obj, int callBack_type) {

	}

	/**
	 * Handles both the whole troop row and its detail line. Both carry the ViewHolder as their
	 * tag, and the list comes from its troopName tag; nothing happens when no list is stored.
	 */
	@Override
	public void onClick(View v) {
		final List<TroopData> objs = (List<TroopData>) ((ViewHolder) v.getTag()).troopName.getTag();
		if (objs != null) {
			TroopParadeDetailWindow troopParadeWindow = new TroopParadeDetailWindow();
			troopParadeWindow.open(objs, briefFiefInfoClient);
		}
	}
}
