/*
 * Runs the game's single full-screen map screen and serves as the GameController that other
 * classes reach through Config.getController(). onCreate only starts the game SDK; the SDK's init
 * callback with code 0 calls init(), which sets the layout, starts SDK login and opens Home, while
 * login() runs LoginInvoker to resume the saved session or log in afresh and store the sync data
 * that the public init methods read. Popups register on windowStack, whose top is the window on
 * screen; goBack and closeAllPopup unwind it, and with the stack empty checkQuest can pick and
 * launch a guide quest. Bitmaps are loaded by name from drawable resources or image files and
 * cached, with scaled and mirrored variants stored under derived names. Location fixes are snapped
 * to tile centres, checked through CheckFakeLocationUtil against a configured list, and reported
 * to the server after a large move.
 */
package com.branelia.fruit.uc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.UCAccount;
import com.branelia.fruit.uc.UCModeCtrl;
import com.branelia.fruit.uc.UCSdkConfig;
import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.AESKeyCache;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.BitmapCache;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.cache.ViewCache;
import com.branelia.fruit.uc.cmcc.CMCCRechargeRewardTip;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Verify;
import com.branelia.fruit.uc.controller.GameController;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.CheckVersion;
import com.branelia.fruit.uc.invoker.EndGuider;
import com.branelia.fruit.uc.invoker.FriendRankInvoker;
import com.branelia.fruit.uc.invoker.GetFavoriteFief;
import com.branelia.fruit.uc.invoker.LoadConfig;
import com.branelia.fruit.uc.invoker.PosUpdateInvoker;
import com.branelia.fruit.uc.invoker.RefreshQuestStateInvoker;
import com.branelia.fruit.uc.invoker.SaveFilesInvoker;
import com.branelia.fruit.uc.message.BaseReq;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.BuildingType;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GuildInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SelfBriefFiefInfoClient;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.UserQuery;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.service.Notification;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.tel189.HttpUtil;
import com.branelia.fruit.uc.tel189.Tel198Pay;
import com.branelia.fruit.uc.tel189.UCPlay;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.CrashHandler;
import com.branelia.fruit.uc.thread.HeartBeat;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.UploadLocation;
import com.branelia.fruit.uc.ui.AccountBar;
import com.branelia.fruit.uc.ui.GMapUI;
import com.branelia.fruit.uc.ui.Home;
import com.branelia.fruit.uc.ui.LeftMenu;
import com.branelia.fruit.uc.ui.MainMenu;
import com.branelia.fruit.uc.ui.ManorMap;
import com.branelia.fruit.uc.ui.NotifyUI;
import com.branelia.fruit.uc.ui.PhotoTaker;
import com.branelia.fruit.uc.ui.PokeUI;
import com.branelia.fruit.uc.ui.QuestUI;
import com.branelia.fruit.uc.ui.ScrollText;
import com.branelia.fruit.uc.ui.alert.FiefSearchTip;
import com.branelia.fruit.uc.ui.alert.GainMeadlTip;
import com.branelia.fruit.uc.ui.alert.LoadingTip;
import com.branelia.fruit.uc.ui.alert.LogTip;
import com.branelia.fruit.uc.ui.alert.ManorTip;
import com.branelia.fruit.uc.ui.alert.MsgAlert;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.ui.alert.ToolUseTip;
import com.branelia.fruit.uc.ui.alert.UpgradeTip;
import com.branelia.fruit.uc.ui.alert.WishNoticeTip;
import com.branelia.fruit.uc.ui.guide.BaseStep;
import com.branelia.fruit.uc.ui.guide.Step101;
import com.branelia.fruit.uc.ui.map.GardenMapOverlay;
import com.branelia.fruit.uc.ui.map.MapOverlay;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.pick.ArraySelector;
import com.branelia.fruit.uc.ui.window.AccountManagement;
import com.branelia.fruit.uc.ui.window.AlbumDetailWindow;
import com.branelia.fruit.uc.ui.window.AlbumWindow;
import com.branelia.fruit.uc.ui.window.ArmTrainingWindow;
import com.branelia.fruit.uc.ui.window.BattleLogWindow;
import com.branelia.fruit.uc.ui.window.BuildingBuyDetailWindow;
import com.branelia.fruit.uc.ui.window.BuildingDetailBankWindow;
import com.branelia.fruit.uc.ui.window.BuildingDetailFactoryWindow;
import com.branelia.fruit.uc.ui.window.BuildingDetailManorWindow;
import com.branelia.fruit.uc.ui.window.BuildingDetailShopWindow;
import com.branelia.fruit.uc.ui.window.BuildingListWindow;
import com.branelia.fruit.uc.ui.window.BuildingTypeListWindow;
import com.branelia.fruit.uc.ui.window.ChatWindow;
import com.branelia.fruit.uc.ui.window.ContactWindow;
import com.branelia.fruit.uc.ui.window.CurrentBattleWindow;
import com.branelia.fruit.uc.ui.window.FiefDetailWindow;
import com.branelia.fruit.uc.ui.window.FiefMgrWindow;
import com.branelia.fruit.uc.ui.window.FillUserBaseInfoWindow;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.GameSettingWindow;
import com.branelia.fruit.uc.ui.window.GardenListWindow;
import com.branelia.fruit.uc.ui.window.GardenUserWindow;
import com.branelia.fruit.uc.ui.window.GuildBattleUserListWindow;
import com.branelia.fruit.uc.ui.window.GuildChatWindow;
import com.branelia.fruit.uc.ui.window.GuildInviteWindow;
import com.branelia.fruit.uc.ui.window.GuildUserListWindow;
import com.branelia.fruit.uc.ui.window.HelpDocuments;
import com.branelia.fruit.uc.ui.window.HelpListWindow;
import com.branelia.fruit.uc.ui.window.HelpWindow;
import com.branelia.fruit.uc.ui.window.HeroSkillListWindow;
import com.branelia.fruit.uc.ui.window.HistoryWarInfoWindow;
import com.branelia.fruit.uc.ui.window.HousePutWindow;
import com.branelia.fruit.uc.ui.window.HouseUpgradeDetailWindow;
import com.branelia.fruit.uc.ui.window.IconPickWindow;
import com.branelia.fruit.uc.ui.window.IntelligenceWindow;
import com.branelia.fruit.uc.ui.window.ManorBuildingUpgradeWindow;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;
import com.branelia.fruit.uc.ui.window.MapZoomWindow;
import com.branelia.fruit.uc.ui.window.MeetInfoListWindow;
import com.branelia.fruit.uc.ui.window.MeetPupChoiceWindow;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.ui.window.NearbyUserListWindow;
import com.branelia.fruit.uc.ui.window.OptionsSearchWindow;
import com.branelia.fruit.uc.ui.window.OtherFriendListWindow;
import com.branelia.fruit.uc.ui.window.OtherInfoMain;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;
import com.branelia.fruit.uc.ui.window.PokeListWindow;
import com.branelia.fruit.uc.ui.window.PopupMenu;
import com.branelia.fruit.uc.ui.window.PopupUI;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.ProductDetailWindow;
import com.branelia.fruit.uc.ui.window.ProductListWindow;
import com.branelia.fruit.uc.ui.window.QuestDetailWindow;
import com.branelia.fruit.uc.ui.window.QuestListWindow;
import com.branelia.fruit.uc.ui.window.RankFunctionWindow;
import com.branelia.fruit.uc.ui.window.RecruitDetailWindow;
import com.branelia.fruit.uc.ui.window.RetrievePwd;
import com.branelia.fruit.uc.ui.window.ReviewArmInManorListWindow;
import com.branelia.fruit.uc.ui.window.RideNearWindow;
import com.branelia.fruit.uc.ui.window.RideRemoteWindow;
import com.branelia.fruit.uc.ui.window.SearchResultWindow;
import com.branelia.fruit.uc.ui.window.SearchWindow;
import com.branelia.fruit.uc.ui.window.SeedListWindow;
import com.branelia.fruit.uc.ui.window.SendWishWindow;
import com.branelia.fruit.uc.ui.window.ShopWindow;
import com.branelia.fruit.uc.ui.window.SmsWindow;
import com.branelia.fruit.uc.ui.window.StealUserListWindow;
import com.branelia.fruit.uc.ui.window.StoreWindow;
import com.branelia.fruit.uc.ui.window.StrengthenWindow;
import com.branelia.fruit.uc.ui.window.SubPeopleListWindow;
import com.branelia.fruit.uc.ui.window.SwitchMenu;
import com.branelia.fruit.uc.ui.window.SystemFunctionWindow;
import com.branelia.fruit.uc.ui.window.TroopDispatchWindow;
import com.branelia.fruit.uc.ui.window.TroopHelpWindow;
import com.branelia.fruit.uc.ui.window.TroopManageWindow;
import com.branelia.fruit.uc.ui.window.TroopMoveWindow;
import com.branelia.fruit.uc.ui.window.TroopParadeWindow;
import com.branelia.fruit.uc.ui.window.UserEditWindow;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;
import com.branelia.fruit.uc.ui.window.UserInfoWindow;
import com.branelia.fruit.uc.ui.window.UserLogWindow;
import com.branelia.fruit.uc.ui.window.UserMedalWindow;
import com.branelia.fruit.uc.ui.window.UserSkillWindow;
import com.branelia.fruit.uc.ui.window.UserStatWindow;
import com.branelia.fruit.uc.ui.window.UserTrackWindow;
import com.branelia.fruit.uc.ui.window.WarInfoWindow;
import com.branelia.fruit.uc.ui.window.WishDetailListWindow;
import com.branelia.fruit.uc.ui.window.WishHistoryListWindow;
import com.branelia.fruit.uc.ui.window.WishListWindow;
import com.branelia.fruit.uc.utils.CheckFakeLocationUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;


import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Most fields stay null until init() and the public init methods have run; methods such as
 * switch2Manor, goBack and getCurLocation dereference leftMenu, switchMenu, popupMenu or gmap
 * without a null check, so they assume that setup is complete.
 */
public class MainActivity extends MapActivity implements GameController {

