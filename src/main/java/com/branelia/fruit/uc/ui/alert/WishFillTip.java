/*
 * Builds and runs a confirmation dialog in which the current user fulfils another user's wish. The
 * constructor inflates the layout, fills the cost and reward rows from the wish's prop through
 * setValue, and wires the OK button; show then displays it. Clicking OK starts a FillWishInvoker.
 * Its fire sends the fill request with the typed message and loads the filler user. Its onOK
 * refreshes the UI, the skill count cache, the shared WishInfo and the optional CommentInfo, then
 * runs the caller's CallBack. The byte type given by the caller chooses how the cost row is drawn
 * and is passed unchanged into the server request.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.WishFillResp;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WishFillTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_fill_wish;
	private CallBack call;
	/**
	 * 0 shows the wished prop itself as the cost row. Any other value shows a 元宝 cost computed
	 * from the prop's rate. The same value is forwarded to FillWishInvoker.
	 */
	private byte type;
	private WishInfo wi;
	/**
	 * May be null; onOK only writes into it when it is non-null and the typed message is not
	 * empty.
	 */
	private CommentInfo ci;
	private View content;

	private Button okBtn;
	private View targetIcon;
	private TextView desc;
	private EditText msg;
	private ViewGroup items;

	public WishFillTip(WishInfo wi, CommentInfo ci, CallBack call, byte type) {
		this.call = call;
		this.wi = wi;
		this.ci = ci;
		this.type = type;
		content = controller.inflate(layout);
		okBtn = (Button) content.findViewById(R.id.okBtn);
		targetIcon = content.findViewById(R.id.targetIcon);
		desc = (TextView) content.findViewById(R.id.desc);
		items = (ViewGroup) content.findViewById(R.id.items);
		// setValue never touches msg, so it can run before msg is looked up.
		setValue();
		msg = (EditText) content.findViewById(R.id.msg);
		okBtn.setOnClickListener(this);
	}

	private void setValue() {
		new UserIconCallBack(wi.getWisher(), targetIcon);
		ViewUtil.setRichText(desc, "应许" + StringUtil.color(wi.getWisher().getNickName(), "#B33FBC") + "的愿望");
		// Clears rows left by an earlier call, so running setValue again does not duplicate them.
		if(items.getChildCount() > 0){
			items.removeAllViews();
		}
		// This first view becomes the cost row in whichever branch runs. Each extra reward row
		// inflates a fresh view into the same variable.
		View item = controller.inflate(R.layout.wish_item);
		WishProp wp = wi.getWishProp();
		// Prop type 1 is currency, 2 is a skill and 3 to 5 are items. Any other type hides the
		// whole items group.
		if(wp.getType() == 1){
			// 货币
			if(type == 0){
				new ViewImgCallBack("wish_money_s", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "金币");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "-" + wi.getWishAmount());
				items.addView(item);
			}else{
				new ViewImgCallBack("rmb", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "元宝");
				// The float cast keeps the fraction before CalcUtil.upNum gets it. For example,
				// amount 500 and rate 300 give 500f*300/10000 = 15.0, and amount 5 with rate 300
				// gives 0.15 rather than 0.
				ViewUtil.setText(item.findViewById(R.id.itemCount), "-" + CalcUtil.upNum((float)wi.getWishAmount() * wp.getRate()/10000));
				items.addView(item);
			}
			// A reward row appears only when its factor is nonzero. The shown value is the factor
			// times the wish amount divided by 10000, so a factor of 200 with an amount of 500
			// shows +10.
			if(wp.getMoneyGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("wish_money_s", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "金钱");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getMoneyGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
			if(wp.getRegardGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("regards", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "关注值");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getRegardGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
			if(wp.getCreditGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("wish_credit_s", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "崇拜值");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getCreditGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
		}else if(wp.getType() == 2){
			// 技能
			Skill skill = CacheMgr.getSkillByID((short) wp.getValue());
			if(type == 0){
				new ViewImgCallBack(skill.getImage(), item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), skill.getName());
				ViewUtil.setText(item.findViewById(R.id.itemCount), "x" + wi.getWishAmount() + "次");
				items.addView(item);
			}else{
				new ViewImgCallBack("rmb", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "元宝");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "-" + CalcUtil.upNum((float)wi.getWishAmount() * wp.getRate()/10000));
				items.addView(item);
			}
			if(wp.getMoneyGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("wish_money_s", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "金钱");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getMoneyGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
			if(wp.getRegardGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("regards", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "关注值");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getRegardGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
			if(wp.getCreditGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("wish_credit_s", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "崇拜值");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getCreditGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
		}else if(wp.getType() == 3 || wp.getType()==4 || wp.getType()==5){
			// 物品
			Item i = CacheMgr.getItemByID((short)wp.getValue());
			if(type == 0){
				new ViewImgCallBack(i.getImage(), item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), i.getName());
				ViewUtil.setText(item.findViewById(R.id.itemCount), "-" + wi.getWishAmount() + "个");
				items.addView(item);
			}else{
				new ViewImgCallBack("rmb", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "元宝");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "-" + CalcUtil.upNum((float)wi.getWishAmount() * wp.getRate()/10000));
				items.addView(item);
			}
			if(wp.getMoneyGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("wish_money_s", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "金钱");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getMoneyGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
			if(wp.getRegardGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("regards", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "关注值");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getRegardGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
			if(wp.getCreditGet()!=0){
				item = controller.inflate(R.layout.wish_item);
				new ViewImgCallBack("wish_credit_s", item.findViewById(R.id.itemIcon));
				ViewUtil.setText(item.findViewById(R.id.itemName), "崇拜值");
				ViewUtil.setText(item.findViewById(R.id.itemCount), "+" + wp.getCreditGet()*wi.getWishAmount()/10000);
				items.addView(item);
			}
		}else{
			// With an unknown prop type the first inflated view is never added and the list is
			// hidden.
			ViewUtil.setGone(items);
		}
	}
	
	public void show(){
		show(content);
	}

	@Override
	public void onClick(View v) {
		if(v == okBtn){
			// Each click starts a new invoker carrying this dialog's type.
			new FillWishInvoker(type).start();
		}
	}

	/**
	 * fire performs the request and keeps the response, the updated wish and the filler in fields.
	 * onOK then applies them to the UI and to the outer dialog's objects. failMsg and loadingMsg
	 * supply the texts for BaseInvoker.
	 */
	private class FillWishInvoker extends BaseInvoker {
		private WishFillResp wishFillResp;
		private User filler = null;
		private WishInfo info = null;
		/**
		 * Shadows the outer type field; the constructor receives the same value from onClick.
		 */
		private byte type;

		public FillWishInvoker(byte type) {
			this.type = type;
		}

		@Override
		protected String failMsg() {
			return "帮TA实现愿望失败";
		}

		@Override
		protected void fire() throws GameException {
			// The message is read from the msg EditText when the request is made, not when the
			// dialog was built.
			wishFillResp = GameBiz.getInstance().fillWish(wi.getUserid(),
					wi.getId(), wi.getPropid(), type,
					ViewUtil.getText(content, R.id.msg));
			info = wishFillResp.getWishInfo();
			// The filler is loaded only when the server reports a positive filler id. Otherwise it
			// stays null and onOK shows no success tip.
			if (wishFillResp.getWishInfo().getFillerid() > 0) {
				List<Integer> arr = new ArrayList<Integer>();
				arr.add(wishFillResp.getWishInfo().getFillerid());
				// CacheMgr.getUser takes a list of ids, so the single id is wrapped and the first
				// result is taken.
				filler = CacheMgr.getUser(arr).get(0);
			}
		}

		@Override
		protected String loadingMsg() {
			return "帮TA实现愿望中...";
		}

		@Override
		protected void onOK() {
			WishFillTip.this.controller.updateUI(wishFillResp.getSelfInfo(), true);
			// For skill wishes, the remaining count from the response is stored in the skill cache
			// under the wished skill's id.
			if (info.getWishProp().getType() == 2) {
				Account.skillRemainingCountCache.updateCount((short) info.getWishProp().getValue(),
								wishFillResp.getRemainCount());
			}
			WishFillTip.this.dismiss();
			// Updates the caller's WishInfo in place so its holders see the new state. The filler
			// is attached after the copy.
			wi.copyFrom(info);
			wi.setFiller(filler);
			String s = ViewUtil.getText(content, R.id.msg);
			// The comment fields come from the updated wi, so this block must stay after copyFrom
			// and setFiller.
			if (!StringUtil.isNull(s) && ci != null) {
				ci.setType((byte) 1);
				ci.setData(s);
				ci.setUser(wi.getFiller());
				ci.setUserId(wi.getFillerid());
				ci.setTime(wi.getEndTime());
			}
			// Runs after wi and ci are updated, so the callback sees the new values.
			call.onCall();
			if(filler!=null){
				wi.setFiller(filler);
				new FillWishSucceedTip(wi, type).show();
			}
		}
	}
}
