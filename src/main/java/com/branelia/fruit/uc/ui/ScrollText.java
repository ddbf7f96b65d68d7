/*
 * Scrolls system messages from Account.msgInfoCache across the view from right to left, one at a
 * time, cycling through them. fetchMsg reloads the list on the UI thread and starts scrolling if
 * it is stopped. showNext picks the next message and sets up the distances, and onDraw moves the
 * text 2 * Config.scaleRate per frame every 100 ms, dropping expired messages once they leave the
 * view. A click pauses or resumes.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.MsgInfo;

import java.util.LinkedList;

public class ScrollText extends TextView implements View.OnClickListener {
	public static final String TAG = ScrollText.class
			.getSimpleName();
	private float textLength = 0f;// 文本长度
	private float viewWidth = 0f;
	private float step = 0f;// 滚动位移
	private float y = 0f;// 文本的纵坐标
	/**
	 * The drawing x is this value minus step; because step starts at textLength, the text begins
	 * at the right edge of the view.
	 */
	private float temp_view_plus_text_length = 0f;
	/**
	 * Step value at which the text has fully left the view on the left.
	 */
	private float temp_view_plus_two_text_length = 0f;
	public boolean isStarting = false;// 是否开始滚动
	private Paint paint = null;// 画笔
	private String text = "";
	private int index = 0;// 当前显示第几条
	private MsgInfo msg = null;// 记录当前显示信息
	private LinkedList<MsgInfo> msgLs = new LinkedList<MsgInfo>();// 显示信息缓存

	public ScrollText(Context context) {
		super(context);
		initView();
	}

	public ScrollText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ScrollText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		this.setOnClickListener(this);
	}

	public void fetchMsg() {
		post(new FetchMsg());
	}

	private class FetchMsg implements Runnable {

		@Override
		public void run() {
			synchronized(msgLs){
				msgLs.clear();
				if (Account.msgInfoCache.getSysMsg() != null)
					msgLs.addAll(Account.msgInfoCache.getSysMsg());
			}
			if (!isStarting)
				showNext();
		}
	}

	/**
	 * An empty list stops scrolling. goNext runs before the read, so with index at 0 a list of
	 * three shows entry 1 first.
	 */
	private void showNext() {
		synchronized(msgLs) {
			if (msgLs.size() == 0) {
				stopScroll();
				return;
			}
			goNext();
			msg = msgLs.get(index);
		}

		text = msg.getMsg();
		paint = this.getPaint();
		paint.setColor(Color.WHITE);// 设置成白色
		paint.setTextSize(13 * Config.scaleRate);// 设置文字大小
		textLength = paint.measureText(text);
		// Example with scaleRate 1, a view of 240 and text of 100: x starts at 240, and the
		// message ends at step 440 with x at -100. That takes 170 frames of 2 px, about 17 s at
		// 100 ms per frame.
		viewWidth = 240 * Config.scaleRate;
		step = textLength;
		temp_view_plus_text_length = viewWidth + textLength;
		temp_view_plus_two_text_length = viewWidth + textLength * 2;
		// The baseline sits one text size below the top padding.
		y = getTextSize() + getPaddingTop();
		startScroll();
	}

	public void goNext() {
		index++;
		if (index > msgLs.size() - 1) {
			index = 0;
		}
	}

	private void startScroll() {
		isStarting = true;
		invalidate();
	}

	private void stopScroll() {
		isStarting = false;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (paint == null) {
			paint = this.getPaint();
		}
		// Text is drawn even while stopped, so a paused message stays where it was.
		canvas.drawText(text, temp_view_plus_text_length - step, y, paint);

		// 如果开始滚动
		if (isStarting && msg != null) {
			step += 2 * Config.scaleRate;
			if (step >= temp_view_plus_two_text_length) {
				if (msg.isExpired()) {
					synchronized(msgLs){
						int pos = msgLs.indexOf(msg);
						if (pos >= 0) {
							msgLs.remove(pos);
							// Moving index back keeps goNext landing on the message that followed
							// the removed one; for example, removing pos 2 at index 2 gives index
							// 1, and goNext then returns 2.
							if (pos <= index)
								index--;
						}
					}
					Account.msgInfoCache.removeMsg(msg);
				}
				showNext();
			}
			// A redraw is scheduled only while scrolling, so stopScroll ends the frame loop.
			postInvalidateDelayed(100);
		}
	}

	public void onClick(View v) {
		if (isStarting) {
			stopScroll();
		} else {
			startScroll();
		}
	}
}
