/*
 * Collects the generals tied to the provinces of every fief the account holds and lists them. open
 * only starts GetFiefGeneralInvoker. Its fire step queries geography for the fiefs in batches.
 * onOK maps the provinces found to heroes through the province-hero cache and builds one
 * HeroProvinces per distinct hero with all of that hero's provinces. It then fills a new adapter
 * and only after that opens the window.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.HeroProvinces;
import com.branelia.fruit.uc.model.ProvinceHero;
import com.branelia.fruit.uc.protos.GeographyInfo;
import com.branelia.fruit.uc.ui.adapter.FiefGeneralAdapter;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 查询领地内所有将领
 */
public class QueryFiefGeneralWindow extends PopupWindow {

	/**
	 * Largest number of tile ids sent in one geography query.
	 */
	public static final int MAX_GET_FIEF_CNT = 50;

	private ViewGroup window;
	private ListView listView;
	private FiefGeneralAdapter adapter;

	public void open() {
		new GetFiefGeneralInvoker().start();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.query_fief_general);
		controller.addContentFullScreen(window);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setDividerHeight(1);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	class GetFiefGeneralInvoker extends BaseInvoker {

		private ArrayList<GeographyInfo> geoList = new ArrayList<GeographyInfo>();

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected String failMsg() {
			return "获取数据失败...";
		}

		@Override
		protected void fire() throws GameException {
			List<Long> fiefIds = Account.richFiefCache.getFiefids();
			// query geography in batches of MAX_GET_FIEF_CNT fiefs
			int num = fiefIds.size() / MAX_GET_FIEF_CNT;
			int lastCnt = fiefIds.size() % MAX_GET_FIEF_CNT;
			// The batch count rounds up. 120 fief ids give 2 full batches plus a remainder of 20,
			// so three queries cover indices 0-50, 50-100 and 100-120; an empty list gives no
			// query at all.
			num += (lastCnt == 0 ? 0 : 1);

			for (int i = 0; i < num; i++) {
				int start = i * MAX_GET_FIEF_CNT;
				int end = start + MAX_GET_FIEF_CNT > fiefIds.size() ? fiefIds
						.size() : start + MAX_GET_FIEF_CNT;

				List<Long> tileIds = new ArrayList<Long>(end - start);
				for (int j = start; j < end; j++) {
					// Each fief id is converted to a tile id before it is queried.
					tileIds.add(TileUtil.fiefId2TileId(fiefIds.get(j)));
				}

				geoList.addAll(GameBiz.getInstance().geographyInfoQuery(tileIds));
			}
		}

		@Override
		protected void onOK() {
			List<ProvinceHero> fiefHeros = new ArrayList<ProvinceHero>();
			// The sets drop duplicate provinces and heroes, so each hero appears once however many
			// fiefs share its provinces.
			Set<Integer> provinces = new HashSet<Integer>();
			for (GeographyInfo it : geoList) {
				provinces.add(it.getProvince());
			}
			for (Integer it : provinces) {
				List<ProvinceHero> ls = CacheMgr.provinceHeroCache.search(it);
				fiefHeros.addAll(ls);
			}

			List<HeroProvinces> heroProvinces = new ArrayList<HeroProvinces>();
			Set<Integer> heros = new HashSet<Integer>();
			for (ProvinceHero ph : fiefHeros) {
				heros.add(ph.getHeroId());
			}

			for (int heroId : heros) {
				// The provinces listed for a hero come from the cache for that hero, not only from
				// the provinces of the user's fiefs.
				List<Integer> ls = CacheMgr.provinceHeroCache.getProvinceListByHeroId(heroId);
				HeroProvinces hps = new HeroProvinces();
				hps.setHeroId(heroId);
				hps.setProvinces(ls);
				heroProvinces.add(hps);
			}

			// init binds this adapter to the list view, so it is created and filled before doOpen.
			adapter = new FiefGeneralAdapter();
			adapter.addItem(heroProvinces);
			doOpen();
		}
	}
}
