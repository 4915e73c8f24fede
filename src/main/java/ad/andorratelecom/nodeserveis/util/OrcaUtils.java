/*
 * Holds connection settings and request-path templates in static fields filled from JVM system
 * properties, and offers instance methods that each build one request URL and return the server's
 * answer. loadProperties must run before any request method; otherwise the templates are null and
 * building a URL throws. Most methods make one GET through a JAX-RS client built for that call.
 * getHouseholdPackageList, getTerminalList and searhPages instead use an Apache HttpClient that
 * sends a login GET and then the data GET. Every client and connection manager is created per call
 * and closed before the method returns, so calls share no connection state, only the static
 * configuration.
 */
package ad.andorratelecom.nodeserveis.util;

import ad.andorratelecom.nodeserveis.exception.GenericException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;

/**
 * Request methods are instance methods but read only static fields. So every instance, however
 * obtained, sees whatever loadProperties last stored.
 */
public class OrcaUtils {
	
	/**
	 * Used only by the SocketException handlers of the three login-based methods; every other
	 * failure goes to standard error through printStackTrace.
	 */
	static Log log = LogFactory.getLog(OrcaUtils.class);
	
	/**
	 * Prepended to the asset id in getAggregatedVideo before the id goes into the {id}
	 * placeholder; the prefix itself is not URL-encoded.
	 */
	private static String ASSET_PREFIX = "TVOSTA-";
	
	/**
	 * Becomes true at the end of loadProperties; it stays false if that method throws part way.
	 */
	private static boolean PROPS_LOADED = false;
	
	/**
	 * Credentials that searhPages puts into the user/password login template; they are inserted
	 * without URL encoding.
	 */
	private static String ORCA_USER;
	private static String ORCA_PWD;
	/**
	 * Protocol, address and port are combined once into ORCA_SERVER_URL; each request method reads
	 * only that combined value.
	 */
	private static String ORCA_SERVER_PROTOCOL;
	private static String ORCA_SERVER_ADDRESS;
	private static String ORCA_SERVER_PORT;
	/**
	 * Both proxy values must be non-null and non-empty for a proxy to be set; the port must parse
	 * as an int or the request method throws NumberFormatException.
	 */
	private static String ORCA_PROXY_ADDRESS;
	private static String ORCA_PROXY_PORT;
	private static String ORCA_SERVER_URL;
	/**
	 * Request-path templates appended to ORCA_SERVER_URL; placeholders in braces, such as
	 * {categoryId} or {mac_address}, are swapped in with String.replace, which replaces every
	 * occurrence.
	 */
	private static String ORCA_REQUEST_LOGIN_USERPWD;
	private static String ORCA_REQUEST_LOGIN_MACSERIAL;
	private static String ORCA_REQUEST_LOGOUT;
	private static String ORCA_REQUEST_GETVIDEOLIST;
	private static String ORCA_REQUEST_GETUNIFIEDLIST_PAGINATION;
	private static String ORCA_REQUEST_GETUNIFIEDLIST_NOPAGINATION;
	private static String ORCA_REQUEST_PRICEMATRIX;
	private static String ORCA_REQUEST_GENRE;
	private static String ORCA_REQUEST_IMAGES;
	private static String ORCA_REQUEST_SEARCH_VIDEOS;
	private static String ORCA_REQUEST_SEARCH_PAGES;
	private static String ORCA_REQUEST_GETAGGREGATED_VIDEO;
	private static String ORCA_REQUEST_GETCHANNEL_LIST;
	private static String ORCA_REQUEST_GETPROGRAM_LIST;
	private static String ORCA_REQUEST_GETTERMINAL_LIST;
	private static String ORCA_REQUEST_GETPACKAGE_LIST;
	private static String ORCA_REQUEST_GETPACKAGECHANNEL_LIST;
	private static String ORCA_REQUEST_GETHOUSEHOLDPACKAGE_LIST;
			
