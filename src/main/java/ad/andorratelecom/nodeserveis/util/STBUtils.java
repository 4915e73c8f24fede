/*
 * Sends record, reminder and view events for a set-top box as HTTP GET requests to an interface
 * service. The URL parts and an optional proxy come from JVM system properties. loadProperties
 * copies those properties into static fields, so it must run before any send method; until then
 * every field is null and the URL contains the text "null". Each send method builds a
 * semicolon-separated payload from channel, program and box data, URL-encodes it, and issues one
 * GET through a fresh pooled client. It returns the response body, "KO;300" when execute yields no
 * response object, or "KO;999" for an empty body or any exception.
 */
package ad.andorratelecom.nodeserveis.util;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.Channel;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.Program;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.STB;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

public class STBUtils {

	static Log	log				= LogFactory.getLog(STBUtils.class);

	/**
	 * Proxy host; it is applied only when both this and the proxy port are non-empty.
	 */
	private static String	STBINTERFACE_PROXY_ADDRESS;
	private static String	STBINTERFACE_PROXY_PORT;
	/**
	 * Sent as the port query parameter next to the box's IP address.
	 */
	private static String	STB_REMOTE_PORT;
	private static String	STBINTERFACE_PROTOCOL;
	private static String	STBINTERFACE_SERVER;
	private static String	STBINTERFACE_PORT;
	private static String	STBINTERFACE_SERVICE;
	/**
	 * Action values for the action query parameter: sendReminderEvent uses REMINDER,
	 * sendRecordEvent uses RECORD and sendViewEvent uses VIEW.
	 */
	private static String	STB_REMOTE_EVENT_REMINDER;
	private static String	STB_REMOTE_EVENT_RECORD;
	private static String	STB_REMOTE_EVENT_MANDO;
	private static String	STB_REMOTE_EVENT_VIEW;

	private static boolean PROPS_LOADED = false;

	/**
	 * System.getProperty returns null for any property not set. Each call overwrites every field,
	 * so calling it again picks up changed properties. All values are echoed to standard output.
	 */
	public static void loadProperties() {

		STBINTERFACE_PROXY_ADDRESS	= System.getProperty("STBINTERFACE_PROXY_ADDRESS");
		STBINTERFACE_PROXY_PORT		= System.getProperty("STBINTERFACE_PROXY_PORT");
		STB_REMOTE_PORT				= System.getProperty("STB_REMOTE_PORT");
		STBINTERFACE_PROTOCOL		= System.getProperty("STBINTERFACE_PROTOCOL");
		STBINTERFACE_SERVER			= System.getProperty("STBINTERFACE_SERVER");
		STBINTERFACE_PORT			= System.getProperty("STBINTERFACE_PORT");
		STBINTERFACE_SERVICE		= System.getProperty("STBINTERFACE_SERVICE");
		STB_REMOTE_EVENT_REMINDER	= System.getProperty("STB_REMOTE_EVENT_REMINDER");
		STB_REMOTE_EVENT_RECORD		= System.getProperty("STB_REMOTE_EVENT_RECORD");
		STB_REMOTE_EVENT_MANDO		= System.getProperty("STB_REMOTE_EVENT_MANDO");
		STB_REMOTE_EVENT_VIEW		= System.getProperty("STB_REMOTE_EVENT_VIEW");

		System.out.println("**** INITIALIZE STB UTILS ****");
		System.out.println("**** STBINTERFACE_PROXY_ADDRESS: " + STBINTERFACE_PROXY_ADDRESS);
		System.out.println("**** STBINTERFACE_PROXY_PORT: " + STBINTERFACE_PROXY_PORT);
		System.out.println("**** STBINTERFACE_PROTOCOL: " + STBINTERFACE_PROTOCOL);
		System.out.println("**** STB_REMOTE_PORT: " + STB_REMOTE_PORT);
		System.out.println("**** STBINTERFACE_SERVER: " + STBINTERFACE_SERVER);
		System.out.println("**** STBINTERFACE_PORT: " + STBINTERFACE_PORT);
		System.out.println("**** STBINTERFACE_SERVICE: " + STBINTERFACE_SERVICE);
		System.out.println("**** STB_REMOTE_EVENT_REMINDER: " + STB_REMOTE_EVENT_REMINDER);
		System.out.println("**** STB_REMOTE_EVENT_RECORD: " + STB_REMOTE_EVENT_RECORD);
		System.out.println("**** STB_REMOTE_EVENT_MANDO: " + STB_REMOTE_EVENT_MANDO);
		System.out.println("**** STB_REMOTE_EVENT_VIEW: " + STB_REMOTE_EVENT_VIEW);

		PROPS_LOADED = true;

	}

