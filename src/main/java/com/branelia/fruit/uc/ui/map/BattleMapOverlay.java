/*
 * Shows the battle-map layer of fiefs around the player. switchMap zooms to a fixed level and sets
 * up the buttons by whether the player is a lord. It then either redraws cached fiefs or fetches
 * the visible area through RefreshFiefInvoker, whose fire() loads fief info, pre-downloads icons
 * and refreshes account caches before onOK() rebuilds the marker overlay. fiefList is shared by
 * loading, drawing and local updates, and those paths lock on this instance. The overlay also
 * holds a chosen start fief, a target fief and a mode for a pending troop action, and
 * clearStartAndTarget resets all three.
 */
package com.branelia.fruit.uc.ui.map;

import android.graphics.Point;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.NpcClientProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.alert.FiefReportAlert;
import com.branelia.fruit.uc.ui.alert.FiefSearchTip;
import com.branelia.fruit.uc.ui.map.marker.BattleFiefMarker;
import com.branelia.fruit.uc.ui.map.marker.BattleFiefSmallOverlay;
import com.branelia.fruit.uc.ui.window.FiefGuideWindow;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BattleMapOverlay extends MapOverlay implements OnClickListener {
	private Button homeBt, refreshBattleBt, switchBtn;
	private Button guideBt;
	private List<BriefFiefInfoClient> fiefList = null;
	private BattleFiefSmallOverlay battleFiefSmallOverlay = null;
	private BriefFiefInfoClient startFief;
	private BriefFiefInfoClient targetFief;
	/**
	 * Mode of the pending troop action: it starts INVALID, is set by setSetOff, setMove or
	 * setReinforce, and is reset by clearStartAndTarget.
	 */
	private static final int SETOFF = 0;
	private static final int MOVE = 1;
	private static final int REINFORCE = 2;
	private static final int INVALID = -1;
	private int state = INVALID;
	private int fiefIdx = 0;
	/**
	 * Limits the lost-fief and battle report in switchMap to the first switch on this instance.
	 */
	private boolean first = true;

	/**
	 * Zoom used by switchMap and both refresh paths, so the tile-corner pixel sizes computed in
	 * drawBattleFiefMarker come from the same scale.
	 */
	private static int BATTLE_FIEF_SMALL = 13;

	@Override
	protected void bindField() {
		homeBt = bindButton(R.id.homeBt, this);
		refreshBattleBt = bindButton(R.id.refreshBattleBt, this);
		switchBtn = bindButton(R.id.switchFiefBtn, this);
		guideBt = bindButton(R.id.guideBt, this);
	}

	/**
	 * Each call replaces guideBt's listener, so guide clicks are handled here rather than in
	 * onClick. Non-lords get the rise guide and no switch button, while lords get the switch
	 * button and a guide button that opens the fief search.
	 */
	public void setButton() {
		if (!Account.isLord()) {
			ViewUtil.setVisible(guideBt);
			ViewUtil.setGone(switchBtn);
			guideBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new FiefGuideWindow(FiefGuideWindow.RISE_GUIDE).doOpen();
				}
			});
		} else {
			ViewUtil.setVisible(switchBtn);
			ViewUtil.setVisible(guideBt);
			ViewUtil.setImage(guideBt, R.drawable.choose_btn);
			guideBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new FiefSearchTip().show();
				}
			});
		}
	}

	@Override
	public void switchMap(boolean zoomSmallLevel) {
		initOverlays();
		setButton();
		mapController.setZoom(BATTLE_FIEF_SMALL);
		// Cached fiefs are redrawn through the view's message queue, so drawing runs after this
		// method returns. The -1 is the same "nothing selected" value RefreshFiefInvoker defaults
		// to.
		if (fiefList != null) {
			refreshBattleBt.post(new Runnable() {
				@Override
				public void run() {
					drawBattleFiefMarker(-1);
				}
			});
		} else if (controller.checkCurLocation()) {
			refreshCurFief();
		}
		if (first) {
			first = false;
			int lastFiefCount = PrefAccess.getLastFiefCount();
			List<Long> fiefids = Account.richFiefCache.getFiefids();
			// Having had fiefs last time and none now means lord status was lost. Otherwise the
			// lost count is last minus current, clamped at 0 (last 5, now 3 gives 2). battleCount
			// counts battle ids that are also the player's own fief ids, and the report opens if
			// either number is nonzero.
			if (lastFiefCount > 0 && fiefids.size() == 0) {
				controller.alert("您的领地已全部被攻占，你已不再是领主", false);
			} else {
				int lostFiefCount = lastFiefCount - fiefids.size();
				lostFiefCount = lostFiefCount < 0 ? 0 : lostFiefCount;
				int battleCount = 0;
				List<Long> battleids = Account.briefBattleInfoCache
						.getBattleIds();
				if(battleids.size()>0&&fiefids.size()>0){
				for (long id : battleids) {
					if (fiefids.contains(id)) {
						battleCount++;
					}
				}
				}
				if (lostFiefCount != 0 || battleCount != 0) {
					new FiefReportAlert().show(battleCount, lostFiefCount);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (homeBt == v) {
			if (Account.manorCache.isForcedMoved()) {
				controller.alert(controller.getResources().getString(
						R.string.forced_moved));
				return;
			}
			if (Account.manorCache.getMannor() == null) {
				controller.alert("你还没有建造庄园，请先建造");
				return;
			}
			long tileId = Account.manorCache.getMannor().getPos();
			moveTo(TileUtil.toGeoPoint(tileId), false);
		} else if (refreshBattleBt == v) {
			refreshCurFief();
		}  else if (switchBtn == v) {
			List<Long> fiefIds = Account.richFiefCache.getFiefids();
			if (fiefIds.size() > 0) {
				// Cycles through the player's fiefs; with 3 fiefs the index goes 0→1→2→0, so the
				// first click lands on index 1. The modulo keeps the index in range even if the
				// list shrank since the last click.
				fiefIdx = (fiefIdx + 1) % fiefIds.size();
				long tileId = TileUtil.fiefId2TileId(fiefIds.get(fiefIdx));
				moveTo(TileUtil.getTileCenterLat(tileId),
						TileUtil.getTileCenterLon(tileId));
			}
		}
	}

	public void moveTo(GeoPoint p, boolean isCity) {
		mapController.animateTo(p);
		refreshFief(p, isCity);
	}

	/**
	 * Queries exactly the visible map by turning the bottom-left and top-right pixel corners into
	 * geo points. The zoom is set first so the projection matches BATTLE_FIEF_SMALL.
	 */
	private void refreshCurFief() {
		mapController.setZoom(BATTLE_FIEF_SMALL);
		Projection prj = googleMap.getProjection();
		int width = googleMap.getMeasuredWidth();
		int height = googleMap.getMeasuredHeight();
		GeoPoint leftBot = prj.fromPixels(0, height);
		GeoPoint rightTop = prj.fromPixels(width, 0);
		new RefreshFiefInvoker(leftBot, rightTop).start();
	}

	/**
	 * Builds a one-screen box centred on p in pixels, half a screen each way; with a
	 * 480-pixel-wide screen that is 240 px either side. For a non-city target, the fief containing
	 * p is passed so it is drawn selected.
	 */
	private void refreshFief(GeoPoint p, boolean isCity) {
		mapController.setZoom(BATTLE_FIEF_SMALL);
		Projection prj = googleMap.getProjection();
		Point pixP = prj.toPixels(p, null);
		GeoPoint leftBot = prj.fromPixels(pixP.x - (Config.screenWidth >> 1),
				pixP.y + (Config.screenHeight >> 1));
		GeoPoint rightTop = prj.fromPixels(pixP.x + (Config.screenWidth >> 1),
				pixP.y - (Config.screenHeight >> 1));

		if (isCity) {
			new RefreshFiefInvoker(leftBot, rightTop).start();
		} else {
			new RefreshFiefInvoker(leftBot, rightTop, TileUtil
					.GeoPoint2FiefId(p)).start();
		}
	}

	/**
	 * Throws if any batch query fails, in which case fiefList keeps its old value. If the region
	 * and own lists are both empty, rs stays null and fiefList becomes null, so
	 * drawBattleFiefMarker draws nothing.
	 */
	public void getFiefList(GeoPoint leftBot, GeoPoint rightTop)
			throws GameException {
		// 刷新当前地图的城市信息
		List<Long> fiefIds = TileUtil.regionFiefs(
				leftBot.getLongitudeE6(), leftBot.getLatitudeE6(), rightTop
						.getLongitudeE6(), rightTop.getLatitudeE6());
		// 将我的领地也加进去一起刷新
		List<Long> myFiefIds = Account.richFiefCache.getFiefids();
		ListUtil.merge(myFiefIds, fiefIds);
		// 每次最多查十个
		List<BriefFiefInfoClient> rs = null;
		// Batches of ten ids; 23 ids give the slices [0,10), [10,20) and [20,23). Results are
		// appended in order into the first batch's list.
		for (int i = 0; i < fiefIds.size(); i += 10) {
			List<Long> ls = fiefIds.subList(i, i + 10 > fiefIds.size() ? fiefIds
					.size()
					: i + 10);
			if (rs == null) {
				rs = GameBiz.getInstance().briefFiefInfoQuery(ls);
			} else {
				rs.addAll(GameBiz.getInstance().briefFiefInfoQuery(ls));
			}
		}

		synchronized (this) {
			// The old list is emptied in place before being replaced, so anyone still holding that
			// reference sees it empty.
			if (fiefList != null)
				fiefList.clear();
			fiefList = rs;
		}
	}

	/**
	 * Every exception is swallowed, including a null fiefList, so a failed download never fails
	 * the refresh.
	 */
	private void getFiefIcon() {
		// 下载城的图片以备绘制用
		try {
			for (BriefFiefInfoClient bf : fiefList) {
				FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bf
						.getPop(), bf.getId());
				// 提前下载，防止绘图时还在下载
				ImageLoader.getInstance().downloadInCase(fs.getIcon(),
						Config.imgUrl);
				// For NPC-held fiefs with a nonzero owner id, the NPC's map image is fetched too,
				// because FiefDrawable draws that image instead of the fief icon.
				if(CacheMgr.npcCache.containKey(bf.getUserId()) && bf.getUserId() != 0){
					NpcClientProp ncp = (NpcClientProp) CacheMgr.npcCache.get(bf.getUserId());
					// 提前下载，防止绘图时还在下载
					ImageLoader.getInstance().downloadInCase(ncp.getMapImg(),
							Config.imgUrl);
				}
			}
		} catch (Exception e) {
		}
	}

	private class RefreshFiefInvoker extends BaseInvoker {
		private GeoPoint leftBot, rightTop;
		/**
		 * Fief to draw as selected; -1 when none was chosen.
		 */
		private long selFiefId = -1;

		public RefreshFiefInvoker(GeoPoint leftBot, GeoPoint rightTop) {
			this.leftBot = leftBot;
			this.rightTop = rightTop;
		}

		public RefreshFiefInvoker(GeoPoint leftBot, GeoPoint rightTop,
				long selFiefId) {
			this.leftBot = leftBot;
			this.rightTop = rightTop;
			this.selFiefId = selFiefId;
		}

		@Override
		protected String failMsg() {
			return "获取领地信息失败";
		}

		@Override
		protected void fire() throws GameException {
			// The list must be loaded before getFiefIcon walks it.
			getFiefList(leftBot, rightTop);
			getFiefIcon();
			Account.updateFavorateFief();
			if (Account.user.hasGuild())
				Account.guildCache.getRichGuildInfoClient();
		}

		@Override
		protected String loadingMsg() {
			return "刷新领地信息";
		}

		@Override
		protected void onOK() {
			drawBattleFiefMarker(selFiefId);
		}
	}

	@Override
	public void reLocate(CallBack callBack, boolean showLoading) {
	}

	@Override
	public void move2Location() {

	}

	public void clearFiefData() {
		clearStartAndTarget();
	}

	/**
	 * Returns at once unless this overlay is current. The previous marker overlay is removed and
	 * the map invalidated even when there is no data, so stale markers disappear.
	 */
	public void drawBattleFiefMarker(long fiefId) {
		if (!controller.isCurOveraly(this))
			return;
		if (googleMap.getOverlays().contains(battleFiefSmallOverlay)) {
			googleMap.getOverlays().remove(battleFiefSmallOverlay);
		}
		googleMap.invalidate();
		if (fiefList == null || fiefList.size() == 0)
			return;
		// 更新缩小图标的marker
		synchronized (this) {
			battleFiefSmallOverlay = new BattleFiefSmallOverlay(null);
			Projection prj = googleMap.getProjection();
			Point leftTop;
			Point rightBot;
			// Each marker sits at the fief's centre tile and is sized by the pixel distance
			// between its projected left-top and right-bottom tiles; the fief whose id equals
			// fiefId is rebuilt in its selected form.
			for (BriefFiefInfoClient bfic : fiefList) {
				leftTop = prj.toPixels(TileUtil.toGeoPoint(TileUtil
						.fiefId2LeftTopTileId(bfic.getId())), null);
				rightBot = prj.toPixels(TileUtil.toGeoPoint(TileUtil
						.fiefId2RightBotTileId(bfic.getId())), null);
				BattleFiefMarker m = new BattleFiefMarker(TileUtil
						.toGeoPoint(TileUtil.fiefId2TileId(bfic.getId())), bfic,
						Math.abs(rightBot.x - leftTop.x), Math.abs(rightBot.y
								- leftTop.y));
				if (bfic.getId() == fiefId) {
					m = new BattleFiefMarker(TileUtil.toGeoPoint(TileUtil
							.fiefId2TileId(bfic.getId())), bfic, Math.abs(rightBot.x
							- leftTop.x), Math.abs(rightBot.y - leftTop.y), true);
				}
				battleFiefSmallOverlay.addOverlay(m);
			}
			googleMap.getOverlays().add(battleFiefSmallOverlay);
		}
		googleMap.invalidate();
	}

	public void setStartFief(BriefFiefInfoClient startFief) {
		this.startFief = startFief;
	}

	public void setTargetFief(BriefFiefInfoClient targetFief) {
		this.targetFief = targetFief;
	}

	public BriefFiefInfoClient getStartFief() {
		return startFief;
	}

	public BriefFiefInfoClient getTargetFief() {
		return targetFief;
	}

	public boolean hasStart() {
		return startFief != null;
	}

	/**
	 * Also hides the battle cancel control through the controller.
	 */
	public void clearStartAndTarget() {
		startFief = null;
		targetFief = null;
		state = INVALID;
		controller.setBattleCancelGone();
	}

	public void setSetOff() {
		state = SETOFF;
	}

	public void setMove() {
		state = MOVE;
	}

	public void setReinforce() {
		state = REINFORCE;
	}

	public boolean isSetOff() {
		return state == SETOFF;
	}

	public boolean isMove() {
		return MOVE == state;
	}

	public boolean isReinforce() {
		return REINFORCE == state;
	}

	/**
	 * 本地更新领地信息
	 * 
	 * @param bfic
	 */
	public synchronized void updateFief(BaseBriefFiefInfoClient bfic) {
		if (battleFiefSmallOverlay == null || battleFiefSmallOverlay.size() == 0)
			return;
		for (int i = 0; i < battleFiefSmallOverlay.size(); i++) {
			BattleFiefMarker m = (BattleFiefMarker) battleFiefSmallOverlay
					.get(i);
			if (m.getBriefFiefInfoClient().getId() == bfic.getId()) {
				if (fiefList != null && !fiefList.isEmpty()) {
					for (BriefFiefInfoClient briefFiefInfoClient : fiefList) {
						if (briefFiefInfoClient.getId() == bfic.getId()) {
							briefFiefInfoClient.update(bfic);
						}
					}
				}
				m.getBriefFiefInfoClient().update(bfic);
				googleMap.invalidate();
				return;
			}
		}
	}

	/**
	 * 更新领地信息同时更新地图
	 * 
	 * @param bfic
	 */
	public void updateFiefAndRefresh(BaseBriefFiefInfoClient bfic) {
		// Applies only while the controller's battle overlay is the current one and bfic is
		// non-null.
		if (controller
				.isCurOveraly(controller.getGmap().getBattleMapOverlay())
				&& bfic != null) {
			updateFief(bfic);
		}
	}
}
