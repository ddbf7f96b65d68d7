/*
 * Reads two integer coordinates and, only if both parse, closes and calls handle(). handle()
 * converts index to tile id, then to the fief's tile id, then to a map point, and moves the battle
 * map overlay there.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.TileUtil;

/**
 * Asks for a fief's coordinates (x, y) and hands them to handle(), which moves the fief map there.
 */
public class FiefIndexSearchTip extends Alert implements View.OnClickListener {
	private View content;
	private EditText x;
	private EditText y;

	public FiefIndexSearchTip() {
		content = controller.inflate(R.layout.alert_search_idx);
		x = (EditText) content.findViewById(R.id.x);
		y = (EditText) content.findViewById(R.id.y);
		bindButton(content, R.id.search, this);
	}

	public void show() {
		show(content);
	}

	@Override
	public void onClick(View v) {
		try {
			// Integer.valueOf throws NumberFormatException on empty or non-numeric text, leaving
			// the dialog open with a hint; dismiss comes only after both parse.
			int ix = Integer.valueOf(x.getText().toString().trim());
			int iy = Integer.valueOf(y.getText().toString().trim());
			dismiss();
			handle(ix, iy);
		} catch (NumberFormatException e) {
			controller.alert("请输入有效坐标", false);
		}
	}

	public void handle(int x, int y) {
		controller.getGmap().getBattleMapOverlay().moveTo(TileUtil.toGeoPoint(TileUtil.fiefId2TileId(TileUtil.index2TileId(x, y))), true);
	}
}
