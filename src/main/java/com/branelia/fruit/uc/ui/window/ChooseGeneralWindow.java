/*
 * Lets the player pick a general to dispatch from the manor to a given fief. open(bfic) runs
 * GetMyHeroInfo, which gathers the heroes with fiefid 0 from the hero cache into filteredHeros,
 * sorts them and calls doOpen on success; showUI then hands that list to the adapter. The
 * two-argument open skips loading, uses the one hero passed in, preselects it and shows the
 * dispatch confirmation at once. The dispatch button shows the same confirmation for the selected
 * hero.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ChooseGeneralAdapter;
import com.branelia.fruit.uc.ui.alert.DispatchGeneralConfTip;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ChooseGeneralWindow extends PopupWindow implements View.OnClickListener{
	private ViewGroup window;

	private Button dispatch;
	
	private ListView listView;

	private ChooseGeneralAdapter adapter;
	
	private List<HeroInfoClient> allHeros;
	
	private List<HeroInfoClient> filteredHeros = new ArrayList<HeroInfoClient>();
	
	private BriefFiefInfoClient bfic;
	
	public void open(BriefFiefInfoClient bfic){
		// init dereferences bfic for the destination name and icon, so it is assigned before
		// anything opens the window.
		this.bfic = bfic;
		new GetMyHeroInfo().start();
	}
	
	public void open(BriefFiefInfoClient bfic, HeroInfoClient hic){
		this.bfic = bfic; 
		filteredHeros.add(hic);
		doOpen();
		// adapter is only assigned in init, so this call relies on doOpen having built the window;
		// the selection is then read back for the confirmation tip.
		adapter.setSelHeroInfoClient(hic);
		new DispatchGeneralConfTip(bfic, adapter.getSelHeroInfoClient()).show();
	}
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.choose_general);
		
		controller.addContentFullScreen(window);

		this.dispatch = (Button) this.findViewById(R.id.dispatch);
		dispatch.setOnClickListener(this);

		this.listView = (ListView) this.findViewById(R.id.listView);
		
		this.adapter = new ChooseGeneralAdapter();
		
		listView.setDividerHeight(2);
		ViewUtil.setText(window, R.id.fromFiefName, "我的庄园");
		// The destination name is loaded by AddrLoader for the tile that TileUtil derives from the
		// fief id.
		new AddrLoader(findViewById(R.id.toFiefName), TileUtil.fiefId2TileId(bfic.getId()), (byte)2);
		new ViewImgCallBack(((Account.manorCache.getMannor())).getBuilding().getImage(), findViewById(R.id.fromIcon));
		// The destination icon comes from the fief scale matched to the fief's population and id.
		FiefScale bis = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfic.getPop(), bfic.getId());
		new ViewImgCallBack(bis.getIcon(), findViewById(R.id.toFiefIcon));
	}
	
	public void showUI(){
		super.showUI();
		// Adds the filtered heroes to the adapter before attaching it to the list, then refreshes.
		adapter.addItem(filteredHeros);
		listView.setAdapter(adapter);	
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		if(v == dispatch){
			HeroInfoClient hic = adapter.getSelHeroInfoClient();
			// Without a selection only an alert is shown and nothing is dispatched.
			if(hic == null){
				controller.alert("请选择要派遣的将领!");
			}else{
				new DispatchGeneralConfTip(this.bfic, adapter.getSelHeroInfoClient()).show();
			}
		}
	}
	
	/**
	 * Loads the candidates through BaseInvoker with a loading and a failure message; fire builds
	 * the list and onOK opens the window.
	 */
	class GetMyHeroInfo extends BaseInvoker {

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected String failMsg() {
			return "获取信息失败...";
		}

		@Override
		protected void fire() throws GameException {
			allHeros = Account.heroInfoCache.get();
			if(allHeros != null && allHeros.size() != 0){
				Iterator<HeroInfoClient> hiterator = allHeros.iterator();
				while(hiterator.hasNext()){
					HeroInfoClient hic = hiterator.next();
					// Only heroes whose fiefid is 0 are offered, so heroes already assigned to a
					// fief are skipped. A missing or empty cache raises an alert instead and
					// leaves filteredHeros unchanged.
					if( 0 == hic.getFiefid() ){
						filteredHeros.add(hic);
					}
				}
				// The order is the heroes' own compareTo.
				Collections.sort(filteredHeros, new Comparator<HeroInfoClient>() {
					public int compare(HeroInfoClient lhs, HeroInfoClient rhs) {
						return lhs.compareTo(rhs);
					};
				});
			}else{
				controller.alert("没有将领数据!");
			}
		}

		@Override
		protected void onOK() {
			doOpen();
		}

	}

	@Override
	protected void destory() {
		// Removes the full-screen content that init added.
		controller.removeContentFullScreen(window);
	}

}
