/*
 * RankingServer - a stand-in for the game's ranking server, used by the Android app's tests.
 * The real server is not rebuilt; this JDK-only stub speaks the same wire protocol instead.
 *
 * What it does: accepts POST requests under /game/ whose form field "crypt" holds
 * Base64(RC4(key, xml)). The XML is <req udid='..' defaultCountry='..'>..</req> with children
 * scoreSubmit, rankFetch, rankPreview, characterAlter and gameMessage. It keeps players and
 * their best scores in memory only and answers with Base64(RC4(key, <res ..>..</res>)).
 * Undecodable requests get 400 with an empty body.
 *
 * Run it alone (Java 17 single-file source launcher):
 *     java stubs/RankingServer.java [port]      (port defaults to 80; binds 127.0.0.1 only)
 * If the port is already in use it prints a message to stderr and exits with status 1.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class RankingServer {
	static final byte[] KEY = "APP_CRYPT_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
	static final long ONLINE_SECONDS = 30;
	static final int CHART_SIZE = 10;

	/** All players keyed by udid; every access is synchronized on this map. */
	static final Map<String, Player> players = new HashMap<>();

	static class Score {
		long best, startTime, lastSubmit;
		String osv = "";
	}

	static class Player {
		final String udid;
		String nick, country;
		final Map<String, Score> scores = new HashMap<>();
		Player(String udid) { this.udid = udid; }
	}

	/** One line of a ranking. */
	static class Row {
		final Player player;
		final long elapsed, lastSubmit;
		final String osv;
		int rank;
		Row(Player player, long elapsed, String osv, long lastSubmit) {
			this.player = player;
			this.elapsed = elapsed;
			this.osv = osv;
			this.lastSubmit = lastSubmit;
		}
	}

	static final Comparator<Row> ORDER = Comparator.<Row>comparingLong(r -> -r.elapsed)
			.thenComparingLong(r -> r.lastSubmit)
			.thenComparing(r -> r.player.nick)
			.thenComparing(r -> r.player.udid);

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 80;
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (BindException e) {
			System.err.println("RankingServer: cannot bind 127.0.0.1:" + port + " (" + e.getMessage()
					+ "); another instance probably serves already.");
			System.exit(1);
			return;
		}
		server.createContext("/game/", RankingServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("RankingServer listening on 127.0.0.1:" + port);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
				ex.sendResponseHeaders(405, -1);
				return;
			}
			Element req;
			try {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
				String crypt = formField(body, "crypt");
				if (crypt == null) throw new IllegalArgumentException("no crypt field");
				byte[] plain = rc4(Base64.getMimeDecoder().decode(crypt));
				req = parse(new String(plain, StandardCharsets.UTF_8));
			} catch (Exception e) {
				System.err.println("RankingServer: bad request: " + e);
				ex.sendResponseHeaders(400, -1);
				return;
			}
			String answer;
			synchronized (players) {
				answer = process(req, System.currentTimeMillis() / 1000);
			}
			byte[] out = Base64.getEncoder().encode(rc4(answer.getBytes(StandardCharsets.UTF_8)));
			ex.getResponseHeaders().set("Content-Type", "text/plain");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			System.err.println("RankingServer: internal error: " + e);
			try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
		} finally {
			ex.close();
		}
	}

	static String formField(String body, String name) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			if (URLDecoder.decode(k, StandardCharsets.ISO_8859_1).equals(name))
				return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1);
		}
		return null;
	}

	/** RC4 is symmetric: the same call encrypts and decrypts. */
	static byte[] rc4(byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("ARCFOUR");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "ARCFOUR"));
		return c.doFinal(data);
	}

	static Element parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		f.setExpandEntityReferences(false);
		DocumentBuilder db = f.newDocumentBuilder();
		db.setErrorHandler(new DefaultHandler()); // throw on fatal errors without printing to stderr
		Document doc = db.parse(new InputSource(new StringReader(xml)));
		Element root = doc.getDocumentElement();
		if (!"req".equals(root.getTagName())) throw new IllegalArgumentException("root is not <req>");
		return root;
	}

	// ---- request processing (caller holds the lock on players) ----

	static String process(Element req, long now) {
		Player me = player(req.getAttribute("udid"), req.getAttribute("defaultCountry"));
		StringBuilder body = new StringBuilder();
		NodeList children = req.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if (n.getNodeType() != Node.ELEMENT_NODE) continue;
			Element e = (Element) n;
			switch (e.getTagName()) {
				case "scoreSubmit" -> scoreSubmit(me, e, now);
				case "rankFetch" -> rankFetch(me, e, now, body);
				case "rankPreview" -> rankPreview(me, e, now, body);
				case "characterAlter" -> characterAlter(me, e, body);
				case "gameMessage" -> gameMessage(e, body);
				default -> { } // unknown requests are ignored
			}
		}
		return "<res nick='" + esc(me.nick) + "' country='" + esc(me.country) + "'>" + body + "</res>";
	}

	static Player player(String udid, String defaultCountry) {
		Player p = players.get(udid);
		if (p != null) return p;
		p = new Player(udid);
		String base = (defaultCountry.isEmpty() ? "P" : defaultCountry) + "-"
				+ udid.substring(0, Math.min(8, udid.length()));
		String nick = base;
		for (int i = 2; nickTaken(nick, udid); i++) nick = base + "-" + i;
		p.nick = nick;
		p.country = defaultCountry;
		players.put(udid, p);
		return p;
	}

	static boolean nickTaken(String nick, String udid) {
		for (Player p : players.values())
			if (!p.udid.equals(udid) && p.nick.equalsIgnoreCase(nick)) return true;
		return false;
	}

	static void scoreSubmit(Player p, Element e, long now) {
		String difficulty = e.getAttribute("difficulty");
		long elapsed = num(e.getAttribute("elapsed"));
		Score s = p.scores.get(difficulty);
		if (s == null || elapsed > s.best) {
			if (s == null) p.scores.put(difficulty, s = new Score());
			s.best = elapsed;
			s.startTime = num(e.getAttribute("startTime"));
			s.osv = e.getAttribute("osv");
		}
		s.lastSubmit = now;
	}

	static void rankFetch(Player me, Element e, long now, StringBuilder out) {
		String difficulty = e.getAttribute("difficulty");
		String country = e.getAttribute("country").trim();
		long day = num(e.getAttribute("day"));
		List<Row> rows = new ArrayList<>();
		for (Player p : players.values()) {
			Score s = p.scores.get(difficulty);
			if (s == null) continue;
			if (!country.isEmpty() && !country.equalsIgnoreCase(p.country)) continue;
			if (day > 0 && s.lastSubmit < now - day * 86400) continue;
			rows.add(new Row(p, s.best, s.osv, s.lastSubmit));
		}
		rank(rows);
		out.append("<rankFetch ingCount='").append(ingCount(difficulty, now)).append("'><chart>");
		for (int i = 0; i < Math.min(CHART_SIZE, rows.size()); i++) row(rows.get(i), now, out);
		out.append("</chart><me>");
		for (Row r : rows) if (r.player == me) row(r, now, out);
		out.append("</me></rankFetch>");
	}

	static void rankPreview(Player me, Element e, long now, StringBuilder out) {
		String difficulty = e.getAttribute("difficulty");
		long elapsed = num(e.getAttribute("elapsed"));
		String osv = e.getAttribute("osv");
		List<Row> rows = new ArrayList<>();
		Row mine = null;
		for (Player p : players.values()) {
			Score s = p.scores.get(difficulty);
			if (p == me) {
				// the requester is ranked with its better of stored best and this run
				mine = s != null && s.best >= elapsed ? new Row(p, s.best, s.osv, s.lastSubmit)
						: new Row(p, elapsed, osv, now);
				rows.add(mine);
			} else if (s != null) {
				rows.add(new Row(p, s.best, s.osv, s.lastSubmit));
			}
		}
		rank(rows);
		int idx = rows.indexOf(mine);
		int from = Math.max(0, Math.min(idx - 1, rows.size() - 3));
		int to = Math.min(rows.size(), from + 3);
		out.append("<rankPreview ingCount='").append(ingCount(difficulty, now)).append("'>");
		for (int i = from; i < to; i++) row(rows.get(i), now, out);
		out.append("</rankPreview>");
	}

	static void characterAlter(Player p, Element e, StringBuilder out) {
		String nick = e.getAttribute("nick").trim();
		boolean ok = !nick.isEmpty() && !nickTaken(nick, p.udid);
		if (ok) {
			p.nick = nick;
			p.country = e.getAttribute("country");
		}
		out.append("<characterAlter result='").append(ok ? "yes" : "no").append("'/>");
	}

	static void gameMessage(Element e, StringBuilder out) {
		long seconds = num(e.getAttribute("elapsed")) / 1000;
		String message = e.getAttribute("language").trim().toLowerCase().startsWith("ko")
				? "\uD604\uC7AC " + seconds + "\uCD08\uC9F8 \uBC84\uD2F0\uACE0 \uC788\uC2B5\uB2C8\uB2E4. \uACC4\uC18D \uBC84\uD2F0\uC138\uC694!"
				: "You have held on for " + seconds + " seconds. Keep holding!";
		out.append("<gameMessage message='").append(esc(message)).append("'/>");
	}

	// ---- helpers ----

	static void rank(List<Row> rows) {
		rows.sort(ORDER);
		for (int i = 0; i < rows.size(); i++) rows.get(i).rank = i + 1;
	}

	/** Players of this difficulty who submitted within the last ONLINE_SECONDS. */
	static int ingCount(String difficulty, long now) {
		int n = 0;
		for (Player p : players.values()) {
			Score s = p.scores.get(difficulty);
			if (s != null && isOnline(s.lastSubmit, now)) n++;
		}
		return n;
	}

	static boolean isOnline(long lastSubmit, long now) {
		return now - lastSubmit <= ONLINE_SECONDS;
	}

	static void row(Row r, long now, StringBuilder out) {
		out.append("<score no='").append(r.rank)
				.append("' nick='").append(esc(r.player.nick))
				.append("' country='").append(esc(r.player.country))
				.append("' osv='").append(esc(r.osv))
				.append("' elapsed='").append(r.elapsed)
				.append("' updateTime='").append(r.lastSubmit)
				.append("' online='").append(isOnline(r.lastSubmit, now) ? 1 : 0)
				.append("'/>");
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String esc(String s) {
		if (s == null) return "";
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&' -> b.append("&amp;");
				case '<' -> b.append("&lt;");
				case '>' -> b.append("&gt;");
				case '\'' -> b.append("&apos;");
				case '"' -> b.append("&quot;");
				default -> b.append(c);
			}
		}
		return b.toString();
	}
}
