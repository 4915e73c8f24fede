/*
 * Builds the text for a postpaid 123 usage query: a header row, then one row for each usage kind
 * that the customer's forfait type enables in ForfaitPropertiesUtil and for which a discount
 * summary was supplied. Rows are bracketed, comma-separated value lists joined by ',\n', and
 * amounts are converted to display units by truncating BigInteger division. formatDiscountDate
 * supplies each row's last-update column, and two fixed messages are exposed for callers' error
 * replies.
 */
package ad.andorratelecom.nodeserveis.util;

import com.netcracker.adtl.integration.cwp.billinginformation.DiscountSummaryT;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PortalClientResponsesUtil {
	static Log log = LogFactory.getLog(PortalClientResponsesUtil.class);
	public static String PORTAL_ERROR_123_GENERIC = "En aquests moments no li podem oferir la informaci\ufffd sol.licitada. Torni-ho a intentar m\ufffds tard, si us plau. Gr\ufffdcies.";
	public static String PORTAL_ERROR_123_POSTPAID_ONLY_FORFAITS = "Servei \ufffdnicament disponible pels clients de Forfet Mobiland, Mobiland Emprenedor i Forfets de Dades. \nContracti\ufffdl ara trucant al 115";

	/**
	 * typeName must be a key of the forfait-type map, and the map must have loaded, because the
	 * looked-up flags are dereferenced without a null check. Any discount argument may be null,
	 * which just omits its row.
	 */
	public static String createPostpaid123Response(String typeName, DiscountSummaryT discMinutesNational, DiscountSummaryT discMinutesInternational,
			DiscountSummaryT discMinutesRoaming, DiscountSummaryT discSms, DiscountSummaryT discData) {
		ForfaitPropertiesUtil.ForfaitSmsProperties smsForfaitConf = ForfaitPropertiesUtil.getMapForfaitTypes().get(typeName);
		if (log.isDebugEnabled())
			log.debug("PortalClientResponse createPostpaid123Response: smsForfaitConf [nat:" + smsForfaitConf.minutesNational + ",int:" + smsForfaitConf.minutesInternational + ",nat-int:"
					+ smsForfaitConf.minutesNationalInternational + ",roa:" + smsForfaitConf.minutesRoaming + ",sms:" + smsForfaitConf.sms + ",mbUsed:" + smsForfaitConf.mbUsed + ",mbAva:"
					+ smsForfaitConf.mbAvailable + ",]");
		// Starts with the header alone, so the result still has a header when no row is added.
		String response = "['Tipus Comunicacio', 'Consumit', 'Excedit', 'Disponible', 'Data Actualitzat'],\n";

		log.debug(" isMinutesNational " + smsForfaitConf.isMinutesNational() + " and discMinutesNational " + discMinutesNational);
		if (smsForfaitConf.isMinutesNational() && discMinutesNational != null) {
			log.debug("createPostpaid123Response: Adding minutes national to response");
			// This branch reassigns rather than appends, which gives the same text because
			// response still holds only the header here. Amounts are divided by 60 and truncated
			// toward zero, e.g. 150 gives 2 and 59 gives 0.
			response = "['Tipus Comunicacio', 'Consumit', 'Excedit', 'Disponible', 'Data Actualitzat'],\n" + "['Veu Nacional (min)', "
					+ discMinutesNational.getUsedAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesNational.getExceededAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesNational.getRemainingAmount().divide(new java.math.BigInteger("60")) + ", '" + formatDiscountDate(discMinutesNational) + "'],\n";
		}

		log.debug(" isMinutesInternational " + smsForfaitConf.isMinutesInternational() + " and discMinutesInternational " + discMinutesInternational);
		if (smsForfaitConf.isMinutesInternational() && discMinutesInternational != null) {
			log.debug("createPostpaid123Response: Adding minutes international to response");
			response += "['Veu Internacional (min)', " + discMinutesInternational.getUsedAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesInternational.getExceededAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesInternational.getRemainingAmount().divide(new java.math.BigInteger("60")) + ", '" + formatDiscountDate(discMinutesInternational) + "'],\n";

		}

		log.debug(" isMinutesNationalInternational " + smsForfaitConf.isMinutesNationalInternational() + " and discMinutesInternational " + discMinutesInternational);
		// The combined national/international row takes its figures from the international
		// summary, so a type with both international flags shows the same numbers in two rows with
		// different labels.
		if (smsForfaitConf.isMinutesNationalInternational() && discMinutesInternational != null) {
			log.debug("createPostpaid123Response: Adding minutes national/international to response");
			response += "['Veu Nacional/Internacional (min)', " + discMinutesInternational.getUsedAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesInternational.getExceededAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesInternational.getRemainingAmount().divide(new java.math.BigInteger("60")) + ", '" + formatDiscountDate(discMinutesInternational) + "'],\n";
		}

		log.debug(" isMinutesRoaming " + smsForfaitConf.isMinutesRoaming() + " and discMinutesRoaming " + discMinutesRoaming);
		if (smsForfaitConf.isMinutesRoaming() && discMinutesRoaming != null) {
			log.debug("createPostpaid123Response: Adding minutes roaming to response");
			response += "['Minuts en itinerancia', " + discMinutesRoaming.getUsedAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesRoaming.getExceededAmount().divide(new java.math.BigInteger("60")) + ", "
					+ discMinutesRoaming.getRemainingAmount().divide(new java.math.BigInteger("60")) + ", '" + formatDiscountDate(discMinutesRoaming) + "'],\n";

		}

		log.debug(" isSms " + smsForfaitConf.isSms() + " and discSms " + discSms);
		if (smsForfaitConf.isSms() && discSms != null) {
			log.debug("createPostpaid123Response: Adding sms to response");
			// SMS counts are shown as received, without any division.
			response += "['SMS', " + discSms.getUsedAmount() + ", " + discSms.getExceededAmount() + ", " + discSms.getRemainingAmount() + ", '" + formatDiscountDate(discSms) + "'],\n";
		}

		log.debug(" isMbUsed " + smsForfaitConf.isMbUsed() + " and discData " + discData);
		if (smsForfaitConf.isMbUsed() && discData != null) {
			log.debug("createPostpaid123Response: Adding used data to response");
			// Data amounts are divided by 1024 and truncated, e.g. 3000 gives 2.
			response += "['Dades (MB)', " + discData.getUsedAmount().divide(new java.math.BigInteger("1024")) + ", "
					+ discData.getExceededAmount().divide(new java.math.BigInteger("1024")) + ", " + discData.getRemainingAmount().divide(new java.math.BigInteger("1024")) + ", '"
					+ formatDiscountDate(discData) + "'],\n";
		}

		log.debug(" isMbAvailable " + smsForfaitConf.isMbAvailable() + " and discData " + discData);
		// The mbAvailable flag appends a row built the same way from discData, so a type with both
		// data flags gets two identical 'Dades (MB)' rows.
		if (smsForfaitConf.isMbAvailable() && discData != null) {
			log.debug("createPostpaid123Response: Adding available data to response");
			response += "['Dades (MB)', " + discData.getUsedAmount().divide(new java.math.BigInteger("1024")) + ", "
					+ discData.getExceededAmount().divide(new java.math.BigInteger("1024")) + ", " + discData.getRemainingAmount().divide(new java.math.BigInteger("1024")) + ", '"
					+ formatDiscountDate(discData) + "'],\n";
		}

		// Drops the ',\n' that ends every row; when no row was added, the separator removed is the
		// one after the header.
		return response.substring(0, response.length() - 2);
	}

	/**
	 * Formats the summary's last rated date as day/month hour:minute in GMT after
	 * java.sql.Timestamp.valueOf parses it in the JVM default zone, so in a zone one hour ahead of
	 * GMT a stored 10:30 prints as 09:30.
	 */
	static String formatDiscountDate(DiscountSummaryT discData) {
		// Without a summary or a date, it falls back to the first of the current month at
		// midnight, with an unpadded month because Calendar.MONTH counts from 0: in March the text
		// is 01/3 00:00.
		if (discData != null && discData.getLastRatedDate() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
			// The two info lines log the same instant first in the default zone and then in GMT,
			// before the returned GMT text is produced.
			log.info("date " + sdf.format(java.sql.Timestamp.valueOf(discData.getLastRatedDate())));
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			log.info("GMT " + sdf.format(java.sql.Timestamp.valueOf(discData.getLastRatedDate())));
			return sdf.format(java.sql.Timestamp.valueOf(discData.getLastRatedDate()));
		} else
			return "01/" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + " 00:00";
	}

}
