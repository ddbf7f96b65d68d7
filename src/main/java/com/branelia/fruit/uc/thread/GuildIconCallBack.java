package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BaseGuildInfoClient;
import com.branelia.fruit.uc.utils.BytesUtil;

/**
 * A guild's badge as the view's background: "<guild id, image as BytesUtil.getLong>.png" from
 * Config.guildIconUrl, or the stub badge when the guild has none.
 */
public class GuildIconCallBack extends ImageCallBack {

	private static final int key = R.id.icon;

	private View v;

	private long time;

	public GuildIconCallBack(BaseGuildInfoClient guild, View v) {
		this.v = v;
		stubName = "stub_guild_icon.jpg";
		time = System.currentTimeMillis();
		v.setTag(key, time);
		if (guild.hasImage())
			set(BytesUtil.getLong(guild.getId(), guild.getImage()) + ".png");
		else
			setImage(getStub());
	}

	@Override
	public String getUrl() {
		return Config.guildIconUrl;
	}

	@Override
	public void setImage(Drawable d) {
		long t = (Long) v.getTag(key);
		if (t == time) {
			if (v.getBackground() != null)
				v.getBackground().setCallback(null);
			v.setBackgroundDrawable(d);
		}
	}
}
