/*
 * Lists help questions from the help cache and opens the matching help document when one is
 * tapped. open reads the question list before doOpen and firstPage, because getServerData returns
 * that whole list as a single page. init inflates the view into the main container and destory
 * removes it; cancel goes back.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class HelpListWindow extends BaseListView implements View.OnClickListener {

	private ViewGroup window;
	private Button cancel;
	private List<String> questionList;

	@Override
	protected void bindField() {

	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.help_list);
		((ViewGroup) controller.findViewById(R.id.main)).addView(window);
		cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		super.init();
	}

	public void open() {
		questionList = CacheMgr.helpCache.getQuestionList();
		doOpen();
		firstPage();
	}

	@Override
	protected void destory() {
		((ViewGroup) controller.findViewById(R.id.main)).removeView(window);
		super.destory();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new HelpAdapter();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void getServerData(ResultPage page) throws GameException {
		page.setTotal(questionList.size());
		page.setResult(questionList);
	}

	@Override
	public void handleItem(Object object) {
		if (object != null) {
			// The tapped question's position in questionList is passed on as the index
			// HelpDocuments uses into the help cache's result list.
			int index = questionList.indexOf(object);
			controller.openHelpDocuments(index);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancel)
			controller.goBack();
	}

	private class HelpAdapter extends ObjectAdapter {
		public int getLayoutId() {
			return R.layout.help_line;
		}

		/**
		 * Left empty because getView binds the title itself.
		 */
		public void setViewDisplay(View view, Object object, int position) {
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused: a new row and holder are inflated only when no convertView is
			// given; otherwise the holder is read back from the row's tag.
			if (convertView == null) {
				convertView = Config.getController().inflate(getLayoutId());
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ViewUtil.setRichText(holder.title, (String) getItem(position));
			return convertView;
		}

	}

	class ViewHolder {
		TextView title;
	}

}
