/*
 * Maps rows of the MYPRD_SCREEN_RULES table to JPA entities, each with a numeric rule id and four
 * text columns. The getProductScreenRules named query selects the rules for one pair of level and
 * label.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The persistent class for the MYPRD_SCREEN_RULES database table.
 * 
 */
@Entity(name = "ProductScreenRules")
@Table(name="MYPRD_SCREEN_RULES")
@XmlRootElement
@NamedQueries({
	// Callers must bind both the nivell and etiqueta parameters. Results come sorted by ascending
	// ruleId, so repeated calls return the rules in the same order.
	@NamedQuery(name = "getProductScreenRules", query="SELECT rules from ProductScreenRules rules where rules.nivell = :nivell and rules.etiqueta = :etiqueta order by rules.ruleId")})
public class ProductScreenRules implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(name="ETIQUETA")
	private String etiqueta;

	@Column(name="NIVELL")
	private String nivell;

	// RULE_ID alone is the primary key, so two rows with the same id would be treated as one
	// entity.
	@Column(name="RULE_ID")
	@Id
	private int ruleId;

	@Column(name="TRADUCCIO")
	private String traduccio;

	@Column(name="VISUALITZA")
	private String visualitza;

	// JPA needs this no-argument constructor to create instances when loading rows.
	public ProductScreenRules() {
	}

	public String getEtiqueta() {
		return this.etiqueta;
	}

	public String getNivell() {
		return this.nivell;
	}

	public int getRuleId() {
		return this.ruleId;
	}

	public String getTraduccio() {
		return this.traduccio;
	}

	public String getVisualitza() {
		return this.visualitza;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public void setNivell(String nivell) {
		this.nivell = nivell;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public void setTraduccio(String traduccio) {
		this.traduccio = traduccio;
	}

	public void setVisualitza(String visualitza) {
		this.visualitza = visualitza;
	}

}
