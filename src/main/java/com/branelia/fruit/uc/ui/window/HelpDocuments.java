/*
 * Shows one help entry as rich text inside the main container, with the question button hidden.
 * The entry is chosen by the position passed to open. open stores the position before doOpen so
 * that init can read it; init inflates the help layout, adds it to the main view and takes the
 * entry from the help cache's result list. Cancel goes back, and destory detaches the view.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class HelpDocuments extends PopupWindow implements View.OnClickListener {

	private ViewGroup window;
	private TextView documents;
	private Button cancel;
	private int position;

	protected void bindField() {

	}

	public void open(int position) {
		this.position = position;
		doOpen();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.help);
		((ViewGroup) controller.findViewById(R.id.main)).addView(window);

		documents = (TextView) window.findViewById(R.id.gamehelp);
		cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		ViewUtil.setGone(window.findViewById(R.id.gamedoubt));
		List<String> list = CacheMgr.helpCache.getResultList();
		// position must be a valid index of the result list, or list.get throws.
		ViewUtil.setRichText(documents, list.get(position));
	}

	@Override
	protected void destory() {
		((ViewGroup) controller.findViewById(R.id.main)).removeView(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		if (v == cancel)
			controller.goBack();
	}

}
