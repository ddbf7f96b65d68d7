/*
 * Shows a dialog about a gift that another user sent through a skill log entry, and lets the
 * viewer reply with one of three reply skills, open the sender's poke list, or open the sender's
 * profile. The constructor inflates the layout and wires the buttons and icon to onClick. show
 * stores the log and fills the view through the static setValue, which finds the matching skill
 * description and draws either the gifts actually granted or the gift that would be granted.
 * Clicks close the dialog first; reply buttons go through respond to RespondSkillInvoker, which
 * may ask to confirm item use, calls the server, updates caches and reports success. show must run
 * before any click, since onClick reads the stored log.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.PresentConfirmResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ReturnInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.SkillDesc;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.ReturnEffectInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class GiftReceivedTip extends Alert implements OnClickListener {
	private static final int layout = R.layout.alert_gift_received;

	/**
	 * Skill ids sent when the like, thank and silence buttons are pressed; respond looks each one
	 * up with CacheMgr.getSkillByID.
	 */
	private short likeSkillId = 692;
	private short thankSkillId = 691;
	private short silenceId = 690;

	private User user;
	private LogInfoClient log;
	private View content;

	private Button pokeBt;
	private Button info;
	private Button likeBt;
	private Button thankBt;
	private Button silenceBt;
	private ImageView userIcon;
	private CallBack callback;
	private ItemBag bag;

	/**
	 * The callback runs after a successful reply, and only when it is not null; the bag is handed
	 * to every reply invoker this tip starts.
	 */
	public GiftReceivedTip(User u, CallBack callback, ItemBag bag) {
		user = u;
		this.callback = callback;
		this.bag = bag;
		// Uses a TouchCloseDialog, so releasing a touch on the dialog also dismisses this tip.
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
		userIcon = (ImageView) content.findViewById(R.id.targetIcon);
		pokeBt = (Button) content.findViewById(R.id.pokeBt);
		info = (Button) content.findViewById(R.id.info);
		likeBt = (Button) content.findViewById(R.id.likeBt);
		likeBt.setOnClickListener(this);
		thankBt = (Button) content.findViewById(R.id.thankBt);
		thankBt.setOnClickListener(this);
		silenceBt = (Button) content.findViewById(R.id.silenceBt);
		silenceBt.setOnClickListener(this);
		pokeBt.setOnClickListener(this);
		info.setOnClickListener(this);
		userIcon.setOnClickListener(this);
	}

	public GiftReceivedTip(User u) {
		this(u, null, null);
	}

	/**
	 * Static so it can fill any view that carries these ids. The type picks which optional layout
	 * to show and whether the gift section shows granted gifts or the gift still to come; user is
	 * the person whose point of view sets the wording.
	 */
	public static void setValue(View content, LogInfoClient lic, Type type,
			User user) {
		User fromUser = lic.getFromUser();
		// VISIBLE_FBLAYOUT and VISIBLE_POKELAYOUT each make one layout visible without touching
		// the other; ALL_GONE hides both.
		if (type == Type.VISIBLE_FBLAYOUT)
			ViewUtil.setVisible(content, R.id.fbLayout);
		else if (type == Type.VISIBLE_POKELAYOUT)
			ViewUtil.setVisible(content, R.id.pokeLayout);
		else {
			ViewUtil.setGone(content, R.id.fbLayout);
			ViewUtil.setGone(content, R.id.pokeLayout);
		}
		// The callback object is built only for its effect on the icon view; no reference to it is
		// kept.
		new UserIconCallBack(fromUser, content.findViewById(R.id.targetIcon));
		SkillDesc sd = getSkillDesc(lic);
		if (sd != null) {
			// For any type but VISIBLE_FBLAYOUT, the gift comes from the return effects stored in
			// the log.
			if (type != Type.VISIBLE_FBLAYOUT) {
				ViewUtil.setRichText(content, R.id.lineName, "你已获得了");
				for (ReturnEffectInfo rei : lic.getLogInfo().getReisList()) {
					ReturnInfo rfo = ReturnInfo.convert(rei);
					// Keeps the low 32 bits of the effect value and shows it as the count, so a
					// value of 3 shows as the name followed by "x3".
					int value = (int) (rei.getValue() & 0x0ffffffff);
					// effect 7: item gift
					if (rfo.getEffectId() == 7) {
						Item item = rfo.getItem();
						new ViewImgCallBack(item.getImage(), content
								.findViewById(R.id.giftIcon));
						if (sd.getNeed_rmb() > 0) {
							ViewUtil.setVisible(content, R.id.item_layout);
							ViewUtil.setText(content, R.id.rmb,
									sd.getNeed_rmb() + "");
						}
						ViewUtil.setText(content, R.id.giftName, item.getName()
								+ "x" + value);
						// Only an item effect ends the loop, so an item wins whenever one is
						// present: with effects [building, item] the building is drawn, then
						// overwritten by the item.
						break;
					// effect 30: building gift
					} else if (rfo.getEffectId() == 30) {
						Building building = rfo.getBuilding();
						new ViewImgCallBack(building.getImage(), content
								.findViewById(R.id.giftIcon));
						if (sd.getNeed_rmb() > 0) {
							ViewUtil.setVisible(content, R.id.item_layout);
							ViewUtil.setText(content, R.id.rmb,
									sd.getNeed_rmb() + "");
						}
						ViewUtil.setText(content, R.id.giftName, building
								.getBuildingName() + "x" + value);
					}
				}
			} else {
				// The gift is predicted from the description: its value is the item or building
				// id, the count is always 1, and the icon is set to 60 by 60 scaled by
				// Config.SCALE_FROM_HIGH.
				int sdType = sd.getType();
				ViewUtil.setRichText(content, R.id.lineName, "你将可获得");
				if (sdType == SkillDesc.ITEM_TYPE_TOOL) {
					// An id with no cached item leaves the gift fields as they were.
					Item item = CacheMgr.getItemByID((short) sd.getValue());
					if (item != null) {
						new ViewImgCallBack(item.getImage(), content
								.findViewById(R.id.giftIcon));
						ViewUtil.adjustLayout(
								content.findViewById(R.id.giftIcon),
								(int) (60 * Config.SCALE_FROM_HIGH),
								(int) (60 * Config.SCALE_FROM_HIGH));
						if (sd.getNeed_rmb() > 0) {
							ViewUtil.setVisible(content, R.id.item_layout);
							ViewUtil.setText(content, R.id.rmb,
									sd.getNeed_rmb() + "");
						}
						ViewUtil.setText(content, R.id.giftName, item.getName()
								+ "x" + 1);
					}
				} else {
					if (sdType == SkillDesc.ITEM_TYPE_BUILDING) {
						Building building = CacheMgr.getBuildingByID(sd
								.getValue());
						if (building != null) {
							new ViewImgCallBack(building.getImage(), content
									.findViewById(R.id.giftIcon));
							ViewUtil.adjustLayout(
									content.findViewById(R.id.giftIcon),
									(int) (60 * Config.SCALE_FROM_HIGH),
									(int) (60 * Config.SCALE_FROM_HIGH));
							if (sd.getNeed_rmb() > 0) {
								ViewUtil.setVisible(content, R.id.item_layout);
								ViewUtil.setText(content, R.id.rmb,
										sd.getNeed_rmb() + "");
							}
							ViewUtil.setText(content, R.id.giftName, building
									.getBuildingName() + "x" + 1);
						}
					}
				}
			}
			String strMsg = null;
			// For someone else's log, the third-party message names both users and replaces the
			// heading set above; for the logged-in user's own log, the sender fills the target
			// slot of the message.
			if (!user.equals(Account.user)) {
				strMsg = sd.getThirdPartyMsg();
				strMsg = strMsg.replace("<source>", nickNameColor(fromUser));
				strMsg = strMsg.replace("<target>", nickNameColor(user));
				ViewUtil.setRichText(content, R.id.lineName, nickNameColor(user)
						+ "获得以下礼物");
			} else {
				strMsg = sd.getOkMsgTarget();
				strMsg = strMsg.replace("<target>", nickNameColor(fromUser));
			}
			ViewUtil.setRichText(content, R.id.desc, strMsg);
		}
		// A non-empty note from the sender is shown after a colored prefix holding its formatted
		// time; otherwise the whole message layout is hidden.
		if (!StringUtil.isNull(lic.getLogInfo().getContext())) {
			ViewUtil.setRichText(
					content,
					R.id.msg,
					StringUtil.color("TA在"
							+ DateUtil.getDate(lic.getLogInfo().getTime()
									.intValue()) + "说 :", "#947322")
							+ lic.getLogInfo().getContext());
		} else {
			ViewUtil.setGone(content, R.id.msgLayout);
		}

		ViewUtil.setText(content, R.id.title, lic.getSkill().getName());

	}

	/**
	 * Searches the descriptions cached for the log's skill id and returns the first one whose
	 * scheme equals the log's scheme, or null when none does.
	 */
	private static SkillDesc getSkillDesc(LogInfoClient lic) {
		List<SkillDesc> list = CacheMgr.skillDescCache
				.search(lic.getSkill().getId());
		for (SkillDesc skillDesc : list) {
			if (skillDesc.getScheme() == lic.getLogInfo().getScheme()
					.intValue()) {
				return skillDesc;
			}
		}
		return null;
	}

	/**
	 * Sex 1 is shown in red; every other value in blue.
	 */
	private static String nickNameColor(User u) {
		return u.getSex() == 1 ? StringUtil.color(
				u.getNickName(), "red") : StringUtil.color(u.getNickName(),
				"blue");
	}

	/**
	 * The log is kept so that later clicks know the sender and the skill description.
	 */
	public void show(LogInfoClient logInfoClient, Type type) {
		log = logInfoClient;
		setValue(content, logInfoClient, type, user);
		show(content);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the action runs, and any exception thrown by the action is
		// caught and dropped.
		dismiss();
		try {
			if (v == likeBt) {
				respond(likeSkillId);
			} else if (v == thankBt) {
				respond(thankSkillId);
			} else if (v == silenceBt) {
				respond(silenceId);
			} else if (v == pokeBt) {
				controller.openPokeListWindow(log.getFromUser(), 0);
			} else if (v == info || v == userIcon) {
				controller.showUserInfoMain(log.getFromUser());
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Replies always go to the sender of the stored log, with an empty message and this tip's bag.
	 */
	private void respond(short skillId) {
		SkillDesc sd = getSkillDesc(log);
		// Type 2 gifts are buildings, so a reply needs a manor to hold them. Other types, or a log
		// with no matching description, reply straight away.
		if (sd != null && sd.getType() == SkillDesc.ITEM_TYPE_BUILDING) {
			if (Account.manorCache.getMannor() != null) {
				new RespondSkillInvoker(CacheMgr.getSkillByID(skillId), log
						.getFromUser(), "", bag).start();
			} else {
				controller.alert(
						"回应失败<br> 请你先建设一个庄园才可以回应并领取礼物", false);
			}
		} else {
			new RespondSkillInvoker(CacheMgr.getSkillByID(skillId), log
					.getFromUser(), "", bag).start();
		}
	}

	/**
	 * On each touch release the outer tip is dismissed, and the event is still passed on to
	 * AlertDialog's own handling.
	 */
	class TouchCloseDialog extends AlertDialog {
		protected TouchCloseDialog(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP) {
				GiftReceivedTip.this.dismiss();
			}
			return super.onTouchEvent(event);

		}
	}

	public View getContent() {
		return content;
	}

	/**
	 * Runs one reply skill. It is also the CallBack handed to the confirm dialog, so confirming
	 * item use arrives at onCall.
	 */
	private class RespondSkillInvoker extends BaseInvoker implements CallBack {
		private Skill skill;
		private User user;
		private String msg;
		private PresentConfirmResp resp;
		private ResultInfo ri;
		private ItemBag itemBag;

		public RespondSkillInvoker(Skill skill, User user, String msg,
				ItemBag itemBag) {
			this.skill = skill;
			this.user = user;
			this.msg = msg;
			this.itemBag = itemBag;
		}

		@Override
		protected void fire() throws GameException {
			// Sends the reply to the server with the target, the skill, 0, the message and the
			// bag's ids, then refreshes the target's cached user and downloads any returned item
			// image not yet held locally, plus the skill's large image.
			resp = GameBiz.getInstance().presentConfirm(user.getId(),
					skill.getId(), 0, msg, itemBag.getId(), itemBag.getItemId());
			ri = resp.getSri();
			CacheMgr.userCache.getNew(user.getId());
			if (ri.getItemPack() != null && !ri.getItemPack().isEmpty()) {
				for (ItemBag bag : ri.getItemPack()) {
					if (!Config.getController().hasPic(
							bag.getItem().getImage())) {
						ImageLoader.getInstance().downloadInCase(
								bag.getItem().getImage(), Config.imgUrl);
					}
				}
			}
			ImageLoader.getInstance().downloadInCase(skill.getImageBig(),
					Config.imgUrl);
		}

		@Override
		protected void onOK() {
			// After success, the account bar is updated from the result, every returned building
			// is added to the manor's bag, and the manor is updated when the response carries
			// manor data.
			ctr.getAccountBar().updateUI(ri, true);
			if (Account.manorCache != null && resp != null) {
				for (int i = 0; i < resp.getBics().size(); i++)
					Account.manorCache.addBuidingInBag(resp.getBics().get(i));
				if (resp.getMic() != null)
					Account.manorCache.updateManor(resp.getMic());
			}

			String msg = skill.getOkMsgSelf();
			msg = msg
					.replace("<target>", "<font color='blue'><b>"
							+ user.getNickName() + "</b></font>");
			// This bag is the tip's field, the same bag passed to this invoker as itemBag; its
			// item name fills the item slot of the success text.
			msg = msg.replaceAll("<item>",
					StringUtil.color(bag.getItem().getName(), "red"));
			controller.alert("#!" + skill.getImageBig() + "#<br>" + msg, true);
			// The caller's callback runs only after the success alert has been raised.
			if (callback != null)
				callback.onCall();

		}

		@Override
		public void start() {
			// A skill with item id 0 needs no item and runs at once. Otherwise a missing item only
			// raises an alert and nothing is sent, and an owned item asks for confirmation first.
			if (skill.getItemId() == 0)
				super.start();
			else {
				Item item = CacheMgr.getItemByID(skill.getItemId());
				if (!Account.store.hasItem(skill.getItemId())) {
					Config.getController().alert(
							"缺少道具<br/>#" + item.getImage() + "#<br/>"
									+ item.getName());
				} else {
					Config.getController().confirm(
							"需要使用道具<br/>#" + item.getImage() + "#<br/>"
									+ item.getName() + "X1<br/>请确认", this,
							null);
				}
			}
		}

		@Override
		public void onCall() {
			// Reached after the user confirms item use; calling super.start skips the item check
			// in this class's start.
			super.start();
		}

		@Override
		protected String loadingMsg() {
			return "使用技能(" + skill.getName() + ")";
		}

		@Override
		protected String failMsg() {
			// The failure text adds the skill's own fail message, filled in with the target's
			// nickname.
			return "使用技能(" + skill.getName() + ") 失败"
					+ StringUtil.getSkillMsg(skill.getFailMsg(), user.getNickName(), 0);
		}
	}

	public View getPokeButton() {
		return pokeBt;
	}

	public View getInfoButton() {
		return info;
	}

	/**
	 * Chooses the optional layout and the gift source in setValue.
	 */
	public static enum Type {
		VISIBLE_FBLAYOUT, VISIBLE_POKELAYOUT, ALL_GONE
	}
}
