/*
 * Entry dialog for founding a guild: the build button closes it and opens GuildBuildConfirmTip,
 * which loads and shows the needs. Clicks on any other view leave it open.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;

public class GuildBuildTip extends Alert implements View.OnClickListener {

	private View content;
	private Button buildBt;
	
	private static final int layout = R.layout.alert_guild_build;
	
	public GuildBuildTip(){
		content = controller.inflate(R.layout.alert_guild_build);
		buildBt = (Button)content.findViewById(R.id.buildBt);
		buildBt.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		if(v == buildBt){
			this.dismiss();
			new GuildBuildConfirmTip().show();
		}
		
	}

	public void show(){
		super.show(content);
	}
}
