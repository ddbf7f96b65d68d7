/*
 * Shows the troops stationed in the player's manor as a paged list, with the current and maximum
 * troop counts above it and an optional button that opens the manor troop-move window. open()
 * records which screen launched the window, then shows it and requests the first page.
 * getServerData() builds that page through filter(), and showUI() rebuilds it from the same source
 * once a page has loaded. filter() keeps every troop type the manor lists, even at zero count, and
 * returns the list sorted by id. The type field decides both which header controls appear and
 * whether the lord's troops or the manor's troops are listed.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.ReviewArmInManorAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReviewArmInManorListWindow extends BaseListView implements View.OnClickListener {
    
    public static int MAIN_MENU_SOURCE = 1;
    public static int MANOR_SOURCE = 2;
    public static int LIST_SOURCE = 3;
    
    private TextView curArm;
    
    private TextView limitArm;
    
    private ViewGroup emptyShow;
    
    private Button moveBt;
    
    private ViewGroup window;
    
    private ReviewArmInManorAdapter adapter;
    
    private ManorInfoClient mic;
    
    /**
     * One of the three SOURCE constants, set by open(). LIST_SOURCE always lists the manor's
     * troops and hides the count labels; the other values list the lord's troops when
     * Account.myLordInfo exists.
     */
    private int type = MANOR_SOURCE;
    
    /**
     * Counts how many times getServerData() has run, so showUI() only repopulates the adapter
     * after the first page has loaded.
     */
    private int flag;
    
    @Override
    protected void bindField() {
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.review_arm_in_manor_list);
        controller.addContentFullScreen(window);
        emptyShow = (ViewGroup) window.findViewById(R.id.emptyShow);
        curArm = (TextView) window.findViewById(R.id.curArm);
        limitArm = (TextView) window.findViewById(R.id.limitArm);
        moveBt = (Button) window.findViewById(R.id.moveBt);
        moveBt.setOnClickListener(this);
        // The manor is read once here. filter() and setValue() use this cached instance, while the
        // move-button checks in setValue() and onClick() read the cache again.
        mic = Account.manorCache.getMannor();
        super.init();
    }
    
    @Override
    protected void destory() {
        super.destory();
        controller.removeContentFullScreen(window);
    }

    @Override
    public void showUI() {
        setValue();
        // Skipped before the first load (flag is 0), because firstPage() fills the adapter at that
        // point.
        if (adapter != null && flag != 0) {
            adapter.clear();
            // Same source choice as getServerData(), so a refresh shows the same rows the paged
            // load produced.
            if (Account.myLordInfo != null && type != LIST_SOURCE) {
                adapter.addItem(filter(Account.myLordInfo.getTroopInfo()));
            } else {
                adapter.addItem(filter(mic.getTroopInfo()));
            }
            adapter.notifyDataSetChanged();
            dealwithEmptyAdpter(adapter);
        }
        super.showUI();
    }
    
    private void setValue() {
        ViewUtil.setVisible(curArm);
        ViewUtil.setVisible(limitArm);
        ViewUtil.setGone(window.findViewById(R.id.tips));
        // The tips view starts hidden and the counts start visible; each branch then adjusts gap,
        // moveBt and, for LIST_SOURCE, the title.
        if (type == MANOR_SOURCE) {
            ViewUtil.setGone(window.findViewById(R.id.gap));
            ViewUtil.setGone(moveBt);
        } else if (type == MAIN_MENU_SOURCE) {
            // The move button appears only when the manor holds at least one troop and the account
            // is a lord; MANOR_SOURCE never shows it.
            if (Account.manorCache.getMannor().getCurArmCount() > 0
                    && Account.isLord()) {
                ViewUtil.setVisible(window.findViewById(R.id.gap));
                ViewUtil.setVisible(moveBt);
            } else {
                ViewUtil.setGone(window.findViewById(R.id.gap));
                ViewUtil.setGone(moveBt);
            }
        } else if (type == LIST_SOURCE) {
            ViewUtil.setGone(curArm);
            ViewUtil.setGone(limitArm);
            ViewUtil.setVisible(window.findViewById(R.id.tips));
            ViewUtil.setGone(window.findViewById(R.id.gap));
            ViewUtil.setText(window.findViewById(R.id.bigTitle), "庄园赋闲士兵");
            if (Account.manorCache.getMannor().getCurArmCount() > 0
                    && Account.isLord()) {
                ViewUtil.setVisible(moveBt);
            } else {
                ViewUtil.setGone(window.findViewById(R.id.gap));
                ViewUtil.setGone(moveBt);
            }
        }
		// The current count comes from the lord when lord info is loaded, otherwise from the
		// manor; the limit always comes from the manor.
		if (Account.myLordInfo != null) {
			ViewUtil.setText(curArm,
					"现有兵力：" + Account.myLordInfo.getArmCount());
		} else {
			ViewUtil.setText(curArm, "现有兵力：" + mic.getCurArmCount());
		}
		ViewUtil.setText(limitArm, "兵力上限：" + mic.getToplimitArmCount());
    }

    @Override
    protected View getPopupView() {
        return window;
    }
    
    /**
     * type must be set before doOpen() and firstPage(), because setValue() and getServerData()
     * branch on it.
     */
    public void open(int type) {
        this.type = type;
        doOpen();
        firstPage();
    }
    
    private void dealwithEmptyAdpter(ObjectAdapter o) {
        if (o.isEmpty()) {
            ViewUtil.setGone(listView);
            ViewUtil.setVisible(emptyShow);
        } else {
            ViewUtil.setVisible(listView);
            ViewUtil.setGone(emptyShow);
        }
    }
    
    @Override
    protected void updateUI() {
        super.updateUI();
        dealwithEmptyAdpter(adapter);
    }
    
    @Override
    protected void setTitle(int total) {
    }
    
    @Override
    protected ObjectAdapter getAdapter() {
        adapter = new ReviewArmInManorAdapter(Account.user);
        return adapter;
    }
    
    @Override
    public void handleItem(Object o) {
    }
    
    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        if (Account.myLordInfo != null && type != LIST_SOURCE) {
            List<ArmInfo> list = filter(Account.myLordInfo.getTroopInfo());
            resultPage.setResult(list);
            resultPage.setTotal(list.size());
        } else {
            List<ArmInfo> list = filter(mic.getTroopInfo());
            resultPage.setResult(list);
            resultPage.setTotal(list.size());
        }
        // Lets later showUI() calls rebuild the list from the live caches.
        flag ++;
    }

    @Override
    public void onClick(View v) {
        if (v == moveBt) {
            controller.openManorTroopMoveWindow(Account.manorCache.getMannor(), null);
        }
    }
    
    /**
     * Returns a new list: every input entry that passes the keep test, plus a zero-count
     * placeholder for each manor troop id not already present, sorted by id. Example: manor ids
     * [3,5] with input [{5,0},{2,4},{7,0}] keeps 5 (listed by the manor) and 2 (non-zero count),
     * drops 7, adds {3,0}, and gives ids 2,3,5.
     */
    private <T> List<ArmInfo> filter(List<ArmInfo> armInfos) {
        List<ArmInfo> list = new ArrayList<ArmInfo>();
        List<Integer> ids = new ArrayList<Integer>();
        for (ArmInfo info : armInfos) {
            // An entry is kept if it has troops, if there is no manor to check against, or if the
            // manor lists its id.
            if (info.getCount() != 0 || mic == null || mic.getArmids().contains(info.getId())) {
                ids.add(info.getId());
                list.add(info);
            }
        }
        // The padding step makes every troop type the manor lists appear even when none are
        // present.
        if (mic  != null && !mic.getArmids().isEmpty()) {
            for (Integer id : mic.getArmids()) {
                if (!ids.contains(id)) {
                    ArmInfo info = new ArmInfo();
                    info.setId(id);
                    info.setCount(0);
                    // If the property lookup throws, the placeholder keeps a null prop and is
                    // still added.
                    TroopProp tp = null;
                    try {
                        tp = (TroopProp) CacheMgr.troopPropCache.get(id);
                    } catch (GameException e) {
                        e.printStackTrace();
                    }
                    info.setProp(tp);
                    list.add(info);
                }
            }
        }
        
        // Sorts in ascending id order, so row order does not depend on the source list.
        Collections.sort(list, new Comparator<ArmInfo>() {
            @Override
            public int compare(ArmInfo object1, ArmInfo object2) {
                return object1.getId() - object2.getId();
            };
        });
        return list;
    }
}
