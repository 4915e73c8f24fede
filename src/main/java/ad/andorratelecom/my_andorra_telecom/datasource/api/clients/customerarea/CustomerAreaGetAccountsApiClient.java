/*
 * Requests a client's accounts with a POST request and pairs two parallel JSON arrays, "id" and
 * "nom", into CustomerAreaUserAccount objects. The constructor sets the client id and admin
 * credentials as URL parameters and sends null credentials as empty strings. parseResponse copies
 * both arrays into string lists, and buildUserAccounts joins them by index.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaGetAccountsApiClient extends PostApiClient {

    public CustomerAreaGetAccountsApiClient(Activity appContext, String idClient, String userAdmin, String userAdminPassword) {
        super(appContext, ApiEndpoint.GET_ACCOUNTS);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("idClient", idClient);
        urlParameters.put("userAdmin", (userAdmin != null) ? userAdmin : "");
        urlParameters.put("userAdminPassword", (userAdminPassword != null) ? userAdminPassword : "");
        setUrlParameters(urlParameters);
    }

    /**
     * Pairs ids.get(i) with names.get(i). The loop runs over ids, so names needs at least as many
     * entries or get throws IndexOutOfBoundsException; extra names are ignored.
     */
    private ArrayList<CustomerAreaUserAccount> buildUserAccounts(ArrayList<String> ids, ArrayList<String> names) {
        ArrayList<CustomerAreaUserAccount> accounts = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            CustomerAreaUserAccount account = new CustomerAreaUserAccount(ids.get(i), names.get(i));
            accounts.add(account);
        }
        return accounts;
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // getJSONArray throws JSONException if either key is absent or is not an array, so the
        // response must contain both.
        JSONArray jsonAccountIds = jsonObject.getJSONArray("id");
        JSONArray jsonAccountNames = jsonObject.getJSONArray("nom");
        ArrayList<String> accountNames = new ArrayList<>(jsonAccountNames.length());
        ArrayList<String> accountIds = new ArrayList<>(jsonAccountIds.length());

        for (int i = 0; i < jsonAccountIds.length(); i++) {
            accountIds.add(jsonAccountIds.getString(i));
        }
        for (int i = 0; i < jsonAccountNames.length(); i++) {
            accountNames.add(jsonAccountNames.getString(i));
        }
        return new ApiResponse(buildUserAccounts(accountIds, accountNames));
    }
}
