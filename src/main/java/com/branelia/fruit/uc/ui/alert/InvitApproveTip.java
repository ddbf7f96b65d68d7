/*
 * Shows a one-screen notice that the player has joined a guild, and lets them jump to that guild's
 * info. The constructor swaps in a dialog that closes when a touch is released, so a tap anywhere
 * dismisses it. The look button also dismisses, then opens the guild window.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.ui.window.GuildInfoWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class InvitApproveTip extends Alert implements View.OnClickListener {

    private static final int layout = R.layout.alert_invite_approve_tip;

    private View content;
    private TextView succeedMsg;
    private Button look;
    
    private BriefGuildInfoClient briefGuildInfo;
    
    public InvitApproveTip() {
        // Replaces the inherited dialog before anything is shown, so show() displays the content
        // inside this touch-closing dialog.
        dialog = new TouchCloseDialog(controller.getUIContext());
        content = controller.inflate(layout);
        succeedMsg = (TextView) content.findViewById(R.id.succeedMsg);
        look = (Button) content.findViewById(R.id.look);
        look.setOnClickListener(this);
    }

    public void show(BriefGuildInfoClient _bgf) {
        // The dialog is displayed first and the message is filled in after it, using the guild
        // passed to this call.
        super.show(content);
        briefGuildInfo = _bgf;
        StringBuilder builder = new StringBuilder();
        // The guild name is set in its own colour between two fragments in a darker colour.
        builder.append(StringUtil.color("恭喜你成为了", "#431E15")).append(
                StringUtil.color(briefGuildInfo.getName(), "#FA7027")).append(
                StringUtil.color("的一员", "#431E15"));
        ViewUtil.setRichText(succeedMsg, builder.toString());
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Opens the guild id stored in Account.guildCache, not the id of the guild passed to
        // show().
        new GuildInfoWindow().open(Account.guildCache.getGuildid());
    }
    
    class TouchCloseDialog extends Dialog {

        protected TouchCloseDialog(Context context) {
            super(context, R.style.dialog);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_UP closes the dialog, so a press-and-drag still closes it once the
            // finger lifts; the event is still passed on to Dialog.
            if(event.getAction() == MotionEvent.ACTION_UP)
                InvitApproveTip.this.dismiss();
            return super.onTouchEvent(event);
        }
        
    }
    

}
