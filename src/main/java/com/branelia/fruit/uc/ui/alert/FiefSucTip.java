package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Success notice of a troop order: 1 rise, 2 help, 3 attack, 4 move troops, 5 move manor troops,
 * 6 move manor troops with a hero. It lists the troops sent, what they cost, the lock and march
 * times (0 leaves a line out), the lord met and where. A tap closes it.
 */
public class FiefSucTip extends Alert {
	private View content;

	public FiefSucTip() {
		dialog = new TouchCloseDialog(controller.getUIContext(), new CallBack() {
			public void onCall() {
				dismiss();
			}
		});
		content = controller.inflate(R.layout.alert_msg);
	}

	public void show(int type, int armCount, int costFood, int lockTime, int moveTime,
			int currency, int stamina, User lord, long tileId) {
		String title;
		switch (type) {
		case 1:
			title = "崛起成功";
			break;
		case 2:
			title = "援助成功";
			break;
		case 3:
			title = "出征成功";
			break;
		default:
			title = "调兵成功";
		}
		StringBuilder buf = new StringBuilder("<font size='6'>").append(title).append("</font>");
		buf.append("<br>出动兵力:").append(armCount);
		if (costFood != 0)
			buf.append("<br>消耗#food#").append(StringUtil.abs(costFood));
		if (currency != 0)
			buf.append("<br>消耗#rmb#").append(StringUtil.abs(currency));
		if (stamina != 0)
			buf.append("<br>消耗体力:").append(stamina);
		if (lockTime != 0)
			buf.append("<br>围城时间:").append(DateUtil.formatTime(lockTime));
		if (moveTime != 0)
			buf.append("<br>行军时间:").append(DateUtil.formatTime(moveTime));
		if (lord != null)
			buf.append("<br>领主:").append(StringUtil.nickNameColor(lord));
		ViewUtil.setImage(content, R.id.face, R.drawable.msg_face_succeed);
		ViewUtil.setRichText(content.findViewById(R.id.msg), buf.toString());
		ViewUtil.setVisible(content, R.id.msgExtend);
		new AddrLoader(content.findViewById(R.id.msgExtend), tileId, "目的地:", "");
		show(content);
	}
}
