/*
 * Lists the player's manor fief and the fiefs around the manor as places to rise in a given
 * battle. open stores the manor fief and battle info, then calls doOpen and firstPage. The header
 * shows the manor fief; tapping it opens TroopMoveDetailWindow, or shows an error message when the
 * fief's battle state is not 0. getServerData computes the surrounding fief ids once from the
 * manor position, then serves clamped pages of brief fief info to RiseFiefAdapter.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.RiseFiefAdapter;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RiseFiefListWindow extends BaseListView implements
		View.OnClickListener {
	private ViewGroup window;
	private ViewGroup myManorLoc;
	private ImageView fiefIcon;
	private TextView addrSub;
	private TextView lordName;
	private TextView fiefArmCount;
	private TextView fiefScaleDesc;

	private BriefFiefInfoClient myManorFief;
	/**
	 * Stays null until the first getServerData call. Testing for null rather than emptiness keeps
	 * an empty ring from being recomputed.
	 */
	private List<Long> fiefids;
	protected ObjectAdapter adapter;
	private BriefBattleInfoClient battleInfo;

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
		window = (ViewGroup) controller.inflate(R.layout.rise_fief_list);

		myManorLoc = (ViewGroup) window.findViewById(R.id.myManorLoc);
		myManorLoc.setOnClickListener(this);
		fiefIcon = (ImageView) window.findViewById(R.id.fiefIcon);
		addrSub = (TextView) window.findViewById(R.id.addrSub);
		lordName = (TextView) window.findViewById(R.id.lordName);
		fiefArmCount = (TextView) window.findViewById(R.id.fiefArmCount);
		fiefScaleDesc = (TextView) window.findViewById(R.id.fiefScaleDesc);
		controller.addContentFullScreen(window);
		super.init();
		// The divider is set only once super.init has produced a list view.
		if (listView != null) {
			listView.setDividerHeight(5);
		}
	}

	public void open(BriefFiefInfoClient bic, BriefBattleInfoClient battleInfo) {
		this.myManorFief = bic;
		this.battleInfo = battleInfo;
		doOpen();
		firstPage();
	}

	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}

	@Override
	protected void initAdapterHeader() {
		// The header is built once. addHeaderView passes false for isSelectable, so the header
		// does not behave as a clickable row.
		if (headerView == null) {
			headerView = controller.inflate(R.layout.spy_detail_list_header);
			ViewUtil.setText(headerView, R.id.fiefDesc,
					"你也可以选择在附近的领地上崛起");
			if (listView.getHeaderViewsCount() == 0) {
				listView.addHeaderView(headerView, null, false);
			}
		}
	}

	private void setValue() {
		new AddrLoader(addrSub, TileUtil.fiefId2TileId(myManorFief.getId()),
				(byte) 2);
		FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(
				myManorFief.getPop(), myManorFief.getId());
		// The icon is scaled to 81 × Config.SCALE_FROM_HIGH in both width and height.
		new ViewScaleImgCallBack(fiefScale.getIcon(), fiefIcon,
				81 * Config.SCALE_FROM_HIGH, 81 * Config.SCALE_FROM_HIGH);
		ViewUtil.setText(fiefScaleDesc, "领地规模:" + fiefScale.getName());

		ViewUtil.setText(lordName, myManorFief.getLord().getNickName());
		ViewUtil.setRichText(fiefArmCount, "驻防兵力:#fight_power#"
				+ myManorFief.getUnitCount());
	}

	@Override
	protected void bindField() {

	}

	@Override
	public void onClick(View v) {
		if (v == myManorLoc) {
			// A nonzero battle state shows message 245 from errorCodeCache. Only state 0 opens the
			// troop move window with the manor, this fief, the battle info and 1.
			if (myManorFief.getBattleState() != 0) {
				controller
						.alert(CacheMgr.errorCodeCache.getMsg((short) 245),
								false);
			} else {
				new TroopMoveDetailWindow().open(
						Account.manorCache.getMannor(), myManorFief, battleInfo,
						1);
			}
		}
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new RiseFiefAdapter(battleInfo);
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if (fiefids == null) {
			fiefids = new ArrayList<Long>();
			// The second argument to roundFiefids is read from dictCache.
			fiefids.addAll(TileUtil.roundFiefids(Account.manorCache
					.getMannor().getPos(), CacheMgr.dictCache.getDictInt(1409,
							4)));
		}
		resultPage.setTotal(fiefids.size());
		int begin = resultPage.getCurIndex();
		int end = begin + resultPage.getPageSize();
		// Worked cases: total 0 gives begin -1, then 0, with end 0, so an empty list is returned
		// with no query. Total 12, curIndex 10 and pageSize 10 give ids 10..11. curIndex 15 with
		// total 12 pulls begin back to 11, returning only the last fief.
		if (begin >= resultPage.getTotal()) {
			begin = resultPage.getTotal() - 1;
		}
		if (begin < 0)
			begin = 0;
		if (end > resultPage.getTotal()) {
			end = resultPage.getTotal();
		}

		// Equal bounds skip the server call and return an empty result.
		if (begin == end) {
			resultPage.setResult(new ArrayList<BriefFiefInfoClient>());
		} else {
			List<Long> ids = fiefids.subList(begin, end);
			List<BriefFiefInfoClient> list = GameBiz.getInstance().briefFiefInfoQuery(ids);
			resultPage.setResult(list);
		}
	}

	@Override
	public void handleItem(Object item) {

	}

}
