/*
 * Lists the device's contacts that have mobile numbers so the player can pick some and invite them
 * by SMS. getServerData reads the contacts provider and builds one User per valid number, filling
 * the whole result in one go. Tapping a row flips that user's state between the checked and
 * unchecked markers and shows or hides its check mark. The invite button gathers every checked
 * user and passes them to controller.sendSms, or alerts if none are checked.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.adapter.ContactAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.VerifyUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactWindow extends BaseListView implements View.OnClickListener {

	private ViewGroup window;

	private Button invite;

	/**
	 * This state value marks a selected contact; any other state reads as unchecked.
	 */
	private static final byte checked = 99;

	private static final byte unChecked = 0;

	/**
	 * Typed reference to the adapter made in getAdapter, which the click handlers use to read
	 * items.
	 */
	private ObjectAdapter contactAdapter;

	@Override
	protected void bindField() {

	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.contact_list);
		// Added with addContent rather than the full-screen variant, and removed the same way in
		// destory.
		controller.addContent(window);

		invite = (Button) window.findViewById(R.id.invite);
		invite.setOnClickListener(this);

		super.init();
	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContent(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open() {
		doOpen();
		firstPage();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		contactAdapter = new ContactAdapter();
		return contactAdapter;
	}

	@Override
	public void handleItem(Object o) {
		throw new UnsupportedOperationException("nerver go here :)");
	}

	@Override
	public void getServerData(ResultPage resultPage) {
		List<User> ls = new ArrayList<User>();
		// SDK 5 以上使用新的通讯录接口
		if (Integer.parseInt(Build.VERSION.SDK) > 4) {
			ContentResolver cr = window.getContext().getContentResolver();
			Cursor cursor = cr.query(
					Uri.parse("content://com.android.contacts/contacts"), null,
					null, null, null);
			try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor
						.getColumnIndex(Contacts.People.DISPLAY_NAME));
				String contactId = cursor.getString(cursor
						.getColumnIndex(Contacts.People._ID));
				// Phone rows are queried per contact by its id, so a contact with two mobile
				// numbers yields two User entries with the same name.
				Cursor phone = cr.query(
						Uri.parse("content://com.android.contacts/data/phones"),
						null, "contact_id = " + contactId, null, null);

				// The nested try/finally blocks close both cursors even if reading a row throws.
				try {
				while (phone.moveToNext()) {
					User u = new User();
					// Dashes are stripped and whitespace is trimmed before validation, so "12-34 "
					// becomes "1234". Numbers that fail isMobileNO are dropped.
					String number = phone.getString(
							phone
									.getColumnIndex("data1"))
							.replaceAll("-", "").toString().trim();
					if (VerifyUtil.isMobileNO(number)) {
						u.setNickName(name);
						u.setCellPhone(number);
						ls.add(u);
					}
				}
				} finally {
					phone.close();
				}
			}
			} finally {
				cursor.close();
			}
		} else {
			Cursor cursor = window.getContext().getContentResolver().query(
					Contacts.Phones.CONTENT_URI,
					new String[] { Contacts.People.NAME, Contacts.Phones.NUMBER }
					, null, null, "name asc");
			while (cursor.moveToNext()) {
				// 取得联系人电话
				User u = new User();
				// Columns are read by position, matching the projection order of name, then
				// number.
				String name = cursor.getString(0);
				String number = cursor.getString(1).replaceAll("-", "")
						.toString().trim();
				if (VerifyUtil.isMobileNO(number)) {
					u.setNickName(name);
					u.setCellPhone(number);
					ls.add(u);
				}

			}
			cursor.close();
		}
		// The total equals the number of users, so the whole list fits in one result.
		resultPage.setTotal(ls.size());
		resultPage.setResult(ls);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the row position used to fetch the user, and arg1 is the row view whose check
		// mark is toggled.
		User u = (User) contactAdapter.getItem(arg2);
		if (u != null) {
			if (u.getState() == checked) {
				u.setState(unChecked);
				ViewUtil.setGone(arg1.findViewById(R.id.checked));
			} else {
				u.setState(checked);
				ViewUtil.setVisible(arg1.findViewById(R.id.checked));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == invite) {
			List ls = contactAdapter.getContent();
			List<User> users = new ArrayList<User>();
			for (Iterator it = ls.iterator(); it.hasNext();) {
				User u = (User) it.next();
				// Only users whose state equals the checked marker are sent.
				if (u.getState() == checked)
					users.add(u);
			}
			if (users.size() == 0) {
				controller.alert("还未选择联系人");
				return;
			}
			controller.sendSms(users);
		}
	}

}
