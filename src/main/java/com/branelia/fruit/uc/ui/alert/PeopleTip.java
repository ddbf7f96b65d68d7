/*
 * Shows people from a list of UserPosition entries: a single entry gets a detail card, and several
 * entries get a selectable list. Picking a row closes the list and calls show again with that
 * entry alone, which reuses the card path. The card's chat and detail buttons act on pm, the entry
 * last shown on the card, and chat is hidden when that user equals the current account. An empty
 * list shows nothing.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.UserPosition;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.adapter.PeopleListAdapter;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PeopleTip extends Alert implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int layout = R.layout.alert_people;
	private static final int peopleListLayout = R.layout.people_select;

	private View content;
	private UserPosition pm;
	private Button chatBt;
	private Button detailBt;
	private View peopleContent;
	private PeopleListAdapter adapter = new PeopleListAdapter();
	private ListView listView;

	public PeopleTip() {
		super();
		
		content = controller.inflate(layout);
		peopleContent = controller.inflate(peopleListLayout);
		
		chatBt = (Button) content.findViewById(R.id.chatBt);
		chatBt.setOnClickListener(this);
		
		detailBt = (Button) content.findViewById(R.id.detailBt);
		detailBt.setOnClickListener(this);
		
		listView = (ListView) peopleContent.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The alert closes before any action; pm remains set for the call that follows.
		dismiss();
		if(chatBt == v){
			controller.openChatWindow(pm.getUser());
		}
		if(detailBt == v){
			controller.showUserInfoMain(pm.getUser());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
		// arg2 is the tapped row position, used directly as the adapter index.
		UserPosition userPosition = (UserPosition) adapter.getItem(arg2);
		List<UserPosition> list = new ArrayList<UserPosition>();
		list.add(userPosition);
		dismiss();
		show(list);
	}
	
	public void show(List<UserPosition> listUp){
		// Size 1 goes to the card, more than 1 goes to the list, and 0 falls through both branches
		// without showing anything.
		if (listUp.size() == 1) {
			pm = listUp.get(0);

			// UserIconCallBack and AddrLoader are built only for their effect on the given views;
			// the instances are not kept.
			new UserIconCallBack(pm.getUser(), content.findViewById(R.id.userIcon));
			ViewUtil.setText(content, R.id.userName, pm.getUser().getNickName());
			// Wish info takes priority over the signature; with neither, the sign row is hidden.
			if (pm.getWishInfo() != null) {
				ViewUtil.setImage(content, R.id.wishIcon, pm.getWishInfo().getWishProp().getPic());
				ViewUtil.setVisible(content.findViewById(R.id.isuserSign));
				ViewUtil.setText(content, R.id.userSign, pm.getWishInfo().getMessage());
			} else {
				ViewUtil.setGone(content, R.id.wishIcon);
				if (!StringUtil.isNull(pm.getUser().getSignStr())) {
					ViewUtil.setVisible(content.findViewById(R.id.isuserSign));
					ViewUtil.setText(content, R.id.userSign, pm.getUser().getSignStr());
				} else {
					ViewUtil.setGone(content.findViewById(R.id.isuserSign));
				}
			}
			ViewUtil.setText(content, R.id.time, DateUtil.formatBefore(pm.getTime()) + "前");
			new AddrLoader(content.findViewById(R.id.userAddr), Long.valueOf(pm.getTileId()));
			if (Account.user.equals(pm.getUser())) {
				ViewUtil.setGone(chatBt);
			} else {
				ViewUtil.setVisible(chatBt);
			}
			show(content);
		} else if (listUp.size() > 1) {
			// The adapter is cleared before adding, so the list holds only this call's entries; it
			// is then set on the ListView and notified.
			adapter.clear();
			adapter.addItem(listUp);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			show(peopleContent);
		}
	}
}
