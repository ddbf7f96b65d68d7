/*
 * Asks the player to confirm answering a dating wish and shows what it costs. On confirmation it
 * either starts the response request or, if the account lacks funds, opens a ToActionTip instead.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.invoker.RespDatingInvoker;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class RespDatingTip extends Alert implements View.OnClickListener {
	
	private static final int layout = R.layout.alert_dating;
	private TextView desc;
	
	private Button okBtn;
	private Button cancel;
	private List result;
	private View content;
	private CallBack cb;
	private WishInfo wi;
	private int funds = 0;
	
	public RespDatingTip(List result,CallBack cb){
		this.result = result;
		this.cb = cb;
		content = controller.inflate(layout);
		okBtn = (Button)content.findViewById(R.id.ok);
		cancel = (Button)content.findViewById(R.id.cancel);
		desc = (TextView)content.findViewById(R.id.desc);
		okBtn.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	public void show(WishInfo wi){
		this.show(content);
		this.wi = wi;
		// The stored cost is divided by 10000 using integer division, so 25000 gives 2; this same
		// value is shown to the player and compared with the account's funds.
		this.funds = this.wi.getWishProp().getDatingFunds()/10000;
		ViewUtil.setText(desc, "消耗"+funds+"元宝响应主人的约会能得到主人的重视和关注哦！");
	}

	@Override
	public void onClick(View v) {
		if(v == okBtn){
			if(Account.user.getFunds()<funds){
				new ToActionTip(1,funds).show();
			}else 
				new RespDatingInvoker(result, cb, wi).start();
		}
		// Runs for every click, so the dialog closes whether the request starts, the funds tip
		// opens or cancel is pressed.
		dismiss();
	}

}
