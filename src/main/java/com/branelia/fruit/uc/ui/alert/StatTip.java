/*
 * Displays harvest statistics for one item. show copies the item's icon, name and description, the
 * count, and the received and stolen figures from the HarvestryInfoClient into a layout inflated
 * once in the constructor, then opens it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.HarvestryInfoClient;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class StatTip extends Alert{
	private View content;
	private static final int layout = R.layout.alert_stat;
	
	public StatTip(){
		content = controller.inflate(layout);
	}
	
	public void show(HarvestryInfoClient hic){
		Item ore = hic.getItem();
		new ViewImgCallBack(ore.getImage(), content.findViewById(R.id.oreIcon));
		ViewUtil.setText(content, R.id.oreName, ore.getName());
		ViewUtil.setText(content, R.id.oreCount, hic.getCount());
		ViewUtil.setText(content, R.id.oreRecv, hic.getHif().getReceived());
		ViewUtil.setText(content, R.id.oreSteal, hic.getHif().getStolen());
		ViewUtil.setRichText(content.findViewById(R.id.oreDesc), ore.getDesc());
		show(content);
	}
}
