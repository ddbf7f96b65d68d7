/*
 * Fills a medal dialog with the medal's name, icon, achievement date, description, requirement and
 * score, then shows it. A gained medal gets its image through ViewImgCallBack and its time
 * formatted with a year-month-day pattern. A medal that has not been gained shows the placeholder
 * background and a red "not gained" label instead.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.text.SimpleDateFormat;

public class MedalTip extends Alert {
    private static final int layout = R.layout.alert_medal;
    /**
     * The layout is inflated once per instance, so calling show again overwrites the same views.
     */
    private View content = controller.inflate(R.layout.alert_medal);
    
    public void show(MedalInfo mi) {
        ViewUtil.setText(content, R.id.medalName, mi.getMedal().getName());
        if(mi.isGained()){
            new ViewImgCallBack(mi.getMedal().getImage(), content.findViewById(R.id.medalIcon));
            ViewUtil.setRichText(content.findViewById(R.id.medalDate),"达成日期 ： "+new SimpleDateFormat("yyyy-MM-dd").format(mi.getTime()));
        } else {
            ViewUtil.setImage(content, R.id.medalIcon, R.drawable.medal_bg);
            ViewUtil.setRichText(content.findViewById(R.id.medalDate),"达成日期 ： " + StringUtil.color("未获得", "red"));
        }
        ViewUtil.setRichText(content.findViewById(R.id.medalDesc), mi.getMedal().getDesc());
        ViewUtil.setText(content, R.id.medalReq, "达成条件： " + mi.getMedal().getReq());
        ViewUtil.setText(content, R.id.medalScore, mi.getMedal().getScore());
        show(content);
    }
    
}
