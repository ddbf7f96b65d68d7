/*
 * Builds one row per arm type, where a seek bar picks how many of that arm's local units to move
 * and the add and reduce buttons step it by one. A long press starts a background thread that
 * keeps stepping the bar while the button stays held. Every progress change goes through
 * changeData, which records the chosen count per arm id in armInfoList and applies only the
 * difference to the running total armCount. It then reports that total to the
 * ArmInfoChangeCallBack. Row state travels through view tags: each button is tagged with its seek
 * bar, and the seek bar is tagged with a MoveRateInfo. requestMoveTroopInfo drops zero-count
 * entries and returns the remaining choices.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ArmInfoClient;
import com.branelia.fruit.uc.thread.ArmInfoChangeCallBack;
import com.branelia.fruit.uc.thread.TroopInfoCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RideDetailAdapter extends ObjectAdapter implements
		TroopInfoCallBack {

	/**
	 * Running total of units chosen across all rows; changeData adds each row's change to it, and
	 * setArmCount lets a caller seed or reset it.
	 */
	private int armCount = 0;

	/**
	 * Holds at most one entry per arm id touched so far, with the count chosen to move; getView
	 * reads it to restore a row's slider when the row is rebuilt.
	 */
	private List<ArmInfo> armInfoList = new ArrayList<ArmInfo>();

	private ArmInfoChangeCallBack callBack;

	public RideDetailAdapter(ArmInfoChangeCallBack _callBack) {
		callBack = _callBack;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on each call and convertView is not reused, so the tags and
		// listeners below always land on a fresh view.
		View v = Config.getController().inflate(getLayoutId());

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.armIcon = (ImageView) v.findViewById(R.id.armIcon);
		viewHolder.armName = (TextView) v.findViewById(R.id.armName);
		viewHolder.localCnt = (TextView) v.findViewById(R.id.localCnt);
		viewHolder.moveCnt = (TextView) v.findViewById(R.id.moveCnt);
		viewHolder.reduce = (Button) v.findViewById(R.id.reduce);
		viewHolder.add = (Button) v.findViewById(R.id.add);
		viewHolder.moveRate = (SeekBar) v.findViewById(R.id.moveRate);
		v.setTag(viewHolder);

		// Even positions get list_bg1 and odd positions get bright_bg, giving alternating row
		// backgrounds.
		if (position % 2 == 0)
			ViewUtil.setImage(v, R.drawable.list_bg1);
		else
			ViewUtil.setImage(v, R.drawable.bright_bg);

		final ArmInfoClient ai = (ArmInfoClient) getItem(position);

		new ViewImgCallBack(ai.getArmProp().getIcon(), viewHolder.armIcon);
		viewHolder.armName.setText(ai.getArmProp().getName());
		viewHolder.localCnt.setText(String.valueOf(ai.getCount()));

		viewHolder.add.setOnClickListener(new ButonAddListener());
		viewHolder.add.setOnLongClickListener(new ButtonLongAddListener(
				viewHolder));
		viewHolder.add.setOnTouchListener(new ButtonAddTouchListener(viewHolder));

		viewHolder.reduce.setOnClickListener(new ButtonReduceListener());
		viewHolder.reduce.setOnLongClickListener(new ButtonLongReduceListener(
				viewHolder));
		viewHolder.reduce
				.setOnTouchListener(new ButtonReduceTouchListener(viewHolder));
		// Both buttons carry the seek bar as their tag, so the click and long-click listeners can
		// find the bar to step from the clicked view alone.
		viewHolder.reduce.setTag(viewHolder.moveRate);

		viewHolder.add.setTag(viewHolder.moveRate);

		// The max must be set before the progress is restored below, because setProgress clamps to
		// the current max; the range 0..local count means at most all units of this arm can be
		// chosen.
		viewHolder.moveRate.setMax(ai.getCount());

		// 产生一个移动的军队信息
		ArmInfo moveArmInfo = new ArmInfo(ai.getId(), 0);
		moveArmInfo.setProp(ai.getArmProp());

		// Ties the row's move record, its two count views and the local count together so
		// changeData can reach them from the seek bar's tag.
		MoveRateInfo mri = new MoveRateInfo();
		mri.setMoveArmInfo(moveArmInfo);

		// Looks for an earlier choice for this arm id; with 50 local and 20 already chosen, the
		// bar is set to 20, moveCnt shows 20 and localCnt shows 30.
		boolean flag = false;
		int ii = 0;
		for (int i = 0; i < armInfoList.size(); i++) {
			if (armInfoList.get(i).getId() == ai.getId()) {
				ii = i;
				flag = true;
				break;
			}
		}

		if (flag) {
			viewHolder.moveRate.setProgress(armInfoList.get(ii).getCount());
			ViewUtil.setText(viewHolder.moveCnt, armInfoList.get(ii).getCount());
			viewHolder.localCnt.setText(String.valueOf(ai.getCount()
					- armInfoList.get(ii).getCount()));
		}

		mri.setMoveCnt(viewHolder.moveCnt);
		mri.setLocalCnt(ai.getCount());
		mri.setLocalCntView(viewHolder.localCnt);
		viewHolder.moveRate.setTag(mri);

		// The listener is attached only after the progress is restored, so restoring does not run
		// changeData or count the stored units into armCount a second time.
		viewHolder.moveRate
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					public void onStopTrackingTouch(SeekBar seekBar) {
						changeData(seekBar);
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
						changeData(seekBar);
					}

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						changeData(seekBar);
					}
				});

		return v;
	}

	public int getArmCount() {
		return armCount;
	}

	public void setArmCount(int armCount) {
		this.armCount = armCount;
	}

	/**
	 * Applies only the delta from the last recorded count, so repeated calls at the same progress
	 * add zero. For example, with 3 stored and the bar moved to 5, armCount rises by 2 and the
	 * local view shows local minus 5.
	 */
	private void changeData(SeekBar sb) {
		MoveRateInfo mri = (MoveRateInfo) sb.getTag();
		int count = sb.getProgress();
		int lastArmCount = 0;

		ArmInfo ai = mri.getMoveArmInfo();

		boolean flag = false;
		int ii = 0;
		for (int i = 0; i < armInfoList.size(); i++) {
			if (armInfoList.get(i).getId() == ai.getId()) {
				ii = i;
				flag = true;
				break;
			}
		}

		// 第一次进入
		if (!flag) {
			// For an arm with no entry yet, the previous count comes from the MoveRateInfo, which
			// starts at 0.
			lastArmCount = mri.getArmCount();
		} else {
			if (flag)
				lastArmCount = armInfoList.get(ii).getCount();
			mri.setArmCount(count);
		}

		armCount = armCount + (count - lastArmCount);
		callBack.onChange(armCount);

		((TextView) mri.getMoveCnt()).setText(String.valueOf(count));
		int local = mri.getLocalCnt();
		((TextView) mri.getLocalCntView())
				.setText(String.valueOf(local - count));

		ai.setCount(count);

		// An existing entry is updated in place, while a new arm adds this row's move record
		// itself, so later calls find it by id.
		if (flag)
			armInfoList.get(ii).setCount(ai.getCount());
		else
			armInfoList.add(ai);

		mri.setArmCount(count);
		sb.setTag(mri);
	}

	/**
	 * Removes zero-count entries from the adapter's own list and returns that same list, so the
	 * caller sees later slider changes.
	 */
	public List<ArmInfo> requestMoveTroopInfo() {
		ArrayList<ArmInfo> tempList = new ArrayList<ArmInfo>();
		for (ArmInfo armInfo : armInfoList) {
			if (armInfo.getCount() == 0)
				tempList.add(armInfo);
		}
		if (!tempList.isEmpty()) {
			armInfoList.removeAll(tempList);
		}
		return armInfoList;
	}

	static class ViewHolder {
		ImageView armIcon;
		TextView armName;
		TextView localCnt;
		TextView moveCnt;
		Button add;
		Button reduce;
		SeekBar moveRate;
		/**
		 * Set by a long press and cleared by the touch listeners on ACTION_UP; Worker reads it to
		 * decide when to stop.
		 */
		boolean longClick = false;
	}

	private class MoveRateInfo {

		private int armCount;

		private ArmInfo moveArmInfo;

		private View moveCnt;

		private int localCnt;

		private View localCntView;

		public int getArmCount() {
			return armCount;
		}

		public void setArmCount(int armCount) {
			this.armCount = armCount;
		}

		public ArmInfo getMoveArmInfo() {
			return moveArmInfo;
		}

		public void setMoveArmInfo(ArmInfo moveArmInfo) {
			this.moveArmInfo = moveArmInfo;
		}

		public View getMoveCnt() {
			return moveCnt;
		}

		public void setMoveCnt(View moveCnt) {
			this.moveCnt = moveCnt;
		}

		public int getLocalCnt() {
			return localCnt;
		}

		public void setLocalCnt(int localCnt) {
			this.localCnt = localCnt;
		}

		public View getLocalCntView() {
			return localCntView;
		}

		public void setLocalCntView(View localCntView) {
			this.localCntView = localCntView;
		}
	}

	public void setViewDisplay(View v, Object obj, int index) {

	}

	public int getLayoutId() {
		return R.layout.move_detail_item;
	}

	private class ButonAddListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SeekBar Sb = (SeekBar) v.getTag();
			if (Sb.getProgress() != Sb.getMax())
				Sb.setProgress(Sb.getProgress() + 1);
		}
	}

	private class ButtonAddTouchListener implements View.OnTouchListener {
		private ViewHolder viewHolder;

		public ButtonAddTouchListener(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				viewHolder.longClick = false;
			// Returns false so the button still receives click and long-click handling for the
			// same touch.
			return false;
		}
	}

	private class ButtonLongAddListener implements View.OnLongClickListener {

		private ViewHolder holder;

		public ButtonLongAddListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View v) {
			SeekBar Sb = (SeekBar) v.getTag();
			holder.longClick = true;
			new Thread(new Worker(true, holder, Sb, v)).start();
			// Returning true consumes the long press, so releasing the button does not also fire
			// the single-step click listener.
			return true;
		}
	}

	private class ButtonLongReduceListener implements View.OnLongClickListener {

		private ViewHolder holder;

		public ButtonLongReduceListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View v) {
			SeekBar Sb = (SeekBar) v.getTag();
			holder.longClick = true;
			new Thread(new Worker(false, holder, Sb, v)).start();
			return true;
		}
	}

	// Keeps stepping the seek bar while the button stays pressed after a long click
	private class Worker implements Runnable {

		boolean add;

		ViewHolder holder;

		SeekBar seekBar;

		View v;

		public Worker(boolean add, ViewHolder holder, SeekBar seekBar, View v) {
			this.add = add;
			this.holder = holder;
			this.seekBar = seekBar;
			this.v = v;
		}

		@Override
		public void run() {
			// Each loop posts one step to the UI thread through seekBar.post and then sleeps 100
			// ms, so a two-second hold steps about 20 units. The loop ends once the button is no
			// longer pressed or longClick has been cleared.
			while (true) {
				if (v != null) {
					if (v.isPressed() && holder.longClick) {
						seekBar.post(new Runnable() {

							@Override
							public void run() {
								if (add)
									add(seekBar);
								else {
									reduce(seekBar);
								}
							}
						});
						try {
							Thread.sleep(100L);
						} catch (Exception e) {
						}
					} else
						break;
				} else
					break;
			}
		}
	}

	/**
	 * Stops at the bar's max, so holding add at the top does nothing.
	 */
	private void add(SeekBar seekBar) {
		if (seekBar.getProgress() != seekBar.getMax())
			seekBar.setProgress(seekBar.getProgress() + 1);
	}

	/**
	 * Stops at 0, so the chosen count never goes negative.
	 */
	private void reduce(SeekBar seekBar) {
		if (seekBar.getProgress() != 0)
			seekBar.setProgress(seekBar.getProgress() - 1);
	}
	
	private class ButtonReduceListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SeekBar Sb = (SeekBar) v.getTag();
			if (Sb.getProgress() != 0)
				Sb.setProgress(Sb.getProgress() - 1);
		}
	}

	private class ButtonReduceTouchListener implements View.OnTouchListener {
		private ViewHolder viewHolder;

		public ButtonReduceTouchListener(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				viewHolder.longClick = false;
			return false;
		}
	}
}
