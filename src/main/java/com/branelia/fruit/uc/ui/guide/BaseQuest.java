/*
 * Common base for quest guide steps. It fills and places the tip panel (icon, title, aim,
 * description and touch hint), and it links a highlighted game view to that panel with a dotted
 * frame. It also offers a message alert, a give-up dialog and a check that a scroll view has
 * reached its bottom. Each step supplies setUI and onDestory and may override setTip: setTip fills
 * the panel, and setUI copies the target with cpGameUI and then either frames it and places the
 * tip or points an arrow at it. Steps of one guide pass windows and results to later steps through
 * the shared BaseStep.curtPopupUI map, so they must run in order.
 */
package com.branelia.fruit.uc.ui.guide;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public abstract class BaseQuest extends BaseStep {

	/**
	 * The view a step highlights, normally the copy that cpGameUI returns. Steps that override
	 * getListerView return it, and setMsgAlert also stores its inflated alert here.
	 */
	protected View selView;

	/**
	 * Must hold the running CheckScrollViewStop, because its run method reposts this field rather
	 * than itself.
	 */
	protected CheckScrollViewStop checkStop;

	/**
	 * Hides the tip panel, the dotted frame and the guide tip up front, so none of them shows
	 * until a step sets it.
	 */
	public BaseQuest() {
		setTipGone();
	}

	@Override
	protected View getListerView() {
		// The base listens on the whole overlay window; steps that override this return selView
		// instead.
		return window;
	}

	@Override
	protected abstract void setUI();

	@Override
	protected void setTip() {
		;
	}

	@Override
	protected abstract void onDestory();

	/**
	 * Makes the overlay non-blocking: with no background and a click listener, a tap anywhere on
	 * it asks whether to go on. Giving up clears isShow and isRunning before restore and quit run;
	 * continuing only closes the dialog. Does nothing while window is null.
	 */
	protected void setUnforceGuide() {
		if (window == null)
			return;
		window.setBackgroundDrawable(null);
		window.setClickable(true);
		window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Dialog dialog = new Dialog(ctr.getUIContext(),
						R.style.dialog);
				View confirm = ctr.inflate(R.layout.alert_confirm);
				ViewUtil.setText(confirm, R.id.msg, "你想继续本任务引导吗?");
				ViewUtil.setRichText(
						confirm,
						R.id.msgTip,
						"<font color='red' size='18sp'>点击放弃将关闭本任务<br/>所有引导</font>");
				ViewUtil.setText(confirm, R.id.okBt, "继续");
				ViewUtil.setText(confirm, R.id.canceBt, "放弃");
				confirm.findViewById(R.id.canceBt)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								isShow = false;
								isRunning = false;
								restore();
								quit();
							}
						});
				confirm.findViewById(R.id.okBt)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.setContentView(confirm);
				dialog.show();

			}
		});
	}

	protected void setGuideTip(int pos) {
		setGuideTip(pos, 0);
	}

	// 设置引导提示
	// pos:上中下
	// offsetY:上下偏移
	protected void setGuideTip(int pos, int offsetY) {
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) questTip
				.getLayoutParams();
		int paddingLeft = (Config.screenWidth - layoutParams.width) >> 1;
		int paddingTop = 0;
		switch (pos) {
		case 0:
			paddingTop = 20;
			break;
		case 1:
			paddingTop = 220;
			break;
		case 2:
			paddingTop = 420;
			break;
		}
		layoutParams.x = paddingLeft;
		layoutParams.y = (int) ((paddingTop + offsetY) * Config.SCALE_FROM_HIGH);
		ViewUtil.setVisible(questTip);
	}

	// 设置游戏区域的指引框
	// 参数instructedView为指引区域在游戏区中的位置
	public void setDottedView(View instructedView) {
		// The dotted line ends on the quest_frame view inside questTip.
		dottedLine.set(instructedView, questTip.findViewById(R.id.quest_frame));
		ViewUtil.setVisible(dottedLine);
	}

	// scale为缩放大小
	public void setDottedView(View instructedView, float scale) {
		// Sets the start scale before set is called; resetDottedScale clears it again.
		dottedLine.setStartScale(scale);
		dottedLine.set(instructedView, questTip.findViewById(R.id.quest_frame));
		ViewUtil.setVisible(dottedLine);
	}

	// 恢复矩形的初始化缩放大小
	public void resetDottedScale() {
		dottedLine.resetScale();
	}

	// 设置ICON
	protected void setIcon(String img) {
		setIcon(img, true);
	}

	/**
	 * A null name falls back to step_adorn. A picture the controller already has is shown at once,
	 * mirrored by default, and sized to 123 by 126 scaled. Otherwise the name and view go to a
	 * ViewImgCallBack, and no resize is done here.
	 */
	protected void setIcon(String img, boolean mirror) {
		if (img == null)
			img = "step_adorn";
		ImageView iconView = (ImageView) questTip.findViewById(R.id.icon);
		if (ctr.hasPic(img)) {
			if (mirror)
				ViewUtil.setImage(iconView, ImageUtil.getMirrorBitmapDrawable(img));
			else
				ViewUtil.setImage(iconView, img);
			ViewUtil.adjustLayoutAndReset(iconView,
					(int) (123 * Config.SCALE_FROM_HIGH), (int) (126 * Config.SCALE_FROM_HIGH));
		} else {
			new ViewImgCallBack(img, iconView);
		}
	}

	// 设置Title
	@Override
	protected void setTitle(String text) {
		TextView titleView = (TextView) questTip
				.findViewById(R.id.quest_title);
		// Fake bold is applied to the paint before the rich text is set.
		titleView.getPaint().setFakeBoldText(true);
		ViewUtil.setRichText(titleView, text);
	}

	// 设置阶段目标
	protected void setAim() {
		// Uses the detail of the quest cached for this step's id, prefixed with the #mission_plot#
		// tag. A missing quest leaves the aim unchanged, and a GameException is only logged.
		try {
			Quest quest = (Quest) CacheMgr.questCache.get(id);
			if (quest != null)
				setAim("#mission_plot#" + quest.getDetail());
		} catch (GameException e) {
			Log.e("BaseQuest", e.getMessage(), e);
		}
	}

	protected void setAim(String text) {
		TextView aimView = (TextView) questTip.findViewById(R.id.quest_aim);
		ViewUtil.setRichText(aimView, text);
	}

	@Override
	protected void setDesc(String text) {
		TextView descView = (TextView) questTip.findViewById(R.id.txt);
		ViewUtil.setRichText(descView, text);
	}

	protected void setTouchHint(String text) {
		TextView touchHintView = (TextView) questTip
				.findViewById(R.id.quest_hint);
		ViewUtil.setRichText(touchHintView, text);
	}

	@Override
	protected void setTipGone() {
		ViewUtil.setGone(questTip);
		ViewUtil.setGone(dottedLine);
		ViewUtil.setGone(guideTip);
	}

	protected void setViewBG(View view, int color) {
		view.setBackgroundColor(color);
	}

	protected void setViewBG(View view) {
		// The same cream colour that the detail-window steps pass explicitly.
		view.setBackgroundColor(0xfff7f1e0);
	}

	protected void setMsgAlert(String msg, String msgExtend) {
		setMsgAlert(msg, msgExtend, R.drawable.msg_face_succeed);
	}

	/**
	 * Inflates a new alert, replacing selView, and adds it through addUI; the two-argument form
	 * uses the success face.
	 */
	protected void setMsgAlert(String msg, String msgExtend, int faceId) {
		selView = ctr.inflate(R.layout.alert_msg);
		ViewUtil.setRichText(selView, R.id.msg, msg);
		ViewUtil.setRichText(selView, R.id.msgExtend, msgExtend);
		ViewUtil.setImage(selView, R.id.face, faceId);
		addUI(selView);
	}

	/**
	 * Polls a ScrollView until its child has been scrolled to the bottom, then runs the callback
	 * once; a child that already fits needs no scrolling.
	 */
	protected class CheckScrollViewStop implements Runnable {

		private View child;
		private ScrollView scrollView;
		private CallBack callBack;

		public CheckScrollViewStop(View child, ScrollView scrollView,
				CallBack callBack) {
			this.child = child;
			this.scrollView = scrollView;
			this.callBack = callBack;
		}

		public void run() {
			int scrollY = scrollView.getScrollY();
			// Bottom offset: for a 900-high child in a 600-high scroll view it is 300. The
			// callback fires when scrollY reaches 300, and the check repeats every 200 ms until
			// then.
			int effectHeight = child.getMeasuredHeight() - scrollView.getHeight();
			if (child.getMeasuredHeight() <= scrollView.getHeight()) {
				callBack.onCall();
			} else if (scrollY != effectHeight) {
				handler.postDelayed(checkStop, 200);
			} else {
				callBack.onCall();
			}
		}
	}
}
