// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.ContactT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;

public class ContactT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String contactRole;
	public String getContactRole() { return contactRole; }
	public void setContactRole(String contactRole) { this.contactRole = contactRole; }
	private String firstName;
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	private String lastName;
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	private String middleName;
	public String getMiddleName() { return middleName; }
	public void setMiddleName(String middleName) { this.middleName = middleName; }
}
