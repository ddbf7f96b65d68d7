/*
 * Shows the detail window for one fief: header fields such as scale icon, address, lord, troop
 * count, tax and location, a header row for the defending hero, and a list of troop groups. open
 * stores the fief, opens the window, starts a Worker that refreshes the adapter every five seconds
 * while the window is shown, and asks for the first page. getServerData fills that page from the
 * account's cached rich fief info when the fief is the user's own, or from server queries when it
 * belongs to someone else, and groups troops by arm id. updateUI then picks the hero header and
 * the empty-state view. Ownership is decided everywhere by comparing the fief's user id with
 * Account.user's id.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefHeroInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroIdInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.OtherFiefInfoClient;
import com.branelia.fruit.uc.model.OtherHeroArmPropInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.model.TroopData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.TroopParadeAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TroopParadeWindow extends BaseListView implements CallBack,
		OnClickListener {
	/**
	 * Set by open before doOpen runs; init, setValue, getAdapter and every click path read it.
	 */
	private BriefFiefInfoClient briefFiefInfoClient;
	/**
	 * Cached details of the user's own fief, filled in getServerData. It stays null for other
	 * users' fiefs or on a cache miss, and setListValue shows the header only when it is non-null.
	 */
	private RichFiefInfoClient richFiefInfo;
	private ViewGroup window;
	private ViewGroup warLayout;
	private TextView lord;
	private TextView title;
	private TextView addr;
	private TextView place;
	private TextView fiefScale;
	private TextView armCnt;
	private TextView averTax;
	private ImageView fiefIcon;
	private TextView fiefLoc;
	/**
	 * Account cache entry for the fief's first hero; its data is copied into heroInfoClient.
	 */
	private HeroInfoClient firstHero;
	private Button evilDoorBt;
	private Button historyWarBt;
	private Button subPeopleBt;
	private Button chooseHeroBt;
	/**
	 * Hero count gathered in getServerData, as the first hero plus the second heroes; together
	 * with an empty adapter it decides whether the empty view is shown.
	 */
	private int heroCnt = 0;
	/**
	 * Posted on the window by open and removed again in destory.
	 */
	private Worker worker = new Worker();
	/**
	 * Starts as a fresh object with id 0, which setValue and setListValue treat as "no hero".
	 * getServerData updates it in place, and the chooseHeroBt click passes it on.
	 */
	private HeroInfoClient heroInfoClient = new HeroInfoClient();
	/**
	 * First result of the other-user hero query; null makes setListValue show the no-hero header.
	 */
	private OtherHeroInfoClient otherHeroInfoClient;
	/**
	 * Server answer for another user's fief; it stays null for the user's own fief.
	 */
	private OtherFiefInfoClient ofic;
	private TextView gap;
	/**
	 * Used as both type and mainType of a hero entry in getTroopTypeList; it is the same value
	 * given to troops still in transit.
	 */
	private static final int TYPE_SET_FIRST_HERO = 1;
	
	
	@Override
	protected void init() {
		// The layout is added full screen before any child view is looked up.
		window = (ViewGroup) controller.inflate(R.layout.troop_parade);
		controller.addContentFullScreen(window);
		title = (TextView) window.findViewById(R.id.title);
		warLayout = (ViewGroup) window.findViewById(R.id.warLayout);
		// The evil door button is bound and shown only for fiefs the holy cache marks. Otherwise
		// evilDoorBt stays null and onClick never matches it.
		if (CacheMgr.holyPropCache.isHoly(briefFiefInfoClient.getId())) {
			evilDoorBt = (Button) window.findViewById(R.id.evilDoorBt);
			ViewUtil.setVisible(evilDoorBt);
			ViewUtil.setVisible(window, R.id.evilSpace);
			evilDoorBt.setOnClickListener(this);
		}
		historyWarBt = (Button) window.findViewById(R.id.historyWarBt);
		subPeopleBt = (Button) window.findViewById(R.id.subPeopleBt);
		historyWarBt.setOnClickListener(this);
		subPeopleBt.setOnClickListener(this);
		gap = (TextView) window.findViewById(R.id.gap);
		place = (TextView) window.findViewById(R.id.place);
		addr = (TextView) window.findViewById(R.id.addr);
		fiefIcon = (ImageView) window.findViewById(R.id.fiefIcon);
		fiefScale = (TextView) window.findViewById(R.id.fiefScale);
		armCnt = (TextView) window.findViewById(R.id.armCnt);
		averTax = (TextView) window.findViewById(R.id.averTax);
		fiefLoc = (TextView) window.findViewById(R.id.fiefLoc);

		lord = (TextView) window.findViewById(R.id.lordUser);
		lord.setOnClickListener(this);
		
		// The base init runs only after this window's own views are bound. listView is read
		// afterwards, and the null check skips the divider setting when there is none.
		super.init();
		
		if(listView != null){
			listView.setDividerHeight(5);
		}
		
	}

	@Override
	public void showUI() {
		// Header fields are filled before the base class shows the window.
		setValue();

		super.showUI();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	/**
	 * The order matters: store the fief, open the window, post the worker for the next UI loop
	 * pass, then request the first page of troop data.
	 */
	public void open(BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
		doOpen();
		window.post(worker);
		firstPage();
		
	}

	private void setValue() {
		// The scale is picked from the fief's population and id, and its icon and name fill the
		// header.
		FiefScale scale = CacheMgr.fiefScaleCache.getFiefScaleByPop(
				briefFiefInfoClient.getPop(), briefFiefInfoClient.getId());
		new ViewImgCallBack(scale.getIcon(), fiefIcon);
		// Two AddrLoaders fill place and addr from the same tile id, each with its own mode byte.
		new AddrLoader(place, TileUtil.fiefId2TileId(briefFiefInfoClient
				.getId()), (byte) 1);
		
		// With no lord, the nickname of NPC user 0 is shown. A GameException there is ignored, so
		// the lord text is left as it was.
		if(briefFiefInfoClient.getLord() != null){
			
			// A non-NPC lord on the user's own fief gets a fixed green text. Any other player's
			// nickname is underlined and coloured by whether sex equals 2.
			if(!User.isNPC(briefFiefInfoClient.getLord().getId())){
				if(briefFiefInfoClient.getUserId() == Account.user.getId()){
					ViewUtil.setRichText(
							lord
							,StringUtil.color("\u8fd9\u662f\u4f60\u7684\u9886\u5730","green"));
				}else{
					if(briefFiefInfoClient.getLord().getSex() == 2){
						ViewUtil.setRichText(
								lord,
								"<u>" + StringUtil.color(briefFiefInfoClient.getLord().getNickName(),"#08507D") + "</u>");
					}else{
						ViewUtil.setRichText(
								lord,
								"<u>" + StringUtil.color(briefFiefInfoClient.getLord().getNickName(),"#E13C70") + "</u>");
					}
				}
				
			}
			else
				ViewUtil
						.setRichText(lord, briefFiefInfoClient.getLord().getNickName());;
			
		}else{
			try {
				User user = CacheMgr.npcCache.getNpcUser(0);
				ViewUtil.setRichText(lord, user.getNickName());;
			} catch (GameException e) {
			}
		}
		
		// The title text is replaced only when the fief belongs to someone else.
		if(briefFiefInfoClient.getUserId() != Account.user.getId()){
			ViewUtil.setText(title, "\u9886\u5730\u8be6\u60c5");;
		}
		
		new AddrLoader(addr, TileUtil.fiefId2TileId(briefFiefInfoClient
				.getId()), (byte) 2);
		ViewUtil.setText(fiefScale, scale.getName());;
		ViewUtil.setText(armCnt, briefFiefInfoClient.getUnitCount());;
		// The war layout and its gap are hidden whenever the current battle state, worked out from
		// state, time and scale, is non-zero.
		if (TroopUtil.getCurBattleState(briefFiefInfoClient.getBattleState(),
				briefFiefInfoClient.getBattleTime(), scale) != 0) {
			ViewUtil.setGone(warLayout);
			ViewUtil.setGone(gap);
		}
		
		ViewUtil.setText(averTax, briefFiefInfoClient.getLastTax());;
		ViewUtil.setText(fiefLoc,
				TileUtil.uniqueMarking(briefFiefInfoClient.getId()));;
		// For the user's own fief the hero header is chosen again here. An id of 0, or an id no
		// longer in the account hero cache, gives the no-hero view.
		if (briefFiefInfoClient.getUserId() == Account.user.getId()) {
			if (heroInfoClient.getId() == 0l
					|| Account.heroInfoCache.get(heroInfoClient.getId())==null
					) {
				initNoHeroView(headerView);
			} else {
				initHasHeroView(headerView, heroInfoClient);
			}
			
			headerView.invalidate();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected ObjectAdapter getAdapter() {
		// The adapter gets the fief so it can render rows for it.
		return new TroopParadeAdapter(briefFiefInfoClient);
	}

	@Override
	public void handleItem(Object item) {
	}

	@Override
	protected void initAdapterHeader() {
		// The header is built only once and stays hidden until setListValue has data to show.
		if (headerView == null) {
			headerView = controller.inflate(R.layout.hero_detail_list_header);
			ViewUtil.setGone(headerView);
			chooseHeroBt = (Button)headerView.findViewById(R.id.chooseHeroBt);
			chooseHeroBt.setOnClickListener(this);
			
			// On the user's own fief the choose button is always shown. On another fief it appears
			// only when the fief reports at least one hero.
			if(briefFiefInfoClient.getUserId() == Account.user.getId()){
				chooseHeroBt.setText("\u9009\u62e9\u5c06\u9886");
				ViewUtil.setVisible(chooseHeroBt);
			}else{
				if(briefFiefInfoClient.getTotalHeroInFief() > 0)
					ViewUtil.setVisible(chooseHeroBt);
				else
					ViewUtil.setGone(chooseHeroBt);
				chooseHeroBt.setText("\u67e5\u770b\u5c06\u9886");
			}
			initNoHeroView(headerView);
			// Adding the header only when the list has none keeps repeated calls from stacking
			// headers.
			if (this.listView.getHeaderViewsCount() == 0) {

				listView.addHeaderView(headerView, null, false);

			}
		}
		
	}

	/**
	 * Resets the header to its no-hero state. The icon's background, listener and tag are cleared
	 * so a hero shown earlier can no longer be opened from it.
	 */
	public void initNoHeroView(View view) {
		ViewUtil.setGone(view.findViewById(R.id.heroInfo));
		ViewUtil.setVisible(view.findViewById(R.id.tips2));
		view.findViewById(R.id.outer).setBackgroundDrawable(null);
		ViewUtil.setVisible(view.findViewById(R.id.tips1));
		ViewUtil.setRichText(view.findViewById(R.id.tips1), "\u6682\u65e0<br>\u5b88\u57ce\u5c06\u9886");
		View heroIcon = view.findViewById(R.id.heroIcon);
		heroIcon.setBackgroundDrawable(null);
		heroIcon.setOnClickListener(null);
		heroIcon.setTag(null);

		if (briefFiefInfoClient.getUserId() == Account.user.getId()) {
			// Puts this window back as the listener, replacing any anonymous listener set for
			// another user's fief, so a click opens ChooseHeroListWindow.
			chooseHeroBt.setOnClickListener(this);
			// On the user's own fief the hero count comes from the account hero cache; otherwise
			// it comes from the fief's reported total.
			int heroAmt = Account.heroInfoCache
					.getHeroAmountInFief(briefFiefInfoClient.getId());
			if (heroAmt > 0)
				ViewUtil.setText(view.findViewById(R.id.tips2),
						"\u8be5\u9886\u5730\u6709"
								+ heroAmt
								+ "\u540d\u5c06\u9886\uff0c\u53ef\u4f9b\u9009\u62e9");
			else
				ViewUtil.setText(view.findViewById(R.id.tips2),
						"\u8be5\u9886\u5730\u6682\u65f6\u6ca1\u6709\u5c06\u9886");
			
		} else {
			if (briefFiefInfoClient.getTotalHeroInFief() > 0) {
				ViewUtil.setText(view.findViewById(R.id.tips2),
						"\u8be5\u9886\u5730\u6709"
								+ briefFiefInfoClient.getTotalHeroInFief()
								+ "\u540d\u5c06\u9886\uff0c\u6b63\u5728\u5f85\u547d");
			} else {
				ViewUtil.setText(view.findViewById(R.id.tips2),
						"\u8be5\u9886\u5730\u6682\u65f6\u6ca1\u6709\u5c06\u9886");
			}
			// For another user's fief the button only lists that fief's heroes in
			// OtherHeroListWindow.
			chooseHeroBt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new OtherHeroListWindow().open(briefFiefInfoClient);

				}
			});
		}
	}

	/**
	 * Fills the header for one of the user's own heroes: name, level, a stamina bar with
	 * "stamina/max" text, and the familiar arm names. When heroId is 0 or less the info block is
	 * shown but left unfilled.
	 */
	public void initHasHeroView(View view, HeroInfoClient heroInfoClient) {
		ViewUtil.setGone(view.findViewById(R.id.tips1));
		ViewUtil.setGone(view.findViewById(R.id.tips2));
		ViewUtil.setVisible(view.findViewById(R.id.heroInfo));
		if (heroInfoClient != null && heroInfoClient.getHeroId() > 0) {
			ViewUtil.setText(view.findViewById(R.id.heroName), heroInfoClient.getHeroProp()
							.getName());
			ViewUtil.setText(view.findViewById(R.id.heroLevel), "LV:" + heroInfoClient.getLevel());
			ViewUtil.setProgress(view, heroInfoClient.getStamina(), heroInfoClient.getHeroProp().getMaxStamina(), R.id.progress_front);
			ViewUtil.setText(view, R.id.staminaTextDesc, heroInfoClient.getStamina() + "/" + heroInfoClient.getHeroProp().getMaxStamina());
			ViewUtil.setText(view.findViewById(R.id.heroDesc), "\u719f\u7ec3\u5175\u79cd:" + getFamiliarString(heroInfoClient));
			
			View heroIcon = view.findViewById(R.id.heroIcon);
			// The tag carries the hero so the click listener can open ReviewHeroWindow without
			// going through a field.
			heroIcon.setTag(heroInfoClient);
			// The icon is drawn at a base size of 90 by 110, scaled by Config.SCALE_FROM_HIGH.
			new ViewScaleImgCallBack(heroInfoClient.getHeroProp().getIcon(),
					heroIcon, 90 * Config.SCALE_FROM_HIGH,
					110 * Config.SCALE_FROM_HIGH);
			
			heroIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						HeroInfoClient hic = (HeroInfoClient) v.getTag();
						new ReviewHeroWindow().open(hic,
								briefFiefInfoClient.getLord(), null);

					}

				}
			});
			// The quality background is loaded only when the hero prop has a non-empty background
			// string.
			if (!StringUtil.isNull(heroInfoClient.getHeroProp()
					.getQualityBgStr()))
				new ViewImgCallBack(heroInfoClient.getHeroProp()
						.getQualityBgStr(), view.findViewById(R.id.outer));
		}
	}

	/**
	 * Does the same job for another user's hero, with these differences: the button layout and
	 * chooseHeroBt are always made visible, the icon is unscaled, the quality background drawable
	 * is set directly, and the button opens OtherHeroListWindow.
	 */
	public void initHasHeroView(View view, OtherHeroInfoClient heroInfoClient) {
		ViewUtil.setGone(view.findViewById(R.id.tips1));
		ViewUtil.setGone(view.findViewById(R.id.tips2));
		ViewUtil.setVisible((view.findViewById(R.id.heroInfo)));
		ViewUtil.setVisible((view.findViewById(R.id.buttonLayout)));
		ViewUtil.setVisible(chooseHeroBt);
		

		if (heroInfoClient != null && heroInfoClient.getHeroId() > 0) {

			ViewUtil.setText(view.findViewById(R.id.heroName), heroInfoClient.getHeroProp()
							.getName());
			ViewUtil.setText(view.findViewById(R.id.heroLevel), "LV:" + heroInfoClient.getLevel());
			ViewUtil.setProgress(view, heroInfoClient.getStamina(), heroInfoClient.getHeroProp().getMaxStamina(), R.id.progress_front);
			ViewUtil.setText(view, R.id.staminaTextDesc, heroInfoClient.getStamina() + "/" + heroInfoClient.getHeroProp().getMaxStamina());
			ViewUtil.setText(view.findViewById(R.id.heroDesc), "\u719f\u7ec3\u5175\u79cd:" + getFamiliarString(heroInfoClient));
	
			View heroIcon = view.findViewById(R.id.heroIcon);
			heroIcon.setTag(heroInfoClient);
			new ViewImgCallBack(heroInfoClient.getHeroProp().getIcon(),
					heroIcon);
			heroIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						BaseHeroInfoClient hic = 
								(BaseHeroInfoClient) v.getTag();
						new ReviewHeroWindow().open(hic,
								briefFiefInfoClient.getLord(), null);

					}

				}
			});
			
			view.findViewById(R.id.outer).setBackgroundDrawable(heroInfoClient.getHeroProp()
					.getQualityBg());
			chooseHeroBt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new OtherHeroListWindow().open(briefFiefInfoClient);
					
				}
			});

		}

	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		HashMap<Long, List<TroopData>> finaHashMap = null;
		// On the user's own fief all data comes from account caches and nothing is fetched from
		// the server.
		if (briefFiefInfoClient.getUserId() == Account.user.getId()) {
			richFiefInfo = Account.richFiefCache.getInfo(briefFiefInfoClient
					.getId());
			if (richFiefInfo != null) {
				finaHashMap = getTroopTypeList(richFiefInfo);
				FiefHeroInfoClient fiefHeroInfoClient = richFiefInfo.getFiefInfo()
						.getFhic();
				// The first hero is counted and its cached entry is copied into heroInfoClient,
				// which the header later reads.
				if (fiefHeroInfoClient.getFirstHeroInfo() != null) {
					heroCnt++;
					firstHero = Account.heroInfoCache.get(fiefHeroInfoClient
							.getFirstHeroInfo().getId());
					heroInfoClient.update(firstHero);
				}

				List<HeroIdInfoClient> heroIdInfoClients = richFiefInfo
						.getSecondHeroInfos();
				if (heroIdInfoClients != null) {
					heroCnt += heroIdInfoClients.size();
				}
			}
		} else {

			// For another user's fief, the fief info and then its first hero's details come from
			// two separate GameBiz queries.
			ofic = GameBiz.getInstance().otherFiefInfoQuery(
					briefFiefInfoClient.getId());

			
			if (ofic != null) {
				finaHashMap = getOtherTroopTypeList(ofic);
			
				if(ofic.getHeroInfo()!=null && ofic.getHeroInfo().getId() > 0){
					List<Long> abcList = new ArrayList<Long>();
					abcList.add(ofic.getHeroInfo().getId());
					List<OtherHeroInfoClient> otherHeroInfoClients = GameBiz.getInstance().otherUserHeroInfoQuery(briefFiefInfoClient.getUserId(),abcList);
					if(otherHeroInfoClients!= null && !otherHeroInfoClients.isEmpty()){
						otherHeroInfoClient = otherHeroInfoClients.get(0);
					}
					// The first hero is counted even when the detail query returns nothing.
					heroCnt++;
				}
			
				heroCnt += ofic.getSecondHeroInfosCount();
			}
		}

		// Each map value becomes one page row. The rows follow HashMap key order, so their order
		// is not defined, and the total is the number of groups.
		List<List<TroopData>> list = new ArrayList<List<TroopData>>();
		if (finaHashMap != null) {
			Set<Long> key = finaHashMap.keySet();
			Object[] keys = key.toArray();
			for (int i = 0; i < keys.length; i++) {
				Object k = keys[i];
				list.add(finaHashMap.get(k));
			}
		}
		resultPage.setResult(list);
		resultPage.setTotal(list.size());
	}

	/**
	 * After the base update, the header and empty view are refreshed from the newly loaded data.
	 */
	protected void updateUI() {
		super.updateUI();
		this.setListValue();
		headerView.invalidate();
		adapter.notifyDataSetChanged();
	}

	private void setListValue() {

		// The header becomes visible only once getServerData has loaded richFiefInfo or ofic.
		if (briefFiefInfoClient.getUserId() == Account.user.getId()) {
			if (headerView != null && richFiefInfo != null) {
				ViewUtil.setVisible(headerView);
				if (heroInfoClient.getId() == 0l
						|| Account.heroInfoCache.get(heroInfoClient.getId())==null) {
					//如果没有将领，则显示“无将”
					initNoHeroView(headerView);
				} else {
					//否则显示将领信息
					initHasHeroView(headerView, heroInfoClient);
				}

			}
			
		} else {
			if (headerView != null && ofic != null) {

				ViewUtil.setVisible(headerView);

				if (otherHeroInfoClient == null) {
					initNoHeroView(headerView);
				} else {
					initHasHeroView(headerView, otherHeroInfoClient);
				}

			}
			
		}
		dealwithEmptyAdpter(adapter);//处理空Adpter的情况
	}
	
	/**
	 * The empty view replaces the list only when there are no troop rows and heroCnt is 0. Its
	 * message depends first on ownership and then on Account.isLord().
	 */
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty() && heroCnt==0){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
			
			if(briefFiefInfoClient.getUserId() == Account.user.getId()){
				ViewUtil.setRichText(
						window.findViewById(R.id.emptyDesc),
						"\u8be5\u9886\u5730\u76ee\u524d\u6ca1\u6709\u9a7b\u5175<br>\u4ed6\u4eba\u4f1a\u8f7b\u677e\u5360\u9886\u8be5\u9886\u5730,\u8bf7\u9a7b\u5175\u5e03\u9632");
			}else{
				if(Account.isLord()){
					ViewUtil.setRichText(
							window.findViewById(R.id.emptyDesc),
							"\u8be5\u9886\u5730\u76ee\u524d\u6ca1\u6709\u9a7b\u5175<br>\u4f60\u53ef\u4ee5\u8f7b\u677e\u5360\u9886\u8be5\u9886\u5730");
				}
				else
					ViewUtil.setRichText(
							window.findViewById(R.id.emptyDesc),
							"\u8be5\u9886\u5730\u76ee\u524d\u6ca1\u6709\u9a7b\u5175<br><br>\u4f60\u53ea\u8981[\u5d1b\u8d77]\u6210\u4e3a\u9886\u4e3b\uff0c\u5e76\u8fdb\u653b\u8fd9\u91cc\uff0c\u5c31\u80fd\u8f7b\u677e\u5360\u9886\u8be5\u9886\u5730");
			}
		}
		else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}

	@Override
	public void onCall() {
		// An async callback just redraws the list.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Turns another user's arm list into groups keyed by arm id. Time, type and source are always
	 * 0, so entries with the same id merge; for example, counts 10 and 20 of arm 5 become one
	 * entry of 30.
	 */
	public HashMap<Long, List<TroopData>> getOtherTroopTypeList(
			OtherFiefInfoClient otherFiefInfoClient) throws GameException {
		HashMap<Long, List<TroopData>> finalList = new HashMap<Long, List<TroopData>>();

		if (otherFiefInfoClient != null) {
			if (otherFiefInfoClient.getInfo() != null
					&& !otherFiefInfoClient.getInfo().isEmpty()) {
				for (ArmInfo armInfo : otherFiefInfoClient.getInfo()) {
					TroopData troopData = new TroopData();
					troopData.setId(armInfo.getId());
					troopData.setCnt(armInfo.getCount());
					troopData.setTime(0);
					troopData.setType(0);
					troopData.setFrom(0);
					if (finalList.containsKey((long) armInfo.getId())) {
						boolean flag = false;
						List<TroopData> tempList = finalList
								.get((long) armInfo.getId());
						for (TroopData data : tempList) {
							if (data.getId() == troopData.getId()
									&& data.getType() == troopData.getType()) {
								data.setCnt(data.getCnt() + troopData.getCnt());
								flag = true;
								break;
							}
						}
						if (!flag) {
							tempList.add(troopData);
						}
					}

					else {
						List<TroopData> list = new ArrayList<TroopData>();
						list.add(troopData);
						finalList.put((long) armInfo.getId(), list);
					}
				}
			}
		}
		return finalList;

	}

	/**
	 * Builds groups keyed by arm id from the troops on the way and the troops stationed, with each
	 * list holding merged or separate TroopData entries.
	 */
	public HashMap<Long, List<TroopData>> getTroopTypeList(
			RichFiefInfoClient richFiefInfo) {
		HashMap<Long, List<TroopData>> finalList = new HashMap<Long, List<TroopData>>();
		if (richFiefInfo != null) {
			List<MoveTroopInfoClient> moveInfos = richFiefInfo
					.getReachingTroopInfos();
			if (moveInfos != null && !moveInfos.isEmpty()) {
				for (MoveTroopInfoClient info : moveInfos) {
					// Arrival time is compared in seconds. If a march is due at 1000 and the
					// server time is 990 s, the gap is 10 > 0, so its type is 1, meaning still
					// marching; a gap of 0 or less gives type 0, meaning arrived.
					int type = info.getTime()
							- (int) (Config.serverTime() / 1000) <= 0 ? 0 : 1;
					for (ArmInfo armInfo : info.getTroopInfo()) {
						// Arm entries with a count of zero or less are skipped.
						if (armInfo.getCount() > 0) {
							TroopData troopData = new TroopData();
							troopData.setId(armInfo.getId());
							troopData.setCnt(armInfo.getCount());
							troopData.setType(type);
							troopData.setFrom(info.getSrc());
							troopData.setTime(info.getTime());
							if (finalList.containsKey((long) armInfo.getId())) {
								boolean flag = false;
								List<TroopData> tempList = finalList
										.get((long) armInfo.getId());
								for (TroopData data : tempList) {
									// Only arrived entries (type 0) merge counts. Each marching
									// entry stays separate, so its own source and arrival time
									// remain visible.
									if (data.getId() == troopData.getId()
											&& data.getType() == 0
											&& troopData.getType() == 0) {
										data.setCnt(data.getCnt()
												+ troopData.getCnt());
										flag = true;
										break;
									}
								}
								if (!flag) {
									tempList.add(troopData);
								}
							}

							else {
								List<TroopData> list = new ArrayList<TroopData>();
								list.add(troopData);
								finalList.put((long) armInfo.getId(), list);
							}
						}

					}

					
					// a hero still on the way is listed as its own entry
					HeroIdInfoClient hiic = info.getHiic();
					// The hero entry is added only while the march has not arrived yet, and it is
					// keyed by the hero's id rather than an arm id.
					if (hiic != null && hiic.getId() > 0l &&
							(int)(Config.serverTime()/1000) < info.getTime()) {
						TroopData troopData = new TroopData();
						troopData.setType(TYPE_SET_FIRST_HERO);
						HeroInfoClient heroInfoClient = Account.heroInfoCache.get(hiic.getId());
						troopData.setId(heroInfoClient.getHeroProp().getId());
						troopData.setCnt(1);
						troopData.setFrom(info.getSrc());
						troopData.setTime(info.getTime());
						troopData.setMainType(TYPE_SET_FIRST_HERO);
						troopData.setHeroInfoClient(heroInfoClient);
						List<TroopData> list = new ArrayList<TroopData>();
						list.add(troopData);
						finalList.put(hiic.getId(), list);
					}

				}
			}
			List<ArmInfo> myArmInfos = richFiefInfo.getFiefInfo()
					.getTroopInfo();
			// Stationed troops are type 0, so they merge with arrived troops of the same arm; for
			// example, 100 arrived plus 50 stationed of arm 3 give one entry of 150.
			if (myArmInfos != null && !myArmInfos.isEmpty()) {
				for (ArmInfo armInfo : myArmInfos) {
					TroopData troopData = new TroopData();
					troopData.setId(armInfo.getId());
					troopData.setCnt(armInfo.getCount());
					troopData.setTime(0);
					troopData.setType(0);
					troopData.setFrom(0);
					if (finalList.containsKey((long) armInfo.getId())) {
						boolean flag = false;
						List<TroopData> tempList = finalList.get((long) armInfo
								.getId());
						for (TroopData data : tempList) {
							if (data.getId() == troopData.getId()
									&& data.getType() == troopData.getType()) {
								data.setCnt(data.getCnt() + troopData.getCnt());
								flag = true;
								break;
							}
						}
						if (!flag) {
							tempList.add(troopData);
						}
					}

					else {
						List<TroopData> list = new ArrayList<TroopData>();
						list.add(troopData);
						finalList.put((long) armInfo.getId(), list);
					}
				}
			}

		}
		return finalList;

	}
	
	@Override
	protected void destory() {
		// The base teardown runs only when an adapter exists. The worker is then unscheduled so it
		// cannot repost itself, and the window is removed.
		if(adapter != null){
			super.destory();
		}
		
		window.removeCallbacks(worker);
		controller.removeContentFullScreen(window);
	}

	/**
	 * Runs on the window's UI thread. It reposts itself every 5 * 1000 ms only while the window is
	 * shown, so it stops on its own once the window is hidden.
	 */
	private class Worker implements Runnable {
		@Override
		public void run() {
			if (isShow()) {
				adapter.notifyDataSetChanged();
				window.postDelayed(worker, 5 * 1000);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by view identity. The lord opens a user info screen only when it has
		// an id above 0.
		if (v == lord) {
			if (briefFiefInfoClient.getLord() != null && briefFiefInfoClient.getLord().getId() > 0) {
				controller.showUserInfoMain(briefFiefInfoClient.getLord());
			}
		} else if (v == subPeopleBt) {
			controller.openSubPeopleListWindow(briefFiefInfoClient);
		} else if (v == historyWarBt) {
			controller.openHistoryWarInfoWindow(briefFiefInfoClient);
		} else if (v == evilDoorBt) {
			new HolyDetailWindow().open(briefFiefInfoClient);
		} else if (v == chooseHeroBt) {
			// The choose window gets mode 1, the fief and the current heroInfoClient.
			new ChooseHeroListWindow().open(1,briefFiefInfoClient,heroInfoClient);
		}
	}

	@Override
	protected void bindField() {
		
	}
	
	/**
	 * Joins the slugs of the hero's familiar arm types with commas. Types that have no cache entry
	 * are skipped after their exception is printed, so types A and B with B missing give just A's
	 * slug.
	 */
	private String getFamiliarString(HeroInfoClient heroInfoClient) 
	{
		List<HeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
        
		StringBuffer sBuffer = new StringBuffer();
		for(int i =0; i< list.size(); i++)
		{
			HeroArmPropInfoClient client  = list.get(i);
			HeroTroopName htn = null;
			try {
				htn = (HeroTroopName)CacheMgr.heroTroopNameCache.get(client.getType());
			} catch (GameException e) {
				e.printStackTrace();
			}
			if(null != htn )
			{
				if( sBuffer.length() > 0 )
				{
					sBuffer.append(",");
				}
				sBuffer.append(htn.getSlug());
			}
		}
		
		return sBuffer.toString();
		
	}
	
	/**
	 * Works the same way for another user's hero, reading its own arm prop type.
	 */
	private String getFamiliarString(OtherHeroInfoClient heroInfoClient) 
	{
		List<OtherHeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
        
		StringBuffer sBuffer = new StringBuffer();
		for(int i =0; i< list.size(); i++)
		{
			OtherHeroArmPropInfoClient client  = list.get(i);
			HeroTroopName htn = null;
			try {
				htn = (HeroTroopName)CacheMgr.heroTroopNameCache.get(client.getType());
			} catch (GameException e) {
				e.printStackTrace();
			}
			if(null != htn )
			{
				if( sBuffer.length() > 0 )
				{
					sBuffer.append(",");
				}
				sBuffer.append(htn.getSlug());
			}
		}
		
		return sBuffer.toString();
		
	}
	
	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}

	/**
	 * Replaces the object outright. setListValue and the choose button then use the new one on
	 * their next run.
	 */
	public void SetHeroInfoClient(HeroInfoClient heroInfoClient) {
		this.heroInfoClient = heroInfoClient;
	}
}
