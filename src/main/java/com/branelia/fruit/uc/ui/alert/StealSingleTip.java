/*
 * Shows what a single steal returned. show plays a tip sound, fills the layout from the response's
 * ResultInfo and opens it. The static setValue keeps items whose source is not 1, sorts them by
 * item type, and fills at most three fixed slots. The inner dialog closes the tip when a touch
 * ends.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.message.ResultInfoResp;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StealSingleTip extends Alert{
	private View content;
	private static final int layout = R.layout.alert_single_steal;
	
	public StealSingleTip(){
		// Replaces the default dialog so that lifting a finger on it dismisses the tip.
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
	}
	
	public void show(ResultInfoResp resp){
		SoundMgr.play(R.raw.sfx_tips2);
		setValue(content, resp.getRsinfo());
		show(content);
	}
	public static void setValue(View content, ResultInfo ri){
		List<ItemBag> gainItems = new ArrayList<ItemBag>();
		for (ItemBag ib : ri.getItemPack()) {
			if (ib.getSource() != 1)
				gainItems.add(ib);
		}
		// Ascending by item type, so lower type numbers take the first slots.
		Collections.sort(gainItems, new Comparator<ItemBag>() {
			public int compare(ItemBag obj1, ItemBag obj2) {
				return obj1.getItem().getItemType() - obj2.getItem().getItemType();
			}
		});
		// All three slots are hidden first so a reused layout shows only as many as this result
		// has. For example, 4 kept items fill lost1 to lost3 and the fourth is not shown.
		ViewUtil.setGone(content.findViewById(R.id.lost1));
		ViewUtil.setGone(content.findViewById(R.id.lost2));
		ViewUtil.setGone(content.findViewById(R.id.lost3));
		for (int i=0 ; i<gainItems.size(); i++) {
			if (i == 0 && gainItems.get(0) != null) {
				ViewUtil.setVisible(content.findViewById(R.id.lost1));
				setItem(gainItems.get(0), content.findViewById(R.id.lost1));
			}
			if (i == 1 && gainItems.get(1) != null) {
				ViewUtil.setVisible(content.findViewById(R.id.lost2));
				setItem(gainItems.get(1), content.findViewById(R.id.lost2));
			}
			if (i == 2 && gainItems.get(2) != null) {
				ViewUtil.setVisible(content.findViewById(R.id.lost3));
				setItem(gainItems.get(2), content.findViewById(R.id.lost3));
			}
		}
	}
	
	private static void setItem(ItemBag itemBag, View view){
		new ViewImgCallBack(itemBag.getItem().getImage(), view.findViewById(R.id.icon));
		ViewUtil.setText(view.findViewById(R.id.name), itemBag.getItem().getName());
		ViewUtil.setText(view.findViewById(R.id.count), itemBag.getCount() + "个");
	}
	
	class TouchCloseDialog extends AlertDialog {
		protected TouchCloseDialog(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				StealSingleTip.this.dismiss();
			// The event is still handed to the base dialog after dismissing, so its usual touch
			// handling runs.
			return super.onTouchEvent(event);
		}
	}
}
