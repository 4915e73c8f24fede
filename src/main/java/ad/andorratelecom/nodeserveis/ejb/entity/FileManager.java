/*
 * Maps rows of FILE_MANAGER_SERVICE, keyed by the composite FileManagerId of account and period.
 * It has columns for the invoice amount, the CSV and PDF file names and a sequence number. Access
 * is through plain getters and setters, plus a toString that lists every field.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity(name = "FileManager")
@NamedQueries({
	// Selects Country entities whose countryLanguage matches the LIKE pattern bound to
	// :countryLanguage, so the bound value may carry % or _ wildcards.
	@NamedQuery(name = "getCountryListForLanguageasfd", query = "SELECT cou "
			+ "FROM Country cou "
			+ "WHERE cou.countryLanguage LIKE :countryLanguage "
			)
}
)
@Table(name = "FILE_MANAGER_SERVICE")
@XmlRootElement
public class FileManager implements Serializable {
	
	@Column(name="COMPTE")
	private String compte;

	// Package-private and embedded: the key columns come from FileManagerId's fields, and two keys
	// match according to that class's equals.
	@EmbeddedId
	FileManagerId id;

	@Column(name="IMPORT_FACT")
	private int importFact;

	@Column(name="NOM_ARXIU_CSV")
	private String nomArxiuCsv;

	@Column(name="NOM_ARXIU_PDF")
	private String nomarxiuPdf;

	@Column(name="PERIODE")
	private int periode;

	@Column(name="SEQUENCIA")
	private int squencia;

	public String getCompte() {
		return compte;
	}
	public FileManagerId getId() {
		return id;
	}
	public int getImportFact() {
		return importFact;
	}
	public String getNomArxiuCsv() {
		return nomArxiuCsv;
	}
	public String getNomarxiuPdf() {
		return nomarxiuPdf;
	}
	public int getPeriode() {
		return periode;
	}
	public int getSquencia() {
		return squencia;
	}
	public void setCompte(String compte) {
		this.compte = compte;
	}
	public void setId(FileManagerId id) {
		this.id = id;
	}
	public void setImportFact(int importFact) {
		this.importFact = importFact;
	}
	public void setNomArxiuCsv(String nomArxiuCsv) {
		this.nomArxiuCsv = nomArxiuCsv;
	}
	public void setNomarxiuPdf(String nomarxiuPdf) {
		this.nomarxiuPdf = nomarxiuPdf;
	}
	public void setPeriode(int periode) {
		this.periode = periode;
	}
	public void setSquencia(int squencia) {
		this.squencia = squencia;
	}
	@Override
	public String toString() {
		// id is printed through FileManagerId's toString, which that class does not override, so
		// it appears in Object's class-name-and-hash form.
		return "FileManager [id=" + id + ", compte=" + compte + ", periode="
				+ periode + ", nomArxiuCsv=" + nomArxiuCsv + ", importFact="
				+ importFact + ", squencia=" + squencia + ", nomarxiuPdf="
				+ nomarxiuPdf + "]";
	}
}
