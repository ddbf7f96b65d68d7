/*
 * Checks the connector's frame format end to end. One test asks the server that
 * ServerStandIn.start() runs for the game server's address. Another runs a single-reply
 * ServerSocket on a background thread that answers with a failing result. A third seals a body,
 * then writes and reads a frame in memory. Config is loaded before each test, and Config.aesKey is
 * static, so a test that sets it has to clear it again.
 */
package com.branelia.fruit.uc.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BaseReq;
import com.branelia.fruit.uc.message.CMD;
import com.branelia.fruit.uc.message.QueryServerReq;
import com.branelia.fruit.uc.message.QueryServerResp;
import com.branelia.fruit.uc.network.SocketShortConnector.Frame;
import com.branelia.fruit.uc.utils.BytesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;

/** The game server's framing, against the stand-in and against a one-reply server. */
@RunWith(RobolectricTestRunner.class)
public class SocketShortConnectorTest {

	@Before
	public void settings() {
		Config.loadProperty(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theGateNamesTheGameServer() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			QueryServerResp resp = new QueryServerResp();
			new SocketShortConnector().send(new QueryServerReq(), resp);
			assertTrue(resp.getAddr().isLoopbackAddress());
			assertEquals(2001, resp.getPort());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aFailedReplyIsAGameExceptionWithItsDecodedReply() throws Exception {
		final ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// A one-slot array lets the lambda hand the request frame it read back to the test thread.
		final Frame[] got = new Frame[1];
		Thread t = new Thread(() -> {
			try (Socket s = ss.accept()) {
				Frame f = SocketShortConnector.readFrame(s.getInputStream());
				got[0] = f;
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				BytesUtil.putString(body, "127.0.0.1", 64);
				// The reply body is the address padded to 64 bytes, followed by the port as two
				// bytes, 0x07d1 = 2001, which the caller is expected to decode.
				body.write(new byte[] { 0x07, (byte) 0xd1 });
				Frame r = new Frame();
				r.cmd = (short) (f.cmd + 1);
				r.seq = f.seq;
				r.flag = CMD.ENCODE_RAW | CMD.ENCODE_COMPRESS;
				// The test expects a non-zero result to make send throw GameException, and that
				// exception still carries the result, a message built from it and the decoded
				// reply.
				r.result = 153;
				r.body = SocketShortConnector.seal(body.toByteArray(), r.flag, null);
				SocketShortConnector.writeFrame(s.getOutputStream(), r);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		t.start();
		// With a session key set, the transport commands still travel plain.
		Config.aesKey = new SecretKeySpec(new byte[16], "AES");
		// BaseReq.seq is shared static state, and the request frame is expected to carry it plus
		// one.
		int seq = BaseReq.seq;
		SocketShortConnector c = new SocketShortConnector();
		c.setAddr(InetAddress.getLoopbackAddress(), ss.getLocalPort());
		try {
			c.send(new QueryServerReq(), new QueryServerResp());
			fail("a failed reply throws");
		} catch (GameException e) {
			assertEquals(153, e.getResult());
			assertEquals("错误码:153", e.getErrorMsg());
			assertEquals(2001, ((QueryServerResp) e.getResp()).getPort());
		} finally {
			// Clearing the static key keeps it from reaching later tests.
			Config.aesKey = null;
			ss.close();
		}
		assertEquals(9, got[0].cmd);
		assertEquals(CMD.ENCODE_RAW, got[0].flag);
		assertEquals(seq + 1, got[0].seq);
		assertEquals(0, got[0].body.length);
	}

	@Test
	public void bodiesAreCompressedThenEncrypted() throws Exception {
		Key key = new SecretKeySpec(new byte[16], "AES");
		// Forty copies of four three-byte UTF-8 characters make 480 bytes, so the sealed result
		// must come in under 120.
		byte[] body = "水果大陆".repeat(40).getBytes("UTF-8");
		byte flag = CMD.ENCODE_PROTOBUF | CMD.ENCODE_COMPRESS | CMD.ENCODE_AESS;
		byte[] sealed = SocketShortConnector.seal(body, flag, key);
		assertTrue(sealed.length < body.length / 4);
		assertArrayEquals(body, SocketShortConnector.open(sealed, flag, key));
		// With neither the compress flag nor the AES flag set, seal leaves the bytes as they are.
		assertArrayEquals(body, SocketShortConnector.seal(body, CMD.ENCODE_PROTOBUF, key));
		Frame f = new Frame();
		f.cmd = 150;
		f.flag = flag;
		f.seq = 3;
		f.userId = 100001;
		f.sessionId = -5L;
		f.body = sealed;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SocketShortConnector.writeFrame(out, f);
		// For this frame, writeFrame puts 25 bytes in front of the body.
		assertEquals(4 + 21 + sealed.length, out.size());
		Frame r = SocketShortConnector.readFrame(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(150, r.cmd);
		assertEquals(flag, r.flag);
		assertEquals(100001, r.userId);
		assertEquals(-5L, r.sessionId);
		assertArrayEquals(sealed, r.body);
	}
}
