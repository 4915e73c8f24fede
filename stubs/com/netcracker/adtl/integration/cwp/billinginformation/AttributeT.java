// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.billinginformation.AttributeT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.billinginformation;

import java.io.Serializable;

public class AttributeT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	private String value;
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
