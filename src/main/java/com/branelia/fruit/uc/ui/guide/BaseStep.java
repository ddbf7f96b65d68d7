/*
 * Runs one step of an in-game guide. Each concrete step fills a shared overlay with a tip,
 * snapshots of game views and an animated arrow, then waits for a tap. run() clears the overlay
 * and calls setTip, setUI and playSound on the handler. A tap reaches doClick directly, or reaches
 * it through a QuestInvoker server call first. doClick tears the step down with onDestory and
 * restore, then next() looks up the quest's step list and creates the following step class by
 * reflection. When no step follows, quit() hides the overlay, closes popups according to the
 * quest's settings, logs and saves the quest as read, and shows or refreshes quest state.
 */
package com.branelia.fruit.uc.ui.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.EndGuider;
import com.branelia.fruit.uc.invoker.RefreshQuestStateInvoker;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.BuildingStatusInfo;
import com.branelia.fruit.uc.protos.Point;
import com.branelia.fruit.uc.ui.DottedLineInstructView;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.ui.window.ShopWindow;
import com.branelia.fruit.uc.ui.window.StoreWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses must be in this package and have a public no-argument constructor, because next()
 * creates them with Class.newInstance from their simple names.
 */
public abstract class BaseStep {
	/**
	 * Pixels of frame added on every side of a cpGameUI snapshot. The snapshot is also shifted up
	 * and left by this amount. It is not multiplied by Config.scaleRate.
	 */
	public static final int PADDING	= 20;
	protected GameController ctr = Config.getController();
	protected ViewGroup window;
	protected ViewGroup addUiContainer;
	protected ViewGroup guideTip;
	protected ViewGroup questTip;
	protected DottedLineInstructView dottedLine;
	protected View alertMsg;
	protected View mbplantTip;
	/**
	 * One Runnable shared by every arrow of this step. Each addArrow call overwrites its base
	 * position and bob offsets.
	 */
	protected Worker worker = new Worker();
	/**
	 * Set by addArrow. The worker reschedules itself only while both isShow and isRunning are
	 * true, so clearing either one stops the bobbing and removes the arrow on the next tick.
	 */
	protected boolean isShow = false;
	protected boolean isRunning = true;
	protected TextView arrowText;
	protected ImageView arrowView;
	private ImageView img;
	/**
	 * Static, so it is shared by all step instances. quit() empties it when the guide ends.
	 */
	protected static HashMap<String, Object> curtPopupUI = new HashMap<String, Object>();
	/**
	 * Moment the step's UI was built in run(). doClick ignores taps that come less than
	 * getWaitTime() milliseconds after it.
	 */
	protected long time;
	/**
	 * Latest snapshot view. restore() recycles its bitmap and resets this field to null.
	 */
	protected ImageView cpUI = null;
	/**
	 * Quest id. It selects the step list and the quest, and next() hands it on to the following
	 * step through setId.
	 */
	protected short id = 0;
	protected Handler handler = new Handler();
	/**
	 * Arrow direction codes for addArrow. Each code times 45 is the rotation in degrees, and
	 * addArrow also accepts 4 to 7.
	 */
	protected static final int DOWN = 0;
	protected static final int LEFT = 1;
	protected static final int TOP = 2;
	protected static final int RIGHT = 3;
	protected String prePath = "com.branelia.fruit.uc.ui.guide.";
	/**
	 * Stays null unless initQuestInvoker() is called. Once it is set, a tap starts a server call,
	 * and only a successful call advances the step through doOk.
	 */
	protected QuestInvoker questInvoker = null;

