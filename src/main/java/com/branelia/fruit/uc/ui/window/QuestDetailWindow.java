/*
 * Shows one quest in a window. open() builds and shows the window through doOpen() before filling
 * it in, marks the quest as known, and shows the finish button only for a complete quest. The
 * button starts a FinishQuestInvoker whose callback goes back and then runs the optional callback
 * given at construction.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.invoker.FinishQuestInvoker;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * One quest: its text and whether its aim is reached, with the finish button once it is. Opening
 * it marks the quest as known; finishing goes back and calls back.
 */
public class QuestDetailWindow extends PopupWindow implements View.OnClickListener {
	private ViewGroup window;
	private QuestInfo qi;
	private CallBack call;

	public QuestDetailWindow(QuestInfo qi, CallBack call) {
		this.qi = qi;
		this.call = call;
	}

	public void open() {
		// doOpen() runs init() on first use, so window is set before the texts below are written.
		doOpen();
		// The quest is marked as known on every open, not only the first.
		Account.readLog.addKnownQuest(qi.getQuestId());
		Quest quest = qi.getQuest();
		ViewUtil.setText(window, R.id.questName, quest.getName());
		ViewUtil.setRichText(window, R.id.quest_desc, quest.getDetail());
		if (qi.isComplete()) {
			ViewUtil.setRichText(window, R.id.quest_aim, "#mission_plot#已完成");
			ViewUtil.setVisible(window, R.id.finishBt);
		} else {
			ViewUtil.setRichText(window, R.id.quest_aim, "#mission_plot#未完成");
			ViewUtil.setGone(window, R.id.finishBt);
		}
	}

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.quest_detail);
		controller.addContent(window);
		window.findViewById(R.id.finishBt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// On success, controller.goBack() runs first, then call if one was given; a null call is
		// allowed.
		new FinishQuestInvoker(qi, new CallBack() {
			public void onCall() {
				controller.goBack();
				if (call != null)
					call.onCall();
			}
		}).start();
	}

	@Override
	protected void destory() {
		// Counterpart of init(): the inflated view is taken off the controller's content.
		controller.removeContent(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}
}
