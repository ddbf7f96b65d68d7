/*
 * Presents a sell dialog for one seed stack. It shows the seed's prices and its growth data from
 * the seed cache, and a quantity counter whose value is passed to SellInvoker. The quantity exists
 * only as text in the amount view, and each helper parses it again, so every change recomputes the
 * income line. Holding add or reduce starts a Worker thread that posts steps to the UI thread
 * until onTouch clears the shared longClick flag. show must run before any button is used, because
 * the step and sell methods read the itemBag it sets.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.SellInvoker;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SellSeedTip extends Alert implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{
	private static final int layout = R.layout.alert_sell_seed;
	private View content;
	private Button sell, add, reduce;
	private TextView amount;
	private ItemBag itemBag;
	/**
	 * Volatile because onLongClick and onTouch write it on the UI thread while a Worker thread
	 * polls it.
	 */
	private volatile boolean longClick = false;
	private ImageView topmoney, topexp;
	private CallBack callback;
	
	public SellSeedTip(CallBack callback) {
		this.content = controller.inflate(R.layout.alert_sell_seed);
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
		amount = (TextView) content.findViewById(R.id.amount);
		amount.setOnClickListener(this);
		
		topexp = (ImageView) content.findViewById(R.id.topexp);
		topmoney = (ImageView) content.findViewById(R.id.topmoney);

	}

	private void setAmount() {
		try{
			// Income is sell price times amount, so price 5 and text "3" give 15; non-numeric text
			// throws here and the income view keeps its old value.
			ViewUtil.setText(content, R.id.oreIncome, itemBag.getItem().getSell() * Integer.valueOf(amount.getText().toString()));
		} catch (Exception e) {
			
		}
	}
	
	private int getAmount() {
		int amt = 0;
		try{
			// Empty or unparsable text falls back to 0.
			amt = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
			
		}
		return amt;
	}
	
	private void add() {
		// The upper bound is the owned count; if the text cannot be parsed, the start value is the
		// count, so one step stays at the maximum.
		int amt = itemBag.getCount(), 
		     value = amt;
		try{
			value = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
			
		}
		value ++;
		reduce.setBackgroundResource(R.drawable.reduce);
		// With count 10 and text "9", value becomes 10, is clamped there and add turns gray;
		// reduce was given its normal background just above.
		if(value >= amt){
			value = amt;
			ImageUtil.setBgGray(add);
		}
		ViewUtil.setText(amount, value);
		setAmount();
	}
	
	private void reduce() {
		int i = 1, value = i;
		try{
			value = Integer.valueOf(amount.getText().toString());
		} catch (Exception e) {
			
		}
		value --;
		add.setBackgroundResource(R.drawable.zengjia);
		// The lower bound is 1: text "2" steps to 1 and grays reduce, while unparsable text starts
		// at 1, drops to 0 and is clamped back to 1.
		if(value <= i){
			value = i;
			ImageUtil.setBgGray(reduce);
		}
		ViewUtil.setText(amount, value);
		setAmount();
	}
	
	public void onClick(View v) {
		if(v == sell){
			new SellInvoker(itemBag, getAmount(), this, callback).confirm();
		} else {
			// Every view except sell plays the click sound, including the amount text, which has
			// no other action.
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
		// Returning true consumes the long press, so it does not also trigger a click step.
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
				// Steps are posted to the view's UI thread because the step methods change views;
				// the loop stops at the first check after longClick is cleared.
				content.post(new Runnable() {
					public void run() {
						if(add){
							SellSeedTip.this.add();
						} else {
							SellSeedTip.this.reduce();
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
		// Lifting the finger or a cancelled touch clears the flag, which ends the worker loop.
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			longClick = false;
		}
		// Returns false so the buttons still get their normal click and long-click handling.
		return false;
	}

	private void setValue(ItemBag itemBag) {
		this.itemBag = itemBag;
		new ViewImgCallBack(itemBag.getItem().getImage(), content.findViewById(R.id.itemIcon));
		ViewUtil.setText(content, R.id.itemCount, "X" + itemBag.getCount());
		// The amount starts at the full owned count.
		ViewUtil.setText(amount, itemBag.getCount());
		
		ViewUtil.setText(content, R.id.seedName, itemBag.getItem().getName());
		ViewUtil.setText(content, R.id.orePrice, itemBag.getItem().getSell());
		ViewUtil.setText(content, R.id.seedPrice, itemBag.getItem().getMoney());
		
		SeedProp seedProp = CacheMgr.getSeedProp(itemBag.getItem());
		if(seedProp != null){
			ViewUtil.setText(content, R.id.fruitPrice, seedProp.getFruit().getSell());
			ViewUtil.setText(content, R.id.yield, seedProp.getYield());
			ViewUtil.setText(content, R.id.income, seedProp.getIncome());
			
			ViewUtil.setText(content, R.id.seedType, seedProp.getSuitTypeName());
			ViewUtil.setText(content, R.id.cropLevel, seedProp.getLevel());
			ViewUtil.setText(content, R.id.gainExp, seedProp.getExp());
			ViewUtil.setText(content, R.id.grownTime, DateUtil.formatTime(seedProp.getPeriod()));
		}
		// An identi of 2 shows topexp and 3 shows topmoney; any other value, or no cached seed
		// data, hides both.
		if(seedProp != null && seedProp.getIdenti() == 2){
			ViewUtil.setVisible(topexp);
		} else if(seedProp != null && seedProp.getIdenti() == 3){
			ViewUtil.setVisible(topmoney);
		} else {
			ViewUtil.setGone(topexp);
			ViewUtil.setGone(topmoney);
		}
		
		sell.setBackgroundDrawable(controller.getDrawable(R.drawable.button_selector));
		sell.setPadding((int)(3 * Config.SCALE_FROM_HIGH), (int)(3 * Config.SCALE_FROM_HIGH), 
				(int)(3 * Config.SCALE_FROM_HIGH), (int)(3 * Config.SCALE_FROM_HIGH));
		sell.setEnabled(true);
		
		setAmount();
		ViewUtil.setRichText(content.findViewById(R.id.oreDesc), itemBag.getItem().getDesc());
	}
	
	public void show(ItemBag itemBag) {
		setValue(itemBag);
		// Add starts gray because the amount was just set to the maximum.
		ImageUtil.setBgGray(add);
		show(content);
	}
}
