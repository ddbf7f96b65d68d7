/*
 * Shows an event item from the bag and lets the player exchange it. show(ItemBag) runs setValue,
 * which looks up the item's EventSeed and any next stage in eventSeedCache and fills in icon,
 * count, type lines and reward texts. The dialog appears only if the seed entry was found. The
 * exchange button dismisses the dialog and starts ExchangeInvoker. The invoker calls itemUse for
 * the stored bag, merges returned buildings and manor data into Account.manorCache, runs the
 * callback and alerts a dictionary message. itemBag and eventSeed are shared state, so show must
 * run before an exchange.
 */
package com.branelia.fruit.uc.ui.alert;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ItemUseResp;
import com.branelia.fruit.uc.model.EventSeed;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class EventSeedTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_event_seed;

    private EventSeed eventSeed = null;
    /**
     * Inflated at field initialisation, which runs before the constructor body, so the constructor
     * can already find the exchange button.
     */
    private View      content   = controller.inflate(layout);
    private Button exchange;
    private ItemBag itemBag;
    /**
     * Run after a successful exchange; it may be null.
     */
    private com.branelia.fruit.uc.thread.CallBack callback;

    public EventSeedTip(com.branelia.fruit.uc.thread.CallBack callback) {
        this.callback = callback;
        exchange = (Button) content.findViewById(R.id.exchange);
        exchange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == exchange) {
            // The invoker later reads itemBag and eventSeed as set by the last setValue call.
            dismiss();
            new ExchangeInvoker().start();
        }
    }

    private void setValue(ItemBag itemBag) {
        this.itemBag = itemBag;
        Item item = itemBag.getItem();
        EventSeed next = null;
        // Reset so that, on a reused tip, a failed lookup is not displayed with the previous
        // item's seed.
        eventSeed = null;
        try {
            // A GameException is logged. Without the item's own entry eventSeed stays null and the
            // tip is not shown; otherwise next stays null and the next-stage block is hidden.
            // A nextId of 0 means there is no next stage.
            eventSeed = (EventSeed) CacheMgr.eventSeedCache.get(item.getId());
            if (eventSeed != null && eventSeed.getNextId() != 0)
                next = (EventSeed) CacheMgr.eventSeedCache.get(eventSeed.getNextId());
        } catch (GameException e) {
            Log.e("EventSeedTip", "event seed lookup failed", e);
        }
        if (eventSeed == null)
            return;
        new ViewImgCallBack(item.getImage(), content
                .findViewById(R.id.itemIcon));
        // The bag count is shown with an "X" prefix, e.g. a count of 3 reads "X3".
        ViewUtil.setText(content, R.id.itemCount, "X" + itemBag.getCount());
        ViewUtil.setText(content, R.id.seedName, item.getName());
        // seed items also show level and growing time
        if (item.getItemType() == Item.TYPE_SEED) {
            ViewUtil.setVisible(content, R.id.cropLevel);
            ViewUtil.setVisible(content, R.id.grownTime);
            SeedProp seedProp = CacheMgr.getSeedProp(item);
            ViewUtil.setText(content, R.id.seedType, "种子类型:"
                    + item.getTypeName());
            // The seed level is cast to int for display, and the growing period is formatted by
            // DateUtil.formatTime.
            ViewUtil.setText(content, R.id.cropLevel, "种植等级:"
                    + (int) seedProp.getLevel());
            ViewUtil.setText(content, R.id.grownTime, "成熟时间:"
                    + DateUtil.formatTime(seedProp.getPeriod()));
        } else {
            ViewUtil.setText(content, R.id.seedType, "道具类型:"
                    + item.getTypeName());
            // Hiding these rows also undoes visibility left over from an earlier seed shown in the
            // same tip.
            ViewUtil.setGone(content, R.id.cropLevel);
            ViewUtil.setGone(content, R.id.grownTime);
        }

        // The description comes from dictionary group 101 keyed by the seed's desc type. The
        // success alert uses group 102 with the same key.
        ViewUtil
                .setRichText(content, R.id.desc, CacheMgr.dictCache
                        .getDict(101, eventSeed.getDescType()));
        ViewUtil.setRichText(content, R.id.curWorth, eventSeed.getRewardDesc());
        if (next == null)
            ViewUtil.setGone(content, R.id.nextContent);
        else {
            ViewUtil.setVisible(content, R.id.nextContent);
            ViewUtil.setRichText(content, R.id.nextWorth, next.getRewardDesc());
        }
    }

    /**
     * If setValue found no seed entry, nothing is displayed.
     */
    public void show(ItemBag item) {
        setValue(item);
        if (eventSeed != null)
            show(content);
    }

    private class ExchangeInvoker extends BaseInvoker {
        private ItemUseResp resp;

        protected void onOK() {
            ctr.updateUI(resp.getRi(), true);
            // Each returned building is added to the manor bag, and the manor is updated only when
            // getMic is non-null. The whole step is skipped when no manor cache is loaded.
            if (Account.manorCache != null && resp != null) {
                for (int i = 0; i < resp.getBics().size(); i++)
                    Account.manorCache.addBuidingInBag(resp.getBics().get(i));
                if (resp.getMic() != null)
                    Account.manorCache.updateManor(resp.getMic());
            }
            if (callback != null)
                callback.onCall();
            Config.getController().alert(
                    StringUtil.color(
                            CacheMgr.dictCache.getDict(102, eventSeed
                                    .getDescType()), "red"), true);
        }

        protected String failMsg() {
            return "兑换失败";
        }

        protected void fire() throws GameException {
            // Uses the account id together with the bag id and item id of the ItemBag last passed
            // to show.
            resp = GameBiz.getInstance().itemUse(Account.user.getId(),
                    itemBag.getId(), itemBag.getItemId());
        }

        protected String loadingMsg() {
            return "兑换中...";
        }

    }
}
