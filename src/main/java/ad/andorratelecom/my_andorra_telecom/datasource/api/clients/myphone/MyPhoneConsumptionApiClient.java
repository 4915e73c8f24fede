/*
 * Fetches consumption for a service number and decodes the JSON array reply into one of two
 * shapes. parseResponse inspects the first element: if it has no graficConsums array, the whole
 * reply is read as Forfet objects; otherwise it is read as Consum entries, each holding
 * GraphConsum points. The type code passed to ApiResponse reports which shape was built: 1 or 2
 * for forfets and 3 for graph data. The body text is parsed once to make the choice and again
 * inside the chosen helper.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Consum;
import ad.andorratelecom.my_andorra_telecom.pojo.Forfet;
import ad.andorratelecom.my_andorra_telecom.pojo.GraphConsum;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class MyPhoneConsumptionApiClient extends GetApiClient {

    public MyPhoneConsumptionApiClient(Activity activity, String serviceNumber) {
        super(activity, ApiEndpoint.MY_PHONE_CONSUMPTION);
        Map<String, String> params = new HashMap<>();
        params.put("numServei", serviceNumber);
        setUrlParameters(params);
    }

    /**
     * Builds one Forfet per array element, constructing each directly from its JSONObject.
     */
    private ApiResponse parseForfets(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        ArrayList entities = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            Forfet entity = new Forfet(obj);
            entities.add(entity);
        }

        // The type is 1 only when the list is non-empty and the first forfet's name contains
        // "CLIC" (case-sensitive); an empty list or any other first name gives 2. Later elements
        // are not checked.
        int type = (entities.size() > 0 && ((Forfet) entities.get(0)).getName().contains("CLIC")) ? 1 : 2;
        return new ApiResponse(type, entities);
    }

    /**
     * Each element must hold a graficConsums array. getJSONArray throws JSONException if a later
     * element lacks one, because only the first element was checked before this method is reached.
     */
    private ApiResponse parseGraphConsums(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        ArrayList entities = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);

            int id = obj.optInt("id");
            String title = obj.optString("Titol");
            JSONArray grafics = obj.getJSONArray("graficConsums");

            ArrayList<GraphConsum> graphs = new ArrayList<>(grafics.length());

            // Every period row becomes one GraphConsum with three consumption and type pairs, all
            // kept as strings; missing keys become empty strings through optString.
            for (int j = 0; j < grafics.length(); j++) {
                JSONObject grafic = grafics.getJSONObject(j);
                String periode = grafic.optString("Periode");
                String consum1 = grafic.optString("Consum1");
                String tipus1 = grafic.optString("Tipus1");
                String consum2 = grafic.optString("Consum2");
                String tipus2 = grafic.optString("Tipus2");
                String consum3 = grafic.optString("Consum3");
                String tipus3 = grafic.optString("Tipus3");

                graphs.add(new GraphConsum(periode, consum1, tipus1, consum2, tipus2, consum3, tipus3));
            }

            entities.add(new Consum(id, title, graphs));
        }
        // Graph data is tagged with type code 3.
        return new ApiResponse(3, entities);
    }

    @Override
    protected ApiResponse parseResponse(String result) throws JSONException {
        // An empty array goes to parseForfets, which returns an empty list with type 2.
        JSONArray array = new JSONArray(result);

        // Entries without "graficConsums" are plain forfets
        return array.length() == 0 || array.getJSONObject(0).optJSONArray("graficConsums") == null ? parseForfets(result) : parseGraphConsums(result);
    }

    /**
     * This protected no-argument constructor passes a null activity and endpoint to the base and
     * sets no parameters.
     */
    protected MyPhoneConsumptionApiClient() {
        super(null, null);
    }

}
