/*
 * Shows the comments on the one WishInfo given at construction, as rows of three kinds. A row is
 * either a flower gift, an enrollment whose text depends on the wish's specialType, or a plain
 * message. The wish's owner may delete plain messages. Deleting asks for confirmation through the
 * controller, then starts a BaseInvoker that sends the request. Its onOK removes the comment from
 * the adapter's content, redraws the list and lowers the wish's comment count.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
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
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.network.WishConnector;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Date;

public class WishCommentAdapter extends ObjectAdapter {

	/**
	 * Every row belongs to this wish. It is read for specialType, owner id and id, and its comment
	 * count is changed after a delete.
	 */
	private WishInfo wi;

	public WishCommentAdapter(WishInfo wi) {
		this.wi = wi;
	}

	@Override
	public int getLayoutId() {
		return R.layout.wish_comment_item;
	}

	@Override
	public void setViewDisplay(View v, Object obj, int pos) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder kept
		// in their tag.
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.msg = (TextView) convertView.findViewById(R.id.msg);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex);
			holder.flower = convertView.findViewById(R.id.flower);
			holder.msgLayout = convertView.findViewById(R.id.msgLayout);
			holder.deleteBt = (ImageView) convertView
					.findViewById(R.id.deleteBt);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		CommentInfo ci = (CommentInfo) getItem(position);
		holder.userIcon.setOnClickListener(new OpenPreViewListen(ci.getUser()));
		new UserIconCallBack(ci.getUser(), holder.userIcon);
		ViewUtil.setText(holder.userName, ci.getUser().getNickName());
		// The flower icon and delete button are hidden first, so a recycled row shows neither
		// unless this comment's branch turns it back on.
		ViewUtil.setGone(holder.flower);
		ViewUtil.setGone(holder.deleteBt);
		// Flowers are checked before enrollment, so a comment with both a flower count above zero
		// and a non-zero enroll shows only as a gift.
		if (ci.getFlower() > 0) {
			ViewUtil.setVisible(holder.flower);
			holder.msgLayout.setBackgroundResource(R.drawable.msg_yellow_bg);
			ViewUtil.setRichText(holder.msg,
					"TA被这个愿望深深打动,送出" + ci.getFlower() + "朵");
		} else if (ci.getEnroll() != 0) {
			if (wi.getWishProp().getSpecialType() == 2)
				ViewUtil.setRichText(holder.msg, "对新郎和新娘献上最诚挚的祝福！");
			else if (wi.getWishProp().getSpecialType() == 1)
				ViewUtil.setRichText(holder.msg, "满心期待成为TA的心上人");
			else if (wi.getWishProp().getSpecialType() == 3)
				ViewUtil.setRichText(holder.msg, "满心期待成为家族的一员");
			else
				ViewUtil.setRichText(holder.msg, "TA满心期待的响应了主人的约会！");
			// Each of the three branches sets msgLayout's background, so a reused row never keeps
			// the wrong colour.
			holder.msgLayout.setBackgroundResource(R.drawable.msg_porple_bg);
		} else {
			String msgDate = ci.getData().replaceAll("<big>", "");
			ViewUtil.setRichText(holder.msg, msgDate);
			holder.msgLayout.setBackgroundResource(R.drawable.msg_bg);
			// The delete button appears only on plain messages, and only when the wish's user id
			// equals the logged-in account's id.
			if (wi.getUserid() == Account.user.getId()) {
				ViewUtil.setVisible(holder.deleteBt);
				holder.deleteBt
						.setOnClickListener(new DeleteCommentListener(ci));
			} else
				ViewUtil.setGone(holder.deleteBt);
		}
		if (ci.getUser().getSex() == 1)
			holder.sex.setBackgroundResource(R.drawable.sex_girl);
		else
			holder.sex.setBackgroundResource(R.drawable.sex_boy);
		// The stored time is in seconds and is turned into milliseconds. The long literal makes
		// the product long: 3,000,000 s gives 3,000,000,000 ms, past the int maximum of
		// 2,147,483,647.
		Date date = new Date(ci.getTime() * 1000L);
		ViewUtil.setText(holder.time, DateUtil.db2MinuteFormat.format(date));
		return convertView;
	}

	private class DeleteCommentListener implements View.OnClickListener {
		private CommentInfo ci;

		public DeleteCommentListener(CommentInfo ci) {
			this.ci = ci;
		}

		@Override
		public void onClick(View v) {
			Config.getController().confirm("确定删除？", new CallBack() {
				@Override
				public void onCall() {
					// The delete request is started only from the confirm callback, after the user
					// accepts the prompt.
					new DeletemCommentInvoker(ci).start();
				}
			}, null);
		}
	}

	private class DeletemCommentInvoker extends BaseInvoker {

		private CommentInfo ci;

		public DeletemCommentInvoker(CommentInfo ci) {
			this.ci = ci;
		}

		@Override
		protected void fire() throws GameException {
			// The request carries the current account id, the wish id, the commenter's id and the
			// comment's time to the comment endpoint under Config.snsUrl.
			WishConnector.deleteWishComment(Config.snsUrl + "/userWish/comment",
					Account.user.getId(), wi.getId(), ci.getUserId(),
					ci.getTime());
		}

		@Override
		protected String loadingMsg() {
			return "删除中";
		}

		@Override
		protected String failMsg() {
			return "删除失败";
		}

		@Override
		protected void onOK() {
			// Removes this comment from the adapter content and redraws the rows. It then lowers
			// the wish's comment count by one, for example from 5 to 4.
			getContent().remove(ci);
			notifyDataSetChanged();
			wi.setComm(wi.getComm() - 1);
		}

	}

	private class OpenPreViewListen implements View.OnClickListener {
		private User user;

		public OpenPreViewListen(User user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain(user);
		}
	}

	static class ViewHolder {
		View userIcon;
		TextView userName;
		TextView msg;
		TextView time;
		ImageView sex;
		View flowerLayout;
		View flower;
		TextView itemCount;
		View msgLayout;
		ImageView deleteBt;
	}
}
