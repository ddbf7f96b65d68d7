/*
 * Spins a bitmap by redrawing itself on a timer. Each onDraw paints with the current matrix,
 * advances the angle and rotates about the bitmap's centre, then schedules the next draw, so the
 * spin lasts while the view is drawn. The view is sized to the bitmap, and the drawable must be a
 * BitmapDrawable or the constructor's cast throws ClassCastException.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AnimImage extends View
{
    private BitmapDrawable drawable;
    private float degree = 0;
    private Matrix matrix = new Matrix();
    private int addDegree;
    private int delayedTime;

    public AnimImage(Context context, Drawable drawable)
    {
        super(context);
        this.drawable = (BitmapDrawable) drawable;
        // Defaults turn the image 50 degrees every 100 ms.
        addDegree = 50;
        delayedTime = 100;
    }

    public AnimImage(Context context, Drawable drawable, int addDegree,
            int delayedTime)
    {
        super(context);
        this.drawable = (BitmapDrawable) drawable;
        this.addDegree = addDegree;
        this.delayedTime = delayedTime;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(drawable.getBitmap(), matrix, null);
        // The angle advances after painting, so the first frame is upright; e.g. 350 plus 50 wraps
        // to 40.
        degree = (degree + addDegree) % 360;
        matrix.setRotate(degree, drawable.getIntrinsicWidth() / 2, drawable
                .getIntrinsicHeight() / 2);
        postInvalidateDelayed(delayedTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * A rotation of 0 makes the next frame upright again.
     */
    public void reset()
    {
        degree = 0;
        matrix.setRotate(degree);
    }
}
