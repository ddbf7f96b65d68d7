/*
 * Lists the descriptions of one skill for a given user, using the local skill description cache
 * instead of the server. open must set the user and skill before doOpen, because init puts the
 * skill name in the title and getAdapter builds a GiveAdapter from both. The descriptions are
 * loaded and sorted by scheme once, and each page is cut from that list.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.SkillDesc;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.GiveAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GiveListWindow extends BaseListView implements View.OnClickListener {
	private User user;
	private ObjectAdapter adapter;
	private TextView title;
	private View window;
	private Skill skill;
	private List<SkillDesc> listSkillDesc;
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.give_list);
		controller.addContent(window);
		title = (TextView) this.window.findViewById(R.id.title);	
		// Reads skill, so init only works after open has stored it.
		ViewUtil.setRichText(title, skill.getName());
		super.init();
	}
	
	public void open(User u, Skill skill) {
		this.user = u;
		this.skill = skill;
		doOpen();
		firstPage();
	}
	
	@Override
	public void onClick(View v) {	
		
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		// Builds a new adapter on every call, bound to the user and skill stored at that moment.
		adapter = new GiveAdapter(user, skill);
		return adapter;
	}

	@Override
	public void handleItem(Object o) {
		
	}
	
	@Override
	public void getServerData(ResultPage resultPage) throws GameException{
		// Loaded and sorted only on the first fetch; later pages reuse this list even if the cache
		// changes.
		if(listSkillDesc==null){
			listSkillDesc = CacheMgr.skillDescCache.search(skill.getId());
			sort(listSkillDesc);
		}
		int start = resultPage.getCurIndex();
		// Example: curIndex 10 and pageSize 10 over 15 descriptions clamp end to 15, so items 10
		// to 14 are returned. curIndex 20 gives start 20 greater than end 15, so the page is
		// empty.
		int end = start + resultPage.getPageSize();
		if (end > listSkillDesc.size()) {
			end = listSkillDesc.size();
		}
		
		if (start > end) {
			resultPage.setResult(new ArrayList());
			resultPage.setTotal(listSkillDesc.size());
		} 
		else 
		{
			// subList is a view of the cached list, not a copy.
			resultPage.setResult(listSkillDesc.subList(start, end));	
			resultPage.setTotal(listSkillDesc.size());
		}	
	}
	
	private void sort(List<SkillDesc> list){
		Collections.sort(list, new Comparator<SkillDesc>() {
			@Override
			public int compare(SkillDesc o1, SkillDesc o2) {
				// Orders by scheme in ascending order.
				return o1.getScheme() - o2.getScheme();
			}
		});
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	
	@Override
	protected void bindField() {
		
	}
}
