/*
 * Shows an informational dialog whose text includes two amounts read from the dictionary cache.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class RobotTip extends Alert{	
	
	private static final int layout = R.layout.alert_robot;
	private View content;
	
	private TextView openDesc;
	private TextView funcDesc;

	public RobotTip() {
		// The views are inflated once in the constructor, so showing the same instance again
		// reuses them.
		content = controller.inflate(layout);
		openDesc = (TextView) content.findViewById(R.id.openDesc);
		funcDesc = (TextView) content.findViewById(R.id.funcDesc);
	}

	public void show() {
		setValue();
		show(content);
	}
	
	private void setValue() {
		// Reads the two dictionary values each time setValue runs, so a refreshed cache appears on
		// the next show.
		ViewUtil
				.setRichText(
						openDesc,
						"玩家充值达到一定金额即可开通种植小助手了，以下为不同金额对应的时间："+
						"<br/>每充值"+ CacheMgr.dictCache.getDictInt(1409, 19) +"元宝，可获得1天使用期，累计充值达到 "+ CacheMgr.dictCache.getDictInt(1409, 20)+" 元宝后永久免费使用。" +
								"（有效期从首次开启小助手时开始计算）");
		ViewUtil.setText(funcDesc, "种植小助手能够自动帮您完成【购买种子】、【种植】和【收获】3个行为，让您便捷的获得种植收益，节省您宝贵的时间！");
	}

}
