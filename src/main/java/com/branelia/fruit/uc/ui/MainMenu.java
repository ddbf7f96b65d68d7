/*
 * Runs the bottom menu bar, which has four groups of buttons (fruit, house, people, and the battle
 * group held in fiefMenu), with one group visible at a time. bindField finds each group and button
 * in the controller's layout and registers this class as the click listener of all fifteen
 * buttons. The switch2 methods pick a group, call checkUI to refresh the buttons that depend on
 * level and lord status, and enable the popup menu's crop button only for the fruit group. onClick
 * routes each button to a controller window, a dialog or a map action.
 */
package com.branelia.fruit.uc.ui;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.alert.GuildBuildTip;
import com.branelia.fruit.uc.ui.alert.ManorBuyTip;
import com.branelia.fruit.uc.ui.window.GuildInfoWindow;
import com.branelia.fruit.uc.ui.window.HotBattleLogWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class MainMenu extends BaseUI implements View.OnClickListener {
    private Button stealBt;
    private Button receiveBt;
    private Button storeBt;

    private Button mainMenuBt;
    private View fruitMenu;

    private View houseMenu;
    private Button houseStoreBt;
    private Button manorMenuBt;
    private Button manorBt;

    private View peopleMenu;
    private Button peopleMeetBt;
    private Button peopleWishBt;
    private Button peopleMenuBt;
    private Button peopleGuildBt;

    private View fiefMenu;
    private Button fiefMenuBt;
    private Button fiefLordBt;
    private Button fiefLogBt;
    private Button fiefTroopBt;


    @Override
    protected void bindField() {
        // fiefMenu is bound to R.id.battleMenu, and the fruit group is the one visible at start.
        fruitMenu = controller.findViewById(R.id.fruitMenu);
        houseMenu = controller.findViewById(R.id.houseMenu);
        peopleMenu = controller.findViewById(R.id.peopleMenu);
        fiefMenu = controller.findViewById(R.id.battleMenu);
        ViewUtil.setVisible(fruitMenu);
        ViewUtil.setGone(houseMenu);
        ViewUtil.setGone(peopleMenu);
        ViewUtil.setGone(fiefMenu);

        receiveBt = (Button) controller.findViewById(R.id.receiveBt);
        receiveBt.setOnClickListener(this);
        stealBt = (Button) controller.findViewById(R.id.stealBt);
        stealBt.setOnClickListener(this);
        storeBt = (Button) controller.findViewById(R.id.storeBt);
        storeBt.setOnClickListener(this);

        mainMenuBt = (Button) controller.findViewById(R.id.mainMenuBt);
        mainMenuBt.setOnClickListener(this);

        manorBt = (Button) controller.findViewById(R.id.manorBt);
        manorBt.setOnClickListener(this);
        houseStoreBt = (Button) controller.findViewById(R.id.houseStoreBt);
        houseStoreBt.setOnClickListener(this);
        manorMenuBt = (Button) controller.findViewById(R.id.houseMenuBt);
        manorMenuBt.setOnClickListener(this);

        // Some fields differ from their ids: fiefLogBt is R.id.battle2FruitBt, manorMenuBt is
        // R.id.houseMenuBt and peopleGuildBt is R.id.people2FruitBt. onClick tests the fields, so
        // any renaming must keep these pairs.
        fiefLogBt = (Button) controller.findViewById(R.id.battle2FruitBt);
        fiefLogBt.setOnClickListener(this);

        peopleMeetBt = (Button) controller.findViewById(R.id.peopleMeetBt);
        peopleWishBt = (Button) controller.findViewById(R.id.peopleWishBt);

        peopleWishBt.setOnClickListener(this);
        peopleMeetBt.setOnClickListener(this);
        peopleMenuBt = (Button) controller.findViewById(R.id.peopleMenuBt);
        peopleMenuBt.setOnClickListener(this);
        peopleGuildBt = (Button) controller.findViewById(R.id.people2FruitBt);
        peopleGuildBt.setOnClickListener(this);

        fiefLordBt = (Button) controller.findViewById(R.id.lordBt);
        fiefLordBt.setOnClickListener(this);

        fiefTroopBt = (Button) controller.findViewById(R.id.battleTroopBt);
        fiefTroopBt.setOnClickListener(this);
        fiefMenuBt = (Button) controller.findViewById(R.id.battleMenuBt);
        fiefMenuBt.setOnClickListener(this);

    }

    public void switch2House() {
        ViewUtil.setGone(fruitMenu);
        ViewUtil.setVisible(houseMenu);
        ViewUtil.setGone(peopleMenu);
        ViewUtil.setGone(fiefMenu);
        checkUI();
        controller.getPopupMenu().setCropBtUnable();
    }

    public void switch2People() {
        ViewUtil.setGone(fruitMenu);
        ViewUtil.setGone(houseMenu);
        ViewUtil.setVisible(peopleMenu);
        ViewUtil.setGone(fiefMenu);
        checkUI();
        controller.getPopupMenu().setCropBtUnable();
    }

    public void switch2Fruit() {
        ViewUtil.setVisible(fruitMenu);
        ViewUtil.setGone(houseMenu);
        ViewUtil.setGone(peopleMenu);
        ViewUtil.setGone(fiefMenu);
        checkUI();
        controller.getPopupMenu().setCropBtAble();
    }

    public void switch2Battle() {
        ViewUtil.setGone(fruitMenu);
        ViewUtil.setGone(houseMenu);
        ViewUtil.setGone(peopleMenu);
        ViewUtil.setVisible(fiefMenu);
        checkUI();

        // For a user who is not a lord, riseTip is shown and a posted runnable hides it 5000 ms
        // later; any click, or a checkUI call once the user is a lord, hides it sooner.
        if (!Account.isLord()) {
            ViewUtil.setVisible(controller.findViewById(R.id.riseTip));
            controller.findViewById(R.id.riseTip).postDelayed(new Runnable() {
                public void run() {
                    ViewUtil.setGone(controller.findViewById(R.id.riseTip));
                }
            }, 5000);
        }
        controller.getPopupMenu().setCropBtUnable();
    }

    public void checkUI() {
        // The steal, meet and wish buttons and their weight views share the same threshold of
        // level 1: level 0 hides all three pairs with GONE, and any higher level shows them.
        if (Account.user.getLevel() >= 1) {
            ViewUtil.setVisible(stealBt);
            ViewUtil.setVisible(controller.findViewById(R.id.stealWeight));
        } else {
            ViewUtil.setGone(stealBt);
            ViewUtil.setGone(controller.findViewById(R.id.stealWeight));
        }
        if (Account.user.getLevel() >= 1) {
            ViewUtil.setVisible(peopleMeetBt);
            ViewUtil.setVisible(controller.findViewById(R.id.peopleMeetWeight));
        } else {
            ViewUtil.setGone(peopleMeetBt);
            ViewUtil.setGone(controller.findViewById(R.id.peopleMeetWeight));
        }
        if (Account.user.getLevel() >= 1) {
            ViewUtil.setVisible(peopleWishBt);
            ViewUtil.setVisible(controller.findViewById(R.id.peopleWishWeight));
        } else {
            ViewUtil.setGone(peopleWishBt);
            ViewUtil.setGone(controller.findViewById(R.id.peopleWishWeight));
        }

        // The lord button shows menu_rise until Account.isLord is true, then menu_lord, and from
        // then on the rise tip is kept hidden.
        if (!Account.isLord()) {
            fiefLordBt.setBackgroundResource(R.drawable.menu_rise);
        } else {
            fiefLordBt.setBackgroundResource(R.drawable.menu_lord);
            ViewUtil.setGone(controller.findViewById(R.id.riseTip));
        }
    }

    @Override
    public void onClick(View v) {
        // Every click hides the rise tip first.
        ViewUtil.setGone(controller.findViewById(R.id.riseTip));
        // The four group menu buttons toggle the popup menu and play no sound, and every other
        // button plays the window-open sound. None of the four matches a branch below, so toggling
        // is all they do, except that fiefMenuBt also clears the battle map's start and target.
        if (v == mainMenuBt || v == peopleMenuBt || v == manorMenuBt || fiefMenuBt == v) {
            controller.togglePopupMenu();
            if (fiefMenuBt == v) {
                controller.getGmap().getBattleMapOverlay().clearStartAndTarget();
            }
        } else {
            SoundMgr.play(R.raw.sfx_window_open);
        }

        // toggleMyFarm(0), openStore(0) and openStore(3) pass their numbers through unchanged; the
        // fruit group's store button and the house group's store button differ only in that
        // argument.
        if (v == receiveBt) {
            controller.toggleMyFarm(0);
        } else if (v == stealBt) {
            controller.closeAllPopup();
            controller.showStealUserList();
        } else if (v == storeBt) {
            controller.openStore(0);
        } else if (v == fiefTroopBt) {
            controller.openTroopManageWindow();
            controller.getGmap().getBattleMapOverlay().clearStartAndTarget();
        } else if (v == manorBt) {
            // The manor button has three outcomes: with no manor in the cache it shows
            // ManorBuyTip; with a manor marked forced-moved it asks the house overlay to rebuild
            // it; otherwise it closes the popups and opens that manor's detail window.
            if (Account.manorCache.getMannor() == null) {
                new ManorBuyTip().show();
            } else {
                if (Account.manorCache.isForcedMoved()) {
                    controller.getGmap().getHouseMapOverlay().reBuildHouse();
                } else {
                    controller.closeAllPopup();
                    controller.openManorDetailWindow(Account.manorCache.getMannor());
                }
            }
        } else if (v == peopleMeetBt) {
            controller.closeAllPopup();
            controller.openMeetInfoListWindow();
        } else if (v == peopleWishBt) {
            controller.openWishListWindow();
        } else if (v == peopleGuildBt) {
            // With a guild, the button opens GuildInfoWindow for the cached guild id; without one,
            // it shows the guild build tip.
            if (Account.user.hasGuild()) {
                new GuildInfoWindow().open(Account.guildCache.getGuildid());
            } else {
                new GuildBuildTip().show();
            }
        } else if (v == houseStoreBt) {
            controller.openStore(3);
        } else if (fiefLordBt == v) {
            // Both the troop button and the lord button clear the battle map's start and target
            // after opening their window.
            controller.openFiefDetailWindow();
            controller.getGmap().getBattleMapOverlay().clearStartAndTarget();
        } else if (fiefLogBt == v) {
            new HotBattleLogWindow().open();
        }
    }
}
