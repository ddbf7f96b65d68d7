/*
 * Shows a paged list of a user's location footprints, each row with a coloured "time ago" label
 * and an address-based description. getServerData pages by cursor: it passes the id of the last
 * entry already loaded, asks GameBiz for either the current account's own data or another
 * player's, and appends the results to footLog. The same footLog feeds the map button, which opens
 * the map zoom window with every footprint loaded so far. When the adapter ends up empty, a
 * placeholder message is shown.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.PlayerStaticUserDataQueryResp;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.protos.FootInfo;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTrackWindow extends BaseListView {
	private User user;
	private ViewGroup window;
	private TextView empty_desc;
	/**
	 * Accumulates every page loaded so far. Its last element supplies the paging cursor, and the
	 * whole list is handed to the map view.
	 */
	List<FootInfo> footLog;

	@Override
	protected void bindField() {
	}

	private Button showPos;
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.user_track);
		controller.addContent(window);
		empty_desc = (TextView) window.findViewById(R.id.empty_desc);
		// Created before super.init, since the base initialisation may start loading pages that
		// append to this list.
		footLog = new ArrayList<FootInfo>();
		
		showPos = (Button) findViewById(R.id.showPos);
		showPos.setOnClickListener(posL);
		
		super.init();
	}
	
	View.OnClickListener posL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With nothing loaded yet, an alert is shown instead of opening an empty map.
			if(footLog != null && footLog.size() > 0)
				controller.getMapZoomWindow().open(footLog);
			else
				controller.alert("暂时没有足迹显示.");
		}
	};

	@Override
	protected void destory() {
		controller.removeContent(window);
		super.destory();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(User user) {
		this.user = user;
		doOpen();
		// user is set before firstPage because getServerData reads it to choose which query to
		// send.
		firstPage();
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		// The placeholder is only ever made visible here; nothing in this class hides it again
		// once rows arrive.
		dealwithEmptyAdpter(adapter);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		// A new TraceAdapter is created on each call, unlike windows that keep one adapter in a
		// field.
		return new TraceAdapter();
	}

	private void dealwithEmptyAdpter(ObjectAdapter o) {
		if (o.isEmpty()) {
			ViewUtil.setVisible(empty_desc);
			ViewUtil.setRichText(empty_desc, "这家伙很懒，还没有留下任何足迹 ");
		}
	}

	@Override
	public void handleItem(Object o) {
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// Cursor 0 is sent when nothing has been loaded yet; otherwise it is the id of the last
		// stored footprint.
		long id = 0;
		List<FootInfo> tmpFootInfoList = new ArrayList<FootInfo>();
		if(!footLog.isEmpty()){
			id = footLog.get(footLog.size() - 1).getId();
		}
		// The account's own footprints use the static-data query, and any other user's use the
		// player variant, which also takes that user's id.
		if(user.equals(Account.user)){
			StaticUserDataQueryResp resp = GameBiz.getInstance().staticUserDataQuery(
					StaticUserDataType.STATIC_USER_DATA_TYPE_FOOT, id, resultPage.getPageSize());
			tmpFootInfoList = resp.getFootInfos(); 
		}    else{
			PlayerStaticUserDataQueryResp resp = GameBiz.getInstance().playerStaticUserDataQuery(
					user.getId(), StaticUserDataType.STATIC_USER_DATA_TYPE_FOOT, id, resultPage.getPageSize());
			tmpFootInfoList = resp.getFootInfos();
		}
		footLog.addAll(tmpFootInfoList);
		// A short page marks the end: with a page size of 10 and 4 results, the total becomes
		// footLog.size(). A full page sets the total to Integer.MAX_VALUE, so another page is
		// always requested.
		if (tmpFootInfoList.size() < resultPage.getPageSize()) {
			resultPage.setTotal(footLog.size());
		} else {
			resultPage.setTotal(Integer.MAX_VALUE);
		}
		resultPage.setResult(tmpFootInfoList);
	}

	private class TraceAdapter extends ObjectAdapter {

		@Override
		public int getLayoutId() {
			return R.layout.user_track_line;
		}

		@Override
		public void setViewDisplay(View v, Object o, int index) {
			FootInfo f = (FootInfo) o;
			// 设置时间
			ViewUtil.setRichText(v.findViewById(R.id.logTime), getRichString(DateUtil.formatBefore(f.getTime().intValue()) + "前"));
			if (f.hasAction()) {
				int action = f.getAction();
				// Action 1 describes farms opened at the position, and action 2 describes a wish
				// posted there. Other actions, or a missing action, leave the description
				// untouched.
				if (1 == action) {
					new AddrLoader(v.findViewById(R.id.logDesc), f.getPos(), "在",
							",开设了" + f.getTimes() + "个农场");
				} else if (2 == action && f.hasExtend()) {
						JSONObject j = null;
						try {
							j = new JSONObject(f.getExtend());
							// The wish line is written only when the extend JSON has a non-null
							// wish_propid; the id is narrowed to short to look up the WishProp in
							// wishCache.
							if(!j.isNull("wish_propid")){
								short wishId = (short) j.getInt("wish_propid");
								WishProp wishProp = CacheMgr.wishCache.get(wishId);
								String wishStr = wishProp.getName();
								new AddrLoader(v.findViewById(R.id.logDesc), f.getPos(), "在",
										",发布了<font color='#FCB446'>\"" + wishStr + "\"</font>的愿望");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (GameException e) {
							e.printStackTrace();
						}
				}
			}
		}

		/**
		 * Picks a colour by the first unit found, checked in the order day, hour, minute, second,
		 * so "1天2小时前" gets the day colour. Null or empty input returns an empty string.
		 */
		private String getRichString(String stringTime) {
//			21分钟前
			if (null != stringTime && !"".equals(stringTime)) {
				if (stringTime.indexOf("天") != -1) {
					return StringUtil.color(stringTime, "#00799B");
				} else if (stringTime.indexOf("小时") != -1) {
					return StringUtil.color(stringTime, "#429100");
				} else if (stringTime.indexOf("分钟") != -1) {
					return StringUtil.color(stringTime, "#E86E01");
				} else if (stringTime.indexOf("秒") != -1) {
					return StringUtil.color(stringTime, "#E86E01");
				} else {
					return StringUtil.color(stringTime, "#5D2B16");
				}
			}
			return "";
		}

	}

}
