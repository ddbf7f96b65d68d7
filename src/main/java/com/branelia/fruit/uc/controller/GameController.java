/*
 * Declares the controller surface that game code reaches for lifecycle control, the map and its
 * overlays, popups and alerts, image loading, view inflation and navigation among the fruit,
 * manor, people, fief and battle screens. Verify calls methods of the same names through
 * Config.getController(), such as getMainActivity for the package manager and gardenInScope for a
 * tutorial check. Many window openers take CallBack or UpdateUICallBack arguments. The interface
 * itself holds no state.
 */
package com.branelia.fruit.uc.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCCallbackListener;

import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.cache.BitmapCache;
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
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SelfBriefFiefInfoClient;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.UserQuery;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.HeartBeat;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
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
import com.branelia.fruit.uc.ui.alert.GainMeadlTip;
import com.branelia.fruit.uc.ui.alert.LogTip;
import com.branelia.fruit.uc.ui.alert.ManorTip;
import com.branelia.fruit.uc.ui.alert.MsgAlert;
import com.branelia.fruit.uc.ui.alert.ToolUseTip;
import com.branelia.fruit.uc.ui.alert.UpgradeTip;
import com.branelia.fruit.uc.ui.alert.WishNoticeTip;
import com.branelia.fruit.uc.ui.map.MapOverlay;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.pick.ArraySelector;
import com.branelia.fruit.uc.ui.window.HousePutWindow;
import com.branelia.fruit.uc.ui.window.IconPickWindow;
import com.branelia.fruit.uc.ui.window.MapZoomWindow;
import com.branelia.fruit.uc.ui.window.PopupMenu;
import com.branelia.fruit.uc.ui.window.PopupUI;
import com.branelia.fruit.uc.ui.window.SwitchMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is implicitly public and abstract, so an implementing class must supply all of
 * them.
 */
public interface GameController {
	
	public void quit();
    
    public void reboot();
    
    public void killProcess();

	public void refreshCurMap();

	public MapView getMapView();

	public MapZoomWindow getMapZoomWindow();

	public GMapUI getGmap();

	public PopupUI getCurPopupUI();

	public PopupMenu getPopupMenu();

	public void togglePopupMenu();

	public SwitchMenu getSwitchMenu();

	public ArraySelector getSelector();

	public ArraySelector getSelectorLeft();

	public Activity getMainActivity();

	public LeftMenu getLeftMenu();

	/**
	 * The type parameter is inferred from the assignment target, so a call compiles against any
	 * View subtype and a mismatch only shows up as a ClassCastException at run time.
	 */
	public <T extends View> T findViewById(int id);

	/**
	 * Same signature as Context.getSystemService, as getResources and getString below match
	 * Context's, so callers reach platform services through the controller.
	 */
	public Object getSystemService(String name);

	public FileAccess getFileAccess();

	public Location getCurLocation();
	
	public BitmapCache getBitmapCache();

	public HeartBeat getHeartBeat();

	public void setCurLocation(Location location);
	
	/**
	 * Overload of setCurLocation with an explicit animateTo flag.
	 */
	public void setCurLocation(Location location, boolean animateTo);

	public AccountBar getAccountBar();

	public void updateAccountBar();

	public void setAccountBarUser(User user);

	public void alert(View v);

	/**
	 * cover is a boxed Boolean here and in the other alert overloads, so null compiles as an
	 * argument.
	 */
	public void alert(View v, Boolean cover);

	public void alert(View v, String alertTitle, Boolean cover, CallBack callBack);

	public void toggleSwitchMenu();

	public void setBackBt(boolean show);

	public void setBackKeyValid(boolean anim);

	public boolean getBackKeyValid();

	public Drawable getDrawable(int resId);

	/**
	 * Name-based overloads differ by their extra arguments: an int imgSize, a boolean state, or
	 * width and height; a later form adds a tag.
	 */
	public Drawable getDrawable(String picName, int imgSize);

	public Drawable getDrawable(String picName, boolean state);

	public Drawable getDrawable(String picName);

	public Drawable getDrawable(String picName, int width, int height);

	public Bitmap getBitmap(int resId);

	public Bitmap getBitmap(String picName);

