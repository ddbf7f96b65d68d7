package com.branelia.fruit.uc.network;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Card payments (/charge/orderYeepay on the SNS server), posted like every SNS request.
 */
public class YeePayConnector {
	private static YeePayConnector instance;

	public static synchronized YeePayConnector getInstance() {
		if (instance == null)
			instance = new YeePayConnector();
		return instance;
	}

	public String httpPost(String url, JSONObject params) throws IOException {
		return HttpConnector.getInstance().httpPost(url, params);
	}
}
