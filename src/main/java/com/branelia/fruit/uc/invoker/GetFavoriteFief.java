/*
 * Refreshes the account's favorite fief data in fire, then opens a window chosen by the type given
 * at construction.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.ui.window.FavoriteFiefWindow;
import com.branelia.fruit.uc.ui.window.TaxRankListWindow;

public class GetFavoriteFief extends BaseInvoker {

	public static final int FAVOR_FIEF = 0;
	public static final int TAX_RANK = 1;
	public static final int SPEC_SRC = 2;
	/**
	 * The no-argument constructor keeps this FAVOR_FIEF default.
	 */
	private int type = FAVOR_FIEF;

	public GetFavoriteFief() {
	}

	public GetFavoriteFief(int type) {
		this.type = type;
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.please_wait);
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.GetFavoriteFief_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		Account.updateFavorateFief();
	}

	@Override
	protected void onOK() {
		// SPEC_SRC opens a FavoriteFiefWindow built with SPEC_SRC, FAVOR_FIEF opens the default
		// one, TAX_RANK opens the tax rank list, and any other type opens nothing.
		if (type == SPEC_SRC) {
			new FavoriteFiefWindow(SPEC_SRC).open(FavoriteFiefWindow.FAVOR);
		} else if (type == FAVOR_FIEF) {
			new FavoriteFiefWindow().open(FavoriteFiefWindow.FAVOR);
		} else if (TAX_RANK == type) {
			new TaxRankListWindow().open();
		}
	}

}
