/*
 * Builds and shows a summary dialog for harvesting several plots at once. show stores the
 * RecvAllResp and calls setValue, which walks every plot result, merges item bags by item id into
 * per-category lists, hands each result to the controller and sums real experience. It then lays
 * the entries out two cells per row in the gain container and, if anything was lost, in the loss
 * container. The category lists and realExp are instance fields that are never reset, so calling
 * show twice on one instance adds to the earlier totals and appends more rows.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.message.RecvAllResp;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAllTip extends Alert{

	private static final int layout = R.layout.alert_receive_all;
	
	//收获
	private ArrayList<ItemBag> fruitItems = new ArrayList<ItemBag>();
	// 收集品
	private ArrayList<ItemBag> collectItems = new ArrayList<ItemBag>();
	// 建材
	private ArrayList<ItemBag> buildItems = new ArrayList<ItemBag>();
	// 特殊道具
	private ArrayList<ItemBag> specialItems = new ArrayList<ItemBag>();
	//丢失
	private ArrayList<ItemBag> lostItems = new ArrayList<ItemBag>();
	
	private RecvAllResp resp;
	private View content;
	private ViewGroup gainList,losts,lostList;
	
	private int realExp;
	
	/**
	 * The layout is inflated once here, and the three containers are looked up and kept for
	 * setValue and addItemView.
	 */
	public ReceiveAllTip(){
		content = controller.inflate(layout);
		gainList = (ViewGroup) content.findViewById(R.id.gainList);
		losts = (ViewGroup) content.findViewById(R.id.losts);
		lostList = (ViewGroup) content.findViewById(R.id.lostList);
	}
	
	/**
	 * setValue must run before show(content) so the view is filled before the dialog appears.
	 */
	public void show(RecvAllResp resp) {
		SoundMgr.play(R.raw.sfx_tips2);
		this.resp = resp;
		setValue();
		show(content);
	}
	
	@Override
	protected boolean playSound() {
		return true;
	}
	private void setValue() {
		ViewUtil.setText(content, R.id.tipTitle, "全收统计");
		ViewUtil.setText(content, R.id.desc, "共收获"+resp.getRs().length+"块农田，统计如下：");
		
		// getRs() and getSteal() are read with the same index, so the steal array is expected to
		// be at least as long as the result array.
		for (int i = 0; i < resp.getRs().length; i++) {
			ResultInfo ri = resp.getRs()[i];
			for (ItemBag ib : ri.getItemPack()) {
				// Bags with source 1 are left out of every category and every count.
				if(ib.getSource() == 1)
					continue;
				Item item = ib.getItem();
				int itemType = item.getItemType();
				if (itemType == Item.TYPE_FRUIT) {
					// A positive steal count for plot i becomes a lost bag of this fruit, merged
					// by id with earlier losses.
					if (resp.getSteal()[i] > 0) {
						ItemBag itemBag = new ItemBag();
						itemBag.setCount(resp.getSteal()[i]);
						itemBag.setItem(item);
						itemBag.setItemId(item.getId());
						addItem(lostItems,itemBag);
					}
					addItem(fruitItems,ib);
					continue;
				}
				if (itemType == Item.TYPE_BUILD_ITEM) {
					addItem(buildItems,ib);
					continue;
				}
				if (itemType == Item.TYPE_COLLECT) {
					addItem(collectItems,ib);
					continue;
				}
				// Any item type other than fruit, build item or collectible is counted as special.
				addItem(specialItems,ib);
			}
			// Each plot's result is pushed to the controller before its experience is added to the
			// total.
			Config.getController().updateDate(ri);
			Config.getController().updateUI(ri, true);
			realExp += ri.getRealExp();
		}
		
		ViewUtil.setText(content, R.id.expCount, realExp+"点");
		
		if (resp.getCatchCount() > 0) {
			ViewUtil.setVisible(content, R.id.moneyInfo);
			ViewUtil.setText(content, R.id.money, "罚金      "+resp.getCatchMoney());
			ViewUtil.setText(content, R.id.catchTimes, "宠物抓人      "+resp.getCatchCount()+"次");
		}else{
			ViewUtil.setGone(content,R.id.moneyInfo);
		}
		
		// Each non-null item becomes a lost entry with count 1, so two items with the same id
		// merge into one entry with count 2.
		for (Item item : resp.getItems()) {
			if (item != null){
				ItemBag itemBag = new ItemBag();
				itemBag.setCount(1);
				itemBag.setItem(item);
				itemBag.setItemId(item.getId());
				addItem(lostItems,itemBag);
			}
		}
		
		// Holder type 1 is the experience cell, 2 the fine cell and 3 an item bag. Experience
		// always comes first and the fine cell only when catches happened, followed by fruit,
		// build, collectible and special bags in that order.
		List<ViewDataHolder> gainItemList = new ArrayList<ViewDataHolder>();
		gainItemList.add(new ViewDataHolder(1, null));
		if (resp.getCatchCount() > 0) {
			gainItemList.add(new ViewDataHolder(2, null));
		}
		for(ItemBag itemBag : fruitItems) {
			gainItemList.add(new ViewDataHolder(3, itemBag));
		}
		for(ItemBag itemBag : buildItems) {
			gainItemList.add(new ViewDataHolder(3, itemBag));
		}
		for(ItemBag itemBag : collectItems) {
			gainItemList.add(new ViewDataHolder(3, itemBag));
		}
		for(ItemBag itemBag : specialItems) {
			gainItemList.add(new ViewDataHolder(3, itemBag));
		}
		addItemView(gainItemList, gainList, true);
		
		// The loss section is hidden entirely when nothing was lost.
		if(!lostItems.isEmpty()) {
			List<ViewDataHolder> lostItemList = new ArrayList<ReceiveAllTip.ViewDataHolder>();
			for(ItemBag itemBag : lostItems) {
				lostItemList.add(new ViewDataHolder(3, itemBag));
			}
			addItemView(lostItemList, lostList, false);
		} else {
			ViewUtil.setGone(losts);
		}
	}
	
	/**
	 * Cells are packed two per row. With 5 entries, rows are inflated at i=0, 2 and 4 and attached
	 * at i=1, 3 and 4, giving three rows with one cell in the last.
	 */
	private void addItemView(List<ViewDataHolder> list, ViewGroup viewGroup, boolean gain) {
		ViewGroup vg = null;
		for (int i=0; i<list.size(); i++) {
			ViewDataHolder holder = list.get(i);
			// Each cell is 210 units wide, scaled by Config.SCALE_FROM_HIGH.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)(210 * Config.SCALE_FROM_HIGH), ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i % 2 == 0){
				vg = (ViewGroup) controller.inflate(R.layout.recv_list_2_item);
			}
			if (holder.type == 1) {
				View itemView = getExpView();
				if(vg != null)
					vg.addView(itemView, params);
			}else if (holder.type == 2) {
				View itemView = getCatchView();
				if(vg != null)
					vg.addView(itemView, params);
			}else if (holder.type == 3) {
				ItemBag itemBag = holder.itemBag;
				View itemView = getItemView(itemBag,gain);
				if(vg != null)
					vg.addView(itemView, params);
			}
			// A row is attached after its second cell, or after the last entry when the count is
			// odd.
			if(i == list.size() - 1 || i % 2 == 1) {
				viewGroup.addView(vg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	/**
	 * Gained items show plain name and count; lost items show both wrapped in red by
	 * StringUtil.color.
	 */
	private View getItemView(ItemBag itemBag ,boolean gain) {
		View itemView = controller.inflate(R.layout.recv_list_item);
		new ViewImgCallBack(itemBag.getItem().getImage(), itemView.findViewById(R.id.itemIcon));
		if (gain) {
			ViewUtil.setText(itemView.findViewById(R.id.itemName),itemBag.getItem().getName());
			ViewUtil.setText(itemView.findViewById(R.id.itemCount),itemBag.getCount()+"个");
		} else {
			ViewUtil.setRichText(itemView.findViewById(R.id.itemName),StringUtil.color(itemBag.getItem().getName(),"red"));
			ViewUtil.setRichText(itemView.findViewById(R.id.itemCount),StringUtil.color(itemBag.getCount()+"个","red"));
		}
		return itemView;
	}
	
	private View getCatchView() {
		View itemView = controller.inflate(R.layout.recv_list_money);
		ViewUtil.setText(itemView, R.id.money, "罚金      "+resp.getCatchMoney());
		ViewUtil.setText(itemView, R.id.catchTimes, "宠物抓人      "+resp.getCatchCount()+"次");
		return itemView;
	}
	/**
	 * Reuses the item layout with a wrap-content icon. It reads realExp, which is already summed
	 * because addItemView runs after the result loop.
	 */
	private View getExpView() {
		View itemView = controller.inflate(R.layout.recv_list_item);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.itemIcon);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		imageView.setLayoutParams(params);
		
		ViewUtil.setImage(imageView,R.drawable.exp);
		ViewUtil.setText(itemView, R.id.itemName, "经验");
		ViewUtil.setText(itemView, R.id.itemCount, realExp +"点");
		return itemView;
	}
	
	/**
	 * Merges by item id: bags with id 7 and counts 3 and 2 end as one entry of count 5. A new
	 * ItemBag is stored, so later merges change that bag's count rather than ib's.
	 */
	private void addItem(ArrayList<ItemBag> list,ItemBag ib) {
		for (ItemBag item : list) {
			if (item.getItemId() == ib.getItemId()) {
				item.setCount(item.getCount()+ib.getCount());
				return;
			}
		}
		ItemBag f = new ItemBag();
		f.copyFrom(ib);
		list.add(f);
	}
	
	/**
	 * Ties one grid cell to its kind (1, 2 or 3) and, for kind 3, the bag to draw.
	 */
	private class ViewDataHolder{
		
		public int type;
		public ItemBag itemBag;
		
		public ViewDataHolder(int type, ItemBag itemBag) {
			super();
			this.type = type;
			this.itemBag = itemBag;
		}
	}
	
}
