/*
 * Lists the buildings of one BuildingType from the local building cache in a paged list, under a
 * header with the user's money, funds and regard. show sets the type, opens the window and loads
 * the first page; getServerData reads the cache, filters it and reports every match as one result.
 * guide instead builds a fixed type 2 named 功能建筑 and fills the adapter directly, keeping that list
 * so getGuideBuilding can hand back its first entry. Tapping an item opens the buy detail window
 * for it.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingType;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.BuildingAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuildingListWindow extends BaseListView {

    private ObjectAdapter adapter;

    private ViewGroup window;

    /**
     * Filled only by guide; getGuideBuilding reads it, so guide must run first.
     */
    private List<Building> guideList;

    /**
     * Has to be set before doOpen, because init reads its name for the title.
     */
    private BuildingType type;

    @Override
    protected void bindField() {
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.building_list);
        TextView title = (TextView) window.findViewById(R.id.title);

        title.setText(type.getName());

        // 我的金钱，金币，声望
        TextView myMoney = (TextView) window.findViewById(R.id.myMoney);
        TextView myRmb = (TextView) window.findViewById(R.id.myRmb);
        TextView myRegards = (TextView) window.findViewById(R.id.myRegards);

        // The header values are read once, when init runs.
        myMoney.setText(new StringBuilder(Account.user.getMoney() + "")
                .toString());
        myRmb.setText(new StringBuilder(Account.user.getFunds() + "")
                .toString());
        myRegards.setText(new StringBuilder(Account.user.getRegard() + "")
                .toString());

        // The empty-state view starts hidden.
        ViewUtil.setGone(window, R.id.emptyShow);
        controller.addContentFullScreen(window);
        // The base list setup runs after the window is inflated and attached.
        super.init();
    }

    @Override
    protected void destory() {
        super.destory();
        controller.removeContentFullScreen(window);
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    public void show(BuildingType type) {
        this.type = type;
        doOpen();
        fillData();
    }

    public void guide() throws GameException {
        type = new BuildingType();
        type.setType((byte) 2);
        type.setName("功能建筑");
        // Unlike show, guide skips paging: it clears the adapter, then fills it with the filtered
        // list and notifies it.
        doOpen();
        adapter.clear();
        adapter.notifyDataSetChanged();
        guideList = getBuilding(type.getType());
        guideList = filterBld(guideList);
        adapter.addItem(guideList);
        adapter.notifyDataSetChanged();
    }

    public Building getGuideBuilding() {
        // An empty guide list yields a new blank Building, so callers never receive null.
        return !guideList.isEmpty() ? guideList.get(0) : new Building();
    }

    public void showUI() {
        super.showUI();
    }

    private void fillData() {
        firstPage();
    }

    @Override
    protected ObjectAdapter getAdapter() {
        // The adapter reference is kept so that guide can fill it directly.
        adapter = new BuildingAdapter();
        return adapter;
    }

    @Override
    public void handleItem(Object o) {
        if (o != null) {
            Building b = (Building) o;
            controller.openBuildingBuyDetailWindow(b);
        }
    }

    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        List<Building> ls = getBuilding(type.getType());
        List<Building> filterList = filterBld(ls);
        // The total is the filtered size, and the whole filtered list is returned as the result.
        resultPage.setTotal(filterList.size());
        resultPage.setResult(filterList);
    }

    public List<Building> getBuilding(byte type) throws GameException {
        return CacheMgr.bldCache.getBuildingsByMainType(type);
    }

    /**
     * Keeps buildings at level 0 or 1 with a non-zero sequence, then sorts them by ascending
     * sequence. For example, (level 1, seq 3), (2, 1), (0, 0) and (0, 2) give seq 2 then seq 3.
     */
    private ArrayList<Building> filterBld(List<Building> arrayList) {
        ArrayList<Building> list = new ArrayList<Building>();
        for (int i = 0; i < arrayList.size(); i++) {
            if ((arrayList.get(i).getLevel() == 0 || arrayList.get(i).getLevel() == 1)
                    && arrayList.get(i).getSequence() != 0) {
                list.add(arrayList.get(i));
            }
        }
        // sort
        Collections.sort(list, new Comparator<Building>() {
            public int compare(Building object1, Building object2) {
                return object1.getSequence() - object2.getSequence();
            }
        });
        return list;
    }
}
