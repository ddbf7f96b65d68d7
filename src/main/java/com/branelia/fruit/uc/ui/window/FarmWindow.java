/*
 * Runs one player's farm screen: a horizontal strip of garden plots, a decorated field (sign
 * board, guard dog with a talk bubble, kennel, bucket, fence, farmer, background and manor), and
 * skill and tool bars that act on the selected plot. Subclasses decide whose farm it is and supply
 * open, harvest, harvest-all and destroy; show and guide fill user and gardenList, and initWindow
 * then builds the strip, the decorations and a Worker that calls refresh every one or four seconds
 * while the window shows. The selected plot is index into scroll's children, each tagged with its
 * Garden, and showFarm moves the highlight and redraws the field through addFarmImg. Skill and
 * item casts go through invoker subclasses whose onOK and onFail refresh the views. needWait
 * pauses refresh while an animated skill cast is running, and the pest and ghost flags set while
 * drawing choose what the dog says.
 */
package com.branelia.fruit.uc.ui.window;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.FarmAnimInvoker;
import com.branelia.fruit.uc.invoker.ItemInvoker;
import com.branelia.fruit.uc.invoker.SkillInvoker;
import com.branelia.fruit.uc.message.SkillCastFarmResp;
import com.branelia.fruit.uc.model.AnimationFrame;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.EventSeed;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.FarmShowBg;
import com.branelia.fruit.uc.model.FarmShowUi;
import com.branelia.fruit.uc.model.FarmSkillUi;
import com.branelia.fruit.uc.model.FarmUi;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.PetProp;
import com.branelia.fruit.uc.model.PetSay;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SeedActionProp;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.thread.SoundLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.DragLayout;
import com.branelia.fruit.uc.ui.alert.GhostConfirmTip;
import com.branelia.fruit.uc.ui.alert.ManorBuyTip;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.ui.alert.PetTip;
import com.branelia.fruit.uc.ui.alert.SignBoardTip;
import com.branelia.fruit.uc.ui.gif.GifView;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Also serves as its own CallBack (onCall rewrites the sign board), as the touch listener for
 * swipes on layerTouch, and as the click listener for most buttons and list rows.
 */
