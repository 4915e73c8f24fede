/*
 * Asks the server whether a client may contract a new product on a service, choosing between two
 * endpoints according to whether the new product's internal name is an extra-data product. The
 * constructor sends the current Forfet's instance, offering and price plan ids together with the
 * new product name. parseResponse reduces the boolean text reply to a type code.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Forfet;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductInfo;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class MyPhoneCanUserContractProductApiClient extends GetApiClient {

    public MyPhoneCanUserContractProductApiClient(Activity activity, Forfet currentForfet, String clientId,
                                                  String newProductInternalName, String serviceNumber) {
        // The endpoint is picked first, using ProductInfo.isExtraDataProduct on the new name; the
        // same test is repeated below for the extra parameter.
        super(activity, ProductInfo.isExtraDataProduct(newProductInternalName) ?
                ApiEndpoint.CAN_USER_CONTRACT_EXTRA_DATA_PRODUCT :
                ApiEndpoint.CAN_USER_CONTRACT_PRODUCT);

        Map<String, String> params = new HashMap<>();
        params.put("clientId", clientId);
        params.put("productInstanceId", String.valueOf(currentForfet.getProductInstance()));
        params.put("productOfferingId", String.valueOf(currentForfet.getProductOffering()));
        params.put("productPricePlanId", String.valueOf(currentForfet.getPricePlan()));
        params.put("productInternalName", newProductInternalName);
        params.put("numServei", serviceNumber);
        // Only extra-data requests carry productOfferingDadesExtra, which is read from
        // currentForfet.getNewProductOfferingId.
        if (ProductInfo.isExtraDataProduct(newProductInternalName)) {
            params.put("productOfferingDadesExtra", currentForfet.getNewProductOfferingId());
        }
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" gives 1,
        // while "false", "yes" or an empty body give 2.
        boolean canContractProduct = Boolean.parseBoolean(result);
        return new ApiResponse(canContractProduct ? 1 : 2);
    }

}
