/*
 * Puts a user's avatar on a view: a fixed icon for one special id, a downloaded custom icon when
 * the setting allows it, or otherwise a default chosen by sex. Each callback stamps the view with
 * its creation time, so only the latest request for that view may set the image.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.BytesUtil;

public class UserIconCallBack extends ImageCallBack {

    private User u;

    private View v;

    private long time;

    private static final int key = R.id.icon;

    @Override
    public Drawable getStub() {
        return u.getSex() == 2 ? Config.getController().getDrawable(R.drawable.user_icon_1)
                : Config.getController().getDrawable(R.drawable.user_icon_2);
    }

    public UserIconCallBack(User user, View v) {
        // Uses the shared account object when the user equals it, so that object's icon data is
        // read.
        if (Account.user.equals(user)) {
            u = Account.user;
        } else {
            u = user;
        }
        this.v = v;
        time = System.currentTimeMillis();
        this.v.setTag(key, time);
        // Id 10000 always gets gm_icon. Custom icons load only when Setting.icon is "OPEN", and
        // the file name is the long built from id and icon id plus ".png".
        if (u.getId() == 10000) {
            v.setBackgroundResource(R.drawable.gm_icon);
        } else if (u.isCustomIcon() && "OPEN".equals(Setting.icon)) {
            set(BytesUtil.getLong(u.getId(), u.getIconId())+".png");
        } else if (u.getSex() == 2) {
            v.setBackgroundResource(Config.iconId[0]);
        } else {
            v.setBackgroundResource(Config.iconId[1]);
        }
    }

    @Override
    public void setImage(Drawable d) {
        long t = (Long) v.getTag(key);
        // skip images from a request the view no longer waits for
        if (t == time) {
            // Detaches the old background's callback before replacing it.
            if (v.getBackground() != null)
                v.getBackground().setCallback(null);
            v.setBackgroundDrawable(d);
        }
    }

    @Override
    public String getUrl() {
        return Config.iconUrl;
    }

}
