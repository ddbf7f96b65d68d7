/*
 * Adapter for the purchase cards. Each row shows its Poker face down while the battle has units
 * bought and the card is unopened. Otherwise the row shows the troop icon, name and reward count.
 * A click on a face-down card checks Account funds against pp. If funds are short it shows a
 * top-up tip; if not, it starts OpenInvoker. OpenInvoker.fire asks the server, looks up the card
 * and troop configs, and fills the card's front. onOK then charges the price, moves pp to the next
 * tier, records the result, marks the flag, sets requestInfo and refreshes the rows.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.Flag;
import com.branelia.fruit.uc.model.Poker;
import com.branelia.fruit.uc.model.PokerConfig;
import com.branelia.fruit.uc.model.PokerInfoclient;
import com.branelia.fruit.uc.model.PokerPrice;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * The cards of a battle's unit purchase. Once the units are bought the cards lie face down; a
 * face-down card opens for the current price (pp) and shows the troops it gave, which the window
 * then announces (getRequestInfo).
 */
public class BuyGodSoldiersAdapter extends ObjectAdapter implements View.OnClickListener {
	private RichBattleInfoClient rbic;
	private UpdateUICallBack callBack;
	private Flag flag;
	/**
	 * Null until setPokerPrice, and clicks are ignored while it is null; after each opening it
	 * becomes the next tier.
	 */
	private PokerPrice pp;
	/**
	 * Empty until a card opens; then it holds the text of the last gain.
	 */
	private String requestInfo = "";

	public BuyGodSoldiersAdapter(RichBattleInfoClient rbic, UpdateUICallBack callBack, Flag flag) {
		this.rbic = rbic;
		this.callBack = callBack;
		this.flag = flag;
	}

	public void setPokerPrice(PokerPrice pp) {
		this.pp = pp;
	}

	public String getRequestInfo() {
		return requestInfo;
	}

	@Override
	public int getLayoutId() {
		return R.layout.buy_god_soldiers_item;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		Poker poker = (Poker) o;
		// Face down only when units were bought and this card is not open; otherwise the front
		// fields filled by OpenInvoker are shown.
		if (rbic.getBattleInfo().getBbic().getPokerUnit() > 0 && !poker.isOpen()) {
			ViewUtil.setVisible(v, R.id.reverse);
			ViewUtil.setGone(v, R.id.front);
			// The tag carries the Poker to onClick.
			v.setTag(poker);
			v.setOnClickListener(this);
		} else {
			ViewUtil.setGone(v, R.id.reverse);
			ViewUtil.setVisible(v, R.id.front);
			new ViewImgCallBack(poker.front.getImage(), v.findViewById(R.id.icon));
			ViewUtil.setText(v, R.id.name, poker.front.getName());
			ViewUtil.setText(v, R.id.count, "×" + poker.front.getRewardCount());
			// Removing the listener stops an opened card from being bought again.
			v.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (pp == null)
			return;
		// With too few funds no request is sent; the tip receives 1 and the price.
		if (Account.user.getFunds() < pp.getPrice())
			new ToActionTip(1, pp.getPrice()).show();
		else
			new OpenInvoker((Poker) v.getTag()).start();
	}

	private class OpenInvoker extends BaseInvoker {
		private Poker poker;
		private PokerInfoclient pi;
		private TroopProp tp;
		private PokerPrice next;

		public OpenInvoker(Poker poker) {
			this.poker = poker;
		}

		@Override
		protected String failMsg() {
			return "翻牌失败";
		}

		@Override
		protected void fire() throws GameException {
			// fire only fills the invoker's fields and the card's front; account, pp and
			// pokerResult change in onOK.
			pi = GameBiz.getInstance().pokerOpen(rbic.getId(), poker.getIndex());
			PokerConfig pc = (PokerConfig) CacheMgr.pokerConfigCache.get(pi.getResult());
			tp = (TroopProp) CacheMgr.troopPropCache.get(pc.getTroopId());
			// The next card's price tier follows the cards opened, this one included.
			next = (PokerPrice) CacheMgr.pokerPriceCache.get(Math.min(rbic.getBattleInfo().getBbic().getPokerResult().size() + 2, CacheMgr.pokerPriceCache.getSize()));
			poker.front.setSoldierId(pc.getId());
			poker.front.setImage(tp.getIcon());
			poker.front.setBackImg(pc.getBackImg());
			poker.front.setName(tp.getName());
			poker.front.setBaseCount(pc.getCount());
			poker.front.setRewardCount(pi.getCount());
		}

		@Override
		protected String loadingMsg() {
			return "翻牌中...";
		}

		@Override
		protected void onOK() {
			// The price is taken before pp moves to next, so this step must stay ahead of the next
			// one.
			Account.user.setFunds(Account.user.getFunds() - pp.getPrice());
			// next was keyed min(n + 2, tier count), with n the cards opened before: after one
			// earlier opening the key is 3, the third opening's price.
			pp = next;
			Config.getController().updateAccountBar();
			poker.setOpen(true);
			// Added after fire computed next, so that key counted the cards before this one.
			rbic.getBattleInfo().getBbic().getPokerResult().add(pi);
			flag.setDataChange(true);
			requestInfo = "获得" + tp.getName() + "×" + pi.getCount();
			notifyDataSetChanged();
			// The refresh callback gets null as its argument.
			callBack.onCall(null);
		}
	}
}
