// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.GetProductsByAccountReducedResponse (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;

public class GetProductsByAccountReducedResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private ProductListT productList;
	public ProductListT getProductList() { return productList; }
	public void setProductList(ProductListT productList) { this.productList = productList; }
}
