// Stand-in for the STB interface service that STBUtils calls: GET /<service>?action=&address=&port=&data= to forward an event to a set-top box.
package standin.stb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each event it is asked to forward and answers "OK" with the event's number, or "KO;400"
 * for an unknown action or data without the fields that action carries (view: channel id, number,
 * MAC, serial; record and reminder: also the programme start).
 */
public class StbInterfaceServer {

	public static final String SERVICE = "stbinterface";

	private final HttpServer server;
	private final Map<String, Integer> fieldsByAction = new HashMap<>();
	private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

	public StbInterfaceServer(int port, String recordAction, String reminderAction, String viewAction) throws IOException {
		fieldsByAction.put(recordAction, 5);
		fieldsByAction.put(reminderAction, 5);
		fieldsByAction.put(viewAction, 4);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/" + SERVICE, this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Recorded events: the query parameters action, address, port and data (decoded). */
	public List<Map<String, String>> events() {
		return events;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		Integer fields = fieldsByAction.get(q.get("action"));
		String body;
		if (fields == null || q.get("address") == null || q.get("data") == null
				|| q.get("data").split(";", -1).length != fields) {
			body = "KO;400";
		} else {
			events.add(q);
			body = "OK;" + events.size();
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Usage: StbInterfaceServer [port [record reminder view]] (defaults 8026 RECORD REMINDER VIEW). */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8026;
		StbInterfaceServer s = args.length > 3 ? new StbInterfaceServer(port, args[1], args[2], args[3])
				: new StbInterfaceServer(port, "RECORD", "REMINDER", "VIEW");
		System.out.println("STB interface stand-in at http://127.0.0.1:" + s.port() + "/" + SERVICE);
	}
}
