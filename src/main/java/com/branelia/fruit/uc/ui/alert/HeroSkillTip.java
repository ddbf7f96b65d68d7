/*
 * Builds one rich-text message from three sources and shows it in a tap-to-close dialog. The
 * sources are familiar troop types from the troop-name cache, the skills of filled slots, and a
 * buff from the battle-skill cache. A GameException from a lookup is logged, and whatever was
 * built so far is still shown.
 */
package com.branelia.fruit.uc.ui.alert;

import android.util.Log;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.HeroArmPropClient;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

/**
 * A battle side's skills: the hero's familiar troops and skills, and the fief's defence buff (a
 * battle skill id, -1 for none). A tap closes it.
 */
public class HeroSkillTip<T extends BaseHeroInfoClient> extends Alert {
	private View content;

	public HeroSkillTip() {
		dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack() {
			public void onCall() {
				dismiss();
			}
		});
		content = controller.inflate(R.layout.alert_msg);
	}

	public void show(List<HeroSkillSlotInfoClient> skillSlots,
			List<? extends HeroArmPropClient> armProps, int buff) {
		StringBuilder buf = new StringBuilder();
		try {
			if (armProps != null && !armProps.isEmpty()) {
				buf.append("熟练兵种:");
				for (HeroArmPropClient prop : armProps) {
					HeroTroopName htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(prop.getType());
					if (htn != null)
						buf.append(" ").append(htn.getSlug());
				}
			}
			if (skillSlots != null) {
				for (HeroSkillSlotInfoClient slot : skillSlots) {
					// Only slots with a positive skill id contribute a skill.
					if (slot.getSkillId() > 0)
						appendSkill(buf, slot.getBattleSkill());
				}
			}
			// -1 means no buff; any other id is looked up, and appendSkill skips a null result.
			if (buff != -1)
				appendSkill(buf, (BattleSkill) CacheMgr.battleSkillCache.get(buff));
		} catch (GameException e) {
			Log.e("HeroSkillTip", e.getMessage(), e);
		}
		if (buf.length() == 0)
			buf.append("没有技能");
		ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_normal);
		ViewUtil.setRichText(content.findViewById(R.id.msg), buf.toString());
		ViewUtil.setGone(content, R.id.msgExtend);
		show(content);
	}

	private void appendSkill(StringBuilder buf, BattleSkill skill) {
		if (skill == null)
			return;
		// Puts <br> between entries but never before the first; the troop line counts as an entry.
		if (buf.length() > 0)
			buf.append("<br>");
		// Each skill reads as its icon between # marks, then its name, a colon and its effect.
		buf.append("#").append(skill.getIcon()).append("#").append(skill.getName()).append(":")
				.append(skill.getEffectDesc());
	}
}
