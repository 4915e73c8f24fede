/*
 * Holds one account entry of a customer-data change as a JAXB-bound bean. The id travels as an XML
 * attribute and the other four values as child elements, all marked required. Field access means
 * JAXB reads and writes the fields directly, so the plain getters and setters are only for Java
 * callers.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list fixes the child element order on output as Nom, Entitat, NumeroCompte,
 * FacturaElectronica, whatever order the fields are declared in.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "", propOrder = {
    "nom",
    "entitat",
    "numeroCompte",
    "facturaElectronica"
})
@XmlRootElement(name = "ModCompte")
public class ModCompte implements Serializable
{
	@XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlElement(name = "Nom", required = true)
    protected String nom;
    @XmlElement(name = "Entitat", required = true)
    protected String entitat;
    @XmlElement(name = "NumeroCompte", required = true)
    protected String numeroCompte;
    @XmlElement(name = "FacturaElectronica", required = true)
    protected String facturaElectronica;
    
    
	public String getEntitat() {
		return entitat;
	}
	public String getFacturaElectronica() {
		return facturaElectronica;
	}
	public String getId() {
		return id;
	}
	public String getNom() {
		return nom;
	}
	public String getNumeroCompte() {
		return numeroCompte;
	}
	public void setEntitat(String entitat) {
		this.entitat = entitat;
	}
	public void setFacturaElectronica(String facturaElectronica) {
		this.facturaElectronica = facturaElectronica;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public void setNumeroCompte(String numeroCompte) {
		this.numeroCompte = numeroCompte;
	}


}
