/*
 * Shows recommended users as checkable rows and tracks which ones are ticked. The choose list
 * holds the ids of ticked users: getView reads it to show or hide each row's check mark, and
 * onClick adds or removes ids when the clickContent area is tapped. A tap elsewhere on the row
 * opens that user's profile through the User stored as clickContent's tag. getChoose returns the
 * same list the adapter changes, and setChoose replaces it.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends ObjectAdapter implements View.OnClickListener{
	private List<Integer> choose = new ArrayList<Integer>();
	
	public List<Integer> getChoose() {
		return choose;
	}

	public void setChoose(List<Integer> choose) {
		this.choose = choose;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.recommend_user_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.userSex = (TextView) convertView.findViewById(R.id.userSex);
			holder.userAge = (TextView) convertView.findViewById(R.id.userAge);
			holder.userLocal = (TextView) convertView.findViewById(R.id.userLocal);
			holder.clickContent = convertView.findViewById(R.id.clickContent);
			holder.checked = (ImageView) convertView.findViewById(R.id.checked);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		User u = (User)getItem(position);
		
		new UserIconCallBack(u,holder.userIcon);
		
		// The check mark is derived from choose on every bind, since a reused row would otherwise
		// keep the previous user's state.
		if(choose.contains(u.getId())){
			ViewUtil.setVisible(holder.checked);
		}else{
			ViewUtil.setGone(holder.checked);
			
		}
		
		int nameColor = 0;
		if (u.getSex() == 1) {
			nameColor = Config.getController().getResources().getColor(R.color.girl);
		} else {
			nameColor = Config.getController().getResources().getColor(R.color.boy);
		}
		
		holder.userName.setTextColor(nameColor);
		holder.userName.setText(u.getNickName());
		holder.userSex.setText(u.getSexName());
		// Age is turned into a String because TextView.setText(int) would read the number as a
		// resource id.
		holder.userAge.setText(u.getAge()+"");
		
		// Same province and city as the viewer gives a tile distance; an empty province name gives
		// 保密; the seven listed province entries show the province name alone; any other user shows
		// province-city.
		if(Account.user.getProvince() == u.getProvince() && Account.user.getCity() == u.getCity()){
			ViewUtil.setText(holder.userLocal, LocationUtil.descLongDistance(u.getLastTileId(),Account.user.getLastTileId()));
		}else if(StringUtil.isNull(Config.arrayValue(u.getProvince(),Config.province)) ){
			ViewUtil.setText(holder.userLocal, "保密");
		}else if(u.getProvince() == Config.indexOf("天津", Config.province)||u.getProvince() == Config.indexOf("北京", Config.province)
				||u.getProvince() == Config.indexOf("上海", Config.province)||u.getProvince() == Config.indexOf("重庆", Config.province)
				||u.getProvince() == Config.indexOf("香港", Config.province)||u.getProvince() == Config.indexOf("澳门", Config.province)
				||u.getProvince() == Config.indexOf("台湾", Config.province)){
			ViewUtil.setText(holder.userLocal, Config.arrayValue(u.getProvince(),Config.province));
		}else{
			holder.userLocal.setText(new StringBuilder(String.valueOf(Config.arrayValue(u.getProvince(),Config.province))).append("-").append(Config.cityValue(u.getCity(),u.getProvince())).toString());
		}
		// Both the whole row and the clickContent area share this adapter as listener; onClick
		// tells them apart by view id.
		convertView.setOnClickListener(this);
		holder.clickContent.setOnClickListener(this);
		// The tag carries the bound user to onClick for both the check toggle and the profile
		// action.
		holder.clickContent.setTag(u);
		return super.getView(position, convertView, parent);
	}
	
	@Override
	public void setViewDisplay(View v, Object o, int index) {
	}

	static class ViewHolder{
		View userIcon;
		TextView userName;
		TextView userSex;
		TextView userAge;
		TextView userLocal;
		View clickContent;
		ImageView checked;
	}

	@Override
	public void onClick(View v) {
		if(v != null){
			if(v.getId() == R.id.clickContent){
				User u = (User) v.getTag();
				if(choose.contains(u.getId())){
					ViewUtil.setHide(v,R.id.checked);
					// Boxed so List.remove(Object) drops the id itself, rather than remove(int)
					// dropping the element at that index.
					choose.remove(new Integer(u.getId()));
				}else{
					ViewUtil.setVisible(v, R.id.checked);
					choose.add(u.getId());
				}
			}else{
				// Reached by a tap on the row itself; the user comes from the clickContent child's
				// tag set in getView.
				Config.getController().showUserInfoMain((User)v.findViewById(R.id.clickContent).getTag());
			}
		}
	}
}
