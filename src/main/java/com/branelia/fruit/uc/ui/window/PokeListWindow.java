/*
 * Lists the skills usable on one user under three tabs, with paging from BaseListView. On its
 * first call, getServerData gathers skill types 4 and 5, adds type 6 when the current account
 * leads its guild, then sorts the skills into tab lists by getTab and orders each list by level
 * and id. Later calls only page the list chosen by index. A tab click sets index and reloads the
 * first page. openGuide and guide are the guide entry points, and guide skips paging to show a
 * single gift skill.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.PokeAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PokeListWindow extends BaseListView implements View.OnClickListener {
	private static final byte POKE_TYPE_FRIENDLY = 1;// 友好
	private static final byte POKE_TYPE_MAKE_TROUBLE = 2;// 捣乱
	private static final byte POKE_TYPE_GIFT = 3;// 赠送

	private User user;
	private ViewGroup window;

	private List<Skill> skillList;
	
	private TextView nickName;
	private ImageButton[] tabs;
	private ObjectAdapter adapter;

	/**
	 * -1 matches no case in getServerData, so no list is paged until a tab is set.
	 */
	private int index = -1;// 选中的tab 用于新手引导
	
	private int[] tabBg = new int[] { R.drawable.button_bg,
			R.drawable.button_bg_press };
	/**
	 * One label per tab, in the same order as tabs.
	 */
	private int[] tabChars = new int[] { R.drawable.friendly, R.drawable.make_trouble,
			R.drawable.gift_poke };

	private List<Skill> friendlySkillList = new ArrayList<Skill>();// 友善
	private List<Skill> makeTroubleSkillList = new ArrayList<Skill>();// 捣乱
	private List<Skill> giftSkillList = new ArrayList<Skill>();// 赠送

	@Override
	protected void bindField() {
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(User user, int index) {
		// user is set first because init and getAdapter read it.
		this.user = user;

		doOpen();
		open(index);
	}

	/**
	 * Only loads data into a fresh resultPage without opening; guideUpdate shows it later.
	 */
	public void openGuide(User user, int index) throws GameException {
		this.user = user;
		this.index = index;

		resultPage = new ResultPage();
		
		getServerData(resultPage);
	}

	public void guideUpdate() {
		// Does nothing until openGuide or paging has created resultPage.
		if (resultPage != null) {
			if (adapter != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			ViewUtil.selectTab(tabs, tabChars, tabBg, index, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
			updateUI();
		}
	}
	
	/**
	 * Sorts by level ascending, with equal levels ordered by id ascending. For example, (level 2,
	 * id 5), (level 1, id 9) and (level 2, id 3) sort to ids 9, 3, 5.
	 */
	private void sort(List<Skill> list){
		Collections.sort(list, new Comparator<Skill>() {
			@Override
			public int compare(Skill object1, Skill object2) {
				if (object1.getLevel() < object2.getLevel()) {
					return -1;
				} else if (object1.getLevel() == object2.getLevel()) {
					return object1.getId() - object2.getId();
				} else {
					return 1;
				}
			}
		});
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.poke_list);
		controller.addContent(window);

		nickName = (TextView)window.findViewById(R.id.nickName);
		
		super.init();
		ViewUtil.setText(nickName, user.getNickName());
		
		// Array position matches index and the POKE_TYPE value minus one: 0 friendly, 1 trouble, 2
		// gift.
		tabs = new ImageButton[3];
		tabs[0] = (ImageButton) window.findViewById(R.id.friendly);
		tabs[0].setOnClickListener(this);
		tabs[1] = (ImageButton) window.findViewById(R.id.makeTrouble);
		tabs[1].setOnClickListener(this);
		tabs[2] = (ImageButton) window.findViewById(R.id.gift);
		tabs[2].setOnClickListener(this);
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		super.destory();
		skillList.clear();

		friendlySkillList.clear();
		makeTroubleSkillList.clear();
		giftSkillList.clear();
		
		friendlySkillList = null;
		makeTroubleSkillList = null;
		giftSkillList = null;
	}

	@Override
	public ObjectAdapter getAdapter() {
		// Created once per instance, using the user set at the first call.
		if (adapter == null)
			adapter = new PokeAdapter(user);
		return adapter;
	}

	@Override
	public void handleItem(Object obj) {

	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// A null skillList marks that the lists are not built yet, so the cache is read and sorted
		// only once.
		if (skillList == null) {
			skillList = CacheMgr.getSkillByType((byte) 4);
			skillList.addAll(CacheMgr.getSkillByType((byte) 5));
			
			if(Account.user.hasGuild()){
				// Assumes the guild info cache has an entry for the account's guild.
				BriefGuildInfoClient bgic=CacheMgr.bgicCache.get(Account.guildCache.getGuildid());
				// 公会会长才有公会技能
				if(bgic.getLeader()==Account.user.getId()){
					skillList.addAll(CacheMgr.getSkillByType((byte) 6));
				}
			}
			for (Skill skill : skillList) {
				switch (skill.getTab()) {
				case POKE_TYPE_FRIENDLY:
					friendlySkillList.add(skill);
					break;
				case POKE_TYPE_MAKE_TROUBLE:
					makeTroubleSkillList.add(skill);
					break;
				case POKE_TYPE_GIFT:
					giftSkillList.add(skill);
					break;

				default:
					break;
				}
			}
			sort(friendlySkillList);
			sort(makeTroubleSkillList);
			sort(giftSkillList);
		}
		// Any index outside 0 to 2 leaves resultPage unchanged.
		switch (index) {
		case 0:
			setResultDate(friendlySkillList, resultPage);
			break;
		case 1:
			setResultDate(makeTroubleSkillList, resultPage);
			break;
		case 2:
			setResultDate(giftSkillList, resultPage);
			break;
		default:
			break;
		}

	}

	/**
	 * Clamps the page end to the list size. With 7 skills, curIndex 5 and pageSize 5, the result
	 * is items 5 to 6. With curIndex 9, start is past end, so the result is empty. Total is 7 in
	 * both cases.
	 */
	private void setResultDate(List<Skill> list, ResultPage resultPage) {
		int start = resultPage.getCurIndex();
		int end = start + resultPage.getPageSize();
		if (end > list.size()) {
			end = list.size();
		}
		if (start > end) {
			resultPage.setResult(new ArrayList());
			resultPage.setTotal(list.size());
		} else {
			// subList is a view backed by the tab list, not a copy.
			resultPage.setResult(list.subList(start, end));
			resultPage.setTotal(list.size());
		}
	}

	private void open(int index) {
		this.index = index;
		ViewUtil.selectTab(tabs, tabChars, tabBg, index, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		firstPage();
	}

	@Override
	public void onClick(View v) {
		// Finds the clicked tab by identity and uses its position as the tab index.
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				SoundMgr.play(R.raw.sfx_window_open);
				open(i);
				break;
			}
		}
	}

	// 技能引导
	public void guide(User user, int index, short skillId) {
		this.user = user;
		this.index = index;
		doOpen();
		ViewUtil.selectTab(tabs, tabChars, tabBg, index, Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
		Skill skill = CacheMgr.getSkillByID(skillId);
		// Each call appends the skill again, and skillList then points to the gift list itself.
		giftSkillList.add(skill);
		skillList = giftSkillList;

		adapter.clear();
		adapter.addItem(giftSkillList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