	public static void main(String[] args) {

		try{
			Properties properties = new Properties();
			String path = "/Users/developer/Datos/workspaces/rid/NodeServeisEJB/ejbModule/resources/stb.properties";

			System.out.println("Loading STB properties from file: " + path);

			// A missing or unreadable file throws here; the catch below prints the stack trace and
			// exits with status 1.
			properties.load(new FileInputStream(path));

			// Every key is copied into system properties because loadProperties reads only from
			// there.
			for (String key : properties.stringPropertyNames()) {
				System.setProperty(key, properties.getProperty(key));
			}

			loadProperties();

			System.out.println("Properties loaded!");

		} catch (Exception e ){
			e.printStackTrace();
			System.exit(1);
		}

		System.exit(0);

	}


	/**
	 * The payload is channel id, channel number, program start, MAC and serial, joined by
	 * semicolons. For example, id 5, number 3, start S, MAC M and serial N give "5;3;S;M;N".
	 * URL-encoding turns each semicolon into %3B, so the payload stays one query parameter. A null
	 * stb, channel or program throws inside the try and ends as "KO;999".
	 */
	public String sendRecordEvent(STB stb, Channel channel, Program program) {

		DefaultHttpClient httpClient = null;
		HttpResponse response;
		BufferedReader reader;
		String line;
		StringBuffer responseAppender = new StringBuffer();
		// A new pool is made on every call and shut down in finally, so the limits of 10 apply
		// only to this single request and no connections carry over between calls.
		PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
		try {

			String url = "";
			String data = "";

			data = channel.getId() + ";" + channel.getNumber() + ";" + program.getTsStart() + ";" + stb.getMac() + ";" + stb.getSerial();

			url = STBINTERFACE_PROTOCOL + "://" + STBINTERFACE_SERVER + ":" + STBINTERFACE_PORT + "/" + STBINTERFACE_SERVICE + "?action="
					+ STB_REMOTE_EVENT_RECORD + "&address=" + stb.getIp() + "&port="
					+ STB_REMOTE_PORT + "&data=" + URLEncoder.encode(data,"UTF-8");

			System.out.println(url);

			cm.setMaxTotal(10);
			cm.setDefaultMaxPerRoute(10);
			httpClient = new DefaultHttpClient(cm);
			// A non-numeric proxy port makes Integer.valueOf throw, which is caught and ends as
			// "KO;999".
			if (STBINTERFACE_PROXY_ADDRESS != null && STBINTERFACE_PROXY_ADDRESS.length() > 0 &&
					STBINTERFACE_PROXY_PORT != null && STBINTERFACE_PROXY_PORT.length() > 0) {

				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						new HttpHost(STBINTERFACE_PROXY_ADDRESS, Integer.valueOf(STBINTERFACE_PROXY_PORT)));
			}
			HttpGet get = new HttpGet(url);
			response = httpClient.execute(get);
			// "KO;300" is returned only for a null response object; HTTP error statuses still go
			// through body reading below.
			if (response == null) {
				System.out.println("No response from STB");
				return "KO;300";
			} else {
				// Lines are appended without separators, so a body of "OK" and "1" on two lines
				// yields "OK1". The reader uses the platform default charset.
				reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseAppender.append(line);
				}
			}
			System.out.println("STB Response: " + responseAppender);
			// An empty body gives the same "KO;999" as an exception, so callers cannot tell the
			// two apart.
			if (responseAppender.length() == 0) {
				return "KO;999";
			} else {
				return responseAppender.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Runs after the return value in the try has been computed, releasing the pool's
			// connections before the method returns.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Reached only when an exception was caught above.
		return "KO;999";
	}


