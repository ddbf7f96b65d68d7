/*
 * Popup for choosing a guild badge image: the camera and gallery buttons go through the
 * controller's PhotoTaker, whose callback onCall records the picked file and previews it. Saving
 * renames that file to a key built from the guild id and the current server time. SaveInvoker then
 * uploads it, stores that time as the guild image and sends the guild info update before going
 * back. init uses the views that bindField sets, and show sets guildInfo and clears any earlier
 * pick before opening.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.AlbumInfo;
import com.branelia.fruit.uc.model.GuildInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.thread.GuildIconCallBack;
import com.branelia.fruit.uc.ui.PhotoTaker;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.io.File;

public class GuildIconPickWindow extends PopupWindow implements View.OnClickListener ,com.branelia.fruit.uc.thread.CallBack{
	private View window;

	private Button saveBt;

	private View cameraBt;

	private View imageBt;

	private View albumBt;

	private PhotoTaker photoTaker;

	/**
	 * The picked image file; null when nothing has been picked, in which case saving only goes
	 * back.
	 */
	private File cusIcon;

	private ImageView userIcon;

	private TextView desc;

	private GuildInfoClient guildInfo;

	/**
	 * Server time in seconds taken at save; it is both part of the upload key and the value stored
	 * as the guild image.
	 */
	private int pendingImage;

	@Override
	protected void init() {
		new GuildIconCallBack(guildInfo,userIcon);
		desc.setText("当前家族徽章");
		saveBt.setText("保存徽章");
		// The album button is hidden for guild badges.
		ViewUtil.setGone(albumBt);
	}

	@Override
	protected void bindField() {
		window = controller.inflate(R.layout.user_pick_icon);
		controller.addContent(window);
		saveBt = (Button) window.findViewById(R.id.save);
		saveBt.setOnClickListener(this);
		cameraBt = window.findViewById(R.id.cameraBt);
		cameraBt.setOnClickListener(this);
		imageBt = window.findViewById(R.id.imageBt);
		imageBt.setOnClickListener(this);
		albumBt = window.findViewById(R.id.albumBt);
		albumBt.setOnClickListener(this);
		userIcon = (ImageView) window.findViewById(R.id.userCurIcon);
		desc = (TextView) window.findViewById(R.id.desc);
	}
	

	/**
	 * Each show binds the PhotoTaker callback to this window again and drops any previous pick.
	 */
	public void show(GuildInfoClient guildInfo) {
		this.guildInfo = guildInfo;
		initPhotoTaker();
		cusIcon = null;
		doOpen();
	}

	private void initPhotoTaker() {
		photoTaker = controller.getPhotoTaker();
		photoTaker.setCallBack(this);
	}

	@Override
	protected View getPopupView() {
		return window;
	}
	@Override
	public void onCall() {
		// A missing or non-existent file clears cusIcon, so a later save only goes back.
		cusIcon = controller.getPhotoTaker().getFile();
		if (cusIcon == null || !cusIcon.exists()) {
			controller.alert("获取图片失败");
			cusIcon = null;
		} else {
			userIcon.setBackgroundDrawable(controller.getDrawable(cusIcon
					.getName(), true));
		}
	}

	private void saveIcon() {
		// Nothing picked: close without saving.
		if (cusIcon == null) {
			controller.goBack();
			return;
		}
		if (cusIcon != null) {
			// Server time in seconds. The file is renamed to BytesUtil.getLong(guild id, time)
			// plus "_h.png". The same time is kept in pendingImage, so SaveInvoker builds the
			// same key for the upload and stores it as the guild image once uploaded.
			int time = (int) (Config.serverTime() / 1000);
			File f = new File(cusIcon.getParentFile().getAbsolutePath()
					+ "/" + BytesUtil.getLong(guildInfo.getId(), time) + "_h.png");
			cusIcon.renameTo(f);
			cusIcon = f;
			pendingImage = time;
		}
		new SaveInvoker().start();
	}

	@Override
	public void onClick(View v) {
		if (v == saveBt) {
			saveIcon();
		} else if (v == cameraBt) {
			photoTaker.camera();
		} else if (v == imageBt) {
			photoTaker.pickFromGallery();
		} else if (v == albumBt) {
					controller.openAlbumWindow(guildInfo,new com.branelia.fruit.uc.thread.CallBack(){
						@Override
						public void onCall() {
							new GuildIconCallBack(guildInfo,userIcon);
						}
					});
		}

	}

	@Override
	protected void destory() {

	}

	private class SaveInvoker extends BaseInvoker {
		private ResultInfo ri;

		@Override
		protected void beforeFire() {
			super.beforeFire();
		}

		@Override
		protected String failMsg() {
			return "保存徽章失败";
		}

		@Override
		protected void fire() throws GameException {
			AlbumInfo albumInfo = AlbumConnector.getAlbumInfo(Config.snsUrl
					+ "/userAlbum", Account.user.getId(), Account.user.getId());
			// The user's own album is checked first: at 20 or more entries the save fails with an
			// error before any upload.
			if (albumInfo.getTimestamp().size() >= 20)
				throw new GameException("相册已满，不能更改头像，请先删除之前的照片");
			AlbumConnector.uploadAlbum(Config.snsUrl+"/userAlbum/guild/upload",
					BytesUtil.getLong(guildInfo.getId(), pendingImage), cusIcon);
			// The image field is set only after the upload returns; then desc, image and
			// announcement are sent together in one update.
			guildInfo.setImage(pendingImage);
			GameBiz.getInstance().guildInfoUpdate(guildInfo.getId(),
					guildInfo.getDesc(), guildInfo.getImage(),guildInfo.getAnnouncement());
		}

		@Override
		protected String loadingMsg() {
			return "保存家族徽章中";
		}

		@Override
		protected void onOK() {
			controller.goBack();
		}
	}
}
