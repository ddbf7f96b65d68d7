/*
 * Points at the recommend entry of the search window and fetches recommended user ids and their
 * User records in questFire. doOk then opens the recommended-user list in guide mode, storing the
 * window and the users for Quest14010_6.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.OptionsSearchWindow;
import com.branelia.fruit.uc.ui.window.RecommendUserListWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 引导点击推荐好友
 *
 */

public class Quest14010_5 extends BaseQuest {
	
	RecommendUserListWindow fw;
	List<Integer> ids = new ArrayList<Integer>();
	List<User> users = new ArrayList<User>();
	
	public Quest14010_5() {
		initQuestInvoker();
	}
	@Override
	protected void setTip() {
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		OptionsSearchWindow w = (OptionsSearchWindow) curtPopupUI.get("optionsSearchWindow");
		View v = w.findViewById(R.id.recommend);
		selView=cpGameUI(v);
		addArrow(selView,7,0,0,getResString(R.string.Quest14010_5));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void questFire() throws GameException {
		// Replaces ids with the server's list; an empty list skips the loop and leaves users
		// empty.
		ids = GameBiz.getInstance().recommendUser();
		// 每次最多取10个用户
		for (int i=0; i<ids.size();){
			List<Integer> t=null;
			// Takes slices of at most ten: 23 ids give 0–9, 10–19 and 20–22, with i jumping to the
			// end on the short tail.
			if(i+10>ids.size()){
				t=ids.subList(i,ids.size());
				i=ids.size();
			}else{
				t=ids.subList(i,i+10);
				i+=10;
			}
			List<User> tempUsers = CacheMgr.getUser(t);
			users.addAll(tempUsers);
		}
	}
	@Override
	protected void onDestory() {
	}

	@Override
	protected void doOk() {
		super.doOk();
		fw = new RecommendUserListWindow();
		fw.guide(users);
		curtPopupUI.put("recommendUserListWindow", fw);
		curtPopupUI.put("users", users);
	}
}
