/*
 * Lists battle log entries, each with a title and description, and handles row taps. getView
 * stores the entry's type in the row's ViewHolder, and stores the entry itself only for type 1;
 * onClick and LogTip read it from there. A tap on a type-1 row opens LogTip, a dialog showing the
 * users on each side, their results and their heroes. From the dialog, the user can start
 * BattleLogInfoInvoker with the log id, open a user's info, or load a hero with GetHeroInfo. Any
 * other entry shows its description text in a plain alert.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.BattleLogInfoInvoker;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.BattelLogClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.BriefBattleLogInfo;
import com.branelia.fruit.uc.protos.HeroIdInfo;
import com.branelia.fruit.uc.thread.AddrMutiLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.ui.alert.TouchCloseDialog;
import com.branelia.fruit.uc.ui.window.ReviewHeroWindow;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BattelLogAdapter extends ObjectAdapter implements OnClickListener {

	@Override
	public void setViewDisplay(View v, Object item, int position) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.logDesc = (TextView) convertView.findViewById(R.id.logDesc);
			holder.logTitle = (TextView) convertView
					.findViewById(R.id.logTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BattelLogClient bli = (BattelLogClient) getItem(position);

		convertView.setOnClickListener(null);

		holder.type = bli.getType();

		ViewUtil.setVisible(holder.logTitle);

		// A title with tiles goes through AddrMutiLoader; a title without tiles is set directly as
		// rich text.
		if (bli.getTilesTitle() != null && bli.getTilesTitle().length > 0) {
			new AddrMutiLoader(bli.getTilesTitle(), holder.logTitle,
					bli.getTitle());
		} else {
			ViewUtil.setRichText(holder.logTitle, bli.getTitle());
		}

		new AddrMutiLoader(bli.getTiles(), holder.logDesc, bli.getText());

		// only battle logs (type 1) keep their data for the detail tip
		holder.bli = null;
		if (bli.getType() == 1) {
			holder.bli = bli;
		}
		convertView.setOnClickListener(this);

		return convertView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.battle_log_item;
	}

	@Override
	public void onClick(View v) {
		// The row's tag is its ViewHolder, so the type and entry read here are those of the item
		// last bound to this row.
		ViewHolder holder = (ViewHolder) v.getTag();

		if (holder.type == 1) {

			LogTip tip = new LogTip(holder);
			tip.show();

		} else {
			// Other entry types show the description text as currently displayed in the row.
			Config.getController().alert(holder.logDesc.getText().toString(), null);
		}
	}

	private class LogTip extends Alert implements OnClickListener {

		private ImageView atkIv, defIv;
		private ViewHolder holder;
		private View atkHeroFrame, defHeroFrame;
		private View content, anim;
		private BriefBattleLogInfo bbli;

		/**
		 * The constructor dereferences holder.bli, so it is only valid for type-1 rows where
		 * getView stored the entry.
		 */
		public LogTip(ViewHolder holder) {
			this.holder = holder;
			// A touch on the dialog closes it through the callback's dismiss call.
			dialog = new TouchCloseDialog(controller.getUIContext(),
					new CallBack() {

						@Override
						public void onCall() {
							dismiss();
						}
					});
			content = controller.inflate(R.layout.alert_battle_log_tip);

			ViewUtil.setImage(content, R.id.other, ImageUtil
					.getMirrorBitmapDrawable("btl_tip_info"));

			User leftUser = holder.bli.getAttackUser(), rightUser;

			atkIv = (ImageView) content.findViewById(R.id.atkIcon);
			// Each user icon carries its User in the tag so onClick can open that user's info.
			atkIv.setTag(holder.bli.getAttackUser());
			if (leftUser != null) {
				new UserIconCallBack(leftUser, atkIv);
				ViewUtil.setText(content, R.id.atkName, leftUser.getNickName());
			}

			int leftIcon;
			// The attacker gets the win icon when the result is 1, and the defender gets it at the
			// defResult line when the result is 2; any other value shows the fail icon on both
			// sides.
			if (holder.bli.getBlogInfo().getBattleResult().intValue() == 1)
				leftIcon = R.drawable.btl_tri_icon;
			else
				leftIcon = R.drawable.btl_fail_icon;

			ViewUtil.setImage(content, R.id.atkResult, leftIcon);

			rightUser = holder.bli.getDefendUser();

			defIv = (ImageView) content.findViewById(R.id.defIcon);
			defIv.setTag(holder.bli.getDefendUser());

			if (rightUser != null) {
				new UserIconCallBack(rightUser, defIv);
				ViewUtil
						.setText(content, R.id.defName, rightUser.getNickName());
			}

			bbli = holder.bli.getBlogInfo();

			if (bbli != null) {
				if (bbli.hasAttackHeroInfo()) {
					HeroIdInfo hii = bbli.getAttackHeroInfo();
					// If the cache lookup throws, the stack trace is printed and atkHeroFrame
					// stays null, so no hero click is wired for that side.
					try {
						View atkHeroIcon = content.findViewById(R.id.atkHeroIcon);
						HeroProp hp = (HeroProp) CacheMgr.heroPropCache
								.get(hii.getHeroid());

						new ViewImgCallBack(hp.getIcon(), atkHeroIcon);
						ViewUtil.setImage(content.findViewById(R.id.atkHeroBg), hp.getQualityBg());
						atkHeroFrame = content.findViewById(R.id.atkFrame);
						atkHeroFrame.setOnClickListener(this);
						ViewUtil.setRichText(content.findViewById(R.id.atkHero), hp.getColorName());
					} catch (GameException e) {
						e.printStackTrace();
					}
				} else {
					// With no attacking hero, the icon is hidden and a fixed label replaces the
					// hero name.
					ViewUtil.setGone(content.findViewById(R.id.atkHeroIcon));
					ViewUtil.setText(content.findViewById(R.id.atkHero), "无将领");
				}

				if (bbli.hasDefendHeroInfo()) {
					HeroIdInfo hii = bbli.getDefendHeroInfo();
					try {
						View defHeroIcon = content.findViewById(R.id.defHeroIcon);
						HeroProp hp = (HeroProp) CacheMgr.heroPropCache
								.get(hii.getHeroid());
						new ViewImgCallBack(hp.getIcon(), defHeroIcon);
						ViewUtil.setImage(content.findViewById(R.id.defHeroBg), hp.getQualityBg());
						defHeroFrame = content.findViewById(R.id.defFrame);
						defHeroFrame.setOnClickListener(this);
						ViewUtil.setRichText(content.findViewById(R.id.defHero), hp.getColorName());
					} catch (GameException e) {
						e.printStackTrace();
					}
				} else {
					// With no defending hero, the icon is hidden and the label's right margin is
					// set to 5 before it gets localized text.
					ViewUtil.setGone(content.findViewById(R.id.defHeroIcon));
					View defIcon = content.findViewById(R.id.defHero);
					FrameLayout.LayoutParams 
					lp = (FrameLayout.LayoutParams) defIcon.getLayoutParams();
					lp.rightMargin = 5;
					defIcon.setLayoutParams(lp);
					ViewUtil.setText(defIcon, controller.getString(R.string.BattelLogAdapter_LogTip));
				}
			}

			ViewUtil.setImage(content, R.id.defResult, holder.bli
					.getBlogInfo().getBattleResult().intValue() == 2 ? R.drawable.btl_tri_icon
					: R.drawable.btl_fail_icon);

			// Both user icons and the anim button share this listener with the hero frames.
			atkIv.setOnClickListener(this);
			defIv.setOnClickListener(this);
			anim = bindButton(content, R.id.anim, this);
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before any action, whichever view was tapped.
			dismiss();
			if (v == anim) {
				new BattleLogInfoInvoker(holder.bli.getId()).start();
			} else if (v == atkIv || v == defIv) {
				User user = (User) v.getTag();
				controller.showUserInfoMain(user);
			} else if (v == atkHeroFrame) {
				// The request carries that side's user id together with its hero id info.
				if (bbli.hasAttackHeroInfo())
					new GetHeroInfo(bbli.getAttacker(), bbli
							.getAttackHeroInfo()).start();
			} else if (v == defHeroFrame) {
				if (bbli.hasDefendHeroInfo())
					new GetHeroInfo(bbli.getDefender(), bbli
							.getDefendHeroInfo()).start();
			}
		}

		public void show() {
			super.show(content);
		}
	}

	/**
	 * fire loads the hero and its owner off the result path; onOK opens ReviewHeroWindow only when
	 * both were found, otherwise it shows one of two alerts.
	 */
	class GetHeroInfo extends BaseInvoker {
		private BaseHeroInfoClient bhic = null;
		private User user;
		private int userId;
		private HeroIdInfo hii;

		public GetHeroInfo(int userId, HeroIdInfo hii) {
			this.userId = userId;
			this.hii = hii;
		}

		@Override
		protected String loadingMsg() {
			return ctr.getString(R.string.please_wait);
		}

		@Override
		protected String failMsg() {
			return ctr.getString(R.string.BattelLogAdapter_GetHeroInfo_failMsg);
		}

		@Override
		protected void fire() throws GameException {
			// The signed-in account's own hero comes from the local account cache rather than a
			// server query.
			if (Account.user.getId() == userId) {
				bhic = Account.heroInfoCache.get(hii.getHero());
				user = Account.user;
			} else {
				List<Long> ids = new ArrayList<Long>();
				ids.add(hii.getHero());
				// The query asks for one hero id, so only the first returned entry is used; an
				// empty result leaves bhic null.
				List<OtherHeroInfoClient> ls = GameBiz.getInstance()
						.otherUserHeroInfoQuery(userId, ids);
				if (!ListUtil.isNull(ls)) {
					bhic = ls.get(0);
				}
				user = CacheMgr.userCache.get(userId);
			}
		}

		@Override
		protected void onOK() {
			// The hero is checked first, so a missing hero is reported even if the user is also
			// missing.
			if (bhic == null) {
				ctr.alert(ctr
						.getString(R.string.BattelLogAdapter_GetHeroInfo_onOK_1),
						false);
			} else if (user == null) {
				ctr.alert(ctr
						.getString(R.string.BattelLogAdapter_GetHeroInfo_onOK_2),
						false);
			} else {
				new ReviewHeroWindow().open(bhic, user, null);
			}
		}
	}

	static class ViewHolder {
		TextView logDesc;
		TextView logTitle;

		int type;
		/**
		 * Null unless type is 1, which is the only case where LogTip reads it.
		 */
		BattelLogClient bli;
	}

}
