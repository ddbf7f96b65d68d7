/*
 * Fills each row of a list of other users with a rank image, avatar, name, level, a location or
 * distance text, a friend marker and two status icons. Rows reuse a ViewHolder kept as the row's
 * tag. Account.user, the current player, decides which location text is shown, and Account.friends
 * decides the friend marker. The row layout is fixed, so setViewDisplay is unused.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class StealUserAdapter extends ObjectAdapter {
    /**
     * Zero hides the friend marker on every row; any other value lets rows of users found in
     * Account.friends show it.
     */
    private int selectedId = 0;

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.steal_user_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.userRank = convertView.findViewById(R.id.userRank);
            holder.userIcon = convertView.findViewById(R.id.userIcon);
            holder.selfOrFriend = (TextView) convertView.findViewById(R.id.selfOrFriend);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.userLevel = (TextView) convertView.findViewById(R.id.userLevel);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.userState = convertView.findViewById(R.id.userState);
            holder.stealState = convertView.findViewById(R.id.stealState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User u = (User) getItem(position);
        // The rank is the user's 1-based place in the content list, found by scanning it, so the
        // third user gets 3, drawn as number images.
        ViewUtil.setRichText(holder.userRank, StringUtil.numImgStr(getContent().indexOf(u) + 1));

        new UserIconCallBack(u, holder.userIcon);
        ViewUtil.setText(holder.userName, u.getNickName());
        ViewUtil.setText(holder.userLevel, "LV " + (int) u.getLevel());
        // A user in the same province and city as the current player is shown a distance worked
        // out from both players' last tile ids.
        if(Account.user.getProvince() == u.getProvince() && Account.user.getCity() == u.getCity()){
            ViewUtil.setText(holder.distance, LocationUtil.descLongDistance(u.getLastTileId(), Account.user.getLastTileId()));
        }else if(StringUtil.isNull(Config.arrayValue(u.getProvince(), Config.province))){
            ViewUtil.setText(holder.distance, LocationUtil.descLongDistance(u.getLastTileId(), Account.user.getLastTileId()));
        }else if(u.getProvince() == Config.indexOf("天津", Config.province)
            || u.getProvince() == Config.indexOf("北京", Config.province)
            || u.getProvince() == Config.indexOf("上海", Config.province)
            || u.getProvince() == Config.indexOf("重庆", Config.province)
            || u.getProvince() == Config.indexOf("香港", Config.province)
            || u.getProvince() == Config.indexOf("澳门", Config.province)
            || u.getProvince() == Config.indexOf("台湾", Config.province)){
            // Each of the seven province names listed above is shown on its own, without a city
            // name.
            ViewUtil.setText(holder.distance, Config.arrayValue(u.getProvince(), Config.province));
        }else{
            // For any other province, the text is the province name followed by the city name that
            // Config.cityValue finds for that province.
            ViewUtil.setText(holder.distance,
                Config.arrayValue(u.getProvince(), Config.province) + Config.cityValue(u.getCity(), u.getProvince()));            
        }

        // The marker is always set to shown or hidden, because a recycled row may still show a
        // marker from the user it held before.
        if (selectedId == 0) {
            ViewUtil.setHide(holder.selfOrFriend);
        } else {
            if (Account.friends.contains(u.getId())) {
                ViewUtil.setVisible(holder.selfOrFriend);
            } else {
                ViewUtil.setHide(holder.selfOrFriend);
            }
        }
        // The icon is made visible first and hidden again only when no case matches. The checks
        // run in priority order, so a user who was stolen from and also watered shows only the
        // steal icon.
        ViewUtil.setVisible(holder.stealState);
        if (u.isStolen()) {
            ViewUtil.setImage(holder.stealState, R.drawable.list_steal);
        } else if (u.isDig()) {
            ViewUtil.setImage(holder.stealState, R.drawable.list_songtu);
        } else if (u.isFertilize()) {
            ViewUtil.setImage(holder.stealState, R.drawable.list_shifei);
        } else if (u.isWater()) {
            ViewUtil.setImage(holder.stealState, R.drawable.list_water);
        } else {
            ViewUtil.setHide(holder.stealState);
        }
        // The same pattern applies to user state: a big ghost wins over a small ghost, then the
        // special seed, mouse and bug, and the icon is hidden if none applies.
        ViewUtil.setVisible(holder.userState);
        if (u.hasBigGhost()) {
            ViewUtil.setImage(holder.userState, R.drawable.list_big_ghost);
        } else if (u.hasSmallGhost()) {
            ViewUtil.setImage(holder.userState, R.drawable.list_small_ghost);
        } else if (u.hasSpecailSeed()) {
            ViewUtil.setImage(holder.userState, R.drawable.touqiang);
        } else if (u.isMouse()) {
            ViewUtil.setImage(holder.userState, R.drawable.list_mouse);
        } else if (u.isBug()) {
            ViewUtil.setImage(holder.userState, R.drawable.list_bug);
        } else {
            ViewUtil.setHide(holder.userState);
        }
        // Sex 1 colours the name with the girl colour; every other value, zero included, uses the
        // boy colour.
        int c;
        if (u.getSex() == 1) {
            c = Config.getController().getResources().getColor(R.color.girl);
        } else {
            c = Config.getController().getResources().getColor(R.color.boy);
        }
        holder.userName.setTextColor(c);
        return convertView;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {
    }

    static class ViewHolder {
        View userRank, userIcon, userState, stealState;
        TextView selfOrFriend, userName, userLevel, distance;
    }
}
