/*
 * Contracts a product for a client with a PUT to CONTRACT_PRODUCT, sending the Forfet's instance
 * id, bank account and new offering id as URL parameters. The boolean text reply is reduced to a
 * type code.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Forfet;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class MyPhoneContractProductApiClient extends PutApiClient {

    public MyPhoneContractProductApiClient(Activity activity, Forfet product, String clientId, String serviceNumber) {
        super(activity, ApiEndpoint.CONTRACT_PRODUCT);

        Map<String, String> params = new HashMap<>();
        params.put("productInstanceId", String.valueOf(product.getProductInstance()));
        // The bank account is sent under entityBillingKey after conversion with String.valueOf.
        params.put("entityBillingKey", String.valueOf(product.getBankAccount()));
        params.put("clientId", clientId);
        params.put("newProductOfferingId", product.getNewProductOfferingId());
        params.put("numServei", serviceNumber);
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        // Only "true", in any letter case, gives 1; every other reply, including an empty one,
        // gives 2.
        boolean isProductContracted = Boolean.parseBoolean(result);
        return new ApiResponse(isProductContracted ? 1 : 2);
    }

}