	/**
	 * Reads every setting from System.getProperty, so the properties must be set first, for
	 * example by -D options or as main does from a file. Calling it again re-reads all values and
	 * overwrites the statics; it has no locking, so a concurrent request may see a mix of old and
	 * new values.
	 */
	public static void loadProperties(){
		
		ORCA_USER =  System.getProperty("ORCA_USER");
		ORCA_PWD = System.getProperty("ORCA_PWD");
		ORCA_SERVER_PROTOCOL = System.getProperty("ORCA_SERVER_PROTOCOL");
		ORCA_SERVER_ADDRESS = System.getProperty("ORCA_SERVER_ADDRESS");
		ORCA_SERVER_PORT = System.getProperty("ORCA_SERVER_PORT");
		ORCA_SERVER_URL = ORCA_SERVER_PROTOCOL + "://" + ORCA_SERVER_ADDRESS + ":" + ORCA_SERVER_PORT;
		
		ORCA_REQUEST_LOGIN_USERPWD = System.getProperty("ORCA_REQUEST_LOGIN_USERPWD");
		ORCA_REQUEST_LOGIN_MACSERIAL = System.getProperty("ORCA_REQUEST_LOGIN_MACSERIAL");;
		ORCA_REQUEST_LOGOUT = System.getProperty("ORCA_REQUEST_LOGOUT");
		ORCA_REQUEST_GETVIDEOLIST = System.getProperty("ORCA_REQUEST_GETVIDEOLIST");
		ORCA_REQUEST_GETUNIFIEDLIST_PAGINATION = System.getProperty("ORCA_REQUEST_GETUNIFIEDLIST_PAGINATION");
		ORCA_REQUEST_GETUNIFIEDLIST_NOPAGINATION = System.getProperty("ORCA_REQUEST_GETUNIFIEDLIST_NOPAGINATION");
		ORCA_REQUEST_PRICEMATRIX = System.getProperty("ORCA_REQUEST_PRICEMATRIX");
		ORCA_REQUEST_GENRE = System.getProperty("ORCA_REQUEST_GENRE");;
		ORCA_REQUEST_IMAGES = System.getProperty("ORCA_REQUEST_IMAGES");
		ORCA_REQUEST_SEARCH_VIDEOS = System.getProperty("ORCA_REQUEST_SEARCH_VIDEOS");
		ORCA_REQUEST_SEARCH_PAGES = System.getProperty("ORCA_REQUEST_SEARCH_PAGES");
		ORCA_REQUEST_GETAGGREGATED_VIDEO = System.getProperty("ORCA_REQUEST_GETAGGREGATED_VIDEO");
		ORCA_REQUEST_GETCHANNEL_LIST = System.getProperty("ORCA_REQUEST_GETCHANNEL_LIST");
		ORCA_REQUEST_GETPROGRAM_LIST = System.getProperty("ORCA_REQUEST_GETPROGRAM_LIST");
		ORCA_REQUEST_GETTERMINAL_LIST = System.getProperty("ORCA_REQUEST_GETTERMINAL_LIST");
		ORCA_REQUEST_GETPACKAGE_LIST = System.getProperty("ORCA_REQUEST_GETPACKAGE_LIST");
		ORCA_REQUEST_GETPACKAGECHANNEL_LIST = System.getProperty("ORCA_REQUEST_GETPACKAGECHANNEL_LIST");
		ORCA_REQUEST_GETHOUSEHOLDPACKAGE_LIST  = System.getProperty("ORCA_REQUEST_GETHOUSEHOLDPACKAGE_LIST");
		// The proxy values are optional; when either is null or empty, all request methods connect
		// directly.
		ORCA_PROXY_ADDRESS = System.getProperty("ORCA_PROXY_ADDRESS");
		ORCA_PROXY_PORT = System.getProperty("ORCA_PROXY_PORT");
		
		// Echoes the configuration to standard output for startup diagnosis rather than through
		// the commons-logging log.
		System.out.println("**** INITIALIZE ORCA UTILS ****");
		System.out.println("**** ORCA_USER: " + ORCA_USER);
		// Masks the password with a fixed string but still prints null when it is missing, so a
		// blank setting is visible without revealing a real value.
		System.out.println("**** ORCA_PWD: " + (ORCA_PWD != null ? "********" : null));
		System.out.println("**** ORCA_SERVER_PROTOCOL: " + ORCA_SERVER_PROTOCOL);
		System.out.println("**** ORCA_SERVER_ADDRESS: " + ORCA_SERVER_ADDRESS);
		System.out.println("**** ORCA_SERVER_PORT: " + ORCA_SERVER_PORT);
		System.out.println("**** ORCA_SERVER_URL: " + ORCA_SERVER_URL);
		System.out.println("**** ORCA_PROXY_ADDRESS: " + ORCA_PROXY_ADDRESS);
		System.out.println("**** ORCA_PROXY_PORT: " + ORCA_PROXY_PORT);
		
		System.out.println("**** ORCA_REQUEST_LOGIN_USERPWD: " + ORCA_REQUEST_LOGIN_USERPWD);          
		System.out.println("**** ORCA_REQUEST_LOGIN_MACSERIAL: " + ORCA_REQUEST_LOGIN_MACSERIAL);
		System.out.println("**** ORCA_REQUEST_LOGOUT: " + ORCA_REQUEST_LOGOUT);
		System.out.println("**** ORCA_REQUEST_GETVIDEOLIST: " + ORCA_REQUEST_GETVIDEOLIST);
		System.out.println("**** ORCA_REQUEST_GETUNIFIEDLIST_PAGINATION: " + ORCA_REQUEST_GETUNIFIEDLIST_PAGINATION);
		System.out.println("**** ORCA_REQUEST_GETUNIFIEDLIST_NOPAGINATION: " + ORCA_REQUEST_GETUNIFIEDLIST_NOPAGINATION);
		System.out.println("**** ORCA_REQUEST_PRICEMATRIX: " + ORCA_REQUEST_PRICEMATRIX);
		System.out.println("**** ORCA_REQUEST_GENRE: " + ORCA_REQUEST_GENRE);
		System.out.println("**** ORCA_REQUEST_IMAGES: " + ORCA_REQUEST_IMAGES);
		System.out.println("**** ORCA_REQUEST_SEARCH_VIDEOS: " + ORCA_REQUEST_SEARCH_VIDEOS);
		System.out.println("**** ORCA_REQUEST_SEARCH_PAGES: " + ORCA_REQUEST_SEARCH_PAGES);
		System.out.println("**** ORCA_REQUEST_GETAGGREGATED_VIDEO: " + ORCA_REQUEST_GETAGGREGATED_VIDEO);
		System.out.println("**** ORCA_REQUEST_GETCHANNEL_LIST: " + ORCA_REQUEST_GETCHANNEL_LIST);
		System.out.println("**** ORCA_REQUEST_GETPROGRAM_LIST: " + ORCA_REQUEST_GETPROGRAM_LIST);
		System.out.println("**** ORCA_REQUEST_GETTERMINAL_LIST: " + ORCA_REQUEST_GETTERMINAL_LIST);
		System.out.println("**** ORCA_REQUEST_GETPACKAGE_LIST: " + ORCA_REQUEST_GETPACKAGE_LIST);
		System.out.println("**** ORCA_REQUEST_GETPACKAGECHANNEL_LIST: " + ORCA_REQUEST_GETPACKAGECHANNEL_LIST);
		System.out.println("**** ORCA_REQUEST_GETHOUSEHOLDPACKAGE_LIST: " + ORCA_REQUEST_GETHOUSEHOLDPACKAGE_LIST);
		
		// Set last, so it is true only after every field above has been assigned without an
		// exception.
		PROPS_LOADED = true;
	}
	
