/*
 * Points an arrow at the search view of the stored options search window. questFire runs a user
 * search through GameBiz and keeps the resulting page. When the step ends, it opens a
 * SearchResultWindow in guide mode with that page and registers the window under
 * "searchResultWindow".
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.UserQuery;
import com.branelia.fruit.uc.ui.window.OptionsSearchWindow;
import com.branelia.fruit.uc.ui.window.SearchResultWindow;

import java.util.ArrayList;
import java.util.List;

public class Quest14011_7 extends BaseQuest {
	
	/**
	 * Only questFire assigns this field, so onDestory passes whatever the last questFire produced,
	 * or null if it has not run.
	 */
	ResultPage resultPage;

	SearchResultWindow searchResultWindow;
	
	@Override
	protected void onDestory() {
		searchResultWindow = new SearchResultWindow();
		searchResultWindow.openGuide(resultPage);
		BaseStep.curtPopupUI.put("searchResultWindow",searchResultWindow);
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		OptionsSearchWindow optionsSearchWindow = (OptionsSearchWindow)BaseStep.curtPopupUI.get("optionsSearchWindow");
		View parent = optionsSearchWindow.findViewById(R.id.search);
		selView = cpGameUI(parent);
		addArrow(selView, 7, 0, 0,getResString(R.string.Quest14011_7_arrow));
	}
	
	/**
	 * Calls initQuestInvoker so that this step has a quest invoker behind its questFire.
	 */
	public Quest14011_7(){
		initQuestInvoker();
	}

	@Override
	protected void doOk() {
		super.doOk();
	}

	@Override
	protected void questFire() throws GameException {
		// userQuery is always null at the check below, so every call searches with a freshly built
		// default UserQuery.
		UserQuery userQuery = null;
		resultPage = new ResultPage();
		List<User> users = null;
		
		if (null == userQuery)
			userQuery = new UserQuery();

		// A new-player query searches only by its new-player condition, with an empty
		// string-condition list; otherwise both the numeric and the string conditions are sent.
		if (userQuery.isNewFish()) {
			users = GameBiz.getInstance().userSerarch(resultPage,
	                userQuery.getConditionNewPlay(), new ArrayList<>());
		} else {
			users = GameBiz.getInstance().userSerarch(resultPage,
	                userQuery.getConditionNumList(), userQuery.getConditionStrList());
		}
		// The users returned are stored in the same page object that was passed to the search.
		resultPage.setResult(users);
	}
}
