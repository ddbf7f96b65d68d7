/*
 * Shows a dialog for sending a tool or building gift to another user through a skill. The
 * constructor inflates the layout and wires the send, cancel and recipient-icon clicks. show()
 * fills the views from the skill description and records the funds, money or item the gift needs.
 * On send, checkEnough() tests those recorded needs against the account and, only when all are
 * met, starts SendGiftInvoker, whose onOK() turns the same views into a success panel that closes
 * on touch. setValue() must run before checkEnough(), since the need fields start at zero or null.
 */
package com.branelia.fruit.uc.ui.alert;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.SkillInvoker;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ShopData;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.SkillDesc;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 送礼提示
 */
public class GiftSendTip extends Alert implements View.OnClickListener {

	/**
	 * Recipient of the gift; its nickname fills the description and name label, and clicking its
	 * icon opens the profile.
	 */
	private User user;
	private Skill skill;

	private View content;
	private ViewGroup container;
	private ViewGroup msgEditLayout;
	private ViewGroup msgLayout;
	private LinearLayout titleLayout;
	private ViewGroup objLayout;
	private ViewGroup sucTipLayout;
	private ImageView sucTip;
	private TextView giftNameTip;
	private ViewGroup centerLine;
	private ViewGroup sendLayout;
	private TextView title;
	private TextView typeName;
	private ImageView giftIcon;
	private ImageView recerIcon;
	private TextView recerName;
	private TextView desc;
	private EditText editMsg;
	private TextView msg;
	private Button sendBt;
	private Button cancelBt;
	private static final int layout = R.layout.alert_gift_send;

	/**
	 * Gift definition: its type picks item or building, its value is the gift's ID, and its need
	 * fields feed rmb, money and needItem.
	 */
	private SkillDesc skillDesc;
	/**
	 * Set by setValue() only when the description type matches; onOK() reads item and building to
	 * name the sent gift, so the one that does not match stays null.
	 */
	private Item item;
	private Building building;
	/**
	 * Item the sender must hold in the store; null when the description needs none.
	 */
	private Item needItem;
	/**
	 * Cost needs copied in setValue(); zero means no need, and checkEnough() compares their
	 * absolute values with the account's funds and money.
	 */
	private int rmb;
	private int money;

	public GiftSendTip(User user, Skill skill, SkillDesc skillDesc) {
		this.user = user;
		this.skill = skill;
		this.skillDesc = skillDesc;

		content = this.controller.inflate(R.layout.alert_gift_send);
		container = (ViewGroup) content.findViewById(R.id.container);
		msgEditLayout = (ViewGroup) content.findViewById(R.id.msgEditLayout);
		msgLayout = (ViewGroup) content.findViewById(R.id.msgLayout);
		titleLayout = (LinearLayout) content.findViewById(R.id.titleLayout);
		objLayout = (ViewGroup) content.findViewById(R.id.objLayout);
		sucTipLayout = (ViewGroup) content.findViewById(R.id.sucTipLayout);
		sucTip = (ImageView) content.findViewById(R.id.sucTip);
		giftNameTip = (TextView) content.findViewById(R.id.giftNameTip);
		centerLine = (ViewGroup) content.findViewById(R.id.centerLine);
		sendLayout = (ViewGroup) content.findViewById(R.id.sendLayout);
		title = (TextView) content.findViewById(R.id.title);
		typeName = (TextView) content.findViewById(R.id.typeName);
		giftIcon = (ImageView) content.findViewById(R.id.giftIcon);
		recerIcon = (ImageView) content.findViewById(R.id.recerIcon);
		recerIcon.setOnClickListener(this);
		recerName = (TextView) content.findViewById(R.id.recerName);
		desc = (TextView) content.findViewById(R.id.desc);
		editMsg = (EditText) content.findViewById(R.id.editMsg);
		msg = (TextView) content.findViewById(R.id.msg);
		sendBt = (Button) content.findViewById(R.id.sendBt);
		sendBt.setOnClickListener(this);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
	}

	/**
	 * Fills the title, description and default message, and caches the need fields. The
	 * description's <target> placeholder becomes the recipient's name in red.
	 */
	public void setValue() {
		ViewUtil.setText(title, skill.getName());
		String descStr = skillDesc.getDesc();
		String name = user.getNickName();
		descStr = descStr.replace("<target>",
				StringUtil.color(name, "red"));
		ViewUtil.setRichText(desc, descStr);


		// 类型
		if (skillDesc.getType() == SkillDesc.ITEM_TYPE_TOOL) {
			// For tools the description value is an item ID, narrowed to short for the cache
			// lookup.
			item = CacheMgr.getItemByID((short) skillDesc.getValue());
			new ViewImgCallBack(item.getImage(), giftIcon);
			ViewUtil.setText(typeName, "您将送出" + item.getName());
		}

		if (skillDesc.getType() == SkillDesc.ITEM_TYPE_BUILDING) {
			// A building lookup failure is only logged; building then stays null, so the gift icon
			// and type label are left unset.
			try {
				building = (Building) CacheMgr.bldCache.get(skillDesc
						.getValue());
			} catch (GameException e) {
				Log.e(GiftSendTip.class.getSimpleName(), e.getMessage());
			}
			if (building != null) {
				new ViewImgCallBack(building.getImage(), giftIcon);
				ViewUtil
						.setText(typeName, "您将送出" + building.getBuildingName());
			}
		}

		new UserIconCallBack(user, recerIcon);
		// 默认值
		ViewUtil.setText(editMsg, skillDesc.getDefaultMsg().toString().trim());
		ViewUtil.setText(recerName, user.getNickName());

		// 条件
		if (skillDesc.getNeed_rmb() != 0) {
			rmb = skillDesc.getNeed_rmb();
		}

		if (skillDesc.getNeed_money() != 0) {
			money = skillDesc.getNeed_money();
		}

		if (skillDesc.getNeed_item() != 0) {
			needItem = CacheMgr.getItemByID(skillDesc.getNeed_item());
		}

	}

