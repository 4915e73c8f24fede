// Stand-in for the SMS gateway ("smsdirecte") that SmsUtil calls through RequestHTTP: GET ?mobils=&missatge= with Basic auth.
package standin.sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Checks the Basic credentials it holds and records each accepted message (number, text). */
public class SmsGatewayServer {

	public static final String PATH = "/smsdirecte";

	private final HttpServer server;
	private final String credentials;
	private final List<String[]> messages = Collections.synchronizedList(new ArrayList<>());

	public SmsGatewayServer(int port, String user, String password) throws IOException {
		credentials = user + ":" + password;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	/** Accepted messages, each {number, text}, oldest first. */
	public List<String[]> messages() {
		return messages;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String given = auth != null && auth.startsWith("Basic ")
				? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.ISO_8859_1) : null;
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.ISO_8859_1));
		}
		int status;
		String body;
		// A wrong or missing Basic login gets 401 before the query is checked. Accepted messages
		// are only kept in memory for messages(), and the reply "OK n" counts all messages
		// accepted so far.
		if (!credentials.equals(given)) {
			status = 401;
			body = "KO: unauthorized";
		} else if (q.get("mobils") == null || q.get("mobils").isEmpty() || q.get("missatge") == null) {
			status = 400;
			body = "KO: mobils and missatge are required";
		} else {
			messages.add(new String[] { q.get("mobils"), q.get("missatge") });
			status = 200;
			body = "OK " + messages.size();
		}
		byte[] out = body.getBytes(StandardCharsets.ISO_8859_1);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Usage: SmsGatewayServer [port [user password]] (defaults 8025 sms sms). */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8025;
		SmsGatewayServer s = new SmsGatewayServer(port, args.length > 2 ? args[1] : "sms", args.length > 2 ? args[2] : "sms");
		System.out.println("SMS gateway stand-in at " + s.url());
	}
}
