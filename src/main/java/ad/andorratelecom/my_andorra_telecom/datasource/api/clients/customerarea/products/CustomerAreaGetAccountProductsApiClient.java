/*
 * Walks a nested product JSON tree and returns a flat list of the product instances that carry an
 * "eventSummaryRuleList" object. Each level keeps its children under productList.productInstance.
 * parseProducts recurses depth-first, so the qualifying descendants of a product come before the
 * product itself in the result.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;

import app.navigation.AppLog;

public class CustomerAreaGetAccountProductsApiClient extends PostApiClient {

    /**
     * A missing "productList" or "productInstance" key ends the recursion with an empty list. A
     * leaf product therefore adds only itself, and only if it has summary rules.
     */
    private ArrayList<Product> parseProducts(JSONObject jsonObjectParent) throws JSONException {

        ArrayList<Product> listProducts = new ArrayList<>();
        JSONObject jsonProductList = (jsonObjectParent.has("productList")) ? jsonObjectParent.getJSONObject("productList") : null;
        JSONArray jsonProducts = (jsonProductList!=null && jsonProductList.has("productInstance")) ? jsonProductList.getJSONArray("productInstance") : null;
        if (jsonProducts!=null && jsonProducts.length()>0) {
            for (int i = 0; i<jsonProducts.length(); i++) {
                listProducts.addAll(parseProducts(jsonProducts.getJSONObject(i)));
                if (hasEventSummaryRules(jsonProducts.getJSONObject(i)))
                    listProducts.add(new Product(jsonProducts.getJSONObject(i)));
            }
        }
        return listProducts;
    }

    /**
     * optJSONObject gives null when the key is absent or its value is not an object. A rule list
     * sent as an array therefore does not count.
     */
    private boolean hasEventSummaryRules(JSONObject jsonProduct) {
        JSONObject jsonEventSummaryRules = jsonProduct.optJSONObject("eventSummaryRuleList");
        return jsonEventSummaryRules!=null;
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {

        AppLog.debug(response);

        ArrayList<Product> products = parseProducts(new JSONObject(response));
        return new ApiResponse(products);
    }

    /**
     * Gives the superclass no context or endpoint; only subclasses and classes in this package can
     * call it.
     */
    protected CustomerAreaGetAccountProductsApiClient() {
        super(null, null);
    }
}
