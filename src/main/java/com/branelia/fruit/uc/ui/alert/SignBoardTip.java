/*
 * Edits the farm's sign-board title. show loads the current title, and OK trims it to 16
 * characters and runs SetInvoker. SetInvoker saves a copy of the farm display data. Only on
 * success does it store that copy on the account, close the dialog and call the callback given to
 * show.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.thread.CallBack;

public class SignBoardTip extends Alert implements View.OnClickListener {

	private static final int layout = R.layout.alert_sign_board;

	/**
	 * Field initializers run in declaration order before the constructor body, so content already
	 * exists when okBt is looked up.
	 */
	private View content = controller.inflate(layout);

	private Button okBt = (Button) content.findViewById(R.id.okBt);
	private Button cancelBt;
	private EditText title;
	private CallBack callBack;

	public SignBoardTip() {
		okBt.setOnClickListener(this);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
		title = ((EditText) content.findViewById(R.id.pitTitle));
	}

	private void set() {
		String s = title.getText().toString();
		// Titles are cut to 16 characters before saving
		if (s.length() > 16) {
			// Writing the trimmed text back matters because fire reads the title from the view
			// again.
			title.setText(s.substring(0, 16));
		}
		new SetInvoker().start();
	}

	public void onClick(View v) {
		if (v == okBt) {
			set();
		} else if (v == cancelBt) {
			dismiss();
		}
	}

	public void show(CallBack callBack) {
		this.callBack = callBack;
		title.setText(Account.user.getFarmShow().getTitle() == null ? ""
				: Account.user.getFarmShow().getTitle());
		show(content);
	}

	private class SetInvoker extends BaseInvoker {

		/**
		 * A copy is edited so that a failed save leaves the account's farm display unchanged.
		 */
		FarmShow pitShow = Account.user.getFarmShow().copy();

		@Override
		protected String failMsg() {
			return "设置公告牌失败";
		}

		@Override
		protected void fire() throws GameException {
			pitShow.setTitle(title.getText().toString());
			GameBiz.getInstance().farmShowSet(pitShow);
		}

		@Override
		protected String loadingMsg() {
			return "设置公告牌";
		}

		@Override
		protected void afterFire() {
			super.afterFire();
			InputMethodManager imm = (InputMethodManager) Config
					.getController().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard opened for the title field.
			imm.hideSoftInputFromWindow(title.getWindowToken(), 0);
		}

		@Override
		protected void onOK() {
			Account.user.setFarmShow(pitShow);
			SignBoardTip.this.dismiss();
			ctr.alert("设置成功", true);
			// callBack is the one set by the latest show call.
			callBack.onCall();
		}

	}

}
