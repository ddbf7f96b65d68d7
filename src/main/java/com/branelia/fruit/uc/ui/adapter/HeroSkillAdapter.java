/*
 * Fills each row of a hero's skill list for one skill slot with the skill's name, its effect per
 * troop type and its material needs, and sets the study button from this slot and the hero's other
 * slots. A row click opens the skill detail tip. A study click opens a confirmation tip whose
 * callback starts StudyInvoker, which sends the request and, on success, writes the new skill into
 * the shared slot object before notifyDataSetChanged redraws every row from it. The material text
 * and the material check both read the upgrade cache, the item cache and the account store.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.HeroSkillStudyResp;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroSkillUpgrade;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.HeroSkillDetailTip;
import com.branelia.fruit.uc.ui.alert.HeroSkillStudyTip;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class HeroSkillAdapter extends ObjectAdapter implements View.OnClickListener {

    /**
     * The hero and slot are held by reference and read on every getView, so the slot update made
     * in StudyInvoker.onOK changes how all rows render afterwards.
     */
    private HeroInfoClient heroInfoClient;
    private HeroSkillSlotInfoClient heroSkillSlotInfoClient;

    public HeroSkillAdapter(HeroInfoClient heroInfoClient,
            HeroSkillSlotInfoClient heroSkillSlotInfoClient) {
        this.heroInfoClient = heroInfoClient;
        this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hero_skill_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a ViewHolder on the row's tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.skillName);
            holder.needDesc = (TextView) convertView.findViewById(R.id.need);
            holder.skillDesc = (TextView) convertView
                    .findViewById(R.id.skillDesc);
            holder.studyBt = (Button) convertView.findViewById(R.id.studyBt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BattleSkill battleSkill = (BattleSkill) getItem(position);
        // Rows are recycled, so the button is first reset to enabled, ungreyed and labelled 修习;
        // without this a row could keep the disabled grey state of the skill it showed before.
        initView(holder.studyBt);
        ViewUtil.setText(holder.name, battleSkill.getName());
        ViewUtil.setRichText(holder.skillDesc, initAttrStr(battleSkill));
        ViewUtil.setRichText(holder.needDesc, getMaterialStr(battleSkill));
        // A slot skill id of 0 is an empty slot: the button is greyed as studied if the hero
        // already holds a skill of the same type, otherwise it is enabled only when every material
        // is on hand.
        if (heroSkillSlotInfoClient.getSkillId() == 0) {
            if (isStudySameType(heroInfoClient.getSkillSlotInfos(), battleSkill)) {
                holder.studyBt.setText("已修习");
                holder.studyBt.getBackground().setColorFilter(
                        ImageUtil.garyFilter);
                holder.studyBt.setEnabled(false);
            } else {
                if (isHasMaterial(battleSkill)) {
                    holder.studyBt.setText("修习");
                    holder.studyBt.setEnabled(true);
                    holder.studyBt.getBackground().setColorFilter(null);
                    holder.studyBt.setOnClickListener(
                            new StudySkillListener(heroInfoClient, heroSkillSlotInfoClient, battleSkill));
                } else {
                    holder.studyBt.setText("修习");
                    holder.studyBt.setEnabled(false);
                    holder.studyBt.getBackground().setColorFilter(
                            ImageUtil.garyFilter);
                    holder.studyBt.setOnClickListener(null);
                }
            }

        } else if (heroSkillSlotInfoClient.getSkillId() == battleSkill.getId()) {
            holder.studyBt.setText("已修习");
            holder.studyBt.getBackground().setColorFilter(ImageUtil.garyFilter);
            holder.studyBt.setEnabled(false);
        } else {
            // The slot holds another skill: the button keeps the reset look from initView, but its
            // click only shows an alert that the current skill must be forgotten first.
            holder.studyBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.getController().alert("必须先遗忘已有技能，才能学习该技能", false);
                }
            });
        }

        // The whole row opens the detail tip, separately from the button's own listener.
        convertView.setOnClickListener(new CheckListener(battleSkill));
        return convertView;
    }

    /**
     * Returns true when any slot with a positive skill id has a battle skill of the same type as
     * skill. It also returns true when the slot list is null or empty or skill is null, so in
     * those cases the row shows as studied and disabled.
     */
    private boolean isStudySameType(List<HeroSkillSlotInfoClient> heroSkills,
            BattleSkill skill) {
        if (heroSkills != null && !heroSkills.isEmpty() && skill != null) {
            for (HeroSkillSlotInfoClient hssic : heroSkills) {
                if (hssic.getSkillId() > 0) {
                    BattleSkill battleSkill = hssic.getBattleSkill();
                    if (null != battleSkill) {
                        if (battleSkill.getType() == skill.getType()) {
                            return true;
                        }
                    }
                }
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void setViewDisplay(View view, Object obj, int position) {

    }

    static class ViewHolder {
        TextView name;// 技能名
        TextView needDesc;// 技能所需材料
        TextView skillDesc;// 技能描述
        Button studyBt;// 学习技能按钮
    }

    /**
     * Builds one entry per upgrade entry of the skill: item name, x, needed count, then the held
     * count in brackets. For example, needing 3 and holding 5 gives Namex3(5). Entries are joined
     * with no separator, a missing bag shows a red (0), an item absent from the item cache is left
     * out, and a null skill gives an empty string.
     */
    public String getMaterialStr(BattleSkill battleSkill) {
        if (battleSkill != null) {
            StringBuffer sBuffer = new StringBuffer();
            List<HeroSkillUpgrade> result = CacheMgr.heroSkillUpgradeCache
                    .search(battleSkill.getId());
            for (HeroSkillUpgrade heroSkillUpgrade : result) {
                Item item = null;
                ItemBag itemBag = null;
                // A GameException is printed and leaves a null behind: failing on the item lookup
                // drops the entry, while failing on the bag lookup after the item was found shows
                // the entry with (0).
                try {
                    item = (Item) CacheMgr.itemCache.get(heroSkillUpgrade
                            .getItemID());
                    itemBag = Account.store.getItemBag(item);
                } catch (GameException e) {
                    e.printStackTrace();
                }
                if (item != null && itemBag != null) {
                    sBuffer.append(item.getName()).append("x")
                            .append(heroSkillUpgrade.getCount()).append("(")
                            .append(itemBag.getCount()).append(")");
                } else if (item != null) {
                    sBuffer.append(item.getName()).append("x")
                            .append(heroSkillUpgrade.getCount())
                            .append(StringUtil.color("(0)", "red"));
                }
            }
            return sBuffer.toString();
        }
        return "";
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Puts the button back to its default label, colour and enabled state; view must be a Button
     * or the cast throws.
     */
    public void initView(View view) {
        ((Button) view).setText("修习");
        ((Button) view).getBackground().setColorFilter(null);
        ((Button) view).setEnabled(true);
    }

    /**
     * Writes one line per arm property of the hero, each ended by <br/>, from TroopUtil's
     * conversion of the skill's effect text for that troop type. When the troop name lookup fails
     * or finds nothing, the line is empty but the break is still added, so the line count always
     * equals the number of arm properties.
     */
    private String initAttrStr(BattleSkill battleSkill) {
        List<HeroArmPropInfoClient> armPropInfoClients = heroInfoClient
                .getArmPropInfos();
        StringBuffer sBuffer = new StringBuffer();
        String str;
        for (HeroArmPropInfoClient heroArmPropInfoClient : armPropInfoClients) {
            HeroTroopName heroTroopName = null;
            str = "";
            try {
                heroTroopName = (HeroTroopName) CacheMgr.heroTroopNameCache
                        .get(heroArmPropInfoClient.getType());
            } catch (GameException e) {
                e.printStackTrace();
            }
            if (heroTroopName != null) {
                str = TroopUtil.getConvertString(heroArmPropInfoClient,
                        heroTroopName, battleSkill.getEffectDesc(), battleSkill);
            }
            sBuffer.append(str).append("<br/>");
        }
        return sBuffer.toString();
    }

    /**
     * Returns true only when every upgrade entry is covered by the bag count. For example, needing
     * 3 of an item and holding 5 covers that entry. It returns false for a null skill, for a skill
     * with no entry, or as soon as one entry is not covered.
     */
    public boolean isHasMaterial(BattleSkill battleSkill) {
        if (battleSkill != null) {
            List<HeroSkillUpgrade> result = CacheMgr.heroSkillUpgradeCache
                    .search(battleSkill.getId());
            for (HeroSkillUpgrade heroSkillUpgrade : result) {
                Item item = null;
                ItemBag itemBag = null;
                try {
                    item = (Item) CacheMgr.itemCache.get(heroSkillUpgrade
                            .getItemID());
                    itemBag = Account.store.getItemBag(item);
                } catch (GameException e) {
                    e.printStackTrace();
                }
                // A missing item or bag, including one left null by a caught lookup error, counts
                // as not covered.
                if (item == null || itemBag == null
                        || itemBag.getCount() < heroSkillUpgrade.getCount())
                    return false;
            }
            // Reached only when no entry failed, so an empty upgrade list is the one case that
            // still returns false here.
            return !result.isEmpty();
        }
        return false;
    }

    /**
     * Starts the study flow for one skill: a confirmation tip shows the skill's name, its upgrade
     * rate as text and the material string, and confirming runs StudyInvoker for the held hero,
     * slot and skill.
     */
    class StudySkillListener implements View.OnClickListener {

        private HeroInfoClient heroInfoClient;
        private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
        private BattleSkill skill;

        public StudySkillListener(HeroInfoClient heroInfoClient,
                HeroSkillSlotInfoClient heroSkillSlotInfoClient,
                BattleSkill skill) {
            super();
            this.heroInfoClient = heroInfoClient;
            this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
            this.skill = skill;
        }

        @Override
        public void onClick(View v) {
            new HeroSkillStudyTip().show(skill.getName(), skill.getUpgradeRate() + "",
                    getMaterialStr(skill), new CallBack() {

                        @Override
                        public void onCall() {
                            new StudyInvoker(heroInfoClient, heroSkillSlotInfoClient, skill).start();
                        }
                    }, null);
        }
    }

    /**
     * Sends the study request in fire and keeps the response in a field so onOK can read it.
     */
    class StudyInvoker extends BaseInvoker {
        private HeroInfoClient heroInfoClient;
        private HeroSkillStudyResp heroSkillStudyResp;
        private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
        private BattleSkill skill;

        public StudyInvoker(HeroInfoClient heroInfoClient, HeroSkillSlotInfoClient heroSkillSlotInfoClient,
                BattleSkill skill) {
            super();
            this.heroInfoClient = heroInfoClient;
            this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
            this.skill = skill;
        }

        @Override
        protected String loadingMsg() {
            return "修习技能";
        }

        @Override
        protected String failMsg() {
            return "修习技能失败";
        }

        @Override
        protected void fire() throws GameException {
            // The request carries the hero id, the slot id and the skill id.
            heroSkillStudyResp = GameBiz.getInstance().heroSkillStudy(
                    heroInfoClient.getId(), heroSkillSlotInfoClient.getId(),
                    skill.getId());
        }

        @Override
        protected void onOK() {
            // On success the slot's skill id and battle skill are updated before the redraw, so
            // every row then sees the slot as holding this skill. In both outcomes the message on
            // the response's result info is replaced with a text naming the hero.
            if (heroSkillStudyResp.isSuccess()) {
                heroSkillSlotInfoClient.setSkillId(skill.getId());
                heroSkillSlotInfoClient.setBattleSkill(skill.getId());
                // goBack is called only on success, so after a failure the list stays open.
                Config.getController().goBack();
                SoundMgr.play(R.raw.sfx_tips2);
                heroSkillStudyResp.getRi().setMsg(
                        "技能修习成功<br/>"
                                + heroInfoClient.getHeroProp().getName()
                                + "习得【" + skill.getName() + "】");
            } else {
                SoundMgr.play(R.raw.sfx_tips3);
                heroSkillStudyResp.getRi().setMsg(
                        "技能修习失败<br/>"
                                + heroInfoClient.getHeroProp().getName()
                                + "未修习得该技能！");
            }
            // The message is rewritten before the result info is handed to updateUI, and
            // notifyDataSetChanged then redraws the rows from the updated slot.
            ctr.updateUI(heroSkillStudyResp.getRi(), false, false);
            notifyDataSetChanged();
        }
    }

    /**
     * Opens the detail tip with the skill name and the same per-troop effect text the row shows.
     */
    class CheckListener implements View.OnClickListener {
        private BattleSkill skill;

        public CheckListener(BattleSkill skill) {
            super();
            this.skill = skill;
        }

        @Override
        public void onClick(View v) {
            new HeroSkillDetailTip().show(skill.getName(), initAttrStr(skill));
        }
    }
}
