package com.branelia.fruit.uc.network;

import android.util.Log;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BaseReq;
import com.branelia.fruit.uc.message.BaseResp;
import com.branelia.fruit.uc.message.CMD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;

/**
 * The game server over TCP, one connection per request. A new or reset connector talks to the
 * gate (config gateHost/gatePort), which answers QueryServerReq (cmd 9) with the game server's
 * address for setAddr.
 *
 * Frame, the same both ways, big-endian:
 *   int   length     bytes after this field: 21 + body length
 *   short cmd        the request's id; its reply carries id + 1
 *   byte  flag       CMD.ENCODE_* bits
 *   int   seq        ++BaseReq.seq; the reply repeats it
 *   int   userId     BaseReq.getUserId(); the reply repeats it
 *   long  sessionId  Config.sessionId, 0 before login
 *   short result     0 in a request; in a reply 0 is success, anything else an error code
 *   body             BaseReq.toBytes: ENCODE_PROTOBUF (writeProbuf) or ENCODE_RAW (BytesUtil)
 * ENCODE_COMPRESS: the body is zlib-deflated, before any encryption. ENCODE_AESS: AES/ECB/
 * PKCS5Padding under the session key (Config.aesKey, set by login, found by the server through
 * sessionId); every game request goes so once the key is set, except the six in CMD.rsa. Those
 * carry the client key (Config.clientKey) in their body and are answered under it (ENCODE_AESC).
 * No RSA key ships with the client (Config.pubKey stays unset), so they travel unencrypted and
 * ENCODE_RSA is never set. The transport commands 1 to 10 (ping, server-where) always travel
 * plain, and so does everything sent without a session key (before login, and from the
 * notification service, which has only the saved user id). The client never compresses; a reply
 * may be compressed. A failed reply is still decoded when its body allows and travels in the
 * GameException.
 */
public class SocketShortConnector {

	private static final int TIMEOUT = 20000;

	private static int sent, failed;
	private static long bytesOut, bytesIn, totalTime;

	private InetSocketAddress addr;

	/**
	 * One frame; body is the body as it travels (sealed).
	 */
	public static class Frame {
		public short cmd;
		public byte flag;
		public int seq;
		public int userId;
		public long sessionId;
		public short result;
		public byte[] body;
	}

	public SocketShortConnector() {
		reset();
	}

	public void reset() {
		addr = new InetSocketAddress(Config.getConfig("gateHost").trim(), Config.getIntConfig("gatePort"));
	}

	public void setAddr(InetAddress host, int port) {
		addr = new InetSocketAddress(host, port);
	}

	public void send(BaseReq req, BaseResp resp) throws GameException {
		long time = System.currentTimeMillis();
		Frame f = new Frame();
		f.cmd = req.cmd();
		byte[] body = req.getBody();
		f.flag = req.getEncode();
		f.seq = ++BaseReq.seq;
		f.userId = req.getSenderId();
		f.sessionId = Config.sessionId;
		if (Config.aesKey != null && f.cmd > CMD.MSG_RSP_SERVER_WHERE && !CMD.rsa.contains(f.cmd))
			f.flag |= CMD.ENCODE_AESS;
		Frame r;
		Socket socket = new Socket();
		try {
			f.body = seal(body, f.flag, Config.aesKey);
			socket.connect(addr, TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			writeFrame(socket.getOutputStream(), f);
			r = readFrame(socket.getInputStream());
			body = open(r.body, r.flag, (r.flag & CMD.ENCODE_AESC) != 0 ? Config.clientKey : Config.aesKey);
		} catch (IOException e) {
			failed++;
			Log.e("SocketShortConnector", "cmd " + f.cmd + ": " + e.getMessage());
			throw new GameException("网络异常,请重试");
		} catch (GeneralSecurityException e) {
			failed++;
			Log.e("SocketShortConnector", "cmd " + f.cmd + ": " + e.getMessage());
			throw new GameException("数据解析错误，请重试");
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		sent++;
		bytesOut += 25 + f.body.length;
		bytesIn += 25 + r.body.length;
		totalTime += System.currentTimeMillis() - time;
		if (r.result != 0) {
			try {
				resp.decode(body);
			} catch (Exception e) {
				resp = null;
			}
			throw new GameException(r.result, resp);
		}
		try {
			resp.decode(body);
		} catch (Exception e) {
			Log.e("SocketShortConnector", "cmd " + f.cmd, e);
			throw new GameException("数据解析错误，请重试");
		}
	}

	public static String netstat() {
		return new StringBuilder().append("请求:").append(sent).append("<br>失败:").append(failed)
				.append("<br>发送:").append(bytesOut).append("B<br>接收:").append(bytesIn)
				.append("B<br>平均耗时:").append(sent == 0 ? 0 : totalTime / sent).append("ms").toString();
	}

	public static void writeFrame(OutputStream out, Frame f) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		dos.writeInt(21 + f.body.length);
		dos.writeShort(f.cmd);
		dos.writeByte(f.flag);
		dos.writeInt(f.seq);
		dos.writeInt(f.userId);
		dos.writeLong(f.sessionId);
		dos.writeShort(f.result);
		dos.write(f.body);
		dos.flush();
	}

	public static Frame readFrame(InputStream in) throws IOException {
		DataInputStream dis = new DataInputStream(in);
		Frame f = new Frame();
		int length = dis.readInt();
		f.cmd = dis.readShort();
		f.flag = dis.readByte();
		f.seq = dis.readInt();
		f.userId = dis.readInt();
		f.sessionId = dis.readLong();
		f.result = dis.readShort();
		f.body = new byte[length - 21];
		dis.readFully(f.body);
		return f;
	}

	/**
	 * Applies the flag's compression, then its AES encryption under key.
	 */
	public static byte[] seal(byte[] body, byte flag, Key key) throws IOException, GeneralSecurityException {
		if ((flag & CMD.ENCODE_COMPRESS) != 0) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DeflaterOutputStream dos = new DeflaterOutputStream(bos);
			dos.write(body);
			dos.close();
			body = bos.toByteArray();
		}
		if ((flag & (CMD.ENCODE_AESC | CMD.ENCODE_AESS)) != 0)
			body = aes(Cipher.ENCRYPT_MODE, key, body);
		return body;
	}

	/**
	 * Undoes seal: AES decryption under key, then inflation.
	 */
	public static byte[] open(byte[] body, byte flag, Key key) throws IOException, GeneralSecurityException {
		if ((flag & (CMD.ENCODE_AESC | CMD.ENCODE_AESS)) != 0)
			body = aes(Cipher.DECRYPT_MODE, key, body);
		if ((flag & CMD.ENCODE_COMPRESS) != 0) {
			InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(body));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			try {
				for (int n = in.read(buf); n != -1; n = in.read(buf))
					bos.write(buf, 0, n);
			} finally {
				in.close();
			}
			body = bos.toByteArray();
		}
		return body;
	}

	private static byte[] aes(int mode, Key key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}
}
