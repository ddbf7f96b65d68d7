/*
 * Popup form that gathers search filters into a UserQuery and hands it to the controller's
 * searchResultWindow. Each picker view keeps its choice in its tag; show resets every tag to 0 and
 * every label to NO_CHOOSE, and fillUser reads the tags back as bytes. Choosing a different
 * province resets the city, because the city list is looked up from the province value.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.UserQuery;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.VerifyUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SearchWindow extends PopupWindow implements OnClickListener {
	/**
	 * Label shown on any picker with no choice made.
	 */
	public static final String NO_CHOOSE = "不限";
	private ViewGroup window;
	private Button search;
	private View userSex;
	private TextView userProvince;
	private TextView userCity;
	private View userGene;
	private String preProvince = "";

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.search);
		controller.addContent(window);
		search = (Button) window.findViewById(R.id.search);
		search.setOnClickListener(this);
		initPicker();
	}

	@Override
	protected void bindField() {
	}

	private void initPicker() {
		userSex = window.findViewById(R.id.userSex);
		userSex.setOnClickListener(this);
		userProvince = (TextView) window.findViewById(R.id.userProvince);
		userProvince.setOnClickListener(this);
		userCity = (TextView) window.findViewById(R.id.userCity);
		userCity.setOnClickListener(this);
		userGene = window.findViewById(R.id.userGene);
		userGene.setOnClickListener(this);
	}

	public void show() {
		doOpen();
		ViewUtil.setText(window, R.id.userName, "");
		ViewUtil.setText(window, R.id.userPhone4, "");
		ViewUtil.setText(window, R.id.userSex, NO_CHOOSE);
		ViewUtil.setText(window, R.id.userGene, NO_CHOOSE);
		ViewUtil.setText(window, R.id.userProvince, NO_CHOOSE);
		ViewUtil.setText(window, R.id.userCity, NO_CHOOSE);
		ViewUtil.setText(window, R.id.userPhone, "");
		ViewUtil.setText(window, R.id.userid, "");
		// getValue parses these tags, so every picker needs a numeric tag before a search is run.
		userSex.setTag(0);
		userProvince.setTag(0);
		userCity.setTag(0);
		userGene.setTag(0);
	}
	
	private byte getValue(View v) {
		// The tag is turned into text and parsed as a byte, so it must hold a whole number from
		// -128 to 127.
		return Byte.valueOf(v.getTag().toString());
	}

	// returns null when the phone number is filled in but invalid
	private UserQuery fillUser() {
		UserQuery query = new UserQuery();

		query.setSex(getValue(userSex));
		query.setAge(getValue(userGene));
		query.setProvince(getValue(userProvince));
		query.setCity(getValue(userCity));

		query.setNickName(ViewUtil.getText(window, R.id.userName));
		query.setCellPhoneLike(ViewUtil.getText(window, R.id.userPhone4));

		// A blank id field sends 0; otherwise the text is parsed with Integer.valueOf.
		if (!StringUtil.isNull(ViewUtil.getText(window, R.id.userid)))
			query.setUserId(Integer.valueOf(ViewUtil.getText(window, R.id.userid)));
		else
			query.setUserId(0);

		String phone = ViewUtil.getText(window, R.id.userPhone);
		// A blank phone field passes through unchanged; only a non-blank number that fails
		// isMobileNO rejects the whole query.
		if (VerifyUtil.isMobileNO(phone) || StringUtil.isNull(phone))
			query.setCellPhone(phone);
		else
			query = null;

		return query;
	}

	private void search() {
		// A rejected query shows the format alert and no results window is opened.
		UserQuery query = fillUser();
		if (query != null)
			Config.getController().searchResultWindow(query);
		else
			controller.alert("手机号码格式错误，请重写", false);
	}

	@Override
	public void onClick(View v) {
		if (v == search) {
			search();
		} else if (v == userSex) {
			controller.getSelector().show(userSex, Config.sex, NO_CHOOSE,
					"选择性别");
		} else if (v == userProvince) {
			// Remembers the province label before the picker opens so the callback can tell
			// whether it changed.
			preProvince = userProvince.getText().toString();
			controller.getSelector().show(userProvince, Config.province,
					NO_CHOOSE, "选择省份", new CallBack() {

						@Override
						public void onCall() {
							String curProvince = userProvince.getText()
									.toString();
							// City is reset when the province changes or is set back to no choice,
							// since the old city belongs to another province's list.
							if (!preProvince.equals(curProvince)
									|| NO_CHOOSE.equals(curProvince)) {
								userCity.setTag(0);
								userCity.setText(NO_CHOOSE);
							}
						}
					});
		} else if (v == userCity) {
			// The city list comes from Config.getCitys with the province tag, so a province must
			// be picked first.
			byte b = getValue(userProvince);
			if (b == 0)
				controller.alert("请先选择省份");
			else
				controller.getSelector().show(userCity, Config.getCitys(b),
						NO_CHOOSE, "选择城市");
		} else if (v == userGene) {
			controller.getSelector().show(userGene, Config.age, NO_CHOOSE,
					"选择年龄");
		}
	}

}
