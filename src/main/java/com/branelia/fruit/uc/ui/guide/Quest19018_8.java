/*
 * Shows a scripted gift-received alert and points the arrow at its like button. The alert is built
 * from the LogInfoClient that an earlier step left in curtPopupUI. questFire fetches the big image
 * of skill 692 in advance, and Quest19018_9 shows that image next. setUI hides the poke section
 * and adds the alert, then copies the like button one handler turn later, wires the copy to sel_L
 * and arrows it. When the step ends, the store window is moved on with its tool-tab contents.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.alert.GiftReceivedTip;
import com.branelia.fruit.uc.ui.window.StoreWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class Quest19018_8 extends BaseQuest {
    LogInfoClient logInfoClient;

    public Quest19018_8() {
        initQuestInvoker();
    }

    @Override
    protected void onDestory() {
        StoreWindow sw = getStoreWindow();
        List<ItemBag> itemBags = sw.getToolTabContent();
        // Runs only when the step ends. It passes the store's tool-tab items, with 2, to the
        // window's guide call.
        sw.guide(itemBags, 2);
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void questFire() throws GameException {
        Skill skill = CacheMgr.getSkillByID((short) 692);
        ImageLoader.getInstance().downloadInCase(skill.getImageBig(),
                Config.imgUrl);
    }

    @Override
    protected void setUI() {
        logInfoClient = (LogInfoClient) curtPopupUI.get("logInfoClient");
        // The sender is replaced by the scripted fakeJenny user before the values are bound, so
        // the alert shows that user whatever the log held.
        logInfoClient.setFromUser(fakeJenny());
        final View content = ctr.inflate(R.layout.alert_gift_received);
        GiftReceivedTip.setValue(content, logInfoClient,
                GiftReceivedTip.Type.VISIBLE_FBLAYOUT, Account.user);
        ViewUtil.setGone(content, R.id.pokeLayout);
        addUI(content);
        // Posted so that the like button is looked up after addUI has added the inflated layout.
        handler.post(new Runnable() {

            @Override
            public void run() {
                selView = cpGameUI(content.findViewById(R.id.likeBt));
                selView.setOnClickListener(sel_L);
                addArrow(selView, 3, 0, 0,
                        getResString(R.string.Quest19018_8_arrow));
            }
        });
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