	protected View.OnClickListener sel_L = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (questInvoker == null) {
				doClick();
			} else {
				questInvoker.start();
			}
		}
	};

	protected long getWaitTime() {
		// 防止触屏两次
		return 200;
	}

	/**
	 * Field initializers run before this body, so ctr is already set here. The guideWindow view
	 * must be present when a step is built. Each step instance inflates its own alert,
	 * mobile-plant and arrow-label views.
	 */
	@SuppressWarnings("deprecation")
	public BaseStep() {
		window = (ViewGroup) ctr.findViewById(R.id.guideWindow);
		addUiContainer = (ViewGroup) window.findViewById(R.id.uiContainer);
		guideTip = (ViewGroup) window.findViewById(R.id.guiderTip);
		questTip = (ViewGroup) window.findViewById(R.id.quest);
		dottedLine = (DottedLineInstructView) window.findViewById(R.id.dottedLine);
		alertMsg = ctr.inflate(R.layout.alert_msg);
		mbplantTip = (ViewGroup) ctr.inflate(R.layout.alert_mobile_plant);
		arrowText = (TextView) ctr.inflate(R.layout.arrow_text);
	}

	/**
	 * Marks the guide as running at once, but does all view work inside a Runnable posted to the
	 * handler created with this step.
	 */
	public void run() {
		ctr.setGuaidRunning(true);
		handler.post(new Runnable() {
			public void run() {
				// Removes views left over from the previous step before the subclass adds its own.
				if (addUiContainer.getChildCount() > 0)
					addUiContainer.removeAllViews();
				// Drops any listener a previous step put on the overlay. Without this, tapping the
				// background could still fire the old step.
				window.setOnClickListener(null);
				ViewUtil.setVisible(window);

				isShow = false;

				setTip();
				setUI();
				playSound();

				time = System.currentTimeMillis();

				// The alert, the mobile-plant tip, the guide tip, or any view holding a
				// rewardContent child all make the whole overlay the tap target. A null view means
				// no tap listener is set, so the step must advance some other way.
				View b = getListerView();
				if (b == alertMsg || b == mbplantTip) {
					b = window;
				} else if (b == guideTip) {
					b = window;
				} else if (b != null && b.findViewById(R.id.rewardContent) != null) {
					b = window;
				}
				if (b != null) {
					b.setOnClickListener(sel_L);
				}
			}
		});
	}

	protected abstract View getListerView();

	protected abstract void onDestory();

	protected abstract void setTip();

	protected abstract void setUI();

	/**
	 * Example: with time at 1000 ms, a tap at 1150 is ignored and a tap at 1200 passes. The flags
	 * are cleared first so the arrow loop stops. Then subclass cleanup runs, then the overlay is
	 * cleared, and only then does the next step start.
	 */
	protected void doClick() {
		if (System.currentTimeMillis() - time >= getWaitTime()) {
			isShow = false;
			isRunning = false;
			onDestory();
			restore();
			next();
		}
	}

	/**
	 * The snapshot bitmap comes from the image drawable when cpGameUI set one. Otherwise it comes
	 * from the background that cpGameUIWithoutBG set. Once recycled, that bitmap must not be drawn
	 * again.
	 */
	protected void restore() {
		if (addUiContainer.getChildCount() > 0)
			addUiContainer.removeAllViews();
		ViewUtil.setGone(guideTip, R.id.title);
		ViewUtil.setGone(questTip);
		if (cpUI != null) {
			@SuppressWarnings("deprecation")
			Bitmap b = cpUI.getDrawable() == null ? ((BitmapDrawable) cpUI.getBackground()).getBitmap() : ((BitmapDrawable) cpUI
					.getDrawable()).getBitmap();
			if (b != null)
				b.recycle();
			cpUI = null;
		}
	}

	/**
	 * Example: steps [A, B, C] with current B gives index 1, so C starts. Current C is the last
	 * index, so the guide quits. A class missing from the list gives index -1 and quits, and so
	 * does an empty list. A failure to load the class is logged and also quits.
	 */
	protected void next() {
		List<String> steps = CacheMgr.stepCache.getSteps(id);
		if (steps == null) {
			quit();
		} else {
			String next = "";
			int index = steps.indexOf(this.getClass().getSimpleName());
			if (index < steps.size() - 1)
				next = steps.get(index + 1);
			if (index != -1 && index != steps.size() - 1 && !StringUtil.isNull(next)) {
				try {
					BaseStep newStep = (BaseStep) Class.forName(prePath + next).newInstance();
					newStep.setId(id);
					// Clears the old listener before the new step's posted setup runs, so no tap
					// falls between the two steps.
					window.setOnClickListener(null);
					newStep.run();
				} catch (Exception e) {
					Log.e("BaseStep", "error", e);
					quit();
				}
			} else {
				quit();
			}
		}
	}

	/**
	 * 0x77000000 is black with alpha 0x77, which is about 47% opaque. The colour is reset before
	 * the window is hidden.
	 */
	protected void quit() {
		if (addUiContainer.getChildCount() > 0)
			addUiContainer.removeAllViews();
		window.setBackgroundColor(0x77000000);
		ViewUtil.setGone(window);
		Quest quest = null;
		// A cache lookup error leaves quest null, which takes the branch that closes all popups.
		try {
			quest = (Quest) CacheMgr.questCache.get(id);
		} catch (GameException e) {
		}
		// A quest with windowCtr 2 keeps open popups. Any other quest, or one missing from the
		// cache, closes them all, and the main menu a step opened (the menu is off the stack).
		if (quest == null || quest.getWindowCtr() != 2) {
			ctr.closeAllPopup();
			ctr.getPopupMenu().doClose();
		}
		curtPopupUI.clear();
		// Records the quest id in the read log, then SaveFile writes that log out through the
		// invoker machinery.
		Account.readLog.addGuideQuest(id);
		ctr.setGuaidRunning(false);
		new SaveFile().start();
		if (Account.myQuestInfo == null || Account.myQuestInfo.isEmpty()) {
			return;
		}
		// Only the first QuestInfo whose id matches is handled, because of the return. An
		// auto-complete quest shows the quest UI in mode 2 with just that entry. Any other quest
		// asks the server to refresh quest state.
		for (int i = 0; i < Account.myQuestInfo.size(); i++) {
			final QuestInfo qi = Account.myQuestInfo.get(i);
			if (qi.getQuestId() == id) {
				if (quest != null && quest.isAutoComplete()) {
					handler.post(new Runnable() {
						public void run() {
							List<QuestInfo> list = new ArrayList<QuestInfo>();
							list.add(qi);
							ctr.getQuestUI().show(2, list);
						}
					});
				} else {
					new RefreshQuestStateInvoker(null).start();
				}
				return;
			}
		}

	}

	/**
	 * Shows the desc child of the guide tip and sets its text as rich text. setTip(String),
	 * setTitle and their Gone counterparts do the same for the tip and title children.
	 */
	protected void setDesc(String desc) {
		TextView comment = (TextView) guideTip.findViewById(R.id.desc);
		ViewUtil.setVisible(comment);
		ViewUtil.setRichText(comment, desc);
	}

	protected void setDescGone() {
		ViewUtil.setGone(guideTip.findViewById(R.id.desc));
	}

	protected void setTip(String tip) {
		TextView tipView = ((TextView) guideTip.findViewById(R.id.tip));
		ViewUtil.setVisible(tipView);
		ViewUtil.setRichText(tipView, tip);
	}

	protected void setTitle(String title) {
		TextView titleView = (TextView) guideTip.findViewById(R.id.title);
		ViewUtil.setVisible(titleView);
		ViewUtil.setRichText(titleView, title);
	}

	protected void setTitleGone() {
		ViewUtil.setGone(guideTip.findViewById(R.id.title));
	}

	protected void setTipGone() {
		ViewUtil.setGone(guideTip.findViewById(R.id.tip));
	}

	/**
	 * Hook that run() calls right after setUI. It does nothing unless a step overrides it.
	 */
	protected void playSound() {
	}

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	/**
	 * Places afa at the window-coordinate origin of at. Those coordinates are used as container
	 * offsets, so they line up only when the container starts at the window's origin.
	 */
	protected synchronized void addAura(final View at, final View afa) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int[] pos = new int[2];
				at.getLocationInWindow(pos);
				int left = pos[0];
				int top = pos[1];
				addUiContainer.addView(afa, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, left, top));
			}
		});
	}

	protected synchronized void addArrow(final View at, final int pos, final int offset_xx, final int offset_xy) {
		addArrow(at, pos, offset_xx, offset_xy, "");
	}

	/**
	 * Places the arrow bitmap beside at according to pos, with offsets in design units multiplied
	 * by Config.scaleRate. The optional label is placed beyond the arrow's tip side. Example for
	 * DOWN: target at (300,400), 50 px tall, a 60x60 bitmap, zero offsets and scale 1 give left
	 * 240 and top 450. The arrow then bobs between (240,450) and (250,440).
	 */
	protected synchronized void addArrow(final View at, final int pos, final int offset_xx, final int offset_xy, final String text) {
		handler.post(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				Bitmap a = ctr.getBitmap(R.drawable.oblique_arrow_right);
				int length = a.getWidth();
				int height = a.getHeight();
				int[] pos2 = new int[2];
				at.getLocationInWindow(pos2);
				int left = pos2[0];
				int top = pos2[1];
				MyRect rect = null;
				// A label is built only for non-empty text, and MyRect sizes it.
				if (!StringUtil.isNull(text)) {
					rect = new MyRect(text);
				}
				// Diagonal of the source bitmap, used to place the straight-direction rotations.
				// For 60x60 it is sqrt(7200), about 84.85, truncated to 84.
				int hyp = (int) Math.sqrt(length * length + height * height);
				switch (pos) {
				case DOWN:
					left = left - length + (int) (offset_xx * Config.scaleRate);
					top = top + at.getHeight() + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, 10, -10);
					if (rect != null)
						addArrowText(text, rect, left - rect.width() / 2, top + height + (int) (10 * Config.scaleRate));
					break;
				case LEFT:
					left = left - hyp + (int) (offset_xx * Config.scaleRate);
					top = top - (hyp / 2 - at.getHeight() / 2) + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, 10, 0);
					if (rect != null)
						addArrowText(text, rect, left - rect.width() - (int) (10 * Config.scaleRate), top + height / 2 - rect.height() / 2);
					break;
				case TOP:
					left = left - length + (int) (offset_xx * Config.scaleRate);
					top = top - height + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, 10, 10);
					if (rect != null)
						addArrowText(text, rect, left - rect.width() / 2, top - rect.height() - (int) (10 * Config.scaleRate));
					break;
				case RIGHT:
					left = left - (hyp / 2 - at.getWidth() / 2) + (int) (offset_xx * Config.scaleRate);
					top = top - hyp + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, 0, 10);
					if (rect != null)
						addArrowText(text, rect, left + length / 2 - rect.width() / 2 + (int) (8 * Config.scaleRate), top - rect.height()
								- (int) (10 * Config.scaleRate));
					break;
				case 4:
					left = left + at.getWidth() + (int) (offset_xx * Config.scaleRate);
					top = top - height + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, -10, 10);
					if (rect != null)
						addArrowText(text, rect, left + length - rect.width() / 2, top - rect.height() - (int) (10 * Config.scaleRate));
					break;
				case 5:
					left = left + at.getWidth() + (int) (offset_xx * Config.scaleRate);
					top = top - (hyp / 2 - at.getHeight() / 2) + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, -10, 0);
					if (rect != null)
						addArrowText(text, rect, left + length + (int) (10 * Config.scaleRate), top + height / 2 - rect.height() / 2);
					break;
				case 6:
					left = left + at.getWidth() + (int) (offset_xx * Config.scaleRate);
					top = top + at.getHeight() + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, -10, -10);
					if (rect != null)
						addArrowText(text, rect, left + length - rect.width() / 2, top + height + (int) (10 * Config.scaleRate));
					break;
				case 7:
					left = left - (hyp / 2 - at.getWidth() / 2) + (int) (offset_xx * Config.scaleRate);
					top = top + at.getHeight() + (int) (offset_xy * Config.scaleRate);
					worker.setOffset(left, top, 0, -10);
					if (rect != null)
						addArrowText(text, rect, left + length / 2 - rect.width() / 2 + (int) (8 * Config.scaleRate), top + height
								+ (int) (10 * Config.scaleRate));
					break;
				// Any other code leaves the arrow at the target's top-left and leaves the worker
				// offsets from an earlier call in place.
				default:
					break;
				}
				// Each rotated arrow is cached under "down" plus pos, so each direction is rotated
				// only once. For example, pos 3 is rotated 135 degrees and stored as "down3". DOWN
				// uses the source bitmap unrotated.
				if (pos != DOWN) {
					Bitmap tep = ctr.getBitmapCache().get("down" + pos);
					if (tep == null) {
						Matrix matrix = new Matrix();
						matrix.postRotate(45 * pos);
						Bitmap bmp = Bitmap.createBitmap(a, 0, 0, length, height, matrix, true);
						ctr.getBitmapCache().save("down" + pos, bmp);
						a = bmp;
					} else {
						a = tep;
					}
				}
				// Makes a new view on every call, and the field points only to the newest. Earlier
				// arrows stay in the container until it is cleared.
				arrowView = new ImageView(ctr.getUIContext());
				arrowView.setBackgroundDrawable(new BitmapDrawable(ctr.getResources(), a));
				addUiContainer.addView(arrowView, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, left,
						top));
				// Tag true means the next worker tick moves the arrow to its offset position.
				arrowView.setTag(true);
				isShow = true;
				// Removes any pending tick before scheduling a new one, so one bob loop runs per
				// container.
				addUiContainer.removeCallbacks(worker);
				refresh();
			}

			// arrowText is a single view per step, so it can label only one arrow at a time. Text
			// of up to 10 characters is centred, matching MyRect's 10-character line width.
			private void addArrowText(String text, MyRect rect, int left, int top) {
				ViewUtil.setRichText(arrowText, text);
				if (text.length() <= 10)
					arrowText.setGravity(Gravity.CENTER_HORIZONTAL);
				else
					arrowText.setGravity(Gravity.LEFT);
				addUiContainer.addView(arrowText, new AbsoluteLayout.LayoutParams(rect.width(), LayoutParams.WRAP_CONTENT, left, top));
			}
		});
	}

	/**
	 * Moves the arrow between its base spot and base plus scaled offset every 500 ms. The Boolean
	 * tag on arrowView holds the current phase. The arrow is moved by removing it and adding it
	 * back with new layout params.
	 */
	protected class Worker implements Runnable {
		private int left, top, lo, to;

		public void setOffset(int left, int top, int leftOffset, int topOffset) {
			this.left = left;
			this.top = top;
			this.lo = leftOffset;
			this.to = topOffset;
		}

		@Override
		public void run() {
			boolean show = (Boolean) arrowView.getTag();
			if (show) {
				arrowView.setTag(false);
				addUiContainer.removeView(arrowView);
				addUiContainer.addView(arrowView,
						new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, left + (int) (lo * Config.scaleRate),
								top + (int) (to * Config.scaleRate)));
			} else {
				arrowView.setTag(true);
				addUiContainer.removeView(arrowView);
				addUiContainer.addView(arrowView, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, left,
						top));
			}
			// The loop stops and the arrow is removed once isShow or isRunning turns false.
			if (isShow && isRunning) {
				refresh();
			} else {
				if (arrowView != null)
					addUiContainer.removeView(arrowView);
			}
		}
	}

	/**
	 * Estimates the label's box from a fixed 14-character sample string instead of the real
	 * glyphs, so the size depends only on the character count. If arrowText is null, both sizes
	 * stay 0.
	 */
	private class MyRect {
		private int width;
		private int height;
		private String text;

		public MyRect(String text) {
			this.text = text;
			if (arrowText != null) {
				init();
			}
		}

		/**
		 * Text of up to 10 characters measures length+1 sample characters. Longer text measures
		 * 12. Height is ceil(length / 10) lines, with at least one. Examples: 5 characters give 1
		 * line, 20 give 2 lines, 23 give 3 lines.
		 */
		private void init() {
			Paint p = arrowText.getPaint();
			String text = "一二三四五六七八九十一二三四";
			if (this.text.length() <= 10) {
				text = text.substring(0, this.text.length() + 1);
			} else {
				text = text.substring(0, 12);
			}
			Rect r = new Rect();
			p.getTextBounds(text, 0, text.length(), r);
			width = r.width();
			int n = this.text.length() / 10;
			int m = this.text.length() % 10;
			height = r.height() * (n == 0 ? 1 : (m != 0 ? (n + 1) : n));
		}

		public int width() {
			return width;
		}

		public int height() {
			return height;
		}
	}

	/**
	 * Draws v into a bitmap of its current size, so v must already be laid out with a non-zero
	 * size, or Bitmap.createBitmap throws. The copy gets a guide_sel_bg frame and is placed over
	 * v. Example: with screenWidth 480 and v 460 px wide, 460+40=500 is at least 480, so an
	 * explicit width of 500 is used.
	 */
	protected ImageView cpGameUI(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		b.setDensity(Config.densityDpi);
		Canvas c = new Canvas(b);
		v.draw(c);
		c.save(Canvas.ALL_SAVE_FLAG);
		c.restore();
		img = new ImageView(ctr.getUIContext());
		img.setImageDrawable(new BitmapDrawable(ctr.getResources(), b));
		img.setBackgroundDrawable(ctr.getDrawable(R.drawable.guide_sel_bg));
		img.setPadding(PADDING, PADDING, PADDING, PADDING);
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		int width = LayoutParams.WRAP_CONTENT;
		if (v.getWidth() + 2 * PADDING >= Config.screenWidth) {
			width = v.getWidth() + 2 * PADDING;
		}
		addUiContainer.addView(img, new AbsoluteLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT, pos[0] - PADDING, pos[1]
				- PADDING));
		cpUI = img;
		return img;
	}

	/**
	 * Same snapshot with no frame or padding, stored as the background. That is why restore()
	 * reads the background when there is no drawable.
	 */
	protected ImageView cpGameUIWithoutBG(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		b.setDensity(Config.densityDpi);
		Canvas c = new Canvas(b);
		v.draw(c);
		c.save(Canvas.ALL_SAVE_FLAG);
		c.restore();
		img = new ImageView(ctr.getUIContext());
		img.setBackgroundDrawable(new BitmapDrawable(ctr.getResources(), b));
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		addUiContainer.addView(img, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pos[0], pos[1]));
		cpUI = img;
		return img;
	}

	/**
	 * Removes only the newest arrow, the label and the latest snapshot. Other views added to the
	 * container stay.
	 */
	protected void clearAddUIExceptTip() {
		addUiContainer.removeView(arrowView);
		addUiContainer.removeView(arrowText);
		addUiContainer.removeView(img);
	}

	/**
	 * Position is given in design units and multiplied by Config.scaleRate.
	 */
	protected void addUI(View v, int left, int top) {
		addUiContainer.addView(v, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				(int) (left * Config.scaleRate), (int) (top * Config.scaleRate)));
	}

	/**
	 * The container size is read before the child is added, so the container must already be laid
	 * out, or centring gives negative offsets. The view is measured unconstrained and its params
	 * are edited in place. Example: a 480x800 container and a 200x100 view give x=140, y=350.
	 */
	protected void addUI(View v, boolean horizontal, boolean vertical, int left, int top) {
		int fatherWidth = addUiContainer.getWidth();
		int fatherHeight = addUiContainer.getHeight();
		addUiContainer.addView(v, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
		v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		if (horizontal)
			lp.x = (fatherWidth - width) / 2;
		else
			lp.x = (int) (left * Config.scaleRate);
		if (vertical)
			lp.y = (fatherHeight - height) / 2;
		else
			lp.y = (int) (top * Config.scaleRate);
	}

	protected void addUI(View v) {
		addUI(v, true, true, 0, 0);
	}

	/**
	 * First garden of a single-garden batch with preset seed and garden ids.
	 */
	protected Garden fakeGarden() {
		return createGardens(11999, 1, 1003)[0];
	}

	protected Garden fakeGarden(int seedId, int count, int gardenId) {
		return createGardens(seedId, count, gardenId)[0];
	}

	/**
	 * Gardens get ids 1..n and consecutive tile ids, a deadline one hour after server time in
	 * seconds, and a placeholder finder with id 0. Each farm has outcome and left set to 100, with
	 * period and fruit taken from the seed's prop. A GameException from any cache lookup discards
	 * the whole batch and returns null.
	 */
	@SuppressWarnings("deprecation")
	protected Garden[] createGardens(int seedId, int gardenCount, int gardenId) {
		Garden[] garden = new Garden[gardenCount];
		try {
			for (int i = 0; i < garden.length; i++) {
				Garden g = new Garden();
				g.setId(i + 1);
				g.setTileId(440423126421312L + i);
				g.setPropId((short) gardenId);
				g.setDeadline((int) (Config.serverTime() / 1000 + 3600));
				g.setFinderId(0);
				User user = new User();
				user.setNickName("小精灵");
				user.setId(0);
				g.setFinder(user);
				Farm farm = new Farm();
				farm.setSeedId((short) seedId);
				farm.setOutcome(100);
				farm.setLeft(100);
				Item seed = new Item();
				seed.setId((short) seedId);
				SeedProp seedProp = CacheMgr.getSeedProp(seed);
				farm.setPeriod(seedProp.getPeriod());
				farm.setFruitId(seedProp.getFruitId());
				g.setFarm(farm);
				CacheMgr.fillGarden(g);
				garden[i] = g;
			}
			return garden;
		} catch (GameException e) {
			return null;
		}

	}

	protected GardenMarker fakeGardenMarker() {
		return new GardenMarker(new GeoPoint(10, 10), fakeGarden());
	}

	/**
	 * Copies nickname, icon and sex from the signed-in user. It then takes six fields from csv in
	 * order: level, exp, expTotal, money, farmerLeft and farmerTotal. Level and the farmer counts
	 * must fit in a byte, or parsing throws NumberFormatException.
	 */
	protected User fakeStepUser(String csv) {
		User u = new User();
		StringBuilder buf = new StringBuilder(csv);
		u.setNickName(Account.user.getNickName());
		u.setIconId(Account.user.getIconId());
		u.setSex(Account.user.getSex());
		u.setLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
		u.setExp(Integer.valueOf(StringUtil.removeCsv(buf)));
		u.setExpTotal(Integer.valueOf(StringUtil.removeCsv(buf)));
		u.setMoney(Integer.valueOf(StringUtil.removeCsv(buf)));
		u.setFarmerLeft(Byte.valueOf(StringUtil.removeCsv(buf)));
		u.setFarmerTotal(Byte.valueOf(StringUtil.removeCsv(buf)));
		return u;
	}

	/**
	 * One bag of item 1007 with count 1. If the item lookup fails, the bag is still returned
	 * without its Item. fakeSeed and fakeOre follow the same pattern.
	 */
	protected ItemBag fakeTools() {
		ItemBag bag = new ItemBag();
		bag.setId(1);
		bag.setItemId((short) 1007);
		bag.setCount(1);
		try {
			bag.setItem((Item) CacheMgr.itemCache.get(bag.getItemId()));
		} catch (GameException e) {
		}
		return bag;
	}

	protected ItemBag fakeSeed(short seedId, int count) {
		ItemBag bag = new ItemBag();
		bag.setId(1);
		bag.setItemId(seedId);
		bag.setCount(count);
		try {
			bag.setItem((Item) CacheMgr.itemCache.get(bag.getItemId()));
		} catch (GameException e) {
		}
		return bag;
	}

	protected ItemBag fakeOre() {
		ItemBag bag = new ItemBag();
		bag.setId(1);
		bag.setItemId((short) 2001);
		bag.setCount(110);
		try {
			bag.setItem((Item) CacheMgr.itemCache.get(bag.getItemId()));
		} catch (GameException e) {
		}
		return bag;
	}

	/**
	 * Id 10000 is the same id fakeWish and fakeManorInfoClient use as the owner. The flag has only
	 * its highest bit set.
	 */
	protected User fakeJenny() {
		User u = new User();
		u.setId(10000);
		u.setLevel((byte) 50);
		u.setNickName("珍妮公主");
		u.setFlag(0x8000000000000000L);
		u.setSteal(true);
		FarmShow farmShow = new FarmShow();
		u.setFarmShow(farmShow);
		return u;
	}

	protected User fakeBlackBeard() {
		User user = new User();
		user.setNickName("黑胡子");
		user.setLevel((byte) 85);
		user.setProvince((byte) 19);
		user.setCity((byte) 7);
		user.setSex((byte) 2);
		return user;
	}

	/**
	 * Wish for prop 2002 ending 30 days after server time, which is 2,592,000 seconds. If the prop
	 * lookup fails, the trace is printed and the prop is left unset.
	 */
	@SuppressWarnings("deprecation")
	protected WishInfo fakeWish() {
		WishInfo wish = new WishInfo();
		wish.setPropid((short) 2002);
		try {
			WishProp prop = (WishProp) CacheMgr.wishCache.get((short) 2002);
			wish.setWishProp(prop);
		} catch (GameException e) {
			e.printStackTrace();
		}
		wish.setUserid(10000);
		wish.setWisher(fakeJenny());
		wish.setWishAmount(1);
		wish.setMessage("这家伙很懒,一个字都没留下");
		wish.setEndTime((int) (Config.serverTime() / 1000 + 30 * 24 * 3600));
		return wish;
	}

	/**
	 * Manor owned by the fakeJenny user, with building 5987, the same building as the first entry
	 * of fakeBics.
	 */
	public ManorInfoClient fakeManorInfoClient() {
		ManorInfoClient mic = new ManorInfoClient();
		Building building = CacheMgr.getBuildingByID(5987);
		mic.setBuilding(building);
		mic.setUser(fakeJenny());
		mic.setArea(15);
		mic.setCurClean(186);
		mic.setCurPop(185);
		mic.setFlag(0);
		mic.setId(5792390416638672899L);
		mic.setItemid(5987);
		mic.setName("珍妮公主的庄园");
		mic.setPos(440444601257793L);
		mic.setShow(0);
		mic.setTotClean(186);
		mic.setTotPop(270);
		mic.setUpdate(1349937564);
		mic.setUserid(10000);
		return mic;
	}

	/**
	 * Eight buildings with ids 1 to 8 at fixed grid positions, none of them repairing.
	 */
	public List<BuildingInfoClient> fakeBics() {
		List<BuildingInfoClient> list = new ArrayList<BuildingInfoClient>();
		list.add(fakeBic(5987, 1, 0, -3, false));
		list.add(fakeBic(5049, 2, -8, -5, false));
		list.add(fakeBic(5009, 3, -4, -1, false));
		list.add(fakeBic(5029, 4, -12, -5, false));
		list.add(fakeBic(5571, 5, -4, -5, false));
		list.add(fakeBic(5069, 6, -8, 3, false));
		list.add(fakeBic(5089, 7, -12, 3, false));
		list.add(fakeBic(5401, 8, 0, -7, false));
		return list;
	}

	/**
	 * When repair is true, adds one status entry with id 8 holding the current server time in
	 * seconds. Effects come from bldEffectCache by building id, and the entry is marked new.
	 */
	public BuildingInfoClient fakeBic(int buildingId, long id, int posX, int posY, boolean repair) {
		BuildingInfoClient bic = new BuildingInfoClient();
		Building building = CacheMgr.getBuildingByID(buildingId);
		bic.setBuilding(building);

		// pos
		Point p = new Point().setX(posX).setY(posY);

		List<BuildingStatusInfo> sisList = new ArrayList<>();
		if (repair) {
			// sisList
			BuildingStatusInfo statusInfo = new BuildingStatusInfo().setId(8).setValue((int) (Config.serverTime() / 1000));
			sisList.add(statusInfo);
		}

		BaseBuildingInfo builder = new BaseBuildingInfo();
		builder.setId(id);
		builder.setItemid(buildingId);
		builder.setBag(false);

		builder.setPos(p);
		builder.setDirection(0);
		builder.setFlag(0);
		builder.setPresentLogid(0L);
		builder.setSisList(sisList);

		BuildingInfo buildingInfo = new BuildingInfo().setBi(builder);
		bic.setBi(buildingInfo);
		bic.setNew(true);

		bic.setEffectList(CacheMgr.bldEffectCache.search(building.getId()));

		return bic;
	}

	protected void endGuider() {
		new EndGuider("获得新手奖励").start();
	}

	/**
	 * Sets the 500 ms period of the arrow bob, run on the container's message queue.
	 */
	protected void refresh() {
		addUiContainer.postDelayed(worker, 500);
	}

	/**
	 * A step calls this before any tap so the tap runs questFire instead of advancing directly.
	 */
	protected void initQuestInvoker() {
		questInvoker = new QuestInvoker();
	}

	/**
	 * Only fire() does work here: it writes the read log. The null messages mean no loading or
	 * failure text is supplied.
	 */
	protected class SaveFile extends BaseInvoker {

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
			Account.readLog.save();
		}

		@Override
		protected void onOK() {
		}

		@Override
		protected void beforeFire() {
		}

		@Override
		protected void afterFire() {
		}

	}

	/**
	 * fire() runs the step's questFire(), and success posts doOk to the handler. On failure the
	 * base handling runs first, then the overlay is cleared and the whole guide quits without
	 * onDestory or a next step.
	 */
	protected class QuestInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {
			return "请稍候重试...";
		}

		@Override
		protected void fire() throws GameException {
			questFire();
		}

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected void onOK() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					doOk();
				}

			});
		}

		@Override
		protected void onFail(GameException exception) {
			super.onFail(exception);
			isShow = false;
			isRunning = false;
			restore();
			quit();
		}

	}

	/**
	 * Does nothing by default. Steps override it with their server call.
	 */
	protected void questFire() throws GameException {
	}

	/**
	 * By default advances like a tap, so doClick's wait check still applies.
	 */
	protected void doOk() {
		doClick();
	}

	/**
	 * Fetches registered game windows by name from Config and casts them to their expected types.
	 */
	protected MyFarmWindow getMyFarmWindow() {
		return (MyFarmWindow) Config.getGameUI("myFarmWindow");
	}

	protected StoreWindow getStoreWindow() {
		return (StoreWindow) Config.getGameUI("storeWindow");
	}

	protected ShopWindow getShopWindow() {
		return (ShopWindow) Config.getGameUI("shopWindow");
	}

	protected String getResString(int resid) {
		return ctr.getResources().getString(resid);
	}
}
