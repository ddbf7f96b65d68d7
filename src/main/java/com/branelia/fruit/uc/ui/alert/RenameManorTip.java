/*
 * Lets the player rename a manor through a dialog whose text box starts with the current name.
 * Pressing OK checks the input, then a background invoker sends the trimmed name to the game
 * service. On success the dialog closes, the returned record replaces the cached manor and the
 * caller's callback runs. show must be called before OK is pressed, since it is what sets that
 * callback.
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
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 提示重命名
 *
 */
public class RenameManorTip extends Alert  implements View.OnClickListener{
	private static final int layout = R.layout.alert_rename_manor;
	private Button okBt;
	private Button cancelBt;
	private CallBack callBack;
	private View content;
	private EditText manorNameEdit;
	private ManorInfoClient mic;
	/**
	 * Manor record returned by the rename call; written in fire and read in onOK.
	 */
	private ManorInfoClient micNew;

	
	public RenameManorTip(ManorInfoClient mic){
		this.mic=mic;
		content = controller.inflate(layout);
		okBt=(Button)content.findViewById(R.id.okBt);
		okBt.setOnClickListener(this);
		cancelBt = (Button)content.findViewById(R.id.cancelBt);
		cancelBt.setOnClickListener(this);
		
		manorNameEdit = (EditText)content.findViewById(R.id.manorName);
		
	}
	private void set(){
		// The nine-character limit below is checked on this untrimmed text, while the empty check
		// and the request use the trimmed text, so trailing spaces count toward the limit.
		String name=manorNameEdit.getText().toString();
		if(StringUtil.isNull(manorNameEdit.getText().toString().trim()))
			controller.alert("命名不能为空哦~", false);
		else if (name.length() > 9)
			controller.alert("庄园名称最多九个字", false);
		else{
			new RenameInvoker().start();
		}
			
	}
	private class RenameInvoker extends BaseInvoker{

		@Override
		protected String failMsg() {
			return "重命名失败";
		}

		@Override
		protected void fire() throws GameException {
			// The service receives the trimmed name with 0L as its second argument, and its result
			// is kept in micNew for onOK.
			micNew = GameBiz.getInstance().playerManorUpdate(manorNameEdit.getText().toString().trim(), 0L);
			
		}

		@Override
		protected String loadingMsg() {
			return "重命名城堡";
		}

		@Override
		protected void afterFire() {
	
			super.afterFire();
			InputMethodManager imm = (InputMethodManager)Config.getController().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(manorNameEdit.getWindowToken(),0);
		}

		@Override
		protected void onOK() {
			RenameManorTip.this.dismiss();
			ctr.alert("重命名成功",true);
			Account.manorCache.updateManor(micNew);
			callBack.onCall();
		}
		
	}
	
	public void show(CallBack callBack){
		this.callBack = callBack;
		ViewUtil.setEditText(manorNameEdit,mic.getName());
		show(content);
	}
	@Override
	public void onClick(View v) {
		if (v == okBt){
			this.set();
			
		}else if(v == cancelBt){
			dismiss();
		}
	}

}
