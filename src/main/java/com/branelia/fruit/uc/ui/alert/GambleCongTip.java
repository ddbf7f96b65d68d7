/*
 * Dialog summarising a machine play result: one row per item bag, a total value, a multiplier
 * banner chosen by rate, and the plays left today. Everything is built in the constructor from the
 * response and the rate. Releasing a touch on the dialog dismisses it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.Dialog;
import android.text.Html;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.message.MachinePlayResp;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GambleCongTip extends Dialog {

	public GambleCongTip(int rate, MachinePlayResp resp) {
		super(Config.getController().getUIContext(), R.style.dialog);
		ViewGroup view = (ViewGroup) Config.getController().inflate(layout);

		ViewGroup itemLines = (ViewGroup) view.findViewById(R.id.item_lines);

		int total = 0;
		ResultInfo ri = resp.getRi();
		// A null item pack leaves the list empty and the total at 0.
		if (ri.getItemPack() != null) {
			for (int j = 0; j < ri.getItemPack().size(); j++) {
				ItemBag bag = ri.getItemPack().get(j);
				Item item = bag.getItem();

				ViewGroup vg = (ViewGroup) Config.getController().inflate(
						R.layout.gamble_cong_item);
				ImageView img = (ImageView) vg.findViewById(R.id.icon);
				TextView name = (TextView) vg.findViewById(R.id.name);
				TextView cnt = (TextView) vg.findViewById(R.id.cnt);

				img.setBackgroundDrawable(Config.getController().getDrawable(
						item.getImage()));
				name.setText(item.getName());
				cnt.setText("×" + bag.getCount());

				// only fruit items (type 4) count toward the total
				if (4 == item.getItemType()) {
					// For example, a bag of 3 with sell price 20 adds 60; rows for other item
					// types are still added below.
					total += (bag.getCount() * item.getSell());
				}
				itemLines.addView(vg);
			}
		}

		TextView tv = (TextView) view.findViewById(R.id.total);
		tv.setText("" + total);

		// Rate 1 hides the banner and fireworks, 6 shows the banner with its image, and 36 shows
		// both; any other rate changes no visibility and plays no sound.
		switch (rate) {
		case 1:
			ViewUtil.setGone(view, R.id.rate_frame);
			ViewUtil.setGone(view, R.id.fireworks_frame);
			SoundMgr.play(R.raw.sfx_tips);
			break;
		case 6:
			ViewUtil.setVisible(view, R.id.rate_frame);
			ViewUtil.setGone(view, R.id.fireworks_frame);
			ImageView rateImg = (ImageView) view.findViewById(R.id.rate);
			rateImg.setBackgroundResource(R.drawable.gamble_cong_six);
			SoundMgr.play(R.raw.result_6);
			break;
		case 36:
			ViewUtil.setVisible(view, R.id.rate_frame);
			ViewUtil.setVisible(view, R.id.fireworks_frame);
			// rateImg was declared in case 6 and is reused here, because all switch cases share
			// one scope.
			rateImg = (ImageView) view.findViewById(R.id.rate);
			rateImg.setBackgroundResource(R.drawable.gamble_cong_ts);
			SoundMgr.play(R.raw.result_36);
			break;
		}

		TextView t = (TextView) view.findViewById(R.id.leftCnt);
		// The remaining count is coloured differently from the surrounding text and rendered
		// through Html.fromHtml.
		String str = "<font color='#957B2B'>今日剩余</font><font color='#F8362C'>"
				+ resp.getLeftCnt() + "</font><font color='#957B2B'>次</font>";
		t.setText(Html.fromHtml(str));
		setContentView(view);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This dismisses on ACTION_UP for any touch the dialog receives, and the event is still
		// passed on to Dialog's handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			dismiss();
		}
		return super.onTouchEvent(event);
	}

	private static final int layout = R.layout.gamble_cong;
}
