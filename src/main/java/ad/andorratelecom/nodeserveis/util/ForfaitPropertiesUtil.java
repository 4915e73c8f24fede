/*
 * Reads a forfait properties file once, when the class is first initialized, from the path
 * ReadProperties.getForfaitPropertiesFile() returns, and keeps selected values in static fields
 * served by getters. Four service URLs and five discount settings are copied straight from single
 * keys. Forfait types come from numbered key groups that readForfaitProperties parses into a map
 * from type name to a flag set, which PortalClientResponsesUtil uses to pick response rows. The
 * setters overwrite the four URLs for every caller in the JVM. If the file cannot be opened or
 * read, the error is logged and the fields keep their null values, the map included.
 */
package ad.andorratelecom.nodeserveis.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ForfaitPropertiesUtil {
	static Log log = LogFactory.getLog(ForfaitPropertiesUtil.class);
	
	/**
	 * Loaded properties, kept after initialization so the numbered-key helpers can look up keys
	 * built at run time; it is assigned only after the file opens, so when the file is missing it
	 * stays null.
	 */
	static Properties properties = null;

	/**
	 * Key names in the properties file; the fields declared below hold the values read under them.
	 */
	private final static String prNcCrmCustomerInformationServiceUrl = "wsNcCrmCustomerInformationService.url";
	private final static String prIplanetInServicesUrl = "iplanet.inservices.url";
	private final static String prCommonNotificationUrl = "vitria.commonnotification.url";
	private final static String prActivationUrl = "activation.url";
	private final static String prForfaitDiscountMinNational = "forfait.discount.minutes.national";
	private final static String prForfaitDiscountMinInternational = "forfait.discount.minutes.international";
	private final static String prForfaitDiscountMinRoaming = "forfait.discount.minutes.roaming";
	private final static String prForfaitDiscountSms = "forfait.discount.sms";
	private final static String prForfaitDiscountData = "forfait.discount.data";
	private final static String prForfaitTypes = "forfait.type";
	
	private static String ncCrmCustomerInformationServiceUrl;
	private static String iplanetInServicesUrl;
	private static String vitriaCommonNotificationUrl;
	private static String activationUrl;

	private static String ncCrmForfaitDiscountMinNational;
	private static String ncCrmForfaitDiscountMinInternational;
	private static String ncCrmForfaitDiscountMinRoaming;
	private static String ncCrmForfaitDiscountSms;
	private static String ncCrmForfaitDiscountData;

	/**
	 * Forfait types keyed by each group's .name value; stays null if loading failed, so
	 * getMapForfaitTypes then returns null.
	 */
	private static Map<String, ForfaitSmsProperties> mapForfaitTypes = null;
	
	static {
		try {
			// The stream is closed in the finally block whether load succeeds or throws, and an
			// IOException from either still reaches the catch below.
			InputStream inPr = new FileInputStream(ReadProperties.getForfaitPropertiesFile());
			properties = new Properties();
			try {
				properties.load(inPr);
			} finally {
				inPr.close();
			}
			// Values are read with get and cast to String, so an absent key leaves the field null
			// rather than failing.
			ncCrmCustomerInformationServiceUrl = (String)properties.get(prNcCrmCustomerInformationServiceUrl);
			iplanetInServicesUrl = (String)properties.get(prIplanetInServicesUrl);
			vitriaCommonNotificationUrl = (String)properties.get(prCommonNotificationUrl);
			activationUrl = (String)properties.get(prActivationUrl);
			mapForfaitTypes = readForfaitProperties(prForfaitTypes);
			ncCrmForfaitDiscountMinNational = (String)properties.get(prForfaitDiscountMinNational);
			ncCrmForfaitDiscountMinInternational = (String)properties.get(prForfaitDiscountMinInternational);
			ncCrmForfaitDiscountMinRoaming = (String)properties.get(prForfaitDiscountMinRoaming);
			ncCrmForfaitDiscountSms = (String)properties.get(prForfaitDiscountSms);
			ncCrmForfaitDiscountData = (String)properties.get(prForfaitDiscountData);
		} catch (FileNotFoundException e) {
			// Only the message is logged and nothing is rethrown, so the class still initializes
			// and the getters return null.
			log.error("static: " + e.getMessage());
		} catch (IOException e) {
			log.error("static: " + e.getMessage());
		}
	}
	
	/**
	 * Per-forfait-type switches saying which usage rows a 123 response shows;
	 * PortalClientResponsesUtil reads the fields directly for logging and the getters for its
	 * choices. The constructor sets all seven, replacing the false defaults.
	 */
	static class ForfaitSmsProperties {
		boolean minutesNational = false;
		boolean minutesInternational = false;
		boolean minutesNationalInternational = false;
		boolean minutesRoaming = false;
		boolean sms = false;
		boolean mbUsed = false;
		boolean mbAvailable = false;
		
		public ForfaitSmsProperties(boolean minutesNational,
				boolean minutesInternational,
				boolean minutesNationalInternational,
				boolean minutesRoaming,
				boolean sms,
				boolean mbUsed,
				boolean mbAvailable) {
			this.minutesNational = minutesNational;
			this.minutesInternational = minutesInternational;
			this.minutesNationalInternational = minutesNationalInternational;
			this.minutesRoaming = minutesRoaming;
			this.sms = sms;
			this.mbUsed = mbUsed;
			this.mbAvailable = mbAvailable;
		}
		
		public boolean isMbAvailable() {
			return mbAvailable;
		}
		public boolean isMbUsed() {
			return mbUsed;
		}
		public boolean isMinutesInternational() {
			return minutesInternational;
		}
		public boolean isMinutesNational() {
			return minutesNational;
		}
		public boolean isMinutesNationalInternational() {
			return minutesNationalInternational;
		}
		public boolean isMinutesRoaming() {
			return minutesRoaming;
		}
		public boolean isSms() {
			return sms;
		}
	}

	public static String getActivationUrl() {
		return activationUrl;
	}

	public static String getIplanetInServicesUrl() {
		return iplanetInServicesUrl;
	}

	public static Map<String, ForfaitSmsProperties> getMapForfaitTypes() {
		return mapForfaitTypes;
	}

	public static String getNcCrmCustomerInformationServiceUrl() {
		return ncCrmCustomerInformationServiceUrl;
	}

	public static String getNcCrmForfaitDiscountData() {
		return ncCrmForfaitDiscountData;
	}

	public static String getNcCrmForfaitDiscountMinInternational() {
		return ncCrmForfaitDiscountMinInternational;
	}

	public static String getNcCrmForfaitDiscountMinNational() {
		return ncCrmForfaitDiscountMinNational;
	}

	public static String getNcCrmForfaitDiscountMinRoaming() {
		return ncCrmForfaitDiscountMinRoaming;
	}

	public static String getNcCrmForfaitDiscountSms() {
		return ncCrmForfaitDiscountSms;
	}

	/**
	 * Collects the values of property.1, property.2 and so on into a synchronized set, stopping at
	 * the first index with no key: with keys x.1, x.2 and x.4, only the first two values are kept,
	 * and equal values collapse into one element.
	 */
	private static Set<String> getPropertyArrayAsSyncSet(String property) {
		Set<String> set = Collections.synchronizedSet(new HashSet<String>());
		String value;
		int i = 0;
		do {
			i++;
			value = properties.getProperty(property + "." + i);
			if (value != null)
				set.add(value);
		} while (value != null);
		return set;
	}

	public static String getVitriaCommonNotificationUrl() {
		return vitriaCommonNotificationUrl;
	}
	/**
	 * Builds the forfait-type map from the groups property.1.*, property.2.* and so on, stopping
	 * at the first index without a .name key. Each of the seven .sms.* flags is true only when its
	 * trimmed value equals Y ignoring case, so ' y ' counts but 'yes' does not. A later group with
	 * the same name replaces an earlier one in the HashMap.
	 */
	private static Map<String, ForfaitSmsProperties> readForfaitProperties(String property) {
		Map<String, ForfaitSmsProperties>  map = new HashMap<String, ForfaitSmsProperties>();
		int i = 0;
		String name = null;
		do {
			i++;
			try {
				name = properties.getProperty(property + "." + i + ".name");
				if (name != null) {
					// A missing flag key makes getProperty return null and trim throw a
					// NullPointerException, which the catch below handles; the flag keys,
					// mintes_nat_int included, must appear in the file spelled exactly as here.
					boolean minutesNational = "Y".equalsIgnoreCase(properties.getProperty(property + "." + i + ".sms.minutes_national").trim());
					boolean minutesInternational = "Y".equalsIgnoreCase(properties.getProperty(property + "." + i + ".sms.minutes_international").trim());
					boolean minutesNationalInternational = "Y".equalsIgnoreCase(properties.getProperty(property + "." + i + ".sms.mintes_nat_int").trim());
					boolean minutesRoaming = "Y".equalsIgnoreCase(properties.getProperty(property + "." + i + ".sms.minutes_roaming").trim());
					boolean sms = "Y".equalsIgnoreCase(properties.getProperty(property + "." + i + ".sms.sms").trim());
					boolean mbUsed = "Y".equalsIgnoreCase(properties.getProperty(property + "." + i + ".sms.mb_used").trim());
					boolean mbAvailable = "Y".equalsIgnoreCase(properties.getProperty(property + "." + i + ".sms.mb_available").trim());
					map.put(name, new ForfaitSmsProperties(minutesNational, minutesInternational, minutesNationalInternational, minutesRoaming, sms, mbUsed, mbAvailable));
				}
			} catch (Exception e) {
				log.error("Fail to configure forfait type: " + name + ". Review property file for the project. Ignoring forfait type");
				e.printStackTrace();
				// Clearing name ends the loop, so the failing group and every higher-numbered
				// group are left out, while groups already read stay in the map.
				name = null;
			}
		} while (name != null);
		return map;
	}

	/**
	 * Each setter replaces the shared static value for every later caller; the discount values and
	 * the map have no setters.
	 */
	public static void setActivationUrl(String activationUrl) {
		ForfaitPropertiesUtil.activationUrl = activationUrl;
	}

	public static void setIplanetInServicesUrl(String iplanetInServicesUrl) {
		ForfaitPropertiesUtil.iplanetInServicesUrl = iplanetInServicesUrl;
	}

	public static void setNcCrmCustomerInformationServiceUrl(
			String ncCrmCustomerInformationServiceUrl) {
		ForfaitPropertiesUtil.ncCrmCustomerInformationServiceUrl = ncCrmCustomerInformationServiceUrl;
	}

	public static void setVitriaCommonNotificationUrl(
			String vitriaCommonNotificationUrl) {
		ForfaitPropertiesUtil.vitriaCommonNotificationUrl = vitriaCommonNotificationUrl;
	}
}
