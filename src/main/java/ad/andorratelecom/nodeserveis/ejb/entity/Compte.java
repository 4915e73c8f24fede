package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java per anonymous complex type.
 * 
 * <p>
 * El següent fragment d'esquema especifica el contingut esperat inclos dins
 * d'aquesta classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Nom" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Entitat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NumeroCompte" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FacturaElectronica" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlRootElement(name = "Compte")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "nom", "entitat", "numeroCompte", "facturaElectronica" })
public class Compte implements Serializable {

	// Field access plus propOrder fix the element order as Nom, Entitat, NumeroCompte,
	// FacturaElectronica. Renaming a field means updating propOrder too, or JAXB fails when
	// building the context.
	@XmlElement(name = "Nom", required = true)
	protected String nom;
	@XmlElement(name = "Entitat", required = true)
	protected String entitat;
	@XmlElement(name = "NumeroCompte", required = true)
	protected String numeroCompte;
	@XmlElement(name = "FacturaElectronica", required = true)
	protected String facturaElectronica;
	// Bound as an attribute of Compte, not as a child element. The required flag only shapes a
	// generated schema and is not enforced on unmarshalling, so id can be null.
	@XmlAttribute(name = "id", required = true)
	protected String id;

	// JAXB reads and writes the fields directly, so logic added to these accessors does not affect
	// XML binding. Each value is null when its element was absent.
	public String getEntitat() {
		return entitat;
	}

	public String getFacturaElectronica() {
		return facturaElectronica;
	}

	/**
	 * Obté el valor de la propietat id.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Obté el valor de la propietat nom.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNom() {
		return nom;
	}

	/**
	 * Obté el valor de la propietat numeroCompte.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumeroCompte() {
		return numeroCompte;
	}

	/**
	 * Estableix el valor de la propietat entitat.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntitat(String value) {
		this.entitat = value;
	}

	/**
	 * Estableix el valor de la propietat facturaElectronica.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFacturaElectronica(String value) {
		this.facturaElectronica = value;
	}

	/**
	 * Estableix el valor de la propietat id.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Estableix el valor de la propietat nom.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNom(String value) {
		this.nom = value;
	}

	/**
	 * Estableix el valor de la propietat numeroCompte.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNumeroCompte(String value) {
		this.numeroCompte = value;
	}

}
