/*
 * Lets the user type a lord ID and pages through that lord's fiefs in a full-screen list. onClick
 * parses the ID and starts from the first page when it differs from the last one loaded.
 * getServerData fetches the lord's fief id list once per new ID, then asks for brief info on just
 * the ids of the current page. After each update, an empty result hides the list and shows a
 * notice that the lord has no fiefs.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.QueryFiefAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryFiefWindow extends BaseListView implements View.OnClickListener {

	public List<Long> nearFiefids = new ArrayList<Long>();
	private TextView emptyDesc;
	private View window;
	private Button query;
	private EditText editFiefId;

	/**
	 * LastFiefId is the lord whose fief ids are held in nearFiefids; both IDs start at 0.
	 */
	private int LastFiefId;
	private int currentfiefId;

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.query_fief_list);
		controller.addContentFullScreen(window);

		query = (Button) window.findViewById(R.id.query);
		editFiefId = (EditText) window.findViewById(R.id.editFiefId);
		emptyDesc = (TextView) window.findViewById(R.id.emptyDesc);
		query.setOnClickListener(this);

		super.init();
		listView.setDividerHeight(3);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new QueryFiefAdapter();
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {

		// The id list is fetched only when the lord changes, so later pages reuse it.
		if (LastFiefId != currentfiefId) {
			nearFiefids.clear();
			LastFiefId = currentfiefId;
			nearFiefids = GameBiz.getInstance().lordFiefIdQuery(currentfiefId);
		}
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();

		// The page end is clipped to the list: with page size 10, index 20 and 25 ids, ids 20 to
		// 24 are queried.
		if (end > nearFiefids.size())
			end = nearFiefids.size();
		List<BriefFiefInfoClient> allFiefList = GameBiz.getInstance().briefFiefInfoQuery(nearFiefids.subList(start, end));

		resultPage.setResult(allFiefList);
		resultPage.setTotal(nearFiefids.size());

	}

	@Override
	public void handleItem(Object object) {

	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Runs after the base update so that the adapter already holds the new page when it is
		// checked for emptiness.
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter o) {
		if (o.isEmpty()) {
			ViewUtil.setGone(listView);
			emptyDesc.setText("该用户没有领地");
			ViewUtil.setVisible(window, R.id.emptyShow);
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void bindField() {

	}

	public void open() {
		this.doOpen();
	}

	@Override
	public void onClick(View v) {
		if (v == query) {
			/** 查询按钮 */
			if (!StringUtil.isNull(editFiefId.getText().toString())) {
				try {
					currentfiefId = Integer.valueOf(editFiefId.getText()
							.toString());

					// Entering the same ID as the last loaded one, including 0 before any query,
					// does not reload the list.
					if (LastFiefId != currentfiefId) {
						firstPage();
					}
				} catch (NumberFormatException e) {
					controller.alert("你输入的领主ID不正确", false);
				}
			} else {
				controller.alert("请输入领主ID!", false);
			}
		}
	}
}
