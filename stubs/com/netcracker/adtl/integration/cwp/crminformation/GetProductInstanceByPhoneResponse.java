// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.crminformation.GetProductInstanceByPhoneResponse (not to be had): only named in TomsComunicacionsRemote.
package com.netcracker.adtl.integration.cwp.crminformation;

import java.io.Serializable;

public class GetProductInstanceByPhoneResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
