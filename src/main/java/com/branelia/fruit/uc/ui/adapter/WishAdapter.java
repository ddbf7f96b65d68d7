/*
 * Binds rows of a wish list from GuildWishData items, each wrapping a WishInfo. Each row shows the
 * wisher's icon, name, sex, distance and guild, plus the wish's message, counts and state. getView
 * inflates a row only when none is recycled, caching its children in a ViewHolder tag. Every call
 * then rebinds all fields and both backgrounds, so a reused row keeps nothing from its last item.
 * Icon taps open the wisher's user info and row taps open the wish detail window, both through the
 * controller from Config.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.GuildWishData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class WishAdapter extends ObjectAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.wish_other_list_item;
	}

	@Override
	public void setViewDisplay(View v, Object obj, int pos) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and each
		// child is looked up once. Otherwise the holder stored in the tag is reused and no
		// findViewById runs.
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = (ImageView) convertView
					.findViewById(R.id.userIcon);
			holder.userName = (TextView) convertView
					.findViewById(R.id.userName);
			holder.wishName = (TextView) convertView
					.findViewById(R.id.wishName);
			holder.guilName = (TextView) convertView
					.findViewById(R.id.guildName);
			holder.guestBook = (TextView) convertView
					.findViewById(R.id.guestBook);
			holder.surplusIime = (TextView) convertView
					.findViewById(R.id.surplusIime);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.wishIcon = (ImageView) convertView
					.findViewById(R.id.wishIcon);
			holder.flowerCount = (TextView) convertView
					.findViewById(R.id.flowerCount);
			holder.distance = (TextView) convertView
					.findViewById(R.id.userDistance);
			holder.bgLayout = convertView.findViewById(R.id.bgLayout);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Items must be GuildWishData or the cast throws. The wish, its prop and its wisher must
		// all be non-null for the lines below.
		GuildWishData gwd = (GuildWishData) getItem(position);
		WishInfo wi = gwd.getWi();
		User user = wi.getWisher();
		// Only the constructor is called and the instance is not kept; it is handed the wisher and
		// the icon view.
		new UserIconCallBack(user, holder.userIcon);
		new ViewImgCallBack(wi.getWishProp().getPicSmall(), holder.wishIcon);
		// The guild text is cleared when there is no guild, so a recycled row does not keep the
		// previous item's guild name.
		if (gwd.getBgic() != null)
			ViewUtil.setText(holder.guilName, "家族:" + gwd.getBgic().getName());
		else
			ViewUtil.setText(holder.guilName, "");
		// specialType 1, 2 and 3 each pick their own bgLayout selector over the light row
		// background. Any other value alternates by position: position 4 gets wish_list_item and
		// position 5 gets wish_list_item_dark. Every branch sets both backgrounds because the row
		// may be recycled.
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
		ViewUtil.setText(holder.userName, user.getNickName());
		ViewUtil.setText(holder.guestBook, wi.getMessage());
		ViewUtil.setText(holder.flowerCount, wi.getFlower());
		// Distance runs from the wisher's last tile id to that of the logged-in Account.user,
		// which must already be set.
		ViewUtil.setText(
				holder.distance,
				LocationUtil.descLongDistance(user.getLastTileId(),
						Account.user.getLastTileId()));
		if (user.getSex() == 1)
			holder.sex.setBackgroundResource(R.drawable.sex_girl);
		else
			holder.sex.setBackgroundResource(R.drawable.sex_boy);
		// Fresh listeners are made on every bind, so a recycled row's clicks reach its current
		// user and wish.
		holder.userIcon.setOnClickListener(new OpenPreViewListen(user));
		int state = wi.getState();
		// State 1 shows the remaining time from surplusTime, formatted by DateUtil.formatHour.
		// State 2 and every other value show a fixed coloured label instead.
		if (state == 1)
			ViewUtil.setRichText(holder.surplusIime,
					DateUtil.formatHour(wi.surplusTime()));
		else if (state == 2)
			ViewUtil.setRichText(holder.surplusIime,
					StringUtil.color("已达成", "#f7920f"));
		else
			ViewUtil.setRichText(holder.surplusIime,
					StringUtil.color("已关闭", "#5E2A14"));
		ViewUtil.setText(holder.count, wi.getComm());
		ViewUtil.setText(holder.wishName, wi.toDesc());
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

	private class OpenPreViewListen implements View.OnClickListener {
		private User user;

		public OpenPreViewListen(User user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain(user);
		}
	}

	static class ViewHolder {
		ImageView userIcon;
		TextView userName;
		TextView wishName;
		TextView guilName;
		TextView guestBook;
		ImageView sex;
		TextView flowerCount;
		TextView distance;
		TextView surplusIime;
		ImageView wishIcon;
		TextView count;
		View bgLayout;
	}
}
