/*
 * Points at the add-all button of the recommended list. In questFire it sends friend requests for
 * every user Quest14010_5 stored under "users", and in doOk it records on the account the ids not
 * reported as failed.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.RecommendUserListWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 引导选中推荐好友
 *
 */

public class Quest14010_6 extends BaseQuest {
	
	RecommendUserListWindow fw;
	private List<Integer> failIds = new ArrayList<Integer>();
	private List<Integer> choose = new ArrayList<Integer>();
	
	public Quest14010_6(){
		initQuestInvoker();
	}
	@Override
	protected void setTip() {
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		RecommendUserListWindow w = (RecommendUserListWindow) curtPopupUI.get("recommendUserListWindow");
		View v = w.findViewById(R.id.addAll);
		selView = cpGameUI(v);
		addArrow(selView,3,0,0,getResString(R.string.Quest14010_6));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}
	
	@Override
	protected void questFire() throws GameException {
		List<User> users = (List<User>) curtPopupUI.get("users");
		for(User u : users){
			choose.add(u.getId());
		}
		// 每次最多添加10个好友
		for (int i=0; i<choose.size();){
			List<Integer> t=null;
			if(i+10>choose.size()){
				t=choose.subList(i,choose.size());
				i=choose.size();
			}else{
				t=choose.subList(i,i+10);
				i+=10;
			}
			List<Integer> f = GameBiz.getInstance().addFriends(t);
			failIds.addAll(f);
			
		}
		for(int i = 0;i < failIds.size(); i++){
			// Removes by value through the Object overload, deleting the first matching id rather
			// than the element at that index; e.g. one failed id out of 12 leaves 11.
			choose.remove(new Integer(failIds.get(i)));
			
		}
	}
	@Override
	protected void doOk() {
		super.doOk();
		Account.addFriend(choose);
	}
}
