/*
 * Shows the player's heroes in a full-screen list sorted by quality and then by level, with the
 * current troop and hero counts above it. Each page load takes the latest heroes from the
 * account's hero cache as one page. showUI reloads only when the adapter count differs from the
 * cache size and otherwise just redraws. The header counts are refreshed after every load and
 * whenever onCall fires.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.HeroAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HeroListWindow extends BaseListView implements CallBack{
    private ViewGroup window;
    private TextView curArm,curHero;

    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.hero_list);
        controller.addContentFullScreen(window);
        super.init();
        curArm = (TextView) window.findViewById(R.id.curArm);
        curHero = (TextView) window.findViewById(R.id.curHero);
        listView.setDividerHeight(3);
    }

    protected ObjectAdapter getAdapter() {
        return new HeroAdapter(this);
    }

    public void open() {
        doOpen();
    }

    protected void updateUI() {
        super.updateUI();
        dealwithEmptyAdpter(adapter);
    }

    private void setCurHeroCnt() {
        ViewUtil.setText(curArm, "现有兵力："+Account.myLordInfo.getArmCount());
        // The hero count is shown against the configured maximum, as count/max.
        ViewUtil.setText(curHero, "现有将领："+Account.heroInfoCache.size()+"/"+CacheMgr.heroCommonConfigCache.getMaxHeroCnt());
    }

    private void dealwithEmptyAdpter(ObjectAdapter adapter) {
        if (adapter.isEmpty()) {
            ViewUtil.setGone(listView);
            ViewUtil.setVisible(window, R.id.emptyShow);
        } else {
            ViewUtil.setVisible(listView);
            ViewUtil.setGone(window, R.id.emptyShow);
        }
        setCurHeroCnt();
    }

    public void showUI() {
        super.showUI();
        // A count that no longer matches the hero cache triggers a full reload from the first
        // page; otherwise only the rows are redrawn.
        if(adapter.getCount()!=Account.heroInfoCache.size())
            firstPage();
        else
            adapter.notifyDataSetChanged();
    }

    public void getServerData(ResultPage page) throws GameException {
        List<HeroInfoClient> content = Account.heroInfoCache.getLatest();
        page.setResult(content);
        page.setTotal(content.size());
        sort(content);
    }

    private void sort(List<HeroInfoClient> content){
        Collections.sort(content,  new Comparator<HeroInfoClient>() {
            // Higher quality sorts first. On equal quality, o2.getLevel() - o1.getLevel() puts
            // higher levels first: comparing a level-12 hero with a level-30 one gives 18, so the
            // level-30 hero sorts ahead.
            public int compare(HeroInfoClient o1, HeroInfoClient o2) {
                if(o2.getHeroQuality().getQuality()>o1.getHeroQuality().getQuality())
                    return 1;
                else if(o2.getHeroQuality().getQuality()<o1.getHeroQuality().getQuality())
                    return -1;
                return o2.getLevel()-o1.getLevel();
            }
        });
    }

    public void handleItem(Object object) {
    }

    protected View getPopupView() {
        return window;
    }
    
    
    @Override
	public void onCall() {
		setCurHeroCnt();
		
	}

}
