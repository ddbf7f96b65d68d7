/*
 * Points the arrow at the first skill row in the poke list. Tapping that row opens a
 * PokeDetailWindow for the stored user and that row's skill, then scrolls its content to the
 * bottom. doClick is called once a CheckScrollViewStop reports that the scroll has stopped. The
 * detail window and the skill are then passed to later steps through curtPopupUI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;
import com.branelia.fruit.uc.ui.window.PokeListWindow;

public class Quest19019_7 extends BaseQuest {
    PokeListWindow pokeListWindow;
    PokeDetailWindow pokeDetailWindow;
    Skill skill;
    User user;
    int index;
    ListView listView;
    Runnable sRunnable;
    /**
     * Must run before sRunnable and checkStop are posted, because it creates both of them.
     */
    protected void openWindow() {
        pokeDetailWindow = new PokeDetailWindow(user, skill);
        pokeDetailWindow.open();
        final ScrollView svResult = (ScrollView) pokeDetailWindow
                .findViewById(R.id.scrollView);
        sRunnable = new Runnable() {

            @Override
            public void run() {
                // scroll the detail window to its bottom
                int off = svResult.getChildAt(0).getMeasuredHeight()
                        - svResult.getHeight();
                // The offset is content height minus viewport height, with a floor of zero. For
                // example, content 1200 and viewport 800 give 400, while content 600 gives -200,
                // which becomes 0 so that short content stays in place.
                if (off < 0)
                    off = 0;
                svResult.scrollTo(0, off);
            }
        };
        
        checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult, new CallBack() {
            
            @Override
            public void onCall() {
                doClick();
                // Both runnables are removed once the stop is reported, so neither stays queued on
                // the handler after doClick.
                handler.removeCallbacks(sRunnable);
                handler.removeCallbacks(checkStop);
            }
        });
        
    }


    @Override
    protected void onDestory() {
        // Quest19019_8 reads this window to find its poke button, and Quest19019_9 and
        // Quest19019_10 read the skill.
        BaseStep.curtPopupUI.put("pokeDetailWindow", pokeDetailWindow);
        BaseStep.curtPopupUI.put("skill", skill);
    }

    @Override
    protected void setTip() {
        
    }

    @Override
    protected void setUI() {
        pokeListWindow = (PokeListWindow) BaseStep.curtPopupUI.get("pokeListWindow");
        user = (User) BaseStep.curtPopupUI.get("user");
        listView = (ListView) pokeListWindow.findViewById(R.id.listView);
        // The skill is adapter item 0, which matches row 0, the row that gets the arrow.
        skill = (Skill) pokeListWindow.getAdapter()
                .getItem(0);
        listView = (ListView) pokeListWindow.findViewById(R.id.listView);
        selView = cpGameUI(listView.getChildAt(0));
        selView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                openWindow();
                handler.post(sRunnable);
                handler.post(checkStop);
            }
        });

        addArrow(selView, 7, 0, 0,
                getResString(R.string.Quest19019_7_arrow));
    }


    @Override
    protected View getListerView() {
        // No listener view is returned; this step moves on through the click handler set in setUI
        // instead.
        return null;
    }
}
