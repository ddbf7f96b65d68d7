/*
 * Shows a full-screen detail popup for a production building and fills it from the building data.
 * open stores the building data, house and viewed user, opens the popup and then calls setValue,
 * which fills the image, texts and production state from the building's status list. The produce
 * button stays visible only when nothing is in production and the viewer is the building's owner.
 * The convert button appears only when the building has a convert target. Clicks open either the
 * house production list or a conversion popup that navigates back when it finishes.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.BuildingStatusInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuildingDetailFactoryWindow extends PopupWindow implements OnClickListener {

	private BuildingInfoClient bic;
	private User user;
	/**
	 * Captured in setValue and reused by onClick, so a click acts on the convert target found when
	 * the window was filled.
	 */
	private Building convert;
	private House house;
	
	private View window;
	private TextView title;
	private TextView name;
	private TextView desc;
	private TextView funDesc;
	private TextView state;
	private ImageView pic;
	private Button pdtBt;
	private Button convertBt;
	
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		// The view is added full screen here and removed again in destory, so the two calls pair
		// up on the same window field.
		window = controller.inflate(R.layout.building_detail_factory);
		controller.addContentFullScreen(window);
		
		title = (TextView)window.findViewById(R.id.title);
		name = (TextView)window.findViewById(R.id.name);
		desc = (TextView)window.findViewById(R.id.desc);
		funDesc = (TextView)window.findViewById(R.id.funDesc);
		state = (TextView)window.findViewById(R.id.state);
		pic = (ImageView)window.findViewById(R.id.pic);
		pdtBt = (Button)window.findViewById(R.id.pdtBt);
		pdtBt.setOnClickListener(this);
		convertBt = (Button)window.findViewById(R.id.convertBt);
		convertBt.setOnClickListener(this);
	}
	
	public void open(BuildingInfoClient bic, House house, User user){
		this.bic = bic;
		this.house = house;
		this.user = user;
		doOpen();
		// The fields are assigned before setValue, which reads bic and user.
		setValue();
	}
	
	private void setValue(){
		new ViewImgCallBack(bic.getBuilding().getImage(), pic);
		ViewUtil.setText(name, bic.getBuilding().getBuildingName());
		ViewUtil.setRichText(desc, bic.getBuilding().getDesc());
		ViewUtil.setRichText(funDesc, bic.getBuilding().getFunDesc());
		// Hidden first; only the idle branch below shows it again.
		ViewUtil.setGone(pdtBt);
		// Stays -1 when no status entry has id 1, which selects the idle branch.
		int itemId=-1;
		List<BuildingStatusInfo> bsilist=bic.getBi().getBi().getSisList();
		if (bsilist!=null&&!bsilist.isEmpty()){
			// There is no break, so if several entries have id 1 the last one wins.
			for (BuildingStatusInfo bsi:bsilist){
				// status 1 carries the id of the item being produced
				if (1==bsi.getId()){
					itemId=bsi.getValue();
				}
			}
		}
		if (itemId!=-1){
			// The status value is narrowed to short for the item cache lookup.
			Item item=CacheMgr.getItemByID((short)itemId);
			ViewUtil.setText(state, "当前正在生产"+item.getName());
		}else{
			ViewUtil.setVisible(state);
			ViewUtil.setText(state, "当前没有生产任何物品");
			ViewUtil.setVisible(pdtBt);
		}
		ViewUtil.setText(title, bic.getBuilding().getBuildingName());
		// When the viewer is not the building's owner, the produce button is hidden even if the
		// building is idle.
		if(Account.user.getId() != user.getId()){
			ViewUtil.setGone(pdtBt);
		}
		convert = bic.getBuilding().getConvertBuilding();
		if (convert != null){
			ViewUtil.setVisible(convertBt);
		}else{
			ViewUtil.setGone(convertBt);
		}
	}

	@Override
	protected void bindField() {
	}

	@Override
	public void onClick(View v) {
		if(v == pdtBt){
			controller.openHouseProdListWindow(bic, house);
		}else if(v == convertBt){
			// Guards the case where no convert target was found, although the button is hidden
			// then.
			if (convert != null){
				new HouseConvertDetailWindow(bic, convert, new CallBack() {
					@Override
					public void onCall() {
						// When the conversion finishes, the window navigates back.
						controller.goBack();
					}
				}).open();
			}
		}
	}
}