	/**
	 * Same request and result handling as sendRecordEvent, with the reminder action value in the
	 * action parameter.
	 */
	public String sendReminderEvent(STB stb, Channel channel, Program program) {

		DefaultHttpClient httpClient = null;
		HttpResponse response;
		BufferedReader reader;
		String line;
		StringBuffer responseAppender = new StringBuffer();
		PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
		try {

			String url = "";
			String data = "";

			data = channel.getId() + ";" + channel.getNumber() + ";" + program.getTsStart() + ";" + stb.getMac() + ";" + stb.getSerial();

			url = STBINTERFACE_PROTOCOL + "://" + STBINTERFACE_SERVER + ":" + STBINTERFACE_PORT + "/" + STBINTERFACE_SERVICE + "?action="
					+ STB_REMOTE_EVENT_REMINDER + "&address=" + stb.getIp() + "&port="
					+ STB_REMOTE_PORT + "&data=" + URLEncoder.encode(data,"UTF-8");

			System.out.println(url);

			cm.setMaxTotal(10);
			cm.setDefaultMaxPerRoute(10);
			httpClient = new DefaultHttpClient(cm);
			if (STBINTERFACE_PROXY_ADDRESS != null && STBINTERFACE_PROXY_ADDRESS.length() > 0 &&
					STBINTERFACE_PROXY_PORT != null && STBINTERFACE_PROXY_PORT.length() > 0) {

				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						new HttpHost(STBINTERFACE_PROXY_ADDRESS, Integer.valueOf(STBINTERFACE_PROXY_PORT)));
			}
			HttpGet get = new HttpGet(url);
			response = httpClient.execute(get);
			if (response == null) {
				System.out.println("No response from STB");
				return "KO;300";
			} else {
				reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				while ((line = reader.readLine()) != null) {
					responseAppender.append(line);
				}
			}
			System.out.println("STB Response: " + responseAppender);
			if (responseAppender.length() == 0) {
				return "KO;999";
			} else {
				return responseAppender.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return "KO;999";
	}


	/**
	 * The view payload has four fields and no program start: channel id, channel number, MAC and
	 * serial, for example "5;3;M;N".
	 */
	public String sendViewEvent(STB stb, Channel channel) {


		DefaultHttpClient httpClient = null;
		HttpResponse response;
		InputStream in;
		BufferedReader reader;
		String line;
		StringBuffer responseAppender = new StringBuffer();
		PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
		try {

			String url = "";
			String data = "";

			data = channel.getId() + ";" + channel.getNumber() + ";" + stb.getMac() + ";" + stb.getSerial();

			url = STBINTERFACE_PROTOCOL + "://" + STBINTERFACE_SERVER + ":" + STBINTERFACE_PORT + "/" + STBINTERFACE_SERVICE + "?action="
					+ STB_REMOTE_EVENT_VIEW + "&address=" + stb.getIp() + "&port="
					+ STB_REMOTE_PORT + "&data=" + URLEncoder.encode(data,"UTF-8");

			System.out.println(url);

			cm.setMaxTotal(10);
			cm.setDefaultMaxPerRoute(10);
			httpClient = new DefaultHttpClient(cm);
			if (STBINTERFACE_PROXY_ADDRESS != null && STBINTERFACE_PROXY_ADDRESS.length() > 0 &&
					STBINTERFACE_PROXY_PORT != null && STBINTERFACE_PROXY_PORT.length() > 0) {

				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						new HttpHost(STBINTERFACE_PROXY_ADDRESS, Integer.valueOf(STBINTERFACE_PROXY_PORT)));
			}
			HttpGet get = new HttpGet(url);
			response = httpClient.execute(get);
			if (response == null) {
				System.out.println("No response from STB");
				return "KO;300";
			} else {
				in = response.getEntity().getContent();
				reader = new BufferedReader(new InputStreamReader(in));
				while ((line = reader.readLine()) != null) {
					responseAppender.append(line);
				}
			}
			System.out.println("STB Response: " + responseAppender);
			if (responseAppender.length() == 0) {
				return "KO;999";
			} else {
				return responseAppender.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return "KO;999";

	}


}
