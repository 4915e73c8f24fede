/*
 * Maps each row of the CUSTOM_GRAFIQUESCONSUMS table onto one object through JPA, and JAXB can
 * marshal the same object to XML. Because @Id sits on a field, the persistence provider reads and
 * writes the fields directly, so column binding comes only from the @Column names. By default JAXB
 * goes through the public getter and setter pairs, so XML element names follow the property names.
 * The one named query loads rows by their eventSumaryId string.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceContext;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Table(name="CUSTOM_GRAFIQUESCONSUMS")
@Entity(name="GrafiquesConsums")
@PersistenceContext(unitName="oracleLiferayPU")
@NamedQueries({
	// The parameter is named eventSummaryID, while the path uses the Java field name
	// eventSumaryId, so renaming that field breaks this query even if the column stays the same.
	// It returns all matching rows, which may be none or several, and with no ORDER BY their order
	// is not fixed.
	@NamedQuery(name = "getGrafiquesByEventSummary", query = "SELECT graf FROM GrafiquesConsums graf "
			+ "WHERE graf.eventSumaryId = :eventSummaryID ")
})
@XmlRootElement
public class GrafiquesConsums implements Serializable {
	
	
	@Column(name="DIVISIOLLEG1")
	private String divisioLleg1;
	
	@Column(name="DIVISIOLLEG2")
	private String divisioLleg2;
	
	@Column(name="DIVISIOLLEG3")
	private String divisioLleg3;
	
	@Column(name="DIVISIOLLEG4")
	private String divisioLleg4;
	
	// Held as text, so the value bound to :eventSummaryID in the named query must be a String.
	@Column(name="EVENTSUMMARYID")
	private String eventSumaryId;
	
	@Column(name="EVENTSUMMARYNAME")
	private String eventSumaryName;
	
	@Column(name="GRAFICANUMERO")
	private long graficaNumero;
	
	// Primary key. As a primitive long it reads 0 until it is set or loaded, and the provider
	// tells rows and managed instances apart by it.
	@Column(name="GRAFIQUESCONSUMSID")
	@Id
	private long grafiquesConsumsId;
	
	// Capitalized field name: a JPQL path would have to spell it Llegenda1, while the getter and
	// setter expose it as the property llegenda1.
	@Column(name="LLEGENDA1")
	private String Llegenda1;
	
	@Column(name="LLEGENDA2")
	private String Llegenda2;
	
	@Column(name="LLEGENDA3")
	private String Llegenda3;
	
	@Column(name="LLEGENDA4")
	private String Llegenda4;
	
	@Column(name="MOSTRAR")
	private String mostrar;
	
	@Column(name="PRODUCTCATEGORYLIST")
	private String productCategoryList;
	
	@Column(name="SUBTITOL")
	private String subTitol;
	
	@Column(name="TITOL")
	private String titol;

	public String getDivisioLleg1() {
		return divisioLleg1;
	}

	public String getDivisioLleg2() {
		return divisioLleg2;
	}

	public String getDivisioLleg3() {
		return divisioLleg3;
	}

	public String getDivisioLleg4() {
		return divisioLleg4;
	}

	public String getEventSumaryId() {
		return eventSumaryId;
	}

	public String getEventSumaryName() {
		return eventSumaryName;
	}

	public long getGraficaNumero() {
		return graficaNumero;
	}

	public long getGrafiquesConsumsId() {
		return grafiquesConsumsId;
	}

	public String getLlegenda1() {
		return Llegenda1;
	}

	public String getLlegenda2() {
		return Llegenda2;
	}

	public String getLlegenda3() {
		return Llegenda3;
	}

	public String getLlegenda4() {
		return Llegenda4;
	}

	public String getMostrar() {
		return mostrar;
	}

	public String getProductCategoryList() {
		return productCategoryList;
	}

	public String getSubTitol() {
		return subTitol;
	}

	public String getTitol() {
		return titol;
	}

	public void setDivisioLleg1(String divisioLleg1) {
		this.divisioLleg1 = divisioLleg1;
	}

	public void setDivisioLleg2(String divisioLleg2) {
		this.divisioLleg2 = divisioLleg2;
	}

	public void setDivisioLleg3(String divisioLleg3) {
		this.divisioLleg3 = divisioLleg3;
	}

	public void setDivisioLleg4(String divisioLleg4) {
		this.divisioLleg4 = divisioLleg4;
	}

	public void setEventSumaryId(String eventSumaryId) {
		this.eventSumaryId = eventSumaryId;
	}

	public void setEventSumaryName(String eventSumaryName) {
		this.eventSumaryName = eventSumaryName;
	}

	public void setGraficaNumero(long graficaNumero) {
		this.graficaNumero = graficaNumero;
	}

	public void setGrafiquesConsumsId(long grafiquesConsumsId) {
		this.grafiquesConsumsId = grafiquesConsumsId;
	}

	// The parameter differs from the field only in case, so this bare assignment writes the field
	// Llegenda1.
	public void setLlegenda1(String llegenda1) {
		Llegenda1 = llegenda1;
	}

	public void setLlegenda2(String llegenda2) {
		Llegenda2 = llegenda2;
	}

	public void setLlegenda3(String llegenda3) {
		Llegenda3 = llegenda3;
	}

	public void setLlegenda4(String llegenda4) {
		Llegenda4 = llegenda4;
	}

	public void setMostrar(String mostrar) {
		this.mostrar = mostrar;
	}

	public void setProductCategoryList(String productCategoryList) {
		this.productCategoryList = productCategoryList;
	}

	public void setSubTitol(String subTitol) {
		this.subTitol = subTitol;
	}

	public void setTitol(String titol) {
		this.titol = titol;
	}

	
}
