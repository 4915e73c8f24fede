package ad.andorratelecom.nodeserveis.ejb.entity;

import ad.andorratelecom.nodeserveis.util.XMLUtils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Classe que retorna informacio de l'usuari
 *
 **/
@XmlRootElement
public class ValidacioUsuariResp implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * All fields start as "", so unset values become empty elements rather than missing ones.
	 */
	private String idClient = "";
	
	private String numeroTelefon = "";
	
	private String email = "";
	
	private String tipusClient = "";
	
	private String empresa = "";
	
	private String nom = "";
	
	private String cognoms = "";

	/**
	 * @return the cognoms
	 */
	public String getCognoms() {
		return cognoms;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the empresa
	 */
	public String getEmpresa() {
		return empresa;
	}

	/**
	 * @return the idClient
	 */
	public String getIdClient() {
		return idClient;
	}

	/**
	 * @return the nom
	 */
	public String getNom() {
		return nom;
	}

	/**
	 * @return the numeroTelefon
	 */
	public String getNumeroTelefon() {
		return numeroTelefon;
	}

	/**
	 * @return the tipusClient
	 */
	public String getTipusClient() {
		return tipusClient;
	}

	/**
	 * @param cognoms the cognoms to set
	 */
	public void setCognoms(String cognoms) {
		this.cognoms = cognoms;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	/**
	 * @param idClient the idClient to set
	 */
	public void setIdClient(String idClient) {
		this.idClient = idClient;
	}

	/**
	 * @param nom the nom to set
	 */
	public void setNom(String nom) {
		this.nom = nom;
	}

	/**
	 * @param numeroTelefon the numeroTelefon to set
	 */
	public void setNumeroTelefon(String numeroTelefon) {
		this.numeroTelefon = numeroTelefon;
	}

	/**
	 * @param tipusClient the tipusClient to set
	 */
	public void setTipusClient(String tipusClient) {
		this.tipusClient = tipusClient;
	}
	
	/**
	 * Children are appended in a fixed order: TipusClient, IdClient, Empresa, Nom, Cognoms,
	 * NumeroTelefon, Email. This differs from the order they are created in, and readers of the
	 * XML see this order.
	 */
	public Document toDocument(){
		Document doc = XMLUtils.getEmptyDocument();		
		Element nodeValidacioUsuariResp = doc.createElement("ValidacioUsuariResp");
		Element nodeIdClient = doc.createElement("IdClient");
		Element nodeEmpresa = doc.createElement("Empresa");
		Element nodeNom = doc.createElement("Nom");
		Element nodeCognoms = doc.createElement("Cognoms");
		Element nodeNumeroTelefon = doc.createElement("NumeroTelefon");
		Element nodeEmail = doc.createElement("Email");
		Element nodeTipusClient = doc.createElement("TipusClient");
		
		
		nodeIdClient.appendChild(doc.createTextNode(idClient == null ? "" : idClient));
		nodeNumeroTelefon.appendChild(doc.createTextNode(numeroTelefon == null ? "" : numeroTelefon));
		nodeEmail.appendChild(doc.createTextNode(email == null ? "" : email));
		// Only a null tipusClient becomes "1". A value never set stays "" and is emitted empty.
		nodeTipusClient.appendChild(doc.createTextNode(tipusClient == null ? "1" : tipusClient));
		nodeCognoms.appendChild(doc.createTextNode(cognoms == null ? "" : cognoms));
		nodeNom.appendChild(doc.createTextNode(nom == null ? "" : nom));
		nodeEmpresa.appendChild(doc.createTextNode(empresa == null ? "" : empresa));
				
		
		nodeValidacioUsuariResp.appendChild(nodeTipusClient);
		nodeValidacioUsuariResp.appendChild(nodeIdClient);
		nodeValidacioUsuariResp.appendChild(nodeEmpresa);
		nodeValidacioUsuariResp.appendChild(nodeNom);
		nodeValidacioUsuariResp.appendChild(nodeCognoms);
		nodeValidacioUsuariResp.appendChild(nodeNumeroTelefon);
		nodeValidacioUsuariResp.appendChild(nodeEmail);
		
		doc.appendChild(nodeValidacioUsuariResp);
		
		return doc;		
	}
	
}
