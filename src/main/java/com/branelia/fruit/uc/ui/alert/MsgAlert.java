/*
 * Shows one message dialog at a time, with a face icon for success, failure or neutral, optional
 * extra text and optional custom views. Calls that arrive while a message is visible are queued in
 * a first-in-first-out list. On dismiss, doOnDismiss empties the custom view container and feeds
 * the next queued message back into show. Each message's cancel callback is attached through a
 * listener that removes itself after firing, and the dialog is built with a Dismiss callback that
 * calls this alert's dismiss().
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.LinkedList;

public class MsgAlert extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_msg;

	private View content;
	private LinearLayout line_container;
	private TextView msg;
	private TextView msgExtend;
	private LinkedList<MsgHolder> msgList = new LinkedList<MsgHolder>();

	public MsgAlert() {
		super();
		// The dialog is created here with a callback into this alert's dismiss(), so closing it
		// goes through the same path that replays queued messages.
		dialog = new TouchCloseDialog(controller.getUIContext(),
				new Dismiss());

		content = Config.getController().inflate(layout);
		line_container = (LinearLayout) content.findViewById(R.id.line_container);
		msg = (TextView) content.findViewById(R.id.msg);
		msgExtend = (TextView) content.findViewById(R.id.msgExtend);
	}

	@Override
	protected boolean playSound() {
		// Overrides the base hook to return false; sound for this alert comes from show(text,
		// extend, ok, callBack, playDefaultSound), which picks a tip sound from the ok flag.
		return false;
	}

	public View getContent() {
		return content;
	}

	private void show() {
		content.requestLayout();
		show(content);
	}
	
	public View getLayout(){
		return this.content;
	}

	private void showTip(final CallBack callBack) {
		// A null callback clears any listener left over from an earlier message, so that listener
		// cannot fire for this one.
		if (callBack == null)
			dialog.setOnCancelListener(null);
		else
			dialog.setOnCancelListener(new CancleListener(callBack));
		show();
	}

	/**
	 * The view is appended to line_container, which doOnDismiss empties. With a null or empty
	 * title only the view is added and nothing is shown; ok and callBack are then ignored.
	 */
	public void show(View v, String title, Boolean ok, CallBack callBack) {
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		line_container.addView(v,tParams);
		if(StringUtil.isNull(title) == false){
			show(title, null, ok, callBack);
		}
	}
	
	public void show(String text, String extend, Boolean ok, final CallBack callBack, boolean playDefaultSound) {
		// A queued message keeps text, extend, ok and callBack but not playDefaultSound. When
		// doOnDismiss replays it through the four-argument show, the default sound is played.
		if (isShow == true) {
			// already showing: queue the message until the current one is dismissed
			addMsg(new MsgHolder(text, extend, ok, callBack));
			return;
		}
		// A null ok gives the normal face and no sound. TRUE gives the succeed face and sfx_tips2,
		// and FALSE gives the fail face and sfx_tips3; each sound plays only when playDefaultSound
		// is set.
		if (ok == null) {
			ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_normal);
		} else if (ok.booleanValue()) {
			if(playDefaultSound){
				SoundMgr.play(R.raw.sfx_tips2);
			}
			ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_succeed);
		} else {
			if(playDefaultSound){
				SoundMgr.play(R.raw.sfx_tips3);
			}
			ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_fail);
		}
		// The extra line is hidden first so an earlier message's extension does not stay visible;
		// it is shown again only when extend is non-empty.
		ViewUtil.setGone(msgExtend);
		if (isShow == true) {
			// already showing: queue the message until the current one is dismissed
			MsgHolder msgHolder = new MsgHolder(text, extend, ok, callBack);
			addMsg(msgHolder);
		} else {
			ViewUtil.setRichText(msg, text);

			if (StringUtil.isNull(extend) == false) {
				ViewUtil.setVisible(msgExtend);
				ViewUtil.setRichText(msgExtend, extend);
			}
		}

		// The cancel listener is set right before showing, so the callback belongs to the message
		// now on screen.
		showTip(callBack);
	}
	
	

	public void show(String text, String extend, Boolean ok, CallBack callBack) {
		show(text, extend, ok, callBack, true);
	}

	/**
	 * Runs the stored callback once, then detaches itself from the dialog so a later cancel does
	 * not run it again.
	 */
	class CancleListener implements DialogInterface.OnCancelListener {
		CallBack call;

		public CancleListener(CallBack call) {
			this.call = call;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			if (call != null) {
				call.onCall();
			}
			MsgAlert.this.dialog.setOnCancelListener(null);
		}
	}

	class Dismiss implements CallBack {
		@Override
		public void onCall() {
			dismiss();
		}
	}
	
	@Override
	protected void doOnDismiss() {
		// Drops views added by show(View, ...) so the next message starts with an empty container.
		if(line_container.getChildCount()>0){
			line_container.removeAllViews();
		}
		// Example: if B and C are queued while A is visible, dismissing A shows B, and dismissing
		// B shows C.
		if (msgList.size() != 0) {
			MsgHolder msgHolder = getMsg();
			this.show(msgHolder.text, msgHolder.extend, msgHolder.face,
					msgHolder.callBack);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	private class MsgHolder {
		private String text;
		private String extend;
		private Boolean face;
		private CallBack callBack;

		public MsgHolder(String text, String extend, Boolean face,
				CallBack callBack) {
			this.text = text;
			this.extend = extend;
			this.face = face;
			this.callBack = callBack;
		}
	}

	private void addMsg(MsgHolder msgHolder) {
		// Both addMsg and getMsg lock on the list itself, so adding and removing never interleave.
		synchronized (msgList) {
			msgList.addLast(msgHolder);
		}
	}

	private MsgHolder getMsg() {
		synchronized (msgList) {
			// Returns null when the queue is empty; doOnDismiss checks the size before calling.
			return (msgList.size() != 0) ? msgList.removeFirst() : null;
		}
	}
	
	public TextView getMsgView(){
		return this.msg;
	}
	
	public TextView getMsgExtendView(){
		return this.msgExtend;
	}
}
