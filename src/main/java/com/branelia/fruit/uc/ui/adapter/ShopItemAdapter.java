/*
 * Fills the shop grid. Each cell shows an item's short name, level, price, discount, seed-type
 * icon and extra-experience badge, and it opens a BuyTip when clicked. fillEmpty pads the list
 * with blank ShopData so the grid shows at least 12 cells and ends on a full row of 3. Blank
 * cells, and items with id 0, are drawn as empty cells with no click listener.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.model.ShopData;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewImgGrayCallBack;
import com.branelia.fruit.uc.ui.alert.BuyTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 购买里面的道具gridView 的适配器
 * 
 */
public class ShopItemAdapter extends ObjectAdapter implements View.OnClickListener {

	/**
	 * Not used for drawing; it is only handed to each BuyTip opened from a click.
	 */
	private CallBack callBack;

	public ShopItemAdapter(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getLayoutId() {
		return R.layout.shop_grid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.itemName = convertView.findViewById(R.id.itemName);
			holder.cropLevel = convertView.findViewById(R.id.cropLevel);
			holder.itemIcon = convertView.findViewById(R.id.itemIcon);
			holder.itemPrice = (TextView) convertView
					.findViewById(R.id.itemPrice);
			holder.price = convertView.findViewById(R.id.price);
			holder.topExp = (ImageView) convertView.findViewById(R.id.topExp);

			holder.seedTypeIcon = (ImageView) convertView
					.findViewById(R.id.seedTypeIcon);

			holder.rateTitle = (TextView) convertView
					.findViewById(R.id.rateTitle);
			holder.rateLayout = convertView.findViewById(R.id.rateLayout);
			holder.sellLayout = convertView.findViewById(R.id.sellLayout);
			holder.seedPrice = (TextView) convertView
					.findViewById(R.id.seedPrice);
			holder.sellTitle = (TextView) convertView
					.findViewById(R.id.sellTitle);
			holder.moneyIcon = (ImageView) convertView
					.findViewById(R.id.moneyIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// On a recycled cell these two views are not reset in the block below, so they are
			// hidden here. topExp is only shown again when the new entry has extra experience.
			ViewUtil.setGone(holder.seedTypeIcon);
			ViewUtil.setGone(holder.topExp);
		}

		// A null entry leaves item null, so the cell is drawn blank.
		Item item = null;
		if (getItem(position) != null) {
			item = ((ShopData) getItem(position)).getItem();
		}

		// Every optional view is hidden, and the name cleared, before binding. A blank cell reused
		// from a filled one therefore shows nothing left from the old item.
		ViewUtil.setText(holder.itemName, "");
		ViewUtil.setGone(holder.rateLayout);
		ViewUtil.setGone(holder.sellLayout);
		ViewUtil.setGone(holder.itemIcon);
		ViewUtil.setGone(holder.cropLevel);
		ViewUtil.setGone(holder.rateTitle);
		ViewUtil.setGone(holder.sellTitle);

		// An item with id 0 counts as blank, the same as having no item at all.
		if (item != null && item.getId() != 0) {
			SeedProp seedProp = CacheMgr.getSeedProp(item);

			ViewUtil.setText(holder.itemName, StringUtil.get6CharStr(item
					.getName()));

			ViewUtil.setVisible(holder.itemIcon);
			ViewUtil.setVisible(holder.cropLevel);
			ViewUtil.setVisible(holder.seedTypeIcon);
			ViewUtil.setRichText(holder.cropLevel, "#lv_bg#"
					+ StringUtil.numImgStr(seedProp.getLevel()));
			if (item.getFunds() != 0) {
				// A discount strictly between 0 and 100 shows the original cost with a
				// strike-through, the discounted price in itemPrice, and the discount as a label.
				// A discount of 0 or 100 or more takes the plain price path.
				if ((item.getDiscount() < 100 && item.getDiscount() > 0)) {
					ViewUtil.setVisible(holder.rateLayout);
					ViewUtil.setVisible(holder.sellLayout);
					ViewUtil.setVisible(holder.sellTitle);
					SpannableString ss = new SpannableString(
							String.valueOf(item.getCostFunds()));
					ss.setSpan(new StrikethroughSpan(), 0, ss.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.seedPrice.setText(ss);
					holder.moneyIcon.setBackgroundDrawable(Config
							.getController().getDrawable("rmb"));
					ViewUtil.setRichText(holder.itemPrice, "#rmb#"
							+ item.getFunds());

					ViewUtil.setVisible(holder.rateTitle);
					// The discount is divided by 10 for display. For example, 75 becomes "7.5" and
					// 80 becomes "8.0".
					double rate = (double) item.getDiscount() / 10;
					holder.rateTitle.setText(String.valueOf(rate));
				} else {
					ViewUtil.setVisible(holder.sellLayout);
					ViewUtil.setText(holder.seedPrice, item.getFunds());
					holder.moneyIcon.setBackgroundDrawable(Config
							.getController().getDrawable("rmb"));
				}

			} else {
				ViewUtil.setVisible(holder.sellLayout);
				holder.moneyIcon.setBackgroundDrawable(Config.getController()
						.getDrawable("money"));
				ViewUtil.setRichText(holder.seedPrice, item.getMoney() + "");
			}

			// Items whose seed level is above the player's level load a grey image.
			if (seedProp.getLevel() > Account.user.getLevel()) {
				new ViewImgGrayCallBack(item.getImage(), holder.itemIcon);
			} else {
				new ViewImgCallBack(item.getImage(), holder.itemIcon);
			}
			// Suit types 3 and 4 share the vine drawable. Any value not listed sets no background
			// on the type icon.
			switch (seedProp.getSuitType()) {
			case SEED_QIAO:
				holder.seedTypeIcon.setBackgroundResource(R.drawable.seed_qiao);
				break;
			case SEED_GUAN:
				holder.seedTypeIcon.setBackgroundResource(R.drawable.seed_guan);
				break;
			case SEED_TENG:
				holder.seedTypeIcon.setBackgroundResource(R.drawable.seed_teng);
				break;
			case SEED_TENG_ANOTHER:
				holder.seedTypeIcon.setBackgroundResource(R.drawable.seed_teng);
				break;
			case SEED_VEGETEBLE:
				holder.seedTypeIcon
						.setBackgroundResource(R.drawable.seed_vegetable);
				break;
			case SEED_FLOWER:
				holder.seedTypeIcon
						.setBackgroundResource(R.drawable.seed_flower);
				break;
			default:
				break;
			}
			// The extra-experience badge is only shown here, after the reset at the top, so a cell
			// with an extra experience of 0 keeps it hidden.
			if (((ShopData) getItem(position)).getExtraExp() > 0) {
				ViewUtil.setVisible(holder.topExp);
			}

			// onClick reads this tag, so the tag must be set before the cell can be clicked.
			holder.itemName.setTag(item);
			convertView.setOnClickListener(this);
		} else {
			// Removing the listener keeps a reused blank cell from acting on the item it used to
			// show.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	private static final byte SEED_MAGIC = 99;
	private static final byte SEED_QIAO = 1;
	private static final byte SEED_GUAN = 2;
	private static final byte SEED_TENG = 3;
	private static final byte SEED_TENG_ANOTHER = 4;
	private static final byte SEED_VEGETEBLE = 6;
	private static final byte SEED_FLOWER = 7;
	private static final byte SEED_ACTIVITY = 8;
	private static final byte SEED_CAO = 5;

	@Override
	public void setViewDisplay(View convertView, Object obj, int position) {

	}

	class ViewHolder {
		View itemName;
		View itemIcon;
		View price;
		TextView itemPrice;
		ImageView topExp;
		ImageView seedTypeIcon;
		TextView seedPrice;
		TextView rateTitle;
		View rateLayout;
		View sellLayout;
		TextView sellTitle;
		ImageView moneyIcon;
		View cropLevel;

	}

	/**
	 * Fewer than 12 entries are padded up to 12. Otherwise the list is padded to the next multiple
	 * of 3. For example, 5 entries get 7 blanks and 14 entries get 1 blank, for 15.
	 */
	@Override
	public void fillEmpty() {
		int count = 0;
		if (content.size() < 12) {
			count = 12 - content.size();
		} else {
			int tmp = content.size() % 3;
			if (tmp != 0)
				count = 3 - tmp;
		}

		for (int i = 0; i < count; i++) {
			addItem(new ShopData());
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked cell's Item is read from the tag on itemName. The id check is repeated here
		// before a BuyTip is opened with the shared callback.
		Item item = (Item) v.findViewById(R.id.itemName).getTag();
		if (item != null && item.getId() != 0) {
			new BuyTip(callBack).show(item);
		}
	}
}
