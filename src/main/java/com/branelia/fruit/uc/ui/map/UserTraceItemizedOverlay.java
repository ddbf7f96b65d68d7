/*
 * Shows a user's trace points as map markers and, on tap, fills one shared dialog with what the
 * user did there. Markers live in mOverlays, and each add re-populates the base overlay, which
 * reads them back through size() and createItem(). A tap on a UserTraceMarker whose FootInfo has
 * an action clears the dialog text, hands the text view, position and surrounding text to an
 * AddrLoader, and then shows the dialog.
 */
package com.branelia.fruit.uc.ui.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.protos.FootInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.TouchCloseDialog;
import com.branelia.fruit.uc.ui.map.marker.MyItemizedOverlay;
import com.branelia.fruit.uc.ui.map.marker.UserTraceMarker;
import com.branelia.fruit.uc.utils.DateUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTraceItemizedOverlay extends MyItemizedOverlay {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	
	/**
	 * One dialog is built with the overlay and reused for every tap; its callback only dismisses
	 * it, and the constructor gives it its layout.
	 */
	private TouchCloseDialog footTip = new TouchCloseDialog(
			Config.getController().getUIContext(),
			new CallBack(){

				@Override
				public void onCall() {
					footTip.dismiss();
				}
				
			});
	
	public UserTraceItemizedOverlay(Drawable defaultMarker, MapView map) {
		super(defaultMarker);
		footTip.setContentView(R.layout.user_trace_info);
		this.map = map;
		
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}

	public ArrayList<OverlayItem> getOverylays() {
		return mOverlays;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	public int size() {
		return mOverlays.size();
	}

	/**
	 * Always returns true, so every tap on an item is consumed; items that are not
	 * UserTraceMarker, or whose FootInfo has no action, open nothing.
	 */
	@Override
	protected boolean onTap(int index) {
		OverlayItem oi = mOverlays.get(index);
		
		if (oi instanceof UserTraceMarker) {
			UserTraceMarker marker = (UserTraceMarker) oi;
			SoundMgr.play(R.raw.sfx_tips);
			FootInfo f = marker.getFootInfo();
			if (f.hasAction()) {
				int action = f.getAction();
				TextView tv = (TextView) footTip.findViewById(R.id.content);
				// Cleared first so text from a previous tap never shows in the reused dialog.
				tv.setText("");
				// 1: farms opened, 2: wish published
				if (1 == action) {
					// The prefix is the elapsed time plus "ago, at", and the suffix reports
					// getTimes() farms; for example, 3 gives ",开设了3个农场".
					new AddrLoader(tv, f.getPos(), DateUtil.formatBefore(f.getTime().intValue()) + "前" + ",在",
							",开设了" + f.getTimes() + "个农场");
					
				} else if (2 == action && f.hasExtend()) {
					JSONObject j;
					try {
						j = new JSONObject(f.getExtend());
						if (!j.isNull("wish_propid")) {
							short wishId = (short) j.getInt("wish_propid");
							WishProp wishProp = (WishProp) CacheMgr.wishCache.get(wishId);
							String wishStr = wishProp.getName();
							new AddrLoader(tv, f.getPos(), DateUtil.formatBefore(f.getTime().intValue()) + "前" + ",在",
									",发布了\"" + wishStr + "\"的愿望");
						}
					} catch (JSONException e) {
						// On a JSON or cache failure the error is only printed, and the dialog
						// still opens with empty content.
						e.printStackTrace();
					} catch (GameException e) {
						e.printStackTrace();
					}
					
				}
				
				// For any other action, or a missing wish_propid, the content view was cleared
				// above and stays empty.
				footTip.show();
			}
		} 

		return true;
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// shadow参数加了也没用
		super.draw(canvas, mapView, false);
	}
	
}
