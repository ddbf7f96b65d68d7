/*
 * Shows a confirmation dialog for drafting one troop type from one of the player's fiefs, then
 * sends the draft request. The constructor looks up the fief's draft cost entry from the fief
 * scale and the troop id. show() refuses to open when no entry exists; otherwise setValue()
 * computes the draftable count into maxCount and fills the text. OK passes through buy(), which
 * checks funds and starts FiefDraftInvoker. That invoker sends the draft, refreshes selfFiefInfo
 * in place, and on success updates the lord's army, the cache and the UI before firing the
 * caller's callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.FiefDraftResp;
import com.branelia.fruit.uc.model.FiefDraft;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SelfBriefFiefInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecruitArmTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_recruit_arm;
	/**
	 * Type codes compared with the constructor's type and sent to the server as the draft type.
	 */
	private static int MONEY_TYPE = 1;
	private static int RMB_TYPE = 2;
	
	private boolean isRmbItem = false;
	
	private int type;
	/**
	 * Set only by setValue(); it is the count shown, charged and sent to the server, and zero
	 * blocks the OK button.
	 */
	private int maxCount = 0 ;
	
	/**
	 * Filled by FiefDraftInvoker.fire() from the server reply and handed to controller.updateUI in
	 * onOK().
	 */
	private ResultInfo resultInfo;
	
	private SelfBriefFiefInfoClient selfFiefInfo;
	private TroopProp troopProp;
	private CallBack callBack;

	private View content;
	private TextView itemName; 
	private TextView desc ;
	private Button okBt;
	private Button cancelBt ;
	

	private FiefDraft fiefDraft;
	
	/**
	 * The three model fields must be assigned before getFiefDraft() runs at the end, since that
	 * lookup reads selfFiefInfo and troopProp.
	 */
	public RecruitArmTip(SelfBriefFiefInfoClient selfFiefInfo,TroopProp troopProp,int type,CallBack callBack) {
		this.callBack = callBack;
		this.selfFiefInfo = selfFiefInfo;
		this.troopProp = troopProp;
		this.type = type;
		
		content = controller.inflate(R.layout.alert_recruit_arm);
		itemName = (TextView)content.findViewById(R.id.itemName); 
		desc = (TextView)content.findViewById(R.id.desc);
		okBt = (Button)content.findViewById(R.id.okBt);
		cancelBt = (Button)content.findViewById(R.id.cancelBt);
		
		okBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
		
		// A null result means this troop cannot be drafted from this fief; show() checks for it
		// instead of opening the dialog.
		fiefDraft = getFiefDraft();
	}
	
	public void show(CallBack okHandler) {
		// The okHandler argument is not read; completion is reported through the constructor's
		// callBack.
		if (fiefDraft == null) {
			controller.alert("\u4f60\u4e0d\u80fd\u4ece\u8be5\u9886\u5730\u5f81\u5175!", false);
			return;
		}
		setValue();
		show(content);
	}
	
	private void setValue(){
		// Only the money type sets the title; any other type keeps whatever the layout defines.
		if(type == MONEY_TYPE){
			ViewUtil.setText(itemName, "\u91d1\u5e01\u5f81\u5175");
		}
		
		// recruitable count is limited by the remaining arm capacity and the fief's draft rate
		FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(selfFiefInfo.getPop(),selfFiefInfo.getId());
		// draftRate is per thousand of population: with pop 5000 and draftRate 20 this gives
		// (int)(5000 * 0.02) = 100.
		int count = (int)(selfFiefInfo.getPop() * (fiefScale.getDraftRate()/1000.0));
		// With a limit of 800 and 750 troops already held the headroom is 50, so min(50, 100) = 50
		// can be drafted.
		int canRecruitCount = Math.min(Account.manorCache.getMannor().getToplimitArmCount() - Account.myLordInfo.getArmCount() ,
									   count);
		// When the lord already holds more than the limit the minimum is negative and is clamped
		// to zero.
		if(canRecruitCount >= 0){
			maxCount = canRecruitCount;
		}else{
			maxCount = 0;
		}
		ViewUtil.setRichText(desc, "\u5373\u5c06\u5f81\u52df" + StringUtil.color(String.valueOf(maxCount), "red") + "\u540d" + troopProp.getName()
						+ ",\u9700\u8981\u82b1\u8d39\u91d1\u5e01" + getTotalWorth(maxCount));
	}
	
	
	@Override
	public void onClick(View v) {
		if(v == okBt){
			// Returning here leaves the dialog open, so the player can still cancel.
			if (maxCount == 0) {
				controller.alert("\u4f60\u4e0d\u80fd\u4ece\u8be5\u9886\u5730\u5f81\u5175!", false);
				return;
			}
			buy();
		}else if(v == cancelBt){
			dismiss();
		}
	}
	
	private void buy() {
	     // The dialog is closed before the fund check, so every branch below runs with the alert
	     // already gone.
	     dismiss();
	        // The draft type follows the dialog's type: MONEY_TYPE is passed through, and any
	        // other value is sent as RMB_TYPE.
	        if (hasEnoughMoney(fiefDraft, getAmount())) {
	            if(type == MONEY_TYPE){
	            	new FiefDraftInvoker(MONEY_TYPE).start();
	            }else{
	            	new FiefDraftInvoker(RMB_TYPE).start();
	            }
	        } else if (isRmbItem) {
	        	new ToActionTip(1, getRmbCost(fiefDraft, getAmount())).show();
	        	dismiss();
	        } else {
	            controller.alert("\u4f60\u7684\u91d1\u94b1\u4e0d\u8db3", false);
	        }
	}
	
	
	/**
	 * Costs are stored per hundred troops: a gold cost of 250 for 30 troops shows 250 * 30 / 100 =
	 * 75 after the money marker.
	 */
	private String getTotalWorth(int count) {
	    return isRmbItem ? "#rmb#" + fiefDraft.getRmbCost() * count / 100
	            : "#money#" + fiefDraft.getGoldCost() * count / 100;
	}
	
	/**
	 * The draft always uses the full maxCount computed in setValue(); there is no separate
	 * quantity input.
	 */
	private int getAmount() {
		return maxCount;
	}
	
	private boolean hasEnoughMoney(FiefDraft fiefDraft, int amount) {
	    return isRmbItem ? Account.user.getFunds() >= getRmbCost(fiefDraft, amount) : Account.user.getMoney() >= getMoneyCost(fiefDraft, amount);
	}
	
	protected int getMoneyCost(FiefDraft fiefDraft, int amount) {
	    // Multiplies before dividing, so 250 per hundred for 30 troops gives 7500 / 100 = 75.
	    return fiefDraft.getGoldCost() * amount / 100;
	}
	
	protected int getRmbCost(FiefDraft fiefDraft, int amount) {
	    // Divides before multiplying, so 250 per hundred for 30 troops gives (250 / 100) * 30 = 2
	    // * 30 = 60.
	    return fiefDraft.getRmbCost()/100 * amount;
	}
	/**
	 * Sends the draft in fire(); onOK() and onFail() then handle the outcome.
	 */
	private class FiefDraftInvoker extends BaseInvoker{
		private FiefDraftResp resp;
		private FiefInfoClient fiefInfoClient;
		private int type;
		public FiefDraftInvoker(int type){
			this.type = 0;
			this.type = type;
		}
		@Override
		protected String failMsg() {
			return "\u5f81\u5175\u5931\u8d25";
		}

		@Override
		protected void fire() throws GameException {
			// Draws on the outer dialog's fief, troop and maxCount; a null reply leaves resultInfo
			// and fiefInfoClient unchanged.
			resp = GameBiz.getInstance().fiefDraft(selfFiefInfo .getId(), troopProp.getId(),type,getAmount());
			if(resp != null){
				resultInfo = resp.getRi();
				fiefInfoClient = resp.getFiefInfoClient();
			}
			// refresh the fief info after drafting
			List<Long> ids = new ArrayList<Long>();
			ids.add(selfFiefInfo.getId());
			List<SelfBriefFiefInfoClient> selfBriefFiefInfos = GameBiz.getInstance().selfBriefFiefInfoQuery(ids);
			if(selfBriefFiefInfos != null && selfBriefFiefInfos.size() > 0){
				// Updates the caller's SelfBriefFiefInfoClient object in place, so a later draft
				// dialog sees the new population.
				selfFiefInfo.update(selfBriefFiefInfos.get(0));
			}
		}
		
		@Override
		protected void onFail(GameException exception) {
			String strMsg = "";
			// Only result code 224 gets this custom message; every other code goes to the default
			// handling in BaseInvoker.
			if(exception.getResult() == 224){
				if(exception.getResp() != null){
					FiefDraftResp fiefDraftResp = (FiefDraftResp)exception.getResp();
					FiefInfoClient fic = fiefDraftResp.getFiefInfoClient();
					long nextDraftTime = fic.getNextDraftTime();
					// Both times are in seconds, with server time converted from milliseconds: a
					// nextDraftTime of 5000 and a server time of 4000000 ms give 1000 seconds to
					// wait.
					int intervalTime = (int)(nextDraftTime - (int)(Config.serverTime()/1000));
					String timeStr = DateUtil.formatTime(intervalTime);
					strMsg = exception.getErrorMsg().replace("<time>", timeStr);
					
				}
				// If no response is attached, strMsg stays empty and only the fail text plus a
				// comma is shown.
				Config.getController().alert(failMsg() + "," + strMsg, false);
			}else{
				super.onFail(exception);
			}
		}

		@Override
		protected String loadingMsg() {
			return "\u9886\u5730\u5f81\u5175";
		}
		
		@Override
		protected void onOK() {
			// Adds the drafted count to the lord's army locally rather than re-reading it from the
			// server.
			Account.myLordInfo.addArmInfo(troopProp.getId(), getAmount(),troopProp);
			controller.updateUI(resultInfo, true);
			Account.richFiefCache.updateFief(selfFiefInfo.getId());
			// The gold shown is maxCount * goldCost / 100, the same order of operations as
			// getMoneyCost().
			controller.alert("<font size='18sp' color='red'>\u5f81\u5175\u6210\u529f!</font><br>#" + troopProp.getImage() + "#" + troopProp.getName()+ ":+" + getAmount()
					 + "<br>#money#\u91d1\u94b1\uff1a -" + getAmount() * fiefDraft.getGoldCost() / 100 + "<br>\u9886\u4e3b\u6bcf\u5929\u53ef\u5bf9\u9886\u5730\u5185\u6240\u6709\u5e84\u56ed\u5f81\u53ec\u58eb\u5175");
			// The caller's callback runs last, after the local state and caches have been updated.
			if(callBack != null){
				callBack.onCall();
			}
		}
	}
	
	
	
	/**
	 * Resolves the fief's scale from its population and id, then the draft entry for that scale
	 * and this troop; returns null when the cache has no entry.
	 */
	public FiefDraft getFiefDraft(){
		FiefDraft fiefDraft = null;
		FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(selfFiefInfo.getPop(),selfFiefInfo.getId());
		fiefDraft = CacheMgr.fiefDraftCache.getFiefDraft(fiefScale.getScaleId(), troopProp.getId());
		if(fiefDraft == null){
			fiefDraft = null;
		}	
		return fiefDraft;
	}
	
}
