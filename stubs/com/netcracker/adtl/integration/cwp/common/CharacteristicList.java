// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.common.CharacteristicList (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CharacteristicList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CharacteristicT> item;
	public List<CharacteristicT> getItem() { if (item == null) item = new ArrayList<>(); return item; }
}
