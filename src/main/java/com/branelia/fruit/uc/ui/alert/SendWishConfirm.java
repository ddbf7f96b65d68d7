/*
 * Confirmation dialog for a wish. show renders the wish's cost and reward as colored rich text. OK
 * runs the callback and then closes the dialog, while cancel only closes it.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SendWishConfirm extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.send_wish_confirm;
	private WishProp wp;
	private View content;
	private Button ok, cancel;
	private TextView desc;
	private CallBack back;

	public SendWishConfirm(CallBack back) {
		this.content = controller.inflate(R.layout.send_wish_confirm);
		this.back = back;
		this.ok = (Button) content.findViewById(R.id.ok);
		this.cancel = (Button) content.findViewById(R.id.cancel);
		this.desc = (TextView) content.findViewById(R.id.desc);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void show(WishProp wp) {
		super.show(content);
		this.wp = wp;

		// 发起本愿望需要消耗XXX元宝,许愿成功后本愿望直接获取XXX朵顶愿鲜花！

		StringBuilder sb = new StringBuilder();
		// Both figures come from getExpendFunds with integer division: 250000 shows 25 and then 2,
		// since 250000 / 10000 / 10 drops the fraction.
		sb.append("发起本愿望需要消耗")
				.append(StringUtil.color(
						wp.getExpendFunds() / 10000 + "", "#FF2927"))
				.append("元宝,");
		sb.append("许愿成功后本愿望直接获取")
				.append(StringUtil.color(wp.getExpendFunds()
						/ 10000 / 10 + "", "#FF2927"))
				.append("朵顶愿鲜花！");

		ViewUtil.setRichText(desc, sb.toString());
	}

	public void onClick(View v) {
		if (v == ok) {
			back.onCall();
		}
		// Runs for both buttons, after the callback when OK was pressed.
		dismiss();
	}
}
