/*
 * Shows a dialog that compares a hero skill's current level with its next level, lists the
 * materials the upgrade needs next to the amounts held, and sends the upgrade request when the
 * player confirms. The constructor inflates the layout and binds its views once. show() then plays
 * a sound, fills every view through setValue and displays the dialog. The upgrade button dismisses
 * the dialog and starts UpgradeSkillInvoker: fire() sends the request and stores the response, and
 * onOK() reads that response, updates the skill slot when it succeeded and calls the caller's
 * callBack.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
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
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class HeroSkillUpgradeTip extends Alert implements View.OnClickListener {

    private static final int layout = R.layout.alert_hero_skill_upgrade;

    private HeroInfoClient heroInfoClient;
    private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
    
    private BattleSkill srcSkill;
    private BattleSkill nextSkill;

    private View content;
    private TextView title;
    private TextView curLevel;
    private TextView nextLevel;
    private ImageView curIcon;
    private ImageView nextIcon;
    private TextView curDesc;
    private TextView nextDesc;
    private TextView upgradeRate;
    private TextView heroLevel;
    private Button upgradeBt;
    private Button cancelBt;

    private com.branelia.fruit.uc.thread.CallBack callBack;

    /**
     * Only stores the hero, the slot and the two skills, and binds the views; nothing is filled in
     * until setValue runs from show().
     */
    public HeroSkillUpgradeTip(com.branelia.fruit.uc.thread.CallBack callBack,HeroInfoClient heroInfoClient, HeroSkillSlotInfoClient heroSkillSlotInfoClient, BattleSkill scrSkill, BattleSkill nextSkill) {
        this.callBack = callBack;
        this.heroInfoClient = heroInfoClient;
        this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
        this.srcSkill = scrSkill;
        this.nextSkill = nextSkill;
        content = controller.inflate(layout);
        curLevel = (TextView) content.findViewById(R.id.curLevel);
        nextLevel = (TextView) content.findViewById(R.id.nextLevel);
        curIcon = (ImageView) content.findViewById(R.id.curIcon);
        nextIcon = (ImageView) content.findViewById(R.id.nextIcon);
        curDesc = (TextView) content.findViewById(R.id.curDesc);
        nextDesc = (TextView) content.findViewById(R.id.nextDesc);
        upgradeRate = (TextView) content.findViewById(R.id.upgradeRate);
        heroLevel = (TextView) content.findViewById(R.id.heroLevel);
        title = (TextView) content.findViewById(R.id.title);
        upgradeBt = (Button) content.findViewById(R.id.upgradeBt);
        upgradeBt.setOnClickListener(this);
        cancelBt = (Button) content.findViewById(R.id.cancelBt);
        cancelBt.setOnClickListener(this);
    }

    /**
     * Fills the current skill's column from srcSkill and the next level's column from nextSkill;
     * each ViewImgCallBack is created and not kept, and it is given the ImageView it fills.
     */
    public void setValue(){
        new ViewImgCallBack(srcSkill.getIcon(),curIcon);
        new ViewImgCallBack(nextSkill.getIcon(),nextIcon);
        ViewUtil.setRichText(curLevel, StringUtil.numImgStr(srcSkill.getLevel()));
        ViewUtil.setRichText(nextLevel, StringUtil.numImgStr(nextSkill.getLevel()));
        ViewUtil.setRichText(curDesc, initAttrStr(srcSkill));
        ViewUtil.setRichText(nextDesc, initAttrStr(nextSkill));
        // The material list is built from the next skill's id, so it holds what reaching that
        // level costs.
        initMaterialView(srcSkill,nextSkill);
        
        // The success rate and the required hero level shown here both come from the next skill.
        ViewUtil.setRichText(upgradeRate, nextSkill.getUpgradeRate() + "%");
        ViewUtil.setText(heroLevel, nextSkill.getNeedHeroLevel() + "级");
        ViewUtil.setText(title, srcSkill.getName());
    }
    
    /**
     * Each HeroSkillUpgrade row for the target skill becomes one inflated row reading
     * "namexneed(owned)". The owned amount is coloured red when it is below the need: need 3 with
     * 1 owned gives "Namex3" plus a red "(1)", and need 3 with 5 owned gives "Namex3(5)".
     */
    private void initMaterialView(BattleSkill srcSkill, BattleSkill nextSkill){
        List<HeroSkillUpgrade> list = CacheMgr.heroSkillUpgradeCache.search(nextSkill.getId());
        LinearLayout materialLayout = (LinearLayout) content.findViewById(R.id.needMaterial);
        for(int i = 0; i < list.size(); i++) {
            HeroSkillUpgrade upgrade = list.get(i);
            StringBuffer sBuffer = new StringBuffer();
            Item item = null;
            ItemBag bag = null;
            try {
                item = (Item)CacheMgr.itemCache.get(upgrade.getItemID());
                bag = Account.store.getItemBag(item);
            } catch (GameException e) {
                e.printStackTrace();
            }
            if(item != null && bag != null) {
                if(upgrade.getCount() > bag.getCount()) {
                    sBuffer.append(item.getName()).append("x").append(upgrade.getCount()).append(
                            StringUtil.color("("+bag.getCount()+")", "red"));
                } else {
                    sBuffer.append(item.getName()).append("x").append(upgrade.getCount()).append(
                    "(").append(bag.getCount()).append(")");
                }
            } else {
                // With no item the name part is empty, so the row reads only "x" plus the count
                // and a red "(0)".
                sBuffer.append(item != null ? item.getName() : "").append("x").append(upgrade.getCount()).append(
                        StringUtil.color("(0)", "red"));
            }
            View view = controller.inflate(R.layout.hero_skill_material_item);
            // The upgradeTip label is shown only on the first row, so it appears once above the
            // whole material list.
            if(i == 0)
                ViewUtil.setVisible(view, R.id.upgradeTip);
            if(item != null)
                new ViewImgCallBack(item.getImage(), view.findViewById(R.id.icon));
            ViewUtil.setRichText(view.findViewById(R.id.name), sBuffer.toString());
            materialLayout.addView(view);
        }
    }
    
    
    public void show() {
        SoundMgr.play(R.raw.sfx_tips);
        setValue();
        show(content);
    }

    @Override
    public void onClick(View v) {
        if(v == upgradeBt){
            // The dialog closes before the request starts, so the invoker's own loading and result
            // display are not covered by this alert.
            dismiss();
            new UpgradeSkillInvoker(heroInfoClient, heroSkillSlotInfoClient, nextSkill).start();
        } else if(v == cancelBt){
            dismiss();
        }
        
    }
    /**
     * Builds one line for each arm property of the hero, using the troop name cached for that
     * property's type to turn the skill's effect description into text. A failed or empty lookup
     * still adds an empty line, so the line count always matches the property list. Lines are
     * joined with "<br>": two properties give "A<br>B".
     */
    private String initAttrStr(BattleSkill skill){
        List<HeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
        StringBuffer sBuffer = new StringBuffer();
        for(HeroArmPropInfoClient client : list){
            HeroTroopName htn = null;
            String string = "";
            try {
                htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(client.getType());
            } catch (GameException e) {
                e.printStackTrace();
            }
            if(htn != null){
                string = TroopUtil.getConvertString(client, htn, skill.getEffectDesc(), skill);
            }
            sBuffer.append(string + "<br>");
        }
        // strip the trailing separator, if any
        int idx = sBuffer.lastIndexOf("<br>");
        // With no arm properties the buffer is empty, lastIndexOf returns -1 and the method
        // returns "".
        if(idx >= 0)
            sBuffer.delete(idx, sBuffer.length());
        return sBuffer.toString();
    }
    
    /**
     * Holds its own copies of the hero, the slot and the target skill, so the request uses exactly
     * what the dialog showed when the button was pressed.
     */
    class UpgradeSkillInvoker extends BaseInvoker {
        private HeroSkillStudyResp heroSkillStudyResp;
        private ResultInfo resultInfo;
        private HeroInfoClient heroInfoClient;
        private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
        private BattleSkill skill;
        
        public UpgradeSkillInvoker(HeroInfoClient heroInfoClient,
                HeroSkillSlotInfoClient heroSkillSlotInfoClient, BattleSkill skill) {
            this.heroInfoClient = heroInfoClient;
            this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
            this.skill = skill;
            
        }
        
        protected String loadingMsg() {
            return "升级技能";
        }

        protected String failMsg() {
            return "升级失败";
        }
        
        /**
         * Sends the hero id, the slot id and the target skill id; both the response and its result
         * info are kept for onOK.
         */
        protected void fire() throws GameException {
            heroSkillStudyResp = GameBiz.getInstance().heroSkillStudy(heroInfoClient.getId(), heroSkillSlotInfoClient.getId(), skill.getId());
            resultInfo = heroSkillStudyResp.getRi();
        }

        /**
         * A request that completes but reports no success is treated as a failed upgrade roll, not
         * as an error. Only on success is the slot pointed at the new skill id. In both cases the
         * result message is replaced before updateUI shows it, and callBack runs last so the
         * caller can refresh.
         */
        protected void onOK() {
            if(heroSkillStudyResp.isSuccess()) {
                resultInfo.setMsg("技能升级成功");
                SoundMgr.play(R.raw.sfx_tips2);
                heroSkillSlotInfoClient.setSkillId(skill.getId());
                heroSkillSlotInfoClient.setBattleSkill(skill.getId());
            } else {
                SoundMgr.play(R.raw.sfx_tips3);
                resultInfo.setMsg("技能升级失败<br/>看来这次运气不好，没升上去…");
            }
            ctr.updateUI(resultInfo, false, false);
            callBack.onCall();
        }
    }

}
