/*
 * Shows a quest notice made of a status icon, a short description of the first quest in a list,
 * the list's size and a blinking marker. show fills the views, schedules the description to hide
 * after a minute and starts the Blink loop, which closeNotic stops. A click opens either the quest
 * list or the quest's detail window, using the QuestInfo stored in the description's tag.
 */
package com.branelia.fruit.uc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class QuestUI extends BaseUI implements View.OnClickListener {
	public static final int QUEST_STAT_NEW = 1;
	public static final int QUEST_STAT_COMPLEMENT = 2;
	private View content, blinkContent, clickContent;
	private TextView desc, cnt;
	private Runnable blink = new Blink();
	/**
	 * Clearing the tag along with hiding makes a later click on clickContent fall back to the
	 * default quest list.
	 */
	private Runnable hideDesc = new Runnable() {
		@Override
		public void run() {
			ViewUtil.setGone(desc);
			desc.setTag(null);
		}
	};
	private int wait_time = 1000;
	private boolean running = false;
	private ImageView statIcon;

	@Override
	protected void bindField() {
		content = controller.findViewById(R.id.quest);
		statIcon = (ImageView) content.findViewById(R.id.statIcon);
		blinkContent = content.findViewById(R.id.blinkContent);
		clickContent = content.findViewById(R.id.clickContent);
		clickContent.setOnClickListener(this);
		desc = (TextView) content.findViewById(R.id.desc);
		desc.setOnClickListener(this);
		cnt = (TextView) content.findViewById(R.id.cnt);
	}

	/**
	 * stat:1(新任务),2(任务补充)
	 * */
	public void show(int stat, List<QuestInfo> list) {
		// A null or empty list leaves the views unchanged. Only the first entry is described; a
		// stat other than the two constants makes the description visible without new text or
		// icon.
		if (list == null || list.isEmpty())
			return;
		QuestInfo info = list.get(0);
		Quest quest = info.getQuest();
		ViewUtil.setVisible(desc);
		if (stat == QUEST_STAT_NEW) {
			ViewUtil.setImage(statIcon, R.drawable.quest_tpis_add);
			ViewUtil.setRichText(desc, StringUtil.repParams(controller
					.getString(R.string.QuestUI_show_1),
					quest.getTypeName(), quest.getName()));
		} else if (stat == QUEST_STAT_COMPLEMENT) {
			ViewUtil.setImage(statIcon, R.drawable.quest_tpis_ok);
			ViewUtil.setRichText(desc, StringUtil.repParams(controller
					.getString(R.string.QuestUI_show_2), 
					quest.getTypeName(), quest.getName()));
		}
		// Each call reschedules the hide to 60000 ms (one minute) from now, which also clears the tag
		// so a later click opens nothing stale.
		content.removeCallbacks(hideDesc);
		content.postDelayed(hideDesc, 60 * 1000);
		desc.setTag(info);
		ViewUtil.setVisible(cnt);
		ViewUtil.setText(cnt, list.size());
		// A loop that is already running is not restarted, so repeated calls never stack blink
		// callbacks.
		if (!running) {
			running = true;
			content.removeCallbacks(blink);
			content.postDelayed(blink, wait_time);
		}
	}

	public static void checkQuest() {
	}

	public View getView() {
		return content;
	}

	@Override
	public void onClick(View v) {
		// Both branches clear the tag, so the same notice opens only once. When there is no quest,
		// type 1 is used for the list.
		QuestInfo info = (QuestInfo) desc.getTag();
		if (v == clickContent) {
			desc.setTag(null);
			if (info != null && info.getQuest() != null) {
				controller.openQuestListWindow(info.getQuest().getType());
			} else {
				controller.openQuestListWindow((byte) 1);
			}
		} else if (v == desc && info != null) {
			desc.setTag(null);
			Config.getController().openQuestDetailWindow(info);
		}
		ViewUtil.setImage(statIcon, R.drawable.quest_tpis);
	}

	/**
	 * Blink sees running as false on its next run, restores the marker and stops rescheduling.
	 */
	public void closeNotic() {
		if (running) {
			running = false;
			ViewUtil.setImage(statIcon, R.drawable.quest_tpis_ok);
			ViewUtil.setGone(cnt);
			ViewUtil.setGone(desc);
		}
	}

	private class Blink implements Runnable {

		@Override
		public void run() {
			// Alternates the marker between 1000 ms visible and 500 ms hidden, through wait_time,
			// until running is cleared.
			if (running) {
				showHide(blinkContent);
				content.postDelayed(blink, wait_time);
			} else {
				ViewUtil.setVisible(blinkContent);
			}
		}

		public synchronized void showHide(View v) {
			if (ViewUtil.isVisible(v)) {
				wait_time = 500;
				ViewUtil.setHide(v);
			} else {
				wait_time = 1000;
				ViewUtil.setVisible(v);
			}
		}
	}
}
