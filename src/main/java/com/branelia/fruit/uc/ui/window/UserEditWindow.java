/*
 * Edits the current player's profile: sex, birthday, residence and home province and city, blood
 * type, signature, icon and nickname. show(User) stores the user and its sex, and show() then
 * fills the views. setValue stores the numeric ids as view tags, the pickers change them, and
 * getValue reads them back as bytes. Saving runs SaveInvoker: beforeFire builds a temporary User
 * from the form, fire sends it, and onOK copies the same form values into the shown user, the user
 * cache and the account bar. Changing a province through its picker resets the matching city to
 * NO_CHOOSE with tag 0.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.alert.EditNameTip;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.ui.pick.DatePick;
import com.branelia.fruit.uc.utils.ViewUtil;

public class UserEditWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * This is the placeholder text for an unchosen field, and it is what a reset city shows.
	 */
	public static final String NO_CHOOSE = "保密";
	private View window;
	private ImageView rename;

	private View icon;

	private View userBlood;

	private User user;

	/**
	 * In the form, 2 checks the male box and any other value checks the female box. show(User)
	 * resets the value from the user, the male and female clicks change it, and fillUser writes it
	 * out.
	 */
	private byte sex = 1;

	private View male;
	private View female;
	private ImageView maleIcon;
	private ImageView femaleIcon;

	private TextView userHomeCity;

	private TextView userHomeProvince;

	private TextView userCity;

	private TextView userProvince;

	private DatePick birthday;

	private IconPickWindow iconPickWindow;
	
	/**
	 * This holds the province text from before its picker opens, so the callback can tell whether
	 * a different province was picked.
	 */
	private String preProvince = "";
	private String homeProvince = "";

	private Button save;

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void init() {
		window = controller.inflate(R.layout.user_info_edit);
		controller.addContentFullScreen(window);

		save = (Button) window.findViewById(R.id.save);
		save.setOnClickListener(this);

		icon = window.findViewById(R.id.icon);
		icon.setOnClickListener(this);

		male = window.findViewById(R.id.male);
		male.setOnClickListener(this);

		female = window.findViewById(R.id.female);
		female.setOnClickListener(this);

		rename = (ImageView) window.findViewById(R.id.rename);
		rename.setOnClickListener(this);

		maleIcon = (ImageView) window.findViewById(R.id.maleIcon);
		femaleIcon = (ImageView) window.findViewById(R.id.femaleIcon);
		initPicker();
	}

	@Override
	protected void bindField() {

	}

	@Override
	public void showUI() {
		super.showUI();
		// The icon is loaded from Account.user on every showUI, whichever user show(User) stored.
		new UserIconCallBack(Account.user, window.findViewById(R.id.userIcon));
	}

	private void initPicker() {
		userProvince = (TextView) window.findViewById(R.id.userProvince);
		userProvince.setOnClickListener(this);

		userCity = (TextView) window.findViewById(R.id.userCity);
		userCity.setOnClickListener(this);

		userHomeProvince = (TextView) window
				.findViewById(R.id.userHomeProvince);
		userHomeProvince.setOnClickListener(this);

		userHomeCity = (TextView) window.findViewById(R.id.userHomeCity);
		userHomeCity.setOnClickListener(this);

		// fillUser reads the birthday from this picker's date, not from the text view.
		birthday = new DatePick((TextView) window
				.findViewById(R.id.userBirthday), "出生日期");

		userBlood = window.findViewById(R.id.userBlood);
		userBlood.setOnClickListener(this);

		iconPickWindow = controller.getIconPickWindow();
	}

	public void show(User user) {
		this.user = user;
		this.sex = user.getSex();
		// show() relies on user and sex set here, so show(User) must be called before show() is
		// called on its own.
		show();
	}

	private void setValue() {
		userProvince.setTag(user.getProvince());
		userCity.setTag(user.getCity());
		userHomeProvince.setTag(user.getHomeProvince());
		userHomeCity.setTag(user.getHomeCity());
		userBlood.setTag(user.getBlood());
	}

	public void show() {
		doOpen();
		ViewUtil.setUserDetail(user, window);
		// For example, a stored sex of 0 falls into the else branch and checks the female box.
		if (sex == 2) {
			maleIcon.setBackgroundResource(R.drawable.wood_select_checked);
			femaleIcon.setBackgroundResource(R.drawable.wood_select);
		} else {
			maleIcon.setBackgroundResource(R.drawable.wood_select);
			femaleIcon.setBackgroundResource(R.drawable.wood_select_checked);
		}
		// setValue runs after the text fields are filled, so the tags start out matching the
		// user's stored ids.
		ViewUtil.setText(window, R.id.userBirthday, user.getBirthdayStr());
		setValue();

		ViewUtil.setText(window, R.id.title, "编辑资料");
	}

	private byte getValue(View v) {
		// The tag is turned into a string and parsed: a tag of Integer 0 becomes "0" and then 0. A
		// null tag throws NullPointerException, and any text that is not a byte value throws
		// NumberFormatException.
		return Byte.valueOf(v.getTag().toString());
	}

	private void fillUser(User user) {
		// The id, icon and nickname are copied from Account.user and not from the form, so a save
		// never changes them here; renaming goes through EditNameTip.
		user.setId(Account.user.getId());
		user.setIconId(Account.user.getIconId());
		user.setNickName(Account.user.getNickName());
		user.setSex(sex);
		user.setBirthday(birthday.getDate());
		user.setProvince(getValue(userProvince));
		user.setCity(getValue(userCity));
		user.setHomeProvince(getValue(userHomeProvince));
		user.setHomeCity(getValue(userHomeCity));
		user.setSignStr(ViewUtil.getText(window, R.id.userSign));
		user.setBlood(getValue(userBlood));
	}

	private void save() {
		new SaveInvoker().start();
	}

	@Override
	public void onClick(View v) {
		if (v == save) {
			save();
		} else if (v == rename) {
			// rename cost from the dictionary
			String costStr = CacheMgr.dictCache
					.getDict(1404, 1);
			// The cost is parsed from the dictionary string. If funds fall below it, ToActionTip
			// is shown with that cost and the rename dialog does not open.
			if (Account.user.getFunds() < Integer.valueOf(costStr)) {
				new ToActionTip(1, Integer.valueOf(costStr)).show();
			} else {
				new EditNameTip((TextView) window.findViewById(R.id.userName),
						user).show();
			}
		} else if (v == icon) {
			iconPickWindow.show(user);
		} else if (v == male) {
			// Clicking the box that is already checked leaves the value and the images as they
			// are.
			if (sex != 2) {
				sex = 2;
				maleIcon.setBackgroundResource(R.drawable.wood_select_checked);
				femaleIcon.setBackgroundResource(R.drawable.wood_select);
			}
		} else if (v == female) {
			if (sex != 1) {
				sex = 1;
				maleIcon.setBackgroundResource(R.drawable.wood_select);
				femaleIcon.setBackgroundResource(R.drawable.wood_select_checked);
			}
		} else if (v == userProvince) {
			preProvince = userProvince.getText().toString();
			controller.getSelector().show(userProvince, Config.province, "", "选择省份",
					new CallBack() {
						@Override
						public void onCall() {
							String curProvince = userProvince.getText()
									.toString();
							// The city is reset when the province text differs from before or is
							// NO_CHOOSE. Picking the same real province again keeps the city.
							if (!preProvince.equals(curProvince)
									|| NO_CHOOSE.equals(curProvince)) {
								// A tag of 0 makes getValue return 0 for the city, so a save sends
								// no city.
								userCity.setTag(Integer.valueOf(0));
								userCity.setText(NO_CHOOSE);
							}
						}
					});
		} else if (v == userCity) {
			byte provinceId = getValue(userProvince);
			// A province tag of 0 means none has been chosen, and the city list is built from the
			// province id, so the picker is not opened.
			if (provinceId == 0) {
				controller.alert("请先选择省份");
			} else {
				controller.getSelector().show(userCity, Config.getCitys(provinceId), "",
						"选择城市");
			}
		} else if (v == userBlood) {
			controller.getSelector().show(userBlood, Config.blood, NO_CHOOSE,
					"");
		} else if (v == userHomeProvince) {
			homeProvince = userHomeProvince.getText().toString();
			controller.getSelector().show(userHomeProvince, Config.province,
					NO_CHOOSE, "选择省份", new CallBack() {
						@Override
						public void onCall() {
							String curProvince = userHomeProvince.getText()
									.toString();
							if (!homeProvince.equals(curProvince)
									|| NO_CHOOSE.equals(curProvince)) {
								userHomeCity.setTag(Integer.valueOf(0));
								userHomeCity.setText(NO_CHOOSE);
							}

						}
					});
		} else if (v == userHomeCity) {
			// The home city uses the same rule, based on the home province tag.
			byte provinceId = getValue(userHomeProvince);
			if (provinceId == 0) {
				controller.alert("请先选择省份");
			} else {
				controller.getSelector().show(userHomeCity, Config.getCitys(provinceId),
						NO_CHOOSE, "选择城市");
			}
		}
	}

	private class SaveInvoker extends BaseInvoker {

		private ResultInfo ri;
		private User tmp;

		@Override
		protected void beforeFire() {
			// The request gets a separate User built from the form, so the shown user is only
			// changed in onOK, after the request returns without failure.
			this.tmp = new User();
			fillUser(tmp);
			super.beforeFire();
		}

		@Override
		protected String failMsg() {
			return "保存信息失败";
		}

		@Override
		protected void fire() throws GameException {
			ri = GameBiz.getInstance().updateUser(tmp);
		}

		@Override
		protected String loadingMsg() {
			return "保存用户资料中..";
		}

		@Override
		protected void onOK() {
			// The form is read again after success; goBack closes the window before updateUI shows
			// the result message.
			fillUser(user);
			CacheMgr.userCache.updateCache(user);
			controller.setAccountBarUser(user);
			ri.setMsg("保存成功");
			controller.goBack();
			controller.updateUI(ri, true);
		}

	}
}
