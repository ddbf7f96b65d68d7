/*
 * Loads a named image, scales it by one factor on both axes and sets it as a house marker's icon.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.ui.map.marker.HouseSmallMarker;

public class HouseSmallImgCallBack extends ScaleImgCallBack {

    private HouseSmallMarker marker;
    private int scale;

    /**
     * scale is returned for both axes, so the image keeps its aspect ratio.
     */
    public HouseSmallImgCallBack(String name, HouseSmallMarker marker, int scale) {
        this.marker = marker;
        this.scale = scale;
        set(name);
    }

    @Override
    public void setScaledImage(Drawable d) {
        marker.setIcon(d);
    }

    @Override
    public int getXScale(Drawable d) {
        return scale;
    }

    @Override
    public int getYScale(Drawable d) {
        return scale;
    }
}
