/*
 * Drives a paged ListView. The constructor binds the list, its adapter and a loading indicator.
 * firstPage resets the page state and fetches. Scrolling to the bottom fetches again until the
 * ResultPage reports its end. Each fetch runs through FetchInvoker, whose hooks show the
 * indicator, call the subclass's getServerData with the shared ResultPage, hide the indicator and
 * hand the page to updateUI. updateUI appends the rows and advances the page index.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ListUtil;

import java.util.List;

/**
 * 具有公共方法的ListView，主要包括：
 *  --获取数据
 *  --滚动读取
 *  --进度显示
 *  --用户点击
 *
 */
public abstract class BaseList implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    protected ListView listView;
    protected ObjectAdapter adapter;
    protected ListLoading loading;

    protected ResultPage resultPage;

    public abstract int getListResId();
    public abstract int getLoadingResId();
    protected abstract ObjectAdapter getAdapter();

    public abstract void handleItem(Object o);
    public abstract void getServerData(ResultPage resultPage)throws GameException;

    /**
     * The abstract getters are called here, before subclass field initializers run, so overrides
     * must not rely on the subclass's own instance fields.
     */
    public BaseList(ViewGroup v) {
        listView = (ListView) v.findViewById(getListResId());
        listView.setDividerHeight(0);
        adapter = getAdapter();
        // The indicator starts stopped, since onScroll treats a started indicator as a fetch in
        // progress.
        loading = new ListLoading(v.findViewById(getLoadingResId()));
        loading.stop();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    protected int getTotal() {
        return resultPage.getTotal();
    }
    
    protected int getTitleResId(){
    	return R.id.listTitle;
    }

    /**
     * A fresh ResultPage restarts paging, and the adapter is cleared and refreshed before the
     * fetch so old rows do not show while it runs.
     */
    protected void firstPage() {
        resultPage = new ResultPage();
        adapter.clear();
        adapter.notifyDataSetChanged();
        fetchData();
    }

    protected void fetchData() {
        new FetchInvoker().start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (resultPage != null) {
            // Fetches when the last visible row reaches the end, e.g. first 10 plus 5 visible >=
            // 15 rows, unless a fetch is under way or the page is at its end.
            if (totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount
                    && (!loading.isStarted()) && (!resultPage.isReachEnd())) {
                fetchData();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Object o = adapter.getItem(arg2);
        if (o != null) {
            handleItem(o);
        }
    }

    protected void updateUI() {
        List ls = resultPage.getResult();
        if (ls != null && ls.size() != 0) {
            ListUtil.deleteRepeat(ls, adapter.getContent());
            /* 把获取到的内容加到Adapter里 */
            adapter.addItem(ls);
        }
        // The index moves by at least a full page: with page size 10 and 3 rows it moves by 10,
        // and with a null or empty result it still moves by 10.
        resultPage.addIndex(Math.max(ls == null ? 0 : ls.size(), resultPage.getPageSize()));
        resultPage.clearResult();

        adapter.notifyDataSetChanged();
    }

    private class FetchInvoker extends BaseInvoker {

        @Override
        protected String failMsg() {
            return "获取数据失败";
        }

        @Override
        protected void beforeFire() {
            // Starting the indicator here and stopping it in afterFire brackets the server call,
            // which is what onScroll's isStarted check relies on to avoid overlapping fetches.
            loading.start();
        }

        @Override
        protected void fire() throws GameException {
            if (resultPage != null) {
                getServerData(resultPage);
            }

        }

        @Override
        protected String loadingMsg() {
            return null;
        }

        @Override
        protected void afterFire() {
            loading.stop();
        }

        @Override
        protected void onOK() {
            if (resultPage != null) {
                updateUI();
            }
        }
    };
};
