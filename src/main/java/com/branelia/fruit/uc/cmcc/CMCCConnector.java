/*
 * Wraps the two server calls of an SMS purchase as JSON posts. orderCMCCSMS creates an order and
 * returns what text to send and where to send it. checkCMCCSMS returns an order's status string.
 * Both treat a nonzero rs as a server error carrying its error text, and turn JSON or IO failures
 * into a GameException with one generic network message, so callers only ever see GameException.
 */
package com.branelia.fruit.uc.cmcc;

import android.util.Log;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.network.HttpConnector;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CMCCConnector {
	public static CMCCConnectSNSDataModel orderCMCCSMS(String url,
			int sourceId, int targetId, String game, String consumeCode)
			throws GameException {
		try {
			JSONObject request = new JSONObject();
			request.put("userId", sourceId);
			request.put("targetId", targetId);
			request.put("game", game);
			request.put("seq_no_3rd", consumeCode);

			String result = HttpConnector.getInstance().httpPost(url, request);
			JSONObject rs = new JSONObject(result);
			// Only rs equal to 0 counts as success; a response without rs throws JSONException and
			// ends up as the network message.
			if (rs.getInt("rs") != 0) {
				throw new GameException(rs.getString("error"));
			}

			CMCCConnectSNSDataModel dataModel = new CMCCConnectSNSDataModel();
			dataModel.setMsg(rs.getString("msg"));
			dataModel.setSendTo(rs.getString("sendTo"));
			dataModel.setOrderId(rs.getString("orderId"));
			// The start time is stamped from the local server-time clock at creation and is not
			// read from the response.
			dataModel.setStartTime(Config.serverTime());
			return dataModel;
		} catch (JSONException e) {
			Log.e("CMCCConnector", e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		} catch (IOException e) {
			Log.e("CMCCConnector", e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}

	public static String checkCMCCSMS(String url, String orderId)
			throws GameException {
		try {
			JSONObject request = new JSONObject();
			request.put("orderId", orderId);

			String result = HttpConnector.getInstance().httpPost(url, request);
			JSONObject rs = new JSONObject(result);
			if (rs.getInt("rs") != 0) {
				throw new GameException(rs.getString("error"));
			}

			// The status is returned as sent; the poller compares it with ok, wait and fail,
			// ignoring case.
			return rs.getString("status");
		} catch (JSONException e) {
			Log.e("CMCCConnector", e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		} catch (IOException e) {
			Log.e("CMCCConnector", e.getMessage(), e);
			throw new GameException("网络异常,请重试");
		}
	}
}
