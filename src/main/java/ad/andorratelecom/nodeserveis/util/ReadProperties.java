/*
 * Reads the JBoss config properties file once, when the class is first initialized, and keeps each
 * setting in a static field that the getters expose and the setters overwrite for the whole JVM.
 * The static block builds the file path from the jboss.server.config.dir system property and loads
 * it with java.util.Properties. It then copies keys one by one into fields, and numbered keys such
 * as email.always_send_address.1, .2 become synchronized sets through getPropertyArrayAsSyncSet. A
 * missing or unreadable file aborts class initialization with a RuntimeException, so later
 * references to the class fail instead of returning defaults. RequestHTTP reads the proxy settings
 * from here on each call.
 */
package ad.andorratelecom.nodeserveis.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReadProperties {
        /**
         * Shared logger; the static block uses it for the file path and for load failures.
         */
        static Log log = LogFactory.getLog(ReadProperties.class);

        /**
         * The "" initial values last only until the static block runs, which overwrites them with
         * getProperty results, so a key absent from the file leaves its field null rather than
         * empty.
         */
        private static String urlToms="";
        private static String urlTomsRequestmanagement="";

        private static String urlForfetWS="";

        private static String urlForfetWSPortal="";


        /**
         * Becomes true only when smsdirecte.must_send is "true" in any letter case; an absent or
         * other value gives false through Boolean.parseBoolean.
         */
        private static boolean mustSendSms=false;



	private static String smsdirecte1= "";



	private static String smsdirecte2= "";



	/**
	 * Filled from smsdirecte.always_send_number.1, .2 and so on; it is not null after a successful
	 * load, but it is empty when the .1 key is absent.
	 */
	private static Set<String> smsdirecteAlwaysSendNumberList;



	private static String smsdirecteMobilitatUser= "";



    private static String smsdirecteMobilitatPassword="";


    public static boolean isMustSendSms() {
		return mustSendSms;
	}

	public static void setMustSendSms(boolean mustSendSms) {
		ReadProperties.mustSendSms = mustSendSms;
	}

	/**
	 * Read from email.must_send with the same true/false rule as mustSendSms.
	 */
	private static boolean mustSendEmail=false;

	public static boolean isMustSendEmail() {
		return mustSendEmail;
	}

	private static String email_smtpHost= "";
	private static String email_userSmtp= "";
	private static String email_passwordSmtp= "";

	private static String oferingSuportFactura="";
	private static String pricePlan_Num="";
	private static String caracteristicId="";
	private static String proxy1_address="";
	private static String proxy1_port="";
	/**
	 * RequestHTTP builds an HTTP proxy only when this is "1" and proxy1_protocol is "http", and
	 * only then parses proxy1_port as an int.
	 */
	private static String proxy1_activat="";
	private static String proxy1_protocol="";
	private static String repo_factures="";
	private static String url_liferay1="";
	private static String url_liferay2="";
	private static String liferayUser="";
	private static String liferayPwd="";
	private static Set<String> emailAlwaysSendAddressList;
	private static Set<String> ipPortal_liferayList;
	private static String desKey="";
	/**
	 * The only setting with a fallback: the static block passes "25" as the default to
	 * getProperty, so an absent email.smtp.port still yields 25 instead of null.
	 */
	private static String email_smtpPort="25";
	private static String forfaitPropertiesFile="";

	// Collects the values of nomProperty.1, nomProperty.2, ... until the first missing index
	private static Set<String> getPropertyArrayAsSyncSet(String nomProperty, Properties prop) {
	    // Callers can add or read through the synchronized wrapper from several threads. Equal
	    // values under different indexes collapse into one entry, and iterating the set still
	    // needs a lock on it.
	    Set<String> ret= Collections.synchronizedSet(new HashSet<String>());
	    String value = "";
	    int i=0;
	  	// i starts at 0 and is bumped before the lookup, so the first key tried is nomProperty.1;
	  	// with keys .1, .2 and .4 present the loop adds two values and stops at the missing .3,
	  	// and a .0 key is never read.
	  	do {
            i++;
            value = prop.getProperty(nomProperty + "." + i);
            if (value != null) ret.add(value);
        } while (value != null); 
        return ret;
    }

	static {
		// Declared outside the try so the catch and finally blocks can log the path.
		String propFileName="";

        FileInputStream inputStream=null;
        Properties prop = null;
        try {
            prop = new Properties();
		    log.info("folder:"+System.getProperty("jboss.server.config.dir"));
			// If jboss.server.config.dir is unset, concatenation yields the path
			// "null/properties/config.properties", which then fails as not found.
			propFileName = System.getProperty("jboss.server.config.dir")+"/properties/config.properties";
			log.info("propFileName "+propFileName);
			// A missing file throws FileNotFoundException here, which the outer catch handles.
			inputStream = new FileInputStream(propFileName);
			log.info("inputStream "+inputStream);
    			// A read error is wrapped as unchecked; because it is thrown from a static
    			// initializer, it surfaces as ExceptionInInitializerError and leaves the class
    			// unusable.
    			try {
    				prop.load(inputStream);
    			} catch (IOException e) {
    				throw new RuntimeException(e);
    			}
    			Date d = new Date(System.currentTimeMillis());
                urlToms=prop.getProperty("urlToms");
                urlTomsRequestmanagement=prop.getProperty("urlTomsRequestmanagement");
                System.out.println("tomsurl  "+urlToms);
                // Properties.get returns Object, hence the cast; values loaded from a file are
                // always Strings.
                mustSendSms =Boolean.parseBoolean((String)prop.get("smsdirecte.must_send"));
				smsdirecte1= (String)prop.get("smsdirecte.url1");
				smsdirecte2=(String)prop.get("smsdirecte.url2");
				smsdirecteAlwaysSendNumberList= getPropertyArrayAsSyncSet("smsdirecte.always_send_number",prop);
				smsdirecteMobilitatUser=(String)prop.get("smsdirecte.mobilitatuser");
				smsdirecteMobilitatPassword=(String)prop.get("smsdirecte.mobilitatpassword");
                System.out.println("config.properties mustSendSms  "+mustSendSms);
				mustSendEmail =Boolean.parseBoolean((String)prop.get("email.must_send"));
				email_smtpHost=(String)prop.get("email.smtp.host");
				email_userSmtp=(String)prop.get("email.smtp.user");
				email_passwordSmtp=(String)prop.get("email.smtp.password");
				emailAlwaysSendAddressList= getPropertyArrayAsSyncSet("email.always_send_address",prop);
				System.out.println("config.properties mustSendEmail  "+mustSendEmail);
				oferingSuportFactura=   prop.getProperty("oferingSuportFactura");
				pricePlan_Num=   prop.getProperty("PricePlan_Num");
				caracteristicId=   prop.getProperty("caracteristicId");
				urlForfetWS=   prop.getProperty("urlForfetWS");
				urlForfetWSPortal=   prop.getProperty("urlForfetWSPortal");
				System.out.println("urlForfetWSPortal  " + urlForfetWSPortal);
				proxy1_address=   prop.getProperty("proxy1.address");
				proxy1_port=   prop.getProperty("proxy1.port");
				proxy1_activat=   prop.getProperty("proxy1.activat");
				proxy1_protocol=   prop.getProperty("proxy1.protocol");
				repo_factures=   prop.getProperty("repo_factures");
				url_liferay1=   prop.getProperty("url_liferay1");
				url_liferay2=   prop.getProperty("url_liferay2");
				liferayUser=   prop.getProperty("liferayUser");
				liferayPwd=   prop.getProperty("liferayPwd");
				// Uses the same numbered-key rule as the other list settings, here with
				// ip.portal_liferay.1, .2 and so on.
				ipPortal_liferayList = getPropertyArrayAsSyncSet("ip.portal_liferay", prop);
				desKey=   prop.getProperty("encryption.des_key");
				email_smtpPort=   prop.getProperty("email.smtp.port", "25");
				forfaitPropertiesFile=   prop.getProperty("forfait.properties.file");
		} catch (FileNotFoundException fnfe ) {
			log.error("Property file not found in path: "+propFileName);
			log.error("Exception loading prooperties file: "+fnfe.getClass().getName()+" - "+fnfe.getMessage());
			log.error(fnfe.getMessage());
			log.debug(fnfe);
            throw new RuntimeException(fnfe);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					log.warn("Error closing properties file: " + propFileName, e);
				}
			}
		}




	}

	public static String getDesKey() {
		return desKey;
	}

	/**
	 * Like every setter here, it assigns the static field directly: the new value is seen by all
	 * later callers in the JVM, and nothing reloads the file to restore it.
	 */
	public static void setDesKey(String desKey) {
		ReadProperties.desKey = desKey;
	}

	public static String getEmail_smtpPort() {
		return email_smtpPort;
	}

	public static void setEmail_smtpPort(String email_smtpPort) {
		ReadProperties.email_smtpPort = email_smtpPort;
	}

	public static String getForfaitPropertiesFile() {
		return forfaitPropertiesFile;
	}

	public static void setForfaitPropertiesFile(String forfaitPropertiesFile) {
		ReadProperties.forfaitPropertiesFile = forfaitPropertiesFile;
	}

	/**
	 * Returns the live synchronized set rather than a copy, so a caller that adds or removes
	 * entries changes it for everyone.
	 */
	public static Set<String> getIpPortal_liferayList() {
		return ipPortal_liferayList;
	}

	public static void setIpPortal_liferayList(Set<String> ipPortal_liferayList) {
		ReadProperties.ipPortal_liferayList = ipPortal_liferayList;
	}

	public static String getLiferayPwd() {
		return liferayPwd;
	}

	public static void setLiferayPwd(String liferayPwd) {
		ReadProperties.liferayPwd = liferayPwd;
	}

	public static String getLiferayUser() {
		return liferayUser;
	}

	public static void setLiferayUser(String liferayUser) {
		ReadProperties.liferayUser = liferayUser;
	}

	public static String getUrl_liferay1() {
		return url_liferay1;
	}

	public static void setUrl_liferay1(String url_liferay1) {
		ReadProperties.url_liferay1 = url_liferay1;
	}

	public static String getUrl_liferay2() {
		return url_liferay2;
	}

	public static void setUrl_liferay2(String url_liferay2) {
		ReadProperties.url_liferay2 = url_liferay2;
	}

	public static String getRepo_factures() {
		return repo_factures;
	}

	public static void setRepo_factures(String repo_factures) {
		ReadProperties.repo_factures = repo_factures;
	}

	public static String getProxy1_address() {
		return proxy1_address;
	}

	public static void setProxy1_address(String proxy1_address) {
		ReadProperties.proxy1_address = proxy1_address;
	}

	public static String getProxy1_port() {
		return proxy1_port;
	}

	public static void setProxy1_port(String proxy1_port) {
		ReadProperties.proxy1_port = proxy1_port;
	}

	/**
	 * Compared against "1" by RequestHTTP; any other value, or a missing key, means no proxy.
	 */
	public static String getProxy1_activat() {
		return proxy1_activat;
	}

	public static void setProxy1_protocol(String proxy1_protocol) {
		ReadProperties.proxy1_protocol = proxy1_protocol;
	}

	public static String getProxy1_protocol() {
		return proxy1_protocol;
	}

	public static void setProxy1_activat(String proxy1_activat) {
		ReadProperties.proxy1_activat = proxy1_activat;
	}

	public static String getCaracteristicId() {
		return caracteristicId;
	}

	public static void setCaracteristicId(String caracteristicId) {
		ReadProperties.caracteristicId = caracteristicId;
	}

	public static String getSmsdirecteMobilitatPassword() {
		return smsdirecteMobilitatPassword;
	}

	public static void setSmsdirecteMobilitatPassword(
			String smsdirecteMobilitatPassword) {
		ReadProperties.smsdirecteMobilitatPassword = smsdirecteMobilitatPassword;
	}

	public static String getSmsdirecteMobilitatUser() {
		return smsdirecteMobilitatUser;
	}

	public static void setSmsdirecteMobilitatUser(
			String smsdirecteMobilitatUser) {
		ReadProperties.smsdirecteMobilitatUser = smsdirecteMobilitatUser;
	}

	/**
	 * Returns the set built at load time itself, so changes made through it are shared by all
	 * callers.
	 */
	public static Set<String> getSmsdirecteAlwaysSendNumberList() {
		return smsdirecteAlwaysSendNumberList;
	}

	public static void setSmsdirecteAlwaysSendNumberList(
			Set<String> smsdirecteAlwaysSendNumberList) {
		ReadProperties.smsdirecteAlwaysSendNumberList = smsdirecteAlwaysSendNumberList;
	}

	public static String getSmsdirecte1() {
		return smsdirecte1;
	}

	public static void setSmsdirecte1(String smsdirecte1) {
		ReadProperties.smsdirecte1 = smsdirecte1;
	}

	public static String getSmsdirecte2() {
		return smsdirecte2;
	}

	public static void setSmsdirecte2(String smsdirecte2) {
		ReadProperties.smsdirecte2 = smsdirecte2;
	}

	public static void setMustSendEmail(boolean mustSendEmail) {
		ReadProperties.mustSendEmail = mustSendEmail;
	}

	public static String getOferingSuportFactura() {
		return oferingSuportFactura;
	}

	public static void setOferingSuportFactura(String oferingSuportFactura) {
		ReadProperties.oferingSuportFactura = oferingSuportFactura;
	}

	public static String getPricePlan_Num() {
		return pricePlan_Num;
	}

	public static void setPricePlan_Num(String pricePlan_Num) {
		ReadProperties.pricePlan_Num = pricePlan_Num;
	}





	/**
	 * Also printed to standard output when the file is loaded.
	 */
	public static String getUrlToms() {
		return urlToms;
	}

	public static void setUrlToms(String urlToms) {
		ReadProperties.urlToms = urlToms;
	}


    public static String getUrlTomsRequestmanagement() {
        return urlTomsRequestmanagement;
    }

    public static void setUrlTomsRequestmanagement(String urlTomsRequestmanagement) {
        ReadProperties.urlTomsRequestmanagement = urlTomsRequestmanagement;
    }

    public static String getUrlForfetWS() {
		return urlForfetWS;
	}

	public static void setUrlForfetWS(String urlForfetWS) {
		ReadProperties.urlForfetWS = urlForfetWS;
	}

    public static String getUrlForfetWSPortal() {
        return urlForfetWSPortal;
    }

    public static void setUrlForfetWSPortal(String urlForfetWSPortal) {
        ReadProperties.urlForfetWSPortal = urlForfetWSPortal;
    }

    public static String getEmail_smtpHost() {
			return email_smtpHost;
		}
		public static void setEmail_smtpHost(String email_smtpHost) {
			ReadProperties.email_smtpHost = email_smtpHost;
		}
		public static String getEmail_userSmtp() {
			return email_userSmtp;
		}
		public static void setEmail_userSmtp(String email_userSmtp) {
			ReadProperties.email_userSmtp = email_userSmtp;
		}
		public static String getEmail_passwordSmtp() {
			return email_passwordSmtp;
		}
		public static void setEmail_passwordSmtp(String email_passwordSmtp) {
			ReadProperties.email_passwordSmtp = email_passwordSmtp;
		}
		/**
		 * Returns the live set collected from the email.always_send_address.N keys, shared with
		 * every other caller.
		 */
		public static Set<String> getEmailAlwaysSendAddressList() {
			return emailAlwaysSendAddressList;
		}
		public static void setEmailAlwaysSendAddressList(
				Set<String> emailAlwaysSendAddressList) {
			ReadProperties.emailAlwaysSendAddressList = emailAlwaysSendAddressList;
		}

}
