/*
 * A detail dialog for one decoration in the player's bag. It shows the item's stats and offers
 * fitting it to the farm, removing it, or selling it. show() looks up whether the item is already
 * fitted (slot -1 means not fitted) and uses that to choose which buttons appear. The fit/remove
 * invoker changes a copy of the farm-show data, sends it to the server, and writes it back to
 * Account and refreshes the list adapter only after success.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.SellInvoker;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

public class DecoTip extends Alert implements View.OnClickListener {
	private ItemBag deco;
	private ObjectAdapter dataSource;
	private CallBack callBack;
	private View content;
	private Button pack;
	private Button unpack;
	private Button sell;
	/**
	 * Slot of the decoration in the farm show, or -1 when it is not fitted. findDeco recomputes it
	 * on every show().
	 */
	private int slot = -1;

	public DecoTip(ObjectAdapter dataSource, CallBack callBack) {
		super();
		this.dataSource = dataSource;
		this.callBack = callBack;
		content = controller.inflate(layout);
		pack = (Button) content.findViewById(R.id.pack);
		pack.setOnClickListener(this);
		unpack = (Button) content.findViewById(R.id.unpack);
		unpack.setOnClickListener(this);
		sell = (Button) content.findViewById(R.id.sell);
		sell.setOnClickListener(this);
	}

	private static final int layout = R.layout.alert_deco;

	@Override
	public void onClick(View v) {
		if (v == pack) {
			// Fitting closes the dialog before the request starts, while removing keeps it open
			// until onOK dismisses it. Both paths end with the dialog closed on success.
			dismiss();
			new PitDecoInvoker().start();
		} else if (v == unpack) {
			new PitDecoInvoker().start();
		} else if (v == sell) {
			// Selling is handed to SellInvoker's confirm step along with this tip and the outer
			// callback, so this class does no sell bookkeeping itself.
			new SellInvoker(deco, 1, this, callBack).confirm();
		}
	}

	private void findDeco() {
		this.slot = Account.findPitDeco(deco);
	}

	public void show(ItemBag deco) {
		// Re-entrant calls while already visible are ignored. The deco and slot are bound only on
		// a fresh show, and findDeco must run before setValue because the button layout depends on
		// slot.
		if (!isShow()) {
			this.deco = deco;
			findDeco();
			setValue();
			this.show(content);
		}
	}

	private void setValue() {
		Item item = deco.getItem();
		new ViewImgCallBack(item.getImage(), content.findViewById(R.id.itemIcon));
		// Scales the design-size 113x187 icon box. For example, with SCALE_FROM_HIGH 0.5 it
		// becomes 56x93 after int truncation.
		ViewUtil.adjustLayout(content.findViewById(R.id.itemIcon), (int) (113 * Config.SCALE_FROM_HIGH), (int) (187 * Config.SCALE_FROM_HIGH));
		ViewUtil.setText(content, R.id.itemName, item.getName());
		// Items that cannot be sold (sell price 0 or less) hide the price line here and the sell
		// button below.
		if(item.getSell()>0){
			ViewUtil.setVisible(content,R.id.itemPrice);
			ViewUtil.setText(content, R.id.itemPrice, "单个售价:"+item.getSell());
		}else {
			ViewUtil.setGone(content,R.id.itemPrice);
		}
		ViewUtil.setText(content, R.id.itemType, "类    型:"+item.getTypeName());
		ViewUtil.setRichText(content.findViewById(R.id.itemDesc), item.getDesc());
		ViewUtil.setText(content, R.id.itemPeriod, "有效期:"+deco.getLeftDay()+"天");

		// Unfitted items show pack, plus sell when the item has a price. Fitted items show unpack
		// and the fitted-location info, and never offer sell.
		if (slot == -1) {
			ViewUtil.setGone(content.findViewById(R.id.decoInfo));
			ViewUtil.setGone(unpack);
			ViewUtil.setVisible(pack);
			if(item.getSell()>0){
				ViewUtil.setVisible(sell);
			}else{
				ViewUtil.setGone(sell);
			}
		} else {
			ViewUtil.setVisible(content.findViewById(R.id.decoInfo));
			ViewUtil.setVisible(unpack);
			ViewUtil.setGone(pack);
			ViewUtil.setGone(sell);
			ViewUtil.setText(content, R.id.decoBuilding, "装    配:我的农场");
		}
	}

	private class PitDecoInvoker extends BaseInvoker {
		/**
		 * Field initializers run when the invoker is created, so pack reflects slot at click time.
		 * The farm show is taken from copy(), and Account.user is untouched until onOK.
		 */
		boolean pack = slot == -1;
		FarmShow show = Account.user.getFarmShow().copy();

		@Override
		protected String failMsg() {
			return (pack ? "装上" : "卸下") + deco.getItem().getName() + "失败";
		}

		@Override
		protected void fire() throws GameException {
			if (pack) {
				show.pack(deco);
			} else {
				show.unpack(slot);
			}
			// Sends the whole modified farm show. If this throws, onOK is skipped and the account
			// keeps its previous farm show.
			GameBiz.getInstance().farmShowSet(show);
		}

		@Override
		protected String loadingMsg() {
			return (pack ? "装上" : "卸下") + deco.getItem().getName();
		}

		@Override
		protected void onOK() {
			// Commits the confirmed farm show locally, then refreshes the adapter so list rows
			// reflect the change.
			Account.user.setFarmShow(show);
			dataSource.notifyDataSetChanged();
			DecoTip.this.dismiss();
			ctr.alert("成功" + (pack ? "装上" : "卸下"), true);
		}
	}
}
