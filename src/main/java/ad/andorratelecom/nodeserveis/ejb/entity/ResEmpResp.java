package ad.andorratelecom.nodeserveis.ejb.entity;

import ad.andorratelecom.nodeserveis.util.XMLUtils;

import com.netcracker.adtl.integration.cwp.crminformation.CustomerAccountT;
import com.netcracker.adtl.integration.cwp.crminformation.GetCustomerInfoByIDResponse;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@XmlRootElement
public class ResEmpResp implements Serializable
{
	
	private GetCustomerInfoByIDResponse getCustomerInfoByIDResponse = null;
	
	public ResEmpResp()
	{
		
	}
	
	/**
	 * Returns the response passed to the constructor, or null after the no-argument constructor.
	 */
	public GetCustomerInfoByIDResponse getCustomerInfoByIDResponse()
	{
		return this.getCustomerInfoByIDResponse;
	}
	
	/**
	 * If the response or its customer account is null, every child element is still appended but
	 * gets no text node. The output keeps the same eleven-element shape with empty content.
	 */
	public Document toDocument()
	{

		Document document = XMLUtils.getEmptyDocument();
		
		// ResEmpResp references
		Element elementResEmpResp = document.createElement("ResEmpResp");
		Element elementNom = document.createElement("Nom");
		Element elementCognoms = document.createElement("Cognoms");
		Element elementRaoSocial = document.createElement("RaoSocial");
		Element elementTipusDoc = document.createElement("TipusDoc");
		Element elementNumDoc = document.createElement("NumDoc");
		Element elementCarrer = document.createElement("Carrer");
		Element elementNumPortal = document.createElement("NumPortal");
		Element elementPis = document.createElement("Pis");
		Element elementCodiPostal = document.createElement("CodiPostal");
		Element elementParroquia = document.createElement("Parroquia");
		Element elementNRT = document.createElement("NRT");
		
		// use object to fill document
		// In order to avoid checking for each node existence, use createTextNode(obj.getNode()==null?"":obj.getNode())
		if (getCustomerInfoByIDResponse != null && getCustomerInfoByIDResponse.getCustomerAccount() != null){
		    CustomerAccountT customerAccountT = getCustomerInfoByIDResponse.getCustomerAccount();
		    
		    // The personal-name and document fields get empty text whatever the response holds.
		    // Only RaoSocial, NRT and the address fields take data.
		    elementNom.appendChild(document.createTextNode(""));
		    elementCognoms.appendChild(document.createTextNode(""));
		    elementRaoSocial.appendChild(document.createTextNode(customerAccountT.getName()==null?"":customerAccountT.getName()));
		    elementTipusDoc.appendChild(document.createTextNode(""));
		    elementNumDoc.appendChild(document.createTextNode(""));
		    elementNRT.appendChild(document.createTextNode(customerAccountT.getOrganizationNRT()==null?"":customerAccountT.getOrganizationNRT()));
		    // Address values come from the legal address, and each null part becomes an empty
		    // string. For example, a null house number gives an empty NumPortal.
		    elementCarrer.appendChild(document.createTextNode((customerAccountT.getLegalAddress().getStreet()==null)?"":customerAccountT.getLegalAddress().getStreet()));
		    elementNumPortal.appendChild(document.createTextNode((customerAccountT.getLegalAddress().getHouse()==null)?"":customerAccountT.getLegalAddress().getHouse()));
		    elementPis.appendChild(document.createTextNode((customerAccountT.getLegalAddress().getAddressUnit()==null)?"":customerAccountT.getLegalAddress().getAddressUnit()));
		    elementCodiPostal.appendChild(document.createTextNode((customerAccountT.getLegalAddress().getZipCode()==null)?"":customerAccountT.getLegalAddress().getZipCode()));
		    elementParroquia.appendChild(document.createTextNode((customerAccountT.getLegalAddress().getParish()!= null)?customerAccountT.getLegalAddress().getParish():""));
		}

		// append references to root
		elementResEmpResp.appendChild(elementNom);
		elementResEmpResp.appendChild(elementCognoms);
		elementResEmpResp.appendChild(elementRaoSocial);
		elementResEmpResp.appendChild(elementTipusDoc);
		elementResEmpResp.appendChild(elementNumDoc);
		// Append order sets the XML order: NRT is placed after NumDoc and before Carrer, not in
		// the order the elements were created.
		elementResEmpResp.appendChild(elementNRT);
		elementResEmpResp.appendChild(elementCarrer);
		elementResEmpResp.appendChild(elementNumPortal);
		elementResEmpResp.appendChild(elementPis);
		elementResEmpResp.appendChild(elementCodiPostal);
		elementResEmpResp.appendChild(elementParroquia);

		// append root to document
		document.appendChild(elementResEmpResp);


		return document;
	}

	public ResEmpResp(GetCustomerInfoByIDResponse resp)
	{
		this.getCustomerInfoByIDResponse = resp;
	}
	
}
