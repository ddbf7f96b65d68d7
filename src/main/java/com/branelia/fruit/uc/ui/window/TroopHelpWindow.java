/*
 * Lists the battles a given fief can send reinforcements to, excluding the battles that fief is
 * itself defending. On the first getServerData call, myHelpList is built from every cached battle
 * id minus the fief's defend battle ids; later calls only page through it. Each page's battle
 * infos are filled with fief data and wrapped as GuildBattleData carrying the guild of the battle
 * fief's lord. The player's own guild is looked up once, and updateUI shows its name above the
 * list.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.BriefBattleInfoCache;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.GuildBattleData;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TroopHelpAdapter;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TroopHelpWindow extends BaseListView implements CallBack {

	private ViewGroup window;
	private BriefFiefInfoClient briefFiefInfoClient;
	private TextView addr, armCnt,place;
	private ImageView fiefIcon;
	/**
	 * Defend battle ids of this fief, copied in by setBattleid and subtracted from the candidate
	 * list.
	 */
	private List<Long> battleIds = new ArrayList<Long>();
	/**
	 * Candidate battle ids, built only while empty and then paged by getServerData.
	 */
	private List<Long> myHelpList = new ArrayList<Long>();
	/**
	 * The player's own guild, loaded at most once for the header.
	 */
	private BriefGuildInfoClient briefGuildInfoClient;
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.troop_help_list);
		controller.addContentFullScreen(window);
		fiefIcon=(ImageView) window.findViewById(R.id.fiefIcon);
		addr = (TextView) window.findViewById(R.id.addr);
		armCnt = (TextView) window.findViewById(R.id.armCount);
		place = (TextView) window.findViewById(R.id.place);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
		doOpen();
		firstPage();
	}

	private void setValue() {
		FiefScale scale=CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId());
		new ViewImgCallBack(scale.getIcon(),fiefIcon);
		// The same tile id fills two labels: place with mode byte 1 and addr with mode byte 2.
		new AddrLoader(place, TileUtil.fiefId2TileId(briefFiefInfoClient.getId()),
				(byte) 1);
		
		new AddrLoader(addr,TileUtil.fiefId2TileId(briefFiefInfoClient.getId()), (byte) 2);
		ViewUtil.setText(armCnt, briefFiefInfoClient.getUnitCount());
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new TroopHelpAdapter(briefFiefInfoClient);
	}

	@Override
	public void showUI() {
		listView.setDividerHeight(6);
		setValue();
		super.showUI();
	}

	@Override
	public void handleItem(Object arg0) {
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Builds the list only while it is empty; removeAll drops every battle the fief is
		// defending.
		if (myHelpList.isEmpty()) {
			List<Long> battleId = Account.briefBattleInfoCache.getBattleIds();
			/** 保卫时的战役 */
			RichFiefInfoClient rff = Account.richFiefCache.getInfo(briefFiefInfoClient.getId());
			setBattleid(rff.getDefendBattleids(), battleIds);
			myHelpList.addAll(battleId);
			myHelpList.removeAll(battleIds);
		}
		// For 25 ids, a page size of 10 and index 20, end is clipped from 30 to 25, so subList(20,
		// 25) returns the last five.
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();
		
		if(end>myHelpList.size()){
			end = myHelpList.size();
		}
		// An index past the clipped end gives an empty page but keeps the real total.
		if(start > end){
			resultPage.setResult(new ArrayList());
			resultPage.setTotal(myHelpList.size());
		}else{
			List<Long> list=myHelpList.subList(start, end);
			List<BriefBattleInfoClient> myWarInfos=Account.briefBattleInfoCache.getBriefBattleInfos(list);
			BriefBattleInfoCache.fillBriefFiefInfoClient(myWarInfos);
			resultPage.setResult(fillData(myWarInfos));
			resultPage.setTotal(myHelpList.size());
			// The player's guild info is fetched only when the player has a guild and it has not
			// been loaded yet.
			if(Account.user.hasGuild()&& briefGuildInfoClient == null){
				briefGuildInfoClient = CacheMgr.bgicCache.get(Account.guildCache.getGuildid());
			}
		}
	}

	@Override
	protected void updateUI() {
		if (briefGuildInfoClient != null) {
			ViewUtil.setVisible(window.findViewById(R.id.guildName));
			ViewUtil.setText(window, R.id.guildName, "家族:" + briefGuildInfoClient.getName());
		}
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	/**
	 * Unboxes each source id and appends it to the fill list.
	 */
	private void setBattleid(List<Long> ebiSourceList,List<Long> battleIdsFillList) {
		for (Long l : ebiSourceList) {
			long ebi = l;
			battleIdsFillList.add(ebi);
		}
	}
	private void dealwithEmptyAdpter(ObjectAdapter o){
		// The empty message replaces the list when the adapter holds no battles.
		if(o.isEmpty()) {
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.empty_desc);
		}else {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.empty_desc);
		}
	}

	@Override
	public void onCall() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void bindField() {
	}
	
	private List<GuildBattleData> fillData(
			List<BriefBattleInfoClient> fiefInfoClients) throws GameException {
		List<GuildBattleData> datas = new ArrayList<GuildBattleData>();
		for (BriefBattleInfoClient briefBattleInfoClient : fiefInfoClients) {
			GuildBattleData data = new GuildBattleData();
			data.setBriefBattleInfoClient(briefBattleInfoClient);
			// A battle whose fief lord has no guild gets a null guild entry, so the adapter can
			// tell the two cases apart.
			if (briefBattleInfoClient.getBfic().getLord().hasGuild()) {
				BriefGuildInfoClient briefGuildInfoClient = CacheMgr.bgicCache
						.get(briefBattleInfoClient.getBfic().getLord()
								.getGuildid());
				data.setBriefGuildInfoClient(briefGuildInfoClient);
			} else {
				data.setBriefGuildInfoClient(null);
			}
			datas.add(data);
		}
		return datas;
	}
}
