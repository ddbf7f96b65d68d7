/*
 * Lets the player pick an empty map tile for a manor, either buying a new one or moving an
 * existing one. init hides parts of the main UI. open finds the house tiles inside the visible map
 * area above the bottom band and places a clickable marker on each tile that no listed manor
 * occupies. Tapping a marker puts an arrow over it and asks for confirmation. PutOk then runs
 * MoveInvoker or BuyInvoker according to isMove, and PutCancel or the invoker's afterFire removes
 * the arrow. hideUI restores the views init hid.
 */
package com.branelia.fruit.uc.ui.window;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ManorBuyResp;
import com.branelia.fruit.uc.message.ManorMoveResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

/**
 * 房屋选址窗口
 */
public class HousePutWindow extends PopupWindow {

	/**
	 * Height, in unscaled pixels, of the bottom band kept free of markers; it is multiplied by
	 * Config.scaleRate.
	 */
	public static final int PUT_MSG_HEIGHT = 68;

	private MapView googleMap;
	private ViewGroup window;
	private ViewGroup hotspotContent;

	private View arrow;
	private PutListener putListener = new PutListener();

	private Building building;
	/**
	 * Set by each open call and read later by PutOk to choose between a move and a buy.
	 */
	private boolean isMove = false;

	@Override
	protected void bindField() {
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.put_hotspot);
		controller.addContentFullScreen(window);

		// A single arrow view is reused; its presence in hotspotContent marks a pending
		// confirmation.
		arrow = new ImageView(controller.getUIContext());
		arrow.setBackgroundResource(R.drawable.put_arrow);

		ViewUtil.setGone(controller.findViewById(R.id.accountContent));
		ViewUtil.setGone(controller.findViewById(R.id.leftMenu));
		ViewUtil.setGone(controller.findViewById(R.id.quest));
		ViewUtil.setGone(controller.findViewById(R.id.pokeUi));

		ViewUtil.setRichText(controller.findViewById(R.id.housePutMsg),
				StringUtil.color("选择点击一块空置的地方，将你的庄园建在上面吧！注意：一旦建造完成后，就不能再随便移动你的庄园。",
						"#FF551A"));

		googleMap = controller.getMapView();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected boolean hideMap() {
		return false;
	}

	public void open(Building building, List<ManorInfoClient> micList) {
		open(building, micList, false);
	}

	public void open(Building building, List<ManorInfoClient> micList,
			boolean move) {
		isMove = move;
		this.building = building;
		doOpen();
		hotspotContent = (ViewGroup) controller
				.findViewById(R.id.hotspotContent);
		// Clears markers and any arrow left from a previous open.
		hotspotContent.removeAllViews();
		// 得到屏幕内的格子id
		List<Long> t = screenTiles();
		for (Long tileId : t) {
			boolean isUsed = false;
			// Linear scan: a tile counts as taken when any manor's position equals its id.
			for (ManorInfoClient mic : micList) {
				if (mic.getPos() == tileId) {
					isUsed = true;
					break;
				}
			}

			if (!isUsed) {
				Point p = toPixels(tileId);
				Drawable marker = controller.getDrawable(R.drawable.empty_house);
				int w = marker.getIntrinsicWidth();
				int h = marker.getIntrinsicHeight();
				ImageView m = new ImageView(controller.getUIContext());
				m.setBackgroundResource(R.drawable.empty_house);
				m.setTag(tileId);
				m.setOnClickListener(putListener);
				// Centres the marker on the tile point; a 40 by 60 drawable at (200, 300) gets its
				// top-left at (180, 270).
				AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT, p.x - w / 2,
						p.y - h / 2);
				hotspotContent.addView(m, layout);
			}
		}
		
