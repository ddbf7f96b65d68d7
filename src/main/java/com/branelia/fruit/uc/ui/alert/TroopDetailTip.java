/*
 * Shows a popup with one troop's details. The constructor inflates the layout and keeps the
 * TroopData. Each show call refreshes every field from the caches and then displays the view.
 * setValue looks up the troop's properties by troop id and its type name by property type, then
 * fills in the name, type, count, description, icon and state. setTroopInfo then writes eight stat
 * lines. The dialog is a nested AlertDialog that dismisses this alert when a touch is released.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.PropTroopName;
import com.branelia.fruit.uc.model.TroopData;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 兵力信息弹出框
 */
public class TroopDetailTip extends Alert {
	/**
	 * Root of the inflated layout. Views without their own field, such as troopType and the stat
	 * lines, are found through it by id.
	 */
	private View content;
	
	private static final int layout = R.layout.alert_troop_detail;
	
	private TroopData troopData;
	
	private TextView title;
	private TextView troopName;
	private TextView troopCnt;
	private TextView troopDesc;
	private TextView troopState;
	private ImageView troopIcon;
	
	public TroopDetailTip(TroopData troopData) {
		content = controller.inflate(R.layout.alert_troop_detail);
		this.troopData = troopData;
		dialog = new TouchCloseDialog(controller.getUIContext());
		title = (TextView)content.findViewById(R.id.title);
		troopName = (TextView)content.findViewById(R.id.troopName);
		troopCnt = (TextView)content.findViewById(R.id.troopCnt);
		troopDesc = (TextView)content.findViewById(R.id.troopDesc);
		troopState = (TextView)content.findViewById(R.id.troopState);
		troopIcon = (ImageView)content.findViewById(R.id.troopIcon);
	}
	
	/**
	 * On ACTION_UP it dismisses the owning alert. It still passes the event to the superclass and
	 * returns that result.
	 */
	class TouchCloseDialog extends AlertDialog{

		protected TouchCloseDialog(Context context) {
			super(context);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP)
				TroopDetailTip.this.dismiss();
			
			return super.onTouchEvent(event);
		}
	}
	
	public void show(){
		setValue();
		show(content);
	}
	
	private void setValue(){
		// Both lookups start as null, so a GameException leaves a usable state. If the first
		// lookup throws, nothing is filled in. If the second throws, the details are shown without
		// the type line.
		TroopProp troopProp = null;
		PropTroopName ptn = null;
		try {
			troopProp = (TroopProp) CacheMgr.troopPropCache.get(troopData.getId());
			ptn = (PropTroopName) CacheMgr.propTroopNameCache.get((int) troopProp.getType());
		} catch (GameException e) {
			e.printStackTrace();
		}
		if(troopProp != null){
			ViewUtil.setText(title, "部队信息");
			ViewUtil.setText(troopName, troopProp.getName());
			// The type line is built from four parts: the troop_type string, the colon string, the
			// type name and the troop string.
			if(ptn != null)
				ViewUtil.setText(content, R.id.troopType, controller.getStringById(R.string.troop_type)
						+controller.getStringById(R.string.colon)+ptn.getName()+controller.getStringById(R.string.troop));
			
			ViewUtil.setText(troopCnt, "兵力:"+troopData.getCnt()+"");
			ViewUtil.setText(troopDesc, troopProp.getDesc());
			
			// Constructed only with the icon name and the target ImageView; the instance is not
			// kept.
			new ViewImgCallBack(troopProp.getIcon(), troopIcon);
			
			// The state line is written only for a non-zero count. Type 1 reads as marching and
			// any other type as garrisoned. With a count of 0, troopState keeps whatever text it
			// had before.
			if(troopData.getCnt() != 0){
				if(troopData.getType() == 1)
					ViewUtil.setText(troopState, "状态:行军中");
				else
					ViewUtil.setText(troopState, "状态:驻守中");
			}
			setTroopInfo(troopProp);
		}
	}
	
	/**
	 * Each line is a label string, a colon string and the value. Hit points use getHp, and the
	 * other seven stats use their getNew… getters.
	 */
	private void setTroopInfo(TroopProp troopProp){
		if(troopProp != null && content != null){
			String label;
			
			label = controller.getStringById(R.string.troop_hp)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.hp, label+troopProp.getHp());

			label = controller.getStringById(R.string.troop_speed)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.speed, label+troopProp.getNewSpeed());

			label = controller.getStringById(R.string.troop_range)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.range, label+troopProp.getNewRange());

			label = controller.getStringById(R.string.troop_hit)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.hit, label+troopProp.getNewHitRate());

			label = controller.getStringById(R.string.troop_atk)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.atk, label+troopProp.getNewDamage());

			label = controller.getStringById(R.string.troop_def)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.def, label+troopProp.getNewDefense());

			label = controller.getStringById(R.string.troop_dex)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.dex, label+troopProp.getNewDexterous());

			label = controller.getStringById(R.string.troop_block)+controller.getStringById(R.string.colon);
			ViewUtil.setText(content, R.id.block, label+troopProp.getNewBlock());
		}
	}
}
