/*
 * Fetches product details for an internal product name with a GET to PRODUCT_INFO. The reply is
 * deserialised into a ProductInfo by the inherited helper and returned as the single entity.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductInfo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class MyPhoneProductInfoApiClient extends GetApiClient {

    public MyPhoneProductInfoApiClient(Activity activity, String productInternalName) {
        super(activity, ApiEndpoint.PRODUCT_INFO);

        Map<String, String> params = new HashMap<>();
        params.put("productInternalName", productInternalName);
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        // The whole reply maps onto one ProductInfo, which is why the list below is sized 1.
        ProductInfo productInfo = helper.fromJson(result, ProductInfo.class);

        List entities = new ArrayList<>(1);
        entities.add(productInfo);

        return new ApiResponse(entities);
    }

}
