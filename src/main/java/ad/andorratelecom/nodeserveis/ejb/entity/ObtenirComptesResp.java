package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ids and names are two separate repeated lists. propOrder writes every Id element first and then
 * every nom element, so an id and its name are paired only by index.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "", propOrder = {
    "id",
    "nom"
})
@XmlRootElement(name = "ObtenirComptesResp")
public class ObtenirComptesResp implements Serializable {
	
	private static final Log log = LogFactory.getLog(ObtenirComptesResp.class);
    @XmlElement(name = "Id")
    protected List<String> id;
    // Without @XmlElement, the element name defaults to the field name, lowercase "nom", unlike
    // "Id".
    protected List<String> nom;

    /**
     * Gets the value of the id property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getId() {
        if (id == null) {
        	id = new ArrayList<String>();
        }
        return this.id;
    }

    /**
     * Gets the value of the nom property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNom().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getNom() {
        if (nom == null) {
        	nom = new ArrayList<String>();
        }
        return this.nom;
    }

	// Replaces the live list. Passing null makes the next getId() start a fresh empty list.
	public void setId(List<String> id) {
		this.id = id;
	}

	// Same rule as setId: a null here makes getNom() create a new empty list.
	public void setNom(List<String> nom) {
		this.nom = nom;
	}
    
    
}
