// Stand-in for the game's servers (outside pieces that are not rebuilt), one plain program on
// 127.0.0.1: the socket gate (answers the server-where request with the game port), the socket
// game server (every request GameBiz and the connectors send, in SocketShortConnector's framing,
// applied to one small in-memory world per run), the SNS HTTP JSON server (wishes, album, guild
// chat, /charge/*: every payment answers unpaid) and the resource HTTP server (version JSON,
// placeholder images, silent sounds, data files).
// Run: java -cp <classes and class path> server.ServerStandIn [dataDir]; in a test:
// ServerStandIn s = ServerStandIn.start(); ... s.stop();
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.branelia.fruit.uc.message.CMD;
import com.branelia.fruit.uc.network.SocketShortConnector;
import com.branelia.fruit.uc.network.SocketShortConnector.Frame;
import com.sun.net.httpserver.HttpServer;

public class ServerStandIn {
	public static final int GAME_PORT = 2001;

	final World world;
	final Game game;
	private final List<ServerSocket> sockets = new ArrayList<ServerSocket>();
	private final List<HttpServer> https = new ArrayList<HttpServer>();

	/** A failed request: its result code and the reply body that goes with it, if any. */
	static class Fail extends RuntimeException {
		final short result;
		final byte[] body;

		Fail(int result) {
			this(result, new byte[0]);
		}

		Fail(int result, byte[] body) {
			super("result " + result);
			this.result = (short) result;
			this.body = body;
		}
	}

	private ServerStandIn(File data) {
		world = new World(data);
		game = new Game(world);
	}

	/** Starts with the data files under src/main/data (or the system property server.data). */
	public static ServerStandIn start() throws IOException {
		return start(new File(System.getProperty("server.data", "src/main/data")));
	}

	public static ServerStandIn start(File data) throws IOException {
		ServerStandIn s = new ServerStandIn(data);
		Properties config = new Properties();
		File cf = new File(System.getProperty("server.config", "src/main/res/raw/config"));
		if (cf.exists())
			try (InputStream in = new FileInputStream(cf)) {
				config.load(in);
			}
		s.listen(Integer.parseInt(config.getProperty("gatePort", "8003").trim()));
		s.listen(GAME_PORT);
		Http http = new Http(s.world);
		s.https.add(http.sns(new URL(config.getProperty("snsUrl", "http://127.0.0.1:8090").trim()).getPort()));
		s.https.add(http.res(new URL(config.getProperty("resUrl", "http://127.0.0.1:8091").trim()).getPort()));
		return s;
	}

	public void stop() {
		for (ServerSocket ss : sockets)
			try {
				ss.close();
			} catch (IOException e) {
			}
		for (HttpServer h : https)
			h.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? new File(args[0]) : new File(System.getProperty("server.data", "src/main/data")));
		System.out.println("server stand-in listening on 127.0.0.1");
	}

	private void listen(int port) throws IOException {
		final ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		sockets.add(ss);
		Thread t = new Thread("server-" + port) {
			public void run() {
				while (!ss.isClosed())
					try {
						final Socket c = ss.accept();
						Thread t = new Thread("server-conn") {
							public void run() {
								serve(c);
							}
						};
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
					}
			}
		};
		t.start();
	}

	/** Answers the frames of one connection until the client closes it. */
	private void serve(Socket c) {
		try (Socket s = c) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			while (true) {
				Frame f;
				try {
					f = SocketShortConnector.readFrame(in);
				} catch (IOException e) {
					return;
				}
				SocketShortConnector.writeFrame(out, answer(f));
			}
		} catch (IOException e) {
		}
	}

	/**
	 * The reply to one frame: the session key opens an ENCODE_AESS body and seals the reply; a
	 * request of CMD.rsa is answered under the client key it carries (ENCODE_AESC).
	 */
	Frame answer(Frame f) {
		Frame r = new Frame();
		r.cmd = (short) (f.cmd + 1);
		r.seq = f.seq;
		r.userId = f.userId;
		r.sessionId = f.sessionId;
		Key key = null;
		byte[] body;
		Game.Call call = null;
		try {
			World.Session session = null;
			synchronized (world) {
				session = world.sessions.get(f.sessionId);
			}
			if ((f.flag & CMD.ENCODE_AESS) != 0) {
				if (session == null)
					throw new Fail(153);
				key = session.key;
				r.flag = CMD.ENCODE_AESS;
			}
			call = new Game.Call(f, SocketShortConnector.open(f.body, f.flag, key), session);
			synchronized (world) {
				body = game.handle(call);
			}
		} catch (Fail e) {
			r.result = e.result;
			body = e.body;
		} catch (Exception e) {
			e.printStackTrace();
			r.result = 1;
			body = new byte[0];
		}
		if (call != null && call.clientKey != null) {
			key = call.clientKey;
			r.flag = CMD.ENCODE_AESC;
		}
		try {
			r.body = SocketShortConnector.seal(body, r.flag, key);
		} catch (Exception e) {
			r.flag = 0;
			r.body = body;
		}
		return r;
	}
}
