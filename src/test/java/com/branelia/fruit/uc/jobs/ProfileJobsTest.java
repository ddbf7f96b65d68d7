package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.shown;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.tapShown;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.UserLogWindow;
import com.branelia.fruit.uc.utils.HomeDecoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.ProfileSeed;
import server.ServerStandIn;
import server.Veteran;

/** The player's profile home, profile and album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

	@Test
	public void lookAtMyProfileHome() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.accountBar);
			PreviewMain home = (PreviewMain) ctr().getCurPopupUI();
			// text() gives a view's text with a trailing newline, so 1000 is compared as "1000\n".
			assertEquals("1000\n", text(shown(R.id.userAmount)));
			assertEquals("老农\n", text(shown(R.id.userName)));
			// The gift stands at the scene's left end: the player drags the scene to it.
			swipe(home.findViewById(R.id.content), 200);
			tap(home.getLayer1Child(HomeDecoUtil.GIFT_TAG));
			// until polls its condition, so this waits for the gift log window to become the
			// current popup.
			until("the gift log", () -> ctr().getCurPopupUI() instanceof UserLogWindow);
			// The title's parent holds the word and its count; the pattern accepts any count.
			until("its count beside its word", () -> text((View) shown(R.id.listTitle).getParent()).matches("记录\n\\d+\n"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void editMyProfile() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.info);
			String info = text(shown(R.id.scrollView));
			assertTrue(info, info.contains("昵称\n老农\n") && info.contains("性别\n女\n"));
			tapShown(R.id.edit);
			tapShown(R.id.female);
			tapShown(R.id.save);
			until("saved", () -> alert().contains("保存成功"));
			// Choosing female and saving must set the server's profile slot 1 to 1.
			assertEquals(1, ProfileSeed.profile(server)[1]);
			tapShown(R.id.edit);
			tapShown(R.id.rename);
			type(dialog(), R.id.newName, "新农");
			tap(dialog(), R.id.okBt);
			// This waits on the server record (slot 0) rather than on an alert.
			until("renamed", () -> "新农".equals(ProfileSeed.profile(server)[0]));
			// a new name costs 10 元宝 (dict 1404,1)
			assertEquals(990, ProfileSeed.funds(server));
		} finally {
			server.stop();
		}
	}

	@Test
	public void uploadAPhotoAndMakeItMyAvatar() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.album);
			ViewGroup photos = (ViewGroup) shown(R.id.scrollContent);
			until("the album", () -> photos.getChildCount() > 0);
			// the flowers and eggs the album was given, each beside its word
			assertEquals("鲜花 \n0\n鸡蛋 \n0\n", text((View) shown(R.id.flowerCount).getParent()));
			until("the comments counted beside their word", () -> text((View) shown(R.id.listTitle).getParent()).matches("评论\n\\d+\n"));
			// a comment written counts at once
			int comments = Integer.parseInt(text(shown(R.id.listTitle)).trim());
			((EditText) shown(R.id.chatInputText)).setText("好看");
			tap(shown(R.id.sendBt));
			until("the comment counted", () -> text(shown(R.id.listTitle)).equals(comments + 1 + "\n"));
			// The album's last cell opens the photo source dialog.
			tap(photos.getChildAt(photos.getChildCount() - 1));
			// The idle gives the dialog time to appear before its button is tapped.
			idle(300);
			tap(dialog(), R.id.fromCamera);
			// This takes the intent the game started for a result and answers it as a camera
			// would, with a 40×30 bitmap under "data".
			ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
			Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
			shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, shot);
			until("uploaded", () -> alert().contains("上传成功"));
			closeAlert();
			tap(photos.getChildAt(0));
			idle(300);
			tapShown(R.id.setAsIcon);
			until("set as avatar", () -> alert().contains("设置头像成功"));
			// Once set, the avatar slot (3) must no longer hold 1.
			assertNotEquals(1, ProfileSeed.profile(server)[3]);
		} finally {
			server.stop();
		}
	}
}
