// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.GetCustomerInfoByIDResponse (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetCustomerInfoByIDResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private CustomerAccountT customerAccount;
	public CustomerAccountT getCustomerAccount() { return customerAccount; }
	public void setCustomerAccount(CustomerAccountT customerAccount) { this.customerAccount = customerAccount; }
	private ContactList contactList;
	public ContactList getContactList() { return contactList; }
	public void setContactList(ContactList contactList) { this.contactList = contactList; }
	public static class ContactList implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<ContactT> contact;
		public List<ContactT> getContact() { if (contact == null) contact = new ArrayList<>(); return contact; }
	}
}
