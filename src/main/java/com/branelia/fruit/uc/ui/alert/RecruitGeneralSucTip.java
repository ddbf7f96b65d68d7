/*
 * Fills and shows a touch-to-close dialog describing a hero just recruited from a shop item. The
 * hero's static data and quality are read from the caches by the shop item's hero id. If either
 * lookup yields null, only the bold title is styled. Otherwise the icon, the name, up to three
 * skill slots, one proficiency row per arm type with a cached name, and the recruit price are
 * filled from the static data and from the HeroInfoClient.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroQuality;
import com.branelia.fruit.uc.model.HeroShopItemInfoClient;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class RecruitGeneralSucTip extends Alert {
    private ViewGroup content;

    public RecruitGeneralSucTip(HeroInfoClient hic, HeroShopItemInfoClient hsic) {
        // The callback given to the dialog calls dismiss(), so the dialog can close this alert.
        dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack() {
            public void onCall() {
                dismiss();
            }
        });
        content = (ViewGroup) controller.inflate(R.layout.alert_recruit_general_suc);
        HeroProp hp = null;
        HeroQuality hq = null;
        // A GameException is printed and leaves hp or hq null, which makes the check below skip
        // all content filling.
        try {
            hp = (HeroProp) CacheMgr.heroPropCache.get(hsic.getHeroId());
            hq = (HeroQuality) CacheMgr.heroQualityCache.get(hp.getQuality());
        } catch (GameException e) {
            e.printStackTrace();
        }
        TextPaint tp = ((TextView) content.findViewById(R.id.title)).getPaint();
        tp.setFakeBoldText(true);
        if (hp != null && hq != null) {
            ViewUtil.setImage(content, R.id.iconBg, hp.getQualityBg());
            new ViewImgCallBack(hp.getIcon(), content.findViewById(R.id.generalIcon));
            ViewUtil.setRichText(content, R.id.name, hp.getColorName());
            List<HeroSkillSlotInfoClient> skillLs = hic.getSkillSlotInfos();
            ViewGroup vg = (ViewGroup) content.findViewById(R.id.skill);
            // Slot i draws into child i of the skill container, so only the first three slots are
            // shown and any further slots are ignored.
            for (int i = 0; i < skillLs.size(); i++) {
                if (i < 3) {
                    HeroSkillSlotInfoClient hssic = skillLs.get(i);
                    String icon = null;
                    if (hssic.getBattleSkill() != null) {
                        icon = hssic.getBattleSkill().getIcon();
                    }
                    ViewGroup skillVg = (ViewGroup) vg.getChildAt(i);
                    // Slot types 1 to 3 each pick a frame image; any other type keeps the layout's
                    // default.
                    switch (hssic.getType()) {
                    case 1:
                        ViewUtil.setImage(skillVg, R.drawable.hero_qbx);
                        break;
                    case 2:
                        ViewUtil.setImage(skillVg, R.drawable.hero_gwx);
                        break;
                    case 3:
                        ViewUtil.setImage(skillVg, R.drawable.hero_zdx);
                        break;
                    }
                    // An empty slot without a battle skill keeps only its frame image and gets no
                    // skill icon.
                    if (icon != null)
                        new ViewImgCallBack(icon, skillVg.findViewById(R.id.skillImg));
                }
            }
            ViewGroup profVG = (ViewGroup) content.findViewById(R.id.proficiencyFrame);
            List<HeroArmPropInfoClient> haic = hic.getArmPropInfos();
            // Each arm type inflates a new proficiency row appended to the frame, showing value
            // over maximum such as 35/100; types missing from the name cache get no row.
            for (HeroArmPropInfoClient it : haic) {
                HeroTroopName htn = null;
                try {
                    htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(it.getType());
                } catch (GameException e) {
                    e.printStackTrace();
                }
                if (htn != null) {
                    ViewGroup profItem = (ViewGroup) controller.inflate(R.layout.proficiency_item);
                    ViewUtil.setImage(profItem, R.id.icon, htn.getSmallIcon());
                    ViewUtil.setRichText(profItem, R.id.name, htn.getName());
                    ViewUtil.setText(profItem, R.id.value, it.getValue() + "/" + it.getMaxValue());
                    profVG.addView(profItem);
                }
            }
            ViewUtil.setRichText(content, R.id.price, hp.getRecruitSucPrice());
        }
    }

    public void show() {
        super.show(content);
    }
}
