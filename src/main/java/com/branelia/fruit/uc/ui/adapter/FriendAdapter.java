/*
 * Lists friends, one GuildUserData per row, showing the icon, the nickname coloured by sex, the
 * level and the family name when present, plus a chat button on each row. One strip of poke, info
 * and delete buttons is shared by all rows. A row click stores the chosen GuildUserData in the
 * strip's tag and calls notifyDataSetChanged, and getView attaches the strip to the row whose user
 * id matches. The chat button's tag carries the row's data for both chat and the strip actions.
 * Delete confirms first, then removes the user from the blacklist or from the friends list,
 * according to Account.isBlackList.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.DeleteBlackListInvoker;
import com.branelia.fruit.uc.invoker.DeleteFriendInvoker;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FriendAdapter extends ObjectAdapter implements View.OnClickListener {

	private Button poke, info, delete;
	
	/**
	 * Row view holding the strip, or null; reset when that view is recycled for another user.
	 */
	private ViewGroup listLine = null;
	/**
	 * Shared strip whose tag holds the selected GuildUserData or null.
	 */
	private ViewGroup buttonGroup = (ViewGroup) Config.getController().inflate(R.layout.friend_bt_line);
	private com.branelia.fruit.uc.thread.CallBack callBack;
	
	public FriendAdapter(com.branelia.fruit.uc.thread.CallBack callBack) {
		buttonGroup.setTag(null);
		this.callBack = callBack;
		poke = (Button) buttonGroup.findViewById(R.id.poke);
		poke.setOnClickListener(this);
		info = (Button) buttonGroup.findViewById(R.id.info);
		info.setOnClickListener(this);
		delete = (Button) buttonGroup.findViewById(R.id.delete);
		delete.setOnClickListener(this);
	}
	
	/**
	 * Hides poke for accounts below level 1; run on every row click.
	 */
	protected void checkUI(){
		if (Account.user.getLevel() < 1) {
			ViewUtil.setGone(buttonGroup.findViewById(R.id.poke));
		} else {
			ViewUtil.setVisible(buttonGroup.findViewById(R.id.poke));
		}
	}

	public int getLayoutId() {
		return R.layout.friend_list_item;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.userLevel = (TextView) convertView.findViewById(R.id.userLevel);
			holder.guild = convertView.findViewById(R.id.guild);
			holder.chat = (Button) convertView.findViewById(R.id.chat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GuildUserData data = (GuildUserData) getItem(position);
		User u = data.getUser();
		
		new UserIconCallBack(u, holder.userIcon);
		ViewUtil.setText(holder.userName, u.getNickName());
		ViewUtil.setText(holder.userLevel, "Lv:" + u.getLevel());
		// Sex 1 uses the girl colour; any other value uses boy.
		if (u.getSex()==1) 
			holder.userName.setTextColor(Config.getController().getResources().getColor(R.color.girl));
		else 
			holder.userName.setTextColor(Config.getController().getResources().getColor(R.color.boy));
		
		// Recycled rows need the family label set in both branches, or a previous user's value
		// would remain.
		if (data.getBgic()!=null) {
			ViewUtil.setVisible(holder.guild);
			ViewUtil.setText(holder.guild, "家族:"+data.getBgic().getName());
		}
		else 
			ViewUtil.setGone(holder.guild);
		
		convertView.setOnClickListener(this);
		// onClick reads this tag for chat, and getSavedUser reads it for the strip actions.
		holder.chat.setTag(data);
		holder.chat.setOnClickListener(this);
		
		// User ids are compared rather than views because rows are recycled. The strip leaves its
		// previous parent before being added here.
		if (buttonGroup.getTag()!=null && ((GuildUserData)buttonGroup.getTag()).getUser().getId() == u.getId()){
			((ViewGroup)convertView).removeView(buttonGroup);
			if (listLine != null)
				listLine.removeView(buttonGroup);
			((ViewGroup)convertView).addView(buttonGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2_check);
			listLine = (ViewGroup) convertView;
		} else {
			ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2);
			((ViewGroup)convertView).removeView(buttonGroup);
			// This view now shows another user, so the row pointer is dropped.
			if (listLine == convertView)
				listLine = null;
		}
		
		return convertView;
	}
	
	private GuildUserData getSavedUser(View v) {
		return (GuildUserData) ((ViewHolder)v.getTag()).chat.getTag();
	}

	/**
	 * Every row has its own chat button, so chat is recognised by id. Strip buttons go to
	 * btLineClick, and any non-button view is a row.
	 */
	public void onClick(View v) {
		if (v instanceof Button || v instanceof ImageButton) {
			if (v.getId() == R.id.chat) {
				User user = ((GuildUserData)v.getTag()).getUser();
				if(Account.isBlackList(user)){
					Config.getController().alert(Config.getController().getResources().getString(R.string.BLACK_MESSAGE_DESC1), false);
				}else{
					Config.getController().openChatWindow(user);
				}
			} else {
				btLineClick((Button)v);
			}
		} else {
			checkUI();
			// The same three cases apply: select, deselect the same row, or move to another row.
			if (listLine == null) {
				listLine = (ViewGroup) v;
				buttonGroup.setTag(getSavedUser(v));
			} else {
				listLine.removeView(buttonGroup);
				if (listLine == v) {
					listLine = null;
					buttonGroup.setTag(null);
				} else {
					listLine = (ViewGroup) v;
					buttonGroup.setTag(getSavedUser(v));
				}
			} 
			notifyDataSetChanged();
		}
		
	}

	/**
	 * Acts on the user of the selected row; it does nothing when no row is selected.
	 */
	private void btLineClick(Button b) {
		if (listLine != null) {
			User u = getSavedUser(listLine).getUser();
			if (b == poke) {
				if(Account.isBlackList(u)){
					Config.getController().alert(Config.getController().getResources().getString(R.string.BLACK_MESSAGE_DESC1), false);
	        	}else{
					Config.getController().openPokeListWindow(u,0);
				}
			} else if (b == info) {
				Config.getController().showUserInfoMain(u);
			} else if (b == delete) {
				delete(getSavedUser(listLine));
			}
		}
	}
	
	private void delete(GuildUserData data){
		User u = data.getUser();
		// Blacklisted users are removed from the blacklist, and others from the friends list, each
		// after a confirm dialog.
		if (Account.isBlackList(u)) {
			Config.getController().confirm("你确定要将玩家"+StringUtil.color(u.getNickName(), "red")+"从你的黑名单中解除吗？", new com.branelia.fruit.uc.thread.CallBack() {
				@Override
				public void onCall() {
					new DeleteBlackInvoker(data).start();
				}
			}, null);
		}else{
			Config.getController().confirm("你确定要将玩家"+StringUtil.color(u.getNickName(), "red")+"从你的好友列表中删除吗?", new com.branelia.fruit.uc.thread.CallBack() {
				@Override
				public void onCall() {
					new DeleteInvoker(data).start();
				}
			}, null);
		}
	}

	public void setViewDisplay(View v, Object o, int index) {
		
	}
	
	/**
	 * After the parent class's onOK, the entry is removed from getContent() and the callback runs
	 * so the owner can refresh; DeleteBlackInvoker does the same.
	 */
	private class DeleteInvoker extends DeleteFriendInvoker {
        private GuildUserData data;

        DeleteInvoker(GuildUserData data) {
            super(data.getUser());
            this.data = data;
        }

        protected void onOK() {
            super.onOK();
            getContent().remove(data);
            callBack.onCall();
        }
    }
	
	private class DeleteBlackInvoker extends DeleteBlackListInvoker {
        private GuildUserData data;

        private DeleteBlackInvoker(GuildUserData data) {
        	super(data.getUser());
            this.data = data;
        }

        protected void onOK() {
            super.onOK();
            getContent().remove(data);
            callBack.onCall();
        }
    }
	
	static class ViewHolder {
		View userIcon;
        TextView userName;
        TextView userLevel;
        View guild;
        Button chat;
	}

}
