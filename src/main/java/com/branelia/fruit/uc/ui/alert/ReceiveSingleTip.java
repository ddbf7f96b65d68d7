/*
 * Shows the result of harvesting one plot, with the fruit, extra items, experience and a breakdown
 * of the bonus percentages behind that experience. The constructor swaps in TouchCloseDialog so
 * that lifting a finger on the dialog closes it. setValue fills fixed slots: one fruit, at most
 * two extra items and at most three lost items, so entries past those counts are not shown.
 * getMoveExp derives the remaining bonus from the farm and house percentages and the seed's base
 * experience.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.message.RecieveResp;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSingleTip extends Alert{
	
	private static final int layout = R.layout.alert_single_receive;
	private Garden garden;
	private Item fruit;
	private RecieveResp resp;
	private View content,losts;
	
	private ArrayList<ItemBag> gainSpec = new ArrayList<ItemBag>();
	private ArrayList<ItemBag> lostItems = new ArrayList<ItemBag>();
	
	/**
	 * The dialog is replaced before the content is inflated, so every later show uses the
	 * touch-to-close dialog.
	 */
	public ReceiveSingleTip(){
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
		losts = content.findViewById(R.id.losts);
	}
	
	public void show(Garden garden,RecieveResp resp) {
		SoundMgr.play(R.raw.sfx_tips2);
		this.resp = resp;
		this.garden = garden;
		setValue();
		show(content);
	}
	private void setValue() {
		ResultInfo ri = resp.getRsinfo();
		// Source 1 bags are skipped. If more than one fruit bag appears, the last one sets the
		// fruit field and labels.
		for (ItemBag ib : ri.getItemPack()) {
			if(ib.getSource() != 1){
				Item item = ib.getItem();
				if (item.getItemType() == Item.TYPE_FRUIT) {
					fruit = item;
					new ViewImgCallBack(item.getImage(),content.findViewById(R.id.fruitIcon));
					ViewUtil.setText(content, R.id.fruitName,item.getName());
					ViewUtil.setText(content, R.id.fruitCount,ib.getCount()+"个");
					if (resp.getSteal() > 0) {
						ItemBag itemBag = new ItemBag();
						itemBag.setCount(resp.getSteal());
						itemBag.setItem(item);
						itemBag.setItemId(item.getId());
						lostItems.add(itemBag);
					}
				} else {
					gainSpec.add(ib);
				}
			}
		}
		int realExp = ri.getRealExp();
		ViewUtil.setText(content, R.id.expCount, realExp+"点");
		// The cache value counts 100 as the base, so 125 becomes +25%. A value at or below 100
		// greys the icons and shows +0%, but the unclamped number is still passed to getMoveExp.
		int farmEffect = CacheMgr.gardenEffectCache.getEffect(garden.getPropId(), garden.getFarm().getSeedProp().getSuitType());
		farmEffect -= 100;
		if (farmEffect > 0) {
			ViewUtil.setText(content, R.id.fruitFarmP, "+"+farmEffect+"%");
			ViewUtil.setText(content, R.id.expFarmP, "+"+farmEffect+"%");
		} else {
			ImageUtil.setBgGray(content.findViewById(R.id.fruitFarmIcon));
			ImageUtil.setBgGray(content.findViewById(R.id.expFarmIcon));
			ViewUtil.setText(content, R.id.fruitFarmP, "+0%");
			ViewUtil.setText(content, R.id.expFarmP, "+0%");
		}
		int houseEffect = this.getHouseEffect();
		if(houseEffect > 0){
			ViewUtil.setText(content, R.id.expHouseP, "+"+houseEffect+"%");
		} else {
			ImageUtil.setBgGray(content.findViewById(R.id.expHouseIcon));
			ViewUtil.setText(content, R.id.expHouseP, "+0%");
		}
		// MoveP is whatever bonus remains after the farm and house percentages.
		int MoveP = this.getMoveExp(realExp, farmEffect, houseEffect);
		if(MoveP > 0){
			ViewUtil.setText(content, R.id.expMoveP, "+"+MoveP+"%");
		} else {
			ImageUtil.setBgGray(content.findViewById(R.id.expMoveIcon));
			ViewUtil.setText(content, R.id.expMoveP, "+0%");
		}
		if (resp.getCatchCount() > 0) {
			ViewUtil.setVisible(content, R.id.moneyInfo);
			ViewUtil.setText(content, R.id.moneyCount,resp.getCatchMoney());
			ViewUtil.setText(content, R.id.times,resp.getCatchCount()+"次");
		}else{
			ViewUtil.setGone(content,R.id.moneyInfo);
			ViewUtil.setGone(content,R.id.moneyInfoExt);
		}
		// Unlike the multi-plot summary, lost items are not merged here; each non-null item adds
		// its own entry with count 1.
		for (Item item : resp.getItems()) {
			if (item != null) {
				ItemBag itemBag = new ItemBag();
				itemBag.setCount(1);
				itemBag.setItem(item);
				itemBag.setItemId(item.getId());
				lostItems.add(itemBag);
			}
		}
		
		// Both extra slots are hidden first, then only the filled ones are shown.
		ViewUtil.setGone(content.findViewById(R.id.gain1));
		ViewUtil.setGone(content.findViewById(R.id.gain2));
		for (int i = 0; i < gainSpec.size(); i++) {
			if (i == 0 && gainSpec.get(0) != null) {
				ViewUtil.setVisible(content.findViewById(R.id.gain1));
				setItem(gainSpec.get(0),content.findViewById(R.id.gain1));
			}
			if (i == 1 && gainSpec.get(1) != null) {
				ViewUtil.setVisible(content.findViewById(R.id.gain2));
				setItem(gainSpec.get(1),content.findViewById(R.id.gain2));
			}
		}
		
		// Hides the loss section when empty, otherwise shows at most three loss slots.
		if (lostItems.isEmpty()) {
			ViewUtil.setGone(losts);
		}else{
			ViewUtil.setGone(content.findViewById(R.id.lost1));
			ViewUtil.setGone(content.findViewById(R.id.lost2));
			ViewUtil.setGone(content.findViewById(R.id.lost3));
			for (int i = 0; i < lostItems.size(); i++) {
				if (i == 0 && lostItems.get(0) != null) {
					ViewUtil.setVisible(content.findViewById(R.id.lost1));
					setItem(lostItems.get(0),content.findViewById(R.id.lost1));
				}
				if (i == 1 && lostItems.get(1) != null) {
					ViewUtil.setVisible(content.findViewById(R.id.lost2));
					setItem(lostItems.get(1),content.findViewById(R.id.lost2));
				}
				if (i == 2 && lostItems.get(2) != null) {
					ViewUtil.setVisible(content.findViewById(R.id.lost3));
					setItem(lostItems.get(2),content.findViewById(R.id.lost3));
				}
			}
		}
	}
	/**
	 * ACTION_UP dismisses the alert, and the event is still passed to AlertDialog.
	 */
	class TouchCloseDialog extends AlertDialog{

		protected TouchCloseDialog(Context context) {
			super(context);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				ReceiveSingleTip.this.dismiss();
			return super.onTouchEvent(event);
		}
	}
	/**
	 * The target view must contain icon, name and count children.
	 */
	private void setItem(ItemBag itemBag ,View view) {
		new ViewImgCallBack(itemBag.getItem().getImage(), view.findViewById(R.id.icon));
		ViewUtil.setText(view.findViewById(R.id.name), itemBag.getItem().getName());
		ViewUtil.setText(view.findViewById(R.id.count), itemBag.getCount()+"个");
	}
	//farmEffect + houseEffect + MoveP = realExp * 100 / seedExp - 100
	private int getMoveExp(int realExp,int farmEffect, int houseEffect) {
		// The comment's identity is solved for MoveP, with seedExp switched to a variation's
		// experience when the harvested fruit matches that variation's id. Example: realExp 150,
		// seedExp 100, farm 20, house 10 gives (15000-10000-2000-1000)/100 = 20. Integer division
		// truncates, and seedExp must be non-zero.
		SeedProp sp = garden.getFarm().getSeedProp();
		int seedExp = sp.getExp();
		if(fruit != null){
			if(fruit.getId() == sp.getVariationId1()){
				seedExp = sp.getVariationExp1();
			}else if(fruit.getId() == sp.getVariationId2()){
				seedExp = sp.getVariationExp2();
			}
		}
		return  (realExp*100 - seedExp*100 - seedExp*farmEffect - seedExp*houseEffect)/seedExp;
	}
	/**
	 * Returns the value of the first manor effect with the farm-experience id, or 0 when there is
	 * no manor, no effect list or no match.
	 */
	private int getHouseEffect() {
		int effect = 0;
		ManorInfoClient mic = Account.manorCache.getMannor();
		if(mic != null){
			List<ManorEffectClient> meList = mic.getManorEffects();
			if(meList != null){
				for (ManorEffectClient me : meList) {
					if(me.getId() != ManorEffectClient.MANOR_EFFECT_FARM_EXP)
						continue;
					effect = me.getValue();
					break;
				}
			}
		}
		return effect;
	}
}
