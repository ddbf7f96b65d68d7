/*
 * Shows another player's orchard and lets the current player steal ripe fruit from one plot or
 * from all plots at once. open() records the listed user and starts ReqFarmInvoker, which
 * refreshes that user, loads the gardens, the bgic value for a guild member and the images, and
 * opens the window only if gardens exist. checkStateBeforeRecv decides whether a single steal may
 * go ahead. StealInvoker and StealAllInvoker call the server and subtract the stolen fruit from
 * each farm's remaining yield. hideUI folds the gardens' flags back onto the user object that
 * open() was given.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ResultInfoResp;
import com.branelia.fruit.uc.message.StealAllResp;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.PetProp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.alert.StealAllTip;
import com.branelia.fruit.uc.ui.alert.StealSingleTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 其他人的果园窗口
 */
public class UserFarmWindow extends FarmWindow {
	/**
	 * fire replaces user with a fresh cached copy, so this keeps the object that open() received,
	 * and hideUI writes the summary flags to that object.
	 */
	private User listUser;

	@Override
	protected void bindField() {
		super.bindField();
		// The steal and steal-all buttons get their own images, the leave button is removed and
		// the destroy button is hidden.
		recvBt.setBackgroundResource(R.drawable.steal);
		recvAllBt.setBackgroundResource(R.drawable.quantou);
		ViewUtil.setGone(window, R.id.leaveBt);
		ViewUtil.setHide(window, R.id.destroyBt);
	}

	@Override
	protected void doDestory() {

	}

	@Override
	public void showUI() {
		// the steal-all skill switches the single steal button to steal-all
		Skill skill = CacheMgr.getSkillByID((short) 2015);
		// Only one of the two steal buttons is visible at a time.
		if (Account.mySkill.contains(skill)) {
			ViewUtil.setVisible(recvAllBt);
			ViewUtil.setGone(recvBt);
		} else {
			ViewUtil.setGone(recvAllBt);
			ViewUtil.setVisible(recvBt);
		}
		super.showUI();
	}

	@Override
	public void open() {
		listUser = user;
		new ReqFarmInvoker().start();
	}

