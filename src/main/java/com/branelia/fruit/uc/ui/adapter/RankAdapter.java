/*
 * Binds leaderboard entries (RankInfo) to list rows showing rank number, avatar, nickname, a
 * category icon, the ranked value, a location hint and a friend or self marker. setRangeAndType
 * selects the board: type picks the category icon and, when range is 0, which RankInfo field is
 * shown, while ranges 1 and 2 show the entry's generic value. getView reuses rows through a
 * ViewHolder kept in the view's tag, and reads the signed-in user and friend ids from Account to
 * choose the marker and how the location is described.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 
 * 排行榜的ListView的Adapter
 *
 */
public class RankAdapter extends ObjectAdapter{
	/**范围*/
	private int range = 1;
	private int type = 0;
	/**
	 * Applies from the next getView call; range starts at 1 and type at 0. For the category icon,
	 * type 6 and any value outside 0 to 5 fall back to zan_icon.
	 */
	public void setRangeAndType(int range, int type){
		this.range = range;
		this.type = type;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.rank_list_item;
	}

	@Override
	public void setViewDisplay(View v, Object item,int position) {
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for a newly inflated row, so every field below must be
		// set again on each call for reused rows.
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userRank = (TextView) convertView.findViewById(R.id.userRank);
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.rankIcon = convertView.findViewById(R.id.rankIcon);
			holder.rankValue = (TextView) convertView.findViewById(R.id.rankValue);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.friendImg = convertView.findViewById(R.id.friendImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RankInfo ri = (RankInfo)getItem(position);
		
		// The rank is the entry's index in the whole content list plus one, so the first entry
		// shows 1; indexOf returns the first entry that equals this one.
		ViewUtil.setRichText(holder.userRank,StringUtil.numImgStr(getContent().indexOf(ri) + 1)) ;
		
		// A User is built from the entry's id, icon id and sex only to pass to UserIconCallBack
		// with the avatar view; its sex also sets the name colour below.
		User u = new User();
		u.setId(ri.getUserId());
		u.setIconId(ri.getImgId());
		u.setSex(ri.getSex());
		new UserIconCallBack(u,holder.userIcon);
		
		ViewUtil.setText(holder.userName, ri.getNickName());
		
		if (type == 0) {
			holder.rankIcon.setBackgroundResource(R.drawable.lv_bg);
		} else if(type == 1){
			holder.rankIcon.setBackgroundResource(R.drawable.money);
		} else if(type == 2){
			holder.rankIcon.setBackgroundResource(R.drawable.cj);
		} else if(type == 3){
			holder.rankIcon.setBackgroundResource(R.drawable.regards);
		} else if(type == 4){
			holder.rankIcon.setBackgroundResource(R.drawable.credit);
		} else if(type == 5){
			holder.rankIcon.setBackgroundResource(R.drawable.elf_jumin);
		} else {
			holder.rankIcon.setBackgroundResource(R.drawable.zan_icon);
		}
		
		// Hidden first because a reused row may still show an earlier entry's marker; only the
		// range branches below show it again.
		ViewUtil.setHide(holder.friendImg);
		
		// Location is shown only for other users with a tile position above 0; the viewer's own
		// row and entries at position 0 or below get the fixed text 保密.
		if(ri.getUserId() != Account.user.getId()&&ri.getPosition()>0){
			ViewUtil.setVisible(holder.distance);
			// When the full user is present and the distance between tile centres exceeds 1000,
			// province and city names are shown; otherwise, including a null user, the tile-based
			// distance description is used.
			if(ri.getUser() != null && LocationUtil.distance(TileUtil.getTileCenterLat(ri.getPosition()),TileUtil.getTileCenterLon(ri.getPosition()),
					TileUtil.getTileCenterLat(Account.user.getLastTileId()),TileUtil.getTileCenterLon(Account.user.getLastTileId())) >1000){
				StringBuilder buf = new StringBuilder();
				buf.append(Config.arrayValue(ri.getUser().getProvince(),Config.province)).append(Config.cityValue(ri.getUser().getCity(),ri.getUser().getProvince()));
				ViewUtil.setRichText(holder.distance, buf.toString());
			}else{
				ViewUtil.setRichText(holder.distance,LocationUtil.descLongDistance(ri.getPosition(),Account.user.getLastTileId()));
			}
			
		}else{
			ViewUtil.setVisible(holder.distance);
			holder.distance.setText("保密");
		}
		
		// Range 0 shows the type's own field and marks only the viewer's row; types 4, 5 and 6
		// keep the icon chosen by the chain above.
		if(range == 0){
			if(ri.getUserId() == Account.user.getId()){
				ViewUtil.setVisible(holder.friendImg);
				holder.friendImg.setBackgroundResource(R.drawable.self);
			}
			if (type == 0) {
				holder.rankIcon.setBackgroundResource(R.drawable.lv_bg);
				ViewUtil.setText(holder.rankValue, ri.getLevel());
			} else if (type == 1) {
				holder.rankIcon.setBackgroundResource(R.drawable.money);
				ViewUtil.setText(holder.rankValue, ri.getGameMoney());
			} else if (type == 2) {
				holder.rankIcon.setBackgroundResource(R.drawable.cj);
				ViewUtil.setText(holder.rankValue, ri.getScore());
			} else if (type == 3) {
				holder.rankIcon.setBackgroundResource(R.drawable.regards);
				ViewUtil.setText(holder.rankValue, ri.getRegard());
			} else if (type == 6) {
				ViewUtil.setText(holder.rankValue, ri.getAlbumPraise());
			} else if (type == 5) {
				ViewUtil.setText(holder.rankValue, ri.getPopulation());
			} else if (type == 4) {
				ViewUtil.setText(holder.rankValue, ri.getCredit());
			}
		}else{
			// The friends check runs first, so a friend's row gets the friends marker and the self
			// marker is used only for the viewer's row.
			if(range == 1 || range ==2){
				ViewUtil.setText(holder.rankValue, ri.getValue());
				if(Account.friends.contains(ri.getUserId())){
					ViewUtil.setVisible(holder.friendImg);
					holder.friendImg.setBackgroundResource(R.drawable.friends);
				}else if(ri.getUserId() == Account.user.getId()){
					ViewUtil.setVisible(holder.friendImg);
					holder.friendImg.setBackgroundResource(R.drawable.self);
				}
			}
		}
		
		// Sex 1 selects the girl colour; every other value, including 0, selects the boy colour.
		int nameColor = 0;
		if (u.getSex() == 1) {
			nameColor = Config.getController().getResources().getColor(R.color.girl);
		} else {
			nameColor = Config.getController().getResources().getColor(R.color.boy);
		}
		holder.userName.setTextColor(nameColor);

		return convertView;
	}

	static class ViewHolder {
		TextView userRank;
		View userIcon;
		TextView userName;
		View rankIcon;
		TextView rankValue;
		TextView distance;
		View friendImg;
	}
}
