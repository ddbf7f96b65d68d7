/*
 * Shows a dialog that lists the rewards in a ResultInfo as rows. It adds one row for each nonzero
 * stat or currency, one for each item bag with a positive count and one for each returned
 * building. Rows alternate background by their index. A touch released on the dialog closes it,
 * and doOnDismiss then passes rs to the account bar and calls the callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ReturnBuildingInfoClient;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;

public class QuestFinishAwardTip extends Alert {
    private static final int layout = R.layout.quest_finish_award;
    
    private ResultInfo rs;
    private View content;
    private CallBack callBack;
    private ViewGroup itemLines;
    /**
     * Counts the rows added to this instance; it serves both as the insertion index and as the
     * parity for the alternating background.
     */
    private int i = 0;
    
    public QuestFinishAwardTip() {
        this(null);
    }
    
    public QuestFinishAwardTip(CallBack callBack) {
        this.callBack = callBack;
        // Replaces the dialog with one that closes when a touch is released.
        dialog = new TouchCloseDialog(controller.getUIContext());
        content = controller.inflate(layout);
        itemLines = (ViewGroup)content.findViewById(R.id.item_lines);
    }
    
    public void show(ResultInfo rs) {
        this.rs = rs;
        SoundMgr.play(R.raw.sfx_tips2);
        setValue();
        show(content);
    }
    
    /**
     * The tutorial's reward (1000 money, and the exp that finishes level 1) comes in rs, as its rows.
     */
    public void guideShow(ResultInfo rs) {
        this.rs = rs;
        SoundMgr.play(R.raw.sfx_tips2);
        setValue();
        show(content);
    }
    
    /**
     * The exp row is chosen by getExp but shows getRealExp.
     */
    private void setValue() {
        if (rs.getExp() != 0)
            setItemLine("exp.png", "经验", rs.getRealExp());
        if (rs.getMoney() != 0)
            setItemLine("money.png", "金币", rs.getMoney());
        if (rs.getCurrency() != 0)
            setItemLine("rmb.png", "元宝", rs.getCurrency());
        if (rs.getRegard() != 0)
            setItemLine("regards.png", "关注值", rs.getRegard());
        if (rs.getCredit() != 0)
            setItemLine("credit.png", "崇拜值", rs.getCredit());
        
        for(ItemBag itemBag : rs.getItemPack()) {
            if (itemBag.getCount() > 0) {
                Item item = itemBag.getItem();
                setItemLine(item.getImage(), item.getName(), itemBag.getCount());
            }

        }
        if (rs.getRbis() != null) {
            for (ReturnBuildingInfoClient rbi : rs.getRbis()) {
                Building building = rbi.getBuilding();
                // Each returned building is listed with a count of 1.
                setItemLine(building.getImage(), building.getBuildingName(),1);
            }
        }
    }
    
    /**
     * The icon is loaded into a 25 * SCALE_FROM_HIGH square; even-indexed rows get list_bg1, and
     * odd ones keep the layout's background.
     */
    private void setItemLine(String name, String itemName, int count) {
        ViewGroup line = (ViewGroup)controller.inflate(R.layout.item_line);
        ImageView iconView = (ImageView)line.findViewById(R.id.itemIcon);
        new ViewScaleImgCallBack(name, iconView, 25 * Config.SCALE_FROM_HIGH, 25
                * Config.SCALE_FROM_HIGH);
        TextView nameView = (TextView)line.findViewById(R.id.itemName);
        nameView.setText(itemName);
        TextView countView = (TextView)line.findViewById(R.id.itemCount);
        countView.setText("+" + count);
        if (i%2 == 0) {
            line.setBackgroundResource(R.drawable.list_bg1);
        }
        itemLines.addView(line, i++);
    }
    
    class TouchCloseDialog extends AlertDialog{
        protected TouchCloseDialog(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Dismisses on release, but still passes the event on to the base dialog.
            if(event.getAction() == MotionEvent.ACTION_UP){
                QuestFinishAwardTip.this.dismiss();
            }
            return super.onTouchEvent(event);
        }
    }
    
    /**
     * Runs on dismissal, so the account bar is updated with rs before the callback fires.
     */
    protected void doOnDismiss() {
        super.doOnDismiss();
        controller.getAccountBar().updateUI(rs, true);
        if (callBack != null)
            callBack.onCall();
    }
}
