/*
 * Shows a skill name and its rich-text description in a dialog. The dialog closes when a touch
 * ends on it. The passed name "unShow" hides both the title and the skill-type view, for
 * descriptions that have no name. Each show() call plays a sound, refills the text and then
 * displays the shared content view.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class HeroSkillDetailTip extends Alert{
	private View content;
	private static final int layout = R.layout.alert_hero_skill_detail;
	
	private TextView title;
	private TextView skillDesc;
	
	public HeroSkillDetailTip() {
		content = controller.inflate(layout);
		
		dialog = new TouchCloseDialog(controller.getUIContext());
		
		title = (TextView)content.findViewById(R.id.title);
		skillDesc = (TextView)content.findViewById(R.id.skillDesc);
	}
	
	public void show(final String name, final String desc){
		SoundMgr.play(R.raw.sfx_tips);
		setValue(name, desc);
		super.show(content);
	}
	
	/**
	 * Inner dialog class used only by this tip. When a finger lifts, it dismisses through the
	 * outer tip's dismiss().
	 */
	class TouchCloseDialog extends AlertDialog {
		protected TouchCloseDialog(Context context) {
			super(context);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// An action value of 1 is MotionEvent.ACTION_UP, so closing happens when the touch
			// ends, not when it starts.
			if (event.getAction() == 1)
				HeroSkillDetailTip.this.dismiss();
			return super.onTouchEvent(event);
		}
	}

	private void setValue(final String name, final String desc) {
		// name must not be null, because equals is called on it. The views hidden here are never
		// made visible again by this class.
		if(name.equals("unShow")){
			ViewUtil.setGone(content.findViewById(R.id.skillType));
			ViewUtil.setGone(title);
		}
		ViewUtil.setText(title, name);
		ViewUtil.setRichText(skillDesc, desc);
	}
}
