/*
 * Lists a guild's log in a BaseListView: open() records the guild, opens the window and fetches.
 * getServerData loads all log entries in one call and looks up the users named in them through
 * CacheMgr. It attaches each user to their entries, then hands the whole list over as one page.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.GuildLogInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.GuildLogAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild's log (who joined, quit, was removed ...), loaded whole.
 */
public class GuildLogWindow extends BaseListView {
	private ViewGroup window;
	private int guildId;

	public void open(int guildId) {
		// guildId is set before firstPage(), because getServerData reads it.
		this.guildId = guildId;
		doOpen();
		firstPage();
	}

	@Override
	protected void init() {
		// window must exist before super.init(), which looks up the list through getPopupView().
		window = (ViewGroup) controller.inflate(R.layout.guild_log_list);
		controller.addContent(window);
		ViewUtil.setText(window, R.id.title, "家族日志");
		super.init();
	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContent(window);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new GuildLogAdapter();
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		List<GuildLogInfoClient> logs = GameBiz.getInstance().guildLogQuery(guildId);
		List<Integer> ids = new ArrayList<Integer>();
		// Collects each user id once: entries by users 7, 7 and 9 ask for 7 and 9.
		for (GuildLogInfoClient it : logs) {
			if (!ids.contains(it.getUserId()))
				ids.add(it.getUserId());
		}
		List<User> users = CacheMgr.getUser(ids);
		for (GuildLogInfoClient it : logs) {
			for (User u : users) {
				// An entry whose user is not among those returned is left without a user.
				if (u.getId() == it.getUserId()) {
					it.setUser(u);
					break;
				}
			}
		}
		resultPage.setTotal(logs.size());
		resultPage.setResult(logs);
	}

	/**
	 * Clicks on log entries do nothing.
	 */
	@Override
	public void handleItem(Object o) {
	}

	@Override
	protected View getPopupView() {
		return window;
	}
}
