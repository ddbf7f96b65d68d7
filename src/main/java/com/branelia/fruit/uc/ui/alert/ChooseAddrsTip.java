/*
 * A province-and-city picker that asks the server for a tile in the chosen city and sets it as the
 * controller's current location. It is held as a single lazily created instance. Picking a
 * province resets the city to that province's first entry. Confirm validates both fields, and then
 * a background invoker converts the returned tile id into a Location before closing the dialog.
 * The back key quits the app instead of just closing this dialog, so a location must be chosen.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.location.Location;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.TileUtil;

public class ChooseAddrsTip extends Alert implements View.OnClickListener {
	/**
	 * Holds the province text captured just before the selector opens, so the selector callback
	 * can tell whether the choice changed.
	 */
	private String preProvince = "";
	private View content;
	private TextView province;
	private TextView city;
	private Button confirm;
	private static ChooseAddrsTip instance = null;
	private static final int layout = R.layout.alert_choose_addrs;

	private ChooseAddrsTip() {
		content = controller.inflate(layout);
		province = (TextView) content.findViewById(R.id.province);
		province.setOnClickListener(this);
		city = (TextView) content.findViewById(R.id.city);
		city.setOnClickListener(this);
		confirm = (Button) content.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		// Returning true for BACK consumes the key, so the dialog cannot be dismissed that way.
		// Any other key returns false and keeps default handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					controller.quit();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Lazily creates a single shared instance; the check is not synchronized, so it is meant to be
	 * called from the UI thread.
	 */
	public static ChooseAddrsTip getInstance() {
		if (instance == null) {
			instance = new ChooseAddrsTip();
		}
		return instance;
	}


	@Override
	public void onClick(View v) {
		if (v == province) {
			preProvince = province.getText().toString();
			// The callback runs after a selection. Only a real province change resets the city:
			// its tag becomes 1 and its text becomes the first city listed for the new province.
			// Re-picking the same province leaves the city as it was.
			controller.getSelector().show(province, Config.province, null, "选择省份",
					new CallBack() {

						@Override
						public void onCall() {
							String curProvince = province.getText().toString();
							if (!preProvince.equals(curProvince)) {
								city.setTag(1);
								byte provinceValue = getValue(province);
								city.setText(Config.getCitys(provinceValue)[0]);

							}
						}
					});
		} else if (v == city) {
			// Opening the city list needs the province view to carry a tag, because getValue reads
			// it to choose which city list to show.
			if (province.getTag() != null) {
				byte provinceValue = getValue(province);
				controller.getSelector().show(city, Config.getCitys(provinceValue),
						null, "选择城市");
			} else {
				controller.alert("请选择省份");
			}
		} else if (v == confirm) {
			// Validation is text-based, while the values sent to the server come from the views'
			// tags through getValue.
			if ("".equals(province.getText().toString())) {
				controller.alert("请选择省份");
			} else if ("".equals(city.getText().toString())) {
				controller.alert("请选择城市");
			} else {
				new LocByServerInvoker(getValue(province), getValue(city))
						.start();
			}
		}

	}

	/**
	 * Parses the view's tag, through its string form, as a byte. The tag must be set and numeric,
	 * otherwise Byte.valueOf throws.
	 */
	private byte getValue(View v) {
		return Byte.valueOf(v.getTag().toString());
	}

	private class LocByServerInvoker extends BaseInvoker {
		private byte privinceValue;
		private byte cityValue;
		private long tileId;

		public LocByServerInvoker(byte privinceValue, byte cityValue) {
			this.privinceValue = privinceValue;
			this.cityValue = cityValue;
		}

		@Override
		protected String failMsg() {
			return "定位失败";
		}

		@Override
		protected void fire() throws GameException {
			tileId = GameBiz.getInstance().locByServer(privinceValue, cityValue);
		}

		@Override
		protected String loadingMsg() {
			return "正在定位";
		}

		@Override
		protected void onOK() {
			// tile centre coordinates are in millionths of a degree
			Location location = new Location("server");
			// For example, a centre latitude of 39904200 becomes 39.9042 degrees. The division is
			// done in float before widening to double.
			location.setLatitude(TileUtil.getTileCenterLat(tileId) / 1e6f);
			location.setLongitude(TileUtil.getTileCenterLon(tileId) / 1e6f);
			// The location is stored before dismissing, so anything reacting to the dismiss
			// already sees the new position.
			controller.setCurLocation(location);
			ChooseAddrsTip.this.dismiss();
		}

	}

	public void show() {
		// Guards against showing the shared instance twice.
		if(!isShow()){
			this.show(content);
		}
	}

}
