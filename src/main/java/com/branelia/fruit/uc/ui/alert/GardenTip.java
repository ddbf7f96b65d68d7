/*
 * Shows the popup for a tapped garden marker, taking one of three paths. A type 1 garden is picked
 * up at once through an animated server call. An uncropped garden shows a panel with a plant
 * button and a distance hint, and a cropped garden shows a crop-status panel whose buttons depend
 * on growth stage. Both panels are inflated once and reused, and show stores the marker in a field
 * that the click handlers and the refresh worker all read. While the crop panel is up, a runnable
 * re-renders it every second.
 */
package com.branelia.fruit.uc.ui.alert;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AnimInvoker;
import com.branelia.fruit.uc.invoker.RecvGarden;
import com.branelia.fruit.uc.invoker.SkillInvoker;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SeedActionProp;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.map.GardenMapOverlay;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.AnimUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GardenTip extends Alert implements View.OnClickListener {
	private View unCropcontent;
	private View cropContent;

	private View mbPlantView;
	private TextView distanceTxt;
	private TextView percent;
	private Button crop;
	private Button detail;

	// farm
	private Button learnSkill;
	private Button subSkill;
	private Button mainSkill;
	private Button recv;
	private Button detail2;
	private Button gofarm;

	private ViewGroup.MarginLayoutParams para;

	private GardenMarker m;
	private String distance;
	private String perct;
	/**
	 * A single runnable instance is reused for every delayed refresh, so each postDelayed call
	 * posts this same object.
	 */
	private Runnable worker = new Worker();

	/**
	 * Builds both panels and wires their listeners once; the same views serve every later marker,
	 * so show must reset any visibility a previous marker changed.
	 */
	public GardenTip() {
		unCropcontent = controller.inflate(R.layout.alert_gardens);
		cropContent = controller.inflate(R.layout.alert_garden_plant);

		crop = (Button) unCropcontent.findViewById(R.id.crop);
		crop.setOnClickListener(this);
		mbPlantView = unCropcontent.findViewById(R.id.mbPlant);
		distanceTxt = (TextView) unCropcontent.findViewById(R.id.betDistance);
		percent = (TextView) unCropcontent.findViewById(R.id.percent);
		detail = (Button) unCropcontent.findViewById(R.id.detail);
		detail.setOnClickListener(this);

		subSkill = (Button) cropContent.findViewById(R.id.subSkill);
		subSkill.setOnClickListener(this);
		mainSkill = (Button) cropContent.findViewById(R.id.mainSkill);
		mainSkill.setOnClickListener(this);
		recv = (Button) cropContent.findViewById(R.id.recv);
		recv.setOnClickListener(this);
		detail2 = (Button) cropContent.findViewById(R.id.detail);
		detail2.setOnClickListener(this);
		gofarm = (Button) cropContent.findViewById(R.id.gofarm);
		gofarm.setOnClickListener(this);

		para = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		para.rightMargin = (int) (20 * Config.scaleRate);

		// Hidden until show finds the marker far enough from the user's last tile.
		ViewUtil.setGone(mbPlantView);
	}

	/**
	 * Most buttons dismiss the popup before acting; the two skill buttons leave it open while the
	 * skill call runs.
	 */
	public void onClick(View v) {
		if (v == crop) {
			dismiss();
			controller.openSeedListWindow(m);
		} else if (v == detail || v == detail2) {
			dismiss();
			if(m!=null){
				controller.showGardenUserList(m);
			}
		} else if (v == gofarm) {
			dismiss();
			controller.toggleMyFarm(m.getGarden().getId());
		} else if (v == recv) {
			dismiss();
			new RecvGarden(m.getGarden()).start();
		} else if (v == learnSkill) {
			dismiss();
			controller.showUserSkill();
		} else if (v == subSkill || v == mainSkill) {
			// setCropContent stores the Skill as this button's tag; a null tag makes this show a
			// configuration error alert instead of starting a call.
			Skill skill = (Skill) v.getTag();
			if (skill == null) {
				controller.alert("配置有误", false);
				return;
			}
			// Casts the skill for the current account user on this garden; FarmSkillInvoker.onOK
			// rechecks the farm state when it succeeds.
			new FarmSkillInvoker(skill, Account.user, m.getGarden()).start();
		}
	}

	public void show(GardenMarker m) {
		this.m = m;
		// Cleared on every show because an earlier marker may have made it visible.
		ViewUtil.setGone(mbPlantView);
		if (m.getGarden().getType() == 1) { // 拾取地图物品
			// setDuration changes the shared AnimUtil.emptyAnim object itself, giving the dig
			// image a one-second animation for the pickup.
			Animation anim = AnimUtil.emptyAnim;
			anim.setDuration(1000);
			View animView = new ImageView(Config.getController().getUIContext());
			animView.setBackgroundResource(R.drawable.dig);
			new PickInvoke(animView, anim, m).start();
		} else {
			if (m.getGarden().isUnCrop()) {
				// When in the crop list, the plant button is enabled, any gray filter left by an
				// earlier marker is removed, and the range hint is hidden.
				if (m.isInCropList()) {
					crop.setEnabled(true);
					crop.setVisibility(View.VISIBLE);
					crop.getBackground().setColorFilter(null);
					ViewUtil.setGone(unCropcontent, R.id.range);
					// isMbPlant writes distance and perct as a side effect, so it is evaluated
					// first in this short-circuit chain, before the two fields are checked and
					// read.
					if (isMbPlant(m.getGarden().getTileId(), Account.user.getLastTileId())
							&& !StringUtil.isNull(distance) 
							&& !StringUtil.isNull(perct)) {
						ViewUtil.setVisible(mbPlantView);
						ViewUtil.setText(distanceTxt, distance);
						ViewUtil.setText(percent, perct);
					}
				} else {
					// A marker outside the crop list gets a grayed, disabled plant button and the
					// range hint instead.
					crop.setEnabled(false);
					crop.getBackground().setColorFilter(ImageUtil.garyFilter);
					ImageUtil.setBgGray(crop);
					ViewUtil.setVisible(unCropcontent, R.id.range);
				}
				setUnCropContent();
				show(unCropcontent);
			} else {
				setCropContent();
				// setCropContent has already dismissed when there is no farm; returning here also
				// skips showing the panel and starting the refresh loop.
				if (m.getGarden().getFarm() == null) {
					return;
				}
				show(cropContent);
				refresh();
			}
		}
	}

	public View getUnCropcontent() {
		return unCropcontent;
	}

	/**
	 * Posts the worker once, 1000 ms later; Worker.run calls this again to keep the loop going.
	 */
	public void refresh() {
		cropContent.postDelayed(worker, 1000);
	}

	/**
	 * Fills the uncropped panel from the garden's prop; the icon and address are handed, with
	 * their target views, to ViewImgCallBack and AddrLoader, which fill them.
	 */
	private void setUnCropContent() {
		Garden garden = m.getGarden();
		GardenProp gardengProp = garden.getProp();
		new ViewImgCallBack(gardengProp.getImage(), unCropcontent
				.findViewById(R.id.gardenIcon));
		ViewUtil.setText(unCropcontent.findViewById(R.id.gardenName),
				gardengProp.getName());
		ViewUtil.setText(unCropcontent.findViewById(R.id.gardenDesc),
				gardengProp.getDesc());

		ViewUtil.setText(unCropcontent.findViewById(R.id.distance),
				LocationUtil.descLongDistance(garden.getTileId(),
						Account.user.getLastTileId()));
		new AddrLoader(unCropcontent.findViewById(R.id.location),
				garden.getTileId());
	}

	/**
	 * Runs from show and again on every Worker tick, so each stage branch sets the visibility of
	 * every view it touches rather than relying on what an earlier render left.
	 */
	private void setCropContent() {
		Garden garden = m.getGarden();
		if (garden.getFarm() == null) {
			dismiss();
			return;
		}
		// checkFarmState runs before the stage is read, so the stage used below follows whatever
		// that call updates.
		garden.checkFarmState();
		GardenProp gardengProp = garden.getProp();
		byte stage = garden.getStage();
		new ViewImgCallBack(garden.getFarm().getSeedProp().getSeed().getImage(), cropContent
				.findViewById(R.id.gardenIcon));
		ViewUtil.setText(cropContent, R.id.gardenName, gardengProp.getName());

		ViewUtil.setText(cropContent, R.id.cropName, garden.getFarm()
				.getSeedProp().getFruit().getName());
		ViewUtil.setText(cropContent, R.id.cropCate, garden.getFarm()
				.getSeedProp().getSuitTypeName());
		ViewUtil.setRichText(cropContent.findViewById(R.id.cropLevel),
				"#lv_bg#" + StringUtil.numImgSmallStr(garden.getFarm().getSeedProp().getLevel()));
		ViewUtil.setFarmProgress(garden, cropContent);
		ViewUtil.setText(cropContent, R.id.precent, garden.digPrecent() + "%");

		ViewUtil.setVisible(cropContent.findViewById(R.id.block));
		// Stage 6 shows the destroy icon, 5 fade, 4 grown, and any other value growing. For
		// example, at stage 4 with outcome 10 and left 3, the gains line reads 产10/剩3 and the fade
		// timer is shown; stage 5 always shows the remainder as 0.
		if (stage == 6) {
			ViewUtil.setImage(cropContent, R.id.growIcon, R.drawable.destroy);
			ViewUtil.setGone(cropContent, R.id.leftTime);
			ViewUtil.setGone(cropContent, R.id.leftGains);
			ViewUtil.setGone(cropContent, R.id.fadeLeftTime);
			ViewUtil.setGone(recv);
			ViewUtil.setGone(subSkill);
			ViewUtil.setGone(mainSkill);
			ViewUtil.setVisible(gofarm);
		} else if (stage == 5) {
			ViewUtil.setImage(cropContent, R.id.growIcon, R.drawable.fade);
			ViewUtil.setText(cropContent, R.id.leftGains, "产"
					+ garden.getFarm().getOutcome() + "/剩0");
			ViewUtil.setGone(cropContent, R.id.leftTime);
			ViewUtil.setVisible(cropContent, R.id.leftGains);
			ViewUtil.setGone(cropContent, R.id.fadeLeftTime);
			ViewUtil.setVisible(recv);
			ViewUtil.setGone(subSkill);
			ViewUtil.setGone(mainSkill);
			ViewUtil.setGone(gofarm);
		} else if (stage == 4) {
			ViewUtil.setImage(cropContent, R.id.growIcon, R.drawable.grown);
			ViewUtil.setText(cropContent, R.id.leftGains, "产"
					+ garden.getFarm().getOutcome() + "/剩"
					+ garden.getFarm().getLeft());
			ViewUtil.setGone(cropContent, R.id.leftTime);
			ViewUtil.setVisible(cropContent, R.id.leftGains);
			ViewUtil.setVisible(cropContent, R.id.fadeLeftTime);
			ViewUtil.setText(cropContent, R.id.fadeLeftTime, "枯萎剩余时间"
					+ garden.getFadeLeftTime());
			ViewUtil.setVisible(recv);
			ViewUtil.setGone(subSkill);
			ViewUtil.setGone(mainSkill);
			ViewUtil.setGone(gofarm);
		} else {
			ViewUtil.setImage(cropContent, R.id.growIcon, R.drawable.growing);
			ViewUtil.setText(cropContent, R.id.leftTime, "剩"
					+ garden.getCropLeftTimeStr());
			// For a growing crop, the seed action for the current farm state picks the button. The
			// sub skill wins when both flags are set; with no action or no flag set, the
			// go-to-farm button shows instead.
			SeedActionProp sap = garden.getFarm().getSeedActionProp(
					garden.getFarm().getState());
			if (sap == null) {
				ViewUtil.setGone(subSkill);
				ViewUtil.setGone(mainSkill);
				ViewUtil.setVisible(gofarm);
			} else if (garden.getFarm().getSubSkillFlag()) {
				ViewUtil.setVisible(subSkill);
				// The tag carries the Skill that onClick reads back.
				subSkill.setTag(sap.getSubSkill().getSkill());
				subSkill.setText(sap.getSubSkill().getSkill().getName());
				ViewUtil.setGone(mainSkill);
				ViewUtil.setGone(gofarm);
			} else if (garden.getFarm().getMainSkillFlag()) {
				ViewUtil.setGone(subSkill);
				ViewUtil.setVisible(mainSkill);
				mainSkill.setTag(sap.getMainSkill().getSkill());
				mainSkill.setText(sap.getMainSkill().getSkill().getName());
				ViewUtil.setGone(gofarm);
			} else {
				ViewUtil.setGone(subSkill);
				ViewUtil.setGone(mainSkill);
				ViewUtil.setVisible(gofarm);
			}

			ViewUtil.setGone(recv);
			ViewUtil.setVisible(cropContent, R.id.leftTime);
			ViewUtil.setGone(cropContent, R.id.fadeLeftTime);
			ViewUtil.setGone(cropContent, R.id.leftGains);
		}
	}

	/**
	 * Returns true when both tiles are non-zero and their centres are at least 3000 apart, meters
	 * given the /1000 for km. It then sets distance to one decimal and perct to the progress from
	 * 3 to 8 km; on false both fields keep their old values. Example: m = 4250 gives 4250/1000 = 4
	 * and 4250/100 % 10 = 2, so 4.2km, and (4250 - 3000) / 50.0 = 25, so 25%. With m = 3000 the
	 * tenths digit is 0 and is dropped, giving 3km and 0%.
	 */
	private boolean isMbPlant(long tile1, long tile2) {

		if (tile1 != 0 && tile2 != 0) {
			int m = LocationUtil.distance(TileUtil.getTileCenterLat(tile1),
					TileUtil.getTileCenterLon(tile1), TileUtil
							.getTileCenterLat(tile2), TileUtil
							.getTileCenterLon(tile2));
			if (m != 0 && m >= 3000) {
				if (m >= 3000) {
					distance = (m / 1000)
							+ ((m / 100 % 10) == 0 ? "" : "." + (m / 100 % 10))
							+ "km";
					if (m < 8000) {
						// Spreads 5000 m over 100 steps of 50 m, so the figure rises linearly from
						// 0% at 3 km; 8 km and beyond is fixed at 100%.
						perct = ((int) ((m - 3000) / 50.0)) + "%";
					} else {
						perct = "100%";
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-renders the crop panel and reschedules itself only while the popup is showing, the garden
	 * still has a farm, and the farm state is not Farm.STATE_FADE; any of these failing ends the
	 * loop.
	 */
	private class Worker implements Runnable {

		public void run() {
			setCropContent();
			if (isShow && m.getGarden().getFarm() != null
					&& m.getGarden().getFarm().getState() != Farm.STATE_FADE) {
				refresh();
			}
		}

	}

	private class FarmSkillInvoker extends SkillInvoker {

		public FarmSkillInvoker(Skill skill, User buffUser, Garden garden) {
			super(skill, buffUser, garden);
		}

		protected String	loadingMsg() {
			return "正在" +skill.getName() + "…";
		}

		protected void onOK() {
			controller.alert(skill.getName() + "成功", true);
			// Rechecks the farm state so the next Worker tick renders the outcome of the skill.
			m.getGarden().checkFarmState();
		}
	}

	/**
	 * Plays the dig animation over the marker while picking up a map item. beforeFire places the
	 * view and afterFire removes it; doFire makes the server call, and onOK updates the cache,
	 * account bar, alerts and garden list.
	 */
	class PickInvoke extends AnimInvoker {
		ResultInfo rs;
		GardenMarker marker;
		AbsoluteLayout content;

		public PickInvoke(View v, Animation anim, GardenMarker marker) {
			super(v, anim);
			this.marker = marker;
			content = (AbsoluteLayout) controller.findViewById(R.id.animBlock);
		}

		@Override
		protected String failMsg() {
			return "拾取失败";
		}

		@Override
		protected void doFire() throws GameException {
			// Uses the tile of the controller's current location, not the user's stored last tile.
			rs = GameBiz.getInstance().pickMapItem(marker.getGarden(),
					TileUtil.toTileId(controller.getCurLocation()));

		}

		@Override
		protected void onOK() {
			// Drops the picked garden from the overlay's static cache before the site list and
			// garden are refreshed.
			if (GardenMapOverlay.gardenCacheList.contains(marker.getGarden()))
				GardenMapOverlay.gardenCacheList.remove(marker.getGarden());
			controller.getAccountBar().updateUI(rs, true);
			// An empty description means nothing was gained, which gets the alert with the false
			// flag.
			if ("".equals(rs.toDesc(true)))
				controller.alert("什么都没拿到，好悲剧啊", false);
			else
				controller.alert("拾取成功<br>" + rs.toDesc(true), true);
			controller.refreshGardenSiteList();
			controller.updateGarden(marker.getGarden());
		}

		@Override
		protected void beforeFire() {
			GeoPoint geopoint = marker.getPoint();
			Point point = new Point();
			controller.getMapView().getProjection().toPixels(geopoint, point);
			// Places the image at the marker's pixel point, shifted 20 right and 50 up, both
			// scaled by Config.SCALE_FROM_HIGH; a scale of 1.5 gives +30 and -75.
			android.widget.AbsoluteLayout.LayoutParams param = new android.widget.AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, point.x
							+ (int) (20 * Config.SCALE_FROM_HIGH), point.y
							+ (int) (-50 * Config.SCALE_FROM_HIGH));
			// The view is added before the superclass hook runs, and afterFire removes it again.
			content.addView(v, param);
			super.beforeFire();
		}

		@Override
		protected void afterFire() {
			content.removeView(v);
			super.afterFire();
		}
	}
}
