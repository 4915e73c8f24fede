/*
 * Requests call and data usage history through two constructors that share one parser. The
 * three-argument form posts to SERVICE_CONSUMPTION_HISTORY for a service number and covers the
 * whole calendar month that contains a given date. The longer form posts to
 * PRODUCT_CONSUMPTION_HISTORY for a client, account and product over an explicit date range, with
 * an ordering chosen by the caller. Both forms fill URL parameters, always ask for page 1 and
 * URL-encode the communication type, and parseResponse turns the consumsList array of the reply
 * into DetailCommunication entities.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.DetailCommunication;

import android.app.Activity;

import app.navigation.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class MyPhoneConsumptionProductHistoryApiClient extends PostApiClient {

    public MyPhoneConsumptionProductHistoryApiClient(Activity activity, String serviceNumber, String type, Date actualMonth) {
        super(activity, ApiEndpoint.SERVICE_CONSUMPTION_HISTORY);

        buildMonthParams(serviceNumber, type, actualMonth);
    }

    public MyPhoneConsumptionProductHistoryApiClient(Activity activity, String username, String accountId,
                                                     String productOfferingId, String type, String adminUser,
                                                     String password, Date startDate, Date endDate, String orderBy) {
        super(activity, ApiEndpoint.PRODUCT_CONSUMPTION_HISTORY);

        buildHistoryParams(username, accountId, productOfferingId, type, adminUser, password, startDate, endDate, orderBy);
    }

    /**
     * Derives the month bounds from actualMonth with the default Calendar. Any day in a 30-day
     * month yields the 1st and the 30th of that month, and a day in February yields the 1st and
     * the 28th or 29th.
     */
    private void buildMonthParams(String serviceNumber, String type, Date actualMonth) {
        Map<String, String> params = new HashMap<>();
        params.put("numServei", serviceNumber);

        Calendar dateStartCalendar = Calendar.getInstance();
        dateStartCalendar.setTime(actualMonth);
        // Only the day field changes, so the time of day from actualMonth is kept, but the
        // dd/MM/yyyy format drops it.
        dateStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
        params.put("datainici", DateUtils.format(dateStartCalendar.getTime(), "dd/MM/yyyy"));

        Calendar dateEndCalendar = Calendar.getInstance();
        dateEndCalendar.setTime(actualMonth);
        // getActualMaximum returns the real length of that particular month, so the end date
        // follows 28-, 29-, 30- and 31-day months.
        dateEndCalendar.set(Calendar.DAY_OF_MONTH, dateEndCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        params.put("datafi", DateUtils.format(dateEndCalendar.getTime(), "dd/MM/yyyy"));

        // This class only ever requests the first page.
        params.put("pagina", "1");

        try {
            // type must be non-null for URLEncoder.encode. UTF-8 is a charset every Java platform
            // must support, so the catch is not reached in practice.
            params.put("tipuscomunicacio", URLEncoder.encode(type, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("orderby", "data");
        setUrlParameters(params);
    }

    private void buildHistoryParams(String username, String accountId, String productOfferingId, String type, String adminUser,
                                    String password, Date startDate, Date endDate, String orderBy) {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", username);
        params.put("accountId", accountId);
        params.put("productId", productOfferingId);
        // startDate and endDate are sent as given, in dd/MM/yyyy, without the month rounding that
        // buildMonthParams applies.
        params.put("datainici", DateUtils.format(startDate, "dd/MM/yyyy"));
        params.put("datafi", DateUtils.format(endDate, "dd/MM/yyyy"));

        params.put("pagina", "1");
        // Null admin credentials are sent as empty strings, so both keys are always present.
        params.put("userAdmin", adminUser == null ? "" : adminUser);
        params.put("userAdminPassword", password == null ? "" : password);

        try {
            params.put("tipuscomunicacio", URLEncoder.encode(type, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Here the caller chooses the ordering, whereas the month form always orders by data.
        params.put("orderby", orderBy);
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) throws JSONException {
        // The reply must be an object whose consumsList key holds an array; otherwise getJSONArray
        // throws JSONException, which propagates to the caller.
        JSONObject jsonObj = new JSONObject(result);
        JSONArray array = jsonObj.getJSONArray("consumsList");
        ArrayList entities = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Missing fields default to 0 for cost and to an empty string for the rest; duration
            // and volume stay as text.
            int cost = obj.optInt("cost");
            String eventType = obj.optString("eventType");
            String eventTimestamp = obj.optString("eventTimestamp");
            String destination = obj.optString("destination");
            String source = obj.optString("source");
            String destinationCountry = obj.optString("destinationCountry");
            String duration = obj.optString("duration");
            String volume = obj.optString("volume");

            entities.add(new DetailCommunication(cost, eventType, eventTimestamp, destination, source, destinationCountry, duration, volume));
        }

        return new ApiResponse(entities);
    }

}
