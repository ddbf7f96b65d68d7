/*
 * Shows details for one troop entry: name, count, icon, description, troop type and combat stats
 * looked up from caches, plus a state line that updates once a second. show() stores the entry,
 * type and arrival time, opens the dialog and fills it. refresh() then reposts Worker on the
 * content view every 1000 ms. The loop stops once the Dismiss callback sets isClose when the
 * dialog is closed by touch.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.PropTroopName;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ArmInfoTip extends Alert {
	private static final int layout = R.layout.alert_arm_info;
	private View content;

	private TextView armName;
	private TextView armCnt;
	private TextView armState;
	private TextView armDesc;
	private ImageView armIcon;
	private ArmInfo armInfo;
	/**
	 * Compared against Config.serverTime() divided by 1000. Zero or less selects a fixed text
	 * instead of a countdown.
	 */
	private int arriveTime;
	/**
	 * Once arrival has passed, a value of 1 selects one fixed text and any other value selects the
	 * second.
	 */
	private int type;
	/**
	 * Set only by Dismiss. Once true, refresh stops reposting Worker.
	 */
	private boolean isClose;
	private Runnable worker;

	public ArmInfoTip() {
		worker = new Worker();
		dialog = new TouchCloseDialog(controller.getUIContext(), new Dismiss());
		content = controller.inflate(layout);
		armIcon = (ImageView) content.findViewById(R.id.armIcon);
		armName = (TextView) content.findViewById(R.id.armName);
		armCnt = (TextView) content.findViewById(R.id.armCnt);
		armState = (TextView) content.findViewById(R.id.armState);
		armDesc = (TextView) content.findViewById(R.id.armDesc);
	}

	public void show(ArmInfo armInfo, int type, int arriveTime) {
		this.armInfo = armInfo;
		this.type = type;
		this.arriveTime = arriveTime;
		super.show(content);
		// setValue runs after the dialog opens, and its last step starts the refresh loop.
		setValue();
	}

	private void setValue() {
		armName.setText(armInfo.getProp().getName());
		armCnt.setText("兵力: " + armInfo.getCount());
		armState.setText("状态: 驻防中");
		new ViewScaleImgCallBack(armInfo.getProp().getIcon(), armIcon,
				Config.SCALE_FROM_HIGH * 90, Config.SCALE_FROM_HIGH * 90);
		ViewUtil.setRichText(armDesc, armInfo.getProp().getDesc());
		PropTroopName ptn = null;
		TroopProp troopProp = null;
		// Both lookups share one try. A GameException leaves ptn null, so the troop type line is
		// not set. If the first lookup failed, troopProp stays null and setTroopInfo skips every
		// stat.
		try {
			troopProp = (TroopProp) CacheMgr.troopPropCache.get(armInfo.getId());
			ptn = (PropTroopName) CacheMgr.propTroopNameCache.get((int) troopProp.getType());
		} catch (GameException e) {
			e.printStackTrace();
		}
		if (ptn != null) {
			String strName = controller.getStringById(R.string.troop_type)
					+ controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.troopType, strName + ptn.getName()
					+ controller.getStringById(R.string.troop));
		}
		setTroopInfo(troopProp);
		refresh();
	}

	private void setTroopInfo(TroopProp troopProp) {
		if (troopProp != null) {
			if (content != null) {
				// Each stat line is a label resource, a colon resource and the value, e.g. the hp
				// label, the colon, then 120 for an hp of 120.
				String strHp = controller.getStringById(R.string.troop_hp)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.hp,
						strHp + troopProp.getHp());
				String strSpeed = controller
						.getStringById(R.string.troop_speed)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.speed,
						strSpeed + troopProp.getNewSpeed());
				String strRange = controller
						.getStringById(R.string.troop_range)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.range,
						strRange + troopProp.getNewRange());
				String strHit = controller.getStringById(R.string.troop_hit)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.hit, strHit
						+ troopProp.getNewHitRate());
				String strAtk = controller.getStringById(R.string.troop_atk)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.atk,
						strAtk + troopProp.getNewDamage());
				String strDef = controller.getStringById(R.string.troop_def)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.def,
						strDef + troopProp.getNewDefense());
				String strDex = controller.getStringById(R.string.troop_dex)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.dex,
						strDex + troopProp.getNewDexterous());
				String strBlock = controller
						.getStringById(R.string.troop_block)
						+ controller.getStringById(R.string.colon);
				ViewUtil.setText(content, R.id.block,
						strBlock + troopProp.getNewBlock());
			}

		}
	}

	private void updateTime() {
		String val;
		if (arriveTime <= 0) {
			val = "行军中";
		} else {
			// Remaining seconds, e.g. arriveTime 1000 with a server time of 940000 gives 1000 -
			// 940 = 60, which is formatted and followed by a suffix. Zero or less switches to the
			// arrived texts.
			int t = arriveTime - (int) (Config.serverTime() / 1000);
			if (t <= 0) {
				if (type == 1) {
					val = "准备进攻";
				} else {
					val = "正在驻防";
				}
			} else {
				val = DateUtil._formatTime(t) + "抵达";
			}
		}
		ViewUtil.setRichText(armState, val);
	}

	private void refresh() {
		if (!isClose) {
			updateTime();
			// The same Worker instance is posted each tick, and the chain continues until isClose
			// is true when refresh runs again.
			content.postDelayed(worker, 1000);
		}
	}

	private class Worker implements Runnable {
		@Override
		public void run() {
			refresh();
		}
	}

	/**
	 * Serves as the dialog's touch-close callback. It sets isClose before dismissing, so the next
	 * pending Worker run does not reschedule.
	 */
	class Dismiss implements CallBack {

		@Override
		public void onCall() {
			isClose = true;
			dismiss();
		}
	}

}
