/*
 * Runs the main pop-up menu, whose buttons already exist in the controller's layout. bindField
 * looks up each button, and onClick routes presses to controller actions. showUI closes other
 * popups, hides riseTip and refreshes shop and friend visibility from the account level before the
 * base display. The charge button background is built at bind time from a dictionary value that
 * picks a hot or new corner label.
 */
package com.branelia.fruit.uc.ui.window;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.alert.RechargeTypeSelTip;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class PopupMenu extends PopupUI implements View.OnClickListener {

	private View chargeBt;
	private View shopBt;
	private View infoBt;
	private View cropBt;
	private View friendBt;
	private View settingBt;
	private View leaveBt;

	@Override
	protected void bindField() {
		cropBt = controller.findViewById(R.id.cropBt);
		cropBt.setOnClickListener(this);
		shopBt = controller.findViewById(R.id.shopBt);
		shopBt.setOnClickListener(this);
		chargeBt = controller.findViewById(R.id.chargeBt);
		setLabelBackground(chargeBt);
		chargeBt.setOnClickListener(this);
		infoBt = controller.findViewById(R.id.infoBt);
		infoBt.setOnClickListener(this);
		friendBt = controller.findViewById(R.id.friendBt);
		friendBt.setOnClickListener(this);
		settingBt = controller.findViewById(R.id.settingBt);
		settingBt.setOnClickListener(this);
		leaveBt = controller.findViewById(R.id.exitBt);
		leaveBt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (infoBt == v) {
			controller.openPreViewMain();
		} else if (cropBt == v) {
			controller.showGardenList();
		} else if (leaveBt == v) {
			// The menu is hidden before the controller quits.
			doClose();
			controller.quit();
		} else if (friendBt == v) {
			controller.showFriendList();
		} else if (shopBt == v) {
			controller.openShop();
		} else if (settingBt == v) {
			controller.openSystemFuncWindow();
		} else if (chargeBt == v) {
			new RechargeTypeSelTip().show();
		}
	}

	@Override
	public void showUI() {
		controller.closeAllPopup();
		ViewUtil.setGone(controller.findViewById(R.id.riseTip));
		checkUI();
		super.showUI();
	}

	public void checkUI() {
		// Level 0 or below hides both the shop and friend buttons.
		if (Account.user.getLevel() >= 1) {
			ViewUtil.setVisible(shopBt);
		} else {
			ViewUtil.setGone(shopBt);
		}

		if (Account.user.getLevel() >= 1) {
			ViewUtil.setVisible(friendBt);
		} else {
			ViewUtil.setGone(friendBt);
		}
	}

	@Override
	public void doOpenPlay() {
		SoundMgr.play(R.raw.sfx_stretch);
	}

	@Override
	public void doClosePlay() {
		SoundMgr.play(R.raw.sfx_stretch);
	}

	@Override
	protected View getPopupView() {
		// The menu is an existing view, not inflated, so init and destory have nothing to do.
		return controller.findViewById(R.id.popupMenu);
	}

	@Override
	protected void destory() {

	}

	@Override
	protected void init() {

	}

	@Override
	public void doClose() {
		hideUI();
	}

	public void setCropBtUnable() {
		ViewUtil.setGone(cropBt);
	}

	public void setCropBtAble() {
		ViewUtil.setVisible(cropBt);
	}

	public void setLabelBackground(View v) {
		Bitmap bottom = controller.getBitmap(R.drawable.popup_menu_charge);
		// A separate mutable ARGB_8888 copy is decoded so a label can be combined onto it without
		// touching the controller's bitmap.
		Bitmap copy = BitmapFactory.decodeResource(
				Config.getController().getResources(),
				R.drawable.popup_menu_charge).copy(Bitmap.Config.ARGB_8888, true);
		Bitmap newLabel = controller.getBitmap(R.drawable.menu_new);
		Bitmap hotLabel = controller.getBitmap(R.drawable.menu_hot);

		// 充值按钮角标类型: 1 热, 2 新, 其他无
		int type = CacheMgr.dictCache.getDictInt(4001, 1);

		Bitmap desBitmap = null;
		switch (type) {
		case 1:
			desBitmap = ImageUtil.combinePictures(copy, hotLabel, 3, 3);
			break;
		case 2:
			desBitmap = ImageUtil.combinePictures(copy, newLabel, 3, 3);
			break;
		default:
			// Any other value uses the plain controller bitmap with no label.
			desBitmap = bottom;
			break;
		}
		BitmapDrawable bitmapDrawable = new BitmapDrawable(Config
				.getController().getResources(), desBitmap);
		v.setBackgroundDrawable(bitmapDrawable);
	}
}
