/*
 * Shows an item's details and lets the player sell some of it, use it, or go to the shop. The view
 * is filled by the static setValue(), which decides which of the sell button, use button, shop
 * button and message appear. The item's sell price, whether it is a pet, whether it is the current
 * guard, and the enable flag all feed into that choice. An amount box is kept between 1 and the
 * bag's count by a text watcher and by the plus and minus buttons, and each change recomputes the
 * income. Holding plus or minus starts a Worker thread that repeats the step on the UI thread
 * every 100 ms until the finger lifts.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.SellInvoker;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.PetProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ToolUseTip extends Alert implements View.OnClickListener,
		View.OnLongClickListener, View.OnTouchListener, CallBack {
	private static final int layout = R.layout.alert_tool;

	private Button ok, sell, add, reduce, shop;
	private TextView orePrice;
	private EditText amount;
	private CallBack refreshCallBack, useCallBack;
	private ItemBag itemBag;

	/**
	 * Inflated at field initialisation, so the view exists before the constructor body looks up
	 * its children.
	 */
	private View content = controller.inflate(layout), state, useLine, msg,
			block;

	private ViewGroup petStatLayout;

	private TextView petMoney, petExp, petCatchF, petCatchS, petPropTxt;

	/**
	 * Written on the UI thread and read in Worker's loop on another thread; volatile makes the
	 * release visible so the loop stops.
	 */
	private volatile boolean longClick = false;

	public ToolUseTip() {

		ok = (Button) content.findViewById(R.id.okBt);
		ok.setOnClickListener(this);
		sell = (Button) content.findViewById(R.id.sellBt);
		sell.setOnClickListener(this);

		add = (Button) content.findViewById(R.id.add);
		add.setOnClickListener(this);
		add.setOnLongClickListener(this);
		add.setOnTouchListener(this);

		reduce = (Button) content.findViewById(R.id.reduce);
		reduce.setOnClickListener(this);
		reduce.setOnLongClickListener(this);
		reduce.setOnTouchListener(this);

		orePrice = (TextView) content.findViewById(R.id.orePrice);
		amount = (EditText) content.findViewById(R.id.amount);
		amount.setOnClickListener(this);
		// Eight digits fit in an int, so the parse in getAmount cannot overflow on digit-only
		// input.
		amount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		amount.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// An empty box is left alone so the user can clear it while typing;
				// afterTextChanged blanks the income instead.
				if (StringUtil.isNull(amount.getText().toString())) {

				} else if (getAmount() == 0 && itemBag.getCount() != 0) {
					ToolUseTip.this.amount.requestFocus();
					ToolUseTip.this.amount.setText("1");
					ToolUseTip.this.amount.setSelection(ToolUseTip.this.amount
							.getText().length());
				} else if (getAmount() > itemBag.getCount()) {
					ToolUseTip.this.amount.requestFocus();
					ToolUseTip.this.amount.setText(itemBag.getCount() + "");
					ToolUseTip.this.amount.setSelection(ToolUseTip.this.amount
							.getText().length());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Runs after onTextChanged has clamped the value, so the income uses the corrected
			// amount.
			public void afterTextChanged(Editable s) {
				if (StringUtil.isNull(amount.getText().toString())) {
					ViewUtil.setText(content, R.id.itemIncome, "");
				} else
					setIncome();
			}
		});

		shop = (Button) content.findViewById(R.id.goShop);
		shop.setOnClickListener(this);
		state = content.findViewById(R.id.state);
		useLine = content.findViewById(R.id.useLine);
		msg = content.findViewById(R.id.msg);
		block = content.findViewById(R.id.block);

		petStatLayout = (ViewGroup) content.findViewById(R.id.petStatLayout);
		petMoney = (TextView) content.findViewById(R.id.petMoney);
		petExp = (TextView) content.findViewById(R.id.petExp);
		petCatchF = (TextView) content.findViewById(R.id.petCatchF);
		petCatchS = (TextView) content.findViewById(R.id.petCatchS);
		petPropTxt = (TextView) content.findViewById(R.id.petProp);

	}

	/**
	 * The callbacks and bag are stored before setValue and show, because the click handlers and
	 * the text watcher read them later.
	 */
	public void show(ItemBag itemBag, CallBack refreshCallBack,
			CallBack okHandler, boolean enable) {
		this.refreshCallBack = refreshCallBack;
		this.useCallBack = okHandler;
		this.itemBag = itemBag;
		setValue(content, itemBag, enable);
		show(content);
	}

	/**
	 * Static and driven only by its arguments and Account state, so it can fill any view built
	 * from this layout. The amount box is set to the full count before the income is computed from
	 * it.
	 */
	public static void setValue(View content, ItemBag itemBag, boolean enable) {
		ViewImgCallBack ig = new ViewImgCallBack(itemBag.getItem().getImage(),
				content.findViewById(R.id.itemIcon));

		if (itemBag.getItem().overlap()) {
			ViewUtil.setText(content, R.id.itemCount, "X" + itemBag.getCount());
		} else {
			ViewUtil.setText(content, R.id.itemCount, "");
		}

		ViewUtil.setText(content, R.id.itemName, itemBag.getItem().getName());
		ViewUtil.setText(content, R.id.amount, itemBag.getCount());
		ViewUtil.setRichText(content.findViewById(R.id.itemDesc), itemBag
				.getItem().getDesc());
		ViewUtil.setText(content, R.id.itemType, "类型: "
				+ itemBag.getItem().getTypeName());
		ViewUtil.setText(content, R.id.itemUseTip, "用法: "
				+ itemBag.getItem().getUseTip());
		ViewUtil.setRichText(content.findViewById(R.id.itemUseDesc), "说明: "
				+ itemBag.getItem().getUseDesc());

		// The state marker shows only when this item's id equals the farm's current guard id.
		int curDogid = Account.user.getFarmShow().getGuardId();
		if (curDogid == itemBag.getItemId())
			ViewUtil.setVisible(content, R.id.state);
		else
			ViewUtil.setGone(content, R.id.state);

		// item type 6 is a pet
		if (itemBag.getItem().getItemType() == 6) {
			ViewUtil.setVisible(content, R.id.petStatLayout);
			PetProp pp = null;
			try {
				// A dog level of 0 is shown with level-1 stats.
				if (Account.user.getDogLevel() == 0) {
					pp = CacheMgr.petCache.getPetPropByIdAndLevel(itemBag
							.getItem().getId(), (byte) 1);
					ViewUtil.setText(content, R.id.petProp, "当前属性" + "(Lv1)");
				} else {
					pp = CacheMgr.petCache.getPetPropByIdAndLevel(itemBag
							.getItem().getId(), Account.user.getDogLevel());
					ViewUtil.setText(content, R.id.petProp, "当前属性" + "(Lv"
							+ Account.user.getDogLevel() + ")");
				}

			} catch (GameException e) {
				e.printStackTrace();
			}

			// If the lookup threw, pp stays null and the stat fields keep their previous text.
			if (pp != null) {
				ViewUtil.setText(content, R.id.petMoney, pp.getPunishMoney());
				ViewUtil.setText(content, R.id.petExp, pp.getPunishExp());
				ViewUtil.setText(content, R.id.petCatchF, pp.getCatchFriend()
						+ "%");
				ViewUtil.setText(content, R.id.petCatchS, pp.getCatchStranger()
						+ "%");

			}
		}

		// A pet that is currently guarding can be neither sold nor used, so the use row is hidden
		// and the message shown.
		if (itemBag.getItem().getItemType() == 6
				&& curDogid == itemBag.getItemId()) {
			ViewUtil.setGone(content, R.id.useLine);
			ViewUtil.setVisible(content, R.id.msg);
			ViewUtil.setRichText(content, R.id.orePrice, "单个售价: "
					+ StringUtil.color("不可卖出", "red"));
		} else {

			// A sell price above zero shows the sell button in place of the use and shop buttons;
			// the enable branch below may show the use or shop button again.
			if (itemBag.getItem().getSell() > 0) {
				ViewUtil.setVisible(content, R.id.seeLine);
				ViewUtil.setVisible(content, R.id.sellBt);
				ViewUtil.setGone(content, R.id.okBt);
				ViewUtil.setGone(content, R.id.goShop);
				ViewUtil.setText(content, R.id.orePrice, "单个售价: "
						+ itemBag.getItem().getSell());
				// Income is sell price times the amount box, e.g. 20 × 3 = 60. A parse failure is
				// ignored and leaves itemIncome as it was.
				try {
					int income = itemBag.getItem().getSell();
					ViewUtil.setText(content, R.id.itemIncome, Integer.valueOf(
							((EditText) content.findViewById(R.id.amount))
									.getText().toString()).intValue()
							* income);
				} catch (Exception e) {

				}

				ViewUtil.setGone(content, R.id.msg);
			} else {
				ViewUtil.setRichText(content, R.id.orePrice, "单个售价: "
						+ StringUtil.color("不可卖出", "red"));
				ViewUtil.setGone(content, R.id.useLine);
				ViewUtil.setVisible(content, R.id.msg);
			}

			// When enabled, the use row is shown even for unsellable items. The use button appears
			// only if the store holds this bag and its count is positive; otherwise the shop
			// button takes its place.
			if (enable) {
				if (itemBag.getItem().getItemType() == 6) {
					ViewUtil.setText(content, R.id.okBt, "工作");

				} else {
					ViewUtil.setText(content, R.id.okBt, "使用");
				}
				ViewUtil.setVisible(content, R.id.useLine);
				if (itemBag.getItem().getSell() > 0)
					ViewUtil.setVisible(content, R.id.block);
				if (Account.store.hasItemBag(itemBag) && itemBag.getCount() > 0) {
					ViewUtil.setVisible(content, R.id.okBt);
					ViewUtil.setGone(content, R.id.goShop);
				} else {
					ViewUtil.setGone(content, R.id.okBt);
					ViewUtil.setVisible(content, R.id.goShop);
				}
				ViewUtil.setGone(content, R.id.msg);
			}
		}

	}

	/**
	 * Same computation as setIncome; called after each plus or minus step.
	 */
	private void setAmount() {
		try {
			ViewUtil.setText(content, R.id.itemIncome,
					itemBag.getItem().getSell()
							* Integer.valueOf(amount.getText().toString())
									.intValue());
		} catch (Exception e) {

		}
	}

	private void setIncome() {
		try {
			ViewUtil.setText(content, R.id.itemIncome,
					itemBag.getItem().getSell()
							* Integer.valueOf(amount.getText().toString())
									.intValue());
		} catch (Exception e) {

		}
	}

	/**
	 * Returns 0 when the text is empty or not a number, which the text watcher then treats like a
	 * zero entry.
	 */
	private int getAmount() {

		int ame = 0;
		try {
			ame = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {

		}
		return ame;
	}

	/**
	 * If the text cannot be parsed it starts from the maximum, so the result clamps to the count.
	 * With count 5 and text "4", the result is 5 and plus is greyed. Minus gets its normal
	 * background back because the value has moved off the minimum.
	 */
	private void add() {
		int _max = itemBag.getCount(), amount = _max;
		try {
			amount = Integer.valueOf(this.amount.getText().toString());
		} catch (Exception e) {

		}
		amount++;
		reduce.setBackgroundResource(R.drawable.reduce);
		if (amount >= _max) {
			amount = _max;
			ImageUtil.setBgGray(add);
		}
		ViewUtil.setText(this.amount, amount);
		setAmount();// 设置卖钱数
	}

	/**
	 * Mirror of add with a floor of 1: unparsable text starts at 1, drops to 0 and clamps back to
	 * 1, greying minus and restoring plus.
	 */
	private void reduce() {
		int _min = 1, amount = _min;
		try {
			amount = Integer.valueOf(this.amount.getText().toString());
		} catch (Exception e) {

		}
		amount--;
		add.setBackgroundResource(R.drawable.zengjia);
		if (amount <= _min) {
			amount = _min;
			ImageUtil.setBgGray(reduce);
		}
		ViewUtil.setText(this.amount, amount);
		setAmount();// 设置卖钱数
	}

	/**
	 * Resets the amount to the bag's full count; this tip passes itself as the callback to
	 * SellInvoker and to the wrong-amount alert.
	 */
	public void onCall() {
		amount.setText(String.valueOf(itemBag.getCount()));
	}

	public void onClick(View v) {
		// Empty, zero and above-count amounts are rejected with an alert before the sale goes to
		// SellInvoker's confirm step.
		if (v == sell) {
			if (StringUtil.isNull(amount.getText().toString()))
				controller.alert("物品数量不能为空", false);
			else if(Integer.valueOf(amount.getText().toString()) == 0){
				controller.alert("数量不能为0", false);
			}
			else if (Integer.valueOf(amount.getText().toString()) > itemBag
					.getCount())
				controller.alert("物品数量输入有误", false, this);
			else
				new SellInvoker(itemBag, getAmount(), this, refreshCallBack)
						.confirm();
		} else if (v == add) {
			add();
		} else if (v == reduce) {
			reduce();
		} else if (v == shop) {
			dismiss();
			controller.openShop(1);
		} else if (v == ok) {
			// Pets go through SetPet instead of the use callback; the confirm path calls the
			// callback only if the player agrees. The tip closes right after in every case.
			if (itemBag.getItem().getItemType() == 6) {
				new SetPet(itemBag).onCall();
			} else if (itemBag.getItem().needUseConfirm()) {
				controller.confirm("确定要使用该物品吗？", new CallBack() {
					public void onCall() {
						if (useCallBack != null)
							useCallBack.onCall();
					}
				}, null);
			} else {
				if (useCallBack != null)
					useCallBack.onCall();
			}
			dismiss();
		}

	}

	/**
	 * Returning true consumes the long press, so Android does not also fire a click for it; each
	 * long press starts its own Worker.
	 */
	public boolean onLongClick(View v) {
		longClick = true;
		if (v == add) {
			new Thread(new Worker(true)).start();
		} else if (v == reduce) {
			new Thread(new Worker(false)).start();
		}
		return true;
	}

	/**
	 * Returns false so the button still handles the touch; only release or cancel clears the flag
	 * that ends Worker's loop.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			longClick = false;
		}
		return false;
	}

	/**
	 * Invoker that puts the pet into a copy of the farm display and sends that copy to the server.
	 * Account.user is replaced with the copy only in onOK.
	 */
	class SetPet extends BaseInvoker implements CallBack {
		/**
		 * Working on a copy keeps the cached farm display unchanged if fire() fails.
		 */
		FarmShow show = Account.user.getFarmShow().copy();
		ItemBag bag;

		public SetPet(ItemBag bag) {
			this.bag = bag;
		}

		protected String failMsg() {
			return "使用" + bag.getItem().getName() + "失败";
		}

		protected void fire() throws GameException {
			show.pack(bag);
			GameBiz.getInstance().farmShowSet(show);

		}

		protected String loadingMsg() {
			return "使用" + bag.getItem().getName();
		}

		protected void onOK() {
			Account.user.setFarmShow(show);
			Config.getController().alert(
					"使用" + bag.getItem().getName() + "成功", true);
		}

		public void onCall() {
			this.start();
		}
	}

	/**
	 * Loops on a background thread while longClick is set, posting one step every 100 ms. A step
	 * at a bound just stays clamped.
	 */
	private class Worker implements Runnable {

		boolean add;

		public Worker(boolean add) {
			this.add = add;
		}

		public void run() {
			while (longClick) {
				// The step is posted to the view because add and reduce touch widgets, which must
				// be changed on the UI thread.
				content.post(new Runnable() {

					public void run() {
						if (add) {
							add();
						} else {
							reduce();
						}
					}
				});
				try {
					Thread.sleep(100);
				} catch (Exception e) {

				}
			}
		}
	}
}
