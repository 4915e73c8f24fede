/*
 * JPA entity for the country table, also bindable as an XML root. The named query returns rows
 * matching a language parameter, sorted by country_order and then by name. hasValidInfo checks the
 * id, name and language fields before an instance is treated as complete.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The persistent class for the country database table.
 * 
 */
@XmlRootElement
@Entity(name = "Country")
@Table(name = "country")
@NamedQueries( @NamedQuery(name = "getCountryListForLanguage", query = "SELECT cou FROM Country cou WHERE cou.countryLanguage LIKE :countryLanguage ORDER BY  cou.country_order, cou.country asc"))

public class Country implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(name = "country_name")
	private String country;

	@Column(name = "country_lang")
	private int countryLanguage;

	
	/**
	 * First sort key of getCountryListForLanguage; the name only breaks ties between equal orders.
	 */
	@Column(name = "country_order")
	private int country_order;
	
	@Column(name = "country_pref")
	private String country_pref;
	
	
	/**
	 * Primary key. The int default of 0 fails hasValidInfo.
	 */
	@Id
	@Column(name = "country_id")
	private int id;

	/**
	 * Leaves id and countryLanguage at 0 and country at null, so hasValidInfo returns false until
	 * they are set.
	 */
	public Country() {
	}

	public String getCountry() {
		return country;
	}

	public int getCountryLanguage() {
		return countryLanguage;
	}

	public int getCountry_order() {
		return country_order;
	}

	public String getCountry_pref() {
		return country_pref;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Checks only id > 0, country not null and countryLanguage > 0; order and prefix are not
	 * checked and an empty name passes. new Country(5, "Andorra", 1) gives true, while language 0
	 * gives false.
	 */
	public boolean hasValidInfo() {
		if (id <= 0) {
			return false;
		}
		if (country == null) {
			return false;
		}
		if (countryLanguage <= 0) {
			return false;
		}
		return true;

	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryLanguage(int countryLanguage) {
		this.countryLanguage = countryLanguage;
	}

	public void setCountry_order(int country_order) {
		this.country_order = country_order;
	}

	public void setCountry_pref(String country_pref) {
		this.country_pref = country_pref;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Leaves out country_order and country_pref.
		return "CountryList [id=" + id + ", country=" + country + ", countryLanguage=" + countryLanguage + "]";
	}

	/**
	 * Sets only the three fields checked by hasValidInfo, leaving country_order at 0 and
	 * country_pref at null.
	 */
	public Country(int id, String country, int countryLanguage) {
		super();
		this.id = id;
		this.country = country;
		this.countryLanguage = countryLanguage;
	}

}
