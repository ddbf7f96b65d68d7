/*
 * Lists the recent battle logs of one fief in a full-screen paged list, under a header with the
 * fief's location, unit count and lord. open stores the fief, and getServerData fetches one page
 * from the server at the current index. Each record is converted to a client log, and its attacker
 * and defender are resolved through the user and NPC caches. updateUI appends each page to the
 * adapter and advances the index. It then sets the total either to the row count or to
 * Integer.MAX_VALUE, which decides whether more pages follow.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BriefBattleLogQueryByFiefIdResp;
import com.branelia.fruit.uc.model.BattelLogClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.BriefBattleLogInfo;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.ui.adapter.BattelLogAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryWarInfoWindow extends BaseListView implements com.branelia.fruit.uc.thread.CallBack,View.OnClickListener {
	private TextView emptyDesc;
	private ViewGroup window;
	private TextView addr;
	private TextView place;
	private TextView lordUser;
	private TextView armCnt;
	private TextView desc;
	private BriefFiefInfoClient briefFiefInfoClient;
	@Override
	protected void init() {
		this.window = (ViewGroup) controller.inflate(R.layout.history_war_info);
		controller.addContentFullScreen(window);
		addr = (TextView) window.findViewById(R.id.addr);
		place = (TextView) window.findViewById(R.id.place);
		lordUser = (TextView) window.findViewById(R.id.lordUser);
		armCnt = (TextView) window.findViewById(R.id.armCnt);
		desc = (TextView) window.findViewById(R.id.desc);
		emptyDesc=(TextView) window.findViewById(R.id.emptyDesc);
		super.init();
		this.listView.setDividerHeight(2);
	}

	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	/**
	 * The fief must be stored before doOpen and firstPage, because setValue and getServerData read
	 * it.
	 */
	public void open(BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
		doOpen();
		firstPage();
	}

	private void setValue() {
		// Both loaders resolve the same tile id, derived from the fief id, with modes 1 and 2 into
		// the place and addr views.
		new AddrLoader(this.place, Long.valueOf(TileUtil.fiefId2TileId(briefFiefInfoClient.getId())), (byte) 1);
		new AddrLoader(this.addr, Long.valueOf(TileUtil.fiefId2TileId(briefFiefInfoClient.getId())), (byte) 2);
		// 玩家占领
		ViewUtil.setText(this.armCnt, briefFiefInfoClient.getUnitCount());
		// The lord line has three cases. The player's own fief gets a colored note. Another real
		// player gets an underlined name that opens their profile when clicked. An NPC gets a
		// plain name with no link.
		if (briefFiefInfoClient.getUserId() == Account.user.getId()) {
			ViewUtil.setRichText(this.lordUser, StringUtil.color("这是你的领地", "green"));
			// 非NPC
		} else if (!User.isNPC(briefFiefInfoClient.getLord().getId())) {
			ViewUtil.setRichText(
					this.lordUser,
					"<u>" + StringUtil.nickNameColor(briefFiefInfoClient.getLord()) + "</u>");
			this.lordUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HistoryWarInfoWindow.this.controller.showUserInfoMain(briefFiefInfoClient.getLord());
				}
			});
			// NPC
		} else {
			ViewUtil.setRichText(this.lordUser,
					StringUtil.nickNameColor(briefFiefInfoClient.getLord()));
		}
	}

	
	@Override
	protected ObjectAdapter getAdapter() {
		return new BattelLogAdapter();
	}

	@Override
	public void handleItem(Object item) {
		
	}
	@Override
	protected void updateUI() {
		// The fetched page is appended and the index moves on by its size. An empty page adds
		// nothing and leaves the index where it was.
		List<BattelLogClient> ls = resultPage.getResult();
		if (ls.size() > 0) {
			adapter.addItem(ls);
			resultPage.addIndex(ls.size());
		}
		// Take a page size of 10. A full page of 10 sets the total to Integer.MAX_VALUE, so
		// another page may be requested. A page of 4 after 10 earlier rows sets the total to 14,
		// the adapter count, which ends the list.
		if (ls.size() < resultPage.getPageSize()) {
			resultPage.setTotal(adapter.getCount());
		} else {
			resultPage.setTotal(Integer.MAX_VALUE);
		}
		
		// 依赖adapter
		ViewUtil.setRichText(this.desc, "在该领地最近发生的"+adapter.getCount()+"场战争");
		adapter.notifyDataSetChanged();
		dealwithEmptyAdpter(adapter);
	}
	private void dealwithEmptyAdpter(ObjectAdapter adapter) {
		if (adapter.isEmpty()) {
			ViewUtil.setGone(this.listView);
			this.emptyDesc.setText("没有战争日志");
			ViewUtil.setVisible(this.window,R.id.emptyShow);
		} else {
			ViewUtil.setVisible(this.listView);
			ViewUtil.setGone(this.window,R.id.emptyShow);
		}
	}
	
	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Requests one page starting at the current index and stores it in resultPage, where
		// updateUI reads it.
		BriefBattleLogQueryByFiefIdResp resp = GameBiz.getInstance().briefBattleLogQueryByFiefId(briefFiefInfoClient.getId(), resultPage.getCurIndex(), resultPage.getPageSize());
		List<BattelLogClient> list = convertBatteleLog(resp.getInfos());
		resultPage.setResult(list);
	}
	
	private  List<BattelLogClient> convertBatteleLog(
			List<BriefBattleLogInfo> lics) throws GameException {
		BattelLogClient blc;
		List<BattelLogClient> logList = new ArrayList<BattelLogClient>();
		// Each server record becomes a client log with its id, time and both user ids copied over.
		// Users are resolved afterwards in one batch.
		for (BriefBattleLogInfo bbli : lics) {
			blc = new BattelLogClient();
			blc.setBlogInfo(bbli);
			blc.setId(bbli.getId());
			blc.setType(1);
			blc.setTime(bbli.getTime());
			blc.setAttackUserId(bbli.getAttacker());
			blc.setDefendUserId(bbli.getDefender());
			logList.add(blc);
		}
		HistoryWarInfoWindow.fillUsers(logList);
		return logList;
	}
	
	public static void fillUsers(List<BattelLogClient> infos) throws GameException {
		// Collects distinct non-NPC ids from both sides, so one cache call fetches them all. For
		// example, a player who attacks in two logs is added only once.
		List<Integer> userids = new ArrayList<Integer>();
		for (BattelLogClient info : infos) {
			if (!User.isNPC(info.getAttackUserId())
					&& !userids.contains(info.getAttackUserId()))
				userids.add(info.getAttackUserId());
			if (!User.isNPC(info.getDefendUserId())
					&& !userids.contains(info.getDefendUserId()))
				userids.add(info.getDefendUserId());
		}
		List<User> users = CacheMgr.userCache.get(userids);
		// NPC sides come from the NPC cache, and real players are matched in the fetched list.
		// analysisBattleDetail runs only after both users are attached.
		for (BattelLogClient info : infos) {
			if (User.isNPC(info.getDefendUserId()))
				info.setDefendUser(CacheMgr.npcCache.getNpcUser(info
						.getDefendUserId()));
			else
				info.setDefendUser(CacheMgr.getUserById(
						info.getDefendUserId(), users));
			if (User.isNPC(info.getAttackUserId()))
				info.setAttackUser(CacheMgr.npcCache.getNpcUser(info
						.getAttackUserId()));
			else
				info.setAttackUser(CacheMgr.getUserById(
						info.getAttackUserId(), users));
			info.analysisBattleDetail(1);
		}
	}
	
	 
	@Override
	public void onCall() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void destory() {
		// The base cleanup runs only once an adapter exists. The full-screen view is removed in
		// every case.
		if(adapter!=null)
			super.destory();
		controller.removeContentFullScreen(window);
	}


	@Override
	protected void bindField() {

	}
	@Override
	public void onClick(View v) {
		
	}
}
