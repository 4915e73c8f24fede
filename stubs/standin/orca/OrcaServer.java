// Stand-in for the ORCA TV/VOD middleware's HTTP API that OrcaUtils calls (paths: the ORCA_REQUEST_* settings in settings()).
package standin.orca;

import ad.andorratelecom.nodeserveis.helpers.response.channellist.HChannel;
import ad.andorratelecom.nodeserveis.helpers.response.genre.Genre;
import ad.andorratelecom.nodeserveis.helpers.response.householdpackage.HouseholdPackage;
import ad.andorratelecom.nodeserveis.helpers.response.packagechannellist.PackageChannelList;
import ad.andorratelecom.nodeserveis.helpers.response.packagelist.PackageList;
import ad.andorratelecom.nodeserveis.helpers.response.princingmatrix.PricingMatrix;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HProgram;
import ad.andorratelecom.nodeserveis.helpers.response.terminalList.Terminal;
import ad.andorratelecom.nodeserveis.helpers.response.terminalList.TerminalList;
import ad.andorratelecom.nodeserveis.helpers.response.vodsearch.VODSearch;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.UnifiedList;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Serves the catalogue it holds (channels, programmes, genres, packages, prices, VOD categories,
 * portal pages, households) as JSON in the shapes of helpers/response/*. Lists by household need
 * the session cookie of a MAC/serial login; page search needs that of a user/password login.
 */
public class OrcaServer {

	static class Household {
		TerminalList terminalList;
		HouseholdPackage[] packages;
	}

	static class Catalogue {
		HChannel[] channels;
		Map<String, HProgram[]> programs;
		Genre[] genres;
		PackageList[] packages;
		Map<String, PackageChannelList[]> packageChannels;
		PricingMatrix[] pricingMatrices;
		Map<String, VODList[]> categories;
		VODSearch[] pages;
		List<String> images;
		Household[] households;
	}

	static final String DATA = """
		{"channels":[{"id":1,"name":"Canal 1","number":1,"category":"TDT","prLevel":0,"prName":"TP"},{"id":2,"name":"Canal 2","number":2,"category":"Esports","prLevel":0,"prName":"TP"}],
		 "programs":{"1":[{"id":101,"name":"Noticies","prLevel":0,"prName":"TP","startDate":1700000000000,"endDate":1700003600000},
		                  {"id":102,"name":"Pel.licula","prLevel":12,"prName":"+12","startDate":1700003600000,"endDate":1700010800000}],
		             "2":[{"id":201,"name":"Futbol","prLevel":0,"prName":"TP","startDate":1700000000000,"endDate":1700007200000}]},
		 "genres":[{"id":1,"name":"Comedia"},{"id":2,"name":"Drama"},{"id":3,"name":"Infantil"}],
		 "packages":[{"id":500,"name":"Basic"},{"id":501,"name":"Esports"}],
		 "packageChannels":{"500":[{"channelId":1,"number":1}],"501":[{"channelId":1,"number":1},{"channelId":2,"number":2}]},
		 "pricingMatrices":[{"id":7,"pricingOptions":[{"id":70,"name":"48h","price":3.5},{"id":71,"name":"HD","price":4.5}]},
		                    {"id":8,"pricingOptions":[{"id":80,"name":"48h","price":1.99}]}],
		 "categories":{"10":[{"id":1001,"name":"La comedia","genres":[1],"pricingMatrixId":7,"year":2019},
		                     {"id":1002,"name":"El drama","genres":[2],"pricingMatrixId":8,"year":2020},
		                     {"id":1003,"name":"Comedia negra","genres":[1,2],"pricingMatrixId":7,"year":2021}],
		               "20":[{"id":2001,"name":"Dibuixos","genres":[3],"pricingMatrixId":8,"year":2018}]},
		 "pages":[{"externalId":"P1","name":"Ajuda TV","description":"Com fer servir el descodificador"},
		          {"externalId":"P2","name":"Tarifes TV","description":"Preus dels paquets"}],
		 "images":["poster1001.jpg","poster1002.jpg"],
		 "households":[{"terminalList":{"householdId":42,"terminals":[{"id":1,"name":"Saló","macAddress":"001122334455",
		                 "serialNumber":"AT0000000000000","ip":"127.0.0.1","model":{"name":"STB-1"}}]},
		                "packages":[{"id":500,"name":"Basic"}]}]}
		""";

