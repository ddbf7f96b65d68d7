/*
 * Filter dialog with two single-choice groups: sex (all, male, female) and photo (all, yes). Each
 * option is an image and a label that both route through select(). The current choice lives in the
 * static SEX and PHOTO fields. The constructor preselects the choice saved in SharedPreferences,
 * and OK saves the current choice and then calls the supplied handler.
 */
package com.branelia.fruit.uc.ui.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.thread.CallBack;

public class SearchSiftTip extends Alert implements View.OnClickListener {
	/**
	 * Name of the SharedPreferences file that init reads and the OK handler writes; both must use
	 * the same name.
	 */
	private static final String tag = "com.branelia.fruit.uc.sharedPreferences";
	private static final String SEARCH_SEX = "SEARCH_SEX";
	private static final String SEARCH_PHOTO = "SEARCH_PHOTO";
	private static final int layout = R.layout.alert_search_sift;
	/**
	 * Static, so every instance shares the last clicked choice. Cancel does not restore them, but
	 * the next constructor reloads them from preferences.
	 */
	private static int SEX = 0;
	private static int PHOTO = 0;

	private Button ok;
	private Button cancel;

	private ImageView sexAll;
	private ImageView sexMale;
	private ImageView sexFemale;

	private ImageView photoAll;
	private ImageView photoY;

	private TextView sexAllTxt;
	private TextView sexMaleTxt;
	private TextView sexFemaleTxt;

	private TextView photoAllTxt;
	private TextView photoYtxt;

	private View content;

	@Override
	public void onClick(View v) {
		select(v);
	}

	public SearchSiftTip() {
		content = controller.inflate(layout);
		ok = (Button) content.findViewById(R.id.okBt);
		cancel = (Button) content.findViewById(R.id.cancelBt);

		sexAll = (ImageView) content.findViewById(R.id.sexAll);
		sexMale = (ImageView) content.findViewById(R.id.sexMale);
		sexFemale = (ImageView) content.findViewById(R.id.sexFemale);

		photoAll = (ImageView) content.findViewById(R.id.photoAll);
		photoY = (ImageView) content.findViewById(R.id.photoY);

		sexAllTxt = (TextView) content.findViewById(R.id.sexAllTxt);
		sexMaleTxt = (TextView) content.findViewById(R.id.sexMaleTxt);
		sexFemaleTxt = (TextView) content.findViewById(R.id.sexFemaleTxt);

		photoAllTxt = (TextView) content.findViewById(R.id.photoAllTxt);
		photoYtxt = (TextView) content.findViewById(R.id.photoYtxt);

		// Image and label both get this listener, so tapping either one selects the option.
		sexAll.setOnClickListener(this);
		sexAllTxt.setOnClickListener(this);
		sexMale.setOnClickListener(this);
		sexMaleTxt.setOnClickListener(this);
		sexFemale.setOnClickListener(this);
		sexFemaleTxt.setOnClickListener(this);

		photoAll.setOnClickListener(this);
		photoAllTxt.setOnClickListener(this);
		photoY.setOnClickListener(this);
		photoYtxt.setOnClickListener(this);
		// Runs after every view is looked up, because select changes the backgrounds of all views
		// in a group.
		init();
	}

	private void init() {

		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		int sex = share.getInt(SEARCH_SEX, 0);
		int photo = share.getInt(SEARCH_PHOTO, 0);

		// Stored values outside 0-2 fall back to "all", just as a missing key does through the
		// default 0.
		switch (sex) {
		case 0:
			select(sexAll);
			break;
		case 1:
			select(sexMale);
			break;
		case 2:
			select(sexFemale);
			break;
		default:
			select(sexAll);
			break;
		}

		// Photo values other than 0 or 1 fall back to "all".
		switch (photo) {
		case 0:
			select(photoAll);
			break;
		case 1:
			select(photoY);
			break;
		default:
			select(photoAll);
			break;
		}
	}

	/**
	 * Each branch sets the static code and marks exactly one option in its group as checked,
	 * leaving the other group alone. A view from neither group changes nothing.
	 */
	private void select(View v) {
		if (v == sexAll || v == sexAllTxt) {
			SEX = 0;
			sexAll.setBackgroundResource(R.drawable.wood_select_checked);
			sexMale.setBackgroundResource(R.drawable.wood_select);
			sexFemale.setBackgroundResource(R.drawable.wood_select);
		} else if (v == sexMale || v == sexMaleTxt) {
			SEX = 1;
			sexAll.setBackgroundResource(R.drawable.wood_select);
			sexMale.setBackgroundResource(R.drawable.wood_select_checked);
			sexFemale.setBackgroundResource(R.drawable.wood_select);
		} else if (v == sexFemale || v == sexFemaleTxt) {
			SEX = 2;
			sexAll.setBackgroundResource(R.drawable.wood_select);
			sexMale.setBackgroundResource(R.drawable.wood_select);
			sexFemale.setBackgroundResource(R.drawable.wood_select_checked);
		} else if (v == photoAll || v == photoAllTxt) {
			PHOTO = 0;
			photoY.setBackgroundResource(R.drawable.wood_select);
			photoAll.setBackgroundResource(R.drawable.wood_select_checked);
		} else if (v == photoY || v == photoYtxt) {
			PHOTO = 1;
			photoY.setBackgroundResource(R.drawable.wood_select_checked);
			photoAll.setBackgroundResource(R.drawable.wood_select);
		}
	}

	public void show(final CallBack okHandler) {
		// Listeners are set on each show call, replacing those from any earlier call, so okHandler
		// is always the latest one passed.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				SharedPreferences share = Config.getController().getUIContext()
						.getSharedPreferences(tag, Context.MODE_PRIVATE);
				// Two separate edits, each committed synchronously, before the handler runs, so
				// the handler sees the saved values.
				share.edit().putInt(SEARCH_SEX, SEX).commit();
				share.edit().putInt(SEARCH_PHOTO, PHOTO).commit();
				if (okHandler != null)
					okHandler.onCall();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// dialog is inherited from Alert; a back-press cancel also goes through dismiss.
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});

		show(content);
	}
}
