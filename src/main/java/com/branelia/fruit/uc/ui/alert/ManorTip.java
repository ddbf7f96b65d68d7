/*
 * Shows a manor's details: owner icon and name, building icon and level, manor name, lord and
 * address. Its actions enter the manor, move it (own manor only), open the owner's profile, or pay
 * to relocate another player's manor through a server call. For the player's own manor with no
 * lord loaded, show first runs FetchDataInvoker to fetch the lord for the manor's fief, then
 * displays. Otherwise it displays at once. setValue fills the views from mic. RelocateInvoker
 * performs the paid relocation and, on success, removes the manor from the map overlay.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.FiefMoveManorResp;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ManorTip extends Alert  implements View.OnClickListener{
	private static final int layout = R.layout.alert_manor;
	private View content;
	private Button enterBt;
	private Button moveBt;
	private TextView manorLv;
	private TextView ownerName;
	private TextView addr;
	private TextView manorName;
	private TextView lordName;
	private ImageView manorIcon;
	private ImageView ownerIcon;
	private ManorInfoClient mic;
	private View lordInfo;
	private Button relocateBtn;
	/**
	 * The relocation price is read once from the dict cache in the constructor. The same value
	 * appears in the confirmation text and in the funds check.
	 */
	private int relocate_cost =0;
	
	public ManorTip(){
		content = controller.inflate(layout);
		enterBt = (Button)content.findViewById(R.id.enterBt);
		enterBt.setOnClickListener(this);
		moveBt = (Button)content.findViewById(R.id.moveBt);
		moveBt.setOnClickListener(this);
		relocateBtn = (Button)content.findViewById(R.id.relocateBt);
		relocateBtn.setOnClickListener(this);
		manorLv = (TextView)content.findViewById(R.id.manorLv);
		ownerName = (TextView)content.findViewById(R.id.ownerName);
		addr = (TextView)content.findViewById(R.id.addr);
		manorName = (TextView)content.findViewById(R.id.manorName);
		lordName = (TextView)content.findViewById(R.id.lordName);
		lordInfo = content.findViewById(R.id.lordInfo);
		manorIcon = (ImageView)content.findViewById(R.id.manorIcon);
		ownerIcon = (ImageView)content.findViewById(R.id.ownerIcon);
		relocate_cost = CacheMgr.dictCache.getDictInt(1409, 2);
		ownerIcon.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Every click closes this dialog before acting, including a click on the owner icon.
		dismiss();
		if(v== enterBt){
			controller.openManorDetailWindow(mic);
		}else if(v == moveBt){
			new ManorMoveTip().show(mic);
		}else if(v == ownerIcon){
			controller.showUserInfoMain(mic.getUser());
		}else if(v == relocateBtn){
			// Funds are checked only when the player confirms. Below the price a ToActionTip(1,
			// price) is shown. Otherwise RelocateInvoker starts with the owner's user id and the
			// fief id derived from the manor's tile position.
			controller.confirm("是否花费#rmb#" + relocate_cost + "将  "+StringUtil.color(mic.getUser().getNickName(), "red") + " 的庄园迁至别处?", "(无需您手动安排新的位置)", false, new CallBack() {
				
				@Override
				public void onCall() {
					if(Account.user.getFunds()<relocate_cost){
						new ToActionTip(1, relocate_cost).show();
					}else{
						new RelocateInvoker(mic.getUserid(),TileUtil.tileId2FiefId(mic.getPos())).start();
					}
				}
			}, null);
		}
	}
	/**
	 * fire makes the server call and stores its ResultInfo, which onOK then uses to update the UI
	 * and report the amount.
	 */
	private class RelocateInvoker extends BaseInvoker{
		
		private ResultInfo info;
		private int targetId = 0;
		private long fiefId= 0;
		
		public RelocateInvoker(int targetId,long fiefId){
			this.targetId = targetId;
			this.fiefId = fiefId;
		}
		
		@Override
		protected String loadingMsg() {
			return "正在强拆中...";
		}

		@Override
		protected String failMsg() {
			return "强拆失败...";
		}
		
		@Override
		protected void fire() throws GameException {
			FiefMoveManorResp resp = GameBiz.getInstance().fiefMoveManor(targetId,fiefId);
			info = resp.getRi();
		}

		@Override
		protected void onOK() {
			// After applying the result, the manor is removed from the house map overlay so the
			// map stops showing it at its old place.
			controller.updateUI(info, true);
			controller.alert("强制搬迁成功</br><font color='red'>"+ mic.getUser().getNickName() + "</font>的庄园已经被你搬走了</br>#rmb#"+info.getCurrency());
			controller.getGmap().getHouseMapOverlay().removeManorInfoClient(mic);
		}
	}
	public void show(ManorInfoClient mic){
		show(mic,true);
	}
	
	/**
	 * isShowBtn false gives a read-only view: no enter or move button, and no clickable lord name.
	 */
	public void show(ManorInfoClient mic,boolean isShowBtn){
		this.mic=mic;
		if(Account.user.getId()==mic.getUserid()){
			// For the player's own manor, mic's user is replaced by Account.user, so the icon and
			// name come from the current account.
			this.mic.setUser(Account.user);
			if(mic.getLord()==null){
				// The lord is fetched first, and FetchDataInvoker's onOK calls show(isShowBtn)
				// once the query finishes.
				new FetchDataInvoker(isShowBtn).start();
				
			}else{
				show(isShowBtn);
			}
		}else{
			show(isShowBtn);
			// This runs after show, so it overrides setValue's button visibility. A viewer who is
			// this manor's lord gets neither the move nor the relocate button.
			if(mic.getLord() != null && Account.user.getId() == mic.getLord().getId()){
				//是领主不能搬迁自己的领地
				ViewUtil.setGone(moveBt);
				ViewUtil.setGone(relocateBtn);
			}
		}
	}
	private void show(boolean isShowBtn){
		setValue(isShowBtn);
		super.show(content);
		// This runs after setValue. When isShowBtn is false, clearing the lord listener removes
		// any click handler left from an earlier show of this instance.
		if(isShowBtn){
			ViewUtil.setVisible(enterBt);
		}else{
			ViewUtil.setGone(enterBt);
			ViewUtil.setGone(moveBt);
			lordName.setOnClickListener(null);
		}
	}
	
	private void setValue(boolean isShowBtn){
		new UserIconCallBack(mic.getUser(), ownerIcon);
		new ViewImgCallBack(mic.getBuilding().getImage(), manorIcon);
		ViewUtil.setRichText(manorLv, StringUtil.numImgStr(mic.getBuilding().getLevel()));
		ViewUtil.setText(ownerName, mic.getUser().getNickName());
		// A manor with no name of its own is shown as the owner's nickname followed by the suffix
		// in this literal.
		if(StringUtil.isNull(mic.getName())){
			ViewUtil.setText(manorName, mic.getUser().getNickName() + "的庄园");
		}else{
			ViewUtil.setText(manorName, mic.getName());
		}		
		
		if(mic.getLord()!=null){
			// The lord's name is underlined and opens the lord's profile only for a non-NPC lord,
			// and only when buttons are shown. Otherwise it is plain text.
			if(!User.isNPC(mic.getLord().getId())&&isShowBtn){
				ViewUtil.setRichText(lordName, "<u>"+mic.getLord().getNickName()+"</u>");
				lordName.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						controller.showUserInfoMain(mic.getLord());
					}
				});
			}else{
				ViewUtil.setRichText(lordName, mic.getLord().getNickName());
			}
		}
		
		new AddrLoader(addr, mic.getPos());
		// The icon is sized 150 by 180 scaled by Config.SCALE_FROM_HIGH and truncated to int. For
		// example, 0.75 gives 112 by 135.
		ViewUtil.adjustLayout(manorIcon, 
				(int) (150*Config.SCALE_FROM_HIGH), (int) (180*Config.SCALE_FROM_HIGH));
		// The move button appears only when the viewer owns this manor.
		if(Account.user.getId() ==  mic.getUserid()){
			ViewUtil.setVisible(moveBt);
		}else{
			ViewUtil.setGone(moveBt);
		}
		
	}
	
	private class FetchDataInvoker extends BaseInvoker{
		private boolean isShowBtn;
		public FetchDataInvoker(boolean isShowBtn){
			this.isShowBtn=isShowBtn;
		}
		@Override
		protected String loadingMsg() {
			return "加载中";
		}

		@Override
		protected String failMsg() {
			return "加载数据失败";
		}

		/**
		 * The query covers the single fief id at the manor's position. When it returns nothing,
		 * the lord stays null and the dialog shows without a lord.
		 */
		@Override
		protected void fire() throws GameException {		
			List<Long> fiefids=new ArrayList<Long>();
			fiefids.add(TileUtil.tileId2FiefId(mic.getPos()));
			List<BriefFiefInfoClient> fiefinfos=GameBiz.getInstance().briefFiefInfoQuery(fiefids);
			if(fiefinfos.size()>0){
				mic.setLord(fiefinfos.get(0).getLord());
			}
		}

		@Override
		protected void onOK() {
			// This returns to the private show, which builds the dialog now that the lord is set.
			show(isShowBtn);
		}
	}
}
