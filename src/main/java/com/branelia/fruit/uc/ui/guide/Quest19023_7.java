/*
 * Guide step that finds the row for the skill with id 4 in the PokeListWindow list. Clicking that
 * row opens a PokeDetailWindow for the skill and user, scrolls it to the bottom, and advances once
 * the scrolling stops. onDestory hands the detail window, user and skill on through curtPopupUI.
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

import java.util.ArrayList;
import java.util.List;

public class Quest19023_7 extends BaseQuest{
	
	ListView listView;
	PokeListWindow pokeListWindow;
	Skill skill;
	PokeDetailWindow pokeDetailWindow;
	User user;
	Runnable sRunnable;
	int index;
		
	@Override
	protected View getListerView() {
		return null;
	}
	
	protected void onDestory(){
		curtPopupUI.put("pokeDetailWindow", pokeDetailWindow);
		curtPopupUI.put("user", user);
		curtPopupUI.put("skill", skill);
	}
	
	protected void setTip() {
		
	}
	
	@Override
	protected void setUI(){
		pokeListWindow = (PokeListWindow)curtPopupUI.get("pokeListWindow");
		user = (User)curtPopupUI.get("user");
		List<Skill> skillList = (ArrayList<Skill>)pokeListWindow.getAdapter().getContent();
		// If no skill has id 4, index keeps its default of 0 and the first row is used.
		for(int i = 0; i < skillList.size(); i++){
			if(skillList.get(i).getId() == 4){
				index = i;
				break;
			}
		}
		listView = (ListView)pokeListWindow.findViewById(R.id.listView);
		// getChildAt returns null for a row that is not currently laid out, and then no target or
		// arrow is set up.
		if(listView.getChildAt(index) != null){
			skill = (Skill)pokeListWindow.getAdapter().getItem(index);
			selView = listView.getChildAt(index);
			selView = cpGameUI(selView);
			selView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// openWindow must run first, because it creates sRunnable and checkStop, which
					// are posted right after it.
					openWindow();
					handler.post(sRunnable);
					handler.post(checkStop);
				}
			});
			addArrow(selView, 3, 0, 0, getResString(R.string.quest19023_7_arrow_msg));
		}
	}
	
	protected void openWindow(){
		pokeDetailWindow = new PokeDetailWindow(user, skill);
		pokeDetailWindow.open();
		final ScrollView svResult = (ScrollView)pokeDetailWindow.findViewById(R.id.scrollView);
		sRunnable = new Runnable() {
			@Override
			public void run() {
				// The bottom offset is content height minus viewport height. For example, 900 -
				// 600 scrolls to 300, while 400 - 600 gives -200, which is clamped to 0.
				int offest = svResult.getChildAt(0).getMeasuredHeight() - svResult.getHeight();
				if (offest < 0) {
					offest = 0;
				}
				svResult.scrollTo(0, offest); 
			}
		};
		checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult, new CallBack() {
			
			@Override
			public void onCall() {
				doClick();
				handler.removeCallbacks(sRunnable);
				handler.removeCallbacks(checkStop);
			}
		});
	}
}
