/*
 * Fills a touch-to-close dialog with a hero's details, looked up by id from the cached hero and
 * quality tables. If the hero id is not in the cache, the text fields stay as inflated and the
 * quality lookup is skipped. A GameException from either lookup is only printed, so the dialog can
 * still be shown. show() plays a sound before displaying it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroQuality;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class HeroDetailTip extends Alert {

	private ViewGroup content;

	public HeroDetailTip(final int heroId) {
		content = (ViewGroup) Config.getController().inflate(R.layout.alert_hero_detail);
		dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack() {
			public void onCall() {
				dismiss();
			}
		});
		try {
			HeroProp hp = (HeroProp) CacheMgr.heroPropCache.get(heroId);
			// hq stays null unless the hero was found. The profession and skill block below then
			// runs only for a known hero with a known quality.
			HeroQuality hq = null;
			if (hp != null) {
				ViewUtil.setRichText(content, R.id.name, hp.getColorName());
				content.findViewById(R.id.iconBg).setBackgroundDrawable(hp.getQualityBg());
				// The icon is loaded through the callback object, which is handed the target view
				// when it is built.
				new ViewImgCallBack(hp.getIcon(), content.findViewById(R.id.generalIcon));

				ViewUtil.setRichText(content, R.id.desc, hp.getDesc());
				ViewUtil.setText(content, R.id.troop, "天生熟练:" + hp.getTroop());
				ViewUtil.setRichText(content, R.id.ownSkill, "天生技能:" + StringUtil.color(hp.getOwnSkill(), "red"));
				ViewUtil.setText(content, R.id.decomposition, "分解材料:" + hp.getDecomposition());
				hq = (HeroQuality) CacheMgr.heroQualityCache.get(hp.getQuality());
			}
			if (hq != null) {
				// The split array is read at indices 0 and 1. The quality data must therefore give
				// at least two entries.
				String[] attrArr = hq.getProfAndSkill();
				ViewUtil.setText(content, R.id.prof, attrArr[0].trim());
				ViewUtil.setText(content, R.id.skill, attrArr[1].trim());
			}
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	public void show() {
		SoundMgr.play(R.raw.sfx_tips);
		super.show(content);
	}
}
