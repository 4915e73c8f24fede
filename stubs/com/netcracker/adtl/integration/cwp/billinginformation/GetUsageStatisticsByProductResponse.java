// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.billinginformation.GetUsageStatisticsByProductResponse (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.billinginformation;

import java.io.Serializable;

public class GetUsageStatisticsByProductResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private EventSummaryT eventSummary;
	public EventSummaryT getEventSummary() { return eventSummary; }
	public void setEventSummary(EventSummaryT eventSummary) { this.eventSummary = eventSummary; }
	private BillingAccount billingAccount;
	public BillingAccount getBillingAccount() { return billingAccount; }
	public void setBillingAccount(BillingAccount billingAccount) { this.billingAccount = billingAccount; }
	public static class BillingAccount implements Serializable {
		private static final long serialVersionUID = 1L;
		private AccountKey accountKey;
		public AccountKey getAccountKey() { return accountKey; }
		public void setAccountKey(AccountKey accountKey) { this.accountKey = accountKey; }
		public static class AccountKey implements Serializable {
			private static final long serialVersionUID = 1L;
			private String primaryKey;
			public String getPrimaryKey() { return primaryKey; }
			public void setPrimaryKey(String primaryKey) { this.primaryKey = primaryKey; }
		}
	}
}
