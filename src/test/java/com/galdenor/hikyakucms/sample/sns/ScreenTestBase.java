package com.galdenor.hikyakucms.sample.sns;

import com.galdenor.hikyaku.access.ConnectionFactory;
import com.galdenor.hikyaku.launcher.Launcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the screens as a user does: through the launcher's servlet, signed in, on the test
 * database, which is emptied before each test.
 */
public abstract class ScreenTestBase {

	private static final String[] TABLES = {"M_ANSWER", "M_APPEND_FILE", "M_BOARD", "M_COMMUNICATION",
			"M_CONVERSATION", "M_ENQUETE", "M_FOOTPRINTS", "M_GENRE", "M_HATUBAN", "M_NOTICE",
			"M_QUESTION", "M_RESTRICTION", "M_SOLILOQUY"};

	protected static Server server;
	protected HttpClient client;
	protected int lastStatus;

	@BeforeAll
	static void startServer() throws Exception {
		if (server == null) server = Launcher.start(0); // one server for every test class
	}

	@BeforeEach
	void emptyTables() throws Exception {
		try (Connection con = ConnectionFactory.getConnection("hsmpl"); Statement st = con.createStatement()) {
			for (String t : TABLES) st.executeUpdate("DELETE FROM " + t);
		}
		login("user01");
	}

	/** Signs in with a new session. */
	protected void login(String uid) throws Exception {
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		call("/login", "userId", uid);
	}

	/** Calls a screen, e.g. call("/sns/ui/BoardList", "gid", "G001"), and parses the JSON. */
	protected JsonObject call(String path, String... fields) throws Exception {
		String body = send(path, fields).body();
		return JsonParser.parseString(body).getAsJsonObject();
	}

	protected HttpResponse<String> send(String path, String... fields) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		}
		return post(path, "application/x-www-form-urlencoded", sb.toString());
	}

	/** Posts a text file to commonUi/AppendAdd as a multipart form with the given fields. */
	protected JsonObject upload(String name, String text, String... fields) throws Exception {
		String b = "----b" + System.nanoTime(), d = "--" + b + "\r\nContent-Disposition: form-data; name=\"";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) sb.append(d + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n");
		sb.append(d + "file\"; filename=\"" + name + "\"\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--" + b + "--\r\n");
		String body = post("/sns/commonUi/AppendAdd", "multipart/form-data; boundary=" + b, sb.toString()).body();
		return JsonParser.parseString(body).getAsJsonObject();
	}

	/** Posts the body to the launcher and keeps the answer's status in lastStatus. */
	private HttpResponse<String> post(String path, String type, String body) throws Exception {
		HttpRequest req = HttpRequest.newBuilder(URI.create(server.getURI().toString().replaceAll("/$", "") + path))
				.header("Content-Type", type)
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build();
		HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		lastStatus = res.statusCode();
		return res;
	}

	/** Removes the files that the test's uploads stored. */
	@AfterEach
	void removeStoredFiles() throws Exception {
		String paths = query("SELECT GROUP_CONCAT(ENTITY_PATH SEPARATOR '\\n') FROM M_APPEND_FILE");
		if (paths != null) for (String p : paths.split("\n")) Files.deleteIfExists(Paths.get(p));
	}

	protected static String res(JsonObject out, String name) {
		return out.getAsJsonObject("resMsg").has(name) ? out.getAsJsonObject("resMsg").get(name).getAsString() : null;
	}

	protected static JsonArray list(JsonObject out) {
		return out.getAsJsonArray("list");
	}

	/** The answer's fields of the names, joined by spaces. */
	protected static String fields(JsonObject out, String... names) {
		List<String> vals = new ArrayList<String>();
		for (String n : names) vals.add(res(out, n));
		return String.join(" ", vals);
	}

	/** The date n days from today, as yyyy/MM/dd. */
	protected static String day(int n) {
		return LocalDate.now().plusDays(n).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
	}

	/** The values of one field over the rows of the answer's list. */
	protected static List<String> column(JsonObject out, String name) {
		List<String> vals = new ArrayList<String>();
		for (int i = 0; i < list(out).size(); i++) {
			vals.add(list(out).get(i).getAsJsonObject().get(name).getAsString());
		}
		return vals;
	}

	/** One value read straight from the test database. */
	protected static String query(String sql) throws Exception {
		try (Connection con = ConnectionFactory.getConnection("hsmpl"); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
