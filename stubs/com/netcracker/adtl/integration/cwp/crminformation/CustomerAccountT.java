// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.CustomerAccountT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;

public class CustomerAccountT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	private String organizationNRT;
	public String getOrganizationNRT() { return organizationNRT; }
	public void setOrganizationNRT(String organizationNRT) { this.organizationNRT = organizationNRT; }
	private LegalAddress legalAddress;
	public LegalAddress getLegalAddress() { return legalAddress; }
	public void setLegalAddress(LegalAddress legalAddress) { this.legalAddress = legalAddress; }
	public static class LegalAddress implements Serializable {
		private static final long serialVersionUID = 1L;
		private String street;
		public String getStreet() { return street; }
		public void setStreet(String street) { this.street = street; }
		private String house;
		public String getHouse() { return house; }
		public void setHouse(String house) { this.house = house; }
		private String addressUnit;
		public String getAddressUnit() { return addressUnit; }
		public void setAddressUnit(String addressUnit) { this.addressUnit = addressUnit; }
		private String zipCode;
		public String getZipCode() { return zipCode; }
		public void setZipCode(String zipCode) { this.zipCode = zipCode; }
		private String parish;
		public String getParish() { return parish; }
		public void setParish(String parish) { this.parish = parish; }
	}
}
