/*
 * An absolute-position layout that runs an optional CallBack when its view animation ends, letting
 * callers chain work after an animation finishes.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.branelia.fruit.uc.thread.CallBack;

public class AnimLayout extends AbsoluteLayout {
    private CallBack callBack;
    public boolean doOnAnimationEnd = true;

    public AnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // Null callBack means nothing extra happens at animation end.
        if (callBack != null)
            callBack.onCall();
    }

    protected void onAnimationStart() {
        super.onAnimationStart();
    }

}
