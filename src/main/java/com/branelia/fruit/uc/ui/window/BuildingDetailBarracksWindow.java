/*
 * Shows a barracks building with its name, descriptions and level, plus upgrade and convert
 * actions. open stores the building info and user, calls doOpen, then setValue. setValue fills the
 * views and records the next-level and convert buildings that onClick later uses. Each action
 * opens another screen whose callback calls goBack.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BuildingDetailBarracksWindow extends PopupWindow implements View.OnClickListener {

	private View window;
	private TextView title, name, desc, funDesc, level, gap;
	private ImageView pic;
	private Button upgradeBt, convertBt;
	private BuildingInfoClient bic;
	private User user;
	private Building next;
	private Building convert;

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window = controller.inflate(R.layout.building_detail_barracks);
		controller.addContentFullScreen(window);

		title = (TextView) window.findViewById(R.id.title);
		name = (TextView) window.findViewById(R.id.name);
		desc = (TextView) window.findViewById(R.id.desc);
		funDesc = (TextView) window.findViewById(R.id.funDesc);
		level = (TextView) window.findViewById(R.id.level);
		gap = (TextView) window.findViewById(R.id.gap);
		pic = (ImageView) window.findViewById(R.id.pic);
		upgradeBt = (Button) window.findViewById(R.id.upgradeBt);
		upgradeBt.setOnClickListener(this);
		convertBt = (Button) window.findViewById(R.id.convertBt);
		convertBt.setOnClickListener(this);

	}

	@Override
	protected void bindField() {
	}

	public void open(BuildingInfoClient bic, User user) {
		this.bic = bic;
		this.user = user;
		doOpen();

		setValue();
	}

	private void setValue() {
		new ViewImgCallBack(bic.getBuilding().getImage(), pic);
		ViewUtil.setText(name, bic.getBuilding().getBuildingName());
		ViewUtil.setRichText(desc, bic.getBuilding().getDesc());
		ViewUtil.setRichText(funDesc, bic.getBuilding().getFunDesc(), true);
		// Without a next level the upgrade button is hidden, and a level 1 building also hides its
		// level badge.
		next = bic.getBuilding().getNextLevel();
		if (next == null) {
			ViewUtil.setGone(upgradeBt);
			if (bic.getBuilding().getLevel() == 1) {
				ViewUtil.setGone(level);
			} else {
				ViewUtil.setVisible(level);
				// Level text is the #lv_bg# marker followed by numImgStr of the level, passed to
				// setRichText.
				ViewUtil.setRichText(level, "#lv_bg#" + StringUtil.numImgStr(bic.getBuilding().getLevel()));
			}
		} else {

			ViewUtil.setVisible(upgradeBt);
			ViewUtil.setVisible(level);
			ViewUtil.setRichText(level, "#lv_bg#" + StringUtil.numImgStr(bic.getBuilding().getLevel()));
		}
		ViewUtil.setText(title, bic.getBuilding().getBuildingName());

		convert = bic.getBuilding().getConvertBuilding();
		if (convert != null) {
			ViewUtil.setVisible(convertBt);
		} else {
			ViewUtil.setGone(convertBt);
		}

		// gap is visible only when both the upgrade and convert buttons are shown.
		if (next != null && convert != null) {
			ViewUtil.setVisible(gap);
		} else {
			ViewUtil.setGone(gap);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == upgradeBt) {
			// The click checks next again, so an upgrade screen is never opened with a null
			// target.
			if (next != null) {
				controller.openHouseUpgradeDetail(bic, next, new CallBack() {

					@Override
					public void onCall() {
						controller.goBack();

					}
				});
			}
		} else if (v == convertBt && convert != null) {
			// Opens the convert screen for the stored convert building; on completion its callback
			// calls goBack once.
			new HouseConvertDetailWindow(bic, convert, new CallBack() {

				@Override
				public void onCall() {
					controller.goBack();

				}
			}).open();
		}

	}

}
