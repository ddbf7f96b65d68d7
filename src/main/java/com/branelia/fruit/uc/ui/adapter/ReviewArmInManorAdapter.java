/*
 * Lists the troop types (ArmInfo) in a given user's manor with icon, name, description and total
 * count. When the listed user is the signed-in account, each row shows either a train button or a
 * not-trainable label, chosen by whether the cached manor's arm id list contains the arm; for any
 * other user both are hidden. Tapping the row opens a TroopDetailTip for the arm. Tapping train
 * runs QueryBuildingMicInvoker, which collects the building ids of the manor drafts for that arm,
 * queries those buildings and opens the training window for the first one returned.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorDraft;
import com.branelia.fruit.uc.model.TroopData;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.alert.TroopDetailTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReviewArmInManorAdapter extends ObjectAdapter {

    private static String TAG = ReviewArmInManorAdapter.class.getSimpleName();
    /**
     * Owner of the manor being shown; compared by id with Account.user to decide whether training
     * controls appear.
     */
    private User user;

    public ReviewArmInManorAdapter(User user) {
        this.user = user;
    }

    public int getLayoutId() {
        return R.layout.review_arm_in_manor_list_item;
    }

    public void setViewDisplay(View v, Object item, int position) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.train = (Button) convertView.findViewById(R.id.train);
            holder.noTrain = (TextView) convertView.findViewById(R.id.noTrain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArmInfo info = (ArmInfo) getItem(position);

        if (this.user.getId() == Account.user.getId()) {
            // A missing cached manor counts as not containing the arm, so the label is shown
            // instead of the button.
            if (Account.manorCache.getMannor() != null
                    && Account.manorCache.getMannor().getArmids().contains(info.getId())) {
                ViewUtil.setVisible(holder.train);
                ViewUtil.setGone(holder.noTrain);
            } else {
                ViewUtil.setGone(holder.train);
                ViewUtil.setVisible(holder.noTrain);
            }
        } else {
            ViewUtil.setGone(holder.train);
            ViewUtil.setGone(holder.noTrain);
        }
        TroopProp prop = info.getProp();
        // Icon, name and description are set from the arm's properties, and cleared when it has none.
        if (null != prop) {
            // The icon is requested as a square of 89 times SCALE_FROM_HIGH on each side.
            new ViewScaleImgCallBack(prop.getIcon(), holder.icon, 89 * Config.SCALE_FROM_HIGH, 89
                    * Config.SCALE_FROM_HIGH);
            ViewUtil.setText(holder.name, prop.getName());
            ViewUtil.setText(holder.desc, prop.getDesc());
        } else {
            holder.icon.setBackgroundDrawable(null);
            holder.name.setText("");
            holder.desc.setText("");
        }
        ViewUtil.setText(holder.count, "总兵力" + info.getCount());

        // New listeners are attached on every bind so a reused row acts on its current item; with
        // a null prop the train tap does nothing.
        holder.train.setOnClickListener(new TrainListener(prop));

        // The container is looked up on each call because the holder does not keep it.
        convertView.findViewById(R.id.container).setOnClickListener(new DetailListener(info));
        return convertView;
    }

    class DetailListener implements View.OnClickListener {

        private ArmInfo info;

        public DetailListener(ArmInfo info) {
            this.info = info;
        }

        public void onClick(View v) {
            new TroopDetailTip(wrapData(info)).show();
        }

        /**
         * Only type 0, the arm id and the count are filled; other TroopData fields keep their
         * defaults.
         */
        private TroopData wrapData(ArmInfo info) {
            TroopData data = new TroopData();
            data.setType(0);
            data.setId(info.getId());
            data.setCnt(info.getCount());
            return data;
        }
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView count;
        TextView desc;
        Button train;
        TextView noTrain;
    }

    class TrainListener implements View.OnClickListener {
        private TroopProp prop;

        public TrainListener(TroopProp prop) {
            this.prop = prop;
        }

        public void onClick(View v) {
            if (null != this.prop) {
                new QueryBuildingMicInvoker(prop).start();
            }
        }
    }

    private class QueryBuildingMicInvoker extends BaseInvoker {

        private TroopProp troopProp;
        /**
         * Filled by fire and read by onOK.
         */
        List<BuildingInfoClient> buildingInfoClients;

        public QueryBuildingMicInvoker(TroopProp troopProp) {
            this.troopProp = troopProp;
        }

        @Override
        protected String loadingMsg() {
            return "查询建筑...";
        }

        @Override
        protected String failMsg() {
            return "查询失败";
        }

        @Override
        protected void fire() throws GameException {
            // Each manor draft for this arm adds its building id; with no drafts the query is
            // still made with an empty id list.
            List<ManorDraft> list = CacheMgr.manorDraftCache.getManorDraftByArmId(troopProp.getId());
            List<Integer> buildingIds = new ArrayList<Integer>();
            for (ManorDraft manorDraft : list) {
                buildingIds.add(manorDraft.getBuildingId());
            }
            buildingInfoClients = GameBiz.getInstance().buildingQueryByItemId(buildingIds);
        }

        @Override
        protected void onOK() {
            // Only the first building in the result is opened; an empty result shows a training
            // failure alert instead.
            if (!buildingInfoClients.isEmpty()) {
                Config.getController().openArmTrainingWindow(buildingInfoClients.get(0));
            } else {
                Config.getController().alert("训练失败!", false);
            }
        }

    }
}
