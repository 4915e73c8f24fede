/*
 * Turns an incoming Uri into a Navigation. The URI path becomes a numeric type code, and the query
 * parameters are copied into a map. The inherited constructor then maps that code to a
 * Destination. Paths that match no known link fall back to TYPE_GENERIC.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeepLink extends Navigation
{
    /**
     * Link paths are compared exactly, leading slash included, after the "/dl" prefix has been
     * removed from the URI path.
     */
    public final static String LINK_MY_PHONE_POSTPAID_MY_PHONE = "/consum-contracte";
    public final static String LINK_MY_PHONE_POSTPAID_RATES = "/tarifes-contracte";
    public final static String LINK_MY_PHONE_POSTPAID_EXTRA_DATA = "/dades-extra-contracte";
    public final static String LINK_MY_PHONE_POSTPAID_ROAMING = "/limit-roaming";

    public final static String LINK_MY_PHONE_PREPAID_MY_PHONE = "/consum-prepago";
    public final static String LINK_MY_PHONE_PREPAID_RATES = "/renovacio-tarifa-prepago";
    public final static String LINK_MY_PHONE_PREPAID_EXTRA_DATA = "/dades-extra-prepago";
    public final static String LINK_MY_PHONE_PREPAID_ROAMING = "/roaming-diari-prepago";

    public final static String LINK_PROMOTION = "/campanya-estiu-2021";

    public DeepLink(int type, Map<String, Object> parameters)
    {
        super(type, parameters);
    }

    /**
     * Entry point for URIs. The type and the parameters are taken separately from the same Uri.
     */
    static public DeepLink fromUri(Uri uri)
    {
        return new DeepLink(getTypeFromUri(uri), getParametersFromUrl(uri));
    }

    /**
     * Each query key maps to the single value that getQueryParameter returns for it. Values are
     * Strings held as Object, and an empty query gives an empty map.
     */
    private static Map<String, Object> getParametersFromUrl(Uri uri)
    {
        Map<String, Object> map = new HashMap<>();

        Set<String> queryParams = uri.getQueryParameterNames();
        for (String key : queryParams)
        {
            map.put(key, uri.getQueryParameter(key));
        }

        return map;
    }

    private static int getTypeFromUri(Uri uri)
    {
        // replaceFirst treats "/dl" as a regex and removes only its first occurrence. Example:
        // "/dl/consum-contracte" becomes "/consum-contracte".
        String link = uri.getPath().replaceFirst("/dl", "");

        // The String switch compares with equals, so any difference in case or a trailing slash
        // drops to default.
        switch (link)
        {
            case LINK_MY_PHONE_POSTPAID_MY_PHONE:
                return TYPE_MY_PHONE_POSTPAID_MY_PHONE;
            case LINK_MY_PHONE_POSTPAID_RATES:
                return TYPE_MY_PHONE_POSTPAID_RATES;
            case LINK_MY_PHONE_POSTPAID_EXTRA_DATA:
                return TYPE_MY_PHONE_POSTPAID_EXTRA_DATA;
            case LINK_MY_PHONE_POSTPAID_ROAMING:
                return TYPE_MY_PHONE_POSTPAID_ROAMING;
            case LINK_MY_PHONE_PREPAID_MY_PHONE:
                return TYPE_MY_PHONE_PREPAID_MY_PHONE;
            case LINK_MY_PHONE_PREPAID_RATES:
                return TYPE_MY_PHONE_PREPAID_RATES;
            case LINK_MY_PHONE_PREPAID_EXTRA_DATA:
                return TYPE_MY_PHONE_PREPAID_EXTRA_DATA;
            case LINK_MY_PHONE_PREPAID_ROAMING:
                return TYPE_MY_PHONE_PREPAID_ROAMING;
            case LINK_PROMOTION:
                return TYPE_PROMOTION;
            // Example: "/dl/unknown" gives TYPE_GENERIC (3), and typeToDestination has no case for
            // 3, so it resolves to MainMenu.
            default:
                return TYPE_GENERIC;
        }
    }
}
