/*
 * Guide step that adds a button row to the first friend in the friend list, points at the window's
 * info view, queries that friend's data and, on confirm, opens that friend's info window in guide
 * mode. setUI sets user from the row's tag, and questFire uses user for the query. doOk then
 * passes the response to an OtherInfoMain, which it stores under "otherInfoMain" for Quest14033_6.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.QueryRichOtherUserInfoResp;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.OtherInfoMain;

/*
 * 查看该用户 “进入农场”按钮
 */

public class Quest14033_5 extends BaseQuest {
	private QueryRichOtherUserInfoResp resp;
	ListView listView;
	User user;
	View buttonGroup;
	public Quest14033_5() {
		initQuestInvoker();
	}
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() {
		
	}
	@Override
	protected void setUI() {
		setUnforceGuide();
		final FriendListWindow friendListWindow = (FriendListWindow) BaseStep.curtPopupUI.get("friendListWindow");
		listView = (ListView) friendListWindow.findViewById(R.id.listView);
		buttonGroup = ctr.inflate(R.layout.friend_bt_line);
		// Both the visible row and the adapter's first item must exist; otherwise no buttons are
		// added and user is not set.
		if (listView.getChildAt(0)!=null&&listView.getAdapter().getItem(0)!=null){
			((ViewGroup)listView.getChildAt(0)).addView(buttonGroup);
			//获取用户信息
			user = ((GuildUserData)listView.getChildAt(0).findViewById(R.id.chat).getTag()).getUser();
		}
		// Posted to run after the current message, so the row just added can be laid out before
		// its info view is copied.
		handler.post(new Runnable() {
			@Override
			public void run() {
				
				if (listView.getChildAt(0) != null){
					selView = cpGameUI(friendListWindow.findViewById(R.id.info));
					selView.setOnClickListener(sel_L);
					addArrow(selView, 7, 0, 0, getResString(R.string.Quest14033_5_arrow));
				}
			}
		});
		
	}
	
	@Override
	protected void questFire() throws GameException {
		// Cleared first so a failed query leaves resp null; the failure is printed and passed on
		// to the caller. The query needs user from setUI.
		resp = null;
		try {
			resp = GameBiz.getInstance().queryRichOtherUserInfo(user.getId(), 1572993L);
		} catch (GameException e) {
			 e.printStackTrace();
			 throw e;
		}
		
	}
	@Override
	protected void doOk() {
		super.doOk();
		OtherInfoMain otherInfoMain = new OtherInfoMain();
		otherInfoMain.guide(resp);
		BaseStep.curtPopupUI.put("otherInfoMain", otherInfoMain);
	}

	
}