	/**
	 * Also serves as the readiness flag: isInit() is true only once initUserInfo has created it,
	 * and onRestoreInstanceState and OnReturnHandler both rely on that.
	 */
	private HeartBeat heartBeat;
	private PhotoTaker photoTaker;
	private IconPickWindow iconPickWindow;
	protected Home home;
	private FileAccess fileAccess;
	/**
	 * Keys are plain image names as well as the derived names built by ImageUtil.imageScaleName
	 * and imageMirrorName, so one source image may own several entries; getDrawable(name, true)
	 * evicts only the plain-name entry.
	 */
	private BitmapCache bitmapCache = new BitmapCache();
	private ScrollText scrollText;
	private MainMenu mainMenu;

	/**
	 * Filled by LoginInvoker.fire, read by initAccount and initUserInfo, and set to null by
	 * logNotify once heartBeat.updateUI has consumed it, so those readers must run before
	 * logNotify.
	 */
	private SyncDataSet syncData;// used for auto login
	/**
	 * The top entry is the popup currently shown. registerWindow pushes, goBack and closeAllPopup
	 * pop; popupMenu and switchMenu may sit on the stack but goBack closes them silently instead
	 * of redisplaying them.
	 */
	private Stack<PopupUI> windowStack = new Stack<PopupUI>();

	private PopupMenu popupMenu;
	/**
	 * Visible while an ordinary popup is on top of windowStack, hidden when the stack empties or a
	 * menu is on top.
	 */
	private View backBt;

	/**
	 * While this view is visible, goBack quits the game instead of unwinding windowStack.
	 */
	private View guideWindow;
	private GMapUI gmap;
	protected MyFarmWindow myFarmWindow;
	protected StoreWindow storeWindow;
	private ShopWindow shopWindow;
	private ChatWindow chatWindow;
	private NotifyUI notify;
	private PokeUI pokeUI;
	private MsgAlert msgAlert;
	private MsgConfirm msgConfirm;
	private LoadingTip loadingTip;
	private LeftMenu leftMenu;
	private SwitchMenu switchMenu;
	private UserFarmWindow userFarmWindow;
	private AccountBar accountBar;
	private QuestUI questUI;
	
	/**
	 * When false, goBack does nothing, so both the hardware back key and backBt are ignored;
	 * onKeyDown still consumes the back key.
	 */
	private boolean backKeyValid = true;
	/**
	 * Created lazily by getMapZoomWindow and then reused for every later call.
	 */
	private MapZoomWindow mapZoomWindow = null;
	/**
	 * The no-argument Handler binds to the Looper of the thread constructing the activity, the
	 * main thread, so work posted to it runs on the UI thread.
	 */
	private Handler handler = new Handler();
	
	private ManorMap myManorMap;

	/**
	 * While true, getGuideQuest returns null, so checkQuest cannot start a second guide over a
	 * running one.
	 */
	private boolean isGuaidRunning = false;
	@Override
	public boolean isGuaidRunning(){
		return isGuaidRunning;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the mode is already set when MapActivity's own creation
		// runs.
		setMapMode(-1);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		// Only starts the SDK: the layout and controllers are built later by init(), which
		// UCSdkInit calls on code 0, and LogoutNotifyListener receives later logout notices.
		UCModeCtrl.ucSdkInit(this, LogoutNotifyListener, UCSdkInit);
	}

	private void init() {
		// Must come first, because findViewById here and in initUI3, setMainMenu and addContent
		// needs this layout in place.
		this.setContentView(R.layout.main);
		// Registered before ucSdkLogin below, which reads the activity and the login listener back
		// through Config.getController().
		Config.setController(this);
		SoundMgr.initSounds();

		msgAlert = new MsgAlert();
		msgConfirm = new MsgConfirm();
		fileAccess = new FileAccess();
		guideWindow = findViewById(R.id.guideWindow);

		// On success UCLoginListener starts UCPlayLoginInvoker, which stores the SDK user id that
		// LoginInvoker.fire later passes to GameBiz.login.
		UCModeCtrl.ucSdkLogin(
				Config.getController().getMainActivity(),
				Config.getController().getUcCallbackListener());

		Config.unzipConfig();
		CacheMgr.preInit();
		// Home is created and opened here; onRestoreInstanceState rebuilds it the same way when
		// state is restored before setup has finished.
		home = new Home();
		home.doOpen();
		// From Android 13 the service's tray notices show only once the player allows them.
		if (android.os.Build.VERSION.SDK_INT >= 33)
			requestPermissions(new String[] { android.Manifest.permission.POST_NOTIFICATIONS }, 0);
		Notification.startService(this);
		// A second CrashHandler carrying the player's id is created in LoginInvoker.onOK once
		// login succeeds.
		new CrashHandler(999999);
		
		Tel198Pay.initEGameSDK();
	}

	private boolean isInit() {
		return heartBeat != null;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restoring state into an instance whose heartBeat was never created means setup did not
		// finish, so a fresh Home is opened and entered; an initialized instance keeps its current
		// screens.
		if (!isInit()) {
			home = new Home();
			home.doOpen();
			home.enter();
		}
	}

	/**
	 * Pauses the location listener and heartbeat; either may still be null before initMap or
	 * initUserInfo, hence the checks. start() is its exact counterpart.
	 */
	private void stop() {
		if (gmap != null) {
			gmap.stopLocaltionListener();
		}
		if (heartBeat != null)
			heartBeat.stop();
	}

	private void start() {
		if (gmap != null) {
			gmap.startLocaltionListener();
		}
		if (heartBeat != null)
			heartBeat.start();
	}

	@Override
	protected void onPause() {
		// Location and heartbeat stop before the save is started; QuitCallBack runs the same pair
		// with SaveFilesInvoker(true).
		stop();
		new SaveFilesInvoker(false).start();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		start();
		// After resuming, only the garden overlay is re-located, with no completion callback and
		// false as its flag.
		if (gmap != null) {
			if (gmap.getCurOverlay() != null) {
				if (gmap.getCurOverlay() instanceof GardenMapOverlay) {
					gmap.getGardenMapOverlay().reLocate(null, false);
				}
			}
		}
	}

	/**
	 * Passed both to the SDK exit flow and to the fake-location tip; it stops background work and
	 * starts a save with the flag set to true.
	 */
	private class QuitCallBack implements CallBack {
		@Override
		public void onCall() {
			stop();
			new SaveFilesInvoker(true).start();
		}

	}

	@Override
	public void quit() {
		// Nothing stops here directly: the SDK decides when to run QuitCallBack.
		UCModeCtrl.ucSdkExit(this, new QuitCallBack());
	}
	
	@Override
	public void killProcess(){
		// System.exit is reached only if killing the own process returns.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public void goBack() {
		//导航中返回键也受控制
		if(backKeyValid){			
			// An empty stack or a visible guide window means there is nothing to unwind, so back
			// leads to quit().
			if (ViewUtil.isVisible(guideWindow) || windowStack.empty()) {
				quit();
			} else {
				// 重新设置accountbar
				this.setAccountBarUser(Account.user);

				// The top popup gets the first chance to consume back; if its goBack returns true
				// it handled the press internally and windowStack stays as it is.
				PopupUI popup = windowStack.peek();
				if (!popup.goBack()) {
					// Otherwise the top is closed and the stack is walked downwards: menus are
					// closed and popped, the first initialized popup is shown and the method
					// returns, and uninitialized ones are dropped. Example: stack [A(initialized),
					// popupMenu, B]; back on B pops and closes B, closes and pops popupMenu, then
					// shows A and returns with backBt still visible.
					PopupUI pUI = windowStack.pop();
					pUI.doClose();
					while (!windowStack.empty()) {
						PopupUI utemp = windowStack.peek();
						if (utemp == popupMenu) {
							popupMenu.doClose();
							windowStack.pop();
						} else if (utemp == switchMenu) {
							switchMenu.doClose();
							windowStack.pop();
						} else if (utemp.isInit()) {
							utemp.showUI();
							return;
						} else {
							windowStack.pop();
						}
					}
					// Reached only when every popup has been removed: the switch menu is
					// refreshed, checkQuest may start a guide, and the back button is hidden.
					switchMenu.refresh();

					checkQuest();
					ViewUtil.setGone(backBt);
				}
			}
		}
	}
	
