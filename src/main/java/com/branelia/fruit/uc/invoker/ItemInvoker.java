/*
 * Uses a bag item either on a garden or on a user, after a confirmation step. start shows the
 * tool-use tip and hands it this object as a CallBack; onCall then runs the base start. fire sends
 * a farm request or a general item request, turns any returned buildings into building entries,
 * and queues image downloads for returned buildings, heroes and items. onOK updates the account
 * bar, moves returned buildings into the manor cache and calls the refresh callback.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.ItemUseResp;
import com.branelia.fruit.uc.model.AlbumInfo;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ReturnBuildingInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemInvoker extends BaseInvoker implements CallBack {
	protected ItemBag bag;
	protected ResultInfo ri;
	/**
	 * Set only on the non-garden path. For garden use it stays null, and onOK then skips the manor
	 * cache updates.
	 */
	protected ItemUseResp resp;
	/**
	 * When non-null, fire takes the farm path instead of the item-use path.
	 */
	protected Garden garden = null;
	protected User user;
	protected CallBack refreshCallBack;

	public ItemInvoker(ItemBag bag, Garden garden, User user) {
		this.bag = bag;
		this.garden = garden;
		this.user = user;
	}

	public ItemInvoker(ItemBag bag, User user) {
		this.bag = bag;
		this.user = user;
	}

	@Override
	public void onCall() {
		// Calls super.start so the base run happens; the overridden start() would show the tip
		// again instead.
		super.start();
	}

	public void start(CallBack callback) {
		this.refreshCallBack = callback;
		Config.getController().getToolUseTip().show(bag, refreshCallBack, this, true);
	}

	@Override
	public void start() {
		// Starting without arguments shows the tip with no refresh callback.
		start(null);
	}

	@Override
	protected String failMsg() {
		return StringUtil.repParams(ctr.getString(R.string.ItemInvoker_failMsg), bag.getItem().getName());
	}

	@Override
	protected void fire() throws GameException {
		if (garden != null) {
			ri = GameBiz.getInstance().useItemFarm(garden, user.getId(), bag.getId());
		} else {
			// For this item id, the target user's album egg count is checked first. A count of
			// zero or less throws, and itemUse is never sent.
			if (bag.getItemId() == 1125) {
				AlbumInfo albumInfo = AlbumConnector.getAlbumInfo(Config.snsUrl + "/userAlbum", Account.user.getId(),
						user.getId());
				if (albumInfo.getEgg() <= 0)
					throw new GameException(ctr.getString(R.string.ItemInvoker_fire));
			}
			resp = GameBiz.getInstance().itemUse(user.getId(), bag.getId(), bag.getItemId());
			ri = resp.getRi();			
			if (resp.getBics() != null && !resp.getBics().isEmpty()){
				ReturnBuildingInfoClient rbi ;
				Building b;				
				List<ReturnBuildingInfoClient> rbis = new ArrayList<ReturnBuildingInfoClient>();
				// Each returned building gets an entry with count 1, using the id and item id from
				// the nested building info. The building is looked up by item id; if it is not
				// found, no image download is queued.
				for(BuildingInfoClient bic : resp.getBics()){
					rbi = new ReturnBuildingInfoClient();
					rbi.setId(bic.getBi().getBi().getId());
					rbi.setItemId(bic.getBi().getBi().getItemid());
					rbi.setCount(1);
					b = CacheMgr.getBuildingByID(bic.getBi().getBi().getItemid());
					rbi.setBuilding(b);
					rbis.add(rbi);
					if(b != null){
						if(!Config.getController().hasPic(b.getImage())){
							ImageLoader.getInstance().downloadInCase(b.getImage(), Config.imgUrl);
						}
					}
				}
				// Replaces the result's building list with the entries built here.
				ri.setRbis(rbis);
			}
		}
		// Runs on both paths. A hero icon is downloaded only when the hero id is positive, a prop
		// exists, and the controller lacks the picture.
		if (ri.getHeroInfos() != null && !ri.getHeroInfos().isEmpty()) {
			for (HeroInfoClient hic : ri.getHeroInfos()){
				if(hic.getId() > 0 && hic.getHeroProp() != null)
					if(!Config.getController().hasPic(hic.getHeroProp().getIcon()))
						ImageLoader.getInstance().downloadInCase(hic.getHeroProp().getIcon(), Config.imgUrl);
			}
		}
		if (ri.getItemPack() != null && !ri.getItemPack().isEmpty()) {
			// This loop variable hides the bag field, so inside it bag means each returned pack
			// entry, not the item being used.
			for (ItemBag bag : ri.getItemPack()){
				if(!Config.getController().hasPic(bag.getItem().getImage()))
					ImageLoader.getInstance().downloadInCase(bag.getItem().getImage(), Config.imgUrl);
			}
		}
	}

	@Override
	protected String loadingMsg() {
		return StringUtil.repParams(ctr.getString(R.string.ItemInvoker_loadingMsg), bag.getItem().getName());
	}

	@Override
	protected void onOK() {
		// Overwrites the result's message with the used-item text before the account bar shows it.
		ri.setMsg(StringUtil.repParams(ctr.getString(R.string.ItemInvoker_onOK), bag.getItem().getName()));
		ctr.getAccountBar().updateUI(ri, true);
		// Each returned building is added to the manor cache's bag, and the manor is updated when
		// the response carries manor info.
		if(Account.manorCache != null && resp != null){
			for(int i = 0;i < resp.getBics().size();i++)
				Account.manorCache.addBuidingInBag(resp.getBics().get(i));
			if (resp.getMic() != null) Account.manorCache.updateManor(resp.getMic());
		}
		// This is null when the invoker was started through start().
		if (refreshCallBack != null)
			refreshCallBack.onCall();
	}

}
