/*
 * Builds a user profile from a JSON object that is first handed to ATModel. Identity fields are
 * copied with defaults, the client type is derived from a code, and the optional contact and
 * account arrays are turned into lists. The getters return those same list instances, so callers
 * that change them change this profile. setContacts swaps in a new list.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAreaUserProfileData extends ATModel
{
    /**
     * Set only from the "tipusClient" code. "2" gives Enterprise, and every other value, including
     * a missing key, gives Customer.
     */
    public enum ClientType
    {
        Enterprise,
        Customer,
    }

    private ClientType mClientType;

    private String mUserId;
    private String mClientId;
    private String mClientNumber;
    private String mUserLoginName;
    private String mUserEmail;
    private String mClientName;

    /**
     * Initialised here so getters return an empty list rather than null when the JSON has no
     * array. setContacts(null) would undo this.
     */
    private ArrayList<CustomerAreaUserContact> mContacts = new ArrayList<>();
    private ArrayList<CustomerAreaUserAccount> mAccounts = new ArrayList<>();

    public CustomerAreaUserProfileData(JSONObject jsonObject) throws JSONException
    {
        super(jsonObject);

        // Identifier fields default to "0" and text fields to "" when their key is absent. These
        // fields are never null after construction.
        mUserId = jsonObject.optString("userId", "0");
        mClientId = jsonObject.optString("idClient", "0");
        mClientNumber = jsonObject.optString("clientNumRBM", "0");
        mUserLoginName = jsonObject.optString("login", "");
        mUserEmail = jsonObject.optString("emailUsuari", "");
        mClientName = jsonObject.optString("nomClient", "");

        String clientType = jsonObject.optString("tipusClient", "");
        // Example: "2" gives Enterprise, while "1" or an absent key (read as "") gives Customer.
        mClientType = clientType.equals("2") ? ClientType.Enterprise : ClientType.Customer;

        // The has() check lets the array be missing. If it is present but not an array, or an
        // element is not an object, a JSONException propagates out of the constructor.
        if (jsonObject.has("contactes"))
        {
            JSONArray jsonArray = jsonObject.getJSONArray("contactes");

            for (int i = 0; i < jsonArray.length(); i++)
            {
                mContacts.add(new CustomerAreaUserContact(jsonArray.getJSONObject(i)));
            }
        }

        if (jsonObject.has("comptes"))
        {
            JSONArray jsonArray = jsonObject.getJSONArray("comptes");

            for (int i = 0; i < jsonArray.length(); i++)
            {
                mAccounts.add(new CustomerAreaUserAccount(jsonArray.getJSONObject(i)));
            }
        }
    }

    /**
     * Appends to whichever list is current, which after setContacts is the caller's own list.
     */
    public void addContact(CustomerAreaUserContact contact)
    {
        mContacts.add(contact);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<CustomerAreaUserAccount> getAccounts()
    {
        return mAccounts;
    }

    public String getClientId()
    {
        return mClientId;
    }

    public String getClientName()
    {
        return mClientName;
    }

    public String getClientNumber()
    {
        return mClientNumber;
    }

    public ClientType getClientType()
    {
        return mClientType;
    }

    public ArrayList<CustomerAreaUserContact> getContacts()
    {
        return mContacts;
    }

    public String getUserEmail()
    {
        return mUserEmail;
    }

    public String getUserId()
    {
        return mUserId;
    }

    public String getUserLoginName()
    {
        return mUserLoginName;
    }

    /**
     * Stores the reference as given, with no copy. Later addContact calls mutate the caller's
     * list.
     */
    public void setContacts(ArrayList<CustomerAreaUserContact> contacts)
    {
        this.mContacts = contacts;
    }
}
