/*
 * Changes four internet security switches for a service number through a GET request. Each boolean
 * is sent as "1" for true or "0" for false; for example, protectMinors true gives
 * childProtectionSettingState=1.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

import app.navigation.AppLog;

public class CustomerAreaUpdateInternetSecuritySettingsApiClient extends GetApiClient {


      public CustomerAreaUpdateInternetSecuritySettingsApiClient(Activity activity, String numServei, boolean navigation, boolean protectMinors, boolean networks, boolean professional) {
          super(activity, ApiEndpoint.UPDATE_INTERNET_SECURITY_SETTINGS);

          Map<String, String> params = new HashMap<>();
          params.put("numServei", numServei);
          params.put("safeNavigationSettingState", String.valueOf(navigation ? 1:0));
          params.put("childProtectionSettingState", String.valueOf(protectMinors ? 1:0));
          params.put("socialNetworksSettingState", String.valueOf(networks ? 1:0));
          params.put("professionalUsageSettingState", String.valueOf(professional ? 1:0));

          setUrlParameters(params);
    }

    /**
     * The body is only logged, and callers receive an empty ApiResponse whatever the server
     * returned.
     */
    @Override
    protected ApiResponse parseResponse(String body) {
        AppLog.debug(body);
        return new ApiResponse();
    }
}
