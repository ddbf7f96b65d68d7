/*
 * Shows the player's skills in a grid popup with two tabs, one listing skills of type 1 and the
 * other skills of type 4, with the second tab hidden for users below level 1. init inflates the
 * layout, wires both tab buttons to this listener and attaches a single shared SkillAdapter to the
 * grid. Opening, or clicking a tab, goes through select, which restyles the tabs and then refills
 * the adapter from CacheMgr. Before filling, the list is sorted so the user's owned skills (status
 * 1) come first, then status 2, then status 0. destory empties the adapter and detaches it before
 * the layout is removed.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.adapter.SkillAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserSkillWindow extends PopupWindow implements View.OnClickListener {
    public final static int TAB_PLANT = 0;
    public final static int TAB_POKE = 1;

    private ViewGroup window;
    /**
     * Indexed by TAB_PLANT and TAB_POKE, so ViewUtil.indexOf on a clicked view returns the
     * selected tab index directly.
     */
    private ImageButton[] tabs;//种子  动态
    
    private GridView gridView;
    
    /**
     * Two background drawables and two character drawables used by ViewUtil.selectTab to style the
     * selected and unselected tab states.
     */
    private int[] tabBg = {R.drawable.button_bg, R.drawable.button_bg_press};
    private int[] tabChars = {R.drawable.zhongzijineng, R.drawable.dongtajineng};
    
    private SkillAdapter skillAdapter = new SkillAdapter();

    @Override
    protected void bindField() {
    }

    @Override
    protected void destory() {
    	// The adapter is cleared and refreshed before being detached, so the grid holds no stale
    	// skill rows when the window is reopened.
    	skillAdapter.clear();
    	skillAdapter.notifyDataSetChanged();
    	gridView.setAdapter(null);
        controller.removeContent(window);
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.user_skill_list);
        controller.addContent(window);
        tabs = new ImageButton[2];
        tabs[TAB_PLANT] = (ImageButton) window.findViewById(R.id.cropSkill);
        tabs[TAB_PLANT].setOnClickListener(this);
        tabs[TAB_POKE] = (ImageButton) window.findViewById(R.id.otherSkill);
        tabs[TAB_POKE].setOnClickListener(this);
        
        gridView = (GridView) window.findViewById(R.id.content);
        gridView.setAdapter(skillAdapter);
        
    }

    private void select(int sel) {
        // Tab styling happens before the data reload, so the highlighted tab already matches the
        // new contents when the grid redraws.
        ViewUtil.selectTab(tabs, tabChars, tabBg, sel, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
        initData(sel);
    }
    
    private void initData(int sel){ 
    	// The adapter is cleared first, so switching tabs replaces the list instead of adding to
    	// it; an index other than the two tabs leaves the grid empty.
    	skillAdapter.clear();
    	switch (sel) {
		case TAB_PLANT:
			skillAdapter.addItem(sort(CacheMgr.getSkillByType((byte) 1)));
			break;
		case TAB_POKE:
			// The second tab reads skills of type 4 and then falls through to default, which only
			// breaks.
			skillAdapter.addItem(sort(CacheMgr.getSkillByType((byte) 4)));
		default:
			break;
		}
    	skillAdapter.notifyDataSetChanged();
    }
    
    /**
     * Sorts the given list in place and returns that same list, ordering by Account.getSkillStatus
     * as 1, then 2, then 0, and by Skill.compareTo between equal statuses.
     */
    private List<Skill> sort(List<Skill> skillList){
		Collections.sort(skillList, new Comparator<Skill>() {
			public int compare(Skill object1, Skill object2) {
				int score = 1;
				// The three pairs (1,2), (2,0) and (1,0) put object1 first; for example, status 1
				// against 2 gives -1, while 2 against 1 falls to the final return of 1.
				if (((Account.getSkillStatus(object1) == 1 
						&& Account.getSkillStatus(object2) == 2) // 都有   可使用后面
					|| (Account.getSkillStatus(object1) == 2 
						&& Account.getSkillStatus(object2) == 0) // 可使用   未拥有
					|| (Account.getSkillStatus(object1) == 1 
						&& Account.getSkillStatus(object2) == 0))) {// 都有

					score = -1;
				} else if (Account.getSkillStatus(object1) == Account
						.getSkillStatus(object2)) {
					// Equal statuses, such as two skills both at status 0, fall back to the
					// Skill's own natural order.
					score = object1
							.compareTo(object2);

				} 
				return score;
			}
		});
		return skillList;
	}

    public void open() {
        open(TAB_PLANT);
    }

    /**
     * The popup is opened before select, so the tab views created in init exist when they are
     * restyled.
     */
    public void open(int sel) {
        doOpen();
        select(sel);
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    @Override
    public void onClick(View v) {
        int sel;
        // indexOf returns -1 for views that are not tabs; only tab clicks play the sound and
        // switch tabs.
        if ((sel = ViewUtil.indexOf(tabs, v)) != -1) {
            SoundMgr.play(R.raw.sfx_window_open);
            select(sel);
        }
    }

    @Override
    protected void checkUI() {
        // Users below level 1 get the second tab hidden, so only the first tab is reachable.
        if (Account.user.getLevel() < 1) {
            ViewUtil.setGone(tabs[TAB_POKE]);
        } else {
            ViewUtil.setVisible(tabs[TAB_POKE]);
        }
    }

	public void doOk() {
		// Redraws the current rows without reloading them from the cache, for example after a
		// skill's status changes.
		skillAdapter.notifyDataSetChanged();
	}
}
