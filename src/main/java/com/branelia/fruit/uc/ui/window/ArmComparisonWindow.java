/*
 * Shows a full-screen popup comparing the attacking and defending troops of one battle, each side
 * split into units that have arrived and units still marching. open stores the battle info and
 * starts FetchInvoker, whose fire sorts the battle's troop movements into four per-side lists with
 * armFilter. Its onOK then calls updateUI, which shows or hides each section and fills it with one
 * clickable row per unit type. The four lists are shared fields written by fire and read by
 * updateUI.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.alert.ArmInfoTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArmComparisonWindow extends PopupWindow {
	private ViewGroup window;
	private View attackArriveTroop;
	private View defendArriveTroop;
	private View attackNotArriveTroop;
	private View defendNotArriveTroop;
	private TextView attackArriveTroopDesc;
	private TextView attackNotArriveTroopDesc;
	private TextView defendArriveTroopDesc;
	private TextView defendNotArriveTroopDesc;
	private LinearLayout addAttackArriveItem;
	private LinearLayout addAttackNotArriveItem;
	private TextView showDesc;
	private LinearLayout addDefendArriveItem;
	private LinearLayout addDefendNotArriveItem;
	private RichBattleInfoClient rbic;
	/**
	 * These four lists hold merged per-unit-type totals and are reused between fetches; fire
	 * clears them before refilling, so a repeat fetch does not add to old totals.
	 */
	private List<ArmInfo> attackArriveArms = new ArrayList<ArmInfo>();
	private List<ArmInfo> attackMoveArms = new ArrayList<ArmInfo>();
	private List<ArmInfo> defendArriveArms = new ArrayList<ArmInfo>();
	private List<ArmInfo> defendMoveArms = new ArrayList<ArmInfo>();
	private String loadingMsg = "正在加载";

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		// The inflated layout is added to the full-screen content here and removed again in
		// destory, so the two calls must stay paired.
		window = (ViewGroup) controller.inflate(R.layout.look_assist);
		controller.addContentFullScreen(window);

		attackArriveTroop = window.findViewById(R.id.attackArriveTroop);
		defendArriveTroop = window.findViewById(R.id.defendArriveTroop);

		attackNotArriveTroop = window
				.findViewById(R.id.attackNotArriveTroop);
		defendNotArriveTroop = window
				.findViewById(R.id.defendNotArriveTroop);

		attackArriveTroopDesc = (TextView) window
				.findViewById(R.id.attackArriveTroopDesc);
		attackNotArriveTroopDesc = (TextView) window
				.findViewById(R.id.attackNotArriveTroopDesc);
		defendArriveTroopDesc = (TextView) window
				.findViewById(R.id.defendArriveTroopDesc);
		defendNotArriveTroopDesc = (TextView) window
				.findViewById(R.id.defendNotArriveTroopDesc);

		addAttackArriveItem = (LinearLayout) window
				.findViewById(R.id.addAttackArriveItem);
		addAttackNotArriveItem = (LinearLayout) window
				.findViewById(R.id.addAttackNotArriveItem);
		showDesc = (TextView) window.findViewById(R.id.showDesc);
		addDefendArriveItem = (LinearLayout) window
				.findViewById(R.id.addDefendArriveItem);
		addDefendNotArriveItem = (LinearLayout) window
				.findViewById(R.id.addDefendNotArriveItem);

	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void bindField() {
	}

	/**
	 * The battle info must be stored before the invoker starts, because fire reads rbic to build
	 * the lists.
	 */
	public void open(RichBattleInfoClient rbic) {
		this.rbic = rbic;
		doOpen();
		new FetchInvoker().start();
	}

	private class FetchInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {
			return "获取数据失败";
		}

		@Override
		protected void beforeFire() {
			// The loading indicator is shown only when a message is set; the message comes from
			// loadingMsg().
			if (loadingMsg != null)
				Config.getController().showLoading(loadingMsg());
		}

		@Override
		protected void fire() throws GameException {
			// When rbic is null the lists are neither cleared nor refilled, so they keep whatever
			// an earlier fetch left in them.
			if(rbic != null) {
			    	attackArriveArms.clear();
				attackMoveArms.clear();
				defendArriveArms.clear();
				defendMoveArms.clear();
				armFilter(attackArriveArms, attackMoveArms, rbic.getAttackTroopInfos());
				armFilter(defendArriveArms, defendMoveArms, rbic.getDefendTroopInfos());
			}
		}

		protected String loadingMsg() {
			return loadingMsg;
		}

		@Override
		protected void onOK() {
			updateUI();
		}
	}

	/**
	 * Each of the four sections is hidden when its list is empty; otherwise it is shown with a
	 * header giving the summed unit count and gets one row per unit type. Rows pass type 1 for
	 * attack and 2 for defence, and arriveTime 1 for arrived and -1 for marching, on to the click
	 * tip.
	 */
	private void updateUI() {
		boolean defendIsExistArriveArm = false;
		boolean defendIsExistNotArriveArm = false;
		if (attackArriveArms.size() <= 0) {
			ViewUtil.setGone(attackArriveTroop);
		} else {
			ViewUtil.setVisible(attackArriveTroop);
			attackArriveTroopDesc.setText("攻方已抵达 " + " ("
					+ getArmCount(attackArriveArms) + ")");
			addItemUI(attackArriveArms, 1, addAttackArriveItem, 1);
		}

		if (attackMoveArms.size() <= 0) {
			ViewUtil.setGone(attackNotArriveTroop);
		} else {
			ViewUtil.setVisible(attackNotArriveTroop);
			attackNotArriveTroopDesc.setText("攻方行军中  (" + getArmCount(attackMoveArms) + ")");
			addItemUI(attackMoveArms, 1, addAttackNotArriveItem, -1);
		}

		if (defendArriveArms.size() <= 0) {
			ViewUtil.setGone(defendArriveTroop);
		} else {
			defendIsExistArriveArm = true;
			ViewUtil.setVisible(defendArriveTroop);
			defendArriveTroopDesc.setText("守方已抵达   (" + getArmCount(defendArriveArms)
					+ ")");
			addItemUI(defendArriveArms, 2, addDefendArriveItem, 1);
		}

		if (defendMoveArms.size() <= 0) {
			ViewUtil.setGone(defendNotArriveTroop);
		} else {
			defendIsExistNotArriveArm = true;
			ViewUtil.setVisible(defendNotArriveTroop);
			defendNotArriveTroopDesc.setText("守方行军中  ("
					+ getArmCount(defendMoveArms) + ")");
			addItemUI(defendMoveArms, 2, addDefendNotArriveItem, -1);
		}

		// The message is shown only when the defending side has no units at all, and its wording
		// depends on whether the viewer is the defender.
		if (!defendIsExistArriveArm && !defendIsExistNotArriveArm) {
			if (rbic.isDefender()) {
				ViewUtil.setRichText(showDesc,
						"你一个士兵都没有<br>请及时派遣援兵");
			} else {
				ViewUtil.setRichText(showDesc, "TA一个士兵都没有");
			}
			ViewUtil.setVisible(showDesc);
		} else {
			ViewUtil.setGone(showDesc);
		}
	}

	/**
	 * Each row is appended to the container with full-width parameters; existing children are not
	 * removed first.
	 */
	private void addItemUI(List<ArmInfo> armInfoList, int type,
			ViewGroup item, int arriveTime) {
		int index = 0;
		for (Iterator<ArmInfo> n = armInfoList.iterator(); n.hasNext(); ) {
			ArmInfo armInfo = n.next();
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			layoutParam.setMargins(0, 1, 0, 0); // 色条之间的间隙
			item.addView(getGroupView(armInfo, index,type, arriveTime), layoutParam);
			index++;
		}
	}

	/**
	 * Returns the total count over all entries, and 0 for a null or empty list. For example,
	 * entries with counts 3 and 5 give 8.
	 */
	private int getArmCount(List<ArmInfo> armInfos) {
		int count = 0;
		if (armInfos != null) {
			for (Iterator<ArmInfo> n = armInfos.iterator(); n.hasNext(); ) {
				ArmInfo info = n.next();
				count += info.getCount();
			}
		}
		return count;
	}

	/**
	 * Builds one row with the coloured unit name, an icon scaled to a 90-unit square times
	 * Config.SCALE_FROM_HIGH, and the count. Clicking the row opens ArmInfoTip for that unit.
	 */
	private View getGroupView(ArmInfo armInfo, int index, int type, int arriveTime) {
		ViewGroup viewGroup = (ViewGroup) controller
				.inflate(R.layout.war_info_list);
		TextView troopName = (TextView) viewGroup.findViewById(R.id.troopName);
		ImageView img = (ImageView) viewGroup.findViewById(R.id.troopIcon);
		TextView troopSum = (TextView) viewGroup.findViewById(R.id.troopSum);
		ViewUtil.setRichText(troopName, StringUtil.color(armInfo.getProp().getName(), "#873E20"));
		new ViewScaleImgCallBack(armInfo.getProp().getIcon(), img,
				90 * Config.SCALE_FROM_HIGH, 90 * Config.SCALE_FROM_HIGH);
		troopSum.setText("" + armInfo.getCount());
		viewGroup.setOnClickListener(new ArmInfoListener(armInfo, type, arriveTime));
		return viewGroup;
	}

	private class ArmInfoListener implements View.OnClickListener {
		private ArmInfo armInfo;
		private int type;
		private int arriveTime;
		public ArmInfoListener(ArmInfo armInfo, int type, int arriveTime) {
			this.armInfo = armInfo;
			this.type = type;
			this.arriveTime = arriveTime;
		}

		public void onClick(View v) {
			new ArmInfoTip().show(armInfo, type, arriveTime);
		}
	}

	/**
	 * Splits the movements by arrival: a movement whose time in seconds is at or before the server
	 * time (milliseconds divided by 1000) goes to the arrive list, and any later one goes to the
	 * move list. For example, a server time of 500123 ms becomes 500 s, so a time of 500 counts as
	 * arrived and 501 as marching.
	 */
	private void armFilter(List<ArmInfo> arrive, List<ArmInfo> move, List<MoveTroopInfoClient> infos) {
		if(infos != null && !infos.isEmpty()) {
			for(MoveTroopInfoClient info : infos) {
				if(info.getTime() <= (int)(Config.serverTime() / 1000)) {
					boolean has;
					// Entries with the same id are merged by adding their counts. For example, two
					// arrived movements carrying id 5 with counts 10 and 4 give one entry of 14.
					for(ArmInfo armInfo : info.getTroopInfo()) {
						has = false;
						for(int i = 0; i < arrive.size(); i ++) {
							if(armInfo.getId() == arrive.get(i).getId()) {
								has = true;
								arrive.get(i).setCount(arrive.get(i).getCount() + armInfo.getCount());
								break;
							}
						}
						if(!has)
							arrive.add(armInfo.copy());
					}
				} else {
					boolean has;
					// This branch merges into the move list the same way the arrived branch merges
					// into the arrive list.
					for(ArmInfo armInfo : info.getTroopInfo()) {
						has = false;
						for(int i = 0; i < move.size(); i ++) {
							if(armInfo.getId() == move.get(i).getId()) {
								has = true;
								move.get(i).setCount(move.get(i).getCount() + armInfo.getCount());
								break;
							}
						}
						if(!has)
							move.add(armInfo.copy());
					}
				}
			}
		}
	}
}
