/*
 * Builds a confirmation dialog with a title, an HTML body, a face image, an optional status icon
 * and one of two alternative confirm buttons. Callers may set the icon resources, the text styles
 * and the button variant before calling show. show fills the views from its arguments, attaches
 * the click listener to whichever button is visible and displays the view through the inherited
 * show. The dialog receives a Dismiss callback that closes this alert.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class TouchCloseConfirm extends Alert {

	private View view;
	private TextView title;
	private TextView content;
	private Button glassConfirm;
	private Button woodConfirm;
	
	/**
	 * Drawables for the okIcon view: okResId when show gets isOk true, notOkResId when it gets
	 * false. setTitleImg replaces these defaults.
	 */
	private int okResId = R.drawable.bound;
	private int notOkResId = R.drawable.unbound;
	
	private static final int layout = R.layout.touch_close_confirm;
	
	public TouchCloseConfirm() {
        dialog = new TouchCloseDialog(controller.getUIContext(), new Dismiss());
        view = controller.inflate(R.layout.touch_close_confirm);
        title = (TextView)view.findViewById(R.id.title);
        content = (TextView)view.findViewById(R.id.content);
        glassConfirm = (Button)view.findViewById(R.id.glass_confirm);
        woodConfirm = (Button)view.findViewById(R.id.wood_confirm);
	}
	
	/**
	 * Overrides the inherited hook to return false for this alert.
	 */
	protected boolean playSound() {
    	return false;
    }
	
	public void setTitleImg(int okResId, int notOkResId) {
		this.okResId = okResId;
		this.notOkResId = notOkResId;
	}
	
	public void setTitleText(int color , int textSize) {
		
		this.title.setTextColor(color);
		this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}
	
	public void setContentText(int color , int textSize) {
		this.content.setTextColor(color);
		this.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}
	
	/**
	 * Leaves exactly one of the two buttons visible. show binds its listener to the visible one,
	 * so this must run before show to take effect.
	 */
	public void setConfirmBtnText(String text , boolean isGlass) {
		if (isGlass) {
			ViewUtil.setVisible(glassConfirm);
			ViewUtil.setGone(woodConfirm);
			glassConfirm.setText(text);
		} else {
			ViewUtil.setGone(glassConfirm);
			ViewUtil.setVisible(woodConfirm);
			woodConfirm.setText(text);
		}
	}
	
	public void show(String title , String content, Boolean isOk, boolean isOkIconAppear, View.OnClickListener l) {
    	// A null title or content hides its view. A later call with non-null text sets the text
    	// but does not make the view visible again.
    	if(title != null) {
    		this.title.setText(title);
    	} else {
    		this.title.setVisibility(View.GONE);
    	}
    	
    	if(content != null) {
    		this.content.setText(Html.fromHtml(content));
    	}else {
    		this.content.setVisibility(View.GONE);
    	}
    	
    	// isOk has three states. With null, the neutral face is shown, the icon is hidden and
    	// isOkIconAppear is ignored. With true or false, the succeed or fail face is shown along
    	// with okResId or notOkResId.
    	if(isOk == null){
			ViewUtil.setGone(view, R.id.okIcon);
    		ViewUtil.setImage(view, R.id.face, R.drawable.msg_face_normal);
    	} else {
    		
    		if (isOkIconAppear) {
    			ViewUtil.setVisible(view, R.id.okIcon);
    		} else {
    			ViewUtil.setGone(view, R.id.okIcon);
    		}
    		
    		if(isOk){
    			ViewUtil.setImage(view, R.id.face, R.drawable.msg_face_succeed);
    			ViewUtil.setImage(view, R.id.okIcon, okResId);
    		}
    		else{
    			ViewUtil.setImage(view, R.id.face, R.drawable.msg_face_fail);
    			ViewUtil.setImage(view, R.id.okIcon, notOkResId);
    		}
    	}
    	// The glass button is checked first. If neither button is visible, no listener is
    	// attached.
    	if(ViewUtil.isVisible(glassConfirm))
    		glassConfirm.setOnClickListener(l);
    	else if(ViewUtil.isVisible(woodConfirm))
    		woodConfirm.setOnClickListener(l);
    	show(view);
	}
	
    /**
     * Handed to TouchCloseDialog in the constructor; when invoked it dismisses this alert.
     */
    class Dismiss implements CallBack{

		@Override
		public void onCall() {
			dismiss();
		}
		
	}
}
