/*
 * Shows the player's skills in a grid. Account.getSkillStatus decides whether each icon is grey
 * and whether the study marker is shown. The adapter is also each cell's click listener: it reads
 * the cell's Skill from the icon tag and opens a SkillTip with that skill's status.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewImgGrayCallBack;
import com.branelia.fruit.uc.ui.alert.SkillTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SkillAdapter extends ObjectAdapter implements View.OnClickListener {

	@Override
	public int getLayoutId() {
		return R.layout.user_skill_grid;
	}

	@Override
	public void onClick(View v) {
		// getView stores the Skill on the icon's tag, and the same status lookup is passed to the
		// tip.
		Skill skill = (Skill) v.findViewById(R.id.skillIcon).getTag();
		SkillTip st = new SkillTip(this);
		st.show(skill, Account.getSkillStatus(skill));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.skillIcon = convertView.findViewById(R.id.skillIcon);
			holder.skillStudy = convertView.findViewById(R.id.skillStudy);
			holder.skillName = (TextView) convertView
					.findViewById(R.id.skillName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Status 2 gives a grey icon whichever image size is used.
		Skill skill = (Skill) this.getItem(position);
		// type 4 skills use the big image
		if (4 == skill.getType()) {
			if (Account.getSkillStatus(skill) == 2) {
				new ViewImgGrayCallBack(skill.getImageBig(), holder.skillIcon);
			} else {
				new ViewImgCallBack(skill.getImageBig(), holder.skillIcon);
			}
		} else {
			if (Account.getSkillStatus(skill) == 2) {
				new ViewImgGrayCallBack(skill.getImage(), holder.skillIcon);
			} else {
				new ViewImgCallBack(skill.getImage(), holder.skillIcon);
			}
		}
		// The study marker is hidden for status 1 and status 2 and shown for every other status.
		if (Account.getSkillStatus(skill) == 1) {
			ViewUtil.setGone(holder.skillStudy);
		} else if (Account.getSkillStatus(skill) == 2) {
			ViewUtil.setGone(holder.skillStudy);
		} else {
			ViewUtil.setVisible(holder.skillStudy);
		}
		ViewUtil.setText(holder.skillName,
				StringUtil.get6CharStr(skill.getName()));
		// Stored each time the cell is bound, so a reused cell opens the skill it is showing now.
		holder.skillIcon.setTag(skill);
		convertView.setOnClickListener(this);
		return convertView;
	}

	static class ViewHolder {
		View skillIcon;
		View skillStudy;
		TextView skillName;
	}

	@Override
	public void setViewDisplay(View convertView, Object obj, int position) {
	}
}
