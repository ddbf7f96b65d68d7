/*
 * Shows the game settings panel and stores the chosen sound, map, icon and notice options in the
 * app's private SharedPreferences. init loads the stored values, copies them into the static
 * Setting fields and marks the matching check images. Option clicks change only the fields and
 * check images; the save button writes the preferences, updates Setting, starts or stops the
 * notification service and opens or closes the map. TimePick calls back into onCall when a time is
 * picked, which switches notices to timed mode. open scrolls the panel to its bottom once layout
 * is measured.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.mapapi.core.MapCtr;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.DeleteCfgInvoker;
import com.branelia.fruit.uc.invoker.DeleteSDCardImgInvoker;
import com.branelia.fruit.uc.network.SocketShortConnector;
import com.branelia.fruit.uc.service.Notification;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.pick.TimePick;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GameSettingWindow extends PopupWindow implements View.OnClickListener,
		CallBack {
	private ViewGroup window;
	private Button save;

	private Button cancel;
	/**
	 * Default start of the notice window, used until init reads a stored value.
	 */
	private String beginTime = "8:00";

	private View soundOpen, soundClose, trackOpen, trackClose, iconOpen,
			iconClose, noticeOpen, noticeClose, noticeTimeOpen, noticeTimeView, clearCfg, clearImg;
	private Button ping;
	private Button stat;

	/**
	 * VALUEOPEN and VALUECLOSE are the two values stored for every option; notices can also hold
	 * VALUETIME.
	 */
	public static final String VALUEOPEN = "OPEN";
	public static final String VALUECLOSE = "CLOSE";
	public static final String MAPSETTING = "MAPSETTING";
	private static final String BEGIN = "BEGINTIME";
	private static final String END = "ENDTIME";
	/**
	 * Name of the SharedPreferences file shared by init and the save button.
	 */
	public static final String tag = "com.branelia.fruit.uc.sharedPreferences"; // 本地创建文件
																			// 的标签
	// 本地XML的键值
	private static final String VALUETIME = "TIMING";
	private static final String SOUNDSETTING = "SOUNDSETTING";
	private static final String ICONSETTING = "ICONSETTING";
	private static final String NOTICETTING = "NOTICETTING";

	private String endTime = "20:00";

	private String soundSettingValue = VALUEOPEN;
	private String mapSettingValue = VALUEOPEN;
	private String iconSettingValue = VALUEOPEN;
	private String noticeSettingValue = VALUEOPEN;

	/**
	 * Index 0 is the unchecked image and index 1 the checked one.
	 */
	private int[] image = new int[] { R.drawable.wood_select,
			R.drawable.wood_select_checked };

	/**
	 * Marks the first view as selected and the second as unselected.
	 */
	public void checked(int checked, int unchecked) {
		ViewUtil.setImage(window, checked, image[1]);
		ViewUtil.setImage(window, unchecked, image[0]);
	}

	/**
	 * Three-way form for the notice options: one view selected, the other two cleared.
	 */
	public void checked(int checked, int unchecked, int unchecked2) {
		ViewUtil.setImage(window, checked, image[1]);
		ViewUtil.setImage(window, unchecked, image[0]);
		ViewUtil.setImage(window, unchecked2, image[0]);
	}

	@Override
	protected void bindField() {
	}

	@Override
	protected void destory() {
		((ViewGroup) controller.findViewById(R.id.main)).removeView(window);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.game_setting);
		// The main menu is re-enabled here and the panel is attached under the main view, which
		// destory later removes it from.
		controller.setMainMenu(true);
		((ViewGroup) controller.findViewById(R.id.main)).addView(window);
		// Mode 0 is the private mode; the null check lets the field defaults stand if no
		// preferences object is returned.
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(GameSettingWindow.tag, 0);
		if (share != null) {
			soundSettingValue = share.getString(SOUNDSETTING, VALUEOPEN);
			mapSettingValue = share.getString(MAPSETTING, VALUEOPEN);
			iconSettingValue = share.getString(ICONSETTING, VALUEOPEN);
			noticeSettingValue = share.getString(NOTICETTING, VALUEOPEN);
			beginTime = share.getString(BEGIN, "8:00");
			endTime = share.getString(END, "20:00");
		}
		// Setting reflects the stored values as soon as the panel opens, before any save.
		Setting.sound = soundSettingValue;
		Setting.map = mapSettingValue;
		Setting.icon = iconSettingValue;
		Setting.notice = noticeSettingValue;
		Setting.noticeBegin = beginTime;
		Setting.noticeEnd = endTime;

		// Each control is looked up in the freshly inflated window, so this must follow the
		// inflate call.
		save = (Button) window.findViewById(R.id.save);
		save.setOnClickListener(this);
		cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		ping = (Button) window.findViewById(R.id.ping);
		ping.setOnClickListener(this);
		stat = (Button) window.findViewById(R.id.stat);
		stat.setOnClickListener(this);
		// The testFunc view is hidden from the user after its listeners are attached.
		ViewUtil.setGone(window.findViewById(R.id.testFunc));
		soundOpen = window.findViewById(R.id.soundOpen);
		soundOpen.setOnClickListener(this);
		soundClose = window.findViewById(R.id.soundClose);
		soundClose.setOnClickListener(this);
		trackOpen = window.findViewById(R.id.mapOpen);
		trackOpen.setOnClickListener(this);
		trackClose = window.findViewById(R.id.mapClose);
		trackClose.setOnClickListener(this);
		iconOpen = window.findViewById(R.id.iconOpen);
		iconOpen.setOnClickListener(this);
		iconClose = window.findViewById(R.id.iconClose);
		iconClose.setOnClickListener(this);
		noticeOpen = window.findViewById(R.id.noticeOpen);
		noticeOpen.setOnClickListener(this);
		noticeClose = window.findViewById(R.id.noticeClose);
		noticeClose.setOnClickListener(this);
		noticeTimeOpen = window.findViewById(R.id.noticeTime);
		noticeTimeOpen.setOnClickListener(this);
		noticeTimeView = window.findViewById(R.id.noticeTimeView);
		clearImg = window.findViewById(R.id.clearImg);
		clearImg.setOnClickListener(this);
		clearCfg = window.findViewById(R.id.clearCfg);
		clearCfg.setOnClickListener(this);

		// Both pickers call back into onCall when a time is chosen.
		new TimePick((TextView) window.findViewById(R.id.begin), "开始时间",
				this);
		new TimePick((TextView) window.findViewById(R.id.end), "结束时间", this);

		if (VALUEOPEN.equals(soundSettingValue)) {
			checked(R.id.soundOpenCheck, R.id.soundCloseCheck);
		} else {
			checked(R.id.soundCloseCheck, R.id.soundOpenCheck);
		}

		if (VALUEOPEN.equals(mapSettingValue)) {
			checked(R.id.mapOpenCheck, R.id.mapCloseCheck);
		} else {
			checked(R.id.mapCloseCheck, R.id.mapOpenCheck);
		}
		if (VALUEOPEN.equals(iconSettingValue)) {
			checked(R.id.iconOpenCheck, R.id.iconCloseCheck);
		} else {
			checked(R.id.iconCloseCheck, R.id.iconOpenCheck);
		}
		// If the stored notice value matches none of the three constants, no notice check image is
		// updated.
		if (VALUEOPEN.equals(noticeSettingValue)) {
			checked(R.id.noticeOpenCheck, R.id.noticeCloseCheck, R.id.noticeTime);
		} else if (VALUECLOSE.equals(noticeSettingValue)) {
			checked(R.id.noticeCloseCheck, R.id.noticeOpenCheck, R.id.noticeTime);
		} else if (VALUETIME.equals(noticeSettingValue)) {
			checked(R.id.noticeTime, R.id.noticeOpenCheck, R.id.noticeCloseCheck);
		}

		ViewUtil.setText(noticeTimeView, R.id.begin, beginTime);
		ViewUtil.setText(noticeTimeView, R.id.end, endTime);

	}

	@Override
	public void onClick(View v) {
		if (v == save) {
			// Start and end are compared as text; an equal pair is rejected and nothing is saved
			// or applied.
			if (beginTime.equals(endTime)) {
				controller.alert("开始时间不能和结束时间相同,<br>请重设", false);
			} else {
				SharedPreferences share = Config.getController().getUIContext()
						.getSharedPreferences(GameSettingWindow.tag, 0);
				// All six keys are written in one editor and committed together before Setting is
				// updated.
				share.edit().putString(SOUNDSETTING, soundSettingValue)
						.putString(MAPSETTING, mapSettingValue)
						.putString(ICONSETTING, iconSettingValue)
						.putString(NOTICETTING, noticeSettingValue)
						.putString(BEGIN, beginTime)
						.putString(END, endTime).commit();

				Setting.sound = soundSettingValue;
				Setting.map = mapSettingValue;
				Setting.icon = iconSettingValue;
				Setting.notice = noticeSettingValue;
				Setting.noticeBegin = beginTime;
				Setting.noticeEnd = endTime;
				// Any notice mode other than VALUECLOSE, including the timed mode, keeps the
				// notification service running.
				if(VALUECLOSE.equals(Setting.notice)){
					Notification.stopService(Config.getController().getUIContext());
				}else {
					Notification.startService(Config.getController().getUIContext());
				}
				if(VALUECLOSE.equals(Setting.map)){
					MapCtr.closeMap();
				}else {
					MapCtr.openMap();
				}
				// The current map is refreshed after the map is opened or closed so it reflects
				// the new setting.
				controller.refreshCurMap();
				controller.alert("设置成功", true);
				if(Account.user != null)
					controller.setAccountBarUser(Account.user);
			}
		} else if (v == cancel) {
			// Leaving by cancel discards the unsaved selections, which exist only in this object's
			// fields.
			controller.goBack();
		} else if (v == soundOpen) {
			checked(R.id.soundOpenCheck, R.id.soundCloseCheck);
			soundSettingValue = VALUEOPEN;
		} else if (v == soundClose) {
			checked(R.id.soundCloseCheck, R.id.soundOpenCheck);
			soundSettingValue = VALUECLOSE;
		} else if (v == trackOpen) {
			checked(R.id.mapOpenCheck, R.id.mapCloseCheck);
			mapSettingValue = VALUEOPEN;
		} else if (v == trackClose) {
			checked(R.id.mapCloseCheck, R.id.mapOpenCheck);
			mapSettingValue = VALUECLOSE;
		} else if (v == iconOpen) {
			checked(R.id.iconOpenCheck, R.id.iconCloseCheck);
			iconSettingValue = VALUEOPEN;
		} else if (v == iconClose) {
			checked(R.id.iconCloseCheck, R.id.iconOpenCheck);
			iconSettingValue = VALUECLOSE;
		} else if (v == noticeOpen) {
			checked(R.id.noticeOpenCheck, R.id.noticeCloseCheck, R.id.noticeTime);
			noticeSettingValue = VALUEOPEN;
		} else if (v == noticeClose) {
			checked(R.id.noticeCloseCheck, R.id.noticeOpenCheck, R.id.noticeTime);
			noticeSettingValue = VALUECLOSE;
		} else if (v == noticeTimeOpen) {
			checked(R.id.noticeTime, R.id.noticeOpenCheck, R.id.noticeCloseCheck);
			noticeSettingValue = VALUETIME;
		} else if (v == ping) {
			// Runs the four timed pings through the invoker instead of calling the server here.
			new Ping().start();
		} else if (v == stat) {
			controller.alert(SocketShortConnector.netstat());
		}else if (v == clearImg) {
			// The image cache is cleared only after the user confirms; no callback is given for
			// declining.
			controller.confirm("确定清除SD卡中缓存图片吗？", new CallBack() {
				@Override
				public void onCall() {
					new DeleteSDCardImgInvoker().start();
				}
			},null);
		} else if (v == clearCfg) {
			controller.confirm("确定要修复数据文件吗？", new CallBack() {
				@Override
				public void onCall() {
					new DeleteCfgInvoker().start();
				}
			}, null);
		}
	}

	/**
	 * Times four pings to the server and shows the results in one alert.
	 */
	private class Ping extends BaseInvoker {

		StringBuilder buf = new StringBuilder();

		@Override
		protected String failMsg() {
			return "";
		}

		@Override
		protected void fire() throws GameException {
			// Each attempt is timed on its own; a failed ping adds a time out line and skips the
			// timing, so the alert always has four lines, such as 120ms, time out, 95ms, 101ms.
			for (int i = 0; i < 4; i++) {
				long time = System.currentTimeMillis();
				try {
					GameBiz.getInstance().ping();
				} catch (Exception e) {
					buf.append("time out <br>");
					continue;
				}
				time = System.currentTimeMillis() - time;
				buf.append(time + "ms<br>");
			}
		}

		@Override
		protected String loadingMsg() {
			return "测试连接服务器网速";
		}

		@Override
		protected void onOK() {
			controller.alert(buf.toString());
		}

	}

	@Override
	protected View getPopupView() {
		return window;
	}

	/**
	 * Called by either TimePick: picking a time switches notices to timed mode and reads both
	 * times back from their text views, so a pick on one side also refreshes the other.
	 */
	@Override
	public void onCall() {
		noticeSettingValue = VALUETIME;
		checked(R.id.noticeTime, R.id.noticeOpenCheck, R.id.noticeCloseCheck);
		beginTime = ((TextView) window.findViewById(R.id.begin)).getText()
				.toString();
		endTime = ((TextView) window.findViewById(R.id.end)).getText()
				.toString();
	}

	public void open() {
		doOpen();

		// The Handler is created on the calling thread, and the posted Runnable runs on that
		// thread's looper after this method returns.
		Handler h = new Handler();
		final ScrollView scroll = (ScrollView) window.findViewById(R.id.scroll);
		final ViewGroup allSetting = (ViewGroup) window
				.findViewById(R.id.allSetting);
		// 布局测量完成后再滚动到底部
		h.post(new Runnable() {
			@Override
			public void run() {
				// With content 1200 pixels tall in an 800-pixel scroll view the offset is 400, so
				// the view scrolls to the bottom; if the content fits, the offset is at most 0 and
				// no scroll happens.
				int off = allSetting.getMeasuredHeight()
						- scroll.getMeasuredHeight();
				if (off > 0) {
					scroll.scrollTo(0, off);
				}
			}
		});
	}
}
