package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The two HTTP servers: the SNS server (JSON in and out, every reply with rs and error: wishes,
 * albums, guild chat, /charge/*; and the plain HTML pages the game's notices open: /bbs, the user
 * agreement, /site, the website, /notice and /announce, the daily and the system notice, and
 * /machine, the fruit machine's rules, and /update, the update notes and the client's download)
 * and the resource server (version JSON, images, sounds, data files).
 */
class Http {

	private final World w;
	// Uploaded pictures by file name (key.png), photo timestamps, album comments and counts.
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final Map<Integer, List<Integer>> albums = new HashMap<Integer, List<Integer>>();
	private final Map<Integer, List<JSONObject>> albumComments = new HashMap<Integer, List<JSONObject>>();
	private final Map<Integer, int[]> albumCounts = new HashMap<Integer, int[]>();
	private final Map<Long, List<JSONObject>> wishComments = new HashMap<Long, List<JSONObject>>();
	private final Map<Integer, List<JSONObject>> guildChat = new HashMap<Integer, List<JSONObject>>();
	private final Map<String, String> ucIds = new HashMap<String, String>();

	// The pages the game's notices open in a web view or the browser (dict.csv 1001).
	private static final Map<String, String> PAGES = Map.of(
			"/bbs", "<html><head><meta charset=\"UTF-8\"><title>网络服务使用协议</title></head><body>"
					+ "<h3>网络服务使用协议</h3><p>一、用户注册时填写的昵称须文明，不得冒用他人名义。</p>"
					+ "<p>二、用户须妥善保管自己的账号，不得出借、转让或买卖。</p>"
					+ "<p>三、用户不得使用外挂或模拟定位软件，不得利用漏洞获取不当利益。</p>"
					+ "<p>四、违反本协议的，运营方可暂停或终止其账号的服务。</p></body></html>",
			"/site", "<html><head><meta charset=\"UTF-8\"><title>游戏官网</title></head><body>"
					+ "<h3>游戏官网</h3><p>种水果、建庄园、争领地：在身边的地图上和附近的玩家一起玩。</p>"
					+ "<p>新版本、活动和公告都在这里发布。</p></body></html>",
			"/update", "<html><head><meta charset=\"UTF-8\"><title>版本更新</title></head><body>"
					+ "<h3>版本更新说明</h3><p>新版本修正了已知的问题，地图和果园打开得更快。</p>"
					+ "<p><a href=\"http://127.0.0.1:8091/client.apk\">下载新版客户端</a></p></body></html>",
			"/notice", "<html><head><meta charset=\"UTF-8\"><title>每日公告</title></head><body>"
					+ "<h3>每日公告</h3><p>欢迎来到水果大陆！种下种子，收获水果，和附近的玩家交朋友。</p></body></html>",
			"/announce", "<html><head><meta charset=\"UTF-8\"><title>系统公告</title></head><body>"
					+ "<h3>系统公告</h3><p>请勿使用模拟定位软件，违者将被暂停账号。</p></body></html>",
			"/machine", "<html><head><meta charset=\"UTF-8\"><title>水果机说明</title></head><body>"
					+ "<h3>水果机说明</h3><p>选择场次，投入元宝启动水果机，三个图案相同即中奖。</p></body></html>");

	interface Json {
		JSONObject answer(JSONObject req, JSONObject rs) throws Exception;
	}

	private final Map<String, Json> sns = new HashMap<String, Json>();

	Http(World w) {
		this.w = w;
		wishes();
		album();
		sns.put("/chat/guild/add", (q, rs) -> {
			// A guild's lines have times one after another (a line within the second of the one before
			// takes the next second): the client asks for the lines after the time of the last it shows.
			List<JSONObject> ls = chat(q.getInt("guildId"));
			int time = ls.isEmpty() ? World.now() : Math.max(World.now(), ls.get(ls.size() - 1).getInt("time") + 1);
			ls.add(new JSONObject().put("userid", q.getInt("userId")).put("time", time).put("msg", q.getString("msg")));
			return rs;
		});
		sns.put("/chat/guild/next", (q, rs) -> rs.put("chat", chatPage(q, true)));
		sns.put("/chat/guild/pre", (q, rs) -> rs.put("chat", chatPage(q, false)));
		sns.put("/charge/loginUC", (q, rs) -> {
			String sid = q.getString("sid");
			if (!ucIds.containsKey(sid))
				ucIds.put(sid, "uc" + (ucIds.size() + 1));
			return rs.put("ucid", ucIds.get(sid)).put("nickName", ucIds.get(sid));
		});
	}

	static HttpServer server(int port) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.start();
		return s;
	}

	static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n = in.read(buf); n != -1; n = in.read(buf))
			bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	HttpServer sns(int port) throws IOException {
		HttpServer s = server(port);
		s.createContext("/", x -> {
			String path = x.getRequestURI().getPath().trim();
			byte[] body = read(x.getRequestBody());
			if (PAGES.containsKey(path)) {
				reply(x, 200, "text/html; charset=UTF-8", PAGES.get(path).getBytes("UTF-8"));
				return;
			}
			JSONObject rs = new JSONObject();
			try {
				rs.put("rs", 0).put("error", "");
				synchronized (w) {
					if (path.endsWith("/upload")) {
						String key = x.getRequestURI().getQuery().replace("key=", "");
						pictures.put(key + ".png", body);
						if (!path.contains("/guild/")) {
							long k = Long.parseLong(key);
							photos((int) (k >>> 32)).add((int) k);
						}
					} else {
						Json j = sns.get(path);
						JSONObject q = new JSONObject(body.length == 0 ? "{}" : new String(body, "UTF-8"));
						boolean unpaid = path.startsWith("/charge/") && j == null;
						if (unpaid)
							rs.put("rs", 1).put("error", "未支付").put("status", "fail");
						else if (j == null)
							rs.put("rs", 1).put("error", "unknown " + path);
						else
							j.answer(q, rs);
						// An answered request, or a payment looked at (nothing is paid), counts toward the
						// quests as its path, and as path?op=<op>, where op says what it does
						// (/userAlbum/comment: get, put, skill, delete), with &skillId=<id> where it
						// names one (a skill: 1 a flower, 2 an egg).
						if ((unpaid || rs.getInt("rs") == 0) && w.players.containsKey(q.optInt("userId")))
							for (String r : new String[] { path, path + "?op=" + q.optString("op")
									+ (q.has("skillId") ? "&skillId=" + q.optInt("skillId") : "") })
								w.did(w.players.get(q.optInt("userId")), r, 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					rs.put("rs", 1).put("error", String.valueOf(e.getMessage()));
				} catch (Exception e2) {
				}
			}
			reply(x, 200, "application/json; charset=UTF-8", rs.toString().getBytes("UTF-8"));
		});
		return s;
	}

	HttpServer res(int port) throws IOException {
		HttpServer s = server(port);
		s.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			read(x.getRequestBody());
			File data = new File(w.data, name);
			if (path.equals("/version")) {
				JSONArray client = new JSONArray();
				try {
					// The newest and the lowest playable client version, from the system properties
					// server.newestClient and server.lowestClient (1, the version built, when unset).
					for (int c = 0; c < 10; c++)
						client.put(new JSONObject().put("c", c).put("cur", Integer.getInteger("server.newestClient", 1))
								.put("min", Integer.getInteger("server.lowestClient", 1)));
					reply(x, 200, "application/json", new JSONObject().put("client", client).toString().getBytes("UTF-8"));
				} catch (Exception e) {
					reply(x, 500, "text/plain", new byte[0]);
				}
			} else if (path.startsWith("/img/") || path.startsWith("/icon/") || path.startsWith("/guild/")) {
				byte[] b;
				synchronized (w) {
					b = pictures.get(name);
				}
				reply(x, 200, "image/png", b != null ? b : placeholder(name));
			} else if (path.startsWith("/sound/"))
				reply(x, 200, "audio/wav", silence());
			else if (!name.isEmpty() && data.isFile())
				reply(x, 200, "application/octet-stream", Files.readAllBytes(data.toPath()));
			else if (x.getRequestMethod().equals("POST"))
				reply(x, 200, "application/json", "{\"rs\":0,\"error\":\"\"}".getBytes("UTF-8"));
			else
				reply(x, 404, "text/plain", new byte[0]);
		});
		return s;
	}

	/** A 32 x 32 PNG of one colour taken from the name. */
	static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() | 0x404040).getRGB();
		for (int y = 0; y < 32; y++)
			for (int x = 0; x < 32; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	/** A tenth of a second of silence as 8 kHz 8-bit mono WAV. */
	static byte[] silence() {
		int n = 800;
		Raw.Out o = new Raw.Out();
		o.write("RIFF".getBytes(), 0, 4);
		o.i(36 + n);
		o.write("WAVEfmt ".getBytes(), 0, 8);
		o.i(16).s(1).s(1).i(8000).i(8000).s(1).s(8);
		o.write("data".getBytes(), 0, 4);
		o.i(n);
		for (int k = 0; k < n; k++)
			o.b(0x80);
		return o.toByteArray();
	}

	// ---- wishes: the wishes made through the game server, with comments kept here

	private List<BaseWishInfo> allWishes() {
		List<BaseWishInfo> ls = new ArrayList<BaseWishInfo>();
		for (Player p : w.players.values())
			ls.addAll(p.wishes);
		return ls;
	}

	private JSONObject wish(BaseWishInfo wi) throws Exception {
		List<JSONObject> cs = wishComments.get(wi.getId());
		Player owner = w.players.get(wi.getUserid());
		return new JSONObject().put("flower", owner == null ? 0 : owner.flowers.getOrDefault(wi.getId(), 0)).put("wishid", wi.getId()).put("userid", wi.getUserid())
				.put("start_time", wi.getStartTime()).put("end_time", wi.getEndTime())
				.put("update_time", wi.getUpdateTime()).put("propid", wi.getPropid())
				.put("wish_amount", wi.getWishAmount()).put("filler", wi.getFiller()).put("message", wi.getMessage())
				.put("comm", cs == null ? 0 : cs.size());
	}

	private JSONArray wishes(List<BaseWishInfo> ls) throws Exception {
		JSONArray ja = new JSONArray();
		for (BaseWishInfo wi : ls)
			ja.put(wish(wi));
		return ja;
	}

	private List<BaseWishInfo> wishesOf(JSONArray ids) throws Exception {
		List<BaseWishInfo> ls = new ArrayList<BaseWishInfo>();
		for (int k = 0; ids != null && k < ids.length(); k++) {
			Player p = w.players.get(ids.getInt(k));
			if (p != null && !p.wishes.isEmpty())
				ls.add(p.wishes.get(p.wishes.size() - 1));
		}
		return ls;
	}

	private void wishes() {
		sns.put("/userWish/get", (q, rs) -> {
			for (BaseWishInfo wi : allWishes())
				if (wi.getId() == q.getLong("wishid")) {
					return merge(rs, wish(wi));
				}
			return rs.put("rs", 1).put("error", "心愿不存在");
		});
		sns.put("/userWish/checkEnroll", (q, rs) -> rs.put("enroll", false));
		sns.put("/userWish/history", (q, rs) -> {
			Player p = w.players.get(q.getInt("targetId"));
			return rs.put("history", wishes(p == null ? new ArrayList<BaseWishInfo>() : p.wishes));
		});
		sns.put("/userWish/cur", (q, rs) -> rs.put("wish", wishes(wishesOf(q.optJSONArray("ids")))));
		sns.put("/userWish/hot", (q, rs) -> rs.put("wish", wishes(allWishes())));
		sns.put("/userWish/my", (q, rs) -> {
			int me = q.getInt("userId");
			List<BaseWishInfo> ls = new ArrayList<BaseWishInfo>();
			for (BaseWishInfo wi : allWishes())
				if (wi.getUserid() == me || wi.getFiller() == me)
					ls.add(wi);
			int start = Math.min(q.optInt("start"), ls.size());
			return rs.put("total", ls.size()).put("wish",
					wishes(ls.subList(start, Math.min(ls.size(), start + q.optInt("count", 20)))));
		});
		sns.put("/userWish/check", (q, rs) -> {
			for (BaseWishInfo wi : wishesOf(q.optJSONArray("ids")))
				if (wi.getUpdateTime() > q.optInt("time"))
					rs.put("wish", wish(wi));
			return rs;
		});
		sns.put("/userWish/comment", (q, rs) -> {
			long id = q.getLong("wishId");
			if (!wishComments.containsKey(id))
				wishComments.put(id, new ArrayList<JSONObject>());
			List<JSONObject> cs = wishComments.get(id);
			switch (q.optString("op")) {
			case "put":
				JSONObject c = new JSONObject().put("userid", q.getInt("userId")).put("time", World.now())
						.put("msg", q.getString("comment"));
				cs.add(c);
				return merge(rs, c);
			case "delete":
				cs.removeIf(x -> x.optInt("userid") == q.optInt("targetId") && x.optInt("time") == q.optInt("time"));
				return rs;
			default:
				return rs.put("total", cs.size()).put("comment", page(cs, q));
			}
		});
	}

	private static JSONObject merge(JSONObject to, JSONObject from) throws Exception {
		for (java.util.Iterator<String> it = from.keys(); it.hasNext();) {
			String k = it.next();
			to.put(k, from.get(k));
		}
		return to;
	}

	private static JSONArray page(List<JSONObject> ls, JSONObject q) {
		JSONArray ja = new JSONArray();
		int start = Math.min(q.optInt("start"), ls.size());
		for (JSONObject c : ls.subList(start, Math.min(ls.size(), start + q.optInt("count", 20))))
			ja.put(c);
		return ja;
	}

	// ---- albums: photos uploaded as key.png, key = owner id << 32 | timestamp

	private List<Integer> photos(int userId) {
		// The world's neighbours (World.near) have a photo each.
		Player p = w.players.get(userId);
		if (!albums.containsKey(userId))
			albums.put(userId, new ArrayList<Integer>(p != null && p.ucId.startsWith("npc") ? List.of(World.now()) : List.of()));
		return albums.get(userId);
	}

	private void album() {
		sns.put("/userAlbum", (q, rs) -> {
			int target = q.getInt("targetId");
			int[] n = albumCounts.containsKey(target) ? albumCounts.get(target) : new int[2];
			return rs.put("flower", n[0]).put("egg", n[1]).put("timestamp", new JSONArray(photos(target)));
		});
		sns.put("/userAlbum/delete", (q, rs) -> {
			long key = q.getLong("key");
			photos((int) (key >>> 32)).remove(Integer.valueOf((int) key));
			pictures.remove(key + ".png");
			return rs;
		});
		sns.put("/userAlbum/comment", (q, rs) -> {
			int target = q.getInt("targetId");
			if (!albumComments.containsKey(target))
				albumComments.put(target, new ArrayList<JSONObject>());
			List<JSONObject> cs = albumComments.get(target);
			switch (q.optString("op")) {
			case "put":
			case "skill":
				int skill = q.optInt("skillId");
				JSONObject c = new JSONObject().put("userid", q.getInt("userId")).put("time", World.now())
						.put("type", skill == 0 ? 1 : skill + 1).put("msg", q.optString("comment"));
				cs.add(c);
				if (skill != 0) {
					if (!albumCounts.containsKey(target))
						albumCounts.put(target, new int[2]);
					albumCounts.get(target)[skill - 1]++;
					rs.put("flower", albumCounts.get(target)[0]).put("egg", albumCounts.get(target)[1]);
				}
				return merge(rs, c);
			case "delete":
				List<JSONObject> own = albumComments.get(q.getInt("userId"));
				if (own != null)
					own.removeIf(x -> x.optInt("userid") == target && x.optInt("time") == q.optInt("time"));
				return rs;
			default:
				return rs.put("total", cs.size()).put("comment", page(cs, q));
			}
		});
	}

	// ---- guild chat

	private List<JSONObject> chat(int guildId) {
		if (!guildChat.containsKey(guildId))
			guildChat.put(guildId, new ArrayList<JSONObject>());
		return guildChat.get(guildId);
	}

	/** The messages after (next: the first 20) or before the time (the last 20), oldest first. */
	private JSONArray chatPage(JSONObject q, boolean next) throws Exception {
		int time = q.getInt("time");
		List<JSONObject> ls = new ArrayList<JSONObject>();
		for (JSONObject m : chat(q.getInt("guildId")))
			if (next ? m.getInt("time") > time : m.getInt("time") < time)
				ls.add(m);
		JSONArray ja = new JSONArray();
		for (JSONObject m : next ? ls.subList(0, Math.min(20, ls.size())) : ls.subList(Math.max(0, ls.size() - 20), ls.size()))
			ja.put(m);
		return ja;
	}
}
