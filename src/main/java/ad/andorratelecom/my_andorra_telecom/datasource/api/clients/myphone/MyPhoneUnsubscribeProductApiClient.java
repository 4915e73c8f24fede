/*
 * Builds a PUT request that asks the server to move a subscription up or down. The instance,
 * billing and old offering ids come from the given Forfet and the other values from the caller.
 * The server's text reply is read as a boolean and reduced to one of two numeric codes in the
 * ApiResponse.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Forfet;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Unsubscribes a product (forfet), moving it up or down.
 */
public class MyPhoneUnsubscribeProductApiClient extends PutApiClient {
    public enum ActionType {
        UP, DOWN
    }

    /**
     * These are the two codes parseResponse can return: successCode for a reply of true and
     * failureCode for anything else.
     */
    public static int successCode = 1;
    public static int failureCode = 2;

    public MyPhoneUnsubscribeProductApiClient(Activity activity, Forfet subscription,
                                   String clientId, String serviceNumber,
                                   ActionType upOrDown, String leftForfetRoaming) {
        super(activity, ApiEndpoint.MY_PHONE_UNSUBSCRIBE_PRODUCT);

        final Map<String, String> urlParameters = new HashMap<>();

        urlParameters.put("productInstanceId", String.valueOf(subscription.getProductInstance()));
        urlParameters.put("entityBillingKey", String.valueOf(subscription.getBankAccount()));
        urlParameters.put("clientId", clientId);
        urlParameters.put("oldProductOfferingId", subscription.getOldProductOfferingId());
        // Any value other than UP, including null, is sent as "DOWN".
        urlParameters.put("actionType", (upOrDown == ActionType.UP)? "UP" : "DOWN");
        urlParameters.put("oldProductInstanceId", subscription.getOldProductInstanceId());
        urlParameters.put("numServei", serviceNumber);
        urlParameters.put("leftForfetRoaming", leftForfetRoaming);

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        // parseBoolean is true only for "true" in any letter case, so "TRUE" maps to successCode,
        // while "1", "yes" or an empty body map to failureCode.
        boolean validChangeRequest = Boolean.parseBoolean(stringResponse);

        return new ApiResponse((validChangeRequest)? successCode : failureCode);
    }
}
