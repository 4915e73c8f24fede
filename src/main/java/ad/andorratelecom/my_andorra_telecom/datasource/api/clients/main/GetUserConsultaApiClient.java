/*
 * Retrieves one user's data by numeric userId with a GET to GET_USER_CONSULTA. The reply is
 * deserialised by the inherited helper rather than by org.json and returned as a single
 * ConsultUser entity.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class GetUserConsultaApiClient extends GetApiClient {

    public GetUserConsultaApiClient(Activity activity, int userId) {
        super(activity, ApiEndpoint.GET_USER_CONSULTA);

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        // The whole body maps to one ConsultUser through helper.fromJson; no JSONException is
        // declared here.
        ConsultUser entity = helper.fromJson(result, ConsultUser.class);
        ArrayList entities = new ArrayList<>(1);
        entities.add(entity);

        return new ApiResponse(entities);
    }

}
