/*
 * Shows the users of one garden. show first runs FillGardenUserInvoker for the marker's garden,
 * and only in its callback opens the window and fills it. Rows after the first are paged from
 * GameBiz.getGardenUserlList, and updateUI also shows the total user count. Tapping the current
 * user toggles their own farm in this garden, while tapping anyone else opens that user's farm for
 * the garden id.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.FillGardenUserInvoker;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.GardenUserListAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GardenUserWindow extends BaseListView {
	private User u;
	private ViewGroup window;
	/**
	 * Created once with the window object, so rows stay in it across show calls unless the base
	 * class clears them.
	 */
	private ObjectAdapter adapter = new GardenUserListAdapter();
	private GardenMarker gardenMarker;
	
	@Override
	protected void bindField() {
		
	}
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.garden_user_list);
		controller.addContent(window);
		super.init();
	}

	@Override
	protected void destory() {
		// Detaches the inflated layout that init added before the base teardown runs, then drops
		// the last tapped user.
		controller.removeContent(window);
		super.destory();
		u = null;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void show(GardenMarker m){
		this.gardenMarker = m;
		new FillGardenUserInvoker(gardenMarker.getGarden(), new CallBack() {
			@Override
			public void onCall() {
				doOpen();
				fillData();				
			}
		}).start();
	}
	
	private void fillData(){
		Garden garden = gardenMarker.getGarden();
		// Adds the current user only to an empty adapter and only for their own garden, so they
		// are not listed twice while earlier rows remain.
		if(adapter.getCount()==0&&Account.isMyGarden(garden)){
			adapter.addItem(Account.user);
		}
		ViewUtil.setText(window.findViewById(R.id.gardenCapacity), gardenMarker.getGarden().getProp().getCapacity());
		// Capacity is written before paging starts, so it shows even if the server fetch throws.
		firstPage();
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	public void handleItem(Object o) {
		if(o != null){
			u = (User) o;
			// Compares with equals, so a separate User object describing the current account still
			// counts as the player's own row.
			if(Account.user.equals(u))
				controller.toggleMyFarm(gardenMarker.getGarden().getId());
			else 
				controller.showUserFarm(u,gardenMarker.getGarden().getId());
		}
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		GameBiz.getInstance().getGardenUserlList(gardenMarker.getGarden(), resultPage);
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		ViewUtil.setText(window.findViewById(R.id.curUserCount), getTotal());
	}
}