	/**
	 * The catalogue is parsed once per instance from the fixed DATA text and no request changes
	 * it, so every list comes from that data; only login and logout change any state, and that
	 * state is just the in-memory session map.
	 */
	private final Catalogue data = new Gson().fromJson(DATA, Catalogue.class);
	private final Gson gson = new Gson();
	private final HttpServer server;
	private final String user;
	private final String password;
	private final Map<String, Object> sessions = new ConcurrentHashMap<>();

	public OrcaServer(int port, String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/orca/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The system properties OrcaUtils.loadProperties reads, pointing at this server. */
	public Map<String, String> settings() {
		Map<String, String> s = new LinkedHashMap<>();
		s.put("ORCA_SERVER_PROTOCOL", "http");
		s.put("ORCA_SERVER_ADDRESS", "127.0.0.1");
		s.put("ORCA_SERVER_PORT", String.valueOf(server.getAddress().getPort()));
		s.put("ORCA_USER", user);
		s.put("ORCA_PWD", password);
		s.put("ORCA_REQUEST_GETCHANNEL_LIST", "/orca/channels");
		s.put("ORCA_REQUEST_GENRE", "/orca/genres");
		s.put("ORCA_REQUEST_GETPACKAGE_LIST", "/orca/packages");
		s.put("ORCA_REQUEST_PRICEMATRIX", "/orca/pricematrix");
		s.put("ORCA_REQUEST_GETPACKAGECHANNEL_LIST", "/orca/packagechannels?package={package_id}");
		s.put("ORCA_REQUEST_GETPROGRAM_LIST", "/orca/programs?channel={channel_id}&start={start_date}");
		s.put("ORCA_REQUEST_GETVIDEOLIST", "/orca/videos?category={categoryId}");
		s.put("ORCA_REQUEST_GETUNIFIEDLIST_PAGINATION", "/orca/unified?category={categoryId}&aggregated={aggregated}&from={from}&count={count}");
		s.put("ORCA_REQUEST_GETUNIFIEDLIST_NOPAGINATION", "/orca/unified?category={categoryId}&aggregated={aggregated}");
		s.put("ORCA_REQUEST_GETAGGREGATED_VIDEO", "/orca/video?id={id}");
		s.put("ORCA_REQUEST_IMAGES", "/orca/images/{filename}");
		s.put("ORCA_REQUEST_SEARCH_VIDEOS", "/orca/search/videos?q={expression}&max={max_results}&root={root_id}");
		s.put("ORCA_REQUEST_SEARCH_PAGES", "/orca/search/pages?q={expression}&max={max_results}&root={root_id}");
		s.put("ORCA_REQUEST_LOGIN_MACSERIAL", "/orca/login?mac={mac_address}&serial={serial_number}");
		s.put("ORCA_REQUEST_LOGIN_USERPWD", "/orca/login?user={username}&password={password}");
		s.put("ORCA_REQUEST_LOGOUT", "/orca/logout");
		s.put("ORCA_REQUEST_GETTERMINAL_LIST", "/orca/household/terminals");
		s.put("ORCA_REQUEST_GETHOUSEHOLDPACKAGE_LIST", "/orca/household/packages");
		return s;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/orca/".length());
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		// Only the JSESSIONID value of the Cookie header is looked up; an unknown or missing id
		// gives a null session, which the household lists answer with 404 and page search answers
		// with 401.
		Object session = cookie == null ? null : sessions.get(cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1"));
		Object answer = null;
		switch (path) {
		case "channels": answer = data.channels; break;
		case "genres": answer = data.genres; break;
		case "packages": answer = data.packages; break;
		case "pricematrix": answer = data.pricingMatrices; break;
		case "packagechannels": answer = data.packageChannels.get(q.get("package")); break;
		case "programs":
			HProgram[] programs = data.programs.get(q.get("channel"));
			if (programs != null) {
				long start = Long.parseLong(q.get("start"));
				// Only programmes ending after start are kept; for example, start=1700003600000 on
				// channel 1 drops 101, because it ends exactly then, and keeps 102.
				answer = Arrays.stream(programs).filter(p -> p.getEndDate() > start)
						.sorted(Comparator.comparing(HProgram::getStartDate)).toArray(HProgram[]::new);
			}
			break;
		case "videos": answer = data.categories.get(q.get("category")); break;
		case "unified":
			VODList[] all = data.categories.get(q.get("category"));
			if (all != null) {
				int from = q.containsKey("from") ? Integer.parseInt(q.get("from")) : 0;
				int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : all.length;
				UnifiedList list = new UnifiedList();
				list.setCount(all.length);
				list.setVodList(Arrays.copyOfRange(all, Math.min(from, all.length), Math.min(from + count, all.length)));
				answer = list;
			}
			break;
		case "video":
			for (VODList[] videos : data.categories.values())
				for (VODList v : videos)
					if (("TVOSTA-" + v.getId()).equals(q.get("id")))
						answer = v;
			break;
		case "search/videos":
			List<VODSearch> found = new ArrayList<>();
			for (Map.Entry<String, VODList[]> cat : data.categories.entrySet())
				if (q.get("root").isEmpty() || q.get("root").equals(cat.getKey()))
					for (VODList v : cat.getValue())
						if (v.getName().toLowerCase().contains(q.get("q").toLowerCase())) {
							VODSearch r = new VODSearch();
							r.setExternalId("TVOSTA-" + v.getId());
							r.setName(v.getName());
							r.setDescription(v.getDescription());
							found.add(r);
						}
			answer = found.subList(0, Math.min(found.size(), Integer.parseInt(q.get("max"))));
			break;
		case "search/pages":
			// Only a user/password login stores the user name as its session; a MAC/serial login
			// stores a Household, so it gets 401 here.
			if (!user.equals(session)) {
				send(ex, 401, "{\"result\":\"FAILURE\"}".getBytes(StandardCharsets.UTF_8), "application/json");
				return;
			}
			answer = Arrays.stream(data.pages).filter(p -> p.getName().toLowerCase().contains(q.get("q").toLowerCase()))
					.limit(Integer.parseInt(q.get("max"))).toArray();
			break;
		case "login":
			Object who = null;
			if (user.equals(q.get("user")) && password.equals(q.get("password")))
				who = user;
			for (Household h : data.households)
				for (Terminal t : h.terminalList.getTerminals())
					if (t.getMacAddress().equals(q.get("mac")) && t.getSerialNumber().equals(q.get("serial")))
						who = h;
			if (who == null) {
				send(ex, 401, "{\"result\":\"FAILURE\"}".getBytes(StandardCharsets.UTF_8), "application/json");
				return;
			}
			String id = UUID.randomUUID().toString();
			sessions.put(id, who);
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
			answer = Map.of("result", "SUCCESS");
			break;
		case "logout":
			if (cookie != null)
				sessions.remove(cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1"));
			answer = Map.of("result", "SUCCESS");
			break;
		case "household/terminals":
			answer = session instanceof Household ? ((Household) session).terminalList : null;
			break;
		case "household/packages":
			answer = session instanceof Household ? ((Household) session).packages : null;
			break;
		default:
			if (path.startsWith("images/") && data.images.contains(path.substring(7))) {
				// Any image name listed in the catalogue gets a generated 16x24 PNG filled with
				// one colour taken from the path's hash code, whatever the file name.
				BufferedImage img = new BufferedImage(16, 24, BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 16; x++)
					for (int y = 0; y < 24; y++)
						img.setRGB(x, y, path.hashCode() & 0xffffff);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(img, "png", png);
				send(ex, 200, png.toByteArray(), "image/png");
				return;
			}
		}
		if (answer == null)
			send(ex, 404, new byte[0], "text/plain");
		else
			send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** Usage: OrcaServer [port [user password]] (defaults 8027 orca orca); prints the settings to pass as -D. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8027;
		OrcaServer s = new OrcaServer(port, args.length > 2 ? args[1] : "orca", args.length > 2 ? args[2] : "orca");
		s.settings().forEach((k, v) -> System.out.println("-D" + k + "=" + v));
	}
}
