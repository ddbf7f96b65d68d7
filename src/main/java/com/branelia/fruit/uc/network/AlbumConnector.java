/*
 * Every album request goes through post, which sends a JSON body through HttpConnector and hands
 * the reply to check; check turns a nonzero rs into a GameException carrying the server's error
 * text. Network and parse failures are also turned into GameException, so callers handle only that
 * one type. The public methods add an op and other fields to the base userId/targetId object and
 * map the reply's fields into model objects.
 */
package com.branelia.fruit.uc.network;

import android.util.Log;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.AlbumInfo;
import com.branelia.fruit.uc.model.CommentInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo albums on the SNS server. A photo's key is BytesUtil.getLong(owner id, timestamp). A
 * comment is {userid, time, type, msg}: type 1 text, 2 a flower, 3 an egg.
 */
public class AlbumConnector {

	private static JSONObject post(String url, JSONObject params) throws GameException {
		try {
			// An IOException from the connection becomes the generic network message, while a
			// GameException thrown inside check passes through unchanged.
			return check(HttpConnector.getInstance().httpPost(url, params));
		} catch (IOException e) {
			Log.e("AlbumConnector", e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}

	private static JSONObject check(String json) throws GameException {
		try {
			JSONObject rs = new JSONObject(json);
			// A missing rs also raises JSONException and so lands in the parse-error branch below.
			if (rs.getInt("rs") != 0)
				throw new GameException(rs.getString("error"));
			return rs;
		} catch (JSONException e) {
			Log.e("AlbumConnector", e.getMessage(), e);
			throw new GameException("哎呀，出错了，稍后请重试!!");
		}
	}

	private static JSONObject params(int userId, int targetId) {
		JSONObject params = new JSONObject();
		try {
			params.put("userId", userId);
			params.put("targetId", targetId);
		} catch (JSONException e) {
		}
		return params;
	}

	private static CommentInfo decoderComment(JSONObject jo) throws JSONException {
		CommentInfo info = new CommentInfo();
		info.setUserId(jo.getInt("userid"));
		info.setTime(jo.getInt("time"));
		info.setType((byte) jo.getInt("type"));
		// optString gives "" when msg is absent, so a comment without text still decodes; the
		// other three fields are required and throw if missing.
		info.setData(jo.optString("msg"));
		return info;
	}

	/**
	 * targetId's album as userId sees it: flower and egg counts and the photos' timestamps.
	 */
	public static AlbumInfo getAlbumInfo(String url, int userId, int targetId) throws GameException {
		// A missing field or a non-integer entry in timestamp makes the whole call throw the
		// generic error instead of returning partial data.
		JSONObject rs = post(url, params(userId, targetId));
		try {
			AlbumInfo info = new AlbumInfo();
			info.setFlower(rs.getInt("flower"));
			info.setEgg(rs.getInt("egg"));
			ArrayList<Integer> ls = new ArrayList<Integer>();
			JSONArray ja = rs.getJSONArray("timestamp");
			for (int i = 0; i < ja.length(); i++)
				ls.add(ja.getInt(i));
			info.setTimestamp(ls);
			return info;
		} catch (JSONException e) {
			throw new GameException("哎呀，出错了，稍后请重试!!");
		}
	}

	/**
	 * [0] the page of comments (ArrayList&lt;CommentInfo&gt;), [1] the total (Integer).
	 */
	public static Object[] getAlbumComment(String url, int userId, int targetId, int start, int count)
			throws GameException {
		JSONObject params = params(userId, targetId);
		try {
			// start and count select one page of comments; the total in the reply is the full
			// count, so a caller can tell whether more pages remain.
			params.put("op", "get");
			params.put("start", start);
			params.put("count", count);
			JSONObject rs = post(url, params);
			ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
			JSONArray ja = rs.getJSONArray("comment");
			for (int i = 0; i < ja.length(); i++)
				list.add(decoderComment(ja.getJSONObject(i)));
			return new Object[] { list, rs.getInt("total") };
		} catch (JSONException e) {
			throw new GameException("哎呀，出错了，稍后请重试!!");
		}
	}

	public static CommentInfo addAlbumComment(String url, int userId, int targetId, String msg)
			throws GameException {
		JSONObject params = params(userId, targetId);
		try {
			params.put("op", "put");
			params.put("comment", msg);
			// The reply object itself is decoded as the new comment, so its fields sit at the top
			// level next to rs.
			return decoderComment(post(url, params));
		} catch (JSONException e) {
			throw new GameException("哎呀，出错了，稍后请重试!!");
		}
	}

	/**
	 * Gives a flower (skill 1) or an egg (skill 2). [0] the comment it leaves, [1] and [2] the
	 * album's new flower and egg counts (Integer).
	 */
	public static Object[] skillComment(String url, int userId, int targetId, int skillId) throws GameException {
		JSONObject params = params(userId, targetId);
		try {
			params.put("op", "skill");
			params.put("skillId", skillId);
			JSONObject rs = post(url, params);
			// As with a plain comment, the comment's fields are read from the top level of the
			// reply, alongside flower and egg; callers must cast each Object[] entry.
			return new Object[] { decoderComment(rs), rs.getInt("flower"), rs.getInt("egg") };
		} catch (JSONException e) {
			throw new GameException("哎呀，出错了，稍后请重试!!");
		}
	}

	/**
	 * Deletes commentUserId's comment made at time from userId's album.
	 */
	public static void deleteAlbumComment(String url, int userId, int commentUserId, int time)
			throws GameException {
		// The commenter's id goes into the targetId slot, and together with time it selects the
		// one comment to delete.
		JSONObject params = params(userId, commentUserId);
		try {
			params.put("op", "delete");
			params.put("time", time);
		} catch (JSONException e) {
		}
		post(url, params);
	}

	public static void deleteAlbum(String url, long key) throws GameException {
		JSONObject params = new JSONObject();
		try {
			params.put("key", key);
		} catch (JSONException e) {
		}
		post(url, params);
	}

	/**
	 * Posts the file's bytes as the body, the key as the query.
	 */
	public static void uploadAlbum(String url, long key, File file) throws GameException {
		try {
			// The whole file is read into memory before sending, so its size bounds memory use; a
			// missing file raises FileNotFoundException, an IOException, and is reported with the
			// network message.
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				for (int n = in.read(buf); n != -1; n = in.read(buf))
					bos.write(buf, 0, n);
			} finally {
				// Closed in finally so the file handle is released even when a read throws.
				in.close();
			}
			// The key is appended as the only query parameter, and the reply goes through the same
			// rs check as JSON requests.
			check(HttpConnector.getInstance().post(url + "?key=" + key, "application/octet-stream",
					bos.toByteArray()));
		} catch (IOException e) {
			Log.e("AlbumConnector", e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}
}