	@Override
	public PopupUI getCurPopupUI() {
		// Null when no popup is registered.
		PopupUI ui = null;
		if (!this.windowStack.isEmpty()) {
			ui = this.windowStack.peek();
		}
		return ui;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backlogin = false;
		// Back is always consumed here; whether it quits or unwinds is decided by goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}

		AudioManager maudio = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		// Volume keys change the music stream with the system volume UI and are reported as
		// handled; any other key returns false so normal dispatch continues.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			backlogin = true;
			maudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			backlogin = true;
			maudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
		}
		return backlogin;
	}

	@Override
	public Context getUIContext() {
		return this;
	}

	@Override
	public Bitmap getBitmap(int id) {
		// Only BitmapDrawable resources yield a bitmap; any other drawable type returns null.
		// Results of this overload are not stored in bitmapCache.
		Drawable d = getResources().getDrawable(id);
		Bitmap bitmap;
		if (d instanceof BitmapDrawable) {
			BitmapDrawable b = (BitmapDrawable) d;
			bitmap = b.getBitmap();
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	private int findResId(String name) {
		// Shortcut that looks names up among drawable resources.
		return findResId(name, "drawable");
	}
	@Override
	public int findResId(String name, String defType) {
		Resources res = getResources();
		String resName = name;
		// Everything from the first dot on is dropped before lookup, so "tree.png" looks up "tree"
		// and "a.b.png" looks up "a".
		int i = name.indexOf(".");
		if (i != -1)
			resName = name.substring(0, i);
		// Purely numeric names such as "12.png" always give 0, as does a name with no matching
		// resource, since getIdentifier returns 0 when nothing matches; callers read 0 as "not a
		// resource" and fall back to files.
		return !StringUtil.isNumeric(resName) ? res.getIdentifier(resName,
				defType, getPackageName()) : 0;
	}

	/**
	 * 可能返回null
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public Drawable getDrawable(String name) {
		// Goes through getBitmap(String), so the bitmap is cached while each call wraps it in a
		// new BitmapDrawable.
		Bitmap bmp = getBitmap(name);
		return bmp != null ? new BitmapDrawable(getResources(), bmp) : null;
	}

	@Override
	public Drawable getDrawable(String name, boolean reload) {
		// With reload true the next load rereads the source; scaled and mirrored entries for the
		// same name stay cached.
		if (reload)
			bitmapCache.remove(name);
		return getDrawable(name);
	}

	@Override
	public Drawable getDrawable(String name, int scale) {
		// Applies the same scale to both axes.
		return getDrawable(name, scale, scale);
	}

	@Override
	public Drawable getDrawable(String name, int xScale, int yScale) {
		Bitmap b = getScaleBitmap(name, xScale, yScale);
		return b != null ? new BitmapDrawable(getResources(), b) : null;
	}
	
	@Override
	public Drawable getDrawable(String name, int xScale, int yScale, String post) {
		Bitmap b = getScaleBitmap(name, xScale, yScale, post);
		return b != null ? new BitmapDrawable(getResources(), b) : null;
	}

	@Override
	public boolean hasPic(String name) {
		// A drawable resource counts first; otherwise the answer is whether fileAccess.readImage
		// finds an existing file for the name.
		int resId = findResId(name);
		if (resId > 0)
			return true;
		else {
			File f = fileAccess.readImage(name);
			return f.exists();
		}
	}

	@Override
	public Bitmap getMirrorBitmap(String name) {
		// Lookup order is the memory cache under the mirror name, then ImageUtil.getGenerateImage
		// for that name, and only then mirroring the base bitmap; any non-null result is cached
		// under the mirror name.
		String newName = ImageUtil.imageMirrorName(name);
		Bitmap bitmap = bitmapCache.get(newName);
		if (bitmap == null) {
			bitmap = ImageUtil.getGenerateImage(newName);
			if (bitmap != null) {
				bitmapCache.save(newName, bitmap);
			} else {
				Bitmap b = getBitmap(name);
				bitmap = ImageUtil.imageMirror(b, name);
				if (bitmap == null) {
					bitmap = null;
				} else {
					bitmapCache.save(newName, bitmap);
				}
			}
		}
		return bitmap;
	}

	@Override
	public Bitmap getScaleBitmap(String name, float xScale, float yScale) {
		Bitmap bitmap;
		// 100 on both axes means unscaled and returns the plain bitmap. Floats are truncated by
		// the int casts, so 100.9 also counts as 100, and 50.7 and 50.2 produce the same cache
		// name as 50.
		if ((int) xScale == 100 && (int) yScale == 100) {
			bitmap = getBitmap(name);
		} else {
			// Same three-step lookup as getMirrorBitmap: memory cache, ImageUtil.getGenerateImage,
			// then scaling the base bitmap, with each non-null result saved under the derived
			// name.
			String newName = ImageUtil.imageScaleName(name, (int) xScale,
					(int) yScale);
			bitmap = bitmapCache.get(newName);
			if (bitmap == null) {
				bitmap = ImageUtil.getGenerateImage(newName);
				if (bitmap != null) {
					bitmapCache.save(newName, bitmap);
				} else {
					Bitmap b = getBitmap(name);
					bitmap = ImageUtil.imageScale(b, name, xScale, yScale);
					if (bitmap == null) {
						bitmap = null;
					} else {
						bitmapCache.save(newName, bitmap);
					}
				}
			}
		}
		return bitmap;
	}
	/**
	 * 保存为指定的后缀名图片
	 * */
	@Override
	public Bitmap getScaleBitmap(String name, float xScale, float yScale, String post){
		Bitmap bitmap;
		if ((int) xScale == 100 && (int) yScale == 100) {
			bitmap = getBitmap(name);
		} else {
			// Here the derived cache name is built from the name and the post suffix only, and
			// ImageUtil.imageScale receives post to produce an image of that kind.
			String newName = ImageUtil.imageScaleName(name, post);
			bitmap = bitmapCache.get(newName);
			if (bitmap == null) {
				bitmap = ImageUtil.getGenerateImage(newName);
				if (bitmap != null) {
					bitmapCache.save(newName, bitmap);
				} else {
					Bitmap b = getBitmap(name);
					bitmap = ImageUtil.imageScale(b, name, xScale, yScale, post);
					if (bitmap == null) {
						bitmap = null;
					} else {
						bitmapCache.save(newName, bitmap);
					}
				}
			}
		}
		return bitmap;
		
	}

	@Override
	public Bitmap getScaleDrawable(Drawable d, String name, float xScale,
			float yScale) {
		Bitmap bitmap;
		// d must be a BitmapDrawable; both casts throw ClassCastException for any other drawable
		// type.
		if ((int) xScale == 100 && (int) yScale == 100) {
			bitmap = ((BitmapDrawable) d).getBitmap();
		} else {
			String newName = ImageUtil.imageScaleName(name, (int) xScale,
					(int) yScale);
			bitmap = bitmapCache.get(newName);
			if (bitmap == null) {
				bitmap = ImageUtil.getGenerateImage(newName);
				if (bitmap != null) {
					bitmapCache.save(newName, bitmap);
				} else {
					Bitmap b = ((BitmapDrawable) d).getBitmap();
					// A newly scaled bitmap from this branch is returned without being saved to
					// bitmapCache, so the next call with the same arguments scales again unless
					// getGenerateImage finds it.
					bitmap = ImageUtil.imageScale(b, newName, xScale, yScale);
				}
			}
		}
		return bitmap;
	}



	/**
	 * 可能返回null
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public Bitmap getBitmap(String name) {
		Bitmap bmp;
		// Empty or null names give null. Otherwise the cache is checked, then a drawable resource
		// is decoded with ImageUtil.getOptimizedOptions, and names with no resource go to
		// ImageUtil.getResImage.
		if (StringUtil.isNull(name)) {
			bmp = null;
		} else {
			bmp = bitmapCache.get(name);
			if (bmp == null) {
				int resId = findResId(name);
				if (resId > 0) {
					InputStream is = getResources().openRawResource(resId);
					try {
						bmp = BitmapFactory.decodeStream(is, null,
								ImageUtil.getOptimizedOptions(name, false));
					} finally {
						// The stream is closed in finally, so a failed decode does not leak the
						// resource stream.
						FileAccess.closeQuietly(is);
					}
				} else {
					bmp = ImageUtil.getResImage(name);
				}
				if (bmp == null) {
					bmp = null;
				} else {
					// Only successful loads are cached under the plain name; a failed lookup is
					// repeated on every call.
					bitmapCache.save(name, bmp);
				}
			}
		}
		return bmp;
	}

	/**
	 * 可能返回null
	 * 
	 * @param name
	 * @param width
	 * @return
	 */
	@Override
	public Bitmap getThumbnailBitmap(String name, int width) {
		Bitmap bmp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Two-pass decode: the first pass reads only the image size, and the stream is reopened
		// for the second pass because the first one has consumed it.
		options.inJustDecodeBounds = true;

		int resId = findResId(name);
		if (resId > 0) {
			InputStream is = getResources().openRawResource(resId);
			try {
				BitmapFactory.decodeStream(is, null, options);
			} finally {
				FileAccess.closeQuietly(is);
			}
			int w = options.outWidth;
			// width must be above zero, or the integer division throws. Resource images are
			// sampled at 1, 2 or 4: with width 100, an 80-pixel image gives 0 and so 1, a
			// 150-pixel one gives 1 and so 2, and a 480-pixel one gives 4.
			int scale = w / width;
			if (scale <= 0)
				scale = 1;
			else if (scale > 0 && scale <= 2)
				scale = 2;
			else
				scale = 4;
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			is = getResources().openRawResource(resId);
			try {
				bmp = BitmapFactory.decodeStream(is, null, options);
			} finally {
				FileAccess.closeQuietly(is);
			}
		} else {
			File f = fileAccess.readImage(name);
			if (f.exists()) {
				BitmapFactory.decodeFile(f.getAbsolutePath(), options);
				int w = options.outWidth;
				// File images use the raw ratio without rounding to 2 or 4, so a 300-pixel image
				// at width 100 is sampled by 3. Thumbnails from either branch are never cached.
				int scale = w / width;
				if (scale <= 0)
					scale = 1;
				options.inSampleSize = scale;
				options.inJustDecodeBounds = false;
				bmp = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			}
		}
		return bmp;
	}

	/**
	 * Holds one inflated view per layout id for reuse; since an Android view can have only one
	 * parent, a cached view must be detached before it is added somewhere else.
	 */
	private ViewCache viewCache = new ViewCache();

	@Override
	public View getCachedView(int resId) {
		View v = viewCache.get(resId);
		if (v == null) {
			v = inflate(resId);
			viewCache.save(resId, v);
		}
		return v;
	}

	@Override
	public View inflate(int resId) {
		// Inflating without a root leaves the root's XML layout parameters unapplied; addContent
		// and addContentFullScreen supply FILL_PARENT parameters when attaching.
		return getLayoutInflater().inflate(resId, null);
	}

	@Override
	public View inflate(int resId, ViewGroup root, boolean attach) {
		return getLayoutInflater().inflate(resId, root, attach);
	}

	@Override
	public void togglePopupMenu() {
		popupMenu.toggle();
	}

	@Override
	public void toggleMyFarm(long gardenId) {
		// When the farm window is showing it is closed through goBack, which acts on the top of
		// windowStack.
		if (myFarmWindow.isShow())
			goBack();
		else
			myFarmWindow.show(Account.user, gardenId);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Mutates the caller's Location so the map and the server both see the centre of the
	 * containing tile. Tile centres are in millionths of a degree, hence the division: a centre
	 * latitude of 39904200 becomes 39.9042.
	 */
	private void adjustLoc(Location loc) {
		long tileId = TileUtil.toTileId(loc);
		loc.setLatitude(TileUtil.getTileCenterLat(tileId) / 1E6);
		loc.setLongitude(TileUtil.getTileCenterLon(tileId) / 1E6);
	}

	@Override
	public void setCurLocation(Location location) {
		setCurLocation(location, false);
	}

	/**
	 * 位置回调
	 */
	@Override
	public void setCurLocation(Location location, boolean forceSet) {
		// The first-fix test is made before anything is changed; getCurLocation reads gmap, so
		// gmap must already exist.
		boolean isFirstSetLoc=false;
		if(getCurLocation()==null){
			isFirstSetLoc = true;
		}
		if (location != null) {
			// The dictionary entry under main key 99998 supplies a list for CheckFakeLocationUtil;
			// when it returns a non-empty app name, the fake-location tip with QuitCallBack is
			// shown and the fix is dropped before it reaches the map.
			List<String> list=CacheMgr.dictCache.getDescByMainKey(99998);
			if(!list.isEmpty()){
				String appName=CheckFakeLocationUtil.forbidProcesses(list);
				if(!StringUtil.isNull(appName)){
					getAccountBar().getFakeLocationTip(new QuitCallBack()).show();
					return;
				}
			}
			// Snapping happens before both the map update and the distance test below, so both use
			// the tile centre.
			adjustLoc(location);
			gmap.setCurLocation(location, forceSet);
			// No server calls are made until the account user is filled in.
			if(!Account.user.isEmpty()){
				// A province or city of 0 triggers an address lookup through UploadLocation.
				if (Account.user.getProvince() == 0 || Account.user.getCity() == 0) {
					new UploadLocation().getAddr();
				}
				// A position update goes out on the first fix or when the fix is more than 2000,
				// in LocationUtil.distance units, from the centre of the last saved tile; small
				// moves inside one area send nothing. The new tile id is saved before the invoker
				// starts.
				if (isFirstSetLoc || LocationUtil.distance(location,
								TileUtil.getTileCenterLat(PrefAccess.getLastTileId()), 
								TileUtil.getTileCenterLon(PrefAccess.getLastTileId())) > 2000) {
					long tileId = TileUtil.toTileId(location);
					PrefAccess.saveLastTileId(tileId);
					new PosUpdateInvoker(tileId).start();
				}
			}
		}
	}

	@Override
	public void registerWindow(PopupUI popup) {

		// Registering the popup already on top is a no-op. The previous top is only hidden, not
		// closed, so goBack can show it again later.
		if (windowStack.empty() || windowStack.peek() != popup) {
			if (!windowStack.empty()) {
				windowStack.peek().hideUI();
			}
			windowStack.push(popup);
			// Menus on top hide the back button; any other popup shows it.
			if (popup != popupMenu && popup != switchMenu) {
				ViewUtil.setVisible(backBt);
			} else {
				ViewUtil.setGone(backBt);
			}
		}

	}

	@Override
	public void closeAllPopup() {
		// Closes every registered popup from the top down, menus included; the checkQuest at the
		// end then sees an empty stack and may start a guide quest.
		while (!windowStack.empty()) {
			PopupUI window = windowStack.pop();
			window.doClose();
		}
		ViewUtil.setGone(backBt);
		checkQuest();
	}

	@Override
	public void showGardenUserList(GardenMarker m) {
		new GardenUserWindow().show(m);
	}

	@Override
	public void addContent(View v) {
		ViewGroup content = (ViewGroup) findViewById(R.id.contentWindow);
		// Adding the same view twice is skipped. The check covers only this container, so a view
		// attached elsewhere must be removed first.
		if (content.indexOfChild(v) == -1) {
			content.addView(v, new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
		}
	}

	@Override
	public void removeContent(View v) {
		if (v != null) {
			ViewGroup content = (ViewGroup) findViewById(R.id.contentWindow);
			content.removeView(v);
		}
	}

	@Override
	public void addContentFullScreen(View v) {
		// Same rules as addContent, for the full-screen container that sits apart from
		// contentWindow.
		ViewGroup content = (ViewGroup) findViewById(R.id.contentFullScreen);
		if (content.indexOfChild(v) == -1) {
			content.addView(v, new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
		}
	}

	@Override
	public void removeContentFullScreen(View v) {
		if (v != null) {
			ViewGroup content = (ViewGroup) findViewById(R.id.contentFullScreen);
			content.removeView(v);
		}
	}

	@Override
	public void updateDate(ResultInfo rsinfo) {
		// Only the account data is updated here; the account bar is refreshed by the updateUI
		// overloads.
		Account.updateData(rsinfo);
	}

	@Override
	public void updateUI(ResultInfo rsinfo, boolean isGain) {
		accountBar.updateUI(rsinfo, isGain);
	}

	@Override
	public void updateUI(ResultInfo rsinfo, boolean isGain,
			boolean playDefaultSound) {
		accountBar.updateUI(rsinfo, isGain, playDefaultSound);
	}
	
	@Override
	public void updateAccountBar() {
		// Null-safe because the bar exists only after initMap.
		if (accountBar != null) {
			accountBar.postUpdate();
		}
	}

	@Override
	public void alert(String msg) {
		alert(msg, null);
	}

	@Override
	public void alert(String msg, Boolean ok) {
		alert(msg, ok, null);
	}

	@Override
	public void alert(String msg, Boolean ok, CallBack callBack) {
		// Every text alert overload ends in msgAlert.show, passing null for any extend text, ok
		// flag or callback not supplied.
		alert(msg, null, ok, callBack);
	}

	@Override
	public void alert(String text, String extend, Boolean ok,
			CallBack callBack, boolean playDefaultSound) {
		msgAlert.show(text, extend, ok, callBack, playDefaultSound);
	}

	@Override
	public void alert(View v) {
		alert(v, null);
	}

	@Override
	public void alert(View v, Boolean ok) {
		alert(v, null, ok, null);
	}

	@Override
	public void alert(View v, String title, Boolean ok, CallBack callback) {
		msgAlert.show(v, title, ok, callback);
	}

	@Override
	public void alert(String msg, String extend, Boolean ok, CallBack callBack) {
		msgAlert.show(msg, extend, ok, callBack);
	}

	@Override
	public void confirm(String msg, CallBack okHandler, CallBack dismissHandler) {
		confirm(msg, null, okHandler, dismissHandler);
	}

	@Override
	public void confirm(String msg, String msgTip, CallBack okHandler,
			CallBack dismissHandler) {
		// Confirms default to isHyaline false unless the five-argument overload is used.
		confirm(msg, msgTip, false, okHandler, dismissHandler);
	}

	@Override
	public void confirm(String msg, String msgTip, boolean isHyaline,
			CallBack okHandler, CallBack dismissHandler) {
		msgConfirm.show(msg, msgTip, isHyaline, okHandler, dismissHandler);
	}

	@Override
	public void showLoading(String msg) {
		// Both loading methods do nothing until initUI1 has created loadingTip.
		if (loadingTip != null) {
			loadingTip.show(msg);
		}
	}

	@Override
	public void dismissLoading() {
		if (loadingTip != null) {
			loadingTip.dismiss();
		}
	}

	@Override
	public void showUserFarm(User user, long gardenId) {
		if (user != null) {
			userFarmWindow.show(user, gardenId);
		}
	}

	@Override
	public void showStealUserList() {
		new StealUserListWindow().open();
	}

	@Override
	public void showOptionsWindow() {
		new OptionsSearchWindow().open();
	}

	@Override
	public void showNearbyUserList() {
		new NearbyUserListWindow().open();
	}

	@Override
	public Location getCurLocation() {
		return gmap.getCurLocation();
	}

	@Override
	public void showGardenList() {
		// With fewer than 5 gardens in scope the map first re-locates the garden overlay and opens
		// the list from the callback; otherwise the list opens at once.
		if (gardenInScope().size() < 5)
			gmap.getGardenMapOverlay().reLocate(new CallBack() {

				@Override
				public void onCall() {
					new GardenListWindow().open();
				}

			}, true);
		else
			new GardenListWindow().open();
	}

	@Override
	public void refreshGardenSiteList() {
		PopupUI w = getCurPopupUI();
		// Only refreshes when the garden list is the popup on top; a list lower in the stack is
		// left as it is.
		if (w != null && w instanceof GardenListWindow) {
			((GardenListWindow) w).refresh();
		}
	}

	@Override
	public void tapGarden(GardenMarker m) {
		gmap.tapGarden(m);
	}

	@Override
	public List<GardenMarker> gardenInScope() {
		return gmap.gardenInScope();
	}

	@Override
	public void redrawMap() {
		gmap.redrawMap();
	}

	@Override
	public void updateGarden(Garden garden) {
		gmap.updateGarden(garden);
	}

	@Override
	public void editUserInfo(User user) {
		new UserEditWindow().show(user);
	}
	
	@Override
	public void showUserInfo(User user) {
		new UserInfoWindow().show(user);
	}

	@Override
	public void showAccountMangt(User u) {
		new AccountManagement().show(u);
	}

	@Override
	public void showUserMedal(User u) {
		new UserMedalWindow().open(u);
	}

	@Override
	public void showUserStat(User u) {
		new UserStatWindow().open(u);
	}

	@Override
	public void showUserSkill() {
		new UserSkillWindow().open();
	}

	@Override
	public void showUserSkill(int tabIndex) {
		new UserSkillWindow().open(tabIndex);
	}

	@Override
	public void showUserLog(int target) {
		new UserLogWindow().open(target);
	}

	@Override
	public void showUserLog(int target, LogInfoClient log) {
		new UserLogWindow().open(target, log);
	}

	@Override
	public void showUserTrack(User u) {
		new UserTrackWindow().open(u);
	}

	@Override
	public void openOtherFriendList(User u) {
		new OtherFriendListWindow().open(u);
	}
	
	@Override
	public void openPreViewMain() {
		new PreviewMain().show();
	}
	
	@Override
	public void showUserInfoMain(User u) {
		// Null users and NPC ids open nothing; the player's own id opens the preview screen and
		// any other id opens OtherInfoMain.
		if (u != null && !User.isNPC(u.getId())) {
			if (Account.user.getId() == u.getId()) {
				openPreViewMain();
			} else {
				new OtherInfoMain().show(u);
			}
		}
	}

	@Override
	public void showFriendList() {
		new FriendListWindow().open(Account.user);
	}

	@Override
	public void openChatWindow(User u) {
		chatWindow.open(u);
	}

	@Override
	public void openChatWindow() {
		chatWindow.open();
	}

	@Override
	public void refreshChatWindow() {
		// The unread count is refreshed only while the chat window is showing.
		if (chatWindow.isShow())
			chatWindow.refreshUnReadCnt();
	}

	@Override
	public void openSearchWindow() {
		new SearchWindow().show();
	}

	@Override
	public void searchResultWindow(UserQuery userQuery) {
		new SearchResultWindow().open(userQuery);
	}

	@Override
	public void contactWindow() {
		new ContactWindow().open();
	}

	@Override
	public void sendSms(List<User> userList) {
		new SmsWindow().open(userList);
	}

	@Override
	public void openStore(int index) {
		storeWindow.open(index);
	}
	
	@Override
	public void openShop() {
		shopWindow.open();
	}

	@Override
	public void openShop(int index) {
		shopWindow.open(index);
	}
	@Override
	public void openBuildingTypeListWindow() {
		new BuildingTypeListWindow().show();
	}

	@Override
	public void addChatUser(List<User> ls) {
		chatWindow.addChatUser(ls);
	}

	@Override
	public void refreshCurMap() {
		if (gmap != null)
			gmap.refreshCurMap();
	}

	@Override
	public void switch2Manor(boolean zoomSmallLevel) {
		// Popups are closed before the map switches, so the checkQuest inside closeAllPopup runs
		// against the previous overlay.
		closeAllPopup();
		leftMenu.switch2House();
		mainMenu.switch2House();
		popupMenu.hideUI();
		switchMenu.hideUI();

		accountBar.showMoneyAndRdgards();
		gmap.switch2House(zoomSmallLevel);
	}

	@Override
	public void switch2Manor() {
		switch2Manor(true);
	}

	@Override
	public void guide2Manor() {
		// Same steps as switch2Manor(boolean), except the map is moved by gmap.guide2House.
		closeAllPopup();
		leftMenu.switch2House();
		mainMenu.switch2House();
		popupMenu.hideUI();
		switchMenu.hideUI();

		accountBar.showMoneyAndRdgards();
		gmap.guide2House();
	}

	@Override
	public void switch2Fruit(boolean zoomSmallLevel) {
		leftMenu.switch2Fruit();
		mainMenu.switch2Fruit();
		popupMenu.hideUI();
		switchMenu.hideUI();

		accountBar.showFarmerAndMoney();
		gmap.switch2Garden(zoomSmallLevel);
		refreshRobotBt();
		// Unlike switch2Manor, popups are closed last, after gmap.switch2Garden and
		// refreshRobotBt, so the checkQuest inside closeAllPopup sees the overlay that is current
		// after the switch.
		closeAllPopup();
	}

	@Override
	public void switch2Fruit() {
		switch2Fruit(true);
	}

	@Override
	public void switch2Battle() {
		switch2Fief(true);
	}

	@Override
	public void switch2Fief(boolean zoomSmallLevel) {
		leftMenu.switch2Battle();
		mainMenu.switch2Battle();
		popupMenu.hideUI();
		switchMenu.hideUI();

		accountBar.showAmyAndFief();
		gmap.switch2Battle(zoomSmallLevel);
		
		// As in switch2Fruit, popups are closed after the map switch.
		closeAllPopup();
	}

	@Override
	public void refreshGardenMap() {
		closeAllPopup();
		leftMenu.switch2Fruit();
		mainMenu.switch2Fruit();
		popupMenu.hideUI();
		switchMenu.hideUI();

		accountBar.showFarmerAndMoney();
		gmap.refreshGardenMap();
	}

	@Override
	public void switch2People(boolean zoomSmallLevel) {
		closeAllPopup();
		leftMenu.switch2People();
		mainMenu.switch2People();
		popupMenu.hideUI();
		switchMenu.hideUI();

		accountBar.showRegards();
		gmap.switch2People(zoomSmallLevel);
	}

	@Override
	public void switch2People() {
		switch2People(true);
	}

	@Override
	public ToolUseTip getToolUseTip() {
		// A new tip is built on every call, as with getManorTip, getLogTip, the selectors,
		// GainMeadlTip, UpgradeTip and WishNoticeTip, while pokeUI, notify and msgAlert are shared
		// instances.
		return new ToolUseTip();
	}

	@Override
	public PokeUI getPokeUI() {
		return pokeUI;
	}

	@Override
	public NotifyUI getNotify() {
		return notify;
	}

	@Override
	public ManorTip getManorTip() {
		return new ManorTip();
	}

	@Override
	public LogTip getLogTip() {
		return new LogTip();
	}

	@Override
	public MapView getMapView() {
		return gmap.getMap();
	}
	
	@Override
	public HousePutWindow openHousePutWindow(Building building,
			List<ManorInfoClient> instances, boolean isMove) {
		HousePutWindow housePutWindow = new HousePutWindow();
		// The opened window is returned so the caller can keep working with it.
		housePutWindow.open(building, instances, isMove);
		return housePutWindow;
	}

	@Override
	public void openHousePutMap(Building building) {
		gmap.openPutHouseWindow(building, false);
	}

	@Override
	public void openHousePutMap(Building building, boolean isMove) {
		gmap.openPutHouseWindow(building, isMove);
	}

	@Override
	public void updateHouseOverlay(ManorInfoClient mi) {
		// Only the player's own manor is merged into the account; the map overlay is updated for
		// any owner.
		if(Account.user.getId() == mi.getUserid()){
			Account.mergeManorInfoClient(mi);
		}
		gmap.updateHouseOverlay(mi);
	}

	@Override
	public boolean isCurOveraly(MapOverlay mol) {
		return gmap.isCurOveraly(mol);
	}

	@Override
	public FileAccess getFileAccess() {
		return fileAccess;
	}

	public void initAccount() throws GameException {
		// Must run after LoginInvoker has set syncData, since the sync set fills the caches and
		// the account; throws GameException from these steps.
		Account.initAccout();
		CacheMgr.fillFarmShow(Account.user);
		CacheMgr.fillSyncDataSet(syncData);
		Account.setSyncDataAll(syncData);
		Account.checkLevel();
	}

	public void initUI1() {
		loadingTip = new LoadingTip();
		// goBack and registerWindow compare against popupMenu and switchMenu, and goBack calls
		// switchMenu.refresh once the stack empties, so these must exist before popups are used.
		popupMenu = new PopupMenu();
		switchMenu = new SwitchMenu();
		leftMenu = new LeftMenu();
		mainMenu = new MainMenu();
		userFarmWindow = new UserFarmWindow();
		myFarmWindow = new MyFarmWindow();
	}

	public void initUI2() {
		chatWindow = new ChatWindow();
		storeWindow = new StoreWindow();
		shopWindow = new ShopWindow();
	}

	public void initUI3() {
		notify = new NotifyUI();
		pokeUI = new PokeUI();
		questUI = new QuestUI();

		scrollText = (ScrollText) findViewById(R.id.scrollText);

		backBt = findViewById(R.id.backBt);
		// The back button starts hidden and is shown by registerWindow when an ordinary popup
		// opens.
		ViewUtil.setGone(backBt);
		backBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	public void initMap() {
		// The map UI and its location listener are created once and kept across calls, while
		// accountBar is rebuilt on every call.
		if (gmap == null) {
			gmap = new GMapUI();
			gmap.startLocaltionListener();
		}
		accountBar = new AccountBar();
	}

	@Override
	public PhotoTaker getPhotoTaker() {
		return photoTaker;
	}

	public void initUserInfo() {
		iconPickWindow = new IconPickWindow();
		photoTaker = PhotoTaker.getInstance();
		// Needs syncData from login for its version, so it must run before logNotify clears
		// syncData; once heartBeat exists isInit() returns true.
		heartBeat = new HeartBeat(syncData.version);
	}

	@Override
	public void openFirst() {

		// A non-positive user id means a new account, which goes to the base-info form instead of
		// the game.
		if (Account.user.getId() <= 0) {
			openFillUserBaseInfoWindow();
		} else {
			switch (Account.finishedFlag()) {
			// Flag 1 stops the heartbeat and runs the first guide step with id 1, then returns
			// without starting it again.
			case 1:
				heartBeat.stop();
				Step101 step = new Step101();
				step.setId((short) 1);
				step.run();
				return;
			case 2:
				// Case 2 has no break, so after EndGuider starts it falls through into case 3 and
				// also starts the heartbeat and logNotify. Any other flag value does nothing.
				new EndGuider("").start();
			case 3:
				heartBeat.start();
				logNotify();
			}
		}
	}

	private void logNotify() {
		// Runs on its own thread. A GameException from either call is swallowed, and syncData is
		// cleared only when both calls succeed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					scrollText.fetchMsg();
					heartBeat.updateUI(syncData, false);
					syncData = null;
				} catch (GameException e) {

				}
			}
		}).start();
	}
	public void checkVer() {
		// A null or empty network check result shows an alert and returns to the Home menu;
		// otherwise CheckVersion runs with Home.
		if (StringUtil.isNull(Config.checkNetwork())) {
			alert("无可用的网络连接，请确认开启网络重试", false);
			home.showMenu();
		} else {
			new CheckVersion(home).start();
		}
	}
	
	public void login(){
		new LoginInvoker().start();
	}

	public void loadConfig() {
		new LoadConfig(home).start();
	}

	private class LoginInvoker extends BaseInvoker {

		/**
		 * Keeps "0" when the subscriber id cannot be read.
		 */
		private String imsi = "0";
		private LoginInvoker() {
			TelephonyManager mTelephonyMgr = (TelephonyManager) MainActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// Without the phone permission getSubscriberId throws SecurityException, which is
				// ignored so construction still succeeds.
				imsi = mTelephonyMgr.getSubscriberId();
			} catch (SecurityException e) {
			}
		}
		@Override
		protected void beforeFire() {
		}

		@Override
		protected String failMsg() {
			return getString(R.string.load_failed);
		}

		@Override
		protected void fire() throws GameException {
			User user = PrefAccess.getUser();
			// try to resume the saved session before logging in again
			if (user.getId() != 0 && !StringUtil.isNull(user.getPassword())) {
				Account.user = user;
				AESKeyCache.getInstance();
				Account.notifyVer = PrefAccess.getNotifyVer();
				Config.timeOffset = PrefAccess.getTimeOffset();
				// Resuming is tried only when Config holds both an AES key and a nonzero session
				// id.
				if (Config.aesKey != null && Config.sessionId != 0) {
					try {
						GameBiz.getInstance().gameEnter(Config.clientCode,
								Config.getClientVer());
						syncData = GameBiz.getInstance().userDataSyn2(0, 201213365);
						// When the sync carries user info, the server copy replaces the saved user
						// and fire returns early, skipping the fresh login; a sync without user
						// info falls through to it.
						if (syncData.userInfo != null) {
							Account.user = syncData.userInfo.getData();
							return;
						}
					} catch (GameException e) {
						// Result codes 153 and 149 fall through to a fresh login; any other
						// GameException propagates and reaches onFail.
						if (e.getResult() != 153
								&& e.getResult() != 149)
							throw e;
					}
				}
			}

			// The request sequence counter restarts before the fresh login.
			BaseReq.seq = 0;

			// The SDK user id stored by UCPlayLoginInvoker is sent along with Config.bindChannel.
			user = GameBiz.getInstance().login(Config.bindChannel,
					UCAccount.getInstance().getUcId());
			Account.user = user;
			AESKeyCache.save();
			// An id of 0 means the account has no game user yet: an empty SyncDataSet and an empty
			// friend rank list keep later readers off null, and openFirst then routes to the
			// base-info form.
			if (user.getId() != 0) {
				syncData = GameBiz.getInstance().userDataSyn2(0, 201213365);

				if (syncData.userInfo != null) {
					user = syncData.userInfo.getData();
				}
			} else {
				syncData = new SyncDataSet();
				Account.myFrinedsRank = new ArrayList<>(0);
			}
			Account.user = user;
		}

		@Override
		protected String loadingMsg() {
			return getString(R.string.login);
		}

		@Override
		protected void onOK() {
			// Runs after a successful fire, so syncData is non-null here on both login paths.
			new FriendRankInvoker(syncData.getFriendList()).start();
			Account.heroInfoCache.syncDataAll();
			home.init(0);
			// Replaces the earlier crash handler id with the logged-in player's id.
			new CrashHandler(Account.user.getId());
		}
		
		@Override
		protected void onFail(GameException exception) {
			// Result 193 also opens password retrieval; the Home menu is shown either way and the
			// base class still gets the exception.
			if (exception.getResult() == 193) {
				home.showMenu();
				openRertievePwd();
			} else {
				home.showMenu();
			}
			super.onFail(exception);
		}
	}

	/**
	 * Delivers a camera or gallery result to photoTaker once setup has finished, since the result
	 * can arrive before initUserInfo has created photoTaker and heartBeat.
	 */
	private class OnReturnHandler implements Runnable {
		
		int requestCode;
		int resultCode;
		Intent data;
		
		public OnReturnHandler(int requestCode, int resultCode, Intent data){
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
		
		@Override
		public void run() {
			// Polls every 500 ms until isInit() is true; an interrupt is ignored and the wait
			// continues. photoTaker.onReturn then runs on this background thread.
			while(!isInit()) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
			photoTaker.onReturn(requestCode, resultCode, data);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 1000 and 1001 are forwarded; other results are ignored.
		if (requestCode == 1000 || requestCode == 1001) {
			new Thread(new OnReturnHandler(requestCode, resultCode, data)).start();
		}
	}

	@Override
	public Activity getMainActivity() {
		return this;
	}

	@Override
	public IconPickWindow getIconPickWindow() {
		return iconPickWindow;
	}

	@Override
	public MsgAlert getMsgAlert() {
		return msgAlert;
	}

	@Override
	public ArraySelector getSelector() {
		return new ArraySelector();
	}

	@Override
	public ArraySelector getSelectorLeft() {
		return new ArraySelector(Gravity.LEFT);
	}

	@Override
	public GainMeadlTip getGainMeadlTip() {
		return new GainMeadlTip();
	}

	@Override
	public UpgradeTip getUpgradeTip() {
		return new UpgradeTip();
	}

	@Override
	public PopupMenu getPopupMenu() {
		return popupMenu;
	}

	@Override
	public MainMenu getMainMenu() {
		return mainMenu;
	}
	
	@Override
	public void openGameSetting() {
		new GameSettingWindow().doOpen();
	}
	
	@Override
	public void openHelp() {
		new HelpWindow().doOpen();
	}
	
	@Override
	public void openHelpList() {
		new HelpListWindow().open();
	}
	
	@Override
	public void openHelpDocuments(int position) {
		new HelpDocuments().open(position);
	}

	@Override
	public void openRertievePwd() {
		new RetrievePwd().doOpen();
	}
	
	@Override
	public void openRertievePwdAndReboot() {
		new RetrievePwd(true).doOpen();
	}
	
	@Override
	public AccountBar getAccountBar() {
		return accountBar;
	}

	@Override
	public void openFillUserBaseInfoWindow() {
		new FillUserBaseInfoWindow().open();
	}

	@Override
	public BitmapCache getBitmapCache() {
		return bitmapCache;
	}

	@Override
	public HeartBeat getHeartBeat() {
		return heartBeat;
	}

	@Override
	public ScrollText getScrollText() {
		return scrollText;
	}

	@Override
	public void setBackBt(boolean visibale) {
		if (visibale) {
			ViewUtil.setVisible(backBt);
		} else {
			ViewUtil.setGone(backBt);
		}
	}
	
	@Override
	public void setMainMenu(boolean visible) {
		if (visible) {
			ViewUtil.setVisible(findViewById(R.id.menuBar));
		} else {
			ViewUtil.setGone(findViewById(R.id.menuBar));
		}
	}
	
	@Override
	public void openHouseProdListWindow(BuildingInfoClient bic,
			House house) {
		new ProductListWindow().open(bic, house);
	}

	@Override
	public void openRankFunctionWindow() {
		new RankFunctionWindow().open();
	}
	
	@Override
	public void openSite(String strUri){
		Uri uri = Uri.parse(strUri);  
		// If no installed app can view the URI, startActivity throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		startActivity(intent);
	}

	@Override
	public void openQuestListWindow(byte questType) {
		new QuestListWindow().open(questType);
	}
	
	@Override
	public void openQuestListWindow(QuestInfo qi) {
		new QuestListWindow().open(qi);
	}

	@Override
	public boolean getBackKeyValid() {
		return backKeyValid;
	}
	
	@Override
	public void setBackKeyValid(boolean valid) {
		this.backKeyValid = valid;
	}

	@Override
	public void openQuestDetailWindow(QuestInfo qi, CallBack call) {
		new QuestDetailWindow(qi, call).open();
	}
	
	@Override
	public void openQuestDetailWindow(QuestInfo qi) {
			// Unlike the overload with a callback, this one first closes the quest notice.
			if (questUI != null) {
				questUI.closeNotic();
			}
		new QuestDetailWindow(qi, null).open();
	}

	@Override
	public void openPokeDetailWindow(User u, Skill s) {
		new PokeDetailWindow(u, s).open();
	}
	
	@Override
	public void openGuildInviteWindow(User u, Skill s) {
		new GuildInviteWindow(u, s).open();
	}
	
	@Override
	public void openPokeListWindow(User u, int target) {
		new PokeListWindow().open(u, target);
	}

	@Override
	public void openSystemFuncWindow() {
		new SystemFunctionWindow().open();
	}

	@Override
	public void openProductDetailWindow(BuildingInfoClient bi,
			BuildingProductScheme pds, House p) {
		new ProductDetailWindow(bi, pds, p).open();
	}

	@Override
	public void openMeetPupChoiceWindow() {
		new MeetPupChoiceWindow().open();
	}

	@Override
	public void openSeedListWindow(GardenMarker gd) {
		new SeedListWindow().open(gd);
	}
	
	@Override
	public void openHouseUpgradeDetail(BuildingInfoClient instance, Building building,
			CallBack callBack) {
		new HouseUpgradeDetailWindow(instance, building, callBack).open();
	}

	@Override
	public void reboot(){
		Intent intent= new Intent(this,MainActivity.class); 
		// The new instance is launched in a new task before the current process is killed, so the
		// game restarts from onCreate.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		startActivity(intent); 
		killProcess();
	}

	@Override
	public WishNoticeTip getWishNoticeTip() {
		return new WishNoticeTip();
	}

	@Override
	public void openMeetInfoListWindow() {
		new MeetInfoListWindow().open();
	}

	@Override
	public void openWishListWindow() {
		new WishListWindow().open();
	}

	@Override
	public void openWishHistoryWindow(User user) {
		new WishHistoryListWindow().open(user);
	}

	@Override
	public void openSendWishWindow() {
		new SendWishWindow().show();
	}

	@Override
	public void openWishDetailWinodw(WishInfo wi) {
		new WishDetailListWindow().open(wi);
	}
	
	@Override
	public void openAlbumWindow(User user){
		new AlbumWindow().open(user);
	}
	
	@Override
	public void openAlbumWindow(User user, CallBack saveCallBack){
		new AlbumWindow().open(user, saveCallBack);
	}
	
	@Override
	public void openAlbumWindow(GuildInfoClient gic, CallBack saveCallBack){
		new AlbumWindow().open(gic, saveCallBack);
	}
	
	@Override
	public void openAlbumDetailWindow(User user, ArrayList<Integer> timeStamps, int position, CallBack deleteCallBack, CallBack saveCallBack, CallBack setAsIconCallBack){
		new AlbumDetailWindow(user, timeStamps, position, deleteCallBack, saveCallBack, setAsIconCallBack).open();
	}
	
	@Override
	public void openAlbumDetailWindow(GuildInfoClient gic, ArrayList<Integer> timeStamps, int position, CallBack deleteCallBack, CallBack saveCallBack, CallBack setAsIconCallBack){
		new AlbumDetailWindow(gic, timeStamps, position, deleteCallBack, saveCallBack, setAsIconCallBack).open();
	}

	@Override
	protected void onDestroy() {
		// The SDK floating button belongs to this activity and is removed before it goes away.
		UCModeCtrl.ucSdkDestoryFloatButton(this);
		// the recharge ad's dialog belongs to this activity: a new activity builds its own
		CMCCRechargeRewardTip.release();
		super.onDestroy();
	}
	
	@Override
	public void setAccountBarUser(User user) {
		if (accountBar != null)
			accountBar.setUser(user);
	}

	@Override
	public void openManorDetailWindow(ManorInfoClient mi) {
		// For the player's own manor the window opens at once with no lord info; other owners'
		// info is fetched first by FetchOtherLordInfoInvoker.
		if (mi.getUserid() == Account.user.getId()) {
			// Iterating a Stack runs from bottom to top, so every ManorDetailWindow in the stack
			// hides its manor map, not only the top one.
			for(PopupUI p : windowStack){
				if(p instanceof ManorDetailWindow){
					ManorDetailWindow m = (ManorDetailWindow) p;
					m.hideManorMap();
				}
			}
			new ManorDetailWindow().open(mi, null);
		} else {
			new FetchOtherLordInfoInvoker(mi).start();
		}
	}

	@Override
	public ManorMap getMyManorMap() {
		return myManorMap;
	}
	
	@Override
	public void setMyManorMap(ManorMap myManorMap) {
		this.myManorMap = myManorMap;
	}

	@Override
	public void openBuildingDetailFactoryWindow(BuildingInfoClient bic,
			House house, User user) {
		new BuildingDetailFactoryWindow().open(bic, house, user);
	}

	@Override
	public void openBuildingListWindow(BuildingType bt) {
		new BuildingListWindow().show(bt);
	}

	@Override
	public void openBuildingDetailManorWindow(ManorInfoClient manorInstance,
			OtherLordInfoClient otherLordInfo, double ucPercent, boolean self,
			double money, User lord) {
		new BuildingDetailManorWindow().open(manorInstance, otherLordInfo, ucPercent, self, money, lord);
	}

	@Override
	public void openBuildingDetailShopWindow(BuildingInfoClient bic,
			House house, User user) {
		new BuildingDetailShopWindow().open(bic, house, user);
	}

	@Override
	public void openBuildingBuyDetailWindow(Building b) {
		new BuildingBuyDetailWindow(b).open();
	}
	

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void openBuildingDetailBankWindow(BuildingInfoClient bic,
			House house, User user) {
		new BuildingDetailBankWindow().open(bic, house, user);
	}

	@Override
	public boolean isGardenMapOveraly() {
		// Reports false until the map UI exists.
		if(gmap!=null){
			return gmap.isCurOveraly(gmap.getGardenMapOverlay());
		}
		return false;
	}

	@Override
	public void openRechargeWindow(User user) {
		new UCPlay().open(user);
	}

	@Override
	public boolean checkCurLocation() {
		// Alerts and returns false while no fix has arrived; callers should stop when it returns
		// false.
		if (getCurLocation() == null) {
			alert("请等待定位");
			return false;
		}
		return true;
	}

	@Override
	public QuestUI getQuestUI() {
		return questUI;
	}

	@Override
	public MapZoomWindow getMapZoomWindow() {
		// One shared instance, created on first request.
		if (mapZoomWindow == null) {
			mapZoomWindow = new MapZoomWindow();
		}
		return mapZoomWindow;
	}

	@Override
	public void checkQuest() {
		// A guide may start at once from quest states already cached, whatever the player's level.
		startGuideQuest();
		// The level cap comes from dictionary entry (1407, 1) parsed as a byte.
		byte maxLv = Byte.parseByte(CacheMgr.dictCache.getDict(1407, 1));
		if (Account.user.getLevel() <= maxLv) {
			long time = Config.serverTime();
			// Refreshes are throttled to one per 5000 ms of server time through
			// Account.lastCheckQuestTime: with the last check at 10000, a call at 13000 is skipped
			// and one at 15000 refreshes.
			if (time - Account.lastCheckQuestTime >= 5 * 1000) {
				Account.lastCheckQuestTime = time;
				// After the refresh the guide check runs again on the updated quest states.
				new RefreshQuestStateInvoker(new CallBack() {

					@Override
					public void onCall() {
						startGuideQuest();
					}

				}).start();
			}
		}
	}

	private QuestInfo getGuideQuest() {
		QuestInfo tempInfo = null;
		// A guide is sought only when none is running, no popup is open and the garden overlay is
		// on screen; otherwise null is returned.
		if(!isGuaidRunning && windowStack.isEmpty() && isCurOveraly(gmap.getGardenMapOverlay())){
			if (Account.myQuestInfo != null && !Account.myQuestInfo.isEmpty()) {
				for (QuestInfo info : Account.myQuestInfo) {
					Quest quest = info.getQuest();
					// Candidates need a quest with nonzero course, no guide already recorded in
					// the read log, tutorial conditions met, and a non-empty step list.
					if (quest != null && quest.getCourse() != 0 && !Account.readLog.hasGuideQuest(quest.getId()) && Verify.checkTutorialConditions(quest.getId())) {
						List<String> steps = CacheMgr.stepCache.getSteps(quest.getId());
						if (steps != null && !steps.isEmpty()) {
							// Course 1 beats course 2, and within the same course a strictly
							// higher priority wins, so ties keep the earlier quest. Example:
							// A(course 2, priority 5), B(course 1, priority 1), C(course 2,
							// priority 9) picks A, then B replaces it, and C cannot replace a
							// course-1 pick, so B is returned.
							if (quest.getCourse() == 2) {
								if (tempInfo == null) {
									tempInfo = info;
								} else {
									Quest tempQuest = tempInfo.getQuest();
									if (tempQuest.getCourse() != 1) {
										if (tempQuest.getCourse() == 2) {
											if (tempQuest.getPriority() < quest.getPriority()) {
												tempInfo = info;
											}
										}
									}
								}
							} else if (quest.getCourse() == 1) {
								if (tempInfo == null) {
									tempInfo = info;
								} else {
									Quest tempQuest = tempInfo.getQuest();
									if (tempQuest.getCourse() == 1) {
										if (tempQuest.getPriority() < quest.getPriority()) {
											tempInfo = info;
										}
									} else if (tempQuest.getCourse() == 2) {
										tempInfo = info;
									}
								}
							}
						}
					}
				}
			}
		}
		return tempInfo;
	}
	private void startGuideQuest() {
		QuestInfo tempInfo = getGuideQuest();
		if (tempInfo != null) {
			// A quest above the player's level is never started, even when chosen.
			if(tempInfo.getQuest().getMinLevel()<=Account.user.getLevel()){				
				List<String> steps = CacheMgr.stepCache.getSteps(tempInfo.getQuestId());
				
				if (steps != null && !steps.isEmpty()) {
					try {
						
						List<QuestInfo> list = new ArrayList<QuestInfo>();
						list.add(tempInfo);
						
						
						// The chosen quest is shown in the quest UI before its first step class is
						// loaded and run.
						this.getQuestUI().show(1, list);
						// Each step entry must be a simple class name in
						// com.branelia.fruit.uc.ui.guide that extends BaseStep and has a public
						// no-argument constructor. Any failure here (unknown class, bad
						// constructor, error inside run) is logged and not rethrown.
						Class<BaseStep> c = (Class<BaseStep>) Class.forName("com.branelia.fruit.uc.ui.guide." + steps.get(0));
						// Only the first step is created here; the step id is the quest id.
						BaseStep firstStep = c.newInstance();
						firstStep.setId(tempInfo.getQuestId());
						firstStep.run();
					} catch (Exception e) {
						Log.e("MainActivity", e.getMessage(), e);
					}
				}				
			}

		}
	}
	
	@Override
	public void setGuaidRunning(boolean isGuaidRunning){
		// Set while a guide runs; while true, getGuideQuest picks nothing.
		this.isGuaidRunning = isGuaidRunning;
	}

	@Override
	public GMapUI getGmap() {
		return gmap;
	}

	@Override
	public void openRecruitDetailWindow(SelfBriefFiefInfoClient selfFiefInfo) {
		new RecruitDetailWindow().open(selfFiefInfo);
	}

	@Override
	public void openRemoteRideWindow(BriefFiefInfoClient briefFiefInfoClient) {
		new RideRemoteWindow().open(briefFiefInfoClient);
	}

	@Override
	public void openTroopHelpWindow(BriefFiefInfoClient briefFiefInfoClient) {
		new TroopHelpWindow().open(briefFiefInfoClient);
	}
	
	@Override
	public void openGuildBattleHelpListWindow(BriefFiefInfoClient bfic) {
		new GuildBattleUserListWindow().open(bfic);
	}
	
	@Override
	public void openTroopMoveWindow(BaseBriefFiefInfoClient baseBriefFiefInfo, UpdateUICallBack callBack) {
		new TroopMoveWindow().open(baseBriefFiefInfo, callBack);
	}
	
	@Override
	public void openManorTroopMoveWindow(ManorInfoClient mic, UpdateUICallBack callBack) {
		new TroopMoveWindow().open(mic, callBack);
	}
	
	@Override
	public void openTroopParadeWindow(BriefFiefInfoClient briefFiefInfoClient) {
		new TroopParadeWindow().open(briefFiefInfoClient);
	}

	@Override
	public void openTroopDispatchWindow() {
		new TroopDispatchWindow().open();
	}

	@Override
	public void openTroopTaxWindow() {
		new FiefMgrWindow().open();
	}

	@Override
	public void openFiefDetailWindow() {
		// The lord hall opens only when a manor is cached; otherwise an alert is shown.
		if (Account.manorCache == null 
				|| Account.manorCache.getMannor() == null) {
			alert("要进入领主大厅，请先购买庄园方可进入", false);
		} else {
			new FiefDetailWindow().open();			
		}
	}

	@Override
	public void openArmTrainingWindow(BuildingInfoClient bic) {
		new ArmTrainingWindow().open(bic);
	}

	@Override
	public void openNearRideWindow(BriefFiefInfoClient briefFiefInfoClient) {
		new RideNearWindow().open(briefFiefInfoClient);
	}

	@Override
	public void openReviewArmInManorListWindow(int tradingType) {
		new ReviewArmInManorListWindow().open(tradingType);
	}

	@Override
	public void openBattleLogWindow(int index) {
		new BattleLogWindow().open(index);
	}


	@Override
	public void openCurrentBattleWindow() {
		new CurrentBattleWindow().open();
	}

	@Override
	public void openIntelligenceWindow() {
		new IntelligenceWindow().open();
	}

	@Override
	public void setBattleCancelVisible(String str, OnClickListener l, boolean isSetOff) {
		View v = findViewById(R.id.battleCancel);
		ViewUtil.setVisible(v);
		ViewUtil.setText(v, R.id.hint, str);
		Button choose = (Button) v.findViewById(R.id.choose);
		if (isSetOff) {
			ViewUtil.setVisible(choose);
			choose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FiefSearchTip fiefSearchTip = new FiefSearchTip(GetFavoriteFief.SPEC_SRC);
					fiefSearchTip.show();
				}
			});
		} else {
			ViewUtil.setGone(choose);
		}
		v.findViewById(R.id.cancelBtn).setOnClickListener(l);
	
	}

	@Override
	public void setBattleCancelGone() {
		// Hides the whole battle-cancel bar; the listeners set by setBattleCancelVisible stay
		// attached.
		ViewUtil.setGone(findViewById(R.id.battleCancel));
	}
	
	@Override
	public void openWarInfoWindow(long battleId, CallBack callBack) {
		new WarInfoWindow().open(battleId, callBack);	
	}

	@Override
	public void openWarInfoWindow(BriefFiefInfoClient fief, CallBack refreshCallBack) {
		new WarInfoWindow().open(fief, refreshCallBack);
	}

	@Override
	public void toggleSwitchMenu() {
		switchMenu.toggle();
	}

	@Override
	public SwitchMenu getSwitchMenu() {
		return switchMenu;
	}

	@Override
	public LeftMenu getLeftMenu() {
		return leftMenu;
	}

	@Override
	public void openSubPeopleListWindow(BriefFiefInfoClient briefFiefInfoClient) {
		new SubPeopleListWindow().open(briefFiefInfoClient);
	}

	@Override
	public void openHistoryWarInfoWindow(BriefFiefInfoClient briefFiefInfoClient) {
		new HistoryWarInfoWindow().open(briefFiefInfoClient);
	}

	@Override
	public void openManorBuildingUpgradeWindow(BuildingInfoClient bic, User lord) {
		new ManorBuildingUpgradeWindow().open(bic, lord);
	}

	@Override
	public void openGuildUserListWindow(User user, int guildId, UpdateUICallBack callBack) {
		new GuildUserListWindow().open(user, guildId, callBack);	
	}

	@Override
	public void openGuildChatWindow(int guildId) {
		// A guild id that no longer matches the cached guild shows an alert and opens nothing.
		if (Account.guildCache.getGuildid() != guildId) {
			alert("你已经不在该家族中,不能执行该操作", false);
			return;
		}
		new GuildChatWindow().open(guildId);	
	}

	@Override
	public void openTroopManageWindow() {
		new TroopManageWindow().open();
	}

	@Override
	public void openStrengthenWindow(long eqId) {
		new StrengthenWindow().open(eqId);
	}

	@Override
	public void openHeroSkillListWindow(HeroInfoClient heroInfoClient,
			HeroSkillSlotInfoClient heroSkillSlotInfoClient) {
		new HeroSkillListWindow().open(heroInfoClient, heroSkillSlotInfoClient);
	}
	
	@Override
	public void refreshRobotBt() {
		// Only the garden overlay has a robot button; on other overlays this does nothing.
		if (gmap != null && gmap.getCurOverlay() instanceof GardenMapOverlay) {
			((GardenMapOverlay) gmap.getCurOverlay()).refreshRobotBt();
		}
	}

	@Override
	public String getStringById(int resId) {
		return getResources().getString(resId);
	}

	@Override
	public Home getHome() {
		return home;
	}
	
	/**
	 * Code 0 runs init(), which builds the whole screen; any other code leaves init() uncalled, so
	 * layout and controllers are never set up.
	 */
	public UCCallbackListener<String> UCSdkInit = new UCCallbackListener<String>() {
		@Override
		public void callback(int code, String msg) {
			// Logs the SDK's code, message and the debug flag for each init callback.
			Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg
					+ ",code:" + code + ",debug:" + UCSdkConfig.debugMode
					+ "\n");
			
			switch (code) {
			/**
			 * SDK初始化完成
			 */
			case 0:
				init();
				break;
			default:
				break;
			}
		}
	};
	public UCCallbackListener<String> LogoutNotifyListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int statuscode, String data) {
			String desc = "游戏接收到用户退出通知。" + data + statuscode;
			Log.e("UCGameSDK", desc);
			// Each status code is checked on its own; 0, -10, -11 and -2 are distinct values, so
			// at most one branch runs. Code -10 restarts SDK init with this same listener.
			if (statuscode == -10) {
				UCSdkConfig.loginStatus = false;
				UCModeCtrl.ucSdkInit(MainActivity.this, this, UCSdkInit);
			}
			if (statuscode == -11) {
				// Code -11 marks the player logged out and starts SDK login again with
				// UCLoginListener.
				UCSdkConfig.loginStatus = false;
				UCModeCtrl.ucSdkLogin(MainActivity.this, UCLoginListener);
			}
			if (statuscode == 0) {
				// Code 0 marks the player logged out, removes the floating button and starts SDK
				// login again.
				UCSdkConfig.loginStatus = false;
				//废除浮标
				UCModeCtrl.ucSdkDestoryFloatButton(MainActivity.this);
				//重新登录
				UCModeCtrl.ucSdkLogin(MainActivity.this, UCLoginListener);
			}
			if (statuscode == -2) {//需要调用游戏的logout接口
				UCModeCtrl.ucSdkLogout();
			}
			
		}
	};
	public UCCallbackListener<String> UCLoginListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int code, String msg) {
			Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg="
					+ msg);
			if(code==0){// 登录成功
				// The SDK session id is handed to UCPlayLoginInvoker to be checked by the game
				// server.
				String sid=UCGameSDK.defaultSDK().getSid();
				new UCPlayLoginInvoker(sid).start();
			}else{
				// Any non-zero code marks the player logged out.
				UCSdkConfig.loginStatus = false;
			}
			
			if(code==-10){
				// Code -10 restarts SDK init with the logout listener and init callback.
				UCModeCtrl.ucSdkInit(MainActivity.this,LogoutNotifyListener, UCSdkInit);
				return;
			}
		}
	};
	
	/**
	 * Exchanges the SDK session id for the SDK user id and nickname. fire catches every exception,
	 * so failures are reported through ok and msg, which onOK reads.
	 */
	private class UCPlayLoginInvoker extends BaseInvoker{
		private String sid;
		private String msg;
		private boolean ok;
		private UCPlayLoginInvoker(String sid){
			this.sid = sid;
		}
		@Override
		protected String loadingMsg() {
			return null;
		}

		@Override
		protected String failMsg() {
			return null;
		}

		@Override
		protected void fire() throws GameException {
			try {
				String ucId;
				String ucNickName;
				
				JSONObject params = new JSONObject();
				// The request carries the session id and the configured game id.
				params.put("sid", sid);
				params.put("gameId", UCSdkConfig.gameId);
				if(UCModeCtrl.debug){
					// In debug mode a fixed id and nickname are used and no request is sent.
					ucId = "888888";
					ucNickName = "ucCustom";
				}else{
					// Posts the parameters to the recharge server's UC login path and parses the
					// JSON reply.
					String json = HttpUtil.httpPost(Config.rechargeUrl + "/charge/loginUC", params);
					JSONObject rs = new JSONObject(json);
					// A non-zero rs means the server rejected the session; its error text becomes
					// the message shown in onOK.
					if(rs.getInt("rs") != 0){
						ok = false;
						msg = rs.getString("error");
						return;
					}
					ucId = rs.getString("ucid");
					ucNickName = rs.getString("nickName");
				}
				
				// LoginInvoker.fire later reads this id back through UCAccount.getInstance().
				UCAccount.getInstance().setUcId(ucId).setUcNickName(ucNickName);
				ok = true;
			} catch (Exception e) {
				ok = false;
				// Network, JSON and parsing errors all end here with one fixed message.
				msg = "服务器登录失败，可能是网络原因！";
			}
		}

		@Override
		protected void onOK() {
			if(ok){
				// On success the floating button is created and shown, the player is marked logged
				// in and Home switches account with true.
				UCModeCtrl.ucSdkCreateFloatButton(MainActivity.this);
				UCModeCtrl.ucSdkShowFloatButton(MainActivity.this);
				UCSdkConfig.loginStatus = true;
				if(Config.getController().getHome() != null)
					Config.getController().getHome().switchAccount(true);
			}else{
				// On failure the message is alerted, the Home menu is shown, the player is marked
				// logged out and Home switches account with false.
				Config.getController().alert(msg);
				Config.getController().getHome().showMenu();
				UCSdkConfig.loginStatus = false;
				if(Config.getController().getHome() != null)
					Config.getController().getHome().switchAccount(false);
			}
		}
	}
	@Override
	public UCCallbackListener<String> getUcCallbackListener(){
		// Handed to ucSdkLogin in init(), so the first SDK login also goes through
		// UCPlayLoginInvoker.
		return UCLoginListener;
	}

	/**
	 * Loads another player's lord info before opening that player's manor detail window.
	 */
	private class FetchOtherLordInfoInvoker extends BaseInvoker {
		private OtherLordInfoClient olic;
		private ManorInfoClient mic;

		public FetchOtherLordInfoInvoker(ManorInfoClient mic) {
			this.mic = mic;
		}

		@Override
		protected String loadingMsg() {
			return getString(R.string.loading);
		}

		@Override
		protected String failMsg() {
			return getString(R.string.load_failed);
		}

		@Override
		protected void fire() throws GameException {
			// The lord info is queried by the manor owner's user id.
			olic = GameBiz.getInstance().otherLordInfoQuery(mic.getUserid());
		}

		@Override
		protected void onOK() {
			// Same as the own-manor branch of openManorDetailWindow: every open ManorDetailWindow
			// hides its manor map before the new window opens with the fetched info.
			for (PopupUI p : windowStack) {
				if (p instanceof ManorDetailWindow) {
					ManorDetailWindow m = (ManorDetailWindow) p;
					m.hideManorMap();
				}
			}
			new ManorDetailWindow().open(mic, olic);
		}
	}
}
