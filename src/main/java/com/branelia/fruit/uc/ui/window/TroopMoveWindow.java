/*
 * Full-screen list window whose header shows either the player's own manor (opened with a
 * ManorInfoClient) or another fief (opened with a BaseBriefFiefInfoClient), with the player's
 * other fiefs paged in a list below. Each open overload stores its source and callback, then calls
 * doOpen and firstPage. showUI fills the header, getAdapter builds the adapter from whichever
 * source is set, and getServerData cuts a lazily built id list into pages and fetches brief info
 * for each page. Guild info fetched during paging is shown in updateUI and handed to the adapter.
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
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TroopMoveAdapter;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TroopMoveWindow extends BaseListView implements CallBack {

	protected ViewGroup window;

	private ImageView fiefIcon;
	private TextView addr, place, armCnt;

	private UpdateUICallBack callBack;

	/**
	 * When non-null, this takes precedence over baseBriefFiefInfo in setValue and getAdapter,
	 * because both check mic first.
	 */
	protected ManorInfoClient mic;
	private BaseBriefFiefInfoClient baseBriefFiefInfo;
	private BriefGuildInfoClient briefGuildInfoClient;

	/**
	 * Fief ids to page through. The list is filled only while it is empty, so later pages reuse
	 * the same snapshot of the account's fiefs.
	 */
	private List<Long> idsList = new ArrayList<Long>();

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.troop_move);
		controller.addContentFullScreen(window);
		fiefIcon = (ImageView) window.findViewById(R.id.fiefIcon);
		addr = (TextView) window.findViewById(R.id.addr);
		place = (TextView) window.findViewById(R.id.place);
		armCnt = (TextView) window.findViewById(R.id.armCount);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BaseBriefFiefInfoClient baseBriefFiefInfo,
			UpdateUICallBack callBack) {
		this.callBack = callBack;
		this.baseBriefFiefInfo = baseBriefFiefInfo;
		doOpen();
		firstPage();
	}

	public void open(ManorInfoClient mic, UpdateUICallBack callBack) {
		this.callBack = callBack;
		this.mic = mic;
		doOpen();
		firstPage();
	}

	private void setValue() {
		if (mic != null) {
			new ViewImgCallBack(mic.getBuilding().getImage(), fiefIcon);
			// The icon is forced to a square of 81 scaled by Config.SCALE_FROM_HIGH and truncated
			// to int; a scale of 0.5 gives 40 by 40.
			ViewUtil.adjustLayout(fiefIcon,
					(int) (81f * Config.SCALE_FROM_HIGH),
					(int) (81f * Config.SCALE_FROM_HIGH));
			ViewUtil.setText(addr, "我的庄园");
			ViewUtil.setText(armCnt, mic.getCurArmCount());
			new AddrLoader(place, mic.getPos(), (byte) 1);
		} else {
			// This branch requires baseBriefFiefInfo to be set. The icon comes from the scale
			// entry matched by the fief's population, and both address fields are loaded from the
			// tile id derived from the fief id.
			FiefScale scale = CacheMgr.fiefScaleCache.getFiefScaleByPop(
					baseBriefFiefInfo.getPop(), baseBriefFiefInfo.getId());
			new ViewImgCallBack(scale.getIcon(), fiefIcon);
			new AddrLoader(addr, TileUtil.fiefId2TileId(baseBriefFiefInfo
					.getId()), (byte) 2);
			new AddrLoader(place, TileUtil.fiefId2TileId(baseBriefFiefInfo
					.getId()), (byte) 1);
			ViewUtil.setText(armCnt, baseBriefFiefInfo.getUnitCount());
		}
	}

	@Override
	protected void bindField() {
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return mic != null ? new TroopMoveAdapter(mic, callBack)
				: new TroopMoveAdapter(baseBriefFiefInfo, callBack);
	}

	@Override
	public void showUI() {
		listView.setDividerHeight(6);
		// The header is filled here, before the base class shows the list.
		setValue();
		super.showUI();
	}

	@Override
	public void handleItem(Object obj) {
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// The id list is built once from the account's fief cache. For a foreign fief, that fief's
		// own id is dropped so it is not listed.
		if (idsList.isEmpty()) {
			idsList.addAll(Account.richFiefCache.getFiefids());
			if (baseBriefFiefInfo != null) {// 从列表中去掉当前领地
				int index = idsList.indexOf(baseBriefFiefInfo.getId());
				if (index != -1) {
					// Removal goes through remove(int) with the found index, so only the first
					// matching entry is taken out.
					idsList.remove(index);
				}
			}
		}

		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();

		// The page end is clamped to the list size. With 7 ids, index 5 and page size 5, end
		// becomes 7 and the page holds ids 5 and 6.
		if (end > idsList.size()) {
			end = idsList.size();
		}

		// A start past the end, such as index 10 with 7 ids, yields an empty page but still
		// reports the full total. A start equal to the end falls through with an empty sub-list.
		if (start > end) {
			resultPage.setResult(new ArrayList<BaseBriefFiefInfoClient>());
			resultPage.setTotal(idsList.size());
			return;
		}

		List<Long> list = idsList.subList(start, end);
		List<BaseBriefFiefInfoClient> resList = GameBiz.getInstance()
				.briefFiefInfoQuery(list);
		resultPage.setResult(resList);
		resultPage.setTotal(idsList.size());

		// Guild info is looked up at most once per window, and only while the account has a guild;
		// updateUI then displays it.
		if (Account.user.hasGuild() && briefGuildInfoClient == null) {
			briefGuildInfoClient = CacheMgr.bgicCache.get(Account.guildCache
					.getGuildid());
		}
	}

	@Override
	protected void updateUI() {
		if (briefGuildInfoClient != null) {
			ViewUtil.setVisible(window.findViewById(R.id.guildName));
			ViewUtil.setText(window, R.id.guildName, "家族:"
					+ briefGuildInfoClient.getName());
			// The same guild info is pushed into the adapter when it is a TroopMoveAdapter.
			if (adapter instanceof TroopMoveAdapter) {
				((TroopMoveAdapter) adapter)
						.setBriefGuildInfoClient(briefGuildInfoClient);
			}
		}
		super.updateUI();
		// This runs after the base update so the empty check sees the freshly loaded rows.
		dealwithEmptyAdpter(adapter);
	}

	/**
	 * Shows empty_desc in place of the list when the adapter has no rows, and shows the list
	 * otherwise.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter adapter2) {
		if (adapter2.isEmpty()) {
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.empty_desc);
		} else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.empty_desc);
		}
	}

	@Override
	public void onCall() {
		// CallBack hook that redraws the current rows without fetching a new page.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void destory() {
		super.destory();
		// Removes the full-screen content that init added, after the base teardown.
		controller.removeContentFullScreen(window);
	}
}