	/**
	 * a and b are floats passed as they stand; the tag variant adds a String after them.
	 */
	public Bitmap getScaleBitmap(String picName, float a, float b);
	
	public Bitmap getScaleBitmap(String picName, float a, float b, String tag);

	/**
	 * Takes a Drawable but returns a Bitmap, and puts tag before a and b, the reverse of
	 * getScaleBitmap's order.
	 */
	public Bitmap getScaleDrawable(Drawable drawable, String tag, float a, float b);

	public Bitmap getMirrorBitmap(String picName);

	public void alert(String msg, String alertTitle, Boolean cover, CallBack callBack);

	/**
	 * Adds an isWindow flag to the four-argument message alert; updateUI takes a flag of the same
	 * name.
	 */
	public void alert(String msg, String alertTitle, Boolean cover, CallBack callBack, boolean isWindow);

	public void setGuaidRunning(boolean run);

	public boolean isGuaidRunning();

	public ScrollText getScrollText();

	public Context getUIContext();

	public void checkQuest();

	public void addContent(View v);

	public void removeContent(View v);

	public ManorMap getMyManorMap();

	public void setMyManorMap(ManorMap map);

	/**
	 * Verify's tutorial condition type 4 passes only when this returns a non-null, non-empty list.
	 */
	public List<GardenMarker> gardenInScope();

	public MsgAlert getMsgAlert();

	/**
	 * Three confirm overloads: this one takes a single message, the others a separate title and
	 * content, and the last an ifShowTitle flag before the two callbacks.
	 */
	public void confirm(String msg, CallBack callBack, CallBack cancelCallBack);

	/**
	 * An android.os.Handler lets callers post work to the thread it is bound to.
	 */
	public Handler getHandler();

	public GainMeadlTip getGainMeadlTip();

	public void setMainMenu(boolean show);

	public void goBack();

	public void openFirst();

	/**
	 * The three-argument form further down mirrors LayoutInflater.inflate's parent and attach
	 * parameters.
	 */
	public View inflate(int layoutId);

	public MainMenu getMainMenu();

	public LogTip getLogTip();

	public ManorTip getManorTip();

	public void showLoading(String info);

	public void dismissLoading();

	public void refreshGardenMap();

	public void closeAllPopup();

	public Home getHome();

	public QuestUI getQuestUI();

	public String getString(int resId);

	public boolean checkCurLocation();

	public String getStringById(int resId);

	/**
	 * Each screen switch has a no-argument form and one taking needAnim; switch2Fief has only the
	 * needAnim form and switch2Battle only the no-argument one.
	 */
	public void switch2Fruit();

	public void switch2Fruit(boolean needAnim);

	public void switch2Manor();

	public void switch2Manor(boolean needAnim);

	public void switch2People();

	public void switch2People(boolean needAnim);

	public void redrawMap();

	public View inflate(int resId, ViewGroup parent, boolean attach);

	public void editUserInfo(User user);

	public boolean isCurOveraly(MapOverlay mo);

	public boolean isGardenMapOveraly();

	public void updateGarden(Garden garden);

	public View getCachedView(int id);

	public void switch2Battle();

	public void openFiefDetailWindow();

	public void alert(String msg);

	public void alert(String msg, Boolean cover);

	public void alert(String msg, Boolean cover, CallBack callBack);

	/**
	 * Takes a ResultInfo, as do both updateUI overloads near the end.
	 */
	public void updateDate(ResultInfo ri);
	
	public void openSearchWindow();
	
	public void switch2Fief(boolean needAnim);
	
	public void setBattleCancelVisible(String txt, View.OnClickListener listener, boolean enable);
	
	public void setBattleCancelGone();
	
	public void addContentFullScreen(View v);
	
	public void removeContentFullScreen(View v);

	public Bitmap getThumbnailBitmap(String picName, int imgSize);

	public void confirm(String title, String content, CallBack okCallBack,
			CallBack cancelCallBack);

	public void confirm(String title, String content, boolean ifShowTitle,
			CallBack okCallBack, CallBack cancelCallBack);

	public void openTroopDispatchWindow();

	public void openTroopManageWindow();

	public void openTroopTaxWindow();

