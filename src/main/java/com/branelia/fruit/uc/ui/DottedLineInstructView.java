/*
 * set() names the explained view and the tip's frame. onDraw maps both into this view's own
 * coordinates and scales the explained rect about its centre by startScale. It then draws the
 * dotted box and two lines to the nearer edge of the frame. Nothing is drawn until both views are
 * set. setStartScale and resetScale do not invalidate, so a change shows on the next redraw.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.branelia.fruit.uc.config.Config;

/**
 * The guide's dotted instruction: a dotted frame around the explained view (scaled about its
 * centre by the start scale) and two dotted lines from it to the facing side of the tip's frame.
 */
public class DottedLineInstructView extends View {
	private View instructed;
	private View frame;
	private float startScale = 1f;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DottedLineInstructView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * Config.scaleRate);
		// Dashes 8 and gaps 4, both multiplied by Config.scaleRate like the stroke width.
		paint.setPathEffect(new DashPathEffect(new float[] { 8 * Config.scaleRate, 4 * Config.scaleRate }, 0));
	}

	public void set(View instructed, View frame) {
		this.instructed = instructed;
		this.frame = frame;
		invalidate();
	}

	public void setStartScale(float scale) {
		startScale = scale;
	}

	public void resetScale() {
		startScale = 1f;
	}

	private Rect rectOf(View v) {
		int[] me = new int[2];
		int[] pos = new int[2];
		getLocationInWindow(me);
		v.getLocationInWindow(pos);
		// Subtracting this view's window location gives canvas coordinates: a target at (100,200),
		// with this view at (0,50), starts at (100,150).
		return new Rect(pos[0] - me[0], pos[1] - me[1], pos[0] - me[0] + v.getWidth(), pos[1] - me[1] + v.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (instructed == null || frame == null)
			return;
		Rect a = rectOf(instructed);
		// Insets of (1 − scale)/2 per side: a 200-wide rect at scale 1.5 gets dx = −50 and grows
		// to 300 about its centre.
		int dx = (int) (a.width() * (1 - startScale) / 2);
		int dy = (int) (a.height() * (1 - startScale) / 2);
		a.inset(dx, dy);
		Rect f = rectOf(frame);
		canvas.drawRect(a, paint);
		// A frame at or below the box links the bottom corners to the frame's top corners;
		// otherwise the top corners link to the frame's bottom corners.
		if (f.top >= a.bottom) {
			canvas.drawLine(a.left, a.bottom, f.left, f.top, paint);
			canvas.drawLine(a.right, a.bottom, f.right, f.top, paint);
		} else {
			canvas.drawLine(a.left, a.top, f.left, f.bottom, paint);
			canvas.drawLine(a.right, a.top, f.right, f.bottom, paint);
		}
	}
}
