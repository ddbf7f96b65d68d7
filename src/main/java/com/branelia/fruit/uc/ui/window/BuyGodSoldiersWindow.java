/*
 * Shows a grid of cards for one battle, where each card stands for one poker config and either
 * previews its reward or shows a result already drawn. open stores the battle (rbic) and flag
 * before doOpen; init hands both to the adapter, and getServerData builds one Poker per config and
 * loads the flip animations. Tapping start runs LockInvoker, which confirms a battle unit through
 * GameBiz if none is held and then deals the cards: each one flips, slides to the fifth grid child
 * and back, through a chain of listeners. The adapter reports requests through onCall, which fades
 * a message in and out, and inform passes battle updates on while this window is the current
 * popup.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.Flag;
import com.branelia.fruit.uc.model.Poker;
import com.branelia.fruit.uc.model.PokerConfig;
import com.branelia.fruit.uc.model.PokerInfoclient;
import com.branelia.fruit.uc.model.PokerPrice;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.ui.adapter.AnimAdapter;
import com.branelia.fruit.uc.ui.adapter.BuyGodSoldiersAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.WarEndInfromTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuyGodSoldiersWindow extends BaseGridView implements View.OnClickListener, UpdateUICallBack {

	private ViewGroup window;
	private View start, requestAnimLayout, layerSmall;
	private BuyGodSoldiersAdapter bgsaAdapter;
	private TextView myRmb, requestAnim, desc;
	private Animation graduallFade, gradualHide;

	/**
	 * The battle being shown, set by open and read by updateUI, getServerData, inspectDate and
	 * LockInvoker, so the window has to be opened through open.
	 */
	private RichBattleInfoClient rbic;
	private Flag flag;
	/**
	 * Price tier for the next flip, looked up in getServerData and handed to the adapter in
	 * updateUI; it keeps its last value when the battle has no poker result.
	 */
	private PokerPrice pp = null;
	/**
	 * Row 0 holds the back_scale animations that start the deal, and row 1 holds the front_scale
	 * ones played after each card turns; column i belongs to grid child i.
	 */
	private Animation[][] animation = new Animation[2][9];

	//发牌动画监听器
	class StartAnimListener extends AnimAdapter{
		private int index;
		private float x, y, tx, ty;

		public StartAnimListener(int index, float x, float y, float tx, float ty) {
			this.index = index;
			this.x = x;
			this.y = y;
			this.tx = tx;
			this.ty = ty;
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			// Chains the second stage: the front_scale animation of the same card gets the
			// listener that slides it to the centre, and the card switches from its front face to
			// its reverse face before that animation starts.
			BuyGodSoldiersWindow.this.animation[1][index]
					.setAnimationListener(new TranslateCenterAnimListener(index, x,
							y, tx, ty));
			View view = gridView.getChildAt(index);
			ViewUtil.setVisible(view.findViewById(R.id.reverse));
			ViewUtil.setGone(view.findViewById(R.id.front));
			view.startAnimation(BuyGodSoldiersWindow.this.animation[1][index]);
		}

	}
	//中央滚动到中间
	class TranslateCenterAnimListener extends AnimAdapter{
		private int index;
		private float x, y, tx, ty;

		public TranslateCenterAnimListener(int index, float x, float y,
				float tx, float ty) {
			this.index = index;
			this.x = x;
			this.y = y;
			this.tx = tx;
			this.ty = ty;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Offsets are relative to the card's own position, so moving by (tx - x, ty - y) lands
			// it on the target child; a card at (100, 300) with the target at (250, 450) moves 150
			// right and 150 down.
			Animation ani = getAnimation(0f, tx - this.x, 0f, ty - this.y);
			View view = gridView.getChildAt(index);
			ani.setAnimationListener(new TranslateRoundAnimListener(index,
					this.x, this.y, tx, ty));
			view.startAnimation(ani);
		}
	}
	//滚回原点
	class TranslateRoundAnimListener extends AnimAdapter{
		private int index;
		private float x, y, tx, ty;

		public TranslateRoundAnimListener(int index, float x, float y,
				float tx, float ty) {
			this.index = index;
			this.x = x;
			this.y = y;
			this.tx = tx;
			this.ty = ty;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Reverse of the centre slide: it starts at the target offset and returns to zero, so
			// the card ends where it began.
			Animation ani = getAnimation(this.tx - this.x, 0f, this.ty - this.y,
					0f);
			ani.setAnimationListener(new EndAnimListener(index));
			gridView.getChildAt(index).startAnimation(ani);
		}
	}

	class EndAnimListener extends AnimAdapter{
		private int index;

		public EndAnimListener(int index) {
			this.index = index;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	}

	class FadeAnimListener extends AnimAdapter{

		@Override
		public void onAnimationEnd(Animation animation) {
			// Once the fade-in ends, the message stays for 1500 ms before the hide animation
			// starts; the hide listener then removes the whole layout.
			BuyGodSoldiersWindow.this.gradualHide
			.setAnimationListener(new HideAnimListener());
			BuyGodSoldiersWindow.this.requestAnim.postDelayed(new Runnable() {
				@Override
				public void run() {
					BuyGodSoldiersWindow.this.requestAnim
					.startAnimation(BuyGodSoldiersWindow.this.gradualHide);
				}
			},1500);
		}
	}
	
	class HideAnimListener extends AnimAdapter{
		@Override
		public void onAnimationEnd(Animation animation) {
			ViewUtil.setGone(requestAnimLayout);
		}
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.buy_god_soldiers);
		controller.addContentFullScreen(window);
		this.start = window.findViewById(R.id.start);
		this.myRmb = (TextView) window.findViewById(R.id.myRmb);
		this.myRmb.setText(Account.user.getFunds() + "");
		this.desc = (TextView) window.findViewById(R.id.desc);

		this.requestAnim = (TextView) window.findViewById(R.id.requestAnim);
		this.layerSmall = window.findViewById(R.id.layerSmall);
		this.requestAnimLayout = window.findViewById(R.id.requestAnimLayout);

		this.bgsaAdapter = new BuyGodSoldiersAdapter(rbic, this, flag);
		gradualHide = AnimationUtils.loadAnimation(
				controller.getUIContext(),R.anim.gradually_hide);
		graduallFade = AnimationUtils.loadAnimation(
				controller.getUIContext(),R.anim.gradually_fade);
		super.setLoadingMsg("正在加载数据");

		graduallFade.setAnimationListener(new FadeAnimListener());

		start.setOnClickListener(this);

		super.init();
		// Consuming ACTION_MOVE keeps drag gestures from reaching the grid, while taps and other
		// actions still pass through.
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_MOVE == event.getAction()) {
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void showUI() {
		super.showUI();
		firstPage();
	}

	@Override
	protected void updateUI() {
		// The price goes into the adapter before the base updateUI runs; the start button is
		// hidden once the battle already holds a poker unit.
		bgsaAdapter.setPokerPrice(pp);
		super.updateUI();
		if (rbic.getBattleInfo().getBbic().getPokerUnit() > 0) {
			ViewUtil.setGone(start);
		} else {
			ViewUtil.setVisible(start);
		}
	}

	@Override
	public void onCall(Object callBack) {
		// Called back by the adapter, which received this window as its callback in init. A String
		// argument replaces the description, and any other argument leaves it unchanged.
		if (callBack instanceof String) {
			ViewUtil.setRichText(desc, (String) callBack);
		}
		if (ViewUtil.isGone(layerSmall)) {
			ViewUtil.setVisible(layerSmall);
		}
		ViewUtil.setVisible(requestAnimLayout);
		// Clearing a running animation lets a new request restart the fade from the beginning.
		BuyGodSoldiersWindow.this.requestAnim.clearAnimation();
		ViewUtil.setRichText(requestAnim, bgsaAdapter.getRequestInfo());
		BuyGodSoldiersWindow.this.myRmb.setText(Account.user.getFunds() + "");
		BuyGodSoldiersWindow.this.requestAnim.startAnimation(graduallFade);
	}

	public void open(RichBattleInfoClient rbic, Flag f) {
		this.rbic = rbic;
		this.flag = f;
		doOpen();
	}

	/**
	 * Static entry for battle updates: it acts only when the current popup is a
	 * BuyGodSoldiersWindow; otherwise the lists are ignored.
	 */
	public static void inform(List<BriefBattleInfoClient> delBattlefList, List<BriefBattleInfoClient> changeBattlefList){
		PopupUI w = Config.getController().getCurPopupUI();
		if (w instanceof BuyGodSoldiersWindow) {
			((BuyGodSoldiersWindow)w).inspectDate(delBattlefList, changeBattlefList);
		}
	}

	private void inspectDate(List<BriefBattleInfoClient> delBattlefList, List<BriefBattleInfoClient> changeBattlefList) {
		// A deleted battle matching the shown one brings up the war end tip, chosen by role: sally
		// for the attacker, attack for the defender and ohter for anyone else, each with the
		// defending fief id.
		for (BriefBattleInfoClient bbif : delBattlefList) {
			if (bbif.getBattleid() == rbic.getId()) {
				if (rbic.isAttacker()) {
					new WarEndInfromTip().show(WarEndInfromTip.EndType.sally, rbic.getBattleInfo()
							.getBbic().getDefendFiefid());
				} else if (rbic.isDefender()) {
					new WarEndInfromTip().show(WarEndInfromTip.EndType.attack, rbic.getBattleInfo().getBbic()
							.getDefendFiefid());
				} else {
					new WarEndInfromTip().show(WarEndInfromTip.EndType.ohter, rbic.getBattleInfo().getBbic()
							.getDefendFiefid());
				}
			}
		}
		for (BriefBattleInfoClient bbif : changeBattlefList) {
			if (bbif.getBattleid() == rbic.getId()) {
				// Only a change in the attack or defend unit count marks the flag as changed and
				// refreshes the list; other updates to the same battle are ignored.
				if (bbif.getAttackUnit() != rbic.getAttackArmTotalCount() || bbif.getDefendUnit() != rbic.getDefendArmTotalCount()) {
					flag.setDataChange(true);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void bindField() {

	}

	@Override
	protected ObjectAdapter getAdapte() {
		return bgsaAdapter;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
			List<Poker> list = new ArrayList<Poker>();
			List<PokerConfig> pokerList = CacheMgr.pokerConfigCache
					.getAllPokerConfig();
			// The 18 animations are loaded anew on every page load, before startAnim reads them,
			// so each deal starts from fresh instances.
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < animation[i].length; j++) {
					if (i == 0) {
						animation[i][j] = AnimationUtils.loadAnimation(
								controller.getUIContext(),
								R.anim.back_scale);
					} else {
						animation[i][j] = AnimationUtils.loadAnimation(
								controller.getUIContext(),
								R.anim.front_scale);
					}
				}
			}
			if (rbic.getBattleInfo().getBbic().getPokerResult() != null) {
				// 下一次翻牌的价格档位，超过最大档位时取最后一档
				int times = 1;
				if (!rbic.getBattleInfo().getBbic().getPokerResult().isEmpty()) {
					// With two cards already opened, times is 3; if the price cache holds only 2
					// tiers, it is cut back to 2. With an empty result, times stays 1.
					times = rbic.getBattleInfo().getBbic().getPokerResult().size() + 1;
					if (times > CacheMgr.pokerPriceCache.getSize()) {
						times = CacheMgr.pokerPriceCache.getSize();
					}
				}
				pp = (PokerPrice) CacheMgr.pokerPriceCache.get(times);
			}
			if (rbic.getTotalHp() / 2.0 < 500.0) {
			}
			for (int i = 0; i < pokerList.size(); i++) {
				Poker poker = new Poker();
				// Once a poker unit is held, a card gets its face data only if the poker result
				// lists its 1-based index, and then it is marked open; unmatched cards carry only
				// their index.
				if (rbic.getBattleInfo().getBbic().getPokerUnit() > 0) {
					boolean isOpen = false;
					for (PokerInfoclient pi : rbic.getBattleInfo().getBbic().getPokerResult()) {
						if (i + 1 == pi.getIndex()) {
							// 打开过的牌
							// 识别牌所请配置的兵种
							PokerConfig pc = (PokerConfig) CacheMgr.pokerConfigCache
									.get(pi.getResult());
							isOpen = true;
							TroopProp tp = (TroopProp) CacheMgr.troopPropCache
									.get(pc.getTroopId());
							poker.front.setSoldierId(pc.getId());
							poker.front.setImage(tp.getIcon());
							poker.front.setBackImg(pc.getBackImg());
							poker.front.setName(tp.getName());
							poker.front.setBaseCount(pc.getCount());
							poker.front.setRewardCount(pi.getCount());
							poker.front.setBaseCount(pc.getCount());
							break;
						}
					}
					poker.setOpen(isOpen);
					poker.setIndex(i + 1);
				} else {
					PokerConfig pc = pokerList.get(i);
					poker.setIndex(i + 1);
					TroopProp tp = (TroopProp) CacheMgr.troopPropCache
							.get(pc.getTroopId());
					poker.front.setSoldierId(pc.getId());
					poker.front.setImage(tp.getIcon());
					poker.front.setBackImg(pc.getBackImg());
					poker.front.setName(tp.getName());
					poker.front.setBaseCount(pc.getCount());
					// The reward multiplies the base count by the whole number of 500 steps in
					// half the total HP: a total HP of 3000 gives 1500 / 500 = 3, so a base count
					// of 10 shows 30, while 900 gives 0.9, cut to 0.
					int rewardCount = (int) (rbic.getTotalHp() / 2.0 / 500d) * poker.front.getBaseCount();
					poker.front.setRewardCount(rewardCount);
				}
				list.add(poker);
			}
			sort(list);
			resultPage.setResult(list);
	}

	private void sort(List<Poker> list) {
		Collections.sort(list, new Comparator<Poker>() {
			@Override
			public int compare(Poker o1, Poker o2) {
				// Ascending by index, the 1-based position set in getServerData.
				return o1.getIndex() - o2.getIndex();
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == start) {
			new LockInvoker().start();
		}
	}
	
	private class LockInvoker extends BaseInvoker {

		@Override
		protected String loadingMsg() {
			return "正在加载";
		}

		@Override
		protected String failMsg() {
			return "获取数据失败";
		}

		@Override
		protected void fire() throws GameException {
			// The unit is requested only when none is held; the returned value goes to the attack
			// or defend side by the battle's role, and to neither when the player has no role.
			if (rbic.getBattleInfo().getBbic().getPokerUnit() <= 0) {
				int pokerUnit = GameBiz.getInstance().confirmBuyBattleUnit(
						rbic.getId());
				if (rbic.isAttacker()) {
					rbic.getBattleInfo().getBbic().setAttackPokerUnit(pokerUnit);
				} else if (rbic.isDefender()) {
					rbic.getBattleInfo().getBbic().setDefendPokerUnit(pokerUnit);
				}
			}
		}

		@Override
		protected void onOK() {
			// After a successful request, the start button is hidden and the cards are dealt.
			ViewUtil.setGone(start);
			startAnim();
		}
	}

	private void startAnim() {
		// Nothing is animated until the grid has children. The fifth child, at index 4, is the
		// point every card slides to, and each child i starts animation[0][i] with its own screen
		// position and that target.
		if (gridView.getChildCount() > 0) {
			int[] targetPoint = new int[2];// 中心点坐标
			gridView.getChildAt(4).getLocationOnScreen(targetPoint);
			for (int i = 0; i < gridView.getCount(); i++) {
				int[] viewPoint = new int[2];// 各个点的初始坐标
				gridView.getChildAt(i).getLocationOnScreen(viewPoint);
				animation[0][i]
						.setAnimationListener(new StartAnimListener(i,
								viewPoint[0], viewPoint[1], targetPoint[0],
								targetPoint[1]));
				gridView.getChildAt(i).startAnimation(animation[0][i]);
			}
		}
	}
	
	/**
	 * Builds a 200 ms accelerating slide that stays at its end position once finished (fillAfter),
	 * which keeps a card at the centre until the return slide begins.
	 */
	private Animation getAnimation(float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);
		animation.setFillAfter(true);
		animation.setDuration(200);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

}
