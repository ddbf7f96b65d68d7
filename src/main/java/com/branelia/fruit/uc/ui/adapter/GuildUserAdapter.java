/*
 * Lists guild members in recycled rows showing name, level, post, military and official rank, and
 * time since last login. One button group with transfer and tick buttons is inflated once and
 * attached under at most one row: buttonGroup's tag holds the selected User and listLine holds the
 * row hosting the group. When the current account is the guild leader, a row tap toggles that
 * selection and calls notifyDataSetChanged so getView re-attaches the group; for anyone else a row
 * tap opens the member's info. Button taps confirm, then run an invoker that calls GameBiz,
 * updates local state and reports to the UpdateUICallBack. setBriefGuildInfoClient must be called
 * before the first getView, since getView, onClick and the invokers dereference that field.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.OfficerRankProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildUserAdapter extends ObjectAdapter implements OnClickListener {

	private BriefGuildInfoClient briefGuildInfoClient;
	/**
	 * Row view currently hosting buttonGroup, or null when no row is expanded.
	 */
	private ViewGroup listLine = null;
	/**
	 * Shared by all rows; an Android view has at most one parent, so the group is detached from
	 * one row before it is added to another.
	 */
	private ViewGroup buttonGroup = (ViewGroup) Config.getController()
			.inflate(R.layout.guild_bt_line);

	private UpdateUICallBack callBack;
	private Button transfer, tick;
	/**
	 * TRANSFER_OPR is the value passed to callBack.onCall after a successful leader transfer.
	 */
	private static int TRANSFER_OPR = 0, TICK_OPR = 1;

	public GuildUserAdapter(UpdateUICallBack callBack) {
		// A null tag means no member is selected, so getView attaches the group to no row.
		buttonGroup.setTag(null);
		this.callBack = callBack;

		transfer = (Button) buttonGroup.findViewById(R.id.transfer);
		transfer.setOnClickListener(this);
		tick = (Button) buttonGroup.findViewById(R.id.tick);
		tick.setOnClickListener(this);
	}

	public BriefGuildInfoClient getBriefGuildInfoClient() {
		return briefGuildInfoClient;
	}

	public void setBriefGuildInfoClient(
			BriefGuildInfoClient briefGuildInfoClient) {
		this.briefGuildInfoClient = briefGuildInfoClient;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.guild_user_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.officialRankName = (TextView) convertView
					.findViewById(R.id.officerRankName);
			holder.miliRankName = (TextView) convertView
					.findViewById(R.id.miliRankName);

			holder.post = (TextView) convertView.findViewById(R.id.post);
			holder.lastLogin = (TextView) convertView
					.findViewById(R.id.lastLogin);

			holder.userLevel = (TextView) convertView.findViewById(R.id.userLevel);

			holder.line = (TextView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		User user = (User) getItem(position);

		new UserIconCallBack(user, holder.userIcon);
		ViewUtil.setText(holder.userName, user.getNickName());
		ViewUtil.setRichText(holder.userLevel, StringUtil.numImgStr(user.getLevel()));
		// The member whose id equals the guild's leader id gets the first post label; every other
		// member gets the second.
		if (briefGuildInfoClient.getLeader() == user.getId()) {
			ViewUtil.setText(holder.post, "族长");
		} else {
			ViewUtil.setText(holder.post, "成员");
		}

		// The current account's own row reads ranks from Account.myLordInfo, with the official
		// rank chosen by how many fief ids Account.richFiefCache holds, and shows a placeholder
		// instead of a login time.
		if (Account.user.getId() == user.getId()) {
			if (Account.myLordInfo != null) {
				WarRankProp warRankProp = Account.myLordInfo
						.getWarRankProp();
				if (warRankProp != null)
					ViewUtil.setText(holder.miliRankName, warRankProp.getName());
				else
					ViewUtil.setText(holder.miliRankName, "无");

				OfficerRankProp officerRankProp = Account.myLordInfo.getOfficialRankProp(Account.richFiefCache
						.getFiefids().size());
				if (officerRankProp != null)
					ViewUtil.setRichText(holder.officialRankName, Account.myLordInfo
							.getTitle() + officerRankProp.getName());
				else
					ViewUtil.setText(holder.officialRankName, "没有官衔");
			} else {
				ViewUtil.setText(holder.miliRankName, "无");
				ViewUtil.setText(holder.officialRankName, "没有官衔");
			}
			
			ViewUtil.setText(holder.lastLogin, "— —");
		} else {
			if (user.getInfo() != null) {

				WarRankProp warRankProp = null;
				try {
					// If the cache lookup throws, the trace is printed and warRankProp stays null,
					// so the fallback rank text is shown.
					warRankProp = (WarRankProp) CacheMgr.warRankCache.get(user.getInfo().getMilitaryRank());
				} catch (GameException e) {
					e.printStackTrace();
				}
				if (warRankProp != null)
					ViewUtil.setText(holder.miliRankName, warRankProp.getName());
				else
					ViewUtil.setText(holder.miliRankName, "无");
				
				OfficerRankProp officerRankProp = CacheMgr.officerRankCache
						.getOfficerRankProp(user.getInfo().getFiefCount());
				if (officerRankProp != null)
					ViewUtil.setRichText(
							holder.officialRankName,
							user.getInfo().getTitle()
									+ officerRankProp.getName());
				else
					ViewUtil.setText(holder.officialRankName, "没有官衔");
			} else {
				ViewUtil.setText(holder.miliRankName, "无");
				ViewUtil.setText(holder.officialRankName, "没有官衔");
			}
			
			// serverTime is in milliseconds and is turned into seconds before lastLoginTime is
			// subtracted; for example 1,000,000,000 ms gives 1,000,000 s, and a last login of
			// 996,400 leaves 3,600 s for formatHour.
			String time = DateUtil
					.formatHour((int) (Config.serverTime() / 1000) - user.getLastLoginTime());

			ViewUtil.setText(holder.lastLogin, time + "前");
		}
		
		
		// Rows are recycled, so the group follows the selected user by id rather than a view. It
		// is removed from this row and from the old host before addView, because addView throws
		// when the child already has a parent.
		if (buttonGroup.getTag() != null
				&& ((User) buttonGroup.getTag()).getId() == user.getId()) {
			((ViewGroup) convertView).removeView(buttonGroup);
			if (listLine != null)
				listLine.removeView(buttonGroup);
			initButtonGrounp(user);
			((ViewGroup) convertView).addView(buttonGroup, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2_check);
			holder.line.setBackgroundResource(R.color.line_green);

			// This row becomes the host that button clicks and later row taps read from.
			listLine = (ViewGroup) convertView;
		} else {
			ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2);
			holder.line.setBackgroundResource(R.color.line_yellow);

			((ViewGroup) convertView).removeView(buttonGroup);
			// A recycled row that hosted the group but now shows another member drops it, and
			// listLine is cleared so later removals do not target this row.
			if (listLine == convertView)
				listLine = null;
		}
		// getSavedInfo reads the row's User from this tag, so it must be set on every bind.
		holder.line.setTag(user);
		holder.userIcon.setOnClickListener(new ClickIconListener(user));
		// Row taps go to this adapter's onClick, which tells rows apart from the group's buttons
		// by view type.
		convertView.setOnClickListener(this);

		return convertView;
	}

	/**
	 * The transfer and tick buttons are greyed and disabled when the selected member is the
	 * current account, and enabled for anyone else.
	 */
	private void initButtonGrounp(User user) {
		if (Account.user.getId() != user.getId()) {
			transfer.getBackground().setColorFilter(null);
			transfer.setEnabled(true);
			tick.getBackground().setColorFilter(null);
			tick.setEnabled(true);
		} else {
			transfer.getBackground().setColorFilter(ImageUtil.garyFilter);
			transfer.setEnabled(false);
			tick.getBackground().setColorFilter(ImageUtil.garyFilter);
			tick.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button || v instanceof ImageButton) {
			if (listLine != null) {
				// The target member comes from the row hosting the group, not from the tapped
				// button.
				final User user = getSavedInfo(listLine);
				if (v == transfer) {
					Config.getController()
							.confirm(
									"确定要将族长转让给"
											+ StringUtil.color(user.getNickName(), "blue") + "吗?", "",
									false, new CallBack() {

										@Override
										public void onCall() {
											new TransferLeaderInvoker(user)
													.start();
										}
									}, null);
				} else if (v == tick) {
					Config.getController()
							.confirm("确定要将" + StringUtil.color(user.getNickName(), "blue") + "踢出家族吗?",
									new CallBack() {

										@Override
										public void onCall() {
											new TickOutInvoker(user).start();
										}
									}, null);
				}
			}
		} else {
			// Three cases: with nothing selected the tapped row is selected; tapping the host row
			// collapses it; tapping another row moves the selection. notifyDataSetChanged then
			// rebinds, so getView attaches the group to the new row.
			if (Account.user.getId() == briefGuildInfoClient.getLeader()) {
				if (listLine == null) {
					listLine = (ViewGroup) v;
					buttonGroup.setTag(getSavedInfo(v));
				} else {
					// The group is detached from the old host before the selection changes.
					listLine.removeView(buttonGroup);
					if (listLine == v) {
						listLine = null;
						buttonGroup.setTag(null);
					} else {
						listLine = (ViewGroup) v;
						buttonGroup.setTag(getSavedInfo(v));
					}
				}
				notifyDataSetChanged();
			} else
				Config.getController().showUserInfoMain(getSavedInfo(v));
		}
	}

	/**
	 * v must be a row view built by getView, whose tag is a ViewHolder and whose line tag holds
	 * the User.
	 */
	private User getSavedInfo(View v) {
		return (User) ((ViewHolder) v.getTag()).line.getTag();
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {

	}

	static class ViewHolder {

		TextView userName;
		View userIcon;
		TextView officialRankName;
		TextView miliRankName;
		TextView userLevel;
		TextView post;
		TextView lastLogin;

		TextView line;
	}

	/**
	 * Keeps the User captured at bind time instead of reading a view tag on click.
	 */
	private class ClickIconListener implements OnClickListener {

		private User user;

		public ClickIconListener(User user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain(user);
		}

	}

	/**
	 * fire sends the leader-assign request for the guild and member; onOK then updates the leader
	 * locally, clears the selection and reports TRANSFER_OPR to callBack.
	 */
	private class TransferLeaderInvoker extends BaseInvoker {

		private User user;

		public TransferLeaderInvoker(User user) {
			this.user = user;
		}

		@Override
		protected void onOK() {
			Config.getController()
					.alert(
							"<font size='18' color='#431E15'>转让族长成功!</font><br><br>"
									+ StringUtil.color(user.getNickName(),
											"blue") + "已成为<font color='#DC540A'>"
									+ briefGuildInfoClient.getName()
									+ "</font>的族长", true);

			// Writing the new leader into the summary and its cache makes later binds relabel
			// posts and stops this account from expanding rows in onClick.
			briefGuildInfoClient.setLeader(user.getId());
			CacheMgr.bgicCache.updateCache(briefGuildInfoClient);
			// The selection is cleared so the next bind detaches the group from every row.
			listLine = null;
			buttonGroup.setTag(null);
			if (callBack != null)
				callBack.onCall(TRANSFER_OPR);
		}

		@Override
		protected String failMsg() {
			return "转让族长失败";
		}

		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().guildLeaderAssign(
					briefGuildInfoClient.getId(), user.getId());
		}

		@Override
		protected String loadingMsg() {
			return "转让族长...";
		}

	}

	/**
	 * fire sends the member-remove request; onOK clears the selection and, only when a callBack
	 * exists, drops the member from the list and passes the removed User to it.
	 */
	private class TickOutInvoker extends BaseInvoker {

		private User user;

		public TickOutInvoker(User user) {
			this.user = user;
		}

		@Override
		protected String loadingMsg() {
			return "踢出家族...";
		}

		@Override
		protected String failMsg() {

			return "踢出家族失败";
		}

		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().guildMemberRemove(
					briefGuildInfoClient.getId(), user.getId());
		}

		@Override
		protected void onOK() {
			Config.getController()
					.alert(
							"<font size='18' color='#431E15' style='bold'>成功踢出家族!</font><br><br>"
									+ StringUtil.color(user.getNickName(),
											"blue") + "已不是<font color='#DC540A'>"
									+ briefGuildInfoClient.getName()
									+ "</font>的一员了", true);

			listLine = null;
			buttonGroup.setTag(null);
			if (callBack != null) {
				removeItem(user);
				callBack.onCall(user);
			}
		}

	}
}
