package com.branelia.fruit.uc;

import com.branelia.fruit.uc.config.Config;

public class Constants {

	/** Top padding of a tab's caption image, unselected and selected (ViewUtil.selectTab). */
	public static final int CHAR_OFFESET = 0;

	public static final int CHAR_OFFESET_PRESS = (int) (4 * Config.SCALE_FROM_HIGH);

	/** A drag shorter than this is no move. */
	public static final int MIN_MOVE_PX = (int) (20 * Config.SCALE_FROM_HIGH);

	/** Training prices are stored in hundredths. */
	public static final float PER_HUNDRED = 100f;

	/** The item id of army food (粮草). */
	public static final short FOOD_ID = 3001;
}