	@Override
	protected boolean checkStateBeforeRecv(Garden garden) {
		// The checks run in order and the first one that fails shows its alert and returns false;
		// flag becomes true only when all of them pass.
		boolean flag = false;
		if (garden.isDestroy()) {
			controller.alert("土地已经被破坏，不能摘取");
		} else if (!garden.isComplete()) {
			controller.alert("还在种植中哦~");
		} else if (garden.getFarm().getState() == 6) {
			controller.alert("植物已经枯萎", false);
		} else if (Account.isBlackList(user)) {
			controller.alert("TA在你的黑名单里，不能进行此项操作", false);
		} else if (!garden.getFarm().isSteal()) {
			controller.alert("盗亦有道，不要贪得无厌啊", false);
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void doRecv() {
		new StealInvoker().start();
	}

	@Override
	public void hideUI() {
		if (gardenList != null) {
			// Each flag becomes true if any garden has that state. For example, with three gardens
			// and a bug only on the second, isBug ends up true. checkFarmState runs on each garden
			// before its flags are read.
			boolean isSteal = false;
			boolean isBug = false;
			boolean isWater = false;
			boolean isDig = false;
			boolean isFertilize = false;
			boolean isMouse = false;
			boolean isSmallGhost = false;
			boolean isBigGhost = false;
			for (Garden g : gardenList) {
				g.checkFarmState();
				if (g.getFarm().isSteal()) {
					isSteal = true;
				}
				if (g.getFarm().isBug()) {
					isBug = true;
				}
				if (g.getFarm().isWater()) {
					isWater = true;
				}
				if (g.getFarm().isMouse()) {
					isMouse = true;
				}
				if (g.getFarm().isDig()) {
					isDig = true;
				}
				if (g.getFarm().isFertilize()) {
					isFertilize = true;
				}
				if (g.getFarm().hasSmallGhost()) {
					isSmallGhost = true;
				}
				if (g.getFarm().hasBigGhost()) {
					isBigGhost = true;
				}
			}
			if (listUser != null) {
				listUser.setSteal(isSteal);
				listUser.setMouse(isMouse);
				listUser.setWater(isWater);
				listUser.setBug(isBug);
				listUser.setDig(isDig);
				listUser.setFertilize(isFertilize);
				listUser.setSmallGhost(isSmallGhost);
				listUser.setBigGhost(isBigGhost);
			}
		}
		super.hideUI();
	}

	@Override
	protected boolean isSelf() {
		return false;
	}

	@Override
	protected void doRecvAll() {
		new StealAllInvoker().start();
	}

	private class ReqFarmInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {
			return "请求玩家果园信息失败";
		}

		@Override
		protected void fire() throws GameException {
			// The user is reloaded from the cache by id before the gardens are fetched, so the
			// rest of the window uses the newest data.
			user = CacheMgr.userCache.getNew(user.getId());
			gardenList = GameBiz.getInstance().getUserGarden(user.getId());
			if (user.hasGuild()) {
				bgic = CacheMgr.bgicCache.get(user.getGuildid());
			} else {
				bgic = null;
			}
			loadImg();
		}

		@Override
		protected String loadingMsg() {
			return "加载果园信息";
		}

		@Override
		protected void onOK() {
			// A null or empty garden list only shows an alert, and the window never opens.
			if (gardenList == null || gardenList.size() == 0) {
				controller.alert(user.getNickName() + "还没有开设果园", false);
			} else {
				doOpen();
				initWindow();
				showFarm(getInitIndex());
				resetScroll();
				PetProp petProp = getPetProp();
				if (petProp != null) {
					// The guard pet's sound is loaded here, so it can be played when a steal is
					// caught.
					SoundMgr.loadSound(petProp.getSound());
				}
			}
		}
	}

	private class StealInvoker extends BaseInvoker {
		/**
		 * The view is taken from index when the invoker is created, so a later change to index
		 * does not change the garden stolen from.
		 */
		View v = scroll.getChildAt(index);
		ResultInfoResp resp;
		ResultInfo info;

		@Override
		protected String failMsg() {
			return "偷摘失败";
		}

		@Override
		protected void fire() throws GameException {
			// The blacklist is checked again when the request runs.
			if (Account.isBlackList(user)) {
				controller.alert("TA在你的黑名单里，不能进行此项操作", false);
			} else {
				Garden garden = (Garden) v.getTag();
				resp = GameBiz.getInstance().steal(user.getId(),
						garden.getFarm().getId());
				info = resp.getRsinfo();
			}
		}

		@Override
		protected String loadingMsg() {
			return "偷摘中，请稍后...";
		}

		@Override
		protected void onOK() {
			Garden garden = (Garden) v.getTag();
			// A negative result plays the guard pet's sound, if any. A successful steal subtracts
			// each fruit bag count from the farm's remaining yield, for example 10 left minus bags
			// of 3 and 2 leaves 5.
			if (info.isNegative()) {
				String msg = "<b><h3>"
						+ StringUtil.color("被抓住啦！", "red")
						+ "</h3>"
						+ "<h4>"
						+ StringUtil.color("小样！让你知道花儿为什么这样红!", "red")
						+ "</h4>"
						+ "偷摘时被发现了，“好处”没捞到，还受到了惊吓，逃跑的时候丢了不少金币....</b><br/>";
				PetProp petProp = getPetProp();
				if (petProp != null) {
					SoundMgr.play(petProp.getSound());
				}
				controller.alert(msg + info.toDesc(true), false);
			} else {
				new StealSingleTip().show(resp);
				for (ItemBag ib : info.getItemPack()) {
					if (ib.getItem().getItemType() == 4) {
						garden.getFarm().setLeft(
								garden.getFarm().getLeft() - ib.getCount());
					}
				}
			}
			// In both outcomes the result is passed to updateUI, the garden is marked, its state
			// icon is hidden and the farm is redrawn.
			ctr.updateUI(info, true);
			garden.getFarm().setSteal();
			ViewUtil.setGone(scroll.getChildAt(index), R.id.gardenStateIcon);
			refreshFarm();
		}
	}

	private class StealAllInvoker extends BaseInvoker {
		StealAllResp resp;

		ResultInfo[] infos;

		long[] farmIds;

		@Override
		protected String failMsg() {
			return "全偷失败";
		}

		@Override
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().stealAll(user.getId());
		}

		@Override
		protected String loadingMsg() {
			return "全偷中";
		}

		@Override
		protected void onOK() {
			infos = resp.getRs();
			// An empty result array only shows an alert; no garden is changed.
			if (infos.length == 0) {
				controller.alert("本次全偷结果<br><br>什么都没有偷到", false);
			} else {
				new StealAllTip(getPetProp()).show(resp);
				farmIds = resp.getFarmIds();
				int count = scroll.getChildCount();
				// Results are paired with farmIds by position. Each one is matched to the garden
				// view whose farm id is equal, and the search stops at the first match. For
				// example, farmIds {5, 9} update the views for farms 5 and 9, and any other garden
				// is left unchanged.
				for (int i = 0; i < infos.length; i++) {
					ResultInfo info = infos[i];
					for (int j = 0; j < count; j++) {
						View v = scroll.getChildAt(j);
						Garden g = (Garden) v.getTag();
						if (farmIds[i] == g.getFarm().getId()) {
							g.getFarm().setSteal();
							ViewUtil.setGone(v, R.id.gardenStateIcon);
							for (ItemBag ib : info.getItemPack()) {
								// only fruit items reduce the farm's remaining yield
								if (ib.getItem().getItemType() == 4) {
									g.getFarm().setLeft(
											g.getFarm().getLeft()
													- ib.getCount());
								}
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when the farm has no guard, or when the pet cache throws GameException for that
	 * guard id and dog level.
	 */
	private PetProp getPetProp() {
		Item pet = user.getFarmShow().getGuard();
		if (pet != null) {
			byte level = user.getDogLevel();
			try {
				return CacheMgr.petCache
						.getPetPropByIdAndLevel(pet.getId(), level);
			} catch (GameException e) {
			}
		}
		return null;
	}
}
