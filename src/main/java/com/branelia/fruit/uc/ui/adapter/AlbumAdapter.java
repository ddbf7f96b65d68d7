/*
 * Binds photo file names to an album grid, loading each image through PhotoCallBack with a stub
 * image as placeholder. When the album belongs to the logged-in account, the photo matching the
 * account's current icon gets a label and the last cell gets no number. Every other cell shows its
 * 1-based position as small number images.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.PhotoCallBack;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class AlbumAdapter extends ObjectAdapter {

    /**
     * Album owner; compared by id with Account.user to decide own-album behaviour.
     */
    private User user;

    public AlbumAdapter(User user) {
        this.user = user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_photo_item;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.iconLabel = (ImageView) convertView.findViewById(R.id.iconLabel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = (String) getItem(position);
        new PhotoCallBack(name,
                "album_stub.png", holder.photo);
        if (Account.user.getId() == user.getId()) {
            // The icon file name is the long built by BytesUtil.getLong from user id and icon id,
            // plus ".png"; a photo is labelled only on an exact name match.
            String iconName = new StringBuilder(
                    String.valueOf(BytesUtil.getLong(Account.user.getId(), Account.user.getIconId())))
                    .append(".png").toString();
            if (name.equals(iconName)) {
                ViewUtil.setVisible(holder.iconLabel);
            } else {
                ViewUtil.setGone(holder.iconLabel);
            }
        } else {
            // Visibility is set on every path because grid cells are recycled.
            ViewUtil.setGone(holder.iconLabel);
        }
        // Only the last cell of one's own album hides its number; elsewhere position 0 shows 1.
        if (Account.user.getId() == user.getId() && position == getContent().size() - 1) {
            ViewUtil.setGone(holder.number);
        } else {
            ViewUtil.setVisible(holder.number);
            ViewUtil.setRichText(holder.number, StringUtil.numImgSmallStr(position + 1));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView photo;
        TextView number;
        ImageView iconLabel;
    }
}
