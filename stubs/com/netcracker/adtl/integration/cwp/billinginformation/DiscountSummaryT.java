// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.billinginformation.DiscountSummaryT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.billinginformation;

import java.io.Serializable;
import java.math.BigInteger;

public class DiscountSummaryT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String discountName;
	public String getDiscountName() { return discountName; }
	public void setDiscountName(String discountName) { this.discountName = discountName; }
	private BigInteger usedAmount;
	public BigInteger getUsedAmount() { return usedAmount; }
	public void setUsedAmount(BigInteger usedAmount) { this.usedAmount = usedAmount; }
	private BigInteger exceededAmount;
	public BigInteger getExceededAmount() { return exceededAmount; }
	public void setExceededAmount(BigInteger exceededAmount) { this.exceededAmount = exceededAmount; }
	private BigInteger remainingAmount;
	public BigInteger getRemainingAmount() { return remainingAmount; }
	public void setRemainingAmount(BigInteger remainingAmount) { this.remainingAmount = remainingAmount; }
	private String lastRatedDate;
	public String getLastRatedDate() { return lastRatedDate; }
	public void setLastRatedDate(String lastRatedDate) { this.lastRatedDate = lastRatedDate; }
}
