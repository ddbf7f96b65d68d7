/*
 * Shows the wish owner a dialog saying that another user fulfilled their wish. The constructor
 * swaps in a TouchCloseDialog, inflates the layout and wires the filler icon and the go2see
 * button. show(WishInfo) stores the wish and its filler, saves the wish id in SharedPreferences,
 * fills the prop row through setValue, then displays the dialog. A tap on either control dismisses
 * the dialog and then opens the filler's profile or the wish detail window.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class WishFilledSucceedTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_wish_filled_succeed;
	private View content;

	private View targetIcon;
	private ImageButton go2see;
	private TextView desc;
	private ViewGroup items;
	
	private User filler;
	private WishInfo wi;

	public WishFilledSucceedTip() {
		// Replaces the dialog inherited from Alert with one that closes when a touch is released;
		// this has to happen before show is used.
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
		targetIcon = content.findViewById(R.id.targetIcon);
		targetIcon.setOnClickListener(this);
		desc = (TextView) content.findViewById(R.id.desc);
		items = (ViewGroup) content.findViewById(R.id.items);
		go2see = (ImageButton) content.findViewById(R.id.go2see);
		go2see.setOnClickListener(this);
	}

	/**
	 * Needs wi and filler, which only show(WishInfo) sets before calling this.
	 */
	private void setValue() {
		new UserIconCallBack(filler, targetIcon);
		ViewUtil.setRichText(desc,
				StringUtil.color(filler.getNickName(), "#B33FBC") + "满足了你的愿望");
		if(items.getChildCount() > 0){
			items.removeAllViews();
		}
		View item = controller.inflate(R.layout.wish_item);
		WishProp wp = wi.getWishProp();
		// Uses the same prop type codes as the fill dialog. Only the wished amount is shown, with
		// an "x" prefix and no reward rows.
		if(wp.getType() == 1){
			// 货币
			new ViewImgCallBack("wish_money_s", item.findViewById(R.id.itemIcon));
			ViewUtil.setText(item.findViewById(R.id.itemName), "金币");
			ViewUtil.setText(item.findViewById(R.id.itemCount), "x" + wi.getWishAmount());
			items.addView(item);
		}else if(wp.getType() == 2){
			// 技能
			Skill skill = CacheMgr.getSkillByID((short) wp.getValue());
			new ViewImgCallBack(skill.getImage(), item.findViewById(R.id.itemIcon));
			ViewUtil.setText(item.findViewById(R.id.itemName), skill.getName());
			ViewUtil.setText(item.findViewById(R.id.itemCount), "x" + wi.getWishAmount() + "次");
			items.addView(item);
		}else if(wp.getType() == 3 || wp.getType()==4 || wp.getType()==5){
			// 物品
			Item i = CacheMgr.getItemByID((short)wp.getValue());
			new ViewImgCallBack(i.getImage(), item.findViewById(R.id.itemIcon));
			ViewUtil.setText(item.findViewById(R.id.itemName), i.getName());
			ViewUtil.setText(item.findViewById(R.id.itemCount), "x" + wi.getWishAmount() + "个");
			items.addView(item);
		}else{
			// An unknown type hides the centerLine view; the items group stays visible.
			ViewUtil.setGone(content, R.id.centerLine);
		}
	}
	
	public void show(WishInfo wi) {
		// Returns without showing when there is no wish or no filler, because setValue
		// dereferences filler.
		if (wi == null || wi.getFiller() == null) {
			return;
		}
		this.wi = wi;
		this.filler = wi.getFiller();
		// Mode 0 is Context.MODE_PRIVATE. The id of the wish being shown is saved under
		// WISHFILLERID, and commit writes it synchronously.
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences("com.branelia.fruit.uc.wishfillerid", 0);
		share.edit().putLong("WISHFILLERID", wi.getId()).commit();
		setValue();
		show(content);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed on every click, before any navigation.
		dismiss();
		if (v == targetIcon) {
			controller.showUserInfoMain(filler);
		}else if(v == go2see){
			controller.openWishDetailWinodw(wi);
		}
	}

	class TouchCloseDialog extends AlertDialog {

		protected TouchCloseDialog(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Dismisses on ACTION_UP of any touch the dialog receives, while still passing the
			// event on to AlertDialog.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				WishFilledSucceedTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}
	}
}
