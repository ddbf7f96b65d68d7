/*
 * Shows a confirmation popup with rich-text description, an ok button and an optional cancel
 * button. Each show plays a tip sound, inflates a fresh layout, applies the values given to the
 * constructor, and displays it. Either button dismisses; only ok runs the callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GhostConfirmTip extends Alert implements
		View.OnClickListener {
	private View content;
	private static final int layout = R.layout.alert_ghost_confirm;

	private TextView description;
	private TextView gap;
	private Button okBt;
	private Button cancelBt;	
	
	private CallBack callBack;
	private String descStr;
	private String okStr;
	private String cancelStr;
	private Drawable bg;
	private boolean showCancelBt;

	public GhostConfirmTip(CallBack callBack, String descStr, String okStr,
			String cancelStr, Drawable bg, boolean showCancelBt) {
		this.callBack = callBack;
		this.descStr = descStr;
		this.okStr = okStr;
		this.cancelStr = cancelStr;
		this.bg = bg;
		this.showCancelBt = showCancelBt;
	}

	public void show() {
		SoundMgr.play(R.raw.sfx_tips);
		init();
		setValue();
		show(content);
	}

	/**
	 * A null okStr, cancelStr or bg leaves the layout's own text or background.
	 */
	private void setValue() {
		ViewUtil.setRichText(description, descStr);		
		if (okStr != null) {
			okBt.setText(okStr);
		}
		if (cancelStr != null) {
			cancelBt.setText(cancelStr);
		}
		if (bg != null) {
			okBt.setBackgroundDrawable(bg);
		}
		
		// The gap view is shown and hidden together with the cancel button.
		if(showCancelBt){
			ViewUtil.setVisible(cancelBt);
			ViewUtil.setVisible(gap);
		}else{
			ViewUtil.setGone(cancelBt);
			ViewUtil.setGone(gap);
		}
	}

	/**
	 * Called on each show, so each display builds a new view tree and rebinds both buttons.
	 */
	private void init() {
		content = controller.inflate(layout);
		description = (TextView) content.findViewById(R.id.description);
		gap = (TextView) content.findViewById(R.id.gap);		
		okBt = (Button) content.findViewById(R.id.okBt);
		okBt.setOnClickListener(this);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
	}

	/**
	 * Dismisses first for any button; only ok with a non-null callback goes on to call onCall.
	 */
	public void onClick(View v) {
		dismiss();
		if (v == okBt) {
			if (callBack != null) {
				callBack.onCall();
			}
		}
	}
}
