/*
 * Shows the detail popup for a shop building: its image, name, level, a customer count, and the
 * goods it is stocked with, including price, standard and actual selling time, capacity and extra
 * income. open stores the building info, optional house and owner, creates a fresh empty ItemBag
 * and opens the window. showUI then reads the next-level and convert buildings from bic before
 * filling the building and goods sections. The add, change and car clicks open AddGoodsListWindow
 * with that same ItemBag, which setGoods and the sell path read. Selling goes through
 * SellGoodsInvoker, which copies the server's returned building state back into bic.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.BuildingMarketResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingMarket;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuildingDetailShopWindow extends PopupWindow implements
        View.OnClickListener {
    /**
     * Building instance being shown; after a sale SellGoodsInvoker.onOK overwrites its parts in
     * place rather than replacing the object.
     */
    private BuildingInfoClient bic;
    /**
     * Next-level building, or null when there is none; it decides whether the level label, the gap
     * view and the upgrade button appear.
     */
    private Building next;
    /**
     * Building this one can be converted into, or null; setGoods re-reads it on every refresh.
     */
    private Building convert;

    private View window;

    private House house;

    private User user;

    private View car;

    private TextView title;

    private TextView lv;

    private ImageView pic;

    private TextView name;

    private TextView desc;

    private ImageView itemImg;

    private TextView itemName;

    private TextView cusCount;

    private TextView standTimeView;

    private TextView realTime;

    private TextView capacity;

    private TextView money;

    private TextView buhuo;

    private TextView gap;

    private TextView moreIncomeDesc;// 在该商铺出售比在仓库多赚多少

    private Button upgradeBt;

    private Button addGoods;

    private Button sellGoods;

    private Button changeGoods;

    private Button convertBt;

    /**
     * Replaced by a new empty bag on each open; setGoods counts it as stocked only when both its
     * item id and its count are positive.
     */
    private ItemBag itemBag;

    /**
     * Set in setBuilding to the current population divided by the shop count, truncated.
     */
    private int totCus; // 总客流量

    private int curPop; // 当前人口

    @Override
    protected void destory() {
        controller.removeContentFullScreen(window);
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    /**
     * Inflates the layout, attaches it full screen and caches every view; the car view and all
     * five buttons share this window's onClick.
     */
    @Override
    protected void init() {
        window = controller.inflate(R.layout.building_detail_shop);
        controller.addContentFullScreen(window);

        car = window.findViewById(R.id.car);
        car.setOnClickListener(this);

        // 文本信息
        this.title = (TextView) window.findViewById(R.id.title);
        this.name = (TextView) window.findViewById(R.id.name);
        this.desc = (TextView) window.findViewById(R.id.desc);

        standTimeView = (TextView) window.findViewById(R.id.standardTime);
        realTime = (TextView) window.findViewById(R.id.realTime);
        cusCount = (TextView) window.findViewById(R.id.cusCount);
        capacity = (TextView) window.findViewById(R.id.capacity);
        money = (TextView) window.findViewById(R.id.money);
        buhuo = (TextView) window.findViewById(R.id.buhuo);
        itemName = (TextView) window.findViewById(R.id.itemName);
        moreIncomeDesc = (TextView) window.findViewById(R.id.moreIncomeDesc);
        gap = (TextView) window.findViewById(R.id.gap);

        this.lv = (TextView) window.findViewById(R.id.lv);

        // 图标
        this.pic = (ImageView) window.findViewById(R.id.pic);
        this.itemImg = (ImageView) window.findViewById(R.id.itemImg);

        // 按钮
        this.addGoods = (Button) window.findViewById(R.id.addGoods);
        this.addGoods.setOnClickListener(this);

        this.upgradeBt = (Button) window.findViewById(R.id.upgradeBt);
        this.upgradeBt.setOnClickListener(this);

        this.sellGoods = (Button) window.findViewById(R.id.sellGoods);
        this.sellGoods.setOnClickListener(this);

        this.changeGoods = (Button) window.findViewById(R.id.changeGoods);
        this.changeGoods.setOnClickListener(this);

        this.convertBt = (Button) window.findViewById(R.id.convertBt);
        this.convertBt.setOnClickListener(this);
    }

    /**
     * bic must be non-null, because showUI dereferences it at once; house may be null.
     */
    public void open(BuildingInfoClient bic, House house, User u) {
        this.bic = bic;
        this.house = house;
        this.user = u;
        itemBag = new ItemBag();
        doOpen();
    }

    @Override
    public void showUI() {
        // next and convert are re-read from bic on each show, so after an upgrade or a sale the
        // buttons follow the current building.
        super.showUI();
        this.next = bic.getBuilding().getNextLevel();
        convert = bic.getBuilding().getConvertBuilding();
        setBuilding();
        setGoods();
    }

    private void setBuilding() {
        // 标题 等级 图片
        ViewUtil.setText(this.title, bic.getBuilding().getBuildingName());

        new ViewImgCallBack(bic.getBuilding().getImage(), pic);

        // 建筑名称
        ViewUtil.setText(this.name, bic.getBuilding().getBuildingName());
        ViewUtil.setRichText(desc, bic.getBuilding().getFunDesc());

        curPop = Account.manorCache.getMannor().getCurPop();
        // Example: 250 people with a shop count of 3 gives 83. A shop count of 0 is raised to 1 by
        // Math.max, which gives 250 and avoids dividing by zero.
        totCus = (int) ((double) curPop / Math.max(1, getShopCount()));
        ViewUtil.setText(cusCount, totCus);

        // 等级
        if (bic.getBuilding().getLevel() > 1 || next != null)
            ViewUtil.setRichText(lv, "#lv_bg#"
                    + StringUtil.numImgStr(bic.getBuilding().getLevel()));
        if (next != null)
            ViewUtil.setVisible(gap);
        else
            ViewUtil.setGone(gap);
    }

    private void setGoods() {
        convert = bic.getBuilding().getConvertBuilding();
        if (convert != null)
            ViewUtil.setVisible(convertBt);
        else
            ViewUtil.setGone(convertBt);
        // Market rows are looked up by the item id of the building instance; one row per sellable
        // fruit, matched below by fruit id.
        List<BuildingMarket> bmList = CacheMgr.buildingMarketCache
                .search(bic.getBi().getBi().getItemid());
        // Stocked branch: a positive item id and a positive count.
        if (itemBag != null && itemBag.getItemId() > 0 && itemBag.getCount() > 0) {
            Item item = CacheMgr.getItemByID(itemBag.getItemId());
            ViewUtil.setGone(buhuo);
            ViewUtil.setVisible(itemImg);
            ViewUtil.setVisible(itemName);

            new ViewImgCallBack(item.getImage(), itemImg);
            ViewUtil.setText(itemName, item.getName());
            int moreIncome = 0;
            // Only the first row whose fruit id matches the stocked item is used; if none matches,
            // the price, time and capacity fields keep their earlier text and moreIncome stays 0.
            for (BuildingMarket bm : bmList) {
                if (bm.getFruitId() == item.getId()) {
                    ViewUtil.setText(money, bm.getPrice() * itemBag.getCount());
                    // Speed is treated as items per hour, so seconds = count / speed × 3600. For
                    // example, 30 items at speed 360 gives 300 seconds.
                    int time = (int) ((double) itemBag.getCount() / bm.getSpeed() * 3600);
                    // Durations under a minute are shown as raw seconds; longer ones go through
                    // DateUtil.formatTime.
                    if (time < 60)
                        ViewUtil.setText(standTimeView, time + "秒");
                    else
                        ViewUtil.setText(standTimeView,
                                DateUtil.formatTime(time));
                    // The actual time uses the bag's buyTime as an hourly rate in the same way.
                    // For example, 30 items with buyTime 240 gives 450 seconds.
                    int real = (int) ((float) itemBag.getCount()
                            / itemBag.getBuyTime() * 3600.0F);
                    // Actual time as an integer percentage of standard time. With 450 and 300 this
                    // is 150, shown as 50% longer. With 240 and 300 it is 80, shown as 20%
                    // shorter.
                    int percent = (real * 100) / time;
                    // Only a strictly longer actual time counts as longer; an equal time falls
                    // into the else branch and shows shorter by 0%.
                    if (real > time) {
                        if (real < 60)
                            ViewUtil.setText(realTime, real + "秒" + "  (延长"
                                    + (percent - 100) + "%)");
                        else
                            ViewUtil.setText(realTime,
                                    DateUtil.formatTime(real) + "(延长"
                                            + (percent - 100) + "%)");
                    } else {
                        if (real < 60)
                            ViewUtil.setText(realTime, real + "秒"
                                    + "  (缩短" + (100 - percent) + "%)");
                        else
                            ViewUtil.setText(realTime,
                                    DateUtil.formatTime(real) + "(缩短"
                                            + (100 - percent) + "%)");
                    }
                    ViewUtil.setText(capacity, itemBag.getCount() + "/"
                            + bm.getCapacity());

                    // Extra profit over selling the same items from the warehouse. For example, 30
                    // × (12 − 10) = 60.
                    moreIncome = itemBag.getCount()
                            * (bm.getPrice() - item.getSell());
                    break;
                }
            }
            // While goods are stocked, the goods panel is shown and the add, convert and upgrade
            // buttons are removed.
            ViewUtil.setVisible(window, R.id.hasGoods);
            ViewUtil.setGone(addGoods);
            ViewUtil.setGone(convertBt);
            // The extra-income line appears only for a positive gain; zero or a loss hides it.
            if (moreIncome > 0) {
                ViewUtil.setVisible(moreIncomeDesc);
                ViewUtil.setText(moreIncomeDesc, "比在仓库卖出多赚" + moreIncome);
            } else
                ViewUtil.setHide(moreIncomeDesc);
            ViewUtil.setGone(upgradeBt);
        } else {
            // The loop only takes the first market row's capacity and stops; with an empty list
            // the capacity text is left unchanged.
            for (BuildingMarket bm : bmList) {
                ViewUtil.setText(capacity, "0/" + bm.getCapacity());
                break;
            }
            ViewUtil.setVisible(buhuo);
            ViewUtil.setGone(itemImg);
            ViewUtil.setGone(itemName);
            // With nothing stocked, the time and money fields show an unknown placeholder instead
            // of figures.
            ViewUtil.setText(standTimeView, "未知");
            ViewUtil.setText(realTime, "未知");
            ViewUtil.setText(money, "未知");
            ViewUtil.setGone(window, R.id.hasGoods);
            ViewUtil.setVisible(addGoods);
            ViewUtil.setHide(moreIncomeDesc);
            // The upgrade button appears only when a next level exists. Otherwise addGoods loses
            // its left margin and is invalidated so the layout change is redrawn.
            if (next != null) {
                ViewUtil.setVisible(upgradeBt);
            } else {
                ViewUtil.setGone(upgradeBt);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addGoods
                        .getLayoutParams();
                params.leftMargin = 0;
                addGoods.setLayoutParams(params);
                addGoods.invalidate();
            }
        }

        // A visitor to another user's shop loses the stock, sell, change and upgrade buttons,
        // whichever branch ran above.
        if (Account.user.getId() != user.getId()) {
            ViewUtil.setGone(addGoods);
            ViewUtil.setGone(sellGoods);
            ViewUtil.setGone(changeGoods);
            ViewUtil.setGone(upgradeBt);
        }
    }

    @Override
    protected void bindField() {
    }

    /**
     * Runs the sell request through BaseInvoker. fire makes the server call, and onOK applies the
     * returned data to the UI and to bic.
     */
    private class SellGoodsInvoker extends BaseInvoker {
        private BuildingMarketResp resp;

        @Override
        protected String failMsg() {
            return "售卖" + itemBag.getItem().getName() + "失败";
        }

        @Override
        protected void fire() throws GameException {
            // The arguments are the building instance id, the literal 1, and the bag's item id and
            // count.
            resp = GameBiz.getInstance().buildingMarket(
                    bic.getBi().getBi().getId(), 1, itemBag.getItemId(),
                    itemBag.getCount());
        }

        @Override
        protected String loadingMsg() {
            return "售卖" + itemBag.getItem().getName() + "…";
        }

        @Override
        protected void onOK() {
            // Account-level changes in the response are applied before bic is refreshed.
            ctr.updateUI(resp.getRi(), true);

            // Fields are copied into the existing bic, so any other holder of that object, such as
            // the caller of open, sees the new state.
            bic.setBi(resp.getBic().getBi());
            bic.setBuilding(resp.getBic().getBuilding());
            bic.setEffectList(resp.getBic().getEffectList());
            bic.setHelper(resp.getBic().getHelper());
            // Confirming the alert makes the controller go back.
            ctr.alert("开始出售",
                    "你的商品已经开始出售了，记得在出售结束后，回来收钱啊！",
                    true, new CallBack() {
                        @Override
                        public void onCall() {
                            controller.goBack();
                        }
                    });

            // house is optional; when given, it is told its data changed so it can redraw.
            if (house != null)
                house.dataChange();
        }
    }

    @Override
    public void onClick(View v) {
        // Adding, changing and the car view all open the same goods list with this window's
        // ItemBag.
        if (v == addGoods || v == changeGoods || v == car) {
            new AddGoodsListWindow().open(bic, itemBag);
        } else if (v == sellGoods) {
            // Selling needs a stocked bag; otherwise the user is asked to restock first.
            if (itemBag.getItemId() > 0 && itemBag.getCount() > 0) {
                new SellGoodsInvoker().start();
            } else
                controller.alert("请先补货", false);
        } else if (v == upgradeBt) {
            // The upgrade and convert actions do nothing when their target building is null.
            if (next != null)
                controller.openHouseUpgradeDetail(bic, next, null);
        } else if (v == convertBt) {
            if (convert != null)
                new HouseConvertDetailWindow(bic, convert, new CallBack() {

                    @Override
                    public void onCall() {
                        controller.goBack();
                    }
                }).open();
        }
    }

    /**
     * Scans the manor's effects for id 11 with a positive value; if several match, the last one
     * wins. Returns 0 when the manor or its effect list is missing.
     */
    private int getShopCount() {
        int shopCount = 0;
        if (Account.manorCache.getMannor() != null) {
            List<ManorEffectClient> effects = Account.manorCache.getMannor()
                    .getManorEffects();
            if (effects != null) {
                for (ManorEffectClient me : effects) {
                    if (me.getId() == 11
                            && me.getValue() > 0) {
                        shopCount = me.getValue();
                    }
                }
            }
        }
        return shopCount;
    }
}
