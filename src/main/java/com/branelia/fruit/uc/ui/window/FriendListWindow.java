/*
 * Two-tab list of users: index 0 is friends and index 1 is the blacklist. getServerData fetches
 * whichever list index selects. showUI then filters the adapter content against Account.blackList
 * so that each tab shows only users on the matching side. The guide methods bypass paging and put
 * one given user straight into the adapter. The title counts come from Account.friends and
 * Account.blackList, not from the adapter, and checkUI hides the blacklist tab for accounts below
 * level 1.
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
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.FriendAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendListWindow extends BaseListView implements 
								View.OnClickListener, CallBack{

	private ViewGroup window;
	private TextView total;
	private Button search;
	private ImageButton[] tabs;
	/**
	 * Selected tab; read by getServerData, showUI, setTitle and dealwithEmptyAdpter, so it must be
	 * set before paging starts.
	 */
	private int index;
	
	/**
	 * Background and label drawables passed with tabs to ViewUtil.selectTab, two entries each.
	 */
	private int [] tabBg = new int[]{
			R.drawable.button_bg,
			R.drawable.button_bg_press
	};
	
	private int [] tabChars = new int[]{
			R.drawable.haoyou,
			R.drawable.heiwu
	};
	
	@Override
	protected void bindField() {
		window = (ViewGroup) controller.inflate(R.layout.friend_list);
		controller.addContent(window);
		search = (Button) window.findViewById(R.id.search);
		total = (TextView) window.findViewById(R.id.total);
		search.setOnClickListener(this);
		// Array position doubles as the index value, which onClick relies on.
		tabs = new ImageButton[2];
		tabs[0] = (ImageButton) window.findViewById(R.id.friend);
		tabs[0].setOnClickListener(this);
		tabs[1] = (ImageButton) window.findViewById(R.id.black);
		tabs[1].setOnClickListener(this);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected int getTitleResId() {
		return R.id.total;
	}
	
	/**
	 * Selects the blacklist tab and shows the given user alone without a server request.
	 */
	public void guide(User user) {
		super.doOpen();
		index = 1;
		ViewUtil.selectTab(tabs, tabChars, tabBg, 1,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		List<GuildUserData> ls = new ArrayList<GuildUserData>();
		GuildUserData guildUserData = new GuildUserData();
		guildUserData.setUser(user);
		guildUserData.setBgic(null);
		ls.add(guildUserData);
		setTitle(ls.size());
		adapter.addItem(ls);
		adapter.notifyDataSetChanged();
	}

	
	public void open(User user) {
		// Only the account's own user opens the list; any other user leaves it closed.
		if (Account.user.getId() == user.getId()) {
			super.doOpen();
			open(0);
		}
	}
	
	private void open(int index){
		// Assigned before firstPage so getServerData fetches the matching list.
		this.index = index;
		ViewUtil.selectTab(tabs, tabChars, tabBg, this.index,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		firstPage();
	}
	
	protected ObjectAdapter getAdapter() {
		return new FriendAdapter(this);
	}
	
	@Override
	public void showUI() {
		super.showUI();
		// Nothing is filtered before any page has been loaded.
		if(null != resultPage){
			List<GuildUserData> datas = new ArrayList<GuildUserData>();
			datas.addAll(adapter.getContent());
			int size = datas.size();
			if (!datas.isEmpty()) {
				// Friends tab drops blacklisted users. Example: content A, B with B blacklisted
				// leaves the adapter holding only A.
				if (index == 0) {
					Iterator<GuildUserData> iter = datas.iterator();
					while (iter.hasNext()) {
						if (Account.blackList.contains(iter.next().getUser()
								.getId())) {
							iter.remove();
							if(datas.size() == size){
							}else{
								adapter.clear();//要执行清楚不然会重复添加
								adapter.addItem(datas);
							}
						}
					}
				} else if (index == 1) {
					Iterator<GuildUserData> iter = datas.iterator();
					while (iter.hasNext()) {
						if (!Account.blackList.contains(iter.next().getUser()
								.getId())) {
							iter.remove();
							if(datas.size() == size){
							}else{
								adapter.clear();//要执行清楚不然会重复添加
								adapter.addItem(datas);
							}
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			setTitle();
			dealwithEmptyAdpter(adapter);
		}
	}

	@Override
	public void handleItem(Object item) {
		
	}
	
	public void getServerData(ResultPage resultPage) throws GameException{
		if (index == 0)
			Account.getFriend(resultPage);
		else
			Account.getBlackList(resultPage);
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
		setTitle();
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter a){
		// The empty notice is used only for the blacklist; the friends tab always shows the list
		// view.
		if(index == 1){//黑名单
			if(a.isEmpty()){
				ViewUtil.setGone(listView);
				ViewUtil.setVisible(window, R.id.empty_desc);
			}else{
				ViewUtil.setVisible(listView);
				ViewUtil.setGone(window, R.id.empty_desc);
			}
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.empty_desc);
		}
	}

	public void onClick(View view) {
		if (view == search) {
			// Search opens the options window instead of changing tabs.
			controller.showOptionsWindow();
		} else {
			for (int i = 0; i < tabs.length; i++) {
				if (view == tabs[i]) {
					// Plays the open sound and reloads from the first page for the tapped tab.
					SoundMgr.play(R.raw.sfx_window_open);
					open(i);
					return;
				}
			}
		}
	}
	
	public void onCall() {
		adapter.notifyDataSetChanged();
		dealwithEmptyAdpter(adapter);
		setTitle();
	}
	
	private void setTitle(){
		if(index == 0){
			ViewUtil.setRichText(total, "共有"
					+(Account.friends.size()>0 ? Account.friends.size() : 0)
					+"好友");
		}else if(index == 1){
			// Upper bound shown after the slash comes from the dictionary cache, so the blacklist
			// title reads count/limit.
			int toplimit = CacheMgr.dictCache.getDictInt(1409, 9);
			ViewUtil.setRichText(total, "小黑屋中有"
					+ (Account.blackList.size() > 0 ? Account.blackList.size() : 0)
					+ "/" + toplimit + "人");
		}
	}

	@Override
	protected void setTitle(int total) {
		
	}
	
	/**
	 * Friends-tab variant of guide: clears the adapter and shows just the given user.
	 */
	public void guide4Z(User user) {
		super.doOpen();
		index  = 0;
		ViewUtil.selectTab(tabs, tabChars, tabBg, index,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		adapter.clear();
		GuildUserData guildUserData = new GuildUserData();
		guildUserData.setUser(user);
		guildUserData.setBgic(null);
		adapter.addItem(guildUserData);
		adapter.notifyDataSetChanged();
	}

	public void openGuide(User user, ResultPage resultPage) {
		// Stored before the user check, so it is kept even when the window does not open.
		this.resultPage = resultPage;
		if (Account.user.getId() == user.getId()) {
			super.doOpen();
			index = 0;
			ViewUtil.selectTab(tabs, tabChars, tabBg, index,
					Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
			adapter.clear();
			adapter.notifyDataSetChanged();
			// No fetch happens here; updateUI redraws the emptied adapter along with the title and
			// notice.
			updateUI();
		}
	}
	
	@Override
	protected void checkUI(){
		// Level 1 or higher is required to see the blacklist tab.
		if(Account.user.getLevel()>=1){
			ViewUtil.setVisible(tabs[1]);
		}else{
			ViewUtil.setGone(tabs[1]);
		}
	}
}
