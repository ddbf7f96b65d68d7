/*
 * Renders the comment rows of a user's album list, with the commenter's icon and name, a message
 * built from the comment type, and a time. Text comments (type 1) longer than 16 characters are
 * cut short and can be expanded one at a time. curIndex holds the single expanded position;
 * ClickMsgListener toggles it and redraws through notifyDataSetChanged. When the signed-in
 * account's id matches the user given to the constructor, text comments show a delete button. That
 * button asks for confirmation, then runs DeletemCommentInvoker, which calls the server, removes
 * the comment from the content list, refreshes and fires the constructor's callback.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Date;

public class AlbumCommentAdapter extends ObjectAdapter {
	
	private User user;
	
	private CallBack callback;
	
	/**
	 * Position of the one expanded long comment, where -1 means none. Because only one index is
	 * kept, expanding a row collapses any other.
	 */
	private int curIndex = -1;
	 
	public AlbumCommentAdapter(User user, CallBack callback){
		this.user = user;
		this.callback = callback;
	}
	

	public int getLayoutId() {
		return R.layout.album_comment_item;
	}

	@Override
	public void setViewDisplay(View v, Object item, int position) {
		
	}

	/**
	 * Rows are recycled through a ViewHolder kept in the view's tag, so every branch below resets
	 * the background, text, button image and listener, or a reused row would keep another
	 * comment's state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null){
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.clickContent = convertView.findViewById(R.id.clickContent);
			holder.userName = (TextView)convertView.findViewById(R.id.userName);
			holder.msg = (TextView)convertView.findViewById(R.id.msg);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.expendBt = (ImageView)convertView.findViewById(R.id.expendBt);
			holder.deleteBt = (ImageView)convertView.findViewById(R.id.deleteBt);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final CommentInfo ci = (CommentInfo)getItem(position);
		
		// The object is created only for what it does to holder.userIcon; the reference is not
		// kept.
		new UserIconCallBack(ci.getUser(), holder.userIcon);
		
		holder.userIcon.setOnClickListener(new OpenPreViewListen(ci.getUser()));
		
		ViewUtil.setText(holder.userName, ci.getUser().getNickName());
		
		// Type 1 shows the comment's own data, while types 3 and 2 show a localized string
		// followed by an inline icon marker; any other type leaves the message empty.
		String msg = "";
		if(ci.getType() == 1){//留言
			msg = ci.getData();
		}else if(ci.getType() == 3){//赠送鄙视
			msg = Config.getController().getString(R.string.AlbumCommentAdapter_getView_1)
					+ "#lei_icon#";
		}else if(ci.getType() == 2){//赠送赞
			msg = Config.getController().getString(R.string.AlbumCommentAdapter_getView_2)
					+"#zan_icon#";
		}
		// A 20-character text comment collapses to its first 16 characters plus an ellipsis with
		// the down arrow, and shows in full with the up arrow only when its position equals
		// curIndex.
		if(ci.getType() == 1 && msg.length() > 16){
			if(curIndex == position){
				ViewUtil.setRichText(holder.msg, msg);
				ViewUtil.setImage(holder.expendBt, R.drawable.up);
				ViewUtil.setImage(convertView, R.drawable.wish_list_item_check);
			}else{
				ViewUtil.setRichText(holder.msg, msg.substring(0, 16) + "…");
				ViewUtil.setImage(holder.expendBt, R.drawable.down);
				convertView.setBackgroundResource(R.drawable.wish_list_item);
			}
			ViewUtil.setVisible(holder.expendBt);
			// The row position goes on the tag so the shared listener class knows which row to
			// toggle.
			holder.clickContent.setTag(position);
			holder.clickContent.setOnClickListener(new ClickMsgListener());
		}else{
			convertView.setBackgroundResource(R.drawable.wish_list_item);
			ViewUtil.setRichText(holder.msg, msg);
			ViewUtil.setHide(holder.expendBt);
			// Removing the listener stops a recycled row from toggling a position it no longer
			// shows.
			holder.clickContent.setOnClickListener(null);
		}
		
		// The stored time is in seconds; multiplying by the long 1000L gives milliseconds for Date
		// without int overflow.
		Date date = new Date(ci.getTime() * 1000L);
		ViewUtil.setText(holder.time, DateUtil.db2MinuteFormat.format(date));
		
		// Delete is offered only for text comments, and only when the signed-in account is the
		// user passed to the constructor.
		if(Account.user.getId() == user.getId() && ci.getType() == 1){
			ViewUtil.setVisible(holder.deleteBt);
		}else{
			ViewUtil.setHide(holder.deleteBt);
		}
		
		holder.deleteBt.setOnClickListener(new DeleteCommentListener(ci));
		
		return convertView;
	}
	
	private class ClickMsgListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Tapping the expanded row sets curIndex back to -1; tapping any other long row
			// expands that one instead.
			if(v.getTag() != null){
				int postion = (Integer) v.getTag();
				if(curIndex == postion){
					curIndex = -1;
				}else{
					curIndex = postion;
				}
				notifyDataSetChanged();
			}
		}
	}
	
	private class OpenPreViewListen implements OnClickListener{
		
		private User user;
		
		public OpenPreViewListen(User user){
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain(user);
		}
		
	}
	
	private class DeleteCommentListener implements OnClickListener{
		
		private CommentInfo ci;
		
		public DeleteCommentListener(CommentInfo ci){
			this.ci = ci;
		}

		@Override
		public void onClick(View v) {
			// The invoker starts only from the confirm callback; null is passed for the other
			// callback argument.
			Config.getController().confirm(Config.getController().getString(R.string.AlbumCommentAdapter_DeleteCommentListener_onClick), new CallBack(){

				@Override
				public void onCall() {
					new DeletemCommentInvoker(ci).start();
				}
				
			}, null);
		}
		
	}
	
	private class DeletemCommentInvoker extends BaseInvoker{
		
		private CommentInfo ci;
		
		public DeletemCommentInvoker(CommentInfo ci){
			this.ci = ci;
		}

		@Override
		protected String failMsg() {
			return ctr.getString(R.string.AlbumCommentAdapter_DeletemCommentInvoker_failMsg);
		}

		@Override
		protected void fire() throws GameException {
			// The server gets the current account id, the commenter's user id and the comment time
			// to find the comment to delete.
			AlbumConnector.deleteAlbumComment(Config.snsUrl + "/userAlbum/comment", Account.user.getId(),
					ci.getUserId(), ci.getTime());
		}

		@Override
		protected String loadingMsg() {
			return ctr.getString(R.string.AlbumCommentAdapter_DeletemCommentInvoker_loadingMsg);
		}

		@Override
		protected void onOK() {
			// Runs after a successful server call: it removes this exact object from the adapter
			// content, redraws, and then tells the owner through the constructor's callback.
			getContent().remove(ci);
			AlbumCommentAdapter.this.notifyDataSetChanged();
			callback.onCall();
		}
		
	}
	
	static class ViewHolder{
		View userIcon;
		TextView userName;
		TextView msg;
		ImageView expendBt;
		TextView time;
		ImageView deleteBt;
		View clickContent;
	}

	
}
