/*
 * Builds rows for user log entries, each with the sender's icon, a rich-text description and an
 * optional poke button, and sends taps to different windows by log type. Every tappable view
 * carries its data in its own tag: the LogInfoClient on the description and on the poke button,
 * and the sending User on the icon. The listener classes hold no state and read that tag back from
 * the clicked view. Description taps do nothing for types 12 and 13 and open a received-gift tip
 * for 16. For type 4 they choose among guild, make-over, kick-out and poke displays, and other
 * types go to the controller's shared log tip.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.alert.GiftReceivedTip;
import com.branelia.fruit.uc.ui.alert.GuildInviteLogTip;
import com.branelia.fruit.uc.ui.alert.PokeLogTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class UserLogAdapter extends ObjectAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.user_log_line;
    }

    @Override
    public void setViewDisplay(View v, Object obj, int position) {

    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.userIcon = v.findViewById(R.id.userIcon);
            holder.logDesc = v.findViewById(R.id.logDesc);
            holder.poke = v.findViewById(R.id.poke);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        LogInfoClient log = (LogInfoClient) getItem(position);
        int type = log.getLogInfo().getType();

        // The button is first made gone; the branch below then shows or hides it again, so no
        // visibility from a recycled row survives.
        ViewUtil.setGone(holder.poke);

        // The poke button appears only for users at level 1 or above and only on log types 4 and
        // 8; for example, a type 8 entry seen by a level 0 user gets no button.
        if (Account.user.getLevel() >= 1 && (type == 4 || type == 8)) {
            ViewUtil.setVisible(holder.poke);
            holder.poke.setTag(log);
            holder.poke.setOnClickListener(new Listener1());
        } else {
            ViewUtil.setHide(holder.poke);
            // Clearing the listener stops a recycled row that had a poke button from acting on its
            // old entry.
            holder.poke.setOnClickListener(null);
        }

        new UserIconCallBack(log.getFromUser(), holder.userIcon);
        // Listener2 casts this tag to User, so the tag is set on every bind together with the
        // listener.
        holder.userIcon.setTag(log.getFromUser());
        holder.userIcon.setOnClickListener(new Listener2());
        // Every description listener reads its entry from this tag.
        holder.logDesc.setTag(log);

        if (!(type == 13 || type == 12)) {
        	if(type == 16)
        		holder.logDesc.setOnClickListener(new Listener4());
        	else if(type == 4){
        		holder.logDesc.setOnClickListener(new Listener5());
        	}else{
        		holder.logDesc.setOnClickListener(new Listener3());
        	}
        } else {
            // Types 12 and 13 clear the listener so that a recycled row keeps no action from a
            // previous entry.
            holder.logDesc.setOnClickListener(null);
        }

        ViewUtil.setRichText(holder.logDesc, log.toDesc());

        return v;
    }

    static class ViewHolder {
        View userIcon;
        View logDesc;
        View poke;
    }

    private class Listener1 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the poke list for the entry's sender, passing 0 as the second argument.
            Config.getController().openPokeListWindow(((LogInfoClient) v.getTag()).getFromUser(), 0);
        }
    }

    private class Listener2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Config.getController().showUserInfoMain((User) v.getTag());
        }
    }

    private class Listener3 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Config.getController().getLogTip().show((LogInfoClient) v.getTag());
        }
    }
    
    private class Listener4 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The gift tip is built for the current account user rather than for the sender.
            new GiftReceivedTip(Account.user).show((LogInfoClient) v.getTag(), GiftReceivedTip.Type.VISIBLE_POKELAYOUT);
        }
    }
    private class Listener5 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	LogInfoClient lic = (LogInfoClient) v.getTag();
        	// The checks run in order: guild first, then make-over, then kick-out, with the poke
        	// tip as the fallback; the make-over alert passes true and the kick-out alert passes
        	// false.
        	if(lic.isGuild()){
        		new GuildInviteLogTip().show(lic);
        	}else if(lic.isMakeOver()){
        		Config.getController().alert(lic.getMakeOverLogDesc(), true);
        	}else if(lic.isKickOut()){
        		Config.getController().alert(lic.getKickOutLogDesc(), false);
        	}else{
        		new PokeLogTip().show(lic);
        	}
        }
    }
}
