/*
 * Shows a popup with the live state of one building that is either selling (stateId 3) or
 * producing (stateId 1), and offers stop, speed-up and help actions. show() stores its arguments,
 * draws the state once, starts a once-per-second refresh loop and launches GetHelperInvoker. That
 * invoker's onOK fills the helper row and then puts the dialog on screen. Worker keeps calling
 * setItemValue while the tip is shown, and setItemValue dismisses the tip itself once the
 * remaining time runs out. The stop and speed-up invokers send requests and copy the returned
 * building data back into bic.
 */
package com.branelia.fruit.uc.ui.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.BuildingProduceResp;
import com.branelia.fruit.uc.message.BuildingSpeedProduceResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Map;

public class BuildingStatTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.building_state;
	private View content;
	private ImageView itemIcon;
	private ImageView helperIcon;
	private TextView itemName;
	private TextView state;
	private TextView leftTimeV;
	private TextView progressDesc;
	private TextView helperName;
	private TextView noHelper;
	private TextView helpPercent;
	private TextView buildingName;
	private ViewGroup progressBar;
	private Button stopBt;
	private Button helpBt;
	private Button speedUpBt;
	private BuildingInfoClient bic;
	private Item item;
	private User user;
	private User helpUser;
	private CallBack callBack;
	private int schemeNo;
	private int stateId;
	/**
	 * A single instance is reused for every tick, so each post schedules the same redraw task.
	 */
	private Runnable worker = new Worker();
	/**
	 * Seconds until the current sale or production ends, as last computed by setItemValue; zero or
	 * negative means finished, and onClick reads it before offering a speed-up.
	 */
	private int leftTime = 0;

	/**
	 * Inflates the layout and binds the views once per instance; the three buttons all route to
	 * onClick.
	 */
	public BuildingStatTip() {
		dialog = new TouchCloseDialog(controller.getUIContext());
		content = controller.inflate(layout);
		itemIcon = (ImageView) content.findViewById(R.id.itemIcon);
		helperIcon = (ImageView) content.findViewById(R.id.helperIcon);
		itemName = (TextView) content.findViewById(R.id.itemName);
		state = (TextView) content.findViewById(R.id.state);
		leftTimeV = (TextView) content.findViewById(R.id.leftTime);
		progressDesc = (TextView) content.findViewById(R.id.progressDesc);
		helperName = (TextView) content.findViewById(R.id.helperName);
		noHelper = (TextView) content.findViewById(R.id.noHelper);
		helpPercent = (TextView) content.findViewById(R.id.helpPercent);
		buildingName = (TextView) content.findViewById(R.id.buildingName);
		progressBar = (ViewGroup) content.findViewById(R.id.progressBar);
		stopBt = (Button) content.findViewById(R.id.stopBt);
		stopBt.setOnClickListener(this);
		helpBt = (Button) content.findViewById(R.id.helpBt);
		helpBt.setOnClickListener(this);
		speedUpBt = (Button) content.findViewById(R.id.speedUpBt);
		speedUpBt.setOnClickListener(this);
	}

	public void show(BuildingInfoClient bic, User user, int stateId,
			int schemeNo, CallBack callBack) {
		if (user == null || bic == null)
			return;
		this.bic = bic;
		this.user = user;
		this.stateId = stateId;
		this.schemeNo = schemeNo;
		this.callBack = callBack;
		// When you view your own building, the instance held by the manor cache replaces the
		// passed one (matched through indexOf, so by BuildingInfoClient.equals), so later setBi
		// calls update the cached copy. Other users' buildings keep the passed object.
		if (Account.user.getId() == user.getId()
				&& Account.manorCache != null) {
			int index = Account.manorCache.getBuildingManorList().indexOf(bic);
			if (index != -1)
				this.bic = Account.manorCache.getBuildingManorList().get(index);
		}
		// Draws once right away, then refresh schedules the first tick one second later; the
		// dialog itself only appears in GetHelperInvoker.onOK.
		setItemValue();
		refresh();
		(new GetHelperInvoker()).start();
	}

	private void setItemValue() {
		Building building = bic.getBuilding();
		if (building == null)
			return;
		ViewUtil.setText(buildingName, building.getBuildingName());
		// Selling branch: the shop state map must hold keys 3 (item id), 4 (end time in seconds),
		// 5 (rate per hour) and 6 (total); if any is missing, nothing is drawn this tick.
		if (stateId == 3) {
			Map<Integer, Integer> map = bic.getShopStateInfo();
			if (map.get(3) == null || map.get(4) == null || map.get(6) == null
					|| map.get(5) == null)
				return;
			int itemId = map.get(3);
			item = CacheMgr.getItemByID((short) itemId);

			new ViewImgCallBack(item.getImage(), itemIcon);
			ViewUtil.setText(itemName, item.getName());
			ViewUtil.setText(state, "正在出售中...");
			// 剩余时间

			leftTime = getLeftTime(map.get(4));
			int total = map.get(6);
			if (leftTime > 0) {
				int speed = map.get(5);
				// Items still to go are the remaining hours times the hourly rate, rounded. For
				// example, 1800 s left at rate 10 gives round(0.5 × 10) = 5, so with a total of 20
				// the bar shows 15/20. A result of 0 while time remains is raised to 1, so the bar
				// never reads complete early.
				int leftItem = Math.round(leftTime / 3600.0f * speed);
				if (leftItem == 0) {
					leftItem = 1;
					// 进度条
					ViewUtil.setProgress(progressBar, total - leftItem, total,
							R.id.progressFront);
					ViewUtil.setText(progressDesc, (total - leftItem) + "/"
							+ total);
					ViewUtil.setRichText(
							leftTimeV,
							StringUtil.color("剩余:", "#937421")
									+ DateUtil.formatTime(leftTime));
				} else {
					// 进度条
					ViewUtil.setProgress(progressBar, total - leftItem, total,
							R.id.progressFront);
					ViewUtil.setText(progressDesc, (total - leftItem) + "/"
							+ total);
					ViewUtil.setRichText(
							leftTimeV,
							StringUtil.color("剩余:", "#937421")
									+ DateUtil.formatTime(leftTime));
				}
			} else {
				// 进度条
				ViewUtil.setProgress(progressBar, total, total,
						R.id.progressFront);
				// Once time is up the bar is forced to total/total and the tip closes itself if
				// open; because Worker only runs while the tip is shown, this also ends the
				// refresh loop.
				ViewUtil.setText(progressDesc, total + "/" + total);
				ViewUtil.setRichText(leftTimeV, StringUtil.color("剩余:",
						"#937421") + "0秒");
				ViewUtil.setText(state, "出售完成");
				if (isShow()) {
					dismiss();
				}
			}

			// Stop and speed-up apply only to production, so the selling state always hides them.
			ViewUtil.setGone(stopBt);
			ViewUtil.setGone(speedUpBt);
		} else if (stateId == 1) {
			// Production branch: key 15 is the amount, 1 the item id and 2 the end time in
			// seconds; if any is missing, the redraw stops here.
			Map<Integer, Integer> map = bic.getProductStateInfo();
			if (map.get(15) == null || map.get(1) == null)
				return;
			if (map.get(2) == null)
				return;
			int amount = map.get(15);// 数量
			int itemId = map.get(1);
			item = CacheMgr.getItemByID((short) itemId);

			new ViewImgCallBack(item.getImage(), itemIcon);
			ViewUtil.setText(itemName, item.getName());
			ViewUtil.setText(state, "正在生产中...");
			// The scheme is looked up by the building's item id and the schemeNo passed to show;
			// its period sets the progress and its price decides the speed-up button.
			BuildingProductScheme scheme = CacheMgr.schemeCache.getScheme(bic
					.getBi().getBi().getItemid(), schemeNo);
			// 剩余时间
			leftTime = getLeftTime(map.get(2));
			if (leftTime > 0) {
				// Total duration is period × amount. With period 600, amount 3 and 900 s left, the
				// percent is (1800 − 900) × 100 / 1800 = 50, and the label shows 50 × 3 / 100 = 1
				// of 3 by integer division.
				int percent = (scheme.getPeriod() * amount - leftTime) * 100
						/ (scheme.getPeriod() * amount);
				ViewUtil.setProgress(progressBar, percent, 100,
						R.id.progressFront);
				ViewUtil.setText(progressDesc, percent * amount / 100 + "/"
						+ amount);
				ViewUtil.setRichText(
						leftTimeV,
						StringUtil.color("剩余:", "#937421")
					           + DateUtil.formatTime(leftTime));
				// Only the owner sees stop (when the scheme allows stopping) and speed-up (when
				// the scheme has a positive price).
				if (Account.user.getId() == user.getId()) {
					if (scheme.canStop()) {
						ViewUtil.setVisible(stopBt);
					} else {
						ViewUtil.setGone(stopBt);
					}
					if (scheme.getPrice() > 0) {
						ViewUtil.setVisible(speedUpBt);
					} else {
						ViewUtil.setGone(speedUpBt);
					}
				} else {
					ViewUtil.setGone(stopBt);
					ViewUtil.setGone(speedUpBt);
				}
			} else {
				// 进度条
				ViewUtil.setProgress(progressBar, 100, 100, R.id.progressFront);
				// After completion the label is fixed at 1/1 whatever the amount.
				ViewUtil.setText(progressDesc, 1 + "/" + 1);
				ViewUtil.setRichText(leftTimeV, StringUtil.color("剩余:",
						"#937421") + "0秒");
				ViewUtil.setText(state, "生产完成");
				ViewUtil.setGone(stopBt);
				ViewUtil.setGone(speedUpBt);
				if (isShow()) {
					dismiss();
				}
			}
		}
	}

	/**
	 * Server time is in milliseconds and endTime in seconds, so the result is seconds remaining;
	 * it goes negative once the end has passed, and callers treat that as finished.
	 */
	protected int getLeftTime(int endTime) {
		int time = endTime - (int) (Config.serverTime() / 1000);
		return time;
	}

	private class Worker implements Runnable {
		public void run() {
			// isShow is the flag inherited from Alert; once the tip is closed, the tick neither
			// redraws nor reschedules, so the loop stops on its own.
			if (isShow) {
				setItemValue();
				refresh();
			}
		}

	}

	private void refresh() {
		// Posting on the content view runs the tick on that view's UI thread one second later.
		content.postDelayed(worker, 1000);
	}

	/**
	 * Called from GetHelperInvoker.onOK after the helper lookup; a null helpUser means the
	 * building's helper id was 0 or less.
	 */
	private void setHelperValue() {
		if (helpUser != null) {
			ViewUtil.setVisible(helperIcon);
			new UserIconCallBack(helpUser, helperIcon);
			// Tapping the helper's icon closes this tip and opens that user's profile.
			helperIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					controller.showUserInfoMain(helpUser);
				}
			});
			ViewUtil.setVisible(helperName);
			ViewUtil.setGone(noHelper);
			ViewUtil.setText(helperName, helpUser.getNickName());
			ViewUtil.setVisible(helpPercent);
			ViewUtil.setText(helpPercent, stateId == 3 ? "帮你加快了20%出货速度" : "帮你缩短了20%生产时间");
			ViewUtil.setGone(helpBt);
		} else {
			ViewUtil.setGone(helperIcon);
			ViewUtil.setGone(helperName);
			ViewUtil.setVisible(noHelper);
			ViewUtil.setGone(helpPercent);
			// The help button is offered only when looking at someone else's building; owners
			// never see it.
			if (Account.user.getId() != user.getId()) {
				ViewUtil.setVisible(helpBt);
			} else {
				ViewUtil.setGone(helpBt);
			}
		}
	}

	/**
	 * Every button closes the tip first; the follow-up then runs through controller dialogs or an
	 * invoker.
	 */
	public void onClick(View v) {
		if (stopBt == v) {
			dismiss();
			// Stopping runs only after the user confirms, and the message warns that only half of
			// the spent items and gold come back.
			controller.confirm("确定停止生产吗？ <br/> <font color='red'>停工后，消耗的物品及金币只返还一半</font>",
					new CallBack() {
						public void onCall() {
							(new StopProduInvoker()).start();
						}
					}, null);
		} else if (helpBt == v) {
			dismiss();
			if (callBack != null) {
				callBack.onCall();
			}
		} else if (v == speedUpBt) {
			dismiss();
			// leftTime comes from the latest tick. getCurrency is evaluated again when the
			// confirmation callback runs, so the amount sent reflects the remaining time at that
			// moment.
			if (leftTime > 0) {
				controller.confirm("是否消耗#rmb#" + getCurrency() + "元宝,立即完成本次生产。",
						new CallBack() {
							@Override
							public void onCall() {
								(new SpeedUpInvoker(getCurrency())).start();
							}
						}, null);
			} else {
				controller.alert("生产已经完成了", true);
			}
		}

	}

	private class StopProduInvoker extends BaseInvoker {
		private BuildingProduceResp resp;

		protected String loadingMsg() {
			return "正在停止生产";
		}

		protected String failMsg() {
			return "停止失败!";
		}

		/**
		 * Sends the building id, operation code 2, the current item, 0, the building's item id and
		 * schemeNo; item is whatever the last setItemValue pass stored.
		 */
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().buildingProduce(
					bic.getBi().getBi().getId(), 2, item.getId(), 0,
					bic.getBi().getBi().getItemid(), schemeNo);
		}

		/**
		 * Updates the manor cache and bic with the returned building before reporting the result,
		 * so other views see the stopped state.
		 */
		protected void onOK() {
			Account.manorCache.updateBuiding(resp.getBic());
			bic.setBi(resp.getBic().getBi());
			resp.getRi().setMsg("停止生产");
			ctr.updateUI(resp.getRi(), true);
		}
	}

	private class GetHelperInvoker extends BaseInvoker {

		protected String loadingMsg() {
			return "加载数据中…";
		}

		protected String failMsg() {
			return "加载数据失败";
		}

		/**
		 * A helper id of 0 or less leaves helpUser null, which setHelperValue shows as no helper.
		 */
		protected void fire() throws GameException {
			if (bic.getHelpUserID() > 0)
				helpUser = CacheMgr.userCache.get(bic.getHelpUserID());
		}

		/**
		 * The dialog is shown only here, after the helper row is filled, so it opens with the
		 * helper info already in place.
		 */
		protected void onOK() {
			setHelperValue();
			SoundMgr.play(R.raw.sfx_tips);
			show(content);
		}
	}

	/**
	 * Reads the end time from key 2 of the production map, so it only makes sense in the
	 * production state; with 1000 s left it passes 1000 / 900 ≈ 1.11 to CalcUtil.upNum.
	 */
	protected int getCurrency() {
		Map<Integer, Integer> map = bic.getProductStateInfo();
		int lt = getLeftTime(map.get(2));
		// 每15分钟1个元宝
		int currency = CalcUtil.upNum((float) lt / 900);
		return currency;
	}

	private class SpeedUpInvoker extends BaseInvoker {
		private int currency;
		private BuildingSpeedProduceResp resp;
		private ResultInfo ri;

		/**
		 * Holds the amount worked out when the user confirmed; it is sent unchanged.
		 */
		public SpeedUpInvoker(int currency) {
			this.currency = currency;
		}

		protected String loadingMsg() {
			return "加速生产";
		}

		protected String failMsg() {
			return "加速失败";
		}

		/**
		 * Sends the viewed user's id, the building id and the confirmed amount.
		 */
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().buildingSpeedProduce(user.getId(),
					bic.getBi().getBi().getId(), currency);
			ri = resp.getRi();
		}

		/**
		 * Copies the returned building data into bic, so later ticks read from the updated
		 * building info.
		 */
		protected void onOK() {
			ri.setMsg("加速成功");
			ctr.updateUI(resp.getRi(), true);
			bic.setBi(resp.getBic().getBi());
		}
	}

	class TouchCloseDialog extends AlertDialog {
		protected TouchCloseDialog(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// A released touch that reaches the dialog closes the tip; the event is still passed
			// on to AlertDialog.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				BuildingStatTip.this.dismiss();
			}
			return super.onTouchEvent(event);
		}
	}
}
