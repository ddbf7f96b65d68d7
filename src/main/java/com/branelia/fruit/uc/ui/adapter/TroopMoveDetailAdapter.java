/*
 * Lists arm types as rows, each with a slider, plus and minus buttons and hold-to-repeat, for
 * choosing how many of each arm to send. Every slider change goes through changeData, which keeps
 * a chosen count per arm in armInfoList and a running total in armCount, and reports that total to
 * the ArmInfoChangeCallBack. Each row's SeekBar carries a MoveRateInfo tag that links it to its
 * arm and count views, and both buttons carry the SeekBar as their tag. requestMoveTroopInfo then
 * hands the nonzero choices to the caller.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.ArmInfoClient;
import com.branelia.fruit.uc.thread.ArmInfoChangeCallBack;
import com.branelia.fruit.uc.thread.TroopInfoCallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TroopMoveDetailAdapter extends ObjectAdapter implements
		TroopInfoCallBack {

	/**
	 * Chooses the row labels: 1 selects one pair of action and count labels, and any other value
	 * selects the other pair.
	 */
	private int type;

	/**
	 * Sum of the chosen counts over all rows; changeData adjusts it by the difference between a
	 * slider's new value and its previous value.
	 */
	private int armCount = 0;

	// 记录调动或者崛起的兵种信息
	private List<ArmInfo> armInfoList = new ArrayList<ArmInfo>();

	/**
	 * Receives the new total after every slider change.
	 */
	private ArmInfoChangeCallBack callBack;

	static class ViewHolder {
		ImageView armIcon;
		TextView armName;
		TextView localCnt;
		TextView moveCnt;
		TextView moveCntDesc;
		TextView action;
		Button reduce;
		Button add;
		SeekBar moveRate;
		/**
		 * Set by a long press and cleared by the button's ACTION_UP; a Worker keeps repeating only
		 * while it is true.
		 */
		boolean longClick = false;
	}

	public TroopMoveDetailAdapter(ArmInfoChangeCallBack _callBack, int type) {
		this.callBack = _callBack;
		this.type = type;
	}

	/**
	 * Inflates a new row on every call and does not reuse convertView, then restores any earlier
	 * choice for this arm from armInfoList so the slider and counts survive scrolling.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = Config.getController().inflate(getLayoutId());
		ViewHolder holder = new ViewHolder();
		holder.armIcon = (ImageView) v.findViewById(R.id.armIcon);
		holder.armName = (TextView) v.findViewById(R.id.armName);
		holder.localCnt = (TextView) v.findViewById(R.id.localCnt);
		holder.moveCnt = (TextView) v.findViewById(R.id.moveCnt);
		holder.action = (TextView) v.findViewById(R.id.action);
		holder.moveCntDesc = (TextView) v.findViewById(R.id.moveCntDesc);
		holder.reduce = (Button) v.findViewById(R.id.reduce);
		holder.add = (Button) v.findViewById(R.id.add);
		holder.moveRate = (SeekBar) v.findViewById(R.id.moveRate);
		v.setTag(holder);

		if (position % 2 == 0) {
			ViewUtil.setImage(v, R.drawable.list_bg1);
		} else {
			ViewUtil.setImage(v, R.drawable.bright_bg);
		}

		ArmInfoClient ai = (ArmInfoClient) getItem(position);
		new ViewScaleImgCallBack(ai.getArmProp().getIcon(),
				holder.armIcon, 86.0F * Config.SCALE_FROM_HIGH,
				86.0F * Config.SCALE_FROM_HIGH);

		holder.armName.setText(ai.getArmProp().getName());
		holder.localCnt.setText(String.valueOf(ai.getCount()));

		holder.add.setOnClickListener(new ButonAddListener());
		holder.add.setOnLongClickListener(new ButtonLongAddListener(holder));
		holder.add.setOnTouchListener(new ButtonAddTouchListener(holder));
		holder.reduce.setOnClickListener(new ButtonReduceListener());
		holder.reduce.setOnLongClickListener(new ButtonLongReduceListener(
				holder));
		holder.reduce.setOnTouchListener(new ButtonReduceTouchListener(holder));
		// Both buttons reach their slider through this tag, and the click, long-click and Worker
		// code read it back with getTag.
		holder.reduce.setTag(holder.moveRate);
		holder.add.setTag(holder.moveRate);

		// This must come before setProgress below, because a SeekBar clamps progress to its
		// current max; without it, a stored count above the default max would be cut.
		holder.moveRate.setMax(ai.getCount());

		// The ArmInfo starts at count 0; changeData sets its count and adds it to armInfoList the
		// first time this arm's slider changes.
		ArmInfo armInfo = new ArmInfo(ai.getId(), 0);
		armInfo.setProp(ai.getArmProp());
		MoveRateInfo mri = new MoveRateInfo();
		mri.setMoveArmInfo(armInfo);

		boolean isInList = false;
		int index = 0;
		for (int i = 0; i < armInfoList.size(); i++) {
			if (armInfoList.get(i).getId() == ai.getId()) {
				index = i;
				isInList = true;
				break;
			}
		}

		// Example: an arm with 10 on hand and 4 already chosen shows progress 4, a chosen count of
		// 4 and 6 left.
		if (isInList) {
			holder.moveRate.setProgress(armInfoList.get(index).getCount());
			ViewUtil.setText(holder.moveCnt, armInfoList.get(index).getCount());
			holder.localCnt.setText(String.valueOf(ai.getCount()
					- armInfoList.get(index).getCount()));
		}

		mri.setMoveCnt(holder.moveCnt);
		mri.setLocalCnt(ai.getCount());
		mri.setLocalCntView(holder.localCnt);
		holder.moveRate.setTag(mri);
		// The listener is attached after the restore above, so restoring the progress does not run
		// changeData and add the stored count to armCount a second time. All three callbacks work
		// from the bar's current progress, so repeated calls at the same value change nothing.
		holder.moveRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				changeData(seekBar);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				changeData(seekBar);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				changeData(seekBar);
			}
		});

		if (type == 1) {
			ViewUtil.setText(holder.action, "崛起");
			ViewUtil.setText(holder.moveCntDesc, "崛起数量");
		} else {
			ViewUtil.setText(holder.action, "调动");
			ViewUtil.setText(holder.moveCntDesc, "调动数量");
		}

		return v;
	}

	/**
	 * Applies the slider's current progress to this arm's choice and to the total. The previous
	 * value comes from armInfoList when the arm is there, and otherwise from the MoveRateInfo,
	 * which is 0 for a new row. Example: with 10 on hand, a first drag to 3 gives armCount 0+3 and
	 * adds the arm with count 3; a later drag to 7 reads 3 from the list, adds 4 for armCount 7,
	 * and shows 7 chosen and 3 left.
	 */
	private void changeData(SeekBar sb) {
		MoveRateInfo mri = (MoveRateInfo) sb.getTag();
		int progress = sb.getProgress();

		ArmInfo ai = mri.getMoveArmInfo();
		int lastArmCount = 0;
		boolean isInList = false;
		int index = 0;
		for (int i = 0; i < armInfoList.size(); i++) {
			if (armInfoList.get(i).getId() == ai.getId()) {
				index = i;
				isInList = true;
				break;
			}
		}

		if (!isInList)
			lastArmCount = mri.getArmCount();
		else {
			if (isInList)
				lastArmCount = armInfoList.get(index).getCount();
			mri.setArmCount(progress);
		}

		armCount += progress - lastArmCount;

		callBack.onChange(armCount);

		((TextView) mri.getMoveCnt()).setText(String.valueOf(progress));
		int local = mri.getLocalCnt();
		((TextView) mri.getLocalCntView())
				.setText(String.valueOf(local - progress));
		// This writes into the MoveRateInfo's ArmInfo, which is the same object added to
		// armInfoList below when the arm is new.
		ai.setCount(progress);

		if (isInList)
			armInfoList.get(index).setCount(ai.getCount());
		else
			armInfoList.add(ai);

		mri.setArmCount(progress);
		sb.setTag(mri);
	}

	@Override
	public void setViewDisplay(View v, Object obj, int callBack_type) {
	}

	/**
	 * Drops zero-count entries first, so the caller gets only arms with something chosen. It
	 * returns the adapter's own list rather than a new one, so later slider changes still show in
	 * it.
	 */
	@Override
	public List<ArmInfo> requestMoveTroopInfo() {
		List<ArmInfo> temp = new ArrayList<ArmInfo>();
		for (ArmInfo ai : armInfoList) {
			if (ai.getCount() == 0)
				temp.add(ai);
		}

		if (!temp.isEmpty())
			armInfoList.removeAll(temp);

		return armInfoList;
	}

	@Override
	public int getLayoutId() {
		return R.layout.move_detail_item;
	}

	/**
	 * A single tap moves one step up and stops at the slider's max.
	 */
	private class ButonAddListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SeekBar sb = (SeekBar) v.getTag();
			if (sb.getProgress() != sb.getMax())
				sb.setProgress(sb.getProgress() + 1);
		}
	}

	/**
	 * Starts a Worker that keeps adding while the button is held. Returning true consumes the long
	 * click, so no extra single-step click follows on release.
	 */
	private class ButtonLongAddListener implements View.OnLongClickListener {

		private ViewHolder holder;

		public ButtonLongAddListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View v) {
			SeekBar sb = (SeekBar) v.getTag();
			holder.longClick = true;
			new Thread(new Worker(true, holder, sb, v)).start();
			return true;
		}
	}

	private class ButtonReduceListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SeekBar sb = (SeekBar) v.getTag();
			if (sb.getProgress() != 0)
				sb.setProgress(sb.getProgress() - 1);
		}
	}

	/**
	 * Ends the repeat when the finger lifts; returning false leaves the button's normal press
	 * handling in place.
	 */
	private class ButtonReduceTouchListener implements View.OnTouchListener {

		private ViewHolder viewHolder;

		public ButtonReduceTouchListener(ViewHolder holder) {
			super();
			this.viewHolder = holder;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				viewHolder.longClick = false;
			return false;
		}
	}

	/**
	 * Does the same for the add button as ButtonReduceTouchListener does for the reduce button.
	 */
	private class ButtonAddTouchListener implements View.OnTouchListener {

		private ViewHolder viewHolder;

		public ButtonAddTouchListener(ViewHolder holder) {
			super();
			this.viewHolder = holder;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				viewHolder.longClick = false;
			return false;
		}
	}

	private class ButtonLongReduceListener implements View.OnLongClickListener {

		private ViewHolder holder;

		public ButtonLongReduceListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View v) {
			SeekBar sb = (SeekBar) v.getTag();
			holder.longClick = true;
			new Thread(new Worker(false, holder, sb, v)).start();
			return true;
		}
	}

	/**
	 * Background loop for hold-to-repeat: every 100 ms, while the view is pressed and longClick is
	 * set, it posts one step to the SeekBar's UI thread, where setProgress fires onProgressChanged
	 * and so changeData.
	 */
	private class Worker implements Runnable {

		boolean add;
		ViewHolder holder;
		SeekBar seekBar;
		View v;

		public Worker(boolean add, ViewHolder holder, SeekBar sb, View v) {
			this.add = add;
			this.holder = holder;
			this.seekBar = sb;
			this.v = v;
		}

		@Override
		public void run() {
			while (v != null && v.isPressed() && holder.longClick) {
				seekBar.post(new Runnable() {
					@Override
					public void run() {
						if (add)
							add(seekBar);
						else
							reduce(seekBar);
					}
				});

				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Used by Worker and bounded by 0 and the max, like the tap listeners.
	 */
	private void add(SeekBar sb) {
		if (sb.getProgress() != sb.getMax())
			sb.setProgress(sb.getProgress() + 1);
	}

	private void reduce(SeekBar sb) {
		if (sb.getProgress() != 0)
			sb.setProgress(sb.getProgress() - 1);
	}

	/**
	 * Per-row state stored as the SeekBar's tag: the arm being chosen, its on-hand count, the two
	 * count views and the last progress seen.
	 */
	private class MoveRateInfo {

		private ArmInfo moveArmInfo;

		private int localCnt;

		private View moveCnt;

		public int getArmCount() {
			return armCount;
		}

		public void setArmCount(int armCount) {
			this.armCount = armCount;
		}

		/**
		 * A field of this class, separate from the adapter's total armCount; getArmCount and
		 * setArmCount here refer to this one.
		 */
		private int armCount;

		private View localCntView;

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

	/**
	 * Total across all rows, as last reported to the callback.
	 */
	public int getArmCount() {
		return armCount;
	}

	public void setArmCount(int armCount) {
		this.armCount = armCount;
	}

}
