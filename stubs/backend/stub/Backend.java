// Stand-in for the app's web backend, which can't be had: a small working server on the JDK's own
// HTTP server, listening on localhost. It answers "<path>?task=..." (query or form body) with the
// JSON the app reads, from an in-memory store seeded from stubs/backend/data.txt and the other .txt
// files beside it (one an area), and serves the banner that Contact.Ad_Url names and the uploads.
// Each area's tasks live in a class of its own in this package (see AREAS).
// Run (from the project's root; port 8080 by default):
//   javac -d target/backend stubs/backend/stub/*.java && java -cp target/backend stub.Backend [port]
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

	/** One area of the app's tasks: answers a request, or null when it isn't the area's. */
	interface Area {
		Object answer(Backend b, String path, String task, Map<String, String> p);
	}

	static final Area[] AREAS = { Social::answer, Juices::answer, Gear::answer, Lists::answer,
			Shops::answer, Events::answer };

	final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Path files;
	HttpServer server;
	String host;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Backend backend = new Backend(Paths.get("stubs/backend/data.txt"));
		backend.start(port);
		System.out.println("backend stand-in on " + backend.host);
	}

	/** Starts one stand-in on a free port for this JVM and points the app's Contact at it. */
	public static synchronized String startForTests() throws IOException {
		String host = System.getProperty("valdatra.host");
		if (host == null) {
			Backend backend = new Backend(Paths.get("stubs/backend/data.txt"));
			backend.start(0);
			host = backend.host;
			System.setProperty("valdatra.host", host);
		}
		return host;
	}

	/**
	 * Seed lines, from data and each other .txt file beside it: table, then key=value fields,
	 * tab-separated; '#' starts a comment line.
	 */
	public Backend(Path data) throws IOException {
		files = data.resolveSibling("files");
		List<Path> seeds = new ArrayList<>(List.of(data));
		try (var others = Files.list(data.toAbsolutePath().getParent())) {
			others.filter(f -> f.toString().endsWith(".txt") && !f.getFileName().equals(data.getFileName()))
					.sorted().forEach(seeds::add);
		}
		for (Path seed : seeds) {
			load(seed);
		}
	}

	void load(Path seed) throws IOException {
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\t");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			}
			table(parts[0]).add(row);
		}
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The rows of a table whose key equals value (ignoring case). */
	List<Map<String, String>> rows(String table, String key, String value) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equalsIgnoreCase(row.get(key))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** Adds a row to a table under the next free number in its key column; returns the row. */
	Map<String, String> insert(String table, String key, Map<String, String> row) {
		int max = 0;
		for (Map<String, String> other : table(table)) {
			max = Math.max(max, Integer.parseInt(other.getOrDefault(key, "0")));
		}
		row.put(key, String.valueOf(max + 1));
		table(table).add(row);
		return row;
	}

	/** Keeps an uploaded Base64 file; returns the address it is served back from. */
	String upload(String base64, String ext) {
		String name = "up/" + (uploads.size() + 1) + "." + ext;
		uploads.put(name, Base64.getMimeDecoder().decode(base64));
		return host + "files/" + name;
	}

	/** The address of a file: a seeded name under files/, or a full address as it is. */
	String url(String file) {
		return file == null || file.isEmpty() || file.contains("://") ? file : host + "files/" + file;
	}

	Map<String, String> find(String table, String key, String value) {
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equalsIgnoreCase(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		try (InputStream in = ex.getRequestBody()) {
			parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
		}
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			Path file = files.resolve(path.substring(7)).normalize();
			byte[] bytes;
			synchronized (this) {
				bytes = uploads.get(path.substring(7));
			}
			if (bytes == null && file.startsWith(files) && Files.isRegularFile(file)) {
				bytes = Files.readAllBytes(file);
			}
			ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (bytes != null) {
					out.write(bytes);
				}
			}
			return;
		}
		Object answer;
		synchronized (this) {
			answer = path.endsWith("/ads.php") ? ad() : task(path, p.getOrDefault("task", ""), p);
		}
		// a String answer is a document of its own (e.g. XML), sent as it is
		byte[] body = (answer instanceof String ? (String) answer : json(answer)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/xml" : "application/json");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	Object task(String path, String task, Map<String, String> p) {
		switch (task) {
		case "mainappsignin":
			return signIn(p);
		case "logout":
			return message(find("user", "user_id", p.get("user_id")) != null
					? "Successfully logout" : "User not found");
		case "forgetpassword":
			return message(find("user", "email", p.get("email")) != null
					? "send password successfully" : "Mail id not exists");
		default:
			for (Area area : AREAS) {
				Object answer = area.answer(this, path, task, p);
				if (answer != null) {
					return answer;
				}
			}
			return message("Unknown task " + task);
		}
	}

	Map<String, Object> signIn(Map<String, String> p) {
		Map<String, String> user = find("user", "email", p.get("email"));
		if (user == null || !user.get("password").equals(p.get("password"))) {
			return message("Invalid email or password");
		}
		user.put("device_token", p.getOrDefault("device_token", ""));
		Map<String, Object> answer = message("Successfully login");
		answer.put("name", user.get("name"));
		answer.put("user_id", user.get("user_id"));
		answer.put("email", user.get("email"));
		return answer;
	}

	Map<String, Object> ad() {
		Map<String, String> banner = find("ad", "placement", "placement_1");
		Map<String, Object> placement = new LinkedHashMap<>();
		placement.put("redirect_url", banner.get("redirect_url"));
		placement.put("image_url", host + "files/" + banner.get("image"));
		Map<String, Object> placements = new LinkedHashMap<>();
		placements.put("placement_1", placement);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("placements", placements);
		return answer;
	}

	static Map<String, Object> message(String text) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("message", text);
		return answer;
	}

	static String json(Object value) {
		StringBuilder sb = new StringBuilder();
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (sb.length() > 1) {
					sb.append(',');
				}
				sb.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			for (Object item : (List<?>) value) {
				if (sb.length() > 1) {
					sb.append(',');
				}
				sb.append(json(item));
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			sb.append('"');
			for (char c : value.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
		return sb.toString();
	}
}
