/*
 * Runs the house layer of the map. It fetches the manors in the visible region, draws one small
 * marker per manor and opens the window for placing a building. The buttons lead to zooming,
 * jumping to the player's own manor and refreshing. Each fetch goes through a BaseInvoker whose
 * fire() calls getManorList() and whose onOK() redraws the markers or opens a window. micList is
 * the shared state: getManorList() replaces it, the update and remove methods edit it, and
 * drawHouseMarker() rebuilds houseSmallOverlay from it whenever the controller reports this layer
 * as current.
 */
package com.branelia.fruit.uc.ui.map;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.map.marker.HouseSmallMarker;
import com.branelia.fruit.uc.ui.map.marker.HouseSmallOverlay;
import com.branelia.fruit.uc.ui.window.HousePutWindow;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.List;

public class HouseMapOverlay extends MapOverlay implements
		OnClickListener {
	/**
	 * Zoom levels for this layer. The BIG value (16) is the lower level and so shows the wider
	 * area; zoomHouse(true) and putHouse use it.
	 */
	public static int BUILDIN_HOUSE_SMALL = 17;
	public static int BUILDIN_HOUSE_BIG = 16;

	public Button zoomHouseBt;
	private Button moveToHouseBt;
	private Button refreshHouseBt;

	private HouseSmallOverlay houseSmallOverlay = null;
	private List<ManorInfoClient> micList; // 周围房子信息

	/**
	 * This empty override runs in place of the base version, both from the MapOverlay constructor
	 * and from bindField(). A house layer therefore never raises the shared BUILDIN_LEVEL_*
	 * statics itself.
	 */
	@Override
    protected void adjustZoomLevel(){}
	
	@Override
	protected void bindField() {
		zoomHouseBt = bindButton(R.id.zoomHouseBt, this);
		zoomHouseBt.setBackgroundDrawable(zoominImg);
		moveToHouseBt = bindButton(R.id.moveToHouseBt, this);
		refreshHouseBt = bindButton(R.id.refreshHouseBt, this);
		adjustZoomLevel();
	}

	public void onClick(View v) {
		if (v == zoomHouseBt) {
			zoomHouse(zoom(zoomHouseBt));
		} else if (v == moveToHouseBt) {
			// A manor that has been forcibly moved must be placed again before the player can jump
			// to it, so that case shows the alert-and-rebuild flow.
			if (Account.manorCache != null && Account.manorCache.getMannor() != null
					&& Account.manorCache.isForcedMoved()) {
				reBuildHouse();
			} else {
				houseSwitch();
			}
		} else if (v == refreshHouseBt) {
			houseRefresh();
		}
	}

	/**
	 * This does nothing when the controller has no current location. Otherwise it centres on the
	 * player and zooms to 16. It also sets the zoom-out image, so the next press of zoomHouseBt
	 * makes zoom() return false and go to level 17.
	 */
	public void putHouse(Building building, boolean isMove) {
		if (controller.checkCurLocation()) {
			googleMap.getController().setCenter(
					LocationUtil.getGeoByLocation(controller.getCurLocation()));
			mapController.setZoom(BUILDIN_HOUSE_BIG);
			zoomHouseBt.setBackgroundDrawable(zoomOutImg);
			
			// The window opens only from onOK(), after micList has been loaded for the new
			// viewport, so it always receives the neighbours around the new centre.
			new PutHouseInvoker(building, isMove).start();
		}
	}

	private class PutHouseInvoker extends BaseInvoker {
		private Building building;
		private boolean isMove;

		public PutHouseInvoker(Building building, boolean isMove) {
			this.building = building;
			this.isMove = isMove;
		}

		@Override
		protected String loadingMsg() {
			return "获取周围房屋信息";
		}

		@Override
		protected String failMsg() {
			return "获取房屋信息失败";
		}

		@Override
		protected void fire() throws GameException {
			getManorList();
		}

		@Override
		protected void onOK() {
			openPutHouseWindow(building, isMove);
		}
	};

	/**
	 * Redraws the markers first so that the map behind the window matches the micList handed to
	 * it. The one-argument overload below skips the redraw and passes isMove false.
	 */
	public HousePutWindow openPutHouseWindow(Building building, boolean isMove) {
		drawHouseMarker();
		return controller.openHousePutWindow(building, micList, isMove);
	}

	public HousePutWindow openPutHouseWindow(Building building) {
		return controller.openHousePutWindow(building, micList, false);
	}

	/**
	 * Merges the given manor into micList through ListUtil.merge, then rebuilds the whole marker
	 * layer.
	 */
	public void updateOverlay(ManorInfoClient mic) {
		ListUtil.merge(mic, micList);
		drawHouseMarker();
	}

	/**
	 * Finds the first marker whose manor equals mic and swaps in the new object. It only
	 * invalidates the map and does not rebuild it, because the marker keeps its position.
	 */
	public void updateManorInfoClient(ManorInfoClient mic) {
		if (houseSmallOverlay == null || houseSmallOverlay.size() == 0) { return; }
		HouseSmallMarker m;
		for (int i = 0; i < houseSmallOverlay.size(); i++) {
			m = houseSmallOverlay.get(i);
			if (m.getManorInfoClient().equals(mic)) {
				// The list entry is replaced only when an equal entry was there. The new object is
				// appended at the end rather than kept in the old slot.
				if (micList.remove(m.getManorInfoClient()))
					micList.add(mic);
				m.setManorInfoClient(mic);
				googleMap.invalidate();
				break;
			}
		}
	}

	/**
	 * Drops the first matching manor from both micList and the overlay, then redraws from micList.
	 */
	public void removeManorInfoClient(ManorInfoClient mic) {
		if (houseSmallOverlay == null || houseSmallOverlay.size() == 0) { return; }
		HouseSmallMarker m;
		for (int i = 0; i < houseSmallOverlay.size(); i++) {
			m = houseSmallOverlay.get(i);
			if (m.getManorInfoClient().equals(mic)) {
				micList.remove(m.getManorInfoClient());
				houseSmallOverlay.remove(i);
				drawHouseMarker();
				// drawHouseMarker() returns without invalidating when micList has become empty, so
				// this call makes the last removed marker disappear.
				googleMap.invalidate();
				break;
			}
		}
	}

	/**
	 * Rebuilds a new HouseSmallOverlay from micList each time instead of changing the old one in
	 * place.
	 */
	public void drawHouseMarker() {
		if (!controller.isCurOveraly(this))
			return;
		HouseSmallMarker marker;
		// 房子图层
		if (googleMap.getOverlays().contains(houseSmallOverlay)) {
			// The old layer comes off before the empty check below, so an empty or null micList
			// leaves the map with no house markers.
			googleMap.getOverlays().remove(houseSmallOverlay);
		}

		if (micList == null || micList.size() == 0)
			return;

		houseSmallOverlay = new HouseSmallOverlay(null, true);
		for (ManorInfoClient mic : micList) {
			// Each marker is placed with TileUtil.toGeoPoint(mic.getPos()), which turns the
			// manor's tile id into a map point.
			marker = new HouseSmallMarker(TileUtil.toGeoPoint(mic.getPos()),
					mic);
			houseSmallOverlay.addOverlay(marker);
		}
		googleMap.getOverlays().add(houseSmallOverlay);
		googleMap.invalidate();
	}

	/**
	 * initOverlays() clears every layer. Cached manors are redrawn without a network call; without
	 * a cache, a fetch starts only when a location is known.
	 */
	public void switchMap(boolean zoomSmallLevel) {
		initOverlays();
		if (zoomSmallLevel) {
			mapController.setZoom(BUILDIN_HOUSE_SMALL);
			zoomHouseBt.setBackgroundDrawable(zoominImg);
		}
		if (micList != null) {
			// Posting queues the redraw on the view's message queue, so it runs after the current
			// call has returned.
			refreshHouseBt.post(new Runnable() {
				public void run() {
					drawHouseMarker();
				}
			});
		} else {
			if (controller.checkCurLocation()) {
				refreshHouse();
			}
		}
	}

	// 强制移动
	public void reBuildHouse() {
		// After the player confirms the forced-move alert, the current manor's building opens in
		// the put window with isMove true.
		controller
				.alert(controller.getResources().getString(
						R.string.forced_moved), false, new CallBack() {

					public void onCall() {
						Building building = Account.manorCache.getMannor()
								.getBuilding();
						controller.openHousePutWindow(building, micList, true);
					}
				});
	}

	public void reLocate(CallBack callBack, boolean showLoading) {

	}

	public void move2Location() {
	}

	// 城建初始化地图
	public void guideSwitchMap() {
		// Same reset as switchMap(true), but it neither draws nor fetches any manors.
		initOverlays();
		mapController.setZoom(BUILDIN_HOUSE_SMALL);
		zoomHouseBt.setBackgroundDrawable(zoominImg);
	}

	/**
	 * true selects level 16 (wider) and false selects level 17. The manors are then fetched again
	 * for the new viewport.
	 */
	public void zoomHouse(boolean isZoomOut) {
		if (controller.checkCurLocation()) {
			mapController.setZoom(isZoomOut ? BUILDIN_HOUSE_BIG
					: BUILDIN_HOUSE_SMALL);
			refreshHouse();
		}
	}

	public void houseSwitch() {
		if (Account.manorCache.getMannor() == null)
			controller.alert("您还没有庄园，请先购买庄园");
		else {
			// The manor's position is a tile id; moveTo(long) animates to the centre of that tile.
			long tileId = Account.manorCache.getMannor().getPos();
			moveTo(tileId);
		}
	}

	public void moveTo(long tileId) {
		moveTo(TileUtil.getTileCenterLat(tileId),
				TileUtil.getTileCenterLon(tileId));
	}

	public void houseRefresh() {
		if (controller.checkCurLocation()) {
			refreshHouse();
		}
	}

	/**
	 * Reads the screen corners through the projection: pixel (0, height) is the bottom-left and
	 * (width, 0) is the top-right. It then queries the server and stores the result in micList,
	 * replacing any earlier list.
	 */
	public void getManorList() throws GameException {
		Projection prj = googleMap.getProjection();
		int width = googleMap.getMeasuredWidth(), height = googleMap
				.getMeasuredHeight();
		GeoPoint leftBottom = prj.fromPixels(0, height), rightTop = prj
				.fromPixels(width, 0);
		// At level 16 or wider, the corners are first passed through TileUtil.convert(…, 10, 10).
		// At level 17 the raw screen corners are sent.
		if (googleMap.getZoomLevel() <= BUILDIN_HOUSE_BIG) {
			GeoPoint[] geoPoints = TileUtil.convert(leftBottom, rightTop, 10,
					10);
			leftBottom = geoPoints[0];
			rightTop = geoPoints[1];
		}
		// The tile id of the player's current location is sent along with the region bounds.
		micList = GameBiz.getInstance().regionManorQuery(
				leftBottom.getLongitudeE6(), leftBottom.getLatitudeE6(),
				rightTop.getLongitudeE6(), rightTop.getLatitudeE6(),
				TileUtil.toTileId(controller.getCurLocation()));
		// The player's own manor is merged into the result, so it can appear on the map even if
		// the region query left it out.
		ListUtil.merge(Account.manorCache.getMannor(),micList);
	}

	// 判断周围的房屋是否摆满
	public boolean isManorFull() {
		// Returns true only when micList is non-empty and every tile from screenTiles() has a
		// manor whose position equals it. For example, tiles {A, B} with manors at {A} give false
		// because B is free.
		if (!ListUtil.isNull(micList)) {
			boolean isUsed;
			List<Long> tiles = screenTiles();
			for (Long tile : tiles) {
				isUsed = false;
				for (ManorInfoClient mic : micList) {
					if (mic.getPos() == tile) {
						isUsed = true;
						break;
					}
				}
				if (!isUsed)
					return false;
			}
			return true;
		} else
			return false;
	}

	// 经纬度转成瓦片id（即屏幕有效的Tile）
	private List<Long> screenTiles() {
		int width = googleMap.getMeasuredWidth(), height = googleMap
				.getMeasuredHeight();
		Projection prj = googleMap.getProjection();
		// The bottom edge is lifted by 68 × Config.scaleRate pixels (102 px at a scale of 1.5), so
		// that strip at the bottom of the screen is left out of the tile test.
		GeoPoint screenLB = prj.fromPixels(0, (int) (height - 68
				* Config.scaleRate)), screenRT = prj.fromPixels(width, 0);
		GeoPoint leftBottom = prj.fromPixels(0, height), rightTop = screenRT;

		// Converts the full-screen bounds the same way getManorList does at wide zoom, so that the
		// tiles checked line up with the queried region.
		GeoPoint[] geoPoints = TileUtil.convert(leftBottom, rightTop, 10, 10);
		GeoPoint micLB = geoPoints[0];
		GeoPoint micRT = geoPoints[1];

		// The lower-left corner uses the larger longitude and the larger latitude of the two
		// candidates. With micLB longitude 120000000 and screenLB longitude 120001000, it uses
		// 120001000, keeping the region inside both boxes. The top-right comes from the converted
		// bounds.
		return TileUtil
				.regionHouseTiles(
						(micLB.getLongitudeE6() > screenLB.getLongitudeE6()) ? micLB
								.getLongitudeE6() : screenLB.getLongitudeE6(),
						(micLB.getLatitudeE6() > screenLB.getLatitudeE6()) ? micLB
								.getLatitudeE6() : screenLB.getLatitudeE6(),
						micRT.getLongitudeE6(), micRT.getLatitudeE6());
	}

	// 刷新房子
	public void refreshHouse() {
		new RefreshManorInvoker().start();
	}

	/**
	 * Forces level 16 before the fetch so that the query covers the wide converted region. The
	 * callback runs only after the markers are drawn.
	 */
	public void housePutRefresh(final CallBack cb) {
		mapController.setZoom(BUILDIN_HOUSE_BIG);
		new RefreshManorInvoker(cb).start();
	}

	private class RefreshManorInvoker extends BaseInvoker {
		private CallBack cb = null;

		public RefreshManorInvoker() {
		}

		public RefreshManorInvoker(CallBack cb) {
			this.cb = cb;
		}

		@Override
		protected String loadingMsg() {
			return "刷新房屋信息";
		}

		@Override
		protected String failMsg() {
			return "获取房屋信息失败";
		}

		@Override
		protected void fire() throws GameException {
			getManorList();
		}

		@Override
		protected void onOK() {
			drawHouseMarker();
			if (cb != null) {
				// Flips the zoom button image to match the level just set. The returned state is
				// not used.
				zoom(zoomHouseBt);
				cb.onCall();
			}
		}
	};
}