		// The no-space alert is skipped while the guide window is visible.
		if(!ViewUtil.isVisible(controller.findViewById(R.id.guideWindow))) {
			noPlaceTip();
		}
	}

	/**
	 * Public so it can run apart from open; when no marker was added, dismissing the alert leaves
	 * the window through controller.goBack.
	 */
	public void noPlaceTip() {
		// 判断所有的区域是否空白,无空白则提示无空地
		if (hotspotContent.getChildCount() == 0) {
			controller.alert("目前位置已无空地，请更换位置放置", false, new CallBack() {
				@Override
				public void onCall() {
					controller.goBack();
				}
			});
		}
	}

	@Override
	public void hideUI() {
		ViewUtil.setVisible(controller.findViewById(R.id.accountContent));
		ViewUtil.setVisible(controller.findViewById(R.id.leftMenu));
		ViewUtil.setVisible(controller.findViewById(R.id.quest));
		ViewUtil.setVisible(controller.findViewById(R.id.pokeUi));
		super.hideUI();
	}

	private Point toPixels(long tileId) {
		int lat = TileUtil.getTileCenterLat(tileId);
		int lon = TileUtil.getTileCenterLon(tileId);

		Point p = googleMap.getProjection().toPixels(
				new GeoPoint(lat, lon), null);

		// Lifts the point above the tile centre by 23 scaled pixels; with scaleRate 1.5 the cast
		// gives 34.
		p.y -= (int) (23 * Config.scaleRate);

		return p;
	}

	private List<Long> screenTiles() {

		int width = googleMap.getMeasuredWidth();
		int height = googleMap.getMeasuredHeight();
		Projection prj = googleMap.getProjection();
		// With an 800-pixel-high map and scaleRate 1.5, this corner sits at y = 800 - 102 = 698,
		// so tiles in the bottom band fall below it.
		GeoPoint leftBottom = prj.fromPixels(0, (int) (height - PUT_MSG_HEIGHT
				* Config.scaleRate));
		GeoPoint rightTop = prj.fromPixels(width, 0);

		GeoPoint screenLB = prj.fromPixels(0, height);
		GeoPoint screenRT = rightTop;
		// Screen corners snapped by TileUtil with the arguments 10 and 10. The final bounds take
		// the larger longitude and the larger latitude of this and leftBottom.
		GeoPoint[] geoPoints = TileUtil.convert(screenLB, screenRT,
				10, 10);

		GeoPoint micLB = geoPoints[0];
		GeoPoint micRT = geoPoints[1];

		// Latitude grows upward on screen, so taking the larger latitude moves the lower edge up
		// to leftBottom whenever the snapped corner lies inside the band.
		int lonLB = micLB.getLongitudeE6() > leftBottom.getLongitudeE6() ? micLB
				.getLongitudeE6() : leftBottom.getLongitudeE6();
		int latLB = micLB.getLatitudeE6() > leftBottom.getLatitudeE6() ? micLB
				.getLatitudeE6() : leftBottom.getLatitudeE6();

		int lonRT = micRT.getLongitudeE6();
		int latRT = micRT.getLatitudeE6();
		return TileUtil.regionHouseTiles(lonLB, latLB, lonRT, latRT);
	}

	private class PutCancel implements CallBack {
		@Override
		public void onCall() {
			hotspotContent.removeView(arrow);
		}
	}

	private class PutOk implements CallBack {

		private long tileId;

		public PutOk(long tileId) {
			this.tileId = tileId;
		}

		@Override
		public void onCall() {
			// Uses the isMove flag from the most recent open.
			if (isMove) {
				new MoveInvoker(tileId).start();
			} else {
				new BuyInvoker(tileId).start();
			}
		}
	}

	private class MoveInvoker extends BaseInvoker {

		private ManorMoveResp resp;
		private long tileId;

		public MoveInvoker(long tileId) {
			this.tileId = tileId;
		}

		@Override
		protected String failMsg() {
			return "移动房屋失败";
		}

		@Override
		protected void afterFire() {
			super.afterFire();
			hotspotContent.removeView(arrow);
		}

		@Override
		protected void fire() throws GameException {
			// The second argument is the tile containing the player's current location.
			resp = GameBiz.getInstance().manorMove(tileId,
					TileUtil.toTileId(controller.getCurLocation()));
		}

		@Override
		protected String loadingMsg() {
			return "移动房屋";
		}

		@Override
		protected void onOK() {
			controller.updateHouseOverlay(resp.getMic());
			controller.updateUI(resp.getRi(), true);
			controller.goBack();
			controller.alert("移动房屋成功!");
		}

	}

	private class BuyInvoker extends BaseInvoker {

		private ManorBuyResp resp;
		private long tileId;

		public BuyInvoker(long tileId) {
			this.tileId = tileId;
		}

		@Override
		protected String failMsg() {
			return "购买庄园失败";
		}

		@Override
		protected void afterFire() {
			// A buy clears the arrow here, as a move does.
			super.afterFire();
			hotspotContent.removeView(arrow);
		}

		@Override
		protected void fire() throws GameException {
			// Sends the chosen building's id, so a buy needs open to have received a non-null
			// building.
			resp = GameBiz.getInstance().manorBuy(tileId,
					TileUtil.toTileId(ctr.getCurLocation()), building.getId(),
					0L);
		}

		@Override
		protected String loadingMsg() {
			return "购买庄园…";
		}

		@Override
		protected void onOK() {
			SoundMgr.play(R.raw.bulid_buy);
			controller.updateHouseOverlay(resp.getMic());
			resp.getRi().setMsg("购买庄园成功!");
			controller.updateUI(resp.getRi(), true);
			controller.goBack();
		}
	}

	private class PutListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Ignores further taps while an arrow, and so a confirmation, is pending.
			if (hotspotContent.indexOfChild(arrow) == -1) {
				long tileId = (Long) v.getTag();
				Point p = toPixels(tileId);
				int w = arrow.getBackground().getIntrinsicWidth();
				int h = arrow.getBackground().getIntrinsicHeight();
				// The arrow is centred horizontally with its bottom edge on the point, so a 40 by
				// 60 arrow at (200, 300) spans x 180 to 220 and y 240 to 300.
				AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT, p.x - w / 2,
						p.y - h);
				hotspotContent.addView(arrow, layout);
				controller
						.confirm(
								StringUtil.color("一旦放置就不能随便再移动了。是否放置在这里？", "#5D2B16"),
								"", false, new PutOk(tileId), new PutCancel());
			}
		}
	}
}
