package ad.andorratelecom.my_andorra_telecom.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe a nPVR alternative product
 */
public class NpvrAlternativeProduct extends AlternativeProduct {

    private String npvrCharId;

    private String npvrId;

    /**
     * The nPVR name
     */
    private String npvrName;


    /**
     * Creates an alternative product from a JSON object
     *
     * @param alternativeProductJson
     *  The alternative product JSON object
     *
     * @throws JSONException
     *  If an error occurs retrieving the values from the JSON object
     */
    public NpvrAlternativeProduct(JSONObject alternativeProductJson) throws JSONException {
        // The super constructor reads the JSON first. The lines below then overwrite the inherited
        // name, offering, price plan id and price plan name with the nPVR keys. Every key is
        // required, and getString throws JSONException when one is missing.
        super(alternativeProductJson);

        npvrCharId = alternativeProductJson.getString("npvrCharId");
        npvrId = alternativeProductJson.getString("npvrId");
        name = npvrName = alternativeProductJson.getString("npvrName");
        offeringId = alternativeProductJson.getString("npvrOfferingId");
        pricePlanId = alternativeProductJson.getString("pricePlanId");
        pricePlanName = alternativeProductJson.getString("pricePlanName");
    }

    public String getNpvrCharId() {
        return npvrCharId;
    }

    public String getNpvrId() {
        return npvrId;
    }

    public String getNpvrName() {
        return npvrName;
    }
}
