/*
 * Tints its image with ImageUtil.textHighLightFilter while the button has focus or is being
 * pressed, and clears the tint otherwise. Only BitmapDrawable images are tinted.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.branelia.fruit.uc.utils.ImageUtil;

public class PressedImageButton extends ImageButton implements
		View.OnFocusChangeListener, View.OnTouchListener {

	public PressedImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PressedImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnFocusChangeListener(this);
		setOnTouchListener(this);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Drawable d = getDrawable();
		if(d != null && d instanceof BitmapDrawable){
			if(hasFocus){
				d.setColorFilter(ImageUtil.textHighLightFilter);
			}else{
				d.clearColorFilter();
				invalidate();
			}
		}
	}

	/**
	 * Down applies the tint, move keeps it, and any other action such as up or cancel clears it.
	 * Returning false lets normal click handling still run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Drawable d = getDrawable();
		if(d != null && d instanceof BitmapDrawable){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				d.setColorFilter(ImageUtil.textHighLightFilter);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				d.clearColorFilter();
				invalidate();
			}
		}
		return false;
	}

}
