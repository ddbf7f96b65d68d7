/*
 * Lets the player pick, row by row, how many units of each arm type to send, and keeps a running
 * total of all units picked. Each row's SeekBar carries a MoveRateInfo tag that links it to the
 * row's count views. Every progress change goes through changeData, which adjusts the adapter-wide
 * total, reports it through the ArmInfoChangeCallBack and records the chosen count in armInfoList.
 * The add and reduce buttons step the bar by one on a tap; while one is long-pressed, a background
 * Worker posts one step every 100 ms until the finger lifts. requestMoveTroopInfo returns the
 * recorded entries after dropping those with a zero count.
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
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选兵调动 add 和 seekBar 设置进度
 */
public class TroopHelpDetailAdapter extends ObjectAdapter implements
        TroopInfoCallBack {
    /**
     * Receives the new total after every change; changeData calls it without a null check, so it
     * must not be null.
     */
    private ArmInfoChangeCallBack callBack;
    // 当前调出的兵总数 显示到调动部队里
    private int armCount = 0;
    /**
     * Holds one ArmInfo per arm id whose bar has moved, with its chosen count. It lives longer
     * than any row, so getView uses it to restore a bar. Entries set back to zero stay here until
     * requestMoveTroopInfo removes them.
     */
    private List<ArmInfo> armInfoList = new ArrayList<ArmInfo>();

    public TroopHelpDetailAdapter(ArmInfoChangeCallBack _callBack) {
        this.callBack = _callBack;
    }

    /**
     * seekBar 进度改变 另外1个 兵力进度条 ，本地兵力改变
     */
    private class ButonAddListener implements View.OnClickListener {
        /**
         * The button's tag is the row's SeekBar, set in getView. At the maximum the tap is
         * ignored; otherwise progress rises by one, which fires onProgressChanged and so
         * changeData.
         */
        public void onClick(View v) {
            SeekBar seekBar = (SeekBar) v.getTag();
            if (seekBar.getProgress() == seekBar.getMax()) {
                return;
            } else {
                seekBar.setProgress(seekBar.getProgress() + 1);
            }
        }
    }

    /**
     * Ends a long-press run: on ACTION_UP it clears the row's longClick flag, which the Worker
     * loop checks. Returning false leaves the event to the button, so taps and long clicks still
     * fire.
     */
    private class ButtonAddTouchListener implements View.OnTouchListener {
        private ViewHolder viewHolder;

        public ButtonAddTouchListener(ViewHolder vh) {
            this.viewHolder = vh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                viewHolder.longClick = false;
            }
            return false;
        }
    }

    private class ButtonLongAddListener implements View.OnLongClickListener {
        private ViewHolder holder;

        public ButtonLongAddListener(ViewHolder vh) {
            this.holder = vh;
        }

        public boolean onLongClick(View v) {
            SeekBar seekBar = (SeekBar) v.getTag();
            // The flag is set before the thread starts, because the Worker stops as soon as it
            // sees the flag cleared.
            holder.longClick = true;
            new Thread(new Worker(true, holder, seekBar, v)).start();
            return true;
        }
    }

    /**
     * Same as ButtonLongAddListener, except that its Worker steps the bar down.
     */
    private class ButtonLongReduceListener implements View.OnLongClickListener {
        private ViewHolder holder;

        public ButtonLongReduceListener(ViewHolder vh) {
            this.holder = vh;
        }

        public boolean onLongClick(View v) {
            SeekBar seekBar = (SeekBar) v.getTag();
            holder.longClick = true;
            new Thread(new Worker(false, holder, seekBar, v)).start();
            return true;
        }
    }

    /**
     * Repeats a step off the UI thread while a button stays held. Each step is posted to the
     * SeekBar, so setProgress and the listeners it triggers run on the UI thread. With the 100 ms
     * sleep, a held button moves about ten units per second, and add and reduce stop at the bar's
     * ends.
     */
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
            while (true) {
                // Both conditions are rechecked on every pass: the loop ends once the button is no
                // longer pressed or ACTION_UP has cleared longClick.
                if (v != null && v.isPressed() && holder.longClick) {
                    seekBar.post(new Runnable() {
                        public void run() {
                            if (add) {
                                add(seekBar);
                            } else {
                                reduce(seekBar);
                            }
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                    }
                } else {
                    break;
                }
            }
        }
    }

    private class ButtonReduceTouchListener implements View.OnTouchListener {
        private ViewHolder viewHolder;

        public ButtonReduceTouchListener(ViewHolder vh) {
            this.viewHolder = vh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                viewHolder.longClick = false;
            }
            return false;
        }
    }

    private class ButtonReduceListener implements View.OnClickListener {
        public void onClick(View v) {
            SeekBar seekBar = (SeekBar) v.getTag();
            // Ignores the tap at zero, so the chosen count never goes below zero.
            if (seekBar.getProgress() == 0) {
                return;
            } else {
                seekBar.setProgress(seekBar.getProgress() - 1);
            }
        }
    }

    /**
     * 当前调动的兵总数
     */
    public int getArmCount() {
        return armCount;
    }

    /**
     * Overwrites the running total directly. changeData only adds differences to this value, so
     * whatever is set here becomes their base.
     */
    public void setArmCount(int armCount) {
        this.armCount = armCount;
    }

    /**
     * Adds the difference between the bar's progress and the count last recorded for that arm id
     * to the total. Example: armInfoList holds id 7 at 3 and the bar moves to 5, so lastArmCount
     * is 3 and armCount grows by 2. For an id not yet listed, the previous value comes from
     * MoveRateInfo, which is 0 at first, so a first move to 4 adds 4. Calls that leave progress
     * unchanged add 0.
     */
    private void changeData(SeekBar sb) {
        MoveRateInfo moveRateInfo = (MoveRateInfo) sb.getTag();
        int count = sb.getProgress();
        ArmInfo ai = moveRateInfo.getMoveArmInfo();
        int index = 0;
        boolean flag = false;
        for (int i = 0; i < armInfoList.size(); i++) {
            if (armInfoList.get(i).getId() == ai.getId()) {
                index = i;
                flag = true;
                break;
            }
        }
        int lastArmCount = 0;
        if (!flag) {
            lastArmCount = moveRateInfo.getArmCount();
        } else {
            if (flag) {
                lastArmCount = armInfoList.get(index).getCount();
            }
            // 之前已经存在的
            moveRateInfo.setArmCount(count);
        }
        armCount += (count - lastArmCount);
        // 调动部队人数
        this.callBack.onChange(armCount);
        // 更新本地的数量和本
        ((TextView) moveRateInfo.getMoveCnt()).setText(String.valueOf(count));
        // The remaining local units shown are the row's starting count minus the chosen count; for
        // example, 20 local with 5 chosen shows 15.
        int local = moveRateInfo.getLocalCnt();
        ((TextView) moveRateInfo.getLocalCntView()).setText(String
                .valueOf((local - count)));
        // ai is the row's own moveArmInfo object. On the first change that object itself is
        // appended to the list, so later lookups by id find it.
        ai.setCount(count);
        // 修改原来列表中的count
        if (flag) {
            armInfoList.get(index).setCount(ai.getCount());
        } else {
            // 新增一个
            armInfoList.add(ai);
        }
        moveRateInfo.setArmCount(count);
        sb.setTag(moveRateInfo);
    }

    /**
     * Inflates a new row on each call and wires both buttons to the row's SeekBar through their
     * tags. The bar's maximum is the arm's local count, so progress can never exceed the units
     * available.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = Config.getController().inflate(getLayoutId());
        ViewHolder holder = new ViewHolder();
        holder.armIcon = (ImageView) view.findViewById(R.id.armIcon);
        holder.armName = (TextView) view.findViewById(R.id.armName);
        holder.localCnt = (TextView) view.findViewById(R.id.localCnt);
        holder.moveCnt = (TextView) view.findViewById(R.id.moveCnt);
        holder.reduce = (Button) view.findViewById(R.id.reduce);
        holder.add = (Button) view.findViewById(R.id.add);
        holder.moveRate = (SeekBar) view.findViewById(R.id.moveRate);
        view.setTag(holder);
        if (position % 2 == 0) {
            ViewUtil.setImage(view, R.drawable.list_bg1);
        } else {
            ViewUtil.setImage(view, R.drawable.bright_bg);
        }
        ArmInfoClient armInfo = (ArmInfoClient) getItem(position);
        new ViewImgCallBack(armInfo.getArmProp().getIcon(), holder.armIcon);
        holder.armName.setText(armInfo.getArmProp().getName());
        holder.localCnt.setText(String.valueOf(armInfo.getCount()));
        holder.add.setOnClickListener(new ButonAddListener());
        holder.add.setOnLongClickListener(new ButtonLongAddListener(holder));
        holder.add.setOnTouchListener(new ButtonAddTouchListener(holder));
        holder.reduce.setOnClickListener(new ButtonReduceListener());
        holder.reduce.setOnLongClickListener(new ButtonLongReduceListener(
                holder));
        holder.reduce.setOnTouchListener(new ButtonReduceTouchListener(holder));
        holder.reduce.setTag(holder.moveRate);
        holder.add.setTag(holder.moveRate);
        holder.moveRate.setMax(armInfo.getCount());
        // A zero-count ArmInfo carrying the row's id and props. It enters armInfoList only when
        // changeData first runs for this row.
        ArmInfo moveArmInfo = new ArmInfo(armInfo.getId(), 0);
        moveArmInfo.setProp(armInfo.getArmProp());
        MoveRateInfo moveRateInfo = new MoveRateInfo();
        moveRateInfo.setMoveArmInfo(moveArmInfo);
        boolean flag = false;
        int index = 0;
        for (int i = 0; i < armInfoList.size(); i++) {
            if (armInfoList.get(i).getId() == armInfo.getId()) {
                index = i;
                flag = true;
                break;
            }
        }
        // Restores a count picked earlier for this arm id. This runs before the MoveRateInfo tag
        // and the change listener are attached, so the restored progress does not pass through
        // changeData.
        if (flag) {
            holder.moveRate.setProgress(armInfoList.get(index).getCount());
            ViewUtil.setText(holder.moveCnt, armInfoList.get(index).getCount());
            holder.localCnt.setText(String.valueOf(armInfo.getCount()
                    - armInfoList.get(index).getCount()));
        }
        moveRateInfo.setMoveCnt(holder.moveCnt);
        // 本地兵力数量
        moveRateInfo.setLocalCnt(armInfo.getCount());
        moveRateInfo.setLocalCntView(holder.localCnt);
        // The row's state lives in the bar's tag; changeData reads it back from there.
        holder.moveRate.setTag(moveRateInfo);
        // All three callbacks run changeData. Because it adds only the difference from the last
        // recorded count, the extra calls from the tracking start and stop events do not inflate
        // the total.
        holder.moveRate
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // 重写监听器
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        changeData(seekBar);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                        changeData(seekBar);
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                            int progress, boolean fromUser) {

                        changeData(seekBar);
                    }
                });
        return view;
    }

    @Override
    public List<ArmInfo> requestMoveTroopInfo() {
        // Removes zero-count entries from armInfoList itself, then returns that same list rather
        // than a copy. Later changeData calls keep changing what the caller holds.
        List<ArmInfo> tempList = new ArrayList<ArmInfo>();
        for (ArmInfo armInfo : armInfoList) {
            if (armInfo.getCount() == 0) {
                tempList.add(armInfo);
            }
        }
        if (!tempList.isEmpty()) {
            armInfoList.removeAll(tempList);
        }
        return armInfoList;
    }

    public void setViewDisplay(View v, Object o, final int index) {
        // to do nothing;
    }

    public int getLayoutId() {
        return R.layout.move_detail_item;
    }

    static class ViewHolder {
        TextView armName;
        ImageView armIcon;
        TextView localCnt;
        TextView moveCnt;
        Button reduce;
        Button add;
        SeekBar moveRate;
        /**
         * Set by a long click and cleared on ACTION_UP. The Worker thread reads it, and keeps
         * stepping only while it is true.
         */
        boolean longClick = false;
    }

    /**
     * 兵力名称，兵力图标 本地数量 数量 调动比率seekBar
     */
    private class MoveRateInfo {
        private ArmInfo moveArmInfo;
        private View moveCnt;
        /**
         * The units the row had locally before any move; this is also the bar's maximum.
         */
        private int localCnt;
        private View localCntView;
        /**
         * The last count changeData recorded for this row. It serves as the previous value only
         * while the arm id is not yet in armInfoList.
         */
        private int armCount;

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

    /**
     * The step the Worker posts. It uses the same clamp at the bar's maximum as a single tap.
     */
    private void add(SeekBar seekBar) {
        if (seekBar.getProgress() == seekBar.getMax()) {
            return;
        } else {
            seekBar.setProgress(seekBar.getProgress() + 1);
        }
    }

    /**
     * The downward step for the Worker; it stops at 0, like the tap listener.
     */
    private void reduce(SeekBar seekBar) {
        if (seekBar.getProgress() == 0) {
            return;
        } else {
            seekBar.setProgress(seekBar.getProgress() - 1);
        }
    }
}
