package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element ref="{}Compte" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Comptes")
@XmlType(name = "", propOrder = { "compte" })
public class Comptes implements Serializable {

	// Each entry is a repeated Compte element directly under Comptes, with no wrapper element. An
	// empty list produces no Compte elements.
	@XmlElement(name = "Compte")
	protected List<Compte> compte;

	/**
	 * Gets the value of the compte property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the compte property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCompte().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Compte }
	 * 
	 * 
	 */
	public List<Compte> getCompte() {
		// Created on first access so callers never get null, even after unmarshalling XML with no
		// Compte elements.
		if (compte == null) {
			compte = new ArrayList<Compte>();
		}
		return this.compte;
	}

}
