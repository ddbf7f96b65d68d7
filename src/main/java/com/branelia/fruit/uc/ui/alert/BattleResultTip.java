/*
 * Builds a non-cancelable battle result dialog from a BattleLogInfoClient. The constructor fills
 * both sides' fighters, troop amounts, win or loss icons, a result line and two aligned loss
 * columns, then wires three buttons. The log and loss buttons swap which scroll area is visible,
 * and log lines are loaded on the first visit. Exit dismisses the dialog and, for a battle the
 * player took part in, chains a booty tip or a no-booty alert, possibly followed by a manor raid
 * notice, before leaving the battle window. show() plays a win or lose sound, then displays the
 * content.
 */
package com.branelia.fruit.uc.ui.alert;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ArmInfoClient;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.model.BattleLossDetail;
import com.branelia.fruit.uc.model.BattleSideInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.window.BattleWindow;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BattleResultTip extends Alert implements View.OnClickListener {

	private BattleLogInfoClient blic;
	private View content;
	private Button log;
	private Button exit;
	private Button loss;
	/**
	 * Invoked at the end of the exit handler, right after any follow-up tip has been shown rather
	 * than after it closes.
	 */
	private CallBack callBackAfterAnim;

	public BattleResultTip(BattleLogInfoClient blic, CallBack callBackAfterAnim) {
		this.blic = blic;
		this.callBackAfterAnim = callBackAfterAnim;
		content = Config.getController().inflate(R.layout.alert_battle_result);
		// Sets a horizontally mirrored copy of the tip image.
		ViewUtil.setImage(content, R.id.other,
				ImageUtil.getMirrorBitmapDrawable("btl_tip_info"));
		// left side
		BattleSideInfo bsi = blic.getLeftSide();
		// The main fighter may be null; then the icon and name are left as the layout has them,
		// while the troop amount and result icon are still set.
		User u = bsi.getMainFighter();
		ImageView ivLeft = (ImageView) content.findViewById(R.id.atkIcon);
		if (u != null) {
			new UserIconCallBack(u, ivLeft);
			ViewUtil.setText(content, R.id.atkName, u.getNickName());
		}
		// The power icon token leads the left number and trails the right one, so the two columns
		// mirror each other.
		ViewUtil.setRichText(content, R.id.atkNum,
				"#fight_power#"
						+ blic.getLeftSide().getInitTotalTroopAmount());
		// The two icons are always opposite: exactly one side gets the triumph icon, and only
		// isLeftWin decides which.
		int resId = blic.isLeftWin() ? R.drawable.btl_tri_icon
				: R.drawable.btl_fail_icon;
		ViewUtil.setImage(content, R.id.atkResult, resId);
		// right side
		bsi = blic.getRightSide();
		u = bsi.getMainFighter();
		ImageView ivRight = (ImageView) content.findViewById(R.id.defIcon);
		if (u != null) {
			new UserIconCallBack(u, ivRight);
			ViewUtil.setText(content, R.id.defName, u.getNickName());
		}
		ViewUtil.setRichText(content, R.id.defNum,
				"" + blic.getRightSide().getInitTotalTroopAmount()
						+ "#fight_power#");
		int right = blic.isLeftWin() ? R.drawable.btl_fail_icon
				: R.drawable.btl_tri_icon;
		ViewUtil.setImage(content, R.id.defResult, right);
		// bottom
		StringBuilder sb = new StringBuilder();
		// The headline names the result user in red, and its text and banner image follow
		// isBattleWin, which is checked separately from isLeftWin.
		sb.append("<font color='red'>" + blic.getResultUser().getNickName()
				+ "</font>");
		if (blic.isBattleWin()) {
			sb.append("获得了辉煌的胜利!<br>");
			ViewUtil.setImage(content, R.id.operName, R.drawable.btl_triumph);
		} else {
			sb.append("经历了惨痛的失败!<br>");
			ViewUtil.setImage(content, R.id.operName, R.drawable.btl_fail);
		}

		ViewUtil.setRichText(content, R.id.result, sb.toString());
		List<BattleLossDetail> leftLoss = blic.getLeftSide().getLossDetail()
				.getLossDetailLs();
		List<BattleLossDetail> rightLoss = blic.getRightSide().getLossDetail()
				.getLossDetailLs();
		// Each side's row count is the sum of size() over its non-null details, and a null or
		// empty list gives 0. The larger count becomes maxSize so both columns end with the same
		// number of rows; for example, left 4 and right 7 gives 7 rows on each side.
		int leftSize = 0;
		if (!ListUtil.isNull(leftLoss)) {
			for (BattleLossDetail it : leftLoss) {
				if (it != null)
					leftSize += it.size();
			}
		}
		int rightSize = 0;
		if (!ListUtil.isNull(rightLoss)) {
			for (BattleLossDetail it : rightLoss) {
				if (it != null)
					rightSize += it.size();
			}
		}
		int maxSize = leftSize > rightSize ? leftSize : rightSize;
		setSideName(blic);
		setLossDetailText(true, leftSize, leftLoss, R.id.atkLoss, maxSize);
		setLossDetailText(false, rightSize, rightLoss, R.id.defLoss, maxSize);
		log = (Button) content.findViewById(R.id.log);
		log.setOnClickListener(this);
		exit = (Button) content.findViewById(R.id.exit);
		// Non-partners get a different exit label, and for them exit only navigates back.
		if (!blic.isMePartner())
			exit.setText("离开");
		exit.setOnClickListener(this);
		loss = (Button) content.findViewById(R.id.loss);
		loss.setOnClickListener(this);
		// Non-cancelable, so the dialog is closed through the exit handler, which runs the
		// follow-up tips and the callback.
		dialog.setCancelable(false);
	}

	/**
	 * For the player's own battle the column labels follow isLeftAtk, so a defending left side
	 * puts the defender label on the left. For anyone else's battle the left column is always
	 * labelled as the attacker.
	 */
	private void setSideName(BattleLogInfoClient blic) {
		if (blic.isMyBattle()) {
			ViewUtil.setText(content, R.id.atkSide,
					blic.isLeftAtk() ? "攻  方" : "守  方");
			ViewUtil.setText(content, R.id.defSide,
					blic.isLeftAtk() ? "守  方" : "攻  方");
		} else {
			ViewUtil.setText(content, R.id.atkSide, "攻  方");
			ViewUtil.setText(content, R.id.defSide, "守  方");
		}
	}

	private void setLossDetailText(boolean left, int size,
			List<BattleLossDetail> loss, int layoutId, int maxSize) {
		// Row indices drive the alternating background: every even index gets the striped
		// drawable.
		ViewGroup vg = (ViewGroup) content.findViewById(layoutId);
		// A null or empty list, or both sides empty, shows a single no-casualties row at index 0.
		if (ListUtil.isNull(loss) || maxSize == 0) {
			vg.addView(getLossText(left, 0, null));
			return;
		}
		// The first entry's total is taken as the side total, and a zero total also falls back to
		// the single no-casualties row.
		int totalLoss = loss.get(0).getTotalLoss();
		if (totalLoss == 0) {
			vg.addView(getLossText(left, 0, null));
			return;
		}
		int index = 0;
		// Row 0 holds the total, so detail rows start at index 1.
		vg.addView(getBoldText(left, index++, "总伤亡:" + totalLoss, true));
		int it = index;
		// While the index is under size, each pass appends every detail: each non-total entry adds
		// a bold name row and a loss row, then one row per arm entry. After that, blank rows pad
		// up to maxSize. For example, with size 3 and maxSize 5, if the detail rows carry the
		// index to 3, indices 3 and 4 become blank rows.
		while (it < maxSize) {
			if (it < size) {
				for (BattleLossDetail bld : loss) {
					if (!bld.isTotal()) {
						vg.addView(getBoldText(left, it++, bld.getName(), true));
						vg.addView(getBoldText(left, it++,
								"伤亡:" + bld.getTotalLoss(), false));
					}
					for (ArmInfoClient aic : bld.getArmInfoLs()) {
						vg.addView(getLossText(left, it++, aic));
					}
				}
			} else {
				// pad the shorter side with empty rows
				vg.addView(getLossText(left, it++, null));
			}
		}
	}

	/**
	 * A null arm entry gives an empty padding row, except at index 0, where it carries the
	 * no-casualties text.
	 */
	private TextView getLossText(boolean left, int index, ArmInfoClient aic) {
		TextView tv = createTextView();
		if (index % 2 == 0)
			tv.setBackgroundResource(R.drawable.btl_sel_log_bg);
		if (aic != null)
			ViewUtil.setRichText(tv, aic.getArmProp().getName() + " × "
					+ aic.getCount());
		else {
			if (index == 0)
				ViewUtil.setRichText(tv, "无士兵伤亡");
		}

		// Left-column text sits against the left edge with 5 pixels of padding, and the right
		// column mirrors it.
		if (left) {
			tv.setGravity(Gravity.LEFT);
			tv.setPadding(5, 0, 0, 0);
		} else {
			tv.setGravity(Gravity.RIGHT);
			tv.setPadding(0, 0, 5, 0);
		}
		return tv;
	}

	/**
	 * Same striping and alignment as getLossText, but for a fixed string with optional fake bold.
	 */
	private TextView getBoldText(boolean left, int index, String str,
			boolean isBold) {
		TextView tv = createTextView();
		if (isBold)
			tv.getPaint().setFakeBoldText(true);
		if (index % 2 == 0)
			tv.setBackgroundResource(R.drawable.btl_sel_log_bg);
		ViewUtil.setRichText(tv, str);
		if (left) {
			tv.setGravity(Gravity.LEFT);
			tv.setPadding(5, 0, 0, 0);
		} else {
			tv.setGravity(Gravity.RIGHT);
			tv.setPadding(0, 0, 5, 0);
		}
		return tv;
	}

	/**
	 * Shared style for loss rows: full width, wrapping height, a fixed text color and 11dip text.
	 */
	private TextView createTextView() {
		TextView tv = new TextView(Config.getController().getUIContext());
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setTextColor(0xFF927720);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
		return tv;
	}

	/**
	 * Log rows use the same look but allow multiple lines so long entries wrap.
	 */
	private TextView getLogTextView(int index, String str) {
		TextView tv = new TextView(Config.getController().getUIContext());
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(false);
		tv.setTextColor(0xFF927720);

		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
		ViewUtil.setRichText(tv, str);
		return tv;
	}

	@Override
	public void onClick(View v) {
		if (v == log) {
			// A direct win has no log to show, so the button does nothing.
			if (blic.isDirectWin()) {
				return;
			}
			ViewUtil.setGone(log);
			ViewUtil.setVisible(loss);
			ViewUtil.setVisible(content, R.id.logScroll);
			ViewUtil.setGone(content, R.id.lossScroll);
			ViewGroup vg = (ViewGroup) content.findViewById(R.id.allLog);
			// Log rows are appended only while the container holds exactly one child. After the
			// first fill, later taps only toggle visibility and do not duplicate lines.
			if (vg.getChildCount() != 1)
				return;
			ArrayList<String> list = blic.getLogList();
			for (int i = 0; i < list.size(); i++) {
				vg.addView(getLogTextView(i, list.get(i)));
			}
		} else if (v == loss) {
			ViewUtil.setVisible(log);
			ViewUtil.setGone(loss);
			ViewUtil.setGone(content, R.id.logScroll);
			ViewUtil.setVisible(content, R.id.lossScroll);
		} else if (v == exit) {
			// Dismiss first, then chain the follow-ups. In a manor event the raid notice is shown
			// after the booty tip closes; otherwise the booty tip gets a null callback.
			dismiss();
			if (blic.isMePartner()) {
				if (blic.getDetail().hasMyBooty()) {
					CallBack cb = null;
					if (isManorEvent())
						cb = new CallBack() {
							public void onCall() {
								showLoss();
							}
						};
					new BootyTip(blic, cb).show();
				} else {
					// With no booty, the alert's callback chooses between the raid notice and
					// leaving the battle window.
					controller.alert("很遗憾,本次战斗未斩获任何战利品",
							Boolean.valueOf(false), new CallBack() {
								public void onCall() {
									if (isManorEvent())
										showLoss();
									else
										goBack();
								}
							});
				}
			} else {
				goBack();
			}
			// Runs on every exit path, immediately, without waiting for the tips above to close.
			if (callBackAfterAnim != null) {
				callBackAfterAnim.onCall();
			}
		}
	}

	private void goBack() {
		// Navigates back only when the current popup is a BattleWindow, so other screens are left
		// open.
		if (controller.getCurPopupUI() instanceof BattleWindow) {
			Config.getController().goBack();
		}
	}

	private boolean isManorEvent() {
		User npc = getNPC();
		// True only for result 1 with an NPC main fighter and a nonzero money or population
		// change.
		return blic != null && blic.getDetail().getResult() == 1 && npc != null
				&& (blic.getDetail().getPop() != 0 || blic.getDetail()
						.getMoney() != 0);
	}

	private void showLoss() {
		User npc = getNPC();
		// Amounts are shown as absolute values in red, and the connector appears only when both
		// are nonzero. For example, money -300 and pop 0 shows only 300 coins.
		StringBuffer buf = new StringBuffer(npc.getNickName() + "在你的庄园大肆掠夺，劫走了 ");
		if (blic.getDetail().getMoney() != 0)
			buf.append("#money#"
					+ StringUtil.color(StringUtil.abs(blic.getDetail()
							.getMoney()), "red") + "金币");
		if (blic.getDetail().getMoney() != 0 && blic.getDetail().getPop() != 0)
			buf.append("和");
		if (blic.getDetail().getPop() != 0)
			buf.append("#elf_jumin#"
					+ StringUtil.color(StringUtil.abs(blic.getDetail()
							.getPop()), "red") + "居民");
		controller.alert(buf.toString(), Boolean.valueOf(false));
		// Leaves the battle window right after showing the notice.
		goBack();
	}

	private User getNPC() {
		User npc = null;
		try {
			// The attacking side is checked first; an NPC on the defending side is used only when
			// the attacker's main fighter is not an NPC. A GameException from the cache leaves the
			// result null.
			if (blic.getAtkSide().getMainFighter() != null
					&& User.isNPC(blic.getAtkSide().getMainFighter().getId())) {
				npc = CacheMgr.npcCache.getNpcUser(blic.getAtkSide()
						.getMainFighter().getId());
			} else if (blic.getDefSide().getMainFighter() != null
					&& User.isNPC(blic.getDefSide().getMainFighter().getId())) {
				npc = CacheMgr.npcCache.getNpcUser(blic.getDefSide()
						.getMainFighter().getId());
			}
		} catch (GameException e) {

		}
		return npc;
	}

	public void show() {
		// Own battles pick the sound from isBattleWin. For other battles the detail result code
		// decides: 1 plays the win sound, 2 the lose sound, and any other code plays nothing.
		if (blic.isMyBattle()) {
			if (blic.isBattleWin())
				SoundMgr.play(R.raw.battle_win);
			else
				SoundMgr.play(R.raw.battle_lose);
		} else {
			if (1 == blic.getDetail().getResult())
				SoundMgr.play(R.raw.battle_win);
			else if (2 == blic.getDetail().getResult())
				SoundMgr.play(R.raw.battle_lose);
		}
		super.show(content);
	}
}
