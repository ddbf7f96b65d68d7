/*
 * Base for surface views drawn by their own thread. surfaceCreated records the size and starts a
 * thread on run(), whose loop calls the logic checker at most once per logicWaitTime, draws while
 * the dirty counter is positive or when drawWaitTime has passed, and sleeps to cap the rate at
 * fps. Touch input becomes subclass hooks: press, each move, moves in whole grid steps, release as
 * a click or end of drag, and two-finger pinch as zoom. The dirty counter is shared between the UI
 * thread and the draw thread, raised after input and lowered after each draw.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.thread.CallBack;

public abstract class BaseSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, Runnable
{
    public static final int fps = 50;
    /**
     * 50 fps gives a 20 ms budget per loop pass.
     */
    public static final long lockFrameTime = 1000 / fps;
    /**
     * Movement threshold of 10 px scaled by Config.SCALE_FROM_HIGH; a change must exceed it to
     * count as movement.
     */
    public static final int MIN_MOVE_PX = (int) (10 * Config.SCALE_FROM_HIGH);
    public static final int MIN_MOVE_SPACE = MIN_MOVE_PX * MIN_MOVE_PX;

    protected SurfaceHolder sfh;
    protected Paint paint;
    protected Canvas canvas;

    private boolean mutiTouchApiSupport = true;
    protected volatile boolean exit = false;
    private volatile boolean draw = true;
    protected int screenW;
    protected int screenH;
    protected Rect screen;

    protected float touchX;
    protected float touchY;
    protected float moveX;
    protected float moveY;
    protected float diff;
    private float accumulateX = 0;
    private float accumulateY = 0;
    protected float diffX;
    protected float diffY;

    private int accumulateMinX;
    private int accumulateMinY;
    /**
     * Starting at 5 makes the first five draw passes run without any input.
     */
    private volatile int dirty = 5;
    private int tmpX;
    private int tmpY;

    /**
     * Times are in milliseconds; logicCheckTime 0 makes the first pass run the checker at once.
     */
    public long logicCheckTime = 0;
    public long logicWaitTime = 1000;
    public long lastDrawTime = 0;
    public long drawWaitTime = 1000;

    private CallBack logicChecker;

    protected Thread uiThread;

    public BaseSurfaceView(Context context)
    {
        super(context);
        init();
    }

    public BaseSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public BaseSurfaceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        sfh = getHolder();
        sfh.addCallback(this);
        sfh.setFormat(PixelFormat.RGB_565);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        screenW = this.getWidth();
        screenH = this.getHeight();
        screen = new Rect(0, 0, screenW, screenH);
        // Reset so a recreated surface starts a fresh draw thread.
        exit = false;
        uiThread = new Thread(this, "BaseSurfaceView ui thread");
        uiThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The join waits until the draw thread leaves its loop, so no draw touches the surface
        // after this returns; an interrupted join is retried.
        exit = true;
        boolean retry = uiThread != null;
        while (retry)
        {
            try
            {
                uiThread.join();
                retry = false;
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    public void setLogicChecker(CallBack logicChecker)
    {
        this.logicChecker = logicChecker;
    }

    public void startDraw()
    {
        draw = true;
        dirty();
    }

    /**
     * Pauses both logic checks and drawing; the thread keeps looping and sleeping until exit is
     * set.
     */
    public void stopDraw()
    {
        draw = false;
    }

    public synchronized void dirty()
    {
        dirty++;
    }

    /**
     * The minimum steps must be nonzero before any move reaches accumulateMove, since it divides
     * by them with int division.
     */
    protected void setAccumulate(int accumulateMinX, int accumulateMinY)
    {
        this.accumulateMinX = accumulateMinX;
        this.accumulateMinY = accumulateMinY;
        this.accumulateX = 0;
        this.accumulateY = 0;
    }

    private void draw(long time)
    {
        // Any drawing failure is caught and marks the view dirty again so a later pass retries;
        // the canvas is posted only if one was obtained.
        try
        {
            canvas = sfh.lockCanvas();
            drawFrame(canvas);
        }
        catch (Throwable ex)
        {
            dirty();
            ex.printStackTrace();
        }
        finally
        {
            if (canvas != null)
            {
                sfh.unlockCanvasAndPost(canvas);
            }
        }
        lastDrawTime = time;
    }

    public void run()
    {
        while (!exit)
        {
            long time = System.currentTimeMillis();
            if (draw)
            {
                if (logicCheckTime == 0
                        || time - logicCheckTime > logicWaitTime)
                {
                    logicCheckTime = time;
                    if (logicChecker != null)
                    {
                        logicChecker.onCall();
                    }
                }

                // The decrement is locked like dirty(), so an increment from the UI thread in
                // between is not lost.
                if (dirty > 0)
                {
                    draw(time);
                    synchronized (this)
                    {
                        dirty--;
                    }
                }
                else if (time - lastDrawTime > drawWaitTime)
                {
                    draw(time);
                }
            }
            // e.g. a pass of 8 ms sleeps 12 ms; a pass over 20 ms does not sleep.
            time = System.currentTimeMillis() - time;
            if (time != 0)
            {
                long sleepTime = lockFrameTime - time;
                if (sleepTime > 0)
                {
                    try
                    {
                        Thread.sleep(sleepTime);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        }
    }

    /**
     * Stores the signed difference in diff as a side effect; true when it exceeds MIN_MOVE_PX in
     * either direction.
     */
    private boolean isMove(float src, float dest)
    {
        diff = src - dest;
        return diff > MIN_MOVE_PX || diff < -MIN_MOVE_PX;
    }

    protected boolean gt(float x, int compare)
    {
        return x > compare || x < -compare;
    }

    /**
     * Emits whole steps only while the x and y step counts sum to an even number: with minimum
     * steps 10 and 5 and totals 25 and 7, counts 2 and 1 become 2 and 0, so onAccumulateMove gets
     * (20, 0) and 5 and 7 remain.
     */
    private void accumulateMove()
    {
        tmpX = (int) accumulateX / accumulateMinX;
        tmpY = (int) accumulateY / accumulateMinY;
        if ((tmpX + tmpY) % 2 != 0)
        {
            tmpX = tmpX / 2 * 2;
            tmpY = tmpY / 2 * 2;
        }
        if (tmpX == 0 && tmpY == 0)
            return;
        tmpX *= accumulateMinX;
        tmpY *= accumulateMinY;
        accumulateX -= tmpX;
        accumulateY -= tmpY;
        onAccumulateMove(tmpX, tmpY);

    }

    private float oldDist = 1f;

    private float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The second finger's press records the finger distance; later moves report the ratio once the
     * distance changes by more than MIN_MOVE_PX, e.g. 100 to 120 calls onZoom(1.2).
     */
    private boolean mutiTouch(MotionEvent event)
    {
        float newDist;
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN: // 主手指按下
            case MotionEvent.ACTION_UP: // 主手指离开屏幕
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: // 次手指按下
                oldDist = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                newDist = spacing(event);
                if (Math.abs(newDist - oldDist) > MIN_MOVE_PX)
                {
                    onZoom(newDist / oldDist);
                    oldDist = newDist;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (mutiTouchApiSupport)
        {
            try
            {
                // getPointerCount is called by reflection; on any exception multi-touch is turned
                // off for this view for good.
                int i = (Integer) event.getClass()
                        .getMethod("getPointerCount").invoke(event);
                if (i > 1)
                    return mutiTouch(event);
            }
            catch (Exception e)
            {
                mutiTouchApiSupport = false;
            }
        }

        int eventaction = event.getAction();
        switch (eventaction)
        {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                moveX = touchX;
                moveY = touchY;
                selectMove(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // Release compares with the press point: a shift over the threshold on either axis
                // ends a drag and clears the step totals, otherwise it is a click at the press
                // point.
                if (isMove(touchX, event.getX()) || isMove(touchY, event.getY()))
                {
                    endMove();
                    dirty();
                    accumulateX = 0;
                    accumulateY = 0;
                }
                else
                {
                    onClick(touchX, touchY);
                    dirty();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The move origin advances only past the threshold, so small jitters add up until
                // they exceed it.
                if (isMove(moveX, event.getX()) || isMove(moveY, event.getY()))
                {
                    diffX = event.getX() - moveX;
                    diffY = event.getY() - moveY;
                    onMove(diffX, diffY);
                    accumulateX += diffX;
                    accumulateY += diffY;
                    moveX = event.getX();
                    moveY = event.getY();
                    accumulateMove();
                    dirty();
                }
                break;
        }
        return true;
    }

    protected abstract void selectMove(float touchX, float touchY);

    protected abstract void onMove(float diffX, float diffY);

    protected abstract void onAccumulateMove(float diffX, float diffY);

    protected abstract void endMove();

    protected abstract void onClick(float touchX, float touchY);

    protected abstract void onZoom(float zoom);

    protected abstract void drawFrame(Canvas canvas);

}
