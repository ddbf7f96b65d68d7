/*
 * Shows the detail popup for one production scheme of a building: the product's name, icon, type,
 * texts, duration, money and level requirement, and one row per material with the count held. init
 * builds and fills everything from the scheme, house and building passed to the constructor. It
 * compares each requirement with Account.user and Account.store, then shows either the produce
 * button or the matching shortfall notices. Tapping the button asks for confirmation through
 * PropConfirm; on confirm it starts a ProductInvoker and calls controller.goBack three times.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.ProductInvoker;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductMaterial;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.PropConfirm;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ProductDetailWindow extends PopupWindow {
	
	private ViewGroup window;
	private Button productBt;
	private TextView  level;
	private ImageView itemIcon;
	private TextView itemName;
	private TextView itemType;
	private TextView itemUseDesc;
	private TextView itemUseTip;
	private TextView period;
	private TextView cost;
	private ViewGroup moneyLayout;
	private ViewGroup itemGroup1;
	private TextView limitDesc;
	private TextView limitLevel;
	private TextView limitCost;
	
	private BuildingProductScheme scheme;
	private House house;
	private BuildingInfoClient  bic;
	
	/**
	 * Only stores the three values; init reads them later to build the view and to start
	 * production.
	 */
	public ProductDetailWindow(BuildingInfoClient bic,BuildingProductScheme scheme,House house){
		this.bic = bic;
		this.scheme = scheme;
		this.house = house;
	}

	@Override
	protected void bindField() {		
	}

	public void open(){
		this.doOpen();
	}
	
	@Override
	protected void destory() {
		controller.removeContent(window);
	}

	@Override
	protected void init() {
		// The inflated layout is added to the controller's content here and removed again in
		// destory.
		window = (ViewGroup)controller.inflate(R.layout.product_detail);
		controller.addContent(window);	
		
		itemName = (TextView) window.findViewById(R.id.itemName);
		itemIcon = (ImageView) window.findViewById(R.id.itemIcon);
		itemType = (TextView) window.findViewById(R.id.itemType);
		itemUseTip = (TextView) window.findViewById(R.id.itemUseTip);
		itemUseDesc = (TextView) window.findViewById(R.id.itemUseDesc);
		period = (TextView) window.findViewById(R.id.period);
		moneyLayout = (ViewGroup) window.findViewById(R.id.moneyLayout);
		cost = (TextView) window.findViewById(R.id.cost);
		level = (TextView) window.findViewById(R.id.level);
		itemGroup1 = (ViewGroup) window.findViewById(R.id.itemGroup1);
		limitDesc = (TextView) window.findViewById(R.id.limitDesc);
		limitLevel = (TextView) window.findViewById(R.id.limitLevel);
		limitCost = (TextView) window.findViewById(R.id.limitCost);

		productBt = (Button) window.findViewById(R.id.productBt);
		productBt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new PropConfirm().show(scheme,
						new CallBack(){
							@Override
							public void onCall() {
								// The invoker gets null as its last argument, and goBack is called
								// three times right after start returns.
								new ProductInvoker(bic,house,scheme,null).start();
								controller.goBack();
								controller.goBack();
								controller.goBack();
							}
				}, null);
				
			}
		});
        
        Item item = scheme.getProduct();
        
        ViewUtil.setText(itemName, item.getName());
        // Shows the current level over the required level, with the current level red when it is
        // below. For level 5 and a minimum of 8, the text is a red 5 followed by /8.
        ViewUtil.setRichText(level, new StringBuilder(Account.user.getLevel()<scheme.getMinUserLv()?StringUtil.color(""+Account.user.getLevel(), "red"):""+Account.user.getLevel()).append("/").append(scheme.getMinUserLv()).toString());       
        new ViewImgCallBack(item.getImage(), itemIcon);
        ViewUtil.setText(itemType, item.getTypeName());
        ViewUtil.setRichText(itemUseTip, item.getUseTip());
        ViewUtil.setRichText(itemUseDesc, item.getUseDesc());
        
        // An empty formatted time hides the period view entirely; otherwise the view is made
        // visible and filled.
        String timeStr = DateUtil.formatTime(scheme.getPeriod());
        if("".equals(timeStr)){
        	ViewUtil.setGone(period);
        }else{
        	ViewUtil.setVisible(period);
        	ViewUtil.setText(period,timeStr);
        }
        
        StringBuffer costStr = new StringBuffer();
        // A price of zero hides the whole money row. Otherwise the user's money turns red when
        // short: holding 80 against a price of 100 gives a red 80 followed by /100.
        if (scheme.getMoney() != 0) {
			costStr.append(
					Account.user.getMoney() < scheme.getMoney() ? StringUtil
							.color(String.valueOf(Account.user.getMoney()),
									"red") : Account.user
							.getMoney()).append("/").append(scheme.getMoney());
			ViewUtil.setRichText(cost, costStr.toString());
		} else
			ViewUtil.setGone(moneyLayout);
        
        // enough tracks materials, costEnough tracks money and levelEnough tracks the user level.
        // All three start true and can only flip to false.
        boolean enough = true,costEnough,levelEnough;
        costEnough = levelEnough = true;
		List<BuildingProductMaterial> materials = scheme.getMaterials();
		View v;
		// Old material rows are removed before rebuilding, so rows never pile up.
		itemGroup1.removeAllViews();
		ItemBag ib;
		Item materialItem;
		BuildingProductMaterial material;
		for (int i = 0; i < materials.size(); i++) {
			material = materials.get(i);
			materialItem = material.getMaterialItem();
			// A material without a resolved item gets no row and does not affect enough.
			if (materialItem == null)
				continue;
			v = controller.inflate(R.layout.require_item_line);
			new ViewImgCallBack(materialItem.getImage(),v.findViewById(R.id.rqItemIcon));
			ViewUtil.setText(v.findViewById(R.id.rqItemName),materialItem.getName());
			ViewUtil.setText(v.findViewById(R.id.rqCount),material.getProductOneCount());
			ib = Account.store.getItemBag(materialItem);
			// No bag for the item counts as zero held and marks materials short. A bag holding
			// fewer than the per-production count does the same and is shown in red.
			if (ib == null) {
				ViewUtil.setRichText(v.findViewById(R.id.hasCount), StringUtil.color("0","red"));
				if (enough)
					enough = false;
			} else if (ib.getCount() >= material.getProductOneCount()) {
				ViewUtil.setRichText(v.findViewById(R.id.hasCount), String.valueOf(ib.getCount()));
			} else {
				ViewUtil.setRichText(v.findViewById(R.id.hasCount), StringUtil.color(String.valueOf(ib.getCount()),"red"));
				if (enough)
					enough = false;
			}

			itemGroup1.addView(v);
		}
		
		if(scheme.getMoney()>Account.user.getMoney())
			costEnough = false;
		if(Account.user.getLevel()<scheme.getMinUserLv())
			levelEnough = false;
		
		// A level shortfall wins: only the level notice shows, and the money and material notices
		// stay hidden. Otherwise the button appears only when money and materials both suffice,
		// and each shortfall turns on its own notice, so both short shows both.
		if(!levelEnough){
			ViewUtil.setVisible(limitLevel);
			ViewUtil.setGone(productBt);
			ViewUtil.setGone(limitCost);
			ViewUtil.setGone(limitDesc);
		}else if(levelEnough){
			ViewUtil.setGone(limitLevel);
			if(costEnough&&enough){
				
				ViewUtil.setVisible(productBt);
				productBt.setTag(scheme); 
				ViewUtil.setGone(limitCost);
				ViewUtil.setGone(limitDesc);
			}else if(!costEnough&&!enough){
				ViewUtil.setGone(productBt);
				ViewUtil.setVisible(limitCost);
				ViewUtil.setVisible(limitDesc);
			}else if(!enough&&costEnough){
				ViewUtil.setGone(productBt);
				ViewUtil.setGone(limitCost);
				ViewUtil.setVisible(limitDesc);
			}else if(enough&&!costEnough){
				ViewUtil.setGone(productBt);
				ViewUtil.setGone(limitDesc);
				ViewUtil.setVisible(limitCost);
			}
		}
        try {
			// quality 3 shows the quality mark
			if(3 == ((SeedProp) CacheMgr.seedPropCache.get(scheme.getProduct().getId())).getQuality()){
				ViewUtil.setVisible(window,R.id.quality);
			}else{
				ViewUtil.setGone(window,R.id.quality);
			}
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
}
