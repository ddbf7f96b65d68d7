/*
 * Announces a newly founded guild by name and offers to open its info window. show(name) sets the
 * name label before display. The update button opens GuildInfoWindow for the cached guild ID, and
 * every click closes the dialog first.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.GuildInfoWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildBuildSucessTip extends Alert implements View.OnClickListener {
	
	private View content;
	private TextView guildName;
	private Button updateBt;
	private Button cancelBt;
	
	private String name;
	
	private static final int layout = R.layout.alert_guild_build_sucess;
	
	public GuildBuildSucessTip(){
		content = controller.inflate(R.layout.alert_guild_build_sucess);
		guildName = (TextView)content.findViewById(R.id.guildName);
		updateBt = (Button)content.findViewById(R.id.updateBt);
		updateBt.setOnClickListener(this);
		cancelBt = (Button)content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		dismiss();
		if(v == updateBt){
			if(Account.guildCache != null){
				// Nothing opens when no guild cache exists.
				new GuildInfoWindow().open(Account.guildCache.getGuildid());
			}
		}
		
	}

	
	public void show(String name){
		this.name = name;
		setValue();
		super.show(content);
	}
	
	private void setValue(){
		ViewUtil.setText(guildName, name);
	}
}
