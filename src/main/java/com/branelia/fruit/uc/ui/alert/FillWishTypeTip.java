/*
 * Alert that asks how a wish should be fulfilled, showing the price in the title and then opening
 * a follow-up dialog. The constructor inflates the layout and wires both buttons to this listener.
 * show() refreshes the title from the wish before displaying it, and onClick closes this alert and
 * opens the next one.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class FillWishTypeTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_fill_wish_type;
	
	private View content;
	
	private Button indirect;
	private Button direct;
	private TextView title;
	
	private WishInfo wi;
	private CommentInfo ci;
	private CallBack call;
	
	public FillWishTypeTip(WishInfo wi, CommentInfo ci, CallBack call){
		this.wi = wi;
		this.ci = ci;
		this.call = call;
		content = controller.inflate(layout);
		title = (TextView)content.findViewById(R.id.title);
		indirect = (Button)content.findViewById(R.id.indirect);
		indirect.setOnClickListener(this);
		direct = (Button)content.findViewById(R.id.direct);
		direct.setOnClickListener(this);
	}
	
	public void show() {
		setValue();
		super.show(content);
	}
	
	private void setValue(){
		// The price is read from wi on each show, not in the constructor, so the title reflects
		// the value at display time; StringUtil.color wraps it for red rich-text output.
		ViewUtil.setRichText(title, "使用"+StringUtil.color(""+wi.getRMBFulfillPrice(), "red")+"元宝帮TA还愿");
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the follow-up dialog replaces this one rather than stacking on
		// it.
		dismiss();
		// The indirect choice is paid from the user's funds. If funds are below the price (e.g. 5
		// < 8), ToActionTip opens instead; otherwise WishFillTip gets mode 1. The direct choice
		// skips the funds check and passes mode 0.
		if (v == indirect){
			if (Account.user.getFunds() < wi.getRMBFulfillPrice())
				new ToActionTip(1, wi.getRMBFulfillPrice()).show();
			else
				new WishFillTip(wi, ci, call, (byte)1).show();
		}else if (v == direct){
			new WishFillTip(wi, ci, call, (byte)0).show();
		}
	}
}
