/*
 * Describes where the app should navigate: a numeric type code, the Destination derived from it at
 * construction, and a parameter map. Type codes are grouped by area, with 1x for prepaid, 2x for
 * postpaid, 3x for general screens and 4x for television. DeepLink builds instances from URIs. The
 * fields are public and mutable, and destination is computed only once, so later changes to type
 * leave it unchanged.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.Map;

public class Navigation implements Serializable
{
    /**
     * Keys expected in the parameters map.
     */
    public final static String PARAMETER_KEY_URL = "url";
    public final static String PARAMETER_KEY_TITLE = "title";
    public final static String PARAMETER_KEY_ID = "id";

    /**
     * No case in typeToDestination handles this value, so it resolves to MainMenu.
     */
    public final static int TYPE_GENERIC = 3;

    public final static int TYPE_MY_PHONE_PREPAID_MY_PHONE = 11;
    public final static int TYPE_MY_PHONE_PREPAID_RATES = 12;
    public final static int TYPE_MY_PHONE_PREPAID_RECHARGE = 13;
    /**
     * Codes 15 and 14 are declared out of numeric order. typeToDestination matches by value, so
     * the order here has no effect.
     */
    public final static int TYPE_MY_PHONE_PREPAID_EXTRA_DATA = 15;
    public final static int TYPE_MY_PHONE_PREPAID_ROAMING = 14;

    public final static int TYPE_MY_PHONE_POSTPAID_MY_PHONE = 21;
    public final static int TYPE_MY_PHONE_POSTPAID_RATES = 22;
    public final static int TYPE_MY_PHONE_POSTPAID_EXTRA_DATA = 23;
    public final static int TYPE_MY_PHONE_POSTPAID_ROAMING = 24;

    public final static int TYPE_RECHARGE = 31;

    public final static int TYPE_CUSTOMER_AREA = 32;

    public final static int TYPE_WEB_VIEW = 33;

    public final static int TYPE_PROMOTION = 34;

    public final static int TYPE_TELEVISION = 41;
    public final static int TYPE_TELEVISION_VOD_DETAIL = 42;
    public final static int TYPE_TELEVISION_EPG_DETAIL = 43;
    public final static int TYPE_TELEVISION_EPG_ALERT = 44;

    /**
     * typeToDestination returns MainMenu only as its default and never returns TelevisionVodTab or
     * TelevisionDecoTab.
     */
    public enum Destination
    {
        MainMenu,
        MyPhonePostpaidMyPhone,
        MyPhonePostpaidRates,
        MyPhonePostpaidExtraData,
        MyPhonePostpaidRoaming,
        MyPhonePrepaidMyPhone,
        MyPhonePrepaidRates,
        MyPhonePrepaidRecharge,
        MyPhonePrepaidExtraData,
        MyPhonePrepaidRoaming,
        Television,
        TelevisionVodTab,
        TelevisionDecoTab,
        TelevisionVodDetail,
        TelevisionEpgDetail,
        Recharge,
        CustomerArea,
        WebView,
        Promotion,
    }

    /**
     * Public and writable. destination is set from type only in the constructor.
     */
    public int type;
    public Destination destination;
    public Map<String, Object> parameters;

    public Navigation(int type, Map<String, Object> parameters)
    {
        this.type = type;
        // Computed once from the type code, so destination is fixed even if type is reassigned
        // later.
        this.destination = typeToDestination(type);
        this.parameters = parameters;
    }

    @Override
    public String toString()
    {
        // Calls parameters.toString(), so parameters must be non-null here. The numeric type is
        // not printed.
        return "Navigation[destination: " + destination + ", value: " + parameters.toString() + "]";
    }

    /**
     * Example: 43 and 44 both give TelevisionEpgDetail, and 3 or any unlisted code gives MainMenu.
     */
    Navigation.Destination typeToDestination(int type)
    {
        switch (type)
        {
            case TYPE_MY_PHONE_PREPAID_MY_PHONE:
                return Destination.MyPhonePrepaidMyPhone;
            case TYPE_MY_PHONE_PREPAID_EXTRA_DATA:
                return Destination.MyPhonePrepaidExtraData;
            case TYPE_MY_PHONE_PREPAID_RATES:
                return Destination.MyPhonePrepaidRates;
            case TYPE_MY_PHONE_PREPAID_ROAMING:
                return Destination.MyPhonePrepaidRoaming;
            case TYPE_MY_PHONE_PREPAID_RECHARGE:
                return Destination.MyPhonePrepaidRecharge;
            case TYPE_MY_PHONE_POSTPAID_MY_PHONE:
                return Destination.MyPhonePostpaidMyPhone;
            case TYPE_MY_PHONE_POSTPAID_EXTRA_DATA:
                return Destination.MyPhonePostpaidExtraData;
            case TYPE_MY_PHONE_POSTPAID_RATES:
                return Destination.MyPhonePostpaidRates;
            case TYPE_MY_PHONE_POSTPAID_ROAMING:
                return Destination.MyPhonePostpaidRoaming;
            case TYPE_CUSTOMER_AREA:
                return Destination.CustomerArea;
            case TYPE_WEB_VIEW:
                return Destination.WebView;
            case TYPE_TELEVISION:
                return Destination.Television;
            case TYPE_TELEVISION_VOD_DETAIL:
                return Destination.TelevisionVodDetail;
            case TYPE_TELEVISION_EPG_ALERT:
            case TYPE_TELEVISION_EPG_DETAIL:
                return Destination.TelevisionEpgDetail;
            case TYPE_PROMOTION:
                return Destination.Promotion;
            case TYPE_RECHARGE:
                return Destination.Recharge;
            default:
                return Destination.MainMenu;
        }
    }
}
