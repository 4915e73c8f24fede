/*
 * Parses a JSON array of consumption records into Consum objects. Each record has an id, a title
 * and a "graficConsums" list of periods, and each period carries up to three consumption/type
 * pairs that become GraphConsum objects. If a filter string was given at construction, the result
 * is then cut down to at most one Consum, whose title matches a category derived from keywords in
 * the filter.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Consum;
import ad.andorratelecom.my_andorra_telecom.pojo.GraphConsum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;

public class CustomerAreaProductConsumptionApiClient extends GetApiClient {

    /**
     * Keyword text used to choose a single category. When it is null, every parsed record is
     * returned.
     */
    private String filter;

    protected CustomerAreaProductConsumptionApiClient(String filter) {
        super(null, null);
        this.filter = filter;
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {

        JSONArray jsonConsums = new JSONArray(response);
        ArrayList<Object> consums = new ArrayList<>(jsonConsums.length());
        for (int i=0; i<jsonConsums.length(); i++) {

            JSONObject jsonConsum = jsonConsums.getJSONObject(i);
            // optInt and optString give 0 or "" for a missing id or title, but getJSONArray throws
            // if "graficConsums" is absent.
            int idConsum = jsonConsum.optInt("id");
            String title = jsonConsum.optString("Titol");

            JSONArray jsonGraphConsums = jsonConsum.getJSONArray("graficConsums");
            ArrayList<GraphConsum> graphConsums = new ArrayList<>(jsonGraphConsums.length());
            for (int g=0; g<jsonGraphConsums.length(); g++) {
                JSONObject jsonGraphConsum = jsonGraphConsums.getJSONObject(g);
                String period = jsonGraphConsum.optString("Periode");
                String consum1 = jsonGraphConsum.optString("Consum1");
                String type1 = jsonGraphConsum.optString("Tipus1");
                String consum2 = jsonGraphConsum.optString("Consum2");
                String type2 = jsonGraphConsum.optString("Tipus2");
                String consum3 = jsonGraphConsum.optString("Consum3");
                String type3 = jsonGraphConsum.optString("Tipus3");

                GraphConsum graphConsum = new GraphConsum(period, consum1, type1, consum2, type2, consum3, type3);
                graphConsums.add(graphConsum);
            }

            Consum consum = new Consum(idConsum, title, graphConsums);
            consums.add(consum);
        }

        if (filter!=null) {

            ArrayList<Object> consumsFiltered = new ArrayList<>();

            // Keywords are tested in order and the first matching branch wins. A filter containing
            // both "Minuts nacionals" and "SMS" maps to "Trucades Nacional". "roaming veu" maps to
            // international calls before the "dades" test is reached. Inside "dades", "roaming" or
            // "itiner" select roaming data; otherwise national data is chosen.
            String consumType = "";
            if (filter.contains("Minuts nacionals")) {
                consumType = "Trucades Nacional";
            }
            else if (filter.contains("Minuts internacionals") || filter.contains("roaming veu")) {
                consumType = "Trucades Internacional";
            }
            else if (filter.contains("dades")) {
                if (filter.contains("roaming") || filter.contains("itiner")) {
                    consumType = "Dades en Itinerància";
                }
                else {
                    consumType = "Dades Nacionals";
                }

            }
            else if (filter.contains("SMS")) {
                consumType = "SMS";
            }

            // If no keyword matched, consumType stays empty, nothing is selected, and the filtered
            // list ends up empty rather than unfiltered.
            if (!consumType.isEmpty()) {

                Consum selectedConsum = null;
                // Only the first record whose title contains the category is kept. With titles
                // "SMS" and "SMS Premium" and the category "SMS", only the first of these in the
                // list is returned.
                for (int i = 0; i< consums.size(); i++) {
                    if (((Consum) consums.get(i)).getTitle().contains(consumType)
                            || ((Consum) consums.get(i)).getTitle().contains(consumType)) {
                        selectedConsum = (Consum) consums.get(i);
                        break;
                    }
                }
                if (selectedConsum != null) {
                    consumsFiltered.add(selectedConsum);
                }
            }
            // Whenever a filter was given, the result is replaced by the filtered list, even if
            // that list is empty.
            consums = consumsFiltered;
        }

        return new ApiResponse(consums);
    }
}
