/*
 * Reward dialog for a number of chance encounters. It builds one item_line row in itemList for
 * each reward the ResultInfo carries: money, experience and regard when positive, each item stack
 * with a positive count, and every returned building. The button only dismisses, and doOnDismiss
 * then posts a notice that the prizes are in the warehouse.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ReturnBuildingInfoClient;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class MeetRewardsTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_meet_rewards;
    private View content;
    
    private TextView meetCountDesc;
    private ViewGroup itemList;
    private Button rewards;
    
    /**
     * Encounter count shown in the header; inside initValue, local TextViews also named count
     * shadow this field.
     */
    private int count;
    private ResultInfo rs;
    
    /**
     * rs must be non-null, since initValue dereferences it without checks.
     */
    public MeetRewardsTip(int count, ResultInfo rs) {
        this.count = count;
        this.rs = rs;
        content = controller.inflate(R.layout.alert_meet_rewards);
        meetCountDesc = (TextView) content.findViewById(R.id.meetCountDesc);
        itemList = (ViewGroup) content.findViewById(R.id.itemList);
        rewards = (Button) content.findViewById(R.id.rewards);
    }
    
    /**
     * initValue only appends rows, so each call of show adds another set of rows to itemList.
     */
    public void show(){
        initValue();
        show(content);
    }
    
    private void initValue(){
        // At this point count still refers to the field, because the shadowing locals are declared
        // later in inner blocks.
        ViewUtil.setText(meetCountDesc, "你和TA们有"+count+"次擦肩而过，奖励你以下物品："); 
        // Money, experience and regard each get a row only when their value is above zero.
        if(rs.getMoney() > 0){
            View moneyView = controller.inflate(R.layout.item_line);
            ImageView icon = (ImageView) moneyView.findViewById(R.id.itemIcon);
            TextView name = (TextView) moneyView.findViewById(R.id.itemName);
            TextView count = (TextView) moneyView.findViewById(R.id.itemCount);
            icon.setBackgroundResource(R.drawable.money);
            ViewUtil.setText(count, " +"+rs.getMoney());
            ViewUtil.setText(name, "金币");
            itemList.addView(moneyView);
        }
        if(rs.getRealExp() > 0){
            View expView = controller.inflate(R.layout.item_line);
            ImageView icon = (ImageView) expView.findViewById(R.id.itemIcon);
            TextView name = (TextView) expView.findViewById(R.id.itemName);
            TextView count = (TextView) expView.findViewById(R.id.itemCount);
            icon.setBackgroundResource(R.drawable.exp);
            ViewUtil.setText(count, " +"+rs.getRealExp());
            ViewUtil.setText(name, "经验值");
            itemList.addView(expView);
        }
        if(rs.getRegard() > 0){
            View regardsView = controller.inflate(R.layout.item_line);
            ImageView icon = (ImageView) regardsView.findViewById(R.id.itemIcon);
            TextView count = (TextView) regardsView.findViewById(R.id.itemCount);
            TextView name = (TextView) regardsView.findViewById(R.id.itemName);
            icon.setBackgroundResource(R.drawable.regards);
            ViewUtil.setText(count, " +"+rs.getRegard());
            ViewUtil.setText(name, "关注值");
            itemList.addView(regardsView);
        }
        // A null or empty pack adds nothing. Example: stacks with counts 3 and 0 produce a single
        // row reading " X3".
        if(rs.getItemPack() != null && rs.getItemPack().size() > 0){
            for(ItemBag it : rs.getItemPack()){
                if(it.getCount() > 0){
                    View view = controller.inflate(R.layout.item_line);
                    ImageView icon = (ImageView) view.findViewById(R.id.itemIcon);
                    TextView name = (TextView) view.findViewById(R.id.itemName);
                    TextView count = (TextView) view.findViewById(R.id.itemCount);
                    new ViewImgCallBack(it.getItem().getImage(), icon);
                    // Icons are set to 40 scaled by SCALE_FROM_HIGH, truncated by the int cast; a
                    // scale of 0.8 gives 32 by 32.
                    ViewUtil.adjustLayout(icon, (int) (40 * Config.SCALE_FROM_HIGH), (int) (40 * Config.SCALE_FROM_HIGH));
                    ViewUtil.setText(count, " X" + it.getCount());
                    ViewUtil.setText(name, it.getItem().getName());
                    itemList.addView(view);
                }
            }
        }
        // Each returned building is shown as its own row with a fixed " X1".
        if(rs.getRbis() != null && rs.getRbis().size() > 0){
            for(ReturnBuildingInfoClient info : rs.getRbis()){
                View view = controller.inflate(R.layout.item_line);
                ImageView icon = (ImageView) view.findViewById(R.id.itemIcon);
                TextView name = (TextView) view.findViewById(R.id.itemName);
                TextView count = (TextView) view.findViewById(R.id.itemCount);
                new ViewImgCallBack(info.getBuilding().getImage(), icon);
                ViewUtil.adjustLayout(icon, (int) (40 * Config.SCALE_FROM_HIGH), (int) (40 * Config.SCALE_FROM_HIGH));
                ViewUtil.setText(count, " X1");
                ViewUtil.setText(name, info.getBuilding().getBuildingName());
                itemList.addView(view);
            }
        }
        rewards.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Runs on every dismissal, including the reward button's.
     */
    @Override
    protected void doOnDismiss() {
        controller.alert("奖品已经发到了您的仓库中，请注意查看！", true);
    }

}
