/*
 * Shows the details of one log entry: an icon, the detail text, an optional left message and up to
 * three action buttons. The buttons shown depend on the log's type number, the sender's friend
 * status and the player's level. Every button first dismisses the dialog and then acts on the
 * log's sender, so show(LogInfoClient) must run before any click.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.AddFriend;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class LogTip extends Alert implements View.OnClickListener {

    private static final int layout = R.layout.alert_log;

    private View content;
    private ImageView icon;
    private TextView desc;
    private TextView msg;
    private Button add;
    private Button poke;
    private TextView huifu;
    private Button info;

    private LogInfoClient log;

    public LogTip() {
        content = controller.inflate(layout);
        icon = (ImageView) content.findViewById(R.id.icon);
        desc = (TextView) content.findViewById(R.id.desc);
        msg = (TextView) content.findViewById(R.id.msg);
        huifu = (TextView) content.findViewById(R.id.huifu);
        poke =  (Button) content.findViewById(R.id.poke);
        poke.setOnClickListener(this);
        add = (Button) content.findViewById(R.id.add);
        add.setOnClickListener(this);
        info = (Button) content.findViewById(R.id.info);
        info.setOnClickListener(this);
    }

    public void show(LogInfoClient log) {
        this.log = log;
        ViewUtil.setVisible(icon);
        // The item image comes first, then the skill's large image; with neither, the icon is
        // hidden.
        if (log.getItem() != null)
            new ViewImgCallBack(log.getItem().getImage(), icon);
        else if(log.getSkill() != null)
            new ViewImgCallBack(log.getSkill().getImageBig(), icon);
        else
            ViewUtil.setGone(icon);
        ViewUtil.setRichText(desc, log.toDetail());
        
        int type = this.log.getLogInfo().getType();
        // info is made visible on each call, so hiding it for type 10 does not carry over to the
        // next log shown.
        ViewUtil.setVisible(info);
        
        // Type 8 offers add only to a sender who is not already a friend; types 8, 14 and 10 all
        // hide poke, and every other type shows poke and hides add.
        if (type == 8) {
            if (Account.isFriend(log.getFromUser()))
                ViewUtil.setGone(add);
            else
                ViewUtil.setVisible(add);
            ViewUtil.setGone(poke);
        } else if (type == 14){
            ViewUtil.setGone(poke);
            ViewUtil.setGone(add);
        } else if (type == 10){
            ViewUtil.setGone(poke);
            ViewUtil.setGone(add);
            ViewUtil.setGone(info);
        } else {
            ViewUtil.setVisible(poke);
            ViewUtil.setGone(add);
        }
        
        // Runs after the type checks, so a player below level 1 never sees poke, whatever the
        // type.
        if(Account.user.getLevel() < 1)
            ViewUtil.setGone(poke);
        
        // The huifu hint appears only for types 4, 5 and 8, and only when the log carries a skill
        // whose name can be quoted.
        if((type == 4 || type == 5 || type == 8)
                && log.getSkill() != null) {
            ViewUtil.setVisible(huifu);
            ViewUtil.setText(huifu, "你也可以用["+log.getSkill().getName()+"]回动TA哦");
        } else {
            ViewUtil.setGone(huifu);
        }
        
        // The message line appears only when the log's context is neither null nor empty.
        if(this.log.getLogInfo().getContext() != null && !"".equals(this.log.getLogInfo().getContext())) {
            msg.setText("留言："+this.log.getLogInfo().getContext());
            ViewUtil.setVisible(msg);
        } else {
            ViewUtil.setGone(msg);
        }
        
        
        
        show(content);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first leaves the log field set, so each branch can still read the sender.
        dismiss();
        if (v == add) {
            new AddFriend(log.getFromUser()).start();
        } else if(v == poke) {
            Config.getController().openPokeListWindow(log.getFromUser(), 0);
        } else if(v == info) {
            Config.getController().showUserInfoMain(log.getFromUser());
        }
    }
}
