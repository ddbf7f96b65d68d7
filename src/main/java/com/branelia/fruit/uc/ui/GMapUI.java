/*
 * Wraps the map view and four map overlays, keeping the active one in curOverlay. bindField must
 * run before the other methods, since it creates the overlays and the location manager. The switch
 * and guide methods delegate to an overlay and then mark it active. Location fixes come in through
 * setCurLocation, which stores them and moves the active overlay. Garden and house actions are
 * forwarded only while the matching overlay is active.
 */
package com.branelia.fruit.uc.ui;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.mapapi.core.MapCtr;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.location.LocationMgr;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.ui.map.BattleMapOverlay;
import com.branelia.fruit.uc.ui.map.GardenMapOverlay;
import com.branelia.fruit.uc.ui.map.HouseMapOverlay;
import com.branelia.fruit.uc.ui.map.MapOverlay;
import com.branelia.fruit.uc.ui.map.PeopleMapOverlay;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class GMapUI extends BaseUI implements View.OnTouchListener {
	public static final int mapId = 0;
	private MapView googleMap;
	/**
	 * Null until a switch or refresh call picks an overlay; methods that test it then do nothing.
	 */
	private MapOverlay curOverlay = null;
	private LocationMgr lctMgr;
	private Location myLocation = null;
	private GardenMapOverlay gardenMapOverlay;
	private HouseMapOverlay houseMapOverlay;
	private PeopleMapOverlay peopleMapOverlay;
	private BattleMapOverlay battleMapOverlay;
	
	public MapOverlay getCurOverlay() {
		return curOverlay;
	}

	@Override
	public void bindField() {
		googleMap = (MapView) controller.findViewById(R.id.gmap);
		googleMap.setOnTouchListener(this);
		googleMap.setBuiltInZoomControls(false);
		// Whether the map is opened or closed follows Setting each time the view is bound.
		if(Setting.isMapEnable()){
			MapCtr.openMap();
		}else{
			MapCtr.closeMap();
		}
		
		// Rebinding clears the active overlay, so nothing follows location until the next switch.
		curOverlay = null;
		lctMgr = new LocationMgr(controller);
		gardenMapOverlay = new GardenMapOverlay();
		peopleMapOverlay = new PeopleMapOverlay();
		houseMapOverlay = new HouseMapOverlay();
		battleMapOverlay = new BattleMapOverlay();
	}
	
	/**
	 * 刷新当前地图
	 */
	public void refreshCurMap(){
		// Passes true as zoomSmallLevel; does nothing if no overlay has been chosen.
		if(curOverlay!=null){
			curOverlay.switchMap(true);
		}
	}

	/**
	 * 刷新田地图
	 */
	public void refreshGardenMap(){
		// Unlike switch2Garden, this only refreshes the garden cache and marks that overlay
		// active, without calling switchMap.
		gardenMapOverlay.refreshGardenCache();
		curOverlay = gardenMapOverlay;
	}
	
	public void switch2Garden(boolean zoomSmallLevel) {
		gardenMapOverlay.switchMap(zoomSmallLevel);
		curOverlay = gardenMapOverlay;
	}
	
	public void switch2People(boolean zoomSmallLevel) {
		peopleMapOverlay.switchMap(zoomSmallLevel);
		curOverlay = peopleMapOverlay;
	}
	
	public void switch2House(boolean zoomSmallLevel) {
		houseMapOverlay.switchMap(zoomSmallLevel);
		curOverlay = houseMapOverlay;
	}
	
	public void switch2Battle(boolean zoomSmallLevel) {
		battleMapOverlay.switchMap(zoomSmallLevel);
		curOverlay = battleMapOverlay;
	}
	
	/**
	 * 强制切换到庄园
	 */
	public void guide2House() {
		houseMapOverlay.guideSwitchMap();
		curOverlay = houseMapOverlay;
	}
	
	/***
	 * 开始定位监听
	 */
	public void startLocaltionListener() {
		lctMgr.startListen();
	}

	/***
	 * 关闭定位监听
	 */
	public void stopLocaltionListener() {
		lctMgr.stopListen();
	}

	public Location getCurLocation() {
		return myLocation;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch to the map view's own handling.
		return false;
	}

	private boolean needChangeLocation(Location loc) {
		// True when no location is stored yet, or when LocationUtil.equals finds the new one
		// different.
		return myLocation == null ? true : !LocationUtil.equals(myLocation,
				loc);
	}

	public void setCurLocation(Location loc,boolean needSet) {
		// A null fix is ignored; a fix equal to the stored one is ignored unless needSet forces
		// it.
		if (loc == null || (!needChangeLocation(loc) && !needSet)){
			return;
		}
		// True only for the first fix after myLocation was null, which triggers reLocate instead
		// of a plain move.
		boolean reLocate = myLocation == null; // 是否是重新定位进来
		myLocation = loc;
		// The location is stored even when the user is empty or no overlay is active; only the map
		// movement is skipped.
		if (!Account.user.isEmpty() && curOverlay != null) {
			if (reLocate) {
				curOverlay.reLocate(null, true);
			} else {
				curOverlay.move2Location();
			}
		}
	}

	public void redrawMap() {
		googleMap.invalidate();
	}
	
	/***
	 * 弹出田的操作框
	 */
	public void tapGarden(GardenMarker m) {
		if (curOverlay == gardenMapOverlay)
			gardenMapOverlay.tapGarden(m);
	}
	
	/***
	 * 当前视野范围内的所有田
	 */
	public List<GardenMarker> gardenInScope(){
		if (curOverlay == gardenMapOverlay && gardenMapOverlay != null)
			return gardenMapOverlay.gardenInScope();
		// A new empty list when the garden overlay is not the active one.
		return new ArrayList<GardenMarker>();
	}

	public void updateGarden(Garden garden) {
		if (curOverlay == gardenMapOverlay)
			gardenMapOverlay.updateGarden(garden);
	}
	
	public MapView getMap(){
		return googleMap;
	}
	
	public void openPutHouseWindow(Building building, boolean isdirrect) {
		// Placing a building needs the house overlay to be active; otherwise the user is told to
		// switch to it.
		if(curOverlay != houseMapOverlay){
			controller.alert("请先切换到庄园界面");
		}else{
			houseMapOverlay.putHouse(building, isdirrect);
		}
	}
	
	public void updateHouseOverlay(ManorInfoClient mic) {
		// Forwarded whatever overlay is active, unlike the garden methods.
		houseMapOverlay.updateOverlay(mic);
	}
	
	public void updateManorInfoClient(ManorInfoClient mic) {
		houseMapOverlay.updateManorInfoClient(mic);
	}
	
	/**
	 * 判断当前界面是否是指定的地图界面
	 * @param mol 指定的地图界面
	 */
	public boolean isCurOveraly(MapOverlay mol){
		// Compares by identity, so only the overlay instances held here can match.
		return curOverlay == mol;
	}

	public GardenMapOverlay getGardenMapOverlay() {
		return gardenMapOverlay;
	}

	public HouseMapOverlay getHouseMapOverlay() {
		return houseMapOverlay;
	}

	public PeopleMapOverlay getPeopleMapOverlay() {
		return peopleMapOverlay;
	}

	public BattleMapOverlay getBattleMapOverlay() {
		return battleMapOverlay;
	}
}