	/**
	 * Fills the views before handing the inflated layout to the base dialog.
	 */
	public void show() {
		this.setValue();
		this.show(content);
	}

	@Override
	public void onClick(View v) {
		if (v == sendBt) {
			// The send request starts only when every need is met; a blank message is sent as an
			// empty string.
			if (this.checkEnough()) {
				new SendGiftInvoker(CacheMgr.getSkillByID((short) skillDesc
						.getSkillId()), user, skillDesc.getScheme(),
						StringUtil.isNull(editMsg.getText().toString()) ? "" : editMsg.getText().toString()).start();
			}

		} else if (v == cancelBt) {
			this.dismiss();
		} else if (v == recerIcon) {
			this.dismiss();
			controller.showUserInfoMain(user);
		}
	}

	/**
	 * Checks needs in order: funds, then money, then the held item, and reports only the first
	 * shortfall. Example: rmb = -50 with funds 30 gives 30 < 50, so this dialog closes and a
	 * ToActionTip for funds opens. A money shortfall shows a notice and keeps the dialog open. A
	 * missing item offers a purchase when the shop sells it, else shows a missing-item alert.
	 * Returns true only when no branch fails.
	 */
	public boolean checkEnough() {
		boolean success = false;
		if (rmb != 0 && Account.user.getFunds() < Math.abs(rmb)) {
			this.dismiss();
			new ToActionTip(1, rmb).show();
		} else if (money != 0 && Account.user.getMoney() < Math.abs(money)) {
			new MsgAlert().show("金钱不足", "您仓库中的金钱不足", null, null);
		} else if (needItem != null && !Account.store.hasItem(needItem.getId())) {
			// Whether the shop has an entry for the missing item decides between a buy prompt and
			// a plain alert.
			final ShopData shopItem = CacheMgr.shop
					.getShopDataById(needItem.getId());
			if (shopItem != null) {
				new MsgConfirm().show("物品不足", "仓库中没有" + needItem.getName()
						+ ",是否花费<BR/>#rmb#" + needItem.getFunds()
						+ "<BR/>直接购买并送给TA?", false, new com.branelia.fruit.uc.thread.CallBack() {

					@Override
					public void onCall() {
						// Confirming the purchase closes the gift dialog before opening the shop.
						dismiss();
						controller.openShop(1);
					}
				}, null);
			} else {
				controller.alert(
						"缺少物品<br>#" + needItem.getImage() + "#<br>"
								+ needItem.getName(), false);
			}
		} else {
			success = true;
		}
		return success;
	}
	
	/**
	 * Sends the gift through the skill invocation base, carrying the recipient, scheme and
	 * personal message.
	 */
	class SendGiftInvoker extends SkillInvoker{

		public SendGiftInvoker(Skill skill, User user, int scheme,
				String personalMsg) {
			super(skill, user, scheme, personalMsg);
		}

		@Override
		protected String loadingMsg() {
			return "赠送物品...";
		}
		
		/**
		 * Runs after a successful send: refreshes the UI, plays a tip sound, and rewrites the
		 * dialog into a success view.
		 */
		@Override
		protected void onOK() {
			ctr.updateUI(ri, true);
			SoundMgr.play(R.raw.sfx_tips2);
			ViewUtil.setVisible(msgLayout);
			if (item != null) {
				ViewUtil.setText(typeName, "您已经送出" + item.getName());
			}

			if (building != null) {
				ViewUtil.setText(typeName,
						"您已经送出" + building.getBuildingName());
			}

			// The success text uses the self message, with <target> replaced by the recipient's
			// colored nickname.
			String descStr = skillDesc.getOkMsgSelf();
			descStr = descStr.replace("<target>",
					StringUtil.nickNameColor(user));
			ViewUtil.setRichText(desc, descStr);

			// Hides the message, divider, input, buttons and title so only the gift, recipient and
			// success banner remain.
			ViewUtil.setGone(msgLayout);
			ViewUtil.setGone(centerLine);
			ViewUtil.setGone(msgEditLayout);
			ViewUtil.setGone(sendLayout);
			ViewUtil.setGone(title);
			titleLayout.setBackgroundResource(R.drawable.msg_face_succeed);
			objLayout.setBackgroundResource(0);
			ViewUtil.setVisible(sucTipLayout);
			sucTip.setBackgroundResource(R.drawable.gift_send_succeed_bg);
			// The banner names the sent gift according to the description type.
			if(skillDesc.getType() == SkillDesc.ITEM_TYPE_TOOL)
			{
				ViewUtil.setText(giftNameTip, "您送出了"+item.getName());
			}
			if(skillDesc.getType() == SkillDesc.ITEM_TYPE_BUILDING && building != null)
			{
				ViewUtil.setText(giftNameTip,  "您送出了"+building.getBuildingName());
			}

			// After success, any touch on the content dismisses the dialog; returning false leaves
			// the event to other handlers.
			content.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					GiftSendTip.this.dismiss();
					return false;
				}
			});
		
			
		}
		
	}

	
}
