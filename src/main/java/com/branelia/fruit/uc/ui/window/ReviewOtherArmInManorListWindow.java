/*
 * Lists another lord's troops in a full-screen window, dropping every entry whose count is zero
 * and showing an empty placeholder instead of the list when nothing is left. open stores the user
 * before calling doOpen and firstPage, because getAdapter builds the adapter for that user and
 * getServerData queries troops by that user's id. showUI calls setValue before the base showUI;
 * setValue shows the current and limit count views and hides the tips, move button and top layout.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.ReviewArmInManorAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReviewOtherArmInManorListWindow extends BaseListView{
	private ViewGroup window;
	private ReviewArmInManorAdapter adapter;
	private User user;
	/**
	 * Placeholder group that dealwithEmptyAdpter swaps with the list view.
	 */
	private ViewGroup emptyShow;//无兵力时显示
	private TextView curArm;
	private TextView limitArm;

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.review_arm_in_manor_list);
		controller.addContentFullScreen(window);
		emptyShow = (ViewGroup) window.findViewById(R.id.emptyShow);
		curArm = (TextView) window.findViewById(R.id.curArm);
		limitArm = (TextView) window.findViewById(R.id.limitArm);
		super.init();
	} 
	
	@Override
	protected void destory() {
		super.destory();
		// The window is removed from the screen only after the base teardown has run.
		controller.removeContentFullScreen(window);
	}
	
	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}
	
	private void setValue(){
		ViewUtil.setVisible(curArm);
		ViewUtil.setVisible(limitArm);
		
		ViewUtil.setGone(window.findViewById(R.id.tips));
		ViewUtil.setGone(window.findViewById(R.id.moveBt));
		ViewUtil.setGone(window.findViewById(R.id.topLayout));
	}

	
	@Override
	protected View getPopupView() {
		return window;
	}
	
	public void open(User user) {
		this.user = user;
		doOpen();
		firstPage();
	}

	/**
	 * Exactly one of the list view and the placeholder is visible after each call: the list when
	 * the adapter has items, the placeholder when it is empty.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(emptyShow);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(emptyShow);
		}
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// The empty check runs after the base update, so it sees the adapter's current contents.
		dealwithEmptyAdpter(adapter);
	}
	
	@Override
	protected void setTitle(int total) {
	}

	@Override
	protected ObjectAdapter getAdapter() {
		// The typed reference is kept so that updateUI can pass this adapter to the empty check.
		return adapter = new ReviewArmInManorAdapter(user);
	}

	@Override
	public void handleItem(Object o) {
	}
	
	@Override
	public void getServerData(ResultPage resultPage)
			throws GameException {
		List<ArmInfo> list = GameBiz.getInstance().otherLordTroopInfoQuery(user.getId());
		
		// Zero-count entries are first gathered into a separate list and then removed in one call,
		// because removing them inside the for-each loop would throw
		// ConcurrentModificationException. For example, counts 5, 0, 3 leave two entries and a
		// total of 2.
		ArrayList<ArmInfo> tempList = new ArrayList<ArmInfo>();
		for(ArmInfo info : list){
			if(info.getCount() == 0){
				tempList.add(info);
			}
		}
		list.removeAll(tempList);
		resultPage.setResult(list);
		// The total is the size of the filtered list, so it never counts zero-count troops.
		resultPage.setTotal(list.size());
	}
}
