/*
 * Runs the guide step where the player uses an item on the farm window. The constructor and setUI
 * pick up the farm window and the tapped item view that earlier steps left in curtPopupUI, and
 * setUI builds the item alert whose use button is the listener view. questFire sends the use
 * request: to the open garden when there is one, or as a plain item use otherwise. It then
 * preloads pictures of any returned items, and doOk applies the result and refreshes the farm
 * window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.ItemUseResp;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 使用道具引导
 */
public class Quest14006_5 extends BaseQuest{

    View content;
    protected ItemUseResp resp;
    protected ResultInfo ri;

    private View          itemV;
    private Garden        garden;
    private ItemBag       bag;
    private MyFarmWindow  pitWin;

    public Quest14006_5() {
        initQuestInvoker();
        // Needs an earlier step to have stored the window under "myFarmWindow"; setUI and doOk
        // both call into it.
        pitWin = (MyFarmWindow) curtPopupUI.get("myFarmWindow");
    }

    @Override
    protected View getListerView() {
        return content.findViewById(R.id.okBt);
    }

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        setUnforceGuide();
        content = ctr.inflate(R.layout.alert_tool);
        ItemBag itemBag = fakeTools();
        View state = content.findViewById(R.id.state);
        View useLine = content.findViewById(R.id.useLine);
        View msg = content.findViewById(R.id.msg);
        // The item actually used is the ItemBag tagged on the tapped view, while the alert's icon
        // and text come from fakeTools() instead.
        itemV = (View) curtPopupUI.get("itemV");
        bag = (ItemBag) itemV.getTag();
        garden = pitWin.getCurGarden();

        new ViewImgCallBack(itemBag.getItem().getImage(), content
                .findViewById(R.id.itemIcon));

        // Only overlapping items show a count, e.g. a stack of 3 reads "X3"; other items get an
        // empty label.
        if (itemBag.getItem().overlap())
            ViewUtil.setText(content, R.id.itemCount, "X" + itemBag.getCount());
        else
            ViewUtil.setText(content, R.id.itemCount, "");

        ViewUtil.setText(content, R.id.itemName, itemBag.getItem().getName());
        ViewUtil.setRichText(content.findViewById(R.id.itemDesc), itemBag.getItem()
                .getDesc());

        ViewUtil.setGone(content, R.id.orePrice);
        ViewUtil.setText(content, R.id.itemType, "类型:" + itemBag.getItem().getTypeName());

        ViewUtil.setText(content, R.id.itemUseTip, "用法:" + itemBag.getItem().getUseTip());
        ViewUtil.setText(content, R.id.itemUseDesc, "说明:" + itemBag.getItem().getUseDesc());
        ViewUtil.setText(useLine, R.id.okBt, "使用");
        ViewUtil.setGone(useLine, R.id.goShop);
        ViewUtil.setVisible(useLine);
        ViewUtil.setGone(msg);
        ViewUtil.setGone(state);

        addUI(content);
        addArrow(content,7,-10,-10,getResString(R.string.quest14006_5_arrow_msg));
    }

    @Override
    protected void questFire() throws GameException {
        // A non-null garden picks the farm path, which leaves resp null; doOk relies on that null
        // to skip the manor updates.
        if (garden != null) 
            ri = GameBiz.getInstance().useItemFarm(garden, Account.user.getId(), bag.getId());
        else {
            resp = GameBiz.getInstance().itemUse(Account.user.getId(), bag.getId(), bag.getItemId());
            ri = resp.getRi();
        }
        // Queues a download for each returned item picture the controller doesn't have yet, so the
        // refreshed UI can show it.
        if (ri.getItemPack() != null && ! ri.getItemPack().isEmpty()){
            for (ItemBag bag : ri.getItemPack()) {
                if (!Config.getController().hasPic(bag.getItem().getImage()))
                    ImageLoader.getInstance().downloadInCase(bag.getItem().getImage(), Config.imgUrl);
            }
        }
    }

    @Override
    protected void doOk() {
        // Reads the ri set in questFire, so this must run after questFire has succeeded.
        Config.getController().updateUI(ri, true);
            // Buildings and manor data come only from the plain item-use response, and are applied
            // only when a manor cache exists.
            if (Account.manorCache != null && resp != null) {
                for (int i = 0; i < resp.getBics().size(); i++) {
                    Account.manorCache.addBuidingInBag(resp.getBics().get(i));
                }
                if (resp.getMic() != null) 
                    Account.manorCache.updateManor(resp.getMic());
            }
            pitWin.refresh();
            pitWin.refreshTool(itemV);            
            pitWin.showFarm();
        super.doOk();
    }
}
