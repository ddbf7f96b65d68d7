/*
 * Seeding guide step that draws a land plot image with a sign image placed over it. The land is
 * returned by getListerView, and the sign is wired to sel_L directly so that tapping it also
 * counts.
 */
package com.branelia.fruit.uc.ui.guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

/*
 * 播种
 */
public class Quest14012_9 extends BaseQuest {

	private ImageView land;

	protected View getListerView() {
		return land;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		land = new ImageView(ctr.getUIContext());
		ImageView board = new ImageView(ctr.getUIContext());
		Drawable landDrawable = Config.getController().getDrawable("caidi", 69);
		Drawable boardDrawable = Config.getController().getDrawable(R.drawable.yizhong);
		ViewUtil.setImage(land, landDrawable);
		ViewUtil.setImage(board, boardDrawable);

		int landWidth = landDrawable.getIntrinsicWidth();
		int boardWidth = boardDrawable.getIntrinsicWidth();
		int boardHight = boardDrawable.getIntrinsicHeight();
		addUI(land, 160, 155);
		// Centers the sign horizontally over the land and raises it by half its own height above y
		// 155, dividing pixel sizes by Config.scaleRate; e.g. land 120 wide, sign 60 wide and 80
		// high, scaleRate 2 give x = 160 + 60/4 = 175 and y = 155 - 80/4 = 135.
		addUI(board, 160 + (int) ((landWidth - boardWidth)/(2*Config.scaleRate)), (int) (155 - boardHight/(2* Config.scaleRate)));
		board.setOnClickListener(sel_L);

		addArrow(land, 7, -5, 0,
				getResString(R.string.quest14012_9_arrow_msg));
	}
}
