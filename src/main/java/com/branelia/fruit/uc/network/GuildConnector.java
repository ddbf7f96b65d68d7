/*
 * Sends guild chat requests as JSON with guildId and userId plus one operation-specific field,
 * then turns the reply into chat records. post handles network failures, parse failures and the
 * server's rs code, so the two public methods only map data.
 */
package com.branelia.fruit.uc.network;

import android.util.Log;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.GuildChatData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guild chat on the SNS server. A message is {userid, time, msg}.
 */
public class GuildConnector {

	private static JSONObject post(String url, int guildId, int userId, String key, Object value)
			throws GameException {
		try {
			JSONObject params = new JSONObject();
			params.put("guildId", guildId);
			params.put("userId", userId);
			// The single extra key decides the request: "time" fetches messages, "msg" posts one.
			params.put(key, value);
			JSONObject rs = new JSONObject(HttpConnector.getInstance().httpPost(url, params));
			if (rs.getInt("rs") != 0)
				throw new GameException(rs.getString("error"));
			return rs;
		} catch (JSONException e) {
			Log.e("GuildConnector", e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		} catch (IOException e) {
			Log.e("GuildConnector", e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}

	/**
	 * The messages after (next) or before (pre) time, oldest first.
	 */
	public static List<GuildChatData> getChatMsg(String url, int guildId, int userId, int time)
			throws GameException {
		JSONObject rs = post(url, guildId, userId, "time", time);
		try {
			List<GuildChatData> ls = new ArrayList<GuildChatData>();
			JSONArray ja = rs.getJSONArray("chat");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				GuildChatData data = new GuildChatData();
				data.setUserId(jo.getInt("userid"));
				data.setTime(jo.getInt("time"));
				// getString, unlike optString, throws on a missing msg, and one bad entry discards
				// the whole list with the generic error.
				data.setMsg(jo.getString("msg"));
				ls.add(data);
			}
			return ls;
		} catch (JSONException e) {
			throw new GameException("哎呀，出错了，稍后请重试!!");
		}
	}

	public static void addChatMsg(String url, int guildId, int userId, String msg) throws GameException {
		// Nothing beyond the rs check is read from the reply.
		post(url, guildId, userId, "msg", msg);
	}
}
