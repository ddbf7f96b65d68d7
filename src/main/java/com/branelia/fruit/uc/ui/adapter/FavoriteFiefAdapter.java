/*
 * Lists favourite fiefs (BriefFiefInfoClient entries) with address, lord, troop count, battle
 * state and scale icon. One shared button row (detail, position, delete) is inflated per adapter
 * and moved into whichever list row is selected. Its tag holds the selected fief, and listLine
 * holds the row it sits in. Tapping a row toggles that selection and redraws the list, so getView
 * places or removes the button row on each bound row; when comeSrc is 2, a tap instead jumps the
 * battle map to the fief. The buttons act on the fief stored in the button row's tag.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.BattleStatus;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.DelFavorateFief;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FavoriteFiefAdapter extends ObjectAdapter implements
		View.OnClickListener {
	/**
	 * Row that currently contains buttonGroup, or null when none does.
	 */
	private ViewGroup listLine = null;
	/**
	 * Created once per adapter; its tag is the selected fief, and null means nothing is selected.
	 */
	private ViewGroup buttonGroup = (ViewGroup)Config.getController().inflate(
			R.layout.favor_fief_btn);
	private Button detail;
	private Button pos;
	private Button del;
	private CallBack callBack;
	private int comeSrc;
	
	public int getComeSrc() {
		return comeSrc;
	}


	public void setComeSrc(int comeSrc) {
		this.comeSrc = comeSrc;
	}


	public FavoriteFiefAdapter(CallBack callBack, int comSrc) {
		buttonGroup.setTag(null);
		detail = (Button) buttonGroup.findViewById(R.id.detail);
		detail.setOnClickListener(this);
		pos = (Button) buttonGroup.findViewById(R.id.pos);
		pos.setOnClickListener(this);
		del  = (Button) buttonGroup.findViewById(R.id.del);
		del.setOnClickListener(this);
		this.callBack = callBack;
		this.comeSrc = comSrc;
	}
	
	/**
	 * 0 shows the delete button and its spacer, 1 hides both, and any other value leaves them as
	 * they are.
	 */
	public void handleDelBtn(int idx){
		if(idx == 0){
			ViewUtil.setVisible(buttonGroup, R.id.del_space);
			ViewUtil.setVisible(buttonGroup, R.id.del);
		}else if(1 == idx) {
			ViewUtil.setGone(buttonGroup, R.id.del_space);
			ViewUtil.setGone(buttonGroup, R.id.del);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.addressMain = (TextView) convertView
					.findViewById(R.id.addressMain);
			holder.addressChild = (TextView) convertView
					.findViewById(R.id.addressChild);
			holder.armCnt = (TextView) convertView.findViewById(R.id.armCnt);
			holder.lordIcon = (ImageView) convertView.findViewById(R.id.lordIcon);
			holder.fiefIcon = (ImageView) convertView.findViewById(R.id.troopIcon);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.fiefName=(TextView) convertView.findViewById(R.id.fiefName);
			holder.line = (TextView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BriefFiefInfoClient bfc = (BriefFiefInfoClient) getItem(position);
		// Both address lines are loaded for the tile derived from the fief id, differing only in
		// the byte argument.
		new AddrLoader(holder.addressChild,Long.valueOf(TileUtil.fiefId2TileId(bfc
				.getId())),(byte) 2);
		new AddrLoader(holder.addressMain,Long.valueOf(TileUtil.fiefId2TileId(bfc
				.getId())),(byte) 1);
		holder.fiefName.setText("领主:" + bfc.getLord().getNickName());
		holder.armCnt.setText("兵力: " + bfc.getUnitCount());
		// The fief is kept on armCnt so onClick can recover it from the row's holder.
		holder.armCnt.setTag(getItem(position));
		new UserIconCallBack(bfc.getLord(),holder.lordIcon);
		// This scale feeds both the state text and the fief icon.
		FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfc.getPop(), bfc.getId());
		ViewUtil.setRichText(holder.state, getState(bfc,fs));
		new ViewImgCallBack(fs.getIcon(),holder.fiefIcon);
		convertView.setOnClickListener(this);
		// Because rows are recycled, each bind must decide again whether this row hosts the button
		// row and which background and line colour it gets.
		if (buttonGroup.getTag() != null) {
			// Compared by identity with the fief stored when the row was selected.
			if (buttonGroup.getTag() == bfc) {
				// The button row is detached from its previous host before being added here, since
				// an Android view can have only one parent.
				if (listLine != null) {
					listLine.removeView(buttonGroup);
				}
				((ViewGroup) convertView).addView(buttonGroup, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2_check);
				listLine = (ViewGroup) convertView;
				holder.line.setBackgroundResource(R.color.line_green);
			} else {
				ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2);
				((ViewGroup) convertView).removeView(buttonGroup);
				// Clears the reference when the recycled row that held the buttons now shows a
				// different fief.
				if (listLine == convertView)
					listLine = null;
				holder.line.setBackgroundResource(R.color.line_yellow);
			}
		} else {
			ViewUtil.setImage(convertView, R.id.listLine, R.drawable.list_bg2);
			((ViewGroup) convertView).removeView(buttonGroup);
			holder.line.setBackgroundResource(R.color.line_yellow);
		}
		return convertView;
	}
	
	private String getState(BriefFiefInfoClient bfc,FiefScale fs) {
		// State 0 is drawn in green and every other state in red.
		int state = TroopUtil.getCurBattleState(bfc.getBattleState(),bfc.getBattleTime(),fs);
		String desc = null;
		switch (state) {
			case 0:
				desc = StringUtil.color(BattleStatus.getStatusName(state), "#3BAD34");
				break;
				
			default:
				desc = StringUtil.color(BattleStatus.getStatusName(state), "red");
				break;
		}
		return desc;
	}

	class ViewHolder {
		TextView addressMain;
		TextView addressChild;
		TextView fiefName;
		TextView armCnt;
		ImageView lordIcon;
		ImageView fiefIcon;
		TextView state;
		TextView line;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.intelligence_list_item;
	}

	@Override
	public void onClick(View v) {
		// The shared buttons are Buttons, not ViewGroups, so this check separates taps on list
		// rows from taps on those buttons.
		if (v instanceof ViewGroup) {
			if(comeSrc != 2){
				final BriefFiefInfoClient info = (BriefFiefInfoClient) ((ViewHolder) v.getTag()).armCnt
						.getTag();
				// Tapping the selected row again deselects it; tapping another row moves the
				// selection there.
				if (listLine == null) {
					listLine = (ViewGroup) v;
					buttonGroup.setTag(info);
				} else {
					listLine.removeView(buttonGroup);
					if (listLine == v) {
						listLine = null;
						buttonGroup.setTag(null);
					} else {
						listLine = (ViewGroup) v;
						buttonGroup.setTag(info);
					}
				}
				// The redraw lets getView attach buttonGroup to the row whose fief matches the new
				// tag.
				notifyDataSetChanged();
			}else{
				final BriefFiefInfoClient info = (BriefFiefInfoClient) ((ViewHolder) v.getTag()).armCnt
				.getTag();
				Config.getController().closeAllPopup();
				Config.getController().switch2Battle();
				long tileId = TileUtil.fiefId2TileId(info.getId());
				Config.getController().getGmap().getBattleMapOverlay().moveTo(TileUtil.toGeoPoint(tileId),false);
			}
		} else if (v == detail) {
			BriefFiefInfoClient info = (BriefFiefInfoClient) buttonGroup.getTag();
			int state = TroopUtil.getCurBattleState(info.getBattleState(),
					info.getBattleTime(),CacheMgr.fiefScaleCache.getFiefScaleByPop(
									info.getPop(),info.getId()));
			// States 0 and 4 open the troop parade window; any other state opens the war info
			// window.
			if(state == 0 || state == 4){
				Config.getController().openTroopParadeWindow(info);
			}else{
				Config.getController().openWarInfoWindow(info, null);
			}
		} else if (v == pos) {
			BriefFiefInfoClient info = (BriefFiefInfoClient) buttonGroup.getTag();
			Config.getController().closeAllPopup();
			Config.getController().switch2Battle();
			long tileId = TileUtil.fiefId2TileId(info.getId());
			Config.getController().getGmap().getBattleMapOverlay().moveTo(TileUtil.toGeoPoint(tileId),false);
		}else if(v == del){
			final BriefFiefInfoClient info = (BriefFiefInfoClient) buttonGroup.getTag();
			// Once the delete completes, the fief is removed from this list and the outer
			// callback, if there is one, is notified.
			new DelFavorateFief(info.getId(), new CallBack() {
				@Override
				public void onCall() {
					removeItem(info);
					if(callBack != null){
						callBack.onCall();
					}
				}
			}).start();
		}

	}
}
