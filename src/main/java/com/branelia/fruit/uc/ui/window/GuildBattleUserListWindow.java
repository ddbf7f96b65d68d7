/*
 * Shows a full-screen list of battle id info for the current user's guild mates. On the first
 * fetch, and only if the user has a guild, it builds the member id list with the leader first and
 * the user removed. Each later fetch queries the next slice of that list and moves memberIndex
 * forward itself. The reported total stays at Integer.MAX_VALUE until every member has been
 * queried, and the empty-state text is shown only when the adapter is empty near the end of the
 * list.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.OtherUserBattleIdInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.ui.adapter.GuildBattleUserAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GuildBattleUserListWindow extends BaseListView {
	private ViewGroup window;
	private ObjectAdapter adapter;

	/**
	 * Member ids in query order; memberIndex is the first id not yet queried.
	 */
	private List<Integer> memberIds = new ArrayList<Integer>();

	private int memberIndex = 0;

	private RichGuildInfoClient rgic;
	private BriefGuildInfoClient bgic;
	private BriefFiefInfoClient bfic;

	@Override
	public void init() {
		window = (ViewGroup) controller.inflate(R.layout.guild_battle_user_list);
		controller.addContentFullScreen(window);
		super.init();
	}
	
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		super.destory();
	}
	
	@Override
	protected void bindField() {
		
	}
	
	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BriefFiefInfoClient bfic){
		this.bfic = bfic;
		doOpen();
		firstPage();
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		adapter = new GuildBattleUserAdapter(bfic);
		return adapter;
	}

	@Override
	public void handleItem(Object o) {
		
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if (Account.user.hasGuild()) {
			// rgic serves as the marker that the member list has already been built, so it is
			// filled once.
			if (rgic == null) {
				rgic = Account.guildCache.getRichGuildInfoClient();
				bgic = CacheMgr.bgicCache.get(Account.user.getGuildid());
				if (adapter != null) {
					((GuildBattleUserAdapter) adapter).setBgic(bgic);
				}
				memberIds.addAll(rgic.getMembers());
				// new Integer selects remove(Object), so ids are removed by value, not by
				// position. Example: members [4,7,2], leader 7, user 2 become [7,4,2] and then
				// [7,4].
				memberIds.remove(new Integer(bgic.getLeader()));
				memberIds.add(0, new Integer(bgic.getLeader()));
				memberIds.remove(new Integer(Account.user.getId()));
			}
		}

		List<OtherUserBattleIdInfoClient> datas = new ArrayList<OtherUserBattleIdInfoClient>();
		
		if (!memberIds.isEmpty()) {
			// Uses memberIndex instead of resultPage.getCurIndex, so each call returns the next
			// unqueried slice whatever index the caller sends.
			int end = memberIndex + resultPage.getPageSize();
			if (memberIndex + resultPage.getPageSize() > memberIds.size()) {
				end = memberIds.size();
			}

			// The queried ids are marked consumed right after this call; a throwing query leaves
			// memberIndex unchanged.
			List<OtherUserBattleIdInfoClient> battleIdInfos = GameBiz.getInstance().userBattleInfoQuery(memberIds.subList(memberIndex, end), 1);
			memberIndex = end;
			datas.addAll(battleIdInfos);
		}

		resultPage.setResult(datas);
		// Counts rows already in the adapter plus this page; without a guild, memberIds stays
		// empty and the total is just the adapter's size.
		resultPage.setTotal(getTotalSize(adapter.getContent().size() + datas.size()));
	}

	/**
	 * While memberIndex is below size, the total is reported as Integer.MAX_VALUE so
	 * further pages keep being requested.
	 */
	private int getTotalSize(int size) {
		if (!memberIds.isEmpty() && memberIndex < memberIds.size()) {
			return Integer.MAX_VALUE;
		}
		return size;
	}
	
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter o){
		// With 3 members, memberIndex 2 or 3 passes the test; with no members, size minus 1 is -1,
		// so an empty adapter always shows empty_desc.
		if(memberIndex>=memberIds.size()-1&& o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window,R.id.empty_desc);
		}
		else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window,R.id.empty_desc);
		}
	}
}
