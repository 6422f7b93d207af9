/*
 * Stand-in for the app's backend server, which can't be had here. A plain Java HTTP server
 * (com.sun.net.httpserver) on loopback, with in-memory state loaded from the seed files in
 * stubs/server/seed/. The app reaches it through the JVM proxy settings (http.proxyHost and
 * https.proxyHost=127.0.0.1, http.proxyPort and https.proxyPort=<port>), so the fixed addresses in
 * its URLs are never contacted. On that port a CONNECT opens a tunnel to the same server over TLS,
 * with the certificate in stubs/server/tls.p12 (issued to the app's server addresses; the runs
 * trust it through javax.net.ssl.trustStore); any other request is answered in plain HTTP.
 *
 * Requests are routed by the controller (the last path segment, e.g. "UserAppController.do") and
 * the method (the first word of the query, e.g. "loginApp" in "?loginApp&&"). Each area of the
 * app registers its endpoints in a class of its own (see ENDPOINTS); every answer is computed
 * from the stored state and the request. Uploaded files are kept and served back under /upload/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	/** One endpoint: computes the answer (a JSONObject, JSONArray or String) for a call. */
	public interface Endpoint {
		Object handle(Call call) throws Exception;
	}

	/** What one request brought: the method, the jsonStr body, other form fields, uploaded files. */
	public static class Call {
		public String controller;
		public String method;
		public String query;
		public JSONObject json = new JSONObject();
		public Map<String, String> fields = new HashMap<String, String>();
		public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public Map<String, String> fileNames = new HashMap<String, String>();
		public StubServer server;

		public String str(String key) {
			return json.optString(key, "");
		}
	}

	/** The area classes whose static register(StubServer) adds their endpoints. */
	static final String[] ENDPOINTS = {
		"server.CircleEndpoints",
		"server.HomeEndpoints",
		"server.AccountEndpoints",
		"server.MeEndpoints",
		"server.MessagesEndpoints",
		"server.ServiceEndpoints",
	};

	public final Store store;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	/** The paths asked without TLS, in order. */
	public final List<String> plainRequests = new CopyOnWriteArrayList<String>();
	private HttpServer http;
	private HttpsServer https;
	private ServerSocket front;
	private ExecutorService workers;
	private ExecutorService relays;

	public StubServer(File seedDir) throws IOException {
		store = new Store(seedDir);
		for (String name : ENDPOINTS) {
			try {
				Class.forName(name).getMethod("register", StubServer.class).invoke(null, this);
			} catch (Exception e) {
				throw new IllegalStateException("endpoints " + name, e);
			}
		}
	}

	public void on(String controller, String method, Endpoint endpoint) {
		endpoints.put(controller + "?" + method, endpoint);
	}

	/** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		workers = Executors.newFixedThreadPool(4);
		http.createContext("/", this::serve);
		http.setExecutor(workers);
		http.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls(new File("stubs/server/tls.p12"))));
		https.createContext("/", this::serve);
		https.setExecutor(workers);
		https.start();
		front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		relays = Executors.newCachedThreadPool();
		relays.execute(() -> {
			try {
				while (true) {
					Socket client = front.accept();
					relays.execute(() -> relay(client));
				}
			} catch (IOException closed) {
				// stopped
			}
		});
		return front.getLocalPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			try {
				front.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			workers.shutdownNow();
			relays.shutdownNow();
		}
	}

	private static SSLContext tls(File keyStore) throws IOException {
		char[] password = "stubserver".toCharArray();
		try (InputStream in = new FileInputStream(keyStore)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(keyStore + ": " + e.getMessage(), e);
		}
	}

	/** Hands a proxied connection on: a CONNECT to the TLS server, any other request to the plain one. */
	private void relay(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			// the last four bytes read, until they are the blank line that ends the head
			for (int last = 0; last != 0x0D0A0D0A;) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.write(b);
				last = last << 8 | b;
			}
			boolean tunnel = head.toString("ISO-8859-1").startsWith("CONNECT ");
			try (Socket back = new Socket("127.0.0.1", (tunnel ? https : http).getAddress().getPort())) {
				if (tunnel) {
					c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				} else {
					back.getOutputStream().write(head.toByteArray());
				}
				relays.execute(() -> copy(back, c));
				copy(c, back);
			}
		} catch (IOException e) {
			// the client or the server closed the connection
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed the connection
		}
	}

	/** Keeps an uploaded file and returns the path it is served under. */
	public String saveUpload(String originalName, byte[] data) {
		String ext = originalName != null && originalName.lastIndexOf('.') > 0
				? originalName.substring(originalName.lastIndexOf('.')) : ".jpg";
		String path = "/upload/" + store.nextId("upload") + ext;
		uploads.put(path, data);
		return path;
	}

	/** Absolute URL, under the app's own host, of a stored upload path. */
	public static String url(String path) {
		return "https://203.0.113.10:8888" + path;
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		try {
			String path = ex.getRequestURI().getRawPath();
			if (!(ex instanceof HttpsExchange)) {
				plainRequests.add(path);
			}
			byte[] file = uploads.get(path.startsWith("/sns/") ? path.substring(4) : path);
			if (file != null) {
				body = file;
				type = "image/jpeg";
			} else {
				Call call = parse(ex, path);
				Endpoint endpoint = endpoints.get(call.controller + "?" + call.method);
				if (endpoint == null) {
					status = 404;
					body = ("no endpoint " + call.controller + "?" + call.method).getBytes(StandardCharsets.UTF_8);
				} else {
					Object answer;
					synchronized (store) {
						answer = endpoint.handle(call);
					}
					body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Call parse(HttpExchange ex, String path) throws IOException, JSONException {
		Call call = new Call();
		call.server = this;
		call.controller = path.substring(path.lastIndexOf('/') + 1);
		String query = ex.getRequestURI().getRawQuery();
		call.query = query == null ? "" : URLDecoder.decode(query, "UTF-8");
		call.method = call.query.split("&", 2)[0];
		byte[] data = readAll(ex.getRequestBody());
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			parseMultipart(call, data, contentType.substring(contentType.indexOf("boundary=") + 9));
		} else {
			for (String pair : new String(data, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					call.fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String jsonStr = call.fields.get("jsonStr");
		if (jsonStr != null && jsonStr.trim().startsWith("{")) {
			call.json = new JSONObject(jsonStr);
		}
		return call;
	}

	private static void parseMultipart(Call call, byte[] data, String boundary) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Integer> starts = new ArrayList<Integer>();
		for (int i = 0; i + mark.length <= data.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(data, i, i + mark.length), mark)) {
				starts.add(i);
				i += mark.length - 1;
			}
		}
		starts.add(data.length);
		for (int p = 0; p + 1 < starts.size(); p++) {
			int from = starts.get(p) + mark.length;
			int to = starts.get(p + 1);
			String head = new String(data, from, Math.min(to - from, 1024), StandardCharsets.UTF_8);
			int headEnd = head.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			int contentFrom = from + head.substring(0, headEnd + 4).getBytes(StandardCharsets.UTF_8).length;
			int contentTo = to;
			if (contentTo - 2 >= contentFrom && data[contentTo - 2] == '\r' && data[contentTo - 1] == '\n') {
				contentTo -= 2;
			}
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			byte[] content = Arrays.copyOfRange(data, contentFrom, contentTo);
			if (fileName != null) {
				call.files.put(name, content);
				call.fileNames.put(name, fileName);
			} else if (name != null) {
				call.fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** The usual answer: {"success":true/false,"msg":...,"data":...}. */
	public static JSONObject answer(boolean success, String msg, Object data) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("success", success);
		json.put("msg", msg);
		if (data != null) {
			json.put("data", data);
		}
		return json;
	}

	/** In-memory tables, each a JSONArray of rows, first filled from the seed files. */
	public static class Store {
		public final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
		/** The last SMS code "sent" to each mobile, where the user (or a test) can read it. */
		public final Map<String, String> sms = new HashMap<String, String>();
		/** The community of the app's session: the login answer's, then the one last entered. */
		public String community = "";
		private final Map<String, Integer> ids = new HashMap<String, Integer>();

		Store(File seedDir) throws IOException {
			File[] files = seedDir == null ? null : seedDir.listFiles();
			if (files == null) {
				return;
			}
			Arrays.sort(files);
			for (File f : files) {
				if (!f.getName().endsWith(".json")) {
					continue;
				}
				try {
					JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
					for (java.util.Iterator<String> it = seed.keys(); it.hasNext();) {
						String name = it.next();
						JSONArray rows = seed.getJSONArray(name);
						for (int i = 0; i < rows.length(); i++) {
							table(name).put(rows.get(i));
						}
					}
				} catch (JSONException e) {
					throw new IOException(f + ": " + e.getMessage(), e);
				}
			}
		}

		public JSONArray table(String name) {
			JSONArray t = tables.get(name);
			if (t == null) {
				t = new JSONArray();
				tables.put(name, t);
			}
			return t;
		}

		/** Rows of a table whose fields equal the given key/value pairs. */
		public List<JSONObject> find(String table, String... keyValues) {
			List<JSONObject> out = new ArrayList<JSONObject>();
			JSONArray t = table(table);
			for (int i = 0; i < t.length(); i++) {
				JSONObject row = t.optJSONObject(i);
				boolean match = row != null;
				for (int k = 0; match && k + 1 < keyValues.length; k += 2) {
					match = keyValues[k + 1].equals(row.optString(keyValues[k], null));
				}
				if (match) {
					out.add(row);
				}
			}
			return out;
		}

		public JSONObject first(String table, String... keyValues) {
			List<JSONObject> rows = find(table, keyValues);
			return rows.isEmpty() ? null : rows.get(0);
		}

		public void remove(String table, JSONObject row) {
			JSONArray t = table(table);
			for (int i = t.length() - 1; i >= 0; i--) {
				if (t.opt(i) == row) {
					t.remove(i);
				}
			}
		}

		/** A new id for a table, above every numeric "id" already seeded in it. */
		public String nextId(String table) {
			Integer next = ids.get(table);
			if (next == null) {
				next = 1000;
				JSONArray t = table(table);
				for (int i = 0; i < t.length(); i++) {
					JSONObject row = t.optJSONObject(i);
					if (row != null) {
						next = Math.max(next, row.optInt("id", 0) + 1);
					}
				}
			}
			ids.put(table, next + 1);
			return String.valueOf(next);
		}
	}

	/** Runs the server alone: java server.StubServer [port] (seed files from stubs/server/seed). */
	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(new File("stubs/server/seed"));
		int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 18888);
		System.out.println("stand-in server on 127.0.0.1:" + port);
	}
}
