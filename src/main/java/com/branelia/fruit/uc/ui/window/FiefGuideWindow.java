/*
 * Guide popup that puts content into the body of the recharge_direct layout and picks its page and
 * title from the type passed in.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;

public class FiefGuideWindow extends DirectWindow {
	
	public static int RISE_GUIDE = 1;
	public static int LORD_GUIDE = 2;
	
	private String riseGuide = "http://guide.example/m/battle/start.html";
	private String lordGuide = "http://guide.example/m/battle/lord.html";
	private int type;
	
	public FiefGuideWindow(int type) {
		this.type = type;
	}
	
	protected void init() {
		window = controller.inflate(R.layout.recharge_direct);
		controller.addContentFullScreen(window);
		title = (TextView) window.findViewById(R.id.title);
		body = (ViewGroup) window.findViewById(R.id.body);
		body.addView(getContent());
	}
	
	public String getUrl() {
		// An unknown type yields an empty string.
		if(type == RISE_GUIDE) {
			return this.riseGuide;
		}
		else if(type == LORD_GUIDE) {
			return this.lordGuide;
		}
		else {
			return "";
		}
	}

	public void setTitle(int newProgress) {
		// The final title appears only once loading reaches 100, otherwise a loading text.
		if (newProgress == 100) {
			if(type == RISE_GUIDE)
			title.setText("崛起指引");
			else
			title.setText("领主指南");
		}
		else
			title.setText("加载中…");
	}
}
