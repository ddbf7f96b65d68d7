/*
 * Lists the production schemes a building can make, in a full-screen paged list whose rows come
 * from ProductPropAdapter. open stores the building and house, opens the window, sets the header
 * to the building description and loads the first page. init sets the title and subtitle from the
 * building type. getServerData pulls the schemes for the building's item id from the scheme cache
 * and reorders them by what the user can currently afford.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductMaterial;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.ProductPropAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductListWindow extends BaseListView {

	private ViewGroup window;
	private BuildingInfoClient bic;
	private House house;
	private List<BuildingProductScheme>  ls;
	private List<BuildingProductScheme> copyList;
	private ObjectAdapter adapter;
	private TextView title;
	private TextView subTitle;
	
	@Override
	protected void bindField() {		
	}

	@Override
	protected void init() {
		window = (ViewGroup)controller.inflate(R.layout.product_list);
		title = (TextView)window.findViewById(R.id.title);
		subTitle = (TextView)window.findViewById(R.id.subTitle);
		setTitle();
		controller.addContentFullScreen(window);
		super.init();
	}
	
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		super.destory();
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
	/**
	 * bic and house are stored before doOpen because setTitle and getAdapter read bic.
	 */
	public void open(BuildingInfoClient bic,House house){
		this.bic = bic;
		this.house = house;
		this.doOpen();
		
		 ViewUtil.setText(window.findViewById(R.id.listHead),bic.getBuilding().getDesc());
         this.firstPage();
	}
	
	@Override
	public void showUI() {
		super.showUI();
		// Makes the adapter redraw its rows each time the window is shown.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
			adapter = new ProductPropAdapter(bic,house);
			return adapter;
	}

	@Override
	public void handleItem(Object object) {
		
	}

	@Override
	public void getServerData(ResultPage resultPage)  {
		ls = CacheMgr.schemeCache.search(bic.getBi().getBi().getItemid());
		// producible schemes first, then those short of money, then those short of materials
		copyList = new ArrayList<BuildingProductScheme>();
		List<BuildingProductScheme> copyList1 = new ArrayList<BuildingProductScheme>();
		List<BuildingProductScheme> copyList2 = new ArrayList<BuildingProductScheme>();
		BuildingProductScheme scheme;
		// Schemes above the user's level are dropped entirely rather than sorted last.
		for( int i = 0;i<ls.size();i++){
			scheme = ls.get(i);
			if(scheme.getMinUserLv()>Account.user.getLevel())
				continue;
			boolean enough = true,costEnough = true;
			List<BuildingProductMaterial> materials = scheme.getMaterials();
			BuildingProductMaterial material;
			Item item;
			ItemBag ib;
			// The material scan stops at the first missing or short material. Materials with no
			// item are ignored, so a scheme with no such materials counts as having enough.
			for (int j = 0; j < materials.size(); j++) {
				material = materials.get(j);
				item = material.getMaterialItem();
				if (item == null)
					continue;
				ib = Account.store.getItemBag(item);
				if (ib == null) {
					enough = false;
					break;
				} else if (ib.getCount() >= material
						.getProductOneCount()) {
					continue;
				} else {
					enough = false;
					break;
				}
			}
			if(scheme.getMoney()>Account.user.getMoney())
				costEnough = false;
			// Any scheme short of materials lands in the last group whether or not the money
			// suffices, and order within each group follows the cache. For example, schemes A (all
			// fine), B (short of money) and C (short of materials) come out as A, B, C whatever
			// their input order.
			if(enough&&costEnough)
				copyList.add(scheme);
			else if(enough&&!costEnough)
				copyList1.add(scheme);
			else if((!enough&&costEnough)||(!enough&&!costEnough))
				copyList2.add(scheme);
			
		}
		copyList.addAll(copyList1);
		copyList.addAll(copyList2);
		ls.clear();
		copyList1.clear();
		copyList2.clear();
		ls = null;
		// The total is the size of the whole reordered list, and the full list is returned as the
		// result.
		resultPage.setTotal(copyList.size());
		resultPage.setResult(copyList);
	}

	private void setTitle() {
		// Types 32 and 33 both get the card titles; type 34 and any unlisted type get the prop
		// titles.
		switch (bic.getBuilding().getType()) {
		case 31:
			ViewUtil.setText(title,"种子生产");
			ViewUtil.setText(subTitle,"请选择要生产的种子");
			break;
			
		case 32:
			ViewUtil.setText(title,"卡片生产");
			ViewUtil.setText(subTitle,"请选择要生产的卡片");
			break;
			
		case 33:
			ViewUtil.setText(title,"卡片生产");
			ViewUtil.setText(subTitle,"请选择要生产的卡片");
			break;
			
		case 34:
			ViewUtil.setText(title,"道具生产");
			ViewUtil.setText(subTitle,"请选择要生产的道具");
			break;
			
		case 35:
			ViewUtil.setText(title,"宠物口粮生产");
			ViewUtil.setText(subTitle,"请选择要生产的宠物口粮");
			break;
			
		case 36:
			ViewUtil.setText(title,"精华材料生产");
			ViewUtil.setText(subTitle,"请选择要生产的精华材料");
			break;
			
		default:
			ViewUtil.setText(title,"道具生产");
			ViewUtil.setText(subTitle,"请选择要生产的道具");
			break;
		}
		
	}
}
