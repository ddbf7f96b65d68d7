/*
 * A dialog for playing one tier of fruit machine. The constructor takes the tier's price from the
 * gamble cache and wires the "go" button; showUI() fills in the price and the user's funds before
 * showing the dialog. A click checks free plays and funds, then a PlayInvoker asks the server to
 * play. Its onOK stores the new free-play state, passes the response on, refreshes the funds,
 * works out the rate from the wheels and shows the win, then runs both callbacks.
 */
package com.branelia.fruit.uc.ui.window;

import android.app.Dialog;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.MachinePlayResp;
import com.branelia.fruit.uc.protos.MachinePlayType;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.GambleCongTip;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

/**
 * One fruit machine (R.layout.gamble_machine): "go" plays it for its price, or free on the junior
 * machine while free plays last; the win shows in GambleCongTip, at the rate the three wheels give
 * (all alike 36, two alike 6, else 1). Both callbacks run after each play.
 */
public class GambleDialog extends Dialog implements View.OnClickListener {
	private MachinePlayType type;
	private CallBack updateDesc;
	private CallBack updateLucky;
	private View content;
	private int price;

	public GambleDialog(MachinePlayType type, CallBack updateDesc, CallBack updateLucky) {
		super(Config.getController().getUIContext(), R.style.dialog);
		this.type = type;
		this.updateDesc = updateDesc;
		this.updateLucky = updateLucky;
		// Any type other than junior or middle gets the advanced price.
		if (type == MachinePlayType.MACHINE_PLAY_TYPE_JUNIOR)
			price = CacheMgr.gambleCache.getJuniorPrice();
		else if (type == MachinePlayType.MACHINE_PLAY_TYPE_MIDDLE)
			price = CacheMgr.gambleCache.getMiddlePrice();
		else
			price = CacheMgr.gambleCache.getAdvancedPrice();
		content = Config.getController().inflate(R.layout.gamble_machine);
		content.findViewById(R.id.go).setOnClickListener(this);
		setContentView(content);
	}

	public void showUI() {
		ViewUtil.setText(content, R.id.price, String.valueOf(price));
		ViewUtil.setText(content, R.id.left, String.valueOf(Account.user.getFunds()));
		show();
	}

	private boolean isFree() {
		return type == MachinePlayType.MACHINE_PLAY_TYPE_JUNIOR && Account.readLog.FREE_TIMES > 0;
	}

	@Override
	public void onClick(View v) {
		// A free junior play skips the funds check; otherwise, funds below the price open
		// ToActionTip instead of playing, and no request is sent.
		if (!isFree() && Account.user.getFunds() < price) {
			new ToActionTip(1, price).show();
		} else {
			SoundMgr.play(R.raw.sfx_wheel);
			new PlayInvoker().start();
		}
	}

	private class PlayInvoker extends BaseInvoker {
		private MachinePlayResp resp;

		@Override
		protected String failMsg() {
			return "抽奖失败";
		}

		@Override
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().machinePlay(type);
		}

		@Override
		protected String loadingMsg() {
			return "抽奖中...";
		}

		@Override
		protected void onOK() {
			// The free count and reset time come from the server with every play, so isFree() on
			// the next click reflects this response.
			Account.readLog.FREE_TIMES = resp.getFreeTimes();
			Account.readLog.FREE_RESET_TIME = resp.getFreeResetTime();
			ctr.updateUI(resp.getRi(), true);
			// Refreshes the funds shown, after ctr.updateUI has been given the response's ri.
			ViewUtil.setText(content, R.id.left, String.valueOf(Account.user.getFunds()));
			List<Integer> wheels = resp.getWheels();
			int rate = 1;
			// Wheels 4,4,4 give 36; 2,5,2 match on the first and third, giving 6; 1,2,3 give 1; a
			// list whose size is not 3 keeps 1.
			if (wheels.size() == 3) {
				if (wheels.get(0).equals(wheels.get(1)) && wheels.get(1).equals(wheels.get(2)))
					rate = 36;
				else if (wheels.get(0).equals(wheels.get(1)) || wheels.get(1).equals(wheels.get(2))
						|| wheels.get(0).equals(wheels.get(2)))
					rate = 6;
			}
			new GambleCongTip(rate, resp).show();
			updateDesc.onCall();
			updateLucky.onCall();
		}
	}
}
