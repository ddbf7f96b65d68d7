/*
 * Fills one search-result row per User, showing the avatar, coloured nickname, sex, age, a
 * location label and either an add-friend button or a relation label. Rows are inflated once and
 * then reused through a ViewHolder kept in the view tag. One click listener, given at
 * construction, is attached to both the row and the add-friend button, and the button carries the
 * row's User as its tag. The logged-in user in Account decides the relation label and how the
 * location is described.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SearchResultAdapter extends ObjectAdapter {
	private View.OnClickListener click;

	public SearchResultAdapter(View.OnClickListener click) {
		this.click = click;
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_list_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.userSex = (TextView) convertView.findViewById(R.id.userSex);
			holder.userAge = (TextView) convertView.findViewById(R.id.userAge);
			holder.userLocal = (TextView) convertView
					.findViewById(R.id.userLocal);
			holder.addFriend = (Button) convertView
					.findViewById(R.id.add_friend);
			holder.relation = (TextView) convertView
					.findViewById(R.id.relation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may have had its button hidden and its listener kept from an earlier
			// user, so both are applied again here before the relation checks below decide whether
			// to show the button.
			holder.addFriend.setBackgroundResource(R.drawable.add_friend);
			holder.addFriend.setOnClickListener(this.click);
		}
		User u = (User) getItem(position);
		new UserIconCallBack(u, holder.userIcon);
		// Self wins over friend, and friend wins over stranger. Only a stranger gets a visible
		// add-friend button; the other two cases show a fixed label ("你自己" for yourself, "已是好友"
		// for already friends).
		if (Account.user.getId() == u.getId()) {
			ViewUtil.setGone(holder.addFriend);
			ViewUtil.setVisible(holder.relation);
			ViewUtil.setText(holder.relation, "你自己");
		} else if (Account.friends.contains(u.getId())) {
			ViewUtil.setGone(holder.addFriend);
			ViewUtil.setVisible(holder.relation);
			ViewUtil.setText(holder.relation, "已是好友");
		} else {
			ViewUtil.setVisible(holder.addFriend);
			holder.addFriend.setOnClickListener(this.click);
			ViewUtil.setGone(holder.relation);
		}
		// Runs after the relation branch, so a blacklisted user ends with both the button and the
		// label hidden, whatever the branch above set.
		if(Account.isBlackList(u)){
			ViewUtil.setGone(holder.addFriend);
			ViewUtil.setGone(holder.relation);
		}
		
		// Sex 1 gets the girl colour; every other value, including unknown ones, gets the boy
		// colour.
		holder.userName.setTextColor((u.getSex() == 1) ? Config.getController().getResources().getColor(R.color.girl) : Config.getController().getResources().getColor(R.color.boy));
		holder.userName.setText(u.getNickName());
		holder.userSex.setText(u.getSexName());
		holder.userAge.setText("" + u.getAge());
		// Users in the same province and city get a distance computed from the two last tile ids
		// instead of a place name.
		if (Account.user.getProvince() == u.getProvince()
				&& Account.user.getCity() == u.getCity()) {
			String distance =LocationUtil.descLongDistance(u
					.getLastTileId(), Account.user.getLastTileId());
			// A ">1000km" result is replaced by the city name, so a same-city row never shows that
			// coarse label.
			if(distance.equals(">1000km")){
				ViewUtil.setText(holder.userLocal,Config.cityValue(u.getCity(),u.getProvince()));	
			}else{
				ViewUtil.setText(holder.userLocal, distance);	
			}
		}else if(StringUtil.isNull(Config.arrayValue(u.getProvince(),Config.province))){
			ViewUtil.setText(holder.userLocal,"保密");
		} else if(u.getProvince()==Config.indexOf("天津", Config.province)||u.getProvince()==Config.indexOf("北京", Config.province)||u.getProvince()==Config.indexOf("上海", Config.province)||u.getProvince()==Config.indexOf("重庆", Config.province)
				||u.getProvince()==Config.indexOf("香港", Config.province)||u.getProvince()==Config.indexOf("澳门", Config.province)||u.getProvince()==Config.indexOf("台湾", Config.province)){
			ViewUtil.setText(holder.userLocal,Config.arrayValue(u.getProvince(),Config.province));
		}else {
			// All other users show "province-city", for example "A-B", where A is the province
			// name and B is the name from cityValue.
			holder.userLocal.setText(Config.arrayValue(u.getProvince(),Config.province)+"-"+Config.cityValue(u.getCity(),u.getProvince()));
		}
		convertView.setOnClickListener(this.click);
		holder.addFriend.setTag(u);
		return super.getView(position, convertView, parent);
	}

	@Override
	public void setViewDisplay(View convertView, Object obj, int position) {

	}

	static class ViewHolder {
		View userIcon;
		TextView userName;
		TextView userSex;
		TextView userAge;
		TextView userLocal;
		Button addFriend;
		TextView relation;
	}
}
