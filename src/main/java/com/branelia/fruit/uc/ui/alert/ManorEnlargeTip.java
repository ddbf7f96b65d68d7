/*
 * Shows what enlarging a manor area needs: a main-building level, an amount of money and a count
 * of one item. Each amount the player lacks is coloured red. The first unmet requirement replaces
 * the action buttons with a message. The constructor inflates and binds the views. show() calls
 * setValue, which reads the area's ManorAreaUpdate from CacheMgr and compares it with the player's
 * state in Account. OK runs the caller's CallBack, goShop opens shop page 1, and cancel only
 * closes the dialog.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorAreaUpdate;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ManorEnlargeTip extends Alert implements View.OnClickListener{
	private static final int layout = R.layout.alert_manor_area_enlarge;
	private TextView manorLevel;
	private TextView moneyCount;
	private ViewGroup viewGroup;
	private View content;
	private Button okBt;
	private Button cancelBt;
	private Button goShop;
	private TextView infoMsg;
	private TextView itemName;
	private ImageView itemIcon;
	private TextView itemCount;
	private ViewGroup buttonGroup;
	private TextView lack;
	private CallBack callBack;
	private ManorAreaUpdate manorAreaUpdate;
	private int area;
	private Item item = null;

	/**
	 * These flags start true and setValue only ever sets them to false, so a shortfall found by
	 * one show() stays recorded if the same instance is shown again.
	 */
	private boolean enoughLv = true; 
	private boolean enoughMoney = true;
	private boolean enoughItem = true;
	
	/**
	 * area is the key used to look up the ManorAreaUpdate record when the dialog is shown.
	 */
	public ManorEnlargeTip(CallBack callBack, int area){
		this.callBack = callBack;
		this.area = area;		
		content = controller.inflate(layout);
		dialog = new TouchCloseDialog(controller.getUIContext());
		buttonGroup = (ViewGroup) content.findViewById(R.id.buttonGroup);
		okBt = (Button) content.findViewById(R.id.okBt);
		cancelBt = (Button) content.findViewById(R.id.canceBt);
		goShop = (Button) content.findViewById(R.id.goShop);
		lack = (TextView) content.findViewById(R.id.lack);
		okBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
		goShop.setOnClickListener(this);
		manorLevel = (TextView) content.findViewById(R.id.manorLevel);
		moneyCount = (TextView) content.findViewById(R.id.moneyCount);
		viewGroup = (ViewGroup) content.findViewById(R.id.itemGroup);
		itemIcon = (ImageView) viewGroup.findViewById(R.id.itemIcon);
		itemName = (TextView) viewGroup.findViewById(R.id.reqName);
		infoMsg = (TextView) content.findViewById(R.id.infoMsg);
		itemCount = (TextView) viewGroup.findViewById(R.id.itemCount);
	}

	@Override
	public void onClick(View v) {
		// Every click closes the dialog first; cancel does nothing more.
		dismiss();
		if(v == okBt){
			callBack.onCall();
		}else if(v == goShop){
			controller.openShop(1);
		}
	}

	public void show() {
		setValue();
		super.show(content);
	}
	
	private void setValue(){
		try {			
			// Cache lookups here can throw GameException, which the catch at the end of the method
			// turns into a log entry.
			manorAreaUpdate = (ManorAreaUpdate) CacheMgr.manorAreaUpdateCache.get(this.area);
			
			//1更新城池等级
			Building manor = null;
			// The first building of main type 1 whose level equals the required level supplies the
			// name and level shown in the level row.
			List<Building> list = CacheMgr.bldCache.getBuildingsByMainType((byte) 1);
			for(Building b :list){
				if(b.getLevel() == manorAreaUpdate.getBuildingLevel()){
					manor = b;	
					break;
				}
			}
			// If the required level is above the player's own manor building level, for example 5
			// against 3, the row reads "Name(Lv5)" in red and the level requirement counts as
			// unmet.
			if(manorAreaUpdate.getBuildingLevel() > Account.manorCache.getMannor().getBuilding().getLevel()){
				ViewUtil.setRichText(manorLevel, StringUtil.color(manor.getBuildingName() + "(Lv" + manor.getLevel()+ ")", "red"));
				enoughLv = false;
			}else{
				ViewUtil.setRichText(manorLevel, manor.getBuildingName() + "(Lv" + manor.getLevel()+ ")");
			}
			//2更新银币
			if(manorAreaUpdate.getReqMoney() > Account.user.getMoney()){
				// The row shows have/need with only the owned amount coloured. For example, with
				// 800 money and 1000 required it shows a red "800" followed by "/1000".
				ViewUtil.setRichText(moneyCount, StringUtil.color(String.valueOf( Account.user.getMoney()), "red")
							+ "/" + manorAreaUpdate.getReqMoney());
				enoughMoney = false;
			}else{
				ViewUtil.setRichText(moneyCount, Account.user.getMoney() + "/" 
					+ String.valueOf(manorAreaUpdate.getReqMoney()));
			}
			//3更新道具
			item = (Item) CacheMgr.itemCache.get(manorAreaUpdate.getReqItemId());
			// ViewImgCallBack is given the item's image and the icon view to fill.
			new ViewImgCallBack(item.getImage(), itemIcon);
			ViewUtil.setText(itemName, item.getName());
			// The owned count comes from the player's item bags through getItemAmount, and the
			// same lookup is repeated for the text shown.
			if(manorAreaUpdate.getReqItemCount()> getItemAmount(item)){
				ViewUtil.setRichText(itemCount, StringUtil.color(String.valueOf(getItemAmount(item)), "red")
							+ "/" + manorAreaUpdate.getReqItemCount());
				enoughItem = false;
			}else{
				ViewUtil.setText(itemCount, getItemAmount(item) +"/"+
					manorAreaUpdate.getReqItemCount());
			}
			

			//如果所需条件不满足,步骤:level -> monry ->item
			if(!enoughLv){
				// Only the first unmet requirement is reported, in the order level, money, item.
				// Only an item shortage also reveals the shop button and the info message.
				ViewUtil.setGone(buttonGroup);
				ViewUtil.setVisible(lack);
				ViewUtil.setText(lack, "你的城堡等级不足");
			}else if(!enoughMoney){
				ViewUtil.setGone(buttonGroup);
				ViewUtil.setVisible(lack);
				ViewUtil.setText(lack, "你的资金不足");
			}else if(!enoughItem){
				ViewUtil.setGone(buttonGroup);
				ViewUtil.setVisible(lack);
				ViewUtil.setVisible(goShop);
				ViewUtil.setVisible(infoMsg);
				ViewUtil.setText(lack, "你没有足够的土地开发证");
			}else{
				// With every requirement met, the OK/cancel buttons are shown and the shortage
				// message is hidden.
				ViewUtil.setVisible(buttonGroup);
				ViewUtil.setGone(lack);
			}
		} catch (GameException e) {
			// On a GameException the rows filled so far stay as they are, and show() still
			// displays the dialog.
			Log.e("ManorEnlargeMsgTip",e.getMessage(), e);
		}	
	}
	
	/**
	 * Looks up the bags for the item's type and returns the count of the first bag whose item id
	 * matches. It returns 0 when nothing matches. For example, bags (id 7, count 3) and (id 9,
	 * count 2) give 2 for item 9, and counts are not summed across bags.
	 */
	private int getItemAmount(Item item){
		int amount = 0;
		List<ItemBag> itemBagList = Account.store.get(item.getItemType());
		if (itemBagList.isEmpty()) {
		} else {
			for (ItemBag itemBag : itemBagList) {
				if (itemBag.getItemId() == item.getId()) {
					amount = itemBag.getCount();
					break;
				}
			}
		}
		return amount;
	}
	
	class TouchCloseDialog extends AlertDialog{
		protected TouchCloseDialog(Context context) {
			super(context);	
		}
		public boolean onTouchEvent(android.view.MotionEvent event) {
			// Releasing a touch on the dialog dismisses the alert, and the event still goes on to
			// the superclass.
			if(event.getAction()==MotionEvent.ACTION_UP){
				ManorEnlargeTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}
	}
}
