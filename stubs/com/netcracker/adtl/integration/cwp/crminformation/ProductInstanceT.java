// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.ProductInstanceT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;
import com.netcracker.adtl.integration.cwp.common.CharacteristicList;

public class ProductInstanceT implements Serializable {
	private static final long serialVersionUID = 1L;
	private CharacteristicList characteristicList;
	public CharacteristicList getCharacteristicList() { return characteristicList; }
	public void setCharacteristicList(CharacteristicList characteristicList) { this.characteristicList = characteristicList; }
	private ProductListT productList;
	public ProductListT getProductList() { return productList; }
	public void setProductList(ProductListT productList) { this.productList = productList; }
	private String status;
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	private String productName;
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	private long price;
	public long getPrice() { return price; }
	public void setPrice(long price) { this.price = price; }
}
