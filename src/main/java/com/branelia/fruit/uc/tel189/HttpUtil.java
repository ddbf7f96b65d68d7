package com.branelia.fruit.uc.tel189;

import com.branelia.fruit.uc.network.HttpConnector;

import org.json.JSONObject;

import java.io.IOException;

/**
 * JSON posts of the UC login and order requests to the SNS server.
 */
public class HttpUtil {

	public static String httpPost(String url, JSONObject params) throws IOException {
		return HttpConnector.getInstance().httpPost(url, params);
	}
}
