/*
 * Shows a building received as a present. show plays a tip sound, inflates fresh views in init,
 * fills them in setValue, then displays them. The description text comes from the first skill
 * description whose scheme matches the attached log. It is worded for the receiver when the
 * account user is the viewed user, and for an onlooker otherwise. Put and sell buttons are offered
 * only on the account user's own bagged building. Put places the building on the manor map, and
 * sell opens SellHouseTip, whose success removes the building from the bag and then calls the
 * optional callBack.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.SkillDesc;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class PresentBuildingTip extends Alert implements View.OnClickListener,
		CallBack {
	private static final int layout = R.layout.alert_present_building;

	private View content;
	private TextView name;
	private TextView desc;
	private TextView funDesc;
	private TextView value;
	private TextView msg;
	private ImageView pic;
	private ImageView targetIcon;
	private Button putBt;
	private Button sellBt;
	private BuildingInfoClient bic;
	private User user;
	private View msgLayout;
	/**
	 * Stays null with the two-argument constructor and is then skipped after a sale.
	 */
	private CallBack callBack;

	public PresentBuildingTip(BuildingInfoClient bic, User user) {
		this.bic = bic;
		this.user = user;

	}
	
	public PresentBuildingTip(BuildingInfoClient bic, User user, CallBack callBack){
		this.callBack = callBack;
		this.bic = bic;
		this.user = user;
	}

	public void show() {
		SoundMgr.play(R.raw.sfx_tips);
		// init runs on every show, so the views are inflated anew each time and setValue must come
		// after it.
		init();
		setValue();
		show(content);
	}

	private void setValue() {
		new ViewImgCallBack(bic.getBuilding().getImage(), pic);
		ViewUtil.adjustLayout(pic, (int) (240 * Config.SCALE_FROM_HIGH),
				(int) (240 * Config.SCALE_FROM_HIGH));
		ViewUtil.setText(name, bic.getBuilding().getBuildingName());
		// Hidden by default; only a matching description whose log has a non-empty context makes
		// it visible.
		ViewUtil.setGone(msgLayout);
		LogInfoClient lic = bic.getLic();
		if (lic != null) {
			// lic.getSkill() is read without a null check, so any log attached to the building
			// must carry a skill.
			List<SkillDesc> list = CacheMgr.skillDescCache.search(lic.getSkill()
					.getId());
			// only the first description matching the log's scheme is shown
			for (SkillDesc skillDesc : list) {
				if (skillDesc.getScheme() == lic.getLogInfo().getScheme().intValue()) {
					// The price is set only inside a matching description, so with no match value
					// keeps its layout text.
					ViewUtil.setText(value, bic.getBuilding().getPriceYb());
					String nickName = "";
					if (lic.getFromUser() != null) {
						nickName = nickNameColor(lic.getFromUser());
						new UserIconCallBack(lic.getFromUser(), targetIcon);
					}
					// Receiver wording: <target> in the OK template becomes the sender's coloured
					// nickname, or an empty string when the log has no sender.
					if (Account.user.equals(user)) {
						String strMsg = skillDesc.getOkMsgTarget().replace(
								"<target>", nickName);
						ViewUtil.setRichText(desc, strMsg);
						if (!StringUtil.isNull(lic.getLogInfo().getContext())) {
							ViewUtil.setVisible(msgLayout);
							ViewUtil.setRichText(
									msg,
									"TA在"
											+ DateUtil.getDate(lic.getLogInfo()
													.getTime().intValue())
											+ "说 :<br/>"
											+ lic.getLogInfo().getContext());
						}
					} else {
						// Onlooker wording: <source> becomes the sender's nickname and <target>
						// the viewed user's. For example, a template "<source> to <target>" turns
						// into the two coloured names.
						String strMsg = skillDesc.getThirdPartyMsg();
						strMsg = strMsg.replace("<source>",
								nickName);
						strMsg = strMsg.replace("<target>",
								nickNameColor(user));
						ViewUtil.setRichText(desc, strMsg);
						if (!StringUtil.isNull(lic.getLogInfo().getContext())) {
							ViewUtil.setVisible(msgLayout);
							ViewUtil.setRichText(
									msg,
									"TA在"
											+ DateUtil.getDate(lic.getLogInfo()
													.getTime().intValue())
											+ "说 :<br/>"
											+ lic.getLogInfo().getContext());
						}
					}
					break;
				}
			}
		}
		ViewUtil.setRichText(funDesc, bic.getBuilding().getFunDesc());
		ViewUtil.setGone(putBt);
		ViewUtil.setGone(sellBt);
		// Both buttons stay hidden unless the viewed user has the account's id and the building's
		// bag flag is true.
		if (Account.user.getId() == user.getId()) {
			if (bic.getBi().getBi().getBag()) {
				ViewUtil.setVisible(putBt);
				ViewUtil.setVisible(sellBt);
			}
		}
	}

	private String nickNameColor(User u) {
		// Sex 1 gets red, and any other value gets blue.
		return u.getSex() == 1 ? StringUtil.color(u.getNickName(), "red")
				: StringUtil.color(u.getNickName(), "blue");
	}

	private void init() {
		content = controller.inflate(layout);
		msgLayout = content.findViewById(R.id.msgLayout);
		name = (TextView) content.findViewById(R.id.name);
		desc = (TextView) content.findViewById(R.id.desc);
		funDesc = (TextView) content.findViewById(R.id.funDesc);
		value = (TextView) content.findViewById(R.id.value);
		msg = (TextView) content.findViewById(R.id.msg);
		pic = (ImageView) content.findViewById(R.id.pic);
		targetIcon = (ImageView) content.findViewById(R.id.targetIcon);
		targetIcon.setOnClickListener(this);
		putBt = (Button) content.findViewById(R.id.putBt);
		putBt.setOnClickListener(this);
		sellBt = (Button) content.findViewById(R.id.sellBt);
		sellBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so every tap closes this popup, including a targetIcon tap that then
		// does nothing.
		dismiss();
		if (v == putBt) {
			// Placing needs an owned manor. If the manor map is open, it takes the building
			// directly after goBack. Otherwise popups close, the manor detail window opens, and
			// HouseRun is posted, so the map is fetched only when that Runnable runs rather than
			// now, when it was null.
			if (Account.manorCache.getMannor() != null) {
				if (Config.getController().getMyManorMap() != null) {
					Config.getController().goBack();
					Config.getController().getMyManorMap().addHouseInWin(bic);
				} else {
					controller.closeAllPopup();
					controller
							.openManorDetailWindow(Account.manorCache.getMannor());
					content.post(new HouseRun(bic));
				}
			} else {
				// Without a manor the alert depends on level: below 11 it says the manor opens at
				// level 11, otherwise it says to buy one first.
				if(Account.user.getLevel() < 11){
					controller.alert("庄园11级开放<br><br>开放后您将可以建造属于自己的精灵庄园", false);
				}else{
					controller.alert(
							"你还没有建造庄园<br>请先前往庄园界面购买<br><br>点击主界面左下角【切换】按钮可切换到庄园界面",
							false);
				}
			}
		} else if (v == sellBt) {
			new SellHouseTip().show(bic, user, new CallBack() {
				
				@Override
				public void onCall() {
					// Runs only when SellHouseTip reports the sale, and removes the building from
					// the local bag before calling the caller's callBack.
					Account.manorCache.removeBuidingInBag(bic);
					if(callBack != null){
						callBack.onCall();
					}
				}
			});
		}else if(v == targetIcon){
			// Opens the sender's info only when the building came with a log that names a sender.
			if(bic.getLic() != null && bic.getLic().getFromUser() != null){
				controller.showUserInfoMain(bic.getLic().getFromUser());
			}
		}
	}

	@Override
	public void onCall() {
		// Lets another component close this popup through the CallBack interface.
		dismiss();
	}

	private class HouseRun implements Runnable {
		/**
		 * Holds the building so the posted Runnable adds that same building when it later runs.
		 */
		private BuildingInfoClient bics;

		private HouseRun(BuildingInfoClient bic) {
			this.bics = bic;
		}

		@Override
		public void run() {
			Config.getController().getMyManorMap().addHouseInWin(this.bics);
		}
	}
}
