/*
 * Listens to its own touches. ACTION_DOWN tints the drawable with ImageUtil.textHighLightFilter.
 * Any action other than MOVE, such as up or cancel, clears the tint and redraws.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButton;

import com.branelia.fruit.uc.utils.ImageUtil;

/**
 * A zoom button whose image is highlighted while pressed, as PressedImageButton.
 */
public class PressedZoomButton extends ZoomButton implements View.OnTouchListener {

	public PressedZoomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Drawable d = getDrawable();
		if (d != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				d.setColorFilter(ImageUtil.textHighLightFilter);
			} else if (event.getAction() != MotionEvent.ACTION_MOVE) {
				d.clearColorFilter();
				invalidate();
			}
		}
		// Returning false leaves the touch to ZoomButton's own handling, so clicks and zooming
		// still work.
		return false;
	}
}
