// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.common.CharacteristicT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.common;

import java.io.Serializable;

public class CharacteristicT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String characteristic;
	public String getCharacteristic() { return characteristic; }
	public void setCharacteristic(String characteristic) { this.characteristic = characteristic; }
	private String value;
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
