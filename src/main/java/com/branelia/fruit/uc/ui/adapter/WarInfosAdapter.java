/*
 * Drives an expandable list of moving troops, where each group is a MoveTroopInfoClient and its
 * children are the ArmInfo entries of its getTroopInfo list. A group row shows the owner, a role
 * label and an arrival countdown. It also shows a hero panel when the group's hero matches the one
 * set through setHeroInfo. A child row shows a unit's name, icon and count, and a tap on it opens
 * an ArmInfoTip with the constructor's type. Data is filled through clear and addItem, then
 * notifyDataSetChanged redraws and expands every group of the list passed to the constructor.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.alert.ArmInfoTip;
import com.branelia.fruit.uc.ui.window.ReviewHeroWindow;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WarInfosAdapter extends BaseExpandableListAdapter {

	/**
	 * The group data: a group position is an index into this list.
	 */
	protected List<MoveTroopInfoClient> moveTroopInfoClients = new ArrayList<MoveTroopInfoClient>();
	/**
	 * The hero compared with each group's hero; while it is null, no hero panel is shown.
	 */
	private OtherHeroInfoClient heroInfo;

	public WarInfosAdapter(ExpandableListView list, int type) {
		this.list = list;
		this.type = type;
	}

	public OtherHeroInfoClient getHeroInfo() {
		return heroInfo;
	}

	public void setHeroInfo(OtherHeroInfoClient heroInfo) {
		this.heroInfo = heroInfo;
	}

	public void addItem(MoveTroopInfoClient info) {
		this.moveTroopInfoClients.add(info);

	}

	public void clear() {
		// This swaps in a new list instead of emptying the old one, and nothing is redrawn until
		// notifyDataSetChanged is called.
		this.moveTroopInfoClients = new ArrayList<MoveTroopInfoClient>();

	}

	public int count() {
		return this.moveTroopInfoClients.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Positions past the end return null; for example, group 3 returns null when there are 3
		// groups. Negative positions are not checked.
		if (groupPosition > moveTroopInfoClients.size() - 1)
			return null;
		else {
			if (childPosition > moveTroopInfoClients.get(groupPosition)
					.getTroopInfo().size() - 1)
				return null;
			else
				return moveTroopInfoClients.get(groupPosition).getTroopInfo()
						.get(childPosition);
		}
	}

	/**
	 * 得到父节点
	 */
	public MoveTroopInfoClient getParent(int groupPosition) {
		if (groupPosition > moveTroopInfoClients.size() - 1)
			return null;
		else
			return moveTroopInfoClients.get(groupPosition);

	}

	/**
	 * Ids are plain positions and change when the data changes, which matches hasStableIds
	 * returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	private class ArmInfoListener implements View.OnClickListener {

		private ArmInfo armInfo;
		/**
		 * The arrival time of the parent group, passed on to the tip.
		 */
		private int arriveTime;

		public ArmInfoListener(ArmInfo armInfo, int arriveTime) {

			this.armInfo = armInfo;
			this.arriveTime = arriveTime;
		}

		@Override
		public void onClick(View v) {
			// type is the enclosing adapter's field set in its constructor.
			if (this.armInfo != null)
				new ArmInfoTip().show(this.armInfo, type, arriveTime);
		}
	}

	private ExpandableListView list;
	private int type;

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows are recycled without a holder, so their views are looked up on every bind.
		if (convertView == null)
			convertView = (ViewGroup) Config.getController().inflate(
					R.layout.war_info_list);
		TextView troopName = (TextView) convertView
				.findViewById(R.id.troopName);
		ImageView img = (ImageView) convertView.findViewById(R.id.troopIcon);
		TextView troopSum = (TextView) convertView.findViewById(R.id.troopSum);
		ArmInfo armInfo = (ArmInfo) getChild(groupPosition, childPosition);
		// When the child is missing, the recycled row keeps its previous text, icon and listener.
		if (armInfo != null) {
			ViewUtil.setRichText(troopName, StringUtil.color(armInfo.getProp()
					.getName(), "#B9A56C"));
			// The icon is scaled to 86 times SCALE_FROM_HIGH in both dimensions.
			new ViewScaleImgCallBack(armInfo.getProp().getIcon(), img,
					86 * Config.SCALE_FROM_HIGH, 86 * Config.SCALE_FROM_HIGH);
			troopSum.setText(armInfo.getCount() + "");
			// The group's arrival time is captured in the listener so the tip can show it.
			MoveTroopInfoClient info = getParent(groupPosition);
			convertView.setOnClickListener(new ArmInfoListener(armInfo, info
					.getTime()));

		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group past the end reports zero children.
		if (groupPosition > moveTroopInfoClients.size() - 1)
			return 0;
		else
			return moveTroopInfoClients.get(groupPosition).getTroopInfo()
					.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		if (groupPosition > moveTroopInfoClients.size() - 1)
			return null;
		else
			return moveTroopInfoClients.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return moveTroopInfoClients.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	private class HeroListener implements View.OnClickListener {
		private OtherHeroInfoClient heroInfo;

		public HeroListener(OtherHeroInfoClient info) {
			this.heroInfo = info;

		}

		@Override
		public void onClick(View v) {
			if (this.heroInfo == null)
				return;
			// For the current user's own hero, the window gets the entry from the local
			// heroInfoCache with the same id instead of the copy held here; the User comes from
			// the clicked view's tag, set in getGroupView.
			if (this.heroInfo.getUserId() == Account.user.getId()) {
				// 查看自己的主将头像
				HeroInfoClient hic = Account.heroInfoCache.get(heroInfo.getId());
				new ReviewHeroWindow().open(hic, (User)v.getTag(), null);
			} else
				// 别人的
				new ReviewHeroWindow().open(this.heroInfo,
						(User) v.getTag(), null);
		}

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = (ViewGroup) Config.getController().inflate(
					R.layout.war_troop_info);
		MoveTroopInfoClient moveTroopInfo = (MoveTroopInfoClient) getGroup(groupPosition);
		if (moveTroopInfo != null) {
			TextView masterName = (TextView) convertView
					.findViewById(R.id.masterName);
			TextView troopType = (TextView) convertView
					.findViewById(R.id.troopType);
			TextView arriveTime = (TextView) convertView
					.findViewById(R.id.arriveTime);
			View heroLayout = convertView.findViewById(R.id.heroLayout);

			// The panel is shown only when the group's hero and the adapter's hero both exist and
			// their ids match; in every other case it is gone.
			if (moveTroopInfo.getHiic() != null && heroInfo != null) { // 是不是英雄队伍
				if (moveTroopInfo.getHiic().getId() == heroInfo.getId()) {
					ViewUtil.setVisible(heroLayout);
					View heroIconBg = convertView.findViewById(R.id.heroIconBg);
					ViewUtil.setImage(heroIconBg, heroInfo.getHeroProp()
							.getQualityBg());
					ImageView heroIcon = (ImageView) convertView
							.findViewById(R.id.heroIcon);

					new ViewScaleImgCallBack(heroInfo.getHeroProp().getIcon(),
							heroIcon, 91 * Config.SCALE_FROM_HIGH,
							81 * Config.SCALE_FROM_HIGH);
					TextView heroTypeName = (TextView) convertView
							.findViewById(R.id.heroTypeName);

					TextView heroName = (TextView) convertView
							.findViewById(R.id.heroName);

					TextView heroLv = (TextView) convertView
							.findViewById(R.id.heroLv);
					ViewUtil.setRichText(heroTypeName, this.heroInfo
							.getHeroQuality().getColorQuality());
					ViewUtil.setRichText(heroName, StringUtil.color(heroInfo
							.getHeroProp().getName(), heroInfo.getHeroQuality()
							.getColor()));
					ViewUtil.setText(heroLv, "LV:" + this.heroInfo.getLevel());
					// HeroListener reads the owning User from this tag.
					heroLayout.setTag(moveTroopInfo.getUser());
					heroLayout.setOnClickListener(new HeroListener(heroInfo));
				} else
					ViewUtil.setGone(heroLayout);
			} else
				ViewUtil.setGone(heroLayout);
			// The user's own troops get a fixed self label instead of a nickname.
			if (Account.user.getId() == moveTroopInfo.getUserid())

				ViewUtil.setRichText(masterName, "我自己");
			else
				ViewUtil.setRichText(masterName, moveTroopInfo.getUser()
						.getNickName());

			// The default colour is set first so that a recycled row does not keep the role 1 or
			// role 3 colour for another role.
			arriveTime.setTextColor(Config.getController().getResources()
					.getColor(R.color.war_violet));
			// Roles 1 and 3 are main forces: position 0 gets the plain label and later positions
			// add their number, so position 2 reads "主战部队2". Other roles are reinforcements
			// numbered position + 1, so position 0 reads "援军1". The arrival text is blue for role
			// 1 and red for role 3.
			if (moveTroopInfo.getRole() == 1
					|| moveTroopInfo.getRole() == 3) {

				if (groupPosition > 0) {
					ViewUtil.setRichText(troopType, "主战部队" + groupPosition);
				} else
					ViewUtil.setRichText(troopType, "主战部队");
				if (moveTroopInfo.getRole() == 1)
					arriveTime.setTextColor(Config.getController()
							.getResources().getColor(R.color.war_blue));
				else
					arriveTime.setTextColor(Config.getController()
							.getResources().getColor(R.color.red));
			} else

				ViewUtil.setRichText(troopType, "援军" + (groupPosition + 1));
			ViewUtil.setRichText(arriveTime, arrivetime(moveTroopInfo));

		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private String arrivetime(MoveTroopInfoClient moveTroopInfo) {
		// Remaining seconds are the arrival time minus server milliseconds divided by 1000.
		int time = moveTroopInfo.getTime()
				- (int) (Config.serverTime() / 1000);
		// Once arrival is reached, roles 1 and 2 show the ready-to-attack text and every other
		// role shows the garrison text; otherwise the formatted remaining time is followed by the
		// arrival suffix.
		if (time <= 0) {

			if (moveTroopInfo.getRole() == 2
					|| moveTroopInfo.getRole() == 1)

				return "准备进攻";
			return "正在驻防";
		}
		return DateUtil._formatTime(time) + "抵达";
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Expands every group after each refresh so that children stay visible; this uses the list
		// passed to the constructor.
		for (int i = 0; i < count(); i++) {
			list.expandGroup(i);

		}

	}

}
