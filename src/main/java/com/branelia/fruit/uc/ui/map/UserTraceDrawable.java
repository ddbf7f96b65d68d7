/*
 * A BitmapDrawable that draws a trace point at the top-left of its bounds, using the end icon when
 * isEnd is set and the normal icon otherwise, and writes the number i on it in white.
 */
package com.branelia.fruit.uc.ui.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;

public class UserTraceDrawable extends BitmapDrawable {

	private Paint paint;
	private boolean isEnd;
	private int i;
	public UserTraceDrawable(boolean isEnd,int i){
		super();
		this.i=i;
		this.isEnd = isEnd;
		paint=new Paint();
		paint.setStyle(Style.FILL);
		// The text size and the text offsets below all scale with Config.scaleRate.
		paint.setTextSize(16 * Config.scaleRate);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Bitmap bmp;
		Rect r=this.getBounds();
		
		if (isEnd){
			bmp=Config.getController().getBitmap(R.drawable.trace_end);
			canvas.drawBitmap(bmp,r.left, r.top, paint);
		} else {
			bmp = Config.getController().getBitmap(R.drawable.trace_p);
			canvas.drawBitmap(bmp,r.left, r.top, paint);
		}
		paint.setColor(Color.WHITE);
		// Numbers below 10 are shifted right to stay centred. With a scaleRate of 2, the number 7
		// is drawn at (left + 42, top + 46) and the number 12 at (left + 32, top + 44).
		if(i<10){
			canvas.drawText(String.valueOf(i), r.left + 21*Config.scaleRate, r.top+23*Config.scaleRate, paint);
		} else {
			canvas.drawText(String.valueOf(i), r.left + 16*Config.scaleRate, r.top+22* Config.scaleRate, paint);
		}
	}
	
}