public abstract class FarmWindow extends PopupWindow implements CallBack,
		OnTouchListener, OnClickListener {

	/**
	 * Tags for pickMoney and pickExp; PickItemInvoker uses them to decide which pending reward on
	 * the farm to clear.
	 */
	public static final byte PICK_ALL = 0;
	public static final byte PICK_MONEY = 1;
	public static final byte PICK_EXP = 2;
	/**
	 * LEFT moves the selection to the next plot (index + 1) and RIGHT to the previous one,
	 * wrapping at both ends.
	 */
	private static final int LEFT = 1;
	private static final int RIGHT = -1;
	/**
	 * Rows are the start and end point, in pixels scaled from the high-resolution layout, for
	 * playAnimation. Both rows hold the same point, so the translation works out to zero and only
	 * the scale and fade animate.
	 */
	private static int expPoints[][] = {
			{ (int) (200 * Config.SCALE_FROM_HIGH),
					(int) (350 * Config.SCALE_FROM_HIGH), 1 },
			{ (int) (200 * Config.SCALE_FROM_HIGH),
					(int) (350 * Config.SCALE_FROM_HIGH), 100 } };
	private static int moneyPoints[][] = {
			{ (int) (200 * Config.SCALE_FROM_HIGH),
					(int) (350 * Config.SCALE_FROM_HIGH), 1 },
			{ (int) (200 * Config.SCALE_FROM_HIGH),
					(int) (350 * Config.SCALE_FROM_HIGH), 100 } };
	protected ViewGroup window;
	protected Button recvBt, recvAllBt, destroyBt, leaveBt, actionBt, toolsBt;
	protected Button preOne,nextOne;
	protected User user;
	protected ViewGroup scroll, skillLine, toolLine;
	protected HorizontalScrollView scrollView;
	// Garden list content
	public List<Garden> gardenList;
	/**
	 * Id of the garden to select when the window opens; getInitIndex returns its position when it
	 * is in gardenList.
	 */
	private long selectGardenId = 0;
	protected AbsoluteLayout farmField;
	protected ImageView bgImg;
	protected View farm_header;
	private ImageView userIcon, sexIcon;
	protected View sleepView;
	protected TextView boardTxt, talkText;
	protected View talk;
	/**
	 * Set to true when a skill or item cast fails.
	 */
	protected boolean refreshFlag = false;
	private Animation pushLeftOut, pushRightOut;
	/**
	 * Set by the arrow buttons or by a swipe, and read by FarmAnimListener once the slide-out
	 * animation ends.
	 */
	private int direction = 0;
	protected View skillLineHS, toolLineHS;
	/**
	 * Queue of pending dog talk topics; every read and write synchronizes on the list itself.
	 */
	private List<TalkType> talkList = new ArrayList<TalkType>();
	// current farm index
	protected int index = -1;
	protected DragLayout layerTouch;
	protected AbsoluteLayout bgColor;
	// dog
	protected ImageView layerGuard;
	// 水桶
	protected ImageView layerBucket;
	// 狗窝
	protected ImageView layerKennel;
	protected AbsoluteLayout layerPickItem;
	protected ImageView layerFarmer;
	protected ImageView layerBoard;
	// 庄园
	protected ImageView layerManor;
	protected ImageView layerBug;
	protected ImageView layerMouse;
	protected ImageView layerSkillAnim;
	protected ImageView layerSmallGhost;
	protected ImageView layerBigGhost;
	private ImageView pickMoney;
	private ImageView pickExp;
	private ImageView animMoney;
	private ImageView animExp;
	private TextView count;
	private MarginLayoutParams para;
	/**
	 * Both runnables repost themselves on window while isShow() is true, and stop once the window
	 * is hidden.
	 */
	private Runnable worker = new Worker();
	private Runnable sleepz = new SleepZ();
	private boolean isGuide = false;
	/**
	 * True from beforeFire of a FarmSkillAnimInvoker until its afterFire or onOK, so the periodic
	 * refresh does not redraw the field under the running skill animation.
	 */
	private boolean needWait = false;
	/**
	 * These five flags are cleared at the start of each refreshGardens pass and set again while
	 * plots and the field are drawn; getTalk uses them to drop talk topics whose condition no
	 * longer holds.
	 */
	private boolean isBug = false;
	private boolean isMouse = false;
	private boolean hasSmallGhost = false;
	private boolean hasBigGhost = false;
	private boolean isDry = false;
	protected BriefGuildInfoClient bgic = null;

	/**
	 * Icon size in the tool bar: 53 units of the high-resolution layout, scaled to the screen.
	 */
	protected final static int tool_w = (int) (53 * Config.SCALE_FROM_HIGH);
	protected final static int tool_h = (int) (53 * Config.SCALE_FROM_HIGH);

	@Override
	protected void bindField() {
		window = (ViewGroup) controller.inflate(R.layout.farm);
		controller.addContentFullScreen(window);
		// pop scaling
		ViewUtil.fitScreenLayout(window);

		AbsoluteLayout aboveFarm = (AbsoluteLayout) window
				.findViewById(R.id.aboveFarm);
		ViewUtil.adjustMargin(aboveFarm);
		
		View view = window.findViewById(R.id.layerTouch);
		ViewUtil.adjustMargin(view);
		layerTouch = (DragLayout) view;
		layerTouch.setOnTouchListener(this);

		AbsoluteLayout layer = (AbsoluteLayout) window
				.findViewById(R.id.layerPickItem);
		ViewUtil.adjustMargin(layer);
		
		bgImg = (ImageView) window.findViewById(R.id.bgImg);
		farmField = (AbsoluteLayout) window.findViewById(R.id.farmField);
		preOne = (Button) window.findViewById(R.id.preOne);
		preOne.setOnClickListener(this);
		nextOne = (Button) window.findViewById(R.id.nextOne);
		nextOne.setOnClickListener(this);
		recvBt = bindButton(window, R.id.recvBt, this);
		recvAllBt = bindButton(window, R.id.recvAllBt, this);
		actionBt = bindButton(window, R.id.actionBt, this);
		toolsBt = bindButton(window, R.id.toolsBt, this);
		destroyBt = bindButton(window, R.id.destroyBt, this);
		leaveBt = bindButton(window, R.id.leaveBt, this);
		userIcon = (ImageView) window.findViewById(R.id.userIcon);
		userIcon.setOnClickListener(this);
		sexIcon = (ImageView) window.findViewById(R.id.sexIcon);
		MarginLayoutParams mp = (MarginLayoutParams) window
				.findViewById(R.id.layerTouch).getLayoutParams();
		// Fixes the swipe area at 480 scaled units and centres it; for example, a screen 800
		// pixels wide at scale 1 gives a margin of (800 - 480) / 2 = 160, which is applied to the
		// right menu so it lines up with the right edge of the swipe area.
		mp.width = (int) (480 * Config.SCALE_FROM_HIGH);
		int rightMargin = (Config.screenWidth - mp.width) / 2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, rightMargin, (int) (40 * Config.SCALE_FROM_HIGH));
		View v = window.findViewById(R.id.menuRight);
		v.setLayoutParams(lp);
		scroll = (ViewGroup) window.findViewById(R.id.farmScrollLine);
		scrollView = (HorizontalScrollView) window
				.findViewById(R.id.scrollView);
		skillLine = (ViewGroup) window.findViewById(R.id.skillLine);
		toolLine = (ViewGroup) window.findViewById(R.id.toolLine);
		skillLineHS = window.findViewById(R.id.skillLineHS);
		toolLineHS = window.findViewById(R.id.toolLineHS);
		// skill line margin adjust
		para = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		para.rightMargin = (int) (20 * Config.scaleRate);
		layerSkillAnim = (ImageView) findViewById(R.id.layerSkillAnim);
		layerPickItem = (AbsoluteLayout) findViewById(R.id.layerPickItem);
		// Runs after toolLine and para are assigned, because it fills toolLine using para.
		initToolLine();
		pickMoney = (ImageView) window.findViewById(R.id.pickMoney);
		pickMoney.setTag(PICK_MONEY);
		pickMoney.setOnClickListener(this);
		animMoney = (ImageView) window.findViewById(R.id.animMoney);
		count = (TextView) window.findViewById(R.id.count);
		pickExp = (ImageView) window.findViewById(R.id.pickExp);
		pickExp.setTag(PICK_EXP);
		pickExp.setOnClickListener(this);
		animExp = (ImageView) window.findViewById(R.id.animExp);

		// The pest and ghost views are built in code rather than in the layout; addFarmImg puts
		// them on the field only while the selected plot has that condition, and clicks on them
		// are handled in onClick.
		layerBug = new ImageView(controller.getUIContext());
		layerMouse = new ImageView(controller.getUIContext());
		layerSmallGhost = new ImageView(controller.getUIContext());
		layerBigGhost = new ImageView(controller.getUIContext());

		layerBug.setOnClickListener(this);
		layerMouse.setOnClickListener(this);
		layerSmallGhost.setOnClickListener(this);
		layerBigGhost.setOnClickListener(this);
		initAnimation();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	private void initAnimation() {
		// Both slide-out animations share a FarmAnimListener listener type, which changes the
		// selected plot only when the slide-out has finished.
		pushLeftOut = AnimationUtils.loadAnimation(controller.getUIContext(),
				R.anim.push_left_out);
		pushLeftOut.setAnimationListener(new FarmAnimListener());
		pushRightOut = AnimationUtils.loadAnimation(controller.getUIContext(),
				R.anim.push_right_out);
		pushRightOut.setAnimationListener(new FarmAnimListener());
	}

	@Override
	protected void init() {
	}

	@Override
	protected void destory() {
		gardenList = null;
		scroll.removeAllViews();
		skillLine.removeAllViews();
		if (layerGuard != null)
			GifView.stopGif(layerGuard);
		if (layerFarmer != null && layerFarmer.getBackground() != null) {
			GifView.stopGif(layerFarmer);
		}
	}

	/**
	 * Builds the previous and next arrows by rotating one arrow image by -90 and +90 degrees; the
	 * rotated bitmaps are stored in the bitmap cache under the keys pre and next so later openings
	 * reuse them.
	 */
	private void setPreNextBg() {
		// pre
		Bitmap bitmap = BitmapFactory.decodeResource(controller.getResources(),
				R.drawable.xiala);
		Bitmap temp = controller.getBitmapCache().get("pre");
		if (temp == null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(-90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			controller.getBitmapCache().save("pre", bitmap);
		} else
			bitmap = temp;
		((Button) (window.findViewById(R.id.preOne))).setBackgroundDrawable(new BitmapDrawable(
				controller.getResources(), bitmap));
		// next
		Bitmap bitmap1 = BitmapFactory.decodeResource(
				controller.getResources(), R.drawable.xiala);
		Bitmap temp1 = controller.getBitmapCache().get("next");
		if (temp1 == null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(),
					bitmap1.getHeight(), matrix, true);
			controller.getBitmapCache().save("next", bitmap1);
		} else
			bitmap1 = temp1;
		((Button) (window.findViewById(R.id.nextOne))).setBackgroundDrawable(new BitmapDrawable(
				controller.getResources(), bitmap1));
	}

	@Override
	public void showUI() {
		new UserIconCallBack(user, window.findViewById(R.id.userIcon));
		ViewUtil.setText(window.findViewById(R.id.userName), user.getNickName());
		sexIcon.setImageResource(user.getSex() == 2 ? R.drawable.sex_boy
				: R.drawable.sex_girl);
		setUserValue();
		setPreNextBg();
		initTools();
		super.showUI();
		// Clears any wait left over from an earlier cast so refresh runs again on this opening.
		needWait = false;
	}

	protected void setUserValue() {
		ViewUtil.setText(window.findViewById(R.id.userMoney), user.getMoney());
		ViewUtil.setRichText(window.findViewById(R.id.userLevel),
				StringUtil.numImgStr(user.getLevel()));
		// The guild label is filled only when guild info has been set; otherwise it is emptied so
		// an earlier farm's guild does not stay on screen.
		if (bgic != null)
			ViewUtil.setText(window.findViewById(R.id.guild), "家族:"
					+ bgic.getName());
		else {
			ViewUtil.setText(window.findViewById(R.id.guild), "");
		}
	}

	/**
	 * Refuses blacklisted users with an alert; otherwise it records the user and the garden to
	 * select, and clears index and gardenList before the subclass's open so nothing from an
	 * earlier farm is reused.
	 */
	public void show(User u, long gardenId) {
		if (Account.blackList.contains(u)) {
			controller.alert("TA在你的黑名单里，不能进行此项操作",false);
			return;
		}
		user = u;
		selectGardenId = gardenId;
		index = -1;
		gardenList = null;
		open();
	}

	/**
	 * Needs gardenList to be filled. It adds one row per garden, tagged with that Garden, so a
	 * row's position in scroll is the plot index used everywhere else; then it draws the
	 * decorations below and above the field, sets each row's state and starts the Worker after one
	 * second.
	 */
	protected void initWindow() {
		if (scroll.getChildCount() > 0)
			scroll.removeAllViews();
		initSkill();
		initTools();
		for (Garden garden : gardenList) {
			View v = controller.inflate(R.layout.farm_line);
			View tmp = v.findViewById(R.id.cropIcon);
			new ViewImgCallBack(garden.getFarm().getSeedProp().getSeed()
					.getImage(), tmp);
			v.setTag(garden);
			v.setOnClickListener(this);
			scroll.addView(v);
		}
		initFarmShow((AbsoluteLayout) window.findViewById(R.id.belowFarm),
				CacheMgr.farmShowUiCache.getBelowList());
		initFarmShow((AbsoluteLayout) window.findViewById(R.id.aboveFarm),
				CacheMgr.farmShowUiCache.getAboveList());
		refreshGardens();
		window.postDelayed(worker, 1000);
	}

	/**
	 * Lists skills of type 2 in the bar: on the player's own farm entries with direction 2 are
	 * skipped, on another's farm entries with direction 1 are skipped, and any other direction
	 * shows on both. The bar starts hidden until actionBt toggles it.
	 */
	private void initSkill() {
		skillLine.removeAllViews();
		List<Skill> skills = Account.getSkillByType((byte) 2);
		boolean self = isSelf();
		for (Skill skill : skills) {
			if ((self && skill.getDirection() == 2)
					|| !self && skill.getDirection() == 1)
				continue;
			View v = controller.inflate(R.layout.farm_action_line);
			ViewUtil.setGone(v, R.id.name);
			new ViewImgCallBack(skill.getImage(), v.findViewById(R.id.icon));
			v.setTag(skill);
			v.setOnClickListener(this);
			skillLine.addView(v, para);
		}
		ViewUtil.setGone(skillLineHS);
	}

	/**
	 * Re-reads the count for every tool already in the bar and hides the bar until toolsBt toggles
	 * it.
	 */
	private void initTools() {
		View v;
		for (int i = 0; i < toolLine.getChildCount(); i++) {
			v = toolLine.getChildAt(i);
			refreshTool(v);
		}
		ViewUtil.setGone(toolLineHS);
	}

	/**
	 * The Item stays under the key R.layout.farm_action_line, while the plain tag is replaced with
	 * the matching ItemBag so itemCast and FarmItemInvoker can read the count and item id. When
	 * the player owns none, a bag with count 0 is made so the icon shows gray instead of failing.
	 */
	public void refreshTool(View v) {
		Item item = (Item) v.getTag(R.layout.farm_action_line);
		ItemBag itemBag = Account.store.getItemBag(item);
		if (itemBag == null) {
			itemBag = new ItemBag();
			itemBag.setCount(0);
			itemBag.setItemId(item.getId());
			itemBag.setItem(item);
		}
		v.setTag(itemBag);
		if (itemBag.getCount() <= 0) {
			ImageUtil.setBgGray(v.findViewById(R.id.icon));
		} else {
			new ViewImgCallBack(item.getImage(), v.findViewById(R.id.icon));
			ViewUtil.adjustLayout(v.findViewById(R.id.icon), tool_w, tool_h);
		}
	}

	protected void setFarm(Garden garden) {
		ViewUtil.setFarm(garden, window.findViewById(R.id.siteDetail));
	}

	public void refresh() {
		// Skipped while an animated skill cast is running. The order matters: refreshGardens
		// clears the condition flags, refreshFarm sets them again while drawing the field, and
		// refreshTalk then chooses a topic from flags that match the current plot.
		if (!needWait) {
			refreshGardens();
			refreshFarm();
			setUserValue();
			refreshTalk();
		}
	}

	/**
	 * Only runs once a guard dog has been drawn, because talk is created there. A visible bubble
	 * is faded out once more than 3000 ms have passed since its time tag. A hidden one gets a new
	 * topic, and its line is shown when showOdds is at least a random draw from 0 to 100; for
	 * example, odds of 30 show on 31 of the 101 possible draws.
	 */
	private void refreshTalk() {
		long time = System.currentTimeMillis();
		if (talk != null) {
			if (ViewUtil.isVisible(talk)) {
				if (time - (Long) talk.getTag() > 3000) {
					talk.setTag(time);
					ViewUtil.fadeHide(talk);
				}
			} else {
				TalkType tt = getTalk();
				PetSay ps = CacheMgr.petSayCache.getPetSay(user.getFarmShow()
						.getGuardId(), tt.getType(), tt.getId());
				if (ps != null
						&& ps.getShowOdds() >= new Random().nextInt(101)) {
					showTalk(time, ps.getDesc());
				}
			}
		}
	}

	/**
	 * Chooses the next topic to speak. Type 2 topics are dropped when their flag is now false (id
	 * 4 bug, 2 dry, 1 mouse, 5 small ghost, 6 big ghost); the rest are sorted by type, highest
	 * first.
	 */
	private TalkType getTalk() {
		TalkType tt;
		synchronized (talkList) {
			for (Iterator<TalkType> iter = talkList.iterator(); iter.hasNext();) {
				TalkType t = iter.next();
				if (!isBug && t.getType() == 2 && t.getId() == 4) {
					iter.remove();
				}
				if (!isDry && t.getType() == 2 && t.getId() == 2) {
					iter.remove();
				}
				if (!isMouse && t.getType() == 2 && t.getId() == 1) {
					iter.remove();
				}
				if (!hasSmallGhost && t.getType() == 2 && t.getId() == 5) {
					iter.remove();
				}
				if (!hasBigGhost && t.getType() == 2 && t.getId() == 6) {
					iter.remove();
				}
			}
			if (talkList.size() > 0) {
				sort(talkList);
				tt = talkList.get(0);
				// Types 3 and 4 are removed once picked so they are said only once, while a type 2
				// topic stays in the list for as long as its condition holds.
				if (tt.getType() == 3 || tt.getType() == 4) {
					talkList.remove(tt);
				}
			} else {
				// With nothing queued, the dog falls back to a type 1 topic whose id is 1 when
				// dogState is 0 and 0 otherwise.
				if (user.getDogState() == 0) {
					tt = new TalkType(1, 1);
				} else {
					tt = new TalkType(1, 0);
				}
			}
		}
		return tt;
	}

	/**
	 * Adds a topic unless one with the same type and id is already queued, so the repeated adds
	 * from every refresh keep at most one copy of each.
	 */
	private void talkListAdd(TalkType tt) {
		synchronized (talkList) {
			if (talkList.size() > 0) {
				boolean isflag = false;
				for (TalkType t : talkList) {
					if (t.getType() == tt.getType() && t.getId() == tt.getId()) {
						isflag = true;
					}
				}
				if (!isflag) {
					talkList.add(tt);
				}
			} else {
				talkList.add(tt);
			}
		}
	}

	/**
	 * Sorts by type, highest first; Collections.sort is stable, so topics of equal type keep their
	 * insertion order, for example types [2, 3, 2] become [3, 2, 2].
	 */
	private void sort(List<TalkType> list) {
		Collections.sort(list, new Comparator<TalkType>() {
			public int compare(TalkType o1, TalkType o2) {
				return o2.getType() - o1.getType();
			}
		});
	}

	private void showTalk(long time, String text) {
		// The time tag is reset even when the text is empty; refreshTalk reads this tag to time
		// the 3000 ms fade-out.
		talk.setTag(time);
		if (!StringUtil.isNull(text)) {
			ViewUtil.setRichText(talkText, text);
			ViewUtil.fadeShow(talk);
		}
	}

	/**
	 * Clears every condition flag before the pass so a pest or ghost that has gone no longer
	 * drives the dog's talk.
	 */
	private void refreshGardens() {
		isBug = false;
		isMouse = false;
		hasSmallGhost = false;
		hasBigGhost = false;
		isDry = false;
		int count = scroll.getChildCount();
		for (int i = 0; i < count; i++)
			refreshGardenState(i);
	}

	/**
	 * Redraws one row: its 1-based number, its crop icon (gray in farm states 6 and 7) and one
	 * state icon. The icon follows a fixed order: destroyed shows none, a ripe own plot or a ripe
	 * stealable plot of another shows the steal icon, then big ghost, small ghost, the sub skill
	 * icon, the main skill icon, bug, mouse, and otherwise none.
	 */
	private void refreshGardenState(int i) {
		View v = scroll.getChildAt(i);
		if (v != null) {
			Garden g = (Garden) v.getTag();
			if (g != null) {
				g.checkFarmState();
				TextView txt = (TextView) v.findViewById(R.id.gardenSeq);
				ViewUtil.setRichText(txt, StringUtil.numImgStr(i + 1));
				ViewUtil.setVisible(txt);
				View stateIconImg = v.findViewById(R.id.gardenStateIcon);
				ViewUtil.setVisible(stateIconImg);
				if (g.getFarm().getState() != 6 && g.getFarm().getState() != 7) {
					new ViewImgCallBack(g.getFarm().getFruit().getImage(),
							v.findViewById(R.id.cropIcon));
				} else {
					View child = v.findViewById(R.id.cropIcon);
					ImageUtil.setBgGray(child);
				}
				if (g.isDestroy()) {
					ViewUtil.setGone(stateIconImg);
				} else if (g.isComplete() && isSelf()) {
					ViewUtil.setImage(stateIconImg, R.drawable.state_steal);
				} else if (g.isComplete() && !isSelf()
						&& g.getFarm().isSteal()) {
					ViewUtil.setImage(stateIconImg, R.drawable.state_steal);
				} else if (g.getFarm().hasBigGhost()) {
					ViewUtil.setImage(stateIconImg, R.drawable.state_big_ghost);
				} else if (g.getFarm().hasSmallGhost()) {
					ViewUtil.setImage(stateIconImg,
							R.drawable.state_small_ghost);
				} else if (g.getFarm().getSubSkillFlag()) {
					SeedActionProp sap = g.getFarm().getSeedActionProp(
							g.getFarm().getState());
					if (sap == null || sap.getSubSkill() == null
							|| sap.getSubSkill().getSkill() == null) {
						ViewUtil.setGone(stateIconImg);
					} else {
						Skill skill = sap.getSubSkill().getSkill();
						FarmSkillUi fsu = CacheMgr.getFarmSkillUi(skill
								.getId());
						// Sets the dry flag and queues the matching talk topic only for the
						// selected plot, so the dog talks about what is on screen.
						if (fsu != null && fsu.getSkillId() == 2012 && index == i) {
							TalkType tt = new TalkType(2, 2);
							talkListAdd(tt);
							isDry = true;
						}
						// A FarmSkillUi with an empty state icon leaves whatever icon the row
						// already had.
						if (fsu != null && !"".equals(fsu.getStateIcon())) {
							ViewUtil.setImage(stateIconImg,
									fsu.getStateIcon());
						}
					}
				} else if (g.getFarm().getMainSkillFlag()) {
					SeedActionProp sap = g.getFarm().getSeedActionProp(
							g.getFarm().getState());
					if (sap == null || sap.getMainSkill() == null
							|| sap.getMainSkill().getSkill() == null) {
						ViewUtil.setGone(stateIconImg);
					} else {
						Skill skill = sap.getMainSkill().getSkill();
						FarmSkillUi fsu = CacheMgr.getFarmSkillUi(skill
								.getId());
						if (fsu != null && !"".equals(fsu.getStateIcon())) {
							ViewUtil.setImage(stateIconImg,
									fsu.getStateIcon());
						}
					}
				} else if (g.getFarm().isBug()) {
					ViewUtil.setImage(stateIconImg, R.drawable.state_bug);
				} else if (g.getFarm().isMouse()) {
					ViewUtil.setImage(stateIconImg, R.drawable.state_mouse);
				} else
					ViewUtil.setGone(stateIconImg);
				ViewUtil.setFarmProgress(g, v);
			}
		}
	}

	/**
	 * With no plots left the window closes itself. An index past the end, for example after a plot
	 * was removed, falls back to the first plot before the farmer, detail panel and field are
	 * redrawn.
	 */
	protected void refreshFarm() {
		if (scroll.getChildCount() == 0) {
			controller.goBack();
			return;
		}
		if (index != -1) {
			if (index >= scroll.getChildCount())
				index = 0;
			Garden garden = (Garden) scroll.getChildAt(index).getTag();
			garden.checkFarmState();
			addFarmerShow(garden);
			setFarm(garden);
			addFarmImg((AbsoluteLayout) window.findViewById(R.id.farmField),
					garden);
		}
	}

	/**
	 * The argument is not read; it redraws the plot at the current index.
	 */
	protected void initFarm(int index) {
		refreshFarm();
	}

	/**
	 * The count label stays visible while either reward is positive: with exp 5 and money 0 the
	 * exp branch shows it and the money branch leaves it, and with exp 0 and money 5 the exp
	 * branch hides it and the money branch shows it again.
	 */
	private void setMEIcon(ResultInfo rs) {
		if (rs.getExp() > 0) {
			ViewUtil.setVisible(pickExp);
			ViewUtil.setVisible(count);
		} else {
			ViewUtil.setGone(pickExp);
			ViewUtil.setGone(count);
		}
		if (rs.getMoney() > 0) {
			ViewUtil.setVisible(pickMoney);
			ViewUtil.setVisible(count);
		} else {
			ViewUtil.setGone(pickMoney);
			if (rs.getExp() <= 0)
				ViewUtil.setGone(count);
		}
	}

	/**
	 * Clears the layer and, for each show type in the list, draws only the FarmShowUi entries
	 * whose item id matches the item the user's FarmShow holds in that slot (1 board, 2 guard, 3
	 * kennel, 4 bucket, 5 fence, 7 farmer, 8 background, 9 manor); other show types are ignored.
	 */
	private void initFarmShow(AbsoluteLayout absLayout,
			List<Byte> uiTypeList) {
		absLayout.removeAllViews();
		FarmShow f = user.getFarmShow();
		for(byte type : uiTypeList){
			List<FarmShowUi> showList = CacheMgr.farmShowUiCache.getByShowType(type);
			for(FarmShowUi fsu : showList){
				switch (fsu.getShowType()) {
				case 1:
					Item item = f.getBoard();
					if (item.getId() == fsu.getItemId()) {
						layerBoard = new ImageView(Config.getController()
								.getUIContext());
						addImage(absLayout, fsu.getxPos(), fsu.getyPos(),
								layerBoard);
						new ViewScaleImgCallBack(fsu.getImage(), layerBoard, fsu
								.getxScale(), fsu.getyScale());
						// 板子文字
						boardTxt = (TextView) controller
								.inflate(R.layout.board_text);
						// The board text is placed at the board's position plus the entry's text
						// offsets and uses the entry's text size and colour.
						addImage(absLayout, fsu.getxPos()
								+ fsu.getTxtXPos(), fsu.getyPos()
								+ fsu.getTxtYPos(), boardTxt);
						StringBuffer title = new StringBuffer(user
								.getFarmShow().getTitle());

						setBoardTxtValue(title, fsu.getTxtSize(), Color
								.parseColor(fsu.getTxtColor()));

						layerBoard.setOnClickListener(new BoardListener());
					}
					break;
				case 2:
					Item dog = f.getGuard();
					if (dog != null && dog.getId() == fsu.getItemId()) {
						// 取出图片名做 gif帧用
						String dogImgName = fsu.getImage();
						// Strips the extension so a sleeping image name can be built from it, for
						// example a.png becomes a_s.png.
						int i = dogImgName.indexOf('.');
						if (i != -1)
							dogImgName = dogImgName.substring(0, i);

						layerGuard = new ImageView(Config.getController()
								.getUIContext());
						addImage(absLayout, fsu.getxPos(),
								fsu.getyPos(), layerGuard);
						// The talk bubble is placed at +40 and -90 units from the dog and starts
						// hidden, tagged with the current time for refreshTalk.
						LayoutParams tParams = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT,
								(int) ((fsu.getxPos() + 40) * Config.SCALE_FROM_HIGH),
								(int) ((fsu.getyPos() - 90) * Config.SCALE_FROM_HIGH));
						talk = controller.inflate(R.layout.guard_say_talk);
						talkText = (TextView) talk.findViewById(R.id.talkText);
						ViewUtil.setGone(talk);
						long time = System.currentTimeMillis();
						talk.setTag(time);
						absLayout.addView(talk, tParams);
						// An awake dog (dogState not 0) gets a frame animation, and only when
						// every frame image can already be loaded; if one is missing, the dog view
						// is left without a background.
						if (user.getDogState() != 0) {
							// 移除睡觉效果
							if (sleepView != null) {
								absLayout.removeView(sleepView);
								sleepView = null;
							}
							boolean hasAllImgFlag = true;
							List<AnimationFrame> list = CacheMgr.itemAnimCache
									.search(dog.getId());
							for (AnimationFrame itemAnim : list) {
								if (controller.getDrawable(itemAnim
										.getAnimalImg()) == null) {
									hasAllImgFlag = false;
									break;
								}
							}
							if (hasAllImgFlag) {
								AnimationDrawable animDrable = new AnimationDrawable();
								for (AnimationFrame itemAnim : list) {
									animDrable.addFrame(controller
											.getDrawable(itemAnim
													.getAnimalImg()), itemAnim
											.getIntervalTime());
								}
								layerGuard.setBackgroundDrawable(animDrable);
								GifView.startGif(layerGuard);
							}
						} else {
							// A sleeping dog shows its _s.png image, and a sleep view is added and
							// stepped every 300 ms by SleepZ.
							dogImgName += "_s.png";
							// 放入图片
							new ViewScaleImgCallBack(dogImgName, layerGuard,
									fsu.getxScale(), fsu.getyScale());
							// 睡觉效果
							sleepView = Config.getController().inflate(
									R.layout.guide_sleep);
							addImage(absLayout, fsu
									.getxPos()
									+ 20, fsu.getyPos() - 90,
									sleepView);
							sleepView.setTag(0);
							absLayout.postDelayed(sleepz, 300);
						}
						layerGuard.setOnClickListener(new DogListener());
					}
					break;
				case 3:
					// 放入图片
					if (f.getKennel().getId() == fsu.getItemId()) {
						layerKennel = new ImageView(Config.getController()
								.getUIContext());
						addImage(absLayout, fsu.getxPos(), fsu.getyPos(),
								layerKennel);
						new ViewScaleImgCallBack(fsu.getImage(), layerKennel, fsu
								.getxScale(), fsu.getyScale());
					}
					break;
				case 4:
					if (f.getBucket().getId() == fsu.getItemId()) {
						layerBucket = new ImageView(Config.getController()
								.getUIContext());
						addImage(absLayout, fsu.getxPos(), fsu.getyPos(),
								layerBucket);
						new ViewScaleImgCallBack(fsu.getImage(), layerBucket, fsu
								.getxScale(), fsu.getyScale());
					}
					break;
				case 5:
					// 放入图片
					if (f.getFence().getId() == fsu.getItemId()) {
						ImageView layFence = new ImageView(Config.getController()
								.getUIContext());
						addImage(absLayout, fsu.getxPos(), fsu.getyPos(),
								layFence);
						String fenceImgName = fsu.getImage();
						int j = fenceImgName.indexOf('.');
						if (j != -1)
							fenceImgName = fenceImgName.substring(0, j);
						// Sequence 0 uses the base name plus .png; any other sequence uses the
						// base name, an underscore and the sequence number, with no extension
						// added.
						if(fsu.getSequence() == 0){
							// 放入图片
							new ViewScaleImgCallBack(fenceImgName + ".png", layFence, fsu
									.getxScale(), fsu.getyScale());
						}else{
							// 放入图片
							new ViewScaleImgCallBack(fenceImgName + "_" + fsu.getSequence(), layFence, fsu
									.getxScale(), fsu.getyScale());
						}
					}
					break;
				case 7:
					if (f.getFarmer().getId() == fsu.getItemId()) {
						layerFarmer = new ImageView(Config.getController()
								.getUIContext());
						addImage(absLayout, fsu.getxPos(), fsu.getyPos(),
								layerFarmer);
						// now gif
						addFarmerShow((Garden) scroll.getChildAt(0).getTag());
					}
					break;
				case 8:
					Item item1 = f.getBackGround();
					if (item1.getId() == fsu.getItemId()) {
						new ViewScaleImgCallBack(fsu.getImage(), bgImg, 
								fsu.getxScale(),fsu.getyScale());
						// A missing or unparsable background colour is logged and skipped, leaving
						// the background image in place.
						try {
							FarmShowBg bg = (FarmShowBg) CacheMgr.farmShowBgCache
									.get(item1.getId());
							int color = Color.parseColor(bg.getBgColor());
							window.setBackgroundColor(color);
						} catch (Exception e) {
							Log.e(FarmWindow.class.getSimpleName(), e
									.getMessage(), e);
						}
					}
					break;
				case 9:
					if (f.getManor().getId() == fsu.getItemId()) {
						// 庄园
						layerManor = new ImageView(Config
								.getController().getUIContext());
						addImage(absLayout, fsu.getxPos(), fsu.getyPos(),
								layerManor);
						new ViewScaleImgCallBack(fsu.getImage(),
								layerManor, fsu.getxScale(), fsu.getyScale());
						layerManor.setOnClickListener(new ManorListener());
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Stops any running farmer animation first, then shows a still _s.png image for farm states 5,
	 * 6 and 7, or otherwise a two-frame loop. The still image comes from the user's farmer item
	 * when set; the animation frames always come from the list for item 10201 and play frame 1
	 * then frame 0, and only when both images can be loaded.
	 */
	private void addFarmerShow(Garden garden) {
		if (layerFarmer != null) {
			if (layerFarmer.getBackground() != null) {
				GifView.stopGif(layerFarmer);
			}
			List<AnimationFrame> farmerAnims = CacheMgr.itemAnimCache
					.search(10201);
			String farmerImage = farmerAnims.get(0).getAnimalImg();
			if (user.getFarmShow().getFarmer() != null) {
				farmerImage = ((AnimationFrame) CacheMgr.itemAnimCache.search(
						user.getFarmShow().getFarmer().getId()).get(0))
						.getAnimalImg();
			}
			int m = farmerImage.indexOf('.');
			if (m != -1)
				farmerImage = farmerImage.substring(0, m);
			if (garden.getFarm().getState() == 5
					|| garden.getFarm().getState() == 6
					|| garden.getFarm().getState() == 7) {
				// 放入图片
				farmerImage += "_s.png";
				new ViewImgCallBack(farmerImage, layerFarmer);
			} else {
				AnimationDrawable animDrable = new AnimationDrawable();
				if (controller.getDrawable(farmerAnims.get(0).getAnimalImg()) == null
						|| controller.getDrawable(farmerAnims.get(1)
								.getAnimalImg()) == null) {
					// not do anything
				} else {
					animDrable.addFrame(controller.getDrawable(farmerAnims
							.get(1).getAnimalImg()), farmerAnims.get(1)
							.getIntervalTime());
					animDrable.addFrame(controller.getDrawable(farmerAnims
							.get(0).getAnimalImg()), farmerAnims.get(0)
							.getIntervalTime());
					layerFarmer.setBackgroundDrawable(animDrable);
					GifView.startGif(layerFarmer);
				}
			}
		}
	}

	/**
	 * Fills the tool bar with type 2 items in ascending id order, using the same direction filter
	 * as initSkill. The comparator compares ids directly instead of subtracting them, so large ids
	 * cannot overflow the result.
	 */
	private void initToolLine() {
		if (toolLine != null && toolLine.getChildCount() > 0)
			toolLine.removeAllViews();
		List<Item> toolsList = CacheMgr.itemCache.getByType((byte) 2);
		Collections.sort(toolsList, new Comparator<Item>() {
			public int compare(Item item1, Item item2) {
				return item1.getId() > item2.getId() ? 1
						: (item1.getId() < item2.getId() ? -1 : 0);
			}
		});
		View v, icon;
		boolean self = isSelf();
		for (Item item : toolsList) {
			if ((self && item.getDirection() == 2)
					|| !self && item.getDirection() == 1)
				continue;
			v = controller.inflate(R.layout.farm_action_line);
			icon = v.findViewById(R.id.icon);
			ViewUtil.setText(v, R.id.name, item.getName());
			new ViewImgCallBack(item.getImage(), icon);
			ViewUtil.adjustLayout(icon, tool_w, tool_h);
			// Stored under a keyed tag so refreshTool can still find the Item after it replaces
			// the plain tag with an ItemBag.
			v.setTag(R.layout.farm_action_line, item);
			v.setOnClickListener(this);
			toolLine.addView(v, para);
		}
	}

	/**
	 * Checks on the client whether the skill suits the plot before any server call; on failure it
	 * shows an alert with the reason and returns false. Skill ids with no case here always pass.
	 */
	private boolean checkState(Skill skill, Garden garden) {
		switch (skill.getId()) {
		case 2002:
			if (garden.isDestroy()) {
				controller.alert("抽水失败<br/>土地已被破坏，不能抽水");
				return false;
			}
			if (garden.isComplete()) {
				controller.alert("抽水失败<br/>已经成熟的果园不能抽水");
				return false;
			}
			if (garden.getFarm().isWater()) {
				controller.alert("抽水失败<br/>都已经干涸了，你还想干嘛？");
				return false;
			}
			break;
		case 2003:
		case 2012:
			if (garden.isDestroy()) {
				controller.alert("浇水失败<br/>土地已被破坏，不能浇水");
				return false;
			}
			if (!garden.getFarm().isWater()) {
				controller.alert("浇水失败<br/>果园没干旱，不能浇水！");
				return false;
			}
			break;
		case 2004:
			if (garden.isDestroy()) {
				controller.alert("放虫失败<br/>土地已被破坏，不能放虫");
				return false;
			}
			if (garden.isComplete()) {
				controller.alert("放虫失败<br/>已经成熟的果园不能放虫");
				return false;
			}
			if (garden.getFarm().isBug()) {
				controller.alert("放虫失败<br/>虫已成灾，行行好吧~");
				return false;
			}
			break;
		case 2005:
			if (garden.isDestroy()) {
				controller.alert("除虫失败<br/>土地已被破坏，没有虫子");
				return false;
			}
			if (!garden.getFarm().isBug()) {
				controller.alert("除虫失败<br/>没有虫子，作物茁壮成长~");
				return false;
			}
			break;
		case 2006:
			if (garden.isDestroy()) {
				controller.alert("放鼠失败<br/>土地已被破坏，不能放鼠");
				return false;
			}
			if (garden.isComplete()) {
				controller.alert("放鼠失败<br/>已经成熟的果园不能放鼠");
				return false;
			}
			if (garden.getFarm().isMouse()) {
				controller.alert("放鼠失败<br/>已经很多老鼠了~");
				return false;
			}
			break;
		case 2007:
			if (garden.isDestroy()) {
				controller.alert("驱赶失败<br/>土地已被破坏，没有老鼠");
				return false;
			}
			if (!garden.getFarm().isMouse()) {
				controller.alert("驱赶失败<br/>果园没有老鼠，你要赶神马啊？");
				return false;
			}
			break;
		case 2008:
		case 2013:
			// Skills 2008 and 2013 are allowed only in farm state 2, and 2009 and 2014 only in
			// state 4.
			if (garden.getFarm().getState() != 2) {
				controller.alert("松土失败<br/>现在不是松土时间");
				return false;
			}
			break;
		case 2009:
		case 2014:
			if (garden.getFarm().getState() != 4) {
				controller.alert("施肥失败<br/>现在不是施肥时间");
				return false;
			}
			break;
		case 2019:
			if (garden.isDestroy()) {
				controller.alert("放袜子失败<br/>土地已被破坏，不能放袜子");
				return false;
			}
			if (garden.isComplete()) {
				controller.alert("放袜子失败<br/>已经成熟的果园不能放袜子");
				return false;
			}
			if (garden.getFarm().hasSmallGhost()) {
				controller.alert("放袜子失败<br/>已经有袜子了~");
				return false;
			}
			break;
		case 2020:
			if (garden.isDestroy()) {
				controller.alert("放淘气鬼失败<br/>土地已被破坏，不能放淘气鬼");
				return false;
			}
			if (garden.isComplete()) {
				controller.alert("放淘气鬼失败<br/>已经成熟的果园不能放淘气鬼");
				return false;
			}
			if (garden.getFarm().hasBigGhost()) {
				controller.alert("放淘气鬼失败<br/>已经很多淘气鬼了~");
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Does nothing when no plot is selected; otherwise the cast starts only when checkState
	 * accepts it.
	 */
	private void skillCast(Skill skill) {
		if (index != -1) {
			Garden garden = (Garden) scroll.getChildAt(index).getTag();
			if (checkState(skill, garden)) {
				new FarmSkillInvoker(skill, user, garden).start();
			}
		}
	}

	private void itemCast(View v) {
		if (index != -1) {
			Garden garden = (Garden) scroll.getChildAt(index).getTag();
			// Queues a one-shot type 3 topic carrying the item id before the cast, so the dog can
			// comment on the item.
			TalkType tt = new TalkType(3, ((ItemBag) v.getTag()).getItemId());
			talkListAdd(tt);
			new FarmItemInvoker(v, garden, user).start();
		}
	}

	/**
	 * Only valid while index points to an existing row.
	 */
	public Garden getCurGarden() {
		return (Garden) scroll.getChildAt(index).getTag();
	}

	/**
	 * Ignores the press when there is no selection, row or garden; otherwise the subclass check
	 * decides whether doRecv runs.
	 */
	private void recGarden() {
		if (index != -1) {
			View v = scroll.getChildAt(index);
			if (v != null) {
				Garden garden = (Garden) v.getTag();
				if (garden != null) {
					if (checkStateBeforeRecv(garden)) {
						doRecv();
					}
				}
			}
		}
	}

	protected abstract void doRecv();

	protected abstract boolean checkStateBeforeRecv(Garden garden);

	protected abstract void doRecvAll();

	private void destroyGarden() {
		if (index != -1) {
			doDestory();
		}
	}

	protected abstract void doDestory();

	protected abstract boolean isSelf();

	protected abstract void open();

	/**
	 * Returns the position of selectGardenId when present. Otherwise it returns, in this order,
	 * the first ripe (state 5) stealable plot, then the first plot with a big ghost, a small
	 * ghost, a mouse or a bug, and otherwise 0. For example, with no id match and plots [mouse,
	 * big ghost, bug] it returns 1.
	 */
	protected int getInitIndex() {
		if (gardenList != null) {
			int j = -1;
			int mouseIndex = -1;
			int bugIndex = -1;
			int smallGhost = -1;
			int bigGhost = -1;
			for (int i = 0; i < gardenList.size(); i++) {
				Garden g = gardenList.get(i);
				if (g.getId() == selectGardenId)
					return i;
				if (g.getFarm().getState() == 5 && g.getFarm().isSteal()
						&& j == -1) {
					j = i;
				}
				if (g.getFarm().hasSmallGhost() && smallGhost == -1) {
					smallGhost = i;
				}
				if (g.getFarm().hasBigGhost() && bigGhost == -1) {
					bigGhost = i;
				}
				if (g.getFarm().isMouse() && mouseIndex == -1) {
					mouseIndex = i;
				}
				if (g.getFarm().isBug() && bugIndex == -1) {
					bugIndex = i;
				}
			}
			if (j != -1)
				return j;
			else if (bigGhost != -1) {
				return bigGhost;
			} else if (smallGhost != -1) {
				return smallGhost;
			} else if (mouseIndex != -1) {
				return mouseIndex;
			} else if (bugIndex != -1) {
				return bugIndex;
			} else
				return 0;
		} else
			return 0;
	}

	/**
	 * Moves the highlight from the old row to curIndex, which must be a valid row, then refreshes
	 * that row and redraws the field.
	 */
	public void showFarm(int curIndex) {
		if (index != -1)
			scroll.getChildAt(index).setBackgroundResource(
					R.drawable.oresite_bg);
		index = curIndex;
		((ViewGroup) scroll.getChildAt(index))
				.setBackgroundResource(R.drawable.oresite_bg_checked);
		refreshGardenState(index);
		initFarm(index);
	}

	public void showFarm() {
		showFarm(index);
	}

	protected void resetScroll() {
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Dispatches clicks. Specific buttons and the pest and ghost views are tested first, then
	 * whether the view is a row of the plot strip, the skill bar or the tool bar, so a view
	 * matches only one branch.
	 */
	public void onClick(View v) {
		if (recvBt == v) {
			recGarden();
		} else if (recvAllBt == v) {
			doRecvAll();
		} else if (destroyBt == v) {
			destroyGarden();
		} else if (leaveBt == v) {
			controller.goBack();
		} else if (actionBt == v) {
			SoundMgr.play(R.raw.sfx_stretch);
			ViewUtil.toggleVisible(skillLineHS);
			ViewUtil.setGone(toolLineHS);
		} else if (toolsBt == v) {
			SoundMgr.play(R.raw.sfx_stretch);
			ViewUtil.toggleVisible(toolLineHS);
			ViewUtil.setGone(skillLineHS);
		} else if (v == layerBug) {
			skillCast(CacheMgr.getSkillByID((short) 2005));
		} else if (v == layerMouse) {
			skillCast(CacheMgr.getSkillByID((short) 2007));
		} else if (v == layerBigGhost) {
			Drawable d = controller.getDrawable(R.drawable.glass_button_selector);
			new GhostConfirmTip(new CallBack() {
				
				public void onCall() {
					skillCast(CacheMgr.getSkillByID((short) 2022));
				}
			},CacheMgr.dictCache.getDict(1104,3),"驱赶","",d,false).show();
		} else if (v == layerSmallGhost) {
			// On the player's own farm the small ghost only shows error message 1062; on another's
			// farm a confirmation runs skill 2025.
			if (isSelf()) {
				controller.alert(CacheMgr.errorCodeCache.getMsg((short) 1062),false);
			} else {
				Drawable d = controller.getDrawable(R.drawable.button_selector);
				new GhostConfirmTip(new CallBack() {
					
					public void onCall() {
						skillCast(CacheMgr.getSkillByID((short) 2025));
					}
				},CacheMgr.dictCache.getDict(1104,5),"确认","取消",d,false).show();
			}
		} else if (v == userIcon) {
			controller.showUserInfoMain(user);
		} else if (scroll.indexOfChild(v) != -1) {
			showFarm(scroll.indexOfChild(v));
		} else if (skillLine.indexOfChild(v) != -1) {
			// Skill use on a blacklisted user's farm is refused before anything else, and a row
			// without a tag is ignored.
			if (Account.isBlackList(user)) {
				controller.alert("TA在你的黑名单里，不能进行此项操作",false);
				return;
			}
			if (v.getTag() == null)
				return;
			final Skill skill = (Skill) v.getTag();
			// Skill 2020 asks for confirmation first; every other skill is cast at once.
			if(skill.getId()==2020){
				Drawable d = controller.getDrawable(R.drawable.glass_button_selector);
				new GhostConfirmTip(new CallBack() {
					public void onCall() {
						skillCast(skill);
					}
				},CacheMgr.dictCache.getDict(1104,2),"确定","",d,false).show();
			}else{
				skillCast(skill);
			}
		} else if (toolLine.indexOfChild(v) != -1) {
			itemCast(v);
		} else if (preOne == v || v == nextOne) {
			if (v == preOne) {
				direction = RIGHT;
			} else {
				direction = LEFT;
			}
			// Steps the selection with wrap-around, for example with 3 plots the next arrow goes
			// from index 2 to 3 and then back to 0. The scroll offset of index times one row's
			// width assumes every row has the same width.
			int count = scroll.getChildCount();
			if (direction == LEFT) {
				scroll.getChildAt(index).setBackgroundResource(
						R.drawable.oresite_bg);
				index += 1;
				if (index >= count)
					index = 0;
			} else if (direction == RIGHT) {
				scroll.getChildAt(index).setBackgroundResource(
						R.drawable.oresite_bg);
				index -= 1;
				if (index < 0)
					index = count - 1;
			}
			showFarm(index);
			scrollView.scrollTo(index * scroll.getChildAt(index).getWidth(), 0);
			if (direction == LEFT) {
				farmField.startAnimation(AnimationUtils.loadAnimation(
						controller.getUIContext(), R.anim.push_left_in));
			} else if (direction == RIGHT) {
				farmField.startAnimation(AnimationUtils.loadAnimation(
						controller.getUIContext(), R.anim.push_right_in));
			}
		}
	}

	/**
	 * After a failed cast the server's copy of the farm is copied into the local one so the screen
	 * shows the real state, then everything is redrawn.
	 */
	private void refreshWhenCastSkillFail(Farm farm, Farm respFarm) {
		farm.setBufState(respFarm.getBufState());
		farm.setActionExp(respFarm.getActionExp());
		farm.setActionMoney(respFarm.getActionMoney());
		farm.setAdvance(respFarm.getAdvance());
		farm.setState(respFarm.getState());
		refresh();
		showFarm(index);
	}

	/**
	 * Steps the three z marks through a six-step cycle: none, z1, z1 and z2, all three, z2 and z3,
	 * z3, then back to none. The step number is kept in the sleep view's tag. Nothing changes once
	 * the dog is awake or the sleep view is gone, although SleepZ keeps reposting.
	 */
	private void sleepRefresh() {
		Item dog = user.getFarmShow().getGuard();
		if (dog != null && user.getDogState() == 0 && sleepView != null) {
			int i = (Integer) sleepView.getTag();
			switch (i) {
			case 0:
				ViewUtil.setHide(sleepView, R.id.z1);
				ViewUtil.setHide(sleepView, R.id.z2);
				ViewUtil.setHide(sleepView, R.id.z3);
				i = 1;
				break;
			case 1:
				ViewUtil.setVisible(sleepView, R.id.z1);
				ViewUtil.setHide(sleepView, R.id.z2);
				ViewUtil.setHide(sleepView, R.id.z3);
				i = 2;
				break;
			case 2:
				ViewUtil.setVisible(sleepView, R.id.z1);
				ViewUtil.setVisible(sleepView, R.id.z2);
				ViewUtil.setHide(sleepView, R.id.z3);
				i = 3;
				break;
			case 3:
				ViewUtil.setVisible(sleepView, R.id.z1);
				ViewUtil.setVisible(sleepView, R.id.z2);
				ViewUtil.setVisible(sleepView, R.id.z3);
				i = 4;
				break;
			case 4:
				ViewUtil.setHide(sleepView, R.id.z1);
				ViewUtil.setVisible(sleepView, R.id.z2);
				ViewUtil.setVisible(sleepView, R.id.z3);
				i = 5;
				break;
			case 5:
				ViewUtil.setHide(sleepView, R.id.z1);
				ViewUtil.setHide(sleepView, R.id.z2);
				ViewUtil.setVisible(sleepView, R.id.z3);
				i = 0;
				break;
			}
			sleepView.setTag(i);
		}
	}

	/**
	 * BoardListener passes this window to SignBoardTip as its callback; this rebuilds the board
	 * text from the FarmShow's current title.
	 */
	public void onCall() {
		StringBuffer title = new StringBuffer(user.getFarmShow().getTitle());
		if (boardTxt != null) {
			setBoardTxtValue(title);
		}
	}

	/**
	 * Allows one line as wide as eight CJK characters in the board's paint. A single <br/> goes
	 * before the first character that makes the prefix wider than that; for example, a title of
	 * ten equally wide characters becomes 8 characters, a break and 2 characters. The result is
	 * parsed as HTML.
	 */
	private void setBoardTxtValue(StringBuffer title) {
		Paint p = boardTxt.getPaint();
		float maxW = p.measureText("一二三四五六七八");
		for (int i = 1; i <= title.length(); i++) {
			if (p.measureText(title.substring(0, i)) > maxW) {
				title.insert(i - 1, "<br/>");
				break;
			}
		}
		boardTxt.setText(Html.fromHtml(title.toString()));
	}

	private void setBoardTxtValue(StringBuffer title, float txtSize,
			int txtColor) {
		if (boardTxt != null) {
			boardTxt.setTextSize(txtSize);
			boardTxt.setTextColor(txtColor);
			setBoardTxtValue(title);
		}
	}

	// 左右滑动切换果园
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_UP counts: the distance is the drag's start x minus the release x, and more
		// than 6 times MIN_MOVE_PX either way slides the field out. FarmAnimListener then changes
		// the plot. Returning true consumes every touch on the swipe area.
		int eventaction = event.getAction();
		// 触摸位移的x坐标
		int x = (int) event.getRawX();

		if (eventaction == MotionEvent.ACTION_UP) {
			int sx = layerTouch.getTouchX();
			int e = sx - x;
			if (e > (Constants.MIN_MOVE_PX * 6)) {
				direction = LEFT;
				farmField.startAnimation(pushLeftOut);
			} else if (e < (Constants.MIN_MOVE_PX * -6)) {
				direction = RIGHT;
				farmField.startAnimation(pushRightOut);
			}
		}

		return true;
	}

	/**
	 * Redraws the field for one plot from the FarmUi entries for its stage. Stages 0, 1, 2, 5 and
	 * 6 use plant type 0 for generic images, and other stages use the seed's type.
	 */
	private void addFarmImg(AbsoluteLayout absLayout, Garden garden) {
		if (absLayout != null && absLayout.getChildCount() > 0)
			absLayout.removeAllViews();
		Farm farm = garden.getFarm();
		byte stage = garden.getStage();
		// 这些阶段的图片不区分作物类型
		byte plantType = 0;
		if (stage != 0 && stage != 1 && stage != 2 && stage != 5 && stage != 6)
			plantType = farm.getSeedProp().getType();
		List<FarmUi> list = CacheMgr.farmUiCache.getFarmUiByStageAndPlantType(
				stage, plantType);
		for (FarmUi farmUi : list) {
			ImageView v;
			Skill skill;
			String imgName;
			switch (farmUi.getImgType()) {
			// Image types: 1 the fruit image, 2 the current skill's cover image, 3 its above
			// image, 4 a fixed image named by the entry, 7 the plot itself with a click action, 5
			// bug, 6 mouse, 10 small ghost and 9 big ghost.
			case 1:
				imgName = farm.getSeedProp().getFruit().getImage();
				v = new ImageView(Config.getController().getUIContext());
				addImage(absLayout, v, farmUi.getxScaling(),
						farmUi.getyScaling(), farmUi.getxPos(),
						farmUi.getyPos(), imgName);
				break;
			case 2:
				skill = getSkill(farm);
				if (skill != null) {
					FarmSkillUi fsui = CacheMgr.getFarmSkillUi(skill.getId());
					if (fsui != null) {
						v = new ImageView(Config.getController().getUIContext());
						addImage(absLayout, v, farmUi.getxScaling(),
								farmUi.getyScaling(), farmUi.getxPos(),
								farmUi.getyPos(), fsui.getCoverImg());
					}
				}
				break;
			case 3:
				skill = getSkill(farm);
				if (skill != null) {
					FarmSkillUi fsui = CacheMgr.getFarmSkillUi(skill.getId());
					if (fsui != null) {
						// 别人家成熟但不能偷的果园不显示
						if (!isSelf() && farm.getState() == 5
								&& !farm.isSteal())
							break;
						v = new ImageView(Config.getController().getUIContext());
						addImage(absLayout, v, farmUi.getxScaling(),
								farmUi.getyScaling(), farmUi.getxPos(),
								farmUi.getyPos(), fsui.getAboveImg());
					}
				}
				break;
			case 4:
				imgName = farmUi.getImgName();
				v = new ImageView(Config.getController().getUIContext());
				addImage(absLayout, v, farmUi.getxScaling(),
						farmUi.getyScaling(), farmUi.getxPos(),
						farmUi.getyPos(), imgName);
				break;
			case 7:
				imgName = garden.getProp().getImage();
				v = new ImageView(Config.getController().getUIContext());
				// In stages 4 and 5 the plot image gets a listener without a skill, so a tap
				// harvests; in other stages it casts the current skill when there is one, and with
				// no skill the image is shown without a click action.
				if (stage != 4 && stage != 5) {
					skill = getSkill(farm);
					if (skill != null) {
						if (addImage(absLayout, v, farmUi.getxScaling(),
								farmUi.getyScaling(), farmUi.getxPos(),
								farmUi.getyPos(), imgName))
							v.setOnClickListener(new FarmSkillListener(skill,
									garden));
					} else {
						addImage(absLayout, v, farmUi.getxScaling(),
								farmUi.getyScaling(), farmUi.getxPos(),
								farmUi.getyPos(), imgName);
					}
				} else {
					if (addImage(absLayout, v, farmUi.getxScaling(),
							farmUi.getyScaling(), farmUi.getxPos(),
							farmUi.getyPos(), imgName))
						v.setOnClickListener(new FarmSkillListener());
				}
				break;
			case 5:
				// 虫子
				if (garden.getFarm().isBug() && !garden.isComplete()
						&& !garden.isDestroy()) {
					// The pest and ghost views are shared objects, so this check stops the same
					// one being added twice when several entries in the list have the same type.
					if (absLayout.indexOfChild(layerBug) == -1)
						addImage(absLayout, farmUi.getxPos(),
								farmUi.getyPos(), layerBug);
					// Sets the matching flag and queues the matching type 2 talk topic;
					// refreshTalk drops the topic again once refreshGardens clears the flag and no
					// drawing pass sets it.
					talkListAdd(new TalkType(2, 4));
					isBug = true;
					GifView.startGif(layerBug, R.drawable.anim_bug);
					ViewUtil.setVisible(layerBug);
				} else
					ViewUtil.setGone(layerBug);
				break;
			case 6:
				// 老鼠
				if (garden.getFarm().isMouse() && !garden.isComplete()
						&& !garden.isDestroy()) {
					if (absLayout.indexOfChild(layerMouse) == -1)
						addImage(absLayout, farmUi.getxPos(),
								farmUi.getyPos(), layerMouse);
					isMouse = true;
					talkListAdd(new TalkType(2, 1));
					GifView.startGif(layerMouse, R.drawable.anim_mouse);
					ViewUtil.setVisible(layerMouse);
				} else
					ViewUtil.setGone(layerMouse);
				break;
			case 10:
				if (garden.getFarm().hasSmallGhost() && !garden.isComplete()
						&& !garden.isDestroy()) {
					if (absLayout.indexOfChild(layerSmallGhost) == -1)
						addImage(absLayout, farmUi.getxPos(),
								farmUi.getyPos(), layerSmallGhost);
					hasSmallGhost = true;
					talkListAdd(new TalkType(2, 5));
					ViewUtil.setVisible(layerSmallGhost);
				} else
					ViewUtil.setGone(layerSmallGhost);
				break;
			case 9:
				if (garden.getFarm().hasBigGhost() && !garden.isComplete()
						&& !garden.isDestroy()) {
					if (absLayout.indexOfChild(layerBigGhost) == -1)
						addImage(absLayout, farmUi.getxPos(),
								farmUi.getyPos(), layerBigGhost);
					hasBigGhost = true;
					talkListAdd(new TalkType(2, 6));
					ViewUtil.setVisible(layerBigGhost);
				} else
					ViewUtil.setGone(layerBigGhost);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * With a SeedActionProp for the current state, the sub skill wins when its flag is set, then
	 * the main skill; in guide mode the main skill is the default. Without one, a ripe plot gives
	 * skill 2010 on the player's own farm and 2001 on a stealable farm of another player, and
	 * otherwise there is no skill.
	 */
	private Skill getSkill(Farm farm) {
		Skill skill = null;
		SeedActionProp sap = farm.getSeedActionProp(farm.getState());
		if (sap != null) {
			if (isGuide)
				skill = sap.getMainSkill().getSkill();
			if (farm.getSubSkillFlag())
				skill = sap.getSubSkill().getSkill();
			else if (farm.getMainSkillFlag())
				skill = sap.getMainSkill().getSkill();
		} else if (farm.getState() == 5 && isSelf()) {
			skill = CacheMgr.getSkillByID((short) 2010);
		} else if (farm.getState() == 5 && !isSelf() && farm.isSteal()) {
			skill = CacheMgr.getSkillByID((short) 2001);
		}
		return skill;
	}

	/**
	 * Loads the named drawable and sizes the view to its intrinsic size times the percentages, for
	 * example 120 px at scale 50 gives 60 px, then places it at the position scaled from the
	 * high-resolution layout. It returns true only when the image was found and added, so callers
	 * attach listeners only to views that are shown.
	 */
	private boolean addImage(AbsoluteLayout absLayout, View view, int xScale,
			int yScale, int xPos, int yPos, String backgroundImg) {
		boolean z = false;
		if (!StringUtil.isNull(backgroundImg) && view != null) {
			Drawable drawable = Config.getController().getDrawable(
					backgroundImg);
			if (drawable != null) {
				// 加载图片
				view.setBackgroundDrawable(drawable);
				ViewUtil.adjustLayout(
						view,
						(drawable.getIntrinsicWidth() * xScale) / 100,
						(drawable.getIntrinsicHeight() * yScale) / 100);
				AbsoluteLayout.LayoutParams params;
				// When adjustLayout has already set layout params, their width and height are
				// carried over into the absolute params.
				if (view.getLayoutParams() == null) {
					params = new AbsoluteLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT,
							(int) (xPos * Config.SCALE_FROM_HIGH),
							(int) (yPos * Config.SCALE_FROM_HIGH));
				} else {
					params = new AbsoluteLayout.LayoutParams(
							view.getLayoutParams().width, view.getLayoutParams().height, (int) (xPos * Config.SCALE_FROM_HIGH),
							(int) (yPos * Config.SCALE_FROM_HIGH));
				}
				absLayout.addView(view, params);
				z = true;
			}
		}
		return z;
	}

	/**
	 * Places a view at its natural size at a position scaled from the high-resolution layout.
	 */
	private void addImage(AbsoluteLayout absLayout, int xPos, int yPos, View v) {
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (int) (xPos * Config.SCALE_FROM_HIGH),
				(int) (yPos * Config.SCALE_FROM_HIGH));
		absLayout.addView(v, params);
	}

	/**
	 * Downloads ahead of time the images and sound the farm needs: the dog's sleeping image, its
	 * animation frames, its pet sound, and for every garden the fruit image and, for exchangeable
	 * seeds, the image of the next seed. Failures to find the pet sound or the event seed are
	 * ignored. gardenList must be filled when the user has a FarmShow.
	 */
	protected void loadImg() throws GameException {
		if (user != null && user.getFarmShow() != null) {
			Item dog = user.getFarmShow().getGuard();
			if (dog != null) {
				String dogImage = dog.getImage();
				int i = dogImage.indexOf(".");
				if (i != -1)
					dogImage = dog.getImage().substring(0, i);
				ImageLoader.getInstance().downloadInCase(
						dogImage + "_s.png", Config.imgUrl);
				List<AnimationFrame> list = CacheMgr.itemAnimCache.search(dog
						.getId());
				for (AnimationFrame itemAnim : list) {
					ImageLoader.getInstance().downloadInCase(
							itemAnim.getAnimalImg(), Config.imgUrl);
				}
				try {
					PetProp petProp = CacheMgr.petCache
							.getPetPropByIdAndLevel(dog.getId(), user
									.getDogLevel());
					SoundLoader.getInstance().downloadInCase(
							petProp.getSound());
				} catch (GameException e) {
				}
			}
			// crop image
			for (Garden garden : gardenList) {
				ImageLoader.getInstance().downloadInCase(
						garden.getFarm().getSeedProp().getFruit().getImage(),
						Config.imgUrl);
				Item seed = garden.getFarm().getSeedProp().getSeed();
				if (garden.getFarm().getSeedProp().getSeed().canExchange()) {
					try {
						EventSeed eventSeed = (EventSeed) CacheMgr.eventSeedCache
								.get(seed.getId());
						if (eventSeed != null && eventSeed.getNextId() != 0) {
							Item next = (Item) CacheMgr.itemCache.get(eventSeed.getNextId());
							if(next!=null){
								ImageLoader.getInstance().downloadInCase(next.getImage(),Config.imgUrl);
							}
						}
					} catch (GameException e) {
						// ignore
					}
				}
			}
		}
	}

	/**
	 * Clears the pending reward on the selected plot once a reward icon has flown in; fire only
	 * reads the selected garden.
	 */
	private class PickItemInvoker extends BaseInvoker {
		private Garden garden;
		private ResultInfo rs;
		private byte flag;

		public PickItemInvoker(byte flag) {
			this.flag = flag;
		}

		protected void beforeFire() {
		}

		protected void afterFire() {
		}

		protected String failMsg() {
			return "捡取失败";
		}

		protected void fire() throws GameException {
			garden = (Garden) scroll.getChildAt(index).getTag();
		}

		protected String loadingMsg() {
			return "正在捡取";
		}

		protected void onOK() {
			if (flag == PICK_ALL) {
				garden.getFarm().setActionExp(0);
				garden.getFarm().setActionMoney(0);
			} else if (flag == PICK_MONEY) {
				garden.getFarm().setActionMoney(0);
				// The icon floats straight up: the end x equals the start x, so the x delta is 0,
				// and the y move is -180 pixels given as a fraction of the icon's height, for
				// example -3 for a 60 px icon. The count label moves with the same animation.
				int startPos[] = new int[2];
				pickMoney.getLocationOnScreen(startPos);
				int endPos[] = new int[] { startPos[0],
						(int) (startPos[1] - (100 * Config.SCALE_FROM_HIGH)) };

				TranslateAnimation TA = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF,
						(float) (endPos[0] - startPos[0])
								/ (float) pickMoney.getWidth(),
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF,
						(float) (-180)
								/ (float) pickMoney.getHeight());
				TA.setDuration(500);// 动画相关设置
				TA.setInterpolator(new AccelerateDecelerateInterpolator());
				TA.setAnimationListener(new MyAnimationListener(pickMoney));// 动画监听
				pickMoney.startAnimation(TA);// 开始动画
				count.startAnimation(TA);
			} else if (flag == PICK_EXP) {
				garden.getFarm().setActionExp(0);

				int startPos[] = new int[2];
				pickExp.getLocationOnScreen(startPos);
				int endPos[] = new int[] { startPos[0],
						(int) (startPos[1] - (100 * Config.SCALE_FROM_HIGH)) };

				TranslateAnimation TA = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF,
						(float) (endPos[0] - startPos[0])
								/ (float) pickExp.getWidth(),
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF,
						(float) (-180)
								/ (float) pickExp.getHeight());
				TA.setDuration(500);// 动画相关设置
				TA
						.setInterpolator(new AccelerateDecelerateInterpolator());
				TA.setAnimationListener(new MyAnimationListener(pickExp));// 动画监听
				pickExp.startAnimation(TA);// 开始动画
				count.startAnimation(TA);
			}
			// Redraws the counters and the field after the reward fields are zeroed.
			refresh();
			showFarm(index);
		}

		private class MyAnimationListener implements AnimationListener {
			private View view;

			public MyAnimationListener(View view) {
				this.view = view;
			}

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			/**
			 * Calls cancel by reflection and swallows any failure; the finally block hides the
			 * icon and the count in every case.
			 */
			public void onAnimationEnd(Animation animation) {
				try {
					animation.getClass().getMethod("cancel").invoke(animation);
					view.clearAnimation();
					count.clearAnimation();
				} catch (Exception e) {
				} finally {
					ViewUtil.setGone(view);
					ViewUtil.setGone(count);
				}
			}
		}
	}

	/**
	 * No-op listener that holds the points and views given to playAnimation, so anonymous
	 * subclasses can read them in onAnimationEnd.
	 */
	private class AnimListenerAdapter implements AnimationListener {
		protected View view;
		protected View endView;
		protected int[][] points;

		public AnimListenerAdapter() {
		}

		public AnimListenerAdapter(int points[][], View view, View endView) {
			this.points = points;
			this.view = view;
			this.endView = endView;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
		}
	}

	private class FarmAnimListener extends AnimListenerAdapter {

		/**
		 * Runs when the slide-out after a swipe ends: it steps the selection the same way as the
		 * arrow buttons, scrolls the strip and slides the field back in from the same side. Any
		 * exception, for example with no plot selected, is logged and the field stays as it is.
		 */
		public void onAnimationEnd(Animation animation) {
			try {
				int count = scroll.getChildCount();

				if (direction == LEFT) {
					scroll.getChildAt(index).setBackgroundResource(
							R.drawable.oresite_bg);
					index += 1;
					if (index >= count)
						index = 0;
				} else if (direction == RIGHT) {
					scroll.getChildAt(index).setBackgroundResource(
							R.drawable.oresite_bg);
					index -= 1;
					if (index < 0)
						index = count - 1;
				}
				showFarm(index);
				scrollView.scrollTo(index
						* scroll.getChildAt(index).getWidth(), 0);
				if (direction == LEFT) {
					farmField.startAnimation(AnimationUtils.loadAnimation(
							controller.getUIContext(), R.anim.push_left_in));
				} else if (direction == RIGHT) {
					farmField.startAnimation(AnimationUtils.loadAnimation(
							controller.getUIContext(), R.anim.push_right_in));
				}
			} catch (Exception e) {
				Log.e(FarmWindow.class.getSimpleName(), "", e);
			}
		}
	}

	private class FarmSkillInvoker extends SkillInvoker {

		public FarmSkillInvoker(Skill skill, User user, Garden garden) {
			super(skill, user, garden);
		}

		/**
		 * Applies the result to the account, redraws, and shows the skill's result; skill 2024
		 * gets a fixed message instead.
		 */
		protected void onOK() {
			needWait = false;
			ctr.updateUI(ri, true);
			refresh();
			showFarm(index);
			if (skill.getId() == 2024) {
				controller
						.alert("#item_shengdanwa#您已成功放出圣诞节袜子，如果别的果友在您的袜子中塞满了礼物，您将收到GM珍妮公主的提示!",true);
			} else {
				controller.alert("#!" + skill.getImageBig() + "#"
						+ ri.toDesc(true) + "<br/>" + skill.getOkMsgSelf(),true);
			}
		}

		/**
		 * When the failed response carries a farm with a positive id, the local farm is brought in
		 * line with it.
		 */
		protected void onFail(GameException exception) {
			refreshFlag = true;
			super.onFail(exception);
			SkillCastFarmResp resp = (SkillCastFarmResp) exception.getResp();
			if (resp != null && resp.getFarm() != null
					&& resp.getFarm().getId() > 0) {
				refreshWhenCastSkillFail(garden.getFarm(), resp.getFarm());
			}
		}
	}

	/**
	 * Casts an item from the tool bar; the view's ItemBag tag is its input.
	 */
	private class FarmItemInvoker extends ItemInvoker {

		private View v;

		public FarmItemInvoker(View v, Garden garden, User user) {
			super((ItemBag) v.getTag(), garden, user);
			this.v = v;
		}

		protected void onOK() {
			super.onOK();
			refresh();
			// Re-reads the item count so the icon turns gray when the last one is used.
			refreshTool(v);
			showFarm(index);
		}

		protected void onFail(GameException exception) {
			refreshFlag = true;
			super.onFail(exception);
		}
	}

	// 点击果园图片时施放技能，无技能时收获
	private class FarmSkillListener implements OnClickListener {

		private Skill skill;
		private Garden garden;

		/**
		 * The form without arguments has no skill, so a click harvests through recGarden.
		 */
		public FarmSkillListener() {
		}

		public FarmSkillListener(Skill skill, Garden garden) {
			this.skill = skill;
			this.garden = garden;
		}

		public void onClick(View v) {
			if (Account.isBlackList(user)) {
				controller.alert("TA在你的黑名单里，不能进行此项操作",false);
				return;
			}
			if (skill == null) {
				recGarden();
				return;
			}
			boolean needAnim = false;
			// Skills 2012, 2013 and 2014 play an animation over the field and go through
			// FarmSkillAnimInvoker; every other skill is cast directly.
			if (skill.getId() == 2012) {
				needAnim = true;
				GifView.startGif(layerSkillAnim, R.drawable.anim_jiaoshui);
			} else if (skill.getId() == 2013) {
				needAnim = true;
				GifView.startGif(layerSkillAnim, R.drawable.anim_songtu);
			} else if (skill.getId() == 2014) {
				needAnim = true;
				GifView.startGif(layerSkillAnim, R.drawable.anim_shifei);
			}
			if (needAnim)
				new FarmSkillAnimInvoker(layerSkillAnim, skill, garden, user)
						.start();
			else
				new FarmSkillInvoker(skill, user, garden).start();
		}
	}

	private class Worker implements Runnable {
		/**
		 * Polls once a second while the selected crop has between 1 and 7 seconds left, so the
		 * ripening shows promptly, and every 4 seconds otherwise. It stops for good once the
		 * window is hidden.
		 */
		public void run() {
			if (!isShow())
				return;
			refresh();
			if (index > -1 && index < scroll.getChildCount()) {
				Garden garden = (Garden) scroll.getChildAt(index).getTag();
				int leftTime = garden.getCropLeftTime();
				if (leftTime < 8 && leftTime > 0) {
					window.postDelayed(worker, 1000);
					return;
				}
			}
			window.postDelayed(worker, 4000);
		}
	}

	private class SleepZ implements Runnable {
		public void run() {
			if (!isShow())
				return;
			sleepRefresh();
			window.postDelayed(sleepz, 300);
		}
	}

	private class DogListener implements OnClickListener {

		public void onClick(View v) {
			new PetTip().show(user);
		}

	}

	private class BoardListener implements OnClickListener {

		/**
		 * The sign board can be edited only on the logged-in player's own farm.
		 */
		public void onClick(View v) {
			if (Account.user.equals(user)) {
				new SignBoardTip().show(FarmWindow.this);
			}
		}

	}

	// 庄园图标监听器
	private class ManorListener implements OnClickListener {

		/**
		 * On the player's own farm: below level 11 an alert is shown, with a manor its detail
		 * window opens, and without one a confirmation leads to the manor screen and its buy
		 * dialog. On another player's farm the manor is queried from the server.
		 */
		public void onClick(View v) {
			if (user.equals(Account.user)) {
				if (Account.user.getLevel() < 11) {
					controller.alert("等级不足<br>地图切换功能11 级时开放",false);
				} else {
					if (Account.manorCache != null
							&& Account.manorCache.getMannor() != null) {
						if (Account.manorCache != null
								&& Account.manorCache.getMannor() != null) {
							controller.closeAllPopup();
							controller.openManorDetailWindow(Account.manorCache
									.getMannor());
						}
					} else {
						MsgConfirm msgConfirm = new MsgConfirm();
						((Button) msgConfirm.getOkButton()).setText("建造");
						msgConfirm.show("你还没有建造庄园，请先建造",new CallBack() {
							public void onCall() {
								controller.closeAllPopup();
								controller.switch2Manor();
								new ManorBuyTip().show();
							}
						}, null);
					}
				}
			} else {
				new OtherManorInfoInvoker().start();
			}
		}

	}

	/**
	 * A dog talk topic: type 1 is the idle fallback, type 2 a plot condition, type 3 an item just
	 * used with the item id as id; the highest type is spoken first.
	 */
	public class TalkType {
		private int type;
		private int id;

		public TalkType(int type, int id) {
			this.type = type;
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

	}

	/**
	 * Animated cast for skills 2012, 2013 and 2014. The plot's pending exp and money are saved
	 * when it is built, so onOK can tell which rewards the cast changed.
	 */
	private class FarmSkillAnimInvoker extends FarmAnimInvoker {

		ResultInfo rs;
		Garden garden = null;
		int exp = 0;
		int money = 0;
		private AnimationSet animSet = new AnimationSet(true);
		Skill skill;

		User user;

		public FarmSkillAnimInvoker(View v, Skill skill, Garden garden,
				User user) {
			super(v);
			this.skill = skill;
			this.garden = garden;
			this.user = user;
			exp = garden.getFarm().getActionExp();
			money = garden.getFarm().getActionMoney();
		}

		protected void doFire() throws GameException {
			rs = GameBiz.getInstance().skillCastFarm(user.getId(), garden,
					skill.getId());
		}

		protected String failMsg() {
			return "使用技能(" + skill.getName() + ") 失败"
					+ StringUtil.getSkillMsg(skill.getFailMsg(), user.getNickName(), 0);
		}

		protected void onOK() {
			needWait = false;
			ctr.updateUI(rs, true);
			refresh();
			// Each reward that differs from the saved value flies in. When both changed, the count
			// label ends up showing the money value because it is set last.
			if (rs.getExp() != exp) {
				ViewUtil.setRichText(count, "#add#"
						+ StringUtil.numImgStr(rs.getExp()));
				playAnimation(expPoints, animExp, pickExp);
			}
			if (rs.getMoney() != money) {
				ViewUtil.setRichText(count, "#add#"
						+ StringUtil.numImgStr(rs.getMoney()));
				playAnimation(moneyPoints, animMoney, pickMoney);
			}
		}

		/**
		 * Puts the flying view and its target at the start point, puts the count 70 and 15 units
		 * right of and below it, then runs a 150 ms move, scale from 0.5 and fade from 0.5. The
		 * move is given as a fraction of the drawable's intrinsic size. endView receives the same
		 * params object as view.
		 */
		private void playAnimation(int[][] points, View view, View endView) {
			ViewUtil.setVisible(view);
			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view
					.getLayoutParams();
			params.x = points[0][0];
			params.y = points[0][1];
			view.setLayoutParams(params);
			endView.setLayoutParams(params);

			AbsoluteLayout.LayoutParams params1 = (AbsoluteLayout.LayoutParams) count
					.getLayoutParams();
			params1.x = (int) (points[0][0] + 70 * Config.SCALE_FROM_HIGH);
			params1.y = (int) (points[0][1] + 15 * Config.SCALE_FROM_HIGH);
			count.setLayoutParams(params1);
			TranslateAnimation transAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF,
					(points[1][0] - points[0][0])
							/ (float) (view.getBackground()
									.getIntrinsicWidth()),
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF,
					(points[1][1] - points[0][1])
							/ (float) (view.getBackground()
									.getIntrinsicHeight()));
			transAnimation.setDuration(150);
			ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
			scaleAnim.setDuration(150);
			AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1f);
			alphaAnim.setDuration(150);
			animSet = new AnimationSet(true);
			animSet.addAnimation(transAnimation);
			animSet.addAnimation(scaleAnim);
			animSet.addAnimation(alphaAnim);
			animSet.setAnimationListener(new AnimListenerAdapter(points, view,
					endView) {
				// When the fly-in ends, the target icon takes over, the field is redrawn and
				// PickItemInvoker runs with the target's tag (PICK_MONEY or PICK_EXP).
				public void onAnimationEnd(Animation animation) {
					ViewUtil.setVisible(endView);
					ViewUtil.setVisible(count);
					ViewUtil.setGone(view);
					setMEIcon(rs);
					showFarm(index);
					new PickItemInvoker((Byte) endView.getTag()).start();
				}
			});
			view.startAnimation(animSet);
		}

		@Override
		protected void afterFire() {
			// Cancels the animation set by reflection and ignores any failure, then clears
			// needWait so refresh resumes.
			try {
				animSet.getClass().getMethod("cancel").invoke(animSet);
			} catch (Exception e) {
				// ignore
			}
			super.afterFire();
			needWait = false;
		}

		@Override
		protected void beforeFire() {
			super.beforeFire();
			// Set after the base setup so Worker skips refresh until the cast finishes.
			needWait = true;
		}

		@Override
		protected void onFail(GameException exception) {
			super.onFail(exception);
			SkillCastFarmResp resp = (SkillCastFarmResp) exception.getResp();
			if (resp != null && resp.getFarm() != null
					&& resp.getFarm().getId() > 0) {
				refreshWhenCastSkillFail(garden.getFarm(), resp.getFarm());
			}
		}
	}

	/**
	 * Opens the farm with a given set of gardens. Outside guide mode nothing happens without a
	 * user. After doOpen the selection and list are rebuilt from the array, then the window is
	 * built and the first plot is shown.
	 */
	public void guide(Garden[] garden, User user, Boolean isShow) {
		this.user = user;
		isGuide = isShow;
		if (!isShow) {
			if (this.user == null) {
				return;
			}
			index = -1;
			gardenList = null;
		}
		doOpen();
		index = -1;
		gardenList = new ArrayList<Garden>();
		for (int i = 0; i < garden.length; i++) {
			gardenList.add(garden[i]);
		}
		initWindow();
		showFarm(0);
	}

	public void guideLoadImg() throws GameException {
		loadImg();
	}

	/**
	 * The tool bar and the skill bar are never shown together: showing one hides the other.
	 */
	public void showTools() {
		ViewUtil.setVisible(toolLineHS);
		ViewUtil.setGone(skillLineHS);
	}

	public void showActions() {
		ViewUtil.setVisible(skillLineHS);
		ViewUtil.setGone(toolLineHS);
	}

	public void goneSkillBg() {
		ViewUtil.setGone(skillLineHS);
	}

	public void goneToolBg() {
		ViewUtil.setGone(toolLineHS);
	}

	public View getSkillLineHS() {
		return skillLineHS;
	}

	public View getToolLineHS() {
		return toolLineHS;
	}

	public View getActionBt() {
		return actionBt;
	}

	public View getLayerBug() {
		return layerBug;
	}

	public View getLayerMouse() {
		return layerMouse;
	}

	public View getLayerGuard() {
		return layerGuard;
	}

	// 查询其他玩家的庄园信息
	private class OtherManorInfoInvoker extends BaseInvoker {

		private ManorInfoClient otherManorInfoClient;

		@Override
		protected String failMsg() {
			return "";
		}

		@Override
		protected void fire() throws GameException {
			otherManorInfoClient = GameBiz.getInstance().playerManorQuery(
					user.getId());
		}

		@Override
		protected String loadingMsg() {
			return "查询庄园信息...";
		}

		@Override
		protected void onOK() {
			if (otherManorInfoClient == null) {
				controller.alert("TA还没有建造庄园");
			} else {
				controller.closeAllPopup();
				controller.openManorDetailWindow(otherManorInfoClient);
			}
		}
	}

}
