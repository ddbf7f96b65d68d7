/*
 * Summarises a steal response covering several farm plots. show stores the response and calls
 * setValue, which walks every ResultInfo. Along the way it merges gained items by item id, totals
 * exp and money from negative results as losses, and passes each result to the controller's
 * updateDate and updateUI. It then plays a sound, fills the loss and gain sections, and lays
 * gained items out two per row through addItemsView and getView.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.message.StealAllResp;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.PetProp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;

/**
 * 全偷结果提示框
 */
public class StealAllTip extends Alert{
	private View content;
	private ViewGroup gainList;
	private View gains;
	private StealAllResp resp;
	private PetProp petProp;
	/**
	 * Merged gains, filled by setValue through addItem; setValue does not clear it.
	 */
	private ArrayList<ItemBag> gainItems = new ArrayList<ItemBag>();
	private static final int layout = R.layout.alert_steal_all;
	
	public StealAllTip(PetProp petProp) {
		this.petProp = petProp;
		content = controller.inflate(layout);
		gains = content.findViewById(R.id.gains);
		gainList = (ViewGroup) content.findViewById(R.id.gainList);
	}
	
	public void show(StealAllResp resp) {
		this.resp = resp;
		setValue();
		show(content);
	}

	private void setValue() {
		ViewUtil.setText(content, R.id.tipTitle, "全偷统计");
		ViewUtil.setText(content, R.id.desc, "共偷" + resp.getRs().length + "块农田，统计如下：");
		int catchTimes = 0;
		int lostExp = 0;
		int lostMoney = 0;
		for (int i = 0; i < resp.getRs().length; i++) {
			ResultInfo ri = resp.getRs()[i];
			for (ItemBag ib : ri.getItemPack()) {
				// Items whose source is 1 are left out of the gains; every other bag is merged by
				// addItem.
				if (ib.getSource() != 1)
					addItem(gainItems, ib);
			}
			// Each negative result counts as one catch and adds its exp and money to the losses.
			// For example, three plots with two negative results of 10 exp each give catchTimes 2
			// and lostExp 20.
			if (ri.isNegative()) {
				catchTimes++;
				lostExp += ri.getExp();
				lostMoney += ri.getMoney();
			}
			Config.getController().updateDate(ri);
			Config.getController().updateUI(ri, true);
		}
		// Being caught plays the pet's sound only when a PetProp was given; with a null PetProp no
		// sound plays in this case.
		if(catchTimes > 0){
			if(petProp != null){
				SoundMgr.play(petProp.getSound());
			}
			ViewUtil.setVisible(content, R.id.losts);
			ViewUtil.setText(content, R.id.expCount, lostExp + "点");
			ViewUtil.setText(content, R.id.money, lostMoney);
			ViewUtil.setText(content, R.id.times, "被抓住" + catchTimes + "次");
		}else{
			SoundMgr.play(R.raw.sfx_tips2);
			ViewUtil.setGone(content, R.id.losts);
		}
		if (gainItems.isEmpty()) {
			ViewUtil.setGone(gains);
		} else {
			addItemsView(gainItems, gainList, true);
		}
		
		// Fallback for an empty haul: both sections are hidden only when nothing was caught and
		// nothing was gained. The loss block is then reused to show zeros and an empty-handed
		// line.
		if(lostExp == 0 && lostMoney == 0 && ViewUtil.isGone(gains) && ViewUtil.isGone(content.findViewById(R.id.losts))){
			ViewUtil.setVisible(content, R.id.losts);
			ViewUtil.setText(content, R.id.expCount, lostExp + "点");
			ViewUtil.setText(content, R.id.money, lostMoney);
			ViewUtil.setText(content, R.id.times, "被抓住" + catchTimes + "次。你两手空空，一无所获--做贼也是要下点本钱滴~~");
		}
	}

	/**
	 * Merges by item id. A match adds the count to the existing entry; otherwise a new ItemBag
	 * filled by copyFrom is appended, so later summing changes that copy rather than ib.
	 */
	private void addItem(ArrayList<ItemBag> list, ItemBag ib) {
		for (ItemBag itemBag : list) {
			if (itemBag.getItemId() == ib.getItemId()) {
				itemBag.setCount(itemBag.getCount() + ib.getCount());
				return;
			}
		}
		ItemBag newBag = new ItemBag();
		newBag.copyFrom(ib);
		list.add(newBag);
	}

	private void addItemsView(ArrayList<ItemBag> list, ViewGroup viewGroup,
			boolean gainOrLost) {
		if (!list.isEmpty()) {
			ViewUtil.setVisible(viewGroup);
			// Pairs items into rows. For example, 5 items give rows (0,1) and (2,3) from this
			// loop, and a last row holding item 4 alone.
			for (int i = 0; i < list.size() / 2; i++) {
				viewGroup.addView(getView(list.get(i * 2), list.get(i * 2 + 1),
						gainOrLost));
			}
			if (list.size() % 2 != 0) { // 如果有剩余的，最后一个
				viewGroup.addView(getView(list.get(list.size() - 1), null,
						gainOrLost));
			}
		} else
			ViewUtil.setGone(viewGroup);
	}

	/**
	 * Inflates a new row on each call. gainOrLost true writes plain name and count, false writes
	 * them in red, and a null ib2 hides the second slot.
	 */
	private View getView(ItemBag ib1, ItemBag ib2, boolean gainOrLost) {
		View convertView = Config.getController()
				.inflate(R.layout.recv_steal_list_item);
		new ViewImgCallBack(ib1.getItem().getImage(), convertView
				.findViewById(R.id.item1Icon));
		if (gainOrLost) {
			ViewUtil.setText(convertView.findViewById(R.id.item1Name), ib1
					.getItem().getName());
			ViewUtil.setText(convertView.findViewById(R.id.item1Count), ib1
					.getCount()
					+ "个");
		} else {
			ViewUtil.setRichText(convertView.findViewById(R.id.item1Name),
					StringUtil.color(ib1.getItem().getName(), "red"));
			ViewUtil.setRichText(convertView.findViewById(R.id.item1Count),
					StringUtil.color(ib1.getCount() + "个", "red"));
		}
		if (ib2 != null) {
			new ViewImgCallBack(ib2.getItem().getImage(), convertView
					.findViewById(R.id.item2Icon));
			if (gainOrLost) {
				ViewUtil.setText(convertView.findViewById(R.id.item2Name), ib2
						.getItem().getName());
				ViewUtil.setText(convertView.findViewById(R.id.item2Count), ib2
						.getCount()
						+ "个");
			} else {
				ViewUtil.setRichText(convertView.findViewById(R.id.item2Name),
						StringUtil.color(ib2.getItem().getName(), "red"));
				ViewUtil.setRichText(convertView.findViewById(R.id.item2Count),
						StringUtil.color(ib2.getCount() + "个", "red"));
			}
		} else {
			ViewUtil.setGone(convertView, R.id.item2);
		}
		return convertView;
	}
}
