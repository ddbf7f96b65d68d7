/*
 * Creates a UC recharge order on the server for a target user. On success it opens UC SDK payment
 * with the returned order id; otherwise it alerts the stored message.
 */
package com.branelia.fruit.uc.tel189;

import com.branelia.fruit.uc.UCAccount;
import com.branelia.fruit.uc.UCModeCtrl;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.User;

import org.json.JSONObject;

public class UCPlay {
	
	public void open(User targetUserId){
		new UcPlayInvoker(targetUserId).start();
	}
	
	private class UcPlayInvoker extends BaseInvoker{
		
		private User targetUserId;
		/**
		 * Stays false unless the server answers rs == 0. In debug mode no request is sent, so onOK
		 * takes the alert branch with msg still null.
		 */
		private boolean ok;
		private String orderId;
		private String msg;
		
		public UcPlayInvoker(User targetUserId){
			this.targetUserId=targetUserId;
		}
		
		@Override
		protected String loadingMsg() {
			return "";
		}

		@Override
		protected String failMsg() {
			return "";
		}

		@Override
		protected void fire() throws GameException {
			try{
				JSONObject params = new JSONObject();
				params.put("userId", Account.user.getId());
				params.put("targetId", targetUserId.getId());
				params.put("game", Config.gameId);
				params.put("amount", 0);
				params.put("imsi", Config.getImsi());
				params.put("UcUserID", UCAccount.getInstance().getUcId());
				params.put("channel", Config.bindChannel);
				if(!UCModeCtrl.debug){
					String content = HttpUtil.httpPost(Config.rechargeUrl+"/charge/orderUC", params);
					JSONObject rs = new JSONObject(content);
					if (rs.getInt("rs") != 0) {
						this.ok=false;
						msg=rs.getString("error");
					}else{
						this.orderId=rs.getString("orderId");
						this.ok=true;
					}
				}
			}catch (Exception e) {
				// Any failure, including parse and network errors, sets ok to false with a fixed
				// user-facing message instead of throwing a GameException.
				this.ok=false;
				this.msg="抱歉，充值失败！<br>本次操作未扣除费用，请重新尝试，或使用其他非短信类支付渠道更加稳定！";
			}
		}

		@Override
		protected void onOK() {
			if(this.ok){
				UCModeCtrl.ucSdkPay(Config.getController().getMainActivity(),orderId);
			}else{
				Config.getController().alert(msg);
			}
		}
	}

}
