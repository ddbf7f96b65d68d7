/*
 * Shows a full-screen popup describing one building (image, name, descriptions, level badge) with
 * an upgrade button for the owner. init inflates the layout, adds it as full-screen content and
 * wires the button. open stores the building info and the manor's user, calls doOpen, then fills
 * the views through setValue. A button click hands the building info and its cached next level on
 * to the upgrade detail screen, and destory removes the full-screen content.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ManorBuildingUpgradeWindow extends PopupWindow implements
		View.OnClickListener {

	private ImageView pic;

	private TextView title;

	private TextView desc;

	private TextView funDesc;

	private TextView lv;

	private Button upgradeBt;

	private View window;

	/**
	 * Filled by setValue from the building's next level and left null when there is none; onClick
	 * passes it on.
	 */
	private Building next = null;
	private BuildingInfoClient bic;
	private User user;

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {

		window = controller.inflate(R.layout.manor_building_upgrade);

		controller.addContentFullScreen(window);

		title = (TextView) window.findViewById(R.id.title);
		desc = (TextView) window.findViewById(R.id.desc);
		funDesc = (TextView) window.findViewById(R.id.funDesc);
		lv = (TextView) window.findViewById(R.id.lv);
		pic = (ImageView) window.findViewById(R.id.pic);

		upgradeBt = (Button) window.findViewById(R.id.upgradeBt);
		upgradeBt.setOnClickListener(this);

	}

	private void setValue() {
		new ViewImgCallBack(bic.getBuilding().getImage(), pic);
		ViewUtil.adjustLayout(pic, (int) (Config.SCALE_FROM_HIGH * 240),
				(int) (Config.SCALE_FROM_HIGH * 240));
		ViewUtil.setText(title, bic.getBuilding().getBuildingName());
		ViewUtil.setRichText(desc, bic.getBuilding().getDesc());
		ViewUtil.setRichText(funDesc, bic.getBuilding().getFunDesc());

		// Hidden first, so the button shows only when the owner check and the next-level check
		// below both pass.
		ViewUtil.setGone(upgradeBt);

		next = bic.getBuilding().getNextLevel();
		// The badge is hidden only for a building at level 1 or lower with no next level; a level
		// 3 building shows "#lv_bg#" followed by the number-image string for 3.
		if (bic.getBuilding().getLevel() <= 1 && next == null) {
			ViewUtil.setGone(lv);
		} else {
			ViewUtil.setVisible(lv);
			ViewUtil.setRichText(lv, "#lv_bg#"
					+ StringUtil.numImgStr(bic.getBuilding().getLevel()));
		}

		// Only the logged-in account's own building can be upgraded. An owner whose building has
		// no next level keeps the button hidden by the earlier setGone.
		if (Account.user.getId() != user.getId()) {
			ViewUtil.setGone(upgradeBt);
		} else if (next != null) {
			ViewUtil.setVisible(upgradeBt);
		}

	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	public void open(BuildingInfoClient bic, User user) {
		this.bic = bic;
		this.user = user;
		// bic and user must be set before setValue, which reads both.
		doOpen();
		setValue();

	}

	@Override
	protected void bindField() {
	}

	@Override
	public void onClick(View v) {
		// goBack is called on every click, before the upgrade detail screen is opened.
		controller.goBack();
		if (v == upgradeBt) {
			controller.openHouseUpgradeDetail(bic, next, null);
			return;
		}

	}

}
