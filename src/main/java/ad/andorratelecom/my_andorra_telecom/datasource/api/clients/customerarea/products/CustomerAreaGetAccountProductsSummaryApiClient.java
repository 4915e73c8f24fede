/*
 * Builds the customer-area product tree for one account from a POST response and reshapes it for
 * display. parseResponse runs three steps in order. parseProductTree keeps valid customer-area
 * products and lifts the children of skipped nodes up a level. groupProducts gathers mobile lines
 * and attaches mobile, fixed-line and VOD entries under modular products. orderModularLast moves
 * modular products to the end. Grouping needs the pruned tree as input, and the line map built in
 * its first loop must be complete before any modular product is processed.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaGetAccountProductsSummaryApiClient extends PostApiClient {

    public CustomerAreaGetAccountProductsSummaryApiClient(Activity appContext, String idComte, String idClient,
                                                          String userAdmin, String userAdminPassword) {
        super(appContext, ApiEndpoint.GET_ACCOUNT_PRODUCTS_SUMMARY);

        Map<String, String> urlParameters = new HashMap<String, String>();
        // The account id is sent under the key "idCompte". Null admin credentials become empty
        // strings.
        urlParameters.put("idCompte", idComte);
        urlParameters.put("idClient", idClient);
        urlParameters.put("userAdmin", (userAdmin != null) ? userAdmin : "");
        urlParameters.put("userAdminPassword", (userAdminPassword != null) ? userAdminPassword : "");
        setUrlParameters(urlParameters);
    }

    //reorders products placing modular ones last
    private ArrayList<Product> orderModularLast(ArrayList<Product> products) {
        ArrayList<Product> result = new ArrayList<>();
        for (Product product : products) {
            if (!product.isModular()) {
                result.add(product);
            }
        }
        for (Product product : products) {
            if (product.isModular()) {
                result.add(product);
            }
        }
        return result;
    }

    /**
     * For each TV subproduct whose characteristics include "TV PIN", appends a child labelled
     * "Codi de compra VOD: " followed by the PIN to that subproduct's list. Subproducts without a
     * PIN are left as they are.
     */
    private void addVodPurchaseCodes(Product parentProduct) {
        ArrayList<Product> tvDecoders = parentProduct.getSubProductsOfType(Product.PRODUCT_TYPE_TV);
        if (tvDecoders.size()>0) {
            for (Product tvDecoder : tvDecoders) {
                if (tvDecoder.getCharacteristics().containsKey("TV PIN")) {
                    String tvPin = tvDecoder.getCharacteristics().get("TV PIN");
                    tvDecoder.getSubProducts().add(Product.create("Codi de compra VOD: " + tvPin, null, "Televisió"));
                }
            }
        }
    }

    //Creates and return the tree of products from all the products in the answer
    private ArrayList<Product> parseProductTree(JSONObject jsonObjectParent) throws JSONException {

        ArrayList<Product> listProducts = new ArrayList<>();
        JSONObject jsonProductList = (jsonObjectParent.has("productList")) ? jsonObjectParent.getJSONObject("productList") : null;
        JSONArray jsonProducts = (jsonProductList!=null && jsonProductList.has("productInstance")) ? jsonProductList.getJSONArray("productInstance") : null;
        if (jsonProducts!=null && jsonProducts.length()>0) {
            for (int i = 0; i<jsonProducts.length(); i++) {
                // Children are parsed before the node itself. A valid product takes them as its
                // subproducts. An invalid one is dropped and its children are added at this level
                // instead, so a valid product nested under invalid wrappers still appears.
                ArrayList<Product> parsedProductList = parseProductTree(jsonProducts.getJSONObject(i));
                Product product = new Product(jsonProducts.getJSONObject(i));
                if (product.isValidCustomerAreaProduct()) {
                    // Removes the " (discontinuat)" suffix from the shown name before the product
                    // is kept.
                    product.setDisplayName(product.getDisplayName().replace(" (discontinuat)", ""));
                    product.setSubProducts(parsedProductList);
                    listProducts.add(product);
                }
                else {
                    listProducts.addAll(parsedProductList);
                }
            }
        }
        return listProducts;
    }

    /**
     * If lines were grouped under this product's service number, merges them with the subproducts
     * of its MOBILE_SC child and adds the merged list as a new "Telefonia mòbil" subproduct. The
     * MOBILE_SC child is removed afterwards in every case, matched or not.
     */
    private void attachMobileSubProducts(Product product, HashMap<String, ArrayList<Product>> mobileSubProducts) {
        if (product.getType() == Product.PRODUCT_TYPE_MODULAR) {
            if (mobileSubProducts.containsKey(product.getServiceNumber())) {
                ArrayList<Product> subProducts = mobileSubProducts.get(product.getServiceNumber());
                Product modularProduct = product.getSubProductOfType(Product.PRODUCT_TYPE_MOBILE_SC);
                // subProducts is the list stored in the map, so the child's subproducts are
                // appended to that list itself.
                subProducts.addAll(modularProduct.getSubProducts());
                product.getSubProducts().add(Product.create(modularProduct.getInstanceId(),
                        "Telefonia mòbil", "9151856630213217132", "", subProducts, "telefonia_mobil"));
            }
        }
        product.removeSubProductOfType(Product.PRODUCT_TYPE_MOBILE_SC);
    }

    private ArrayList<Product> groupProducts(ArrayList<Product> productTree) {

        ArrayList<Product> groupedProducts = new ArrayList<>();
        HashMap<String, ArrayList<Product>> mobileSubProducts = new HashMap<>();
        ArrayList<Product> mobileProducts = new ArrayList<>();

        for (Product product : productTree) {
            switch (product.getType()) {
                case Product.PRODUCT_TYPE_MODULAR_MOBILE: {
                    // grouped by the service number at the end of the linked modular tariff instance
                    String serviceRef = product.getCharacteristics().get("Tarifa modular linked instance");
                    // Keeps the text after the last space: a characteristic "X Y 123456" gives the
                    // key "123456". A value with no space is used whole, because lastIndexOf
                    // returns -1 and the substring then starts at 0.
                    serviceRef = serviceRef.substring(serviceRef.lastIndexOf(" ")+1);
                    if (!mobileSubProducts.containsKey(serviceRef)) {
                        mobileSubProducts.put(serviceRef, new ArrayList<Product>());
                    }
                    // Each grouped mobile line is shown under its service number instead of its
                    // product name.
                    product.setDisplayName(product.getServiceNumber());
                    mobileSubProducts.get(serviceRef).add(product);
                } break;
                case Product.PRODUCT_TYPE_MOBILAND_MOBILE:
                case Product.PRODUCT_TYPE_MOBILE_PREPAID: {
                    product.setDisplayName(product.getServiceNumber());
                    mobileProducts.add(product);
                } break;
                default: {
                    groupedProducts.add(product);
                } break;
            }
        }

        // Mobiland and prepaid lines are collected into one top-level "Telefonia mòbil" group,
        // placed after the other products. If there are none, no group is added.
        if (mobileProducts.size()>0) {
            groupedProducts.add(Product.create("Telefonia mòbil", mobileProducts, "mobiland_mobiles"));
        }

        // Runs only after the first loop has filled mobileSubProducts with every modular line. For
        // each modular product it attaches mobile lines first, then fixed lines, then VOD codes.
        for (Product product : groupedProducts) {
            if (product.isModular()) {
                attachMobileSubProducts(product, mobileSubProducts);
                attachFixedLineProducts(product);
                addVodPurchaseCodes(product);
            }
        }
        return groupedProducts;
    }

    /**
     * Renames each TF line to its service number and wraps the lines in a "Telefonia fixa"
     * subproduct. It then removes the TF_LINE subproducts from the product, so each line appears
     * only inside the new group.
     */
    private void attachFixedLineProducts(Product product) {
        ArrayList<Product> fixedLineProducts = product.getSubProductsOfType(Product.PRODUCT_TYPE_TF_LINE);
        if (fixedLineProducts.size()>0) {
            for (Product fixedLineProduct : fixedLineProducts) {
                fixedLineProduct.setName(fixedLineProduct.getServiceNumber());
            }
            product.getSubProducts().add(Product.create("Telefonia fixa", fixedLineProducts, "telefonia_fixa"));
        }
        product.removeSubProductsOfType(Product.PRODUCT_TYPE_TF_LINE);
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {

        //parsing products
        JSONObject jsonResponse = new JSONObject(response);
        ArrayList<Product> productTree = parseProductTree(jsonResponse);
        ArrayList<Product> groupedProducts = groupProducts(productTree);
        ArrayList<Product> orderedProducts = orderModularLast(groupedProducts);

        return new ApiResponse(orderedProducts);
    }
}
