package com.branelia.fruit.uc.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;
import com.branelia.fruit.uc.thread.CallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a picture with the camera (request 1000) or picks one from the gallery (1001). The
 * activity hands the result to onReturn, which stores the picture as a PNG image file (getFile)
 * and then calls back on the UI thread.
 */
public class PhotoTaker {
	private static final int MAX_SIZE = 480;
	private static PhotoTaker instance;
	private CallBack callBack;
	private File file;

	public static PhotoTaker getInstance() {
		if (instance == null)
			instance = new PhotoTaker();
		return instance;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public File getFile() {
		return file;
	}

	public void camera() {
		GameController ctr = Config.getController();
		try {
			ctr.getMainActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1000);
		} catch (Exception e) {
			ctr.alert(ctr.getString(R.string.PhotoTaker_camera), false);
		}
	}

	public void pickFromGallery() {
		GameController ctr = Config.getController();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		ctr.getMainActivity().startActivityForResult(
				Intent.createChooser(intent, ctr.getString(R.string.PhotoTaker_pickFromGallery)), 1001);
	}

	/**
	 * Runs on a worker thread. A cancelled pick leaves the file as it was and calls nobody.
	 */
	public void onReturn(int requestCode, int resultCode, Intent data) {
		final GameController ctr = Config.getController();
		if (resultCode != Activity.RESULT_OK || data == null)
			return;
		file = null;
		try {
			Bitmap bm;
			if (requestCode == 1000) {
				bm = (Bitmap) data.getExtras().get("data");
			} else {
				InputStream in = ctr.getUIContext().getContentResolver().openInputStream(data.getData());
				bm = BitmapFactory.decodeStream(in);
				in.close();
			}
			int side = Math.max(bm.getWidth(), bm.getHeight());
			if (side > MAX_SIZE)
				bm = Bitmap.createScaledBitmap(bm, bm.getWidth() * MAX_SIZE / side,
						bm.getHeight() * MAX_SIZE / side, true);
			File f = ctr.getFileAccess().readImage("photo.png");
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			file = f;
		} catch (Exception e) {
			ctr.getHandler().post(new Runnable() {
				public void run() {
					ctr.alert(ctr.getString(R.string.PhotoTaker_onReturn), false);
				}
			});
			return;
		}
		ctr.getHandler().post(new Runnable() {
			public void run() {
				if (callBack != null)
					callBack.onCall();
			}
		});
	}
}
