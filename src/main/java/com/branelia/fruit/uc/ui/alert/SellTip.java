/*
 * Presents a sell dialog for any bag item with an editable quantity. Both the stepper buttons and
 * a text watcher clamp that quantity, and the sell button checks it before passing it to
 * SellInvoker. The quantity exists only as text in the EditText, and each helper parses it again.
 * Holding add or reduce starts a Worker thread that posts steps to the UI thread while the
 * volatile longClick flag stays set; onTouch clears it. The class is also its own CallBack, so the
 * error alert for an oversized amount resets the field to the owned count.
 */
package com.branelia.fruit.uc.ui.alert;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.SellInvoker;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SellTip extends Alert implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, CallBack{
	private static final int layout = R.layout.alert_sell;
	private View content;
	private Button sell, add, reduce;
	private EditText amount;
	private ItemBag itemBag;
	private volatile boolean longClick = false;
	private CallBack callback;
	
	public SellTip(CallBack callback) {
		this.content = controller.inflate(R.layout.alert_sell);
		this.callback = callback;
		sell = (Button) content.findViewById(R.id.sell);
		sell.setOnClickListener(this);
		add = (Button) content.findViewById(R.id.add);
		add.setOnClickListener(this);
		add.setOnLongClickListener(this);
		add.setOnTouchListener(this);
		reduce = (Button) content.findViewById(R.id.reduce);
		reduce.setOnClickListener(this);
		reduce.setOnLongClickListener(this);
		reduce.setOnTouchListener(this);
		amount = (EditText) content.findViewById(R.id.amount);
		// Eight characters keep typed digits in int range: 99999999 is below Integer.MAX_VALUE, so
		// parsing cannot overflow.
		InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(8)};
		amount.setFilters(filters);
		amount.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(amount.getText()==null||StringUtil.isNull(amount.getText().toString())){
					return;
				}
				// Typing 0 becomes 1, and a value above the owned count becomes that count;
				// setText fires this watcher again, but the new text is in range, so nothing else
				// changes.
				if(getAmount() == 0){
					amount.requestFocus();
					amount.setText("1");
					// Puts the cursor after the last character of the replaced text.
					amount.setSelection(amount.getText().length());
				}else if(getAmount()>itemBag.getCount()){
					amount.requestFocus();
					amount.setText(String.valueOf(itemBag.getCount()));
					amount.setSelection(amount.getText().length());
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				// An empty field clears the income line instead of leaving an old total.
				if(StringUtil.isNull(amount.getText().toString())){
					ViewUtil.setText(content, R.id.itemIncome, "");
				}else{
					setIncome();
				}
			}
		});
	}

	private void setIncome() {
		try{
			// For example, sell price 4 and text "5" show 20; a parse failure leaves the old
			// value.
			ViewUtil.setText(content, R.id.itemIncome, itemBag.getItem().getSell() * Integer.valueOf(amount.getText().toString()));
		} catch (Exception e) {
			
		}
	}
	
	private int getAmount() {
		int amt = 0;
		try{
			amt = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
			
		}
		return amt;
	}
	
	/**
	 * The result is never above the owned count; unparsable text starts at the count and stays
	 * there.
	 */
	private void add() {
		int amt = itemBag.getCount(), 
		     value = amt;
		try{
			value = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
			
		}
		value ++;
		reduce.setBackgroundResource(R.drawable.reduce);
		if(value >= amt){
			value = amt;
			ImageUtil.setBgGray(add);
		}
		ViewUtil.setText(amount, value);
		setIncome();
	}
	
	private void reduce() {
		// The result is never below 1; unparsable text starts at 1 and stays there.
		int i = 1, value = i;
		try{
			value = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
			
		}
		value --;
		add.setBackgroundResource(R.drawable.zengjia);
		if(value <= i){
			value = i;
			ImageUtil.setBgGray(reduce);
		}
		ViewUtil.setText(amount, value);
		setIncome();
	}
	
	public void onClick(View v) {
		if(v == sell){
			// The checks run in the order empty, zero, too large, so only a value from 1 to the
			// count reaches SellInvoker; the too-large alert passes this, and onCall then restores
			// the count.
			if(StringUtil.isNull(amount.getText().toString())){
				controller.alert("物品数量不能为空", false);
			}else if(Integer.valueOf(amount.getText().toString())==0){
				controller.alert("数量不能为0", false);
			}else if(Integer.valueOf(amount.getText().toString())>itemBag.getCount()){
				controller.alert("物品数量输入有误", false, this);
			}else{
				new SellInvoker(itemBag, getAmount(), this, callback).confirm();
			}
		}else{
			SoundMgr.play(R.raw.sfx_sell2);
		}
		if(v == add){
			add();
		} else if(v == reduce){
			reduce();
		}
		
	}

	public boolean onLongClick(View v) {
		longClick = true;
		if(v == add){
			new Thread(new Worker(true)).start();
		} else if(v == reduce){
			new Thread(new Worker(false)).start();
		}
		// Consumes the long press, so it does not also count as a click step.
		return true;
	}
	
	// Repeats add/reduce every 100ms while the button is held down
	private class Worker implements Runnable{
		boolean add;
		
		public Worker(boolean add) {
			this.add = add;
		}

		public void run() {
			while(longClick){
				// Posted because the step methods touch views, which must change on the UI thread.
				content.post(new Runnable() {
					public void run() {
						if(add){
							SellTip.this.add();
						} else {
							SellTip.this.reduce();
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

	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			longClick = false;
		}
		// Returning false lets the click and long-click listeners still run.
		return false;
	}

	private void setValue(ItemBag itemBag) {
		this.itemBag = itemBag;
		new ViewImgCallBack(itemBag.getItem().getImage(), content.findViewById(R.id.itemIcon));
		ViewUtil.setText(content, R.id.itemCount, "X" + itemBag.getCount());
		ViewUtil.setText(amount, itemBag.getCount());
		ViewUtil.setText(content, R.id.itemName, itemBag.getItem().getName());
		ViewUtil.setText(content, R.id.itemPrice, itemBag.getItem().getSell());
		// A locked item shows the lock marker and a gray, disabled sell button; the other branch
		// clears the filter and re-enables the button in case an earlier show call locked it.
		if(itemBag.isLock()){
			ViewUtil.setVisible(content, R.id.locked);		
			sell.getBackground().setColorFilter(ImageUtil.garyFilter);
			sell.setEnabled(false);
		}else{
			ViewUtil.setGone(content, R.id.locked);
			sell.getBackground().setColorFilter(null);
			sell.setBackgroundDrawable(controller.getDrawable(R.drawable.button_selector));
			sell.setPadding((int)(3 * Config.SCALE_FROM_HIGH), (int)(3 * Config.SCALE_FROM_HIGH), 
					(int)(3 * Config.SCALE_FROM_HIGH), (int)(3 * Config.SCALE_FROM_HIGH));
			sell.setEnabled(true);
		}
		setIncome();
		ViewUtil.setRichText(content.findViewById(R.id.oreDesc), itemBag.getItem().getDesc());
	}
	
	public void show(ItemBag itemBag) {
		setValue(itemBag);
		ImageUtil.setBgGray(add);
		show(content);
	}

	public void onCall() {
		// Resets the field to the owned count; the text watcher then recomputes the income.
		amount.setText(String.valueOf(itemBag.getCount()));
	}
	
	public View getContent() {
		return content;
	}
	
}
