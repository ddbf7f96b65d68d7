/*
 * Sets a named image as a view's background at a scale that is either given directly or chosen by
 * fitting the image into a width and height box. The constructor used decides the mode: float
 * bounds make the scale depend on the loaded drawable, and int scales are returned as given. The
 * view's time tag drops results of stale requests.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.branelia.fruit.uc.R;

public class ViewScaleImgCallBack extends ScaleImgCallBack {

    private View v;

    private int xScale = -1;

    private int yScale = -1;

    private float width = -1;

    private float height = -1;

    private long time;

    private static final int key = R.id.icon;

    public ViewScaleImgCallBack(String name, View v, float width, float height) {
        time = System.currentTimeMillis();
        this.v = v;
        this.v.setTag(key, time);
        this.width = width;
        this.height = height;
        set(name);
    }

    public ViewScaleImgCallBack(String name, View v, int xScale, int yScale) {
        time = System.currentTimeMillis();
        this.v = v;
        this.v.setTag(key, time);
        this.xScale = xScale;
        this.yScale = yScale;
        set(name);
    }

    @Override
    public void setScaledImage(Drawable d) {
        long t = (Long) v.getTag(key);
        if (t == time) {
            if (v.getBackground() != null)
                v.getBackground().setCallback(null);
            v.setBackgroundDrawable(d);
        }
    }

    @Override
    public int getXScale(Drawable d) {
        // In fixed-scale mode width stays -1, so the given xScale is returned.
        if (width != -1)
            setScale(d);
        return xScale;
    }

    @Override
    public int getYScale(Drawable d) {
        if (height != -1)
            setScale(d);
        return yScale;
    }

    // fit the image into width x height, keeping its aspect ratio
    private void setScale(Drawable d) {
        // Bounds 100 by 100: a 200 by 100 image gives 200*100/100 = 200 > 100, so both scales
        // become 100*100/200 = 50. A 100 by 400 image gives 25, not over 100, so both become
        // 100*100/400 = 25. An image within bounds keeps 100.
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w <= width && h <= height) {
            xScale = 100;
            yScale = 100;
        } else if (w * height / h > width) {
            xScale = yScale = (int) (width * 100 / w);
        } else {
            xScale = yScale = (int) (height * 100 / h);
        }
    }

}
