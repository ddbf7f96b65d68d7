/*
 * Shows a result dialog after a building is upgraded or converted. The constructor inflates the
 * layout into a dialog that closes when a touch is lifted. show() then fills the title image and
 * the rich-text message for the chosen type before displaying it. toDesc() separately turns the
 * ResultInfo gains into a tagged reward string, and value() supplies the signed numbers.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingConvert;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BuildingUpgradeTip extends Alert {
    private static final int layout = R.layout.alert_building_upgrade;

    private View window;

    private TextView textMsg;// 描述

    private TextView title;// 升级or转化

    private TextView learn;

    public final static int TYPE_UPGRADE = 1;// 升级

    public static final int TYPE_CONVERT = 2;// 转化

    private int type;

    private ResultInfo ri;

    private Building building;

    private BuildingConvert buildingConvert;

    public BuildingUpgradeTip(ResultInfo ri, Building buil, int type) {
        this.ri = ri;
        this.building = buil;
        this.type = type;
        // The inherited dialog is a TouchCloseDialog, so a tap that is lifted anywhere on the tip
        // closes it. The views are looked up once here and reused on every show.
        dialog = new TouchCloseDialog(controller.getUIContext());
        window = controller.inflate(layout);
        textMsg = (TextView) window.findViewById(R.id.msg);
        title = (TextView) window.findViewById(R.id.title);
        learn = (TextView) window.findViewById(R.id.learn);
    }

    /**
     * This is the convert variant. The extra BuildingConvert supplies the success text that
     * setValue shows when type is not TYPE_UPGRADE.
     */
    public BuildingUpgradeTip(ResultInfo ri, Building buil, BuildingConvert buildingConvert, int type) {
        this(ri, buil, type);
        this.buildingConvert = buildingConvert;
    }

    public void show() {
        // Views are filled at show time rather than in the constructor, so buildingConvert is
        // already assigned when setValue reads it.
        setValue();
        super.show(window);
    }

    private void setValue() {
        // Any type other than TYPE_UPGRADE takes the convert branch. With no BuildingConvert, the
        // message text is left unset.
        if (type == TYPE_UPGRADE) {
            ViewUtil.setImage(title, R.drawable.upgrade_bg);
            ViewUtil.setRichText(textMsg, building.getUpgradeDesc());
        } else {
            ViewUtil.setImage(title, R.drawable.convert_bg);
            if (buildingConvert != null)
                ViewUtil.setRichText(textMsg, buildingConvert.getSuccDesc());
        }
    }

    /**
     * Signs a gain for display: 5 becomes "+5", 0 becomes an empty string, and -3 stays "-3".
     */
    public String value(int num) {
        return num > 0 ? "+" + num : num == 0 ? "" : "" + num;
    }

    /**
     * Each nonzero field adds an icon tag, its signed value and a space; for example, money 50 and
     * currency -2 give "#money#+50 #rmb#-2 ". The experience entry appears when either level or
     * experience changed, and it prints getRealExp rather than getExp.
     */
    public String toDesc() {
        StringBuilder buf = new StringBuilder();
        if (ri.getLevel() != 0) // 等级
            buf.append("#lv_bg#").append(value(ri.getLevel()) + " ");

        if (ri.getLevel() != 0 || ri.getExp() != 0) // 经验
            buf.append("#exp#").append(value(ri.getRealExp()) + " ");

        if (ri.getMoney() != 0) {
            buf.append("#money#").append(value(ri.getMoney()) + " ");
        }

        if (ri.getCurrency() != 0) {
            buf.append("#rmb#").append(value(ri.getCurrency()) + " ");
        }

        if (ri.getRegard() != 0) {
            buf.append("#regards#").append(value(ri.getRegard()) + " ");
        }

        if (ri.getFarmerTotal() != 0) {
            buf.append("可用农夫数").append(value(ri.getFarmerTotal()) + " ");
        }

        return buf.toString();
    }

    class TouchCloseDialog extends AlertDialog {

        protected TouchCloseDialog(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_UP closes the tip. The event is still passed to the base handler
            // afterwards.
            int action = event.getAction();
            switch (action) {
            case MotionEvent.ACTION_UP: // 抬起
                BuildingUpgradeTip.this.dismiss();
                break;
            default:
                break;
            }
            return super.onTouchEvent(event);
        }
    }
}
