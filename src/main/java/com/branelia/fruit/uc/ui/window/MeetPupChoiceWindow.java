/*
 * Shows a popup where the player picks which sex and which purpose they want when meeting others,
 * and saves both as one bit-flag value. The popup is opened with open(), which reads the stored
 * value from Account.user and lights up the matching buttons through select(). Every click on an
 * image or its text label also goes through select(), which keeps one choice per group highlighted
 * and records it in meetTypeChecked or sexTypeChecked. Pressing save ORs the two fields together
 * and sends the result to the server through MeetTypeChangeInvoker. Account.user is updated only
 * after the server call succeeds.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * @describe: 交友目的设置界面
 */
public class MeetPupChoiceWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Each constant is a distinct power of two, so one int can hold them together: bits 1 and 2
	 * carry the wanted sex, and bits 4 to 64 carry the purpose; for example female plus game is 1
	 * | 16 = 17.
	 */
	public static final int DATA_TYPE_FEMALE = 1;// 女
	public static final int DATA_TYPE_MALE = 2;// 男
	public static final int DATA_TYPE_CHAT = 4;// 想聊天
	public static final int DATA_TYPE_DATE = 8;// 想约会
	public static final int DATA_TYPE_GAME = 16;// 一起玩游戏
	public static final int DATA_TYPE_LONELY = 32;// 孤独
	public static final int DATA_TYPE_NOPUP = 64;// 随便什么人行

	private static final int layout = R.layout.meet_choice;
	private ViewGroup window;

	private Button saveBt;
	/**
	 * Only onClick writes meetType, as the combined value sent on save; the two fields below hold
	 * the current choice of each group and are set only by select().
	 */
	private int meetType;
	private int meetTypeChecked;
	private int sexTypeChecked;
	private ImageView noPup;
	private TextView noPupTxt;
	private ImageView meetChat;
	private TextView meetChatTxt;
	private ImageView meetDate;
	private TextView meetDateTxt;
	private ImageView meetLonely;
	private TextView meetLonelyTxt;
	private ImageView meetGame;
	private TextView meetGameTxt;
	private TextView typeName;// 关系

	private ImageView meetMale;
	private TextView meetMaleTxt;
	private ImageView meetFemale;
	private TextView meetFemaleTxt;
	private ImageView meetSexAll;
	private TextView meetSexAllTxt;

	/**
	 * Each image shares this one listener with its text label, so select() treats a tap on either
	 * as the same choice.
	 */
	private void bindListener() {
		saveBt.setOnClickListener(this);
		noPup.setOnClickListener(this);
		meetChat.setOnClickListener(this);
		meetDate.setOnClickListener(this);
		meetDate.setOnClickListener(this);
		meetGame.setOnClickListener(this);
		meetLonely.setOnClickListener(this);

		noPupTxt.setOnClickListener(this);
		meetChatTxt.setOnClickListener(this);
		meetDateTxt.setOnClickListener(this);
		meetLonelyTxt.setOnClickListener(this);
		meetGameTxt.setOnClickListener(this);
		meetMale.setOnClickListener(this);
		meetFemale.setOnClickListener(this);
		meetSexAll.setOnClickListener(this);

		meetMaleTxt.setOnClickListener(this);
		meetFemaleTxt.setOnClickListener(this);
		meetSexAllTxt.setOnClickListener(this);

	}

	/**
	 * initData runs after doOpen so the stored value is applied to the views that init() looked
	 * up.
	 */
	public void open() {
		doOpen();
		initData();
	}

	/**
	 * A stored 0 counts as no preference and selects "anyone" and both sexes. Otherwise each set
	 * bit is passed to select(), but the purpose group holds one choice, so when several purpose
	 * bits are set the last one checked wins; for example 2 | 4 | 8 = 14 selects male, then chat,
	 * then date, leaving meetTypeChecked at 8 and sexTypeChecked at 2. The sex checks test "both"
	 * first because a value with both bits also passes each single test.
	 */
	private void initData() {
		int type = Account.user.getMeetType();
		if (type == 0) {
			select(noPup);
			select(meetSexAll);
		} else {
			if ((type & DATA_TYPE_FEMALE) == DATA_TYPE_FEMALE
					&& (type & DATA_TYPE_MALE) == DATA_TYPE_MALE) {
				select(meetSexAll);
			} else if ((type & DATA_TYPE_FEMALE) == DATA_TYPE_FEMALE) {
				select(meetFemale);
			} else if ((type & DATA_TYPE_MALE) == DATA_TYPE_MALE) {
				select(meetMale);
			}

			if ((type & DATA_TYPE_CHAT) == DATA_TYPE_CHAT) {
				select(meetChat);
			}
			if ((type & DATA_TYPE_GAME) == DATA_TYPE_GAME) {
				select(meetGame);
			}
			if ((type & DATA_TYPE_LONELY) == DATA_TYPE_LONELY) {
				select(meetLonely);
			}
			if ((type & DATA_TYPE_NOPUP) == DATA_TYPE_NOPUP) {
				select(noPup);
			}
			if ((type & DATA_TYPE_DATE) == DATA_TYPE_DATE) {
				select(meetDate);
			}
		}
	}

	/**
	 * Any view other than the save button is a choice; for example male (2) with chat (4) sends 6.
	 */
	public void onClick(View v) {
		if (v == saveBt) {
			meetType = meetTypeChecked | sexTypeChecked;
			new MeetTypeChangeInvoker(meetType).start();
		} else
			select(v);
	}

	/**
	 * Images and labels are matched by reference, so a view not listed here changes nothing. Each
	 * purpose branch resets all five purpose backgrounds before marking its own, and updates the
	 * typeName label; the sex branches do the same for the three sex buttons and leave the purpose
	 * group alone.
	 */
	private void select(View v) {
		if (v == noPup || v == noPupTxt) {
			noPup.setBackgroundResource(R.drawable.wood_select_checked);
			meetDate.setBackgroundResource(R.drawable.wood_select);
			meetChat.setBackgroundResource(R.drawable.wood_select);
			meetGame.setBackgroundResource(R.drawable.wood_select);
			meetLonely.setBackgroundResource(R.drawable.wood_select);
			meetTypeChecked = DATA_TYPE_NOPUP;
			ViewUtil.setText(typeName, "随便什么人");
		} else if (v == meetDate || v == meetDateTxt) {
			noPup.setBackgroundResource(R.drawable.wood_select);
			meetDate.setBackgroundResource(R.drawable.wood_select_checked);
			meetChat.setBackgroundResource(R.drawable.wood_select);
			meetLonely.setBackgroundResource(R.drawable.wood_select);
			meetGame.setBackgroundResource(R.drawable.wood_select);
			meetTypeChecked = DATA_TYPE_DATE;
			ViewUtil.setText(typeName, "想约会的人");
		} else if (v == meetChat || v == meetChatTxt) {
			noPup.setBackgroundResource(R.drawable.wood_select);
			meetDate.setBackgroundResource(R.drawable.wood_select);
			meetChat.setBackgroundResource(R.drawable.wood_select_checked);
			meetLonely.setBackgroundResource(R.drawable.wood_select);
			meetGame.setBackgroundResource(R.drawable.wood_select);
			meetTypeChecked = DATA_TYPE_CHAT;
			ViewUtil.setText(typeName, "想聊天的人");
		} else if (v == meetLonely || v == meetLonelyTxt) {
			noPup.setBackgroundResource(R.drawable.wood_select);
			meetChat.setBackgroundResource(R.drawable.wood_select);
			meetDate.setBackgroundResource(R.drawable.wood_select);
			meetLonely.setBackgroundResource(R.drawable.wood_select_checked);
			meetGame.setBackgroundResource(R.drawable.wood_select);
			ViewUtil.setText(typeName, "寂寞的人");
			meetTypeChecked = DATA_TYPE_LONELY;
		} else if (v == meetGame || v == meetGameTxt) {
			noPup.setBackgroundResource(R.drawable.wood_select);
			meetChat.setBackgroundResource(R.drawable.wood_select);
			meetDate.setBackgroundResource(R.drawable.wood_select);
			meetGame.setBackgroundResource(R.drawable.wood_select_checked);
			meetLonely.setBackgroundResource(R.drawable.wood_select);
			meetTypeChecked = DATA_TYPE_GAME;
			ViewUtil.setText(typeName, "一起玩的人");
		} else if (v == meetMale || v == meetMaleTxt) {
			meetFemale.setBackgroundResource(R.drawable.wood_select);
			meetSexAll.setBackgroundResource(R.drawable.wood_select);
			meetMale.setBackgroundResource(R.drawable.wood_select_checked);
			sexTypeChecked = DATA_TYPE_MALE;
		} else if (v == meetFemale || v == meetFemaleTxt) {
			meetMale.setBackgroundResource(R.drawable.wood_select);
			meetSexAll.setBackgroundResource(R.drawable.wood_select);
			meetFemale.setBackgroundResource(R.drawable.wood_select_checked);
			sexTypeChecked = DATA_TYPE_FEMALE;
		} else if (v == meetSexAll || v == meetSexAllTxt) {
			meetMale.setBackgroundResource(R.drawable.wood_select);
			meetFemale.setBackgroundResource(R.drawable.wood_select);
			meetSexAll.setBackgroundResource(R.drawable.wood_select_checked);
			// Both sexes are stored as 1 | 2 = 3, the same value initData treats as "both".
			sexTypeChecked = DATA_TYPE_MALE | DATA_TYPE_FEMALE;
		}
	}

	@Override
	protected void destory() {
		// Removes the same view that init() added to the controller's content.
		controller.removeContent(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		// The layout is inflated and attached before the lookups, and bindListener needs all of
		// these fields to be set first.
		window = (ViewGroup) controller.inflate(layout);
		controller.addContent(window);
		saveBt = (Button) window.findViewById(R.id.saveBt);
		noPup = (ImageView) window.findViewById(R.id.noPup);
		noPupTxt = (TextView) window.findViewById(R.id.noPupTxt);
		meetChat = (ImageView) window.findViewById(R.id.meetChat);
		meetChatTxt = (TextView) window.findViewById(R.id.meetChatTxt);
		meetDate = (ImageView) window.findViewById(R.id.meetDate);
		meetDateTxt = (TextView) window.findViewById(R.id.meetDateTxt);
		meetLonely = (ImageView) window.findViewById(R.id.meetLonely);
		meetLonelyTxt = (TextView) window.findViewById(R.id.meetLonelyTxt);
		meetGame = (ImageView) window.findViewById(R.id.meetGame);
		meetGameTxt = (TextView) window.findViewById(R.id.meetGameTxt);

		meetMale = (ImageView) window.findViewById(R.id.meetMale);
		meetMaleTxt = (TextView) window.findViewById(R.id.meetMaleTxt);
		meetFemale = (ImageView) window.findViewById(R.id.meetFemale);
		meetFemaleTxt = (TextView) window.findViewById(R.id.meetFemaleTxt);
		meetSexAll = (ImageView) window.findViewById(R.id.meetSexAll);
		meetSexAllTxt = (TextView) window.findViewById(R.id.meetSexAllTxt);
		typeName = (TextView) window.findViewById(R.id.typeName);
		bindListener();
	}

	@Override
	protected void bindField() {

	}

	/**
	 * Saves the combined flag value: fire() does the server call with the value fixed at
	 * construction, and onOK() runs only on success.
	 */
	class MeetTypeChangeInvoker extends BaseInvoker {
		int type;

		public MeetTypeChangeInvoker(int type) {
			this.type = type;
		}

		@Override
		protected String failMsg() {
			return "修改擦肩目的失败";
		}

		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().meetTypeSet(type);
		}

		@Override
		protected String loadingMsg() {
			return "修改擦肩目的";
		}

		@Override
		protected void onOK() {
			// Updating the cached user here keeps the next open() in step with what the server
			// accepted.
			controller.alert("保存擦肩目的成功");
			Account.user.setMeetType(type);
		}
	}

}
