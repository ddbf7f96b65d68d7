/*
 * Shows a loading dialog with an animated gear and a short message; playSound returns false so
 * this alert opens without a sound. dismiss resets the gear animation before closing.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.AnimImage;
import com.branelia.fruit.uc.utils.ViewUtil;

public class LoadingTip extends Alert {

    private static final int layout = R.layout.alert_loading;

    private View content;
    private TextView msg;
    private AnimImage gear;

    public LoadingTip() {
        content = controller.inflate(layout);
        msg = (TextView) content.findViewById(R.id.msg);
        gear = new AnimImage(controller.getUIContext(), controller
                .getDrawable(R.drawable.loading_gear));
        ((ViewGroup) content.findViewById(R.id.bar)).addView(gear);
    }
    
    @Override
    protected boolean playSound(){
        return false;
    }

    /**
     * Cuts the text to at most 6 characters and adds "...": a 10-character text keeps its first 6
     * characters, and a 4-character text stays whole, both followed by "...".
     */
    public void show(String text) {
        String s = text;
        if (text != null && text.length() > 6)
            s = text.substring(0, 6);
        ViewUtil.setText(msg, s + "...");
        show(content);
    }
    
    @Override
    public void dismiss() {
        // The gear is reset before the dialog closes, so the animation starts fresh the next time
        // the tip is shown.
        gear.reset();
        super.dismiss();
    }
}
