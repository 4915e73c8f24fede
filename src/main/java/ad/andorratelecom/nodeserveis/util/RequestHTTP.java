package ad.andorratelecom.nodeserveis.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.security.Base64Encoder;

/**
 * Sends HTTP GET requests with Basic authentication, going through the configured proxy when it is
 * enabled.
 */
public class RequestHTTP {
	
	static Log log = LogFactory.getLog(RequestHTTP.class);
	
	public static String enviaPeticioHTTPSMS(String peticio,String user, String pwd) {
		StringBuffer response = new StringBuffer();
		try {   

			URL serverAddress =  new URL(peticio);
			Proxy proxy = null;
			// A proxy is used only when proxy1.activat is exactly "1" and proxy1.protocol is
			// exactly "http"; any other combination connects directly.
			if (ReadProperties.getProxy1_activat().equals("1")) {
				if (ReadProperties.getProxy1_protocol().equals("http")) {
					// A non-numeric proxy1.port throws NumberFormatException, which is passed on
					// to the caller.
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ReadProperties.getProxy1_address(), Integer.parseInt(ReadProperties.getProxy1_port())));
					log.debug("amb proxy");
				} else {
					log.debug("sense proxy");
				}
			} else {
				log.debug(" proxy desactivat");
			}

			HttpURLConnection connection = (HttpURLConnection) (proxy != null
					? serverAddress.openConnection(proxy)
					: serverAddress.openConnection());
			// Here we set the connection time out to 100 seconds
			connection.setConnectTimeout(100000);
			  
			//Here we construct the basic authentication part of the HTTP header
			log.debug(user+"  el pwd en log trace");
			log.trace("envia sms pwd");
			String authStr =  new StringBuffer(user).append(":").append(pwd).toString();
			// The header value is "Basic " plus the Base64 of user:pwd, so user "a" and pwd "b"
			// give "Basic YTpi". getBytes uses the platform default charset.
			String authEncoded = "Basic " + Base64Encoder.encode(authStr.getBytes());
			
			//Here we fill the HTTP header like the client
			connection.setRequestMethod("GET");
			connection.setDoOutput(true);
			connection.setDoInput (true);
			connection.setRequestProperty ("Content-type", "application/x-www-form-urlencoded");
			connection.setAllowUserInteraction(true);
			connection.setRequestProperty  ("Authorization", authEncoded); // here we put the authorization encoded string
			
			//Here we open the htt connection
			connection.connect();
				
			//		Reading the client's response
			BufferedReader rd = null;
			try {
				rd = new BufferedReader(new
						InputStreamReader(connection.getInputStream()));
				String line;
				// Lines are joined with no separator, so a body "ok\nid" comes back as "okid".
				while ((line = rd.readLine()) != null) {
					response.append(line);
		        }
			} finally {
		        connection.disconnect();
		        if (rd != null) {
		        	rd.close();
		        }
			}

	        return response.toString();

	    }catch(Throwable t) {
	      // Any failure, checked exceptions included, reaches the caller as the original
	      // throwable, not wrapped.
	      throw rethrow(t);
	    }
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
