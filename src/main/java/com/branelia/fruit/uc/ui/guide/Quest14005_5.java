/*
 * Runs the buy dialog for the first shop grid entry. setUI takes the Item from that cell's tag and
 * fills alert_buy through setValue. A posted runnable then arrows the add button, and each tap
 * raises the amount by one. At three taps the arrow moves to the buy button, which is wired to
 * sel_L so that questFire buys three of the item. doOk applies the result, and onDestory stores it
 * under "resultInfo" for Quest14005_6.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14005_5 extends BaseQuest {
	
	public Quest14005_5(){
		initQuestInvoker();
	}
	
	private Item item; 
	private ResultInfo rs;
	private ViewGroup buyTip;
	private EditText et;
	/**
	 * Mirrors the amount field after each add tap; setValue starts the field at 1, so two taps
	 * reach 3.
	 */
	private int cnt;
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		// Stores rs for Quest14005_6 even when it is still null.
		BaseStep.curtPopupUI.put("resultInfo", rs);
	}

	@Override
	protected void setTip() {	
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Quest14005_title));
		setDesc(getResString(R.string.Quest14005_6));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		GridView gridView = (GridView) getShopWindow().findViewById(
				R.id.tabContent);
		// The Item is read from the tag on the first cell's itemName view, so the shop grid must
		// already be populated.
		item = (Item) gridView.getChildAt(0).findViewById(R.id.itemName)
				.getTag();
		
		buyTip = (ViewGroup) ctr.inflate(R.layout.alert_buy);
		buyTip.setTag(item);
		
		setValue(item, buyTip);
		addUI(buyTip);
		// Posted so the dialog's child views are copied after addUI has attached buyTip.
		handler.post(new Runnable() {		
			@Override
			public void run() {
				selView = buyTip.findViewById(R.id.buyCountLayout);
				selView = cpGameUI(selView);
				setTipGone();
				clearAddUIExceptTip();
				View add = buyTip.findViewById(R.id.add);
				selView = cpGameUI(add);
				addArrow(selView, 2, 0, 0, getResString(R.string.Quest14005_5));
				selView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						et = (EditText) buyTip.findViewById(R.id.amount);
						// Reads the current amount back from the field, then increments it.
						cnt = Integer.valueOf(et.getText().toString());
						cnt++;
						ViewUtil.setEditText(et, String.valueOf(cnt));
						// The total is the unit money times cnt: price 20 with cnt 3 shows 60.
						ViewUtil.setRichText(buyTip.findViewById(R.id.totalWorth), String.valueOf(item.getMoney() * cnt));
						// The switch happens only when cnt is exactly 3, which matches the fixed
						// quantity that questFire buys.
						if (3 == cnt){
							clearAddUIExceptTip();
							selView = cpGameUI(buyTip.findViewById(R.id.buy));							
							addArrow(selView, 3, 0, 0, getResString(R.string.Quest14005_7));
							selView.setOnClickListener(sel_L);
						}
					}
				});				
			}	
		});				
	}
	
	private void setValue(Item item, ViewGroup buyTip) {
		
		// Seed properties fill the type, yield, fruit price, income, experience, period and level
		// lines.
		SeedProp seedProp = CacheMgr.getSeedProp(item);
		ViewUtil.setVisible(buyTip.findViewById(R.id.oreDesc));
		ViewUtil.setText(buyTip, R.id.itemName, item.getName());
		ViewUtil.setVisible(buyTip, R.id.itemPriceSell);
		ViewUtil.setVisible(buyTip, R.id.itemExp);
		ViewUtil.setVisible(buyTip.findViewById(R.id.itemUseDesc));
		
		ViewUtil.setVisible(buyTip, R.id.itemPeriod);
		ViewUtil.setVisible(buyTip, R.id.seedLv);
		ViewUtil.setText(buyTip, R.id.itemType, "种类:" + seedProp.getSuitTypeName());
		ViewUtil.setText(buyTip, R.id.itemUseTip, "预计产量:" + seedProp.getYield());
		ViewUtil.setText(buyTip, R.id.itemPriceSell, "果实单价:" + seedProp.getFruit().getSell());
		ViewUtil.setText(buyTip, R.id.itemUseDesc, "预计收入:" + seedProp.getIncome());
		ViewUtil.setText(buyTip, R.id.itemExp, "收获经验:" + seedProp.getExp());
		ViewUtil.setText(buyTip, R.id.itemPeriod, "生长周期:" + DateUtil.formatTime(seedProp.getPeriod()));
		ViewUtil.setRichText(buyTip.findViewById(R.id.seedLv), StringUtil.numImgSmallStr(seedProp.getLevel()));
		
		
		ViewUtil.setRichText(buyTip.findViewById(R.id.oreDesc), item.getDesc());

		new ViewImgCallBack(item.getImage(), buyTip
				.findViewById(R.id.itemIcon));
		// The icon is sized 104 by 116 scaled by SCALE_FROM_HIGH, and the int cast truncates: a
		// scale of 0.5 gives 52 by 58.
		ViewUtil.adjustLayout(buyTip.findViewById(R.id.itemIcon),
				(int) (104 * Config.SCALE_FROM_HIGH),
				(int) (116 * Config.SCALE_FROM_HIGH));
		ViewUtil.setEditText((EditText)buyTip.findViewById(R.id.amount), String.valueOf(1));
		// Reduce is grayed while the amount sits at its starting value of 1.
		ImageUtil.setBgGray(buyTip.findViewById(R.id.reduce));
		ViewUtil.setRichText(buyTip.findViewById(R.id.totalWorth), String.valueOf(item.getMoney()));
		ViewUtil.setVisible(buyTip.findViewById(R.id.fare));
		ViewUtil.setVisible(buyTip.findViewById(R.id.fareRate));
		// The fare shows the full unit money, and the rate shows -0%, so no discount is displayed.
		ViewUtil.setRichText(buyTip.findViewById(R.id.fare), "#money#" + item.getMoney());
		ViewUtil.setText(buyTip.findViewById(R.id.fareRate), "-0%");
	}

	@Override
	protected void questFire() throws GameException {
		// Always buys 3, whatever value the amount field holds.
		rs = GameBiz.getInstance().buyItem(item, (short) 3);
		if (rs.getItemPack() != null && !rs.getItemPack().isEmpty()) {
			for (ItemBag ib : rs.getItemPack()) {
				// Downloads the image of each returned item the controller does not yet have, so
				// later views can show it.
				if (!Config.getController().hasPic(ib.getItem().getImage())) {
					ImageLoader.getInstance().downloadInCase(
							ib.getItem().getImage(), Config.imgUrl);
				}
			}
		}
	}

	protected void doOk() {
		Config.getController().updateUI(rs, true);
		super.doOk();
	}

}
