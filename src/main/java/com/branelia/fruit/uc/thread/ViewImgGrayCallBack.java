/*
 * Loads a named image into a view's background and then grays it. It does so only if the view's
 * time tag still belongs to this callback, so a newer request on the same view wins.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ImageUtil;

public class ViewImgGrayCallBack extends ImageCallBack {

    private View v;

    private long time;

    private static final int key = R.id.icon;

    public ViewImgGrayCallBack(String name, View v) {
        time = System.currentTimeMillis();
        this.v = v;
        this.v.setTag(key, time);
        set(name);
    }

    @Override
    public void setImage(Drawable d) {
        long t = (Long) v.getTag(key);
        if (t == time) {
            if (v.getBackground() != null)
                v.getBackground().setCallback(null);
            v.setBackgroundDrawable(d);
            // Graying runs only when the image was applied, so stale results leave the view
            // untouched.
            ImageUtil.setBgGray(v);
        }
    }

}
