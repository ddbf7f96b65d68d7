/*
 * Drives the home preview screen, a full-screen popup with the player's stats, a row of function
 * buttons and a three-layer backdrop whose first layer holds tappable decorations such as farms,
 * manor, wish tree, fruit machine, gift and lord. init adds the cached layout and the earth
 * animation. showUI binds buttons, reads layer widths, fills user data and decorations. show sets
 * the user, calls doOpen and then fetches guild info, whose onOK refreshes the guild row. Dragging
 * scrolls the three layers at different speeds, carrying fractional pixels between moves, and the
 * static firstTime flag switches first-entry behaviour until destory clears it.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.ui.AnimImage;
import com.branelia.fruit.uc.ui.DragLayout;
import com.branelia.fruit.uc.ui.alert.BindingTips;
import com.branelia.fruit.uc.ui.alert.MapControlTip;
import com.branelia.fruit.uc.ui.alert.SystemNotifyTip;
import com.branelia.fruit.uc.utils.HomeDecoUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class PreviewMain extends PopupWindow implements OnClickListener, OnTouchListener {

	/**
	 * Shared by every instance: while true, doSpecial shows the enter-map area and hides the back
	 * button, listener1 alerts instead of listing gardens, and show may raise the system notice.
	 */
	public static boolean firstTime = true;
	/**
	 * Lets the binding reminder appear once per process; destory clears it after showing
	 * BindingTips.
	 */
	public static boolean isBindTip = true;

	/**
	 * Viewport width for the parallax math; total_w minus a layer's width is the scroll limit
	 * passed to HomeDecoUtil.adjust.
	 */
	private static int total_w = (int) (480 * Config.SCALE_FROM_HIGH);
	/**
	 * Fractional pixels lost when casting layer 2's offset to int are kept here, so slow layers
	 * don't drift behind layer 1 over many small drags.
	 */
	private float save2 = 0;
	private float save3 = 0;
	private View window;
	private ImageButton achieve;
	private ImageButton info, log, album;
	private ImageButton skill;
	private ImageButton track;
	private ImageButton friends;
	private AnimImage earth;
	private User user;
	private DragLayout drag;
	private ViewGroup layer1;
	private View layer2, layer3, enterMapContent, userIcon;
	/**
	 * Intrinsic widths of the three layer backgrounds. layerWidth1 minus total_w is the divisor of
	 * the parallax ratio in onTouch.
	 */
	private int layerWidth1, layerWidth2, layerWidth3;
	private View enterMap;
	private BriefGuildInfoClient briefGuildInfoClient;

	private OnClickListener listener1 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A decoration tagged with a Garden toggles that farm by its id. An untagged one shows
			// the garden list only after first entry and when isGardenMapOveraly holds; otherwise
			// it alerts.
			if (v.getTag() != null) {
				long gid = ((Garden) v.getTag()).getId();
				controller.toggleMyFarm(gid);
			} else {
				if (!firstTime && controller.isGardenMapOveraly()) {
					controller.showGardenList();
				} else {
					controller.alert("你还没有开设农场," + "先去种个作物吧！", false);
				}
			}
		}
	};

	private OnClickListener listener2 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// An existing manor opens its details. Otherwise the alert depends on whether the user
			// is below level 11.
			if (Account.manorCache.getMannor() != null) {
				controller.openManorDetailWindow(Account.manorCache.getMannor());
			} else {
				if (Account.user.getLevel() < 11) {
					controller.alert("庄园11"
							+ "级开放<br><br>开放后您将可以建造属于自己的精灵庄园", false);
				} else {
					controller.alert("你还没有建造庄园<br>请先前往庄园界面购买<br><br>点击主界面左下角【切换】按钮可切换到庄园界面",
							false);
				}
			}
		}
	};

	private OnClickListener listener3 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Account.user.getLevel() >= 1) {
				controller.openWishListWindow();
			} else {
				controller.alert("许愿树1"
						+ "级开放<br><br>开放后您可以通过该功能，向所有人发布你的愿望", false);
			}
		}
	};

	private OnClickListener gambleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Account.user.getLevel() >= 1) {
				new GambleEnterWindow().open();
			} else {
				controller.alert("水果机将于1级开放<br><br>可以摇出珍稀道具和材料",
						false);
			}
		}
	};

	private OnClickListener giftListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			controller.showUserLog(4);
		}
	};

	private OnClickListener lordListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Three outcomes: level 18 or more with a manor opens the fief window, a manor below
			// that level shows the level alert, and no manor shows the preview_tip string, but
			// only when it is not empty.
			if (Account.user.getLevel() >= 18
					&& Account.manorCache != null
					&& Account.manorCache.getMannor() != null) {
				controller.openFiefDetailWindow();
			} else if (Account.manorCache != null
					&& Account.manorCache.getMannor() != null) {
				controller.alert("领主功能" + StringUtil.color("18", "#E97F29")
						+ "级开放<br><br>请先种植作物，提升等级", false);
			} else {
				String previewTips = controller.getUIContext().getResources()
						.getString(R.string.preview_tip);
				if (!StringUtil.isNull(previewTips))
					controller.alert(previewTips, false);

			}
		}
	};

	@Override
	protected void bindField() {
	}

	@Override
	protected void destory() {
		// Only on the first close: switch to the fruit view and, if the notice setting is on, warn
		// when the map setting does not suit the network, that is the map is enabled on 2G or
		// disabled off 2G.
		if (firstTime) {
			controller.switch2Fruit();
			if (Account.user.getLevel() >= 1 && Setting.mapNetNotice) {
				if ((Config.is2GNet() && Setting.isMapEnable())
						|| (!Config.is2GNet() && !Setting.isMapEnable()))
					new MapControlTip().show(Config.is2GNet());
			}
		}
		// Cleared after the check above, so the first-time branch runs once per process.
		firstTime = false;
		// The binding reminder needs all three of email, phone and ID card to be empty, plus level
		// 30 or more.
		if (StringUtil.isNull(user.getEmail())
				&& StringUtil.isNull(user.getCellPhone())
				&& StringUtil.isNull(user.getIdCard())
				&& Account.user.getLevel() >= 30 && isBindTip) {
			new BindingTips(user).show();
			isBindTip = false;
		}
	}

	@Override
	public void showUI() {
		userIcon = window.findViewById(R.id.userIcon);
		userIcon.setOnClickListener(this);
		enterMapContent = window.findViewById(R.id.enterMapContent);
		enterMap = bindView(R.id.enterMap, this);
		achieve = (ImageButton) bindView(R.id.achieve, this);
		info = (ImageButton) bindView(R.id.info, this);
		log = (ImageButton) bindView(R.id.log, this);
		album = (ImageButton) bindView(R.id.album, this);
		skill = (ImageButton) bindView(R.id.skill, this);
		track = (ImageButton) bindView(R.id.track, this);
		friends = (ImageButton) bindView(R.id.friends, this);
		friends.setImageResource(R.drawable.paihang);

		drag = (DragLayout) window.findViewById(R.id.all);
		drag.setOnTouchListener(this);

		layer1 = (ViewGroup) window.findViewById(R.id.layer1);
		ViewUtil.setImage(layer1, R.drawable.home_layer_1);
		layer2 = window.findViewById(R.id.layer2);
		ViewUtil.setImage(layer2, R.drawable.home_layer_2);
		layer3 = window.findViewById(R.id.layer3);
		ViewUtil.setImage(layer3, R.drawable.home_layer_3);

		// Widths come from the backgrounds set just above, so setImage must run before these
		// reads.
		layerWidth1 = layer1.getBackground().getIntrinsicWidth();
		layerWidth2 = layer2.getBackground().getIntrinsicWidth();
		layerWidth3 = layer3.getBackground().getIntrinsicWidth();

		HomeDecoUtil.fitUI(window.findViewById(R.id.all));
		ViewUtil.setGone(window, R.id.ohterInfo_footer);

		skill.setImageResource(R.drawable.jineng);
		log.setImageResource(R.drawable.rizhi);
		// fillDeco needs layer1 bound above; setGuildValue hides the guild row until
		// FetchGuildInfoInvoker has loaded data.
		fillUser();
		fillDeco();
		doSpecial();
		setGuildValue();
		super.showUI();
	}

	@Override
	protected void init() {
		window = controller.getCachedView(R.layout.preview_main);
		controller.addContentFullScreen(window);
		// The layout view is cached and reused, so the earth animation is added only when its
		// container is still empty; otherwise each init would stack another.
		if (((ViewGroup) window.findViewById(R.id.earth)).getChildCount() == 0) {
			earth = new AnimImage(controller.getUIContext(),
					controller.getDrawable(R.drawable.pre_earth), 1, 100);
			MarginLayoutParams para = new MarginLayoutParams(-2, -2);
			((ViewGroup) window.findViewById(R.id.earth)).addView(earth, para);
		}
	}

	private void fillDeco() {
		// Clearing first keeps repeated showUI calls from duplicating decorations.
		layer1.removeAllViews();

		HomeDecoUtil.addFarm(Account.myGardens, Account.user.getFarmerTotal(),
				layer1, listener1);
		HomeDecoUtil.addManor(layer1, Account.manorCache.getMannor(), listener2);

		WishInfo wi = Account.getMyWish();
		HomeDecoUtil.addWishTree(layer1, wi, listener3, Account.user);

		HomeDecoUtil.addGambleMachine(layer1, gambleListener, Account.user);

		HomeDecoUtil.addGift(layer1, giftListener);

		HomeDecoUtil.addLord(layer1, lordListener, Account.user);
	}

	/**
	 * Returns the first layer1 child whose tag is an equal String, or null. Garden-tagged farm
	 * views never match because of the instanceof check.
	 */
	public View getLayer1Child(String type) {
		for (int i = 0; i < layer1.getChildCount(); i++) {
			View v = layer1.getChildAt(i);
			if (v.getTag() != null && v.getTag() instanceof String
					&& v.getTag().equals(type))
				return v;
		}
		return null;

	}

	/**
	 * Besides wiring the listener, makes the view visible.
	 */
	private View bindView(int id, OnClickListener listener) {
		View v = window.findViewById(id);
		v.setOnClickListener(listener);
		ViewUtil.setVisible(v);
		return v;
	}

	public void show() {
		user = Account.user;
		doOpen();
		// The system notice shows only on first entry, for users that are not new, and when
		// Setting.checkAdd allows it.
		if (firstTime && !user.isNew() && Setting.checkAdd()) {
			new SystemNotifyTip(CacheMgr.dictCache.getDict(1001, 2)).show();
		}
		// Run again here because firstTime may have changed since showUI last ran.
		doSpecial();
		if (Account.user.hasGuild())
			new FetchGuildInfoInvoker().start();
	}

	private void doSpecial() {
		if (firstTime) {
			ViewUtil.setVisible(enterMapContent);
			controller.setBackBt(false);
		} else {
			ViewUtil.setGone(enterMapContent);
			controller.setBackBt(true);
		}
	}

	private void setGuildValue() {
		// Stays hidden until briefGuildInfoClient is loaded; the invoker's onOK calls this again
		// to show the name and click-through.
		if (Account.user.hasGuild() && briefGuildInfoClient != null) {
			ViewUtil.setVisible(window.findViewById(R.id.guildLayout));
			window.findViewById(R.id.guildLayout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							new GuildInfoWindow().open(briefGuildInfoClient
									.getId());
						}
					});
			ViewUtil.setRichText(window, R.id.guildName, "<u>"
					+ briefGuildInfoClient.getName() + "</u>");
		} else {
			ViewUtil.setGone(window.findViewById(R.id.guildLayout));
		}
	}

	@Override
	protected void checkUI() {
		// The skill button is shown only from level 1.
		if (Account.user.getLevel() >= 1) {
			ViewUtil.setVisible(skill);
		} else {
			ViewUtil.setGone(skill);
		}
	}

	private void fillUser() {
		ViewUtil.setUser(user, window);
		ViewUtil.setVisible(window, R.id.userAmount);
		ViewUtil.setText(window, R.id.userCredit, user.getCredit());
		ViewUtil.setRichText(window.findViewById(R.id.userLevel),
				StringUtil.numImgStr(user.getLevel()));
		ViewUtil.setText(window, R.id.userRegards, user.getRegard());
		ViewUtil.setText(window, R.id.expTextDesc, user.getExp() + "/"
				+ user.getExpTotal());
		ViewUtil.setText(window, R.id.userAchieve, user.getScore());
		ViewUtil.setText(window, R.id.userAmount, user.getFunds());
		adjustLayout();
		// Lords show the size of the cached fief id list; everyone else shows 0.
		if (Account.isLord()) {
			ViewUtil.setText(window, R.id.fiefCnt,
					String.valueOf(Account.richFiefCache.getFiefids().size()));
		} else {
			ViewUtil.setText(window, R.id.fiefCnt, "0");
		}
	}

	/**
	 * 调整布局
	 */
	private void adjustLayout() {
		ViewUtil.setVisible(window, R.id.userAmount);
		ViewUtil.setVisible(window, R.id.userAchieve);
		ViewUtil.setVisible(window, R.id.userCredit);
		ViewUtil.setGone(window, R.id.otherUserAchieve);
		ViewUtil.setGone(window, R.id.otherUserCredit);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// Compared by identity against the views bound in showUI.
		if (v == enterMap) {
			controller.goBack();
		} else if (v == track) {
			controller.showUserTrack(user);
		} else if (v == achieve) {
			controller.showUserMedal(user);
		} else if (v == log) {
			controller.showUserLog(1);
		} else if (v == album) {
			controller.openAlbumWindow(Account.user);
		} else if (v == info) {
			controller.showUserInfo(user);
		} else if (v == friends) {
			controller.openRankFunctionWindow();
		} else if (v == skill) {
			controller.showUserSkill();
		} else if (v == userIcon) {
			controller.openAlbumWindow(user);
		}
	}

	public void move2LeftEdge() {
		HomeDecoUtil.move2LeftEdge(layer1);
		HomeDecoUtil.move2LeftEdge(layer2);
		HomeDecoUtil.move2LeftEdge(layer3);
	}

	public void layer1Move2RightEdge() {
		HomeDecoUtil.move2RightEdge(layer1);
	}

	// 随手指移动
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventaction = event.getAction();
		int x = (int) event.getRawX(); // 获取触摸事件触摸位置的原始X坐标
		switch (eventaction) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// The last recorded touch x minus the current x, so it is positive when the finger
			// moves left. Motion within MIN_MOVE_PX is ignored and touchX is not updated, so small
			// moves add up until they pass the threshold.
			int diff = drag.getTouchX() - x;
			if (diff > Constants.MIN_MOVE_PX || diff < -Constants.MIN_MOVE_PX) {
				HomeDecoUtil.adjust(diff, layer1, total_w - layerWidth1);

				// Layer 2 moves in proportion to its spare width. With total_w 480 and widths 1200
				// and 840 the ratio is 360/720 = 0.5; diff 7 gives 3.5, so it moves 3 and save2
				// holds 0.5. The next diff 7 makes save2 1.0, tmp becomes 4.5 and it moves 4,
				// which is 7 in total.
				float tmp = (float) diff * (layerWidth2 - total_w)
						/ (layerWidth1 - total_w);
				save2 += tmp - (int) tmp;
				if (save2 >= 1) {
					tmp++;
					save2 -= 1;
				}
				if (save2 <= -1) {
					tmp--;
					save2 += 1;
				}

				HomeDecoUtil.adjust((int) tmp, layer2, total_w - layerWidth2);

				// The same scaling and carry for layer 3, kept in save3.
				tmp = (float) diff * (layerWidth3 - total_w)
						/ (layerWidth1 - total_w);
				save3 += tmp - (int) tmp;
				if (save3 >= 1) {
					tmp++;
					save3 -= 1;
				}
				if (save3 <= -1) {
					tmp--;
					save3 += 1;
				}
				HomeDecoUtil.adjust((int) tmp, layer3, total_w - layerWidth3);
				// Updated only after a move is applied, so the next diff is measured from here.
				drag.setTouchX(x);
			}
			break;

		case MotionEvent.ACTION_UP:
			break;
		}
		// Consumes every event so the drag layout keeps getting the gesture.
		return true;
	}

	/**
	 * Fills the header for the given user with an empty rank and a fixed experience text, without
	 * the credit, funds or fief fields that fillUser sets.
	 */
	public void guider(User user) {
		ViewUtil.setUser(user, window);
		ViewUtil.setText(window, R.id.userRank, "");
		ViewUtil.setRichText(window.findViewById(R.id.userLevel),
				StringUtil.numImgStr(user.getLevel()));
		ViewUtil.setText(window, R.id.userRegards, user.getRegard());
		ViewUtil.setText(window, R.id.expTextDesc, "0/80");
		ViewUtil.setText(window, R.id.userAchieve, user.getScore());
	}

	/**
	 * fire reads the brief guild info for the cached guild id into the outer field, and onOK
	 * refreshes the guild row.
	 */
	class FetchGuildInfoInvoker extends BaseInvoker {

		@Override
		protected String loadingMsg() {
			return "查询中...";
		}

		@Override
		protected String failMsg() {
			return "查询失败";
		}

		@Override
		protected void fire() throws GameException {
			briefGuildInfoClient = CacheMgr.bgicCache.get(Account.guildCache
					.getGuildid());
		}

		@Override
		protected void onOK() {
			setGuildValue();
		}
	}

}
