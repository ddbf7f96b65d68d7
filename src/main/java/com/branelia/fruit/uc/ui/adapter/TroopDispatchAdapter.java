/*
 * Shows a list whose rows are either fief entries (BriefFiefInfoClient) or manor entries
 * (ManorInfoClient), and lets the user pick one row to reveal a single shared strip of four action
 * buttons under it. The selection lives in two places: listLine holds the row view that currently
 * carries the strip, and the strip's own tag holds the selected data object. A row click updates
 * both and calls notifyDataSetChanged, after which getView reattaches the strip to whichever row's
 * item matches the tag through isEqual. A button click reads the data back from listLine and,
 * depending on the row type and the battle state from TroopUtil, opens a window through the
 * controller or shows an alert.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.BattleStatus;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.HelpChoiceTip;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class TroopDispatchAdapter extends ObjectAdapter implements View.OnClickListener{
	/**
	 * Row view that currently holds buttonGroup, or null when no row is selected; getView releases
	 * it when that view is recycled for an unselected item, so a recycled row is not left marked
	 * as selected.
	 */
	private ViewGroup listLine = null;// 保存此时带有按钮的ListLine
	/**
	 * Inflated once per adapter and moved between rows, so the four buttons and their listeners
	 * exist only once; its tag is the selected item, and null means nothing is selected.
	 */
	private ViewGroup buttonGroup = (ViewGroup) Config.getController().inflate(R.layout.troop_dispatch_bt_line);
	private Button paradeBt;
	private Button moveBt;
	private Button setOffBt;
	private Button helpBt;
	
	private UpdateUICallBack callBack;
	
	/**
	 * Starts with no selection and wires every button to this adapter, so onClick tells buttons
	 * from rows by view type and tells the buttons apart by identity with these fields.
	 */
	public TroopDispatchAdapter(UpdateUICallBack callBack){
		buttonGroup.setTag(null);
		this.callBack = callBack;
		paradeBt = (Button) buttonGroup.findViewById(R.id.parade);//校阅
		paradeBt.setOnClickListener(this);
		moveBt = (Button) buttonGroup.findViewById(R.id.move);//调配
		moveBt.setOnClickListener(this);
		setOffBt = (Button) buttonGroup.findViewById(R.id.setOff);//邻骑
		setOffBt.setOnClickListener(this);
		helpBt = (Button) buttonGroup.findViewById(R.id.help);//援助
		helpBt.setOnClickListener(this);
	}
	
	public int getLayoutId() {
		return R.layout.troop_dispatch_list_item;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its child views looked up once and cached in its tag; a recycled row
		// reuses the cached holder.
		if (view == null){
			view = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.fiefName = (TextView) view.findViewById(R.id.fiefName);
			holder.line = (TextView) view.findViewById(R.id.line);
			holder.fiefIcon = view.findViewById(R.id.fiefIcon);
			holder.addr = (TextView) view.findViewById(R.id.addr);
			holder.fiefState = (TextView) view.findViewById(R.id.fiefState);
			holder.powerTxt = (TextView) view.findViewById(R.id.powerTxt);
			holder.armCnt = (TextView) view.findViewById(R.id.armCnt);
			holder.heroTxt = (TextView) view.findViewById(R.id.heroTxt);
			holder.heroCnt = (TextView) view.findViewById(R.id.heroCnt);
			view.setTag(holder);
		}else
			holder = (ViewHolder) view.getTag();
		ManorInfoClient mic = null;
		BriefFiefInfoClient briefFiefInfoClient = null;
		// Any item that is not a BriefFiefInfoClient is cast to ManorInfoClient, so the list must
		// hold only these two types.
		Object object =  getItem(position);
		// Set only for a fief in state 0 that the player owns and the battle cache marks as set
		// off; it is stored on the icon's tag so the set-off button can read it later.
		boolean isAttack = false;
		if(object instanceof BriefFiefInfoClient){
			briefFiefInfoClient = (BriefFiefInfoClient)object;
		}else{
			mic = (ManorInfoClient)object;
		}
		//领地图标加载
		if(briefFiefInfoClient != null){
			// The scale looked up by population and id supplies the icon and is also passed to
			// getCurBattleState below.
			FiefScale scale = CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(),briefFiefInfoClient.getId());
			new ViewImgCallBack(scale.getIcon(), holder.fiefIcon);
			// Name and address are both filled from the tile id derived from the fief id; the two
			// loaders differ only in their byte argument.
			new AddrLoader(holder.fiefName, TileUtil.fiefId2TileId(briefFiefInfoClient.getId()), (byte) 2);
			ViewUtil.setVisible(holder.addr);
			new AddrLoader(holder.addr, TileUtil.fiefId2TileId(briefFiefInfoClient.getId()), (byte) 1);
			ViewUtil.setText(holder.powerTxt, "领地兵力:");
			// Hero count is the secondary heroes plus one for a main hero whose id is positive;
			// for example 2 secondary heroes and a main hero with id 17 show "3名".
			int heroCount = briefFiefInfoClient.getSecondHeroCount();
			if(briefFiefInfoClient.getHeroIdInfo() != null && briefFiefInfoClient.getHeroIdInfo().getId() > 0)
				heroCount++;
			ViewUtil.setText(holder.armCnt, briefFiefInfoClient.getUnitCount());
			ViewUtil.setText(holder.heroTxt, "领地将领:");
			ViewUtil.setText(holder.heroCnt, heroCount + "名");
			ViewUtil.setVisible(holder.fiefState);
			int state  = TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), scale);
			// A non-zero state shows its status name; state 0 shows a red set-off label for an
			// owned fief marked as set off and a green safe label otherwise.
			if(state != 0){
				ViewUtil.setText(holder.fiefState, BattleStatus.getStatusName(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), scale)));
			}else{
				//是否是自己的领地
				if(Account.richFiefCache.isMyFief(briefFiefInfoClient.getId()) && Account.briefBattleInfoCache.isSetOff(briefFiefInfoClient.getId())){
					ViewUtil.setRichText(holder.fiefState, "<font color = 'red'>出征中</font>");
					isAttack = true;
				}else
					ViewUtil.setRichText(holder.fiefState, "<font color = 'green'>安全状态</font>");
			}
			// The row's data object rides on armCnt's tag; getSavedInfo reads it back when the row
			// or a button is clicked.
			holder.armCnt.setTag(briefFiefInfoClient);
		}
		//主城征兵图标设置
		if(mic != null){
			// Manor rows hide the address line and resize the icon to a square scaled by
			// Config.SCALE_FROM_HIGH.
			ViewUtil.setGone(holder.addr);
			new ViewImgCallBack(mic.getBuilding().getImage(),holder.fiefIcon);
			ViewUtil.adjustLayout(holder.fiefIcon, (int) (81 * Config.SCALE_FROM_HIGH), (int) (81 * Config.SCALE_FROM_HIGH));
			// Falls back to the player's nickname plus a manor suffix when StringUtil.isNull
			// reports no name.
			if(StringUtil.isNull(mic.getName())){
				ViewUtil.setText(holder.fiefName, Account.user.getNickName()+"的庄园");
			}else{
				ViewUtil.setText(holder.fiefName, mic.getName());
			}
			ViewUtil.setText(holder.powerTxt, "赋闲士兵:");
			ViewUtil.setText(holder.armCnt, Account.manorCache.getMannor().getCurArmCount());
			ViewUtil.setText(holder.heroTxt, "赋闲将领:");
			ViewUtil.setText(holder.heroCnt, Account.heroInfoCache.getDispatchHeroAmount() + "名");
			//是否显示可调兵
			if(Account.manorCache.getMannor().getCurArmCount() <= 0 && Account.heroInfoCache.getDispatchHeroAmount() <= 0){
				ViewUtil.setGone(holder.fiefState);
			}else{
				ViewUtil.setVisible(holder.fiefState);
				ViewUtil.setRichText(holder.fiefState, "<font color = 'green'>可调兵</font>");
			}
			holder.armCnt.setTag(mic);
		}
		// The strip goes on this row only when a selection exists and it is the same item by id.
		// It is first removed from this row and from the previous listLine, because a view can
		// have only one parent and addView would fail while the strip still sits in another row.
		if (buttonGroup.getTag() != null && isEqual(briefFiefInfoClient,mic)){
			((ViewGroup)view).removeView(buttonGroup);
			if (null != listLine)
				listLine.removeView(buttonGroup);
			initButtonGroup(briefFiefInfoClient,mic);
			((ViewGroup)view).addView(buttonGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Selected rows get the checked background and a green divider; listLine is pointed at
			// this view because recycling may have moved the selected item into a different view
			// object.
			ViewUtil.setImage(view, R.id.listLine, R.drawable.list_bg2_check);
			holder.line.setBackgroundResource(R.color.line_green);
			listLine = (ViewGroup)view;
		}else{
			// Unselected rows drop the strip if this recycled view still held it, and release
			// listLine if it pointed here.
			ViewUtil.setImage(view, R.id.listLine, R.drawable.list_bg2);
			((ViewGroup)view).removeView(buttonGroup);
			if (listLine == view)
				listLine = null;
			holder.line.setBackgroundResource(R.color.line_yellow);
		}
		// Set for every row built here, so isAttack can unbox it without meeting null.
		holder.fiefIcon.setTag(isAttack);
		view.setOnClickListener(this);
		return view;
	}
	
	/**
	 * Resets the enabled state and grey filter of the buttons on each call, since the single strip
	 * still carries whatever the previously selected row left. For a manor, set-off and help are
	 * off, parade needs soldiers, and move needs soldiers or heroes: with 0 soldiers and 2 heroes,
	 * parade is grey while move stays enabled. Fief rows enable all four and leave the checks to
	 * onClick.
	 */
	private void initButtonGroup(BriefFiefInfoClient briefFiefInfoClient,ManorInfoClient manorInfoClient){
		if(manorInfoClient != null){
			//庄园则只屏蔽求助 和 邻骑
			setOffBt.getBackground().setColorFilter(ImageUtil.garyFilter);
			setOffBt.setEnabled(false);
			helpBt.getBackground().setColorFilter(ImageUtil.garyFilter);
			helpBt.setEnabled(false);
			int count = Account.heroInfoCache.getDispatchHeroAmount();
			paradeBt.getBackground().setColorFilter(null);
			paradeBt.setEnabled(true);
			moveBt.getBackground().setColorFilter(null);
			moveBt.setEnabled(true);
			if(Account.manorCache.getMannor().getCurArmCount() <= 0){//无士兵
				paradeBt.getBackground().setColorFilter(ImageUtil.garyFilter);
				paradeBt.setEnabled(false);
				if(count <= 0){//无士兵且无将领则屏蔽 调配按钮
					moveBt.getBackground().setColorFilter(ImageUtil.garyFilter);
					moveBt.setEnabled(false);
				}
			}
		}else{
			paradeBt.getBackground().setColorFilter(null);
			paradeBt.setEnabled(true);
			moveBt.getBackground().setColorFilter(null);
			moveBt.setEnabled(true);
			setOffBt.getBackground().setColorFilter(null);
			setOffBt.setEnabled(true);
			helpBt.getBackground().setColorFilter(null);
			helpBt.setEnabled(true);
		}
	}
	
	/**
	 * Buttons and ImageButtons run actions for the selected row; any other view is a row and
	 * toggles the selection.
	 */
	public void onClick(View view) {
		if(view instanceof Button || view instanceof ImageButton){
			// Without a selected row a button click does nothing.
			if (null != listLine){
				Object object = getSavedInfo(listLine);
				ManorInfoClient manorInfoClient = null;
				BriefFiefInfoClient briefFiefInfoClient = null;
				if(object instanceof BriefFiefInfoClient){
					briefFiefInfoClient = (BriefFiefInfoClient)object;
				}else{
					manorInfoClient = (ManorInfoClient)object;
				}
				// Manor rows handle only parade and move; their other two buttons are disabled in
				// initButtonGroup.
				if(null != manorInfoClient){
					if(view == paradeBt){
						Config.getController().openReviewArmInManorListWindow(3);
					}else if(view == moveBt){
						Config.getController().openManorTroopMoveWindow(manorInfoClient,callBack);
					}
				}else{
					// Message 1035 is the shared refusal text for the fief actions below.
					String string = CacheMgr.errorCodeCache.getMsg((short)1035);
					if (view == paradeBt) {
						FiefScale scale = CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(),briefFiefInfoClient.getId());
						int state = TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), scale);
						// States 0 and 4 open the parade window; any other state opens the war
						// info window for the fief.
						if(state == 0 || state == 4){
							Config.getController().openTroopParadeWindow(briefFiefInfoClient);
						}else{
							Config.getController().openWarInfoWindow(briefFiefInfoClient,null);
						}
					} else if (view == moveBt) {//调配兵力
						// Moving troops needs more than one owned fief; with exactly one the user
						// gets an alert. Otherwise states 2, 3 and 4 are refused with message 1035
						// and any other state opens the move window.
						if(Account.richFiefCache.getFiefids().size() == 1){
							Config.getController().alert("你目前只有一个领地,无法调遣士兵", false);
						}else{
							if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 2){
								Config.getController().alert(string, false);
							}else if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 3){
								Config.getController().alert(string, false);
							}else if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 4){
								Config.getController().alert(string, false);
							}else{
									Config.getController().openTroopMoveWindow(briefFiefInfoClient,callBack);
							}
						}
					} else if (view == setOffBt) {//邻骑部署
						// Set-off opens the near-ride window only in state 0 and only when the
						// row's stored flag says the fief is not already set off; a set-off fief
						// gets message 1037 and every non-zero state gets message 1035.
						if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 0){//领地状态-安全
							if(isAttack(listLine)){//该领地已在出征中，不能部署
								String errorMsg = CacheMgr.errorCodeCache.getMsg((short)1037);
								Config.getController().alert(errorMsg,false);
							}else
								Config.getController().openNearRideWindow(briefFiefInfoClient);
						}else if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 4){
							Config.getController().alert(string, false);
						}else{
							Config.getController().alert(string, false);
						}
					} else if (view == helpBt) {//呼救
						// Help is refused in states 2, 3 and 4; in any other state the help choice
						// tip opens for the fief.
						if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 2){
							Config.getController().alert(string, false);
						}else if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 3){
							Config.getController().alert(string, false);
						}else if(TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),briefFiefInfoClient.getBattleTime(), CacheMgr.fiefScaleCache.getFiefScaleByPop(briefFiefInfoClient.getPop(), briefFiefInfoClient.getId())) == 4){
							Config.getController().alert(string, false);
						}else{
							new HelpChoiceTip().show(briefFiefInfoClient);
						}
					}
				}
			}
		}else{
			// First row click selects, a click on the selected row deselects, and a click on
			// another row moves the selection. The strip is removed from the old row here and
			// added back by getView after notifyDataSetChanged.
			if (null == listLine) {
				listLine = (ViewGroup) view;
				buttonGroup.setTag(getSavedInfo(view));
			} else {
				listLine.removeView(buttonGroup);
				if(listLine == view){
					listLine = null;
					buttonGroup.setTag(null);
				}else{
					listLine = (ViewGroup)view;
					buttonGroup.setTag(getSavedInfo(view));
				}
			}
			notifyDataSetChanged();
		}	
	}

	public void setViewDisplay(View v, Object o, int index) {
		
	}
	
	/**
	 * armCnt's tag carries the row's data object and fiefIcon's tag carries its set-off flag;
	 * getSavedInfo and isAttack read them back.
	 */
	class ViewHolder {
		TextView addr;// 坐标
		View fiefIcon;// 领地图标
		TextView fiefName;
		TextView line;
		TextView powerTxt;
		TextView armCnt;
		TextView heroTxt;
		TextView heroCnt;
		TextView fiefState;
	}
	
	/**
	 * Returns the data object getView stored on armCnt, so it works only on row views built by
	 * getView.
	 */
	private Object getSavedInfo(View view) {
		return ((ViewHolder)view.getTag()).armCnt.getTag();
	}
	
	private boolean isAttack(View view){
		return (Boolean) ((ViewHolder)view.getTag()).fiefIcon.getTag();
	}
	
	/**
	 * 是否与当前选中的对象相同
	 */
	private boolean isEqual(BriefFiefInfoClient briefFiefInfoClient,ManorInfoClient manorInfoClient){
		// Matches by id only when the selected object and the row are the same type; a selected
		// fief with id 5 against a fief row with id 5 gives true, against a manor row gives false,
		// and a null tag gives false.
		if(buttonGroup.getTag() instanceof BriefFiefInfoClient && briefFiefInfoClient != null)
			return ((BriefFiefInfoClient)buttonGroup.getTag()).getId() == briefFiefInfoClient.getId();
		if(buttonGroup.getTag() instanceof ManorInfoClient && manorInfoClient != null)
			return ((ManorInfoClient)buttonGroup.getTag()).getId() == manorInfoClient.getId();
		return false;
	}

}
