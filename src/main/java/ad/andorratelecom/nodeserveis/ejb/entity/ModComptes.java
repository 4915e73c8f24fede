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
 * Wraps the repeated ModCompte elements. JAXB fills the list through the field, not through a
 * setter.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "", propOrder = {
    "modCompte"
})
@XmlRootElement(name = "ModComptes")
public class ModComptes implements Serializable
{
    @XmlElement(name = "ModCompte")
    protected List<ModCompte> modCompte;

    /**
     * Gets the value of the modCompte property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the modCompte property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getModCompte().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ModCompte }
     * 
     * 
     */
    public List<ModCompte> getModCompte() {
        // Created on first access so callers never see null. An empty list marshals to a
        // ModComptes element with no children.
        if (modCompte == null) {
        	modCompte = new ArrayList<ModCompte>();
        }
        return this.modCompte;
    }
}
