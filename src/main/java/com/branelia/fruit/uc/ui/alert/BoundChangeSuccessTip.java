/*
 * Shows a success popup after an email, phone or ID binding or change, where show(type) picks the
 * title, text and award icon from one of the type constants. It plays no opening sound and uses
 * its own dialog that closes when a touch is released.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 *绑定成功的弹出框
 *
 */
public class BoundChangeSuccessTip extends Alert 
{
	public final static int BOUND_EMAIL = 1;
	public final static int CHANGE_EMAIL = 2;
	public final static int BOUND_PHONE = 3;
	public final static int CHANGE_PHONE = 4;
	public final static int BOUND_ID_CARD = 5;
	private static final int layout = R.layout.alert_bound_change_success;  
	
	private View content;
	private TextView title;
	private TextView desc;
	private ImageView awardIcon;
	private int type;
	
	/**
	 * Overrides the base alert so this popup opens silently.
	 */
	@Override
	protected boolean playSound() {
		return false;
	}
	public BoundChangeSuccessTip()
	{
		// Replaces the base alert's dialog before any show, so the touch-to-close behaviour
		// applies to this popup.
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = Config.getController().inflate(layout);
		title = (TextView) content.findViewById(R.id.title);
		desc = (TextView) content.findViewById(R.id.desc);
		awardIcon = (ImageView) content.findViewById(R.id.awardIcon);
	}
	
	public void show(int tp)
	{
		this.type = tp;
		
		setValue();
		
		show(content);
	}
	
	/**
	 * Only the binding types show the award icon, while changes hide it. A type outside 1 to 5
	 * leaves the layout's own text and icon state.
	 */
	private void setValue()
	{
		if(type == BOUND_EMAIL)
		{
			ViewUtil.setText(title , "绑定成功！");
			ViewUtil.setVisible(awardIcon);
			ViewUtil.setText(desc , "恭喜，邮箱绑定礼盒已经发送到您的仓库中！");
		}
		else if(type == CHANGE_EMAIL || type == CHANGE_PHONE)
		{
			ViewUtil.setText(title , "更改成功！");
			ViewUtil.setGone(awardIcon);
			ViewUtil.setText(desc , "请妥善保存您的安全信息！");
		}
		else if(type == BOUND_PHONE)
		{
			ViewUtil.setText(title , "绑定成功！");
			ViewUtil.setVisible(awardIcon);
			ViewUtil.setText(desc , "恭喜，手机绑定礼盒已经发送到您的仓库中！");
		}
		else if(type == BOUND_ID_CARD)
		{
			ViewUtil.setText(title , "认证成功！");
			ViewUtil.setVisible(awardIcon);
			ViewUtil.setText(desc , "恭喜，实名认证礼盒已经发送到您的仓库中！");
		}
	}
	
	class TouchCloseDialog extends AlertDialog {
        
        protected TouchCloseDialog(Context context) {
			super(context);
		}

		/**
		 * Dismisses on finger release for touch events that reach the dialog itself, then lets the
		 * default handling run.
		 */
		public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP)
            	BoundChangeSuccessTip.this.dismiss();
            return super.onTouchEvent(event);
        }
    }
}
