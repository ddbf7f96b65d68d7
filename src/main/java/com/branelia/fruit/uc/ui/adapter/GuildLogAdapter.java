/*
 * Binds each guild log entry to a recycled guild_log_line row, showing the entry's user icon and
 * its rich-text description, and tapping the icon opens that user's info screen. Recycled rows
 * keep their child views in a ViewHolder stored in the row's tag, while the icon's own tag carries
 * the User that Listener2 reads back on click.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.GuildLogInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildLogAdapter extends ObjectAdapter {

	@Override
	public void setViewDisplay(View v, Object o, int index) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.logDesc = convertView.findViewById(R.id.logDesc);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		GuildLogInfoClient glc = (GuildLogInfoClient) getItem(position);

		new UserIconCallBack(glc.getUser(), holder.userIcon);
		// Listener2 reads the User from this tag only at click time, so the tag is reset on every
		// bind; otherwise a recycled row would open the previous entry's user.
		holder.userIcon.setTag(glc.getUser());
		holder.userIcon.setOnClickListener(new Listener2());

		ViewUtil.setRichText(holder.logDesc, glc.toDesc());
		return convertView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.guild_log_line;
	}

	static class ViewHolder {
		View userIcon;
		View logDesc;
	}

	private class Listener2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain((User) v.getTag());

		}

	}

}