	/**
	 * Percent-encodes a value for use inside a URL path. URLEncoder produces form encoding, where
	 * a space becomes '+', so each '+' is turned into %20. A literal plus is already %2B at that
	 * point and is untouched. Example: "a b+c" → "a+b%2Bc" → "a%20b%2Bc". A null value throws
	 * NullPointerException.
	 */
	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}
	
	/**
	 * Manual entry point that runs the same startup order the service needs. It copies a
	 * properties file into system properties, calls loadProperties, makes one household package
	 * request and exits the JVM with status 0 on success or 1 on any exception.
	 */
	public static void main(String[] args){
		try{
			/* Load system properties */
			Properties p = new Properties();
			String propertiesFile = "/Users/developer/Datos/workspaces/GIT/NODESERVEIS/NodeServeisEJB/ejbModule/resources/vod.properties";
			System.out.println("Loading VOD properties from file: " + propertiesFile);
			p.load(new FileInputStream(propertiesFile));
			// Every key in the file becomes a system property, replacing any value set on the
			// command line, so that loadProperties picks it up.
			for (String key : p.stringPropertyNames()) {
	            System.setProperty(key, p.getProperty(key));
	        }
			OrcaUtils.loadProperties();
			System.out.println("Properties loaded!");
			
			// The printed result is null when login fails, the login body lacks SUCCESS or the
			// list is empty.
			String householdPackageList = OrcaUtilsBuilder.orcaUtils().getInstance().getHouseholdPackageList("001122334455", "AT0000000000000");
			System.out.println(householdPackageList);
			
			System.exit(0);
		}catch(Exception e){
			e.printStackTrace();
			System.exit(1);
		} 
	}
	
	/**
	 * Fetches one aggregated video by asset id through the JAX-RS client and returns the body as a
	 * String. It returns null on a non-200 status or on any exception inside the try.
	 */
	public String getAggregatedVideo(String asset){
		/* Create jaxrs webclient */
		ResteasyClient client;
		// Client construction sits outside the try. A non-numeric proxy port therefore throws
		// NumberFormatException to the caller instead of returning null, and no client exists for
		// the finally block to close.
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		// URL building is inside the try, so a null asset or unset template becomes a caught
		// exception and a null result. Example: asset "12 3" with template "/video/{id}" gives
		// ORCA_SERVER_URL + "/video/TVOSTA-12%203".
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_GETAGGREGATED_VIDEO.replace("{id}", ASSET_PREFIX + encode(asset));
			System.out.println(request);
			// Synchronous GET with no explicit timeout set here, so a slow server blocks this call
			// for as long as the client's defaults allow.
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus());
			
			/* Process request result */
			if(resp.getStatus() == 200){
				// readEntity consumes the body; the response is not read again afterwards.
				result = resp.readEntity(String.class);
				return result;
			}else{
				// Any status other than exactly 200, including other 2xx codes, returns null, the
				// same result as a thrown exception.
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Runs after either return in the try, so the client is closed on success, non-200 and
			// exception alike; client is always assigned by this point because construction
			// failures never reach the try.
			if(client != null)
				client.close();
		}
		// Reached only after an exception was caught and printed.
		return null;
	}

	/**
	 * Fetches the channel list from a fixed path with no parameters, using the same proxy choice,
	 * 200-only rule and null-on-failure contract as getAggregatedVideo.
	 */
	public String getChannelList(){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_GETCHANNEL_LIST;
			System.out.println(request);
			Response resp = client.target(request).request().get();
			// Prints the reason phrase from getStatusInfo beside the numeric code, which some
			// methods here omit.
			System.out.println("Response status: " + resp.getStatus() + " (" + resp.getStatusInfo() + ")");
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}

	/**
	 * Fetches the genre list from a fixed path; any non-200 status or exception yields null.
	 */
	public String getGenreList(){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_GENRE;
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus());
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}

	/**
	 * Logs in with a device MAC address and serial number, then fetches the household package list
	 * with the same HttpClient. It returns null when the login status is not 200, the login body
	 * lacks SUCCESS, the list status is not 200 or the list body is empty. A SocketException also
	 * yields null. Any other exception, including timeouts, which are InterruptedIOException
	 * subclasses rather than SocketException, becomes a GenericException.
	 */
	public String getHouseholdPackageList(String macAddress, String serialNumber) throws GenericException {
		// Created fresh for each call and released in finally through the client's
		// getConnectionManager().shutdown(); no pool is shared between calls.
		PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
        
        HttpClient jsonClient = null;
		try {
			String result;
	        // 30000 ms caps both connecting and waiting between data packets, so each of the two
	        // requests can take about 30 s before failing.
	        BasicHttpParams jsonParams = new BasicHttpParams();
		    HttpConnectionParams.setConnectionTimeout(jsonParams, 30000);
		    HttpConnectionParams.setSoTimeout(jsonParams, 30000);
		    
			// Both values are URL-encoded. Example: mac "00:11" → "00%3A11". A null macAddress or
			// serialNumber throws inside encode and surfaces as GenericException.
			String loginRequest = ORCA_SERVER_URL + ORCA_REQUEST_LOGIN_MACSERIAL.replace("{mac_address}", encode(macAddress)).replace("{serial_number}", encode(serialNumber));
			String listRequest = ORCA_SERVER_URL + ORCA_REQUEST_GETHOUSEHOLDPACKAGE_LIST;
			
			System.out.println(loginRequest);
			System.out.println(listRequest);
			
			/* Initialize connection manager used by the http client */
		    cm.setMaxTotal(10);
		    cm.setDefaultMaxPerRoute(10); 
		    // The pool limits of 10 are far above the two sequential requests made here.
		    jsonClient = new DefaultHttpClient(cm,jsonParams);
		    
		    /* Configure the proxy server */
		    if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
					&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
				// The proxy is set on the client parameters, so it applies to both the login and
				// the list request.
				jsonClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(ORCA_PROXY_ADDRESS, Integer.valueOf(ORCA_PROXY_PORT)));
			}
		    
			/* Execute login request */
			HttpGet loginGetRequest = new HttpGet(loginRequest);
			// Reapplies the timeout parameters to the request itself as well as the client.
			loginGetRequest.setParams(jsonParams);
			// The same client runs both requests, so any state it keeps from the login response,
			// such as cookies, applies to the list request.
			HttpResponse loginResp = jsonClient.execute(loginGetRequest);
			// A non-200 login returns null without reading the entity; the finally shutdown
			// releases the connection.
			if (loginResp.getStatusLine().getStatusCode() != 200){
				return null;
			}
			/* Login request succeed. Read login response. */
			BufferedReader rd = new BufferedReader(new InputStreamReader(loginResp.getEntity().getContent()));
			// readLine strips line breaks, so the collected body is all lines joined with nothing
			// between them; the reader uses the platform default charset.
			StringBuffer loginEntity = new StringBuffer();
			String line = "";
			while ((line = rd.readLine()) != null) {
				loginEntity.append(line);
			}
			// Prints the whole login response body to standard output.
			System.out.println(loginEntity);
			
			/* If login request succeed, request for the list. */
			if(loginEntity.toString().contains("SUCCESS")){
				// Sent only when the joined login body contains the text SUCCESS anywhere; a 200
				// login without it returns null.
				HttpGet aggregatedGetRequest = new HttpGet(listRequest);
				aggregatedGetRequest.setParams(jsonParams);
				HttpResponse resp = jsonClient.execute(aggregatedGetRequest);
				
				/* Process request result */
				if(resp.getStatusLine().getStatusCode() == 200){
					/* List request succeed. Read response. */
					rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
					// Rebuilds the list body the same way, dropping line separators.
					StringBuffer entity = new StringBuffer();
					line = "";
					while ((line = rd.readLine()) != null) {
						entity.append(line);
					}
					
					// An empty list body is reported as null, matching the other failure results.
					if(entity.length() == 0)
						return null;
					
					result = entity.toString();
				}else{
					return null;
				}
			}else{
				return null;
			}
			
			
			// Reached only on the path where both requests returned 200, the login body contained
			// SUCCESS and the list body was non-empty.
			return result;
			
		} catch (SocketException e){
			// Unlike searhPages, a socket error here is logged and answered with null rather than
			// an exception.
			log.error("Socket error executing household package list request", e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			// The message carries only the original exception's message; the cause and stack trace
			// are not attached to the GenericException.
			throw new GenericException("Fail to execute request. " + e.getMessage());
		} finally{
			// jsonClient is still null if the failure came before it was built, for example from
			// encode, and then the shutdown is skipped.
			if(jsonClient != null)
				jsonClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Fetches channels for one package; the id is URL-encoded into {package_id}. A null id makes
	 * encode throw, which is caught and returns null.
	 */
	public String getPackageChannelList(String id){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_GETPACKAGECHANNEL_LIST.replace("{package_id}", encode(id));
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus() + " (" + resp.getStatusInfo() + ")");
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}
	
	/**
	 * Fetches the full package list from a fixed path; a non-200 status or exception gives null.
	 */
	public String getPackageList(){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_GETPACKAGE_LIST;
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus() + " (" + resp.getStatusInfo() + ")");
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}
	
	/**
	 * Fetches the pricing matrix from a fixed path, following the same null-on-failure rule.
	 */
	public String getPricingMatrixList(){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_PRICEMATRIX;
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus());
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}

	/**
	 * Fetches programs for one channel from a start value. Both longs are inserted as decimal text
	 * without encoding, so a negative value keeps its minus sign, for example -5 → "-5".
	 */
	public String getProgramList(long channelId, long startDate){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_GETPROGRAM_LIST.replace("{channel_id}", String.valueOf(channelId)).replace("{start_date}", String.valueOf(startDate));
			// The printed URL is exactly what is sent, since no further encoding happens after the
			// replaces.
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus() + " (" + resp.getStatusInfo() + ")");
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}

	/**
	 * Same login-then-list flow as getHouseholdPackageList, with the terminal-list path as the
	 * second request. The null results, the SUCCESS check and the exception rules are identical.
	 */
	public String getTerminalList(String macAddress, String serialNumber) throws GenericException {
        PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
        
        HttpClient jsonClient = null;
		try {
			String result;
	        BasicHttpParams jsonParams = new BasicHttpParams();
		    HttpConnectionParams.setConnectionTimeout(jsonParams, 30000);
		    HttpConnectionParams.setSoTimeout(jsonParams, 30000);
		    
			// The list path has no placeholders; the device is identified only through the
			// preceding login.
			String loginRequest = ORCA_SERVER_URL + ORCA_REQUEST_LOGIN_MACSERIAL.replace("{mac_address}", encode(macAddress)).replace("{serial_number}", encode(serialNumber));
			String listRequest = ORCA_SERVER_URL + ORCA_REQUEST_GETTERMINAL_LIST;
			
			System.out.println(loginRequest);
			System.out.println(listRequest);
			
			/* Initialize connection manager used by the http client */
		    cm.setMaxTotal(10);
		    cm.setDefaultMaxPerRoute(10); 
		    jsonClient = new DefaultHttpClient(cm,jsonParams);
		    
		    /* Configure the proxy server */
		    if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
					&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
				jsonClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(ORCA_PROXY_ADDRESS, Integer.valueOf(ORCA_PROXY_PORT)));
			}
		    
			/* Execute login request */
			HttpGet loginGetRequest = new HttpGet(loginRequest);
			loginGetRequest.setParams(jsonParams);
			HttpResponse loginResp = jsonClient.execute(loginGetRequest);
			// A failed login returns null rather than throwing, unlike searhPages.
			if (loginResp.getStatusLine().getStatusCode() != 200){
				return null;
			}
			/* Login request succeed. Read login response. */
			BufferedReader rd = new BufferedReader(new InputStreamReader(loginResp.getEntity().getContent()));
			StringBuffer loginEntity = new StringBuffer();
			String line = "";
			while ((line = rd.readLine()) != null) {
				loginEntity.append(line);
			}
			System.out.println(loginEntity);
			
			/* If login request succeed, request for the list. */
			if(loginEntity.toString().contains("SUCCESS")){
				// Reached only when the login body contains SUCCESS.
				HttpGet aggregatedGetRequest = new HttpGet(listRequest);
				aggregatedGetRequest.setParams(jsonParams);
				HttpResponse resp = jsonClient.execute(aggregatedGetRequest);
				
				/* Process request result */
				if(resp.getStatusLine().getStatusCode() == 200){
					/* List request succeed. Read response. */
					rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
					StringBuffer entity = new StringBuffer();
					line = "";
					while ((line = rd.readLine()) != null) {
						entity.append(line);
					}
					
					// An empty terminal list body returns null, not an empty string.
					if(entity.length() == 0)
						return null;
					
					result = entity.toString();
				}else{
					return null;
				}
			}else{
				return null;
			}
			
			
			return result;
			
		} catch (SocketException e){
			// Socket errors are logged with the terminal-specific message and yield null.
			log.error("Socket error executing terminal list request", e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			// Other failures, such as timeouts, a bad proxy port or an encode error, are rethrown
			// as GenericException.
			throw new GenericException("Fail to execute request. " + e.getMessage());
		} finally{
			if(jsonClient != null)
				jsonClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Fetches a category listing, choosing a paginated or unpaginated template from the from and
	 * count values. The aggregated flag is inserted as the text true or false.
	 */
	public String getUnifiedList(String categoryId, boolean aggregated, int from, int count){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request;
			// Pagination is used only when neither value is -1. Example: from=0, count=20 fills
			// {from}=0 and {count}=20. from=-1 with count=20 falls to the unpaginated template,
			// and other negative values such as -2 are still sent as page numbers.
			if(from != -1 && count != -1)
				request = ORCA_SERVER_URL + ORCA_REQUEST_GETUNIFIEDLIST_PAGINATION.replace("{categoryId}", encode(categoryId)).replace("{aggregated}", String.valueOf(aggregated)).replace("{from}", String.valueOf(from)).replace("{count}", String.valueOf(count));
			else
				request = ORCA_SERVER_URL + ORCA_REQUEST_GETUNIFIEDLIST_NOPAGINATION.replace("{categoryId}", encode(categoryId)).replace("{aggregated}", String.valueOf(aggregated));
			// The printed URL already contains the encoded category id.
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus());
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}
	
	/**
	 * Downloads an image by file name and returns its raw bytes. Null means a non-200 status or a
	 * caught exception; the content type is not checked.
	 */
	public byte[] getVODImage(String fileName){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_IMAGES.replace("{filename}", encode(fileName));
			// The file name is URL-encoded, so a name with a slash arrives as %2F within a single
			// path segment.
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus());
			
			/* Process request result */
			if(resp.getStatus() == 200){
				// Reads the whole image into memory at once, with no size limit applied here.
				byte[] image = resp.readEntity(byte[].class);
				return image; 
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}

	/**
	 * Fetches videos for one category; the category is URL-encoded into {categoryId}, and the
	 * method returns null on non-200 or failure.
	 */
	public String getVideoList(String category){

		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_GETVIDEOLIST.replace("{categoryId}", encode(category));
			// A null category fails inside encode before this print, and the method returns null.
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus());
			
			/* Process request result */
			if(resp.getStatus() == 200){
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}

	/**
	 * Logs in with the configured user and password, then runs a page search with the same
	 * HttpClient. Unlike the device-login methods, every failure is thrown as GenericException,
	 * and the login body is not checked for SUCCESS. A 200 search with an empty body returns an
	 * empty string.
	 */
	public String searhPages(String expression, String rootId, int maxResults) throws GenericException {
        PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
        
        HttpClient jsonClient = null;
		try {
			String result;
	        BasicHttpParams jsonParams = new BasicHttpParams();
		    HttpConnectionParams.setConnectionTimeout(jsonParams, 30000);
		    HttpConnectionParams.setSoTimeout(jsonParams, 30000);
		    
			// User and password are inserted raw, not encoded. If either property is unset,
			// String.replace gets a null replacement and throws NullPointerException, which
			// surfaces as GenericException.
			String loginRequest = ORCA_SERVER_URL + ORCA_REQUEST_LOGIN_USERPWD.replace("{username}", ORCA_USER).replace("{password}", ORCA_PWD);
			/* Print the login request without the password */
			System.out.println(ORCA_SERVER_URL + ORCA_REQUEST_LOGIN_USERPWD.replace("{username}", ORCA_USER).replace("{password}", "********"));
			// Expression and root id are encoded while maxResults is inserted as plain decimal
			// text. Example: "news today" → "news%20today".
			String searchRequest = ORCA_SERVER_URL + ORCA_REQUEST_SEARCH_PAGES.replace("{expression}", encode(expression)).replace("{max_results}", String.valueOf(maxResults)).replace("{root_id}", encode(rootId));
			System.out.println(searchRequest);
			
			/* Initialize connection manager used by the http client */
		    cm.setMaxTotal(10);
		    cm.setDefaultMaxPerRoute(10); 
		    // The client is built only after both URLs are prepared, so an encoding failure leaves
		    // jsonClient null for the finally block.
		    jsonClient = new DefaultHttpClient(cm,jsonParams);
		    
		    /* Configure the proxy server */
		    if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
					&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
				jsonClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(ORCA_PROXY_ADDRESS, Integer.valueOf(ORCA_PROXY_PORT)));
			}
		    
			/* Execute login request */
			HttpGet getRequest = new HttpGet(loginRequest);
			getRequest.setParams(jsonParams);
			HttpResponse resp = jsonClient.execute(getRequest);
			// Only the HTTP status decides whether login succeeded here.
			if (resp.getStatusLine().getStatusCode() != 200){
				// This exception is caught by the generic handler below and wrapped again, so the
				// caller sees "Fail to execute request. Fail to execute request. Login fails.".
				throw new GenericException("Fail to execute request. Login fails.");
			}
			
			/* Execute search request */
			getRequest = new HttpGet(searchRequest);
			getRequest.setParams(jsonParams);
			resp = jsonClient.execute(getRequest);
			// The search reuses the logged-in client; its non-200 exception is wrapped again the
			// same way as a login failure.
			if (resp.getStatusLine().getStatusCode() != 200){
				throw new GenericException("Fail to execute request. SearchPages request fails.");
			}
			
			// Reads with the platform default charset and joins lines with no separators, like the
			// device-login methods.
			BufferedReader rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
			String line = "";
			StringBuffer entity = new StringBuffer();
			while ((line = rd.readLine()) != null) {
				entity.append(line);
			}
			// No empty check here, so a blank body returns "" rather than null.
			result = entity.toString();
			
			return result;
			
		} catch (SocketException e){
			// Socket errors are logged and then rethrown, so callers never get null from this
			// method.
			log.error("Socket error executing search pages request", e);
			throw new GenericException("Fail to execute request. " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Prints the trace, then wraps only the message; the original exception is not chained
			// as the cause.
			throw new GenericException("Fail to execute request. " + e.getMessage());
		} finally{
			if(jsonClient != null)
				jsonClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Searches videos through the JAX-RS client without any login step. Expression and root id are
	 * URL-encoded and maxResults is inserted as decimal text; any failure yields null rather than
	 * an exception.
	 */
	public String searhVideos(String expression, String rootId, int maxResults){
		/* Create jaxrs webclient */
		ResteasyClient client;
		if(ORCA_PROXY_ADDRESS != null && ORCA_PROXY_ADDRESS.length() > 0
				&& ORCA_PROXY_PORT != null && ORCA_PROXY_PORT.length() > 0){
			client = new ResteasyClientBuilder().defaultProxy(ORCA_PROXY_ADDRESS, Integer.parseInt(ORCA_PROXY_PORT)).build();
		}else{
			client = new ResteasyClientBuilder().build();
		}
		
		try {
			String result;
			
			/* Create HttpRequest/HttpClient */ 
			String request = ORCA_SERVER_URL + ORCA_REQUEST_SEARCH_VIDEOS.replace("{expression}", encode(expression)).replace("{max_results}", String.valueOf(maxResults)).replace("{root_id}", encode(rootId));
			// Printed before sending, so the URL still appears in the output when the request
			// itself then fails.
			System.out.println(request);
			Response resp = client.target(request).request().get();
			System.out.println("Response status: " + resp.getStatus() + " (" + resp.getStatusInfo() + ")");
			
			/* Process request result */
			if(resp.getStatus() == 200){
				// The body is returned as received; a 200 with an empty body gives an empty
				// string, not null.
				result = resp.readEntity(String.class);
				return result;
			}else{
				return null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(client != null)
				client.close();
		}
		return null;
	}	
}
