/*
 * Immutable, serializable record of one invoice: references to its CSV and PDF files, a sequence
 * value, the period and the amount. All are strings, set at construction and returned unchanged by
 * the getters.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;

public class Invoice implements Serializable {
    private final String arxiu_csv;
    private final String sequencia;
    private final String arxiu_pdf;
    private final String periode;
    private final String montant;

    /**
     * The sequence argument sits between the CSV and PDF arguments. Since all five are Strings, a
     * misordered call compiles and stores values in the wrong fields.
     */
    public Invoice(String arxiu_csv, String sequencia, String arxiu_pdf, String periode, String montant) {
        super();
        this.arxiu_csv = arxiu_csv;
        this.sequencia = sequencia;
        this.arxiu_pdf = arxiu_pdf;
        this.periode = periode;
        this.montant = montant;
    }

    public String getArxiu_csv() {
        return arxiu_csv;
    }

    public String getArxiu_pdf() {
        return arxiu_pdf;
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
}
