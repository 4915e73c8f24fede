// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.ProductListT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListT implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ProductInstanceT> productInstance;
	public List<ProductInstanceT> getProductInstance() { if (productInstance == null) productInstance = new ArrayList<>(); return productInstance; }
}
