// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.GetProductsByAccountResponse (not to be had): only named in TomsComunicacionsRemote.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;

public class GetProductsByAccountResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
