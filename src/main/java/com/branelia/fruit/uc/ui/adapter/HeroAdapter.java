/*
 * Lists the player's heroes with icon, quality background, name, level, state, stamina bar and
 * location. One button group with checkHero, displayPosition and exile buttons is inflated once
 * and attached under at most one row: buttonGroup's tag holds the selected HeroInfoClient and line
 * holds the row hosting the group. A row tap toggles that selection and calls notifyDataSetChanged
 * so getView re-attaches the group. The buttons act on the hero of the host row. Exile and the
 * review window's callback both remove the hero from this adapter.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.ExpelHeroInvoker;
import com.branelia.fruit.uc.model.HeroAbandonItem;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.window.ChooseDispatchFiefWindow;
import com.branelia.fruit.uc.ui.window.ReviewHeroWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class HeroAdapter extends ObjectAdapter implements OnClickListener {
	private ViewGroup line = null;
	private ViewGroup buttonGroup = (ViewGroup) Config.getController()
			.inflate(R.layout.hero_bt_line);
	/**
	 * The buttons are looked up once in the shared group; the constructor routes their clicks to
	 * this adapter.
	 */
	private Button checkHero = (Button) buttonGroup.findViewById(R.id.checkHero), displayPosition = (Button) buttonGroup
			.findViewById(R.id.displayPosition), exile = (Button) buttonGroup
			.findViewById(R.id.exile);
	private CallBack callBack;

	public HeroAdapter(CallBack callBack) {
		checkHero.setOnClickListener(this);
		displayPosition.setOnClickListener(this);
		exile.setOnClickListener(this);
		this.callBack = callBack;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.generalIconBg = convertView.findViewById(R.id.generalIconBg);
			holder.generalIcon = (ImageView) convertView
					.findViewById(R.id.generalIcon);

			holder.heroName = (TextView) convertView.findViewById(R.id.heroName);
			holder.lv = (TextView) convertView.findViewById(R.id.lv);

			holder.powerExpTxt = (TextView) convertView
					.findViewById(R.id.powerExpTxt);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.addressName = (TextView) convertView
					.findViewById(R.id.addressName);
			holder.powerBar = convertView.findViewById(R.id.powerBar);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		HeroInfoClient heroInfo = (HeroInfoClient) getItem(position);
		// getHeroInfo reads the row's hero back from this tag, so it is reset on every bind.
		holder.generalIcon.setTag(heroInfo);
		// A positive fief id is turned into a tile id for AddrLoader to fill the address view;
		// otherwise a fixed label is shown.
		if (heroInfo.getFiefid() > 0) {
			new AddrLoader(
					holder.addressName,
					TileUtil.fiefId2TileId(heroInfo.getFiefid()),
					(byte) 2);
		} else {
			ViewUtil.setText(holder.addressName, "庄园");
		}
		ViewUtil.setText(holder.lv, "LV:" + heroInfo.getLevel());

		StringBuilder stateDesc = new StringBuilder();
		// States 0, 1 and 2 map to colored labels; any other value leaves stateDesc as an empty
		// string.
		switch (heroInfo.getState()) {
		case 0:
			stateDesc.append(StringUtil.color("待命中", "#947322"));
			break;
		case 1:
			stateDesc.append(StringUtil.color("守城中", "#947322"));
			break;
		case 2:
			stateDesc.append(StringUtil.color("作战中", "#F16037"));
			break;
		}

		ViewUtil.setRichText(holder.state, stateDesc.toString());
		// The bar and text both show current over max stamina, so stamina 30 with a max of 100
		// shows as 30/100.
		ViewUtil.setProgress(holder.powerBar, heroInfo.getStamina(),
				heroInfo.getHeroProp().getMaxStamina(),
				R.id.powerProgressFront);
		ViewUtil.setText(
				holder.powerExpTxt,
				heroInfo.getStamina() + "/"
						+ heroInfo.getHeroProp().getMaxStamina());
		ViewUtil.setRichText(holder.heroName, heroInfo.getHeroProp().getColorName());
		ViewUtil.setImage(holder.generalIconBg, heroInfo.getHeroProp().getQualityBg());
		// The icon is scaled to 90 by 80 multiplied by Config.SCALE_FROM_HIGH.
		new ViewScaleImgCallBack(heroInfo.getHeroProp().getIcon(),
				holder.generalIcon, 90 * Config.SCALE_FROM_HIGH, 80
						* Config.SCALE_FROM_HIGH);

		// The group follows the selected hero by id because rows are recycled; it is removed from
		// this row and from the old host before addView, which throws if the child still has a
		// parent.
		if (buttonGroup.getTag() != null && ((HeroInfoClient) buttonGroup.getTag()).getId() == heroInfo.getId()) {
			((ViewGroup) convertView).removeView(buttonGroup);
			if (line != null)
				line.removeView(buttonGroup);
			// The label matches onClick: fief id 0 leads to the dispatch window, any other id to
			// the map position.
			if (heroInfo.getFiefid() == 0)
				ViewUtil.setText(displayPosition, "派遣将领");
			else
				ViewUtil.setText(displayPosition, "显示位置");

			((ViewGroup) convertView).addView(buttonGroup, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			ViewUtil.setImage(convertView.findViewById(R.id.listLine), R.drawable.list_bg2_check);
			line = (ViewGroup) convertView;
		}else {
			((ViewGroup) convertView).removeView(buttonGroup);
			// A recycled row that hosted the group but now shows another hero clears line so later
			// removals do not target it.
			if (line == convertView)
				line = null;
			ViewUtil.setImage(convertView.findViewById(R.id.listLine), R.drawable.list_bg2);
		}
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.hero_list_item;
	}

	static class ViewHolder {
		View generalIconBg;
		ImageView generalIcon;
		TextView heroName;
		TextView heroTypeName, lv, powerExpTxt,addressName;
		TextView state;
		View powerBar;
	}

	private HeroInfoClient getHeroInfo(View v) {
		return (HeroInfoClient) ((ViewHolder) v.getTag()).generalIcon.getTag();
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			// Button clicks take the hero from the row held in line, which getView sets when it
			// attaches the group.
			final HeroInfoClient hic = getHeroInfo(line);
			if (v == checkHero) {
				new ReviewHeroWindow().open(hic, Account.user, new AbandonCallBack(hic));
			} else if (v == displayPosition) {
				if(hic.getFiefid()==0){
					new ChooseDispatchFiefWindow().open(hic);
				}else{
					Config.getController().closeAllPopup();
					Config.getController().switch2Battle();
					// After closing popups and switching to the battle view, the fief id is turned
					// into a tile and then a geo point, and the map moves there.
					long tileId = TileUtil.fiefId2TileId(hic.getFiefid());
					Config.getController().getGmap().getBattleMapOverlay().moveTo(TileUtil.toGeoPoint(tileId), false);	
				}
			} else if (v == exile) {
				HeroAbandonItem haic = null;
				try {
					// The abandon item is keyed by hero id; if the lookup throws or returns null,
					// no confirmation is shown and the click does nothing.
					haic = (HeroAbandonItem)CacheMgr.heroAbandonItemCache.get(hic.getHeroId());
				} catch (GameException e) {
					e.printStackTrace();
				}
				if(haic != null){
					Config.getController().confirm(
							haic.getDesc(hic), "(分解后该将领永久消失)",
							new CallBack() {
								@Override
								public void onCall() {
									new ExileInvoker(hic, callBack).start();
								}
							}, null);
					
				}
			}

		} else {
			// With nothing selected the tapped row is selected; tapping the host row collapses it;
			// tapping another row moves the selection.
			if (line == null) {
				line = (ViewGroup) v;
				buttonGroup.setTag(getHeroInfo(v));
			} else {
				line.removeView(buttonGroup);
				if (line == v) {
					line = null;
					buttonGroup.setTag(null);
				} else {
					line = (ViewGroup) v;
					buttonGroup.setTag(getHeroInfo(v));
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Runs the parent's success handling, then removes the expelled hero, held in the inherited
	 * heroInfoClient field, from this adapter.
	 */
	private class ExileInvoker extends ExpelHeroInvoker {

		public ExileInvoker(HeroInfoClient heroInfoClient, CallBack cb) {
			super(heroInfoClient, cb);
		}

		@Override
		protected void onOK() {
			super.onOK();
			HeroAdapter.this.removeItem(heroInfoClient);
		}
	}
	
	/**
	 * Handed to ReviewHeroWindow; when called it removes the hero from this adapter and refreshes
	 * the list.
	 */
	private class AbandonCallBack implements CallBack{

		private HeroInfoClient hic;

		public AbandonCallBack(HeroInfoClient hic) {
			this.hic = hic;
		}

		@Override
		public void onCall() {
			HeroAdapter.this.removeItem(hic);
			HeroAdapter.this.notifyDataSetChanged();
		}
		
	}
}
