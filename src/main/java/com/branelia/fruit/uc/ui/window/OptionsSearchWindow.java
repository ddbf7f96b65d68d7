/*
 * Popup menu of friend-finding options. Each of the seven views sends its click to a controller
 * method or to another window. The plain search and the new-player search both build a UserQuery
 * from the sex and photo choices saved in SharedPreferences, then open the search result window
 * with it.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.RecommendInvoker;
import com.branelia.fruit.uc.model.UserQuery;

public class OptionsSearchWindow extends PopupWindow implements
		android.view.View.OnClickListener {

	private View addFriend;
	private View search;
	private View recommend;
	private View nearby;
	private View city;
	private View contact;
	private ViewGroup window;
	private View newPlayer;
	
	/**
	 * Same preferences file as NearbyUserListWindow, so both screens use the same filter settings.
	 */
	private static final String tag = "com.branelia.fruit.uc.sharedPreferences";

	@Override
	protected void bindField() {

	}

	public void open() {
		doOpen();
	}

	@Override
	protected void init() {

		// The views are looked up only after the layout is inflated, and onClick compares against
		// these references, so init must run before any click.
		window = (ViewGroup) controller.inflate(R.layout.options_search);
		controller.addContent(window);

		nearby = window.findViewById(R.id.nearby);
		nearby.setOnClickListener(this);

		city = window.findViewById(R.id.city);
		city.setOnClickListener(this);

		recommend = window.findViewById(R.id.recommend);
		recommend.setOnClickListener(this);

		search = window.findViewById(R.id.search);
		search.setOnClickListener(this);

		addFriend = window.findViewById(R.id.addFriend);
		addFriend.setOnClickListener(this);

		contact = window.findViewById(R.id.contact);
		contact.setOnClickListener(this);

		newPlayer = window.findViewById(R.id.newPlayer);
		newPlayer.setOnClickListener(this);
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		if (v == nearby) {
			controller.showNearbyUserList();
		} else if (v == city) {
			// The city entry starts a RecommendInvoker, while the recommend entry opens
			// RecommendUserListWindow.
			new RecommendInvoker().start();;
		} else if (v == recommend) {
			new RecommendUserListWindow().open();
		} else if (v == search) {
			search();
		} else if (v == addFriend) {
			controller.openSearchWindow();
		} else if (v == contact) {
			controller.contactWindow();
		} else if (v == newPlayer) {
			searchNewFish();
		}

	}

	private void searchNewFish() {
		UserQuery query = new UserQuery();
		// Same as search(), but the query is flagged with setNewFish(true).
		query.setNewFish(true);
		setQueryByPreference(query);
		Config.getController().searchResultWindow(query);
	}
	private void search() {
		UserQuery query = new UserQuery();
		setQueryByPreference(query);
		Config.getController().searchResultWindow(query);
	}

	private void setQueryByPreference(UserQuery query) {

		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		
		int sex = share.getInt("SEARCH_SEX", 0);		
		int photo = share.getInt("SEARCH_PHOTO", 0);
		
		// Stored sex 1 sets query sex 2, and 2 sets 1. Stored photo 1 sets image 2. A stored value
		// outside these cases leaves that query field as the new UserQuery had it.
		if (sex == 1) {
			query.setSex((byte) 2);
		} else if (sex == 2) {
			query.setSex((byte) 1);
		} else if (sex == 0) {
			query.setSex((byte) 0);// 全部
		}

		if (photo == 0) {
			query.setImage((byte) 0);// 全部
		} else if (photo == 1) {
			query.setImage((byte) 2);// 有
		}	
	}
}
