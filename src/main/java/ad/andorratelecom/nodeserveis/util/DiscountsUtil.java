/*
 * Merges a second discount summary into the first, changing and returning the first object. The
 * names are joined with a hyphen. The used amount is taken from the second summary, and an error
 * is logged if it differs. The exceeded and remaining amounts keep the smaller of the two values.
 * The last rated date keeps the later one, but only when both dates exist and parse.
 */
package ad.andorratelecom.nodeserveis.util;

import com.netcracker.adtl.integration.cwp.billinginformation.DiscountSummaryT;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DiscountsUtil {

	static Log log = LogFactory.getLog(DiscountsUtil.class);

	public static DiscountSummaryT groupDiscounts(DiscountSummaryT obj1, DiscountSummaryT obj2) {

		// A null name is concatenated as the text null, so "A" and a null name give "A-null".
		obj1.setDiscountName(obj1.getDiscountName() + "-" + obj2.getDiscountName());

		// UsedAmount.
		if (!(obj1.getUsedAmount().compareTo(obj2.getUsedAmount()) == 0)) {
			log.error("getUsedAmount es diferent entre descomptes del mateix tipus, no hauria de passar mai ");
		}
		// The value from obj2 always overwrites obj1's value, even after the mismatch is logged.
		obj1.setUsedAmount(obj2.getUsedAmount());

		// ExceededAmount
		if (obj2.getExceededAmount().compareTo(obj1.getExceededAmount()) < 0) {
			log.info("getExceededAmount " + String.valueOf(obj2.getExceededAmount()));
			// Keeps the lower exceeded amount: if obj1 has 5 and obj2 has 3, the result is 3.
			obj1.setExceededAmount(obj2.getExceededAmount());
		}

		// RemainingAmount.
		if (obj2.getRemainingAmount().compareTo(obj1.getRemainingAmount()) < 0) {
			log.info("RemainingAmount " + String.valueOf(obj1.getRemainingAmount()) + " + " + String.valueOf(obj2.getRemainingAmount()) );
			// Keeps the lower remaining amount: 10 and 4 give 4. The log line above prints both
			// values with a literal plus sign; it does not print a sum.
			obj1.setRemainingAmount(obj2.getRemainingAmount());
			log.info("RemainingAmount = " + String.valueOf(obj1.getRemainingAmount()));
		}

		// LastRatedDate
		SimpleDateFormat stringDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// If either date is null, obj1's date stays as it is, even when only obj2 has a date.
		if ((obj2.getLastRatedDate() != null) && (obj1.getLastRatedDate() != null)) { // Si totes dues tenen data
			try {
				if (stringDateFormatter.parse(obj2.getLastRatedDate())
						.compareTo(stringDateFormatter.parse(obj1.getLastRatedDate())) > 0) { // si la data del segon
																								// element es mes gran
					obj1.setLastRatedDate(obj2.getLastRatedDate());
				}
			} catch (ParseException e) {
				// On a parse failure only the date merge is skipped. The name and amounts have
				// already been changed.
				e.printStackTrace();
			}
		}

		return obj1;
	}

}
