/*
 * Shows a notice with a single quit button, reusing the confirm layout. The tip line, gap and
 * cancel button are hidden, and the message is dictionary entry (1105, 1). Pressing the button
 * dismisses the dialog and runs the callback. The back key is swallowed, so the dialog cannot be
 * closed another way.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FakeLocationTip extends Alert implements View.OnClickListener,
        DialogInterface.OnKeyListener {
    private static final int layout = R.layout.alert_confirm;
    private View content;
    private CallBack callBack;

    private TextView msg;
    private TextView msgTip;
    private TextView gap;
    private Button   okBt;
    private Button   canceBt;

    /**
     * callBack is invoked unconditionally on click, so it must be non-null.
     */
    public FakeLocationTip(CallBack callBack) {
        this.callBack = callBack;

        content = controller.inflate(layout);
        msg = (TextView) content.findViewById(R.id.msg);
        msgTip = (TextView) content.findViewById(R.id.msgTip);
        gap = (TextView) content.findViewById(R.id.gap);
        okBt = (Button) content.findViewById(R.id.okBt);
        canceBt = (Button) content.findViewById(R.id.canceBt);

        ViewUtil.setGone(msgTip);
        ViewUtil.setGone(gap);
        ViewUtil.setGone(canceBt);

        ViewUtil.setRichText(msg, CacheMgr.dictCache.getDict(1105, 1));
        okBt.setText("退出游戏");
        okBt.setOnClickListener(this);
        // Registered on the dialog inherited from Alert, so back presses reach onKey.
        dialog.setOnKeyListener(this);
    }

    public void show() {
        show(content);
    }

    /**
     * Only okBt has this listener, so every click is the quit action: dismiss, then run the
     * callback.
     */
    @Override
    public void onClick(View v) {
            dismiss();
            callBack.onCall();
    }

    // consume the back key so the tip cannot be closed without quitting
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // All other keys return false and get default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode)
            return true;
        else
            return false;
    }
}
