package com.branelia.fruit.uc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View helpers. Rich text is HTML in which "#name#" puts the image name (a drawable or an image
 * file) in line with the text and "#!name#" puts it in at its own size. The visibility helpers
 * leave a null view alone (one not built yet, such as the back button before the main screen is set up).
 */
public class ViewUtil {

	public static final int LEFT_IN = R.anim.push_left_in;

	private static final Pattern IMG = Pattern.compile("#(!?)([\\w.\\-]+)#");

	public static void setVisible(View v) {
		if (v != null)
			v.setVisibility(View.VISIBLE);
	}

	public static void setVisible(View parent, int id) {
		setVisible(parent.findViewById(id));
	}

	public static void setGone(View v) {
		if (v != null)
			v.setVisibility(View.GONE);
	}

	public static void setGone(View parent, int id) {
		setGone(parent.findViewById(id));
	}

	public static void setHide(View v) {
		if (v != null)
			v.setVisibility(View.INVISIBLE);
	}

	public static void setHide(View parent, int id) {
		setHide(parent.findViewById(id));
	}

	public static boolean isVisible(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	public static boolean isGone(View v) {
		return v.getVisibility() == View.GONE;
	}

	public static boolean isHidden(View v) {
		return v.getVisibility() == View.INVISIBLE;
	}

	public static void toggleVisible(View v) {
		if (isVisible(v))
			setGone(v);
		else
			setVisible(v);
	}

	public static void startAnim(View v, int animId) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), animId));
	}

	public static void fadeShow(View v) {
		setVisible(v);
		startAnim(v, R.anim.gradually_fade);
	}

	/** Fades the view out, then takes it away. */
	public static void fadeHide(final View v) {
		Animation a = AnimationUtils.loadAnimation(v.getContext(), R.anim.gradually_hide);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setGone(v);
			}
		});
		v.startAnimation(a);
	}

	/** Shows the child of parent with the id and hides its other children. */
	public static void selectView(ViewGroup parent, int id) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View c = parent.getChildAt(i);
			c.setVisibility(c.getId() == id ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Tab i shows caption image chars[i] on background bg[0], the selected one on bg[1]; the
	 * caption sits offset (offsetPress when selected) from the top.
	 */
	public static void selectTab(ImageView[] tabs, int[] chars, int[] bg, int index, int offset,
			int offsetPress) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setImageResource(chars[i]);
			tabs[i].setBackgroundResource(bg[i == index ? 1 : 0]);
			tabs[i].setPadding(0, i == index ? offsetPress : offset, 0, 0);
		}
	}

	/** As selectTab, with the captions of the tabs not selected drawn through filter. */
	public static void selectTab(ImageView[] tabs, int[] chars, int[] bg, int index, int offset,
			int offsetPress, ColorFilter filter) {
		selectTab(tabs, chars, bg, index, offset, offsetPress);
		for (int i = 0; i < tabs.length; i++)
			if (i == index)
				tabs[i].clearColorFilter();
			else
				tabs[i].setColorFilter(filter);
	}

	public static int indexOf(View[] views, View v) {
		for (int i = 0; i < views.length; i++)
			if (views[i] == v)
				return i;
		return -1;
	}

	public static void setText(View v, Object o) {
		((TextView) v).setText(o == null ? "" : String.valueOf(o));
	}

	public static void setText(View parent, int id, Object o) {
		setText(parent.findViewById(id), o);
	}

	/** Sets the text with the cursor at its end. */
	public static void setEditText(EditText edit, String s) {
		edit.setText(s == null ? "" : s);
		edit.setSelection(edit.getText().length());
	}

	public static String getText(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString().trim();
	}

	public static void setRichText(View v, String s) {
		TextView tv = (TextView) v;
		tv.setText(toRichText(tv, s));
	}

	public static void setRichText(View parent, int id, String s) {
		setRichText(parent.findViewById(id), s);
	}

	/** With lineBreak, each line break (or a written "\n") starts a new line. */
	public static void setRichText(TextView v, String s, boolean lineBreak) {
		if (lineBreak && s != null)
			s = s.replace("\\n", "<br/>").replace("\n", "<br/>");
		setRichText(v, s);
	}

	public static void appendRichText(TextView v, String s) {
		v.append(toRichText(v, s));
	}

	private static Spannable toRichText(TextView v, String s) {
		Spanned html = Html.fromHtml(s == null ? "" : s);
		SpannableStringBuilder sp = new SpannableStringBuilder(html);
		Matcher m = IMG.matcher(sp.toString());
		while (m.find()) {
			boolean big = m.group(1).length() > 0;
			Drawable d = Config.getController().getDrawable(m.group(2));
			int line = v.getLineHeight();
			if (d == null) {
				d = new ColorDrawable(Color.TRANSPARENT);
				d.setBounds(0, 0, line, line);
			} else if (big || d.getIntrinsicHeight() <= 0) {
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			} else {
				d.setBounds(0, 0, d.getIntrinsicWidth() * line / d.getIntrinsicHeight(), line);
			}
			sp.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return new SpannableString(sp);
	}

	/** The image goes in the view's background. */
	public static void setImage(View v, int resId) {
		v.setBackgroundResource(resId);
	}

	public static void setImage(View parent, int id, int resId) {
		setImage(parent.findViewById(id), resId);
	}

	public static void setImage(View v, Drawable d) {
		v.setBackgroundDrawable(d);
	}

	public static void setImage(View parent, int id, Drawable d) {
		setImage(parent.findViewById(id), d);
	}

	public static void setImage(View v, Bitmap b) {
		setImage(v, new BitmapDrawable(v.getResources(), b));
	}

	public static void setImage(View v, String name) {
		setImage(v, Config.getController().getDrawable(name));
	}

	public static void setImage(View parent, int id, String name) {
		setImage(parent.findViewById(id), name);
	}

	/** image2 drawn over image1. */
	public static LayerDrawable getLayerDrawable(String image1, String image2) {
		return new LayerDrawable(new Drawable[] { Config.getController().getDrawable(image1),
				Config.getController().getDrawable(image2) });
	}

	public static void adjustLayout(View v, int width, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		v.setLayoutParams(lp);
	}

	/** Sizes the view to percent of its background image. */
	public static void adjustLayout(View v, int percent) {
		Drawable d = v.getBackground();
		adjustLayout(v, d.getIntrinsicWidth() * percent / 100, d.getIntrinsicHeight() * percent / 100);
	}

	/** Sizes the view and clears its margins. */
	public static void adjustLayoutAndReset(View v, int width, int height) {
		adjustLayout(v, width, height);
		if (v.getLayoutParams() instanceof MarginLayoutParams) {
			((MarginLayoutParams) v.getLayoutParams()).setMargins(0, 0, 0, 0);
			v.requestLayout();
		}
	}

	public static void setViewWrapContent(View v) {
		adjustLayout(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static void setMarginLeft(View v, int left) {
		((MarginLayoutParams) v.getLayoutParams()).leftMargin = left;
		v.requestLayout();
	}

	public static void setMarginRight(View v, int right) {
		((MarginLayoutParams) v.getLayoutParams()).rightMargin = right;
		v.requestLayout();
	}

	/** Margins given in pixels of the 240 dpi design are scaled to this screen. */
	public static void adjustMargin(View v) {
		if (v.getLayoutParams() instanceof MarginLayoutParams) {
			MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
			lp.setMargins((int) (lp.leftMargin * Config.SCALE_FROM_HIGH),
					(int) (lp.topMargin * Config.SCALE_FROM_HIGH),
					(int) (lp.rightMargin * Config.SCALE_FROM_HIGH),
					(int) (lp.bottomMargin * Config.SCALE_FROM_HIGH));
			v.requestLayout();
		}
	}

	/** The view takes the whole screen. */
	public static void fitScreenLayout(ViewGroup v) {
		adjustLayout(v, Config.screenWidth, Config.screenHeight);
	}

	/** The margins of the view's children are scaled as adjustMargin does. */
	public static void fit3Layout(View v) {
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				adjustMargin(((ViewGroup) v).getChildAt(i));
	}

	/**
	 * A bar whose front view (frontId) covers cur/max of the width of the front's parent,
	 * measured once the bar is laid out.
	 */
	public static void setProgress(View bar, int cur, int max, int frontId) {
		final View front = bar.findViewById(frontId);
		final View back = (View) front.getParent();
		final float rate = max <= 0 ? 0 : Math.max(0f, Math.min(1f, (float) cur / max));
		back.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams lp = front.getLayoutParams();
				lp.width = (int) (back.getWidth() * rate);
				front.setLayoutParams(lp);
			}
		});
	}

	public static void setProgress(View bar, int cur, int max) {
		setProgress(bar, cur, max, R.id.progress);
	}

	public static void setExp(User user, View bar) {
		setProgress(bar, user.getExp(), user.getExpTotal());
	}

	/** The fields of the user that the view holds: icon, name, money, regards, exp bar. */
	public static void setUser(User user, View v) {
		View c;
		if ((c = v.findViewById(R.id.userIcon)) != null)
			new UserIconCallBack(user, c);
		if ((c = v.findViewById(R.id.userName)) != null)
			setText(c, user.getNickName());
		if ((c = v.findViewById(R.id.userMoney)) != null)
			setText(c, user.getMoney());
		if ((c = v.findViewById(R.id.userRegards)) != null)
			setText(c, user.getRegard());
		if ((c = v.findViewById(R.id.userExpBar)) != null)
			setExp(user, c);
	}

	/** setUser plus the profile fields the view holds. */
	public static void setUserDetail(User user, View v) {
		setUser(user, v);
		setIf(v, R.id.userID, user.getId());
		setIf(v, R.id.userSex, user.getSexName());
		setIf(v, R.id.userAge, user.getAge());
		setIf(v, R.id.userBirthday, user.getBirthdayStr());
		setIf(v, R.id.userBlood, Config.arrayValue(user.getBlood(), Config.blood));
		setIf(v, R.id.userProvince, Config.arrayValue(user.getProvince(), Config.province));
		setIf(v, R.id.userCity, Config.cityValue(user.getCity(), user.getProvince()));
		setIf(v, R.id.userHomeProvince, Config.arrayValue(user.getHomeProvince(), Config.province));
		setIf(v, R.id.userHomeCity, Config.cityValue(user.getHomeCity(), user.getHomeProvince()));
		setIf(v, R.id.userSign, user.getSignStr());
	}

	private static void setIf(View parent, int id, Object o) {
		View c = parent.findViewById(id);
		if (c != null)
			setText(c, o);
	}

	/** The dig progress of the garden's crop on the bar in v. */
	public static void setFarmProgress(Garden garden, View v) {
		setProgress(v, garden.digPrecent(), 100);
	}

	/** The garden's name, crop, time left and progress in the detail panel. */
	public static void setFarm(Garden garden, View v) {
		setIf(v, R.id.gardenName, garden.getProp().getName());
		if (garden.getFarm() != null) {
			setIf(v, R.id.cropName, garden.getFarm().getSeedProp().getFruit().getName());
			setIf(v, R.id.leftTime, garden.getCropLeftTimeStr());
			setIf(v, R.id.precent, garden.digPrecent() + "%");
			setFarmProgress(garden, v);
		}
	}

	/** A line of an icon, a name and a count (R.layout.require_item_line). */
	public static View getItemLineView(int iconId, String name, Object count) {
		View v = Config.getController().inflate(R.layout.require_item_line);
		setImage(v, R.id.rqItemIcon, iconId);
		return fillItemLine(v, name, count);
	}

	public static View getItemLineView(String image, String name, Object count) {
		View v = Config.getController().inflate(R.layout.require_item_line);
		setImage(v, R.id.rqItemIcon, image);
		return fillItemLine(v, name, count);
	}

	private static View fillItemLine(View v, String name, Object count) {
		setText(v, R.id.rqItemName, name);
		setText(v, R.id.rqCount, count);
		setGone(v, R.id.hasCount);
		return v;
	}

	public static WebView getWebView(Context context) {
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		return webView;
	}
}
