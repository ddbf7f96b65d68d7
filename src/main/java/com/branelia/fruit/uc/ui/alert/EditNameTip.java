/*
 * Shows a dialog where the player changes their nickname. The constructor inflates the layout and
 * wires the OK and close buttons. show() fills in the current name and cost just before display.
 * OK checks the trimmed input and starts SaveNameInvoker. The invoker sends a copy of the account
 * profile with only the nickname replaced, and on success pushes the new name into the given user,
 * the user cache, the account bar and the caller's label.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class EditNameTip extends Alert implements View.OnClickListener {
    private static final int layout = R.layout.alert_edit_name;

    private View content;
    private TextView curName;
    private EditText newName;
    private TextView cost;
    private Button   okBt;
    private Button   closeBt;
    private User     user;
    private TextView view;

    /**
     * view is the caller's label that gets the new name on success. user is the object whose
     * nickname is changed locally and written to the user cache. The request itself is built from
     * Account.user.
     */
    public EditNameTip(TextView view, User user) {
        this.view = view;
        this.user = user;

        content = controller.inflate(layout);

        curName = (TextView) content.findViewById(R.id.curName);
        newName = (EditText) content.findViewById(R.id.newName);
        cost = (TextView) content.findViewById(R.id.cost);

        newName.setHint("最多输入六个字");

        okBt = (Button) content.findViewById(R.id.okBt);
        okBt.setOnClickListener(this);

        closeBt = (Button) content.findViewById(R.id.closeBt);
        closeBt.setOnClickListener(this);
    }

    /**
     * This runs on every show() rather than once in the constructor, so the current-name line
     * reflects the latest nickname. The cost text is the dictionary entry (1404, 1).
     */
    private void setValue() {
        ViewUtil.setText(curName, Account.user.getNickName());
        ViewUtil.setText(cost, CacheMgr.dictCache.getDict(1404, 1));
    }

    public void show() {
        setValue();
        show(content);
    }

    public void onClick(View v) {
        if (v == okBt) {
            // Trimmed input equal to the phrase "昵称最多六个字" is treated as empty. Length is checked
            // on the trimmed text, so a seven-character name is rejected and a six-character one
            // is sent.
            if (StringUtil
                    .isNull(newName.getText().toString())
                    || "昵称最多六个字".equals(newName.getText()
                            .toString().trim())) {
                controller.alert("新昵称不能为空", false);
            } else if (newName.getText().toString().trim()
                    .length() > 6) {
                controller.alert("昵称最多六个字",false);
            } else
                new SaveNameInvoker(newName.getText()
                        .toString().trim()).start();
        } else if (v == closeBt) {
            dismiss();
        }
    }

    /**
     * Copies id, icon, sex, birthday, both location pairs, sign and blood from Account.user, so
     * the update request carries the whole profile with only the nickname changed.
     */
    private void fillUser(User user, String newName) {
        user.setId(Account.user.getId());
        user.setIconId(Account.user.getIconId());
        user.setNickName(newName);
        user.setSex(Account.user.getSex());
        user.setBirthday(Account.user.getBirthday());
        user.setProvince(Account.user.getProvince());
        user.setCity(Account.user.getCity());
        user.setHomeProvince(Account.user.getHomeProvince());
        user.setHomeCity(Account.user.getHomeCity());
        user.setSignStr(Account.user.getSignStr());
        user.setBlood(Account.user.getBlood());
    }

    private class SaveNameInvoker extends BaseInvoker {
        private User      tmp;
        private ResultInfo ri;
        private String    newName;

        public SaveNameInvoker(String newName) {
            this.newName = newName;
        }

        /**
         * tmp must be built here, before fire() reads it, so the request is a snapshot of
         * Account.user taken when the invoker starts.
         */
        protected void beforeFire() {
            tmp = new User();

            fillUser(tmp, newName);

            super.beforeFire();
        }

        protected String failMsg() {
            return "修改姓名失败";
        }

        protected void fire() throws GameException {
            ri = GameBiz.getInstance().updateUser(tmp);
        }

        protected String loadingMsg() {
            return "修改姓名…";
        }

        /**
         * Rewrites the server message to show the new name in red. It then updates the local user,
         * the cache and the account bar before updateUI displays the message. The caller's label
         * is refreshed and the dialog is closed last.
         */
        protected void onOK() {
            ri.setMsg("保存成功<br/><br/>新的昵称是:\""
                    + StringUtil.color(newName, "red") + "\"");
            user.setNickName(newName);
            CacheMgr.userCache.updateCache(user);
            controller.setAccountBarUser(user);
            controller.updateUI(ri, true);
            ViewUtil.setText(view, newName);
            dismiss();
        }
    }
}
