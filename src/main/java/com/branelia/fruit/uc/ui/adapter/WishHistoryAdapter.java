/*
 * Binds rows of a wish history list from GuildWishData items. Each row shows the wish's picture,
 * description, message, comment and flower counts and state, with no wisher details. A row is
 * inflated only when none is recycled, with its children cached in a ViewHolder tag. Every bind
 * resets the text, the state label and both backgrounds. Tapping the row body opens that wish's
 * detail window through the controller.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.GuildWishData;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class WishHistoryAdapter extends ObjectAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.wish_history_list_item;
	}

	@Override
	public void setViewDisplay(View v, Object obj, int pos) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating and lookups happen only for a new row; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Config.getController().inflate(getLayoutId());
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.wishName = (TextView) convertView
					.findViewById(R.id.wishName);
			holder.guestBook = (TextView) convertView
					.findViewById(R.id.guestBook);
			holder.surplusIime = (TextView) convertView
					.findViewById(R.id.surplusIime);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.flowerCount = (TextView) convertView
					.findViewById(R.id.flowerCount);
			holder.bgLayout = convertView.findViewById(R.id.bgLayout);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Items must be GuildWishData, and their wish and its prop must be non-null.
		GuildWishData gwd = (GuildWishData) getItem(position);
		WishInfo wi = gwd.getWi();
		// The prop's getPic image is used here, not picSmall.
		new ViewImgCallBack(wi.getWishProp().getPic(), holder.icon);
		ViewUtil.setText(holder.wishName, wi.toDesc());
		ViewUtil.setText(holder.guestBook, wi.getMessage());
		ViewUtil.setText(holder.count, wi.getComm());
		ViewUtil.setText(holder.flowerCount, wi.getFlower());
		int state = wi.getState();
		// State 1 shows the remaining time from surplusTime. State 2 and every other value show
		// fixed coloured labels.
		if (state == 1)
			ViewUtil.setRichText(holder.surplusIime, DateUtil.formatHour(wi.surplusTime()));
		else if (state == 2)
			ViewUtil.setRichText(holder.surplusIime, StringUtil.color("已达成",
					"#f7920f"));
		else
			ViewUtil.setRichText(holder.surplusIime, StringUtil.color("已关闭",
					"#5E2A14"));
		// specialType 1, 2 and 3 use their own bgLayout selector on the light background. Other
		// wishes alternate by position: even positions such as 2 are light and odd positions such
		// as 3 are dark.
		if (wi.getWishProp().getSpecialType() == 2) {
			convertView.setBackgroundResource(R.drawable.wish_list_item);
			holder.bgLayout
					.setBackgroundResource(R.drawable.wish_list_marry_selector);
		} else if (wi.getWishProp().getSpecialType() == 3) {
			holder.bgLayout
					.setBackgroundResource(R.drawable.wish_list_recruiting_selector);
			convertView.setBackgroundResource(R.drawable.wish_list_item);
		} else if (wi.getWishProp().getSpecialType() == 1) {
			holder.bgLayout
					.setBackgroundResource(R.drawable.wish_list_spouse_selector);
			convertView.setBackgroundResource(R.drawable.wish_list_item);
		} else if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.wish_list_item);
			holder.bgLayout
					.setBackgroundResource(R.drawable.wish_list_selector);
		} else {
			convertView.setBackgroundResource(R.drawable.wish_list_item_dark);
			holder.bgLayout
					.setBackgroundResource(R.drawable.wish_list_selector);
		}
		// A new listener is made on every bind, so a recycled row opens its current wish.
		holder.bgLayout.setOnClickListener(new ListItemClickListener(wi));
		return convertView;
	}

	private class ListItemClickListener implements View.OnClickListener {
		private WishInfo wi;

		public ListItemClickListener(WishInfo wi) {
			this.wi = wi;
		}

		@Override
		public void onClick(View v) {
			Config.getController().openWishDetailWinodw(wi);
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView wishName;
		TextView guestBook;
		TextView flowerCount;
		TextView surplusIime;
		TextView count;
		View bgLayout;
	}
}
