/*
 * Absolute-position container that lets taps reach its children but takes over the touch stream
 * once a finger slides far enough sideways.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.config.Config;

public class DragLayout  extends AbsoluteLayout{
	private int touchX;
	/**
	 * 20 px times Config.SCALE_FROM_HIGH, truncated; a factor of 0.5 gives 10.
	 */
	public static final int MIN_MOVE_PX = (int)(20 * Config.SCALE_FROM_HIGH);
	
	public DragLayout(Context context) {
		super(context);
	}
	
	public DragLayout(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	public DragLayout(Context context, AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		int eve = ev.getAction();
		int x = (int)ev.getRawX();
		switch(eve)
		{

			case MotionEvent.ACTION_DOWN:
				touchX = x;
				result = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if(touchX - x > Constants.MIN_MOVE_PX || touchX - x < -MIN_MOVE_PX)
				{
					result = true;
				}
				break;
		}
		return result;
	}
	
	public int getTouchX() {
		return touchX;
	}

	public void setTouchX(int touchX) {
		this.touchX = touchX;
	}
}