	public void openBuildingBuyDetailWindow(Building building);

	public void openProductDetailWindow(BuildingInfoClient building,
			BuildingProductScheme bps,House house);

	public void openBuildingDetailFactoryWindow(BuildingInfoClient building,
			House house, User user);

	public void openBuildingDetailBankWindow(BuildingInfoClient building,
			House house, User user);

	public void openBuildingDetailShopWindow(BuildingInfoClient building,
			House house, User user);

	/**
	 * Armor, the war flag and distance arrive as plain values, so the caller works them out before
	 * opening the window.
	 */
	public void openBuildingDetailManorWindow(ManorInfoClient manor, OtherLordInfoClient lord, double armor, boolean isWar, double distance, User user);

	public void openManorDetailWindow(ManorInfoClient manorInfo);

	public void openManorBuildingUpgradeWindow(BuildingInfoClient building, User user);

	public void openArmTrainingWindow(BuildingInfoClient building);

	public void openCurrentBattleWindow();

	public void openHouseProdListWindow(BuildingInfoClient building, House house);

	public void showAccountMangt(User user);

	public void openOtherFriendList(User user);

	public void openMeetInfoListWindow();

	public void openManorTroopMoveWindow(ManorInfoClient manorInfo, UpdateUICallBack callBack);

	public void openTroopMoveWindow(BaseBriefFiefInfoClient  fief, UpdateUICallBack callBack);

	public void openQuestDetailWindow(QuestInfo quest) ;

	public void openIntelligenceWindow();

	public void openAlbumWindow(User user, CallBack callBack);

	public void openAlbumWindow(User user);

	public void openTroopParadeWindow(BriefFiefInfoClient fief);

	public void openQuestDetailWindow(QuestInfo quest, CallBack callBack);

	public void openTroopHelpWindow(BriefFiefInfoClient fief);

	public void openMeetPupChoiceWindow();

	/**
	 * The two openAlbumDetailWindow overloads order their callbacks differently: confirm, cancel,
	 * change here, but change, confirm, cancel in the User form, so moving a positional call
	 * between them swaps the callbacks' roles.
	 */
	public void openAlbumDetailWindow(GuildInfoClient guild,
			ArrayList<Integer> photoIds, int currentPage,
			CallBack confirmCallBack, CallBack cancelCallBack,
			CallBack changeCallBack);

	/**
	 * The byte parameter means an int literal such as 1 does not compile here without a cast,
	 * since method calls never narrow constants; the QuestInfo overload takes a quest instead.
	 */
	public void openQuestListWindow(byte questStatus);

	public void openAlbumDetailWindow(User user, ArrayList<Integer> photoIds,
			int openPage, CallBack changeCallBack, CallBack confirmCallBack,
			CallBack cancelCallBack);

	public void openFillUserBaseInfoWindow();

	public void showUserInfo(User user);

	public void showUserInfoMain(User user);

	public void showUserFarm(User user, long id);

	/**
	 * showUserLog also has a type-only form further down.
	 */
	public void showUserLog(int type, LogInfoClient li);

	public void showUserSkill();

	public void showUserSkill(int type);

	public void showUserMedal(User user);

	public void showUserTrack(User user);

	public void showUserStat(User user);

	public void openSystemFuncWindow();

	public void openBuildingListWindow(BuildingType type);

	public void openStrengthenWindow(long id);

	public PokeUI getPokeUI();

	public void openPokeListWindow(User user, int type);

	public void showUserLog(int type);

	public void openRecruitDetailWindow(SelfBriefFiefInfoClient sbfic);

	public void openHouseUpgradeDetail(BuildingInfoClient bic, Building building, CallBack callBack);

	public void openGameSetting();

	/**
	 * warId is a long here but an int in openBattleLogWindow, so passing a long id there needs an
	 * explicit cast, which drops bits beyond the int range.
	 */
	public void openWarInfoWindow(long warId, CallBack callBack);

	public void openBattleLogWindow(int warId);

	public void openSubPeopleListWindow(BriefFiefInfoClient fief);

	public void showNearbyUserList();

	public void showFriendList();

	public void showStealUserList();

	public void showOptionsWindow();

	public void openRechargeWindow(User user);
	
