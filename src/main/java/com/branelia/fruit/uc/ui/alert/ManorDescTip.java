/*
 * Shows an explanatory popup for one manor statistic group, chosen by type: population,
 * environment, shops or army. Each branch of setContent() makes its own section visible, hides the
 * others, and fills labelled lines from dictCache entries keyed by a group number and an index.
 * Opening through show() fills the text before display. The popup closes on a touch release that
 * reaches the dialog itself.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ManorDescTip extends Alert {

	private View content;
	private ViewGroup shopLayout;
	private ViewGroup popLayout;
	private ViewGroup envLayout;
	private ViewGroup bldcntLayout;
	private ViewGroup armLayout;
	private TextView bldCntLine;
	private TextView curPopDesc;
	private TextView totPopDesc;
	private TextView popInsDesc;
	private TextView storeDesc;
	private TextView pepEnvDesc;
	private TextView facEnvDesc;
	private TextView envStatDesc;
	private TextView envDesc;
	private TextView cusCnt;
	private TextView storeCnt;
	private TextView bldCnt;
	private TextView curArmDesc;
	private TextView topLimitArmDesc;
	private User user;
	private int type;
	/**
	 * Values accepted for type. Any other value matches no branch in setContent(), so section
	 * visibility stays as inflated and no text is filled.
	 */
	public static int POP_DESC = 0;
	public static int ENV_DESC = 1;
	public static int SHOP_DESC = 2;
	public static int ARM_DESC = 3;
	private static final int layout = R.layout.alert_manor_desc;

	public ManorDescTip(User user, int type) {
		// Replaces the inherited dialog before anything else, so the touch-to-close subclass is
		// the one shown.
		dialog = new TouchCloseDialog(controller.getUIContext());
		this.user = user;
		this.type = type;
		content = controller.inflate(R.layout.alert_manor_desc);

		shopLayout = (ViewGroup) content.findViewById(R.id.shopLayout);
		popLayout = (ViewGroup) content.findViewById(R.id.popLayout);
		envLayout = (ViewGroup) content.findViewById(R.id.envLayout);
		bldcntLayout = (ViewGroup) content.findViewById(R.id.bldCntLayout);
		armLayout = (ViewGroup) content.findViewById(R.id.armLayout);

		bldCntLine = (TextView) content.findViewById(R.id.bldcntLine);
		curPopDesc = (TextView) content.findViewById(R.id.curPopDesc);
		totPopDesc = (TextView) content.findViewById(R.id.totPopDesc);
		popInsDesc = (TextView) content.findViewById(R.id.popInsDesc);
		storeDesc = (TextView) content.findViewById(R.id.storeDesc);
		pepEnvDesc = (TextView) content.findViewById(R.id.juminEnvDesc);
		facEnvDesc = (TextView) content.findViewById(R.id.facEnvDesc);
		envStatDesc = (TextView) content.findViewById(R.id.envStatDesc);
		envDesc = (TextView) content.findViewById(R.id.envDesc);
		cusCnt = (TextView) content.findViewById(R.id.cusCnt);
		storeCnt = (TextView) content.findViewById(R.id.storeCnt);
		bldCnt = (TextView) content.findViewById(R.id.bldCnt);
		curArmDesc = (TextView) content.findViewById(R.id.curArmDesc);
		topLimitArmDesc = (TextView) content.findViewById(R.id.topLimitArmDesc);

	}

	private void setContent() {
		// The branches compare type with ==, so only an exact match with one of the four constants
		// selects a section.
		if (type == POP_DESC) {
			ViewUtil.setVisible(popLayout);
			ViewUtil.setGone(envLayout);
			ViewUtil.setGone(shopLayout);
			ViewUtil.setGone(armLayout);

			// Each line is a coloured label followed by the dictionary text, rendered together as
			// rich text.
			ViewUtil.setRichText(
					curPopDesc,
					StringUtil.color("现有居民:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3011, 1));
			ViewUtil.setRichText(
					totPopDesc,
					StringUtil.color("居民上限:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3011, 2));

			ViewUtil.setRichText(
					popInsDesc,
					StringUtil.color("居民增长:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3011, 3));
		} else if (type == ENV_DESC) {
			ViewUtil.setVisible(envLayout);
			ViewUtil.setGone(popLayout);
			ViewUtil.setGone(shopLayout);
			ViewUtil.setGone(armLayout);

			ViewUtil.setRichText(
					pepEnvDesc,
					StringUtil.color("居民污染:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3013, 1));

			ViewUtil.setRichText(
					facEnvDesc,
					StringUtil.color("工厂污染:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3013, 2));
			ViewUtil.setRichText(
					envStatDesc,
					StringUtil.color("绿化指数:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3013, 3));
			// The building count appears only when the viewed user is the logged-in account. For
			// anyone else, both its row and its separate divider line are hidden so no stray
			// separator remains.
			if (user.getId() == Account.user.getId()) {
				ViewUtil.setRichText(
						bldCnt,
						StringUtil.color("建筑数量:", "#5D2B16")
								+ CacheMgr.dictCache.getDict(3013, 4));
			} else {
				ViewUtil.setGone(bldcntLayout);
				ViewUtil.setGone(bldCntLine);
			}
			ViewUtil.setRichText(
					envDesc,
					StringUtil.color("庄园环境:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3013, 5));
		} else if (type == SHOP_DESC) {
			ViewUtil.setVisible(shopLayout);
			ViewUtil.setGone(popLayout);
			ViewUtil.setGone(envLayout);
			ViewUtil.setGone(armLayout);

			ViewUtil.setRichText(
					cusCnt,
					StringUtil.color("顾客总数:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3012, 1));
			ViewUtil.setRichText(
					storeCnt,
					StringUtil.color("商店总数:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3012, 2));
			ViewUtil.setRichText(
					storeDesc,
					StringUtil.color("商店出货速度:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3012, 3));
		} else if (type == ARM_DESC) {
			ViewUtil.setGone(shopLayout);
			ViewUtil.setGone(popLayout);
			ViewUtil.setGone(envLayout);
			ViewUtil.setVisible(armLayout);
			ViewUtil.setRichText(curArmDesc,
					StringUtil.color("总兵力:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3003, 1));
			ViewUtil.setRichText(topLimitArmDesc,
					StringUtil.color("兵力上限:", "#5D2B16")
							+ CacheMgr.dictCache.getDict(3003, 2));
		}
	}

	/**
	 * Content is refilled on every call, so reopening the same instance shows the dictionary text
	 * as it is at that moment.
	 */
	public void show() {
		setContent();
		show(content);
	}

	/**
	 * Dialog subclass that ties an unconsumed touch release to closing the owning tip.
	 */
	class TouchCloseDialog extends AlertDialog {

		protected TouchCloseDialog(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Dismisses on release only, so a press alone keeps the popup open. The event is still
			// passed on to the default handling.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				ManorDescTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}

	}
}
