/*
 * Slide-out menu that switches the main screen between the fruit farm, manor, people and battle
 * views. bindField wires two groups of buttons from the controller's layout. The switch2 buttons
 * and manor2Fruit change the view and record index. The four toggle buttons close the menu and
 * disable themselves until showUI or hideUI re-enables them. refresh replays the last recorded
 * switch with a false argument, and checkUI hides the house and fief entries based on user level
 * and manor state.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SwitchMenu extends PopupUI implements OnClickListener {

	private Button switch2Farm;
	private Button switch2House;
	private Button switch2People;
	private Button switch2Fief;

	private Button manor2Fruit;

	private Button fruitSwitch;
	private Button houseSwitch;
	private Button peopleSwitch;
	private Button fiefSwitch;
	/**
	 * Last chosen view for refresh: 0 fruit, 1 manor, 2 people, 3 fief/battle.
	 */
	private int index = 0;

	protected void bindField() {
		switch2Farm = (Button) controller.findViewById(R.id.switchFarmBt);
		switch2Farm.setOnClickListener(this);
		switch2House = (Button) controller.findViewById(R.id.switchHouseBt);
		switch2House.setOnClickListener(this);
		switch2Fief = (Button) controller.findViewById(R.id.switchFiefBt);
		switch2Fief.setOnClickListener(this);
		switch2People = (Button) controller.findViewById(R.id.switchPeopleBt);
		switch2People.setOnClickListener(this);
		manor2Fruit = (Button) controller.findViewById(R.id.manor2FruitBt);
		manor2Fruit.setOnClickListener(this);

		fruitSwitch = (Button) controller.findViewById(R.id.farmSwitch);
		fruitSwitch.setOnClickListener(this);
		houseSwitch = (Button) controller.findViewById(R.id.houseSwitch);
		houseSwitch.setOnClickListener(this);
		peopleSwitch = (Button) controller.findViewById(R.id.peopleSwitch);
		peopleSwitch.setOnClickListener(this);
		fiefSwitch = (Button) controller.findViewById(R.id.fiefSwitch);
		fiefSwitch.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// manor2Fruit reaches the fruit view without clearing the battle overlay's fief data;
		// switch2Farm, switch2House and switch2People clear it first, while switch2Fief leaves it.
		if (v == switch2Farm || v == manor2Fruit) {
			if (v == switch2Farm)
				controller.getGmap().getBattleMapOverlay().clearFiefData();
			index = 0;
			controller.switch2Fruit();
		} else if (v == switch2House) {
			index = 1;
			controller.getGmap().getBattleMapOverlay().clearFiefData();
			controller.switch2Manor();
		} else if (v == switch2People) {
			controller.getGmap().getBattleMapOverlay().clearFiefData();
			index = 2;
			controller.switch2People();
		} else if (v == switch2Fief) {
			index = 3;
			controller.switch2Battle();
		}

		// A toggle disables itself before toggling the menu, so a repeat tap is ignored until
		// setAllSwitchEnable runs again. Every click that is not a toggle plays the window-open
		// sound.
		if (fruitSwitch == v || houseSwitch == v || peopleSwitch == v
				|| fiefSwitch == v) {
			if (v.isEnabled()) {
				v.setEnabled(false);
				controller.toggleSwitchMenu();
			}
		} else {
			SoundMgr.play(R.raw.sfx_window_open);
		}
	}

	public void showUI() {
		// Other popups close first and visibility is rechecked before the menu shows; the left
		// menu and rise tip are then hidden, and the toggles are re-enabled.
		controller.closeAllPopup();
		checkUI();
		super.showUI();
		controller.getLeftMenu().hide();
		ViewUtil.setGone(controller.findViewById(R.id.riseTip));
		setAllSwitchEnable();
	}

	/**
	 * The left menu comes back before the menu hides, so the two are never hidden together.
	 */
	public void hideUI() {
		controller.getLeftMenu().show();
		onHide();
	}

	private void onHide() {
		setAllSwitchEnable();
		super.hideUI();
	}

	private void setAllSwitchEnable() {
		fruitSwitch.setEnabled(true);
		houseSwitch.setEnabled(true);
		peopleSwitch.setEnabled(true);
		fiefSwitch.setEnabled(true);
	}

	public void checkUI() {
		// House needs level 11 or more. Fief needs level 18 or more plus a loaded manor, so a
		// level 15 user sees house but not fief.
		if (Account.user.getLevel() >= 11) {
			ViewUtil.setVisible(controller.findViewById(R.id.houseSpace));
			ViewUtil.setVisible(switch2House);
		} else {
			ViewUtil.setGone(controller.findViewById(R.id.houseSpace));
			ViewUtil.setGone(switch2House);
		}
		if (Account.user.getLevel() >= 18
				&& Account.manorCache != null
				&& Account.manorCache.getMannor() != null) {
			ViewUtil.setVisible(controller.findViewById(R.id.fiefSpace));
			ViewUtil.setVisible(switch2Fief);
		} else {
			ViewUtil.setGone(controller.findViewById(R.id.fiefSpace));
			ViewUtil.setGone(switch2Fief);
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

	protected View getPopupView() {
		return controller.findViewById(R.id.switchMenu);
	}

	@Override
	protected void destory() {
	}

	protected void init() {
	}

	/**
	 * Closing goes through hideUI so that the left menu is restored.
	 */
	@Override
	public void doClose() {
		hideUI();
	}

	public void refresh() {
		// An index outside 0 to 3 does nothing. Case 3 calls switch2Fief, while the click handler
		// for the same index calls switch2Battle.
		switch (index) {
		case 0:
			controller.switch2Fruit(false);
			break;
		case 1:
			controller.switch2Manor(false);
			break;
		case 2:
			controller.switch2People(false);
			break;
		case 3:
			controller.switch2Fief(false);
			break;
		}
	}

	public void toggle() {
		super.toggle();
	}
}
