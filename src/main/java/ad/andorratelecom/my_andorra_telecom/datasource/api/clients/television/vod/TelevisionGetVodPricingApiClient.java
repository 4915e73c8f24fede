/*
 * Fetches VOD pricing data with a GET that has no parameters, and returns it as a list of
 * PricingMatrix parsed from a JSON array.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.princingmatrix.PricingMatrix;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetVodPricingApiClient extends GetApiClient {

    public TelevisionGetVodPricingApiClient(Activity caller) {
        super(caller, ApiEndpoint.TELEVISION_VOD_PRICING);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {

        PricingMatrix[] response = helper.fromJson(responseBody, PricingMatrix[].class);
        // The list is a fixed-size view of the parsed array, unlike the copied lists in the
        // category and search clients.
        List<PricingMatrix> resultList = Arrays.asList(response);

        return new ApiResponse(resultList);
    }
}
