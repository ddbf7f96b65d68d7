/*
 * Lists players whose farm the user can open, under two tabs: friends and nearby players. Friends
 * are paged from the ids in Account.friends. Nearby players come from a single server query around
 * the current location, which is then paged. Each fetched page is added to the cache for its tab,
 * so firstPage can refill the adapter when the tab is revisited without querying again. Selecting
 * a row opens the user's own farm, or another user's farm unless that user is blacklisted. guide
 * shows a single given user under the nearby tab.
 */
package com.branelia.fruit.uc.ui.window;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.UserPositionInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.StealUserAdapter;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StealUserListWindow extends BaseListView implements View.OnClickListener{
	private ViewGroup window;
	/**
	 * These hold the users fetched so far for each tab; firstPage reuses them and destory clears
	 * them.
	 */
	private List<User> friends;
	private List<User> nearby;
	private User u;
	
	private ImageButton[] tabs;
	private Button search;
	/**
	 * Background and label drawables for the tabs, indexed like tabs (0 friends, 1 nearby).
	 */
	private int[] tabBg = { R.drawable.button_bg,
			R.drawable.button_bg_press };
	private int[] tabChars = { R.drawable.haoyou, R.drawable.fujin };
	private StealUserAdapter adapter = new StealUserAdapter();
	
	/**
	 * Nearby query result with the current user removed. It is loaded once and then kept until
	 * destory.
	 */
	private List<UserPositionInfo> positionInfos;
	/**
	 * Starts at -1 so the first select call always goes through.
	 */
	private int index = -1;

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.steal_user_list);
        controller.addContent(window);
        
		tabs = new ImageButton[2];
		tabs[0] = (ImageButton) window.findViewById(R.id.friend);
		tabs[1] = (ImageButton) window.findViewById(R.id.stranger);
        search = (Button)window.findViewById(R.id.search);
        search.setOnClickListener(new Listener());
        
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);   
        friends = new ArrayList<User>();
        nearby = new ArrayList<User>();
        super.init();
	}
	
	@Override
	protected void destory() {
		// Because the caches are set to null here, getServerData checks for null before adding a
		// page to them.
		u = null;
		positionInfos = null;
		friends.clear();
		friends = null;
		nearby.clear();
		nearby = null;
		controller.removeContent(window);
		super.destory();
	}

    @Override
    protected View getPopupView() {
        return window;
    }

	public void open() {
	    // The window opens only when checkCurLocation passes. It starts on the friends tab unless
	    // the account has no friends.
	    if(controller.checkCurLocation()){
		doOpen();
        if (Account.friends == null || Account.friends.size() == 0)
            select(1);
        else
            select(0);
	    }
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        dealwithEmptyAdpter(adapter);
    }
    
    private void dealwithEmptyAdpter(ObjectAdapter adapter) {
        // On an empty friends tab, emptyShow0 is shown only when the account has no friends at
        // all; otherwise both hints are hidden. On an empty nearby tab, emptyShow1 is shown.
        if (adapter.isEmpty()) {
            if (index == 0) {
                if (Account.friends.size() == 0) {
                    ViewUtil.setGone(listView);
                    ViewUtil.setVisible(window, R.id.emptyShow0);
                    ViewUtil.setGone(window, R.id.emptyShow1);
                } else {
                    ViewUtil.setGone(window, R.id.emptyShow0);
                    ViewUtil.setGone(window, R.id.emptyShow1);
                }
            } else {
                ViewUtil.setGone(listView);
                ViewUtil.setVisible(window, R.id.emptyShow1);
                ViewUtil.setGone(window, R.id.emptyShow0);
            }
        } else {
            ViewUtil.setVisible(listView);
            ViewUtil.setGone(window, R.id.emptyShow0);
            ViewUtil.setGone(window, R.id.emptyShow1);
        }
    }
    
	private void select(int index){
		// Choosing the tab that is already selected does nothing, so the list is not reloaded.
		if(this.index == index)
			return;
		this.index = index;
		ViewUtil.selectTab(tabs, tabChars, tabBg, index,
				Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
        firstPage();
	}

    @Override
    protected void firstPage() {
        resultPage = new ResultPage();
        adapter.clear();
        // If the tab has cached users, they are shown and curIndex is set to their count, so the
        // next page starts after them. Otherwise a fetch begins.
        if(index == 0){
            if(!friends.isEmpty()){
                adapter.addItem(friends);
                adapter.notifyDataSetChanged();
                dealwithEmptyAdpter(adapter);
                resultPage.setCurIndex(friends.size());
                resultPage.setTotal(Account.friends.size());
                return;
            }
        }else if(index == 1){
            if(!nearby.isEmpty()){
                adapter.addItem(nearby);
                adapter.notifyDataSetChanged();
                resultPage.setCurIndex(nearby.size());
                resultPage.setTotal(positionInfos.size());
                dealwithEmptyAdpter(adapter);
                return;
            }
        }
        fetchData();
    }

	@Override
	protected ObjectAdapter getAdapter() {
		return adapter;
	}

	public void handleItem(Object t) {
		if(t!=null){
			u = (User)t;
			// Choosing yourself opens your own farm; a blacklisted user gets an alert instead of a
			// farm.
			if(Account.user.equals(u)){
				controller.toggleMyFarm(0L);
			}else{
                if (Account.isBlackList(u))
                    controller.alert("TA在你的黑名单里，不能进行此项操作", false);
                else
                    controller.showUserFarm(u, 0l);
			}
		}
	}

	public void getServerData(ResultPage resultPage) throws GameException {
	    // Pages are clamped the same way on both tabs: with 12 friends, curIndex 10 and pageSize
	    // 10, to becomes 12 and ids [10,12) are queried.
	    if(index == 0){
	        resultPage.setTotal(Account.friends.size());
	        int from = resultPage.getCurIndex();
	        int to = from + resultPage.getPageSize();
	        if (from >= resultPage.getTotal())
	            from = resultPage.getTotal() - 1;
	        if(from < 0)
	            from = 0;
	        if (to > resultPage.getTotal())
	            to = resultPage.getTotal();
	        List<User> rs;
	        if(from == to)
	            resultPage.setResult(new ArrayList());
	        else{
	            rs = GameBiz.getInstance().userBriefInfoQuery(Account.friends.subList(from, to));
	            resultPage.setResult(rs);
	            if(this.friends != null){
	                // Repeats are removed against the cache before the page is appended to
	                // friends.
	                ListUtil.deleteRepeat(rs, friends);
	                this.friends.addAll(rs);
	            }
	        }
	    }else{
	        Location loc = controller.getCurLocation();
	        // Longitude and latitude are scaled by 1E6 and cast to int before being turned into a
	        // tile id.
	        long tileId = TileUtil.toTileId((int) (loc.getLongitude() * 1E6),
	                (int) (loc.getLatitude() * 1E6));
	        if (positionInfos == null) {
	            positionInfos = GameBiz.getInstance().nearbyPlayerQuery(tileId);
	            // leave the current user out of the nearby list
	            Iterator<UserPositionInfo> iter = positionInfos.iterator();
	            UserPositionInfo info;
	            while (iter.hasNext()) {
	                info = iter.next();
	                // Only the first entry matching the current user's id is removed, and then the
	                // loop stops.
	                if (info.getUserid() == Account.user.getId()) {
	                    iter.remove();
	                    break;
	                }
	            }
	        }
	        resultPage.setTotal(positionInfos.size());
	        int from = resultPage.getCurIndex();
	        int to = from + resultPage.getPageSize();
	        if (from >= resultPage.getTotal())
	            from = resultPage.getTotal() - 1;
	        if(from < 0)
	            from = 0;
	        if (to > resultPage.getTotal())
	            to = resultPage.getTotal();
	        List<User> rs;
	        if(from != to){
	            List<UserPositionInfo> list = positionInfos.subList(from, to);
	            List<Integer> ids = new ArrayList<Integer>();
	            for (int i = 0; i < list.size(); i++) {
	                ids.add(list.get(i).getUserid());
	            }
	            rs = GameBiz.getInstance().userBriefInfoQuery(ids);
	            resultPage.setResult(rs);
	            if(this.nearby != null){
                    ListUtil.deleteRepeat(rs, nearby);
                    this.nearby.addAll(rs);
                }
	        }else
	            resultPage.setResult(new ArrayList());
	    }
	}
    
    @Override
    public void onClick(View v) {
        // Tab position i is passed as the tab index, so tapping a tab selects its own list.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                SoundMgr.play(R.raw.sfx_window_open);
                select(i);
                adapter.setSelectedId(i);
                break;
            }
        }
    }
    
    /**
     * The nearby tab is drawn as selected, but index keeps its value. The list holds only u and
     * the title count is 1.
     */
    public void guide(User u){
        doOpen();
        ViewUtil.selectTab(tabs, tabChars, tabBg, 1,
                Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
        resultPage = new ResultPage();
        List<User> ls = new ArrayList();
        ls.add(u);
        setTitle(ls.size());
        adapter.addItem(ls);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Handles the search button, which opens the options window.
     */
    private class Listener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            controller.showOptionsWindow();            
        }
        
    }
}
