/*
 * Shows the gift log received by another user, loaded in pages with a cursor. Each request starts
 * after the id of the last log fetched so far. The new entries have their users and actions filled
 * from CacheMgr, then are added to a running list. When the list is empty, a message invites the
 * viewer to send the first gift, and a button opens the gift sending window.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.PlayerStaticUserDataQueryResp;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.ui.adapter.GiftLogAapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerGiftLogWindow extends BaseListView implements View.OnClickListener{

	private ViewGroup window;
	private User user;
	/**
	 * All entries loaded so far, created in init. Its last entry supplies the cursor for the next
	 * request.
	 */
	private List<LogInfoClient> logInfoList;
	private Button toGift;
	private TextView empty_desc;
	
	protected void init() {
		window = (ViewGroup)controller.inflate(R.layout.player_gift_log);
		controller.addContent(window);
		toGift = (Button)window.findViewById(R.id.to_gift);
		empty_desc = (TextView)window.findViewById(R.id.empty_desc);
		toGift.setOnClickListener(this);
		logInfoList = new ArrayList<LogInfoClient>();
		super.init();
	}

	protected void updateUI(){	
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty()){
			ViewUtil.setVisible(window, R.id.empty_layout);
			// The empty layout is only made visible here; this method does not hide it.
			ViewUtil.setRichText(empty_desc, "TA还没有收到任何礼物<br><br>快来做第一个送TA礼物的人吧");
		}
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new GiftLogAapter(user);
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// 0 is used as the cursor for the first page.
		long startId=0;
		List<LogInfoClient> tmplogfoList =new ArrayList<LogInfoClient>();
	
		if(!logInfoList.isEmpty()){
			startId = logInfoList.get(logInfoList.size()-1).getLogInfo().getId();
		}
	
		PlayerStaticUserDataQueryResp resp = GameBiz.getInstance().playerStaticUserDataQuery(
				user.getId(), StaticUserDataType.STATIC_USER_DATA_TYPE_PRESENT_LOG, 
				startId, resultPage.getPageSize());
	
		tmplogfoList = resp.getLogInfos();
		CacheMgr.fillLogUser(tmplogfoList);
		CacheMgr.fillActionLog(tmplogfoList);
		logInfoList.addAll(tmplogfoList);
		// A short page ends paging with the loaded count as the total. A full page sets the total
		// to Integer.MAX_VALUE so that another page may be requested.
		if(tmplogfoList.size()<resultPage.getPageSize())
			resultPage.setTotal(logInfoList.size());
		else
			resultPage.setTotal(Integer.MAX_VALUE);
		resultPage.setResult(tmplogfoList);
	}

	@Override
	public void handleItem(Object o) {
		return;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void bindField() {
		return;
	}
	
	protected void destory() {
		controller.removeContent(window);
		super.destory();
	}

	public void opent(User user){
		// The user is stored before doOpen and firstPage, because both the adapter and the query
		// read it.
		this.user = user;
		doOpen();
		firstPage();
	}
	
	@Override
	public void onClick(View v) {
		if(v == toGift){
			// Opens the poke list window for this user with mode 2.
			controller.openPokeListWindow(user,2);
		}
	}

}
