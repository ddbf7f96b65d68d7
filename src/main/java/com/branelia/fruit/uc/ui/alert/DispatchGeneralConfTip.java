/*
 * A confirmation dialog for sending a hero with troops from the player's manor to a target fief.
 * The constructor fills the dialog with the fief's icon, location, battle state and troop count,
 * and the hero's portrait, stamina, level and troop type. It also shows a march-cost line computed
 * from manor to fief. The player then picks a normal march or an instant march paid in premium
 * currency; both dismiss the dialog and start a ManorTroopMoveInvoker.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.BattleStatus;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class DispatchGeneralConfTip extends Alert implements View.OnClickListener{
	private BriefFiefInfoClient bfic;
	private HeroInfoClient hic;
	private ViewGroup content;
	private Button rmbDispatch;
	private Button dispatch;

	public DispatchGeneralConfTip(BriefFiefInfoClient bfic, HeroInfoClient hic){
		this.content = (ViewGroup) controller.inflate(R.layout.alert_dispatch_general_conf);
		this.bfic = bfic;
		this.hic = hic;
		// The fief icon is chosen by the fief's population scale, looked up with both pop and id.
		FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfic.getPop(),bfic.getId());
		new ViewImgCallBack(fiefScale.getIcon(), content.findViewById(R.id.fiefIcon));
		// Scales the 81x81 design size. For example, SCALE_FROM_HIGH 0.75 gives 60x60, since 60.75
		// truncates.
		ViewUtil.adjustLayout(content.findViewById(R.id.fiefIcon), (int) (81 * Config.SCALE_FROM_HIGH),(int) (81 * Config.SCALE_FROM_HIGH));
		new AddrLoader(content.findViewById(R.id.loc), TileUtil.fiefId2TileId(bfic.getId()), (byte) 2);
		ViewUtil.setRichText(content, R.id.state, "领地状态:"+BattleStatus.getStatusName(bfic.getBattleState()));
		ViewUtil.setText(content, R.id.armCnt, "领地兵力:"+bfic.getUnitCount());
		rmbDispatch = (Button) content.findViewById(R.id.rmbDispatch);
		rmbDispatch.setOnClickListener(this);
		dispatch = (Button) content.findViewById(R.id.dispatch);
		dispatch.setOnClickListener(this);
		HeroProp hp = hic.getHeroProp();
		ViewUtil.setImage(content.findViewById(R.id.generalIconBg),hp.getQualityBg());
		new ViewImgCallBack(hp.getIcon(), content.findViewById(R.id.generalIcon));
		ViewUtil.setRichText(content, R.id.generalName, hp.getColorName());
		ViewUtil.setProgress(content.findViewById(R.id.strBg), hic.getStamina(),hp.getMaxStamina(), R.id.strBar);
		ViewUtil.setText(content, R.id.strength,hic.getStamina()+"/"+hp.getMaxStamina());
		ViewUtil.setText(content, R.id.lv, "LV:"+hic.getLevel());
		ViewUtil.setText(content, R.id.prof, hic.getTroopsName());
		// The manor position is a tile id, while TroopUtil works on fief ids, so it is converted
		// first. The same source is used for both the march time and the food cost shown below.
		long srcFiefId = TileUtil.tileId2FiefId(Account.manorCache.getMannor().getPos());
		// Builds a rich message whose #time# and #fief_food# markers sit before red-coloured
		// values: the formatted march time and the food count. The AddrLoader then fills it into
		// the cost view together with the target address.
		new AddrLoader(content.findViewById(R.id.cost), TileUtil.fiefId2TileId(bfic.getId()),
				"指挥官,从我的庄园调兵前往","需要行军#time#"+StringUtil.color(
						DateUtil.adjustTimeString(DateUtil.formatMinute(TroopUtil.moveTime(srcFiefId, bfic.getId(), null, hic))), "red")+
						",需要消耗#fief_food#"+ StringUtil.color(TroopUtil.costFoodMove(srcFiefId, bfic.getId(), null, hic)+"份", "red")+
						"粮草,元宝行军可直接到达且无需粮草", (byte) 2);
		
	}
	
	
	public void show(){
		super.show(content);
	}



	@Override
	public void onClick(View v) {
		// The manor is read at click time and captured for the confirm callback, which runs later.
		final ManorInfoClient mic = Account.manorCache.getMannor();
		if(v == rmbDispatch){
			dismiss();
			final long manorId = TileUtil.tileId2FiefId(Account.manorCache.getMannor().getPos());
			String needStr;
			// A zero cost switches to a message saying no premium currency is needed. Otherwise
			// the amount is embedded in the question.
			if(this.getCostRmb(manorId) == 0){
				needStr = "此次元宝行军不需要花费元宝";
			}else{
				needStr = "是否花费#rmb#"+ this.getCostRmb(manorId)+ "元宝进行元宝行军";
			}
			new MsgConfirm().show(needStr,
					"元宝行军后,军队将瞬间到达目的地,且不消耗粮草", false,
					new CallBack(){

						@Override
						public void onCall() {
							// The cost is recomputed when the player confirms, not reused from the
							// prompt. If the balance is too low, ToActionTip is shown with the
							// required amount instead of starting the move.
							int costRmb = getCostRmb(manorId);
							if(Account.user.hasEnoughRmb(costRmb)){
								// Move type 2 is the premium instant march; the normal dispatch
								// below uses type 1. Both pass the same fief, manor and hero, with
								// two null arguments.
								new ManorTroopMoveInvoker(2,bfic,mic,null,null,hic).start();	
							}else{
								new ToActionTip(1, costRmb).show();
							}
						}
						
					}, null);
		}else if(v == dispatch){
			dismiss();
			new ManorTroopMoveInvoker(1,bfic,mic,null,null,hic).start();	
		}
	}

	/**
	 * Premium cost is derived from the food cost of the march, so both share one basis: the source
	 * manor fief, the target fief and the hero.
	 */
	protected int getCostRmb(long manorId) {
		return  TroopUtil.costRmbMove(TroopUtil.costFoodMove(manorId, bfic.getId(), null, hic));
	}	
}
