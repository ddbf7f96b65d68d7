/*
 * Runs a full-screen form for publishing a wish: the user picks a wish type, then a category that
 * sets the WishProp `wp`, an amount, a duration in hours and a message, and sees the costs next to
 * the account's balances. init inflates the layout, wires the listeners and resets the defaults
 * through setValue(); each selector callback then updates the shared fields `wp`, `curTime`,
 * `endTime` and the view tags. The send button checks type, category, message, amount range,
 * regard balance and level in that order before starting SendInvoker. SendInvoker builds the
 * request from the current field state, calls GameBiz.wishMake, and on success records the wish
 * and refreshes the remaining-chance count.
 */
package com.branelia.fruit.uc.ui.window;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import com.branelia.fruit.uc.message.WishMakeResp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.protos.WishInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.SendWishConfirm;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SendWishWindow extends PopupWindow implements  View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, CallBack{
	private TextView wishType;
	private TextView wishSort;
	private TextView costMoney;
	private TextView costRmb;
	private TextView costRegards;
	private TextView surplusWish;
	private TextView timeLimited;
	private TextView guestbook;
	private EditText amount;
	private EditText msg;
	private Button sendwish;
	private Button add;
	private Button reduce;
	private View window;
	/**
	 * Stays null until a category is picked; add(), reduce() and setValue(int) do nothing while it
	 * is null.
	 */
	private WishProp wp;
	/**
	 * Both times are in seconds (server milliseconds divided by 1000); endTime is curTime plus the
	 * chosen hours.
	 */
	private int curTime = 0;
	private int endTime = 0;
	private byte curType;
	public static final String PROMPT = "我想：";
	public static final String NO_CHOOSE = "请选择";
	public void show() {
		doOpen();
	}

	@Override
	protected void init() {
		window = controller.inflate(R.layout.send_desire);
		controller.addContentFullScreen(window);
		sendwish = (Button) window.findViewById(R.id.sendwish);
		ViewUtil.setText(window, R.id.title, "发布愿望");
		wishType = (TextView) window.findViewById(R.id.wishType);
		wishSort = (TextView) window.findViewById(R.id.wishSort);
		costMoney = (TextView) window.findViewById(R.id.costMoney);
		costRmb = (TextView) window.findViewById(R.id.costRmb);
		costRegards = (TextView) window.findViewById(R.id.costRegards);
		surplusWish = (TextView)window.findViewById(R.id.surplusWish);
		timeLimited = (TextView) window.findViewById(R.id.timeLimited);
		guestbook = (TextView) window.findViewById(R.id.guestbook);
		amount = (EditText) window.findViewById(R.id.amount);
		msg = (EditText) window.findViewById(R.id.msg);
		add = (Button) window.findViewById(R.id.add);
		add.setOnClickListener(this);
		add.setOnLongClickListener(this);
		reduce = (Button) window.findViewById(R.id.reduce);
		reduce.setOnClickListener(this);
		reduce.setOnLongClickListener(this);
		reduce.setOnTouchListener(this);
		guestbook.setOnClickListener(this);
		wishType.setOnClickListener(this);
		wishSort.setOnClickListener(this);
		timeLimited.setOnClickListener(this);
		sendwish.setOnClickListener(this);
		setValue();
		// Eight characters at most, so any all-digit text (at most 99999999) parses into an int.
		amount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		amount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty amount shows zero money and regard cost, but the funds line keeps its
				// previous text.
				if (StringUtil.isNull(amount.getText().toString())) {
					ViewUtil.setText(costMoney, "0/" + Account.user.getMoney());
					ViewUtil.setText(costRegards, "0/" + Account.user.getRegard());
				} else {
					try {
						// Text that does not parse is ignored, which leaves the previous cost
						// figures on screen.
						int count = Integer.parseInt(amount.getText().toString());
						setValue(count);
					} catch (Exception e) {}
				}
			}
		});
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void bindField() {

	}

	/**
	 * Parses the tag's string form as a byte; a null tag or a non-numeric tag throws.
	 */
	private byte getValue(View v) {
		return Byte.valueOf(v.getTag().toString());
	}

	private void setValue() {
		ViewUtil.setText(wishType, NO_CHOOSE);
		ViewUtil.setText(wishSort, NO_CHOOSE);
		ViewUtil.setText(amount, 1);
		ViewUtil.setText(timeLimited, "12"+"小时");
		curTime = (int) (Config.serverTime() / 1000);
		// The default duration is 12 hours, so endTime = 43200 + curTime.
		endTime = Integer.valueOf(12) * 60 * 60 + curTime;
		ViewUtil.setText(guestbook, "快速留言");
		ViewUtil.setText(msg, PROMPT);
		ViewUtil.setText(costRmb, "0/" + Account.user.getFunds());
		ViewUtil.setText(costMoney, "0/" + Account.user.getMoney());
		ViewUtil.setText(costRegards, "0/" + Account.user.getRegard());
		// Tag 0 marks "no type chosen"; the category click checks for it before loading
		// categories.
		wishType.setTag(0);
		ViewUtil.setRichText(surplusWish, "还剩 "+StringUtil.color(Account.skillRemainingCountCache.getCount((short) 0)+"", "red")+" 次许愿机会");
		ViewUtil.setText(window.findViewById(R.id.prompt),"限输入100个字");
	}

	/**
	 * Reads the amount and message at send time, so it relies on onClick having already checked
	 * that the amount is non-empty and in range.
	 */
	private WishInfo buildProtobufWishInfo() {
		com.branelia.fruit.uc.protos.BaseWishInfo bi = new BaseWishInfo();
		bi.setPropid((int) wp.getId());
		bi.setEndTime(endTime);
		bi.setUpdateTime(curTime);
		bi.setWishAmount(Integer.valueOf(amount.getText().toString()));
		bi.setMessage(ViewUtil.getText(window, R.id.msg));
		WishInfo wishInfo = new WishInfo();
		wishInfo.setBi(bi);
		return wishInfo;
	}

	@Override
	public void onClick(View v) {
		if (v == sendwish) {
			if (!StringUtil.isNull(wishType.getText().toString())&& !wishType.getText().toString().equals(NO_CHOOSE)) {
				if (!StringUtil.isNull(wishSort.getText().toString())&&!wishSort.getText().toString().equals(NO_CHOOSE)) {
					if (StringUtil.isNull(msg.getText().toString())) {
						controller.alert("愿望留言不能为空");
					} else {
						// A message that is only the prompt gets a default text, which fireSend
						// then sends, since the message is read again in buildProtobufWishInfo.
						if(msg.getText().toString().equals(PROMPT)){
							ViewUtil.setText(msg, PROMPT+"这家伙很懒，一个字都没有留");
						}
						if (StringUtil.isNull(amount.getText().toString())) {
							// Passes this window as the callback, whose onCall fills the amount
							// with wp's maximum.
							controller.alert("数量不能为空", false,
									(CallBack) this);
						} else {
							int count = Integer.valueOf(amount.getText().toString());
							if ( wp.getAmountMin()<= count && count <= wp.getAmountMax()) {
								// Integer arithmetic: regardCost 25000 and count 3 give 75000 /
								// 10000 = 7.
								int regard = wp.getRegardCost() * count / 10000;
								if (Account.user.getRegard() < regard) {
									controller.alert("你的关注值不足" + regard
											+ ",不能许愿", false);
								} else if (Account.user.getLevel() >= wp
										.getLevelMin()) {
									// A wish that spends funds goes through SendWishConfirm and is
									// sent with flag 1; otherwise it is sent right away with flag
									// 0.
									if(wp.getExpendFunds()!=0){
										new SendWishConfirm(new CallBack() {
											@Override
											public void onCall() {
												new SendInvoker(1).start();
											}
										}).show(wp);
									}else
										new SendInvoker(0).start();
								} else {
									controller.alert(wp
											.getLevelMin() + "级以上开放", false,
											(CallBack) this);
								}
							} else {
									controller.alert("数量超出范围", false,
											(CallBack) this);
							}
						}
					}
				} else {
					controller.alert("请选择愿望分类");
				}
			}else{
				controller.alert("请选择愿望类型");
			}
		} else if (v == wishType) {
			// The selector writes the chosen label into wishType, and the callback turns it into a
			// type number with WishProp.getNumber.
			controller.getSelector().show(wishType,
					WishProp.arrayType(),
					null, "选择愿望", new CallBack() {
						@Override
						public void onCall() {
							String curStr = wishType.getText().toString();
							curType = WishProp.getNumber(curStr);
							if (!StringUtil.isNull(curStr)) {
								wishType.setTag(curType);
								// A new type clears the category, so a category from the old type
								// can't be sent.
								wishSort.setText(NO_CHOOSE);
							}
						}
					});
		} else if (v == wishSort) {
			// The byte is taken from the tag that the type selector stored.
			final byte b = getValue(wishType);
			if(b==0){
				controller.alert("请选择愿望类型");
				return;
			}
			final List<WishProp> wps = CacheMgr.wishCache.getWish(b);
			String[] values = getSortValues(wps);
			controller.getSelectorLeft().show(wishSort,
					values, null, "选择愿望分类", new CallBack() {
						@Override
						public void onCall() {
							// The selector's tag is a 1-based position, and getSortValues has
							// already sorted wps in place, so the index matches the order shown.
							wp = wps.get(((Integer) wishSort.getTag()).intValue() - 1);
							ViewUtil.setText(amount, wp.getAmountMin());
							setValue(wp.getAmountMin());
							// When min equals max, the amount is fixed and both buttons are greyed
							// out; otherwise only reduce starts disabled, because the amount
							// starts at the minimum.
							if(wp.getAmountMin()==wp.getAmountMax()){
								ImageUtil.setBgGray(add);
								add.setEnabled(false);
								ImageUtil.setBgGray(reduce);
								reduce.setEnabled(false);
							}else{
								add.setBackgroundResource(R.drawable.wishadd);
								add.setEnabled(true);
								ImageUtil.setBgGray(reduce);
								reduce.setEnabled(false);
							}
						}
					});
			
		} else if (v == timeLimited) {
			// Builds 24 labels, from "1小时" to "24小时".
			String[] time = new String[24];
			for (int i = 0; i < time.length; i++) {
				time[i] = (i + 1) + "小时";
			}
			controller.getSelector().show(timeLimited, time,null, "选择时间范围", new CallBack() {
				@Override
				public void onCall() {
						curTime = (int) (Config.serverTime() / 1000);
						// The tag is multiplied by 3600, so tag 5 puts endTime 18000 seconds after
						// the refreshed server time.
						endTime = (Integer) timeLimited.getTag() * 60 * 60 + curTime;
				}
			});
		} else if (v == guestbook) {
			// The quick messages are read from the dictionary cache under the five listed keys.
			String[] values = CacheMgr.dictCache.getDict(1501,
					new int[] { 1, 2, 3, 4, 5 });
			controller.getSelectorLeft().show(guestbook, values,null, "快速留言",
					new CallBack() {
						@Override
						public void onCall() {
							// Puts the chosen text after the prompt, then sets the button label
							// back so it can be picked again.
							ViewUtil.setText(msg, PROMPT+guestbook.getText().toString());
							ViewUtil.setText(guestbook, "快速留言");
						}
					});
		} else if (v == add) {
			add();
		} else if (v == reduce) {
			reduce();
		}
	}
	
	/**
	 * Sorts the list it is given in place by orderId, then builds labels in the form "desc
	 * <N级+>"; entries with a non-zero specialType are coloured.
	 */
	public String[] getSortValues(List<WishProp> wps){
		sort(wps);
		String[] values = new String[wps.size()];
		for (int i = 0; i < wps.size(); i++) {
			WishProp wp = wps.get(i);
			if(wp.getSpecialType()!=0){
				values[i] = StringUtil.color(wps.get(i).getDesc()+"  <"+wps.get(i).getLevelMin()+"级+>", "#FF201E");
				
			}else{
				values[i] = wps.get(i).getDesc()+"  <"+wps.get(i).getLevelMin()+"级+>";
			}
		}
		return values;
	}

	private void setValue(int count) {
		if (wp != null) {
			// The products are taken as long before dividing by 10000, so a large amount doesn't
			// overflow; moneyCost 15000 and count 4 give 6. The funds cost does not scale with the
			// count.
			long moueyCost = (long) wp.getMoneyCost() * count / 10000;
			long regardsCost = (long) wp.getRegardCost() * count / 10000;
			int rmbCost = wp.getExpendFunds() / 10000;
			ViewUtil.setText(costRmb, String.valueOf(rmbCost) + "/"
					+ Account.user.getFunds());
			
			ViewUtil.setText(costMoney, String.valueOf(moueyCost) + "/"
					+ Account.user.getMoney());
			ViewUtil.setText(costRegards, String.valueOf(regardsCost) + "/"
					+ Account.user.getRegard());
		}
	}

	private void add() {
		if (wp != null) {
			// Falls back to 1 when the field does not parse.
			int count = 1;
			try {
				count = Integer.valueOf(amount.getText().toString());
			} catch (Exception e) {

			}

			// Increments only while below the maximum; with min 1, max 3 and count 2 the result is
			// 3, and add is then greyed out.
			if (wp.getAmountMin() <= count && count < wp.getAmountMax()) {
				count = count + 1;
				if(count==wp.getAmountMax()){
					ImageUtil.setBgGray(add);
					add.setEnabled(false);
				}
				reduce.setBackgroundResource(R.drawable.wishreduce);
				reduce.setEnabled(true);
			} else {
				ImageUtil.setBgGray(add);
				add.setEnabled(false);
			}
			ViewUtil.setText(amount, count);
			setValue(count);
		}
	}

	private void reduce() {
		if (wp != null) {
			int min = wp.getAmountMin();
			int count = min;
			try {
				count = Integer.valueOf(amount.getText().toString());
			} catch (Exception e) {

			}
			// At or below the minimum the amount is not decremented. Add is re-enabled either way.
			if (count <= min) {
				add.setBackgroundResource(R.drawable.wishadd);
				add.setEnabled(true);
			} else {
				count = count - 1;
				if (count == min) {
					ImageUtil.setBgGray(reduce);
					reduce.setEnabled(false);
				}
				add.setBackgroundResource(R.drawable.wishadd);
				add.setEnabled(true);
				ViewUtil.setText(amount, count);
				setValue(count);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false lets the normal click handling run as well.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onCall() {
		amount.setText(String.valueOf(wp.getAmountMax()));
	}
	/**
	 * The flag is passed through to wishMake unchanged; it is 1 for sends made through the funds
	 * confirmation.
	 */
	private class SendInvoker extends BaseInvoker {
		private WishMakeResp wishResp;
		private WishInfo wishInfo;
		private int flag;
		public SendInvoker(int flag) {
			this.flag = flag;
		}
		@Override
		protected String failMsg() {
			return "许愿失败";
		}
		protected void onFail(GameException exception) {
			super.onFail(exception);
			// result 133: no wish chances left, reset the remaining count
			if(exception.getResult()==133){
				Account.skillRemainingCountCache.updateCount((short) 0, 0);
				
				ViewUtil.setRichText(surplusWish, "还剩 "+StringUtil.color(Account.skillRemainingCountCache.getCount((short) 0)+"", "red")+" 次许愿机会");
			}
		}
		@Override
		protected void fire() throws GameException {
			// Runs inside the invoker's background step and takes the values the fields hold at
			// that moment.
			wishInfo = buildProtobufWishInfo();
			wishResp = GameBiz.getInstance().wishMake(wishInfo, flag);
		}

		@Override
		protected String loadingMsg() {
			return "许愿中...";
		}

		@Override
		protected void onOK() {
			// Stores the new wish and applies the result to the shared UI before the success
			// alert.
			Account.addWishInfo(wishResp.getWi());
			ResultInfo rsinfo = wishResp.getResultInfo();
			controller.updateUI(rsinfo, true);
			// The remaining chance count comes from the server reply, not from a local decrement.
			Account.skillRemainingCountCache.updateCount((short) 0, wishResp.getRemainCount());
			controller.alert("许愿成功<br/>" + wishResp.getResultInfo().toDesc(true),
					true, new CallBack() {
						@Override
						public void onCall() {
							// Closing the success alert leaves this screen.
							controller.goBack();
						}
					});
		}
	}
	/**
	 * Sorts ascending by orderId, comparing by subtraction.
	 */
	private void sort(List<WishProp> list){
		Collections.sort(list,new Comparator<WishProp>() {

			@Override
			public int compare(WishProp object1, WishProp object2) {
				return object1.getOrderId()-object2.getOrderId();
			}
		});
	}

}
