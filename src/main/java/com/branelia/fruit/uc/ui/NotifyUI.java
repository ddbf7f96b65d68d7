package com.branelia.fruit.uc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Shows a chat notice button that blinks while a message notice is running; a click opens the chat
 * and ends the blinking.
 */
public class NotifyUI extends BaseUI implements View.OnClickListener{
	 
	private ImageView annBt;
	private View notifyNotice;
	private User user;
	private boolean running = false;
	private Runnable blink = new Blink();
	private int wait_time = 1000;
	
	@Override
	protected void bindField() {
		annBt = (ImageView)controller.findViewById(R.id.annBt);
		notifyNotice = controller.findViewById(R.id.notifyNotice);
		notifyNotice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == notifyNotice){
			if(user != null){
				controller.openChatWindow(user);
				// Cleared after use, so a later click without a new startNotify opens the general
				// chat window instead.
				user = null;
			}else{
				controller.openChatWindow();
			}
			// Only stops while blinking, so stopNotify's icon reset is skipped otherwise.
			if(running)
				stopNotify();
		}
	} 
	
	public void chatWithNobody(){
		ViewUtil.setGone(annBt);
		ViewUtil.setGone(notifyNotice.findViewById(R.id.cnt));
	}
	
	public void startNotify(User user){
		this.user = user;
		new UserIconCallBack(user, annBt);
		ViewUtil.adjustLayout(annBt, (int)(64 * Config.SCALE_FROM_HIGH), (int)(50 * Config.SCALE_FROM_HIGH));
		ViewUtil.setGone(notifyNotice.findViewById(R.id.cnt));
		// Only the first call starts the Blink chain; later calls just swap the user and icon, so
		// one chain runs at a time.
		if(!running){
			running = true;
			annBt.postDelayed(blink, wait_time);
		}
	}
	
	public void stopNotify(){
		running = false;
		ViewUtil.setImage(annBt, R.drawable.info_up);
		ViewUtil.adjustLayout(annBt, (int)(64 * Config.SCALE_FROM_HIGH), (int)(50 * Config.SCALE_FROM_HIGH));
		ViewUtil.setVisible(annBt);
	}
	
	public void setUnReadPlayerCnt(int cnt){
		if(cnt > 0) {
			TextView tv = (TextView) notifyNotice.findViewById(R.id.cnt);
			ViewUtil.setVisible(tv);
			if (cnt <= 9) {
				tv.setText(String.valueOf(cnt));
			} else {
				tv.setText(String.valueOf("9+"));
			}
		} else {
			ViewUtil.setGone(notifyNotice.findViewById(R.id.cnt));
		}
	}
	
	private class Blink implements Runnable{

		@Override
		public void run() {
			// Once running is false the chain ends without reposting; stopNotify has already made
			// the button visible.
			if(NotifyUI.this.running){
				if(ViewUtil.isVisible(annBt)){
					// Hidden phase lasts 500 ms and visible phase 1000 ms.
					wait_time = 500;
					ViewUtil.setHide(annBt);
				}
				else{
					wait_time = 1000;
					ViewUtil.setVisible(annBt);
				}
				
				annBt.postDelayed(blink, wait_time);
			}
		}
	}
}
