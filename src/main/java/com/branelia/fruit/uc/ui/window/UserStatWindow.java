/*
 * Shows a user's collection statistics as a header with a counter, a progress bar and a
 * percentage, above a grid of StatInfo entries. open stores the user and starts a StatInfoInvoker;
 * its fire fetches the list through GameBiz, and onOK calls show, which opens the popup and fills
 * it. show must run only after stList is set, which the invoker ensures.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.StatInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.StatAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class UserStatWindow extends PopupWindow {
    private ViewGroup window;
    private User user;
    private GridView content;
    private View header;

    /**
     * Set only by StatInfoInvoker.fire. show and destory both read it, so neither should run
     * before a fetch has completed.
     */
    private List<StatInfo> stList;

    private StatAdapter statAdapter = new StatAdapter();

    @Override
    protected void destory() {
        stList.clear();
        statAdapter.clear();
        statAdapter.notifyDataSetChanged();
        content.setAdapter(null);
        controller.removeContent(window);
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.user_stat_list);
        controller.addContent(window);

        header = window.findViewById(R.id.listHead);
        content = (GridView) window.findViewById(R.id.content);
        content.setAdapter(statAdapter);
    }

    @Override
    protected void bindField() {
    }

    /**
     * The popup itself is not opened here; it opens in show once the invoker reports success.
     */
    public void open(User user) {
        this.user = user;

        new StatInfoInvoker().start();
    }

    public void show() {
        doOpen();

        int count = stList.size();
        // The denominator is the number of type-4 items in the item cache, compared against the
        // number of entries returned for this user.
        int total = CacheMgr.itemCache.getByType(4).size();
        ViewUtil.setText(header, R.id.oreCount, count);
        ViewUtil.setText(header, R.id.oreTotal, total);
        ViewUtil.setProgress(header, count, total);
        // Integer percentage that rounds down: a count of 3 out of a total of 8 gives 300/8 = 37,
        // shown as "37%". A total of 0 would make this division throw ArithmeticException.
        ViewUtil.setText(header, R.id.statPercent, new StringBuilder(String.valueOf(count * 100 / total)).append("%").toString());

        // The adapter is cleared before adding, so reopening the window does not duplicate rows.
        statAdapter.clear();
        statAdapter.addItem(stList);
        statAdapter.notifyDataSetChanged();
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    private class StatInfoInvoker extends BaseInvoker {

        @Override
        protected String failMsg() {
            return "查询统计信息失败";
        }

        @Override
        protected void fire() throws GameException {
            // Runs inside the invoker using the user saved by open, and stores the result in the
            // outer window's stList for show to read.
            stList = GameBiz.getInstance().getUserStat(user.getId());
        }

        @Override
        protected String loadingMsg() {
            return "查询统计信息";
        }

        @Override
        protected void onOK() {
            show();
        }

    }
}
