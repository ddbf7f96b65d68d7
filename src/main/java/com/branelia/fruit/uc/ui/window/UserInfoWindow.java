/*
 * Shows a user's profile in a popup and sends taps on its icon and two buttons to the controller.
 * show stores the user and then calls doOpen. showUI fills the view with that user's details and
 * labels the account button. It shows the edit and account buttons only when the user is the
 * logged-in account. init inflates and registers the content view, destory removes it again, and
 * onCall asks the controller to go back.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class UserInfoWindow extends PopupWindow implements View.OnClickListener, CallBack {

    private View window;

    private View userIcon;
    //编辑资料
    private Button edit;
    //帐号管理
    private Button accountMgt;
    private User user;

    @Override
    protected void destory() {
        controller.removeContent(window);
    }

    @Override
    protected void init() {
        window = controller.inflate(R.layout.user_info_view);
        controller.addContent(window);
        userIcon = window.findViewById(R.id.userIcon);
        userIcon.setOnClickListener(this);
        edit = (Button) window.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        accountMgt = (Button) window.findViewById(R.id.accountMgt);
        accountMgt.setOnClickListener(this);
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    @Override
    protected void bindField() {
    }

    public void show(User u) {
        this.user = u;
        // When the passed user equals the logged-in account, the shared Account.user instance is
        // kept instead. The view and the edit and account actions then work on the account's own
        // object.
        if (Account.user.equals(u))
            this.user = Account.user;
        doOpen();
    }

    @Override
    public void showUI() {
        ViewUtil.setUserDetail(user, window);
        // The account button gets the "保护帐号" label only when email, cell phone and ID card are all
        // empty. Any one of them being set switches it to "管理账号".
        if (StringUtil.isNull(user.getEmail()) && StringUtil.isNull(user.getCellPhone())
                && StringUtil.isNull(user.getIdCard())) {
            accountMgt.setText("保护帐号");
        }
        else {
            accountMgt.setText("管理账号");
        }
        // Only the logged-in user's own profile shows the edit and account buttons.
        if (Account.user.equals(user)) {
            ViewUtil.setVisible(edit);
            ViewUtil.setVisible(accountMgt);
        }
        else {
            ViewUtil.setGone(edit);
            ViewUtil.setGone(accountMgt);
        }

        super.showUI();
    }

    private void edit() {
        controller.editUserInfo(user);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the fields assigned in init. Clicks on any other
        // view do nothing.
        if (v == edit) {
            edit();
        }
        else if (v == accountMgt) {
            controller.showAccountMangt(user);
        }else if(v == userIcon){
            controller.openAlbumWindow(user);
        }
    }

    @Override
    public void onCall() {
        controller.goBack();
    }
}
