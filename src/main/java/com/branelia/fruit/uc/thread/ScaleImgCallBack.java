/*
 * Turns a loaded image into a scaled drawable using axis scales from the subclass, then hands it
 * to setScaledImage.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.config.Config;

public abstract class ScaleImgCallBack extends ImageCallBack {

    public abstract int getXScale(Drawable d);

    public abstract int getYScale(Drawable d);

    @Override
    public void setImage(Drawable d) {
        Drawable dd = Config.getController().getDrawable(imgName, getXScale(d), getYScale(d));
        // Falls back to the stub when no scaled drawable is returned.
        if (dd == null)
            dd = getStub();
        setScaledImage(dd);
    }

    public abstract void setScaledImage(Drawable d);
}
