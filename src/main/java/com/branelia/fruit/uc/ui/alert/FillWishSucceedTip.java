/*
 * Builds the dialog shown after the player fulfils someone's wish. It shows the wisher's icon, a
 * line with the wisher's nickname in color, and a list of rows: one cost row, then up to three
 * reward rows. The constructor inflates the layout and finds its views before `setValue` fills
 * them, so that order must stay. Row content depends on the `WishProp` type (1, 2, or 3 to 5) and
 * on the `type` byte. A 0 shows the wished thing itself as the cost, and any other value shows a
 * yuanbao cost scaled by the rate. `TouchCloseDialog` lets a finger lift anywhere on the dialog
 * close it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 许愿池满足心愿后的提示对话框
 */
public class FillWishSucceedTip extends Alert {

	private View content;
	private WishInfo wi;
	/**
	 * 0 means the cost row shows the wished currency, skill or item. Any other value shows a
	 * yuanbao cost computed from `wp.getRate()`.
	 */
	private byte type;
	private User wisher;
	
	private View targetIcon;
	private TextView desc;
	private ViewGroup items;

	private static final int layout = R.layout.alert_fill_wish_succeed;
	
	public FillWishSucceedTip(WishInfo wi, byte type){
		this.wi = wi;
		this.type = type;
		wisher = wi.getWisher();
		
		// Replaces the inherited dialog with one that dismisses this alert when a touch is
		// released.
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
		
		targetIcon = content.findViewById(R.id.targetIcon);
		desc = (TextView)content.findViewById(R.id.desc);
		items = (ViewGroup)content.findViewById(R.id.items);
		
		setValue();
	}
	
