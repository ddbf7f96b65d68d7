/*
 * Alert announcing a newly earned medal. The constructor inflates the layout and finds the three
 * views. show(Medal) stores the medal, fills in its name, image and description, plays the
 * achievement sound and then displays the content.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Medal;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GainMeadlTip extends Alert{

	private View content;
	
	private static final int layout = R.layout.alert_gain_medal;
	
	private TextView medalName;
	private ImageView medalImg;
	private TextView medalDesc;
	
	private Medal medal;
	
	public GainMeadlTip(){
		content = Config.getController().inflate(layout);
		medalName = (TextView)content.findViewById(R.id.medalName);
		medalImg = (ImageView)content.findViewById(R.id.medalImg);
		medalDesc = (TextView)content.findViewById(R.id.medalDesc);
	}
	
	/**
	 * Overridden to return false; the sound for this alert comes from the explicit SoundMgr call
	 * in show(Medal).
	 */
	protected boolean playSound() {
		return false;
	}
	public void show(Medal medal) {
		this.medal = medal;
		initValue();
		SoundMgr.play(R.raw.sfx_achievement);
		show(content);
	}
	
	private void initValue(){
		ViewUtil.setText(medalName, medal.getName());
		// The callback is created only so it loads medal.getImage() into medalImg; no reference to
		// it is kept.
		new ViewImgCallBack(medal.getImage(), medalImg);
		ViewUtil.setRichText(medalDesc, medal.getDesc());
	}
}
