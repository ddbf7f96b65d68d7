/*
 * Shows the player's own farm, one garden per child view of the scroll, with each view's tag
 * holding its Garden. open() starts ReqFarmInvoker, which reloads the garden list when refreshFlag
 * is set, picks a guild background and loads images, then calls openFarm() to show the window.
 * Receiving one garden, receiving all, and destroying a garden each run as an invoker whose
 * success path calls handleRemove to drop the garden from Account.myGardens and from the scroll. A
 * failed receive or destroy sets refreshFlag, so the next open reloads the gardens from the
 * server. A farm log summary tip is fetched once and kept in farmStatTip.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.ConfirmInvoker;
import com.branelia.fruit.uc.invoker.RecvGarden;
import com.branelia.fruit.uc.message.RecvAllResp;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.protos.FarmLogStatInfo;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.ui.alert.FarmStatTip;
import com.branelia.fruit.uc.ui.alert.ReceiveAllTip;
import com.branelia.fruit.uc.ui.alert.ReceiveSingleTip;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFarmWindow extends FarmWindow {

	private FarmStatTip farmStatTip;

	@Override
	protected void doDestory() {
		new DestoryInvoker().start();
	}

	@Override
	public void open() {
		new ReqFarmInvoker().start();
	}

	/**
	 * With no gardens the window is not opened at all and a ToActionTip is shown instead. After
	 * the first fetch, farmStatTip is reused: it is shown again only if it was never shown, and
	 * the log is not requested again.
	 */
	private void openFarm() {
		if (this.gardenList == null || this.gardenList.size() == 0) {
			new ToActionTip(3, 0).show();
		} else {
			doOpen();
			initWindow();

			showFarm(getInitIndex());
			resetScroll();
			if (farmStatTip != null) {
				if (!farmStatTip.getShowed())
					farmStatTip.show();
			} else {
				new FetchFarmLogInvoker().start();
			}
		}
	}

	/**
	 * A destroyed garden is reported before the growing check, so it never reaches the "still
	 * growing" message; true is returned only when the garden is neither destroyed nor incomplete.
	 */
	@Override
	protected boolean checkStateBeforeRecv(Garden garden) {
		if (garden.isDestroy()) {
			controller.alert("土地已经被破坏，不能收获，请铲除");
		} else if (!garden.isComplete())
			controller.alert("还在种植中哦~");
		else
			return true;
		return false;
	}

	@Override
	protected void doRecv() {
		new RecvInvoker().start();
	}

	@Override
	protected void bindField() {
		super.bindField();
		ViewUtil.setVisible(recvBt);
		ViewUtil.setGone(recvAllBt);
		recvAllBt.setBackgroundResource(R.drawable.recvall);
		ViewUtil.setGone(window, R.id.leaveBt);
		ViewUtil.setVisible(window, R.id.destroyBt);
	}

	@Override
	public void showUI() {
		// skill that unlocks the receive-all button
		Skill s = CacheMgr.getSkillByID((short) 2016);
		if (Account.mySkill.contains(s)) {
			ViewUtil.setVisible(recvAllBt);
			ViewUtil.setGone(recvBt);
		} else {
			ViewUtil.setGone(recvAllBt);
			ViewUtil.setVisible(recvBt);
		}
		super.showUI();
	}

	/**
	 * The result argument is not read here, which is why the receive-all path passes null. After
	 * removal the current index wraps onto the remaining views; for example, removing the last of
	 * three views at index 2 leaves two children, and 2 % 2 = 0 shows the first. When no views are
	 * left, the window goes back.
	 */
	private void handleRemove(View v, ResultInfo rs) {
		super.setUserValue();
		Garden g = (Garden) v.getTag();
		removeGarden(g);
		if (scroll.indexOfChild(v) != -1)
			scroll.removeView(v);
		if (scroll.getChildCount() == 0) {
			controller.goBack();
		} else {
			index %= scroll.getChildCount();
			showFarm(index);
		}
	}

	private void removeGarden(Garden g) {
		Account.myGardens.remove(g);
		controller.updateGarden(g);
	}

	/**
	 * Runs the same loading steps as ReqFarmInvoker.fire() but without the guild background, and
	 * throws GameException if the refresh fails; guideUpdate() finishes the same way
	 * ReqFarmInvoker.onOK() does.
	 */
	public void openGuide() throws GameException {
		if (Account.blackList.contains(Account.user)) {
			controller.alert("TA在你的黑名单里，不能进行此项操作", false);
		} else {
			this.user = Account.user;
			index = -1;
			this.gardenList = null;
			if (this.refreshFlag)
				GameBiz.getInstance().refreshMyGarden();
			this.gardenList = Account.myGardens;
			this.loadImg();
		}
	}

	public void guideUpdate() {
		if (refreshFlag) {
			this.refreshFlag = false;
		}
		this.openFarm();
	}

	private class RecvInvoker extends RecvGarden {
		/**
		 * Field initializers run before the constructor body, so the view and garden are taken
		 * from the farm shown when the invoker is created, not when it completes.
		 */
		View v = scroll.getChildAt(index);

		public RecvInvoker() {
			garden = (Garden) v.getTag();
		}

		@Override
		protected void onFail(GameException e) {
			refreshFlag = true;
			super.onFail(e);
		}

		@Override
		protected void onOK() {
			controller.updateUI(rs, true);
			new ReceiveSingleTip().show(garden, resp);
			handleRemove(v, rs);
		}
	}

	private class RecvAllInvoker extends BaseInvoker {
		RecvAllResp resp;
		ResultInfo[] infos;
		long[] farmIds;
		int[] steal;
		List<View> removev = new ArrayList<View>();

		@Override
		protected String failMsg() {
			return "全收失败";
		}

		@Override
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().recvAll();
		}

		@Override
		protected String loadingMsg() {
			return "全收中";
		}

		@Override
		protected void onOK() {
			this.infos = resp.getRs();
			this.farmIds = resp.getFarmIds();
			// An empty result array means nothing was harvested, so no view is removed.
			if (this.infos.length != 0) {
				new ReceiveAllTip().show(resp);
				int count = scroll.getChildCount();
				// Matching views are collected first and removed afterwards, because handleRemove
				// changes the scroll's children and would shift the positions that getChildAt(j)
				// relies on.
				for (int i = 0; i < farmIds.length; i++) {
					for (int j = 0; j < count; j++) {
						View v = scroll.getChildAt(j);
						Garden temp = (Garden) v.getTag();
						if (farmIds[i] == temp.getFarm().getId()) {
							ViewUtil.setGone(v, R.id.gardenStateIcon);
							removev.add(v);
						}
					}
				}
				for (View v : removev)
					handleRemove(v, null);
				removev = null;
			} else {
				controller.alert("本次全收结果<br><br>什么都没有收到", false);
			}
		}
	}

	private class ReqFarmInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {
			return "请求玩家果园信息失败";
		}

		@Override
		protected void fire() throws GameException {
			if (refreshFlag)
				GameBiz.getInstance().refreshMyGarden();
			gardenList = Account.myGardens;
			if (Account.user.hasGuild())
				bgic = CacheMgr.bgicCache.get(Account.guildCache.getGuildid());
			else
				bgic = null;
			loadImg();
		}

		@Override
		protected String loadingMsg() {
			return "加载果园信息";
		}

		@Override
		protected void onOK() {
			if (refreshFlag)
				refreshFlag = false;
			openFarm();
		}
	}

	@Override
	protected boolean isSelf() {
		return true;
	}

	@Override
	protected void doRecvAll() {
		new RecvAllInvoker().start();
	}

	private class FetchFarmLogInvoker extends BaseInvoker {
		private int caught;
		private int stolen;
		private int framed;

		@Override
		protected void beforeFire() {

		}

		@Override
		protected void afterFire() {

		}

		@Override
		protected String loadingMsg() {
			return null;
		}

		@Override
		protected String failMsg() {
			return null;
		}

		@Override
		protected void fire() throws GameException {
			if (farmStatTip == null) {
				FarmLogStatInfo info = GameBiz.getInstance()
						.staticUserDataQuery(
								StaticUserDataType.STATIC_USER_DATA_TYPE_FARM_LOG_STAT,
								0, 10).getFarmLogStatInfo();
				caught = info.getCaught();
				stolen = info.getStolen();
				framed = info.getFramed();
			}
		}

		@Override
		protected void onOK() {
			farmStatTip = new FarmStatTip(caught, stolen, framed);
			// The tip object is always created, so openFarm() will not fetch again, but it is
			// shown here only when all three counts are above zero and the window is visible.
			if (caught > 0 && stolen > 0 && framed > 0 && isShow())
				farmStatTip.show();
		}
	}

	private class DestoryInvoker extends ConfirmInvoker {
		private ResultInfo info;
		/**
		 * The view is captured when the invoker is created, so confirmMsg, fire and onOK all act
		 * on the same garden even if the shown index changes.
		 */
		View v = scroll.getChildAt(index);

		public DestoryInvoker() {
		}

		@Override
		protected String failMsg() {
			return "铲除失败";
		}

		@Override
		protected void fire() throws GameException {
			Garden g = (Garden) v.getTag();
			GameBiz.getInstance().destoryPit(g.getFarm().getId());
			info = new ResultInfo();
			// The result is built locally rather than read from the server, with a farmer count of
			// 1 and a fixed success message.
			info.setfarmerLeft((byte) 1);
			info.setMsg("成功铲除");
			ctr.updateDate(info);
		}

		@Override
		protected String loadingMsg() {
			return "铲除中...";
		}

		@Override
		protected void onFail(GameException e) {
			refreshFlag = true;
			super.onFail(e);
		}

		@Override
		protected void onOK() {
			controller.updateUI(info, true);
			handleRemove(v, info);
		}

		@Override
		protected String confirmMsg() {
			Garden g = (Garden) v.getTag();
			return g.isComplete() ? "果实已经成熟咯，真的要铲除么?" : "铲除植物只会返回农夫";
		}
	}
}
