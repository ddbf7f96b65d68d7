/*
 * Shows a raid alert in which an NPC threatens the player's manor and offers a choice to fight or
 * to give up. show() loads the NPC from the cache and fills the view. The attack button goes
 * straight to a BattleInvoker, while the give-up button and the back key open a confirmation
 * first. Cancelling that confirmation calls show() again, so all values are recomputed.
 * BattleInvoker sends the chosen type to the server, then either opens a battle replay or reports
 * the losses in a rich-text alert, naming the NPC that show() loaded when there is one.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.battle.anim.BattleDriver;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ManorDealWithAccidentResp;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.model.ManorEvent;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.BattleWindow;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ManorAccidentTip extends Alert implements View.OnClickListener,
		DialogInterface.OnKeyListener {

	private ViewGroup content;
	private TextView npcChat;
	private TextView myName;
	private TextView otherName;
	private TextView myArmCnt;
	private TextView otherArmCnt;
	private Button attackBt;
	private Button giveupBt;
	private int count;
	private ImageView pic;
	/**
	 * Stays null if the cache lookup in show() throws. Each use checks for null and falls back to
	 * generic text or leaves the opponent name unset.
	 */
	private User npc = null;
	private int npcId;
	/**
	 * Passed unchanged to manorDealWithAccident to tell the server which choice the player made.
	 */
	private int TYPE_GIVE_UP = 1;
	private int TYPE_BATTLE = 2;
	private static final int layout = R.layout.alert_manor_accident;

	public ManorAccidentTip(int npcId) {
		this.npcId = npcId;
		content = (ViewGroup) controller.inflate(R.layout.alert_manor_accident);
		pic = (ImageView) content.findViewById(R.id.pic);
		npcChat = (TextView) content.findViewById(R.id.npcChat);
		myName = (TextView) content.findViewById(R.id.myName);
		otherName = (TextView) content.findViewById(R.id.otherName);
		myArmCnt = (TextView) content.findViewById(R.id.myArmCnt);
		otherArmCnt = (TextView) content.findViewById(R.id.otherArmCnt);
		attackBt = (Button) content.findViewById(R.id.attackBt);
		attackBt.setOnClickListener(this);
		giveupBt = (Button) content.findViewById(R.id.giveupBt);
		giveupBt.setOnClickListener(this);
		// Sends key events through onKey, which turns a released back key into the give-up
		// confirmation.
		dialog.setOnKeyListener(this);

		if (3 == npcId) {
			ViewUtil.setText(content, R.id.title, "年兽喽啰来袭");
		}
	}

	public void show() {
		try {
			// A GameException is swallowed and npc keeps its previous value, null on first show,
			// so the dialog still opens with generic text.
			npc = CacheMgr.npcCache.getNpcUser(npcId);
		} catch (GameException e) {
		}
		setValue();
		show(content);
	}

	private void setValue() {
		ViewUtil.setImage(pic, controller.getMirrorBitmap("nongfu_d1"));
		ManorInfoClient mic = Account.manorCache.getMannor();

		// The event is picked by the manor's total population; with no matching event, the chat
		// line keeps whatever it already held.
		ManorEvent event = CacheMgr.manorEventCache.getByPop(mic.getTotPop());
		if (null != event) {
			String str = event.getDesc();
			if (3 == npcId) {
				str = event.getYearMonsterDesc();
			}
			str = str.replace("<username>", StringUtil.color(
					Account.user.getNickName(), "#DC540A"));
			ViewUtil.setRichText(npcChat, str);
		}
		ViewUtil.setText(myName, Account.user.getNickName());
		if (null != npc) {
			ViewUtil.setText(otherName, npc.getNickName());
		}
		ViewUtil.setText(myArmCnt, mic.getCurArmCount());
		// attacker strength follows the own army and the accident factor, capped at 1000
		count = CalcUtil.upNum(mic.getCurArmCount()
				* mic.getAccidentParam()
				/ 100f * 0.9f);
		// Example: 500 soldiers with accident parameter 150 give 500*150/100*0.9 = 675 before
		// CalcUtil.upNum. 2000 soldiers with parameter 100 give 1800, which this cap lowers to
		// 1000.
		count = Math.min(count, 1000);
		ViewUtil.setText(otherArmCnt, count);
	}

	@Override
	public void onClick(View v) {
		if (v == attackBt) {
			this.dismiss();
			new BattleInvoker(TYPE_BATTLE).start();
		} else if (v == giveupBt) {
			showConfirmTip();
		}
	}

	/**
	 * Estimates the money lost on giving up as 20% of current money, capped at 30000. For example,
	 * 100000 gives 20000, and 200000 gives 40000, which is capped to 30000.
	 */
	private int getMoney() {
		float money = Account.user.getMoney() * 0.2f;
		if (money > 30000) {
			money = 30000f;
		}
		return CalcUtil.upNum(money);
	}

	/**
	 * Estimates the residents lost as 20% of the current population; for example, 47 residents
	 * give 9.4 before CalcUtil.upNum.
	 */
	private int getPop() {
		return CalcUtil.upNum(Account.manorCache.getMannor().getCurPop() * 0.2f);
	}

	private void showConfirmTip() {
		new SpecialAlert(false).show(
				"确定要放弃抵抗吗？",
				"放弃抵抗的话，您会被掠夺"
						+ StringUtil.color(getMoney() + "现金", "#DC540A") + "和庄园"
						+ StringUtil.color(getPop() + "居民", "#DC540A"),
				new CallBack() {
					@Override
					public void onCall() {
						ManorAccidentTip.this.dismiss();
						new BattleInvoker(TYPE_GIVE_UP).start();
					}
				}, new CallBack() {
					@Override
					public void onCall() {
						// Cancelling re-runs show(), which reloads the NPC and recomputes the
						// opponent strength before redisplaying.
						ManorAccidentTip.this.show();
					}
				});
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			showConfirmTip();
			return true;
		} else {
			// Other keys, and the back key's press action, go to the dialog's own handling.
			return event.dispatch(this.dialog);
		}
	}

	private class BattleInvoker extends BaseInvoker {

		private ManorDealWithAccidentResp resp;
		private BattleLogInfoClient blc;
		private BattleDriver battleDriver;
		private int type;
		private int pop;

		public BattleInvoker(int type) {
			this.type = type;
		}

		@Override
		protected String loadingMsg() {
			return "处理中…";
		}

		@Override
		protected String failMsg() {
			return "处理失败";
		}

		@Override
		protected void fire() throws GameException {
			// Population is captured before the request so that onOK can compute how many
			// residents were lost.
			pop = Account.manorCache.getMannor().getCurPop();
			resp = GameBiz.getInstance().manorDealWithAccident(type);

			// When the response carries battle info, a replay is built here and its images and
			// sounds are downloaded before onOK opens it.
			if (null != resp.getInfo()) {
				blc = new BattleLogInfoClient();
				blc.init(resp.getInfo());
				battleDriver = new BattleDriver(blc);
				if (null != blc) {
					CacheMgr.downloadBattleImgAndSound(blc);
				}
			}
		}

		@Override
		protected void onOK() {
			// UI and manor cache are updated first, so resp.getMic() holds the post-accident
			// population used below.
			ctr.updateUI(resp.getRi(), true);
			Account.manorCache.updateManor(resp.getMic());
			if (null != blc) {
				// Residents lost are the population before minus after; for example, 120 before
				// and 96 after gives 24.
				blc.getDetail().setPop(pop - resp.getMic().getCurPop());
				blc.getDetail().setMoney(resp.getRi().getMoney());
				new BattleWindow().open(battleDriver, null);
			} else {
				// Without a replay, a message is built that names the NPC if one was loaded. The
				// #money# and #elf_jumin# tokens are passed through to controller.alert inside the
				// text.
				StringBuffer buf = new StringBuffer();
				if (null != npc) {
					buf.append(npc.getNickName() + "在你的庄园大肆掠夺，劫走了 ");
				} else {
					buf.append("有人在你的庄园大肆掠夺，劫走了");
				}

				if (resp.getRi().getMoney() != 0) {
					buf.append("#money#"
							+ StringUtil.color(
									StringUtil.abs(resp.getRi().getMoney()),
									"red") + "金币");
				}

				// The joining word is added only when both the money and the population changed.
				if (resp.getRi().getMoney() != 0
						&& pop - resp.getMic().getCurPop() != 0) {
					buf.append("和");
				}

				if (pop - resp.getMic().getCurPop() != 0) {
					buf.append("#elf_jumin#"
							+ StringUtil.color("部分", "red") + "居民");
				}
				ManorAccidentTip.this.controller.alert(buf.toString(), false);
			}
		}
	}
}
