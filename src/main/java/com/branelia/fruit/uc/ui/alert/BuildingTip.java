/*
 * Shows a popup describing one building: its image, name, description, function text and level
 * badge, with actions that depend on who is looking and where the building sits. show() inflates a
 * fresh layout on each call, fills it and displays it. The owner sees put and sell for a building
 * in the bag, or upgrade and convert for a placed one. Each button closes the popup and hands off
 * to another window, to the manor map or to SellHouseTip, whose success also removes the building
 * from the bag and notifies the optional callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.HouseConvertDetailWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BuildingTip extends Alert implements View.OnClickListener,CallBack {
    private static final int layout = R.layout.alert_building;
    private View content;
    private TextView name;
    private TextView lv;
    private TextView desc;
    private TextView funDesc;
    private ImageView pic;
    private Button upgradeBt;
    private Button convertBt;
    private Button sellBt;
    private Button putBt;
    private Building next = null;
    private CallBack callBack;
    private BuildingInfoClient bic;
    private User user;

    /**
     * Passes itself to the dialog as its CallBack; onCall below just dismisses the tip.
     */
    public BuildingTip(BuildingInfoClient bic, User user, CallBack callBack) {
        this.callBack = callBack;
        dialog = new TouchCloseDialog(controller.getUIContext(), this);
        this.bic = bic;
        this.user = user;
    }

    public BuildingTip(BuildingInfoClient bic, User user) {
        this(bic, user, null);
    }

    /**
     * Views are inflated inside show, so fields such as upgradeBt stay null until the first call,
     * and onClick can only fire after it.
     */
    public void show() {
        SoundMgr.play(R.raw.sfx_tips);
        init();
        setValue();
        show(content);
    }

    private void setValue() {
        new ViewImgCallBack(bic.getBuilding().getImage(), pic);
        // The picture is sized to 240 scaled by Config.SCALE_FROM_HIGH on both sides.
        ViewUtil.adjustLayout(pic, (int) (Config.SCALE_FROM_HIGH * 240), (int) (Config.SCALE_FROM_HIGH * 240));
        ViewUtil.setText(name, bic.getBuilding().getBuildingName());
        ViewUtil.setRichText(desc, bic.getBuilding().getDesc());
        ViewUtil.setRichText(funDesc, bic.getBuilding().getFunDesc());
        // Every action button starts hidden and only the owner's cases reveal some, so visitors
        // see none.
        ViewUtil.setGone(upgradeBt);
        ViewUtil.setGone(convertBt);
        ViewUtil.setGone(putBt);
        ViewUtil.setGone(sellBt);
        // 设置等级
        next = bic.getBuilding().getNextLevel();
        // The badge is hidden only for a building at level 1 or lower that has no next level.
        if (bic.getBuilding().getLevel() <= 1 && next == null) {
            ViewUtil.setGone(lv);
        } else {
            ViewUtil.setVisible(lv);
            ViewUtil.setRichText(lv, "#lv_bg#" + StringUtil.numImgStr(bic.getBuilding().getLevel()));
        }
        if (Account.user.getId() == this.user.getId()) {
            // Type 1 only changes the upgrade button's label; whether the button appears still
            // depends on next.
            if (bic.getBuilding().getType() == 1) {
                upgradeBt.setText("升级城堡");
            }
            if (bic.getBi().getBi().getBag()) {
                ViewUtil.setVisible(putBt);
                ViewUtil.setVisible(sellBt);
            } else {
                if (next != null) {
                    ViewUtil.setVisible(upgradeBt);
                }
                if (bic.getBuilding().getConvertBuilding() != null) {
                    ViewUtil.setVisible(convertBt);
                }
            }
        }
    }

    private void init() {
        content = controller.inflate(layout);
        name = (TextView) content.findViewById(R.id.name);
        desc = (TextView) content.findViewById(R.id.desc);
        funDesc = (TextView) content.findViewById(R.id.funDesc);
        lv = (TextView) content.findViewById(R.id.lv);
        pic = (ImageView) content.findViewById(R.id.pic);
        upgradeBt = (Button) content.findViewById(R.id.upgradeBt);
        upgradeBt.setOnClickListener(this);
        convertBt = (Button) content.findViewById(R.id.convertBt);
        convertBt.setOnClickListener(this);
        putBt = (Button) content.findViewById(R.id.putBt);
        putBt.setOnClickListener(this);
        sellBt = (Button) content.findViewById(R.id.sellBt);
        sellBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tip closes before any action, whichever button was pressed.
        dismiss();
        if (v == upgradeBt) {
            controller.openHouseUpgradeDetail(bic, next, null);
        } else if (v == convertBt) {
            if (bic.getBuilding().getConvertBuilding() != null)
                new HouseConvertDetailWindow(bic, bic.getBuilding().getConvertBuilding(), null).open();
        } else if (v == putBt) {
            // If the manor map is already open, the tip goes back and adds the house directly.
            // Otherwise it opens the manor window first and posts the add to the main thread, so
            // the add runs in a later message after that window has opened.
            if (Config.getController().getMyManorMap() != null) {
                Config.getController().goBack();
                Config.getController().getMyManorMap().addHouseInWin(bic);
            } else if (Account.manorCache != null && Account.manorCache.getMannor() != null) {
                controller.closeAllPopup();
                controller.openManorDetailWindow(Account.manorCache.getMannor());
                new Handler(Looper.getMainLooper()).post(new HouseRun(bic));
            } else {
                controller.alert("放置失败，请你先建设一个庄园才可以放置", false);
            }
        } else if (v == sellBt) {
            new SellHouseTip().show(bic, user, new CallBack() {
                @Override
                public void onCall() {
                    // Runs only when SellHouseTip calls back; the sold building is removed from
                    // the cached bag before this tip's own optional callback is told.
                    Account.manorCache.removeBuidingInBag(bic);
                    if (callBack != null) {
                        callBack.onCall();
                    }
                }
            });
        }
    }


    @Override
    public void onCall() {
        dismiss();
    }
    
    /**
     * Carries the building into the posted task; at run time it fetches the manor map from the
     * controller again, so the map has to exist by then.
     */
    private class HouseRun implements Runnable{
    	private BuildingInfoClient bics;
    	
    	private HouseRun(BuildingInfoClient bic){
    		this.bics = bic;
    	}
		@Override
		public void run() {
			Config.getController().getMyManorMap().addHouseInWin(bics);
		}
    }
}
