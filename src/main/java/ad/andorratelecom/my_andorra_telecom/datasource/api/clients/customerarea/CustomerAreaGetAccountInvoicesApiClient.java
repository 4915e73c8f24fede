/*
 * Fetches a client account's invoices with a POST request and turns the "facturaLlista" JSON array
 * into at most six Invoice objects, taken from the end of the array. The constructor fills the URL
 * parameters. parseResponse reads each entry's CSV and PDF links, sequence number and period, and
 * rescales the amount before formatting it as text.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Invoice;

import android.app.Activity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaGetAccountInvoicesApiClient extends PostApiClient {

    public CustomerAreaGetAccountInvoicesApiClient(Activity appContext, String idClient,
                                                   String idCompte, String userAdmin, String userAdminPassword) {
        super(appContext, ApiEndpoint.GET_ACCOUNT_INVOICES);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("accountId", idCompte);
        urlParameters.put("idClient", idClient);
        // A null admin user or password becomes "", so the parameter is still sent, with an empty
        // value.
        urlParameters.put("userAdmin", (userAdmin != null) ? userAdmin : "");
        urlParameters.put("userAdminPassword", (userAdminPassword != null) ? userAdminPassword : "");
        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {
        ArrayList<Invoice> invoicesList = new ArrayList<>(6);

        JSONObject jsonObject = new JSONObject(response);
        JSONArray jsonFacturaLlista = jsonObject.getJSONArray("facturaLlista");
        if (jsonFacturaLlista!=null && jsonFacturaLlista.length()>0) {

            invoicesList = new ArrayList<>(6);

            int first = 0;
            // Keeps only the last six entries: with 9 invoices, first is 3 and indices 3 to 8 are
            // read; with 4 invoices, first stays 0 and all four are read.
            if (jsonFacturaLlista.length()>6) { //show only last 6 invoices
                first = jsonFacturaLlista.length()-6;
            }

            for (int i = first; i < jsonFacturaLlista.length(); i++) {
                jsonObject = jsonFacturaLlista.getJSONObject(i);
                // getString throws JSONException if any of these keys is missing, so one
                // incomplete entry fails the whole parse.
                String csvDownloadUrl = jsonObject.getString("arxiu_csv");
                String invoiceNumber = jsonObject.getString("sequencia");
                String pdfDownloadUrl = jsonObject.getString("arxiu_pdf");
                String invoicePeriod = jsonObject.getString("periode");
                String invoiceAmount = jsonObject.getString("montant");

                // The '#' pattern has no grouping and drops trailing zeros, so "1230000" becomes
                // "123" rather than "123.00". The decimal separator comes from the default locale.
                final DecimalFormat df = new DecimalFormat("#######.##");
                df.setMaximumFractionDigits(2);
                // The raw amount is divided by 10000, so "1234500" gives 123.45.
                float amount = Float.valueOf(invoiceAmount) / 10000;
                invoiceAmount = df.format(amount);
                invoicesList.add(new Invoice(csvDownloadUrl, invoiceNumber, pdfDownloadUrl, invoicePeriod, invoiceAmount));
            }
        }
        return new ApiResponse(invoicesList);
    }
}
