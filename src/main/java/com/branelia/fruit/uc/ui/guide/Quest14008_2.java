/*
 * Guides the player to tap the single refresh button, which hides the guide overlay and runs
 * FindInvoker with the radar animation. FindInvoker plays the scan sound and shows the radar
 * background before firing. It asks the server to explore the current tile only when the map
 * center lies within the player's range, and always requests the garden list. Its onOK merges new
 * gardens into the map overlay. It then either stores the first find's properties under
 * "gardenProp" and pans to it, or shows a summary popup, before calling doClick.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AnimInvoker;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.alert.ExploreAllTip;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 探索空白果图
 * 
 *
 */

public class Quest14008_2 extends BaseQuest {

    public Quest14008_2() {
    }

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        setUnforceGuide();
        ViewUtil.setGone(ctr.findViewById(R.id.refreshAllBt));
        ViewUtil.setVisible(ctr.findViewById(R.id.refreshOreBt));
        selView = ctr.findViewById(R.id.refreshOreBt);
        selView = cpGameUI(selView);
        addArrow(selView,4,0,0,getResString(R.string.Quest14008_2_arrow));
        // The step advances through this handler's FindInvoker and its doClick calls, which is why
        // getListerView returns null.
        selView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 探索单个资源
                ViewUtil.setGone(addUiContainer);
                // Type 0 explores a single resource; this class only ever constructs FindInvoker
                // with 0.
                new FindInvoker(ctr.findViewById(R.id.radar), AnimationUtils
                        .loadAnimation(Config.getController().getUIContext(),
                                R.anim.radar), 0).start();
            }
        });
    }
    
    @Override
    protected View getListerView() {
        return null;
    }
    

    private class FindInvoker extends AnimInvoker {

        private List<Garden> gardens = new ArrayList<Garden>();
        /**
         * 0 for a single resource, 1 for all; 1 changes the radar look in beforeFire and sends the
         * results to ExploreAllTip instead of panning.
         */
        private int type;

        public FindInvoker(View target, Animation am, int type) {
            super(target, am);
            this.type = type;
        }

        @Override
        protected String failMsg() {
            return "探索失败";
        }
        
        //查看当前探索范围是否在可探索的范围(兴趣范围)
        private boolean needFind() {
            // Builds a corner offset by the range in both latitude and longitude, so d1 is the
            // distance to that diagonal corner. The map center counts as in range when its
            // distance d2 from the player is no greater than d1. For example, with the center
            // exactly on the player, d2 is 0 and exploring goes ahead.
            GeoPoint point = LocationUtil.getGeoByLocation(ctr.getCurLocation());
            int offset = TileUtil.radiusSize(Account.user.getRadius());
            GeoPoint leftTop = new GeoPoint(point.getLatitudeE6()
                    + offset, point.getLongitudeE6() - offset);
            // 距离:上下or左右
            int d1 = LocationUtil.distance(point.getLatitudeE6(),
                    point.getLongitudeE6(), leftTop.getLatitudeE6(), leftTop
                    .getLongitudeE6());

            // 计算地图中心坐标
            int w = ctr.getGmap().getGardenMapOverlay().googleMap
                    .getMeasuredWidth();
            int h = ctr.getGmap().getGardenMapOverlay().googleMap
                    .getMeasuredHeight();
            Projection prj = ctr.getGmap().getGardenMapOverlay().googleMap
                    .getProjection();
            GeoPoint mapCenter = prj.fromPixels(w / 2, h / 2);
            int d2 = LocationUtil.distance(point.getLatitudeE6(),
                    point.getLongitudeE6(), mapCenter.getLatitudeE6(), mapCenter
                    .getLongitudeE6());

            return d2 <= d1;// 进入兴趣范围
        }

        @Override
        protected void doFire() throws GameException {
            if (needFind()) {
                // The tile id comes from the player's current location, not from the map center.
                gardens = GameBiz.getInstance().siteExplore(TileUtil.toTileId(ctr.getCurLocation()), type);
            }
            // 如果不需要探索,gardens == 空
            ctr.getGmap().getGardenMapOverlay().reqGardenList();
        }

        @Override
        protected void onOK() {
            // Restores the overlay hidden by the click handler.
            ViewUtil.setVisible(addUiContainer);
            // 更新ui
            for (Garden g : gardens) {
                // Skips null entries, ids of 0 or below, and gardens the overlay already holds.
                if (g != null && g.getId() > 0) {
                    if (!ctr.getGmap().getGardenMapOverlay().getGardens()
                            .contains(g)) {
                        ctr.getGmap().getGardenMapOverlay().getGardens().add(g);
                    }
                }
            }
            ctr.getGmap().getGardenMapOverlay().drawGardenOverlay();
            // needFind is checked again here. Out of range, the step calls doClick only if every
            // garden on the overlay is one of the player's own; otherwise it returns without
            // calling it.
            if (!needFind()) {// 不在可探索范围内
                for (Garden g : ctr.getGmap().getGardenMapOverlay().getGardens()) {
                    if (!Account.myGardens.contains(g)) {
                        return;
                    }
                }
                doClick();
                return;
            }
            // 过滤自己已采集过的地
            HashSet<Long> tids = new HashSet<Long>();
            // Tile ids of the player's own gardens; finds on those tiles are dropped from gardens
            // in place.
            for (Garden g : Account.myGardens) {
                tids.add(g.getTileId());
            }
            checkGardens(tids, gardens);

            // 如果发现了新大陆（新资源），弹出提示
            if (!gardens.isEmpty()) {
                if (type == 0) {// 探索单个
                    // Only the first find is shown; its properties under "gardenProp" feed
                    // Quest14008_3's message.
                    Garden garden = gardens.get(0);
                    GardenProp prop = garden.getProp();
                    curtPopupUI.put("gardenProp", prop);
                    ctr.getGmap().getGardenMapOverlay().mapController.animateTo(TileUtil
                            .toGeoPoint(garden.getTileId()));
                } else {
                    ExploreAllTip popup = new ExploreAllTip(gardens);
                    popup.show();
                }
            }
            doClick();
        }

        /**
         * Removes entries in place through the iterator, which avoids a
         * ConcurrentModificationException, and returns the same list.
         */
        private List<Garden> checkGardens(Set<Long> tids, List<Garden> gardens) {
            Iterator<Garden> it = gardens.iterator();
            while (it.hasNext()) {
                Garden g = it.next();
                if(tids.contains(g.getTileId()))
                    it.remove();
            }
            return gardens;
        }

        @Override
        protected void beforeFire() {
            SoundMgr.play(R.raw.sfx_scan);
            if (type == 1){
                ViewUtil.setVisible(ctr.findViewById(R.id.radarTip));
                ctr.findViewById(R.id.radar).setBackgroundResource(R.drawable.radar_all);
            }
            ViewUtil.setVisible(ctr.findViewById(R.id.radarBg));
            super.beforeFire();
        }

        @Override
        protected void afterFire() {
            // Hides the radar background shown in beforeFire.
            ViewUtil.setGone(ctr.findViewById(R.id.radarBg));
            super.afterFire();
        }
    }
}
