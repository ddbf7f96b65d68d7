/*
 * Asks for another player's numeric ID and, once it passes the local checks, runs
 * QueryOtherUserInvoker to load that user and ask GameBiz whether they can be recharged. If they
 * can, this dialog closes and the controller's recharge window opens for them; otherwise an alert
 * names the user.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.User;

public class RechargeOtherInputTip extends Alert implements View.OnClickListener{
	
	private View content;
	private EditText number;
	private Button confirm,cancel;
	
	public RechargeOtherInputTip(){
		content = controller.inflate(R.layout.recharge_other_input);
		number = (EditText) content.findViewById(R.id.number);
		confirm = (Button) content.findViewById(R.id.confirm);
		cancel = (Button) content.findViewById(R.id.cancel);
		
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	/**
	 * The input is cleared on every show, so a reused instance starts empty.
	 */
	public void show() {
		show(content);
		number.setText("");
	}
	
	@Override
	public void onClick(View v) {
		if(v == confirm){
			String str = number.getText().toString().trim();
			if(str.length() == 0){
				controller.alert("请输入有效ID", false);
				return;
			}
			int id;
			try {
				id = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				controller.alert("请输入有效ID", false);
				return;
			}
			if(id < 100000){
				controller.alert("请输入有效ID", false);
				return;
			}
			new QueryOtherUserInvoker(id).start();
		} else if(v == cancel){
			dismiss();
		}
	}

	/**
	 * fire fills user and isBound, and onOK reads them to choose between opening the recharge
	 * window and an alert.
	 */
	private class QueryOtherUserInvoker extends BaseInvoker{

		private User user;
		private int id;
		private boolean isBound;
		
		public QueryOtherUserInvoker(int id){
			this.id = id;
		}
		
		@Override
		protected String failMsg() {
			return "查看资料错误";
		}

		@Override
		protected void fire() throws GameException {
			user = CacheMgr.userCache.getNew(id);
			isBound = GameBiz.getInstance().canRecharge(user.getId());
		}

		@Override
		protected String loadingMsg() {
			return "查询用户信息";
		}

		@Override
		protected void onOK() {
			if(isBound){
				showRechargeWindow(user);
			} else {
				controller.alert(user.getNickName()+"("+user.getId()+")"+
						"还没有进行安全绑定,您不能为其充值", 
						false);
			}
		}
	}
	
	/**
	 * This dialog is dismissed before the recharge window is opened.
	 */
	private void showRechargeWindow(User user) {
		dismiss();
		controller.openRechargeWindow(user);
	}
	@Override
	protected void doOnDismiss() {
		super.doOnDismiss();
	}
}
