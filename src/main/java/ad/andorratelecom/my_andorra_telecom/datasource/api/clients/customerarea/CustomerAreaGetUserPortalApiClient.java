/*
 * Parses a user portal profile JSON object into a single UserPortal and returns it as the only
 * element of a list inside the ApiResponse. The scalar fields are read with optString, so an
 * absent key gives an empty string instead of an exception. Account names come from the "Nom" of
 * each object in the Comptes.Compte array.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.UserPortal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;

public class CustomerAreaGetUserPortalApiClient extends GetApiClient {

    /**
     * Gives the superclass no context and no endpoint. Because the constructor is protected, only
     * subclasses and classes in this package can call it.
     */
    protected CustomerAreaGetUserPortalApiClient() {
        super(null, null);
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        String idClient = jsonObject.optString("IdClient");
        String name = jsonObject.optString("Nom");
        String lastName = jsonObject.optString("CogNoms");
        String email = jsonObject.optString("Email");
        String phone = jsonObject.optString("NumeroTelefon");
        ArrayList<String> accounts = new ArrayList<>();
        JSONObject jsonAccounts = jsonObject.optJSONObject("Comptes");
        // Without a "Comptes" object the account list stays empty.
        if (jsonAccounts!=null) {
            try {
                JSONArray accountNames = jsonAccounts.getJSONArray("Compte");
                accounts = new ArrayList<>(accountNames.length());
                for (int i = 0; i < accountNames.length(); i++) {
                    String accountName = accountNames.getJSONObject(i).getString("Nom");
                    accounts.add(accountName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        UserPortal userPortal = new UserPortal(idClient, name, lastName, email, phone, accounts);
        ArrayList<Object> arrayList = new ArrayList<>(1);
        arrayList.add(userPortal);
        return new ApiResponse(arrayList);
    }
}
