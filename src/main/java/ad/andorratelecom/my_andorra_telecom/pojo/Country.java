/*
 * Holds a country's id, name, language code and prefix, and converts it to and from a string-keyed
 * map, which ConsultUser nests. map() and the Map constructor use the same four keys, so the
 * output of one rebuilds the object through the other.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to save the different countries
 */

public class Country implements Serializable {

    private int id;
    private String country;
    private int countryLanguage;
    private String countryPref;

    public Country() {
    }

    public String getCountry() {
        return this.country;
    }

    public int getCountryLanguage() {
        return this.countryLanguage;
    }

    public String getCountryPref() {
        return this.countryPref;
    }

    public int getId() {
        return this.id;
    }

    public HashMap<String, Object> map() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", this.id);
        data.put("country", this.country);
        data.put("countryLanguage", this.countryLanguage);
        data.put("countryPref", this.countryPref);
        return data;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryLanguage(int countryLanguage) {
        this.countryLanguage = countryLanguage;
    }

    public void setCountryPref(String countryPref) {
        this.countryPref = countryPref;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * "id" and "countryLanguage" must be non-null Integers, or the unboxing casts throw. Missing
     * string keys leave null fields.
     */
    public Country( Map<String, Object> data ) {
        this.id = (int)(data.get("id"));
        this.country = (String)(data.get("country"));
        this.countryLanguage = (int)(data.get("countryLanguage"));
        this.countryPref = (String)(data.get("countryPref"));
    }

}
