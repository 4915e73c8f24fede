package ad.andorratelecom.nodeserveis.util;

import ad.andorratelecom.nodeserveis.exception.GenericException;
import ad.andorratelecom.nodeserveis.helpers.response.genre.Genre;
import ad.andorratelecom.nodeserveis.helpers.response.princingmatrix.PricingMatrix;
import ad.andorratelecom.nodeserveis.helpers.response.princingmatrix.PricingOption;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CommonUtilities {

	private static long latestUniqueId;

	public static String generateStrUniqueId() {
		long value = generateUniqueId();

		try {
			return String.valueOf(value);
		} catch (Exception ex) {
			return "";
		}
	}

	public static synchronized long generateUniqueId() {
		try {
			Thread.sleep(3L);
		} catch (InterruptedException ie) {
			// Ignore
		}

		long nowMillis = new Date().getTime();

		if (nowMillis == latestUniqueId) {
			nowMillis += 10L;
		}

		latestUniqueId = nowMillis;

		return latestUniqueId;
	}

	public static long getDayEndTimestamp() throws GenericException {
		long ts = 0;

		try {
			ts = getDayStartTimestamp();
		} catch (Exception e) {
			e.printStackTrace();
			throw new GenericException("Error: " + e.getMessage());
		}

		return ts + 1000 * 60 * 60 * 24 - 1;
	}

	public static long getDayStartTimestamp() throws GenericException {

		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			return cal.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
			throw new GenericException("Error: " + e.getMessage());
		}

	}

	public static String getInternalLookupEJBName(final String module, final String viewClass) {
		final String prefix = "java:global/";

		if (module == null) {
			return null;
		}

		if (viewClass == null) {
			return null;
		}

		String path = prefix + "NodeServeisEJB/" + module + '!' + viewClass;
		return path;
	}

	public static String getLookupEJBName(final String module, final String viewClass) {
		final String prefix = "ejb:";
		return prefix + "NodeServeisEJB" + "_pkg/" + "NodeServeisEJB" + "/" + '/' + module + '!' + viewClass;
	}

	public Map<Long, String> createGenreMapFromGenreList(String response) throws GenericException {

		Gson converter = new Gson();

		Map<Long, String> map = new HashMap<>();
		try {

			Genre arrayGenre[] = converter.fromJson(response, Genre[].class);

			if (arrayGenre == null) {
				return null;
			}

			for (Genre genre : arrayGenre) {
				map.put(genre.getId(), genre.getName());
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new GenericException("Error getting vod categories information from properties file");
		}

		if (map.size() == 0)
			return null;
		return map;
	}

	public Map<Long, Double> createPriceMatrixMapFromPriceMatrixList(String response) throws GenericException {

		Gson converter = new Gson();

		Map<Long, Double> map = new HashMap<>();
		try {

			PricingMatrix arrayPriceMatrix[] = converter.fromJson(response,
					PricingMatrix[].class);

			if (arrayPriceMatrix == null) {
				return null;
			}

			for (PricingMatrix pricingMatrix : arrayPriceMatrix) {
				PricingOption pricingOption = pricingMatrix.getPricingOptions().get(0);
				map.put(pricingMatrix.getId(), pricingOption.getPrice());
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new GenericException("Error getting vod categories information from properties file");
		}

		if (map.size() == 0)
			return null;
		return map;
	}

	/**
	 * Computes the end of the day (23:59:59:999) timestamp given a timestamp within
	 * the day
	 * 
	 * @param ts the timestamp within the day for which we want to compute its end
	 * @return the timestamp for the day's end (23:59:59:999)
	 * @throws GenericException if we were not able to compute that value
	 */
	public static long getDayEndTimestamp(long ts) throws GenericException {

		try {
			ts = getDayStartTimestamp(ts);
		} catch (Exception e) {
			e.printStackTrace();
			throw new GenericException("Error: " + e.getMessage());
		}

		return ts + 1000 * 60 * 60 * 24 - 1;
	}

	/**
	 * Computes the start of the day (00:00:00:000) timestamp given a timestamp
	 * within the day
	 * 
	 * @param ts the timestamp within the day for which we want to compute its start
	 * @return the timestamp for the day's start (00:00:00:000)
	 * @throws GenericException if we were not able to compute that value
	 */
	public static long getDayStartTimestamp(long ts) throws GenericException {

		try {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(ts);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			return cal.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
			throw new GenericException("Error: " + e.getMessage());
		}

	}

}
