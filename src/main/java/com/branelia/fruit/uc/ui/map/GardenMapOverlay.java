/*
 * Shows gardens on an AMap map around the player's current location, with buttons to zoom,
 * relocate, explore for new gardens and open the robot list. reqGardenList asks GameBiz for the
 * gardens in a region around the visible map and stores them in gardenList. drawGardenOverlay then
 * rebuilds one GardenItemizedOverlay from that list plus the static gardenCacheList.
 * RefreshInvoker and FindInvoker run the request in their fire step and redraw in onOK. center
 * keeps the location and scope markers at fixed indices in the map's overlay list.
 */
package com.branelia.fruit.uc.ui.map;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AnimInvoker;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.ExploreAllTip;
import com.branelia.fruit.uc.ui.map.marker.GardenItemizedOverlay;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.map.marker.LocationMarker;
import com.branelia.fruit.uc.ui.map.marker.ScopeMarker;
import com.branelia.fruit.uc.ui.window.RobotListWindow;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GardenMapOverlay extends MapOverlay implements View.OnClickListener {

	private Button zoomGardenBt, locateBt, refreshGardenBt, refreshAllBt,  robotBt;
	private GardenItemizedOverlay gardenOverlay = null;
	/**
	 * Null until reqGardenList first succeeds, and reset to null by refreshGardenCache; while
	 * null, drawing is skipped and switchMap relocates instead of redrawing.
	 */
	private List<Garden> gardenList;

	/**
	 * Explore mode passed to siteExplore; it also chooses the radar visuals and whether onOK shows
	 * a single find or the full ExploreAllTip.
	 */
	private static final int REFRESH_DEFAULT = 0;
	private static final int REFRESH_ALL = 1;
	private LocationMarker locationMarker;
	private ScopeMarker scopeMarker;

	@Override
	protected void bindField() {
		zoomGardenBt = bindButton(R.id.zoomOreBt, this);
		zoomGardenBt.setBackgroundDrawable(zoominImg);
		locateBt = bindButton(R.id.locateBt, this);
		refreshGardenBt = bindButton(R.id.refreshOreBt, this);
		refreshAllBt = bindButton(R.id.refreshAllBt, this);
		robotBt =  bindButton(R.id.robotBt, this);
	}

	@Override
	public void onClick(View v) {
		if (v == zoomGardenBt) {
			this.zoomGarden(zoom(zoomGardenBt));
		} else if (v == locateBt) {
			this.reLocate(null, true);
		} else if (v == refreshGardenBt) {
			this.gardenRefresh(REFRESH_DEFAULT);
		} else if (v == refreshAllBt) {
			this.gardenRefresh(REFRESH_ALL);
		} else if (v == robotBt){
			new RobotListWindow().open();
		}
	}

	public void refreshRobotBt(){
		if(robotBt != null){
			// The robot icon is "on" only when robot info exists, its open state is nonzero and
			// its running state is not 2; every other case, including no info, shows "off".
			if(null != Account.getRobotInfo() && Account.getRobotInfo().getOpenState() != 0 && Account.getRobotInfo().getRunningState() != 2){
				ViewUtil.setImage(robotBt, R.drawable.robot_on);
			} else {
				ViewUtil.setImage(robotBt, R.drawable.robot_off);
			}
		}
	}
	
	/**
	 * Replaces the old location and scope markers rather than adding duplicates; the new markers
	 * go to indices 0 and 1, or 1 and 2 when the map setting is off.
	 */
	private void center() {
		moveTo();
		GeoPoint point = LocationUtil.getGeoByLocation(controller.getCurLocation());
		List<Overlay> ls = googleMap.getOverlays();
		if (ls.contains(locationMarker)) {
			ls.remove(locationMarker);
		}
		locationMarker = new LocationMarker(point, controller.getBitmap(R.drawable.my_location));
		int layer = 0;
		if (!Setting.isMapEnable()) {
			layer = 1;
		}
		// List.add with an index needs at least that many entries already present, so with the map
		// setting off the overlay list must not be empty here.
		ls.add(layer, locationMarker);
		if (ls.contains(scopeMarker)) {
			ls.remove(scopeMarker);
		}
		scopeMarker = new ScopeMarker(point, Account.user.getRadius());
		ls.add(layer + 1, scopeMarker);
	}

	/**
	 * Static, so it outlives this overlay instance; it keeps a garden drawn after a later query
	 * stops returning it, until it fails checkDistance or expires.
	 */
	public static List<Garden> gardenCacheList = new ArrayList<Garden>();
	public void drawGardenOverlay() {
		// Draws only while this overlay is the controller's current one and data has been loaded.
		if (!this.controller.isCurOveraly(this) || gardenList == null)
			return;
		List<Overlay> ls = this.googleMap.getOverlays();
		if (ls.contains(gardenOverlay)) {
			ls.remove(gardenOverlay);
		}
		gardenOverlay = new GardenItemizedOverlay(null);
		Set<Long> tiles = new HashSet<Long>();
		for(Garden it : Account.myGardens){
		    tiles.add(it.getTileId());
		}
		for (Garden it : gardenList) {
			// Expired gardens are hidden unless the player owns them.
			if(it.isExpired() && !Account.myGardens.contains(it)){
				continue;
			}
			GardenMarker m = new GardenMarker(new GeoPoint(it.getLat(), it.getLon()), it);
			if(!gardenCacheList.contains(it)){
				if(m.checkDistance() && it.getType() != 1){
					gardenCacheList.add(it);
				}
			}
			gardenOverlay.addOverlay(m);
		}
		// Failing entries are collected and removed after the loop, because removing from
		// gardenCacheList while iterating it would throw ConcurrentModificationException.
		List<Garden> gardenRemoveList = new ArrayList<Garden>();
		for(Garden it : gardenCacheList){
		    GardenMarker m = new GardenMarker(new GeoPoint(it.getLat(), it.getLon()), it);
		    if(m.checkDistance() && !it.isExpired()){
		        if(!gardenList.contains(it)){
                    gardenOverlay.addOverlay(m);
                }
		    }else{
		    	gardenRemoveList.add(it);
		    }
		}
		if(!gardenRemoveList.isEmpty()){
			gardenCacheList.removeAll(gardenRemoveList);
		}
		// An empty itemized overlay is left off the map.
		if (gardenOverlay.size() != 0) {
			ls.add(gardenOverlay);
		}
		this.googleMap.invalidate();
	}

	/**
	 * Returns null when there is no current location, otherwise a possibly empty list of the drawn
	 * markers that report isInCropList.
	 */
	public List<GardenMarker> gardenInScope() {
		List<GardenMarker> ls = null;
		if (controller.getCurLocation() == null) {
			return ls;
		} else {
			ls = new ArrayList<GardenMarker>();
		}
		if (gardenOverlay != null) {
			List<OverlayItem> all = gardenOverlay.getOverylays();
			for (OverlayItem it : all) {
				if (it instanceof GardenMarker) {
					GardenMarker m = (GardenMarker) it;
					if (m.isInCropList()) {
						ls.add(m);
					}
				}
			}
		}
		return ls;
	}

	public void reqGardenList() throws GameException {
		GeoPoint point = LocationUtil.getGeoByLocation(controller.getCurLocation());
		int width = googleMap.getMeasuredWidth();
		int height = googleMap.getMeasuredHeight();
		Projection prj = googleMap.getProjection();
		// The bounds reach half a screen past each edge. For a 480x800 view, leftBottom is pixel
		// (-240, 1200) and rightTop is (720, -400), giving a 960x1600 area centred on the view.
		GeoPoint leftBottom = prj.fromPixels(-width / 2, height * 3 / 2);
		GeoPoint rightTop = prj.fromPixels(width * 3 / 2, -height / 2);
		// At zoom levels up to getLevelBig the corners are passed through TileUtil.convert before
		// the request.
		if (googleMap.getZoomLevel() <= this.getLevelBig()) {
			GeoPoint[] geoPoints = TileUtil.convert(leftBottom, rightTop, 20, 20);
			leftBottom = geoPoints[0];
			rightTop = geoPoints[1];
		}
		// Without a valid location no request is made and gardenList keeps its old value.
		if (controller.checkCurLocation()) {
			gardenList = GameBiz.getInstance().reqMapGarden(point.getLongitudeE6(),
					point.getLatitudeE6(), leftBottom.getLongitudeE6(), leftBottom.getLatitudeE6(),
					rightTop.getLongitudeE6(), rightTop.getLatitudeE6(), TileUtil.toTileId(controller.getCurLocation()));
		}
	}

	public void tapGarden(GardenMarker om) {
		gardenOverlay.showGarden(om);
	}

	/**
	 * A type-0 garden stays listed with its farm cleared, while other types are removed; the match
	 * relies on Garden equality through indexOf.
	 */
	public void updateGarden(Garden garden) {
		if (gardenList != null) {
			int i = gardenList.indexOf(garden);
			if (i != -1) {
				if (garden.getType() == 0) {
					gardenList.get(i).setFarm(null);
				} else {
					gardenList.remove(garden);
				}
			}
			this.updateOverlay();
		}
	}

	public void updateOverlay() {
		if (gardenOverlay == null || gardenList == null)
			return;
		// Removes expired, uncropped gardens through the iterator so the list can be changed
		// during the loop.
		Iterator<Garden> it = gardenList.iterator();
		while (it.hasNext()) {
			Garden g = it.next();
			if (g.isExpired() && g.isUnCrop()) {
				it.remove();
			}
		}
		this.drawGardenOverlay();
		this.googleMap.invalidate();
	}

	@Override
	public void switchMap(boolean zoomSmallLevel) {
		this.initOverlays();
		this.setButton();
		if (zoomSmallLevel) {
			mapController.setZoom(getLevelSmall());
			zoomGardenBt.setBackgroundDrawable(zoominImg);
		}
		if (gardenList != null) {
			// Posting defers centering and drawing to a later pass of the button's UI message
			// queue, after initOverlays and setButton have run.
			zoomGardenBt.post(new Runnable() {

				@Override
				public void run() {
					GardenMapOverlay.this.center();
					GardenMapOverlay.this.drawGardenOverlay();
				}
			});
		} else {
			this.reLocate(null, true);
		}
	}

	/**
	 * Skill 2018 decides which refresh button shows. Users below level 1 see neither refresh
	 * button nor the robot button.
	 */
	public void setButton() {
		if (Account.user.getLevel() >= 1) {
			Skill sk = CacheMgr.getSkillByID((short) 2018);
			if(Account.mySkill.contains(sk)){
				ViewUtil.setGone(refreshGardenBt);
				ViewUtil.setVisible(refreshAllBt);
			}else{
				ViewUtil.setVisible(refreshGardenBt);
				ViewUtil.setGone(refreshAllBt);
			}
		} else {
			ViewUtil.setGone(refreshGardenBt);
			ViewUtil.setGone(refreshAllBt);
		}
		if(Account.user.getLevel() >= 1){
			ViewUtil.setVisible(robotBt);
		}else{
			ViewUtil.setGone(robotBt);
		}
	}
	
	/**
	 * true selects the big zoom level and false the small one.
	 */
	public void zoomGarden(boolean isZoomOut) {
		this.mapController.setZoom(isZoomOut ? getLevelBig() : getLevelSmall());
	}
	
	@Override
	public void move2Location() {
		this.center();
	}

	@Override
	public void reLocate(CallBack callBack, boolean showLoading) {
		// Does nothing if the location check fails; otherwise it dismisses any alert, recentres
		// and reloads the gardens in the background.
		if (controller.checkCurLocation()) {
			Config.getController().getMsgAlert().dismiss();
			this.center();
			new RefreshInvoker(callBack, showLoading).start();
		}
	}

	public void gardenRefresh(int type) {
		if (this.controller.checkCurLocation()) {
			new FindInvoker(this.controller.findViewById(R.id.radar), AnimationUtils.loadAnimation(Config
					.getController().getUIContext(), R.anim.radar), type).start();
		}
	}
	
	/**
	 * Plays the radar animation around an explore request. beforeFire swaps in the radar visuals,
	 * doFire does the requests, onOK reports what was found and afterFire restores the views.
	 */
	private class FindInvoker extends AnimInvoker {
		private List<Garden> gardens = new ArrayList<Garden>();
		private int type;
		private Drawable radarImg;

		public FindInvoker(View v, Animation anim, int type) {
			super(v, anim);
			this.type = type;
		}

		@Override
		protected String failMsg() {
			return "探索失败";
		}

		/**
		 * 屏幕中心是否在当前位置的半径范围内
		 */
		private boolean needFind() {
			GeoPoint point = LocationUtil.getGeoByLocation(controller.getCurLocation());
			int offset = TileUtil.radiusSize(Account.user.getRadius());
			// The comparison point is offset by the radius in both latitude and longitude, so d1
			// is the distance to that diagonal corner, not to the radius itself.
			GeoPoint leftTop = new GeoPoint(point.getLatitudeE6() + offset, point.getLongitudeE6() - offset);
			int d1 = LocationUtil.distance(point.getLatitudeE6(), point.getLongitudeE6(),
					leftTop.getLatitudeE6(), leftTop.getLongitudeE6());

			int width = GardenMapOverlay.this.googleMap.getMeasuredWidth();
			int height = GardenMapOverlay.this.googleMap.getMeasuredHeight();
			Projection prj = GardenMapOverlay.this.googleMap.getProjection();
			GeoPoint center = prj.fromPixels(width / 2, height / 2);
			int d2 = LocationUtil.distance(point.getLatitudeE6(), point.getLongitudeE6(),
					center.getLatitudeE6(), center.getLongitudeE6());
			
			return d2 <= d1;
		}

		@Override
		protected void doFire() throws GameException {
			// Explores only when the screen centre is near the player, but it always reloads the
			// map list.
			if (needFind()) {
				gardens = GameBiz.getInstance().siteExplore(
						TileUtil.toTileId(GardenMapOverlay.this.controller.getCurLocation()), type);
			}
			GardenMapOverlay.this.reqGardenList();
		}

		@Override
		protected void onOK() {
			for (Garden g : gardens) {
				// Only results with a positive id that are not already listed are merged in.
				if (g != null && g.getId() > 0 && !GardenMapOverlay.this.gardenList.contains(g)) {
					GardenMapOverlay.this.gardenList.add(g);
				}
			}
			GardenMapOverlay.this.drawGardenOverlay();
			// When no explore was made, the "nothing on the map" alert appears only if every
			// listed garden is the player's own; an empty list also triggers it.
			if (!needFind()) {
				for (Garden garden : GardenMapOverlay.this.gardenList) {
					if (!Account.myGardens.contains(garden)) {
						return;
					}
				}
				GardenMapOverlay.this.controller.alert("地图上什么都没有，过一会再试试吧", false);
				return;
			}
			Set<Long> tiles = new HashSet<Long>();
			for(Garden garden : Account.myGardens){
			    tiles.add(garden.getTileId());
			}
			// Drops found gardens on tiles where the player already owns a garden, so only new
			// finds are reported.
			checkGardens(tiles, gardens);
			if (gardens.isEmpty()) {
				GardenMapOverlay.this.controller.alert("什么都没有发现，过一会再试试吧", false);
			} else if (type == REFRESH_DEFAULT) {
				// In default mode only the first find is announced, and the map animates to its
				// tile.
				Garden garden = gardens.get(0);
				GardenProp prop = garden.getProp();
				GardenMapOverlay.this.controller.alert("<font size='6'>新发现</font><br>#" + prop.getImage()
						+ "#<br>" + prop.getName(), true);
				GardenMapOverlay.this.mapController.animateTo(TileUtil.toGeoPoint(garden.getTileId()));
			} else {
				new ExploreAllTip(gardens).show();
			}
		}

		private List<Garden> checkGardens(Set<Long> tiles, List<Garden> gardens){
		    Iterator<Garden> iter = gardens.iterator();
            while(iter.hasNext()){
                Garden garden = iter.next();
                if(tiles.contains(garden.getTileId())){
                    iter.remove();
                }
            }
		    return gardens;
		}
		
		@Override
		protected void beforeFire() {
			SoundMgr.play(R.raw.sfx_scan);
			if (type == REFRESH_ALL) {
			    ViewUtil.setVisible(GardenMapOverlay.this.controller.findViewById(R.id.radarTip));
				// The current radar background is saved so afterFire can put it back; this happens
				// only in REFRESH_ALL mode, the only mode that swaps it.
				radarImg = GardenMapOverlay.this.controller.findViewById(R.id.radar).getBackground();
				GardenMapOverlay.this.controller.findViewById(R.id.radar)
						.setBackgroundResource(R.drawable.radar_all);
			}
			ViewUtil.setVisible(GardenMapOverlay.this.controller.findViewById(R.id.radarBg));
			super.beforeFire();
		}

		@Override
		protected void afterFire() {
			ViewUtil.setGone(GardenMapOverlay.this.controller.findViewById(R.id.radarBg));
			if (type == REFRESH_ALL) {
				ViewUtil.setGone(GardenMapOverlay.this.controller.findViewById(R.id.radarTip));
				GardenMapOverlay.this.controller.findViewById(R.id.radar).setBackgroundDrawable(radarImg);
			}
			super.afterFire();
		}
	}

	private class RefreshInvoker extends BaseInvoker {
		private CallBack callBack;
		private boolean showLoading;

		public RefreshInvoker(CallBack call, boolean showLoading) {
			this.callBack = call;
			this.showLoading = showLoading;
		}

		@Override
		protected void beforeFire() {
			// With showLoading false the base loading UI is skipped, in both beforeFire and
			// afterFire.
			if(showLoading){
				super.beforeFire();
			}
		}

		@Override
		protected void afterFire() {
			if(showLoading){
				super.afterFire();
			}
		}

		@Override
		protected String failMsg() {
			return "刷新地图失败";
		}

		@Override
		protected void fire() throws GameException {
			GardenMapOverlay.this.reqGardenList();
		}

		@Override
		protected String loadingMsg() {
			return "刷新果园信息";
		}

		@Override
		protected void onOK() {
			GardenMapOverlay.this.drawGardenOverlay();
			if (callBack != null) {
				callBack.onCall();
			}
		}
	}

	/**
	 * Clears both the shared cache and the loaded list. switchMap(true) then resets to the small
	 * zoom and, since gardenList is now null, calls reLocate to fetch fresh data.
	 */
	public void refreshGardenCache(){
	    if(gardenCacheList != null && !gardenCacheList.isEmpty()){
	    	gardenCacheList.clear();
	    }
	    if(gardenList != null){
	        gardenList = null;
	    }
	    switchMap(true);
	}

	public List<Garden> getGardens() {
		return gardenList;
	}
}
