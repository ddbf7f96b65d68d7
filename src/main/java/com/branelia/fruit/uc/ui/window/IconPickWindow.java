/*
 * Lets the user change their avatar from the camera, the phone gallery or their album, and save it
 * to the server. show edits a copy of the user and registers this window as the PhotoTaker
 * callback, so onCall receives the captured file. saveIcon renames that file after the user id and
 * the current server time, then SaveInvoker checks the album size, uploads the file and updates
 * the user. Account.user is given the new icon id only in SaveInvoker.onOK.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.AlbumInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.PhotoTaker;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.File;

public class IconPickWindow extends PopupWindow implements View.OnClickListener,
		com.branelia.fruit.uc.thread.CallBack {

	private View albumBt;
	private View cameraBt;
	private View imageBt;

	private PhotoTaker photoTaker;
	private View window;
	private User user;
	private View saveBt;
	private ImageView userIcon;
	/**
	 * index -1 together with a null cusIcon means nothing has changed, and saveIcon then just
	 * closes the window.
	 */
	private int index = -1;
	private File cusIcon;

	@Override
	protected void bindField() {
		// The view is inflated and added here in bindField; init and destory are empty.
		window = controller.inflate(R.layout.user_pick_icon);
		controller.addContent(window);

		saveBt = window.findViewById(R.id.save);
		saveBt.setOnClickListener(this);
		cameraBt = window.findViewById(R.id.cameraBt);
		cameraBt.setOnClickListener(this);
		imageBt = window.findViewById(R.id.imageBt);
		imageBt.setOnClickListener(this);
		albumBt = window.findViewById(R.id.albumBt);
		albumBt.setOnClickListener(this);
		this.userIcon = (ImageView) window.findViewById(R.id.userCurIcon);
	}

	public void show(User user) {
		// Edits are made on the object returned by user.copy(); Account.user keeps its icon until
		// a save succeeds.
		this.user = user.copy();
		// Registering this window as the PhotoTaker callback is what makes onCall run once the
		// camera or gallery returns a picture.
		initPhotoTaker();
		index = -1;
		cusIcon = null;
		new UserIconCallBack(this.user, this.userIcon);
		this.doOpen();
	}

	private void initPhotoTaker() {
		this.photoTaker = controller.getPhotoTaker();
		photoTaker.setCallBack(this);
	}

	@Override
	protected void destory() {

	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
	}

	@Override
	public void onCall() {
		// Calls show again, which resets index and cusIcon, before the new file is read; reversing
		// these steps would discard the picture.
		show(Account.user);
		cusIcon = controller.getPhotoTaker().getFile();
		// A missing or nonexistent file leaves cusIcon null, so a later save closes the window
		// without uploading.
		if (cusIcon == null || !cusIcon.exists()) {
			controller.alert("获取图片失败");
			cusIcon = null;
		} else {
			index = -1;
			this.userIcon.setBackgroundDrawable(controller.getDrawable(
					cusIcon.getName(), true));
		}
	}

	private void saveIcon() {
		// With nothing changed, the window goes back and the user info editor is opened for
		// Account.user.
		if (index == -1 && cusIcon == null) { // 无变化直接关闭
			controller.goBack();
			controller.editUserInfo(Account.user);
			return;
		}
		if (index != -1) {
			this.user.setIconId(index);
		}
		if (cusIcon != null) {
			// Server time in seconds is used both in the file name and as the new icon id, so the
			// key BytesUtil.getLong(id, iconId) used for the upload in fire matches the renamed
			// file.
			final int time = (int) (Config.serverTime() / 1000);
			File f = new File(new StringBuilder().append(
					cusIcon.getParentFile().getAbsolutePath()).append("/")
					.append(BytesUtil.getLong(this.user.getId(), time))
					.append("_h.png").toString());
			cusIcon.renameTo(f);
			cusIcon = f;
			this.user.setIconId(time);
		}
		new SaveInvoker().start();
	}

	public void onClick(View view) {
		if (view == this.saveBt) {
			saveIcon();
		} else if (view == this.cameraBt) {
			photoTaker.camera();
		} else if (view == this.imageBt) {
			photoTaker.pickFromGallery();
		} else if (view == albumBt) {
			// The album window receives the edited copy; its callback redraws the icon from
			// Account.user rather than from the copy.
			controller.openAlbumWindow(user, new com.branelia.fruit.uc.thread.CallBack() {

				@Override
				public void onCall() {
					new UserIconCallBack(Account.user, userIcon);
				}
			});
		}
	}

	private class SaveInvoker extends BaseInvoker {
		private ResultInfo ri;

		protected void beforeFire() {
			super.beforeFire();
		}

		protected String failMsg() {
			return "保存头像失败";
		}

		protected void fire() throws GameException {
			// Fetches the user's own album first, and an album holding 20 or more entries stops
			// the save with an exception before any upload.
			AlbumInfo albumInfo = AlbumConnector.getAlbumInfo(new StringBuilder().append(Config.snsUrl).append("/userAlbum").toString(), Account.user.getId(), Account.user.getId());
			if (albumInfo.getTimestamp().size() >= 20) {// 相册已满，抛出异常
				throw new GameException("相册已满，不能更改头像，请先删除之前的照片");
			}
			// The file is uploaded only when the edited user reports a custom icon; the user
			// record is updated in every case.
			if(user.isCustomIcon()){
				AlbumConnector.uploadAlbum(new StringBuilder().append(Config.snsUrl)
				.append("/userAlbum/upload").toString(), BytesUtil
				.getLong(user.getId(), user.getIconId()), cusIcon);
			}
			ri = GameBiz.getInstance().updateUser(user);
		}

		protected String loadingMsg() {
			return "保存用户资料中..";
		}

		protected void onOK() {
			IconPickWindow.this.controller.updateUI(ri, true);
			IconPickWindow.this.controller.goBack();
			// Copies only the icon id into Account.user, then refreshes the account bar from it.
			Account.user.setIconId(user.getIconId());
			IconPickWindow.this.controller.setAccountBarUser(Account.user);
			IconPickWindow.this.controller.goBack();
		}
	}
}
