/*
 * Maps each row of GUIA_BLANC_WEB_SIT onto one object through JPA, and JAXB can marshal the same
 * object to XML. Because @Id sits on a field, the provider binds columns to fields directly, so
 * column binding lives only in the @Column names; the getters and setters serve other code and
 * JAXB. The named query fetches rows by their GUIA_NUMEROSERVEI value. The column set matches
 * GuideYellow, except that this class adds CLIENT_NOM, CLIENT_COGNOM1 and CLIENT_COGNOM2 and lacks
 * ACTIVITAT_CODI, GUIA_IMATGE, PUBLICITAT_CODI and PUBLICITAT_NUMERO.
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

@Table(name="GUIA_BLANC_WEB_SIT")
@Entity(name="GuideBlanc")
@PersistenceContext(unitName="oracleGuidePU")
@NamedQueries({
	// Returns every row whose numeroServei equals the given string, so one service number can
	// yield several entries or none, in no fixed order. The path names the Java field, not the
	// column. JPA scopes named-query names to a persistence unit, so this name must stay distinct
	// from getGuiaByNumServei in GuideYellow if both entities are deployed in the same unit.
	@NamedQuery(name="getGuiaBlancByNumServei",query="SELECT guia FROM GuideBlanc guia WHERE guia.numeroServei = :numeroServei")
})
@XmlRootElement
public class GuideBlanc implements Serializable {


	@Column(name="ADRECA_CODI")
	private String adrecaCodi;
	
	@Column(name="GUIA_ADRECA_COMPLEMENT")
	private String adrecaComplement;
	
	@Column(name="GUIA_BLOC")
	private String bloc;
	
	@Column(name="ADRECA_CARRER")
	private String carrer;
	
	@Column(name="CLIENT_COGNOM1")
	private String cognom1;
	
	@Column(name="CLIENT_COGNOM2")
	private String cognom2;
	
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
	
	@Column(name="CLIENT_NOM")
	private String nom;
	
	// A Long rather than a primitive, so a NULL column arrives as null, and callers that unbox it
	// need a null check.
	@Column(name="GUIA_NUMERO_CASA")
	private Long numeroCasa;
	
	// String-typed, so the :numeroServei parameter of the named query has to be bound as a String.
	@Column(name="GUIA_NUMEROSERVEI")
	private String numeroServei;
	
	// Only a stored string. The named query has no ORDER BY, so sorting by this column is left to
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
	
	@Column(name="GUIA_RECERCA")
	private String recerca;
	
	// Primary key. Within a persistence context the provider treats two rows with the same
	// rownumid as the same entity, so the value has to be unique across the rows this mapping
	// reads. As a primitive it is 0 until it is set or loaded.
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


	public String getCognom1() {
		return cognom1;
	}


	public String getCognom2() {
		return cognom2;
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


	public String getNom() {
		return nom;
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


	public void setCognom1(String cognom1) {
		this.cognom1 = cognom1;
	}


	public void setCognom2(String cognom2) {
		this.cognom2 = cognom2;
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


	public void setNom(String nom) {
		this.nom = nom;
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
