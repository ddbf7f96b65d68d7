package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;
import com.branelia.fruit.uc.sound.SoundMgr;

/**
 * Base of the game's dialogs. A subclass may replace dialog in its constructor. A view
 * R.id.close in the content closes the dialog. While shown, updateDynView() runs every
 * refreshInterval ms when that is above 0.
 */
public abstract class Alert {
	protected GameController controller = Config.getController();
	protected Dialog dialog = new Dialog(controller.getUIContext(), getStyleId());
	protected boolean isShow;
	protected View close;
	protected int refreshInterval;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable refresher = new Runnable() {
		public void run() {
			if (isShow) {
				updateDynView();
				handler.postDelayed(this, refreshInterval);
			}
		}
	};

	protected void show(View content) {
		if (isShow)
			return;
		isShow = true;
		if (playSound())
			SoundMgr.play(R.raw.sfx_tips);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				// closed by the dialog itself (back key); dismiss() has done this already
				if (isShow && !dialog.isShowing())
					dismissed();
			}
		});
		close = content.findViewById(R.id.close);
		if (close != null)
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		dialog.setContentView(content);
		dialog.show();
		// an AlertDialog puts its own frame in on its first show
		if (dialog instanceof AlertDialog)
			dialog.setContentView(content);
		if (refreshInterval > 0)
			handler.postDelayed(refresher, refreshInterval);
	}

	public void dismiss() {
		dialog.dismiss();
		if (isShow)
			dismissed();
	}

	private void dismissed() {
		isShow = false;
		handler.removeCallbacks(refresher);
		doOnDismiss();
	}

	/**
	 * Closes the dialog once its OK action is taken.
	 */
	protected void okDismiss() {
		dismiss();
	}

	public boolean isShow() {
		return isShow;
	}

	protected boolean playSound() {
		return true;
	}

	protected void doOnDismiss() {
	}

	protected int getStyleId() {
		return R.style.dialog;
	}

	protected void updateDynView() {
	}

	protected Button bindButton(View parent, int id, View.OnClickListener l) {
		Button b = (Button) parent.findViewById(id);
		b.setOnClickListener(l);
		return b;
	}
}
