/*
 * Lets the player pick a province and a city, then centres the battle map on that city. The chosen
 * codes are read back from each view's tag, which starts at 0 for no selection. Search looks up
 * the province's city list in cityGeoInfoCache, matches the city code and moves the map overlay to
 * its coordinates.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.CityGeoInfo;
import com.branelia.fruit.uc.thread.CallBack;

import java.util.List;

public class FiefCitySearchTip extends Alert implements View.OnClickListener  {

    private View      content;
    private TextView  province;
    private TextView    city;
    private Button    search;

    public FiefCitySearchTip() {
        content = controller.inflate(R.layout.alert_search_city);

        province = (TextView) content.findViewById(R.id.province);
		// A tag of 0 means nothing is selected; getValue parses the tag.
		province.setTag(0);
		province.setOnClickListener(this);

		city = (TextView) content.findViewById(R.id.city);
		city.setTag(0);
		city.setOnClickListener(this);

        search = (Button) content.findViewById(R.id.search);
        search.setOnClickListener(this);
    }

  

    public void onClick(View v) {
        if (v == province) {
            // pre is captured before the selector opens. If the province changes, the callback
            // clears the city so an old city is not paired with the new province.
            final String pre = province.getText().toString();
            controller.getSelector().show(province, Config.province, "" ,
                    "选择省份或直辖市",new CallBack() {
                        public void onCall() {
                            String curProvince = province.getText().toString();
                            if(!pre.equals(curProvince)) {
                                city.setTag(0);
                                city.setText("城市");
                            }
                        }
                    });
        } else if (v == city) {
            // The city list depends on the province code, so a province must be chosen first.
            byte provinceCode = getValue(province);
            if (provinceCode == 0)
                controller.alert("请先选择省份");
            else
                controller.getSelector()
                        .show(city, Config.getCitys(provinceCode),"","选择城市");
        } else if (v == search) {
            if (getValue(province) == 0)
                controller.alert("请先选择省份");
            else if (getValue(city) == 0)
                controller.alert("请选择城市");
            else {
                byte p = getValue(province);
                byte c = getValue(city);
                // Scans the province's entries for the matching city code, e.g. with c = 5 it
                // takes the first entry whose getCity() is 5.
                List<CityGeoInfo> infoLs = CacheMgr.cityGeoInfoCache.search(p);
				CityGeoInfo info = null;
				for (CityGeoInfo it : infoLs) {
					if (it.getCity() == c) {
						info = it;
						break;
					}
				}
				if (info == null)
					controller.alert("城市信息有误!");
				else {
					GeoPoint point = new GeoPoint(info.getLatitude(), info
							.getLongtitude());
							controller.getGmap().getBattleMapOverlay()
									.moveTo(point,true);
				}
				// Runs after a valid selection whether or not the city was found, but not when
				// validation failed.
				dismiss();
			}
		}
	}

    /**
     * Byte.valueOf throws NumberFormatException if the tag is not a number in byte range.
     */
    private byte getValue(View v) {
        return Byte.valueOf(v.getTag().toString());
    }

    public void show() {
        super.show(content);
    }
}
