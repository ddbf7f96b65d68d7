/*
 * Battle-map overlay of fief markers that turns taps into the steps of choosing a war, troop-move
 * or reinforcement target. A tap deselects the marker, checks the fief against the
 * BattleMapOverlay mode, and shows a FiefTargetTip, first loading the lord's guild through
 * FetchGuildInfoInvoker when the lord has one. Confirming starts RefreshFiefInvoker, which
 * re-queries the fief and any battle on it, updates the battle map, rechecks the mode against the
 * fresh data and opens the matching detail window, whose callback clears the start and target.
 * With no selection started, a tap only shows a BattleFiefTip.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.BattleStatus;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.BriefBattleInfoCache;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.protos.BriefBattleInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.ui.alert.BattleFiefTip;
import com.branelia.fruit.uc.ui.map.BattleMapOverlay;
import com.branelia.fruit.uc.ui.window.RideDetailWindow;
import com.branelia.fruit.uc.ui.window.TroopHelpDetailWindow;
import com.branelia.fruit.uc.ui.window.TroopMoveDetailWindow;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BattleFiefSmallOverlay extends MyItemizedOverlay {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	public BattleFiefSmallOverlay(Drawable defaultMarker) {
		super(defaultMarker);
	}

	public int size() {
		return mOverlays.size();
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}
	
	/**
	 * Resets the focused item to none, then makes the base overlay re-read the current items.
	 */
	public void refresh() {
		setLastFocusedIndex(-1);
		populate();
	}

	public ArrayList<OverlayItem> getOverylays() {
		return mOverlays;
	}
	
	/**
	 * Any event with more than one pointer is consumed here and never reaches the base handler.
	 * getPointerCount is called by reflection; if that throws, i stays 1 and the event passes
	 * through.
	 */
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        // multi-touch events are swallowed; getPointerCount is looked up reflectively
        Class clazz = event.getClass();
        int i = 1;
        try {
            i = ((Integer) (clazz.getMethod("getPointerCount").invoke(event))).intValue();
            if(i>1)
            return true;
        } catch (Exception e) {

        }
        return super.onTouchEvent(event, mapView);
}

	/**
	 * Always returns true, so the tap is consumed even when an alert rejects the fief.
	 */
	@Override
	protected boolean onTap(int index) {
		SoundMgr.play(R.raw.sfx_tips);
		BattleMapOverlay bmo = Config.getController().getGmap().getBattleMapOverlay();
		BattleFiefMarker marker = (BattleFiefMarker) createItem(index);
		// The icon is reset and the map redrawn before any check, so a rejected tap still leaves
		// the marker unselected.
		marker.switchIcon();
		Config.getController().getGmap().redrawMap();
		BriefFiefInfoClient bfic = marker.getBriefFiefInfoClient();
		if (bmo.hasStart()) {
			// Setting off for war: the fief must not belong to the user, and a fief with no lord
			// passes.
			if (bmo.isSetOff()) {
				if (null != bfic.getLord() && bfic.getLord().getId() == Account.user.getId()) {
					Config.getController().alert("这是自己的领地,只能选择敌方领地发动战争!");
					return true;
				}
				showFiefTagetTip(bfic);
			} else if (bmo.isMove()) {
				// Moving troops: the user must be the fief's lord, and the fief must differ from
				// the start fief.
				if (null == bfic.getLord() || bfic.getLord().getId() != Account.user.getId()) {
					Config.getController().alert("这里不是自己的领地 ,无法派遣士兵!");
					return true;
				}
				if (bfic.getId() == bmo.getStartFief().getId()) {
					Config.getController().alert("同一领地内无法派遣士兵!");
					return true;
				}
				showFiefTagetTip(bfic);
			} else {
				// Any other started mode, such as reinforcing, goes straight to the tip;
				// RefreshFiefInvoker checks it later.
				showFiefTagetTip(bfic);
			}
		} else {
			new BattleFiefTip(bfic).show();
		}
		
		return true;
	}
	
	/**
	 * When there is no guild to show, the tip gets null and hides its guild row.
	 */
	private void showFiefTagetTip(BriefFiefInfoClient bfic) {
		if (null != bfic.getLord() && bfic.getLord().hasGuild()) {
			new FetchGuildInfoInvoker(bfic).start();
		} else {
			new FiefTargetTip(bfic, null).show();
		}
	}
	
	private class FetchGuildInfoInvoker extends BaseInvoker {
		private BriefFiefInfoClient bfic;
		private BriefGuildInfoClient bgic;
		
		public FetchGuildInfoInvoker(BriefFiefInfoClient bfic) {
			this.bfic = bfic;
		}

		@Override
		protected String loadingMsg() {
			return "加载中";
		}

		@Override
		protected String failMsg() {
			return "加载失败";
		}

		/**
		 * Runs only when the lord has a guild, because showFiefTagetTip checks this first.
		 */
		protected void fire() throws GameException {
			bgic = CacheMgr.bgicCache.get(bfic.getLord().getGuildid());
		}
		
		@Override
		protected void onOK() {
			new FiefTargetTip(bfic, bgic).show();
		}
	}
	
	public class FiefTargetTip extends Alert implements View.OnClickListener {

		private View content = controller.inflate(R.layout.alert_target_confirm);
		private BriefFiefInfoClient bfic;
		private Button confirm;
		private Button cancel;
		private Button detail;
		private BriefGuildInfoClient bgic;

		public FiefTargetTip(BriefFiefInfoClient bfic, BriefGuildInfoClient bgic) {
			this.bfic = bfic;
			this.bgic = bgic;
			ViewUtil.setRichText(content, R.id.fief_pre, "#fief_icon#领地:");
			// The fief id is turned into a tile id and given to AddrLoader together with the fief
			// view.
			new AddrLoader(content.findViewById(R.id.fief), Long.valueOf(TileUtil.fiefId2TileId(bfic.getId())),
					(byte) 2);
			// The town icon comes from the fief scale matched to the fief's population.
			FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfic.getPop(), bfic.getId());
			Drawable d = controller.getDrawable(fs.getIcon());
			content.findViewById(R.id.town).setBackgroundDrawable(d);
			if (null != bfic.getLord()) {
				ViewUtil.setRichText(content, R.id.lord, "#fief_lord#领主:" + bfic.getLord().getNickName());
			} else {
				ViewUtil.setGone(content, R.id.lord);
			}
			ViewUtil.setRichText(content, R.id.amy, "#btl_power#兵力:" + bfic.getUnitCount());
			if (null != bgic) {
				ViewUtil.setVisible(content, R.id.guild);
				ViewUtil.setRichText(content, R.id.guild, "#guild_icon#家族:" + bgic.getName());
			} else {
				ViewUtil.setGone(content, R.id.guild);
			}
			// The prompt depends on the battle mode; if none of the three modes is set, the
			// layout's own text stays.
			BattleMapOverlay bmo = Config.getController().getGmap().getBattleMapOverlay();
			if (bmo.isSetOff()) {
				ViewUtil.setText(content, R.id.target, "确定出征这里?");
			} else if (bmo.isMove()) {
				ViewUtil.setText(content, R.id.target, "确定移动到这里?");
			} else if (bmo.isReinforce()) {
				ViewUtil.setText(content, R.id.target, "确定增援这里?");
			}
			confirm = bindButton(content, R.id.confirm, this);
			cancel = bindButton(content, R.id.cancel, this);
			detail = bindButton(content, R.id.detail, this);
		}

		public void onClick(View v) {
			// Every button closes the tip first; cancel does nothing more.
			dismiss();
			if (v == confirm) {
				new RefreshFiefInvoker(bfic).start();
			} else if (v == detail) {
				int state = TroopUtil.getCurBattleState(bfic.getBattleState(), bfic.getBattleTime(),
						CacheMgr.fiefScaleCache.getFiefScaleByPop(bfic.getPop(), bfic.getId()));
				// Battle states 1 to 3 open the war info window; any other state opens the troop
				// parade window.
				if (state == 1 || state == 2
						|| state == 3) {
					controller.openWarInfoWindow(bfic.getId(), null);
				} else {
					controller.openTroopParadeWindow(bfic);
				}
			}
		}

		public void show() {
			super.show(content);
		}

	}
	
	private class RefreshFiefInvoker extends BaseInvoker {
		
		private BriefFiefInfoClient bfic;
		private BriefBattleInfoClient bbic;
		
		public RefreshFiefInvoker(BriefFiefInfoClient bfic) {
			this.bfic = bfic;
		}

		@Override
		protected String loadingMsg() {
			return "正在查询中...";
		}

		@Override
		protected String failMsg() {
			return "查询失败!";
		}

		@Override
		protected void fire() throws GameException {
			List<Long> list = new ArrayList<Long>(1);
			list.add(Long.valueOf(bfic.getId()));
			List<BriefFiefInfoClient> ls = GameBiz.getInstance().briefFiefInfoQuery(list);
			if (1 == ls.size()) {
				bfic = ls.get(0);																										
			}
			
			// Battle info is fetched only for a fief not in the no-battle state, and only the
			// first result is used; its fief info and users are filled in before onOK runs.
			if (!BattleStatus.isNoBattle(bfic.getBattleState())) {
				List<Long> ids = new ArrayList<Long>(1);
				ids.add(Long.valueOf(bfic.getId()));
				List<BriefBattleInfo> infos = GameBiz.getInstance().briefBattleInfoQuery(ids);
				if (!infos.isEmpty()) {
					bbic = BriefBattleInfoClient.convert(infos.get(0));
					List<BriefBattleInfoClient> bbics = new ArrayList<BriefBattleInfoClient>();
					bbics.add(bbic);
					BriefBattleInfoCache.fillBriefFiefInfoClient(bbics);
					BriefBattleInfoCache.fillUsers(bbics);
				}
			}
		}
		
		@Override
		protected void onOK() {
			// The overlay gets the fresh fief first, and then the mode checks are repeated against
			// the fresh data rather than the data from the tap.
			BattleMapOverlay bmo = Config.getController().getGmap().getBattleMapOverlay();
			bmo.updateFief(bfic);
			if (bmo.hasStart()) {
				if (bmo.isSetOff()) {
					if (BattleStatus.isInBattle(bfic.getBattleState())) {
						Config.getController().alert("不能选择战斗中的领地出征!");
					} else {
						new RideDetailWindow().open(bmo.getStartFief(), bfic, new com.branelia.fruit.uc.thread.CallBack() {
							@Override
							public void onCall() {
								cancelTarget();
							}
						});
					}
				} else if (bmo.isMove()) {
					if (bmo.getStartFief().getId() == bfic.getId()) {
						Config.getController().alert("同一领地内 无法派遣士兵!");
					} else {
						new TroopMoveDetailWindow().open(bmo.getStartFief(), bfic, null, new com.branelia.fruit.uc.thread.CallBack() {
							@Override
							public void onCall() {
								cancelTarget();
							}
						});
					}
				} else if (bmo.isReinforce()) {
					// bbic is set only when fire() found a battle, so reinforcing needs an active
					// battle on the fief.
					if (null != bbic) {
						new TroopHelpDetailWindow().open(bmo.getStartFief(), bfic, bbic, new com.branelia.fruit.uc.thread.CallBack() {
							@Override
							public void onCall() {
								cancelTarget();
							}
						});
					} else {
						Config.getController().alert("这里没有战争 ,无法增援!");
					}
				}
			}
		}
		
		/**
		 * Passed as the callback of each detail window; it clears the start and target on the
		 * battle map.
		 */
		private void cancelTarget() {
			BattleMapOverlay bmo = Config.getController().getGmap().getBattleMapOverlay();
			bmo.clearStartAndTarget();
		}
	}


	/**
	 * Items are cast to BattleFiefMarker here and in get(), so only such markers may be added even
	 * though addOverlay takes any OverlayItem.
	 */
	@Override
	protected OverlayItem createItem(int idx) {
		return (BattleFiefMarker) mOverlays.get(idx);
	}
	
	public OverlayItem get(int idx) {
		return (BattleFiefMarker) mOverlays.get(idx);
	}
	
	/**
	 * Drawing errors are printed and kept inside draw(); the shadow pass is always skipped by
	 * passing false.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		try {
			super.draw(canvas, mapView, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
