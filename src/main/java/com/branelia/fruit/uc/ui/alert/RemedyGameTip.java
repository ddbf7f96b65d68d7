/*
 * Maintenance menu with options to clear cached images from the SD card, repair data files, and
 * reinstall the latest client. Tapping an option closes the menu, then asks for confirmation
 * before starting the matching background action. The reinstall option is hidden when the menu is
 * built.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.invoker.DeleteCfgInvoker;
import com.branelia.fruit.uc.invoker.DeleteSDCardImgInvoker;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UpdateVersion;

public class RemedyGameTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_remedy_game;
    /**
     * Field initializers run in declaration order before the constructor body, so content must be
     * inflated before the lookups below it.
     */
    private View content = controller.inflate(layout);
    private LinearLayout clearPic = (LinearLayout)content.findViewById(R.id.clearPic);
    private LinearLayout remedyData = (LinearLayout)content.findViewById(R.id.remedyData);
    private LinearLayout reload = (LinearLayout)content.findViewById(R.id.reload);
    public RemedyGameTip(){
        clearPic.setOnClickListener(this);
        remedyData.setOnClickListener(this);
        reload.setOnClickListener(this);
        // Hidden here, so in the shown UI only the first two options can be tapped.
        reload.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        // The menu closes first, so the confirmation appears on its own and cancelling it does not
        // bring the menu back.
        dismiss();
        if(v == clearPic){
            controller.confirm("确定清除SD卡中缓存图片吗？", new CallBack(){
                public void onCall() {
                    new DeleteSDCardImgInvoker().start();
                }
            }, null);
        }else if(v == remedyData){
            controller.confirm("确定要修复数据文件吗？", new CallBack(){
                public void onCall() {
                    new DeleteCfgInvoker().start();
                }
            }, null);
        }else if(v == reload){
            MsgConfirm msgConfirm = new MsgConfirm();
            ((Button)msgConfirm.getOkButton()).setText("立即下载");
            msgConfirm.show("重新下载并安装最新版客户端", "下载需要消耗流量,建议在出现严重问题时使用,并在wifi环境下载", false, new CallBack(){
                public void onCall() {
                    new UpdateVersion().start();
                }
            }, null);
        }
    }
    public void show(){
        show(content);
    }
}
