package com.branelia.fruit.uc.network;

import android.location.Address;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP to the SNS server (snsUrl, JSON in and out, each reply with rs and error) and the resource
 * server (resUrl).
 */
public class HttpConnector {
	private static final int TIMEOUT = 20000;

	private static HttpConnector instance;

	public static synchronized HttpConnector getInstance() {
		if (instance == null)
			instance = new HttpConnector();
		return instance;
	}

	/**
	 * Posts params as a JSON body and gives the reply's text.
	 */
	public String httpPost(String url, JSONObject params) throws IOException {
		return post(url, "application/json; charset=UTF-8", params.toString().getBytes("UTF-8"));
	}

	/**
	 * The version file: {"client":[{"c":client type,"cur":latest,"min":oldest allowed}]}.
	 */
	public JSONObject getVersion(String url) throws GameException {
		try {
			return new JSONObject(read(open(url)));
		} catch (IOException e) {
			throw new GameException("网络异常,请重试");
		} catch (JSONException e) {
			throw new GameException("数据解析错误，请重试");
		}
	}

	/**
	 * The tile's province and city as 1-based indexes into Config.province and its city array (0
	 * when the city is not found), or null when the geocoder gives no known province.
	 */
	public byte[] getAddrCity(long tileId) {
		Address addr = CacheMgr.addrCache.getAddr(tileId);
		int p = Config.indexOf(addr.getAdminArea(), Config.province);
		if (p == 0)
			return null;
		return new byte[] { (byte) p, (byte) Config.indexOf(addr.getLocality(), Config.getCitys(p)) };
	}

	/**
	 * Posts the lines as text to the stat path.
	 */
	public void uploadSpeedStat(ArrayList<String> lines) throws IOException {
		StringBuilder buf = new StringBuilder();
		for (String line : lines)
			buf.append(line);
		post(Config.statUrl, "text/plain; charset=UTF-8", buf.toString().getBytes("UTF-8"));
	}

	String post(String url, String type, byte[] body) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", type);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n = in.read(buf); n != -1; n = in.read(buf))
				bos.write(buf, 0, n);
			in.close();
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
