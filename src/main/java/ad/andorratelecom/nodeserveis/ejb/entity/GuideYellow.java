/*
 * Maps each row of GUIA_YELLOW_WEB_SIT onto one object through JPA, and JAXB can marshal it to XML
 * through its getter and setter pairs. Because @Id is on a field, the provider binds columns to
 * fields directly and does not need the accessors, so renaming a getter leaves persistence
 * untouched, while renaming a field breaks any JPQL that names it. The named query fetches rows by
 * GUIA_NUMEROSERVEI, and rownumid identifies each row. The columns repeat GuideBlanc's address,
 * contract and text layout, minus the CLIENT_ name columns and plus ACTIVITAT_CODI, GUIA_IMATGE
 * and the two PUBLICITAT_ columns.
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

@Table(name="GUIA_YELLOW_WEB_SIT")
@Entity(name="GuideYellow")
@PersistenceContext(unitName="oracleGuidePU")
@NamedQueries({
	// Matches on the Java field numeroServei, with the :numeroServei parameter bound as a String.
	// A service number can match zero or many rows, and with no ORDER BY their order is whatever
	// the database returns. The name differs from GuideBlanc's getGuiaBlancByNumServei, which
	// matters because JPA scopes named-query names to a persistence unit.
	@NamedQuery(name="getGuiaByNumServei",query="SELECT guia FROM GuideYellow guia WHERE guia.numeroServei = :numeroServei ")
})
@XmlRootElement
public class GuideYellow implements Serializable {

	@Column(name="ACTIVITAT_CODI")
	private String activitatCodi;
	
	@Column(name="ADRECA_CODI")
	private String adrecaCodi;
	
	@Column(name="GUIA_ADRECA_COMPLEMENT")
	private String adrecaComplement;
	
	@Column(name="GUIA_BLOC")
	private String bloc;
	
	@Column(name="ADRECA_CARRER")
	private String carrer;
	
	@Column(name="CONTRACTE_ESTAT")
	private String contracteEstat;
	
	@Column(name="CONTRACTE_TIPUS")
	private String contracteTipus;
	
	@Column(name="GUIA_ESCALA")
	private String escala;
	
	@Column(name="ADRECA_GEOCODI")
	private String geocodi;
	
	@Column(name="GUIA_UNICODE")
	private String guiaUnicode;
	
	@Column(name="GUIA_IMATGE")
	private String imatge;
	
	// Wrapper type, so a NULL in GUIA_NUMERO_CASA comes back as null, and unboxing it without a
	// check throws NullPointerException.
	@Column(name="GUIA_NUMERO_CASA")
	private Long numeroCasa;
	
	@Column(name="GUIA_NUMEROSERVEI")
	private String numeroServei;
	
	// Plain stored string. Nothing in this class sorts by it, so ordering results by it is up to
	// callers.
	@Column(name="GUIA_ORDERBY")
	private String orderBy;
	
	@Column(name="ADRECA_PARROQUIA")
	private String parroquia;
	
	@Column(name="ADRECA_PARROQUIA_CODI")
	private String parroquiaCodi;
	
	@Column(name="GUIA_PIS")
	private String pis;
	
	@Column(name="ADRECA_POBLE")
	private String poble;
	
	@Column(name="GUIA_PORTA")
	private String porta;
	
	@Column(name="PUBLICITAT_CODI")
	private String publicitatCodi;
	
	// Stored as text, so callers that compare or sort it get string order, in which "10" sorts
	// before "9".
	@Column(name="PUBLICITAT_NUMERO")
	private String publicitatNumero;
	
	@Column(name="GUIA_RECERCA")
	private String recerca;
	
	// Primary key. Within a persistence context, two rows sharing a rownumid would be handed back
	// as one entity, so the value must be unique over the rows read. Being a primitive, it is 0 on
	// a freshly constructed object.
	@Column(name="ROWNUMID")
	@Id
	private long rownumid;
	
	@Column(name="GUIA_TEXT1")
	private String text1;
	
	@Column(name="GUIA_TEXT2")
	private String text2;
	
	@Column(name="GUIA_TEXT3")
	private String text3;
	
	@Column(name="GUIA_TEXT4")
	private String text4;
	
	

	public String getActivitatCodi() {
		return activitatCodi;
	}

	public String getAdrecaCodi() {
		return adrecaCodi;
	}

	public String getAdrecaComplement() {
		return adrecaComplement;
	}

	public String getBloc() {
		return bloc;
	}

	public String getCarrer() {
		return carrer;
	}

	public String getContracteEstat() {
		return contracteEstat;
	}

	public String getContracteTipus() {
		return contracteTipus;
	}

	public String getEscala() {
		return escala;
	}

	public String getGeocodi() {
		return geocodi;
	}

	public String getGuiaUnicode() {
		return guiaUnicode;
	}

	public String getImatge() {
		return imatge;
	}

	public Long getNumeroCasa() {
		return numeroCasa;
	}

	public String getNumeroServei() {
		return numeroServei;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getParroquia() {
		return parroquia;
	}

	public String getParroquiaCodi() {
		return parroquiaCodi;
	}

	public String getPis() {
		return pis;
	}

	public String getPoble() {
		return poble;
	}

	public String getPorta() {
		return porta;
	}

	public String getPublicitatCodi() {
		return publicitatCodi;
	}

	public String getPublicitatNumero() {
		return publicitatNumero;
	}

	public String getRecerca() {
		return recerca;
	}

	public long getRownumid() {
		return rownumid;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public String getText3() {
		return text3;
	}

	public String getText4() {
		return text4;
	}

	public void setActivitatCodi(String activitatCodi) {
		this.activitatCodi = activitatCodi;
	}

	public void setAdrecaCodi(String adrecaCodi) {
		this.adrecaCodi = adrecaCodi;
	}

	public void setAdrecaComplement(String adrecaComplement) {
		this.adrecaComplement = adrecaComplement;
	}

	public void setBloc(String bloc) {
		this.bloc = bloc;
	}

	public void setCarrer(String carrer) {
		this.carrer = carrer;
	}

	public void setContracteEstat(String contracteEstat) {
		this.contracteEstat = contracteEstat;
	}

	public void setContracteTipus(String contracteTipus) {
		this.contracteTipus = contracteTipus;
	}

	public void setEscala(String escala) {
		this.escala = escala;
	}

	public void setGeocodi(String geocodi) {
		this.geocodi = geocodi;
	}

	public void setGuiaUnicode(String guiaUnicode) {
		this.guiaUnicode = guiaUnicode;
	}

	public void setImatge(String imatge) {
		this.imatge = imatge;
	}

	public void setNumeroCasa(Long numeroCasa) {
		this.numeroCasa = numeroCasa;
	}

	public void setNumeroServei(String numeroServei) {
		this.numeroServei = numeroServei;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setParroquia(String parroquia) {
		this.parroquia = parroquia;
	}

	public void setParroquiaCodi(String parroquiaCodi) {
		this.parroquiaCodi = parroquiaCodi;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	public void setPoble(String poble) {
		this.poble = poble;
	}

	public void setPorta(String porta) {
		this.porta = porta;
	}

	public void setPublicitatCodi(String publicitatCodi) {
		this.publicitatCodi = publicitatCodi;
	}

	public void setPublicitatNumero(String publicitatNumero) {
		this.publicitatNumero = publicitatNumero;
	}

	public void setRecerca(String recerca) {
		this.recerca = recerca;
	}

	public void setRownumid(long rownumid) {
		this.rownumid = rownumid;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}
	
	
}
