/*
 * Shows a guild's member list and, for the guild leader, a second tab of pending invitations, both
 * paged out of the account's cached rich guild info. Opening goes through a BriefGuildInfoInvoker
 * that loads the guild's brief info; its onOK then calls doOpen and open(0), which pick the tab,
 * adapter and header and request the first page. getServerData copies member ids or invitations
 * into local lists once and slices pages from them. Tab clicks clear those lists and both
 * adapters, so the next page load refills them. onCall applies leader changes, kicks and
 * invitation changes to the local lists, the cached rich info and the outer callback, then
 * redraws.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.GuildInviteInfoClient;
import com.branelia.fruit.uc.model.GuildInvitedUserData;
import com.branelia.fruit.uc.model.GuildProp;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.ui.adapter.GuildInvitedAdapter;
import com.branelia.fruit.uc.ui.adapter.GuildUserAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.GuildInviteSearchTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuildUserListWindow extends BaseListView implements
		View.OnClickListener, UpdateUICallBack {


    private ViewGroup window;

    private ImageButton[] tabs;

    /**
     * Passed with tabChars to ViewUtil.selectTab, which styles the tabs for the current index.
     */
    private int[] tabBg = new int[] { R.drawable.button_bg,
            R.drawable.button_bg_press };

    private int[] tabChars = new int[] { R.drawable.user_tab,
            R.drawable.invite_tab };

    private int index; // 0.成员列表 1.被邀人员

    private int guildId; // 打开某个家族列表

    private UpdateUICallBack callBack; // 用于刷新外面显示的家族信息

    private BriefGuildInfoClient briefGuildInfoClient;

    private List<Integer> userList = new ArrayList<Integer>(); // 只存放用户id，额外通过CacheMgr拿其他信息

    /**
     * Invitations copied from the cached rich guild info; getServerData refills this list only
     * while it is empty.
     */
    private List<GuildInviteInfoClient> invitedList = new ArrayList<GuildInviteInfoClient>();

    private TextView userNum, inviteNum;

    private GuildUserAdapter userAdapter = new GuildUserAdapter(this);

    private GuildInvitedAdapter invitedAdapter = new GuildInvitedAdapter(this);

    private Button inviteBt;

    /**
     * Invitation limit taken from the GuildProp that matches the member count. setTitle sets it
     * and the invite button passes it to the search dialog; it keeps its previous value when no
     * GuildProp is found.
     */
    private int maxInviteCnt;

    public void init() {
        window = (ViewGroup) controller.inflate(R.layout.guild_user_list);
        userNum = (TextView) window.findViewById(R.id.userNum);
        inviteNum = (TextView) window.findViewById(R.id.inviteNum);
        controller.addContentFullScreen(window);
        tabs = new ImageButton[2];
        tabs[0] = (ImageButton) window.findViewById(R.id.userTab);
        tabs[0].setOnClickListener(this);
        tabs[1] = (ImageButton) window.findViewById(R.id.inviteTab);
        tabs[1].setOnClickListener(this);
        inviteBt = (Button) window.findViewById(R.id.inviteBt);
        inviteBt.setOnClickListener(this);
        // super.init runs after the views are found; the divider height set here is later replaced
        // by getAdapter for each tab.
        super.init();
        if (listView != null) {
        	listView.setDividerHeight(5);
		}
    }

    @Override
    protected View getPopupView() {
        return window;
    }

	public void open(User u, int guildId, UpdateUICallBack callBack) {
		// Only the logged-in user's own request opens the list, and only for the guild the account
		// currently belongs to; a request for any other user does nothing.
		if (Account.user.getId() == u.getId()) {
			if (Account.guildCache.getGuildid() != guildId) {
				controller.alert("你已经不是该家族成员,不能查看成员列表", false);
			} else {
				// The guild id and callback are kept for the invoker, whose onOK opens the member
				// tab.
				this.guildId = guildId;
				this.callBack = callBack;
				(new BriefGuildInfoInvoker()).start();
			}
		}
    }

    private void open(int index) { // 前提是briefGuildInfoClient 已经赋值
        this.index = index;
        // Leaders get both tabs and the invite footer; other members lose the tab bar and footer,
        // so they stay on the member list.
        if (Account.user.getId()==briefGuildInfoClient.getLeader()) {
        	ViewUtil.selectTab(tabs, tabChars, tabBg, index,
        			Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
        	ViewUtil.setVisible(window.findViewById(R.id.footer)); // 族长可以邀请人
		} else {
			ViewUtil.setGone(window, R.id.tabTitle);
			ViewUtil.setGone(window.findViewById(R.id.footer)); // 普通家族成员不显示邀请按钮
		}
        // getAdapter must run before firstPage so the page goes to the chosen tab's adapter;
        // setTitle reads index to pick the header.
        getAdapter();
        setTitle();
        firstPage();
    }

    @Override
    protected ObjectAdapter getAdapter() {
        // The member tab uses a divider of 2 and the invitation tab 5; both adapters receive the
        // brief guild info.
        if (index == 0) {
            adapter = userAdapter;
            listView.setAdapter(userAdapter);
            listView.setDividerHeight(2);
            ((GuildUserAdapter) adapter)
                    .setBriefGuildInfoClient(briefGuildInfoClient);
            return adapter;
        } else {
            adapter = invitedAdapter;
            listView.setAdapter(invitedAdapter);
            listView.setDividerHeight(5);
            ((GuildInvitedAdapter) adapter)
                    .setBriefGuildInfoClient(briefGuildInfoClient);
            return adapter;
        }
    }

    public void showUI() {
        super.showUI();
    }

    public void handleItem(Object object) {

    }

    public void getServerData(ResultPage page) throws GameException {
        if (index == 0) { // 用户列表,此时会修改userList
            // Member ids are copied from the cached rich guild info only when the list is empty. A
            // tab click clears the list and forces a reload, while later pages reuse it.
            if (userList.isEmpty()) {
                RichGuildInfoClient richGuildInfoClient = Account.guildCache
                        .getRichGuildInfoClient();
                synchronized (userList) {
                    userList.clear();
                    userList.addAll(richGuildInfoClient.getMembers());
                }
                sort(userList);
            }
            // With 12 members and page size 10, curIndex 10 gives end 12 and two users. curIndex
            // 20 clamps end to 12, so start > end and an empty page is returned with the total
            // still 12.
            int start = page.getCurIndex();
            int end = start + page.getPageSize();
            if (end > userList.size()) {
                end = userList.size();
            }
            if (start > end) {
                page.setResult(new ArrayList<Integer>());
                page.setTotal(userList.size());
            } else {
                List<User> result = CacheMgr.getUser(userList.subList(start,
                        end));
                // When the viewer is the leader, the first page is reordered so the leader's entry
                // comes first among the fetched users.
                if (page.getCurIndex() == 0
                        && briefGuildInfoClient != null
						&& briefGuildInfoClient.getLeader() == Account.user
                        .getId()) { // 只有族长是玩家才排序
                    sortUser(result);// 第一页固定族长
                }
                page.setResult(result);
                page.setTotal(userList.size());
            }
        } else { // 被邀人员列表，此时修改invtedList
            // Invitations follow the same copy-once rule and the same page clamping as the member
            // tab.
            if (invitedList.isEmpty()) {
                RichGuildInfoClient richGuildInfoClient = Account.guildCache
                        .getRichGuildInfoClient();
                synchronized (invitedList) {
                    invitedList.clear();
                    invitedList.addAll(richGuildInfoClient.getGiics());
                }
            }
            int start = page.getCurIndex();
            int end = start + page.getPageSize();
            if (end > invitedList.size()) {
                end = invitedList.size();
            }
            if (start > end) {
                page.setResult(new ArrayList<GuildInviteInfoClient>());
                page.setTotal(invitedList.size());
            } else {
                // Each invitation in the slice is paired with its user record before it reaches
                // the adapter.
                page.setResult(fillUsers(invitedList.subList(start, end)));
                page.setTotal(invitedList.size());
            }
        }
    }

    /**
     * // 排序,族长永远第一个,仅针对userList
     */
    private void sortUser(List<User> userList) {
        Collections.sort(userList, new Comparator<User>() {
            @Override
            public int compare(User object1, User object2) {
                if (object1.getId() == briefGuildInfoClient.getLeader()
						&& object2.getId() != briefGuildInfoClient.getLeader())
					return -1;
                return 1;
            }
        });
    }

    /**
     * // 排序,族长永远第一个
     */
    private void sort(List<Integer> userList) {
        // The comparator only separates the leader from everyone else and returns 0 otherwise.
        // Because Collections.sort is stable, the other members keep the order given by
        // getMembers.
        Collections.sort(userList, new Comparator<Integer>() {
            @Override
            public int compare(Integer object1, Integer object2) {
				if (object1 == briefGuildInfoClient.getLeader()
						&& object2 != briefGuildInfoClient.getLeader())
					return -1;
				if (object2 == briefGuildInfoClient.getLeader()
						&& object1 != briefGuildInfoClient.getLeader())
					return 1;
                return 0;
            }
        });
    }

    /**
     * Removes the full-screen view that init added, after the base cleanup.
     */
    protected void destory() {
        super.destory();
        controller.removeContentFullScreen(window);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // After each page load, switches between the list and the empty message and refreshes the
        // header counts.
        dealwithEmptyAdpter(adapter);
        setTitle();
    }

    private void dealwithEmptyAdpter(ObjectAdapter adapter) {
        // The empty message depends on the tab: the no-members text for 0, the
        // no-pending-invitations text otherwise.
        if (adapter.isEmpty()) {
            ViewUtil.setGone(listView);
            ViewUtil.setVisible(window, R.id.empty_desc);
            if (index == 0)
                ViewUtil.setText(window, R.id.empty_desc, "该家族当前没有成员");
            else
                ViewUtil.setText(window, R.id.empty_desc, "该家族没有正在邀请成员加入");
        } else {
            ViewUtil.setVisible(listView);
            ViewUtil.setGone(window, R.id.empty_desc);
        }
    }

    @Override
    public void onClick(View view) {
        // Any tab click empties both local lists and both adapters' contents, so the chosen tab
        // reloads from the guild cache starting at the first page.
        if (view != inviteBt) {
            // 切换前清除缓存
            userList.clear();
            invitedList.clear();
            userAdapter.getContent().clear();
            invitedAdapter.getContent().clear();
            for (int i = 0; i < tabs.length; i++) {
                if (view == tabs[i]) {
                    SoundMgr.play(R.raw.sfx_window_open);
                    open(i);
                    return;
                }
            }
        } else { // 点击邀请
            (new GuildInviteSearchTip(this)).show(maxInviteCnt);
        }
    }

    @Override
    public void onCall(Object obj) {
        // An Integer signals a leader change, but its value is not read; the current leader comes
        // from briefGuildInfoClient. A viewer who is not the leader loses the tabs and footer, and
        // the visible list is reordered. The leader's User found in the adapter content is then
        // passed to the outer callback.
        if (obj != null && obj instanceof Integer) { // 族长变化
            if (Account.user.getId()==briefGuildInfoClient.getLeader()) {
            	 ViewUtil.selectTab(tabs, tabChars, tabBg, index,
                         Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
			} else {
				ViewUtil.setGone(window, R.id.tabTitle);
				ViewUtil.setGone(window, R.id.footer);
				if (adapter!=null&&adapter.getContent()!=null) {
					sortUser(adapter.getContent());
				}
			}
            if (callBack != null) {
            	for (Object o : adapter.getContent()) {
					if (o instanceof User&&((User)o).getId()==briefGuildInfoClient.getLeader()) {
						callBack.onCall(o);
					}
				}
			}
        } else if (obj != null && obj instanceof User) { // 踢出玩家操作
            User user = (User) obj;
            // indexOf boxes the id and remove takes a position, so the id is dropped from the
            // local list. The same id is then removed from the cached rich info members. The outer
            // callback gets that rich info, which may be null.
            int index = userList.indexOf(user.getId());
            if (index != -1)
                userList.remove(index);
            RichGuildInfoClient richInfo = Account.guildCache.getRichInfoInCache();
            if (richInfo != null) {
                index = richInfo.getMembers().indexOf(user.getId());
                if (index != -1)
                    richInfo.getMembers().remove(index);
            }
            if (callBack != null)
                callBack.onCall(richInfo);
        } else if (obj != null && obj instanceof GuildInvitedUserData) { // 取消邀请以及新邀请操作
            GuildInvitedUserData data = (GuildInvitedUserData) obj;
            // An invitation already in the local list counts as a cancellation and is removed from
            // it and from the cached rich info. An unknown one counts as a new invitation and is
            // added to the local list, the cached rich info and the invited adapter.
            int index = invitedList.indexOf(data
                    .getGuildInviteInfoClient());
            RichGuildInfoClient richInfo = Account.guildCache.getRichInfoInCache();
            if (index != -1) { // 取消邀请
                invitedList.remove(index);
                if (richInfo != null) {
                    index = richInfo.getGiics().indexOf(
                            data.getGuildInviteInfoClient());
                    if (index != -1)
                        richInfo.getGiics().remove(index);
                }
            } else { // 新邀请
                invitedList.add(data.getGuildInviteInfoClient());
                if (richInfo != null)
                    richInfo.getGiics().add(data.getGuildInviteInfoClient());
                invitedAdapter.getContent().add(data);
            }
            if (callBack != null) {
                callBack.onCall(richInfo);
            }
        }
        // Every branch ends by redrawing the current adapter, its empty state and the header
        // counts.
        adapter.notifyDataSetChanged();
        dealwithEmptyAdpter(adapter);
        setTitle();
    }

    private void setTitle() {
        if (index == 0) {
            int maxCnt = 0;
            ViewUtil.setVisible(window, R.id.userListHead);
            // The GuildProp is looked up by the current member count; when none is found the shown
            // maximum is 0.
            GuildProp guildProp = CacheMgr.guildPropCache.getGuildProp(userList
                    .size());
            if (guildProp != null) {
                maxCnt = guildProp.getMaxMemberCnt();
                maxInviteCnt = guildProp.getMaxInviteCnt();
            }
            ViewUtil.setText(window, R.id.maxCnt, "人(最多" + maxCnt + "人)");

            ViewUtil.setGone(window, R.id.userInviteHead);
            ViewUtil.setText(userNum, userList.size());
        }
        else if (index == 1) { // 被邀请列表
            RichGuildInfoClient richInfo = Account.guildCache.getRichInfoInCache();
            // The invite header prefers the cached rich info's member count and falls back to the
            // size of the local id list.
            int memberCnt = richInfo != null ? richInfo.getMembers().size() : userList.size();
            GuildProp guildProp = CacheMgr.guildPropCache.getGuildProp(memberCnt);
            if (guildProp != null) {
                maxInviteCnt = guildProp.getMaxInviteCnt();
            }
            ViewUtil.setGone(window, R.id.userListHead);
            ViewUtil.setVisible(window, R.id.userInviteHead);
            ViewUtil.setText(window, R.id.inviteMaxCnt, "人(最多邀请"
                    + maxInviteCnt + "人)");
            ViewUtil.setText(inviteNum, invitedList.size());
        }
    }

    protected void bindField() {
    }

    /**
     * Wraps each invitation in order, then loads all invited users in one userCache.get call and
     * matches each wrapper to its user by id through CacheMgr.getUserById.
     */
    private List<GuildInvitedUserData> fillUsers(
            List<GuildInviteInfoClient> trootLists) throws GameException {
        List<GuildInvitedUserData> result = new ArrayList<GuildInvitedUserData>();
        List<Integer> uids = new ArrayList<Integer>();
        for (GuildInviteInfoClient trootList : trootLists) {
            uids.add(trootList.getUserid());
            GuildInvitedUserData userData = new GuildInvitedUserData();
            userData.setGuildInviteInfoClient(trootList);
            result.add(userData);
        }
        List<User> users = CacheMgr.userCache.get(uids);
        for (GuildInvitedUserData userData : result) {
            userData.setUser(CacheMgr.getUserById(userData
                    .getGuildInviteInfoClient().getUserid(), users));
        }
        return result;
    }

    class BriefGuildInfoInvoker extends BaseInvoker {

        @Override
        protected String loadingMsg() {
            return "加载数据...";
        }

        @Override
        protected String failMsg() {
            return "加载失败";
        }

        @Override
        protected void fire() throws GameException {
            // Fetches the brief guild info only if the window holds none yet; a later open reuses
            // the one already held.
            if (briefGuildInfoClient == null) {
                briefGuildInfoClient = CacheMgr.bgicCache.get(guildId);
            }
        }

        @Override
        protected void onOK() {
            // On success the popup opens and the member tab loads its first page.
            GuildUserListWindow.this.doOpen();
            GuildUserListWindow.this.open(0);
        }

    }
}
