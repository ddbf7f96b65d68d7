/*
 * Shows a popup map zoomed to either a user's recent footprint trail or a single manor house. Each
 * open variant first builds a fresh overlay list and a center point from its input, then opens the
 * window. init then centers the map there at zoom 15, puts those overlays on the map and wires the
 * two zoom buttons. The footprint view draws a line through up to ten tile centers, plus numbered
 * markers. Closing detaches the view, drops the overlays and brings back the main menu that showUI
 * hid.
 */
package com.branelia.fruit.uc.ui.window;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.MapCtr;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.protos.FootInfo;
import com.branelia.fruit.uc.ui.PressedZoomButton;
import com.branelia.fruit.uc.ui.map.UserTraceItemizedOverlay;
import com.branelia.fruit.uc.ui.map.marker.HouseSmallMarker;
import com.branelia.fruit.uc.ui.map.marker.HouseSmallOverlay;
import com.branelia.fruit.uc.ui.map.marker.UserTraceMarker;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MapZoomWindow extends PopupWindow implements View.OnClickListener {
    private ViewGroup window;
    private MapView mapView;
    /**
     * Overlays built by the last open call; init copies them onto the map, and destory sets this
     * back to null.
     */
    private List<Overlay> overlays;
    private PressedZoomButton zoomOut;
    private PressedZoomButton zoomIn;
    /**
     * Map center chosen by the open path: the first footprint's tile center or the manor's tile
     * position.
     */
    private GeoPoint center;
    /**
     * Current zoom level, reset to 15 on each init and kept within 1..17 by the zoom buttons.
     */
    private int zoom = 15;

    @Override
    protected void bindField() {
        window = (ViewGroup) controller.inflate(R.layout.map_zoom);
        mapView = (MapView) findViewById(R.id.gmap);
        mapView.setBuiltInZoomControls(true);
    }

    @Override
    protected void init() {
        controller.addContent(window);
        MapController mc = mapView.getController();
        mc.setCenter(center);
        // Resetting here makes a reopened window start at 15 rather than at the level the last
        // session left.
        zoom = 15;
        mc.setZoom(zoom);
        // Null after destory or before any overlay was built; in that case the map's existing
        // overlays are left untouched.
        if(overlays != null){
            mapView.getOverlays().clear();
            mapView.getOverlays().addAll(overlays);
            mapView.invalidate();
        }
        // The map layer is switched on or off from the user setting every time the window
        // initializes.
        if(Setting.isMapEnable()){
        	MapCtr.openMap();
        }else{
        	MapCtr.closeMap();
        }
        zoomOut = (PressedZoomButton) findViewById(R.id.zoomOut);
        zoomOut.setOnClickListener(this);
        zoomIn = (PressedZoomButton) findViewById(R.id.zoomIn);
        zoomIn.setOnClickListener(this);
    }

    public void open(List<FootInfo> info) {
        // Overlays and center must be set before doOpen, because init reads both fields.
        setFootInfoOverlay(info);
        doOpen();
        // The hint view is shown only for the footprint trail and hidden for a manor.
        ViewUtil.setVisible(findViewById(R.id.hint));
    }

    public void open(ManorInfoClient mic) {
        setManorInfoOverlay(mic);
        doOpen();
        ViewUtil.setGone(findViewById(R.id.hint));
    }

    private void setZoom() {
        MapController controller = mapView.getController();
        controller.setZoom(zoom);
    }

    @Override
    protected void destory() {
        controller.removeContent(window);
        overlays = null;
        System.gc();
        // Pairs with showUI, which hid the main menu while this window is up.
        controller.setMainMenu(true);
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    @Override
    public void showUI() {
        controller.setMainMenu(false);
        super.showUI();
    }

    @Override
    public void onClick(View v) {
        if(zoomOut == v){
        	// zoomOut raises the level by one, capped at 17: from 17 the pre-increment gives 18,
        	// so 17 is stored.
        	zoom = ++zoom<=17?zoom:17;
            setZoom();
        }else if(zoomIn == v){
        	// zoomIn lowers the level by one, floored at 1: from 1 the pre-decrement gives 0, so 1
        	// is stored.
        	zoom = --zoom<1?1:zoom;
            setZoom();
        }
    }

    /**
     * Draws a 2px grey polyline through each footprint's tile center in list order. It converts
     * the points to screen pixels on every draw, so the line follows panning and zooming.
     */
    private class TraceOverlay extends Overlay {
        private List<FootInfo> footList;

        public TraceOverlay(List<FootInfo> footList){
            this.footList = footList;
        }

        @Override
        public void draw(Canvas canvas, MapView arg1, boolean arg2) {
            super.draw(canvas, arg1, arg2);
            Paint paint = new Paint();
            paint.setColor(0xff62606d);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(2);
            Projection projection = mapView.getProjection();
            Path path = null;
            for(int i = 0; i < footList.size(); i++) {
                long tileId = footList.get(i).getPos();
                GeoPoint gp = new GeoPoint(TileUtil.getTileCenterLat(tileId), TileUtil.getTileCenterLon(tileId));
                Point p = new Point();
                projection.toPixels(gp, p);
                // The first point starts the path, and each later point adds one segment to it.
                if(path == null){
                    path = new Path();
                    path.moveTo(p.x, p.y);
                }else{
                    path.lineTo(p.x, p.y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }

    private void setFootInfoOverlay(List<FootInfo> info) {
        // On null or empty input nothing is rebuilt, so overlays and center keep their previous
        // values.
        if(info == null || info.size() == 0)
            return;
        overlays = new ArrayList<Overlay>();
        List<FootInfo> footList = new ArrayList<FootInfo>();
        // Only the first ten footprints are kept; for example, 14 entries give the sublist 0..9.
        if(info.size() <= 10){
            footList.addAll(info);
        }else{
            footList.addAll(info.subList(0, 10));
        }
        // The line overlay is added first, so it comes before the markers in the overlay list.
        TraceOverlay trace = new TraceOverlay(footList);
        overlays.add(trace);
        UserTraceItemizedOverlay traceOverlay = new UserTraceItemizedOverlay(null, mapView);
        UserTraceMarker marker;
        for(int i = 0; i < footList.size(); i++) {
            long tileId = footList.get(i).getPos();
            GeoPoint p = new GeoPoint(TileUtil.getTileCenterLat(tileId), TileUtil.getTileCenterLon(tileId));
            marker = new UserTraceMarker(p, footList.get(i));
            // The first and tenth markers get the flagged icon, and every marker is labeled with
            // its 1-based position.
            marker.setIcon(0==i || 9==i, i+1);
            traceOverlay.addOverlay(marker);
        }
        overlays.add(traceOverlay);
        if(info.size()>0){
            long tileId = footList.get(0).getPos();
            center = new GeoPoint(TileUtil.getTileCenterLat(tileId), TileUtil.getTileCenterLon(tileId));
        }else{
            center = LocationUtil.getGeoByLocation(controller.getCurLocation());
        }
    }
    
    private void setManorInfoOverlay(ManorInfoClient mic){
    	// The manor's tile position becomes both the map center and the marker's point.
    	center = TileUtil.toGeoPoint(mic.getPos());
    	HouseSmallMarker marker = new HouseSmallMarker(center, mic);
    	HouseSmallOverlay houseSmallOverlay = new HouseSmallOverlay(null, false);
    	houseSmallOverlay.addOverlay(marker);
    	overlays = new ArrayList<Overlay>();
    	overlays.add(houseSmallOverlay);
    }
}
