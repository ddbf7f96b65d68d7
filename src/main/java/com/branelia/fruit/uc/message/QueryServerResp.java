/*
 * Reads a server-address reply: a host string in a 64-byte field, followed by a two-byte port.
 */
package com.branelia.fruit.uc.message;

import android.util.Log;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class QueryServerResp extends BaseResp {

	private short port;
	private InetAddress addr = null;
	@Override
	protected void fromBytes(byte[] buf, int index) {
		String ip = BytesUtil.getString(buf, index, 64);
		index += 64;
		try {
			// If the name cannot be resolved, the error is logged and addr stays null, but the
			// port is still read.
			addr = InetAddress.getByName(ip);
		} catch (UnknownHostException e) {
			Log.e("QueryServerResp", "error:" + ip, e);
		}
		// port
		port = BytesUtil.cNetByte2short(buf, index);
		index += 2;
	}
	public InetAddress getAddr() {
		return addr;
	}
	
	public int getPort() {
		return port;
	}
}
