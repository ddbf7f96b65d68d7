/*
 * Runs a purchase dialog for one Item: show(item) fills the views for the item's kind and price
 * through setValue, then opens the dialog. The amount changes through the +/- buttons, through
 * holding them, or through typing. A held button starts a Worker thread that posts steps while
 * longClick is true; onTouch or a limit in add/reduce stops it. Each change recomputes the total
 * with getTotalWorth and checks it with hasEnoughMoney. Buy either starts BuyInvoker, which calls
 * the server and then refreshes the UI and runs the callback, or explains the shortfall.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.PetProp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuyTip extends Alert implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener {

    private static final int layout = R.layout.alert_buy;

    private CallBack callBack;

    private View content;

    private Button buy, add, reduce;

    private EditText amount;
    
    private TextView itemUseDesc;

    private TextView fare, fareRate;

    private ImageView moneyIcon;

    private TextView seedPrice;

    private Item item;

    /**
     * This flag is written on the UI thread and read by the Worker thread, which is why it is
     * volatile. While it is true, the hold-to-repeat loop keeps running.
     */
    private volatile boolean longClick = false;

    /**
     * True when the item has a funds price (getFunds() > 0). Every price and balance check then
     * uses funds instead of money.
     */
    private boolean isRmbItem = false;

    /**
     * Discount percentage taken from the manor effect with id 3 in setValue. 0 means no discount,
     * and 20 means the item costs 80% of its price. Only type-17 money prices use it.
     */
    private double effect = 0;
    
    // 巨犬
    private ViewGroup petStatLayout;
    private TextView petMoney, petExp, petCatchF, petCatchS, petPropTxt;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        String str = amount.getText().toString().trim();

        // An empty field is reset to 1. Text that does not parse as an int, or an amount the user
        // cannot afford, is replaced by getMaxAmount; for example, with money 350 and price 100,
        // typing 9 gives 3.
        if (str.length() == 0) {
            ViewUtil.setEditText(amount, "1");
            ViewUtil.setRichText(content.findViewById(R.id.totalWorth), getTotalWorth(1));
        } else {
            Integer cnt = null;
            try {
                cnt = Integer.valueOf(str);
            } catch (NumberFormatException e) {
            }
            if (cnt == null || !this.hasEnoughMoney(item, cnt)) {
                ViewUtil.setEditText(amount, String.valueOf(this.getMaxAmount(item)));
                ViewUtil.setRichText(content.findViewById(R.id.totalWorth), getTotalWorth(getMaxAmount(item)));
            } else {
                ViewUtil.setEditText(amount, String.valueOf(cnt));
                ViewUtil.setRichText(content.findViewById(R.id.totalWorth), getTotalWorth(cnt));
            }
        }

        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        return false;
    }

    public BuyTip(CallBack callBack) {
        this.callBack = callBack;
        content = controller.inflate(layout);
        // findViewById searches inside content, so the layout must be inflated before any lookup.
        buy = (Button) findViewById(R.id.buy);
        buy.setOnClickListener(this);
        add = (Button) findViewById(R.id.add);
        add.setOnClickListener(this);
        add.setOnLongClickListener(this);
        add.setOnTouchListener(this);
        reduce = (Button) findViewById(R.id.reduce);
        reduce.setOnClickListener(this);
        reduce.setOnLongClickListener(this);
        reduce.setOnTouchListener(this);
        amount = (EditText) findViewById(R.id.amount);
        amount.setOnClickListener(this);
        amount.setOnEditorActionListener(this);
        itemUseDesc = (TextView) findViewById(R.id.itemUseDesc);
        fare = (TextView) findViewById(R.id.fare);
        fareRate = (TextView) findViewById(R.id.fareRate);
        moneyIcon = (ImageView) findViewById(R.id.moneyIcon);
        seedPrice = (TextView) findViewById(R.id.seedPrice);
        
        // 巨犬
        petStatLayout = (ViewGroup) findViewById(R.id.petStatLayout);
        petMoney = (TextView) findViewById(R.id.petMoney);
        petExp = (TextView) findViewById(R.id.petExp);
        petCatchF = (TextView) findViewById(R.id.petCatchF);
        petCatchS = (TextView) findViewById(R.id.petCatchS);
        petPropTxt = (TextView) findViewById(R.id.petProp);
    }

    /**
     * Parses the field as a short. Empty, non-numeric or out-of-range text yields 0.
     */
    private short getAmount() {
        short count = 0;
        try {
            count = Short.valueOf(amount.getText().toString());
        } catch (Exception e) {
        }
        return count;
    }

    private void add() {
        // When overlap() is false the stepper does nothing, and the amount stays at 1.
        if (item.overlap()) {
            int count = 1;
            try {
                count = Integer.valueOf(amount.getText().toString());
            } catch (Exception e) {
            }
            // Steps up only if one more unit is affordable, then greys out add once the next step
            // would not be. For example, with money 300 and price 100, count 2 goes to 3; 4 units
            // would cost 400, so add is disabled and a held press stops.
            if (this.hasEnoughMoney(item, count + 1)) {
                count += 1;
                reduce.setBackgroundResource(R.drawable.reduce);
                reduce.setEnabled(true);
                if (!hasEnoughMoney(item, count + 1)) {
                    ImageUtil.setBgGray(add);
                    add.setEnabled(false);
                    longClick = false;
                }
            }
            ViewUtil.setEditText(amount, String.valueOf(count));
            ViewUtil.setRichText(content.findViewById(R.id.totalWorth), getTotalWorth(count));
        }
    }

    private void reduce() {
        if (item.overlap()) {
            int count = 1;
            try {
                count = Integer.valueOf(amount.getText().toString());
            } catch (Exception e) {
            }
            // 1 is the floor. Reaching it disables reduce and stops a held press, and any decrease
            // makes add usable again.
            if (count != 1) {
                count -= 1;
                if (count == 1) {
                    ImageUtil.setBgGray(reduce);
                    reduce.setEnabled(false);
                    longClick = false;
                }
                add.setBackgroundResource(R.drawable.zengjia);
                add.setEnabled(true);
                ViewUtil.setEditText(amount, String.valueOf(count));
                ViewUtil.setRichText(content.findViewById(R.id.totalWorth), getTotalWorth(count));
            }
        }
    }

    private void buy() {
        if (this.hasEnoughMoney(item, getAmount())) {
            new BuyInvoker().start();
        } else {// 没有钱
            // A funds item that cannot be afforded opens ToActionTip with the total funds cost and
            // closes this dialog. A money item only gets a message.
            if (isRmbItem) {
                new ToActionTip(1, getAmount() * item.getCostFunds()).show();
                dismiss();
            } else {
                controller.alert("你的金钱不足", false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every view except buy plays the click sound, including taps on the amount field.
        if (v == buy) {
            buy();
        } else
            SoundMgr.play(R.raw.sfx_sell2);

        if (v == add) {
            add();
        } else if (v == reduce) {
            reduce();
        }
    }

    /**
     * Repeats one step every 100 ms while longClick holds. Each step is posted to content so that
     * add and reduce change views on the UI thread, not on this worker thread.
     */
    private class Worker implements Runnable {
        boolean add;

        public Worker(boolean add) {
            this.add = add;
        }

        @Override
        public void run() {
            while (longClick) {
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        if (add) {
                            BuyTip.this.add();
                        } else {
                            BuyTip.this.reduce();
                        }
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // longClick is set before the thread starts, so its loop runs at least once. Returning
        // true consumes the long press, so no extra onClick follows on release.
        longClick = true;
        if (v == add) {
            new Thread(new Worker(true)).start();
        } else if (v == reduce) {
            new Thread(new Worker(false)).start();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        // Lifting or cancelling the touch ends the hold loop. Returning false lets the button
        // still receive its click and long-click.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            longClick = false;
            break;
        }
        return false;
    }

    public void setValue(Item item) {
        this.item = item;
        isRmbItem = item.getFunds() > 0;
        SeedProp seedProp = CacheMgr.getSeedProp(item);

        // The dialog can be filled again for another item, so the pet panel and ore description
        // are reset before a branch adjusts them.
        ViewUtil.setGone(petStatLayout);
        ViewUtil.setVisible(findViewById(R.id.oreDesc));

        ViewUtil.setText(content, R.id.itemName, item.getName());

        // For type 17, the stats come from the cached SeedProp: yield, fruit price, income,
        // experience, growth period and required level.
        if (item.getItemType() == 17) {
            ViewUtil.setVisible(content, R.id.itemPriceSell);
            ViewUtil.setVisible(content, R.id.itemExp);
            ViewUtil.setVisible(itemUseDesc);
            ViewUtil.setVisible(content, R.id.itemPeriod);
            ViewUtil.setVisible(content, R.id.seedLv);

            ViewUtil.setText(content, R.id.itemType, "种类:" + seedProp.getSuitTypeName());
            ViewUtil.setText(content, R.id.itemUseTip, "预计产量:" + seedProp.getYield());
            ViewUtil.setText(content, R.id.itemPriceSell, "果实单价:" + seedProp.getFruit().getSell());
            ViewUtil.setText(content, R.id.itemUseDesc, "预计收入:" + seedProp.getIncome());
            ViewUtil.setText(content, R.id.itemExp, "收获经验:" + seedProp.getExp());
            ViewUtil.setText(content, R.id.itemPeriod, "生长周期:" + DateUtil.formatTime(seedProp.getPeriod()));
            ViewUtil.setRichText(content.findViewById(R.id.seedLv),
                    StringUtil.numImgSmallStr(seedProp.getLevel()));
        } else if (item.getItemType() == 6) {
            // 隐藏矿石描述
            ViewUtil.setGone(content, R.id.oreDesc);
            ViewUtil.setVisible(petStatLayout);

            ViewUtil.setGone(content, R.id.itemPriceSell);
            ViewUtil.setGone(content, R.id.itemExp);
            ViewUtil.setGone(content, R.id.seedLv);

            ViewUtil.setText(content, R.id.itemType, "类  型:" + item.getTypeName());
            ViewUtil.setText(content, R.id.itemUseTip, "用  法:" + item.getUseTip());
            
            try {
                PetProp petProp;
                // A dog level of 0 shows level-1 properties; otherwise the properties for the
                // user's dog level are shown. If the lookup throws, the stack trace is printed and
                // the earlier stat texts stay.
                if (Account.user.getDogLevel() == 0) {
                    petProp = CacheMgr.petCache.getPetPropByIdAndLevel(item.getId(), (byte) 1);
                    ViewUtil.setText(petPropTxt, "当前属性(Lv1)");
                }
                else {
                    petProp = CacheMgr.petCache.getPetPropByIdAndLevel(item.getId(), Account.user.getDogLevel());
                    ViewUtil.setText(petPropTxt, "当前属性(Lv" + Account.user.getDogLevel() + ")");
                }

                
                // 属性
                if (petProp != null) {
                    ViewUtil.setText(petMoney, petProp.getPunishMoney());
                    ViewUtil.setText(petExp, petProp.getPunishExp());
                    ViewUtil.setText(petCatchF, String.valueOf(petProp.getCatchFriend()) + "%");
                    ViewUtil.setText(petCatchS, String.valueOf(petProp.getCatchStranger()) + "%");
                }
            } catch (GameException e) {
                e.printStackTrace();
            }

            // The description and validity period are shown only when they are set, and the period
            // is given in days.
            if (!StringUtil.isNull(item.getUseDesc())) {
                ViewUtil.setRichText(itemUseDesc, "说   明:" + item.getUseDesc());
                ViewUtil.setVisible(itemUseDesc);
            } else
                ViewUtil.setGone(itemUseDesc);

            if (item.getPeriod() != 0) {
                ViewUtil.setText(content, R.id.itemPeriod, "有效期:" + item.getPeriod() + "天");
                ViewUtil.setVisible(content, R.id.itemPeriod);
            } else {
                ViewUtil.setGone(content, R.id.itemPeriod);
            }
        } else {
            ViewUtil.setGone(content, R.id.itemPriceSell);
            ViewUtil.setGone(content, R.id.itemExp);
            ViewUtil.setGone(content, R.id.seedLv);

            ViewUtil.setText(content, R.id.itemType, "类  型:" + item.getTypeName());
            ViewUtil.setText(content, R.id.itemUseTip, "用  法:" + item.getUseTip());

            if (!StringUtil.isNull(item.getUseDesc())) {
                ViewUtil.setRichText(itemUseDesc, "说   明:" + item.getUseDesc());
                ViewUtil.setVisible(itemUseDesc);
            } else
                ViewUtil.setGone(itemUseDesc);

            if (item.getPeriod() != 0) {
                ViewUtil.setText(content, R.id.itemPeriod, "有效期:" + item.getPeriod() + "天");
                ViewUtil.setVisible(content, R.id.itemPeriod);
            } else {
                ViewUtil.setGone(content, R.id.itemPeriod);
            }
        }

        // The ore description is filled for every type, but it stays hidden for type 6.
        ViewUtil.setRichText(content.findViewById(R.id.oreDesc), item.getDesc());

        // The icon is loaded through ViewImgCallBack and sized from 104x116, scaled by
        // Config.SCALE_FROM_HIGH.
        new ViewImgCallBack(item.getImage(), content.findViewById(R.id.itemIcon));
        ViewUtil.adjustLayout(content.findViewById(R.id.itemIcon),
                (int) (Config.SCALE_FROM_HIGH * 104), (int) (Config.SCALE_FROM_HIGH * 116));

        // Every item starts at amount 1, which is why reduce is disabled below.
        ViewUtil.setEditText(amount, String.valueOf(1));
        if (item.getItemType() == 17) {
            // A seed above the user's level gets a grey icon and no buy button.
            if (seedProp.getLevel() > Account.user.getLevel()) {
                ImageUtil.setBgGray(content.findViewById(R.id.itemIcon));
                ViewUtil.setGone(buy);
            } else
                ViewUtil.setVisible(buy);
        }

        ImageUtil.setBgGray(reduce);
        reduce.setEnabled(false);

        ViewUtil.setGone(fare);
        ViewUtil.setGone(fareRate);

        // A funds item shows its unit funds price and an undiscounted total. A money item goes
        // through the discount lookup.
        if (isRmbItem) { // 花钻石购买
            ViewUtil.setText(seedPrice, item.getFunds());
            moneyIcon.setBackgroundResource(R.drawable.rmb);
            ViewUtil.setRichText(content.findViewById(R.id.totalWorth), "#rmb#" + item.getFunds());
        } else {// 花魔法币购买

            SpannableString ss = new SpannableString(String.valueOf(item.getMoney()));

            // 取庄园中 id 为 3 的效果作为折扣
            ManorInfoClient mic = Account.manorCache.getMannor();
            // The labelled break ends the search at the first effect with id 3. If there is none,
            // effect keeps its current value.
            label: if (mic != null) {
                List<ManorEffectClient> meList = mic.getManorEffects();
                if (meList != null)
                    for (ManorEffectClient me : meList) {
                        if (me.getId() == 3) {
                            this.effect = me.getValue();
                            break label;
                        }
                    }
            }

            moneyIcon.setBackgroundResource(R.drawable.money);
            // Type 17 shows the discounted price beside the struck-through list price. For
            // example, price 200 and effect 20 give fare 160, fareRate "-20.0%" (effect is a
            // double) and a total of 160.
            if (item.getItemType() == 17) {
                ViewUtil.setVisible(fare);
                ViewUtil.setVisible(fareRate);
                ViewUtil.setRichText(fare, "#money#" + (int) (item.getMoney() * (100 - effect) / 100d));
                ViewUtil.setText(fareRate, "-" + effect + "%");

                ss.setSpan(new StrikethroughSpan(), 0, ss.length(), 33);

                ViewUtil.setRichText(content.findViewById(R.id.totalWorth), 
                        "#money#"
                        + (int) (item.getMoney() * (effect == 0 ? 1 : ((100-effect) / 100d))));
            } else {
                ViewUtil.setRichText(content.findViewById(R.id.totalWorth), "#money#" + item.getMoney());
            }
            seedPrice.setText(ss);

        }

        // Button states follow what is affordable. Items without overlap lock both buttons;
        // otherwise add is enabled only if 2 units can be bought.
        if (!item.overlap()) {
            ImageUtil.setBgGray(add);
            add.setEnabled(false);
            ImageUtil.setBgGray(reduce);
            reduce.setEnabled(false);
        } else if (hasEnoughMoney(item, Integer.valueOf(amount.getText().toString()) + 1)) {
            add.setBackgroundResource(R.drawable.zengjia);
            add.setEnabled(true);
        } else {
            ImageUtil.setBgGray(add);
            add.setEnabled(false);
        }
    }

    /**
     * Builds the total text for the given amount. Only money-priced type 17 applies the discount,
     * truncated to int; for example, price 200, amount 3 and effect 20 give "#money#480".
     */
    private String getTotalWorth(int amount) {
        String result = null;
        if (isRmbItem) {
            result = "#rmb#" + item.getFunds() * amount;
        } else {
            
            if (item.getItemType() == 17){
                result = "#money#"
                    + (int) (item.getMoney() * amount * (effect == 0 ? 1 : ((100-effect) / 100d)));
            }else
                result = "#money#" + item.getMoney() * amount ;
        }
        return result;
    }

    /**
     * Compares the balance with the total for the given amount. For money-priced type 17 the
     * discounted total is a double, so 3 × 150 × 0.85 = 382.5 needs a balance of at least 383.
     */
    private boolean hasEnoughMoney(Item target, int amount) {
        if (isRmbItem) {
            if (Account.user.getFunds() >= target.getFunds() * amount)
                return true;
        } else {
            
            if (item.getItemType() == 17){
                
                if (Account.user.getMoney() >= target.getMoney() * amount * (effect == 0 ? 1 : ((100-effect) / 100d)))
                    return true;
            }else{
                if (Account.user.getMoney() >= target.getMoney() * amount)
                    return true;
            }
            
        }
        return false;
    }

    /**
     * Counts the whole units the balance covers at the list price, rounded down, with 1 as the
     * minimum even when nothing is affordable. For example, money 350 and price 100 give 3.
     */
    private int getMaxAmount(Item item) {
        int i = 0;
        if (isRmbItem) {
            i = Account.user.getFunds() / item.getFunds();
        } else
            i = Account.user.getMoney() / item.getMoney();
        if (i == 0)
            i = 1;
        return i;
    }

    private class BuyInvoker extends BaseInvoker {
        ResultInfo rs;

        @Override
        protected void fire() throws GameException {
            // If a type-6 purchase returns an item bag and no guard is set, the first bag is
            // packed into a copy of the farm show. The copy is sent with farmShowSet, then stored
            // locally, and the dog state is set to 1.
            rs = GameBiz.getInstance().buyItem(item, getAmount());
            if (item.getItemType() == 6
                    && rs.getItemPack() != null && rs.getItemPack().size() > 0
                    && Account.user.getFarmShow().getGuardId() == 0) { // 买巨犬
                FarmShow show = Account.user.getFarmShow().copy();
                show.pack((ItemBag) rs.getItemPack().get(0));
                GameBiz.getInstance().farmShowSet(show);
                Account.user.setFarmShow(show);
                Account.user.setDogState((byte) 1);

            }
        }

        @Override
        protected void onOK() {
            // An empty item pack counts as a failed purchase. Otherwise the UI is refreshed, the
            // caller's callback runs and the dialog closes.
            if (rs.getItemPack() == null || rs.getItemPack().size() == 0) {
                controller.alert("购买物品错误，请联系客服", false);
            } else {
                rs.setMsg("购买成功");
                ctr.updateUI(rs, true);
                callBack.onCall();
                dismiss();
            }
        }

        @Override
        protected String loadingMsg() {
            return "购买物品-" + item.getName();
        }

        @Override
        protected String failMsg() {
            return "购买物品" + item.getName() + "失败";
        }

        private String paidDesc() {
            StringBuffer desc = new StringBuffer("");
            if (rs.getMoney() != 0) {
                desc.append("#money#").append(rs.getMoney()).append("<br/>");
            }
            if (rs.getCurrency() != 0) {
                desc.append("#rmb#").append(rs.getCurrency()).append("<br/>");
            }
            return desc.toString();
        }
    }

    public void show(Item item) {
        // setValue runs first, so content already holds the item's values when it is shown.
        setValue(item);
        super.show(content);
    }

    public View findViewById(int id) {
        return content.findViewById(id);
    }

    public View getContent() {
        return content;
    }

}
