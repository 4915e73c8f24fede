/*
 * Holds a billing account (id, account number, name, entity), its billing report method and its
 * products, parsed from a JSON object or built from an id and name. The back end's report method
 * text becomes an enum value, and getBillingReportMethodString turns it back into the same text.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Class to save the information associated with the user account
 */

public class CustomerAreaUserAccount extends ATModel {

	public static final String BILLING_REPORT_METHOD_VALUE_ELECTRONIC = "Electronic";
	public static final String BILLING_REPORT_METHOD_VALUE_PDF = "PDF";
	public static final String BILLING_REPORT_METHOD_VALUE_PAPER = "Paper";

    private String id;
    private String accountNumber;
    private String name;
    private String entity;
    private BillingReportMethod billingReportMethod;
    /**
     * Stays null until setProducts is called, since neither constructor fills it.
     */
    private ArrayList<Product> products;

    public enum BillingReportMethod {
        Electronic,
        Pdf,
        Paper
    }

    public CustomerAreaUserAccount(JSONObject configuration) {
        super(configuration);
        this.id = configuration.optString("id", "");
        this.accountNumber = configuration.optString("numeroCompte", "");
        this.name = configuration.optString("nom", "");
        this.entity = configuration.optString("entitat", "");

		// Matching is exact and case-sensitive. A missing key gives "", which falls through to
		// Paper like any other unmatched value.
		String mBillingReportMethodString = configuration.optString("facturaElectronica", "");

		if (mBillingReportMethodString.equals(BILLING_REPORT_METHOD_VALUE_ELECTRONIC)) {
            billingReportMethod = BillingReportMethod.Electronic;

		} else if (mBillingReportMethodString.equals(BILLING_REPORT_METHOD_VALUE_PDF)) {
            billingReportMethod = BillingReportMethod.Pdf;

		} else {
            // Paper by default
            billingReportMethod = BillingReportMethod.Paper;
        }
    }

    /**
     * Get the account bill report method
     * @return The account bill report method
     */
	public BillingReportMethod getBillingReportMethod() {
        return billingReportMethod;
	}

    public String getBillingReportMethodString() {
        // Inverse of the constructor's mapping, so Pdf gives "PDF". billingReportMethod must be
        // set, since switching on null throws, and the id-and-name constructor leaves it null.
        switch (billingReportMethod) {
            case Electronic:
                return BILLING_REPORT_METHOD_VALUE_ELECTRONIC;

            case Pdf:
                return BILLING_REPORT_METHOD_VALUE_PDF;

            case Paper:
            default:
                return BILLING_REPORT_METHOD_VALUE_PAPER;

        }
    }

    /**
     * @return the id of the account
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setBillingReportMethod(BillingReportMethod billingReportMethod) {
        this.billingReportMethod = billingReportMethod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public CustomerAreaUserAccount(String id, String name) {
        // ATModel's constructor ignores its argument, so null is accepted. Account number, entity,
        // report method and products stay null.
        super(null);
        this.id = id;
        this.name = name;
    }
}
