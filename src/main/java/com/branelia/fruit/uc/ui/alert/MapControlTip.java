/*
 * Dialog that advises turning the map on or off according to the network type, with an option to
 * suppress the prompt in the future. show stores is2G, and initValue then chooses the texts and
 * which two of the four buttons appear. Choosing open or close writes the map setting to
 * SharedPreferences and Setting.map, switches MapCtr, dismisses and refreshes the current map.
 * Choosing keep-open or keep-close only dismisses. Every button path first saves the "don't show
 * again" choice, which it reads from the visibility of the check mark.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.mapapi.core.MapCtr;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class MapControlTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_map_control;
    /**
     * Field initializers run in declaration order, so content must be inflated above the
     * findViewById lookups that use it.
     */
    private View content = controller.inflate(R.layout.alert_map_control);
    private TextView netTypeDesc = (TextView) content.findViewById(R.id.netTypeDesc);
    private TextView adviceDesc = (TextView) content.findViewById(R.id.adviceDesc);
    private TextView desc = (TextView) content.findViewById(R.id.desc);
    private TextView notice = (TextView) content.findViewById(R.id.notice);
    private ViewGroup noticeOption = (ViewGroup) content.findViewById(R.id.noticeOption);
    private ImageView check;
    private Button openMap;
    private Button closeMap;
    private Button keepOpen;
    private Button keepClose;
    private boolean is2G;

    public MapControlTip() {
        noticeOption.setOnClickListener(this);
        check = (ImageView) content.findViewById(R.id.check);
        openMap = (Button) content.findViewById(R.id.openMap);
        openMap.setOnClickListener(this);
        closeMap = (Button) content.findViewById(R.id.closeMap);
        closeMap.setOnClickListener(this);
        keepOpen = (Button) content.findViewById(R.id.keepOpen);
        keepOpen.setOnClickListener(this);
        keepClose = (Button) content.findViewById(R.id.keepClose);
        keepClose.setOnClickListener(this);
    }

    public void show(boolean is2G) {
        this.is2G = is2G;
        initValue();
        show(content);
    }

    private void initValue() {
        // A 2G user is offered close or keep-open, and anyone else open or keep-close. The check
        // mark is hidden again on every show, so the opt-out starts unticked each time.
        if (is2G) {
            ViewUtil.setText(netTypeDesc, "你当前是2G网络用户");
            ViewUtil.setText(adviceDesc, "开启地图会造成较大流量，建议你关闭，或连接到WIFI网络进行游戏。");
            ViewUtil.setRichText(desc, "是否关闭地图？");
            ViewUtil.setGone(check);
            ViewUtil.setVisible(closeMap);
            ViewUtil.setVisible(keepOpen);
            ViewUtil.setGone(openMap);
            ViewUtil.setGone(keepClose);
        } else {
            ViewUtil.setText(netTypeDesc, "你当前是3G/Wifi网络用户");
            ViewUtil.setText(adviceDesc, "开启地图会带来更加真实的游戏体验，建议您开启地图。");
            ViewUtil.setRichText(desc, StringUtil.color("注:地图会加大流量的消耗", "red"));
            ViewUtil.setGone(check);
            ViewUtil.setGone(closeMap);
            ViewUtil.setGone(keepOpen);
            ViewUtil.setVisible(openMap);
            ViewUtil.setVisible(keepClose);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the notice row toggles the check mark and the warning text together, and the
        // check's visibility is the stored opt-out state.
        if (v == noticeOption) {
            if (ViewUtil.isVisible(check)) {
                ViewUtil.setGone(check);
                ViewUtil.setGone(notice);
            } else {
                ViewUtil.setVisible(check);
                ViewUtil.setText(notice, "以后将不再出现 地图开启/关闭提示，请注意地图带来的流量消耗");
                ViewUtil.setVisible(notice);
            }
        } else if (v == openMap) {
            // Mode 0 is Context.MODE_PRIVATE. The choice is persisted under "MAPSETTING" and also
            // mirrored into Setting.map for the running session.
            SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(
                    "com.branelia.fruit.uc.sharedPreferences", 0);
            share.edit().putString("MAPSETTING", "OPEN").commit();
            Setting.map = "OPEN";
            saveMapCtrNotice();
            MapCtr.openMap();
            dismiss();
            // The refresh runs after the map controller has been switched, so it redraws under the
            // new state.
            controller.refreshCurMap();
        } else if (v == closeMap) {
            SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(
                    "com.branelia.fruit.uc.sharedPreferences", 0);
            share.edit().putString("MAPSETTING", "CLOSE").commit();
            Setting.map = "CLOSE";
            saveMapCtrNotice();
            MapCtr.closeMap();
            dismiss();
            controller.refreshCurMap();
        } else if (v == keepOpen || v == keepClose) {
            saveMapCtrNotice();
            dismiss();
        }
    }

    private void saveMapCtrNotice() {
        // A visible check means the user opted out, so mapNetNotice becomes false and is persisted
        // under "MAPNETNOTICE".
        if (ViewUtil.isVisible(check)) {
            Setting.mapNetNotice = false;
        } else {
            Setting.mapNetNotice = true;
        }
        Setting.saveValue("MAPNETNOTICE", Setting.mapNetNotice);
    }

}
