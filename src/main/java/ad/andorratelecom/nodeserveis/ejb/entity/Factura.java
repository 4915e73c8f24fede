/*
 * Holds one invoice's period, sequence, amount as text, PDF and CSV file names and an optional
 * binary file payload, as a serializable value with no persistence or XML mapping.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

public class Factura implements Serializable {

	private static final long serialVersionUID = 1L;

	private String periode;
	private String sequencia;
	private String montant;
	private String arxiu_pdf; 
	private String arxiu_csv; 
	/**
	 * The getter and setter hand over this array reference itself, so a caller that changes its
	 * bytes changes this invoice's content.
	 */
	private byte[] file_binary;

	public String getArxiu_csv() {
		return arxiu_csv;
	}
	public String getArxiu_pdf() {
		return arxiu_pdf;
	}

	public byte[] getFile_binary() {
		return file_binary;
	}
	public String getMontant() {
		return montant;
	}
	public String getPeriode() {
		return periode;
	}
	public String getSequencia() {
		return sequencia;
	}
	public void setArxiu_csv(String arxiu_csv) {
		this.arxiu_csv = arxiu_csv;
	}
	public void setArxiu_pdf(String arxiu_pdf) {
		this.arxiu_pdf = arxiu_pdf;
	}
	public void setFile_binary(byte[] file_binary) {
		this.file_binary = file_binary;
	}
	public void setMontant(String montant) {
		this.montant = montant;
	}
	public void setPeriode(String periode) {
		this.periode = periode;
	}
	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}
}
