/*
 * Shows a chooser dialog with two buttons that pass a photo request to the controller's
 * PhotoTaker. The constructor registers the caller's callback on that PhotoTaker before either
 * choice can run. The inner dialog closes the alert on a finished touch.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.PhotoTaker;

public class AlbumChooseTip extends Alert implements View.OnClickListener {
	private Button fromCamera;
	private Button fromAlbum;
	private View content;
	private PhotoTaker photoTaker;

	public AlbumChooseTip(CallBack callBack) {
		dialog = new TouchCloseDialog(controller.getUIContext());
		photoTaker = Config.getController().getPhotoTaker();
		photoTaker.setCallBack(callBack);
		content = controller.inflate(R.layout.alert_photo_choose);
		fromCamera = (Button) content.findViewById(R.id.fromCamera);
		fromAlbum = (Button) content.findViewById(R.id.fromAlbum);
		fromCamera.setOnClickListener(this);
		fromAlbum.setOnClickListener(this);
	}

	public void show() {
		super.show(content);
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes first for either button, so the alert is already closed when the camera
		// or gallery action starts.
		dismiss();
		if (v == fromCamera) {
			photoTaker.camera();
		} else if (v == fromAlbum) {
			photoTaker.pickFromGallery();
		}
	}

	class TouchCloseDialog extends AlertDialog {
		protected TouchCloseDialog(Context context) {
			super(context);
		}

		/**
		 * Any ACTION_UP the dialog receives closes the alert, and the event still goes on to
		 * AlertDialog's own handling.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				AlbumChooseTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}

	}
}
