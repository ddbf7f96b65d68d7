/*
 * Shows nearby players on the map. A refresh queries the users inside the visible region, fetches
 * and caches their current wishes, attaches each wish to the matching position and then draws the
 * markers. posList holds the last result. switchMap() redraws from it, or starts a locate when
 * nothing has been fetched yet. Markers are grouped by tile: each tile gets one PeopleMarker
 * holding every other player there. A separate marker shows the player's own location.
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
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.UserPosition;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.network.WishConnector;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.map.marker.LocationMarker;
import com.branelia.fruit.uc.ui.map.marker.PeopleItemizedOverlay;
import com.branelia.fruit.uc.ui.map.marker.PeopleMarker;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleMapOverlay extends MapOverlay implements OnClickListener{
	private Button zoomPeopleBt;
	private Button locatePeopleBt;
	private Button refreshPeopleBt;
	
	private LocationMarker locationMarker = null;
	private PeopleItemizedOverlay peopleOverlay = null;
	private List<UserPosition> posList;
	/**
	 * Maps each tile id to the other players on that tile. drawPeople() rebuilds it on every call.
	 */
	private Map<Long, List<UserPosition>> map;
	
	@Override
	protected void bindField() {
		zoomPeopleBt = bindButton(R.id.zoomPeopleBt, this);
		zoomPeopleBt.setBackgroundDrawable(zoominImg);
		locatePeopleBt = bindButton(R.id.locatePeopleBt, this);
		refreshPeopleBt = bindButton(R.id.refreshPeopleBt, this);
	}

	public void onClick(View v) {
		if (v == zoomPeopleBt) {
			// zoom() returns true when it has switched to the zoom-out image. That choice selects
			// the BIG (wider) level.
			zoomPeople(zoom(zoomPeopleBt));
		}else if(v == locatePeopleBt){
			peopleLocate();
		} else if (v == refreshPeopleBt) {
			peopleRefresh();
		}
	}
	
	public void move2Location() {
		moveTo();
	}
	
	/**
	 * Both arguments are ignored; relocating always recentres and refreshes through
	 * peopleLocate().
	 */
	public void reLocate(CallBack callBack,boolean showLoading){
		peopleLocate();
	}

	public void switchMap(boolean zoomSmallLevel){
		initOverlays();
		if(zoomSmallLevel){
			mapController.setZoom(getLevelSmall());
			zoomPeopleBt.setBackgroundDrawable(zoominImg);
		}

		if(posList !=null){
			refreshPeopleBt.post(new Runnable(){
				public void run(){
					drawPeople();
				}
			});
		}else{
			peopleLocate();
		}
	}
	
	/**
	 * This only changes the zoom level. Unlike the house layer, it does not fetch the region
	 * again.
	 */
	public void zoomPeople(boolean isZoomOut){
		mapController.setZoom(isZoomOut ? getLevelBig() : getLevelSmall());
	}
	
	/**
	 * This does nothing without a current location. Otherwise it recentres by the snapping rule in
	 * MapOverlay.moveTo() and then refreshes.
	 */
	public void peopleLocate(){
		if(controller.checkCurLocation()){
			moveTo();
			refreshPeople();
		}
	}
	
	public void peopleRefresh(){
		if(controller.checkCurLocation()){
			refreshPeople();
		}
	}
	
	public void refreshPeople(){
		new RefreshInvoker().start();
	}
	
	private class RefreshInvoker extends BaseInvoker{

		@Override
		protected String loadingMsg() {
			return "刷新玩家信息";
		}

		@Override
		protected String failMsg() {
			return "获取玩家信息失败";
		}

		@Override
		protected void fire() throws GameException {
			// Uses the same corner method as the house layer, but at or below the BIG level the
			// bounds are converted with 20, 20 instead of 10, 10.
			Projection prj = googleMap.getProjection();
			int width = googleMap.getMeasuredWidth(), height = googleMap
					.getMeasuredHeight();
			GeoPoint leftBottom = prj.fromPixels(0, height), rightTop = prj
					.fromPixels(width, 0);
			if (googleMap.getZoomLevel() <= getLevelBig()) {
				GeoPoint[] geoPoints = TileUtil.convert(leftBottom, rightTop,
						20, 20);
				leftBottom = geoPoints[0];
				rightTop = geoPoints[1];
			}
			
			posList = GameBiz.getInstance().queryRegionUser(leftBottom.getLongitudeE6(), leftBottom.getLatitudeE6(),
					rightTop.getLongitudeE6(), rightTop.getLatitudeE6(), TileUtil.toTileId(controller.getCurLocation()));
			
			// Wishes are requested in a single call only when the region has at least one player.
			// With an empty list posList stays empty and nothing else is fetched.
			List<Integer> ids = new ArrayList<Integer>();
			if(!posList.isEmpty()) {
				for(UserPosition up : posList){
					ids.add(up.getUserId());
				}
				List<WishInfo> infos = WishConnector.queryWishByIds(Config.snsUrl+"/userWish/cur", Account.user.getId(), ids);
				CacheMgr.fillWishInfos(infos);
				// Each wish goes to the first position with the same user id. If that user appears
				// again later in the list, the later entry gets no wish.
				for(WishInfo wi : infos) {
					for(UserPosition up : posList){
						if (wi.getUserid() == up.getUserId()) {
							// The picture is downloaded before the wish is attached. Any exception
							// from either call is swallowed, so that position is left without a
							// wish while the loop continues.
							try {
								ImageLoader.getInstance().downloadInCase(wi.getWishProp().getPic(),
										Config.imgUrl);
								up.setWishInfo(wi);
							} catch (Exception e) {
								
							}
							break;
						}
					}
				}
			}
		}

		@Override
		protected void onOK() {
			drawPeople();
		}
	};
	
	private void drawPeople(){
		if (!controller.isCurOveraly(this))
			return;
		// Returns before touching any overlay when no query result exists yet.
		if(posList == null) return;
		
		PeopleMarker marker;
		
		// The own-location marker is replaced on every draw so that it follows the latest current
		// location.
		GeoPoint point=LocationUtil.getGeoByLocation(controller.getCurLocation());
		
		//自己位置图层
		if(googleMap.getOverlays().contains(locationMarker)){
			googleMap.getOverlays().remove(locationMarker);
		}
		locationMarker = new LocationMarker(point, controller.getBitmap(R.drawable.my_location));
		googleMap.getOverlays().add(locationMarker);
		
		if(googleMap.getOverlays().contains(peopleOverlay)){
			googleMap.getOverlays().remove(peopleOverlay);
		}

		peopleOverlay = new PeopleItemizedOverlay(null);
		map = new HashMap<Long, List<UserPosition>>();
		List<UserPosition> k;
		
		// The player's own entry is skipped and the others are grouped by tile. For example, users
		// B and C on tile 5 and D on tile 9 give two markers.
		for(UserPosition up:posList){
			if(up.getUser().getId() != Account.user.getId()){
				k=map.get(up.getTileId());
				if(k == null){
					k=new ArrayList<UserPosition>();
					map.put(up.getTileId(), k);
				}
				k.add(up);
			}
		}
		
		Collection<List<UserPosition>> userPCollections = map.values();
		for(List<UserPosition> lists : userPCollections){
			marker = new PeopleMarker(lists);
			peopleOverlay.addOverlay(marker);
		}
		// An empty people layer is not added, but invalidate() still runs so that the removed old
		// layer and the new location marker show.
		if(peopleOverlay.size()>0){
			googleMap.getOverlays().add(peopleOverlay);
		}
		googleMap.invalidate();
	}
}
