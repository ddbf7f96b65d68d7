/*
 * Shows a dialog for choosing how many troops of one kind to train for a per-unit cost, and sends
 * the training request. show() plays a sound, then init() inflates and wires the views, then
 * setValue() works out the trainable maximum and fills in the amount and total cost. The add and
 * reduce buttons step the amount by one. A long press starts a Worker thread that repeats the step
 * every 100 ms while the shared volatile longClick flag stays true; releasing the touch clears it.
 * Confirm checks the cap and the player's funds, then either opens ToActionTip or starts
 * RmbTrainingInvoker, which refreshes the caches and the shared bic before calling callBack.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ManorDraftResp;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorDraft;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class RmbTrainingTip extends Alert implements OnClickListener,
		OnLongClickListener, OnTouchListener, OnEditorActionListener {
	private static final int layout = R.layout.alert_rmb_training;
	private TextView name;
	private TextView maxCountDesc;
	private TextView totalWorth;
	private Button add;
	private Button reduce;
	private Button confirmBt;
	private View content;
	private EditText amount;

	/**
	 * Written on the UI thread by the touch and long-click handlers and read by the Worker thread,
	 * so volatile keeps the Worker's loop from missing the change to false.
	 */
	private volatile boolean longClick = false;
	/**
	 * Stays -1 until setValue runs; the confirm handler and onEditorAction both read it as the
	 * cap.
	 */
	private int maxTrainingCount = -1;
	private BuildingInfoClient bic;
	private TroopProp prop;
	private ManorDraft manorDraft;
	private CallBack callBack;

	public RmbTrainingTip(BuildingInfoClient bic, TroopProp prop,
			ManorDraft manorDraft, CallBack callBack) {
		super();
		this.bic = bic;
		this.prop = prop;
		this.manorDraft = manorDraft;
		this.callBack = callBack;
	}

	public void show() {
		SoundMgr.play(R.raw.sfx_tips);
		// init must come before setValue, because setValue writes into the views that init looks
		// up.
		init();
		setValue();
		show(content);
	}

	private void setValue() {
		ViewUtil.setText(name, "元宝训练");
		ManorInfoClient mic = Account.manorCache.getMannor();
		int curArmCount = mic.getCurArmCount();
		// A lord's own army count replaces the manor's current count in the cap calculation.
		if (Account.isLord()) {
			curArmCount = Account.myLordInfo.getArmCount();
		}
		// Limited by both free army room and available population: cap 50, current 40, population
		// 30 gives min(10, 30) = 10; current 55 gives -5, which the next line clamps to 0.
		maxTrainingCount = Math.min(mic.getToplimitArmCount() - curArmCount,
				mic.getCurPop());
		if (maxTrainingCount < 0)
			maxTrainingCount = 0;
		ViewUtil.setText(maxCountDesc, "(最大" + maxTrainingCount + ")");
		// With a maximum of 0, the amount and total keep whatever the layout holds.
		if (maxTrainingCount > 0) {
			amount.setText(String.valueOf(maxTrainingCount));
			ViewUtil.setText(totalWorth, getTotalWorth(maxTrainingCount));
		}
	}

	/**
	 * Parses as a short, so empty text, non-numbers and values above 32767 all give 0.
	 */
	private int getAmount() {
		short s = 0;
		try {
			s = Short.valueOf(amount.getText().toString());
		} catch (Exception e) {
		}
		return s;
	}

	private boolean hasEnoughMoney(int count) {
		return Account.user.getFunds() >= getTotalWorth(count);
	}

	/**
	 * Multiplies the per-unit cost by count, divides by Constants.PER_HUNDRED and passes the
	 * result through CalcUtil.upNum; hasEnoughMoney compares this same figure with the user's
	 * funds.
	 */
	private int getTotalWorth(int count) {
		return CalcUtil.upNum(manorDraft.getRmbCost() * count
				/ Constants.PER_HUNDRED);
	}

	/**
	 * Only funds limit this step; the training cap is checked at confirm. Unparsable text counts
	 * as 1. With funds for 5 and the amount at 4, the amount becomes 5, 6 is unaffordable, so add
	 * is grayed and the long-press repeat stops. The text is rewritten in every case.
	 */
	private void add() {
		int count = 1;
		try {
			count = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
		}
		if (hasEnoughMoney(count + 1)) {
			count++;
			reduce.setBackgroundResource(R.drawable.reduce);
			reduce.setEnabled(true);
			if (!hasEnoughMoney(count + 1)) {
				ImageUtil.setBgGray(add);
				add.setEnabled(false);
				longClick = false;
			}
		}
		ViewUtil.setEditText(amount, String.valueOf(count));
		ViewUtil.setText(totalWorth, getTotalWorth(count));
	}

	/**
	 * The floor is 1. Stepping from 2 to 1 grays reduce and ends the repeat. Unparsable text
	 * counts as 1, so nothing changes and the text is left as it is.
	 */
	private void reduce() {
		int min = 1;
		int count = min;
		try {
			count = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
		}
		if (count > min) {
			count--;
			if (count == min) {
				ImageUtil.setBgGray(reduce);
				reduce.setEnabled(false);
				longClick = false;
			}
			add.setBackgroundResource(R.drawable.zengjia);
			add.setEnabled(true);
			ViewUtil.setEditText(amount, String.valueOf(count));
			ViewUtil.setText(totalWorth, getTotalWorth(count));
		}
	}

	private void init() {
		// A new view tree is inflated on each show, so the fields always point at the dialog
		// currently shown.
		content = controller.inflate(R.layout.alert_rmb_training);
		name = (TextView) content.findViewById(R.id.name);
		maxCountDesc = (TextView) content.findViewById(R.id.maxCountDesc);
		totalWorth = (TextView) content.findViewById(R.id.totalWorth);

		amount = (EditText) content.findViewById(R.id.amount);
		amount.setOnEditorActionListener(this);
		reduce = (Button) content.findViewById(R.id.reduce);
		reduce.setOnClickListener(this);
		// Both step buttons get click, long-click and touch listeners, because the repeat needs
		// all three.
		reduce.setOnLongClickListener(this);
		reduce.setOnTouchListener(this);
		add = (Button) content.findViewById(R.id.add);
		add.setOnClickListener(this);
		add.setOnLongClickListener(this);
		add.setOnTouchListener(this);
		confirmBt = (Button) content.findViewById(R.id.confirmBt);
		confirmBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == add) {
			add();
		} else if (v == reduce) {
			reduce();
		} else if (v == confirmBt) {
			// The dialog closes in every confirm branch; getAmount re-parses the text on each
			// call.
			dismiss();
			if (getAmount() > maxTrainingCount) {
				controller.alert("超过可训练上限", false);
			} else {
				if (!hasEnoughMoney(getAmount())) {
					new ToActionTip(1, getTotalWorth(getAmount())).show();
				} else {
					new RmbTrainingInvoker().start();
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no extra single click fires when the button
		// is released.
		longClick = true;
		if (v == add) {
			new Thread(new Worker(true)).start();
		} else if (v == reduce) {
			new Thread(new Worker(false)).start();
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the button's own click and long-click detection intact while this
		// handler watches only for release or cancel.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			longClick = false;
		}
		return false;
	}

	private class Worker implements Runnable {
		boolean add;

		public Worker(boolean add) {
			this.add = add;
		}

		@Override
		public void run() {
			// Each step is posted to content's UI thread because add and reduce change views. The
			// loop ends when a touch release or a limit reached inside add/reduce clears
			// longClick. At 100 ms that is about ten steps a second.
			while (longClick) {
				content.post(new Runnable() {

					@Override
					public void run() {
						if (add)
							RmbTrainingTip.this.add();
						else
							RmbTrainingTip.this.reduce();
					}

				});
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
		}
	}

	private class RmbTrainingInvoker extends BaseInvoker {
		private int count;
		private ManorDraftResp resp;

		@Override
		protected String loadingMsg() {
			return "训练中…";
		}

		@Override
		protected String failMsg() {
			return "训练失败";
		}

		@Override
		protected void fire() throws GameException {
			// The count is stored in a field so the success message in onOK reports the same
			// number that was sent.
			count = getAmount();
			// Passes the building's id, the troop prop id, the constant 2 and the chosen count.
			resp = GameBiz.getInstance().manorDraft(bic.getBi().getBi().getId(),
					prop.getId(), 2, count);
		}

		@Override
		protected void onOK() {
			// The success message replaces the server's message before the controller shows it.
			resp.getRi().setMsg(
					"训练成功<br/><br/>你训练了"
							+ StringUtil.color(count + "名", "#F6A230")
							+ prop.getName());
			ctr.updateUI(resp.getRi(), true);
			if (resp.getFiefInfo() != null) {
				Account.richFiefCache.updateFief(resp.getFiefInfo().getId());
			}
			Account.manorCache.updateManor(resp.getMic());
			if (Account.myLordInfo != null) {
				Account.myLordInfo.addArmInfo(prop.getId(), count, prop);
			}
			// bic is shared with the caller, so copying the returned building data into it updates
			// what the caller holds.
			bic.setBi(resp.getBic().getBi());
			bic.setBuilding(resp.getBic().getBuilding());
			if (callBack != null) {
				callBack.onCall();
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Empty input resets to 1. Input that is not a number, or is unaffordable, is replaced
		// with maxTrainingCount. An affordable value is kept even above the cap, which confirm
		// then rejects. Returning false lets the editor's default action run.
		String str = amount.getText().toString().trim();
		if (str.length() == 0) {
			ViewUtil.setEditText(amount, String.valueOf("1"));
			ViewUtil.setText(totalWorth, getTotalWorth(1));
		} else {
			Integer cnt = null;
			try {
				cnt = Integer.valueOf(str);
			} catch (NumberFormatException e) {
			}
			if (cnt == null || !hasEnoughMoney(cnt)) {
				ViewUtil.setEditText(amount, String.valueOf(maxTrainingCount));
				ViewUtil.setText(content.findViewById(R.id.totalWorth),
						getTotalWorth(maxTrainingCount));
			} else {
				ViewUtil.setEditText(amount, String.valueOf(cnt));
				ViewUtil.setText(content.findViewById(R.id.totalWorth),
						getTotalWorth(cnt));
			}
		}
		return false;
	}
}
