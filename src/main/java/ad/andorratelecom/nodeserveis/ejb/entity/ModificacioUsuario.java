/*
 * Carries a customer-data modification request as a JAXB-bound bean. Thirteen string fields map to
 * required child elements, and a nested ModComptes holds the list of account entries. With field
 * access JAXB fills and reads the fields directly, so the getters and setters serve Java code
 * only. Once a ModComptes is set, its entries are reached through getModComptes().getModCompte(),
 * which creates an empty list on its first call.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entries name the Java fields, not the XML names, and they fix the output order.
 * Renaming a field without updating this list makes building the JAXB context fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "", propOrder = {
    "idClient",
    "nom",
    "cogNoms",
    "numeroTelefon",
    "email",
    "carrer",
    "numPortal",
    "pis",
    "codiPostal",
    "parroquia",
    "alertaFactMail",
    "alertaFactMobil",
    "tipusClient",
    "modComptes"
})
@XmlRootElement(name = "ModificacioUsuario")
public class ModificacioUsuario implements Serializable
{
	 // required = true is recorded for schema generation. Plain unmarshalling without schema
	 // validation still accepts a document that omits the element and leaves the field null.
	 @XmlElement(name = "IdClient", required = true)
    protected String idClient;
    @XmlElement(name = "Nom", required = true)
    protected String nom;
    @XmlElement(name = "CogNoms", required = true)
    protected String cogNoms;
    @XmlElement(name = "NumeroTelefon", required = true)
    protected String numeroTelefon;
    @XmlElement(name = "Email", required = true)
    protected String email;
    @XmlElement(name = "Carrer", required = true)
    protected String carrer;
    @XmlElement(name = "NumPortal", required = true)
    protected String numPortal;
    @XmlElement(name = "Pis", required = true)
    protected String pis;
    @XmlElement(name = "CodiPostal", required = true)
    protected String codiPostal;
    @XmlElement(name = "Parroquia", required = true)
    protected String parroquia;
    @XmlElement(name = "AlertaFactMail", required = true)
    protected String alertaFactMail;
    @XmlElement(name = "AlertaFactMobil", required = true)
    protected String alertaFactMobil;
    @XmlElement(name = "TipusClient", required = true)
    protected String tipusClient;
    // The account list is wrapped: in the XML, the ModCompte elements sit inside a ModComptes
    // element rather than repeating directly under the root.
    @XmlElement(name = "ModComptes", required = true)
    protected ModComptes modComptes;
    

	public String getAlertaFactMail() {
		return alertaFactMail;
	}
	public String getAlertaFactMobil() {
		return alertaFactMobil;
	}
	public String getCarrer() {
		return carrer;
	}
	public String getCodiPostal() {
		return codiPostal;
	}
	public String getCogNoms() {
		return cogNoms;
	}
	public String getEmail() {
		return email;
	}
	public String getIdClient() {
		return idClient;
	}
	// Returns the stored reference, which is null until a setter or unmarshalling assigns one.
	// Callers adding accounts must set a ModComptes first.
	public ModComptes getModComptes() {
		return modComptes;
	}
	public String getNom() {
		return nom;
	}
	public String getNumPortal() {
		return numPortal;
	}
	public String getNumeroTelefon() {
		return numeroTelefon;
	}
	public String getParroquia() {
		return parroquia;
	}
	public String getPis() {
		return pis;
	}
	public String getTipusClient() {
		return tipusClient;
	}
	public void setAlertaFactMail(String alertaFactMail) {
		this.alertaFactMail = alertaFactMail;
	}
	public void setAlertaFactMobil(String alertaFactMobil) {
		this.alertaFactMobil = alertaFactMobil;
	}
	public void setCarrer(String carrer) {
		this.carrer = carrer;
	}
	public void setCodiPostal(String codiPostal) {
		this.codiPostal = codiPostal;
	}
	public void setCogNoms(String cogNoms) {
		this.cogNoms = cogNoms;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIdClient(String idClient) {
		this.idClient = idClient;
	}
	public void setModComptes(ModComptes modComptes) {
		this.modComptes = modComptes;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public void setNumPortal(String numPortal) {
		this.numPortal = numPortal;
	}
	public void setNumeroTelefon(String numeroTelefon) {
		this.numeroTelefon = numeroTelefon;
	}
	public void setParroquia(String parroquia) {
		this.parroquia = parroquia;
	}
	public void setPis(String pis) {
		this.pis = pis;
	}
	public void setTipusClient(String tipusClient) {
		this.tipusClient = tipusClient;
	}
    
    
    

}