	public void openPreViewMain();
	
	public void openReviewArmInManorListWindow(int manorID); 
	
	public void openRemoteRideWindow(BriefFiefInfoClient bfic);
	
	public void openNearRideWindow(BriefFiefInfoClient pic);
	
	public void openGuildUserListWindow(User user, int guildId, UpdateUICallBack callBack);
	
	public void openGuildChatWindow(int guildId);

	public Resources getResources();

	public void contactWindow();

	public void sendSms(List<User> userList);

	public void addChatUser(List<User> userList);

	public void refreshChatWindow();

	public void showGardenList();

	public void showGardenUserList(GardenMarker marker);

	/**
	 * These marker methods take the same GardenMarker type that gardenInScope returns.
	 */
	public void tapGarden(GardenMarker marker);

	public void openSeedListWindow(GardenMarker gm);

	public void refreshGardenSiteList();

	public void openPokeDetailWindow(User toUser, Skill skill);

	public void refreshRobotBt();

	public void openSite(String url);

	/**
	 * Overloads openWarInfoWindow by target fief instead of war id; a null first argument resolves
	 * here because null cannot be a long.
	 */
	public void openWarInfoWindow(BriefFiefInfoClient targetFief,
			CallBack callBack);

	public void openHistoryWarInfoWindow(BriefFiefInfoClient currentFief);

	public void guide2Manor();

	public void openBuildingTypeListWindow();

	public void openHeroSkillListWindow(HeroInfoClient hic, HeroSkillSlotInfoClient hssic);

	public void openWishListWindow();

	public void openWishDetailWinodw(WishInfo wishInfo);

	/**
	 * 打开遍历愿望历史窗口
	 * @param user 待遍历历史的用户
	 */
	public void openWishHistoryWindow(User user);

	public void openSendWishWindow();

	public void openGuildBattleHelpListWindow(
			BriefFiefInfoClient targetFief);

	public void openAlbumWindow(GuildInfoClient guild, CallBack cancelCallBack);

	public void openShop();
	
	/**
	 * Adds a tag to the width-and-height form; getScaleBitmap and getScaleDrawable take a tag too.
	 */
	public Drawable getDrawable(String picName, int width, int height, String tag);

	public boolean hasPic(String picName);

	public void toggleMyFarm(long farmId);
	
	/**
	 * hasOwnUpdate exists only in this overload; the two-argument form omits it.
	 */
	public void updateUI(ResultInfo ri, boolean isWindow, boolean hasOwnUpdate);

	public void updateUI(ResultInfo ri, boolean isWindow);

	public void searchResultWindow(UserQuery uq);

	public void openRertievePwdAndReboot();
	public void openRertievePwd();

	public void registerWindow(PopupUI ui);

	public void openQuestListWindow(QuestInfo qi);

	/**
	 * The only open method here that returns a value, a HousePutWindow; isOptimize and the manor
	 * list are passed in with the building.
	 */
	public HousePutWindow openHousePutWindow(Building house,
			List<ManorInfoClient> mics, boolean isOptimize);

	public void openHousePutMap(Building house);

	public void openHousePutMap(Building house, boolean isOpenWindow);
	
	public void openHelp();
	
	public void openHelpDocuments(int id);
	
	public void openHelpList();
	
	public void updateHouseOverlay(ManorInfoClient mic);
	
	public IconPickWindow getIconPickWindow();
	
	public void openChatWindow();
	
	public void openChatWindow(User user);
	
	public ToolUseTip getToolUseTip();
	
	public void openShop(int shopId);
	
	public void openStore(int itemCanUseType);
	
	public UpgradeTip getUpgradeTip();

	public WishNoticeTip getWishNoticeTip();
	
	public void openRankFunctionWindow();
	
	public NotifyUI getNotify();

	public PhotoTaker getPhotoTaker();
	
	public void openGuildInviteWindow(User user, Skill getterSkill);

	/**
	 * Takes a resource name and type string and returns an int, unlike getDrawable(int) and
	 * getBitmap(int), which take the id directly.
	 */
	public int findResId(String name, String type);
	
	//UC SDK 平台添加用户回调
	public UCCallbackListener<String> getUcCallbackListener();

}