	private void setValue() {
		// The callback object is created only for its effect on `targetIcon`; no reference to it
		// is kept.
		new UserIconCallBack(wisher, targetIcon);
		ViewUtil.setRichText(desc, "你满足了" + StringUtil.color(wisher.getNickName(), "#B33FBC") + "的愿望");
		
		// Clears earlier rows so the list never holds rows from a previous fill.
		if(items.getChildCount() > 0)
			items.removeAllViews();
		

		// This single row becomes the cost row in whichever of the type 1 to 5 branches runs. For
		// any other type it is never added.
		View wi_item = controller.inflate(R.layout.wish_item);/*愿望消耗项*/
		
		WishProp wp = wi.getWishProp();
		if(wp.getType() == 1){
			// Each cost row in the yuanbao case takes `amount × rate / 10000` in float before
			// `CalcUtil.upNum`. For example, amount 500 and rate 250 give 12.5.
			if(type == 0){
				new ViewImgCallBack("wish_money_s", wi_item.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item.findViewById(R.id.itemName), "金币");
				ViewUtil.setText(wi_item.findViewById(R.id.itemCount), "-" + wi.getWishAmount());
				items.addView(wi_item);/*金币项*/
			} else{
				new ViewImgCallBack("rmb", wi_item.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item.findViewById(R.id.itemName), "元宝");
				ViewUtil.setText(wi_item.findViewById(R.id.itemCount), "-" + CalcUtil.upNum((float) wi.getWishAmount() * wp.getRate() / 10000f));
				items.addView(wi_item);/*元宝项*/
			}
			
			// Each reward uses integer division by 10000, so fractions are dropped. For example,
			// `moneyGet` 300 with amount 500 gives 150000 / 10000 = 15, while amount 20 gives 6000
			// / 10000 = 0. A zero rate skips the row entirely.
			if(wp.getMoneyGet() != 0){
				View wi_item1 = controller.inflate(R.layout.wish_item);/*金钱项*/
				new ViewImgCallBack("wish_money_s", wi_item1.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item1.findViewById(R.id.itemName), "金钱");
				ViewUtil.setText(wi_item1.findViewById(R.id.itemCount), "+" + wp.getMoneyGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item1);
			}
			
			// Follows the same integer scaling as the money row; the row appears only when the
			// regard rate is non-zero.
			if(wp.getRegardGet() != 0){
				View wi_item2 = controller.inflate(R.layout.wish_item);/*关注值项*/
				new ViewImgCallBack("regards", wi_item2.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item2.findViewById(R.id.itemName), "关注值");
				ViewUtil.setText(wi_item2.findViewById(R.id.itemCount), "+" + wp.getRegardGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item2);
			}
			
			// Follows the same scaling again; the row appears only when the credit rate is
			// non-zero.
			if(wp.getCreditGet() != 0){
				View wi_item3 = controller.inflate(R.layout.wish_item);/*崇拜值项*/
				new ViewImgCallBack("wish_credit_s", wi_item3.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item3.findViewById(R.id.itemName), "崇拜值");
				ViewUtil.setText(wi_item3.findViewById(R.id.itemCount), "+" + wp.getCreditGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item3);
			}
		} else if(wp.getType() == 2){/*技能类型*/
			// `wp.getValue()` is taken as a skill ID, narrowed to short, for the cache lookup. The
			// type-0 row shows the skill's image and name with the wish amount as a use count
			// rather than a deduction.
			Skill skill = CacheMgr.getSkillByID((short)wp.getValue());
			if(type == 0){
				new ViewImgCallBack(skill.getImage(), wi_item.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item.findViewById(R.id.itemName), skill.getName());
				ViewUtil.setText(wi_item.findViewById(R.id.itemCount), "x" + wi.getWishAmount() + "次");
				items.addView(wi_item);/*技能项*/
			}else {
				new ViewImgCallBack("rmb", wi_item.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item.findViewById(R.id.itemName), "元宝");
				ViewUtil.setText(wi_item.findViewById(R.id.itemCount), "-" + CalcUtil.upNum((float) wi.getWishAmount() * wp.getRate() / 10000f));
				items.addView(wi_item);/*元宝项*/
			}
			
			// The reward rows repeat the type 1 logic exactly, so changes to the reward rules must
			// be made in all three branches.
			if(wp.getMoneyGet() != 0){
				View wi_item1 = controller.inflate(R.layout.wish_item);/*金钱项*/
				new ViewImgCallBack("wish_money_s", wi_item1.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item1.findViewById(R.id.itemName), "金钱");
				ViewUtil.setText(wi_item1.findViewById(R.id.itemCount), "+" + wp.getMoneyGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item1);
			}
			
			if(wp.getRegardGet() != 0){
				View wi_item2 = controller.inflate(R.layout.wish_item);/*关注值项*/
				new ViewImgCallBack("regards", wi_item2.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item2.findViewById(R.id.itemName), "关注值");
				ViewUtil.setText(wi_item2.findViewById(R.id.itemCount), "+" + wp.getRegardGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item2);
			}
			
			if(wp.getCreditGet() != 0){
				View wi_item3 = controller.inflate(R.layout.wish_item);/*崇拜值项*/
				new ViewImgCallBack("wish_credit_s", wi_item3.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item3.findViewById(R.id.itemName), "崇拜值");
				ViewUtil.setText(wi_item3.findViewById(R.id.itemCount), "+" + wp.getCreditGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item3);
			}
		} else if(wp.getType() == 3 || 
				wp.getType() == 4 || 
				wp.getType() == 5){/*物品类型*/
			// Types 3, 4 and 5 all treat `wp.getValue()` as an item ID and share one display path.
			// Type 0 shows the amount as items deducted.
			Item item = CacheMgr.getItemByID((short)wp.getValue());
			if(type == 0){
				new ViewImgCallBack(item.getImage(), wi_item.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item.findViewById(R.id.itemName), item.getName());
				ViewUtil.setText(wi_item.findViewById(R.id.itemCount), "-" + wi.getWishAmount() +"个");
				items.addView(wi_item);/*物品项*/
			}else {
				new ViewImgCallBack("rmb", wi_item.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item.findViewById(R.id.itemName), "元宝");
				ViewUtil.setText(wi_item.findViewById(R.id.itemCount), "-" + CalcUtil.upNum((float) wi.getWishAmount() * wp.getRate() / 10000f));
				items.addView(wi_item);/*元宝项*/
			}
			if(wp.getMoneyGet() != 0){
				View wi_item1 = controller.inflate(R.layout.wish_item);/*金钱项*/
				new ViewImgCallBack("wish_money_s", wi_item1.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item1.findViewById(R.id.itemName), "金钱");
				ViewUtil.setText(wi_item1.findViewById(R.id.itemCount), "+" + wp.getMoneyGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item1);
			}
			
			if(wp.getRegardGet() != 0){
				View wi_item2 = controller.inflate(R.layout.wish_item);/*关注值项*/
				new ViewImgCallBack("regards", wi_item2.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item2.findViewById(R.id.itemName), "关注值");
				ViewUtil.setText(wi_item2.findViewById(R.id.itemCount), "+" + wp.getRegardGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item2);
			}
			
			if(wp.getCreditGet() != 0){
				View wi_item3 = controller.inflate(R.layout.wish_item);/*崇拜值项*/
				new ViewImgCallBack("wish_credit_s", wi_item3.findViewById(R.id.itemIcon));
				ViewUtil.setText(wi_item3.findViewById(R.id.itemName), "崇拜值");
				ViewUtil.setText(wi_item3.findViewById(R.id.itemCount), "+" + wp.getCreditGet() * wi.getWishAmount() / 10000);
				items.addView(wi_item3);
			}
		} else {
			// Any other `WishProp` type adds no rows and hides the center divider, leaving only
			// the icon and text.
			ViewUtil.setGone(content, R.id.centerLine);
		}
	}
	
	/**
	 * Plays the tip sound before showing, so it starts as the dialog opens.
	 */
	public void show() {
		SoundMgr.play(R.raw.sfx_tips2);
		show(content);
	}
	
	class TouchCloseDialog extends AlertDialog{

		protected TouchCloseDialog(Context context) {
			super(context);
		}

		/**
		 * Only `ACTION_UP` closes the dialog; the event is still passed to the superclass, whose
		 * result is returned.
		 */
		public boolean onTouchEvent(MotionEvent event) {  
	        if(event.getAction() == MotionEvent.ACTION_UP){  
	            FillWishSucceedTip.this.dismiss();  
	        }  
	        return super.onTouchEvent(event);  
	    }  
	}

}
