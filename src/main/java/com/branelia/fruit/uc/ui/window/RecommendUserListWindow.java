/*
 * Lists users recommended as friends, lets the player pick some and sends add-friend requests for
 * the picks. On the first page request the id list is fetched from the server, and every id starts
 * out selected. Each page is then a slice of that list, resolved to User objects through CacheMgr.
 * After each UI update, the list, empty notice, count text and add-all button are toggled by
 * whether the adapter holds any rows. guide is a second entry that takes ready User objects and
 * skips the fetch. The add-all button runs AddFriendsInvoker, which sends the picks in batches and
 * records only the successful ones on the account.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.RecommendUserAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserListWindow extends BaseListView implements
        View.OnClickListener {
    private ViewGroup window;
    private ObjectAdapter adapter = new RecommendUserAdapter();
    private Button addAllBt;
    private TextView total;
    /**
     * Stays null until the first getServerData or guide call. Once set it is reused for every
     * later page, so the server is asked for recommendations only once per window.
     */
    private List<Integer> ids = null;
    
    @Override
    protected void bindField() {

    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.recommend_user_list);
        controller.addContentFullScreen(window);
        addAllBt = (Button) window.findViewById(R.id.addAll);
        addAllBt.setOnClickListener(this);
        total = (TextView) window.findViewById(R.id.total);
        super.init();
    }

    @Override
    protected void destory() {
        controller.removeContentFullScreen(window);
        super.destory();
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    public void open() {
        doOpen();
        this.firstPage();
        // Both the list and the empty notice are hidden right after the first page is requested;
        // updateUI later decides which one to show through dealwithEmptyAdpter.
        ViewUtil.setGone(window, R.id.listView);
        ViewUtil.setGone(window, R.id.emptyShow);
    }

    private void dealwithEmptyAdpter() {
        if (adapter.getContent().size() == 0) {
            ViewUtil.setGone(window, R.id.listView);
            ViewUtil.setVisible(window, R.id.emptyShow);
            ViewUtil.setHide(total);
            ViewUtil.setHide(addAllBt);
        } else {
            ViewUtil.setVisible(window, R.id.listView);
            ViewUtil.setGone(window, R.id.emptyShow);
            // The count uses the size of the full id list, not the number of rows loaded so far.
            ViewUtil.setText(
                    total,
                    "为你推荐了" + ids.size() + "名果友,愿你们成为好朋友哦!");
            ViewUtil.setVisible(total);
            ViewUtil.setVisible(addAllBt);
        }
    }

    @Override
    protected ObjectAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void handleItem(Object object) {

    }

    @Override
    protected void updateUI() {
        super.updateUI();
        dealwithEmptyAdpter();
    }

    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        if(ids==null) {
            // Selection starts with every recommended id, held in a separate copy so that
            // deselecting does not shrink ids.
            ids = GameBiz.getInstance().recommendUser();
            ((RecommendUserAdapter) adapter).setChoose(new ArrayList<Integer>(ids));
        }
        // The page is the slice [begin, end) clamped to the list. With 25 ids, index 20 and page
        // size 10, end becomes 25 and users 20 to 24 are returned. With index 30, begin exceeds
        // end and an empty result is set. The total stays 25 either way.
        int begin = resultPage.getCurIndex();
        int end = begin+resultPage.getPageSize();
        if(end>ids.size()) {
            end = ids.size();
        }
        
        if(begin>end) {
            resultPage.setResult(new ArrayList<User>());
            resultPage.setTotal(ids.size());
        } else {
            resultPage.setResult(CacheMgr.getUser(ids.subList(begin, end)));
            resultPage.setTotal(ids.size());
        }
    }
    

    @Override
    public void onClick(View v) {
        if (v == addAllBt) {
            List<Integer> choose = ((RecommendUserAdapter) adapter).getChoose();
            // With nothing selected, only an alert is shown and no request is sent.
            if (choose == null || choose.isEmpty()) {
                controller.alert("请选择玩家", false);
            } else {
                new AddFriendsInvoker(choose).start();
            }
        }
    }

    /**
     * Background task that adds the selected ids as friends: fire does the requests, and onOK
     * applies the result.
     */
    private class AddFriendsInvoker extends BaseInvoker {
        private List<Integer> choose;
        private List<Integer> failIds = new ArrayList<Integer>();

        public AddFriendsInvoker(List<Integer> choose) {
            this.choose = choose;
        }

        @Override
        protected String loadingMsg() {
            return "添加好友…";
        }

        @Override
        protected String failMsg() {
            return "添加好友失败";
        }

        @Override
        protected void fire() throws GameException {
            // send the requests in batches of 10
            int begin = 0;
            List<Integer> sub;
            while(begin<choose.size()) {
                // With 23 ids the batches are 0–10, 10–20 and 20–23. For the last, short batch,
                // begin jumps straight to the end so the loop stops.
                if(begin+10>choose.size()) {
                    sub = choose.subList(begin, choose.size());
                    begin = choose.size();
                } else {
                    sub = choose.subList(begin, begin+10);
                    begin+=10;
                }
                
                // addFriends returns the ids that failed in each batch, and these are collected
                // across all batches.
                failIds.addAll(GameBiz.getInstance().addFriends(sub));
            }
            for (int i = 0; i < failIds.size(); i++) {
                // Wrapping in an Integer selects remove(Object), which deletes by value; a plain
                // int would select remove(int) and delete by index. Afterwards choose holds only
                // the ids that succeeded.
                choose.remove(new Integer(failIds.get(i)));
            }
        }

        @Override
        protected void onOK() {
            // Only the ids left after removing failures are added to the account's friends, before
            // a success alert and one step back.
            Account.addFriend(choose);
            Config.getController().alert("添加好友成功", true);
            ctr.goBack();
        }
    };
    
    /**
     * Used when the users are already known: ids come from the given list, all start selected, and
     * the rows go straight into the adapter instead of through firstPage.
     */
    public void guide(List<User> users){
        List<Integer> ids=new ArrayList<Integer>();
        for (User user : users) {
            ids.add(user.getId());
        }
        // Once ids is set here, a later getServerData slices this list instead of asking the
        // server.
        this.ids = ids;
        ((RecommendUserAdapter) adapter).setChoose(new ArrayList<Integer>(ids));
        doOpen(); 
        ViewUtil.setVisible(window, R.id.addAll);
        ViewUtil.setText(findViewById(R.id.addAll),"一键添加好友");
        adapter.addItem(users);
        adapter.notifyDataSetChanged();
        // Only the empty notice is hidden here; the count text is filled in, but its visibility is
        // left unchanged.
        ViewUtil.setGone(window, R.id.emptyShow);
        ViewUtil.setText(
                total,
                "为你推荐了" + ids.size() + "名果友,愿你们成为好朋友哦!");
    }
}
