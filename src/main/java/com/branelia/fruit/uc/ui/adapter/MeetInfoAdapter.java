/*
 * Binds each MeetInfo to a meet_info_list_item row, showing the other person in the encounter, the
 * last meeting time and place, the encounter count, and a dot for unread entries. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. Each bind attaches a fresh
 * ItemClickListener, which marks the entry read and opens the shown user's profile.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Date;

/**
 *	相遇信息列表
 */
public class MeetInfoAdapter extends ObjectAdapter {

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups. It is stored
	 * as the row tag when the row is first inflated.
	 */
	static class ViewHolder {
		ImageView userIcon;
		TextView userName;
		TextView userSex;
		TextView userAge;
		TextView lastMeetTime;
		TextView lastMeetAddr;
		TextView meetType;
		TextView meetCount;
		View meetInfoNew;
	}

	@Override
	public int getLayoutId() {
		return R.layout.meet_info_list_item;
	}

	@Override
	public void setViewDisplay(View v, Object o, int position) {
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = (ImageView)convertView.findViewById(R.id.userIcon);
			holder.userName = (TextView)convertView.findViewById(R.id.userName);
			holder.userSex = (TextView)convertView.findViewById(R.id.userSex);
			holder.userAge = (TextView)convertView.findViewById(R.id.userAge);
			holder.lastMeetTime = (TextView)convertView.findViewById(R.id.lastMeetTime);
			holder.lastMeetAddr = (TextView)convertView.findViewById(R.id.lastMeetAddr);
			holder.meetType = (TextView)convertView.findViewById(R.id.meetType);
			holder.meetCount = (TextView)convertView.findViewById(R.id.meetCount);
			holder.meetInfoNew = convertView.findViewById(R.id.meetInfoNew);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		MeetInfo mi = (MeetInfo)getItem(position);
		User user;
		
		// The row shows whichever side of the encounter is not Account.user. If the active user's
		// id matches, the passive user is shown; otherwise the active user is shown.
		if (mi.getActiveUser().getId() == Account.user.getId()) 
			user = mi.getPassiveUser();
		else
			user = mi.getActiveUser();
		
		// No reference to this object is kept; it is built only for its work on holder.userIcon.
		new UserIconCallBack(user, holder.userIcon);
		ViewUtil.setText(holder.userName, user.getNickName());
		ViewUtil.setText(holder.userSex, user.getSexName());
		ViewUtil.setText(holder.userAge, user.getAge() + "岁");
		
		// The stored time is in seconds. The long literal makes the product a long, so 60 becomes
		// 60000 ms and large second counts cannot overflow int.
		ViewUtil.setText(holder.lastMeetTime, "最近时间：" + DateUtil.getDateDesc(new Date(mi.getTime() * 1000l)));
		new AddrLoader(holder.lastMeetAddr, mi.getActiveTileId());
		ViewUtil.setText(holder.meetType, "擦肩次数");
		ViewUtil.setRichText(holder.meetCount, StringUtil.numImgStr(mi.getCount()) + "次");
		
		// The dot reflects the read flag at bind time. The click handler sets the flag but does
		// not touch the view, so the dot changes only when the row is bound again.
		if (mi.isRead()) ViewUtil.setGone(holder.meetInfoNew);
		else ViewUtil.setVisible(holder.meetInfoNew);
		
		// A new listener is set on every bind, so a recycled row never keeps the previous entry's
		// MeetInfo and user.
		convertView.setOnClickListener(new ItemClickListener(mi, user));
		
		return convertView;
	}
	
	private class ItemClickListener implements View.OnClickListener{
		
		private MeetInfo mi;
		private User user;
		
		public ItemClickListener(MeetInfo mi, User user) {
			this.mi = mi;
			this.user = user;
		}
		
		@Override
		public void onClick(View v) {
			mi.setRead(true);
			Config.getController().showUserInfoMain(user);
		}

	}

}
