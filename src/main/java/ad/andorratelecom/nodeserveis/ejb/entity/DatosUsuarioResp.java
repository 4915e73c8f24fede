/*
 * Carries a customer's identity, contact, address, billing-alert and client-type data, plus a
 * Comptes value, as the JAXB root element DatosUsuarioResp, read and written through its fields.
 * The getters and setters only pass values through; nothing is validated or converted.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the private fields directly, and propOrder, which lists Java field
 * names rather than element names, fixes the order of the elements. A new field must be added to
 * propOrder too, or JAXB rejects the type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DatosUsuarioResp")
@XmlType (name="", propOrder = {"idClient", "nom", "cogNoms", "numeroTelefon", "email", "carrer", "numPortal", "pis", "codiPostal", "parroquia", "alertaFactMail", "alertaFactMobil", "tipusClient", "compteList"  })
public class DatosUsuarioResp implements Serializable {
	
	private static final long serialVersionUID = 1L;

	// Each string starts as an empty string, so its required element is still written when no
	// setter ran; assigning null instead makes JAXB leave that element out.
	@XmlElement(required = true, name="IdClient")
	private String idClient = "";
	@XmlElement(required = true, name="Nom")
	private String nom = "";
	@XmlElement(required = true, name="CogNoms")
	private String cogNoms	 = "";
	@XmlElement(required = true, name="NumeroTelefon")
	private String numeroTelefon = "";
	@XmlElement(required = true, name="Email")
	private String email = "";
	@XmlElement(required = true, name="Carrer")
	private String carrer = "";
	@XmlElement(required = true, name="NumPortal")
	private String numPortal = "";
	@XmlElement(required = true, name="Pis")
	private String pis = "";
	@XmlElement(required = true, name="CodiPostal")
	private String codiPostal = "";
	@XmlElement(required = true, name="Parroquia")
	private String parroquia = "";
	@XmlElement(required = true, name="AlertaFactMail")
	private String alertaFactMail = "";
	@XmlElement(required = true, name="AlertaFactMobil")
	private String alertaFactMobil = "";
	@XmlElement(required = true, name="TipusClient")
	private String tipusClient = "";

	// Starts as a new Comptes instance so the Comptes element is present by default; setCompteList
	// can replace it with null.
	@XmlElement(required = true, name="Comptes")
	private Comptes compteList = new Comptes();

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

	public Comptes getCompteList() {
		return compteList;
	}

	public String getEmail() {
		return email;
	}

	public String getIdClient() {
		return idClient;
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

	// Stores the given reference as it is, without copying it.
	public void setCompteList(Comptes compteList) {
		this.compteList = compteList;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIdClient(String idClient) {
		this.idClient = idClient;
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
